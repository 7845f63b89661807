/*
 * Answers show or hide questions for a single anchor room. The score-data button, chat fragment
 * and material entry go through BaseConfig.isShowById with ids from ConfigId, while private chat
 * and its link are read straight from SpUtil preferences.
 */
package com.galvarel.app.base.config.anchor;

import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.config.BaseConfig;
import com.galvarel.app.base.config.ConfigId;

/**
 * 功能描述：具体某个anchor开关
 */
public class AnchorDetailConfig extends BaseConfig {
    /**
     * 是否显示比分数据按钮
     */
    public static boolean isShowScoreDataBtn() {
        return isShowById(ConfigId.getAnchorDetailScoreDataBtn());
    }

    /**
     * 主播房间是否展示聊天室fragment
     *
     * @return true:展示 false:不展示
     */
    public static boolean isShowChatFragment() {
        return isShowById(ConfigId.getLiveRoomChatSwitchId());
    }

    /**
     * 主播房间资料库入口展示开关
     * @return true:展示 false:不展示
     */
    public static boolean isShowMaterial() {
        return isShowById(ConfigId.getLiveMaterialSwitch());
    }

    /**
     * 主播房间私聊展示开关
     * @return true:展示 false:不展示
     */
    public static boolean isShowLivePrivateChat() {
        // Read from preferences rather than the id switches, and false until something stores true
        // under this key.
        return SpUtil.getBoolean("show_private_chat", false);
    }

    /**
     * 获取私聊地址
     * @return String
     */
    public static String getPrivateLink() {
        return SpUtil.getString("privateLink", "");
    }

}
