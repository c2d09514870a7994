/*
 * Reads a table from a little-endian ByteBuffer: initTable sets the buffer's byte order, which
 * also changes it for the caller, reads the int at the current position as an offset from that
 * position, and binds this reader there. Accessors look up fields by vtable offset, 4 for an int
 * and 6 for a vector of table references, returning 0 or null when the field is absent.
 */
package library;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TableReader extends FlatBufferTable {

    public static TableReader getRootAsTable(ByteBuffer _bb) {

        return initTable(_bb, new TableReader());
    }

    public static TableReader initTable(ByteBuffer _bb, TableReader obj) {

        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return obj.wrapAt(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    public TableReader wrapAt(int _i, ByteBuffer _bb) {

        bindAt(_i, _bb);
        return this;
    }

    public void bindAt(int offset, ByteBuffer bb) {

        reset(offset, bb);
    }

    public FlatTableRef getVectorItem(FlatTableRef obj, int j) {
        int o = vtableOffset(6);
        // Each vector element is four bytes holding a relative offset, so element j is resolved
        // with indirect and bound into obj.
        return o != 0 ? obj.assign(indirect(vector(o) + j * 4), this.buffer) : null;
    }

    /**
     * 向量长度
     */
    public int getIntValue() {
        int o = vtableOffset(6);
        return o != 0 ? vectorLength(o) : 0;
    }

    public int getRootInt() {
        int o = vtableOffset(4);
        return o != 0 ? this.buffer.getInt(o + this.bufferPosition) : 0;
    }
}
