package db;

import app.quran.db.VerseAudioAdapter;
import app.quran.db.VerseWordAdapter;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The definition of QuranDatabase with its model adapters (what DBFlow's annotation processor
 * generates from the @Database class).
 */
public final class QuranDatabase_Database extends DatabaseDefinition {

    public QuranDatabase_Database(DatabaseHolder holder) {
        // Only models whose adapters are added here are known to this database.
        addModelAdapter(new VerseAudioAdapter(this), holder);
        addModelAdapter(new VerseWordAdapter(this), holder);
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        // These return QuranDatabase's constants, so the definition cannot drift from the
        // annotation.
        return QuranDatabase.class;
    }

    @Override
    public String getDatabaseName() {
        return QuranDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return QuranDatabase.VERSION;
    }
}
