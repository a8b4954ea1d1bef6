package ae.soldavik.quraan.Utility;

import ae.soldavik.quraan.model.ChapterWRTPage;
import ae.soldavik.quraan.model.DictionaryWRT;
import ae.soldavik.quraan.model.GrammeritemObject;
import ae.soldavik.quraan.model.PageWRT;
import ae.soldavik.quraan.model.ReciteritemObject;
import ae.soldavik.quraan.model.TafseerItemObject;
import ae.soldavik.quraan.model.TranslationWRTPage;
import ae.soldavik.quraan.model.VersaWRTPage;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves, updates and reads page, verse, translation, grammar, dictionary and tafseer data
 * through the database helper.
 */
public class Utility {
    private static DataBaseHelper mDbHelper;
    private static Context mContext = null;
    private final String TAG =this.getClass().getSimpleName();

    /**
     * Only the first page in the list is stored; further entries are ignored. An empty list does
     * nothing, and the saved page number is left as it was.
     */
    public void savePageData(List<PageWRT> argpageList) throws Exception {
        if (argpageList.size() > 0) {
            int lclPageNo = 0;
            List<ChapterWRTPage> objChapter = null;
            String lclChapterTitle = "";
            String lclChapterAddTitle = "";
            List<VersaWRTPage> lstVersas = null;
            lclPageNo = argpageList.get(0).getPageNumber();
            objChapter = argpageList.get(0).getChapter();
            if (objChapter != null) {
                for (int i = 0; i < objChapter.size(); i++) {
                    lclChapterTitle = objChapter.get(i).getChapterTitle();
                    lclChapterAddTitle = objChapter.get(i).getAdditionalChapterTitle();
                    lstVersas = objChapter.get(i).getVersedetails();

                    if (lstVersas != null && lstVersas.size() > 0) {
                        Log.d(TAG + " Inserting Versas", "Page Number: " + lclPageNo);
                        insertVersas(lstVersas, lclChapterTitle, lclChapterAddTitle, lclPageNo);
                    }
                }
            }
            // Recorded only after every chapter's verses are inserted, so if an insert throws, the
            // preference still holds the previous page number. mContext must already be set, or
            // this line throws a NullPointerException.
            SharedPreferences lclPref=mContext.getSharedPreferences("SurahPref",Context.MODE_PRIVATE);
            lclPref.edit().putInt("pageNo",lclPageNo).apply();
        }
    }

