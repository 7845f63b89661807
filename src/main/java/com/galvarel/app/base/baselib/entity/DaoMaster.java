/*
 * Defines the database schema at version 18 for ten entity DAOs. Static helpers create or drop
 * every table. The constructors register each DAO class so the base class builds a DaoConfig map,
 * and newSession passes that map to a DaoSession. OpenHelper ties the version to Android's open
 * helper and builds all tables on a fresh database. DevOpenHelper handles a version change by
 * dropping every table and rebuilding, so stored rows are lost. The DAO lists in createAllTables,
 * dropAllTables and the constructor must stay in step when an entity is added.
 */
package com.galvarel.app.base.baselib.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes a database stored at an older version go through onUpgrade on its next
     * open; with DevOpenHelper that wipes all data.
     */
    public static final int SCHEMA_VERSION = 18;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists raises an SQL error. That
        // is acceptable in onCreate, which the open helper calls only for a database that has no
        // tables yet.
        CmsTabDao.createTable(db, ifNotExists);
        SearchHistoryInfoDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        ChatMsgBodyDao.createTable(db, ifNotExists);
        ChatBlackBeanDao.createTable(db, ifNotExists);
        FollowedEntityDao.createTable(db, ifNotExists);
        MatchExtendsEntityDao.createTable(db, ifNotExists);
        MatchListItemEntityDao.createTable(db, ifNotExists);
        MatchPeriodAndStatsEntityDao.createTable(db, ifNotExists);
        MatchStaticInfoEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CmsTabDao.dropTable(db, ifExists);
        SearchHistoryInfoDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        ChatMsgBodyDao.dropTable(db, ifExists);
        ChatBlackBeanDao.dropTable(db, ifExists);
        FollowedEntityDao.dropTable(db, ifExists);
        MatchExtendsEntityDao.dropTable(db, ifExists);
        MatchListItemEntityDao.dropTable(db, ifExists);
        MatchPeriodAndStatsEntityDao.dropTable(db, ifExists);
        MatchStaticInfoEntityDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the raw platform database in the library's Database interface and delegates to the
     * other constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass adds a DaoConfig to daoConfigMap. DaoSession looks these up by
        // class and clones them, so a DAO left out here makes session creation throw a
        // NullPointerException.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CmsTabDao.class);
        registerDaoClass(SearchHistoryInfoDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(ChatMsgBodyDao.class);
        registerDaoClass(ChatBlackBeanDao.class);
        registerDaoClass(FollowedEntityDao.class);
        registerDaoClass(MatchExtendsEntityDao.class);
        registerDaoClass(MatchListItemEntityDao.class);
        registerDaoClass(MatchPeriodAndStatsEntityDao.class);
        registerDaoClass(MatchStaticInfoEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses the Session identity scope, so each DAO in it keeps loaded
        // entities by primary key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Passing SCHEMA_VERSION lets the helper compare it with the stored version and choose
            // onCreate or onUpgrade.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Drops with ifExists true so a missing table does not fail, then rebuilds through
            // onCreate; oldVersion and newVersion are only logged.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
