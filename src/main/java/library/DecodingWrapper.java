/*
 * Provides a ByteDecoder whose decode step returns a2.w applied to the input.
 */
package library;

import com.amap.api.col._3nsl.a2;

public final class DecodingWrapper extends ByteDecoder {
    public DecodingWrapper() {
    }

    @Override
    protected final byte[] decodeBytes(byte[] bytes) {
        return a2.w(bytes);
    }
}
