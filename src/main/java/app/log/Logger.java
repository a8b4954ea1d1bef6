/*
 * A static logging front end: debug, warn and error each build a LogRecord and pass it to every
 * listener in the list. The listener list is set up lazily, on the first message that passes the
 * level check.
 */
package app.log;

import java.util.LinkedList;
import java.util.List;

public class Logger {

  private static List<LogListener> listeners;
  private static List<LogListener> buffer = new LinkedList<>();
  private static LogLevel level = LogLevel.INFO;

  public static void debug(String message) {
    log(LogLevel.DEBUG, message, null);
  }

  public static void error(String message) {
    log(LogLevel.ERROR, message, null);
  }

  private static void log(LogLevel messageLevel, String message, Object[] object) {
    // Only messages whose level is strictly above the configured one pass. With the default INFO,
    // DEBUG and INFO messages return here, while WARN and ERROR go on.
    if (level.ordinal() >= messageLevel.ordinal()) {
      return;
    }
    if (listeners == null) {
      synchronized (Logger.class) {
        if (listeners == null) {
          // The buffer list becomes the live list and buffer is set to null. If the list was
          // empty, a listener from DefaultLogListener.create() is added.
          listeners = buffer;
          buffer = null;
          if (listeners.isEmpty()) {
            listeners.add(DefaultLogListener.create());
          }
        }
      }
    }
    LogRecord record;
    if (LogLevel.DEBUG.equals(level)) {
      StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
      StackTraceElement element = stackTraceElements[3];
      record = new LogRecord(messageLevel, element.getFileName(), element.getClassName(),
          element.getMethodName(), element.getLineNumber(), message, object);
    } else {
      record = new LogRecord(messageLevel, "", "", "",  0, message, object);
    }
    for (LogListener listener : listeners) {
      listener.onLog(record);
    }
  }

  public static void warn(String message) {
    log(LogLevel.WARN, message, null);
  }
}
