/*
 * Room database exposing the DAO for locally stored order upload images, kept as one instance for
 * the whole process.
 */
package com.telrirex.vas.lib.data.db;

import androidx.room.RoomDatabase;

import android.content.Context;

import androidx.room.Room;

import library.OrderUploadImageDao;

public abstract class AppDataBase extends RoomDatabase {
    private static volatile AppDataBase instance;

    public abstract OrderUploadImageDao getOrderUploadImageDao();

    /** The app's one database file, opened on first use. */
    public static AppDataBase getInstance(Context context) {
        // Double-checked locking: the volatile field plus the second null check inside the lock
        // stop two threads from both building a database.
        if (instance == null) {
            synchronized (AppDataBase.class) {
                if (instance == null) {
                    // The application context is used so the singleton does not keep the passed-in
                    // Activity alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "vas.db").build();
                }
            }
        }
        return instance;
    }

}
