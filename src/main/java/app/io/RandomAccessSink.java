/*
 * Declares a writable, seekable output target whose length can be set and whose data can be
 * synced.
 */
package app.io;

import java.io.IOException;

public interface RandomAccessSink {

  void setLength(long length) throws IOException, IllegalAccessException;
  void sync() throws IOException;
  void seek(long offset) throws IOException, IllegalAccessException;
  void close() throws IOException;
  void write(byte[] buffer, int offset, int count) throws IOException;

}
