package app.work;

import android.content.Context;

import androidx.work.Data;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

/**
 * Progress is addressed by the work's UUID. Callers can wait on the returned future.
 */
public interface ProgressUpdater {

    /**
     * Updates the progress for the work with the given id.
     *
     * @param context  A {@link Context}
     * @param id       Id of the work
     * @param progress A {@link Data} object with progress
     * @return an {@link ListenableFuture} used for bookkeeping
     */
    ListenableFuture<Void> updateProgress(Context context,
                                          UUID id,
                                          Data progress);
}
