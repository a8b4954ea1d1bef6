package ae.soldavik.quraan.Utility;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.model.Recitation;
import ae.soldavik.quraan.model.SurahDtl;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import java.util.List;

public class Utility  {

    private static DataBaseHelper mDbHelper;

    /**
     * Writes one RECITATIONTable row per list entry, in list order. Every row starts as not
     * downloaded. An empty list writes nothing, and any exception stops the loop, leaving the rows
     * already inserted in place.
     */
    private void insertRecitation(List<Recitation> lstRecitation, int lclChapterNo) throws Exception {
        // The helper must be initialised before mDbHelper is used below.
        getDBHelper();
        ContentValues rectValues = null;
        try {

            for (int i = 0; i < lstRecitation.size(); i++) {
                rectValues = new ContentValues();
                rectValues.put("RecitationId", lstRecitation.get(i).getId());
                rectValues.put("RecitationBookID", lstRecitation.get(i).getAudibleBookId());
                rectValues.put("Recitationtitle", lstRecitation.get(i).getRecitationTitle());
                rectValues.put("RecitationChapterId", lstRecitation.get(i).getChapterId());
                // The chapter number comes from the caller, not from the Recitation, so every row
                // in one call shares lclChapterNo.
                rectValues.put("RecitationChapterNumber", lclChapterNo);
                rectValues.put("RecitationVerseId", lstRecitation.get(i).getVerseId());
                rectValues.put("RecitationVerseNumber", lstRecitation.get(i).getVerseNumber());
                rectValues.put("RecitationTypeId", lstRecitation.get(i).getRecitationTypeId());
                rectValues.put("RecitationReciterId", lstRecitation.get(i).getReciterId());
                rectValues.put("RecitationUrl", lstRecitation.get(i).getRecitationURL());
                rectValues.put("RecitationSize", lstRecitation.get(i).getRecitationTitle());
                rectValues.put("RecitationDuration", lstRecitation.get(i).getDurationInSeconds());
                rectValues.put("RecitationRepeatCount", lstRecitation.get(i).getRepeatCount());
                // New rows always start as not downloaded (0), which makes them candidates for the
                // pending-download queries below.
                rectValues.put("RecitationIsDownloaded", 0);
                // The file name is reciter-chapter-verseNumber-verseId. For example, reciter 3,
                // chapter 2, verse 5 with verse id 12 gives "3-2-5-12".
                rectValues.put("RecitationFileName", lstRecitation.get(i).getReciterId() + "-" + lclChapterNo + "-" + lstRecitation.get(i).getVerseNumber() + "-" + lstRecitation.get(i).getVerseId());
                // The boolean is stored as 1 or 0. getRecitaionEntry reads it back as non-zero
                // meaning true.
                rectValues.put("RecitationIsActive", lstRecitation.get(i).isActive() ? 1 : 0);
                mDbHelper.getWritableDatabase().insert("RECITATIONTable", null, rectValues);
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Looks up one verse of one chapter for one reciter. It returns null when no row matches. If
     * several rows match, the last one read wins.
     */
    public Recitation getRecitationAya(int lclReciterId, int lclChapterNo, int lclVersaNo) throws Exception {

        Recitation objRecitation = null;
        getDBHelper();
        Cursor cursor = null;
        try {

            cursor = mDbHelper.sqLiteDatabase.rawQuery("select * from RECITATIONTable where RecitationVerseNumber='" + lclVersaNo + "' and RecitationChapterNumber='" + lclChapterNo + "' and RecitationReciterId='" + lclReciterId + "'", null);
            cursor.moveToFirst();

            // Let's iterate through each row

            while (!cursor.isAfterLast()) {
                objRecitation = getRecitaionEntry(cursor);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();

                }
            }
        }

        return objRecitation;
    }

    /**
     * Finds the earliest pending verse for a reciter: first the lowest not-downloaded chapter,
     * then the lowest not-downloaded verse within that chapter.
     */
    public Recitation getTempFirstFileTobeDownloaded(int lclReciterId) throws Exception {
        Log.d("downloadAya", "filepath Downloaded download aya" + lclReciterId);
        Recitation objRecitation = null;
        getDBHelper();
        Cursor cursor = null;
        try {
            String strExp = "select MIN(RecitationChapterNumber) as RecitationChapterNumber from RECITATIONTable where RecitationIsDownloaded='" + 0 + "' and RecitationReciterId='" + lclReciterId + "'";
            SQLiteStatement stmt = mDbHelper.sqLiteDatabase.compileStatement(strExp);
            // MIN over no rows yields SQL NULL, which comes back here as 0. A 0 therefore means
            // this reciter has nothing left to download.
            int lclChapterIninDB = (int) stmt.simpleQueryForLong();
            Log.d("downloadAya", "filepath chapter min chapter" + lclChapterIninDB);
            // The verse search is limited to the chapter found above. Taking MIN of verses across
            // all chapters could mix a verse from one chapter with a different chapter.
            strExp = "select MIN(RecitationVerseNumber) as RecitationVerseNumber from RECITATIONTable where RecitationIsDownloaded='0' and RecitationChapterNumber='" + lclChapterIninDB + "' and RecitationReciterId='" + lclReciterId + "'";
            stmt = mDbHelper.sqLiteDatabase.compileStatement(strExp);
            int lclVersaNumber = (int) stmt.simpleQueryForLong();
            Log.d("downloadAya", "filepath aya min aya" + lclVersaNumber);
            // When both values are 0 there is no pending row, so no cursor is opened and null is
            // returned.
            if (lclChapterIninDB == 0 && lclVersaNumber == 0) {

            } else {
                cursor = mDbHelper.sqLiteDatabase.rawQuery("select * from RECITATIONTable where RecitationVerseNumber='" + lclVersaNumber + "' and RecitationChapterNumber='" + lclChapterIninDB + "' and RecitationReciterId='" + lclReciterId + "'", null);
                cursor.moveToFirst();
                // Let's iterate through each row
                while (!cursor.isAfterLast()) {
                    objRecitation = getRecitaionEntry(cursor);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();

                }

            }
        }
        return objRecitation;
    }

    /**
     * Stores the position after the given verse in QuranApplication.chapterNo and verseNo, for
     * getVeryFirstFileTobeDownloaded to use. In a chapter of 7 ayahs, verse 5 becomes 6. Verse 7
     * resets both to 0, which sends the next lookup back to the MIN-based search.
     */
    public void getNextAyaForTemp(int lclVersaNo, int lclChapterNo) throws Exception {
        QuranApplication.chapterNo = lclChapterNo;
        QuranApplication.verseNo = lclVersaNo;
        // Throws if getSuraForChapter returns null for this chapter number.
        SurahDtl lclSuradtl = getSuraForChapter(lclChapterNo);
        // A verse greater than or equal to the total ayah count counts as the end of the chapter.
        if (lclSuradtl.getTotalAyah() > lclVersaNo) {
            QuranApplication.verseNo = lclVersaNo + 1;
        } else {
            QuranApplication.chapterNo = 0;
            QuranApplication.verseNo = 0;
        }

    }

    /**
     * Does the same lookup as getRecitationAya, but takes its arguments in the order reciter,
     * verse, chapter. Callers must keep that order.
     */
    public Recitation getRecitaion(int reciterId, int verseNo, int chapterNo) throws Exception {
        Log.d("downloadAya", "filepath Downloaded download aya" + reciterId);
        getDBHelper();
        Cursor cursor = null;
        Recitation objRecitation = null;
        try {

            cursor = mDbHelper.sqLiteDatabase.rawQuery("select * from RECITATIONTable where RecitationVerseNumber='" + verseNo + "' and RecitationChapterNumber='" + chapterNo + "' and RecitationReciterId='" + reciterId + "'", null);
            cursor.moveToFirst();

            // Let's iterate through each row

            while (!cursor.isAfterLast()) {
                objRecitation = getRecitaionEntry(cursor);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();

                }
            }
        }
        return objRecitation;
    }

    /**
     * Returns one not-downloaded row of the given chapter for the reciter, or null if the chapter
     * has no pending rows. LIMIT 1 makes the loop run at most once.
     */
    public Recitation getFirstRecitaionTBDownloaded(int reciterId, int chapterNo) throws Exception {
        Log.d("downloadAya", "filepath Downloaded download aya" + reciterId);
        getDBHelper();
        Cursor cursor = null;
        Recitation objRecitation = null;
        try {

            cursor = mDbHelper.sqLiteDatabase.rawQuery("select * from RECITATIONTable where RecitationIsDownloaded='0' and RecitationChapterNumber='" + chapterNo + "' and RecitationReciterId='" + reciterId + "' LIMIT 1", null);
            cursor.moveToFirst();

            // Let's iterate through each row

            while (!cursor.isAfterLast()) {
                objRecitation = getRecitaionEntry(cursor);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();

                }
            }
        }
        return objRecitation;
    }

