package db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The app's database: fdbQuraan.db, shipped in assets and copied on first open. The version is the
 * one QuranDbHelper opens the file with and stores as the preferences' database version.
 */
@Database(name = QuranDatabase.NAME, version = QuranDatabase.VERSION)
public class QuranDatabase {

    public static final String NAME = "fdbQuraan";

    /**
     * QuranDatabase_Database reports this same constant, so both always agree.
     */
    public static final int VERSION = 15;
}
