package ae.soldavik.quraan.Utility;

import ae.soldavik.quraan.model.AlarmModel;
import ae.soldavik.quraan.model.BookMarkObject;
import ae.soldavik.quraan.model.Recitation;
import ae.soldavik.quraan.model.SurahDtl;
import ae.soldavik.quraan.model.TafsirObject;
import ae.soldavik.quraan.model.VersaWRTPage;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility Class to perform task based on application need.
 */
public class Utility {

    //region ======================Attributes===========================
    private static DataBaseHelper mDbHelper;

    /**
     * This method to get the list of AYA which corresponds to the chapter number passed as param.
     *
     * @param chapterNo Chapter number for which AYA has to be getting.
     * @return List of VersaWRTPage object.
     * @throws Exception
     */
    public ArrayList getAyaListByChapter(int chapterNo) throws Exception {
        getDBHelper();
        Cursor cursor = null;
        ArrayList<VersaWRTPage> lstVers = new ArrayList<>();

        try {
            // chapterNo is an int, so the built SQL only ever holds digits and an optional minus
            // sign. The quotes make it a text literal, and the comparison depends on the column's
            // affinity.
            String strSQL = "select * from VERSATable where VersaChapterNumber='" + chapterNo + "'";
            cursor = mDbHelper.sqLiteDatabase.rawQuery(strSQL, null);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                VersaWRTPage objVersaWRTPage = new VersaWRTPage();
                objVersaWRTPage.setPageNumber(cursor.getInt(cursor.getColumnIndex("VersaPageNumber")));
                objVersaWRTPage.setVerseTitle(cursor.getString(cursor.getColumnIndex("VersaTitle")));
                objVersaWRTPage.setDiacriticTitle(cursor.getString(cursor.getColumnIndex("VersaDirectrisiticTitle")));
                objVersaWRTPage.setVerseNumber(cursor.getInt(cursor.getColumnIndex("VerseNumber")));
                objVersaWRTPage.setId(cursor.getInt(cursor.getColumnIndex("VersaId")));
                objVersaWRTPage.setChapterTitle(cursor.getString(cursor.getColumnIndex("VersaChapterTitle")));
                objVersaWRTPage.setChapterNumber(cursor.getInt(cursor.getColumnIndex("VersaChapterNumber")));
                objVersaWRTPage.setChapterId(cursor.getInt(cursor.getColumnIndex("VersaChapterId")));
                // VersaHasBookMark counts as set only when it is exactly 1. This matches the
                // VersaHasBookMark='1' filter in getBookMarkedAya and the status value written by
                // updateAyaWithBookMark.
                objVersaWRTPage.setHasBookmark(cursor.getInt(cursor.getColumnIndex("VersaHasBookMark")) == 1 ? true : false);
                objVersaWRTPage.setBookmark(cursor.getString(cursor.getColumnIndex("VersaBookMark")));
                objVersaWRTPage.setAdditionalChapterTitle(cursor.getString(cursor.getColumnIndex("VersaAlterNateTitle")));

                lstVers.add(objVersaWRTPage);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            // Rethrows unchanged. The catch only exists so the finally block closes the cursor
            // before the error reaches the caller.
            throw ex;
        } finally {
            // The cursor is closed on every path, including when rawQuery throws and cursor is
            // still null.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstVers;
    }

    /**
     * To get all Aya/versa
     *
     * @return List of VersaWRTPage.
     * @throws Exception
     */
    public ArrayList<VersaWRTPage> getAllAya() throws Exception {
        getDBHelper();
        Cursor cursor = null;
        ArrayList<VersaWRTPage> lstVers = new ArrayList<>();
        try {
            // Reads the whole verse table into memory in one list, in whatever order SQLite
            // returns the rows, since there is no ORDER BY.
            String strSQL = "select * from VERSATable";
            cursor = mDbHelper.sqLiteDatabase.rawQuery(strSQL, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                VersaWRTPage objVersaWRTPage = new VersaWRTPage();
                objVersaWRTPage.setPageNumber(cursor.getInt(cursor.getColumnIndex("VersaPageNumber")));
                objVersaWRTPage.setVerseTitle(cursor.getString(cursor.getColumnIndex("VersaTitle")));
                objVersaWRTPage.setDiacriticTitle(cursor.getString(cursor.getColumnIndex("VersaDirectrisiticTitle")));
                objVersaWRTPage.setVerseNumber(cursor.getInt(cursor.getColumnIndex("VerseNumber")));
                objVersaWRTPage.setId(cursor.getInt(cursor.getColumnIndex("VersaId")));
                objVersaWRTPage.setChapterTitle(cursor.getString(cursor.getColumnIndex("VersaChapterTitle")));
                objVersaWRTPage.setChapterNumber(cursor.getInt(cursor.getColumnIndex("VersaChapterNumber")));
                objVersaWRTPage.setChapterId(cursor.getInt(cursor.getColumnIndex("VersaChapterId")));
                objVersaWRTPage.setHasBookmark(cursor.getInt(cursor.getColumnIndex("VersaHasBookMark")) == 1 ? true : false);
                objVersaWRTPage.setBookmark(cursor.getString(cursor.getColumnIndex("VersaBookMark")));
                objVersaWRTPage.setAdditionalChapterTitle(cursor.getString(cursor.getColumnIndex("VersaAlterNateTitle")));
                lstVers.add(objVersaWRTPage);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return lstVers;
    }

    /**
     * Method to get list of AYA per page
     *
     * @param modelClass not used.
     * @param argpage    page number.
     * @return List of AYA/Versa objects.
     * @throws Exception
     */
    public ArrayList getAyaListPerPage(Class modelClass, int argpage) throws Exception {
        getDBHelper();
        Cursor cursor = null;
        ArrayList<VersaWRTPage> lstVers = new ArrayList<>();
        try {
            // The modelClass argument is ignored. Only argpage decides which rows come back.
            String strSQL = "select * from VERSATable where VersaPageNumber='" + argpage + "'";
            cursor = mDbHelper.sqLiteDatabase.rawQuery(strSQL, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                VersaWRTPage objVersaWRTPage = new VersaWRTPage();
                objVersaWRTPage.setPageNumber(cursor.getInt(cursor.getColumnIndex("VersaPageNumber")));
                objVersaWRTPage.setVerseTitle(cursor.getString(cursor.getColumnIndex("VersaTitle")));
                objVersaWRTPage.setDiacriticTitle(cursor.getString(cursor.getColumnIndex("VersaDirectrisiticTitle")));
                objVersaWRTPage.setVerseNumber(cursor.getInt(cursor.getColumnIndex("VerseNumber")));
                objVersaWRTPage.setId(cursor.getInt(cursor.getColumnIndex("VersaId")));
                objVersaWRTPage.setChapterTitle(cursor.getString(cursor.getColumnIndex("VersaChapterTitle")));
                objVersaWRTPage.setChapterNumber(cursor.getInt(cursor.getColumnIndex("VersaChapterNumber")));
                objVersaWRTPage.setChapterId(cursor.getInt(cursor.getColumnIndex("VersaChapterId")));
                objVersaWRTPage.setHasBookmark(cursor.getInt(cursor.getColumnIndex("VersaHasBookMark")) == 1 ? true : false);
                objVersaWRTPage.setBookmark(cursor.getString(cursor.getColumnIndex("VersaBookMark")));
                objVersaWRTPage.setAdditionalChapterTitle(cursor.getString(cursor.getColumnIndex("VersaAlterNateTitle")));

                lstVers.add(objVersaWRTPage);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstVers;
    }

    /**
     * Method to get latest AYA From database for passed AYA and Chapter number
     *
     * @param verseNumber   AYA number for which AYA object need to be get.
     * @param chapterNumber Chapter number for which AYA object need to be get.
     * @return AYA object
     * @throws Exception
     */
    public VersaWRTPage getLatestAyaFrmDb(int verseNumber, int chapterNumber) throws Exception {
        getDBHelper();
        VersaWRTPage objVersaWRTPage = null;
        Cursor cursor = null;
        try {
            // Matches on the chapter number together with the verse number. If more than one row
            // matches, the loop below keeps only the last.
            String strSQL = "select * from VERSATable where VersaChapterNumber='" + chapterNumber + "' and VerseNumber='" + verseNumber + "'";
            cursor = mDbHelper.sqLiteDatabase.rawQuery(strSQL, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                objVersaWRTPage = new VersaWRTPage();
                objVersaWRTPage.setPageNumber(cursor.getInt(cursor.getColumnIndex("VersaPageNumber")));
                objVersaWRTPage.setVerseTitle(cursor.getString(cursor.getColumnIndex("VersaTitle")));
                objVersaWRTPage.setDiacriticTitle(cursor.getString(cursor.getColumnIndex("VersaDirectrisiticTitle")));
                objVersaWRTPage.setVerseNumber(cursor.getInt(cursor.getColumnIndex("VerseNumber")));
                objVersaWRTPage.setId(cursor.getInt(cursor.getColumnIndex("VersaId")));
                objVersaWRTPage.setChapterTitle(cursor.getString(cursor.getColumnIndex("VersaChapterTitle")));
                objVersaWRTPage.setChapterNumber(cursor.getInt(cursor.getColumnIndex("VersaChapterNumber")));
                objVersaWRTPage.setChapterId(cursor.getInt(cursor.getColumnIndex("VersaChapterId")));
                objVersaWRTPage.setHasBookmark(cursor.getInt(cursor.getColumnIndex("VersaHasBookMark")) == 1 ? true : false);
                objVersaWRTPage.setBookmark(cursor.getString(cursor.getColumnIndex("VersaBookMark")));
                objVersaWRTPage.setAdditionalChapterTitle(cursor.getString(cursor.getColumnIndex("VersaAlterNateTitle")));
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return objVersaWRTPage;
    }

    /**
     * Get only sunnah alarms.
     *
     * @return List of alarm object.
     * @throws Exception
     */
    public ArrayList<AlarmModel> getSunnahAlarms() throws Exception {
        getDBHelper();
        Cursor cursor = null;
        ArrayList<AlarmModel> lstAlarms = new ArrayList<>();
        try {
            // AlarmTypeId is compared with quoted text, so the match follows SQLite type affinity.
            // Type 2 is the only type left out: '1' or anything above '2', such as 3 and 4.
            String strSQL = "select * from NOTIFICATIONALARM where AlarmTypeId='1' OR AlarmTypeId>'2'";
            cursor = mDbHelper.sqLiteDatabase.rawQuery(strSQL, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AlarmModel objAlarm = new AlarmModel();
                objAlarm.setSqlId(cursor.getInt(cursor.getColumnIndex("Id")));
                objAlarm.setAlarmType(cursor.getInt(cursor.getColumnIndex("AlarmTypeId")));
                objAlarm.setDayOfWeek(cursor.getInt(cursor.getColumnIndex("DayOfWeek")));
                objAlarm.setTimeoFDay(cursor.getInt(cursor.getColumnIndex("Time_OF_DAY")));
                objAlarm.setComments(cursor.getString(cursor.getColumnIndex("Description")));
                // The column name "Acive" must match the table schema exactly. getColumnIndex
                // returns -1 for an unknown name, and getInt then fails.
                objAlarm.setActive(cursor.getInt(cursor.getColumnIndex("Acive")));
                lstAlarms.add(objAlarm);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstAlarms;
    }

    /**
     * Method to get all alarms.
     *
     * @return List of alarm object
     * @throws Exception
     */
    public ArrayList<AlarmModel> getAlarms() throws Exception {
        getDBHelper();
        Cursor cursor = null;
        ArrayList<AlarmModel> lstAlarms = new ArrayList<>();
        try {
            String strSQL = "select * from NOTIFICATIONALARM";
            cursor = mDbHelper.sqLiteDatabase.rawQuery(strSQL, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AlarmModel objAlarm = new AlarmModel();
                objAlarm.setSqlId(cursor.getInt(cursor.getColumnIndex("Id")));
                objAlarm.setAlarmType(cursor.getInt(cursor.getColumnIndex("AlarmTypeId")));
                objAlarm.setDayOfWeek(cursor.getInt(cursor.getColumnIndex("DayOfWeek")));
                objAlarm.setTimeoFDay(cursor.getInt(cursor.getColumnIndex("Time_OF_DAY")));
                objAlarm.setComments(cursor.getString(cursor.getColumnIndex("Description")));
                objAlarm.setActive(cursor.getInt(cursor.getColumnIndex("Acive")));
                lstAlarms.add(objAlarm);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstAlarms;
    }

    /**
     * Return notes object for passed chapter and Aya number.
     *
     * @param versaNumber   AYA number for which note is added.
     * @param chapterNumber Chapter number for which note is added.
     * @return BookMarkObject
     * @throws Exception
     */
    public BookMarkObject getNotsByAya(int versaNumber, int chapterNumber) throws Exception {
        getDBHelper();
        Cursor cursor = null;
        BookMarkObject objBookMark = null;
        try {
            // The VerseId and ChapterId columns are compared with the verse and chapter numbers
            // passed in, not with row ids.
            String strSQL = "select * from STICKYNOTES where VerseId='" + versaNumber + "' and ChapterId='" + chapterNumber + "'";
            cursor = mDbHelper.sqLiteDatabase.rawQuery(strSQL, null);

            // Unlike the list readers, this checks moveToFirst, so an empty result leaves
            // objBookMark null and the method returns null. Only the first matching note is read.
            if (cursor != null && cursor.moveToFirst()) {
                objBookMark = new BookMarkObject();
                objBookMark.setId(cursor.getInt(cursor.getColumnIndex("ServerId")));
                objBookMark.setSqlId(cursor.getInt(cursor.getColumnIndex("Id")));
                objBookMark.setSubscriptionId(cursor.getInt(cursor.getColumnIndex("SubscriptionId")));
                objBookMark.setAudibleBookId(cursor.getInt(cursor.getColumnIndex("AudibleBookId")));
                objBookMark.setBookmarkTypeId(cursor.getInt(cursor.getColumnIndex("BookmarkTypeId")));
                objBookMark.setComments(cursor.getString(cursor.getColumnIndex("Comments")));
                objBookMark.setChapterId(cursor.getInt(cursor.getColumnIndex("ChapterId")));
                objBookMark.setVerseId(cursor.getInt(cursor.getColumnIndex("VerseId")));
                objBookMark.setVerseTitle(cursor.getString(cursor.getColumnIndex("VerseTitle")));
                // IsActive counts as true only when it is exactly 1; 0, 2 or NULL (read as 0) all
                // give false.
                objBookMark.setActive(cursor.getInt(cursor.getColumnIndex("IsActive")) == 1 ? true : false);
            }

        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return objBookMark;
    }

    /**
     * Update BookMark date time in database.
     *
     * @param status        Status whether bookmark is added/removed for AYA.
     * @param dateTime      Date and time on which bookmark of the AYA is added/removed.
     * @param versaNumber   AYA number.
     * @param chapterNumber Chapter number.
     * @throws Exception
     */
    public void updateAyaWithBookMark(int status, String dateTime, int versaNumber, int chapterNumber) throws Exception {
        getDBHelper();
        try {
            // status and the numbers are pasted into the SQL text, and only dateTime is bound as a
            // parameter. dateTime goes through String.valueOf, so a null dateTime is stored as the
            // text "null" and not as SQL NULL.
            String strSQL = "UPDATE VERSATable SET VersaHasBookMark='" + status + "',VersaBookMark=? where VersaChapterNumber='" + chapterNumber + "' and VerseNumber='" + versaNumber + "'";
            // execSQL returns nothing, so the caller is not told how many rows changed. A chapter
            // and verse with no match updates no row and throws no error.
            mDbHelper.sqLiteDatabase.execSQL(strSQL, new Object[]{String.valueOf(dateTime)});
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Return bookmarked verses.
     *
     * @return List of VersaPageObject.
     * @throws Exception
     */
    public List getBookMarkedAya() throws Exception {
        getDBHelper();
        Cursor cursor = null;
        ArrayList<VersaWRTPage> lstVers = new ArrayList<>();
        try {
            // Picks every verse whose flag is the text '1', the same value that
            // updateAyaWithBookMark writes as status.
            String strSQL = "select * from VERSATable where VersaHasBookMark='1'";
            cursor = mDbHelper.sqLiteDatabase.rawQuery(strSQL, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                VersaWRTPage objVersaWRTPage = new VersaWRTPage();
                objVersaWRTPage.setPageNumber(cursor.getInt(cursor.getColumnIndex("VersaPageNumber")));
                objVersaWRTPage.setVerseTitle(cursor.getString(cursor.getColumnIndex("VersaTitle")));
                objVersaWRTPage.setDiacriticTitle(cursor.getString(cursor.getColumnIndex("VersaDirectrisiticTitle")));
                objVersaWRTPage.setVerseNumber(cursor.getInt(cursor.getColumnIndex("VerseNumber")));
                objVersaWRTPage.setId(cursor.getInt(cursor.getColumnIndex("VersaId")));
                objVersaWRTPage.setChapterTitle(cursor.getString(cursor.getColumnIndex("VersaChapterTitle")));
                objVersaWRTPage.setChapterNumber(cursor.getInt(cursor.getColumnIndex("VersaChapterNumber")));
                objVersaWRTPage.setChapterId(cursor.getInt(cursor.getColumnIndex("VersaChapterId")));
                objVersaWRTPage.setHasBookmark(cursor.getInt(cursor.getColumnIndex("VersaHasBookMark")) == 1 ? true : false);
                objVersaWRTPage.setBookmark(cursor.getString(cursor.getColumnIndex("VersaBookMark")));
                objVersaWRTPage.setAdditionalChapterTitle(cursor.getString(cursor.getColumnIndex("VersaAlterNateTitle")));
                lstVers.add(objVersaWRTPage);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstVers;
    }

    /**
     * Get Surah No from id.
     *
     * @param lclChapterId id of the surah.
     * @return chapter number of the surah, 0 if not found.
     * @throws Exception
     */
    public int getChapterNoFromId(int lclChapterId) throws Exception {
        getDBHelper();
        Cursor cursor = null;
        List<SurahDtl> rowList = new ArrayList<>();
        try {
            // Looks the surah up by SurahId. getChapterId below does the reverse lookup through
            // SurahChpaterNo.
            String strSQL = "select * from SurahTable where SurahId='" + lclChapterId + "'";
            cursor = mDbHelper.sqLiteDatabase.rawQuery(strSQL, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                rowList.add(getSurahEntry(cursor));
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // Only the first matching row is used, and any further rows are ignored. 0 means "not
        // found", so a surah whose real chapter number is 0 looks the same as a missing one.
        return !rowList.isEmpty() ? rowList.get(0).getChapterNumber() : 0;
    }

    /**
     * To get chapter id based on surah no.
     *
     * @param lclChapterNo chapter number of the surah.
     *
     * @return id of surah, 0 if not found.
     */
    public int getChapterId(int lclChapterNo) throws Exception {
        getDBHelper();
        Cursor cursor = null;
        List<SurahDtl> rowList = new ArrayList<>();
        try {
            String sqlQuery = "select * from SurahTable where SurahChpaterNo='" + lclChapterNo + "'";

            cursor = mDbHelper.sqLiteDatabase.rawQuery(sqlQuery, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                rowList.add(getSurahEntry(cursor));
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // Same rule as getChapterNoFromId: the first row's id is returned, and 0 when the chapter
        // number has no row.
        return !rowList.isEmpty() ? rowList.get(0).getId() : 0;
    }

    /**
     * Save recitation data to database.
     *
     * @param lstRecitation recitations to save.
     * @param lclChapterNo  chapter number of the recitations.
     * @throws Exception
     */
    public void saveRecitationDataData(List<Recitation> lstRecitation, int lclChapterNo) throws Exception {
        // Thin wrapper. All the behaviour, including the chapter number handling, lives in
        // insertRecitation.
        insertRecitation(lstRecitation, lclChapterNo);
    }

    /**
     * Set Total AYA in Surah
     *
     * @param lclChapterNo chapter number of the surah.
     * @param totalAya     total number of AYA.
     * @throws Exception
     */
    private void updateTotalAyainSura(int lclChapterNo, int totalAya) throws Exception {
        // A chapter with no surah row is skipped without any update or error.
        SurahDtl objSurah = getSuraForChapter(lclChapterNo);
        if (objSurah != null) {
            // Changes only the total ayah count on the loaded copy. updateSurah then writes the
            // whole object back.
            objSurah.setTotalAyah(totalAya);
            updateSurah(objSurah);
        }
    }

    /**
     * To insert mufassir.
     * @param lstTafsirObject mufassir list to insert, replacing existing rows.
     * @throws Exception
     */
    public void insertMufassir(List<TafsirObject> lstTafsirObject) throws Exception {
        getDBHelper();
        try {
            // An empty list writes nothing. A null list throws NullPointerException at size().
            for (int i = 0; i < lstTafsirObject.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("MufassirId", lstTafsirObject.get(i).getId());
                values.put("MufassirName", lstTafsirObject.get(i).getName());
                // CONFLICT_REPLACE deletes any row that clashes on a unique key, such as
                // MufassirId, and inserts the new one, so running the same list twice leaves one
                // row per id. Each row goes in its own implicit transaction, so a failure part way
                // leaves the earlier rows saved.
                mDbHelper.getWritableDatabase().insertWithOnConflict("MUFASSIRTABLE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Get Mufassir List.
     * @return list of mufassir, possibly partial on error.
     * @throws Exception
     */
    public ArrayList <TafsirObject> getMufassirList() throws Exception {
        getDBHelper();
        Cursor cursor = null;
        // Stays empty when the table has no rows or the query fails before the first row.
        ArrayList<TafsirObject> lstTafsirObject = new  ArrayList<TafsirObject> ();
        try {
            String strSQL = "select * from MUFASSIRTABLE";
            cursor = mDbHelper.sqLiteDatabase.rawQuery(strSQL, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                TafsirObject objTafsirObject = new TafsirObject();
                objTafsirObject.setId(cursor.getInt(cursor.getColumnIndex("MufassirId")));
                objTafsirObject.setName(cursor.getString(cursor.getColumnIndex("MufassirName")));
                lstTafsirObject.add(objTafsirObject);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            // Unlike the other readers, this method swallows the error. The caller gets the rows
            // read before the failure, which may be an empty list, and never an exception.
            ex.printStackTrace();

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstTafsirObject;
    }

    /**
     * Deletes every mufassir row. Returns true only when execSQL completed. Every exception,
     * including one from getDBHelper, is swallowed and shows up as false.
     */
    public boolean deleteMufassirList(){
        boolean lclTransStatus = false;
        try {
            getDBHelper();
            String strSQL = "delete from MUFASSIRTABLE";
            mDbHelper.sqLiteDatabase.execSQL(strSQL);
            lclTransStatus =true;
        }catch (Exception ex){
        }
        return lclTransStatus;
    }

}
