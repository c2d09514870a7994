/*
 * Wraps CheckedInputStream and keeps a running count of the bytes read. Once the count reaches a
 * threshold, the current checksum is stored and sent to ChecksumReporter along with the expected
 * value and the file name.
 */
package library;

import java.io.IOException;
import java.util.zip.CheckedInputStream;

/**
 * 一个继承 CheckedInputStream 的类，它会在读取指定字节数后报告其校验和
 * 给 ChecksumReporter。
 */
public class ChecksumVerifyingInputStream extends CheckedInputStream {
    private long bytesRead;
    private long threshold;
    private long expected;
    private String fileName;
    private long checksumValue;

    /**
     * 累加读取结果，达到阈值则报告校验和。
     *
     * @param count 数量
     * @exception IOException IO 异常
     */
    private void checkThreshold(int count) throws IOException {
        bytesRead += count;

        // 达到阈值
        if (bytesRead >= threshold) {
            // The test is >= and the count is never reset, so every read after the threshold is
            // reached reports again.
            checksumValue = getChecksum().getValue();
            ChecksumReporter.report(checksumValue, expected, fileName);
        }
    }

    /**
     * 获取校验值。
     *
     * @return 校验值
     */
    public long getChecksumValue() {
        return checksumValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int read() throws IOException {
        int result = super.read();
        // A single-byte read adds one to the count; the end-of-stream value -1 is passed through
        // as -1.
        checkThreshold(result == -1 ? -1 : 1);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int read(byte[] buffer, int off, int nbytes) throws IOException {
        int result = super.read(buffer, off, nbytes);
        checkThreshold(result);
        return result;
    }


    protected ChecksumVerifyingInputStream() {
        super(null, null);
    }
}
