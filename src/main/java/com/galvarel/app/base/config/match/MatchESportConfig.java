/*
 * Answers show-or-hide questions for the esports match screens. There are two levels: one switch
 * per game decides whether that game appears at all, and a set of detail switches per game covers
 * its detail-page tabs. Each method passes one ConfigId value to the inherited isShowById and
 * keeps no state. None of the detail methods calls its game-level method, so a caller must check
 * the game switch itself before trusting a detail switch.
 */
package com.galvarel.app.base.config.match;

import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

public class MatchESportConfig extends BaseConfig {

    /**
     * 是否显示 (dota)
     */
    public static boolean isShowDOTA2() {
        // The game-level switch for DOTA is read from getMatchDOTA2, while the DOTA detail
        // switches below use the getMatchDOTA getters without the digit.
        return isShowById(ConfigId.getMatchDOTA2());
    }

    /**
     * 是否显示 (LOL)
     */
    public static boolean isShowLOL() {
        return isShowById(ConfigId.getMatchLOL());
    }

    /**
     * 是否显示 (KOG)
     */
    public static boolean isShowKOG() {
        return isShowById(ConfigId.getMatchKOG());
    }

    /**
     * 是否显示 (CSGO)
     */
    public static boolean isShowCSGO() {
        return isShowById(ConfigId.getMatchCSGO());
    }

    /**
     * 是否显示dota指数
     *
     * @return
     */
    public static boolean isShowMatchDOTAOuts() {
        // The DOTA group has ten detail switches. LOL repeats the same ten with getMatchLOL ids,
        // so adding a tab to one of these two games usually means adding the matching method to
        // the other as well.
        return isShowById(ConfigId.getMatchDOTAOuts());
    }

    /**
     * 是否显示dota聊天室
     *
     * @return
     */
    public static boolean isShowMatchDOTAChat() {
        return isShowById(ConfigId.getMatchDOTAChat());
    }

    /**
     * 是否显示dota实况
     *
     * @return
     */
    public static boolean isShowMatchDOTALive() {
        return isShowById(ConfigId.getMatchDOTALive());
    }

    /**
     * 是否显示dota阵容
     *
     * @return
     */
    public static boolean isShowMatchDOTAZhengRong() {
        return isShowById(ConfigId.getMatchDOTAZhengRong());
    }

    /**
     * 是否显示dota率
     *
     * @return
     */
    public static boolean isShowMatchDOTAPlayer() {
        return isShowById(ConfigId.getMatchDOTAPlayer());
    }

    /**
     * 是否显示dota赔率
     *
     * @return
     */
    public static boolean isShowMatchDOTAOdds() {
        return isShowById(ConfigId.getMatchDOTAOdds());
    }

    /**
     * 是否显示dota数据
     *
     * @return
     */
    public static boolean isShowMatchDOTAData() {
        return isShowById(ConfigId.getMatchDOTAData());
    }

    /**
     * 是否显示dota联盟
     *
     * @return
     */
    public static boolean isShowMatchDOTALeague() {
        return isShowById(ConfigId.getMatchDOTALeague());
    }

    /**
     * 是否显示dota视频
     *
     * @return
     */
    public static boolean isShowMatchDOTAVideo() {
        return isShowById(ConfigId.getMatchDOTAVideo());
    }

    /**
     * 是否显示dota图文
     *
     * @return
     */
    public static boolean isShowMatchDOTAAima() {
        return isShowById(ConfigId.getMatchDOTAAima());
    }

    /**
     * 是否显示LOL指数
     *
     * @return
     */
    public static boolean isShowMatchLOLOuts() {
        // The LOL detail switches line up one-for-one with the DOTA ones above, in the same order.
        return isShowById(ConfigId.getMatchLOLOuts());
    }

    /**
     * 是否显示LOL聊天室
     *
     * @return
     */
    public static boolean isShowMatchLOLChat() {
        return isShowById(ConfigId.getMatchLOLChat());
    }

    /**
     * 是否显示LOL实况
     *
     * @return
     */
    public static boolean isShowMatchLOLLive() {
        return isShowById(ConfigId.getMatchLOLLive());
    }

    /**
     * 是否显示LOL阵容
     *
     * @return
     */
    public static boolean isShowMatchLOLZhengRong() {
        return isShowById(ConfigId.getMatchLOLZhengRong());
    }

    /**
     * 是否显示LOL率
     *
     * @return
     */
    public static boolean isShowMatchLOLPlayer() {
        return isShowById(ConfigId.getMatchLOLPlayer());
    }

    /**
     * 是否显示LOL赔率
     *
     * @return
     */
    public static boolean isShowMatchLOLOdds() {
        return isShowById(ConfigId.getMatchLOLOdds());
    }

