/*
 * Maps FollowedEntity objects to rows of the FOLLOWED_ENTITY SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema, and the Properties
 * ordinals fix each column's position. bindValues uses that position plus one as the 1-based bind
 * index when writing, and readKey and readEntity add it to a cursor offset when reading. On
 * insert, a null id leaves the key slot unbound, so SQLite assigns the row id, and
 * updateKeyAfterInsert copies it back into the entity. The two bindValues overloads must stay
 * identical so that either statement type stores the same row.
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
 * DAO for table "FOLLOWED_ENTITY".
*/
public class FollowedEntityDao extends AbstractDao<FollowedEntity, Long> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable; nothing
     * ties them together automatically.
     */
    public static final String TABLENAME = "FOLLOWED_ENTITY";

    /**
     * Properties of entity FollowedEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's index in createTable, one less than its bind index in
         * bindValues, and its offset in readEntity, so reordering or inserting a property means
         * changing all four places together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property MatchId = new Property(3, String.class, "matchId", false, "MATCH_ID");
        public final static Property SportType = new Property(4, String.class, "sportType", false, "SPORT_TYPE");
        public final static Property LeagueId = new Property(5, String.class, "leagueId", false, "LEAGUE_ID");
        public final static Property MatchJson = new Property(6, String.class, "matchJson", false, "MATCH_JSON");
        public final static Property Count = new Property(7, int.class, "count", false, "COUNT");
        public final static Property FollowedTime = new Property(8, long.class, "followedTime", false, "FOLLOWED_TIME");
    }

    /**
     * Builds the DAO without a session.
     */
    public FollowedEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the owning DaoSession to the base class together with the config.
     */
    public FollowedEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed; with ifNotExists true the statement reads
        // CREATE TABLE IF NOT EXISTS "FOLLOWED_ENTITY" (..., and with false the constraint is
        // empty.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOWED_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"MATCH_ID\" TEXT," + // 3: matchId
                "\"SPORT_TYPE\" TEXT," + // 4: sportType
                "\"LEAGUE_ID\" TEXT," + // 5: leagueId
                "\"MATCH_JSON\" TEXT," + // 6: matchJson
                "\"COUNT\" INTEGER NOT NULL ," + // 7: count
                "\"FOLLOWED_TIME\" INTEGER NOT NULL );"); // 8: followedTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes SQLite raise an error instead
        // of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOWED_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowedEntity entity) {
        // A reused statement keeps its earlier bindings, so without this a null field on this
        // entity would silently take the previous entity's value instead of NULL.
        stmt.clearBindings();

        // An unbound slot 1 inserts NULL into the AUTOINCREMENT key, which makes SQLite choose a
        // new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String matchId = entity.getMatchId();
        if (matchId != null) {
            stmt.bindString(4, matchId);
        }

        String sportType = entity.getSportType();
        if (sportType != null) {
            stmt.bindString(5, sportType);
        }

        String leagueId = entity.getLeagueId();
        if (leagueId != null) {
            stmt.bindString(6, leagueId);
        }

        String matchJson = entity.getMatchJson();
        if (matchJson != null) {
            stmt.bindString(7, matchJson);
        }
        // count and followedTime are primitives on NOT NULL columns, so they are bound every time
        // without a null check; count goes in as a long at index 8 (ordinal 7 plus one).
        stmt.bindLong(8, entity.getCount());
        stmt.bindLong(9, entity.getFollowedTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; both
     * overloads must bind identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowedEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String matchId = entity.getMatchId();
        if (matchId != null) {
            stmt.bindString(4, matchId);
        }

        String sportType = entity.getSportType();
        if (sportType != null) {
            stmt.bindString(5, sportType);
        }

        String leagueId = entity.getLeagueId();
        if (leagueId != null) {
            stmt.bindString(6, leagueId);
        }

        String matchJson = entity.getMatchJson();
        if (matchJson != null) {
            stmt.bindString(7, matchJson);
        }
        stmt.bindLong(8, entity.getCount());
        stmt.bindLong(9, entity.getFollowedTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 0, so it is read from the first column after offset, and a NULL
        // there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FollowedEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor, reading column offset plus
        // ordinal; with offset 9, for example, count is read from column 16 and followedTime from
        // column 17.
        FollowedEntity entity = new FollowedEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // matchId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sportType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // leagueId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // matchJson
            cursor.getInt(offset + 7), // count
            cursor.getLong(offset + 8) // followedTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FollowedEntity entity, int offset) {
        // Fills an existing instance from the same columns as the constructor path, so both
        // readEntity forms must read the same offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMatchId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSportType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLeagueId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMatchJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Read without isNull checks because these columns are declared NOT NULL and map to
        // primitives.
        entity.setCount(cursor.getInt(offset + 7));
        entity.setFollowedTime(cursor.getLong(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(FollowedEntity entity, long rowId) {
        // Called after an insert with the row id SQLite assigned; writing it back lets later
        // update or delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FollowedEntity entity) {
        // Accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FollowedEntity entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null; a true result means
        // the entity already carries a row id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements for this entity type.
        return true;
    }

}
