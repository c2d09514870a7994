/*
 * Maps annotated objects to SQLite rows by reflection: the class-level RuntimeTypeMarker gives the
 * table name and whether fields come from the superclass, and each Column field gives a column
 * name and a numeric type code used by both putField and readRow. query, upsert, insertAll and
 * deleteRows lock on the DbConfig, get a connection through getReadableDb or getWritableDb, and
 * run their statements. When the statements have run, they close the connection and reset the
 * database field to null, so the next call opens a fresh one. Failures during database work are
 * logged through DbLogger and swallowed, leaving an empty or partial result. getInstance
 * separately caches one DbConfig per config class.
 */
package library;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnnotatedDao {

    /**
     * 缓存配置实例
     */
    private static Map<Class<? extends DbConfig>, DbConfig> instances = new HashMap<>();
    /**
     * Connection shared by the helpers below; operations close it and set it back to null when
     * done, so it is reused only within one locked operation.
     */
    private SQLiteDatabase database;
    private DbOpenHelper helper;
    private DbConfig config;

    /**
     * If building the helper throws, the error is only printed and helper stays null; the later
     * helper call inside getReadableDb or getWritableDb then throws inside its try and is logged,
     * and the operation returns early because the connection is null.
     */
    public AnnotatedDao(Context context, DbConfig config) {
        try {
            helper = new DbOpenHelper(context.getApplicationContext(), config.getDatabaseName(),
                    config.getDatabaseVersion(), config);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.config = config;
    }

    private static ContentValues toContentValues(Object o, RuntimeTypeMarker anno) {
        ContentValues values = new ContentValues();
        // Uses the same field selection as readRow, so the columns written match those read back;
        // setAccessible lets private fields be read, and fields without Column are skipped in
        // putField.
        Field[] fields = getFields(o.getClass(), anno.required());
        for (Field field : fields) {
            field.setAccessible(true);
            putField(o, field, values);
        }
        return values;
    }

    private SQLiteDatabase getReadableDb() {

        try {
            // Reuses an already open connection, which may be a writable one left by
            // getWritableDb; on failure the error is logged and the field's current value is
            // returned.
            if (database == null) {
                database = helper.getReadableDatabase();
            }
        } catch (Throwable e) {
            DbLogger
                    .logError(e, "dbs", "grd");
        }
        return database;
    }

    /**
     * Needs a no-argument constructor, which may be private because it is made accessible; each
     * Column field is filled from the cursor column of the same name, and a type code outside 1 to
     * 7 leaves the field at its default value.
     */
    private static <T> T readRow(Cursor cursor, Class<T> targetClz,
                                 RuntimeTypeMarker runtimeTypeMarker)
            throws IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {
        Field[] fields = getFields(targetClz, runtimeTypeMarker.required());
        Constructor<T> constructor = targetClz
                .getDeclaredConstructor();
        constructor.setAccessible(true);
        T t = constructor.newInstance();
        for (Field field : fields) {
            field.setAccessible(true);
            Annotation annotation = field.getAnnotation(Column.class);
            if (annotation == null) {
                continue;
            }
            Column column = (Column) annotation;
            int columnType = column.type();
            // For example a field annotated with name "age" and type 2 gets cursor.getInt at the
            // index of column "age", boxed to Integer and stored with Field.set.
            int columnIdx = cursor.getColumnIndex(column.name());
            // 列类型：1 short, 2 int, 3 float, 4 double, 5 long, 6 string, 7 blob
            switch (columnType) {
                case 2:
                    field.set(t, cursor.getInt(columnIdx));
                    break;
                case 4:
                    field.set(t, cursor.getDouble(columnIdx));
                    break;
                case 6:
                    field.set(t, cursor.getString(columnIdx));
                    break;
                case 7:
                    field.set(t, cursor.getBlob(columnIdx));
                    break;
                case 3:
                    field.set(t, cursor.getFloat(columnIdx));
                    break;
                case 5:
                    field.set(t, cursor.getLong(columnIdx));
                    break;
                case 1:
                    field.set(t, cursor.getShort(columnIdx));
                    break;
                default:
                    break;
            }
        }
        return t;
    }

    /**
     * Returns null for a class without RuntimeTypeMarker; callers test the result with
     * TextUtils.isEmpty and skip unmapped classes.
     */
    private static <T> String getTableName(RuntimeTypeMarker runtimeTypeMarker) {
        if (runtimeTypeMarker == null) {
            return null;
        }
        return runtimeTypeMarker.name();
    }

    /**
     * Locks on the class object; the first call for a config class creates it through its
     * accessible no-argument constructor, later calls return that same instance, and creation
     * exceptions go to the caller.
     */
    public static synchronized DbConfig getInstance(Class<? extends DbConfig> clz) throws IllegalAccessException, InstantiationException {
        if (instances.get(clz) == null) {
            instances.put(clz, clz.newInstance());
        }
        return instances.get(clz);
    }

    /**
     * The caller owns the connection and any transaction; this only builds values and inserts,
     * skipping unmapped classes and a null connection without error.
     */
    private static <T> void insertRow(SQLiteDatabase database, T t) {
        RuntimeTypeMarker runtimeTypeMarker = getTableAnnotation(t.getClass());
        String tableName = getTableName(runtimeTypeMarker);
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        if (database == null) {
            return;
        }
        database.insert(tableName, null, toContentValues(t, runtimeTypeMarker));
    }

    private <T> void insertWithRetry(T t) {
        insertObject(t);
    }

    /**
     * Strings and blobs are read with get and a cast, which throws ClassCastException for a field
     * of another type; the numeric codes use primitive getters, which widen a smaller primitive
     * (an int field marked type 5 is read as long) but throw IllegalArgumentException for boxed or
     * wider fields. Only IllegalAccessException is caught here, so those exceptions reach the
     * caller's catch.
     */
    private static void putField(Object o, Field field, ContentValues values) {

        Annotation annotation = field.getAnnotation(Column.class);
        if (annotation == null) {
            return;
        }

        Column column = (Column) annotation;
        int columnType = column.type();

        switch (columnType) {
            case 7:
                try {
                    byte value[] = (byte[]) field.get(o);
                    values.put(column.name(), value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    String value = (String) field.get(o);
                    values.put(column.name(), value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    long value = field.getLong(o);
                    values.put(column.name(), value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    float value = field.getFloat(o);
                    values.put(column.name(), value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    double value = field.getDouble(o);
                    values.put(column.name(), value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    int value = field.getInt(o);
                    values.put(column.name(), value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    short value = field.getShort(o);
                    values.put(column.name(), value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every mapped column is written, so a null String or blob field sets the stored value to
     * NULL; the where text is passed with no bound arguments, and a null where lets
     * SQLiteDatabase.update touch every row.
     */
    private <T> void updateRow(String where, Object o) {
        synchronized (config) {

            if (o == null) {
                return;
            }
            RuntimeTypeMarker runtimeTypeMarker = getTableAnnotation(o.getClass());
            String tableName = getTableName(runtimeTypeMarker);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }
            ContentValues values = toContentValues(o, runtimeTypeMarker);

            database = getWritableDb();
            if (database == null) {
                return;
            }
            try {
                database.update(tableName, values, where, null);
            } catch (Throwable e) {
                DbLogger.logError(e, "dbs", "udd");
            } finally {
                if (database != null) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    /**
     * Declared fields never include inherited ones, so with the flag set only the direct
     * superclass's own fields are mapped and the class's own fields are ignored; without it only
     * the class's own fields are.
     */
    private static Field[] getFields(Class<?> clz, boolean supportSupperclass) {
        if (clz == null) {
            return null;
        }
        if (supportSupperclass) {
            return clz.getSuperclass().getDeclaredFields();
        } else {
            return clz.getDeclaredFields();
        }
    }

    private SQLiteDatabase getWritableDb() {

        try {
            // A cached read-only connection is closed and replaced, since writes through it would
            // fail.
            if (database == null || database.isReadOnly()) {
                if (database != null) {
                    database.close();
                }
                database = helper.getWritableDatabase();
            }
        } catch (Throwable e) {
            DbLogger.logError(e, "dbs", "gwd");
        }
        return database;
    }

    private static <T> RuntimeTypeMarker getTableAnnotation(Class<T> clz) {
        Annotation annotation = clz.getAnnotation(RuntimeTypeMarker.class);
        if (annotation == null) {
            return null;
        }
        return (RuntimeTypeMarker) annotation;
    }

    /**
     * Opens a writable connection, inserts one object and closes the connection in finally, even
     * when the insert throws.
     */
    private <T> void insertObject(T t) {
        synchronized (config) {

            database = getWritableDb();
            if (database == null) {
                return;
            }
            try {
                insertRow(database, t);
            } catch (Throwable e) {
                DbLogger.logError(e, "dbs", "itd");
            } finally {
                if (database != null) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    private <T> void updateObject(String where, Object o) {
        updateRow(where, o);
    }

    /**
     * A null where returns an empty list without querying, so callers must pass a condition to get
     * any rows; the where is used raw with no bound arguments. If reading a row throws, the rows
     * read so far are returned.
     */
    private <T> List<T> queryRows(String where, Class<T> clz) {
        synchronized (config) {
            List<T> list = new ArrayList<T>();
            Cursor cursor = null;
            RuntimeTypeMarker runtimeTypeMarker = getTableAnnotation(clz);
            String tableName = getTableName(runtimeTypeMarker);
            if (database == null) {
                database = getReadableDb();
            }
            if (database == null) {
                return list;
            }
            if (TextUtils.isEmpty(tableName)) {
                return list;
            }
            if (where == null) {
                return list;
            }
            try {
                cursor = database.query(tableName, null, where, null, null, null,
                        null);
                if (cursor == null) {
                    if (database != null) {
                        database.close();
                        database = null;
                    }
                    return list;
                }
                while (cursor.moveToNext()) {
                    list.add(readRow(cursor, clz, runtimeTypeMarker));
                }
            } catch (Throwable e) {
                DbLogger.logError(e, "dbs", "sld");
            } finally {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Throwable e) {
                    DbLogger.logError(e, "dbs", "sld");
                }
                try {
                    if (database != null) {
                        database.close();
                        database = null;
                    }
                } catch (Throwable e) {
                    DbLogger.logError(e, "dbs", "sld");
                }
            }
            return list;
        }
    }

    /**
     * 插入或更新记录
     */
    public final void upsert(Object t, String where) {
        // The lock is held across the existence query and the write, so no other locked operation
        // on the same DbConfig runs between them; the nested methods take the same monitor again,
        // which Java allows. DAOs built with the same config instance, such as one from
        // getInstance, share this lock.
        synchronized (config) {

            // query closes the connection, so the insert or update below opens a new one. A null
            // where makes query return an empty list, so upsert with a null where always inserts.
            List<?> list = query(where, t.getClass());

            if (list == null || list.size() == 0) {
                // 无记录时，插入就可以。
                insertWithRetry(t);
            } else {
                updateObject(where, t);
            }
        }
    }

    /**
     * 删除记录。
     */
    public final <T> void deleteRows(String where, Class<T> clz) {
        // The where is used raw with no bound arguments; a null where lets SQLiteDatabase.delete
        // remove every row of the table.
        synchronized (config) {

            RuntimeTypeMarker runtimeTypeMarker =
                    getTableAnnotation(clz);
            String tableName = getTableName(runtimeTypeMarker);
            if (TextUtils.isEmpty(tableName)) {
                return;
            }
            database = getWritableDb();
            if (database == null) {
                return;
            }
            try {
                database.delete(tableName, where, null);
            } catch (Throwable e) {
                DbLogger.logError(e, "dbs", "dld");
            } finally {
                if (database != null) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    /**
     * 批量插入。
     */
    public final <T> void insertAll(List<T> list) {
        // A null list throws NullPointerException here; an empty list returns before any
        // connection is opened.
        synchronized (config) {

            if (list.size() == 0) {
                return;
            }

            database = getWritableDb();
            if (database == null) {
                return;
            }
            try {
                // All inserts share one transaction: if any insertRow throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back the whole
                // batch. SQLiteDatabase.insert reports a failed row by returning -1 rather than
                // throwing, so such a row does not roll back the others.
                database.beginTransaction();
                for (final Object o : list) {
                    insertRow(database, o);
                }
                database.setTransactionSuccessful();
            } catch (Throwable e) {
                DbLogger.logError(e, "dbs", "ild");
            } finally {
                try {
                    // Checked so endTransaction is not called when beginTransaction itself failed.
                    if (database.inTransaction()) {
                        database.endTransaction();
                    }
                } catch (Throwable e) {
                    DbLogger.logError(e, "dbs", "ild");
                }
                try {
                    database.close();
                    database = null;
                } catch (Throwable e) {
                    DbLogger.logError(e, "dbs", "ild");
                }
            }
        }
    }

    /**
     * 根据where选择条件，查询数据，并转化为指定class类型的list结点
     */
    public final <T> List<T> query(String where, Class<T> clz) {
        return queryRows(where, clz);
    }
}
