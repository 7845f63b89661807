/*
 * Reads and writes the per-game match notification settings and the general push and list
 * preferences, all stored through SpUtil. Each game has its own getter and setter pair that share
 * one key, chosen by isSetting between a MATCH_NOTICE_ key and a MATCH_INFO_ key. getNoticeConfig
 * sends a numeric match type to the right game getter. isConfigRemoveEvent then checks a returned
 * config against an achievement type to decide whether that push is dropped. The remaining methods
 * are single-value preferences that fall back to fixed defaults when nothing has been stored.
 */
package com.galvarel.app.base.manager;

import com.galvarel.app.base.baselib.data.AchieveEnum;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.config.NoticeConfig;

/**
 * 赛事通知，推送设置管理
 *
 */
public class MatchNoticeManager {

    /**
     * Maps the numeric match type through MatchEnum and delegates to the per-game getter, passing
     * isSetting on so the same key family is used; DOTA and any enum value not listed share the
     * DOTA defaults and keys.
     */
    public static NoticeConfig getNoticeConfig(int matchType, boolean isSetting) {
        MatchEnum type = MatchEnum.typeOfValue(matchType);
        switch (type) {
            case CS:
                return getCsNoticeConfig(isSetting);
            case LOL:
                return getLolNoticeConfig(isSetting);
            case KOG:
                return getKogNoticeConfig(isSetting);
            case DOTA:
            default:
                return getDotaNoticeConfig(isSetting);
        }

    }

    /**
     * 顶部选择的比赛消息提示类型文案显示
     */
    public static String getMatchNotice(int matchInfoType) {
        // Maps 2 to the favourites-only label and 3 to the off label; 1 and every other value give
        // the all-matches label. For example, the stored default 1 from getMatchNotice() shows all
        // matches.
        String matchTypeDetail;
        if (1 == matchInfoType) {
            matchTypeDetail = "全部比赛";
        } else if (2 == matchInfoType) {
            matchTypeDetail = "仅收藏";
        } else if (3 == matchInfoType) {
            matchTypeDetail = "关闭";
        } else {
            matchTypeDetail = "全部比赛";
        }
        return matchTypeDetail;
    }

    public static NoticeConfig getDotaNoticeConfig(boolean isSetting) {
        // isSetting true picks the MATCH_NOTICE_ key and false picks the MATCH_INFO_ key, so the
        // two modes keep separate stored configs; setDotaNoticeConfig builds the identical key,
        // and the two must stay in step or a saved config is never read back.
        String key = isSetting ? "MATCH_NOTICE_CONFIG_DOTA" : "MATCH_INFO_CONFIG_DOTA";
        NoticeConfig noticeConfig = SpUtil.getParcelable(key, NoticeConfig.class);
        // When nothing is stored, the defaults are built in memory only; they are not saved until
        // setDotaNoticeConfig is called, so each read before that rebuilds them.
        if (null == noticeConfig) {
            noticeConfig = new NoticeConfig();
            noticeConfig.setFirstBlood(true);
            noticeConfig.setTenKill(true);
            noticeConfig.setFirstTower(true);
            noticeConfig.setFiveKills(true);
            // Small-win starts on only in setting mode, while the other event flags start on in
            // both modes.
            noticeConfig.setSmallWin(isSetting);
            // notifyNum 5 equals the flags turned on here counting small-win (four events plus
            // small-win), and matchInfoNum 4 is the count without it.
            noticeConfig.setNotifyNum(5);
            noticeConfig.setMatchInfoNum(4);
        }
        return noticeConfig;
    }

    public static void setDotaNoticeConfig(NoticeConfig config, boolean isSetting) {
        String key = isSetting ? "MATCH_NOTICE_CONFIG_DOTA" : "MATCH_INFO_CONFIG_DOTA";
        SpUtil.put(key, config);
    }

    public static NoticeConfig getCsNoticeConfig(boolean isSetting) {
        String key = isSetting ? "MATCH_NOTICE_CONFIG_CS" : "MATCH_INFO_CONFIG_CS";
        NoticeConfig noticeConfig = SpUtil.getParcelable(key, NoticeConfig.class);
        // CS defaults use round-based flags instead of kill flags, with the same 5/4 counts and
        // the same small-win rule as DOTA.
        if (null == noticeConfig) {
            noticeConfig = new NoticeConfig();
            noticeConfig.setFirstRoundWin(true);
            noticeConfig.setSixteenRoundWin(true);
            noticeConfig.setFirstFiveRound(true);
            noticeConfig.setFirstTenRound(true);
            noticeConfig.setSmallWin(isSetting);
            noticeConfig.setNotifyNum(5);
            noticeConfig.setMatchInfoNum(4);
        }
        return noticeConfig;
    }

