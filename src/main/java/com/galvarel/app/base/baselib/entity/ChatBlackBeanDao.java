/*
 * Maps ChatBlackBean to the CHAT_BLACK_BEAN table through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues writes an entity into an insert or update statement, and
 * readKey and readEntity rebuild one from a cursor row. All these paths share one column order:
 * id, otherId and roomId are cursor columns offset+0 to offset+2 and statement parameters 1 to 3.
 * Adding a property therefore means changing Properties, the CREATE statement, both bindValues
 * methods and readEntity together.
 */
package com.galvarel.app.base.baselib.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_BLACK_BEAN".
*/
public class ChatBlackBeanDao extends AbstractDao<ChatBlackBean, Long> {

    public static final String TABLENAME = "CHAT_BLACK_BEAN";

    /**
     * Properties of entity ChatBlackBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position; Id is the primary key and maps to the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OtherId = new Property(1, String.class, "otherId", false, "OTHER_ID");
        public final static Property RoomId = new Property(2, String.class, "roomId", false, "ROOM_ID");
    }

    public ChatBlackBeanDao(DaoConfig config) {
        super(config);
    }

    public ChatBlackBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the CREATE succeeds on a database that already has the table;
        // otherwise it fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_BLACK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OTHER_ID\" TEXT," + // 1: otherId
                "\"ROOM_ID\" TEXT);"); // 2: roomId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_BLACK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatBlackBean entity) {
        // Statements are reused, so bindings are cleared first. A null field then leaves its
        // parameter unbound, which SQLite treats as NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, letting the AUTOINCREMENT key assign a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String otherId = entity.getOtherId();
        if (otherId != null) {
            stmt.bindString(2, otherId);
        }

        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(3, roomId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatBlackBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String otherId = entity.getOtherId();
        if (otherId != null) {
            stmt.bindString(2, otherId);
        }

        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(3, roomId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatBlackBean readEntity(Cursor cursor, int offset) {
        ChatBlackBean entity = new ChatBlackBean();
        // Delegates to the three-argument readEntity, so a fresh entity and a reused one are
        // filled the same way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatBlackBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOtherId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatBlackBean entity, long rowId) {
        // Writes the database row id back into the entity, so after an insert getId() returns the
        // key and hasKey is true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatBlackBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatBlackBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
