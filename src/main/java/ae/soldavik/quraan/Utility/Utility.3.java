package ae.soldavik.quraan.Utility;

import ae.soldavik.quraan.model.MediaItem;
import ae.soldavik.quraan.model.PageWRT;
import ae.soldavik.quraan.model.RevelationitemObject;
import ae.soldavik.quraan.model.TranslationWRTPage;
import ae.soldavik.quraan.model.VersaWRTPage;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import java.util.ArrayList;
import java.util.List;

/*
 * Database access for media, revelation, translation, page and search data,
 * and the helpers that read and write those records.
 */
public class Utility {

    private static DataBaseHelper mDbHelper;

    /**
     * Upserts each media item, keyed on its media id. An existing row is updated and a missing one
     * is inserted. Verse, chapter and mufasirid come from the arguments and are applied to every
     * item, not read from the item. A null list does nothing.
     */
    private void insertTafseerMedia(DataBaseHelper lcldbHelper, List<MediaItem> lstMediaItems, int versaNumber, int chapterNumber,  int mufasirid, int tafseerId) throws Exception {

        if (lstMediaItems != null) {


            for (int mediaItemIndex = 0; mediaItemIndex < lstMediaItems.size(); mediaItemIndex++) {

                // The existence check uses the same helper's read connection. It returns null when
                // no row has this id, which sends the item to the insert branch.
                MediaItem objmediaItem = getMediaItem(lcldbHelper, lstMediaItems.get(mediaItemIndex).getMediaId());
                if (objmediaItem != null) {
                    ContentValues mediaValues = new ContentValues();
                    mediaValues.put("MediaTafseerId", lstMediaItems.get(mediaItemIndex).getMediaId());
                    mediaValues.put("MediaTfTafseerID", mufasirid);
                    mediaValues.put("MediaTafseerType", lstMediaItems.get(mediaItemIndex).getMediaType());
                    mediaValues.put("MediaTFUrl", lstMediaItems.get(mediaItemIndex).getURL());
                    mediaValues.put("MediaTFCaption", lstMediaItems.get(mediaItemIndex).getCaption());
                    mediaValues.put("MediaTfIsExternalUrl", lstMediaItems.get(mediaItemIndex).isExternalUrl() ? 1 : 0);
                    mediaValues.put("MediaTFIdentifierId", lstMediaItems.get(mediaItemIndex).getIdentifierId());
                    mediaValues.put("MediaTfSizeMB", lstMediaItems.get(mediaItemIndex).getSizeInMB());
                    mediaValues.put("MediaTfDuration", lstMediaItems.get(mediaItemIndex).getDurationInSeconds());
                    mediaValues.put("MediaTfVersaNo", versaNumber);
                    mediaValues.put("MediaTfChapterNo", chapterNumber);
                    // Both branches write the same columns, so a column added to one must also be
                    // added to the other.
                    lcldbHelper.getWritableDatabase().update("TafseerMEDIATable", mediaValues, "MediaTafseerId" + " = " + lstMediaItems.get(mediaItemIndex).getMediaId(), null);
                } else {
                    ContentValues mediaValues = new ContentValues();
                    mediaValues.put("MediaTafseerId", lstMediaItems.get(mediaItemIndex).getMediaId());
                    mediaValues.put("MediaTfTafseerID", mufasirid);
                    mediaValues.put("MediaTafseerType", lstMediaItems.get(mediaItemIndex).getMediaType());
                    mediaValues.put("MediaTFUrl", lstMediaItems.get(mediaItemIndex).getURL());
                    mediaValues.put("MediaTFCaption", lstMediaItems.get(mediaItemIndex).getCaption());
                    mediaValues.put("MediaTfIsExternalUrl", lstMediaItems.get(mediaItemIndex).isExternalUrl() ? 1 : 0);
                    mediaValues.put("MediaTFIdentifierId", lstMediaItems.get(mediaItemIndex).getIdentifierId());
                    mediaValues.put("MediaTfSizeMB", lstMediaItems.get(mediaItemIndex).getSizeInMB());
                    mediaValues.put("MediaTfDuration", lstMediaItems.get(mediaItemIndex).getDurationInSeconds());
                    mediaValues.put("MediaTfVersaNo", versaNumber);
                    mediaValues.put("MediaTfChapterNo", chapterNumber);
                    lcldbHelper.getWritableDatabase().insert("TafseerMEDIATable", null, mediaValues);
                }
            }
        }
    }

