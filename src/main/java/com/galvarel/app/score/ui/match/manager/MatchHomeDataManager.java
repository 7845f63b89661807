/*
 * Keeps match home state in one lazily created, process-wide instance: the current selection
 * (sport type, status, date) in a CurrMatchBean, a click flag, a preload id, and cached filter
 * configs, each paired with an update time. The selected score tab is stored through SpUtil under
 * a single key. setSocreCurrPage writes an index derived from a tab name, and getSocreCurrPage
 * reads that index back as a sport type, so the two mappings must be changed together.
 */
package com.galvarel.app.score.ui.match.manager;

import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.utils.SpUtil;

public class MatchHomeDataManager {
    /**
     * volatile is needed for the double-checked locking in getInstance; without it another thread
     * could see a reference to a partly constructed instance.
     */
    private static volatile MatchHomeDataManager instance = null;
    private CurrMatchBean currMatchBean;
    private boolean isClickScore = false;
    private int preloadId = 0;

    /**
     * Cached filter configs stored with the time the caller passed in; they are null and the times
     * are 0 until a setter runs.
     */
    private MatchFilterConfig footAllFilterConfig;
    private long footAllLastUpdateTime;
    private MatchFilterConfig basketAllFilterConfig;
    private long basketAllLastUpdateTime;

    private MatchHomeDataManager() {
        // Defaults are sport type 1, status 0 and today's date from TimeUtils, so getSportType
        // works before any setter is called.
        currMatchBean = new CurrMatchBean();
        currMatchBean.sportType = 1;
        currMatchBean.sportStatus = 0;
        currMatchBean.matchDate = TimeUtils.getToday();
    }

    public static MatchHomeDataManager getInstance() {
        // The first null check avoids taking the lock once the instance exists; the second, inside
        // the lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (MatchHomeDataManager.class) {
                if (instance == null) {
                    instance = new MatchHomeDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared bean itself, so changes made through it are seen by every user of the
     * singleton.
     */
    public CurrMatchBean getCurrMatchBean() {
        return currMatchBean;
    }

    public int getSportType() {
        return currMatchBean.sportType;
    }

    public void setSportType(int sportType) {
        currMatchBean.sportType = sportType;
    }

    public void setMatchDate(String s) {
        currMatchBean.matchDate = s;
    }

    public void setSportStatus(int status) {
        currMatchBean.sportStatus = status;
    }

    public boolean isClickScore() {
        return isClickScore;
    }

    public void setClickScore(boolean clickScore) {
        isClickScore = clickScore;
    }

    public int getPreloadId() {
        return preloadId;
    }

    public void setPreloadId(int preloadId) {
        this.preloadId = preloadId;
    }

    public MatchFilterConfig getFootAllFilterConfig() {
        return footAllFilterConfig;
    }

    public long getFootAllLastUpdateTime() {
        return footAllLastUpdateTime;
    }

    /**
     * The config and its update time are set in one call so the pair is always written together.
     */
    public void setFootAllFilterConfig(MatchFilterConfig footAllFilterConfig, long footAllLastUpdateTime) {
        this.footAllFilterConfig = footAllFilterConfig;
        this.footAllLastUpdateTime = footAllLastUpdateTime;
    }

    public MatchFilterConfig getBasketAllFilterConfig() {
        return basketAllFilterConfig;
    }

    public long getBasketAllLastUpdateTime() {
        return basketAllLastUpdateTime;
    }

    public void setBasketAllFilterConfig(MatchFilterConfig basketAllFilterConfig, long basketAllLastUpdateTime) {
        this.basketAllFilterConfig = basketAllFilterConfig;
        this.basketAllLastUpdateTime = basketAllLastUpdateTime;
    }

    /**
     * Stores the selected score tab (by tab name) as an index.
     *
     * @param pageTag tab name
     */
    public static void setSocreCurrPage(String pageTag) {
        // Each of the three tab name literals maps to index 0, 1 or 2; any other name, including
        // null, stores -1 because equals is called on the literal.
        if ("\u8db3\u7403".equals(pageTag)) {
            SpUtil.put("KEY_MAIN_SCORE_TBA_SELECTED", 0);
        } else if ("\u7535\u7ade".equals(pageTag)) {
            SpUtil.put("KEY_MAIN_SCORE_TBA_SELECTED", 1);
        } else if ("\u7bee\u7403".equals(pageTag)) {
            SpUtil.put("KEY_MAIN_SCORE_TBA_SELECTED", 2);
        } else {
            SpUtil.put("KEY_MAIN_SCORE_TBA_SELECTED", -1);
        }
    }

    /**
     * Maps the stored tab index to a sport type.
     * @return sport type of the selected tab
     */
    public int getSocreCurrPage() {
        // With nothing stored, the default 0 gives sport type 1. Index 1 becomes -2 and index 2
        // becomes 2; any other stored value, such as -1, is returned unchanged.
        int type = SpUtil.getInt("KEY_MAIN_SCORE_TBA_SELECTED", 0);
        if (type == 0) {
            return 1;
        } else if (type == 1) {
            return -2;
        } else if (type == 2) {
            return 2;
        }
        return type;
    }
}
