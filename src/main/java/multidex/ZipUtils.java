/*
 * Computes a CRC-32 over a zip file's central directory. readZipCrc opens the file,
 * findEndOfCentralDir finds the end record's size and offset, then computeCrc32 checksums exactly
 * those bytes. Both helpers share and move one file pointer, so that order matters.
 */
package multidex;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class ZipUtils {

    static class EndRecord {
        long centralDirOffset;
        long centralDirSize;
    }

    static long computeCrc32(RandomAccessFile apk, EndRecord endRecord)
            throws IOException {
        CRC32 crc = new CRC32();
        long bytesRemaining = endRecord.centralDirSize;

        apk.seek(endRecord.centralDirOffset);
        // Reads in 16 KiB chunks; a 40000-byte directory is read as 16384, 16384 and 7232 bytes.
        int readSize = (int) Math.min(16384L, bytesRemaining);
        byte[] buffer = new byte[16384];

        int length = apk.read(buffer, 0, readSize);
        // Stops at end of file or once the whole recorded size has been read.
        while(length != -1) {
            crc.update(buffer, 0, length);
            bytesRemaining -= length;

            if(bytesRemaining == 0) {
                break;
            }

            readSize = (int) Math.min(16384L, bytesRemaining);
            length = apk.read(buffer, 0, readSize);
        }

        return crc.getValue();
    }

    static EndRecord findEndOfCentralDir(RandomAccessFile raf) throws IOException, ZipException {
        // 22 bytes is the smallest end record; a 100-byte file starts scanning at offset 78.
        long scanOffset = raf.length() - 22;
        if(scanOffset < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }

        // The trailing comment is at most 65535 bytes, so the backward scan never goes further;
        // clamped to 0 for short files.
        long stopOffset = scanOffset - 65536;
        if(stopOffset < 0) {
            stopOffset = 0;
        }

        // 0x06054b50, the end of central directory signature, read in little-endian order
        int endSig = Integer.reverseBytes(101010256);

        do {
            raf.seek(scanOffset);
            if(raf.readInt() == endSig) {
                // Skips the four 2-byte disk and entry-count fields.
                raf.skipBytes(2);
                raf.skipBytes(2);
                raf.skipBytes(2);
                raf.skipBytes(2);
                EndRecord endRecord = new EndRecord();
                // Stored little-endian and unsigned, so bytes are reversed and sign extension
                // masked off.
                endRecord.centralDirSize = ((long) Integer.reverseBytes(raf.readInt())) & 4294967295L;
                endRecord.centralDirOffset = ((long) Integer.reverseBytes(raf.readInt())) & 4294967295L;
                return endRecord;
            }
            scanOffset--;
        }while(scanOffset >= stopOffset);

        throw new ZipException("End Of Central Directory signature not found");
    }

    static long readZipCrc(File extractedFile) throws IOException {
        RandomAccessFile apk = new RandomAccessFile(extractedFile, "r");

        try{
            EndRecord endRecord = findEndOfCentralDir(apk);
            return computeCrc32(apk, endRecord);
        }finally{
            apk.close();
        }
    }

}
