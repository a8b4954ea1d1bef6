/*
 * Moves verse audio rows out of a separate audio_sync database into the database being migrated.
 * DBFlow calls migrate on AudioSyncMigration with the target wrapper, and migrate hands it to
 * runTimeSyncMigration. That method registers an extra database keyed by AudioSyncPlaceholder,
 * reads every VerseAudio row, and saves the rows into the target through the AudioSegment adapter.
 * It then closes the old database and deletes its file.
 */
package app.quran.db;

import ae.soldavik.quraan.QuranApplication;

import android.content.Context;
import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class AudioSyncMigrations {

    private static final String TAG = "a";

    /**
     * Serves only as the key class for the extra database config and for closing that database
     * later.
     */
    public abstract class AudioSyncPlaceholder {

    }

    /**
     * Copies the verse audio rows of the old audio_sync database into the given database
     * and deletes the old database afterwards.
     *
     * @param database target database
     */
    public static void runTimeSyncMigration(DatabaseWrapper database) {

        try {
            Log.e(TAG, "Time Sync Table Migration START");
            // init the other db for migrating
            Context context = QuranApplication.getAppContext();
            DatabaseConfig config = new DatabaseConfig.Builder(AudioSyncPlaceholder.class).build();
            FlowManager.init(new FlowConfig.Builder(context).addDatabaseConfig(config).build());

            // No wrapper is passed, so DBFlow resolves VerseAudio's own database here rather than
            // the target wrapper.
            List<VerseAudio> timeSyncModelList = SQLite.select().from(VerseAudio.class).queryList();
            Log.e(TAG, "timeSyncModelList size - " + timeSyncModelList.size());

            // copy the rows into a list of the target model type
            List<AudioSegment> verseAudioModelList = new ArrayList<>(timeSyncModelList);
            Log.e(TAG, "verseAudioModelList size b4 save - " + verseAudioModelList.size());
            // The save works because each VerseAudio is an AudioSegment: the same instances are
            // written through the AudioSegment adapter into the target wrapper.
            FlowManager.getModelAdapter(AudioSegment.class).saveAll(verseAudioModelList, database);

            // This re-query of the target only feeds the log line below.
            List<AudioSegment> list = SQLite.select().from(AudioSegment.class).queryList(database);
            Log.e(TAG, "verseAudioModelList size after save - " + list.size());
            // remove old db
            FlowManager.getDatabase(AudioSyncPlaceholder.class).close();
            context.deleteDatabase("audio_sync");
            Log.e(TAG, "Time Sync Table Migration END");
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing lets the failure reach the migration's caller instead of being swallowed
            // after the stack trace is printed.
            throw new RuntimeException(e);
        }
    }

    public static class AudioSyncMigration extends BaseMigration {

        @Override
        public void migrate(DatabaseWrapper database) {
            Log.e("CopyDb", " CopyDb from AppDatabas AudioSyncMigration Helper Time Sync Table Migration START");
            runTimeSyncMigration(database);
        }
    }
}
