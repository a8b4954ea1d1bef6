package ae.soldavik.quraan.Utility;

import ae.soldavik.quraan.model.AlarmModel;
import ae.soldavik.quraan.model.BookMarkObject;
import ae.soldavik.quraan.model.TranslatorObject;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

public class Utility {

    /**
     * Static, so every Utility instance works through the same helper and the same database
     * handle.
     */
    private static DataBaseHelper mDbHelper;

    //    STICKYNOTES
    public boolean deleteNotesByAya(int VerseId, int ChapterId) {
        // Returns false only when an exception is thrown. True means the statement ran, not that
        // any note matched the verse and chapter.
        boolean result = false;
        try {
            getDBHelper();
            // The ids are joined into the SQL text as quoted literals. Both must match for a row
            // to be deleted.
            mDbHelper.sqLiteDatabase.execSQL("delete from STICKYNOTES where VerseId='" + VerseId + "' and ChapterId='"
                    + ChapterId + "'");
            result = true;

        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Writes a note with the same columns as a bookmark but without BookmarkedOn. Exceptions reach
     * the caller.
     */
    public void addNotes(BookMarkObject objBookMarks) throws Exception {
        this.getDBHelper();
        try {
            // A null nullColumnHack is enough here because the values always hold at least one
            // column.
            String nullColumnHack = null;
            ContentValues bookmarkValue = new ContentValues();

            bookmarkValue.put("ServerId", objBookMarks.getId());
            bookmarkValue.put("SubscriptionId", objBookMarks.getSubscriptionId());
            bookmarkValue.put("AudibleBookId", objBookMarks.getAudibleBookId());
            bookmarkValue.put("BookmarkTypeId", objBookMarks.getBookmarkTypeId());
            bookmarkValue.put("Comments", objBookMarks.getComments());
            bookmarkValue.put("ChapterId", objBookMarks.getChapterId());
            bookmarkValue.put("VerseId", objBookMarks.getVerseId());
            bookmarkValue.put("VerseTitle", objBookMarks.getVerseTitle());
            // The boolean is stored as 1 or 0 so it reads back with getInt.
            bookmarkValue.put("IsActive", objBookMarks.getActive() ? 1 : 0);

            SQLiteDatabase db = mDbHelper.getWritableDatabase();
            // CONFLICT_REPLACE means a row that collides with an existing one on a unique
            // constraint deletes and replaces it instead of failing. Saving the same note twice
            // therefore leaves one row, not an error.
            db.insertWithOnConflict("STICKYNOTES", nullColumnHack,
                    bookmarkValue, SQLiteDatabase.CONFLICT_REPLACE);


        } catch (Exception ex) {
            throw ex;
        }
    }

    //    NOTIFICATIONALARM
    public void deactivateAllAlarms() throws Exception {
        this.getDBHelper();
        try {

            // Every character '1' in the Acive value of every row becomes '0', so any alarm stored
            // with Acive 1 reads as 0 afterwards. No WHERE clause limits it to one alarm.
            mDbHelper.sqLiteDatabase.execSQL("UPDATE NOTIFICATIONALARM SET Acive = REPLACE(Acive, '1', '0')");

        } catch (Exception ex) {
            throw ex;

        }
    }

    /**
     * Stores one alarm, replacing any row it collides with. Acive is stored as given by the model,
     * unconverted.
     */
    public void addAlarm(AlarmModel alarm) throws Exception {
        this.getDBHelper();
        try {
            String nullColumnHack = null;
            ContentValues bookmarkValue = new ContentValues();

            bookmarkValue.put("AlarmTypeId", alarm.getAlarmType());
            bookmarkValue.put("DayOfWeek", alarm.getDayOfWeek());
            bookmarkValue.put("Time_OF_DAY", alarm.getTimeoFDay());
            bookmarkValue.put("Description", alarm.getComments());
            bookmarkValue.put("Acive", alarm.getActive());
            SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
            db.insertWithOnConflict("NOTIFICATIONALARM", nullColumnHack, bookmarkValue,
                    SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception ex) {
            throw ex;

        }

    }

    //    BOOKMARKTABLE
    public void addBookMark(BookMarkObject objBookMarks) throws Exception {
        this.getDBHelper();
        try {
            String nullColumnHack = null;
            ContentValues bookmarkValue = new ContentValues();

            bookmarkValue.put("ServerId", objBookMarks.getId());
            bookmarkValue.put("SubscriptionId", objBookMarks.getSubscriptionId());
            bookmarkValue.put("AudibleBookId", objBookMarks.getAudibleBookId());
            bookmarkValue.put("BookmarkTypeId", objBookMarks.getBookmarkTypeId());
            bookmarkValue.put("Comments", objBookMarks.getComments());
            bookmarkValue.put("ChapterId", objBookMarks.getChapterId());
            bookmarkValue.put("VerseId", objBookMarks.getVerseId());
            bookmarkValue.put("VerseTitle", objBookMarks.getVerseTitle());
            bookmarkValue.put("IsActive", objBookMarks.getActive() ? 1 : 0);
            bookmarkValue.put("BookmarkedOn", objBookMarks.getBookmarkedOn());

            SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
            db.insertWithOnConflict("BOOKMARKTABLE", nullColumnHack, bookmarkValue,
                    SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception ex) {
            throw ex;

        }

    }

    /**
     * Writes each bookmark in list order with the same replace-on-conflict rule as addBookMark. An
     * empty list writes nothing.
     */
    public void addBookMarkAll(ArrayList<BookMarkObject> lstBookMarks) throws Exception {
        this.getDBHelper();
        try {
            // There is no transaction around the loop. If one insert throws, the loop stops, rows
            // already inserted stay, and later items are never written.
            for (int x = 0; x < lstBookMarks.size(); x++) {
                String nullColumnHack = null;
                ContentValues bookmarkValue = new ContentValues();

                bookmarkValue.put("ServerId", lstBookMarks.get(x).getId());
                bookmarkValue.put("SubscriptionId", lstBookMarks.get(x).getSubscriptionId());
                bookmarkValue.put("AudibleBookId", lstBookMarks.get(x).getAudibleBookId());
                bookmarkValue.put("BookmarkTypeId", lstBookMarks.get(x).getBookmarkTypeId());
                bookmarkValue.put("Comments", lstBookMarks.get(x).getComments());
                bookmarkValue.put("ChapterId", lstBookMarks.get(x).getChapterId());
                bookmarkValue.put("VerseId", lstBookMarks.get(x).getVerseId());
                bookmarkValue.put("VerseTitle", lstBookMarks.get(x).getVerseTitle());
                bookmarkValue.put("IsActive", lstBookMarks.get(x).getActive() ? 1 : 0);
                bookmarkValue.put("BookmarkedOn", lstBookMarks.get(x).getBookmarkedOn());

                SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
                db.insertWithOnConflict("BOOKMARKTABLE", nullColumnHack, bookmarkValue,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception ex) {
            throw ex;

        }
    }

    /**
     * Reads every bookmark row into new objects, in the order the query returns them.
     */
    public ArrayList<BookMarkObject> getSBookMarkList() throws Exception {
        this.getDBHelper();
        Cursor cursor = null;
        ArrayList<BookMarkObject> lstBookmarks = new ArrayList<>();
        try {
            cursor = this.mDbHelper.sqLiteDatabase.rawQuery("select * from BOOKMARKTABLE", null);
            // On an empty result moveToFirst leaves the cursor after the last row. The loop is
            // then skipped and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BookMarkObject objBookMark = new BookMarkObject();
                objBookMark.setId(cursor.getInt(cursor.getColumnIndex("ServerId")));
                // The add methods never write Id, so this value is left for the table to fill. It
                // is kept separately from ServerId, which holds the object's own id.
                objBookMark.setSqlId(cursor.getInt(cursor.getColumnIndex("Id")));
                objBookMark.setSubscriptionId(cursor.getInt(cursor.getColumnIndex("SubscriptionId")));
                objBookMark.setAudibleBookId(cursor.getInt(cursor.getColumnIndex("AudibleBookId")));
                objBookMark.setBookmarkTypeId(cursor.getInt(cursor.getColumnIndex("BookmarkTypeId")));
                objBookMark.setComments(cursor.getString(cursor.getColumnIndex("Comments")));
                objBookMark.setChapterId(cursor.getInt(cursor.getColumnIndex("ChapterId")));
                objBookMark.setVerseId(cursor.getInt(cursor.getColumnIndex("VerseId")));
                objBookMark.setVerseTitle(cursor.getString(cursor.getColumnIndex("VerseTitle")));
                // IsActive is written as 1 or 0, and only exactly 1 reads back as true. Any other
                // stored value, including NULL read as 0, gives false.
                objBookMark.setActive(cursor.getInt(cursor.getColumnIndex("IsActive")) == 1 ? true : false);
                objBookMark.setBookmarkedOn(cursor.getString(cursor.getColumnIndex("BookmarkedOn")));
                lstBookmarks.add(objBookMark);
                cursor.moveToNext();

            }

        } catch (Exception ex) {
            // Errors are only printed, not rethrown. The caller may get a partial list holding the
            // rows read before the failure, or an empty one, with no sign of which.
            ex.printStackTrace();
        } finally {
            // The cursor is closed here even when reading a row threw, so the loop never leaks it.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstBookmarks;
    }

    /**
     * Same mapping as getSBookMarkList, limited to rows matching both the verse and the chapter.
     */
    public ArrayList<BookMarkObject> getSBookMarkByAya(int VerseId, int ChapterId) throws Exception {
        this.getDBHelper();
        Cursor cursor = null;
        ArrayList<BookMarkObject> lstBookmarks = new ArrayList<>();
        try {
            cursor = this.mDbHelper.sqLiteDatabase
                    .rawQuery("select * from BOOKMARKTABLE where VerseId='" + VerseId + "' and ChapterId='" + ChapterId
                            + "'", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BookMarkObject objBookMark = new BookMarkObject();
                objBookMark.setId(cursor.getInt(cursor.getColumnIndex("ServerId")));
                objBookMark.setSqlId(cursor.getInt(cursor.getColumnIndex("Id")));
                objBookMark.setSubscriptionId(cursor.getInt(cursor.getColumnIndex("SubscriptionId")));
                objBookMark.setAudibleBookId(cursor.getInt(cursor.getColumnIndex("AudibleBookId")));
                objBookMark.setBookmarkTypeId(cursor.getInt(cursor.getColumnIndex("BookmarkTypeId")));
                objBookMark.setComments(cursor.getString(cursor.getColumnIndex("Comments")));
                objBookMark.setChapterId(cursor.getInt(cursor.getColumnIndex("ChapterId")));
                objBookMark.setVerseId(cursor.getInt(cursor.getColumnIndex("VerseId")));
                objBookMark.setVerseTitle(cursor.getString(cursor.getColumnIndex("VerseTitle")));
                objBookMark.setActive(cursor.getInt(cursor.getColumnIndex("IsActive")) == 1 ? true : false);
                objBookMark.setBookmarkedOn(cursor.getString(cursor.getColumnIndex("BookmarkedOn")));
                lstBookmarks.add(objBookMark);
                cursor.moveToNext();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstBookmarks;
    }

    /**
     * Removes every bookmark row. Returns false only if the statement threw.
     */
    public boolean deleteBookMarkList() {
        boolean result = false;
        try {
            getDBHelper();
            mDbHelper.sqLiteDatabase.execSQL("delete from BOOKMARKTABLE");
            result = true;

        } catch (Exception e) {
            result = false;
        }
        return result;
    }


    /**
     * Removes all bookmarks for the given verse and chapter. True even when nothing matched.
     */
    public boolean deleteBookMarkByAya(int VerseId, int ChapterId) {
        boolean result = false;
        try {
            getDBHelper();
            mDbHelper.sqLiteDatabase.execSQL("delete from BOOKMARKTABLE where VerseId='" + VerseId + "' and ChapterId='"
                    + ChapterId + "'");
            result = true;

        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    //    TRANSLATOR
    public void insertSelectedTranslatorObject(TranslatorObject argTranslatorObject) throws Exception {
        this.getDBHelper();
        try {


            String nullColumnHack = null;
            ContentValues translatorVlaueValues = new ContentValues();

            translatorVlaueValues.put("TranslatorId", argTranslatorObject.getId());
            translatorVlaueValues.put("TranslatorName", argTranslatorObject.getTranslatorsName());
            // TranslatorIsActive is stored as whatever getIsActive returns. The readers fetch it
            // back with getString.
            translatorVlaueValues.put("TranslatorIsActive", argTranslatorObject.getIsActive());
            translatorVlaueValues.put("TranslatorLanguageTitle", argTranslatorObject.getLanguagesTitle());
            translatorVlaueValues.put("LanguagesTitleAr", argTranslatorObject.getLanguagesTitleAr());


            SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
            db.insertWithOnConflict("SELECTEDTRANSLATORTABLE", nullColumnHack,
                    translatorVlaueValues, SQLiteDatabase.CONFLICT_REPLACE);


        } catch (Exception ex) {
            throw ex;
        }


    }

    /**
     * Saves each translator into the selected table. A throw stops the loop and keeps the rows
     * written before it.
     */
    public void insertSelectedTranslator(ArrayList<TranslatorObject> lstTranslatorObject) throws Exception {
        this.getDBHelper();
        try {
            for (int x = 0; x < lstTranslatorObject.size(); x++) {

                String nullColumnHack = null;
                ContentValues translatorVlaueValues = new ContentValues();

                translatorVlaueValues.put("TranslatorId", lstTranslatorObject.get(x).getId());
                translatorVlaueValues.put("TranslatorName", lstTranslatorObject.get(x).getTranslatorsName());
                translatorVlaueValues.put("TranslatorIsActive", lstTranslatorObject.get(x).getIsActive());
                translatorVlaueValues.put("TranslatorLanguageTitle", lstTranslatorObject.get(x).getLanguagesTitle());
                translatorVlaueValues.put("LanguagesTitleAr", lstTranslatorObject.get(x).getLanguagesTitleAr());


                SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
                db.insertWithOnConflict("SELECTEDTRANSLATORTABLE", nullColumnHack,
                        translatorVlaueValues, SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception ex) {
            throw ex;
        }


    }

    /**
     * Fills TRANSLATORTABLE, not the selected table. Otherwise it follows the same rules as
     * insertSelectedTranslator.
     */
    public void insertTranslator(List<TranslatorObject> lstTranslatorObject) throws Exception {
        this.getDBHelper();
        try {
            for (int x = 0; x < lstTranslatorObject.size(); x++) {

                String nullColumnHack = null;
                ContentValues translatorVlaueValues = new ContentValues();

                translatorVlaueValues.put("TranslatorId", lstTranslatorObject.get(x).getId());
                translatorVlaueValues.put("TranslatorName", lstTranslatorObject.get(x).getTranslatorsName());
                translatorVlaueValues.put("TranslatorIsActive", lstTranslatorObject.get(x).getIsActive());
                translatorVlaueValues.put("TranslatorLanguageTitle", lstTranslatorObject.get(x).getLanguagesTitle());
                translatorVlaueValues.put("LanguagesTitleAr", lstTranslatorObject.get(x).getLanguagesTitleAr());


                SQLiteDatabase db = this.mDbHelper.getWritableDatabase();
                db.insertWithOnConflict("TRANSLATORTABLE", nullColumnHack, translatorVlaueValues,
                        SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception ex) {
            throw ex;
        }


    }

    /**
     * Reads every row of TRANSLATORTABLE. Read errors are printed and whatever was read so far is
     * returned.
     */
    public ArrayList<TranslatorObject> getTranslatorList() throws Exception {
        this.getDBHelper();
        Cursor cursor = null;
        ArrayList<TranslatorObject> lstTranslatorObject = new ArrayList<>();
        try {
            cursor = this.mDbHelper.sqLiteDatabase.rawQuery("select * from TRANSLATORTABLE", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TranslatorObject objTranslatorObject = new TranslatorObject();
                objTranslatorObject.setId(cursor.getInt(cursor.getColumnIndex("TranslatorId")));
                objTranslatorObject.setTranslatorsName(cursor.getString(cursor.getColumnIndex("TranslatorName")));
                objTranslatorObject.setIsActive(cursor.getString(cursor.getColumnIndex("TranslatorIsActive")));
                objTranslatorObject.setLanguagesTitleAr(cursor.getString(cursor.getColumnIndex("LanguagesTitleAr")));
                // The column TranslatorLanguageTitle maps to setLanguagesTitle, matching the name
                // used on insert.
                objTranslatorObject
                        .setLanguagesTitle(cursor.getString(cursor.getColumnIndex("TranslatorLanguageTitle")));

                lstTranslatorObject.add(objTranslatorObject);
                cursor.moveToNext();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstTranslatorObject;
    }

    /**
     * Clears the selected translators only. TRANSLATORTABLE is untouched.
     */
    public boolean deleteSelectedTransltorList() {
        boolean result = false;
        try {
            getDBHelper();
            mDbHelper.sqLiteDatabase.execSQL("delete from SELECTEDTRANSLATORTABLE");
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Deletes the selected translators with this id. True means the statement ran, not that a row
     * existed.
     */
    public boolean deleteSelectedTransltorById(int argTranslatorId) {
        boolean result = false;
        try {

            getDBHelper();
            mDbHelper.sqLiteDatabase
                    .execSQL("delete from SELECTEDTRANSLATORTABLE where TranslatorId='" + argTranslatorId + "'");
            result = true;

        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Clears TRANSLATORTABLE only. Selected translators are kept.
     */
    public boolean deleteTransltorList() {
        boolean result = false;
        try {
            getDBHelper();
            mDbHelper.sqLiteDatabase.execSQL("delete from TRANSLATORTABLE");
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Reads the selected table with the same column mapping as getTranslatorList.
     */
    public ArrayList<TranslatorObject> getSelectedTranslatorList() throws Exception {
        this.getDBHelper();
        Cursor cursor = null;
        ArrayList<TranslatorObject> lstTranslatorObject = new ArrayList<>();
        try {
            cursor = this.mDbHelper.sqLiteDatabase.rawQuery("select * from SELECTEDTRANSLATORTABLE", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TranslatorObject objTranslatorObject = new TranslatorObject();
                objTranslatorObject.setId(cursor.getInt(cursor.getColumnIndex("TranslatorId")));
                objTranslatorObject.setTranslatorsName(cursor.getString(cursor.getColumnIndex("TranslatorName")));
                objTranslatorObject.setIsActive(cursor.getString(cursor.getColumnIndex("TranslatorIsActive")));
                objTranslatorObject.setLanguagesTitleAr(cursor.getString(cursor.getColumnIndex("LanguagesTitleAr")));
                objTranslatorObject
                        .setLanguagesTitle(cursor.getString(cursor.getColumnIndex("TranslatorLanguageTitle")));

                lstTranslatorObject.add(objTranslatorObject);
                cursor.moveToNext();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstTranslatorObject;
    }

    /**
     * Returns a list, empty when no selected translator has this id. It holds more than one entry
     * only if the table keeps duplicates.
     */
    public ArrayList<TranslatorObject> getSelectedTranslatorById(int translatorId) throws Exception {
        this.getDBHelper();
        Cursor cursor = null;
        ArrayList<TranslatorObject> lstTranslatorObject = new ArrayList<>();
        try {
            cursor = this.mDbHelper.sqLiteDatabase
                    .rawQuery("select * from SELECTEDTRANSLATORTABLE where TranslatorId='" + translatorId + "'", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TranslatorObject objTranslatorObject = new TranslatorObject();
                objTranslatorObject.setId(cursor.getInt(cursor.getColumnIndex("TranslatorId")));
                objTranslatorObject.setTranslatorsName(cursor.getString(cursor.getColumnIndex("TranslatorName")));
                objTranslatorObject.setIsActive(cursor.getString(cursor.getColumnIndex("TranslatorIsActive")));
                objTranslatorObject.setLanguagesTitleAr(cursor.getString(cursor.getColumnIndex("LanguagesTitleAr")));
                objTranslatorObject
                        .setLanguagesTitle(cursor.getString(cursor.getColumnIndex("TranslatorLanguageTitle")));

                lstTranslatorObject.add(objTranslatorObject);
                cursor.moveToNext();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lstTranslatorObject;
    }

}
