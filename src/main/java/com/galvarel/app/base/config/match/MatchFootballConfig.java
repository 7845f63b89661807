/*
 * Answers show-or-hide questions for the football match screens: detail-page entries, list
 * filters, list tabs, score-settings options and two football display modes. Each method ends by
 * passing one ConfigId value to the inherited isShowById and keeps no state, so calls can come in
 * any order. The video button alone takes a league id and checks it against UserResourceRepository
 * before the switch. The sub-switches do not consult their parent switches, so callers combine
 * them themselves.
 */
package com.galvarel.app.base.config.match;

import com.galvarel.app.base.baselib.repository.UserResourceRepository;
import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

public class MatchFootballConfig extends BaseConfig {
    /**
     * 是否显示视频入口按钮
     *
     * @return true 显示
     */
    public static boolean isShowVideoBt(String leagueId) {
        // The block check runs first and short-circuits. A league for which isBlock returns true
        // gets false even when the football video switch is on; otherwise the result is exactly
        // that switch.
        if (UserResourceRepository.isBlock(leagueId)) {
            return false;
        }
        return isShowById(ConfigId.getFootballVideo());
    }

    /**
     * 是否显示动画按钮
     *
     * @return true 显示
     */
    public static boolean isShowAnimationBt() {
        return isShowById(ConfigId.getFootballAnim());
    }

    /**
     * 是否显示会话
     *
     * @return true 显示
     */
    public static boolean isShowMatchOuts() {
        return isShowById(ConfigId.getFootballOuts());
    }

    /**
     * 是否显示聊天室
     *
     * @return true 显示
     */
    public static boolean isShowChat() {
        return isShowById(ConfigId.getFootballChat());
    }

    /**
     * 是否显示阵容
     *
     * @return true 显示
     */
    public static boolean isShowBattle() {
        return isShowById(ConfigId.getFootballBattle());
    }

    /**
     * 指数赛事详细指数
     *
     * @return
     */
    public static boolean isShowIndex() {
        return isShowById(ConfigId.getFootballIndex());
    }

    /**
     * 投注分析
     *
     * @return
     */
    public static boolean isShowAnalyse() {
        return isShowById(ConfigId.getFootballAna());
    }

    /**
     * 是否显示推荐
     *
     * @return
     */
    public static boolean isShowMatchTip() {
        return isShowById(ConfigId.getFootballTip());
    }

    /**
     * 是否显示主播
     *
     * @return
     */
    public static boolean isShowAnchor() {
        return isShowById(ConfigId.getFootballAnchor());
    }


    /**
     * 是否显示资料
     *
     * @return
     */
    public static boolean isShowMaterial() {
        return isShowById(ConfigId.getFootballMaterial());
    }


    /**
     * 是否使用过滤
     *
     * @return
     */
    public static boolean isShowMatchFilter() {
        // This is the general filter switch. The four filter-option methods that follow read their
        // own ids and do not call it, so a caller should test this one before showing any option.
        return isShowById(ConfigId.getMatchFootballFilter());
    }

    /**
     * 是否显示比赛过滤全部比赛
     *
     * @return
     */
    public static boolean isShowMatchFilterMatch() {
        return isShowById(ConfigId.getMatchFootballFilterMatch());
    }

    /**
     * 是否显示过滤赛程首发赔率
     *
     * @return
     */
    public static boolean isShowMatchFilterOdd() {
        return isShowById(ConfigId.getMatchFootballFilterOdd());
    }

    /**
     * 是否显示比赛过滤竞彩官方
     *
     * @return
     */
    public static boolean isShowMatchFilterJc() {
        return isShowById(ConfigId.getMatchFootballFilterMatchJc());
    }

    /**
     * 是否显示过滤北单
     *
     * @return
     */
    public static boolean isShowMatchFilterBd() {
        return isShowById(ConfigId.getMatchFootballFilterMatchBd());
    }

    /**
     * 是否显示全部
     *
     * @return
     */
    public static boolean isShowListAll() {
        // The list tabs and the score setting read the getMatchFootabll ids, which are separate
        // from the getFootball ids used for the detail-page entries above.
        return isShowById(ConfigId.getMatchFootabllAll());
    }

    /**
     * 是否显示直播
     *
     * @return
     */
    public static boolean isShowListGoing() {
        return isShowById(ConfigId.getMatchFootabllGoing());
    }

    /**
     * 是否显示赛程
     *
     * @return
     */
    public static boolean isShowListSchedule() {
        return isShowById(ConfigId.getMatchFootabllSchedule());
    }

    /**
     * 是否显示赛果
     *
     * @return
     */
    public static boolean isShowListFinish() {
        return isShowById(ConfigId.getMatchFootabllFinish());
    }

    /**
     * 是否显示关注
     *
     * @return
     */
    public static boolean isShowListCollect() {
        return isShowById(ConfigId.getMatchFootabllCollect());
    }

    /**
     * 是否显示设置
     *
     * @return
     */
    public static boolean isShowScoreSet() {
        return isShowById(ConfigId.getMatchFootabllSet());
    }

    /**
     * 足球赛程设置是否显示指数
     *
     * @return boolean
     */
    public static boolean isShowScoreSetIndex() {
        // The index and odds options inside the score settings are independent of isShowScoreSet.
        // A true here means something only when the settings entry itself is also shown.
        return isShowById(ConfigId.getMatchFootabllsetIndex());
    }

    /**
     * 足球赛程设置是否显示赔率
     *
     * @return boolean
     */
    public static boolean isShowScoreSetOdd() {
        return isShowById(ConfigId.getMatchFootabllsetOdd());
    }

    /**
     * 是否比分模式
     *
     * @return boolean
     */
    public static boolean isBiFenMoShi() {
        // This mode switch and the football index switch below are read the same way as the
        // others, but no code here ties them to the list or detail switches.
        return isShowById(ConfigId.getBiFenMoShi());
    }

    /**
     * 是否显示足球指数模块
     *
     * @return boolean
     */
    public static boolean isZhiShuFootball() {
        return isShowById(ConfigId.getZhiShuFootball());
    }

}
