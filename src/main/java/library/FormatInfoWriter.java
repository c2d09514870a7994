/*
 * Writes a table of seven offset slots through TableBuilder and returns the table's offset from
 * endTable. Each build method starts the table, adds every slot's offset with addOffset keyed by
 * slot index, highest slot first, and only then ends it, so startTable must come before any
 * addOffset and endTable must come last. buildTable fills slots 0 to 5 and leaves slot 6 unset,
 * while buildTableWithExtra also fills slot 6.
 */
package library;

/**
 * 表格写入器
 */
public final class FormatInfoWriter extends BitWriter {

    /**
     * 完成表格
     * 获取offset偏移量
     */
    private static int finishTable(TableBuilder builder) {
        return builder.endTable();
    }

    /**
     * 构建表格
     */
    public static int buildTable(TableBuilder builder, int slot0, int slot1, int slot2, int slot3,
                                 int slot4, int slot5) {

        // Seven slots are reserved even here, so this table has the same layout as one from
        // buildTableWithExtra, with nothing added for slot 6.
        builder.startTable(7); // Number of table fields.
        // Create offsets to the leaf values in reverse slot order.
        writeSlot5(builder, slot5);
        writeSlot4(builder, slot4);
        writeSlot3(builder, slot3);
        writeSlot2(builder, slot2);
        writeSlot1(builder, slot1);
        writeSlot0(builder, slot0);
        return finishTable(builder);
    }

    /**
     * 构建表格
     */
    public static int buildTableWithExtra(TableBuilder builder, int slot0, int slot1, int slot2,
                                          int slot3, int slot4, int slot5, int slot6) {

        builder.startTable(7);
        writeSlot6(builder, slot6);
        writeSlot5(builder, slot5);
        writeSlot4(builder, slot4);
        writeSlot3(builder, slot3);
        writeSlot2(builder, slot2);
        writeSlot1(builder, slot1);
        writeSlot0(builder, slot0);
        return finishTable(builder);
    }

    private static void writeSlot0(TableBuilder builder, int slot0) {

        builder.addOffset(0, slot0);
    }

    private static void writeSlot1(TableBuilder builder, int slot1) {

        builder.addOffset(1, slot1);
    }

    private static void writeSlot2(TableBuilder builder, int slot2) {

        builder.addOffset(2, slot2);
    }

    private static void writeSlot3(TableBuilder builder, int slot3) {

        builder.addOffset(3, slot3);
    }

    private static void writeSlot4(TableBuilder builder, int slot4) {

        builder.addOffset(4, slot4);
    }

    private static void writeSlot5(TableBuilder builder, int slot5) {

        builder.addOffset(5, slot5);
    }

    private static void writeSlot6(TableBuilder builder, int slot6) {
        builder.addOffset(6, slot6);
    }
}
