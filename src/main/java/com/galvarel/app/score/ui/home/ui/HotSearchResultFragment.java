/*
 * Runs a match search for each term posted on the "KEY_MATCH_SEARCH_EVENT" channel and lists the
 * results under sticky date headers. MatchHotVM returns the matches, which are copied into
 * dataList, the list the adapter was built on, before a full refresh. Tapping a row's star routes
 * to login when no user is signed in; otherwise it asks FollowedVM to follow or unfollow the
 * match, and each success posts a MatchCollectEvent. Those events, from here or elsewhere, are
 * matched against the listed rows on a background scheduler, and each matching row's focus flag is
 * updated on the main thread.
 */
package com.galvarel.app.score.ui.home.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.api.data.HotSearch;
import com.galvarel.app.base.baselib.data.match.FollowedResultBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.HomePlaceholderView;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.widget.sticky.PowerfulStickyDecoration;
import com.galvarel.app.base.common.widget.sticky.listener.PowerGroupListener;
import com.galvarel.app.base.score.data.HotMatchScoreBean;
import com.galvarel.app.base.widget.DividerItemDecoration;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.MatchCollectEvent;
import com.galvarel.app.score.ui.match.scorelist.ui.hotmatch.ScoreHotMatchAdapter;
import com.galvarel.app.score.ui.match.scorelist.vm.FollowedVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class HotSearchResultFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    private MatchHotVM mPresenter;

    private RecyclerView recyclerView;
    private HomePlaceholderView placeholderView;
    private ScoreHotMatchAdapter rcvAdapter;

    /**
     * Holds the subscriptions made by matchCollectEventObserver; it is cleared in onDestroy so
     * results stop arriving once the fragment is gone.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Backing list handed to the adapter in initRecyclerView. It is cleared and refilled, never
     * replaced, so the adapter keeps seeing the same instance.
     */
    private List<MultiItemEntity> dataList = new ArrayList<>();
    protected FollowedVM followedVM;
    /**
     * Static, so every instance shares it, and it keeps the last starred row beyond the fragment's
     * own lifetime.
     */
    static HotMatchScoreBean scoreBean;

    public static HotSearchResultFragment newInstance() {
        return new HotSearchResultFragment();
    }

    @Override
    public HomePlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_fragment_search_list;
    }

    @Override
    protected void initVM() {
        mPresenter = getViewModel(MatchHotVM.class);
        followedVM = getViewModel(FollowedVM.class);
        // FollowedVM gets its owner here, before bindEvent observes its results.
        followedVM.setOwner(this);
    }

    @Override
    protected void initView() {
        placeholderView = (HomePlaceholderView) findView(R.id.placeholder);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        initRecyclerView();
    }


    /**
     * For each event, the row index is found off the main thread. The row is then checked again on
     * the main thread against the match id before its focus is set, because the adapter data may
     * have changed in between.
     */
    Observer<MatchCollectEvent> matchCollectEventObserver = new Observer<MatchCollectEvent>() {
        @Override
        public void onChanged(MatchCollectEvent event) {
            compositeDisposable.add(loadMatchPosition(event.getMatchId())
                    .subscribeOn(SchedulersUtils.getScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(indexTemp -> {
                        // The final -1 from loadMatchPosition only marks the end of the scan and
                        // is skipped here.
                        if (indexTemp >= 0) {
                            MultiItemEntity item = rcvAdapter.getItem(indexTemp);
                            if (item != null && item instanceof HotMatchScoreBean && ((HotMatchScoreBean) item).getMatch().getMatchId() == event.getMatchId()) {
                                ((HotMatchScoreBean) item).getMatch().focus = event.getFocus();
                                try {
                                    rcvAdapter.notifyItemChanged(indexTemp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }));
        }
    };

    /**
     * 查找比赛在列表中的位置
     *
     * @param matchId 比赛ID
     * @return 依次发出匹配的位置，最后发出-1
     */
    private Observable<Integer> loadMatchPosition(long matchId) {
        // A copy of the list is taken on the calling thread, and the loop reads that copy later on
        // the subscribed scheduler.
        List<MultiItemEntity> listTemp = new ArrayList<>(rcvAdapter.getData());
        // Emits every matching index, so a match listed twice is updated at each of its positions.
        return Observable.create((ObservableEmitter<Integer> emitter) -> {
            for (int i = 0; i < listTemp.size(); i++) {
                MultiItemEntity entity = listTemp.get(i);
                if (entity instanceof HotMatchScoreBean && ((HotMatchScoreBean) entity).getMatch().matchId == matchId) {
                    emitter.onNext(i);
                }
            }
            emitter.onNext(-1);
            emitter.onComplete();
        });
    }

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    protected void bindEvent() {

        // Tied to this fragment's lifecycle as owner, so it picks up follow changes posted both
        // here and by other screens.
        LiveEventBus.get("KEY_MatchCollectEvent", MatchCollectEvent.class).observe(this, matchCollectEventObserver);
        mPresenter.getMatchSearchListResult.observe(this, new LiveDataObserver<List<HotMatchScoreBean>>() {
            @Override
            public void onSuccess(List<HotMatchScoreBean> list) {
                hidePageLoading();
                // An empty or null result shows the empty page but leaves dataList untouched, so
                // the adapter still holds the rows from the previous search.
                if (list == null || list.size() == 0) {
                    showPageEmpty("未搜索到相关内容");
                } else {
                    dataList.clear();
                    dataList.addAll(list);
                    updateRcv();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                hidePageLoading();
                // Failures also use the empty page, showing the message received.
                showPageEmpty(msg);
            }
        });

        // Sticky observation also replays the last term posted before this fragment subscribed, so
        // a search started elsewhere runs once this fragment is attached.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observeSticky(this, new Observer<HotSearch>() {
            @Override
            public void onChanged(HotSearch entity) {
                if (entity == null || TextUtils.isEmpty(entity.getName())) {
                    return;
                }
                showPageLoading();
                mPresenter.startSearch(entity.getName());
            }
        });

        //收藏
        followedVM.addFollowedResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onSuccess(FollowedResultBean bean) {
                hideDialogLoading();
                showToastMsgShort("收藏成功");
                // Posting focus 1 lets matchCollectEventObserver, and any other observer of this
                // channel, update the row.
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(bean.matchId, 1, bean.sportType));
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                hideDialogLoading();
                showToastMsgShort("收藏失败");
            }
        });
        //取消
        followedVM.cancelFollowedResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onSuccess(Integer matchId) {
                hideDialogLoading();
                showToastMsgShort("取消成功");
                // The sport type comes from the fragment's tag value, since the cancel result
                // carries only the match id.
                int sportType = (int) getTag();
                LiveEventBus.get("KEY_MatchCollectEvent").post(new MatchCollectEvent(matchId, 0, sportType));
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                hideDialogLoading();
                showToastMsgShort("取消失败");
            }
        });


    }


    @Override
    protected void initData() {
    }

    private void initRecyclerView() {
        rcvAdapter = new ScoreHotMatchAdapter(getContext(), dataList);
        rcvAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(rcvAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The sticky header decoration is added before the transparent divider.
        recyclerView.addItemDecoration(buildStickyDecoration());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(getItemDivider());
        recyclerView.setAdapter(rcvAdapter);
    }

    private RecyclerView.ItemDecoration getItemDivider() {
        // Draws a transparent 4 dp gap before the first row and after the last, as well as between
        // rows.
        return new DividerItemDecoration(AppUtils.getColor(R.color.transparent), DisplayUtil.dp2px(4), 0, 0, 0)
                .setDrawFirstDivider(true)
                .setDrawLatDivider(true)
                .setDrawLastItem(true);
    }

    private PowerfulStickyDecoration buildStickyDecoration() {
        PowerGroupListener groupListener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // Rows that are not HotMatchScoreBean, and positions that throw, get an empty
                // group name; the exception is caught here rather than thrown out of layout.
                String date = "";
                try {
                    if (rcvAdapter.getData().get(position) instanceof HotMatchScoreBean) {
                        date = ((HotMatchScoreBean) rcvAdapter.getData().get(position)).getMatchDate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return date;
            }

            @Override
            public View getGroupView(int position) {
                // A new header view is inflated on every call, and caching is turned off in the
                // builder below.
                View view = getLayoutInflater().inflate(R.layout.item_hot_match_time, null, false);
                try {
                    if (rcvAdapter.getData().get(position) instanceof HotMatchScoreBean) {
                        String date = ((HotMatchScoreBean) rcvAdapter.getData().get(position)).getMatchDate();
                        ((TextView) view).setText(date);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }
        };

        // Headers are 20 dp high, with background value 0.
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(groupListener)
                .setGroupHeight(DensityUtil.dip2px(getContext(), 20))
                .setGroupBackground(0)
                .setCacheEnable(false)
                .build();
        return decoration;
    }

    /**
     * A full refresh, because dataList was refilled as a whole.
     */
    private void updateRcv() {
        if (rcvAdapter != null) {
            rcvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
        if (!(entity instanceof HotMatchScoreBean)) {
            return;
        }
        // Stored in the static field before branching; the follow calls below read their ids from
        // it.
        scoreBean = (HotMatchScoreBean) entity;
        int viewId = view.getId();
        if (viewId == R.id.hisfrStarIv) {
            if (LoginManager.getUserInfo() == null) {
                int currentStatus = ((HotMatchScoreBean) entity).getMatch().focus;
                // Request code 3003 is used when the match is not followed (focus 0), and 3004
                // otherwise.
                ARouter.getInstance().build("/USER/LoginRegisterActivity")
                        .navigation(getActivity(), currentStatus == 0 ? 3003 : 3004);
            } else {
                showDialogLoading();
                // Focus 0 means not followed, so the tap follows the match; any other value
                // unfollows it. The loading dialog is hidden by the FollowedVM result observers in
                // bindEvent.
                if (((HotMatchScoreBean) entity).getMatch().focus == 0) {
                    followedVM.addFollowed4User(scoreBean.getMatch().getMatchId(), scoreBean.getMatch().sportType, String.valueOf(scoreBean.getMatch().leagueId));
                } else {
                    followedVM.cancelFollowed4User(scoreBean.getMatch().getMatchId(), scoreBean.getMatch().sportType);
                }

            }
        }
    }
}
