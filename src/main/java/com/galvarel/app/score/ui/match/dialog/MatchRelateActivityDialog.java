/*
 * Shows a bottom-anchored activity, styled as a dialog, that lists the related matches of one
 * league. The matches arrive as JSON in the launching intent and are shown through the score
 * adapter that matches sportType. A star tap on a row adds or cancels a follow through FollowedVM.
 * Each result comes back through a LiveData observer that goes to handle(), which posts a
 * MatchCollectEvent, updates the per-sport ScoreDataManager, finds the row on a computation thread
 * and refreshes its focus flag on the main thread. On destroy the current list is posted back as
 * JSON on an event bus key.
 */
package com.galvarel.app.score.ui.match.dialog;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.base.utils.launcher.ActivityLauncher;
import com.galvarel.app.base.base.utils.launcher.entity.MatchLibDetailParams;
import com.galvarel.app.base.baselib.data.match.FollowedResultBean;
import com.galvarel.app.base.baselib.utils.ActivityHelper;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseActivity;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.widget.DialogInterface;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.base.widget.DividerItemDecoration;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.MatchCollectEvent;
import com.galvarel.app.score.ui.detail.vm.MatchDetailVM;
import com.galvarel.app.score.ui.match.manager.BaseballDataManager;
import com.galvarel.app.score.ui.match.manager.BasketballDataManager;
import com.galvarel.app.score.ui.match.manager.FootballDataManager;
import com.galvarel.app.score.ui.match.manager.ScoreDataManager;
import com.galvarel.app.score.ui.match.manager.TennisDataManager;
import com.galvarel.app.score.ui.match.scorelist.bean.MatchEventListResponse;
import com.galvarel.app.score.ui.match.scorelist.ui.baseball.ScoreBaseballAdapter;
import com.galvarel.app.score.ui.match.scorelist.ui.basketball.ScoreBasketballAdapter;
import com.galvarel.app.score.ui.match.scorelist.ui.football.ScoreFootballAdapter;
import com.galvarel.app.score.ui.match.scorelist.ui.tennis.ScoreTennisballAdapter;
import com.galvarel.app.score.ui.match.scorelist.vm.FollowedVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MatchRelateActivityDialog extends BaseActivity {
    /**
     * The same list instance is handed to the adapter as its data, scanned by loadMatchPosition
     * and serialized in onDestroy. Edits to a bean's focus here are therefore what the adapter
     * draws.
     */
    private List<MultiItemEntity> relateMatchList = new ArrayList<>();
    private String leagueId;
    private String leagueLogo;
    private String leagueName;
    private int seasonId;
    private int sportType;

    private BaseMultiItemQuickAdapter adapter;

    private TextView tx_match_name, tx_match_data;
    private ImageView img_match_icon;
    private LinearLayoutManager layoutManager;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Static, so it is shared by every instance and outlives the activity. bindEvent sets it to
     * the row of the last child click of any kind.
     */
    static MatchScheduleScoreBean data;
    protected FollowedVM followedVM;
    /**
     * Runs the delayed close after an item click. onDestroy removes its pending callbacks.
     */
    protected LifecycleHandler lifecycleHandler = new LifecycleHandler(this);
    private MatchDetailVM matchDetailVM;

    @Override
    protected void initVM() {
        matchDetailVM = getViewModel(MatchDetailVM.class);
        followedVM = getViewModel(FollowedVM.class);
        followedVM.setOwner(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_match_relate_layout;
    }

    @Override
    public void initView() {
        // Pins the window to the bottom at full width, so the activity sits like a bottom sheet
        // over the previous screen.
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        Intent intent = getIntent();
        leagueId = intent.getStringExtra("leagueId");
        leagueLogo = intent.getStringExtra("leagueLogo");
        leagueName = intent.getStringExtra("leagueName");
        seasonId = intent.getIntExtra("seasonId", 0);
        sportType = intent.getIntExtra("sportType", 0);
        String relateMatchListJsonString = intent.getStringExtra("relateMatchList");
        // The decoded beans are added to a MultiItemEntity list, which compiles only because
        // MatchScheduleScoreBean is such an entity.
        List<MatchScheduleScoreBean> list = JsonUtil.jsonToList(relateMatchListJsonString, MatchScheduleScoreBean.class);
        relateMatchList.addAll(list);
        tx_match_name = findViewById(R.id.tx_match_name);
        img_match_icon = findViewById(R.id.img_match_icon);
        tx_match_name.setText(leagueName);
        ImgLoadUtil.loadWrapTeamLogo(this, leagueLogo, img_match_icon);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        tx_match_data = findViewById(R.id.tx_match_data);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(getItemDivider());
        recyclerView.setLayoutManager(layoutManager);
        // Only sport types 1, 2, 5 and 3 create an adapter. The adapter must exist before the call
        // below and before bindEvent, so sportType has to be one of these four values.
        if (sportType == 1) {
            adapter = new ScoreFootballAdapter(0, relateMatchList, getContext());
            ((ScoreFootballAdapter) adapter).setDisplayFullTime(true);
        } else if (sportType == 2) {
            adapter = new ScoreBasketballAdapter(0, relateMatchList);
            ((ScoreBasketballAdapter) adapter).setDisplayFullTime(true);
        } else if (sportType == 5) {
            adapter = new ScoreTennisballAdapter(0, relateMatchList);
            ((ScoreTennisballAdapter) adapter).setDisplayFullTime(true);
        } else if (sportType == 3) {
            adapter = new ScoreBaseballAdapter(0, relateMatchList);
            ((ScoreBaseballAdapter) adapter).setDisplayFullTime(true);
        }
        // The close is posted 500 ms later on lifecycleHandler. It both finishes this activity and
        // calls ActivityHelper.removeBaseMatchActivity.
        adapter.setCustomDialogInterface(new DialogInterface() {
            @Override
            public void onItemClick(Object source, int position) {
                //关闭窗口
                lifecycleHandler.postDelayed(() -> {
                    finish();
                    ActivityHelper.removeBaseMatchActivity();
                }, 500);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * A transparent 4 dp divider, also drawn before the first and after the last item, so it only
     * adds even spacing between and around rows.
     */
    private RecyclerView.ItemDecoration getItemDivider() {
        return new DividerItemDecoration(
                AppUtils.getColor(R.color.transparent), DisplayUtil.dp2px(4), 0, 0, 0)
                .setDrawFirstDivider(true)
                .setDrawLatDivider(true)
                .setDrawLastItem(true);
    }

    @Override
    protected void bindEvent() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // data is set for a click on any child view, but only the star view triggers a follow
            // change.
            data = (MatchScheduleScoreBean) adapter.getItem(position);
            if (view.getId() == R.id.hisfrStarIv) {
                if (LoginManager.getUserInfo() == null) {
                    // A guest is sent to the login route instead. The request code records the
                    // intended action: 3003 when the match is not yet followed (focus 0), 3004
                    // otherwise.
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this, data.getMatch().focus == 0 ? 3003 : 3004);
                } else {
                    if (data.getMatch().focus == 0) {
                        // focus 0 means not followed, so a star tap adds a follow with the match's
                        // league id. Any other value cancels it.
                        followedVM.addFollowed4User(data.getMatch().matchId, sportType, String.valueOf(data.getMatch().leagueId));
                    } else {
                        followedVM.cancelFollowed4User(data.getMatch().matchId, sportType);
                    }
                }
            }
        });

        // Sport types 3 and 5 hide the league data link and its arrow. Types 1 and 2 get a click
        // handler that opens the league detail page on tab 1.
        if (sportType > 2) {
            tx_match_data.setVisibility(View.INVISIBLE);
            findView(R.id.img_arrow).setVisibility(View.INVISIBLE);
        } else {
            //联赛数据
            tx_match_data.setOnClickListener(v -> {
                MatchLibDetailParams params = new MatchLibDetailParams(sportType, leagueId, String.valueOf(seasonId));
                params.setTabIndex(1);
                ActivityLauncher.matchLibDetailActivity(this, params);

                if (sportType == 1) {
                    // Resets the detail match id on the per-sport manager before this activity
                    // finishes.
                    FootballDataManager.getInstance().setDetailMatchId(0);
                } else if (sportType == 2) {
                    BasketballDataManager.getInstance().setDetailMatchId(0);
                } else if (sportType == 5) {
                    TennisDataManager.getInstance().setDetailMatchId(0);
                } else if (sportType == 3) {
                    BaseballDataManager.getInstance().setDetailMatchId(0);
                }
                finish();
            });
        }

        //监听赛程关注
        followedVM.addFollowedResult.observe(this, new LiveDataObserver<FollowedResultBean>() {
            @Override
            public void onSuccess(FollowedResultBean bean) {
                // A success carries bean.matchId with focus 1, which handle() applies to the
                // matching row.
                showToastMsgShort("收藏成功");
                handle(new MatchCollectEvent(bean.matchId, 1, sportType));
            }

            @Override
            public void onFailed(int code, @Nullable String msg) {
                showToastMsgShort("收藏失败");
                // On failure the error code is placed in the event's match id slot, with focus 0.
                handle(new MatchCollectEvent(code, 0, sportType));
            }
        });
        followedVM.cancelFollowedResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onSuccess(Integer matchId) {
                // Cancel results hide the loading dialog. Only a success sends an event, with
                // focus 0.
                hideDialogLoading();
                showToastMsgShort("取消成功");
                handle(new MatchCollectEvent(matchId, 0, sportType));
            }

            @Override
            public void onFailed(int code, @Nullable String msg) {
                hideDialogLoading();
                showToastMsgShort("取消失败");
            }
        });

        matchDetailVM.matchEventListResult.observe(this, new LiveDataObserver<MatchEventListResponse>() {
            @Override
            public void onSuccess(MatchEventListResponse matchResponse) {
                // Refreshes rows only when the list has items. The refresh is limited to visible
                // rows where possible.
                if (adapter != null && adapter.getData().size() > 0) {
                    adapterNotifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int code, @Nullable String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * When several rows are visible, only those rows are refreshed with the "preload" payload. It
     * falls back to a full refresh when first equals last, when last is 0, or when there is no
     * layout manager. Example: first 2, last 6 gives notifyItemRangeChanged(2, 5, "preload"),
     * which covers positions 2 to 6.
     */
    private void adapterNotifyDataSetChanged() {
        if (layoutManager != null) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // With an empty list both positions are RecyclerView.NO_POSITION (-1). They are equal,
            // so this takes the full refresh path.
            if (firstPosition == lastPosition || lastPosition == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeChanged(firstPosition, lastPosition - firstPosition + 1, "preload");
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is serialized before it is cleared and nulled below, so whoever listens on this
        // key receives the rows with their latest focus values.
        LiveEventBus.get("KEY_KEY_MATCH_DIALOG_DISMISS", String.class).post(JsonUtil.toJsonStr(relateMatchList));
        relateMatchList.clear();
        relateMatchList = null;
        lifecycleHandler.removeCallbacksAndMessages(null);
        lifecycleHandler = null;
        if (compositeDisposable != null) {
            // Disposes any position lookups still pending from handle(), so they cannot call back
            // into this finished activity.
            compositeDisposable.clear();
        }
    }

    /**
     * Takes one follow change through three steps: a global LiveEventBus post, the per-sport
     * ScoreDataManager, then this dialog's own row.
     */
    private void handle(MatchCollectEvent event) {
        LiveEventBus.get("KEY_MatchCollectEvent").post(event);
        ScoreDataManager.getScoreDataManager(sportType).updateFollowed(event.getMatchId(), event.getFocus());

        compositeDisposable.add(loadMatchPosition(event.getMatchId()).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer index) throws Exception {
                        // Each emitted index arrives here separately. The match id check skips any
                        // index whose row does not hold the event's match before the focus flag is
                        // copied and that single row is redrawn.
                        MatchScheduleScoreBean tempBean = (MatchScheduleScoreBean) adapter.getItem(index);
                        if (tempBean == null || tempBean.getMatch().getMatchId() != event.getMatchId()) {
                            return;
                        }
                        tempBean.getMatch().focus = event.getFocus();

                        adapter.notifyItemChanged(index);
                    }
                }));
    }

    /**
     * Emits the index of every row with the given matchId, in list order, and then -1. Example:
     * row ids 7, 9, 7 and matchId 7 emit 0, 2, then -1.
     */
    private Observable<Integer> loadMatchPosition(int matchId){
        return Observable.create(emitter -> {
            for (int i=0;i<relateMatchList.size();i++){
                MatchScheduleScoreBean tempBean = (MatchScheduleScoreBean) relateMatchList.get(i);
                if (tempBean.getMatch().matchId==matchId){
                    emitter.onNext(i);
                }
            }
            emitter.onNext(-1);
        });
    }
}
