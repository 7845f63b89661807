/*
 * Shows a tabbed score index for one league described by a WorldCupBean. The bean is passed in
 * through the fragment arguments and read back in getIntentData. getTitles and getFragments build
 * parallel lists, so the title at index i labels the fragment at index i. The header's attention
 * count is loaded from the local followed store on a background thread. After that, it changes
 * only for AttentionCountEvents that match this fragment's sport type and league. The pending load
 * is held in a CompositeDisposable and cleared in onDestroy.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.worldcup;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.galvarel.app.base.baselib.api.data.WorldCupBean;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.bean.ScoreLeagueTabBean;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.AttentionCountEvent;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseIndexFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.BaseScoreListFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.baseball.AllBaseballFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.baseball.CollectionBaseballFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.baseball.GoingBaseballFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.baseball.OtherBaseballFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.basketball.AllBasketballFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.basketball.CollectionBasketballFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.basketball.GoingBasketballFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.basketball.OtherBasketballFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.football.AllFootballFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.football.CollectionFootballFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.football.GoingFootballFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.football.OtherFootballFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.tennis.AllTennisFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.tennis.CollectionTennisFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.tennis.GoingTennisFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.tennis.OtherTennisFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WorldCupIndexFragment extends BaseIndexFragment {
    /**
     * Null until getIntentData runs. getSportType, getFragments, attentionCountEvent and the
     * background lookup all dereference it, so they depend on that order.
     */
    private WorldCupBean worldCupBean;
    /**
     * Holds the background count lookup so it can be cancelled when the fragment is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The bean is kept in the fragment arguments, so a fragment recreated by the framework still
     * has it; getIntentData reads it back.
     */
    public static WorldCupIndexFragment newInstance(WorldCupBean worldCupBean) {
        Bundle bundle = new Bundle();
        // The key must match the one read in getIntentData.
        bundle.putSerializable("worldCupBean", worldCupBean);
        WorldCupIndexFragment fragment = new WorldCupIndexFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        worldCupBean = (WorldCupBean) getArguments().getSerializable("worldCupBean");
    }

    @Override
    protected int getSportType() {
        // This one value chooses the tab fragments, filters attention events and scopes the
        // followed-id lookup.
        return worldCupBean.getSportType();
    }

    @Override
    protected List<String> getTitles() {
        // These five titles line up by index with the five fragments from getFragments, so both
        // lists must be reordered together.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("完整");
        titles.add("进行中");
        titles.add("赛程");
        titles.add("赛果");
        titles.add("收藏");
        return titles;
    }

    @Override
    protected List<ScoreLeagueTabBean> getTitlesLeague() {
        return null;
    }

    @Override
    protected List<BaseScoreListFragment> getFragments() {
        List<BaseScoreListFragment> fragments = new ArrayList<>();
        // Only sport types 1, 2, 5 and 3 add fragments. Any other type returns an empty list,
        // while getTitles still returns five titles.
        if (getSportType() == 1) {
            fragments.add(AllFootballFragment.newInstance(0,worldCupBean.getLeagueId()));
            fragments.add(GoingFootballFragment.newInstance(1,worldCupBean.getLeagueId()));
            // Tabs 2 and 3 use the same fragment class; only the first argument, 2 or 3, tells
            // them apart. Each fragment also gets the bean's league id.
            fragments.add(OtherFootballFragment.newInstance(2,worldCupBean.getLeagueId()));
            fragments.add(OtherFootballFragment.newInstance(3,worldCupBean.getLeagueId()));
            fragments.add(CollectionFootballFragment.newInstance(4,worldCupBean.getLeagueId()));
        } else if (getSportType() == 2) {
            fragments.add(AllBasketballFragment.newInstance(0,worldCupBean.getLeagueId()));
            fragments.add(GoingBasketballFragment.newInstance(1,worldCupBean.getLeagueId()));
            fragments.add(OtherBasketballFragment.newInstance(2,worldCupBean.getLeagueId()));
            fragments.add(OtherBasketballFragment.newInstance(3,worldCupBean.getLeagueId()));
            fragments.add(CollectionBasketballFragment.newInstance(4,worldCupBean.getLeagueId()));
        } else if (getSportType() == 5) {
            fragments.add(AllTennisFragment.newInstance(0,worldCupBean.getLeagueId()));
            fragments.add(GoingTennisFragment.newInstance(1,worldCupBean.getLeagueId()));
            fragments.add(OtherTennisFragment.newInstance(2,worldCupBean.getLeagueId()));
            fragments.add(OtherTennisFragment.newInstance(3,worldCupBean.getLeagueId()));
            fragments.add(CollectionTennisFragment.newInstance(4,worldCupBean.getLeagueId()));
        } else if (getSportType() == 3) {
            fragments.add(AllBaseballFragment.newInstance(0,worldCupBean.getLeagueId()));
            fragments.add(GoingBaseballFragment.newInstance(1,worldCupBean.getLeagueId()));
            fragments.add(OtherBaseballFragment.newInstance(2,worldCupBean.getLeagueId()));
            fragments.add(OtherBaseballFragment.newInstance(3,worldCupBean.getLeagueId()));
            fragments.add(CollectionBaseballFragment.newInstance(4,worldCupBean.getLeagueId()));
        }
        return fragments;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.head_football_tab;
    }

    @Override
    protected boolean showSettingBtn() {
        return false;
    }

    @Override
    public void attentionCountEvent(AttentionCountEvent countEvent) {
        // Both the sport type and the league id must match. A count for the same sport but another
        // league, or the same league id under another sport, leaves this header unchanged.
        if (countEvent.type == getSportType() && countEvent.leagueId == worldCupBean.getLeagueId()) {
            updateAttentionCount(countEvent.count);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadLocalAttentionCount() {
        // A single-item source used only to run the lookup on Schedulers.single(); the emitted
        // value itself is ignored.
        disposables.add(Observable.just("")
                .subscribeOn(Schedulers.single())
                .map(new Function<String, List<String>>() {
                    @Override
                    public List<String> apply(String s) throws Exception {
                        String uid = "";
                        String deviceId = "";
                        // A logged-in user is looked up by user id with an empty device id. A
                        // guest is looked up by device id with an empty user id, so only one of
                        // the two is ever filled.
                        if(LoginManager.getUserInfo() != null) {
                            uid = BaseHttpApi.loadUserId();
                        }else {
                            deviceId = BaseHttpApi.getDeviceId();
                        }
                        // The followed ids are filtered to this fragment's sport type and league,
                        // and their count becomes the header number.
                        List<String> ids = FollowedRepository.findFollowedAll(uid,deviceId,getSportType(),worldCupBean.getLeagueId());
                        return ids;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> ids) throws Exception {
                        // Runs on the main thread; a null list counts as 0 follows.
                        updateAttentionCount(ids == null ? 0 : ids.size());
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // clear() disposes the pending lookup, so its callback cannot update a destroyed view. It
        // also leaves the container reusable.
        disposables.clear();
        super.onDestroy();
    }
}