    public static void setCsNoticeConfig(NoticeConfig config, boolean isSetting) {
        String key = isSetting ? "MATCH_NOTICE_CONFIG_CS" : "MATCH_INFO_CONFIG_CS";
        SpUtil.put(key, config);
    }

    public static NoticeConfig getLolNoticeConfig(boolean isSetting) {
        String key = isSetting ? "MATCH_NOTICE_CONFIG_LOL" : "MATCH_INFO_CONFIG_LOL";
        NoticeConfig noticeConfig = SpUtil.getParcelable(key, NoticeConfig.class);
        if (null == noticeConfig) {
            noticeConfig = new NoticeConfig();
            noticeConfig.setFirstBlood(true);
            noticeConfig.setFiveKills(true);
            noticeConfig.setTenKill(true);
            noticeConfig.setFirstTower(true);
            noticeConfig.setFirstBigDragon(true);
            noticeConfig.setFirstSmallDragon(true);
            noticeConfig.setSmallWin(isSetting);
            // LOL turns on six events, so the counts become 7 with small-win and 6 without.
            noticeConfig.setNotifyNum(7);
            noticeConfig.setMatchInfoNum(6);
        }
        return noticeConfig;
    }

    public static void setLolNoticeConfig(NoticeConfig config, boolean isSetting) {
        String key = isSetting ? "MATCH_NOTICE_CONFIG_LOL" : "MATCH_INFO_CONFIG_LOL";
        SpUtil.put(key, config);
    }

    public static NoticeConfig getKogNoticeConfig(boolean isSetting) {
        String key = isSetting ? "MATCH_NOTICE_CONFIG_KOG" : "MATCH_INFO_CONFIG_KOG";
        NoticeConfig noticeConfig = SpUtil.getParcelable(key, NoticeConfig.class);
        if (null == noticeConfig) {
            // KOG defaults are the same six events and 7/6 counts as LOL, only set in a different
            // order.
            noticeConfig = new NoticeConfig();
            noticeConfig.setFirstBlood(true);
            noticeConfig.setFirstTower(true);
            noticeConfig.setFiveKills(true);
            noticeConfig.setTenKill(true);
            noticeConfig.setFirstSmallDragon(true);
            noticeConfig.setFirstBigDragon(true);
            noticeConfig.setSmallWin(isSetting);
            noticeConfig.setNotifyNum(7);
            noticeConfig.setMatchInfoNum(6);
        }
        return noticeConfig;
    }

    public static void setKogNoticeConfig(NoticeConfig config, boolean isSetting) {
        String key = isSetting ? "MATCH_NOTICE_CONFIG_KOG" : "MATCH_INFO_CONFIG_KOG";
        SpUtil.put(key, config);
    }

    /**
     * 是否需要删除推送
     *
     * @param achieveType  达成事件类型
     * @param noticeConfig 用户选择的通知配置
     * @return true 删除，false不删除
     */
    public static boolean isConfigRemoveEvent(int achieveType, NoticeConfig noticeConfig) {
        // Returns true only when the achievement type is one of the eleven listed events and that
        // event's flag is off in noticeConfig; any other type yields false. For example,
        // FIRST_BLOOD with isFirstBlood() false gives true, so the push is removed. FIRST_NASHOR
        // is checked against the big-dragon flag.
        AchieveEnum achieveEnum = AchieveEnum.typeOfValue(achieveType);
        // Each clause tests the enum before it reads the config, so noticeConfig is only
        // dereferenced for a listed type and must be non-null in that case.
        boolean isRemove = (AchieveEnum.SMALL_WIN == achieveEnum && !noticeConfig.isSmallWin())
                || (AchieveEnum.FIRST_BLOOD == achieveEnum && !noticeConfig.isFirstBlood())
                || (AchieveEnum.TEN_KILL == achieveEnum && !noticeConfig.isTenKill())
                || (AchieveEnum.FIRST_TOWER == achieveEnum && !noticeConfig.isFirstTower())
                || (AchieveEnum.FIRST_ROUND_WIN == achieveEnum && !noticeConfig.isFirstRoundWin())
                || (AchieveEnum.SIXTEEN_ROUND_WIN == achieveEnum && !noticeConfig.isSixteenRoundWin())
                || (AchieveEnum.FIRST_FIVE_ROUND == achieveEnum && !noticeConfig.isFirstFiveRound())
                || (AchieveEnum.FIRST_TEN_ROUND == achieveEnum && !noticeConfig.isFirstTenRound())
                || (AchieveEnum.FIVE_KILL == achieveEnum && !noticeConfig.isFiveKills())
                || (AchieveEnum.FIRST_NASHOR == achieveEnum && !noticeConfig.isFirstBigDragon())
                || (AchieveEnum.FIRST_SMALL_DRAGON == achieveEnum && !noticeConfig.isFirstSmallDragon());
        return isRemove;
    }

