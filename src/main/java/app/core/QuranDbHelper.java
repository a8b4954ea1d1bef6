/*
 * Opens the app's SQLite database, migrates its schema and offers reciter-list reads and writes.
 * openDatabase opens the legacy fdbQuraan.db file if it exists, or otherwise DBFlow's
 * QuranDatabase. It runs onUpgrade when the stored preference version is below 14 and saves the
 * new version only if the upgrade succeeded. It then points the shared database field at the
 * DBFlow connection. The migration copies a bundled asset database into the databases folder and
 * attaches it to refill VERSATable. The readable and writable getters are overridden to return
 * that shared field, and init starts DBFlow before creating the singleton.
 */
package app.core;

import ae.soldavik.quraan.model.ReciteritemObject;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import db.QuranDatabase;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import prefs.AppPreferences;

public class QuranDbHelper extends SQLiteOpenHelper {

    /**
     * The one connection every method uses. It is null until openDatabase succeeds, and onUpgrade
     * also points it at the upgrade connection.
     */
    public SQLiteDatabase database;

    private final String tag = getClass().getSimpleName();

    /**
     * Set by getInstance; it stays null while the first constructor call is still running.
     */
    private static QuranDbHelper instance;

    private final Context context;
    /**
     * Folder that receives the copied asset database; the path is tied to the app's package
     * directory.
     */
    private final String databasePath = "/data/data/ae.soldavik.quraan/databases/";
    
    /**
     * The name and version passed to super are not used to open anything here; openDatabase runs
     * at once and opens the connection itself.
     */
    public QuranDbHelper(Context context) throws IOException {
        super(context, "fdbQuraan.db", null, 15);
        this.context = context;
        openDatabase();
    }

