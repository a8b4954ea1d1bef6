package app.core;

import android.app.Activity;
import android.util.Log;

/**
 * The uncaught-exception handler the activities install: logs the exception with the screen it
 * happened on, closes that screen, then hands the exception to the handler that was installed
 * before the first CrashHandler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler(Activity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // An activity replaces the handler another activity installed; keep the original one.
        this.previousHandler = current instanceof CrashHandler ? ((CrashHandler) current).previousHandler : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in " + activity.getClass().getSimpleName()
                + " on thread " + thread.getName(), throwable);
        // The screen is finished before the exception is handed on, because the previous handler
        // may end the process and not return.
        activity.finish();
        // Null when no handler was installed before. The exception then ends here after logging.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