    /** 列表类型设置-横屏/竖屏 **/
    public static void putListTypeSetting(boolean isSetting) {
        // True and false pick between the two list layouts named in the comment above; a value
        // written here is read back by getListTypeSetting.
        SpUtil.put("MATCH_ESPORT_LIST_TYPESETTING", isSetting);
    }

    public static boolean getListTypeSetting() {
        // Defaults to true when no value has been saved.
        return SpUtil.getBoolean("MATCH_ESPORT_LIST_TYPESETTING", true);
    }

    /** 赛程通知类型 **/
    public static void putMatchNotice(int isMatchNotice) {
        SpUtil.put("MATCH_ESPORT_MATCH_NOTICE", isMatchNotice);
    }

    public static int getMatchNotice() {
        // The default 1 is the all-matches mode in getMatchNotice(int).
        return SpUtil.getInt("MATCH_ESPORT_MATCH_NOTICE", 1);
    }

    public static void putSetSoundNotice(boolean isSoundNotice) {
        SpUtil.put("MATCH_ESPORT_MATCH_SOUND_TYPE", isSoundNotice);
    }

    /** 赛程通知是否响铃 **/
    public static boolean getSoundNotice() {
        // Sound defaults to on when no value has been saved.
        return SpUtil.getBoolean("MATCH_ESPORT_MATCH_SOUND_TYPE", true);
    }

    public static void putVibrate(boolean isVibrate) {
        SpUtil.put("MATCH_ESPORT_MATCH_VIBRATE", isVibrate);
    }

    /** 赛程通知是否震动 **/
    public static boolean getVibrateNotice() {
        // Unlike sound, vibrate defaults to off when no value has been saved.
        return SpUtil.getBoolean("MATCH_ESPORT_MATCH_VIBRATE", false);
    }

    public static void putPushNotify(boolean isPushNotify) {
        SpUtil.put("MATCH_ESPORT_MATCH_PUSHNOTIFY", isPushNotify);
    }

    /** 推送设置-赛程开关 **/
    public static boolean getPushNotify() {
        // Each push switch defaults to on until the matching put call stores a value.
        return SpUtil.getBoolean("MATCH_ESPORT_MATCH_PUSHNOTIFY", true);
    }

    public static void putPushFinish(boolean isPushFinish) {
        SpUtil.put("MATCH_ESPORT_MATCH_PUSHFINISH", isPushFinish);
    }

    /** 推送设置-赛果开关 **/
    public static boolean getPushFinish() {
        return SpUtil.getBoolean("MATCH_ESPORT_MATCH_PUSHFINISH", true);
    }

    public static void putPushStart(boolean isPushStart) {
        SpUtil.put("MATCH_ESPORT_MATCH_PUSHSTART", isPushStart);
    }

    /** 推送设置-开赛开关 **/
    public static boolean getPushStart() {
        return SpUtil.getBoolean("MATCH_ESPORT_MATCH_PUSHSTART", true);
    }

    public static void putPushNum(int num) {
        SpUtil.put("MATCH_ESPORT_MATCH_PUSHNUM", num);
    }

    /** 推送设置-推送数量 **/
    public static int getPushNum() {
        // The push count defaults to 2 when nothing has been stored.
        return SpUtil.getInt("MATCH_ESPORT_MATCH_PUSHNUM", 2);
    }
}
