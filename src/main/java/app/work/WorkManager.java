package app.work;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;

import java.util.Collections;
import java.util.List;

/**
 * Entry point for enqueueing {@link WorkRequest}s.
 */
@SuppressLint("AddedAbstractMethod")
public abstract class WorkManager {
    /**
     * Retrieves the default WorkManager instance.
     *
     * @param context {@link Context} to use to access the WorkManager.
     * @return A {@link WorkManager} instance.
     */
    public static WorkManager getInstance(Context context) {
        return WorkManagerImpl.getInstance(context);
    }

    /**
     * Initializes WorkManager with the given configuration.
     *
     * @param context       The application {@link Context}
     * @param configuration The {@link WorkManager} {@link Configuration}
     */
    public static void initialize(Context context, Configuration configuration) {
        WorkManagerImpl.initialize(context, configuration);
    }

    /**
     * Default constructor.
     */
    protected WorkManager() {
    }

    /**
     * Enqueues a single unit of work to be run.
     *
     * @param workRequest Work to enqueue
     * @return An {@link Operation} that can be used to determine the
     * current state of the enqueue operation
     */
    public final Operation enqueue(WorkRequest workRequest) {
        // A single request takes the batch path, wrapped in an immutable one-element list.
        // Subclasses implement only enqueueAll.
        return enqueueAll(Collections.singletonList(workRequest));
    }

    /**
     * Enqueues a list of one or more units of work to be run.
     *
     * @param workRequests List of {@link WorkRequest}s to enqueue
     * @return An {@link Operation} that can be used to determine the
     * current state of the enqueue operation
     */
    public abstract Operation enqueueAll(List<? extends WorkRequest> workRequests);
}
