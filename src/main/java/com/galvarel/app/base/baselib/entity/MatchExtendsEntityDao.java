/*
 * Maps MatchExtendsEntity objects to rows of a thirteen-column SQLite table for greenDAO, whose
 * AbstractDao base runs inserts, updates and queries through the hooks here. Writes go through the
 * two bindValues methods, which fill statement parameters 1 to 13; reads go through readKey and
 * the readEntity methods, which take columns offset+0 to offset+12. Both sides follow the ordinal
 * order of Properties and of the CREATE TABLE columns, so any column change must touch all of them
 * together.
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
 * DAO for table "MATCH_EXTENDS_ENTITY".
*/
public class MatchExtendsEntityDao extends AbstractDao<MatchExtendsEntity, Long> {

    /**
     * createTable, dropTable and the index name repeat this text literally instead of using the
     * constant, so a rename has to touch each.
     */
    public static final String TABLENAME = "MATCH_EXTENDS_ENTITY";

    /**
     * Properties of entity MatchExtendsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: the cursor column on reads and one less than the bind
         * index on writes; for example HotValue has ordinal 12, is bound at parameter 13 and read
         * from offset + 12. Only Id passes true, marking it the primary key, stored as "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MatchId = new Property(1, int.class, "matchId", false, "MATCH_ID");
        public final static Property HasAnchor = new Property(2, int.class, "hasAnchor", false, "HAS_ANCHOR");
        public final static Property AnchorId = new Property(3, String.class, "anchorId", false, "ANCHOR_ID");
        public final static Property AnchorImg = new Property(4, String.class, "anchorImg", false, "ANCHOR_IMG");
        public final static Property HasNews = new Property(5, int.class, "hasNews", false, "HAS_NEWS");
        public final static Property HasTips = new Property(6, int.class, "hasTips", false, "HAS_TIPS");
        public final static Property HasHot = new Property(7, int.class, "hasHot", false, "HAS_HOT");
        public final static Property HasLive = new Property(8, int.class, "hasLive", false, "HAS_LIVE");
        public final static Property HasVid = new Property(9, int.class, "hasVid", false, "HAS_VID");
        public final static Property JcRound = new Property(10, String.class, "jcRound", false, "JC_ROUND");
        public final static Property LastTime = new Property(11, long.class, "lastTime", false, "LAST_TIME");
        public final static Property HotValue = new Property(12, int.class, "hotValue", false, "HOT_VALUE");
    }


    public MatchExtendsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MatchExtendsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index below, so with ifNotExists true both statements
        // skip existing objects, and with false either fails if its target is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only id, anchorId, anchorImg and jcRound may be NULL; every other column is NOT NULL
        // because its entity field is a primitive.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_EXTENDS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MATCH_ID\" INTEGER NOT NULL ," + // 1: matchId
                "\"HAS_ANCHOR\" INTEGER NOT NULL ," + // 2: hasAnchor
                "\"ANCHOR_ID\" TEXT," + // 3: anchorId
                "\"ANCHOR_IMG\" TEXT," + // 4: anchorImg
                "\"HAS_NEWS\" INTEGER NOT NULL ," + // 5: hasNews
                "\"HAS_TIPS\" INTEGER NOT NULL ," + // 6: hasTips
                "\"HAS_HOT\" INTEGER NOT NULL ," + // 7: hasHot
                "\"HAS_LIVE\" INTEGER NOT NULL ," + // 8: hasLive
                "\"HAS_VID\" INTEGER NOT NULL ," + // 9: hasVid
                "\"JC_ROUND\" TEXT," + // 10: jcRound
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 11: lastTime
                "\"HOT_VALUE\" INTEGER NOT NULL );"); // 12: hotValue
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MATCH_EXTENDS_ENTITY_MATCH_ID " +
                "ON \"MATCH_EXTENDS_ENTITY\"" +
                " (\"MATCH_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its MATCH_ID index, so no separate DROP INDEX
        // is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_EXTENDS_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Variant for greenDAO's Database abstraction; the SQLiteStatement overload below must bind
     * the same values in the same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MatchExtendsEntity entity) {
        // Clearing first makes every skipped null field bind as NULL rather than keep a value left
        // from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT key picks the next row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMatchId());
        stmt.bindLong(3, entity.getHasAnchor());
 
        // Skipped strings stay NULL in the row, and readEntity turns them back into null.
        String anchorId = entity.getAnchorId();
        if (anchorId != null) {
            stmt.bindString(4, anchorId);
        }
 
        String anchorImg = entity.getAnchorImg();
        if (anchorImg != null) {
            stmt.bindString(5, anchorImg);
        }
        stmt.bindLong(6, entity.getHasNews());
        stmt.bindLong(7, entity.getHasTips());
        stmt.bindLong(8, entity.getHasHot());
        stmt.bindLong(9, entity.getHasLive());
        stmt.bindLong(10, entity.getHasVid());
 
        String jcRound = entity.getJcRound();
        if (jcRound != null) {
            stmt.bindString(11, jcRound);
        }
        stmt.bindLong(12, entity.getLastTime());
        stmt.bindLong(13, entity.getHotValue());
    }

    /**
     * Android platform statement variant; the binding rules are the same as in the Database
     * variant above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MatchExtendsEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMatchId());
        stmt.bindLong(3, entity.getHasAnchor());
 
        String anchorId = entity.getAnchorId();
        if (anchorId != null) {
            stmt.bindString(4, anchorId);
        }
 
        String anchorImg = entity.getAnchorImg();
        if (anchorImg != null) {
            stmt.bindString(5, anchorImg);
        }
        stmt.bindLong(6, entity.getHasNews());
        stmt.bindLong(7, entity.getHasTips());
        stmt.bindLong(8, entity.getHasHot());
        stmt.bindLong(9, entity.getHasLive());
        stmt.bindLong(10, entity.getHasVid());
 
        String jcRound = entity.getJcRound();
        if (jcRound != null) {
            stmt.bindString(11, jcRound);
        }
        stmt.bindLong(12, entity.getLastTime());
        stmt.bindLong(13, entity.getHotValue());
    }

    /**
     * offset is where this entity's columns start in the cursor row: 0 for a plain query, larger
     * when its columns follow others.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checked with isNull first so a NULL key comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MatchExtendsEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column ordinals;
        // only the four nullable columns are checked with isNull, since NOT NULL columns always
        // hold a value.
        MatchExtendsEntity entity = new MatchExtendsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // matchId
            cursor.getInt(offset + 2), // hasAnchor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // anchorId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // anchorImg
            cursor.getInt(offset + 5), // hasNews
            cursor.getInt(offset + 6), // hasTips
            cursor.getInt(offset + 7), // hasHot
            cursor.getInt(offset + 8), // hasLive
            cursor.getInt(offset + 9), // hasVid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // jcRound
            cursor.getLong(offset + 11), // lastTime
            cursor.getInt(offset + 12) // hotValue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MatchExtendsEntity entity, int offset) {
        // Fills an existing instance with the same mapping as the constructor form above, so the
        // two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMatchId(cursor.getInt(offset + 1));
        entity.setHasAnchor(cursor.getInt(offset + 2));
        entity.setAnchorId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnchorImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHasNews(cursor.getInt(offset + 5));
        entity.setHasTips(cursor.getInt(offset + 6));
        entity.setHasHot(cursor.getInt(offset + 7));
        entity.setHasLive(cursor.getInt(offset + 8));
        entity.setHasVid(cursor.getInt(offset + 9));
        entity.setJcRound(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastTime(cursor.getLong(offset + 11));
        entity.setHotValue(cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MatchExtendsEntity entity, long rowId) {
        // rowId is the value SQLite assigned to the INTEGER PRIMARY KEY, which aliases rowid, so
        // it becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MatchExtendsEntity entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MatchExtendsEntity entity) {
        // Unlike getKey, this dereferences entity directly, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for this entity type.
        return true;
    }
    
}
