/*
 * Forwards insert and update/delete execution to the wrapped SQLiteStatement: executeInsert
 * returns the new row id, and executeUpdateDelete returns the count of rows affected.
 */
package library;

import android.database.sqlite.SQLiteStatement;

class SqliteStatementWrapper extends SqliteStatementBase implements InsertableStatement {

    private final SQLiteStatement statement;

    SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
