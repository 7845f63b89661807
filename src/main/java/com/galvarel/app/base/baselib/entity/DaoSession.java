/*
 * Builds one session over a shared database. For each of the ten DAOs it clones the DaoConfig that
 * DaoMaster registered, gives the clone an identity scope of the requested type, creates the DAO
 * on that clone and registers it under its entity class. Cloning keeps this session's cache of
 * loaded entities apart from other sessions', while the table and column setup comes from the
 * shared config. The order config, DAO, registration matters: each DAO reads its config when
 * built, and the base session's generic entity methods find a DAO through the registration. Six
 * DAOs have typed getters; the other four are reached through their registered entity class.
 */
package com.galvarel.app.base.baselib.entity;

import com.galvarel.app.base.baselib.data.CmsTab;
import com.galvarel.app.base.baselib.data.SearchHistoryInfo;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding one DAO per entity, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's own clone, so its identity scope lives and dies with the
     * session.
     */
    private final DaoConfig cmsTabDaoConfig;
    private final DaoConfig searchHistoryInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig chatMsgBodyDaoConfig;
    private final DaoConfig chatBlackBeanDaoConfig;
    private final DaoConfig followedEntityDaoConfig;
    private final DaoConfig matchExtendsEntityDaoConfig;
    private final DaoConfig matchListItemEntityDaoConfig;
    private final DaoConfig matchPeriodAndStatsEntityDaoConfig;
    private final DaoConfig matchStaticInfoEntityDaoConfig;

    /**
     * Each DAO holds its cloned config and a back-reference to this session.
     */
    private final CmsTabDao cmsTabDao;
    private final SearchHistoryInfoDao searchHistoryInfoDao;
    private final UserInfoDao userInfoDao;
    private final ChatMsgBodyDao chatMsgBodyDao;
    private final ChatBlackBeanDao chatBlackBeanDao;
    private final FollowedEntityDao followedEntityDao;
    private final MatchExtendsEntityDao matchExtendsEntityDao;
    private final MatchListItemEntityDao matchListItemEntityDao;
    private final MatchPeriodAndStatsEntityDao matchPeriodAndStatsEntityDao;
    private final MatchStaticInfoEntityDao matchStaticInfoEntityDao;

    /**
     * The map must hold an entry for each of the ten DAO classes; a missing one makes get return
     * null and the clone call throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        cmsTabDaoConfig = daoConfigMap.get(CmsTabDao.class).clone();
        // IdentityScopeType.None leaves the DAO with no cache, while Session sets up a map of
        // loaded entities keyed by primary key; every DAO here receives the same type.
        cmsTabDaoConfig.initIdentityScope(type);

        searchHistoryInfoDaoConfig = daoConfigMap.get(SearchHistoryInfoDao.class).clone();
        searchHistoryInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        chatMsgBodyDaoConfig = daoConfigMap.get(ChatMsgBodyDao.class).clone();
        chatMsgBodyDaoConfig.initIdentityScope(type);

        chatBlackBeanDaoConfig = daoConfigMap.get(ChatBlackBeanDao.class).clone();
        chatBlackBeanDaoConfig.initIdentityScope(type);

        followedEntityDaoConfig = daoConfigMap.get(FollowedEntityDao.class).clone();
        followedEntityDaoConfig.initIdentityScope(type);

        matchExtendsEntityDaoConfig = daoConfigMap.get(MatchExtendsEntityDao.class).clone();
        matchExtendsEntityDaoConfig.initIdentityScope(type);

        matchListItemEntityDaoConfig = daoConfigMap.get(MatchListItemEntityDao.class).clone();
        matchListItemEntityDaoConfig.initIdentityScope(type);

        matchPeriodAndStatsEntityDaoConfig = daoConfigMap.get(MatchPeriodAndStatsEntityDao.class).clone();
        matchPeriodAndStatsEntityDaoConfig.initIdentityScope(type);

        matchStaticInfoEntityDaoConfig = daoConfigMap.get(MatchStaticInfoEntityDao.class).clone();
        matchStaticInfoEntityDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope, because each DAO takes its
        // identity scope from the config it is given.
        cmsTabDao = new CmsTabDao(cmsTabDaoConfig, this);
        searchHistoryInfoDao = new SearchHistoryInfoDao(searchHistoryInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        chatMsgBodyDao = new ChatMsgBodyDao(chatMsgBodyDaoConfig, this);
        chatBlackBeanDao = new ChatBlackBeanDao(chatBlackBeanDaoConfig, this);
        followedEntityDao = new FollowedEntityDao(followedEntityDaoConfig, this);
        matchExtendsEntityDao = new MatchExtendsEntityDao(matchExtendsEntityDaoConfig, this);
        matchListItemEntityDao = new MatchListItemEntityDao(matchListItemEntityDaoConfig, this);
        matchPeriodAndStatsEntityDao = new MatchPeriodAndStatsEntityDao(matchPeriodAndStatsEntityDaoConfig, this);
        matchStaticInfoEntityDao = new MatchStaticInfoEntityDao(matchStaticInfoEntityDaoConfig, this);

        // Registration maps each entity class to its DAO so the base session can insert, update,
        // delete or load an entity by its class; an unregistered entity class makes those calls
        // fail.
        registerDao(CmsTab.class, cmsTabDao);
        registerDao(SearchHistoryInfo.class, searchHistoryInfoDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(ChatMsgBody.class, chatMsgBodyDao);
        registerDao(ChatBlackBean.class, chatBlackBeanDao);
        registerDao(FollowedEntity.class, followedEntityDao);
        registerDao(MatchExtendsEntity.class, matchExtendsEntityDao);
        registerDao(MatchListItemEntity.class, matchListItemEntityDao);
        registerDao(MatchPeriodAndStatsEntity.class, matchPeriodAndStatsEntityDao);
        registerDao(MatchStaticInfoEntity.class, matchStaticInfoEntityDao);
    }

    /**
     * Each getter returns the same DAO instance on every call, bound to this session's cache; a
     * DAO from another session keeps a separate cache.
     */
    public ChatBlackBeanDao getChatBlackBeanDao() {
        return chatBlackBeanDao;
    }

    public FollowedEntityDao getFollowedEntityDao() {
        return followedEntityDao;
    }

    public MatchExtendsEntityDao getMatchExtendsEntityDao() {
        return matchExtendsEntityDao;
    }

    public MatchListItemEntityDao getMatchListItemEntityDao() {
        return matchListItemEntityDao;
    }

    public MatchPeriodAndStatsEntityDao getMatchPeriodAndStatsEntityDao() {
        return matchPeriodAndStatsEntityDao;
    }

    public MatchStaticInfoEntityDao getMatchStaticInfoEntityDao() {
        return matchStaticInfoEntityDao;
    }
}
