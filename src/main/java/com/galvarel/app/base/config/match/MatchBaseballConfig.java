/*
 * Answers show-or-hide questions for the baseball match screens, each method passing one ConfigId
 * value to the inherited isShowById and returning its answer. The class keeps no state, so the
 * methods can be called in any order, and each call looks its switch up again. Only the video
 * button method takes an argument, a league id, which it checks against UserResourceRepository
 * first.
 */
package com.galvarel.app.base.config.match;

import com.galvarel.app.base.baselib.repository.UserResourceRepository;
import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

public class MatchBaseballConfig extends BaseConfig {

    /**
     * 是否显示视频入口按钮
     *
     * @return true 显示
     */
    public static boolean isShowVideoBt(String leagueId) {
        // The league block is checked before the switch. If isBlock returns true the result is
        // false even when the baseball video switch is on; otherwise the result is exactly that
        // switch.
        if (UserResourceRepository.isBlock(leagueId)) {
            return false;
        }
        return isShowById(ConfigId.getBaseballVideo());
    }

    /**
     * 是否显示动画按钮
     *
     * @return true 显示
     */
    public static boolean isShowAnimationBt() {
        return isShowById(ConfigId.getBaseballAnim());
    }

    /**
     * 是否显示会话
     *
     * @return true 显示
     */
    public static boolean isShowMatchOuts() {
        return isShowById(ConfigId.getBaseballOuts());
    }

    /**
     * 是否显示聊天室
     *
     * @return true 显示
     */
    public static boolean isShowChat() {
        return isShowById(ConfigId.getBaseballChat());
    }

    /**
     * 是否显示主播
     *
     * @return true 显示
     */
    public static boolean isShowAnchor() {
        return isShowById(ConfigId.getBaseballAnchor());
    }

    /**
     * 指数赛事详细指数
     *
     * @return
     */
    public static boolean isShowIndex() {
        return isShowById(ConfigId.getBaseballIndex());
    }


    /**
     * 是否显示全部
     *
     * @return
     */
    public static boolean isShowListAll() {
        // The list tabs and the score setting below read ids from the getMatchBaseball getters,
        // not the getBaseball getters used by the detail-page switches above.
        return isShowById(ConfigId.getMatchBaseballAll());
    }

    /**
     * 是否显示直播
     *
     * @return
     */
    public static boolean isShowListGoing() {
        return isShowById(ConfigId.getMatchBaseballGoing());
    }

    /**
     * 是否显示赛程
     *
     * @return
     */
    public static boolean isShowListSchedule() {
        return isShowById(ConfigId.getMatchBaseballSchedule());
    }

    /**
     * 是否显示赛果
     *
     * @return
     */
    public static boolean isShowListFinish() {
        return isShowById(ConfigId.getMatchBaseballFinish());
    }

    /**
     * 是否显示关注
     *
     * @return
     */
    public static boolean isShowListCollect() {
        return isShowById(ConfigId.getMatchBaseballCollect());
    }

    /**
     * 是否显示设置
     *
     * @return
     */
    public static boolean isShowScoreSet() {
        return isShowById(ConfigId.getMatchBaseballSet());
    }
}
