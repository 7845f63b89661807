/*
 * Declares an empty Room DAO interface that exposes no queries.
 */
package com.galvarel.app.base.common.data.dao;

import androidx.room.Dao;

@Dao
public interface TestDao {

}