    /**
     * Mirrors savePageData but updates existing verse rows instead of inserting, so verses with no
     * matching row are not added.
     */
    public void updatePageData(List<PageWRT> argpageList) throws Exception {
        if (argpageList.size() > 0) {
            int lclPageNo = 0;
            List<ChapterWRTPage> objChapter = null;
            String lclChapterTitle = "";
            String lclChapterAddTitle = "";
            List<VersaWRTPage> lstVersas = null;
            lclPageNo = argpageList.get(0).getPageNumber();
            objChapter = argpageList.get(0).getChapter();
            if (objChapter != null) {
                for (int i = 0; i < objChapter.size(); i++) {
                    lclChapterTitle = objChapter.get(i).getChapterTitle();
                    lclChapterAddTitle = objChapter.get(i).getAdditionalChapterTitle();
                    lstVersas = objChapter.get(i).getVersedetails();

                    if (lstVersas != null && lstVersas.size() > 0) {
                        Log.d(TAG + " Inserting Versas", "Page Number: " + lclPageNo);
                        updateVersas(lstVersas, lclChapterTitle, lclChapterAddTitle, lclPageNo);
                    }
                }
                // Runs only when the page has a chapter list, even an empty one. A page whose
                // chapter list is null is not marked as updated.
                setLastUpdatedPage(lclPageNo);
                Log.d("update Aya", "update page No " + lclPageNo);

            }


        }
    }
    /**
     * Each verse becomes one new row with plain insert, so calling this twice for the same page
     * duplicates rows unless the table has a constraint against it.
     */
    private void insertVersas(List<VersaWRTPage> lstVersas, String lclChapterTitle, String lclChapterAddTitle, int lclPageNo) throws Exception {
        try {
            getDBHelper();
            ContentValues versaValues;
            for (int i = 0; i < lstVersas.size(); i++) {
                versaValues = new ContentValues();
                versaValues.put("VersaId", lstVersas.get(i).getId());
                versaValues.put("VersaTitle", lstVersas.get(i).getVerseTitle());
                versaValues.put("VerseNumber", lstVersas.get(i).getVerseNumber());

                versaValues.put("VersaChapterNumber", lstVersas.get(i).getChapterNumber());
                versaValues.put("VERSEAlterNateVersaTitle", lstVersas.get(i).getAlternativeLanguageVerseTitle());
                versaValues.put("VesreAdditionalVersaTitle", lstVersas.get(i).getAdditionalVerseTitle());
                versaValues.put("VersaChapterId", lstVersas.get(i).getChapterId());
                versaValues.put("VersaRepeatCount", lstVersas.get(i).getRepeatCount());
                versaValues.put("VersaMediaFolder", lstVersas.get(i).getMediaFolder());
                versaValues.put("VersaIsActive", lstVersas.get(i).isActive());
                versaValues.put("VersaTotalCount", lstVersas.get(i).getTotalCount());
                versaValues.put("VersaHasBookMark", lstVersas.get(i).isHasBookmark());
                versaValues.put("VersaBookMark", lstVersas.get(i).getBookmark());
                versaValues.put("VersaPageNumber", lclPageNo);
                versaValues.put("VersaChapterTitle", lclChapterTitle);
                versaValues.put("VersaAlterNateTitle", lclChapterAddTitle);
                // Keeps a second copy of the verse title through CaseAndDiacriticinsensitive, so
                // searches can match without regard to case or diacritics. It must be refilled
                // whenever VersaTitle changes.
                versaValues.put("VersaDirectrisiticTitle", CaseAndDiacriticinsensitive(lstVersas.get(i).getVerseTitle()));

                mDbHelper.getWritableDatabase().insert("VERSATable", null, versaValues);

            }

        } catch (Exception e) {
            throw e;
        }
    }
    /**
     * Rows are matched on verse number plus chapter number, not on VersaId. Keep both where
     * clauses in step, or updates will hit the wrong verse or none at all.
     */
    private void updateVersas(List<VersaWRTPage> lstVersas, String lclChapterTitle, String lclChapterAddTitle, int lclPageNo) throws Exception {
        try {
            for (int i = 0; i < lstVersas.size(); i++) {
                ContentValues versaValues = new ContentValues();
                versaValues.put("VersaId", lstVersas.get(i).getId());
                versaValues.put("VersaTitle", lstVersas.get(i).getVerseTitle());
                versaValues.put("VerseNumber", lstVersas.get(i).getVerseNumber());

                versaValues.put("VersaChapterNumber", lstVersas.get(i).getChapterNumber());
                versaValues.put("VERSEAlterNateVersaTitle", lstVersas.get(i).getAlternativeLanguageVerseTitle());
                versaValues.put("VesreAdditionalVersaTitle", lstVersas.get(i).getAdditionalVerseTitle());
                versaValues.put("VersaChapterId", lstVersas.get(i).getChapterId());
                versaValues.put("VersaRepeatCount", lstVersas.get(i).getRepeatCount());
                versaValues.put("VersaMediaFolder", lstVersas.get(i).getMediaFolder());
                versaValues.put("VersaIsActive", lstVersas.get(i).isActive());
                versaValues.put("VersaTotalCount", lstVersas.get(i).getTotalCount());
                versaValues.put("VersaHasBookMark", lstVersas.get(i).isHasBookmark());
                versaValues.put("VersaBookMark", lstVersas.get(i).getBookmark());
                versaValues.put("VersaPageNumber", lclPageNo);
                versaValues.put("VersaChapterTitle", lclChapterTitle);
                versaValues.put("VersaAlterNateTitle", lclChapterAddTitle);
                versaValues.put("VersaDirectrisiticTitle", CaseAndDiacriticinsensitive(lstVersas.get(i).getVerseTitle()));

                getDBHelper();
                // The numbers are put into the SQL text as quoted literals, and the return count
                // is ignored. No row matching means nothing is written, and no error is raised.
                mDbHelper.getWritableDatabase().update("VERSATable", versaValues, "VerseNumber = '" +
                        lstVersas.get(i).getVerseNumber() + "' and " + "VersaChapterNumber = '"
                        + lstVersas.get(i).getChapterNumber()
                        +"'", null);
            }

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The helper is rebuilt when it is missing or its database is closed. This check is stricter
     * than a bare getDBHelper call. A null verse list throws before any row is written.
     */
    public void insertOrupdateTranslation(List<VersaWRTPage> lstVersas, String lngTitle, String languagesTitleAr) throws Exception {
        try {
            if (mDbHelper == null || mDbHelper.sqLiteDatabase == null || !mDbHelper.sqLiteDatabase.isOpen())
                mDbHelper = new DataBaseHelper(mContext);
            for (int i = 0; i < lstVersas.size(); i++) {
                insertTranslation(mDbHelper, lstVersas.get(i).getTranslation(), lstVersas.get(i).getVerseNumber(),
                        lstVersas.get(i).getChapterId(), lngTitle,languagesTitleAr);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * argAyaId is stored for every row in the list, whatever verse id each item carries itself.
     */
    private void inserteDictionary(DataBaseHelper lcldbHelper, List<DictionaryWRT> lstDictionary, int argAyaId) throws Exception {
        ContentValues eDictionaryValues;
        for (int i = 0; i < lstDictionary.size(); i++) {
            eDictionaryValues = new ContentValues();
            eDictionaryValues.put("eDictionaryId", lstDictionary.get(i).getId());
            eDictionaryValues.put("eDictionaryAudibleBookId", lstDictionary.get(i).getAudibleBookId());
            eDictionaryValues.put("eDictionaryChapterId", lstDictionary.get(i).getChapterId());

            eDictionaryValues.put("eDictionaryVerseId", lstDictionary.get(i).getVerseId());
            eDictionaryValues.put("eDictionaryMeaning", lstDictionary.get(i).getMeaning());
            eDictionaryValues.put("eDictionaryAlternateMeaning", lstDictionary.get(i).getAlternateLanguageMeaning());
            eDictionaryValues.put("eDictionaryOrder", lstDictionary.get(i).getOrder());
            eDictionaryValues.put("eDictionaryISACTIVE", lstDictionary.get(i).isActive());
            eDictionaryValues.put("eDictionaryChapterNo", lstDictionary.get(i).getChapterNumber());
            eDictionaryValues.put("eDictionaryAYAID", argAyaId);
            lcldbHelper.getWritableDatabase().insert("eDictionaryTable", null, eDictionaryValues);

        }
    }

    /**
     * Rows are replaced on conflict, so running this again for the same translation overwrites the
     * row instead of failing or adding a duplicate.
     */
    private void insertTranslation(DataBaseHelper lcldbHelper, List<TranslationWRTPage> lstTranslation, int ayaNo,
                                   int chapterId, String lngTitle, String languagesTitleAr) throws Exception {
        ContentValues TranslationValues;
        for (int i = 0; i < lstTranslation.size(); i++) {
            TranslationValues = new ContentValues();
            TranslationValues.put("TranslationId", lstTranslation.get(i).getId());
            // A non-empty lngTitle overrides the language named on each translation item. An empty
            // string falls back to the item's own title. A null lngTitle throws here.
            TranslationValues.put("TranslationLanguage",lngTitle.length()>0? lngTitle:lstTranslation.get(i).getLanguagesTitle());
            TranslationValues.put("translationText", lstTranslation.get(i).getTranslationText());
            TranslationValues.put("TranslatorId", lstTranslation.get(i).getTranslatorsId());
            TranslationValues.put("TranslatorName", lstTranslation.get(i).getTranslatorsName());
            TranslationValues.put("TranslationVerseId", lstTranslation.get(i).getVerseId());
            TranslationValues.put("TranslationCHAPTERId", chapterId);
            TranslationValues.put("TranslationAYAId", ayaNo);
            lcldbHelper.getWritableDatabase().insertWithOnConflict("TranslationTable", null, TranslationValues, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Items are upserted with CONFLICT_REPLACE, so a second sync with the same ids updates rows in
     * place.
     */
    public void insertGrammer(List<GrammeritemObject> lstGrammerItems) throws Exception {
        try {
            getDBHelper();
            ContentValues grammerValues;
            for (int i = 0; i < lstGrammerItems.size(); i++) {
                grammerValues = new ContentValues();
                grammerValues.put("GrammerId", lstGrammerItems.get(i).getId());
                grammerValues.put("GrammerDictionaryTitle", lstGrammerItems.get(i).geteDictionaryTitle());
                grammerValues.put("GrammerBookId", lstGrammerItems.get(i).getAudibleBookId());
                grammerValues.put("GrammerChapterId", lstGrammerItems.get(i).getChapterId());
                grammerValues.put("GrammerChapterNo", lstGrammerItems.get(i).getChapterNumber());
                grammerValues.put("GrammerVerseNo", lstGrammerItems.get(i).getVerseId());
                grammerValues.put("GrammerMeaning", lstGrammerItems.get(i).getMeaning());
                grammerValues.put("GrammerAlternateMeaning", lstGrammerItems.get(i).getAlternateLanguageMeaning());
                grammerValues.put("GrammerOrder", lstGrammerItems.get(i).getOrder());
                // The flag is stored as 1 or 0, and getGrammerList reads back only 1 as true.
                grammerValues.put("GrammerIsActive", lstGrammerItems.get(i).isActive()?1:0);

                mDbHelper.getWritableDatabase().insertWithOnConflict("GrammerTable", null, grammerValues,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Errors during the query or the read are printed and swallowed. The caller gets whatever rows
     * were read up to that point, possibly an empty list, and never an exception from this block.
     */
    public List<GrammeritemObject> getGrammerList(int argVersaNo, int argChapterNo) throws Exception {
        getDBHelper();
        Cursor cursor = null;
        List<GrammeritemObject>lstGrammerList=new ArrayList<>();
        GrammeritemObject objGrammer;
        try {
            // Reads through sqLiteDatabase directly instead of getWritableDatabase, so that field
            // must already be open after getDBHelper.
            cursor = mDbHelper.sqLiteDatabase.rawQuery("select * from "+"GrammerTable"+" where "+"GrammerChapterNo"+"='"+argChapterNo
                        +"'"+" and "+"GrammerVerseNo"+"='"+argVersaNo+"'", null);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                objGrammer = new GrammeritemObject();
                objGrammer.setId(cursor.getInt(cursor.getColumnIndex("GrammerId")));
                objGrammer.seteDictionaryTitle(cursor.getString(cursor.getColumnIndex("GrammerDictionaryTitle")));
                objGrammer.setAudibleBookId(cursor.getInt(cursor.getColumnIndex("GrammerBookId")));
                objGrammer.setChapterId(cursor.getInt(cursor.getColumnIndex("GrammerChapterId")));
                objGrammer.setChapterNumber(cursor.getInt(cursor.getColumnIndex("GrammerChapterNo")));
                objGrammer.setVerseId(cursor.getInt(cursor.getColumnIndex("GrammerVerseNo")));
                objGrammer.setMeaning(cursor.getString(cursor.getColumnIndex("GrammerMeaning")));
                objGrammer.setAlternateLanguageMeaning(cursor.getString(cursor.getColumnIndex("GrammerAlternateMeaning")));
                objGrammer.setOrder(cursor.getInt(cursor.getColumnIndex("GrammerOrder")));
                objGrammer.setActive(cursor.getInt(cursor.getColumnIndex("GrammerIsActive")) == 1);


                lstGrammerList.add(objGrammer);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            // The cursor is closed in the finally block even when a read fails partway through.
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstGrammerList;
    }

    /**
     * Each tafseer row is written before its media, so the media rows can refer to a tafseer id
     * that already exists. Rows are replaced on conflict.
     */
    public void insertTafseer(List<TafseerItemObject> lstTafseer) throws Exception {

        try {
            getDBHelper();
            ContentValues tafseerValues;
            for (int i = 0; i < lstTafseer.size(); i++) {
                tafseerValues = new ContentValues();
                tafseerValues.put("TafseerId", lstTafseer.get(i).getId());
                tafseerValues.put("TafseerTitle", lstTafseer.get(i).getTafseerTitle());
                tafseerValues.put("TafseerAltTitle", lstTafseer.get(i).getTafseerTitleAlternateLanguage());
                tafseerValues.put("TafseerBookId", lstTafseer.get(i).getAudibleBookId());
                tafseerValues.put("TafseerChapterId", lstTafseer.get(i).getChapterId());
                tafseerValues.put("TafseerChapterNo", lstTafseer.get(i).getChapterNumber());
                tafseerValues.put("TafseerVersNO", lstTafseer.get(i).getVerseId());
                tafseerValues.put("TafseerVerseTitle", lstTafseer.get(i).getVerseTitle());
                tafseerValues.put("TafseerMufassirId", lstTafseer.get(i).getMufassirId());
                tafseerValues.put("TafseerLanguageId", lstTafseer.get(i).getLanguageId());
                tafseerValues.put("TafseerText", lstTafseer.get(i).getTafseerText());
                tafseerValues.put("TafseerTextAlternat", lstTafseer.get(i).getTafseerTextAlternateLanguage());
                tafseerValues.put("TafseerUrl", lstTafseer.get(i).getTafseerURL());
                tafseerValues.put("TafseerIsActive", lstTafseer.get(i).isActive() ? 1 : 0);
                tafseerValues.put("TafseerIsExternal", lstTafseer.get(i).isExternalURL() ? 1 : 0);


                mDbHelper.getWritableDatabase().insertWithOnConflict("TafseerTable", null, tafseerValues,
                        SQLiteDatabase.CONFLICT_REPLACE);

                // Media are stored only when the item has at least one. An empty or null list adds
                // nothing, and old media rows for the same tafseer are not removed here.
                if (lstTafseer.get(i).getMedia() != null && lstTafseer.get(i).getMedia().size() > 0) {
                    insertTafseerMedia(mDbHelper, lstTafseer.get(i).getMedia(), lstTafseer.get(i).getVerseId(),
                            lstTafseer.get(i).getChapterNumber(), lstTafseer.get(i).getMufassirId(),lstTafseer.get(i).getId());
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    public List<ReciteritemObject> getReciterList() throws Exception {
        getDBHelper();
        return mDbHelper.getReciterList();
    }
    /**
     * All three keys must match, so the same verse with a different mufassirId returns an empty
     * list. Errors are swallowed as in getGrammerList.
     */
    public List<TafseerItemObject> getTafseerList(int argVersaNo, int argChapterNo,int mufassirId) throws Exception {
        getDBHelper();
        Cursor cursor = null;
        List<TafseerItemObject>lstTafseerListList=new ArrayList<>();
        TafseerItemObject objTafseer;
        try {
            cursor = mDbHelper.sqLiteDatabase.rawQuery("select * from "+"TafseerTable"+" where "+"TafseerChapterNo"+"='"+argChapterNo
                    +"'"+" and "+"TafseerVersNO"+"='"+argVersaNo+"'"+" and "+"TafseerMufassirId"+"='"+mufassirId+"'", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                objTafseer = new TafseerItemObject();
                objTafseer.setId(cursor.getInt(cursor.getColumnIndex("TafseerId")));
                objTafseer.setTafseerTitle(cursor.getString(cursor.getColumnIndex("TafseerTitle")));
                objTafseer.setTafseerTitleAlternateLanguage(cursor.getString(cursor.getColumnIndex("TafseerAltTitle")));
                objTafseer.setAudibleBookId(cursor.getInt(cursor.getColumnIndex("TafseerBookId")));
                objTafseer.setChapterId(cursor.getInt(cursor.getColumnIndex("TafseerChapterId")));
                objTafseer.setChapterNumber(cursor.getInt(cursor.getColumnIndex("TafseerChapterNo")));
                objTafseer.setVerseId(cursor.getInt(cursor.getColumnIndex("TafseerVersNO")));
                objTafseer.setVerseTitle(cursor.getString(cursor.getColumnIndex("TafseerVerseTitle")));
                objTafseer.setMufassirId(cursor.getInt(cursor.getColumnIndex("TafseerMufassirId")));
                objTafseer.setLanguageId(cursor.getInt(cursor.getColumnIndex("TafseerLanguageId")));
                objTafseer.setTafseerText(cursor.getString(cursor.getColumnIndex("TafseerText")));
                objTafseer.setTafseerTextAlternateLanguage(cursor.getString(cursor.getColumnIndex("TafseerTextAlternat")));
                objTafseer.setTafseerURL(cursor.getString(cursor.getColumnIndex("TafseerUrl")));
                objTafseer.setActive(cursor.getInt(cursor.getColumnIndex("TafseerIsActive")) == 1);
                objTafseer.setExternalURL(cursor.getInt(cursor.getColumnIndex("TafseerIsExternal")) == 1);


                // Each row triggers a further media query on the same helper while this cursor is
                // still open, so one call costs one query plus one per row.
                objTafseer.setMedia(getTafseerMediaList(mDbHelper, objTafseer.getVerseId(), objTafseer.getChapterNumber(), objTafseer.getId(),objTafseer.getMufassirId()));

                lstTafseerListList.add(objTafseer);
                cursor.moveToNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstTafseerListList;
    }
}
