/*
 * Collects every array passed to write in an in-memory stream; takeBuffered ignores its argument,
 * returns all bytes written since the previous take, and swaps in a fresh stream so the next batch
 * starts empty. Write errors are printed and dropped.
 */
package library;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 缓存字节过滤器
 */
public final class BufferedByteSink extends ByteFilter {

    /**
     * 输出流
     */
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public BufferedByteSink(ByteFilter byteFilter) {
        super(byteFilter);
    }

    /**
     * 从缓存中取出数组
     */
    @Override
    protected final byte[] takeBuffered(byte[] bytes) {
        byte[] result = buffer.toByteArray();
        try {
            buffer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        buffer = new ByteArrayOutputStream();
        return result;
    }

    /**
     * 把数据写入缓存中
     */
    @Override
    public final void write(byte[] b) {
        try {
            buffer.write(b);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
