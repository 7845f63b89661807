package com.galvarel.app.base.common.im;

/**
 * 配置拉取IM相关接口
 */
public interface GetPushRoomId {
    String getActiveSwitchRoomId();   // 切换聊天房

    String getImGraySwitchRoomId();   // 切换灰度聊天房

    String getFootballListRoomId(); // 足球

    String getBasketballListRoomId(); // 篮球

    String getTennisListRoomId(); // 网球

    String getBaseballListRoomId(); // 棒球

    String getESportLOLListRoomId(); // 英雄联盟房间号

    String getESportDOTA2ListRoomId();    //Dota2房间号

    String getESportKOGListRoomId();      //王者荣耀房间号

    String getESportCSGOListRoomId();     //CSGO房间号

    String getMemberLevelRoomId();     //会员等级房间号

    String getLiveGlobalRoomId();      //房间号

    String getGlobalRoomId();     //全局房间号

    // 域名广播房间
    String getDomainUpdateRoomId();
}
