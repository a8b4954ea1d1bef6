/*
 * Receives each LogRecord that passes Logger's level check.
 */
package app.log;

public interface LogListener {
  void onLog(LogRecord record);
}
