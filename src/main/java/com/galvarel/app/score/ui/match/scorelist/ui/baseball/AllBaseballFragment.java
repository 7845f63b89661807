/*
 * Shows the full list of baseball matches, status 0. It picks which filter switch to show from the
 * loaded filter config. Each network response is merged into the shared ScoreDataManager for this
 * sport on a background thread. The rebuilt list is then shown on the UI thread.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.baseball;

import android.os.Bundle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.score.ui.match.manager.ScoreDataManager;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;

import java.util.List;

public class AllBaseballFragment extends BaseBaseballFragment {

    public static AllBaseballFragment newInstance(int index) {
        AllBaseballFragment allFootballFragment = new AllBaseballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        allFootballFragment.setArguments(bundle);
        return allFootballFragment;
    }

    /**
     * This variant also sets index and leagueId directly on the instance, so they hold values
     * before the arguments bundle is read.
     */
    public static AllBaseballFragment newInstance(int index, int leagueId) {
        AllBaseballFragment allFootballFragment = new AllBaseballFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("league_id", leagueId);
        allFootballFragment.setArguments(bundle);

        allFootballFragment.index = index;
        allFootballFragment.leagueId = leagueId;
        return allFootballFragment;
    }

    /**
     * Status 0 makes hasFilterData true in the base class, so a missing or out-of-date saved
     * filter falls back to the default.
     */
    @Override
    public int getStatus() {
        return 0;
    }

    public boolean isHotType() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // An "all" config always shows switch 1. Otherwise id 21 shows 3, id 10 shows 2, and any
        // other id shows 1.
        if (matchFilterConfig.isAll) {
            showFilterSwitch(1);
        } else {
            if (matchFilterConfig.getId() == 21) {
                showFilterSwitch(3);
            } else if (matchFilterConfig.getId() == 10) {
                showFilterSwitch(2);
            } else {
                showFilterSwitch(1);
            }
        }
    }

    @Override
    protected void handlerNetResult(MatchScheduleTodayResponse response, final RefreshType refreshType) {
        // The manager is updated first and read second within the same background task, so the
        // list returned reflects this response merged with the refreshType. The page loading view
        // is hidden only after that list reaches the UI thread.
        RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(response) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse response) {
                ScoreDataManager.getScoreDataManager(getSportType()).updateAllData(response, refreshType);
                return ScoreDataManager.getScoreDataManager(getSportType()).getAllDataList(getStatus(), isHotType());

            }

            @Override
            public void doInUIThread(List<MultiItemEntity> list) {
                hidePageLoading();
                showDataList(list, refreshType);
            }
        });
    }

    /**
     * isResume gates the base class's KEY_DataRefresh handler, so only a resumed page scrolls and
     * auto-refreshes.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.isResume = false;
    }

}
