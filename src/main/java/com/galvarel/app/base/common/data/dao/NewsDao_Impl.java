/*
 * Implements NewsDao on a RoomDatabase by mapping NewsEntity to and from its 27 table columns.
 * insert fills the placeholders through an insertion adapter inside a transaction. loadById binds
 * the newsId, runs the select, resolves every column index, and rebuilds one entity from the first
 * row or returns null. The column list in the INSERT text, the bind indices and the cursor column
 * names must stay aligned with each other, so a new field needs changes in all three places.
 */
package com.galvarel.app.base.common.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galvarel.app.base.common.data.entity.NewsEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsDao_Impl implements NewsDao {
  // The database that every statement here runs against; insert opens and ends its transactions on
  // it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; it takes its SQL from createQuery
  // and fills the placeholders through bind.
  private final EntityInsertionAdapter<NewsEntity> __insertionAdapterOfNewsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Builds the adapter and the shared statement once for this database, so later calls reuse them
  // instead of creating new ones.
  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsEntity = new EntityInsertionAdapter<NewsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement with an exception instead of
        // replacing or skipping the row. nullif(?, 0) writes NULL in place of an id of 0: id 0 is
        // stored as NULL, while id 12 is stored as 12.
        return "INSERT OR ABORT INTO `NewsEntity` (`id`,`cacheTime`,`isRead`,`newsId`,`title`,`imgUrl`,`playUrl`,`status`,`userId`,`showType`,`likeCount`,`isLike`,`isFavorites`,`mediaType`,`pageViews`,`commentCount`,`commentStatus`,`preview`,`content`,`keywords`,`nickName`,`createdDate`,`releaseSource`,`categoryId`,`webShareUrl`,`headImgUrl`,`isAttention`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsEntity value) {
        // Placeholder numbers follow the column list in the query, from 1 for id to 27 for
        // isAttention. Reordering one side without the other shifts values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCacheTime());
        // Flags are stored as 1 for true and 0 for false, the integer form that loadById turns
        // back into booleans.
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // Each nullable string takes an explicit bindNull branch, so a missing value becomes SQL
        // NULL rather than being handed to bindString.
        if (value.getNewsId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNewsId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImgUrl());
        }
        if (value.getPlayUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlayUrl());
        }
        // Numeric properties bind directly through bindLong; int values widen to long without
        // loss.
        stmt.bindLong(8, value.getStatus());
        stmt.bindLong(9, value.getUserId());
        stmt.bindLong(10, value.getShowType());
        stmt.bindLong(11, value.getLikeCount());
        final int _tmp_1;
        _tmp_1 = value.isLike() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFavorites() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        stmt.bindLong(14, value.getMediaType());
        stmt.bindLong(15, value.getPageViews());
        stmt.bindLong(16, value.getCommentCount());
        stmt.bindLong(17, value.getCommentStatus());
        if (value.getPreview() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPreview());
        }
        if (value.getContent() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getContent());
        }
        if (value.getKeywords() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getKeywords());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNickName());
        }
        if (value.getCreatedDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCreatedDate());
        }
        if (value.getReleaseSource() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getReleaseSource());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCategoryId());
        }
        if (value.getWebShareUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getWebShareUrl());
        }
        if (value.getHeadImgUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getHeadImgUrl());
        }
        final int _tmp_3;
        _tmp_3 = value.isAttention() ? 1 : 0;
        stmt.bindLong(27, _tmp_3);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM NewsEntity WHERE newsId =?";
      }
    };
  }

  // Wraps the single insert in its own transaction. The success mark is set only after the adapter
  // returns, so if the insert throws (for example on an OR ABORT conflict), the mark stays unset.
  // endTransaction in the finally block then rolls the change back, and the exception still
  // propagates.
  @Override
  public void insert(final NewsEntity newsEntity) {
    // Room's guard against running this blocking call inside a suspending transaction; it fails
    // fast instead of proceeding.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsEntity.insert(newsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first row whose newsId equals the argument, or null when nothing matches. A null
  // argument is bound as NULL, and because NULL = NULL is never true in SQL, that case always
  // returns null.
  @Override
  public NewsEntity loadById(final String newsId) {
    final String _sql = "SELECT * FROM NewsEntity WHERE newsId = ?";
    // Takes a pooled query object sized for one argument; it must go back to the pool through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (newsId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, newsId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the select on the calling thread; the false argument skips copying the cursor, and null
    // passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read. getColumnIndexOrThrow
      // throws if the result lacks a column, so the table must contain all 27 names listed here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheTime");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "newsId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfShowType = CursorUtil.getColumnIndexOrThrow(_cursor, "showType");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfIsLike = CursorUtil.getColumnIndexOrThrow(_cursor, "isLike");
      final int _cursorIndexOfIsFavorites = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorites");
      final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
      final int _cursorIndexOfPageViews = CursorUtil.getColumnIndexOrThrow(_cursor, "pageViews");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
      final int _cursorIndexOfCommentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "commentStatus");
      final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfReleaseSource = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseSource");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfWebShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webShareUrl");
      final int _cursorIndexOfHeadImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headImgUrl");
      final int _cursorIndexOfIsAttention = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttention");
      final NewsEntity _result;
      // Only the first row is read. If several rows share the newsId, the rest are ignored, and an
      // empty result goes to the null branch below.
      if (_cursor.moveToFirst()) {
        // cacheTime, isRead and newsId are read first because the NewsEntity constructor takes
        // them, in the order newsId, isRead, cacheTime. Every other property is filled through its
        // setter afterwards.
        final long _tmpCacheTime;
        _tmpCacheTime = _cursor.getLong(_cursorIndexOfCacheTime);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        // Any nonzero stored value reads as true; for example, 1 or 2 both give true, and only 0
        // gives false.
        _tmpIsRead = _tmp != 0;
        final String _tmpNewsId;
        // A NULL column becomes a Java null; the same check repeats for each string column below.
        if (_cursor.isNull(_cursorIndexOfNewsId)) {
          _tmpNewsId = null;
        } else {
          _tmpNewsId = _cursor.getString(_cursorIndexOfNewsId);
        }
        _result = new NewsEntity(_tmpNewsId,_tmpIsRead,_tmpCacheTime);
        // Integer columns are read with getInt or getLong to match the type of the local variable
        // passed to each setter; cacheTime and userId use getLong, and the other counters use
        // getInt.
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        _result.setImgUrl(_tmpImgUrl);
        final String _tmpPlayUrl;
        if (_cursor.isNull(_cursorIndexOfPlayUrl)) {
          _tmpPlayUrl = null;
        } else {
          _tmpPlayUrl = _cursor.getString(_cursorIndexOfPlayUrl);
        }
        _result.setPlayUrl(_tmpPlayUrl);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final int _tmpShowType;
        _tmpShowType = _cursor.getInt(_cursorIndexOfShowType);
        _result.setShowType(_tmpShowType);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _result.setLikeCount(_tmpLikeCount);
        final boolean _tmpIsLike;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLike);
        _tmpIsLike = _tmp_1 != 0;
        _result.setLike(_tmpIsLike);
        final boolean _tmpIsFavorites;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorites);
        _tmpIsFavorites = _tmp_2 != 0;
        _result.setFavorites(_tmpIsFavorites);
        final int _tmpMediaType;
        _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
        _result.setMediaType(_tmpMediaType);
        final int _tmpPageViews;
        _tmpPageViews = _cursor.getInt(_cursorIndexOfPageViews);
        _result.setPageViews(_tmpPageViews);
        final int _tmpCommentCount;
        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        _result.setCommentCount(_tmpCommentCount);
        final int _tmpCommentStatus;
        _tmpCommentStatus = _cursor.getInt(_cursorIndexOfCommentStatus);
        _result.setCommentStatus(_tmpCommentStatus);
        final String _tmpPreview;
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _tmpPreview = null;
        } else {
          _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
        }
        _result.setPreview(_tmpPreview);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _result.setContent(_tmpContent);
        final String _tmpKeywords;
        if (_cursor.isNull(_cursorIndexOfKeywords)) {
          _tmpKeywords = null;
        } else {
          _tmpKeywords = _cursor.getString(_cursorIndexOfKeywords);
        }
        _result.setKeywords(_tmpKeywords);
        final String _tmpNickName;
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _tmpNickName = null;
        } else {
          _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _result.setNickName(_tmpNickName);
        final String _tmpCreatedDate;
        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
          _tmpCreatedDate = null;
        } else {
          _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        }
        _result.setCreatedDate(_tmpCreatedDate);
        final String _tmpReleaseSource;
        if (_cursor.isNull(_cursorIndexOfReleaseSource)) {
          _tmpReleaseSource = null;
        } else {
          _tmpReleaseSource = _cursor.getString(_cursorIndexOfReleaseSource);
        }
        _result.setReleaseSource(_tmpReleaseSource);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _result.setCategoryId(_tmpCategoryId);
        final String _tmpWebShareUrl;
        if (_cursor.isNull(_cursorIndexOfWebShareUrl)) {
          _tmpWebShareUrl = null;
        } else {
          _tmpWebShareUrl = _cursor.getString(_cursorIndexOfWebShareUrl);
        }
        _result.setWebShareUrl(_tmpWebShareUrl);
        final String _tmpHeadImgUrl;
        if (_cursor.isNull(_cursorIndexOfHeadImgUrl)) {
          _tmpHeadImgUrl = null;
        } else {
          _tmpHeadImgUrl = _cursor.getString(_cursorIndexOfHeadImgUrl);
        }
        _result.setHeadImgUrl(_tmpHeadImgUrl);
        final boolean _tmpIsAttention;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAttention);
        _tmpIsAttention = _tmp_3 != 0;
        _result.setAttention(_tmpIsAttention);
      } else {
        // With no matching row the method returns null instead of throwing, so callers must check
        // the result.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including exceptions thrown during column lookup, so the cursor is
      // always closed and the pooled statement returned; neither may be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column binds as a long, a string or NULL, so no
  // TypeConverter classes are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
