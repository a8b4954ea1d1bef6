/*
 * Reads the shipped SQLite database directly through QuranDbHelper to check the surah and verse
 * tables and the reciter list. It also checks that DBFlow queries on AudioSegment find a
 * verse_audio row only when both the verse key and the reciter match. column collects one named
 * column, as text, from every row of a raw query.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.quran.db.AudioSegment;
import app.quran.db.VerseAudioAdapter;

@RunWith(RobolectricTestRunner.class)
public class QuranDbHelperTest {

    /**
     * Every value is read with getString, so numbers are compared as strings such as "114". The
     * cursor is closed by try-with-resources, even when an assertion fails later.
     */
    private static List<String> column(SQLiteDatabase db, String sql, String name) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(cursor.getColumnIndex(name)));
            }
        }
        return values;
    }

    @Test
    public void shippedDatabaseGivesSurahsAndPagesInOrder() {
        // QuranApplication.onCreate has opened the shipped asset through QuranDbHelper.init
        QuranDbHelper helper = QuranDbHelper.getInstance(RuntimeEnvironment.getApplication());
        // The database is already open here, so the helper is only asked for it.
        SQLiteDatabase db = helper.getReadableDatabase();

        // Column names such as SurahChpaterNo are spelt here exactly as the database spells them.
        List<String> surahs = column(db, "select * from SurahTable", "SurahChpaterNo");
        assertEquals(114, surahs.size());
        assertEquals("1", surahs.get(0));
        assertEquals("114", surahs.get(113));
        assertEquals("الفاتحة", column(db, "select * from SurahTable", "SurahTitle").get(0));

        // VersaPageNumber is compared against a quoted value, and rows come back in stored order,
        // verses 1 to 7.
        assertEquals(List.of("1", "2", "3", "4", "5", "6", "7"),
                column(db, "select * from VERSATable where VersaPageNumber='1'", "VerseNumber"));
        List<String> lastPage = column(db, "select * from VERSATable where VersaPageNumber='604'", "VersaChapterNumber");
        // The last page has 15 rows, from chapter 112 up to chapter 114.
        assertEquals(15, lastPage.size());
        assertEquals("112", lastPage.get(0));
        assertEquals("114", lastPage.get(14));
        assertEquals("بِسۡمِ ٱللَّهِ ٱلرَّحۡمَٰنِ ٱلرَّحِيمِ",
                column(db, "select * from VERSATable where VersaPageNumber='1'", "VersaTitle").get(0));

        // The shipped database holds one reciter.
        assertEquals(1, helper.getReciters().size());
    }

    @Test
    public void audioSegmentsAreFoundByVerseAndReciter() {
        SQLiteDatabase db = QuranDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Before the insert, nothing matches verse 1:1 for reciter "1".
        assertNull(SQLite.select().from(AudioSegment.class)
                .where(VerseAudioAdapter.verseKeyProperty.eq("1:1"))
                .and(VerseAudioAdapter.reciterIdProperty.eq("1")).querySingle());

        // Bound arguments fill the row; the segmeted_strings column is what AudioSegment exposes
        // as segmentedStrings.
        db.execSQL("INSERT OR REPLACE INTO verse_audio(url, reciter_id, verse_key, chapter_number, verse_number, segmeted_strings)"
                + " VALUES (?, ?, ?, ?, ?, ?)", new Object[]{"u", "1", "1:1", 1, 1, "0,400,900"});
        AudioSegment segment = SQLite.select().from(AudioSegment.class)
                .where(VerseAudioAdapter.verseKeyProperty.eq("1:1"))
                .and(VerseAudioAdapter.reciterIdProperty.eq("1")).querySingle();
        assertNotNull(segment);
        assertEquals("0,400,900", segment.segmentedStrings);
        // The same verse key with reciter "2" finds nothing, so both conditions must match.
        assertNull(SQLite.select().from(AudioSegment.class)
                .where(VerseAudioAdapter.verseKeyProperty.eq("1:1"))
                .and(VerseAudioAdapter.reciterIdProperty.eq("2")).querySingle());
        // Empties the table so this row does not stay behind for later tests that use the same
        // database.
        db.execSQL("DELETE FROM verse_audio");
    }
}
