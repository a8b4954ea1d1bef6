/*
 * Exercises QuranDataManager on the shipped data, covering the surah list, page building, and
 * bookmark and sticky-note storage, and checks that AppPreferences keeps its settings. The
 * expected numbers come from that data: 114 surahs, 604 pages, verses 1–7 on the first page, and
 * chapters 112 to 114 on the last.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ae.soldavik.quraan.model.BookMarkObject;
import ae.soldavik.quraan.model.PageWRT;
import ae.soldavik.quraan.model.SurahDtl;
import ae.soldavik.quraan.model.VersaWRTPage;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class QuranDataManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an active bookmark with a fixed timestamp string; empty comments make a plain
     * bookmark, while text makes a note.
     */
    private static BookMarkObject mark(int chapter, int verse, String comments) {
        BookMarkObject mark = new BookMarkObject();
        mark.setChapterId(chapter);
        mark.setVerseId(verse);
        mark.setComments(comments);
        mark.setActive(true);
        mark.setBookmarkedOn("01-01-2026 10:00 AM");
        return mark;
    }

    @Test
    public void surahsPagesAndVersesComeBackInOrder() throws Exception {
        QuranDataManager data = QuranDataManager.getInstance(context);
        List<?> surahs = data.getAllSurahs(SurahDtl.class);
        assertEquals(114, surahs.size());
        assertEquals(1, ((SurahDtl) surahs.get(0)).getChapterNumber());
        assertEquals(114, ((SurahDtl) surahs.get(113)).getChapterNumber());

        // Each built page lists its verses; the first and last pages are checked by verse number,
        // page number and chapter.
        ArrayList<PageWRT> pages = data.buildPages();
        assertEquals(604, pages.size());
        List<Integer> firstPage = new ArrayList<>();
        for (VersaWRTPage verse : pages.get(0).getVersedetails()) firstPage.add(verse.getVerseNumber());
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), firstPage);
        List<VersaWRTPage> lastPage = pages.get(603).getVersedetails();
        assertEquals(604, lastPage.get(0).getPageNumber());
        assertEquals(112, lastPage.get(0).getChapterNumber());
        assertEquals(114, lastPage.get(lastPage.size() - 1).getChapterNumber());
    }

    @Test
    public void bookmarkAndNoteAreWrittenReadAndDeleted() throws Exception {
        QuranDataManager data = QuranDataManager.getInstance(context);
        data.insertBookmark(mark(112, 1, ""));
        data.insertBookmark(mark(1, 5, ""));
        assertEquals(2, data.getAllBookmarks().size());
        // deleteBookmark takes the verse first and the chapter second, the reverse of mark: (5, 1)
        // removes chapter 1, verse 5 and leaves 112:1.
        assertTrue(data.deleteBookmark(5, 1));
        ArrayList<BookMarkObject> left = data.getAllBookmarks();
        assertEquals(1, left.size());
        assertEquals(112, left.get(0).getChapterId());

        // A bookmark saved with comments is read back as the sticky note for verse 2 of chapter 1,
        // with the arguments again in verse-then-chapter order.
        data.saveBookmark(mark(1, 2, "remember this"));
        assertEquals("remember this", data.getStickyNote(2, 1).getComments());
        assertTrue(data.deleteNotesByAya(2, 1));
        // Once deleteNotesByAya reports success, the same lookup gives null.
        assertNull(data.getStickyNote(2, 1));
    }

    @Test
    public void preferencesAreKept() {
        AppPreferences prefs = AppPreferences.getInstance();
        // On a fresh run night mode starts off.
        assertFalse(prefs.isNightMode());
        prefs.setNightMode(true);
        prefs.setReciterId("1");
        // The values come back from later getInstance calls, not only from the instance that set
        // them.
        assertTrue(AppPreferences.getInstance().isNightMode());
        assertEquals("1", AppPreferences.getInstance().getReciterId());
        // The settings land in the "SurahPref" preferences file, which holds at least the two keys
        // just written.
        assertTrue(context.getSharedPreferences("SurahPref", Context.MODE_PRIVATE).getAll().size() >= 2);
    }
}
