/*
 * Declares the Room access for news rows: look up one row by newsId, or insert one row.
 */
package com.galvarel.app.base.common.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.galvarel.app.base.common.data.entity.NewsEntity;

@Dao
public interface NewsDao {

    @Query("SELECT * FROM NewsEntity WHERE newsId = :newsId")
    NewsEntity loadById(String newsId);

    @Insert
    void insert(NewsEntity newsEntity);
}
