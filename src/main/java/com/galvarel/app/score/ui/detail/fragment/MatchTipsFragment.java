/*
 * Shows three paired text sections for one match, with host and guest names as column headers.
 * initView reads matchId and both team names from the arguments. initData then shows the loading
 * page and requests the tips list through MatchInfoVM. bindEvent's observer takes only the first
 * element of the result, fills six text views, and hides each section whose two sides are both
 * empty. Pull-to-refresh and the error retry reuse the same request.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvarel.app.base.baselib.api.data.MatchTipsBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.vm.MatchInfoVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MatchTipsFragment extends BaseRefreshFragment {
    /**
     * Set in initView from the arguments and read later by loadData and onRefreshData, so initView
     * must run before either of them.
     */
    private int matchId;
    private String hostName;
    private String guestName;

    private MatchInfoVM matchInfoVM;

    private PlaceholderView mPlaceholder;
    private SmartRefreshLayout mSmartRefreshLayout;

    private TextView tvHostTeamName;
    private TextView tvGuestTeamName;

    /**
     * Each layout wraps one host/guest pair of texts; it is set to GONE only when both texts in
     * the pair are empty.
     */
    private LinearLayout llGood;
    private LinearLayout llBad;
    private LinearLayout llNor;

    private TextView tvTeam1Good;
    private TextView tvTeam2Good;

    private TextView tvTeam1Bad;
    private TextView tvTeam2Bad;

    private TextView tvTeam1Nor;
    private TextView tvTeam2Nor;

    /**
     * Argument keys here must match the ones initView reads; a missing name leaves its header text
     * null.
     */
    public static MatchTipsFragment newInstance(int matchId, String hostName, String guestName) {
        Bundle args = new Bundle();
        args.putInt("matchId", matchId);
        args.putString("hostName", hostName);
        args.putString("guestName", guestName);
        MatchTipsFragment fragment = new MatchTipsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true, opting this fragment into the base class's lazy data loading; what that
     * changes is decided by BaseRefreshFragment.
     */
    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initVM() {
        super.initVM();
        matchInfoVM = getViewModel(MatchInfoVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_tips;
    }

    @Override
    protected void initView() {
        mPlaceholder = findView(R.id.placeholder);
        mSmartRefreshLayout = findView(R.id.smart_refresh_layout);

        initRefreshView();
        enableLoadMore(false);
        enableRefresh(true);

        tvHostTeamName = findView(R.id.tv_host_team_name);
        tvGuestTeamName = findView(R.id.tv_guest_team_name);

        llGood = findView(R.id.llGood);
        llBad = findView(R.id.llBad);
        llNor = findView(R.id.llNor);

        tvTeam1Good = findView(R.id.tvTeam1Good);
        tvTeam2Good = findView(R.id.tvTeam2Good);

        tvTeam1Bad = findView(R.id.tvTeam1Bad);
        tvTeam2Bad = findView(R.id.tvTeam2Bad);

        tvTeam1Nor = findView(R.id.tvTeam1Nor);
        tvTeam2Nor = findView(R.id.tvTeam2Nor);

        // Arguments are read here rather than in initData, so the headers are filled as soon as
        // the views exist and matchId is ready before loadData runs.
        Bundle args = getArguments();
        if (args != null) {
            matchId = args.getInt("matchId");
            hostName = args.getString("hostName");
            guestName = args.getString("guestName");

            tvHostTeamName.setText(hostName);
            tvGuestTeamName.setText(guestName);

        }

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return mPlaceholder;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    /**
     * Refresh calls the view model directly without showPageLoading, so only the pull indicator
     * shows; loadData is the path that shows the loading page.
     */
    @Override
    protected void onRefreshData() {
        matchInfoVM.getMatchTipsList(matchId);
    }

    @Override
    protected void bindEvent() {
        // Retry goes through loadData, so the loading page replaces the error page while the
        // request runs.
        mPlaceholder.setPageErrorRetryListener(v -> loadData());

        matchInfoVM.tipsList.observe(this, new LiveDataObserver<List<MatchTipsBean>>() {
            @Override
            public void onSuccess(List<MatchTipsBean> data) {
                hidePageLoading();
                stopRefresh();
                // Only data.get(0) is read; any later elements are ignored. A null or empty list,
                // or a null first element, shows the no-data page.
                if (data != null && data.size() > 0) {
                    MatchTipsBean matchTipsBean = data.get(0);

                    if (matchTipsBean != null) {
                        String team1Good = matchTipsBean.getTeam1Good();
                        String team2Good = matchTipsBean.getTeam2Good();
                        String team1Bad = matchTipsBean.getTeam1Bad();
                        String team2Bad = matchTipsBean.getTeam2Bad();
                        String team1Nor = matchTipsBean.getTeam1Nor();
                        String team2Nor = matchTipsBean.getTeam2Nor();

                        // TextUtils.isEmpty treats both null and "" as empty, so either shows as
                        // "-".
                        boolean noT1Good = TextUtils.isEmpty(team1Good);
                        boolean noT2Good = TextUtils.isEmpty(team2Good);
                        boolean noT1Bad = TextUtils.isEmpty(team1Bad);
                        boolean noT2Bad = TextUtils.isEmpty(team2Bad);
                        boolean noT1Nor = TextUtils.isEmpty(team1Nor);
                        boolean noT2Nor = TextUtils.isEmpty(team2Nor);

                        tvTeam1Good.setText(noT1Good ? "-" : team1Good);
                        tvTeam2Good.setText(noT2Good ? "-" : team2Good);

                        tvTeam1Bad.setText(noT1Bad ? "-" : team1Bad);
                        tvTeam2Bad.setText(noT2Bad ? "-" : team2Bad);

                        tvTeam1Nor.setText(noT1Nor ? "-" : team1Nor);
                        tvTeam2Nor.setText(noT2Nor ? "-" : team2Nor);


                        // A section is hidden only when both teams lack text. For example,
                        // team1Good "x" with team2Good null shows "x" and "-", and llGood stays
                        // visible. If all six texts are empty, all three sections are hidden but
                        // the empty page is not shown.
                        if (noT1Good && noT2Good) {
                            llGood.setVisibility(View.GONE);
                        } else {
                            llGood.setVisibility(View.VISIBLE);
                        }

                        if (noT1Bad && noT2Bad) {
                            llBad.setVisibility(View.GONE);
                        } else {
                            llBad.setVisibility(View.VISIBLE);
                        }

                        if (noT1Nor && noT2Nor) {
                            llNor.setVisibility(View.GONE);
                        } else {
                            llNor.setVisibility(View.VISIBLE);
                        }


                    } else {
                        showPageEmpty(AppUtils.getString(R.string.no_data));
                    }
                } else {
                    showPageEmpty(AppUtils.getString(R.string.no_data));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Unlike the success path, the error page shows the server's errMsg directly.
                hidePageLoading();
                stopRefresh();
                showPageError(errMsg);
            }
        });

    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Shared by initData and the error retry: it shows the loading page, then requests tips for
     * the current matchId; the result comes back through the observer set up in bindEvent.
     */
    private void loadData() {
        showPageLoading();
        matchInfoVM.getMatchTipsList(matchId);
    }

    @Override
    protected void processClick(View v) {

    }
}
