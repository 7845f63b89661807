/*
 * Maps MatchListItemEntity objects to rows of the MATCH_LIST_ITEM_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by a Long stored in the "_id" column. Four things follow one
 * shared sequence of 65 columns: the Properties ordinals, the column order in createTable, the
 * 1-based parameter indices in both bindValues overloads, and the cursor offsets in both
 * readEntity methods. Adding, removing or reordering a field therefore means changing all of them
 * together. On write, greenDAO passes an entity to bindValues and then calls updateKeyAfterInsert
 * with the new row id. On read, it calls readEntity or readKey at a column offset inside a cursor
 * row, while the static createTable and dropTable work on any Database handed to them.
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
 * DAO for table "MATCH_LIST_ITEM_ENTITY".
*/
public class MatchListItemEntityDao extends AbstractDao<MatchListItemEntity, Long> {

    /**
     * Table name for this DAO; createTable and dropTable spell the quoted name out in their SQL
     * rather than reading this constant, so a rename has to touch those strings as well.
     */
    public static final String TABLENAME = "MATCH_LIST_ITEM_ENTITY";

    /**
     * Properties of entity MatchListItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the entity field name, a primary-key
         * flag and the column name. The ordinal is the column's position in createTable and the
         * offset readEntity adds to its base. Id is the only property flagged as primary key, and
         * its column is "_id" rather than an upper-case name like the rest.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties typed int map to INTEGER NOT NULL columns; readEntity reads them with getInt
         * and no null check, and bindValues binds them on every write.
         */
        public final static Property LeagueId = new Property(1, int.class, "leagueId", false, "LEAGUE_ID");
        public final static Property SportType = new Property(2, int.class, "sportType", false, "SPORT_TYPE");
        /**
         * String properties map to nullable TEXT columns. bindValues leaves the parameter unbound
         * when the field is null, and readEntity turns a SQL NULL back into a Java null, so null
         * round-trips as null rather than as an empty string.
         */
        public final static Property LeagueName = new Property(3, String.class, "leagueName", false, "LEAGUE_NAME");
        public final static Property EnLeagueName = new Property(4, String.class, "enLeagueName", false, "EN_LEAGUE_NAME");
        public final static Property TcLeagueName = new Property(5, String.class, "tcLeagueName", false, "TC_LEAGUE_NAME");
        public final static Property LeagueLogo = new Property(6, String.class, "leagueLogo", false, "LEAGUE_LOGO");
        public final static Property MatchId = new Property(7, int.class, "matchId", false, "MATCH_ID");
        /**
         * A long property stored as INTEGER NOT NULL, so the full 64-bit value survives a write
         * and read. TimePlayed at ordinal 30 and the two score end times at ordinals 35 and 36 are
         * handled the same way.
         */
        public final static Property MatchTime = new Property(8, long.class, "matchTime", false, "MATCH_TIME");
        public final static Property HostTeamId = new Property(9, int.class, "hostTeamId", false, "HOST_TEAM_ID");
        public final static Property HostTeamName = new Property(10, String.class, "hostTeamName", false, "HOST_TEAM_NAME");
        public final static Property TcHostTeamName = new Property(11, String.class, "tcHostTeamName", false, "TC_HOST_TEAM_NAME");
        public final static Property HostTeamFullName = new Property(12, String.class, "hostTeamFullName", false, "HOST_TEAM_FULL_NAME");
        public final static Property GuestTeamFullName = new Property(13, String.class, "guestTeamFullName", false, "GUEST_TEAM_FULL_NAME");
        public final static Property EnHostTeamName = new Property(14, String.class, "enHostTeamName", false, "EN_HOST_TEAM_NAME");
        public final static Property GuestTeamId = new Property(15, int.class, "guestTeamId", false, "GUEST_TEAM_ID");
        public final static Property GuestTeamName = new Property(16, String.class, "guestTeamName", false, "GUEST_TEAM_NAME");
        public final static Property TcGuestTeamName = new Property(17, String.class, "tcGuestTeamName", false, "TC_GUEST_TEAM_NAME");
        public final static Property EnGuestTeamName = new Property(18, String.class, "enGuestTeamName", false, "EN_GUEST_TEAM_NAME");
        public final static Property HostTeamScore = new Property(19, int.class, "hostTeamScore", false, "HOST_TEAM_SCORE");
        public final static Property GuestTeamScore = new Property(20, int.class, "guestTeamScore", false, "GUEST_TEAM_SCORE");
        public final static Property HostHalfScore = new Property(21, int.class, "hostHalfScore", false, "HOST_HALF_SCORE");
        public final static Property GuestHalfScore = new Property(22, int.class, "guestHalfScore", false, "GUEST_HALF_SCORE");
        public final static Property SeasonId = new Property(23, int.class, "seasonId", false, "SEASON_ID");
        public final static Property LmtMode = new Property(24, int.class, "lmtMode", false, "LMT_MODE");
        public final static Property HasLive = new Property(25, int.class, "hasLive", false, "HAS_LIVE");
        public final static Property HasVid = new Property(26, int.class, "hasVid", false, "HAS_VID");
        public final static Property Status = new Property(27, int.class, "status", false, "STATUS");
        public final static Property StatusCode = new Property(28, int.class, "statusCode", false, "STATUS_CODE");
        /**
         * Column name and field name keep the spelling "Lable"; queries through this Property use
         * the string as written here.
         */
        public final static Property StatusLable = new Property(29, String.class, "statusLable", false, "STATUS_LABLE");
        public final static Property TimePlayed = new Property(30, long.class, "timePlayed", false, "TIME_PLAYED");
        public final static Property LeagueColor = new Property(31, String.class, "leagueColor", false, "LEAGUE_COLOR");
        public final static Property LeagueLevelColor = new Property(32, String.class, "leagueLevelColor", false, "LEAGUE_LEVEL_COLOR");
        public final static Property HostTeamLogo = new Property(33, String.class, "hostTeamLogo", false, "HOST_TEAM_LOGO");
        public final static Property GuestTeamLogo = new Property(34, String.class, "guestTeamLogo", false, "GUEST_TEAM_LOGO");
        public final static Property HostTeamScoreEndTime = new Property(35, long.class, "hostTeamScoreEndTime", false, "HOST_TEAM_SCORE_END_TIME");
        public final static Property GuestTeamScoreEndTime = new Property(36, long.class, "guestTeamScoreEndTime", false, "GUEST_TEAM_SCORE_END_TIME");
        /**
         * The Has* properties are plain ints like the other int fields, not booleans. Whatever int
         * is written is what readEntity returns, unlike HostTeamShow and GuestTeamShow, which are
         * squeezed to true or false.
         */
        public final static Property HasTips = new Property(37, int.class, "hasTips", false, "HAS_TIPS");
        public final static Property HasNews = new Property(38, int.class, "hasNews", false, "HAS_NEWS");
        public final static Property HasAnchor = new Property(39, int.class, "hasAnchor", false, "HAS_ANCHOR");
        public final static Property HasHot = new Property(40, int.class, "hasHot", false, "HAS_HOT");
        public final static Property FontColor = new Property(41, String.class, "fontColor", false, "FONT_COLOR");
        public final static Property HostCurrentDisk = new Property(42, int.class, "hostCurrentDisk", false, "HOST_CURRENT_DISK");
        public final static Property GuestCurrentDisk = new Property(43, int.class, "guestCurrentDisk", false, "GUEST_CURRENT_DISK");
        public final static Property GroupId = new Property(44, int.class, "groupId", false, "GROUP_ID");
        public final static Property GameScore = new Property(45, String.class, "gameScore", false, "GAME_SCORE");
        public final static Property HostGameScore = new Property(46, String.class, "hostGameScore", false, "HOST_GAME_SCORE");
        public final static Property GuestGameScore = new Property(47, String.class, "guestGameScore", false, "GUEST_GAME_SCORE");
        public final static Property HostCorner = new Property(48, int.class, "hostCorner", false, "HOST_CORNER");
        public final static Property GuestCorner = new Property(49, int.class, "guestCorner", false, "GUEST_CORNER");
        public final static Property Side = new Property(50, int.class, "side", false, "SIDE");
        public final static Property PeopleNum = new Property(51, int.class, "peopleNum", false, "PEOPLE_NUM");
        public final static Property Round = new Property(52, String.class, "round", false, "ROUND");
        public final static Property HomeTeamNormalScore = new Property(53, int.class, "homeTeamNormalScore", false, "HOME_TEAM_NORMAL_SCORE");
        public final static Property AwayTeamNormalScore = new Property(54, int.class, "awayTeamNormalScore", false, "AWAY_TEAM_NORMAL_SCORE");
        public final static Property HostTeamRank = new Property(55, String.class, "hostTeamRank", false, "HOST_TEAM_RANK");
        public final static Property GuestTeamRank = new Property(56, String.class, "guestTeamRank", false, "GUEST_TEAM_RANK");
        /**
         * Booleans have no SQLite type of their own: both show flags are stored in INTEGER NOT
         * NULL columns as 1 for true and 0 for false, and any non-zero value reads back as true.
         */
        public final static Property HostTeamShow = new Property(57, boolean.class, "hostTeamShow", false, "HOST_TEAM_SHOW");
        public final static Property GuestTeamShow = new Property(58, boolean.class, "guestTeamShow", false, "GUEST_TEAM_SHOW");
        /**
         * The only float property; it maps to a REAL NOT NULL column, is widened to double by
         * bindDouble when written and narrowed back with getFloat when read.
         */
        public final static Property AsiaRate = new Property(59, float.class, "asiaRate", false, "ASIA_RATE");
        public final static Property Focus = new Property(60, int.class, "focus", false, "FOCUS");
        public final static Property Level = new Property(61, int.class, "level", false, "LEVEL");
        public final static Property JcRound = new Property(62, String.class, "jcRound", false, "JC_ROUND");
        public final static Property AnchorImg = new Property(63, String.class, "anchorImg", false, "ANCHOR_IMG");
        /**
         * The last ordinal is 64, so the table has 65 columns and the highest statement parameter
         * index in bindValues is 65.
         */
        public final static Property AnchorId = new Property(64, String.class, "anchorId", false, "ANCHOR_ID");
    }


    /**
     * Constructor taking only a DaoConfig; like the session variant below, it does nothing beyond
     * handing its arguments to AbstractDao.
     */
    public MatchListItemEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also passes the owning DaoSession to AbstractDao; no code in this class reads
     * the session itself.
     */
    public MatchListItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the CREATE INDEX statement. With ifNotExists true, each
        // statement is skipped when its object already exists; with false, either statement fails
        // if the table or the index is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields become NOT NULL columns and Strings become nullable TEXT. "_id" is
        // INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id gets a fresh row id from
        // SQLite that does not reuse ids of deleted rows. A non-unique ascending index on MATCH_ID
        // is created right after the table, so several rows may share one match id.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_LIST_ITEM_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEAGUE_ID\" INTEGER NOT NULL ," + // 1: leagueId
                "\"SPORT_TYPE\" INTEGER NOT NULL ," + // 2: sportType
                "\"LEAGUE_NAME\" TEXT," + // 3: leagueName
                "\"EN_LEAGUE_NAME\" TEXT," + // 4: enLeagueName
                "\"TC_LEAGUE_NAME\" TEXT," + // 5: tcLeagueName
                "\"LEAGUE_LOGO\" TEXT," + // 6: leagueLogo
                "\"MATCH_ID\" INTEGER NOT NULL ," + // 7: matchId
                "\"MATCH_TIME\" INTEGER NOT NULL ," + // 8: matchTime
                "\"HOST_TEAM_ID\" INTEGER NOT NULL ," + // 9: hostTeamId
                "\"HOST_TEAM_NAME\" TEXT," + // 10: hostTeamName
                "\"TC_HOST_TEAM_NAME\" TEXT," + // 11: tcHostTeamName
                "\"HOST_TEAM_FULL_NAME\" TEXT," + // 12: hostTeamFullName
                "\"GUEST_TEAM_FULL_NAME\" TEXT," + // 13: guestTeamFullName
                "\"EN_HOST_TEAM_NAME\" TEXT," + // 14: enHostTeamName
                "\"GUEST_TEAM_ID\" INTEGER NOT NULL ," + // 15: guestTeamId
                "\"GUEST_TEAM_NAME\" TEXT," + // 16: guestTeamName
                "\"TC_GUEST_TEAM_NAME\" TEXT," + // 17: tcGuestTeamName
                "\"EN_GUEST_TEAM_NAME\" TEXT," + // 18: enGuestTeamName
                "\"HOST_TEAM_SCORE\" INTEGER NOT NULL ," + // 19: hostTeamScore
                "\"GUEST_TEAM_SCORE\" INTEGER NOT NULL ," + // 20: guestTeamScore
                "\"HOST_HALF_SCORE\" INTEGER NOT NULL ," + // 21: hostHalfScore
                "\"GUEST_HALF_SCORE\" INTEGER NOT NULL ," + // 22: guestHalfScore
                "\"SEASON_ID\" INTEGER NOT NULL ," + // 23: seasonId
                "\"LMT_MODE\" INTEGER NOT NULL ," + // 24: lmtMode
                "\"HAS_LIVE\" INTEGER NOT NULL ," + // 25: hasLive
                "\"HAS_VID\" INTEGER NOT NULL ," + // 26: hasVid
                "\"STATUS\" INTEGER NOT NULL ," + // 27: status
                "\"STATUS_CODE\" INTEGER NOT NULL ," + // 28: statusCode
                "\"STATUS_LABLE\" TEXT," + // 29: statusLable
                "\"TIME_PLAYED\" INTEGER NOT NULL ," + // 30: timePlayed
                "\"LEAGUE_COLOR\" TEXT," + // 31: leagueColor
                "\"LEAGUE_LEVEL_COLOR\" TEXT," + // 32: leagueLevelColor
                "\"HOST_TEAM_LOGO\" TEXT," + // 33: hostTeamLogo
                "\"GUEST_TEAM_LOGO\" TEXT," + // 34: guestTeamLogo
                "\"HOST_TEAM_SCORE_END_TIME\" INTEGER NOT NULL ," + // 35: hostTeamScoreEndTime
                "\"GUEST_TEAM_SCORE_END_TIME\" INTEGER NOT NULL ," + // 36: guestTeamScoreEndTime
                "\"HAS_TIPS\" INTEGER NOT NULL ," + // 37: hasTips
                "\"HAS_NEWS\" INTEGER NOT NULL ," + // 38: hasNews
                "\"HAS_ANCHOR\" INTEGER NOT NULL ," + // 39: hasAnchor
                "\"HAS_HOT\" INTEGER NOT NULL ," + // 40: hasHot
                "\"FONT_COLOR\" TEXT," + // 41: fontColor
                "\"HOST_CURRENT_DISK\" INTEGER NOT NULL ," + // 42: hostCurrentDisk
                "\"GUEST_CURRENT_DISK\" INTEGER NOT NULL ," + // 43: guestCurrentDisk
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 44: groupId
                "\"GAME_SCORE\" TEXT," + // 45: gameScore
                "\"HOST_GAME_SCORE\" TEXT," + // 46: hostGameScore
                "\"GUEST_GAME_SCORE\" TEXT," + // 47: guestGameScore
                "\"HOST_CORNER\" INTEGER NOT NULL ," + // 48: hostCorner
                "\"GUEST_CORNER\" INTEGER NOT NULL ," + // 49: guestCorner
                "\"SIDE\" INTEGER NOT NULL ," + // 50: side
                "\"PEOPLE_NUM\" INTEGER NOT NULL ," + // 51: peopleNum
                "\"ROUND\" TEXT," + // 52: round
                "\"HOME_TEAM_NORMAL_SCORE\" INTEGER NOT NULL ," + // 53: homeTeamNormalScore
                "\"AWAY_TEAM_NORMAL_SCORE\" INTEGER NOT NULL ," + // 54: awayTeamNormalScore
                "\"HOST_TEAM_RANK\" TEXT," + // 55: hostTeamRank
                "\"GUEST_TEAM_RANK\" TEXT," + // 56: guestTeamRank
                "\"HOST_TEAM_SHOW\" INTEGER NOT NULL ," + // 57: hostTeamShow
                "\"GUEST_TEAM_SHOW\" INTEGER NOT NULL ," + // 58: guestTeamShow
                "\"ASIA_RATE\" REAL NOT NULL ," + // 59: asiaRate
                "\"FOCUS\" INTEGER NOT NULL ," + // 60: focus
                "\"LEVEL\" INTEGER NOT NULL ," + // 61: level
                "\"JC_ROUND\" TEXT," + // 62: jcRound
                "\"ANCHOR_IMG\" TEXT," + // 63: anchorImg
                "\"ANCHOR_ID\" TEXT);"); // 64: anchorId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MATCH_LIST_ITEM_ENTITY_MATCH_ID" +
                " ON \"MATCH_LIST_ITEM_ENTITY\"" +
                " (\"MATCH_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named; SQLite drops the MATCH_ID index together with its table, so no
        // separate DROP INDEX is issued. With ifExists false, dropping a table that does not exist
        // fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_LIST_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills greenDAO's DatabaseStatement from an entity when writing. Each field's parameter index
     * is its Property ordinal plus one, because SQLite parameters start at 1: leagueId, ordinal 1,
     * goes to index 2, and anchorId, ordinal 64, goes to index 65.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MatchListItemEntity entity) {
        // Clearing first resets every parameter to NULL, so a String skipped below because it is
        // null is written as SQL NULL rather than keeping a value left bound by an earlier entity
        // on the same statement.
        stmt.clearBindings();
 
        // A null id stays unbound and reaches "_id" as NULL, letting SQLite assign the row id; a
        // non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Int getters are bound with bindLong, which widens each int to long; these fields go in
        // on every call because their columns are NOT NULL.
        stmt.bindLong(2, entity.getLeagueId());
        stmt.bindLong(3, entity.getSportType());
 
        // Pattern used for every String field: read the getter once into a local, bind only when
        // non-null, and otherwise rely on clearBindings having left the parameter NULL.
        String leagueName = entity.getLeagueName();
        if (leagueName != null) {
            stmt.bindString(4, leagueName);
        }
 
        String enLeagueName = entity.getEnLeagueName();
        if (enLeagueName != null) {
            stmt.bindString(5, enLeagueName);
        }
 
        String tcLeagueName = entity.getTcLeagueName();
        if (tcLeagueName != null) {
            stmt.bindString(6, tcLeagueName);
        }
 
        String leagueLogo = entity.getLeagueLogo();
        if (leagueLogo != null) {
            stmt.bindString(7, leagueLogo);
        }
        // matchId goes to index 8 (ordinal 7), the column covered by
        // IDX_MATCH_LIST_ITEM_ENTITY_MATCH_ID.
        stmt.bindLong(8, entity.getMatchId());
        // matchTime is already a long and is bound without any conversion, as are timePlayed and
        // both score end times further down.
        stmt.bindLong(9, entity.getMatchTime());
        stmt.bindLong(10, entity.getHostTeamId());
 
        String hostTeamName = entity.getHostTeamName();
        if (hostTeamName != null) {
            stmt.bindString(11, hostTeamName);
        }
 
        String tcHostTeamName = entity.getTcHostTeamName();
        if (tcHostTeamName != null) {
            stmt.bindString(12, tcHostTeamName);
        }
 
        String hostTeamFullName = entity.getHostTeamFullName();
        if (hostTeamFullName != null) {
            stmt.bindString(13, hostTeamFullName);
        }
 
        // guestTeamFullName sits at ordinal 13, between the host name fields, so its index is 14.
        // Indices follow the column order, not a host/guest grouping, and must keep doing so when
        // fields are edited.
        String guestTeamFullName = entity.getGuestTeamFullName();
        if (guestTeamFullName != null) {
            stmt.bindString(14, guestTeamFullName);
        }
 
        String enHostTeamName = entity.getEnHostTeamName();
        if (enHostTeamName != null) {
            stmt.bindString(15, enHostTeamName);
        }
        // guestTeamId is index 16 (ordinal 15); every index after a nullable String must still be
        // counted even when that String is skipped, since a skipped parameter keeps its slot.
        stmt.bindLong(16, entity.getGuestTeamId());
 
        String guestTeamName = entity.getGuestTeamName();
        if (guestTeamName != null) {
            stmt.bindString(17, guestTeamName);
        }
 
        String tcGuestTeamName = entity.getTcGuestTeamName();
        if (tcGuestTeamName != null) {
            stmt.bindString(18, tcGuestTeamName);
        }
 
        String enGuestTeamName = entity.getEnGuestTeamName();
        if (enGuestTeamName != null) {
            stmt.bindString(19, enGuestTeamName);
        }
        // The run from index 20 to 29 is all NOT NULL int columns in ordinal order, from the four
        // score fields through statusCode.
        stmt.bindLong(20, entity.getHostTeamScore());
        stmt.bindLong(21, entity.getGuestTeamScore());
        stmt.bindLong(22, entity.getHostHalfScore());
        stmt.bindLong(23, entity.getGuestHalfScore());
        stmt.bindLong(24, entity.getSeasonId());
        stmt.bindLong(25, entity.getLmtMode());
        stmt.bindLong(26, entity.getHasLive());
        stmt.bindLong(27, entity.getHasVid());
        stmt.bindLong(28, entity.getStatus());
        stmt.bindLong(29, entity.getStatusCode());
 
        // statusLable is the one nullable column between statusCode and timePlayed; its index 30
        // matches ordinal 29.
        String statusLable = entity.getStatusLable();
        if (statusLable != null) {
            stmt.bindString(30, statusLable);
        }
        stmt.bindLong(31, entity.getTimePlayed());
 
        String leagueColor = entity.getLeagueColor();
        if (leagueColor != null) {
            stmt.bindString(32, leagueColor);
        }
 
        String leagueLevelColor = entity.getLeagueLevelColor();
        if (leagueLevelColor != null) {
            stmt.bindString(33, leagueLevelColor);
        }
 
        String hostTeamLogo = entity.getHostTeamLogo();
        if (hostTeamLogo != null) {
            stmt.bindString(34, hostTeamLogo);
        }
 
        String guestTeamLogo = entity.getGuestTeamLogo();
        if (guestTeamLogo != null) {
            stmt.bindString(35, guestTeamLogo);
        }
        // Both score end times are longs at indices 36 and 37, bound like matchTime without
        // narrowing.
        stmt.bindLong(36, entity.getHostTeamScoreEndTime());
        stmt.bindLong(37, entity.getGuestTeamScoreEndTime());
        stmt.bindLong(38, entity.getHasTips());
        stmt.bindLong(39, entity.getHasNews());
        stmt.bindLong(40, entity.getHasAnchor());
        stmt.bindLong(41, entity.getHasHot());
 
        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(42, fontColor);
        }
        // Indices 43 to 45 carry hostCurrentDisk, guestCurrentDisk and groupId, all NOT NULL ints.
        stmt.bindLong(43, entity.getHostCurrentDisk());
        stmt.bindLong(44, entity.getGuestCurrentDisk());
        stmt.bindLong(45, entity.getGroupId());
 
        String gameScore = entity.getGameScore();
        if (gameScore != null) {
            stmt.bindString(46, gameScore);
        }
 
        String hostGameScore = entity.getHostGameScore();
        if (hostGameScore != null) {
            stmt.bindString(47, hostGameScore);
        }
 
        String guestGameScore = entity.getGuestGameScore();
        if (guestGameScore != null) {
            stmt.bindString(48, guestGameScore);
        }
        // Indices 49 to 52 hold the two corner counts, side and peopleNum, all NOT NULL ints.
        stmt.bindLong(49, entity.getHostCorner());
        stmt.bindLong(50, entity.getGuestCorner());
        stmt.bindLong(51, entity.getSide());
        stmt.bindLong(52, entity.getPeopleNum());
 
        String round = entity.getRound();
        if (round != null) {
            stmt.bindString(53, round);
        }
        // homeTeamNormalScore and awayTeamNormalScore use the Home/Away naming but sit in the same
        // column sequence as the Host/Guest fields, at ordinals 53 and 54.
        stmt.bindLong(54, entity.getHomeTeamNormalScore());
        stmt.bindLong(55, entity.getAwayTeamNormalScore());
 
        String hostTeamRank = entity.getHostTeamRank();
        if (hostTeamRank != null) {
            stmt.bindString(56, hostTeamRank);
        }
 
        String guestTeamRank = entity.getGuestTeamRank();
        if (guestTeamRank != null) {
            stmt.bindString(57, guestTeamRank);
        }
        // true is written as 1 and false as 0, which readEntity decodes with getShort != 0, so
        // each value reads back unchanged.
        stmt.bindLong(58, entity.getHostTeamShow() ? 1L: 0L);
        stmt.bindLong(59, entity.getGuestTeamShow() ? 1L: 0L);
        // bindDouble has no float overload, so asiaRate is widened. The widening is exact and
        // getFloat narrows it back to the same float: 0.85f is stored as 0.85000002384185791015625
        // and reads back as 0.85f.
        stmt.bindDouble(60, entity.getAsiaRate());
        stmt.bindLong(61, entity.getFocus());
        stmt.bindLong(62, entity.getLevel());
 
        String jcRound = entity.getJcRound();
        if (jcRound != null) {
            stmt.bindString(63, jcRound);
        }
 
        String anchorImg = entity.getAnchorImg();
        if (anchorImg != null) {
            stmt.bindString(64, anchorImg);
        }
 
        // anchorId takes the final index, 65, matching the last column of the table.
        String anchorId = entity.getAnchorId();
        if (anchorId != null) {
            stmt.bindString(65, anchorId);
        }
    }

    /**
     * Same binding for Android's own SQLiteStatement. greenDAO calls whichever overload matches
     * the statement it holds, so this body must stay index-for-index identical to the
     * DatabaseStatement version above, or rows would differ by write path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MatchListItemEntity entity) {
        // Cleared for the same reason as in the other overload: skipped null Strings must land as
        // NULL, not as leftovers from the previous bind.
        stmt.clearBindings();
 
        // Unbound null id again means SQLite assigns the row id through AUTOINCREMENT.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Same widening of int getters to long, with indices equal to ordinal plus one.
        stmt.bindLong(2, entity.getLeagueId());
        stmt.bindLong(3, entity.getSportType());
 
        String leagueName = entity.getLeagueName();
        if (leagueName != null) {
            stmt.bindString(4, leagueName);
        }
 
        String enLeagueName = entity.getEnLeagueName();
        if (enLeagueName != null) {
            stmt.bindString(5, enLeagueName);
        }
 
        String tcLeagueName = entity.getTcLeagueName();
        if (tcLeagueName != null) {
            stmt.bindString(6, tcLeagueName);
        }
 
        String leagueLogo = entity.getLeagueLogo();
        if (leagueLogo != null) {
            stmt.bindString(7, leagueLogo);
        }
        stmt.bindLong(8, entity.getMatchId());
        stmt.bindLong(9, entity.getMatchTime());
        stmt.bindLong(10, entity.getHostTeamId());
 
        String hostTeamName = entity.getHostTeamName();
        if (hostTeamName != null) {
            stmt.bindString(11, hostTeamName);
        }
 
        String tcHostTeamName = entity.getTcHostTeamName();
        if (tcHostTeamName != null) {
            stmt.bindString(12, tcHostTeamName);
        }
 
        String hostTeamFullName = entity.getHostTeamFullName();
        if (hostTeamFullName != null) {
            stmt.bindString(13, hostTeamFullName);
        }
 
        String guestTeamFullName = entity.getGuestTeamFullName();
        if (guestTeamFullName != null) {
            stmt.bindString(14, guestTeamFullName);
        }
 
        String enHostTeamName = entity.getEnHostTeamName();
        if (enHostTeamName != null) {
            stmt.bindString(15, enHostTeamName);
        }
        // Index 16 here as in the other overload; both methods count every slot, including skipped
        // ones.
        stmt.bindLong(16, entity.getGuestTeamId());
 
        String guestTeamName = entity.getGuestTeamName();
        if (guestTeamName != null) {
            stmt.bindString(17, guestTeamName);
        }
 
        String tcGuestTeamName = entity.getTcGuestTeamName();
        if (tcGuestTeamName != null) {
            stmt.bindString(18, tcGuestTeamName);
        }
 
        String enGuestTeamName = entity.getEnGuestTeamName();
        if (enGuestTeamName != null) {
            stmt.bindString(19, enGuestTeamName);
        }
        stmt.bindLong(20, entity.getHostTeamScore());
        stmt.bindLong(21, entity.getGuestTeamScore());
        stmt.bindLong(22, entity.getHostHalfScore());
        stmt.bindLong(23, entity.getGuestHalfScore());
        stmt.bindLong(24, entity.getSeasonId());
        stmt.bindLong(25, entity.getLmtMode());
        stmt.bindLong(26, entity.getHasLive());
        stmt.bindLong(27, entity.getHasVid());
        stmt.bindLong(28, entity.getStatus());
        stmt.bindLong(29, entity.getStatusCode());
 
        String statusLable = entity.getStatusLable();
        if (statusLable != null) {
            stmt.bindString(30, statusLable);
        }
        stmt.bindLong(31, entity.getTimePlayed());
 
        String leagueColor = entity.getLeagueColor();
        if (leagueColor != null) {
            stmt.bindString(32, leagueColor);
        }
 
        String leagueLevelColor = entity.getLeagueLevelColor();
        if (leagueLevelColor != null) {
            stmt.bindString(33, leagueLevelColor);
        }
 
        String hostTeamLogo = entity.getHostTeamLogo();
        if (hostTeamLogo != null) {
            stmt.bindString(34, hostTeamLogo);
        }
 
        String guestTeamLogo = entity.getGuestTeamLogo();
        if (guestTeamLogo != null) {
            stmt.bindString(35, guestTeamLogo);
        }
        stmt.bindLong(36, entity.getHostTeamScoreEndTime());
        stmt.bindLong(37, entity.getGuestTeamScoreEndTime());
        stmt.bindLong(38, entity.getHasTips());
        stmt.bindLong(39, entity.getHasNews());
        stmt.bindLong(40, entity.getHasAnchor());
        stmt.bindLong(41, entity.getHasHot());
 
        String fontColor = entity.getFontColor();
        if (fontColor != null) {
            stmt.bindString(42, fontColor);
        }
        stmt.bindLong(43, entity.getHostCurrentDisk());
        stmt.bindLong(44, entity.getGuestCurrentDisk());
        stmt.bindLong(45, entity.getGroupId());
 
        String gameScore = entity.getGameScore();
        if (gameScore != null) {
            stmt.bindString(46, gameScore);
        }
 
        String hostGameScore = entity.getHostGameScore();
        if (hostGameScore != null) {
            stmt.bindString(47, hostGameScore);
        }
 
        String guestGameScore = entity.getGuestGameScore();
        if (guestGameScore != null) {
            stmt.bindString(48, guestGameScore);
        }
        stmt.bindLong(49, entity.getHostCorner());
        stmt.bindLong(50, entity.getGuestCorner());
        stmt.bindLong(51, entity.getSide());
        stmt.bindLong(52, entity.getPeopleNum());
 
        String round = entity.getRound();
        if (round != null) {
            stmt.bindString(53, round);
        }
        stmt.bindLong(54, entity.getHomeTeamNormalScore());
        stmt.bindLong(55, entity.getAwayTeamNormalScore());
 
        String hostTeamRank = entity.getHostTeamRank();
        if (hostTeamRank != null) {
            stmt.bindString(56, hostTeamRank);
        }
 
        String guestTeamRank = entity.getGuestTeamRank();
        if (guestTeamRank != null) {
            stmt.bindString(57, guestTeamRank);
        }
        // Same 1/0 encoding for the two show flags as in the DatabaseStatement overload.
        stmt.bindLong(58, entity.getHostTeamShow() ? 1L: 0L);
        stmt.bindLong(59, entity.getGuestTeamShow() ? 1L: 0L);
        // asiaRate widened to double exactly as in the other overload, so both write paths store
        // the same REAL value.
        stmt.bindDouble(60, entity.getAsiaRate());
        stmt.bindLong(61, entity.getFocus());
        stmt.bindLong(62, entity.getLevel());
 
        String jcRound = entity.getJcRound();
        if (jcRound != null) {
            stmt.bindString(63, jcRound);
        }
 
        String anchorImg = entity.getAnchorImg();
        if (anchorImg != null) {
            stmt.bindString(64, anchorImg);
        }
 
        String anchorId = entity.getAnchorId();
        if (anchorId != null) {
            // Last parameter, index 65, as in the other overload.
            stmt.bindString(65, anchorId);
        }
    }

    /**
     * Reads only the key column at the base offset. A NULL "_id" yields null rather than the 0
     * that getLong returns for NULL, so a row without a key is not mistaken for row id 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row by passing all 65 columns to its constructor in
     * column order. offset is where this entity's columns start in the row, so with offset 10 the
     * id comes from column 10 and anchorId from column 74. The id and the TEXT columns are checked
     * with isNull first; NOT NULL numeric columns are read directly.
     */
    @SuppressWarnings("Duplicates")
    @Override
    public MatchListItemEntity readEntity(Cursor cursor, int offset) {
        // Arguments go in column order and must line up with the constructor's parameter order;
        // swapping two arguments of the same type still compiles but puts values in the wrong
        // fields.
        MatchListItemEntity entity = new MatchListItemEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // leagueId
            cursor.getInt(offset + 2), // sportType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // leagueName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // enLeagueName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tcLeagueName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // leagueLogo
            cursor.getInt(offset + 7), // matchId
            cursor.getLong(offset + 8), // matchTime
            cursor.getInt(offset + 9), // hostTeamId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // hostTeamName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tcHostTeamName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // hostTeamFullName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // guestTeamFullName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // enHostTeamName
            cursor.getInt(offset + 15), // guestTeamId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // guestTeamName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // tcGuestTeamName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // enGuestTeamName
            cursor.getInt(offset + 19), // hostTeamScore
            cursor.getInt(offset + 20), // guestTeamScore
            cursor.getInt(offset + 21), // hostHalfScore
            cursor.getInt(offset + 22), // guestHalfScore
            cursor.getInt(offset + 23), // seasonId
            cursor.getInt(offset + 24), // lmtMode
            cursor.getInt(offset + 25), // hasLive
            cursor.getInt(offset + 26), // hasVid
            cursor.getInt(offset + 27), // status
            cursor.getInt(offset + 28), // statusCode
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // statusLable
            cursor.getLong(offset + 30), // timePlayed
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // leagueColor
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // leagueLevelColor
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // hostTeamLogo
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // guestTeamLogo
            cursor.getLong(offset + 35), // hostTeamScoreEndTime
            cursor.getLong(offset + 36), // guestTeamScoreEndTime
            cursor.getInt(offset + 37), // hasTips
            cursor.getInt(offset + 38), // hasNews
            cursor.getInt(offset + 39), // hasAnchor
            cursor.getInt(offset + 40), // hasHot
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // fontColor
            cursor.getInt(offset + 42), // hostCurrentDisk
            cursor.getInt(offset + 43), // guestCurrentDisk
            cursor.getInt(offset + 44), // groupId
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // gameScore
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // hostGameScore
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // guestGameScore
            cursor.getInt(offset + 48), // hostCorner
            cursor.getInt(offset + 49), // guestCorner
            cursor.getInt(offset + 50), // side
            cursor.getInt(offset + 51), // peopleNum
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // round
            cursor.getInt(offset + 53), // homeTeamNormalScore
            cursor.getInt(offset + 54), // awayTeamNormalScore
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // hostTeamRank
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // guestTeamRank
            cursor.getShort(offset + 57) != 0, // hostTeamShow
            cursor.getShort(offset + 58) != 0, // guestTeamShow
            cursor.getFloat(offset + 59), // asiaRate
            cursor.getInt(offset + 60), // focus
            cursor.getInt(offset + 61), // level
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // jcRound
            cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63), // anchorImg
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64) // anchorId
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row instead of allocating a new
     * one, using the same column-to-field mapping as the constructor-based readEntity; a change to
     * either method has to be repeated in the other.
     */
    @Override
    public void readEntity(Cursor cursor, MatchListItemEntity entity, int offset) {
        // The id is reset from the row as well, so the entity takes whatever key the row holds,
        // including null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLeagueId(cursor.getInt(offset + 1));
        entity.setSportType(cursor.getInt(offset + 2));
        entity.setLeagueName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnLeagueName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTcLeagueName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLeagueLogo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMatchId(cursor.getInt(offset + 7));
        // matchTime is read as long, matching the long bind, so values beyond the int range
        // survive.
        entity.setMatchTime(cursor.getLong(offset + 8));
        entity.setHostTeamId(cursor.getInt(offset + 9));
        entity.setHostTeamName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTcHostTeamName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHostTeamFullName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGuestTeamFullName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEnHostTeamName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGuestTeamId(cursor.getInt(offset + 15));
        entity.setGuestTeamName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTcGuestTeamName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEnGuestTeamName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHostTeamScore(cursor.getInt(offset + 19));
        entity.setGuestTeamScore(cursor.getInt(offset + 20));
        entity.setHostHalfScore(cursor.getInt(offset + 21));
        entity.setGuestHalfScore(cursor.getInt(offset + 22));
        entity.setSeasonId(cursor.getInt(offset + 23));
        entity.setLmtMode(cursor.getInt(offset + 24));
        entity.setHasLive(cursor.getInt(offset + 25));
        entity.setHasVid(cursor.getInt(offset + 26));
        entity.setStatus(cursor.getInt(offset + 27));
        entity.setStatusCode(cursor.getInt(offset + 28));
        // A NULL statusLable column clears the field to null rather than leaving the entity's
        // previous value in place.
        entity.setStatusLable(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setTimePlayed(cursor.getLong(offset + 30));
        entity.setLeagueColor(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLeagueLevelColor(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setHostTeamLogo(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setGuestTeamLogo(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setHostTeamScoreEndTime(cursor.getLong(offset + 35));
        entity.setGuestTeamScoreEndTime(cursor.getLong(offset + 36));
        entity.setHasTips(cursor.getInt(offset + 37));
        entity.setHasNews(cursor.getInt(offset + 38));
        entity.setHasAnchor(cursor.getInt(offset + 39));
        entity.setHasHot(cursor.getInt(offset + 40));
        entity.setFontColor(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setHostCurrentDisk(cursor.getInt(offset + 42));
        entity.setGuestCurrentDisk(cursor.getInt(offset + 43));
        entity.setGroupId(cursor.getInt(offset + 44));
        entity.setGameScore(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setHostGameScore(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setGuestGameScore(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setHostCorner(cursor.getInt(offset + 48));
        entity.setGuestCorner(cursor.getInt(offset + 49));
        entity.setSide(cursor.getInt(offset + 50));
        entity.setPeopleNum(cursor.getInt(offset + 51));
        entity.setRound(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setHomeTeamNormalScore(cursor.getInt(offset + 53));
        entity.setAwayTeamNormalScore(cursor.getInt(offset + 54));
        entity.setHostTeamRank(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setGuestTeamRank(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        // Any non-zero stored value becomes true, so a 1 written by bindValues, or any other
        // non-zero value in the column, reads as true.
        entity.setHostTeamShow(cursor.getShort(offset + 57) != 0);
        entity.setGuestTeamShow(cursor.getShort(offset + 58) != 0);
        // getFloat narrows the stored REAL back to the float the entity holds.
        entity.setAsiaRate(cursor.getFloat(offset + 59));
        entity.setFocus(cursor.getInt(offset + 60));
        entity.setLevel(cursor.getInt(offset + 61));
        entity.setJcRound(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setAnchorImg(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        // anchorId is the last column read, at offset + 64, which with offset 0 is column 64.
        entity.setAnchorId(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
     }
    
    /**
     * After an insert, copies the row id from SQLite into the entity, so an entity inserted with a
     * null id carries its assigned key from then on. The same value is returned to AbstractDao as
     * the entity's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MatchListItemEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity yields a null key instead of throwing; otherwise the entity's id is
     * returned as is, which may itself be null.
     */
    @Override
    public Long getKey(MatchListItemEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, dereferences the entity without a check, so a null argument throws
     * NullPointerException. An entity whose id is still null, such as one never inserted, counts
     * as having no key.
     */
    @Override
    public boolean hasKey(MatchListItemEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Constant answer AbstractDao reads to decide whether entities of this type can be updated;
     * here it is true for every instance.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