    /**
     * Returns the row with this media id, or null when there is none. If several rows match, the
     * loop overwrites the item each time, so the last row read wins.
     */
    private MediaItem getMediaItem(DataBaseHelper lcldbHelper, int mediaId) {
        MediaItem objmediaItem=null;
        Cursor countCursor = lcldbHelper.sqLiteDatabase.rawQuery("select * from " + "TafseerMEDIATable" + " where " + "MediaTafseerId" + "='" + mediaId + "'", null);
        countCursor.moveToFirst();

        while (!countCursor.isAfterLast()) {
            objmediaItem=new MediaItem();
            objmediaItem.setMediaId(countCursor.getInt(countCursor.getColumnIndex("MediaTafseerId")));
            objmediaItem.setMediaType(countCursor.getString(countCursor.getColumnIndex("MediaTafseerType")));
            objmediaItem.setURL(countCursor.getString(countCursor.getColumnIndex("MediaTFUrl")));
            objmediaItem.setCaption(countCursor.getString(countCursor.getColumnIndex("MediaTFCaption")));
            objmediaItem.setExternalUrl(countCursor.getInt(countCursor.getColumnIndex("MediaTfIsExternalUrl"))==1);
            objmediaItem.setIdentifierId(countCursor.getInt(countCursor.getColumnIndex("MediaTFIdentifierId")));
            objmediaItem.setSizeInMB(countCursor.getString(countCursor.getColumnIndex("MediaTfSizeMB")));
            objmediaItem.setDurationInSeconds(countCursor.getString(countCursor.getColumnIndex("MediaTfDuration")));
            objmediaItem.setVerseNo(countCursor.getInt(countCursor.getColumnIndex("MediaTfVersaNo")));
            objmediaItem.setChapterNo(countCursor.getInt(countCursor.getColumnIndex("MediaTfChapterNo")));
            countCursor.moveToNext();
        }
        if (countCursor != null && !countCursor.isClosed()) {
            countCursor.close();
        }
        return objmediaItem;
    }

    /**
     * Returns the media rows matching all four keys: chapter, verse, identifier and tafseer id.
     * Query errors are printed rather than thrown, so a failure yields the rows read so far,
     * possibly an empty list.
     */
    public List<MediaItem> getTafseerMediaList(DataBaseHelper lcldbHelper, int argVersaNo,int argChapterNo, int identifierId, int musafirid) throws Exception {

        Cursor cr = null;
        ArrayList<MediaItem> lstTafseerMediaList = new ArrayList<>();
        try {

            cr = lcldbHelper.sqLiteDatabase.rawQuery("select * from " + "TafseerMEDIATable" + " where "+ "MediaTfChapterNo" + "='" + argChapterNo + "' and " + "MediaTfVersaNo" + "='" + argVersaNo + "' and "+ "MediaTFIdentifierId" + "='" + identifierId + "' and "+ "MediaTfTafseerID" + "='" + musafirid + "'", null);
            cr.moveToFirst();
            while (!cr.isAfterLast()) {

                MediaItem objmediaItem=new MediaItem();
                objmediaItem.setMediaId(cr.getInt(cr.getColumnIndex("MediaTafseerId")));
                objmediaItem.setMediaType(cr.getString(cr.getColumnIndex("MediaTafseerType")));
                objmediaItem.setURL(cr.getString(cr.getColumnIndex("MediaTFUrl")));
                objmediaItem.setCaption(cr.getString(cr.getColumnIndex("MediaTFCaption")));
                objmediaItem.setExternalUrl(cr.getInt(cr.getColumnIndex("MediaTfIsExternalUrl"))==1);
                objmediaItem.setIdentifierId(cr.getInt(cr.getColumnIndex("MediaTFIdentifierId")));
                objmediaItem.setSizeInMB(cr.getString(cr.getColumnIndex("MediaTfSizeMB")));
                objmediaItem.setDurationInSeconds(cr.getString(cr.getColumnIndex("MediaTfDuration")));
                objmediaItem.setVerseNo(cr.getInt(cr.getColumnIndex("MediaTfVersaNo")));
                objmediaItem.setChapterNo(cr.getInt(cr.getColumnIndex("MediaTfChapterNo")));
                lstTafseerMediaList.add(objmediaItem);
                cr.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null && !cr.isClosed())
                cr.close();
        }

        return lstTafseerMediaList;
    }

