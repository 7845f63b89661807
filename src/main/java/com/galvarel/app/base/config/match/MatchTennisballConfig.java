/*
 * Answers show-or-hide questions for the tennis match screens, each method passing one ConfigId
 * value to the inherited isShowById and returning its answer. The class holds no state, so calls
 * need no order. The video button method is the only one with input, a league id that is checked
 * before the switch.
 */
package com.galvarel.app.base.config.match;

import com.galvarel.app.base.baselib.repository.UserResourceRepository;
import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

public class MatchTennisballConfig extends BaseConfig {
    /**
     * 是否显示视频入口按钮
     *
     * @return true 显示
     */
    public static boolean isShowVideoBt(String leagueId) {
        // The league check comes first. If isBlock returns true for this league the method returns
        // false without reading the tennis video switch; otherwise the result is that switch.
        if (UserResourceRepository.isBlock(leagueId)) {
            return false;
        }
        return isShowById(ConfigId.getTennisballVideo());
    }

    /**
     * 是否显示动画按钮
     *
     * @return true 显示
     */
    public static boolean isShowAnimationBt() {
        return isShowById(ConfigId.getTennisballAnim());
    }

    /**
     * 是否显示会话
     *
     * @return true 显示
     */
    public static boolean isShowMatchOuts() {
        return isShowById(ConfigId.getTennisballOuts());
    }

    /**
     * 是否显示聊天室
     *
     * @return true 显示
     */
    public static boolean isShowChat() {
        return isShowById(ConfigId.getTennisballChat());
    }

    /**
     * 是否显示主播
     *
     * @return true 显示
     */
    public static boolean isShowAnchor() {
        return isShowById(ConfigId.getTennisballAnchor());
    }


    /**
     * 指数赛事详细指数
     *
     * @return
     */
    public static boolean isShowIndex() {
        return isShowById(ConfigId.getTennisballIndex());
    }


    /**
     * 是否显示全部
     *
     * @return
     */
    public static boolean isShowListAll() {
        // The list tabs and the score setting use the getMatchTennisball getters, not the
        // getTennisball ones used for the detail-page switches above.
        return isShowById(ConfigId.getMatchTennisballAll());
    }

    /**
     * 是否显示直播
     *
     * @return
     */
    public static boolean isShowListGoing() {
        return isShowById(ConfigId.getMatchTennisballGoing());
    }

    /**
     * 是否显示赛程
     *
     * @return
     */
    public static boolean isShowListSchedule() {
        return isShowById(ConfigId.getMatchTennisballSchedule());
    }

    /**
     * 是否显示赛果
     *
     * @return
     */
    public static boolean isShowListFinish() {
        return isShowById(ConfigId.getMatchTennisballFinish());
    }

    /**
     * 是否显示关注
     *
     * @return
     */
    public static boolean isShowListCollect() {
        return isShowById(ConfigId.getMatchTennisballCollect());
    }

    /**
     * 是否显示设置
     *
     * @return
     */
    public static boolean isShowScoreSet() {
        return isShowById(ConfigId.getMatchTennisballSet());
    }

}
