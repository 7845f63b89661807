/*
 * Maps MatchStaticInfoEntity objects to rows of the MATCH_STATIC_INFO_ENTITY SQLite table for
 * greenDAO's AbstractDao, which drives the reads and writes. createTable and dropTable manage the
 * schema. bindValues copies the entity's 24 fields into statement parameters 1 to 24, and
 * readEntity copies cursor columns offset+0 to offset+23 back through the setters. One column
 * order is shared by the Properties ordinals, the CREATE TABLE list, both bindValues overloads and
 * readEntity, so a new field must sit at the same position in all of them. After an insert,
 * updateKeyAfterInsert writes the generated row id back into the entity.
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
 * DAO for table "MATCH_STATIC_INFO_ENTITY".
*/
public class MatchStaticInfoEntityDao extends AbstractDao<MatchStaticInfoEntity, Long> {

    /**
     * Table name exposed for raw queries; it must match the quoted name used in createTable,
     * dropTable and the index statement.
     */
    public static final String TABLENAME = "MATCH_STATIC_INFO_ENTITY";

    /**
     * Properties of entity MatchStaticInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set maps the id field to the _id column. Each
         * ordinal equals the column's cursor position relative to offset and is one less than its
         * bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * MATCH_ID is the only indexed column, so conditions on this property can use
         * IDX_MATCH_STATIC_INFO_ENTITY_MATCH_ID.
         */
        public final static Property MatchId = new Property(1, int.class, "matchId", false, "MATCH_ID");
        public final static Property EnLeagueName = new Property(2, String.class, "enLeagueName", false, "EN_LEAGUE_NAME");
        public final static Property LeagueName = new Property(3, String.class, "leagueName", false, "LEAGUE_NAME");
        public final static Property TcLeagueName = new Property(4, String.class, "tcLeagueName", false, "TC_LEAGUE_NAME");
        public final static Property LeagueLogo = new Property(5, String.class, "leagueLogo", false, "LEAGUE_LOGO");
        /**
         * int-typed properties such as this one correspond to NOT NULL INTEGER columns;
         * String-typed ones correspond to nullable TEXT columns.
         */
        public final static Property CountryId = new Property(6, int.class, "countryId", false, "COUNTRY_ID");
        public final static Property LeagueLevelColor = new Property(7, String.class, "leagueLevelColor", false, "LEAGUE_LEVEL_COLOR");
        public final static Property Level = new Property(8, int.class, "level", false, "LEVEL");
        public final static Property SeasonId = new Property(9, int.class, "seasonId", false, "SEASON_ID");
        public final static Property GroupId = new Property(10, int.class, "groupId", false, "GROUP_ID");
        public final static Property TennisType = new Property(11, int.class, "tennisType", false, "TENNIS_TYPE");
        public final static Property FontColor = new Property(12, String.class, "fontColor", false, "FONT_COLOR");
        public final static Property HasHot = new Property(13, int.class, "hasHot", false, "HAS_HOT");
        public final static Property EnHostTeamName = new Property(14, String.class, "enHostTeamName", false, "EN_HOST_TEAM_NAME");
        public final static Property TcHostTeamName = new Property(15, String.class, "tcHostTeamName", false, "TC_HOST_TEAM_NAME");
        public final static Property HostTeamLogo = new Property(16, String.class, "hostTeamLogo", false, "HOST_TEAM_LOGO");
        public final static Property EnGuestTeamName = new Property(17, String.class, "enGuestTeamName", false, "EN_GUEST_TEAM_NAME");
        public final static Property TcGuestTeamName = new Property(18, String.class, "tcGuestTeamName", false, "TC_GUEST_TEAM_NAME");
        public final static Property GuestTeamLogo = new Property(19, String.class, "guestTeamLogo", false, "GUEST_TEAM_LOGO");
        public final static Property HostTeamRank = new Property(20, String.class, "hostTeamRank", false, "HOST_TEAM_RANK");
        public final static Property GuestTeamRank = new Property(21, String.class, "guestTeamRank", false, "GUEST_TEAM_RANK");
        public final static Property AniUrl = new Property(22, String.class, "aniUrl", false, "ANI_URL");
        /**
         * Last column: ordinal 23, bound at parameter 24 and read from offset + 23.
         */
        public final static Property AnchorImg = new Property(23, String.class, "anchorImg", false, "ANCHOR_IMG");
    }

    /**
     * Both constructors only forward to AbstractDao, passing the config and, in the second form,
     * the DaoSession.
     */
    public MatchStaticInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public MatchStaticInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the same prefix goes into both the CREATE TABLE and the CREATE
        // INDEX statements, so a repeat call leaves the existing schema alone. With false, a
        // second call fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER columns backing primitive int fields are NOT NULL, which matches bindValues
        // always binding them; TEXT columns accept NULL. _id is INTEGER PRIMARY KEY AUTOINCREMENT,
        // so an insert with a NULL id gets a new row id that SQLite never reuses after deletes.
        // The ascending MATCH_ID index is created in a second execSQL right after the table.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_STATIC_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MATCH_ID\" INTEGER NOT NULL ," + // 1: matchId
                "\"EN_LEAGUE_NAME\" TEXT," + // 2: enLeagueName
                "\"LEAGUE_NAME\" TEXT," + // 3: leagueName
                "\"TC_LEAGUE_NAME\" TEXT," + // 4: tcLeagueName
                "\"LEAGUE_LOGO\" TEXT," + // 5: leagueLogo
                "\"COUNTRY_ID\" INTEGER NOT NULL ," + // 6: countryId
                "\"LEAGUE_LEVEL_COLOR\" TEXT," + // 7: leagueLevelColor
                "\"LEVEL\" INTEGER NOT NULL ," + // 8: level
                "\"SEASON_ID\" INTEGER NOT NULL ," + // 9: seasonId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 10: groupId
                "\"TENNIS_TYPE\" INTEGER NOT NULL ," + // 11: tennisType
                "\"FONT_COLOR\" TEXT," + // 12: fontColor
                "\"HAS_HOT\" INTEGER NOT NULL ," + // 13: hasHot
                "\"EN_HOST_TEAM_NAME\" TEXT," + // 14: enHostTeamName
                "\"TC_HOST_TEAM_NAME\" TEXT," + // 15: tcHostTeamName
                "\"HOST_TEAM_LOGO\" TEXT," + // 16: hostTeamLogo
                "\"EN_GUEST_TEAM_NAME\" TEXT," + // 17: enGuestTeamName
                "\"TC_GUEST_TEAM_NAME\" TEXT," + // 18: tcGuestTeamName
                "\"GUEST_TEAM_LOGO\" TEXT," + // 19: guestTeamLogo
                "\"HOST_TEAM_RANK\" TEXT," + // 20: hostTeamRank
                "\"GUEST_TEAM_RANK\" TEXT," + // 21: guestTeamRank
                "\"ANI_URL\" TEXT," + // 22: aniUrl
                "\"ANCHOR_IMG\" TEXT);"); // 23: anchorImg
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MATCH_STATIC_INFO_ENTITY_MATCH_ID " +
                "ON \"MATCH_STATIC_INFO_ENTITY\"" +
                " (\"MATCH_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw. Dropping the table
        // also removes its MATCH_ID index, because SQLite drops a table's indexes with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_STATIC_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity. Parameter n holds the field
     * with Properties ordinal n-1: matchId (ordinal 1) goes to 2 and anchorImg (ordinal 23) goes
     * to 24. A null id or null string is skipped, which leaves that parameter NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MatchStaticInfoEntity entity) {
        // The statement is reused across entities. Clearing first makes every skipped parameter
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so on insert the AUTOINCREMENT key chooses the row
        // id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound without a null check; an unset int binds 0, which satisfies
        // the NOT NULL column.
        stmt.bindLong(2, entity.getMatchId());

        String enLeagueName = entity.getEnLeagueName();
        if (enLeagueName != null) {
            stmt.bindString(3, enLeagueName);
        }

        String leagueName = entity.getLeagueName();
        if (leagueName != null) {
            stmt.bindString(4, leagueName);
        }

        String tcLeagueName = entity.getTcLeagueName();
        if (tcLeagueName != null) {
            stmt.bindString(5, tcLeagueName);
        }

        String leagueLogo = entity.getLeagueLogo();
        if (leagueLogo != null) {
            stmt.bindString(6, leagueLogo);
        }
        stmt.bindLong(7, entity.getCountryId());

        String leagueLevelColor = entity.getLeagueLevelColor();
        if (leagueLevelColor != null) {
            stmt.bindString(8, leagueLevelColor);
        }
        stmt.bindLong(9, entity.getLevel());
        stmt.bindLong(10, entity.getSeasonId());

        stmt.bindLong(11, entity.getGroupId());
        stmt.bindLong(12, entity.getTennisType());

        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(13, fontColor);
        }
        stmt.bindLong(14, entity.getHasHot());

        String enHostTeamName = entity.getEnHostTeamName();
        if (enHostTeamName != null) {
            stmt.bindString(15, enHostTeamName);
        }

        String tcHostTeamName = entity.getTcHostTeamName();
        if (tcHostTeamName != null) {
            stmt.bindString(16, tcHostTeamName);
        }

        String hostTeamLogo = entity.getHostTeamLogo();
        if (hostTeamLogo != null) {
            stmt.bindString(17, hostTeamLogo);
        }

        String enGuestTeamName = entity.getEnGuestTeamName();
        if (enGuestTeamName != null) {
            stmt.bindString(18, enGuestTeamName);
        }

        String tcGuestTeamName = entity.getTcGuestTeamName();
        if (tcGuestTeamName != null) {
            stmt.bindString(19, tcGuestTeamName);
        }

        String guestTeamLogo = entity.getGuestTeamLogo();
        if (guestTeamLogo != null) {
            stmt.bindString(20, guestTeamLogo);
        }

        String hostTeamRank = entity.getHostTeamRank();
        if (hostTeamRank != null) {
            stmt.bindString(21, hostTeamRank);
        }

        String guestTeamRank = entity.getGuestTeamRank();
        if (guestTeamRank != null) {
            stmt.bindString(22, guestTeamRank);
        }

        String aniUrl = entity.getAniUrl();
        if (aniUrl != null) {
            stmt.bindString(23, aniUrl);
        }

        String anchorImg = entity.getAnchorImg();
        if (anchorImg != null) {
            stmt.bindString(24, anchorImg);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on Android's SQLiteStatement. Both
     * overloads must use identical indices so either path writes the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MatchStaticInfoEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMatchId());

        String enLeagueName = entity.getEnLeagueName();
        if (enLeagueName != null) {
            stmt.bindString(3, enLeagueName);
        }

        String leagueName = entity.getLeagueName();
        if (leagueName != null) {
            stmt.bindString(4, leagueName);
        }

        String tcLeagueName = entity.getTcLeagueName();
        if (tcLeagueName != null) {
            stmt.bindString(5, tcLeagueName);
        }

        String leagueLogo = entity.getLeagueLogo();
        if (leagueLogo != null) {
            stmt.bindString(6, leagueLogo);
        }
        stmt.bindLong(7, entity.getCountryId());

        String leagueLevelColor = entity.getLeagueLevelColor();
        if (leagueLevelColor != null) {
            stmt.bindString(8, leagueLevelColor);
        }
        stmt.bindLong(9, entity.getLevel());
        stmt.bindLong(10, entity.getSeasonId());

        stmt.bindLong(11, entity.getGroupId());
        stmt.bindLong(12, entity.getTennisType());

        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(13, fontColor);
        }
        stmt.bindLong(14, entity.getHasHot());

        String enHostTeamName = entity.getEnHostTeamName();
        if (enHostTeamName != null) {
            stmt.bindString(15, enHostTeamName);
        }

        String tcHostTeamName = entity.getTcHostTeamName();
        if (tcHostTeamName != null) {
            stmt.bindString(16, tcHostTeamName);
        }

        String hostTeamLogo = entity.getHostTeamLogo();
        if (hostTeamLogo != null) {
            stmt.bindString(17, hostTeamLogo);
        }

        String enGuestTeamName = entity.getEnGuestTeamName();
        if (enGuestTeamName != null) {
            stmt.bindString(18, enGuestTeamName);
        }

        String tcGuestTeamName = entity.getTcGuestTeamName();
        if (tcGuestTeamName != null) {
            stmt.bindString(19, tcGuestTeamName);
        }

        String guestTeamLogo = entity.getGuestTeamLogo();
        if (guestTeamLogo != null) {
            stmt.bindString(20, guestTeamLogo);
        }

        String hostTeamRank = entity.getHostTeamRank();
        if (hostTeamRank != null) {
            stmt.bindString(21, hostTeamRank);
        }

        String guestTeamRank = entity.getGuestTeamRank();
        if (guestTeamRank != null) {
            stmt.bindString(22, guestTeamRank);
        }

        String aniUrl = entity.getAniUrl();
        if (aniUrl != null) {
            stmt.bindString(23, aniUrl);
        }

        String anchorImg = entity.getAnchorImg();
        if (anchorImg != null) {
            stmt.bindString(24, anchorImg);
        }
    }

    /**
     * Returns the primary key from the first column of this entity's block in the cursor, or null
     * when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a fresh entity and fills it through the three-argument readEntity, so the column
     * mapping lives in one place.
     */
    @Override
    public MatchStaticInfoEntity readEntity(Cursor cursor, int offset) {
        MatchStaticInfoEntity entity = new MatchStaticInfoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is the cursor column where this entity's 24 columns begin; it is non-zero when the
     * cursor row carries other columns first. With offset 24, for example, matchId comes from
     * column 25. TEXT columns are null-checked, while NOT NULL INTEGER columns are read directly
     * with getInt.
     */
    @Override
    public void readEntity(Cursor cursor, MatchStaticInfoEntity entity, int offset) {
        // The id is the only nullable numeric column, so it keeps the isNull check to preserve
        // null instead of reading 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMatchId(cursor.getInt(offset + 1));
        entity.setEnLeagueName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLeagueName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTcLeagueName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLeagueLogo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountryId(cursor.getInt(offset + 6));
        entity.setLeagueLevelColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLevel(cursor.getInt(offset + 8));
        entity.setSeasonId(cursor.getInt(offset + 9));
        entity.setGroupId(cursor.getInt(offset + 10));
        entity.setTennisType(cursor.getInt(offset + 11));
        entity.setFontColor(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHasHot(cursor.getInt(offset + 13));
        entity.setEnHostTeamName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTcHostTeamName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHostTeamLogo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setEnGuestTeamName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTcGuestTeamName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setGuestTeamLogo(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setHostTeamRank(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setGuestTeamRank(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAniUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAnchorImg(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }

    /**
     * Receives SQLite's new row id after an insert and stores it in the entity, so later updates
     * and deletes address that row. Returns the same id as the entity's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MatchStaticInfoEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Tolerates null: a null entity yields null instead of throwing. Otherwise it returns the
     * entity's id, which is null if the entity was never inserted or loaded.
     */
    @Override
    public Long getKey(MatchStaticInfoEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id. Unlike getKey, this dereferences entity directly, so the
     * caller must pass a non-null argument.
     */
    @Override
    public boolean hasKey(MatchStaticInfoEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks this entity type as one AbstractDao may modify.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
