/*
 * Maps MatchPeriodAndStatsEntity objects to the MATCH_PERIOD_AND_STATS_ENTITY table through
 * greenDAO's AbstractDao, keyed by a Long id. createTable also builds an ascending index on
 * MATCH_ID, and each Properties ordinal fixes a column's position for binding and reading. Reads
 * create an empty entity and fill it through the setter-based readEntity, so the two read paths
 * cannot drift apart. After an insert, updateKeyAfterInsert copies the generated row id back into
 * the entity.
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
 * DAO for table "MATCH_PERIOD_AND_STATS_ENTITY".
*/
public class MatchPeriodAndStatsEntityDao extends AbstractDao<MatchPeriodAndStatsEntity, Long> {

    public static final String TABLENAME = "MATCH_PERIOD_AND_STATS_ENTITY";

    /**
     * Properties of entity MatchPeriodAndStatsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals here must match the column order in createTable, the bind indexes minus one
         * in bindValues, and the offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MatchId = new Property(1, int.class, "matchId", false, "MATCH_ID");
        public final static Property PenaltyJson = new Property(2, String.class, "penaltyJson", false, "PENALTY_JSON");
        public final static Property PeriodJson = new Property(3, String.class, "periodJson", false, "PERIOD_JSON");
    }

    public MatchPeriodAndStatsEntityDao(DaoConfig config) {
        super(config);
    }

    public MatchPeriodAndStatsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_PERIOD_AND_STATS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MATCH_ID\" INTEGER NOT NULL ," + // 1: matchId
                "\"PENALTY_JSON\" TEXT," + // 2: penaltyJson
                "\"PERIOD_JSON\" TEXT);"); // 3: periodJson
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MATCH_PERIOD_AND_STATS_ENTITY_MATCH_ID " +
                "ON \"MATCH_PERIOD_AND_STATS_ENTITY\"" +
                " (\"MATCH_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_PERIOD_AND_STATS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MatchPeriodAndStatsEntity entity) {
        // Clears bindings left over from a reused statement, so null JSON fields are stored as
        // NULL and do not keep the previous entity's text.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // matchId is a primitive on a NOT NULL column, so it is always bound at index 2.
        stmt.bindLong(2, entity.getMatchId());

        String penaltyJson = entity.getPenaltyJson();
        if (penaltyJson != null) {
            stmt.bindString(3, penaltyJson);
        }

        String periodJson = entity.getPeriodJson();
        if (periodJson != null) {
            stmt.bindString(4, periodJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MatchPeriodAndStatsEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMatchId());

        String penaltyJson = entity.getPenaltyJson();
        if (penaltyJson != null) {
            stmt.bindString(3, penaltyJson);
        }

        String periodJson = entity.getPeriodJson();
        if (periodJson != null) {
            stmt.bindString(4, periodJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column at offset holds NULL, rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MatchPeriodAndStatsEntity readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and delegates to the setter-based readEntity, so column offsets
        // are defined in one place.
        MatchPeriodAndStatsEntity entity = new MatchPeriodAndStatsEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MatchPeriodAndStatsEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read without a null check because MATCH_ID is NOT NULL and matchId is an int.
        entity.setMatchId(cursor.getInt(offset + 1));
        entity.setPenaltyJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPeriodJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(MatchPeriodAndStatsEntity entity, long rowId) {
        // Stores the SQLite-assigned row id so that later update or delete calls can locate the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MatchPeriodAndStatsEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MatchPeriodAndStatsEntity entity) {
        // The entity must not be null here, unlike in getKey; a true result means it already has a
        // row id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
