/*
 * Manages the app's SQLite database file. On first construction it copies a prebuilt database from
 * assets into the app's databases directory, records version 14 in SessionContext and adds the
 * app-owned tables. On later runs it opens the existing file read/write into the public
 * sqLiteDatabase field. Two connections coexist: that directly opened handle, which the create
 * helpers write through, and SQLiteOpenHelper's managed one, which serves the reciter list methods
 * and triggers onUpgrade when the file's stored version is below 14. getHelper hands out one
 * lazily built shared instance, and exportdatabase copies the file to external storage.
 */
package ae.soldavik.quraan.Utility;

import ae.soldavik.quraan.SessionContext.SessionContext;
import ae.soldavik.quraan.model.ReciteritemObject;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Used both as the asset name and as the on-disk file name, and passed to super, so the copied
     * file and the helper's managed connection are the same file.
     */
    private static String DB_NAME = "fdbQuraan.db";
    private final String TAG = getClass().getSimpleName();
    /**
     * Second asset, copied beside the main file during upgrade and attached as the source of
     * VERSATable rows.
     */
    private static String DB_NAME_NEW = "fdbQuraanew.db";
    /**
     * Opened directly by openDatabase rather than through the helper; every create helper writes
     * through it unless given a db, so onUpgrade repoints it at the upgrade connection.
     */
    public SQLiteDatabase sqLiteDatabase;
    /**
     * Absolute directory that copyDatabase writes into; it has to be the same directory the helper
     * resolves DB_NAME to, otherwise the copied file and the opened file would differ.
     */
    private String DB_PATH = "/data/data/ae.soldavik.quraan/databases/";
    private Context mContext;
    /**
     * Written to SessionContext after a fresh copy or an upgrade; it is separate from the literal
     * 14 passed to super, so both have to change together.
     */
    private int dbVersion = 14;
    private static DataBaseHelper instance;

    /**
     * Only file existence is checked, so a present but empty or damaged file is opened as is
     * rather than recopied.
     */
    public DataBaseHelper(Context context) throws IOException {
        // When the file's stored schema version is below 14, the first getReadableDatabase or
        // getWritableDatabase call runs onUpgrade inside a transaction.
        super(context, DB_NAME, null, 14);
        this.mContext = context;
        boolean dbExist = checkDatabase();
        if (dbExist) {
            openDatabase();
        } else {

            createDatabase();
        }
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two instances. A checked
     * exception is swallowed, leaving instance null; null is returned and the next call retries.
     * The Error thrown by createDatabase is not an Exception, so it is not caught here and
     * propagates.
     */
    public static synchronized DataBaseHelper getHelper(Context context) {
        try {
            if (instance == null)
                instance = new DataBaseHelper(context);
        } catch (Exception e) {

        }
        return instance;
    }

    public void createDatabase() throws IOException {
        boolean dbExist = checkDatabase();
        if (dbExist) {
        } else {
            // Opening once through the helper makes it create the databases directory and a file
            // there, so the FileOutputStream in copyDatabase has a directory to write into;
            // closing releases that connection before the file is overwritten.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabase();
                // Storing 14 right after the copy makes every version test in onUpgrade false for
                // a fresh install, so none of the upgrade steps run on the copied file.
                SessionContext.getInstance().setDBVersion(dbVersion);
                // Must come before the create calls, which execute on sqLiteDatabase; if the open
                // fails it only logs, the field stays null and the first create throws, which ends
                // up as the Error below.
                openDatabase();
                createSelectedTranslatorTable();
                createTranslatorTable();
                createBookMarkTable();
                createTranslationTable();

                // Passing null selects the sqLiteDatabase branch inside these two helpers.
                createStickyNotesTable(null);
                createAlarmTable(null);
            } catch (Exception e) {
                // Any failure in copying, opening or creating tables is turned into an Error, so
                // callers catching Exception do not see it.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * With IF NOT EXISTS this is a no-op when the copied asset already contains the table, keeping
     * its existing rows and schema.
     */
    private void createTranslatorTable() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "TRANSLATORTABLE" + "("
                + "TranslatorId" + " INTEGER primary key,"
                + "TranslatorName" + " TEXT,"
                + "TranslatorIsActive" + " TEXT,"
                + "LanguagesTitleAr" + " TEXT,"
                + "TranslatorLanguageTitle" + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }

    private void createSelectedTranslatorTable() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "SELECTEDTRANSLATORTABLE" + "("
                + "TranslatorId" + " INTEGER primary key,"
                + "TranslatorName" + " TEXT,"
                + "TranslatorIsActive" + " TEXT,"
                + "LanguagesTitleAr" + " TEXT,"
                + "TranslatorLanguageTitle" + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }

    /**
     * db chooses the connection: onUpgrade passes the helper's upgrade connection, createDatabase
     * passes null to use sqLiteDatabase. The composite key allows one row per alarm type per
     * weekday; inserting the same pair again fails the key.
     */
    private void createAlarmTable(SQLiteDatabase db) {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "NOTIFICATIONALARM" + "("
                + "Id" + " INTEGER,"
                + "AlarmTypeId" + " INTEGER,"
                + "DayOfWeek" + " INTEGER,"
                + "Time_OF_DAY" + " INTEGER,"
                + "Description" + " TEXT,"
                + "Acive" + " INTEGER,"
                + "PRIMARY KEY (AlarmTypeId, DayOfWeek)" + ")";
        if (db != null) {
            db.execSQL(CREATE_TABLE_TODO);
        } else {
            sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
        }

    }

    /**
     * Keyed on ChapterId and VerseId, so there is at most one note per verse and Id carries no
     * uniqueness; the db argument picks the connection as in createAlarmTable.
     */
    private void createStickyNotesTable(SQLiteDatabase db) {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "STICKYNOTES" + "("
                + "Id" + " INTEGER,"
                + "ServerId" + " INTEGER,"
                + "SubscriptionId" + " INTEGER,"
                + "AudibleBookId" + " INTEGER,"
                + "BookmarkTypeId" + " INTEGER,"
                + "Comments" + " TEXT,"
                + "ChapterId" + " INTEGER,"
                + "VerseId" + " INTEGER,"
                + "VerseTitle" + " TEXT,"
                + "IsActive" + " INTEGER,"
                + "PRIMARY KEY (ChapterId, VerseId)" + ")";
        if (db != null) {
            db.execSQL(CREATE_TABLE_TODO);
        } else {
            sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
        }

    }

    /**
     * Unlike STICKYNOTES, Id is the rowid key here, so several bookmarks may share a chapter and
     * verse.
     */
    private void createBookMarkTable() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "BOOKMARKTABLE" + "("
                + "Id" + " INTEGER primary key,"
                + "ServerId" + " INTEGER,"
                + "SubscriptionId" + " INTEGER,"
                + "AudibleBookId" + " INTEGER,"
                + "BookmarkTypeId" + " INTEGER,"
                + "Comments" + " TEXT,"
                + "ChapterId" + " INTEGER,"
                + "VerseId" + " INTEGER,"
                + "VerseTitle" + " TEXT,"
                + "IsActive" + " INTEGER,"
                + "BookmarkedOn" + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }

    private void createMufassirTable() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "MUFASSIRTABLE" + "("
                + "MufassirsqlId" + " INTEGER primary key,"
                + "MufassirId" + " INTEGER,"
                + "MufassirName" + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }


    /**
     * Targets the same table name as createRevelation but with a different schema; because of IF
     * NOT EXISTS, whichever runs first fixes the schema and the other does nothing.
     */
    private void createRevelationTable() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "RevelationTable" + "("
                + "REVELATIONLiteId" + " INTEGER primary key,"
                + "REVELATIONId" + " INTEGER,"
                + "REVELATIONBookId" + " INTEGER,"
                + "REVELATIONChapterId" + " INTEGER,"
                + "REVELATIONChapterNo" + " INTEGER,"
                + "REVELATIONVerseNo" + " INTEGER,"
                + "REVELATIONExplanation" + " TEXT,"
                + "REVELATIONALTExp" + " TEXT,"
                + "REVELATIONIsActive" + " INTEGER" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }

    private void createTafseerMedia() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "TafseerMEDIATable" + "("
                + "MediaTafseerLiteId" + " INTEGER primary key,"
                + "MediaTafseerId" + " INTEGER,"
                + "MediaTafseerType" + " TEXT,"
                + "MediaTFUrl" + " TEXT,"
                + "MediaTFCaption" + " TEXT,"
                + "MediaTfIsExternalUrl" + " INTEGER,"
                + "MediaTfTafseerID" + " INTEGER,"
                + "MediaTFIdentifierId" + " INTEGER,"
                + "MediaTfVersaNo" + " INTEGER,"
                + "MediaTfChapterNo" + " INTEGER,"
                + "MediaTfSizeMB" + " TEXT,"
                + "MediaTfDuration" + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }


    /**
     * Composite key permits one tafseer row per chapter, verse and mufassir combination.
     */
    private void createTafseerTable() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "TafseerTable" + "("
                + "TafseerId" + " INTEGER,"
                + "TafseerTitle" + " TEXT,"
                + "TafseerAltTitle" + " TEXT,"
                + "TafseerBookId" + " INTEGER,"
                + "TafseerChapterId" + " INTEGER,"
                + "TafseerChapterNo" + " INTEGER,"
                + "TafseerVersNO" + " INTEGER,"
                + "TafseerVerseTitle" + " TEXT,"
                + "TafseerMufassirId" + " INTEGER,"
                + "TafseerLanguageId" + " INTEGER,"
                + "TafseerText" + " TEXT,"
                + "TafseerTextAlternat" + " TEXT,"
                + "TafseerUrl" + " TEXT,"
                + "TafseerIsExternal" + " INTEGER,"
                + "TafseerIsActive" + " INTEGER,"
                + "PRIMARY KEY (TafseerChapterId, TafseerVersNO, TafseerMufassirId)" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }

    private void createRevelation() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "RevelationTable" + "("
                + "REVELATIONId" + " INTEGER,"
                + "REVELATIONBookId" + " INTEGER,"
                + "REVELATIONChapterId" + " INTEGER,"
                + "REVELATIONChapterNo" + " INTEGER,"
                + "REVELATIONVerseNo" + " INTEGER,"
                + "REVELATIONExplanation" + " TEXT,"
                + "REVELATIONALTExp" + " TEXT,"
                + "REVELATIONIsActive" + " INTEGER,"
                + "PRIMARY KEY (REVELATIONChapterNo, REVELATIONVerseNo)" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }


    /**
     * The key lists verse before chapter, which only affects index order: each chapter and verse
     * pair still gets one row.
     */
    private void createGrammerTable() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "GrammerTable" + "("
                + "GrammerId" + " INTEGER,"
                + "GrammerDictionaryTitle" + " TEXT,"
                + "GrammerBookId" + " INTEGER,"
                + "GrammerChapterId" + " INTEGER,"
                + "GrammerChapterNo" + " INTEGER,"
                + "GrammerVerseNo" + " INTEGER,"
                + "GrammerMeaning" + " TEXT,"
                + "GrammerAlternateMeaning" + " TEXT,"
                + "GrammerOrder" + " INTEGER,"
                + "GrammerIsActive" + " INTEGER,"
                + "PRIMARY KEY (GrammerVerseNo, GrammerChapterNo)" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }

    private void createSuraTable() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "SurahTable" + "("
                + "SurahLiteId" + " INTEGER primary key,"
                + "SurahId" + " INTEGER,"
                + "SurahChpaterNo" + " INTEGER,"
                + "SurahTitle" + " TEXT,"
                + "SurahAdditionalTitle" + " TEXT,"
                + "LanguaheTitle" + " TEXT,"
                + "SurahElevation" + " TEXT,"
                + "SurahAudibleTitle" + " TEXT,"
                + "SurahAudibleBookd" + " INTEGER,"
                + "SurahMediaFolder" + " TEXT,"
                + "SurahThumbUrl" + " TEXT,"
                + "SurahIsActive" + " BOOLEAN,"
                + "SUrahTotalAya" + " INTEGER,"
                + "SurahNumberOfAyahDownloaded" + " INTEGER,"
                + "SUrahAlternateLanguageRevelation" + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }

    /**
     * One translation row per chapter, aya and translator combination.
     */
    private void createTranslationTable() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "TranslationTable" + "("
                + "TranslationId" + " INTEGER,"
                + "TranslationLanguage" + " TEXT,"
                + "translationText" + " TEXT,"
                + "TranslatorId" + " INTEGER,"
                + "TranslatorName" + " TEXT,"
                + "TranslationAYAId" + " INTEGER,"
                + "TranslationCHAPTERId" + " INTEGER,"
                + "TranslationVerseId" + " INTEGER,"
                + "PRIMARY KEY (TranslationCHAPTERId,  "
                + "TranslationAYAId,  TranslatorId)" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }

    private void createEDictionaryTable() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "eDictionaryTable" + "("
                + "eDictionaryLiteId" + " INTEGER primary key,"
                + "eDictionaryId" + " INTEGER,"
                + "eDictionaryAudibleBookId" + " INTEGER,"
                + "eDictionaryChapterId" + " INTEGER,"
                + "eDictionaryVerseId" + " INTEGER,"
                + "eDictionaryMeaning" + " TEXT,"
                + "eDictionaryAlternateMeaning" + " TEXT,"
                + "eDictionaryOrder" + " INTEGER,"
                + "eDictionaryISACTIVE" + " INTEGER,"
                + "eDictionaryAYAID" + " INTEGER,"
                + "eDictionaryChapterNo" + " INTEGER" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }

    /**
     * Column count and order matter: onUpgrade fills this table with INSERT ... SELECT *, which
     * matches columns by position, so they must line up with VERSATable in the second asset.
     */
    private void createVersaTable() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "VERSATable" + "("
                + "VersaLiteId" + " INTEGER primary key,"
                + "VersaId" + " INTEGER,"
                + "VersaTitle" + " TEXT,"
                + "VerseNumber" + " INTEGER,"
                + "VersaChapterNumber" + " INTEGER,"
                + "VERSEAlterNateVersaTitle" + " TEXT,"
                + "VesreAdditionalVersaTitle" + " TEXT,"
                + "VersaChapterId" + " INTEGER,"
                + "VersaRepeatCount" + " INTEGER,"
                + "VersaMediaFolder" + " TEXT,"
                + "VersaIsActive" + " INTEGER,"
                + "VersaTotalCount" + " INTEGER,"
                + "VersaHasBookMark" + " INTEGER,"
                + "VersaBookMark" + " TEXT,"
                + "VersaPageNumber" + " INTEGER,"
                + "VersaChapterTitle" + " TEXT,"
                + "VersaDirectrisiticTitle" + " TEXT,"
                + "VersaAlterNateTitle" + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }

    private void createRecitationTable() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "RECITATIONTable" + "("
                + "RecitationLiteId" + " INTEGER primary key,"
                + "RecitationId" + " INTEGER,"
                + "Recitationtitle" + " TEXT,"
                + "RecitationBookID" + " INTEGER,"
                + "RecitationChapterId" + " INTEGER,"
                + "RecitationVerseId" + " INTEGER,"
                + "RecitationVerseNumber" + " INTEGER,"
                + "RecitationChapterNumber" + " INTEGER,"
                + "RecitationTypeId" + " INTEGER,"
                + "RecitationReciterId" + " INTEGER,"
                + "RecitationUrl" + " TEXT,"
                + "RecitationSize" + " TEXT,"
                + "RecitationDuration" + " TEXT,"
                + "RecitationRepeatCount" + " INTEGER,"
                + "RecitationIsDownloaded" + " INTEGER,"
                + "RecitationFileName" + " TEXT,"
                + "RecitationIsActive" + " INTEGER" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }

    private void createHizbTable() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "HIZBTABLE" + "("
                + "HizbLiteId" + " INTEGER primary key,"
                + "HizbFrom" + " INTEGER,"
                + "HizbTo" + " INTEGER,"
                + "HizbJuzNo" + " INTEGER,"
                + "HizbNo" + " INTEGER" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }

    /**
     * Streams the asset in 1 KB chunks until read returns -1, overwriting whatever file the helper
     * left at the destination.
     */
    private void copyDatabase() throws IOException {
        InputStream dbStreamInput = mContext.getAssets().open(DB_NAME);
        String dbFilePath = DB_PATH + DB_NAME;
        OutputStream dbStreamOutput = new FileOutputStream(dbFilePath);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = dbStreamInput.read(buffer)) > 0) {
            dbStreamOutput.write(buffer, 0, length);
        }
        dbStreamOutput.flush();
        dbStreamOutput.close();
        dbStreamInput.close();
    }

    /**
     * Same copy as copyDatabase, but it writes a separate file that onUpgrade attaches instead of
     * replacing the main database.
     */
    private void copyNewDatabase() throws IOException {
        InputStream dbStreamInput = mContext.getAssets().open(DB_NAME_NEW);
        String dbFilePath = DB_PATH + DB_NAME_NEW;
        OutputStream dbStreamOutput = new FileOutputStream(dbFilePath);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = dbStreamInput.read(buffer)) > 0) {
            dbStreamOutput.write(buffer, 0, length);
        }
        dbStreamOutput.flush();
        dbStreamOutput.close();
        dbStreamInput.close();
    }


    /**
     * Runs only when the helper creates a fresh file, which in createDatabase is the file
     * copyDatabase then overwrites with the asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Decides which steps to run from the version stored in SessionContext, not from oldVersion.
     * Every exception is rethrown, so the helper does not commit the new schema version and the
     * steps run again on the next open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try{
        // Worked example: stored version 12 runs the alarm table and the VERSATable rebuild but
        // not sticky notes; stored version 9 runs all three steps, and stored 14 runs none.
        if (SessionContext.getInstance().getDBVersion() <= 13) {
            createAlarmTable(db);
        }
        if (SessionContext.getInstance().getDBVersion() <= 12) {

            Log.d("Calling Surah and", "Calling Surah and on upgrade task started");

            // The second asset has to exist on disk before ATTACH refers to its path.
            copyNewDatabase();
            // dropAyaTableForUpdate and the create helpers ignore their argument and use the
            // field, so it must point at the upgrade connection here, not at the directly opened
            // handle.
            sqLiteDatabase = db;
            dropAyaTableForUpdate(db);
            String dbPathNew = DB_PATH + DB_NAME_NEW;
            sqLiteDatabase = db;
            // ATTACH cannot run inside a transaction, so the upgrade transaction is closed around it
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            try {
            sqLiteDatabase.execSQL("ATTACH DATABASE ? AS Old_DB", new String[]{dbPathNew});
            // Fills the freshly recreated, empty VERSATable from the attached file; the drops and
            // recreations were already committed when the first transaction ended.
            sqLiteDatabase.execSQL("INSERT INTO VERSATable SELECT * FROM Old_DB.VERSATable ");
            sqLiteDatabase.execSQL("DETACH DATABASE Old_DB;");
            } finally {
            // In finally so that a transaction is open again even when attach or insert throws,
            // since the helper ends the transaction it began once onUpgrade returns; its version
            // update and commit then land in this new transaction.
            sqLiteDatabase.beginTransaction();
            }


        }
        if (SessionContext.getInstance().getDBVersion() < 10) {
            createStickyNotesTable(db);
        }

            // Recorded before the helper commits the new version, and only after every step above
            // has succeeded.
            SessionContext.getInstance().setDBVersion(dbVersion);

        }
        catch(Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Tests existence only and never opens the file, so any file at this path counts as an
     * installed database.
     */
    private boolean checkDatabase() {
        boolean checkDb = false;
        try {
            String dbPath = DB_PATH + DB_NAME;
            File dbFile = new File(dbPath);
            checkDb = dbFile.exists();

        } catch (SQLiteException e) {
        }
        return checkDb;
    }

    /**
     * On failure only the stack trace is printed and sqLiteDatabase keeps its previous value,
     * which is null on a new instance.
     */
    public void openDatabase() {
        try {
            sqLiteDatabase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The db argument is not used; the drops and recreations go through sqLiteDatabase, so the
     * caller must set that field first. The three tables come back empty with the current schema.
     */
    private void dropAyaTableForUpdate(SQLiteDatabase db) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS VERSATable");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS HIZBTABLE");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS RECITERLISTTABLE");
        createVersaTable();
        createHizbTable();
        createReciterListModel();
    }

    private void createReciterListModel() {
        String CREATE_TABLE_TODO = "CREATE TABLE IF NOT EXISTS "
                + "RECITERLISTTABLE" + "("
                + "ReciterListLiteId" + " INTEGER primary key,"
                + "ReciterId" + " INTEGER,"
                + "ReciterTitle" + " TEXT,"
                + "ReciterTitleEn" + " TEXT,"
                + "BookId" + " INTEGER,"
                + "IsActive" + " INTEGER,"
                + "ReciterThumpUrl" + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_TABLE_TODO);
    }

    /**
     * Goes through the helper's writable connection. ReciterListLiteId is assigned by SQLite, and
     * the returned row id is -1 when the insert fails. ReciterId is not unique, so the same
     * reciter can be inserted twice.
     */
    public long createReciterList(ReciteritemObject reciterList) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ReciterId", reciterList.getId());
        values.put("ReciterTitle", reciterList.getReciterTitle());
        values.put("ReciterTitleEn", reciterList.getReciterTitleEn());
        values.put("BookId", reciterList.getBookId());
        values.put("IsActive", reciterList.getIsActive());
        values.put("ReciterThumpUrl", reciterList.getThumbURL());
        long reciterlistid = db.insert("RECITERLISTTABLE", null, values);
        return reciterlistid;
    }

    /**
     * Reads every row through the helper's connection and looks columns up by name. An empty table
     * gives an empty list. If an error occurs partway through, it is printed and the rows read so
     * far are returned, and the cursor is closed in either case.
     */
    public List<ReciteritemObject> getReciterList() {
        List<ReciteritemObject> reciterLists = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + "RECITERLISTTABLE";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            if (c.moveToFirst()) {
                do {
                    ReciteritemObject td = new ReciteritemObject();
                    td.setId(c.getInt(c.getColumnIndex("ReciterId")));
                    td.setReciterTitle(c.getString(c.getColumnIndex("ReciterTitle")));
                    td.setReciterTitleEn(c.getString(c.getColumnIndex("ReciterTitleEn")));
                    // BookId and IsActive are stored as INTEGER but read with getString, which
                    // relies on SQLite converting the value to text.
                    td.setBookId(c.getString(c.getColumnIndex("BookId")));
                    td.setIsActive(c.getString(c.getColumnIndex("IsActive")));
                    td.setThumbURL(c.getString(c.getColumnIndex("ReciterThumpUrl")));
                    reciterLists.add(td);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return reciterLists;
    }

    /**
     * Returns the number of rows removed; every row sharing that ReciterId is deleted. A null id
     * throws NullPointerException when it is unboxed for Integer.toString.
     */
    public Integer deleteReciter(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("RECITERLISTTABLE", "ReciterId = ?", new String[]{Integer.toString(id)});
    }

    /**
     * Copies the main database file byte for byte into the root of external storage under the same
     * name, only when that directory is writable and the source file exists; any error is printed
     * and the method returns normally.
     */
    public void exportdatabase()
    {
        try{
            File sd = Environment.getExternalStorageDirectory();
            Environment.getDataDirectory();
            if (sd.canWrite()) {
                String currentDBPath = DB_PATH + DB_NAME;
                String backupDBPath = DB_NAME;
                File currentDB = new File(currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    // Transfers src.size() bytes starting at position 0, so the backup matches the
                    // file's length at the time of the call.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
