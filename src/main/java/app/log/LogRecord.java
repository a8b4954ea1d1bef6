package app.log;

/**
 * File, class and method names and the line number are filled only when the logger level is DEBUG.
 * Otherwise they are empty strings and 0.
 */
public class LogRecord {
  private LogLevel level;
  private String fileName;
  private String className;
  private String methodName;
  private int lineNumber;
  private String message;
  private Object[] args;

  public LogRecord(LogLevel level, String fileName, String className,
      String methodName, int lineNumber, String message, Object[] args) {
    this.level = level;
    this.fileName = fileName;
    this.className = className;
    this.methodName = methodName;
    this.lineNumber = lineNumber;
    this.message = message;
    this.args = args;
  }

  public String getClassName() {
    return className;
  }

  public String getFileName() {
    return fileName;
  }

  public LogLevel getLevel() {
    return level;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public String getMessage() {
    return message;
  }

  public String getMethodName() {
    return methodName;
  }

}
