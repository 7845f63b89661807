/*
 * Shows a league's honor list as a paged RecyclerView, with a header summarising how many first,
 * second and third places were won. Intent extras give the league, sport and logo. initData asks
 * the view model for the statistics first. Its observer builds the header, on success or failure,
 * and only then requests the first list page. Later pages come through loadMoreData. Both page
 * results go to the base class's page handlers. While the list scrolls, a cover view over the
 * title bar fades in according to the scroll offset compared with that cover's measured height.
 */
package com.galvarel.app.match.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.data.PageResponse;
import com.galvarel.app.base.baselib.widget.OffsetLinearLayoutManager;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseRecyclerViewActivity;
import com.galvarel.app.match.model.CompetetionTeamHonorStatisticsBean;
import com.galvarel.app.match.model.CompetetionTeamInfoBean;
import com.galvarel.app.match.ui.adapter.CompetetionTeamHonorAdapter;
import com.galvarel.app.match.vm.CompetitionTeamVM;

public class CompetetionMatchHonorActivity extends BaseRecyclerViewActivity {
    private CompetetionTeamHonorAdapter adapter;
    private CompetitionTeamVM honorVM;
    private int leagueId;
    private int sportId;
    private FrameLayout fl_head_titile;
    private View head_cover;
    /**
     * offset is rewritten on every scroll event. headHeight stays 0 until the Runnable posted in
     * setListener runs.
     */
    private int offset;
    private int headHeight;
    private OffsetLinearLayoutManager linearLayoutManager;
    private String teamLogo;

    /**
     * Puts the three extras under the keys that getIntentData reads back.
     */
    public static void startActivity(Context context, int leagueId, int sportId, String teamLogo) {
        Intent intent = new Intent(context, CompetetionMatchHonorActivity.class);
        intent.putExtra("leagueId", leagueId);
        intent.putExtra("sportId", sportId);
        intent.putExtra("teamLogo", teamLogo);
        context.startActivity(intent);
    }

    @Override
    protected String getCenterTitle() {
        return null;
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadMoreData() {
        // Uses the same page size of 10 as the first-page request in bindVM. The page number comes
        // from the base class's getLoadMorePage.
        honorVM.getCompetetionteamInfoHonor(sportId, leagueId, getLoadMorePage(), 10);
    }

    @Override
    protected void getIntentData() {
        // If an extra is missing, both ids fall back to 0 and teamLogo becomes null.
        leagueId = getIntent().getIntExtra("leagueId", 0);
        sportId = getIntent().getIntExtra("sportId", 0);
        teamLogo = getIntent().getStringExtra("teamLogo");
    }

    @Override
    protected void onPageErrorRetry() {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        adapter = new CompetetionTeamHonorAdapter();
        return adapter;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_competetion_team_match_honor;
    }

    /**
     * Sends no extras, so the screen opened this way reads leagueId and sportId as 0 and has no
     * logo.
     */
    public static void newInstance(Activity activity) {
        Intent intent = new Intent(activity, CompetetionMatchHonorActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        // The two branches differ only in statusBarDarkFont: light status icons on the dark skin
        // and dark icons otherwise.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.transparent)
                    .navigationBarColor(R.color.white)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    @Override
    protected void initVM() {
        honorVM = getViewModel(CompetitionTeamVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        fl_head_titile = (FrameLayout) findView(R.id.fl_head_titile);
        head_cover = findView(R.id.head_cover);

        // Paging only moves forward through load-more; refresh is turned off, which matches the
        // empty refreshData.
        enableLoadMore(true);
        enableRefresh(false);
    }

    @Override
    protected void initData() {
        // Only the statistics are requested here; the first list page is requested from the
        // statistics observer, so the header is in place before any rows arrive.
        honorVM.getCompetetionteamHonorstatistics(sportId, leagueId);
    }

    @Override
    protected void bindVM() {
        honorVM.competetionteamInfoHonorDataResult.observe(this, new LiveDataObserver<PageResponse<CompetetionTeamInfoBean>>() {
            @Override
            public void onSuccess(PageResponse<CompetetionTeamInfoBean> pageResponse) {
                processPageSuccess(pageResponse, adapter);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                super.onFailed(code, errorMsg);
                processPageFailed(errorMsg, adapter);
            }
        });

        honorVM.competetionteamMeberHonorstaticsResult.observe(this, new LiveDataObserver<CompetetionTeamHonorStatisticsBean>() {
            @Override
            public void onSuccess(CompetetionTeamHonorStatisticsBean bean) {
                addRcvHeadView(bean);
                // The first page is requested with getRefreshPage so that later getLoadMorePage
                // calls continue from it.
                honorVM.getCompetetionteamInfoHonor(sportId, leagueId, getRefreshPage(), 10);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                super.onFailed(code, errorMsg);
                // A failed statistics call still shows the header, with all three counts set to
                // "0", and the list is still loaded below it.
                addRcvHeadView(null);
                honorVM.getCompetetionteamInfoHonor(sportId, leagueId, getRefreshPage(), 10);
            }
        });
    }

    @Override
    protected void observeEvent() {

    }

    public void addRcvHeadView(CompetetionTeamHonorStatisticsBean bean) {
        // Inflated with no parent, so the adapter's header container supplies the layout params
        // when it is added.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_competetion_match_honor_head, null);
        ImageView heaPic = headView.findViewById(R.id.iv_team_logo);
        // The logo comes from the intent extra, not from the statistics bean, so it shows even
        // when bean is null.
        ImgLoadUtil.loadOriginLeague(this, teamLogo, heaPic);
        TextView tv_second_times = headView.findViewById(R.id.tv_second_times);
        tv_second_times.setText(bean == null ? "0" : bean.secondCount);
        TextView tv_champion_times = headView.findViewById(R.id.tv_champion_times);
        tv_champion_times.setText(bean == null ? "0" : bean.firstCount);
        TextView tv_third_times = headView.findViewById(R.id.tv_third_times);
        tv_third_times.setText(bean == null ? "0" : bean.thirdCount);


        // The header is added only if none exists yet. If the observer fires again, the new view
        // is built but dropped, and the first counts stay on screen.
        if (adapter != null && adapter.getHeaderLayoutCount() == 0) {
            adapter.addHeaderView(headView);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Kept in a field because the scroll listener reads the offset through it.
        linearLayoutManager = new OffsetLinearLayoutManager(this);
        return linearLayoutManager;
    }

    @Override
    protected void setListener() {
        findView(R.id.iv_back).setOnClickListener(v -> finish());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fade the header cover in according to the scroll offset
                offset = linearLayoutManager.computeVerticalScrollOffset(null);
                // Before headHeight is measured it is 0, so any offset lands in this branch.
                if (offset >= headHeight) {
                    head_cover.setAlpha(1f);
                } else if (offset < headHeight && offset > 0) {
                    // Inside the header range alpha rises from 0 to 1, e.g. offset 100 with
                    // headHeight 200 gives 100 * 1.0 / 200 = 0.5, and reaches 1 at
                    // headHeight.
                    head_cover.setAlpha((float) (offset * 1.0 / headHeight));
                } else {
                    // Reached when offset is 0, meaning the list is at its top, which leaves the
                    // cover fully transparent.
                    head_cover.setAlpha(0.0f);
                }
            }
        });

        // Posting delays the read until after the view hierarchy is laid out, when
        // getMeasuredHeight returns the real cover height.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                headHeight = head_cover.getMeasuredHeight();
            }
        });
    }
}