    /**
     * Each revelation is written with CONFLICT_REPLACE. A row that clashes on a unique key is
     * deleted and replaced by the new values, so re-sending the same items does not duplicate
     * them. An exception stops the loop, and items already written stay written.
     */
    public void insertRevelation(List<RevelationitemObject> lstrvltnItems) throws Exception {
        getDBHelper();
        try {

            for (int rvlnitmindx = 0; rvlnitmindx < lstrvltnItems.size(); rvlnitmindx++) {

                ContentValues rvlnValues = new ContentValues();
                rvlnValues.put("REVELATIONId", lstrvltnItems.get(rvlnitmindx).getId());
                rvlnValues.put("REVELATIONBookId", lstrvltnItems.get(rvlnitmindx).getAudibleBookId());
                rvlnValues.put("REVELATIONChapterId", lstrvltnItems.get(rvlnitmindx).getChapterId());
                rvlnValues.put("REVELATIONChapterNo", lstrvltnItems.get(rvlnitmindx).getChapterNumber());
                rvlnValues.put("REVELATIONVerseNo", lstrvltnItems.get(rvlnitmindx).getVerseId());
                rvlnValues.put("REVELATIONExplanation", lstrvltnItems.get(rvlnitmindx).getExplanation());
                rvlnValues.put("REVELATIONALTExp", lstrvltnItems.get(rvlnitmindx).getAlternateLanguageExplanation());
                rvlnValues.put("REVELATIONIsActive", lstrvltnItems.get(rvlnitmindx).isActive() ? 1 : 0);

                mDbHelper.getWritableDatabase().insertWithOnConflict("RevelationTable", null, rvlnValues,SQLiteDatabase.CONFLICT_REPLACE);

            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns every revelation row for the chapter and verse. Errors are printed and an empty or
     * partial list is returned instead of an exception.
     */
    public List<RevelationitemObject> getRevelationList(int argVersaNo, int argChapterNo) throws Exception
    {
        getDBHelper();
        Cursor cr = null;
        ArrayList<RevelationitemObject> lstRevelation = new ArrayList<>();

        try {

            cr = mDbHelper.sqLiteDatabase.rawQuery("select * from " + "RevelationTable" + " where " + "REVELATIONChapterNo" + "='" + argChapterNo + "' and " + "REVELATIONVerseNo" + "='" + argVersaNo + "'", null);
            cr.moveToFirst();
            while (!cr.isAfterLast()) {

                RevelationitemObject objrevln=new RevelationitemObject();

                objrevln.setId(cr.getInt(cr.getColumnIndex("REVELATIONId")));
                objrevln.setAudibleBookId(cr.getInt(cr.getColumnIndex("REVELATIONBookId")));
                objrevln.setChapterId(cr.getInt(cr.getColumnIndex("REVELATIONChapterId")));
                objrevln.setChapterNumber(cr.getInt(cr.getColumnIndex("REVELATIONChapterNo")));
                objrevln.setVerseId(cr.getInt(cr.getColumnIndex("REVELATIONVerseNo")));
                objrevln.setExplanation(cr.getString(cr.getColumnIndex("REVELATIONExplanation")));
                objrevln.setAlternateLanguageExplanation(cr.getString(cr.getColumnIndex("REVELATIONALTExp")));
                objrevln.setActive(cr.getInt(cr.getColumnIndex("REVELATIONIsActive"))==1);

                lstRevelation.add(objrevln);

                cr.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null && !cr.isClosed())
                cr.close();
        }
        return lstRevelation;
    }

    /**
     * Returns the translations of one verse from every translator. Errors are printed and an empty
     * or partial list is returned.
     */
    public ArrayList<TranslationWRTPage> getTranslationListOfAllReciter(int versaId, int chapterId) throws Exception {

        getDBHelper();
        Cursor cr =null;
        ArrayList<TranslationWRTPage> lclTransVersa =new ArrayList<>();
        try {

            cr = mDbHelper.sqLiteDatabase.rawQuery("select * from " + "TranslationTable" + " where " + "TranslationCHAPTERId" + "='" + chapterId + "' and "+"TranslationAYAId"+"='"+versaId+"'", null);
            cr.moveToFirst();
            while (!cr.isAfterLast()) {

                TranslationWRTPage objTransVersa=new TranslationWRTPage();

                objTransVersa.setId(cr.getInt(cr.getColumnIndex("TranslationId")));
                objTransVersa.setLanguagesTitle(cr.getString(cr.getColumnIndex("TranslationLanguage")));
                objTransVersa.setTranslationText(cr.getString(cr.getColumnIndex("translationText")));
                objTransVersa.setTranslatorsId(cr.getInt(cr.getColumnIndex("TranslatorId")));
                objTransVersa.setTranslatorsName(cr.getString(cr.getColumnIndex("TranslatorName")));
                objTransVersa.setVerseId(cr.getInt(cr.getColumnIndex("TranslationVerseId")));
                objTransVersa.setChapterId(cr.getInt(cr.getColumnIndex("TranslationCHAPTERId")));
                objTransVersa.setAyahId(cr.getInt(cr.getColumnIndex("TranslationAYAId")));

                lclTransVersa.add(objTransVersa);
                cr.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null && !cr.isClosed())
                cr.close();
        }

        return lclTransVersa;
    }

    /**
     * Same as the all-translator lookup, narrowed to a single translator id.
     */
    public ArrayList<TranslationWRTPage> getTranslationList(int versaId, int chapterId, int translatorId) throws Exception {
        getDBHelper();
        Cursor cr =null;
        ArrayList<TranslationWRTPage> lclTransVersa =new ArrayList<>();
        try {

            cr = mDbHelper.sqLiteDatabase.rawQuery("select * from " + "TranslationTable" + " where " + "TranslationCHAPTERId" + "='" + chapterId + "' and "
                    +"TranslationAYAId"+"='"+versaId+"' and "+"TranslatorId"+"='"+translatorId+"'", null);
            cr.moveToFirst();
            while (!cr.isAfterLast()) {

                TranslationWRTPage objTransVersa=new TranslationWRTPage();

                objTransVersa.setId(cr.getInt(cr.getColumnIndex("TranslationId")));
                objTransVersa.setLanguagesTitle(cr.getString(cr.getColumnIndex("TranslationLanguage")));
                objTransVersa.setTranslationText(cr.getString(cr.getColumnIndex("translationText")));
                objTransVersa.setTranslatorsId(cr.getInt(cr.getColumnIndex("TranslatorId")));
                objTransVersa.setTranslatorsName(cr.getString(cr.getColumnIndex("TranslatorName")));
                objTransVersa.setVerseId(cr.getInt(cr.getColumnIndex("TranslationVerseId")));
                objTransVersa.setChapterId(cr.getInt(cr.getColumnIndex("TranslationCHAPTERId")));
                objTransVersa.setAyahId(cr.getInt(cr.getColumnIndex("TranslationAYAId")));

                lclTransVersa.add(objTransVersa);
                cr.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cr != null && !cr.isClosed())
                cr.close();
        }

        return lclTransVersa;
    }

    /**
     * Returns the highest chapter number stored for the reciter, or 1 when none is stored. MAX
     * over no rows still returns one row holding NULL, which simpleQueryForLong reads as 0, so 0
     * is mapped to 1. For example, if rows hold chapters 3 and 7, the result is 7. With no rows,
     * it is 1.
     */
    public int getChapterNumberOfLastRecitation(int argRecitatorId) throws Exception {

        int lclChapterIninDB = 0;
        getDBHelper();
        Cursor simpleCursor = null;
        try {
            String lclSqlStatement = "select MAX(" + "RecitationChapterNumber" + ") as " + "RecitationChapterNumber" + " from " + "RECITATIONTable" + " where " + "RecitationReciterId" + "='" + argRecitatorId + "'";
            SQLiteStatement stmt = mDbHelper.sqLiteDatabase.compileStatement(lclSqlStatement);

            lclChapterIninDB = (int) stmt.simpleQueryForLong();

        } catch (Exception e) {
            throw e;
        } finally {
            if (simpleCursor != null && !simpleCursor.isClosed())
                simpleCursor.close();
        }

        // A chapter stored as 0 also comes back as 1.
        return lclChapterIninDB == 0 ? 1 : lclChapterIninDB;
    }

    /**
     * Same rule as the chapter lookup: the highest page in VERSATable, or 1 when the table is
     * empty.
     */
    public int getLastDownloadPage() throws Exception {

        int lclLatPageinDB = 0;
        this.getDBHelper();
        Cursor simpleCursor = null;
        try {
            String lclSqlStatement = "select MAX(" + "VersaPageNumber" + ") as " + "VersaPageNumber" + " from " + "VERSATable";
            SQLiteStatement stmt = mDbHelper.sqLiteDatabase.compileStatement(lclSqlStatement);

            lclLatPageinDB = (int) stmt.simpleQueryForLong();
        } catch (Exception e) {
            throw e;
        } finally {
            if (simpleCursor != null && !simpleCursor.isClosed())
                simpleCursor.close();
        }

        return lclLatPageinDB == 0 ? 1 : lclLatPageinDB;
    }

    /**
     * Groups the verses from getAllAya into pages. A new page starts whenever a verse's page
     * number differs from the one before it, so the input must already be ordered by page. An
     * empty verse list gives an empty result. The page number stored is one more than the index of
     * the page's first verse, not the verse's own page number.
     */
    public ArrayList<PageWRT> getAllAyaFromDB() throws Exception {

        ArrayList<VersaWRTPage> lstVers = this.getAllAya();

        ArrayList<PageWRT> lstPageWRT=new ArrayList<>();
        ArrayList<VersaWRTPage> tmpVerse = null;
        PageWRT objPageWRT=new PageWRT();
        for (int verseCounter = 0; verseCounter < lstVers.size(); verseCounter++) {
            // The first verse always opens a page. Later verses open one only when the page
            // changes.
            if (verseCounter == 0) {
                objPageWRT=new PageWRT();
                tmpVerse = new ArrayList<>();
                objPageWRT.setPageNumber(verseCounter + 1);

            } else {
                if (lstVers.get(verseCounter).getPageNumber() != lstVers.get(verseCounter - 1).getPageNumber()) {
                    objPageWRT.setVersedetails(tmpVerse);
                    lstPageWRT.add(objPageWRT);
                    objPageWRT=new PageWRT();
                    tmpVerse = new ArrayList<>();
                    objPageWRT.setPageNumber(verseCounter + 1);
                }

            }

            // The last verse is added here and its page is flushed at once, because no later verse
            // would trigger the flush. With a single verse, that verse is both the first and the
            // last, and it yields one page.
            if (verseCounter == (lstVers.size() - 1)) {
                tmpVerse.add(lstVers.get(verseCounter));
                objPageWRT.setVersedetails(tmpVerse);
                lstPageWRT.add(objPageWRT);
            }else
                tmpVerse.add(lstVers.get(verseCounter));
        }

        return lstPageWRT;
    }

    /**
     * Builds one page per number from `from` to `to`, both included. When `from` is greater than
     * `to`, the result is empty. Each page is filled with its own query.
     */
    public  ArrayList<PageWRT> getAyaPerPageFromDB(int from, int to) throws Exception {

        ArrayList<PageWRT> objPageWRT=new ArrayList<>();


        for(int pageNumber=from; pageNumber<=to;pageNumber++){
            PageWRT lclPageWRT=new PageWRT();
            lclPageWRT.setPageNumber(pageNumber);
            lclPageWRT.setVersedetails(this.getAyaListPerPage(VersaWRTPage.class, pageNumber));
            objPageWRT.add(lclPageWRT);
        }
        return objPageWRT;
    }

    /**
     * Adds the LanguagesTitleAr column to TRANSLATORTABLE. SQLite rejects adding a column that
     * already exists, so a second call throws.
     */
    public void addColoumn() throws Exception {
        getDBHelper();

        String strSQL = "ALTER TABLE "+"TRANSLATORTABLE"+" ADD COLUMN LanguagesTitleAr TEXT;";
        mDbHelper.sqLiteDatabase.execSQL(strSQL);
    }

    /**
     * Rewrites VersaDirectrisiticTitle for every verse with the output of
     * CaseAndDiacriticinsensitive, matching rows by verse number and chapter number. Verses that
     * share both numbers get the same value. The whole verse list is loaded before any update
     * runs.
     */
    public void updateDirctristicColoum() throws Exception {
        ArrayList<VersaWRTPage> lstVers = getAllAya();
        getDBHelper();

        try {

            for (VersaWRTPage objVers : lstVers) {
                String strSQL = "UPDATE " + "VERSATable" + " SET " + "VersaDirectrisiticTitle" + "=? where "+ "VerseNumber"+"=? and "+ "VersaChapterNumber"+"=?";
                // Values are bound as parameters, so titles containing quotes need no escaping.
                mDbHelper.sqLiteDatabase.execSQL(strSQL, new Object[]{CaseAndDiacriticinsensitive(objVers.getVerseTitle()), String.valueOf(objVers.getVerseNumber()), String.valueOf(objVers.getChapterNumber())});
            }


        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Html.fromHtml with a mode flag exists only from API level N. Older devices use the
     * single-argument form.
     */
    public Spanned fromHtml(String text) {
        Spanned result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            result = Html.fromHtml(text,  Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(text);
        }
        return result;
    }

    /**
     * Finds verses whose VersaTitle contains the search text, ordered by chapter number. The text
     * is bound as a parameter and wrapped in % on both sides. Any % or _ the user types still acts
     * as a LIKE wildcard. Errors are rethrown after the cursor is closed.
     */
    public ArrayList searchinContent(String searchText) throws Exception {
        getDBHelper();
        Cursor cr = null;

        ArrayList<VersaWRTPage> lstVers = new ArrayList<>();
        try {

            cr = mDbHelper.sqLiteDatabase.rawQuery("select * from " + "VERSATable" + " where " + "VersaTitle" + " like ? ORDER BY VersaChapterNumber  ASC", new String[]{"%" + searchText + "%"});

            cr.moveToFirst();
            while (!cr.isAfterLast()) {

                VersaWRTPage objVersaWRTPage = new VersaWRTPage();

                objVersaWRTPage.setPageNumber(cr.getInt(cr.getColumnIndex("VersaPageNumber")));

                objVersaWRTPage.setVerseTitle(cr.getString(cr.getColumnIndex("VersaTitle")));
                objVersaWRTPage.setDiacriticTitle(cr.getString(cr.getColumnIndex("VersaDirectrisiticTitle")));
                objVersaWRTPage.setVerseNumber(cr.getInt(cr.getColumnIndex("VerseNumber")));
                objVersaWRTPage.setId(cr.getInt(cr.getColumnIndex("VersaId")));
                objVersaWRTPage.setChapterTitle(cr.getString(cr.getColumnIndex("VersaChapterTitle")));
                objVersaWRTPage.setChapterNumber(cr.getInt(cr.getColumnIndex("VersaChapterNumber")));
                objVersaWRTPage.setChapterId(cr.getInt(cr.getColumnIndex("VersaChapterId")));
                // A bookmark flag is true only when the stored value is exactly 1.
                objVersaWRTPage.setHasBookmark(cr.getInt(cr.getColumnIndex("VersaHasBookMark")) == 1 ? true : false);

                objVersaWRTPage.setBookmark(cr.getString(cr.getColumnIndex("VersaBookMark")));
                objVersaWRTPage.setAdditionalChapterTitle(cr.getString(cr.getColumnIndex("VersaAlterNateTitle")));

                lstVers.add(objVersaWRTPage);
                cr.moveToNext();
            }
        } catch (Exception e) {
            throw e;
        } finally {
            if (cr != null && !cr.isClosed()) {
                cr.close();
            }
        }

        return lstVers;

    }
}
