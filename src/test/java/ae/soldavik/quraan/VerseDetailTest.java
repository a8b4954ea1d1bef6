package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ae.soldavik.quraan.activity.FullScreenVideoActivity;
import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.activity.SplashActivity;
import app.core.QuranDataManager;
import backend.BackendServer;
import util.ArabicTextUtils;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The verse detail as the reader opens it (its font-bar button, verse 1:1 highlighted on a first start):
 * the translation, the grammar tab's word meanings (each word of the verse), then the tafseer tab with its video, which opens FullScreenVideoActivity; then a verse
 * without tafseer (1:3, two steps on) shows the empty state. Data from the asset and the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the media case first: QuranDataManager keeps the first test's context for the JVM
public class VerseDetailTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.shared();
    }

    /**
     * Runs the main looper while the app's threads and the backend answer, until done or at least 15 s
     * (counted in sleeps: the sandbox's clock is the looper's, which idleFor moves on).
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The reader as the splash screen starts it. */
    public static FullscreenActivity startReader() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertNotNull("the splash screen started nothing", next[0]);
        FullscreenActivity reader = Robolectric.buildActivity(FullscreenActivity.class, next[0]).setup().get();
        waitFor(() -> reader.findViewById(R.id.rvLibraryButton).hasOnClickListeners()); // set up 100 ms on
        return reader;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The library button's verse detail, once it shows the verse's translation. */
    private static View openDetail(FullscreenActivity reader) throws InterruptedException {
        reader.findViewById(R.id.rvLibraryButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View detail = reader.getFragmentManager().findFragmentById(R.id.contentFragment).getView();
        waitFor(() -> text(detail, R.id.detailwindow).length() > 0);
        return detail;
    }

    @Test
    public void detailFromReaderShowsTranslationTafseerAndMedia() throws Exception {
        FullscreenActivity reader = startReader();
        View detail = openDetail(reader);
        assertEquals("In the name of Allah, Most Gracious, Most Merciful.\n", text(detail, R.id.detailwindow));

        detail.findViewById(R.id.tvGrammer).performClick(); // English here: the alternate-language meaning
        waitFor(() -> text(detail, R.id.detailwindow).endsWith(") of Allah\n"));
        assertEquals("(بِسْمِ) In the name\n(ٱللَّهِ) of Allah\n", text(detail, R.id.detailwindow)); // both words of 1:1

        detail.findViewById(R.id.tvTafseer).performClick();
        ListView media = detail.findViewById(R.id.listview);
        waitFor(() -> text(media, R.id.tafseertext).equals("The opening words"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tafseerlayout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.scrollView).getVisibility());
        assertEquals("The opening words", text(media, R.id.tafseertext));
        assertEquals(2, media.getAdapter().getCount()); // the header and the one video

        media.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        media.layout(0, 0, 720, 1000);
        media.getChildAt(1).performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("tafsir00001", video.getStringExtra("video_id"));
        assertEquals(0, video.getIntExtra("video_type", -1));
        Activity player = Robolectric.buildActivity(FullScreenVideoActivity.class, video).setup().get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.youtube_player_view).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.internal_video_view).getVisibility());

        // two verses on (the arrow the reader's right-to-left order calls previous): 1:3 has no tafseer
        detail.findViewById(R.id.tvPrevious).performClick();
        waitFor(() -> text(media, R.id.tafseerdescription).startsWith("Praise"));
        detail.findViewById(R.id.tvPrevious).performClick();
        String empty = reader.getString(R.string.NoDataAvailable);
        waitFor(() -> text(media, R.id.tafseerdescription).isEmpty());
        assertEquals("", text(media, R.id.tafseerdescription));
        assertEquals(empty, text(media, R.id.tafseertext));
        assertEquals(1, media.getAdapter().getCount());
    }

    /**
     * On from 1:7 to 2:1, whose title an update begins with the opening line (spelt as the asset spells 1:1): the
     * line keeps its marks and ends the title's first line. Neither the asset nor the server translates 2:1 (the
     * server answers an empty list).
     */
    @Test
    public void detailOnTheFirstVerseOfTheSecondSurah() throws Exception {
        FullscreenActivity reader = startReader();
        View detail = openDetail(reader);
        QuranDataManager data = QuranDataManager.getInstance(reader);
        String opening = data.getVersaPage(1, 1).getVerseTitle(), title = data.getVersaPage(1, 2).getVerseTitle();
        data.updateVerseTitle(1, 2, opening + " " + title);
        data.setHighlightedVerse(7);
        detail.findViewById(R.id.tvPrevious).performClick();
        assertEquals(ArabicTextUtils.clean(opening + "\n " + title) + " \uFD3F\u0661\uFD3E ", text(detail, R.id.tvAyabkmrk));
        waitFor(() -> detail.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.progressBar).getVisibility());
        assertEquals(reader.getString(R.string.NoDataAvailable), text(detail, R.id.detailwindow));
    }
}