    /**
     * No schema is created here; the tables this class knows about are created by the onUpgrade
     * steps.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }
    
    /**
     * Copies the bundled asset fdbQuraanew.db into databasePath, replacing any file already at
     * that path, in 1 KB chunks.
     */
    private void copyAssetDatabase() throws IOException {
        InputStream myInput = this.context.getAssets().open("fdbQuraanew.db");

        // Path of the copied database
        String outFileName = databasePath + "fdbQuraanew.db";

        //Open the copy as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, so the loop stops there.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Steps are cumulative: a lower oldVersion runs every matching block, so 12 creates the alarm
     * table, then rebuilds and refills verse data, then adds sticky notes if below 10. Any
     * exception stops the remaining steps and is passed on to the caller.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // The thresholds overlap. A stored version of 12, for example, creates the alarm
            // table, rebuilds the verse data and skips sticky notes, because 12 is not below 10.
            if (oldVersion <= 13) {
                // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so repeating this
                // step does not fail.
                createNotificationAlarmTable(db);
            }
            if (oldVersion <= 12) {
                //Copy assets DB
                Log.d("Calling Surah and","Calling Surah and on upgrade task started");
                // The copy has to happen before ATTACH, which opens that copied file.
                copyAssetDatabase();
                database = db;
                // Dropping the tables removes existing verse, hizb and reciter rows. Only
                // VERSATable is refilled below, so the hizb and reciter tables are left empty.
                recreateTables(db);

                database = db;
                // The copied file is attached under the alias Old_DB so one statement can read
                // from it and write into the main database.
                database.execSQL("ATTACH DATABASE ? AS Old_DB", new String[]{
                        "/data/data/ae.soldavik.quraan/databases/fdbQuraanew.db"
                });


                // SELECT * copies columns by position, so the VERSATable built by createVersaTable
                // must match the asset's column count and order.
                database.execSQL("INSERT INTO VERSATable SELECT * FROM Old_DB.VERSATable ");

                // Detaching releases the copied file from this connection once the verse rows are
                // in.
                database.execSQL("DETACH DATABASE Old_DB;");
            }
            if (oldVersion < 10) {
                createStickyNotesTable(db);
            }

        } catch (Exception e) {
            // Wrapping checked errors such as IOException lets openDatabase catch a failed
            // migration as a RuntimeException and skip saving the version.
            throw new RuntimeException(e);
        }
    }

    private void createNotificationAlarmTable(SQLiteDatabase db) {
        // The composite key allows one row per alarm type per weekday, so a second insert for the
        // same pair fails. Column names, Acive included, must be used exactly as spelled here.
        String Create_NOTIFICATIONALARM_TABLE = "CREATE TABLE IF NOT EXISTS NOTIFICATIONALARM(Id INTEGER,AlarmTypeId INTEGER,DayOfWeek INTEGER,Time_OF_DAY INTEGER,Description TEXT,Acive INTEGER,PRIMARY KEY (AlarmTypeId, DayOfWeek))";
        // A null db falls back to the shared database field.
        if (db != null) {
            db.execSQL(Create_NOTIFICATIONALARM_TABLE);
        }
        else {
            database.execSQL(Create_NOTIFICATIONALARM_TABLE);
        }
    }

    private void createHizbTable() {
        String Create_HIZB_TABLE = "CREATE TABLE IF NOT EXISTS HIZBTABLE(HizbLiteId INTEGER primary key,HizbFrom INTEGER,HizbTo INTEGER,HizbJuzNo INTEGER,HizbNo INTEGER)";
        database.execSQL(Create_HIZB_TABLE);
    }

    private void createReciterListTable() {
        String Create_RECITER_LIST_TABLE = "CREATE TABLE IF NOT EXISTS RECITERLISTTABLE(ReciterListLiteId INTEGER primary key,ReciterId INTEGER,ReciterTitle TEXT,ReciterTitleEn TEXT,BookId INTEGER,IsActive INTEGER,ReciterThumpUrl TEXT)";
        database.execSQL(Create_RECITER_LIST_TABLE);
    }

    private void createStickyNotesTable(SQLiteDatabase db) {
        // The key on (ChapterId, VerseId) allows only one note per verse.
        String Create_STICKYNOTES_TABLE = "CREATE TABLE IF NOT EXISTS STICKYNOTES(Id INTEGER,ServerId INTEGER,SubscriptionId INTEGER,AudibleBookId INTEGER,BookmarkTypeId INTEGER,Comments TEXT,ChapterId INTEGER,VerseId INTEGER,VerseTitle TEXT,IsActive INTEGER,PRIMARY KEY (ChapterId, VerseId))";
        if (db != null) {
            db.execSQL(Create_STICKYNOTES_TABLE);
        }
        else {
            database.execSQL(Create_STICKYNOTES_TABLE);
        }
    }

    private void createVersaTable() {
        // The column order here fixes how the INSERT ... SELECT * in onUpgrade maps the asset's
        // columns.
        String Create_VERSAL_TABLE = "CREATE TABLE IF NOT EXISTS VERSATable(VersaLiteId INTEGER primary key,VersaId INTEGER,VersaTitle TEXT,VerseNumber INTEGER,VersaChapterNumber INTEGER,VERSEAlterNateVersaTitle TEXT,VesreAdditionalVersaTitle TEXT,VersaChapterId INTEGER,VersaRepeatCount INTEGER,VersaMediaFolder TEXT,VersaIsActive INTEGER,VersaTotalCount INTEGER,VersaHasBookMark INTEGER,VersaBookMark TEXT,VersaPageNumber INTEGER,VersaChapterTitle TEXT,VersaDirectrisiticTitle TEXT,VersaAlterNateTitle TEXT)";
        database.execSQL(Create_VERSAL_TABLE);
    }
    
    @Override
    public SQLiteDatabase getReadableDatabase() {
    	// Opens lazily on first use. If openDatabase fails, this returns null and the next call
    	// tries again.
    	if (database == null) {
            openDatabase();
        }
        return database;
    }
    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (database == null) {
            openDatabase();
        }
        return database;
    }

    public void openDatabase() {
        try {
            // A non-null field means the database is already open, so later calls do nothing.
            if (database == null) {
                final String firstPath = "/data/data/ae.soldavik.quraan/databases/fdbQuraan.db";

                // Whether the legacy file exists decides both which connection runs the migration
                // and whether DBFlow is shut down during it.
                boolean oldDbExists = new File(firstPath).exists();
                if (oldDbExists) {
                    database = SQLiteDatabase.openDatabase(firstPath, null, SQLiteDatabase.OPEN_READWRITE);
                }
                else {
                    // open db through QuranDatabase
                    final AndroidDatabase adb = (AndroidDatabase) FlowManager.getWritableDatabase(QuranDatabase.class);
                    database = adb.getDatabase();
                }
                // newVersion is the opened file's stored user version and oldVersion comes from
                // preferences. For example, preferences holding 12 and a file reporting 15 run the
                // upgrade and then store 15.
                int newVersion = database.getVersion();
                int oldVersion = AppPreferences.getInstance().getDbVersion();
                boolean upgraded = true;
                if (oldVersion < 14) {
                    synchronized (database) {
                        if (oldDbExists) {
                            // close FlowManager during the upgrade
                            FlowManager.close();
                        }
                        try {
                            onUpgrade(database, oldVersion, newVersion);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            upgraded = false;
                        }
                        if (oldDbExists) {
                            // createDb is false so that initFlow does not call getInstance, which
                            // would build a second helper while this constructor is still running
                            // and instance is still null.
                            initFlow(context, false);
                        }
                    }
                }
                // Stored after migration so the upgrade does not run again; it is not saved if
                // onUpgrade failed, so the migration runs again next time.
                if (upgraded) {
                    AppPreferences.getInstance().setDbVersion(newVersion);
                }

                // Reopen the database through QuranDatabase
                final AndroidDatabase adb = (AndroidDatabase) FlowManager.getWritableDatabase(QuranDatabase.class);
                database = adb.getDatabase();

                android.util.Log.e(tag, "DBHelper database opened");
            }
        } catch (Exception e) {
            // Errors are only printed; if database was never set, the next getter call retries the
            // whole sequence.
            e.printStackTrace();
        }
    }

    /**
     * Works on the database field, which onUpgrade points at db just before calling this.
     */
    private void recreateTables(SQLiteDatabase db) {
        database.execSQL("DROP TABLE IF EXISTS VERSATable");
        database.execSQL("DROP TABLE IF EXISTS HIZBTABLE");
        database.execSQL("DROP TABLE IF EXISTS RECITERLISTTABLE");
        createVersaTable();
        createHizbTable();
        createReciterListTable();
    }

    /**
     * Entry point: starts DBFlow and then creates the singleton, which opens and migrates the
     * database.
     */
    public static void init(Context context) {
        initFlow(context, true);
    }
    
    private static void initFlow(Context context, boolean createDb) {
        try {
            // Initiate FlowManager for Dbflow
            FlowManager.init(new FlowConfig.Builder(context).build());

            // Open database
            if (createDb) {
                getInstance(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from the constructor are discarded, so this can return null and will try to build
     * the helper again on the next call.
     */
    public static synchronized QuranDbHelper getInstance(Context context) {
        try {
            if (instance == null) {
                instance = new QuranDbHelper(context);
            }
        } catch (Exception e) {
        }
        return instance;
    }
    
    //All Reciters Functionality
    public long insertReciter(ReciteritemObject reciter) {
        // Returns the new row id, or -1 if the insert fails. Nothing makes ReciterId unique, so
        // inserting the same reciter twice gives two rows.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ReciterId", reciter.getId());
        values.put("ReciterTitle", reciter.getReciterTitle());
        values.put("ReciterTitleEn", reciter.getReciterTitleEn());
        values.put("BookId", reciter.getBookId());
        values.put("IsActive", reciter.getIsActive());
        values.put("ReciterThumpUrl", reciter.getThumbURL());
        return db.insert("RECITERLISTTABLE", null, values);
    }

    /**
     * Removes every row with that ReciterId and returns how many were deleted; a null id throws
     * while being unboxed for Integer.toString.
     */
    public Integer deleteReciter(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("RECITERLISTTABLE",
                "ReciterId = ?",
                new String[]{Integer.toString(id)});
    }

    /**
     * Returns all rows; the list is empty when the table is empty or when reading fails partway.
     * BookId and IsActive are read as strings even though their columns are INTEGER.
     */
    public List<ReciteritemObject> getReciters() {
        List<ReciteritemObject> list = new ArrayList<ReciteritemObject>();
        String query = "SELECT  * FROM RECITERLISTTABLE";
        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    ReciteritemObject obj = new ReciteritemObject();
                    obj.setId(cursor.getInt(cursor.getColumnIndex("ReciterId")));
                    obj.setReciterTitle(cursor.getString(cursor.getColumnIndex("ReciterTitle")));
                    obj.setReciterTitleEn(cursor.getString(cursor.getColumnIndex("ReciterTitleEn")));
                    obj.setBookId(cursor.getString(cursor.getColumnIndex("BookId")));
                    obj.setIsActive(cursor.getString(cursor.getColumnIndex("IsActive")));
                    obj.setThumbURL(cursor.getString(cursor.getColumnIndex("ReciterThumpUrl")));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // The cursor is closed in every case, including after a read error.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }
}
