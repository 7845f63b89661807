/*
 * Maps UserInfo objects to rows of the USER_INFO table for greenDAO's AbstractDao. The key is the
 * uid field in the UID column, declared AUTOINCREMENT, so an entity with a null uid gets a
 * generated key that updateKeyAfterInsert copies back. The 15 columns keep one order across the
 * Properties ordinals, CREATE TABLE, both bindValues overloads and readEntity. The bind index is
 * ordinal + 1 and the cursor column is offset + ordinal. integralAmount and isNewUser are
 * primitive ints stored NOT NULL, and every other non-key field is nullable TEXT.
 */
package com.galvarel.app.base.baselib.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvarel.app.base.baselib.data.UserInfo;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Table name for raw queries; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named UID, not _id. At ordinal 0 it binds at parameter 1 and is read
         * from offset + 0.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "UID");
        public final static Property PersonalDesc = new Property(1, String.class, "personalDesc", false, "PERSONAL_DESC");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Ticket = new Property(3, String.class, "ticket", false, "TICKET");
        public final static Property AreaNo = new Property(4, String.class, "areaNo", false, "AREA_NO");
        public final static Property Img = new Property(5, String.class, "img", false, "IMG");
        public final static Property NickName = new Property(6, String.class, "nickName", false, "NICK_NAME");
        public final static Property ModifyPwd = new Property(7, String.class, "modifyPwd", false, "MODIFY_PWD");
        /**
         * integralAmount is a primitive int in a NOT NULL column, so it is always bound and an
         * unset value stores 0.
         */
        public final static Property IntegralAmount = new Property(8, int.class, "integralAmount", false, "INTEGRAL_AMOUNT");
        /**
         * balance and rawBalance are both kept as text, so no numeric conversion happens when they
         * are written or read.
         */
        public final static Property Balance = new Property(9, String.class, "balance", false, "BALANCE");
        public final static Property Token = new Property(10, String.class, "token", false, "TOKEN");
        public final static Property IsRes = new Property(11, String.class, "isRes", false, "IS_RES");
        public final static Property InviteUrl = new Property(12, String.class, "inviteUrl", false, "INVITE_URL");
        /**
         * isNewUser, like integralAmount, is a NOT NULL int that readEntity reads without an
         * isNull check.
         */
        public final static Property IsNewUser = new Property(13, int.class, "isNewUser", false, "IS_NEW_USER");
        public final static Property RawBalance = new Property(14, String.class, "rawBalance", false, "RAW_BALANCE");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is. With false, creating over an
        // existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL UID on insert lets SQLite assign a key; AUTOINCREMENT keeps it from reusing ids
        // of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"UID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: uid
                "\"PERSONAL_DESC\" TEXT," + // 1: personalDesc
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"TICKET\" TEXT," + // 3: ticket
                "\"AREA_NO\" TEXT," + // 4: areaNo
                "\"IMG\" TEXT," + // 5: img
                "\"NICK_NAME\" TEXT," + // 6: nickName
                "\"MODIFY_PWD\" TEXT," + // 7: modifyPwd
                "\"INTEGRAL_AMOUNT\" INTEGER NOT NULL ," + // 8: integralAmount
                "\"BALANCE\" TEXT," + // 9: balance
                "\"TOKEN\" TEXT," + // 10: token
                "\"IS_RES\" TEXT," + // 11: isRes
                "\"INVITE_URL\" TEXT," + // 12: inviteUrl
                "\"IS_NEW_USER\" INTEGER NOT NULL ," + // 13: isNewUser
                "\"RAW_BALANCE\" TEXT);"); // 14: rawBalance
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into statement parameters 1 to 15: integralAmount (ordinal 8) goes to 9
     * and rawBalance (ordinal 14) goes to 15. Null values are skipped, which leaves that parameter
     * NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // The statement is reused, so clearing first keeps a field that is now null from
        // inheriting the previous user's value.
        stmt.clearBindings();

        // A null uid leaves parameter 1 NULL, so on insert the AUTOINCREMENT key assigns one.
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        String personalDesc = entity.getPersonalDesc();
        if (personalDesc != null) {
            stmt.bindString(2, personalDesc);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        String ticket = entity.getTicket();
        if (ticket != null) {
            stmt.bindString(4, ticket);
        }

        String areaNo = entity.getAreaNo();
        if (areaNo != null) {
            stmt.bindString(5, areaNo);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }

        String modifyPwd = entity.getModifyPwd();
        if (modifyPwd != null) {
            stmt.bindString(8, modifyPwd);
        }
        // Bound without a null check because the field is primitive; the value is 0 when never
        // set.
        stmt.bindLong(9, entity.getIntegralAmount());

        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(10, balance);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(11, token);
        }

        String isRes = entity.getIsRes();
        if (isRes != null) {
            stmt.bindString(12, isRes);
        }

        String inviteUrl = entity.getInviteUrl();
        if (inviteUrl != null) {
            stmt.bindString(13, inviteUrl);
        }
        stmt.bindLong(14, entity.getIsNewUser());

        String rawBalance = entity.getRawBalance();
        if (rawBalance != null) {
            stmt.bindString(15, rawBalance);
        }
    }

    /**
     * Android SQLiteStatement counterpart of the overload above. The indices must stay identical
     * so both overloads write the same row.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        String personalDesc = entity.getPersonalDesc();
        if (personalDesc != null) {
            stmt.bindString(2, personalDesc);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        String ticket = entity.getTicket();
        if (ticket != null) {
            stmt.bindString(4, ticket);
        }

        String areaNo = entity.getAreaNo();
        if (areaNo != null) {
            stmt.bindString(5, areaNo);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }

        String modifyPwd = entity.getModifyPwd();
        if (modifyPwd != null) {
            stmt.bindString(8, modifyPwd);
        }
        stmt.bindLong(9, entity.getIntegralAmount());

        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(10, balance);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(11, token);
        }

        String isRes = entity.getIsRes();
        if (isRes != null) {
            stmt.bindString(12, isRes);
        }

        String inviteUrl = entity.getInviteUrl();
        if (inviteUrl != null) {
            stmt.bindString(13, inviteUrl);
        }
        stmt.bindLong(14, entity.getIsNewUser());

        String rawBalance = entity.getRawBalance();
        if (rawBalance != null) {
            stmt.bindString(15, rawBalance);
        }
    }

    /**
     * Reads the UID from the first column of this entity's block in the cursor, or null when that
     * column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates an empty UserInfo and delegates the column mapping to the three-argument readEntity.
     */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is the cursor column where this entity's 15 columns begin. With offset 0, nickName
     * comes from column 6 and isNewUser from column 13. TEXT columns keep NULL as null, while the
     * two NOT NULL int columns are read with getInt directly.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPersonalDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTicket(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAreaNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModifyPwd(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIntegralAmount(cursor.getInt(offset + 8));
        entity.setBalance(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setToken(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsRes(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInviteUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsNewUser(cursor.getInt(offset + 13));
        entity.setRawBalance(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }

    /**
     * Stores the row id SQLite generated into uid so later updates and deletes target this row,
     * and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        entity.setUid(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity instead of throwing. Otherwise it returns the uid, which is
     * null if the entity was never inserted or loaded.
     */
    @Override
    public Long getKey(UserInfo entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so a non-null argument is required.
     */
    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.getUid() != null;
    }

    /**
     * Returning true marks UserInfo as an entity AbstractDao may modify.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
