package app.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ae.soldavik.quraan.R;
import ae.soldavik.quraan.VerseDetailTest;
import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.model.TranslationWRTPage;
import ae.soldavik.quraan.model.TranslatorObject;
import app.core.QuranDataManager;
import backend.BackendServer;
import util.ArabicTextUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's translation popup (its long-press "Tafseer" row: showTutorialHint -> show2) on verse 1:1:
 * choosing the second translator from the server's list downloads its text, and the popup then shows it.
 * The popup is hosted as the reader builds it (content_long_press in a PopupWindow), since the reader's
 * pages are not drawn yet here.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TranslationPopupTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.shared();
    }

    private static List<String> translators(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            names.add(item instanceof TranslationWRTPage ? ((TranslationWRTPage) item).getTranslatorsName()
                    : ((TranslatorObject) item).getTranslatorsName());
        }
        return names;
    }

    /**
     * The panel that shows the next verse number moves on to it and then shows the one after, the other one goes
     * back. On to 2:1, whose title an update begins with the opening line (spelt as the asset spells 1:1): the line
     * keeps its marks and ends the title's first line.
     */
    @Test
    public void nextAndPreviousPanelsMoveToTheVersesTheyShow() throws Exception {
        FullscreenActivity reader = VerseDetailTest.startReader();
        View content = LayoutInflater.from(reader).inflate(R.layout.content_long_press, null);
        TranslationPopup.getInstance(reader).show2(reader, content, new PopupWindow(content, 720, 600, true));
        QuranDataManager data = QuranDataManager.getInstance(reader);
        TextView next = content.findViewById(R.id.tvTPNextAyah);
        View back = (View) content.findViewById(R.id.tvTPPreviousAyah).getParent();
        assertEquals(data.wrapArabicNumber(2), next.getText().toString());
        ((View) next.getParent()).performClick();
        assertEquals(2, data.getHighlightedVerse());
        assertEquals(data.wrapArabicNumber(3), next.getText().toString());
        back.performClick();
        assertEquals(1, data.getHighlightedVerse());

        String opening = data.getVersaPage(1, 1).getVerseTitle(), title = data.getVersaPage(1, 2).getVerseTitle();
        data.updateVerseTitle(1, 2, opening + " " + title);
        data.setHighlightedVerse(7);
        ((View) next.getParent()).performClick();
        assertEquals(ArabicTextUtils.clean(opening + "\n " + title) + " \uFD3F\u0661\uFD3E ",
                ((TextView) content.findViewById(R.id.tvTPAyah)).getText().toString());
    }

    @Test
    public void choosingAnotherTranslatorShowsItsTranslation() throws Exception {
        FullscreenActivity reader = VerseDetailTest.startReader();
        View content = LayoutInflater.from(reader).inflate(R.layout.content_long_press, null);
        PopupWindow popup = new PopupWindow(content, 720, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TranslationPopup.getInstance(reader).show2(reader, content, popup);
        ListView shown = content.findViewById(R.id.rcvtranslatorDetails);
        VerseDetailTest.waitFor(() -> content.findViewById(R.id.pbProgress).getVisibility() == View.GONE);
        assertEquals(List.of("Abdullah Yusuf Ali (1934)"), translators(shown.getAdapter()));

        content.findViewById(R.id.imgSettings).performClick();
        ListView list = content.findViewById(R.id.lstTranslator);
        VerseDetailTest.waitFor(() -> content.findViewById(R.id.pbProgress).getVisibility() == View.GONE);
        assertEquals(List.of("Abdullah Yusuf Ali (1934)", "Marmaduke Pickthall (1930)"), translators(list.getAdapter()));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        list.getChildAt(1).performClick();
        VerseDetailTest.waitFor(() -> content.findViewById(R.id.pbProgress).getVisibility() == View.GONE);
        assertEquals(1, list.getChildAt(1).findViewById(R.id.imgDownloadStatus).getTag());

        content.findViewById(R.id.translatorClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Abdullah Yusuf Ali (1934)", "Marmaduke Pickthall (1930)"), translators(shown.getAdapter()));
        assertEquals("In the name of Allah, the Beneficent, the Merciful.",
                ((TranslationWRTPage) shown.getAdapter().getItem(1)).getTranslationText());
    }
}
