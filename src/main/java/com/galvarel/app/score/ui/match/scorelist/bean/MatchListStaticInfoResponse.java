/*
 * Holds one match static-info (detail) response: a map from match id to its static-info entity,
 * and an emptiness flag that stays false until set; without a map argument, dataList is null.
 */
package com.galvarel.app.score.ui.match.scorelist.bean;

import com.galvarel.app.base.baselib.entity.MatchStaticInfoEntity;

import java.util.HashMap;

/**
 * 比赛的静态信息==比赛详情  请求返回封装类
 */
public class MatchListStaticInfoResponse {
    /**
     * <key -> matchId, value -> 对象>
     */
    public HashMap<Integer, MatchStaticInfoEntity> dataList;

    /**
     * 判断返回的是否是空数据
     */
    public boolean isEmpty = false;

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public MatchListStaticInfoResponse() {
    }

    public MatchListStaticInfoResponse(HashMap<Integer, MatchStaticInfoEntity> dataList) {
        this.dataList = dataList;
    }
}
