/*
 * Writes to a file opened for reading and writing, through a buffered stream that shares the
 * RandomAccessFile's descriptor. seek, setLength and the writes therefore all act on one open
 * file. The nested Factory is how code outside the package creates an instance, since the
 * constructor is package-private.
 */
package app.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileRandomAccessSink implements RandomAccessSink {

  private final RandomAccessFile file;
  private final FileDescriptor descriptor;
  /**
   * Writes are buffered, so bytes reach the file only on flush, sync or close, at the descriptor's
   * position at that moment.
   */
  private final BufferedOutputStream stream;

  FileRandomAccessSink(File output) throws IOException {
    file = new RandomAccessFile(output, "rw");
    descriptor = file.getFD();
    stream = new BufferedOutputStream(new FileOutputStream(file.getFD()));
  }

  @Override
  public void setLength(long length) throws IOException {
    file.setLength(length);
  }

  @Override
  public void sync() throws IOException {
    // Flushes first so buffered bytes are in the file before the descriptor is synced to storage.
    stream.flush();
    descriptor.sync();
  }

  @Override
  public void seek(long offset) throws IOException {
    file.seek(offset);
  }

  @Override
  public void close() throws IOException {
    // Closing the stream first flushes pending bytes while the descriptor is still open.
    stream.close();
    file.close();
  }

  @Override
  public void write(byte[] buffer, int offset, int count) throws IOException {
    stream.write(buffer, offset, count);
  }

  public static class Factory {
    public boolean supportSeek() {
      return true;
    }

    public RandomAccessSink create(File output) throws IOException {
      return new FileRandomAccessSink(output);
    }
  }

}
