/*
 * Maps CmsTab to the CMS_TAB table through greenDAO's AbstractDao; the table holds only the
 * auto-incremented _id. createTable and dropTable manage the schema, bindValues writes the id into
 * a statement, and readEntity restores it from cursor column offset+0. An entity therefore
 * round-trips only its key.
 */
package com.galvarel.app.base.baselib.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvarel.app.base.baselib.data.CmsTab;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CMS_TAB".
*/
public class CmsTabDao extends AbstractDao<CmsTab, Long> {

    public static final String TABLENAME = "CMS_TAB";

    /**
     * Properties of entity CmsTab.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property: position 0, primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public CmsTabDao(DaoConfig config) {
        super(config);
    }

    public CmsTabDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With no other columns, each insert with a null id just creates a new row number.
        db.execSQL("CREATE TABLE " + constraint + "\"CMS_TAB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CMS_TAB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CmsTab entity) {
        // Bindings are cleared first, so a reused statement gets NULL, not a stale id, when the
        // entity has no id yet.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CmsTab entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CmsTab readEntity(Cursor cursor, int offset) {
        // Fills a new CmsTab through the three-argument readEntity, which sets only the id.
        CmsTab entity = new CmsTab();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CmsTab entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(CmsTab entity, long rowId) {
        // Passes the row id produced by the insert to setId and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CmsTab entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CmsTab entity) {
        // Dereferences entity, so a null argument throws, whereas getKey returns null for it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
