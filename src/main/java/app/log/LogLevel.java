/*
 * Log severities in ascending order; Logger compares them by ordinal.
 */
package app.log;

public enum LogLevel {
  DEBUG, INFO, WARN, ERROR
}
