/*
 * Writes one table of eight int fields through a TableBuilder. createTable opens a table with
 * eight slots, adds the arguments from slot 7 down to slot 0, and returns the int that endTable
 * yields. Each addField helper binds one argument to its own fixed slot index, so the slot a value
 * lands in depends on the helper, not on the order of calls.
 */
package library;

public final class TableWriter extends TableBase {
    /**
     * Closes the table opened by startTable; createTable calls it last.
     */
    private static int endTable(TableBuilder builder) {
        return builder.endTable();
    }

    public static int createTable(TableBuilder builder, int field0, int field1, int field2, int field3,
                                  int field4, int field5, int field6, int field7) {
        builder.startTable(8);
        // Fields go in from slot 7 down to slot 0; each argument stays tied to the slot of its
        // name.
        addField7(builder, field7);
        addField6(builder, field6);
        addField5(builder, field5);
        addField4(builder, field4);
        addField3(builder, field3);
        addField2(builder, field2);
        addField1(builder, field1);
        addField0(builder, field0);
        return endTable(builder);
    }

    private static void addField0(TableBuilder builder, int field0) {
        builder.addField(0, field0);
    }

    private static void addField1(TableBuilder builder, int field1) {
        builder.addField(1, field1);
    }

    private static void addField2(TableBuilder builder, int field2) {
        builder.addField(2, field2);
    }

    private static void addField3(TableBuilder builder, int field3) {
        builder.addField(3, field3);
    }

    private static void addField4(TableBuilder builder, int field4) {
        builder.addField(4, field4);
    }

    private static void addField5(TableBuilder builder, int field5) {
        builder.addField(5, field5);
    }

    private static void addField6(TableBuilder builder, int field6) {
        builder.addField(6, field6);
    }

    private static void addField7(TableBuilder builder, int field7) {
        builder.addField(7, field7);
    }
}
