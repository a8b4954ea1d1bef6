package ae.soldavik.quraan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.model.VersaWRTPage;

import app.core.QuranDataManager;
import backend.BackendServer;
import prefs.AppPreferences;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * The verse video screen, started from the reader's selection or with the intent its share banner
 * builds ("mapShareAyas": the selected verses as JSON), with the backend replacement serving the
 * recitations and their audio.
 * Native graphics, so the placeholder backgrounds decode to their colours.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCreateActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.shared();
    }

    /**
     * Polls for up to ms of wall time, advancing the paused looper 50 ms per round and sleeping so
     * other threads run. It returns false on timeout rather than failing, so waitFor(n, () ->
     * false) is a plain wait.
     */
    private static boolean waitFor(long ms, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (done.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * The state the reader leaves before its share button starts this screen: storage permission
     * granted (its permission callback then sets the storage directory), reciter 1 chosen, and the
     * reciter's recitations synced when syncRecitations is true.
     */
    private static QuranDataManager readerState(boolean syncRecitations) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions, since the screen reads and writes the recitation files in storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        QuranDataManager qdm = QuranDataManager.getInstance(app);
        // The result is unused; the call stands in for the reader's permission callback that sets
        // the storage directory.
        qdm.getStorageDirectory();
        AppPreferences.getInstance().setReciterId("1");
        if (syncRecitations) {
            // The wait is for verse 2 of chapter 1 to be findable, for up to 30 s. A lookup that
            // throws counts as not ready yet.
            qdm.syncRecitations(1);
            assertTrue(waitFor(30000, () -> {
                try {
                    return qdm.findRecitationByVerseNumber(1, 1, 2) != null;
                } catch (Exception e) {
                    return false;
                }
            }));
        }
        return qdm;
    }

    /** The reader's share intent for verses 1..n of Al-Fatiha (its pageCache, keyed "<ch>aya<v>"). */
    private static VideoCreateActivity open(QuranDataManager qdm, int n) throws Exception {
        // Keyed the way the reader's pageCache is: chapter 1 verse 3 gives "1aya3". With n = 0 the
        // JSON is an empty map.
        HashMap<String, VersaWRTPage> pageCache = new HashMap<>();
        for (int v = 1; v <= n; v++) {
            VersaWRTPage page = qdm.getVersaPage(v, 1);
            pageCache.put(page.getChapterNumber() + "aya" + page.getVerseNumber(), page);
        }
        Intent share = new Intent(RuntimeEnvironment.getApplication(), VideoCreateActivity.class)
                .putExtra("mapShareAyas", new Gson().toJson(pageCache));
        return Robolectric.buildActivity(VideoCreateActivity.class, share).setup().get();
    }

    /** Presses the reader's first page on a word, for ms milliseconds (the reader times by the wall clock). */
    private static void press(TextView page, String word, long ms) throws Exception {
        android.text.Layout layout = page.getLayout();
        // The middle of the word, so the touch lands inside it rather than on its edge.
        int offset = page.getText().toString().indexOf(word) + word.length() / 2;
        int line = layout.getLineForOffset(offset);
        // x is the horizontal position at that offset, and y is halfway between the line's top and
        // bottom.
        float x = layout.getPrimaryHorizontal(offset), y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A real sleep, because the reader measures the press by the wall clock, not by event
        // times.
        if (ms > 0) Thread.sleep(ms);
        page.dispatchTouchEvent(MotionEvent.obtain(down, down + ms, MotionEvent.ACTION_UP, x, y, 0));
        // A settle of 300 ms for what the press posts to the main looper.
        waitFor(300, () -> false);
    }

    /**
     * From the reader: a long press on verse 4 and Share in its menu start a selection, a tap adds
     * verse 2, and the share banner starts this screen with them.
     */
    private static VideoCreateActivity chooseInReader() throws Exception {
        FullscreenActivity reader = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        RecyclerView pages = reader.findViewById(R.id.rlvSurahList);
        assertTrue(waitFor(10000, () -> pages.getChildCount() > 0));
        // Gives the first page a further half second before its Layout is read.
        waitFor(500, () -> false);
        TextView page = pages.getChildAt(0).findViewById(R.id.tvAyathFirst);
        View banner = reader.findViewById(R.id.lvShareBanner);
        assertEquals(View.GONE, banner.getVisibility());
        // A 600 ms press counts as a long press, which opens the menu with Share.
        press(page, "مَٰلِكِ", 600);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvhradPressShare_relative).performClick();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A 0 ms press is a tap and adds verse 2. The activities the reader has started so far are
        // then drained, so the next started activity read is the share.
        press(page, "ٱلۡعَٰلَمِينَ", 0);
        while (shadowOf(reader).getNextStartedActivity() != null) ; // the tutorial and the like
        reader.findViewById(R.id.tvBannerShare).performClick();
        Intent share = shadowOf(reader).getNextStartedActivity();
        assertEquals(VideoCreateActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(View.GONE, banner.getVisibility());
        return Robolectric.buildActivity(VideoCreateActivity.class, share).setup().get();
    }

    private static void tapItem(VideoCreateActivity activity, int listId, int position, int clickId) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        // A holder exists only once the list has laid that position out, hence the wait.
        assertTrue(waitFor(2000, () -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(clickId).performClick();
    }

    private static String label(VideoCreateActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rcvAyaList);
        assertTrue(waitFor(2000, () -> list.findViewHolderForAdapterPosition(position) != null));
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvAyaDtl)).getText().toString();
    }

    /**
     * Counts only exact ARGB matches, so anti-aliased edge pixels are not counted.
     */
    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) == colour) n++;
        return n;
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void chosenVersesWithABackgroundAndAColourBecomeASharedVideo() throws Exception {
        QuranDataManager qdm = readerState(true);
        Application app = RuntimeEnvironment.getApplication();
        String storage = qdm.getStorageDirectoryPath();
        // MediaMetadataRetriever and MediaPlayer read nothing under Robolectric: give the two
        // recitation files, at the path the screen reads them from, a duration of one second
        for (int v = 2; v <= 4; v += 2) {
            // Verses 2 and 4 are the ones chosen in the reader; for v = 2 the file is
            // "<storage>/1/1/2/2.m". The retriever is keyed by a content Uri with the app context,
            // and the player by the path string.
            String audio = storage + "/1/1/" + v + "/" + v + ".m";
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.parse(audio)),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        VideoCreateActivity activity = chooseInReader();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rcvAyaList)).getAdapter().getItemCount());
        // the verses are listed in the order chosen
        assertEquals("1:4", label(activity, 0));
        assertEquals("1:2", label(activity, 1));
        // the screen fetches each verse's audio from the backend into the reciter's folder
        assertTrue(waitFor(10000, () -> new File(storage + "/1/1/2/2.m").exists() && new File(storage + "/1/1/4/4.m").exists()));

        // a background chosen shows behind the verse
        ImageView preview = activity.findViewById(R.id.imageView);
        int chosen = centre(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.aya_video_4));
        // Without differing centre pixels, the wait below could not tell the chosen background
        // from aya_video_1.
        assertNotEquals(centre(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.aya_video_1)), chosen);
        tapItem(activity, R.id.rcvBgList, 3, R.id.container);
        assertTrue(waitFor(5000, () -> preview.getDrawable() instanceof BitmapDrawable
                && centre(((BitmapDrawable) preview.getDrawable()).getBitmap()) == chosen));

        // a touch on the verse text opens the colour panel; the colour chosen is the text's colour
        TextView ayah = activity.findViewById(R.id.tvAyah);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at (5, 5) inside the text view, which is enough to open the
        // colour panel.
        ayah.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lvColorFiller).getVisibility());
        tapItem(activity, R.id.rcvColorList, 3, R.id.rvContainer);
        int red = ContextCompat.getColor(activity, R.color.red_text_select);
        assertEquals(red, ayah.getCurrentTextColor());
        waitFor(500, () -> false);
        // After a half-second wait, the rendered layout must hold pixels of exactly that red.
        // Exact colours need native graphics.
        assertTrue(count(activity.captureLayout(), red) > 0);

        // share: one clip per verse, joined into one MP4 that the chooser gets through the FileProvider
        activity.findViewById(R.id.imgShare).performClick();
        Intent[] started = new Intent[1];
        // Up to 60 s for the clips to render and join. The array carries the intent out of the
        // lambda, which can only capture effectively final locals.
        assertTrue(waitFor(60000, () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // the one MP4 left in the storage folder is the one the URI names
        File[] videos = new File(storage).listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, videos.length);
        assertTrue(videos[0].length() > 0);
        // Rebuilt with the same authority, so equality shows the shared Uri names this very file.
        assertEquals(FileProvider.getUriForFile(app, "ae.soldavik.quraan.provider", videos[0]), video);
        assertEquals("content", video.getScheme());
        // The per-verse clips, named "1ayahNO<v>.mp4", are gone once joined.
        assertFalse(new File(storage, "1ayahNO2.mp4").exists());
        assertFalse(new File(storage, "1ayahNO4.mp4").exists());
    }

    @Test
    public void withoutTheRecitationsTheVideoIsRefused() throws Exception {
        QuranDataManager qdm = readerState(false);
        VideoCreateActivity activity = open(qdm, 1);
        activity.findViewById(R.id.imgDownload).performClick();
        // The toast appears after posted work, so it is read only after a wait.
        waitFor(500, () -> false);
        assertEquals(activity.getString(R.string.failed_to_get_audio_translations), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.rvVideoCreate).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRecitationWhoseLengthCannotBeReadEndsTheVideoWithAnError() throws Exception {
        QuranDataManager qdm = readerState(false);
        // An empty file at the recitation path: the screen finds audio to use, but no duration is
        // registered for it with the shadow retriever.
        File audio = new File(qdm.getStorageDirectoryPath() + "/1/1/1/1.m");
        assertTrue(audio.getParentFile().mkdirs() && audio.createNewFile());
        VideoCreateActivity activity = open(qdm, 1);
        activity.findViewById(R.id.imgShare).performClick();
        // The render overlay shows at once on the click, before the render thread fails.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rvVideoCreate).getVisibility());
        // the render thread fails on the missing duration: the edit controls come back with an error
        assertTrue(waitFor(5000, () -> activity.findViewById(R.id.rvVideoCreate).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rvTopControl).getVisibility());
        assertEquals(activity.getString(R.string.failed_to_save_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noVerseChosenOpensAnEmptyScreenWhoseShareDoesNothing() throws Exception {
        QuranDataManager qdm = readerState(false);
        VideoCreateActivity activity = open(qdm, 0);
        // With no verses the list is left without an adapter.
        assertNull(((RecyclerView) activity.findViewById(R.id.rcvAyaList)).getAdapter());
        activity.findViewById(R.id.imgShare).performClick();
        waitFor(500, () -> false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        File[] files = new File(qdm.getStorageDirectoryPath()).listFiles();
        // listFiles gives null when the storage folder was never created.
        assertTrue(files == null || files.length == 0);
    }
}
