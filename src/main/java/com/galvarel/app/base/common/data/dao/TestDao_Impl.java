/*
 * Implements TestDao over a RoomDatabase. The constructor prepares an insert adapter for
 * TestEntity rows and a shared delete-by-id statement, both tied to the given database.
 */
package com.galvarel.app.base.common.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galvarel.app.base.common.data.entity.TestEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TestDao_Impl implements TestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TestEntity> __insertionAdapterOfTestEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public TestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTestEntity = new EntityInsertionAdapter<TestEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT fails the statement with an exception on a constraint conflict. nullif stores
        // NULL in place of an id of 0: id 0 is written as NULL, while id 7 is written as 7.
        return "INSERT OR ABORT INTO `TestEntity` (`id`,`remark`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TestEntity value) {
        stmt.bindLong(1, value.getId());
        // Placeholder 2 matches remark's position in the column list; a null remark is bound as
        // SQL NULL rather than passed to bindString.
        if (value.getRemark() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemark());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM TestEntity WHERE id =?";
      }
    };
  }

  // Returns an empty list because both columns bind as a long or a string, so no TypeConverter
  // classes are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
