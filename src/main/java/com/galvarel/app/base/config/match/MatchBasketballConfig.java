/*
 * Answers show-or-hide questions for the basketball match screens: detail-page entries, match
 * filters and list tabs. Every method ends by passing one ConfigId value to the inherited
 * isShowById and returning its answer. No state is kept, so calls can come in any order and
 * nothing is cached between them. The video button method is the only one that takes input; it
 * checks a league id before the switch.
 */
package com.galvarel.app.base.config.match;

import com.galvarel.app.base.baselib.repository.UserResourceRepository;
import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

public class MatchBasketballConfig extends BaseConfig {

    /**
     * 是否显示视频入口按钮
     * @return true 显示
     */
    public static boolean isShowVideoBt(String leagueId) {
        // The block check short-circuits the lookup. For a league where isBlock returns true the
        // method returns false without reading the basketball video switch; for any other league
        // it returns that switch unchanged.
        if (UserResourceRepository.isBlock(leagueId)) {
            return false;
        }
        return isShowById(ConfigId.getBasketballVideo());
    }
    /**
     * 是否显示动画按钮
     * @return true 显示
     */
    public static boolean isShowAnimationBt() {
        return isShowById(ConfigId.getBasketballAnim());
    }
    /**
     * 是否显示会话
     * @return true 显示
     */
    public static boolean isShowMatchOuts() {
        return isShowById(ConfigId.getBasketballOuts());
    }

    /**
     * 是否显示聊天室
     * @return true 显示
     */
    public static boolean isShowChat() {
        return isShowById(ConfigId.getBasketballChat());
    }

    /**
     * 是否显示主播
     * @return true 显示
     */
    public static boolean isShowAnchor() {
        return isShowById(ConfigId.getBasketballAnchor());
    }
    /**
     * 是否显示阵容
     * @return true 显示
     */
    public static boolean isShowBattle() {
        return isShowById(ConfigId.getBasketballBallte());
    }



    /**
     * 指数赛事详细指数
     * @return
     */
    public static boolean isShowIndex() {
        return isShowById(ConfigId.getBasketballIndex());
    }

    /**
     * 投注分析
     * @return
     */
    public static boolean isShowAnalyse() {
        return isShowById(ConfigId.getBasketballAna());
    }


    /**
     * 是否显示比赛所有比赛
     * @return
     */
    public static boolean isShowMatchFilterMatch() {
        // The two filter methods only report whether each filter option is shown; they filter
        // nothing themselves and read their own ids, separate from the list-tab ids below.
        return isShowById(ConfigId.getMatchBasketballFilterMatch());
    }
    /**
     * 是否显示比赛所有竞彩
     * @return
     */
    public static boolean isShowMatchFilterJc() {
        return isShowById(ConfigId.getMatchBasketballFilterMatchJc());
    }





    /**
     * 是否显示全部
     * @return
     */
    public static boolean isShowListAll() {
        // The list tabs and the score setting use getMatchBasketball getters, which are separate
        // from the getBasketball ids used for the detail-page entries.
        return isShowById(ConfigId.getMatchBasketballAll());
    }

    /**
     * 是否显示直播
     * @return
     */
    public static boolean isShowListGoing() {
        return isShowById(ConfigId.getMatchBasketballGoing());
    }

    /**
     * 是否显示赛程
     * @return
     */
    public static boolean isShowListSchedule() {
        return isShowById(ConfigId.getMatchBasketballSchedule());
    }

    /**
     * 是否显示赛果
     * @return
     */
    public static boolean isShowListFinish() {
        return isShowById(ConfigId.getMatchBasketballFinish());
    }
    /**
     * 是否显示关注
     * @return
     */
    public static boolean isShowListCollect() {
        return isShowById(ConfigId.getMatchBasketballCollect());
    }

    /**
     * 是否显示设置
     * @return
     */
    public static boolean isShowScoreSet() {
        return isShowById(ConfigId.getMatchBasketballSet());
    }

}
