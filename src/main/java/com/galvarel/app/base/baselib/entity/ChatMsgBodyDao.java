/*
 * Maps ChatMsgBody to the sixteen-column CHAT_MSG_BODY table through greenDAO's AbstractDao.
 * Writing goes through bindValues, which fills an insert or update statement from the entity's
 * getters. Reading goes through readEntity, which either builds a new ChatMsgBody through its
 * sixteen-argument constructor or overwrites an existing one through setters. Every path relies on
 * one column order: the property with ordinal n is cursor column offset+n and statement parameter
 * n+1. A new or moved property has to be changed in Properties, createTable, both bindValues
 * methods and both readEntity methods at once.
 */
package com.galvarel.app.base.baselib.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MSG_BODY".
*/
public class ChatMsgBodyDao extends AbstractDao<ChatMsgBody, Long> {

    /**
     * Table name used by the SQL below and by greenDAO queries through this DAO.
     */
    public static final String TABLENAME = "CHAT_MSG_BODY";

    /**
     * Properties of entity ChatMsgBody.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is its ordinal, which fixes its cursor column and bind
         * index; the boolean marks the primary key, true only for Id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        /**
         * msgType, status and creatTime use primitive types, so their columns are NOT NULL and
         * they are read and bound without null checks.
         */
        public final static Property MsgType = new Property(5, int.class, "msgType", false, "MSG_TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property UserType = new Property(7, String.class, "userType", false, "USER_TYPE");
        public final static Property UserLevel = new Property(8, String.class, "userLevel", false, "USER_LEVEL");
        public final static Property FontColor = new Property(9, String.class, "fontColor", false, "FONT_COLOR");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property FromAccount = new Property(11, String.class, "fromAccount", false, "FROM_ACCOUNT");
        public final static Property Count = new Property(12, String.class, "count", false, "COUNT");
        /**
         * The property and column are spelled creatTime and CREAT_TIME; queries must use these
         * names.
         */
        public final static Property CreatTime = new Property(13, long.class, "creatTime", false, "CREAT_TIME");
        public final static Property LinkUserId = new Property(14, String.class, "linkUserId", false, "LINK_USER_ID");
        public final static Property LinkNickName = new Property(15, String.class, "linkNickName", false, "LINK_NICK_NAME");
    }

    public ChatMsgBodyDao(DaoConfig config) {
        super(config);
    }

    public ChatMsgBodyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call do nothing when the table exists; without it, the CREATE
        // fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MSG_BODY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" TEXT," + // 1: sessionId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 5: msgType
                "\"CONTENT\" TEXT," + // 6: content
                "\"USER_TYPE\" TEXT," + // 7: userType
                "\"USER_LEVEL\" TEXT," + // 8: userLevel
                "\"FONT_COLOR\" TEXT," + // 9: fontColor
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"FROM_ACCOUNT\" TEXT," + // 11: fromAccount
                "\"COUNT\" TEXT," + // 12: count
                "\"CREAT_TIME\" INTEGER NOT NULL ," + // 13: creatTime
                "\"LINK_USER_ID\" TEXT," + // 14: linkUserId
                "\"LINK_NICK_NAME\" TEXT);"); // 15: linkNickName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MSG_BODY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMsgBody entity) {
        // Clearing first matters because statements are reused between entities. Any nullable
        // field left null is then unbound, which SQLite treats as NULL, rather than carrying over
        // the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound so the AUTOINCREMENT key assigns the row id on insert.
            stmt.bindLong(1, id);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        // Bound without a null check, matching the NOT NULL MSG_TYPE column.
        stmt.bindLong(6, entity.getMsgType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(8, userType);
        }

        String userLevel = entity.getUserLevel();
        if (userLevel != null) {
            stmt.bindString(9, userLevel);
        }

        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(10, fontColor);
        }
        // status is also bound unconditionally, to parameter 11 for ordinal 10.
        stmt.bindLong(11, entity.getStatus());

        String fromAccount = entity.getFromAccount();
        if (fromAccount != null) {
            stmt.bindString(12, fromAccount);
        }

        // count is a String stored in a TEXT column, so it is bound with bindString like the other
        // text fields.
        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(13, count);
        }
        // creatTime fills parameter 14, matching ordinal 13.
        stmt.bindLong(14, entity.getCreatTime());

        String linkUserId = entity.getLinkUserId();
        if (linkUserId != null) {
            stmt.bindString(15, linkUserId);
        }

        String linkNickName = entity.getLinkNickName();
        if (linkNickName != null) {
            stmt.bindString(16, linkNickName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMsgBody entity) {
        // Same bindings as the DatabaseStatement version, for Android's SQLiteStatement. The two
        // must be kept identical, or rows written through the two paths would differ.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        stmt.bindLong(6, entity.getMsgType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(8, userType);
        }

        String userLevel = entity.getUserLevel();
        if (userLevel != null) {
            stmt.bindString(9, userLevel);
        }

        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(10, fontColor);
        }
        stmt.bindLong(11, entity.getStatus());

        String fromAccount = entity.getFromAccount();
        if (fromAccount != null) {
            stmt.bindString(12, fromAccount);
        }

        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(13, count);
        }
        stmt.bindLong(14, entity.getCreatTime());

        String linkUserId = entity.getLinkUserId();
        if (linkUserId != null) {
            stmt.bindString(15, linkUserId);
        }

        String linkNickName = entity.getLinkNickName();
        if (linkNickName != null) {
            stmt.bindString(16, linkNickName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset+0; a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatMsgBody readEntity(Cursor cursor, int offset) {
        // Arguments follow ChatMsgBody's sixteen-argument constructor order exactly. Several
        // neighbours are all String, so a swap, such as nickName with avatar, would compile and
        // silently mix fields.
        ChatMsgBody entity = new ChatMsgBody( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.getInt(offset + 5), // msgType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userLevel
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fontColor
            cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fromAccount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // count
            cursor.getLong(offset + 13), // creatTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // linkUserId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // linkNickName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMsgBody entity, int offset) {
        // Overwrites every field of an existing entity in place, so a reused object keeps nothing
        // from its previous row; NULL columns become null for the String fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Primitive fields are read straight with getInt or getLong, since their columns can't
        // hold NULL.
        entity.setMsgType(cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserLevel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFontColor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setFromAccount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCount(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreatTime(cursor.getLong(offset + 13));
        entity.setLinkUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLinkNickName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatMsgBody entity, long rowId) {
        // Called after an insert; passes the new row id to setId, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMsgBody entity) {
        // Returns null both for a null entity and for one whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMsgBody entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls on this DAO write changes back to existing rows.
        return true;
    }

}
