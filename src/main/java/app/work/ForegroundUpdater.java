package app.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

/**
 * The work is identified only by its UUID. Callers can wait on the returned future.
 */
public interface ForegroundUpdater {

    /**
     * Passes a {@link ForegroundInfo} for the work with the given id.
     *
     * @param context {@link Context} for WorkManager.
     * @param id      Id of the work
     * @param info    A {@link ForegroundInfo} instance
     * @return A {@link ListenableFuture} for bookkeeping
     */
    ListenableFuture<Void> setForegroundAsync(Context context,
                                              UUID id,
                                              ForegroundInfo info);
}
