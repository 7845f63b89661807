/*
 * Shows the full tennis match list, using status 0 and not the hot list. Each network response is
 * merged into the shared per-sport ScoreDataManager on a worker thread, and the rebuilt list is
 * read back there and shown on the UI thread. The two factories set up the arguments, and
 * onResume/onPause keep the inherited isResume flag in step so the base class's refresh signal
 * only acts while this page is visible.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.tennis;

import android.os.Bundle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.score.ui.match.manager.ScoreDataManager;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;

import java.util.List;

public class AllTennisFragment extends BaseTennisFragment {

    public static AllTennisFragment newInstance(int type) {
        AllTennisFragment fragment = new AllTennisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Unlike the one-argument factory, this one also assigns index and leagueId directly on the
     * instance, besides putting them in the bundle.
     */
    public static AllTennisFragment newInstance(int type, int leagueId) {
        AllTennisFragment fragment = new AllTennisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", type);
        bundle.putInt("league_id", leagueId);
        fragment.setArguments(bundle);
        fragment.index = type;
        fragment.leagueId = leagueId;
        return fragment;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    public boolean getHttpStatusIsHot() {
        return false;
    }

    @Override
    protected void handlerNetResult(MatchScheduleTodayResponse matchResponse, RefreshType refreshType) {
        // The update and the read both run off the main thread, in that order, so getAllDataList
        // sees the data just merged from this response. Only doInUIThread touches views, where it
        // hides the loading page and shows the list for the given refresh type.
        RxJavaUtils.executeAsyncSingleTask(new RxAsyncTask<MatchScheduleTodayResponse, List<MultiItemEntity>>(matchResponse) {
            @Override
            public List<MultiItemEntity> doInThread(MatchScheduleTodayResponse matchScheduleTodayResponse) {
                ScoreDataManager.getScoreDataManager(getSportType()).updateAllData(matchScheduleTodayResponse, refreshType);
                List<MultiItemEntity> list = ScoreDataManager.getScoreDataManager(getSportType()).getAllDataList(getStatus(), getHttpStatusIsHot());
                return list;
            }

            @Override
            public void doInUIThread(List<MultiItemEntity> multiItemEntities) {
                hidePageLoading();
                showDataList(multiItemEntities, refreshType);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

}
