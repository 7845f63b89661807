/*
 * Room database with the TestEntity and NewsEntity tables, reached through testDao and newsDao.
 * getDatabase lazily builds one process-wide instance stored as app_database, and each instance
 * owns a DbExecutors object returned by getDbExecutors.
 */
package com.galvarel.app.base.common.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.galvarel.app.base.common.data.dao.NewsDao;
import com.galvarel.app.base.common.data.dao.TestDao;
import com.galvarel.app.base.common.data.entity.NewsEntity;
import com.galvarel.app.base.common.data.entity.TestEntity;

@Database(entities = {TestEntity.class, NewsEntity.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // volatile so a thread that reads a non-null INSTANCE also sees the fully built database from
    // the double-checked lock below.
    private static volatile AppDatabase INSTANCE;

    private DbExecutors dbExecutors = new DbExecutors();

    // Open callback that only calls the base method, so opening the database adds no extra work.
    private static RoomDatabase.Callback sOnOpenCallback = new RoomDatabase.Callback() {
        @Override
        public void onOpen(@NonNull SupportSQLiteDatabase db) {
            super.onOpen(db);
        }
    };

    public static AppDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                // Checking again inside the lock stops two threads that both saw null from
                // building two databases.
                if (INSTANCE == null) {
                    // The application context avoids holding an Activity; with
                    // fallbackToDestructiveMigration, a stored schema version other than 2 with no
                    // migration makes Room drop and recreate the tables, losing their rows.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                            "app_database")
                            .addCallback(sOnOpenCallback)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    public DbExecutors getDbExecutors() {
        return dbExecutors;
    }

    public abstract TestDao testDao();

    public abstract NewsDao newsDao();

}
