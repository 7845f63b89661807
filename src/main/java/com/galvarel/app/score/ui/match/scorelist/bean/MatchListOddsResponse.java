/*
 * Holds one odds response as a map from match id to its odds bean, plus an emptiness flag; with
 * only the default constructor, dataList starts null.
 */
package com.galvarel.app.score.ui.match.scorelist.bean;

import com.galvarel.app.base.baselib.data.match.MatchOddsBean;

import java.util.HashMap;

/**
 * 比赛赔率信息请求返回封装类
 */
public class MatchListOddsResponse {
    /**
     * <key -> matchId, value -> 对象>
     */
    public HashMap<Integer, MatchOddsBean> dataList;

    /**
     * 判断返回的是否是空数据
     */
    public boolean isEmpty = false;

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }
}
