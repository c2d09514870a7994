/*
 * Provides a ByteEncoder built around a given handler; its own step applies v1.i to the input,
 * then a2.o to that result.
 */
package library;

import com.amap.api.col._3nsl.a2;
import com.amap.api.col._3nsl.v1;

public final class EncodingWrapper extends ByteEncoder {
    public EncodingWrapper(ByteEncoder handler) {
        super(handler);
    }

    @Override
    protected final byte[] encodeBytes(byte[] bytes) {
        return a2.o(v1.i(bytes));
    }
}
