package app.work;

import android.util.Log;

/**
 * A logging utility class.
 * <p>
 * By default, a Logcat logger is used that logs all levels greater than or equal to {@link
 * android.util.Log#DEBUG}.  It is however possible to create your own implementations of the
 * {@link Logger} class and set them with {@link #setLogger(Logger)}.
 */
abstract public class Logger {

    /**
     * With the 3-character "WM-" prefix a tag is at most 23 characters, the capacity the builder
     * reserves.
     */
    private static final int MAX_TAG_LENGTH = 20;
    private static final Object LOCK = new Object();

    /**
     * A {@link Logger} that logs using Android's Logcat system.
     */
    public static class LogcatLogger extends Logger {
        /**
         * The base constructor ignores its level, so the subclass keeps its own copy.
         */
        private final int level;

        /**
         * Constructor that initializes the {@code LogcatLogger} with a given log level.
         *
         * @param level The lowest level of logs that will be output.
         */
        public LogcatLogger(int level) {
            super(level);
            this.level = level;
        }

        @Override
        public void debug(String tag, String message) {
            // Android priorities rise from VERBOSE 2 through DEBUG 3, INFO 4 and WARN 5 to ERROR
            // 6. A message prints when its priority is at least level, so level INFO drops debug
            // and verbose.
            if (level <= Log.DEBUG) {
                Log.d(tag, message);
            }
        }

        @Override
        public void debug(String tag, String message, Throwable throwable) {
            if (level <= Log.DEBUG) {
                Log.d(tag, message, throwable);
            }
        }

        @Override
        public void info(String tag, String message) {
            if (level <= Log.INFO) {
                Log.i(tag, message);
            }
        }

        @Override
        public void info(String tag, String message, Throwable throwable) {
            if (level <= Log.INFO) {
                Log.i(tag, message, throwable);
            }
        }

        @Override
        public void warning(String tag, String message) {
            if (level <= Log.WARN) {
                Log.w(tag, message);
            }
        }

        @Override
        public void warning(String tag, String message, Throwable throwable) {
            if (level <= Log.WARN) {
                Log.w(tag, message, throwable);
            }
        }

        @Override
        public void error(String tag, String message) {
            if (level <= Log.ERROR) {
                Log.e(tag, message);
            }
        }

        @Override
        public void error(String tag, String message, Throwable throwable) {
            if (level <= Log.ERROR) {
                Log.e(tag, message, throwable);
            }
        }

        @Override
        public void verbose(String tag, String message) {
            if (level <= Log.VERBOSE) {
                Log.v(tag, message);
            }
        }
    }

    private static volatile Logger sLogger;

    /**
     * Constructor.
     *
     * @param loggerLevel Logging level; not used by this base class.
     */
    public Logger(int loggerLevel) {
    }

    /**
     * Get the global singleton instance of the currently configured logger.
     *
     * @return The global {@link Logger}
     */
    public static Logger getLogger() {
        // The default is created lazily on first use at DEBUG, so verbose output is dropped unless
        // another logger is set.
        synchronized (LOCK) {
            if (sLogger == null) {
                sLogger = new LogcatLogger(Log.DEBUG);
            }

            return sLogger;
        }
    }

    /**
     * Sets a custom logger that will be used globally.
     *
     * @param logger A {@link Logger} implementation.
     */
    public static void setLogger(Logger logger) {
        synchronized (LOCK) {
            // Passing null resets the logger: the next getLogger call creates the default again.
            sLogger = logger;
        }
    }

    /**
     * Verbose logging.
     *
     * @param tag     The tag for the log message.
     * @param message The log message.
     */
    public abstract void verbose(String tag, String message);

    /**
     * Debug logging.
     *
     * @param tag     The tag for the log message.
     * @param message The log message.
     */
    public abstract void debug(String tag, String message);

    /**
     * Debug logging.
     *
     * @param tag       The tag for the log message.
     * @param message   The log message.
     * @param throwable A Throwable that caused this log.
     */
    public abstract void debug(String tag, String message, Throwable throwable);

    /**
     * Info logging.
     *
     * @param tag     The tag for the log message.
     * @param message The log message.
     */
    public abstract void info(String tag, String message);

    /**
     * Info logging.
     *
     * @param tag       The tag for the log message.
     * @param message   The log message.
     * @param throwable A Throwable that caused this log.
     */
    public abstract void info(String tag, String message, Throwable throwable);

    /**
     * Warning logging.
     *
     * @param tag     The tag for the log message.
     * @param message The log message.
     */
    public abstract void warning(String tag, String message);

    /**
     * Warning logging.
     *
     * @param tag       The tag for the log message.
     * @param message   The log message.
     * @param throwable A Throwable that caused this log.
     */
    public abstract void warning(String tag, String message, Throwable throwable);

    /**
     * Error logging.
     *
     * @param tag     The tag for the log message.
     * @param message The log message.
     */
    public abstract void error(String tag, String message);

    /**
     * Error logging.
     *
     * @param tag       The tag for the log message.
     * @param message   The log message.
     * @param throwable A Throwable that caused this log.
     */
    public abstract void error(String tag, String message, Throwable throwable);

    /**
     * Prefixes the tag with {@code WM-}, keeping at most its first 20 characters.
     *
     * @param tag The proposed Log tag.
     * @return The prefixed log tag.
     */
    public static String makeLogTag(String tag) {
        // A null tag throws NullPointerException here.
        int length = tag.length();
        StringBuilder logTagBuilder = new StringBuilder(23);
        logTagBuilder.append("WM-");
        // Example: a 25-character tag keeps its first 20 characters and yields 23, while a
        // 5-character tag yields 8.
        if (length >= MAX_TAG_LENGTH) {
            logTagBuilder.append(tag.substring(0, MAX_TAG_LENGTH));
        } else {
            logTagBuilder.append(tag);
        }
        return logTagBuilder.toString();
    }
}
