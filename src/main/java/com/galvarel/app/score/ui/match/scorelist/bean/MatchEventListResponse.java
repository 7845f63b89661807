/*
 * Holds one match-event response: a map from match id to that match's event bean, and an emptiness
 * flag that starts false until the caller sets it.
 */
package com.galvarel.app.score.ui.match.scorelist.bean;

import com.galvarel.app.base.baselib.data.match.MatchEventBean;

import java.util.HashMap;

/**
 * 比分事件请求返回封装类
 */
public class MatchEventListResponse {
    /**
     * <key -> matchId, value -> 对象>
     */
    public HashMap<Integer, MatchEventBean> dataList;

    /**
     * 判断返回的是否是空数据
     */
    public boolean isEmpty = false;

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public MatchEventListResponse() {
    }

    public MatchEventListResponse(HashMap<Integer, MatchEventBean> dataList) {
        this.dataList = dataList;
    }
}