    /**
     * Uses the saved QuranApplication position when both parts are positive. Otherwise it falls
     * back to the lowest pending chapter and verse, as in getTempFirstFileTobeDownloaded.
     */
    public Recitation getVeryFirstFileTobeDownloaded(int lclReciterId) throws Exception {
        Log.d("downloadAya", "filepath Downloaded download aya" + lclReciterId);
        getDBHelper();
        Cursor cursor = null;
        Recitation objRecitation = null;

        // Positions of 0 or below, including the reset from getNextAyaForTemp, take the fallback
        // branch.
        if (QuranApplication.verseNo > 0 && QuranApplication.chapterNo > 0) {
            try {
                // The saved position is fetched whatever its download flag, so it can return a row
                // that is already downloaded.
                cursor = mDbHelper.sqLiteDatabase.rawQuery("select * from RECITATIONTable where RecitationVerseNumber='" + QuranApplication.verseNo + "' and RecitationChapterNumber='" + QuranApplication.chapterNo + "' and RecitationReciterId='" + lclReciterId + "'", null);
                cursor.moveToFirst();
                // Let's iterate through each row
                while (!cursor.isAfterLast()) {
                    objRecitation = getRecitaionEntry(cursor);
                    cursor.moveToNext();
                }

            } catch (Exception e) {
                throw e;
            } finally {
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        cursor.close();

                    }

                }
            }
        } else {
            try {
                String strExp = "select MIN(RecitationChapterNumber) as RecitationChapterNumber from RECITATIONTable where RecitationIsDownloaded='" + 0 + "' and RecitationReciterId='" + lclReciterId + "'";
                SQLiteStatement stmt = mDbHelper.sqLiteDatabase.compileStatement(strExp);
                int lclChapterIninDB = (int) stmt.simpleQueryForLong();
                Log.d("downloadAya", "filepath chapter min chapter" + lclChapterIninDB);
                strExp = "select MIN(RecitationVerseNumber) as RecitationVerseNumber from RECITATIONTable where RecitationIsDownloaded='0' and RecitationChapterNumber='" + lclChapterIninDB + "' and RecitationReciterId='" + lclReciterId + "'";
                stmt = mDbHelper.sqLiteDatabase.compileStatement(strExp);
                int lclVersaNumber = (int) stmt.simpleQueryForLong();
                Log.d("downloadAya", "filepath aya min aya" + lclVersaNumber);
                // As above, 0 for both chapter and verse means no pending row, and null is
                // returned.
                if (lclChapterIninDB == 0 && lclVersaNumber == 0) {

                } else {
                    cursor = mDbHelper.sqLiteDatabase.rawQuery("select * from RECITATIONTable where RecitationVerseNumber='" + lclVersaNumber + "' and RecitationChapterNumber='" + lclChapterIninDB + "' and RecitationReciterId='" + lclReciterId + "'", null);
                    cursor.moveToFirst();
                    // Let's iterate through each row
                    while (!cursor.isAfterLast()) {
                        objRecitation = getRecitaionEntry(cursor);
                        cursor.moveToNext();
                    }
                }

            } catch (Exception e) {
                throw e;
            } finally {
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        cursor.close();

                    }

                }
            }
        }
        return objRecitation;
    }

    /**
     * Maps the current cursor row to a Recitation. The column names must match those written in
     * insertRecitation. getColumnIndex returns -1 for a missing column, which makes the get call
     * fail.
     */
    private Recitation getRecitaionEntry(Cursor cursor) {
        Recitation objRecitation = new Recitation();
        objRecitation.setId(cursor.getInt(cursor.getColumnIndex("RecitationId")));
        objRecitation.setAudibleBookId(cursor.getInt(cursor.getColumnIndex("RecitationBookID")));
        objRecitation.setRecitationTitle(cursor.getString(cursor.getColumnIndex("Recitationtitle")));
        objRecitation.setChapterId(cursor.getInt(cursor.getColumnIndex("RecitationChapterId")));
        objRecitation.setChapterNumber(cursor.getInt(cursor.getColumnIndex("RecitationChapterNumber")));
        objRecitation.setVerseId(cursor.getInt(cursor.getColumnIndex("RecitationVerseId")));
        objRecitation.setVerseNumber(cursor.getInt(cursor.getColumnIndex("RecitationVerseNumber")));
        objRecitation.setRecitationTypeId(cursor.getInt(cursor.getColumnIndex("RecitationTypeId")));
        objRecitation.setReciterId(cursor.getInt(cursor.getColumnIndex("RecitationReciterId")));
        objRecitation.setRecitationURL(cursor.getString(cursor.getColumnIndex("RecitationUrl")));
        // Read as an int, while insertRecitation writes getRecitationTitle into this column. The
        // stored value determines what the cursor converts it to.
        objRecitation.setRecitationSizeInMB(cursor.getInt(cursor.getColumnIndex("RecitationSize")));
        objRecitation.setDurationInSeconds(cursor.getInt(cursor.getColumnIndex("RecitationDuration")));
        objRecitation.setRepeatCount(cursor.getInt(cursor.getColumnIndex("RecitationRepeatCount")));
        objRecitation.setRecitationIsDownloaded(cursor.getInt(cursor.getColumnIndex("RecitationIsDownloaded")));
        objRecitation.setRecitationFileName(cursor.getString(cursor.getColumnIndex("RecitationFileName")));
        // Non-zero means active, matching the 1/0 written on insert.
        objRecitation.setActive(cursor.getInt(cursor.getColumnIndex("RecitationIsActive")) != 0);

        return objRecitation;
    }

}
