package com.telrirex.vas.lib.data.db;

import androidx.room.RoomDatabase;

import library.MarkerDao;

/**
 * Room database base class; Room generates the concrete implementation and the DAO.
 */
public abstract class AppDataBase extends RoomDatabase {
    public abstract MarkerDao markerDao();

}
