/*
 * Writes a two-field table through a TableBuilder: it starts the table with a field count of 2,
 * adds the data size with addInt at index 1 and the code with addByte at index 0, then returns the
 * result of endTable.
 */
package library;

public final class FrameWriter extends BitWriter {

    private static int getWrittenSize(final TableBuilder writer) {
        return writer.endTable();
    }

    /**
     * Writes a two-field table holding the data size and the code.
     */
    public static int writeFrame(final TableBuilder writer, final byte code, final int dataSize) {

        // The count given here must match the two add calls that follow, and both must run before
        // endTable.
        writer.startTable(2);

        writeIntField(writer, dataSize);

        writeByteField(writer, code);

        return getWrittenSize(writer);
    }

    private static void writeByteField(final TableBuilder writer, final byte code) {
        writer.addByte(0, code);
    }

    private static void writeIntField(final TableBuilder writer,
                                      final int dataSize) {
        writer.addInt(1, dataSize);
    }

}