    /**
     * 是否显示LOL数据
     *
     * @return
     */
    public static boolean isShowMatchLOLData() {
        return isShowById(ConfigId.getMatchLOLData());
    }

    /**
     * 是否显示LOL联盟
     *
     * @return
     */
    public static boolean isShowMatchLOLLeague() {
        return isShowById(ConfigId.getMatchLOLLeague());
    }

    /**
     * 是否显示LOL视频
     *
     * @return
     */
    public static boolean isShowMatchLOLVideo() {
        return isShowById(ConfigId.getMatchLOLVideo());
    }

    /**
     * 是否显示LOL图文
     *
     * @return
     */
    public static boolean isShowMatchLOLAima() {
        return isShowById(ConfigId.getMatchLOLAima());
    }

    /**
     * 是否显示KOG指数
     *
     * @return
     */
    public static boolean isShowMatchKOGOuts() {
        // The KOG group has eight detail switches. It lacks the ZhengRong and Player switches that
        // DOTA and LOL have, so callers building a KOG page must not expect those methods.
        return isShowById(ConfigId.getMatchKOGOuts());
    }

    /**
     * 是否显示KOG聊天室
     *
     * @return
     */
    public static boolean isShowMatchKOGChat() {
        return isShowById(ConfigId.getMatchKOGChat());
    }

    /**
     * 是否显示KOG实况
     *
     * @return
     */
    public static boolean isShowMatchKOGLive() {
        return isShowById(ConfigId.getMatchKOGLive());
    }


    /**
     * 是否显示KOG赔率
     *
     * @return
     */
    public static boolean isShowMatchKOGOdds() {
        return isShowById(ConfigId.getMatchKOGOdds());
    }

    /**
     * 是否显示KOG数据
     *
     * @return
     */
    public static boolean isShowMatchKOGData() {
        return isShowById(ConfigId.getMatchKOGData());
    }

    /**
     * 是否显示KOG联盟
     *
     * @return
     */
    public static boolean isShowMatchKOGLeague() {
        return isShowById(ConfigId.getMatchKOGLeague());
    }

    /**
     * 是否显示KOG视频
     *
     * @return
     */
    public static boolean isShowMatchKOGVideo() {
        return isShowById(ConfigId.getMatchKOGVideo());
    }

    /**
     * 是否显示KOG图文
     *
     * @return
     */
    public static boolean isShowMatchKOGAima() {
        return isShowById(ConfigId.getMatchKOGAima());
    }

    /**
     * 是否显示CSGO指数
     *
     * @return
     */
    public static boolean isShowMatchCSGOOuts() {
        // The CSGO group has eleven detail switches. It has Player but no ZhengRong, and it adds
        // Log and Maps, which no other game here has.
        return isShowById(ConfigId.getMatchCSGOOuts());
    }

    /**
     * 是否显示CSGO聊天室
     *
     * @return
     */
    public static boolean isShowMatchCSGOChat() {
        return isShowById(ConfigId.getMatchCSGOChat());
    }

    /**
     * 是否显示CSGO实况
     *
     * @return
     */
    public static boolean isShowMatchCSGOLive() {
        return isShowById(ConfigId.getMatchCSGOLive());
    }

    /**
     * 是否显示CSGO比分
     *
     * @return
     */
    public static boolean isShowMatchCSGOLog() {
        // Log and Maps exist only for CSGO, so code shared across games cannot call them
        // generically.
        return isShowById(ConfigId.getMatchCSGOLog());
    }

    /**
     * 是否显示CSGO地图
     *
     * @return
     */
    public static boolean isShowMatchCSGOMaps() {
        return isShowById(ConfigId.getMatchCSGOMaps());
    }

    /**
     * 是否显示CSGO率
     *
     * @return
     */
    public static boolean isShowMatchCSGOPlayer() {
        return isShowById(ConfigId.getMatchCSGOPlayer());
    }


    /**
     * 是否显示CSGO赔率
     *
     * @return
     */
    public static boolean isShowMatchCSGOOdds() {
        return isShowById(ConfigId.getMatchCSGOOdds());
    }

    /**
     * 是否显示CSGO数据
     *
     * @return
     */
    public static boolean isShowMatchCSGOData() {
        return isShowById(ConfigId.getMatchCSGOData());
    }

    /**
     * 是否显示CSGO联盟
     *
     * @return
     */
    public static boolean isShowMatchCSGOLeague() {
        return isShowById(ConfigId.getMatchCSGOLeague());
    }

    /**
     * 是否显示CSGO视频
     *
     * @return
     */
    public static boolean isShowMatchCSGOVideo() {
        return isShowById(ConfigId.getMatchCSGOVideo());
    }

    /**
     * 是否显示CSGO图文
     *
     * @return
     */
    public static boolean isShowMatchCSGOAima() {
        return isShowById(ConfigId.getMatchCSGOAima());
    }


}
