/*
 * Process-wide cache of MatchEventBean objects keyed by match id, reached through a lazily built
 * double-checked singleton.
 */
package com.galvarel.app.score.ui.match.manager;

import com.galvarel.app.base.baselib.data.match.MatchEventBean;

import java.util.concurrent.ConcurrentHashMap;

public class MatchEventDataManager {

    private volatile static MatchEventDataManager instance = null;
    /**
     * A ConcurrentHashMap lets put and get run from several threads without extra locking.
     */
    private ConcurrentHashMap<Integer, MatchEventBean> cacheMap = new ConcurrentHashMap<>();

    public static MatchEventDataManager getInstance() {
        if (instance == null) {
            synchronized (MatchEventDataManager.class) {
                if (instance == null) {
                    instance = new MatchEventDataManager();
                }
            }
        }
        return instance;

    }

    private MatchEventDataManager() {
    }

    /**
     * Null beans are ignored, and a later bean for the same matchId replaces the earlier one; get
     * returns null for an unknown id.
     */
    public void put(MatchEventBean vo) {
        if (vo == null) {
            return;
        }
        cacheMap.put(vo.matchId, vo);
    }

    public MatchEventBean get(int matchId) {
        return cacheMap.get(matchId);
    }

}
