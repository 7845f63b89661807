/*
 * Records news items in the local Room database. The constructor takes the executors and the news
 * DAO from the shared AppDatabase instance. cacheNewsEntityById then inserts a row for a news id
 * on the disk I/O executor, but only when no row with that id exists yet.
 */
package com.galvarel.app.base.common.data.repository;

import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.data.AppDatabase;
import com.galvarel.app.base.common.data.DbExecutors;
import com.galvarel.app.base.common.data.dao.NewsDao;
import com.galvarel.app.base.common.data.entity.NewsEntity;

public class UserRepository {
    private NewsDao newsDao = null;
    private DbExecutors dbExecutors = null;

    public UserRepository() {
        dbExecutors = AppDatabase.getDatabase(AppContext.getAppContext()).getDbExecutors();
        // newsDao starts as null, so this branch runs on every construction.
        if (newsDao == null) {
            newsDao = AppDatabase.getDatabase(AppContext.getAppContext()).newsDao();
        }
    }

    public void cacheNewsEntityById(final String newsId) {
        dbExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The lookup and the insert both run on the disk I/O executor, so the caller's
                // thread never blocks on the database.
                NewsEntity newsEntity = newsDao.loadById(newsId);
                if (newsEntity == null) {
                    // A new row stores the id, a true flag and the current time in milliseconds.
                    newsEntity = new NewsEntity(newsId, true, System.currentTimeMillis());
                    newsDao.insert(newsEntity);
                }
            }
        });
    }
}
