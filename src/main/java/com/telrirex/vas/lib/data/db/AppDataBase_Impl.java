/*
 * Defines how Room builds, checks and opens the database behind AppDataBase, which holds the
 * single table OrderUploadImageLocalModel. createOpenHelper hands Room a delegate that creates or
 * drops the table, checks the stored layout against the expected one, and forwards lifecycle
 * events to any registered callbacks. onOpen stores the opened database and starts the
 * invalidation tracker, which watches that same table. The DAO is built lazily once per database
 * instance and shared by later callers.
 */
package com.telrirex.vas.lib.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.DBUtil;
import library.OrderUploadImageDao;
import library.OrderUploadImageDao_Impl;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

public final class AppDataBase_Impl
  extends AppDataBase
{
  /**
   * Volatile so a DAO published inside the synchronized block is fully visible to threads that
   * read it on the unlocked fast path.
   */
  private volatile OrderUploadImageDao orderUploadImageDao;
  
  @Override
  protected InvalidationTracker createInvalidationTracker()
  {
    HashMap<String, String> shadowTablesMap = new HashMap<>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<>(0);
    // Tracks only the one entity table; both maps are empty because there are no shadow tables or
    // views to map.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[] { "OrderUploadImageLocalModel" });
  }
  
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration)
  {
    // Schema version 1. The first hash passed after this delegate must equal the one written into
    // room_master_table below, or Room treats the stored schema as a different one.
    RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1)
    {
      @Override
      public void createAllTables(SupportSQLiteDatabase db)
      {
        db.execSQL("CREATE TABLE IF NOT EXISTS `OrderUploadImageLocalModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` INTEGER NOT NULL, `userId` TEXT, `imgId` TEXT, `imgName` TEXT, `imgUrl` TEXT, `imgLongitude` TEXT, `imgLatitude` TEXT, `imgAddress` TEXT, `imgTime` TEXT, `imgSource` TEXT, `imgType` TEXT, `seq` INTEGER NOT NULL, `ext1` TEXT, `ext2` TEXT, `imageUpLoadStatus` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one identity row however often this
        // runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a5594363c1e780a14044ab7d29ad381a')");
      }
      
      @Override
      public void dropAllTables(SupportSQLiteDatabase db)
      {
        db.execSQL("DROP TABLE IF EXISTS `OrderUploadImageLocalModel`");
        // The table is dropped before callbacks hear about the destructive migration, so they see
        // the database already emptied; a null list just skips notification.
        if (AppDataBase_Impl.this.mCallbacks != null)
        {
          int size = AppDataBase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            ((RoomDatabase.Callback)AppDataBase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(db);
          }
        }
      }
      
      @Override
      public void onCreate(SupportSQLiteDatabase db)
      {
        if (AppDataBase_Impl.this.mCallbacks != null)
        {
          int size = AppDataBase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            ((RoomDatabase.Callback)AppDataBase_Impl.this.mCallbacks.get(i)).onCreate(db);
          }
        }
      }
      
      @Override
      public void onOpen(SupportSQLiteDatabase db)
      {
        // The database is stored and the tracker started before user callbacks run, so code in
        // onOpen callbacks can already query and observe changes.
        AppDataBase_Impl.this.mDatabase = db;
        AppDataBase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDataBase_Impl.this.mCallbacks != null)
        {
          int size = AppDataBase_Impl.this.mCallbacks.size();
          for (int i = 0; i < size; i++) {
            ((RoomDatabase.Callback)AppDataBase_Impl.this.mCallbacks.get(i)).onOpen(db);
          }
        }
      }
      
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {}
      
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db)
      {
        // Runs before any migration step touches the schema.
        DBUtil.dropFtsSyncTriggers(db);
      }
      
      // Compares the expected table layout with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db)
      {
        HashMap<String, TableInfo.Column> columns = new HashMap<>(16);
        // Arguments are name, type, not-null, primary-key position, default and origin. For
        // example uid is NOT NULL with position 1, while taskId is NOT NULL but position 0 because
        // it is not part of the key.
        columns.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        columns.put("taskId", new TableInfo.Column("taskId", "INTEGER", true, 0, null, 1));
        columns.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        columns.put("imgId", new TableInfo.Column("imgId", "TEXT", false, 0, null, 1));
        columns.put("imgName", new TableInfo.Column("imgName", "TEXT", false, 0, null, 1));
        columns.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, 1));
        columns.put("imgLongitude", new TableInfo.Column("imgLongitude", "TEXT", false, 0, null, 1));
        columns.put("imgLatitude", new TableInfo.Column("imgLatitude", "TEXT", false, 0, null, 1));
        columns.put("imgAddress", new TableInfo.Column("imgAddress", "TEXT", false, 0, null, 1));
        columns.put("imgTime", new TableInfo.Column("imgTime", "TEXT", false, 0, null, 1));
        columns.put("imgSource", new TableInfo.Column("imgSource", "TEXT", false, 0, null, 1));
        columns.put("imgType", new TableInfo.Column("imgType", "TEXT", false, 0, null, 1));
        columns.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, 1));
        columns.put("ext1", new TableInfo.Column("ext1", "TEXT", false, 0, null, 1));
        columns.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0, null, 1));
        columns.put("imageUpLoadStatus", new TableInfo.Column("imageUpLoadStatus", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> indices = new HashSet<>(0);
        TableInfo expected = new TableInfo("OrderUploadImageLocalModel", columns, foreignKeys, indices);
        TableInfo existing = TableInfo.read(db, "OrderUploadImageLocalModel");
        // Any difference in a column's type, nullability or key position makes the open fail with
        // both layouts printed for comparison.
        if (!expected.equals(existing)) {
          return new RoomOpenHelper.ValidationResult(false, "OrderUploadImageLocalModel(com.telrirex.vas.lib.data.db.model.OrderUploadImageLocalModel).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a5594363c1e780a14044ab7d29ad381a", "5015d6cd38414c4a952abc0eaaefde29");
    // The RoomOpenHelper becomes the SQLite callback, so the delegate above runs when the
    // factory-made helper opens the named file.
    SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
    return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
  }
  
  @Override
  public void clearAllTables()
  {
    // Throws when called on the main thread, because the delete below runs synchronously.
    super.assertNotMainThread();
    // Deletes rows only; with AUTOINCREMENT, SQLite keeps counting uid from the previous highest
    // value rather than restarting at 1.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `OrderUploadImageLocalModel`");
  }

  @Override
  public OrderUploadImageDao getOrderUploadImageDao()
  {
    // Double-checked locking: the unlocked read serves the common case, and the second check
    // inside the lock stops two threads from each building a DAO.
    if (this.orderUploadImageDao != null) {
      return this.orderUploadImageDao;
    }
    synchronized (this)
    {
      if (this.orderUploadImageDao == null) {
        this.orderUploadImageDao = new OrderUploadImageDao_Impl(this);
      }
      return this.orderUploadImageDao;
    }
  }
}
