/*
 * Hands out the DAOs of the session held by the DaoManager singleton, looking each one up again on
 * every call rather than keeping it here. The one check it adds reads chat black-list rows through
 * those DAOs.
 */
package com.galvarel.app.base.baselib.repository;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.ChatBlackBean;
import com.galvarel.app.base.baselib.entity.ChatBlackBeanDao;
import com.galvarel.app.base.baselib.entity.FollowedEntityDao;
import com.galvarel.app.base.baselib.entity.MatchExtendsEntityDao;
import com.galvarel.app.base.baselib.entity.MatchListItemEntityDao;
import com.galvarel.app.base.baselib.entity.MatchPeriodAndStatsEntityDao;
import com.galvarel.app.base.baselib.entity.MatchStaticInfoEntityDao;
import com.galvarel.app.base.baselib.manager.DaoManager;
import com.galvarel.app.base.common.manager.LoginManager;

public class DaoRepository {

    public static ChatBlackBeanDao getChatBlackDao() {
        return DaoManager.getInstance().getSession().getChatBlackBeanDao();
    }

    public static FollowedEntityDao getFollowedEntityDao() {
        return DaoManager.getInstance().getSession().getFollowedEntityDao();
    }

    public static MatchStaticInfoEntityDao getMatchStaticInfoEntityDao() {
        return DaoManager.getInstance().getSession().getMatchStaticInfoEntityDao();
    }

    public static MatchExtendsEntityDao getMatchExtendsEntityDao() {
        return DaoManager.getInstance().getSession().getMatchExtendsEntityDao();
    }

    public static MatchPeriodAndStatsEntityDao getMatchPeriodAndStatsEntityDao() {
        return DaoManager.getInstance().getSession().getMatchPeriodAndStatsEntityDao();
    }

    public static MatchListItemEntityDao getMatchListItemEntityDao() {
        return DaoManager.getInstance().getSession().getMatchListItemEntityDao();
    }


    /**
     * 是否拉黑
     */
    public static boolean isBlack(String otherUid, String chatId) {
        // With no logged-in user the answer is false and the database is not touched; otherwise it
        // is true when a stored row matches both the other user's id and the room id, and the
        // current user's own fields are not part of the query.
        UserInfo curretUser = LoginManager.getUserInfo();
        if (curretUser != null) {
            // unique() expects at most one row for this pair of ids.
            ChatBlackBean chatBlackBean = getChatBlackDao().queryBuilder().where(ChatBlackBeanDao.Properties.OtherId.eq(otherUid),
                    ChatBlackBeanDao.Properties.RoomId.eq(chatId)).unique();
            return chatBlackBean != null;
        }
        return false;
    }


}
