/*
 * Keeps one eagerly created instance that holds one StatisticsHttpApi. Each call sends the item's
 * type and id to the share counter.
 */
package com.galvarel.app.base.common.sharesdk;

import com.galvarel.app.base.common.api.StatisticsHttpApi;
import com.galvarel.app.base.common.callback.ApiCallback;

/**
 * Reports each successful share of an item to the share counter.
 */
public class StatisticShareNumManager {
    private static final StatisticShareNumManager INSTANCE = new StatisticShareNumManager();
    private final StatisticsHttpApi api = new StatisticsHttpApi();

    public static StatisticShareNumManager getInstance() {
        return INSTANCE;
    }

    public void statisticShareNum(String type, String id) {
        // Both callbacks are empty, so a failed count is neither retried nor shown.
        api.calcShareNum(type, id, new ApiCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }
}
