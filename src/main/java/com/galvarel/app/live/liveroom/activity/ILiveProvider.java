/*
 * Reports whether a live room is broadcasting and which anchors it recommends.
 */
package com.galvarel.app.live.liveroom.activity;

import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntityV4;

import java.util.List;

public interface ILiveProvider {
    boolean isLiving();

    List<LiveDetailEntityV4.RecommendAnchorBean> getRecommendLive();
}
