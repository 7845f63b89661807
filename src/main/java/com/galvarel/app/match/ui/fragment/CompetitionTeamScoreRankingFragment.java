/*
 * Shows a paged list of team score rankings for one sport, which can be switched between a world
 * ranking and a TI ranking, each filtered by a type picked from a bottom sheet. The sportId comes
 * from the arguments. The view model first delivers ranking types through one LiveData, and that
 * observer fills the two type lists and starts the first list request. The pages of that list
 * arrive through a second LiveData and are handled by the base class's paging helpers. Every list
 * request takes its type id from the current mode's list at that mode's stored index, so the type
 * lists must be filled before any refresh, load-more, mode switch or selection.
 */
package com.galvarel.app.match.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapternew.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.data.PageResponse;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.widget.xpopup.XPopup;
import com.galvarel.app.base.common.widget.xpopup.core.BasePopupView;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseRecyclerViewFragment;
import com.galvarel.app.match.model.CompetitionTeamWorldRanking;
import com.galvarel.app.match.model.CompetitionTeamWorldRankingType;
import com.galvarel.app.match.ui.adapter.CompetitionScoreRankingRcvAdapter;
import com.galvarel.app.match.ui.dialog.ScoreRankingSelectBottomDialog;
import com.galvarel.app.match.vm.CompetitionTeamScoreRankingVM;

import java.util.ArrayList;
import java.util.List;

public class CompetitionTeamScoreRankingFragment extends BaseRecyclerViewFragment {

    private CompetitionScoreRankingRcvAdapter adapter;
    private CompetitionTeamScoreRankingVM rankingVM;
    private BasePopupView popupView;
    private ScoreRankingSelectBottomDialog dialog;
    private int sportId;
    /**
     * 世界积分选中的position index
     */
    private int worldPos;
    /**
     * TI积分选中的position index
     */
    private int timePos;

    private TextView tv_drop_down_select;
    private TextView tv_score_title;
    private TextView tv_ti;
    private TextView tv_world;
    /**
     * Decides which type list, which stored index and which view model arguments every request
     * uses; it is set true for DOTA before the views are created.
     */
    private boolean isTimeRanking;
    /**
     * Filled only by the type observer and only ever appended, never cleared, so its size also
     * shows which type response has already arrived.
     */
    private final List<CompetitionTeamWorldRankingType> worldRankingTypes = new ArrayList<>();
    /**
     * Filled only for DOTA, by the first type response; while it is empty, the next DOTA type
     * response is taken as TI types.
     */
    private final List<CompetitionTeamWorldRankingType> t1RankingTypes = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_competition_team_score_ranking;
    }

    public static CompetitionTeamScoreRankingFragment newInstance(int sportId) {
        Bundle args = new Bundle();
        args.putInt("sportId", sportId);
        CompetitionTeamScoreRankingFragment fragment = new CompetitionTeamScoreRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_score_title = findView(R.id.tv_score_title);
        tv_drop_down_select = findView(R.id.tv_drop_down_select);
        tv_ti = findView(R.id.tv_ti);
        tv_world = findView(R.id.tv_world);
        // Styles the tabs and title for the starting mode without requesting data, because no
        // types have loaded yet.
        setRankTypeView(false);
    }


    @Override
    protected void initData() {
        //调用获取积分类型接口
        showPageLoading();
        // DOTA first asks for TI types (false) and other sports ask for world types (true);
        // wherever this boolean is passed, true selects world and false selects TI.
        if (sportId == MatchEnum.DOTA.code) {
            rankingVM.getCompetitionTeamWorldRankingType(sportId, false);
        } else {
            rankingVM.getCompetitionTeamWorldRankingType(sportId, true);
        }
    }

    @Override
    protected void refreshData() {
        // The ranking call takes a world type id as its second argument and a TI type id as its
        // fourth, with 0 for the unused one and the last flag true for world; for example, world
        // mode at worldPos 1 sends (sportId, worldRankingTypes[1].id, page, 0, true).
        if (isTimeRanking) {
            rankingVM.getCompetitionTeamWorldRanking(sportId, 0, getRefreshPage(), t1RankingTypes.get(
                    timePos).id, false);
        } else {
            rankingVM.getCompetitionTeamWorldRanking(sportId, worldRankingTypes.get(worldPos).id,
                    getRefreshPage(), 0, true);
        }
    }

    @Override
    protected void loadMoreData() {
        if (isTimeRanking) {
            // Uses the same argument layout as refreshData, but with the base class's next page
            // number.
            rankingVM.getCompetitionTeamWorldRanking(sportId, 0, getLoadMorePage(), t1RankingTypes.get(timePos).id, false);
        } else {
            rankingVM.getCompetitionTeamWorldRanking(sportId, worldRankingTypes.get(worldPos).id, getLoadMorePage(), 0, true);
        }
    }

    @Override
    protected void onPageErrorRetry() {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CompetitionScoreRankingRcvAdapter();
        }
        return adapter;
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        // A missing key yields 0; DOTA starts in TI mode and every other sport starts in world
        // mode.
        sportId = bundle.getInt("sportId", 0);
        if (sportId == MatchEnum.DOTA.code) {
            isTimeRanking = true;
        }
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CompetitionTeamWorldRanking data = (CompetitionTeamWorldRanking) adapter.getItem(position);
        // Opens the team detail page, passing the row's teamId under the key leagueId.
        ARouter.getInstance().
                build("/E_MATCH/TEAM_DATA_DETAIL_ACTIVITY")
                .withInt("leagueId", data.teamId)
                .withInt("sportId", sportId)
                .navigation();
    }

    @Override
    protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void initVM() {
        rankingVM = getViewModel(CompetitionTeamScoreRankingVM.class);
    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void bindVM() {
        rankingVM.competitionTeamWorldRankingType.observe(this, new LiveDataObserver<List<CompetitionTeamWorldRankingType>>() {
            @Override
            public void onSuccess(List<CompetitionTeamWorldRankingType> data) {
                // An empty or null type list stops every loading indicator, but the empty page
                // appears only when neither type list holds anything, so an empty second DOTA
                // response leaves the TI ranking on screen.
                if (data == null || data.size() <= 0) {
                    stopRefresh();
                    stopLoadMore();
                    hidePageLoading();
                    hideDialogLoading();
                    if (worldRankingTypes.size() == 0 && t1RankingTypes.size() == 0) {
                        showPageEmpty();
                        return;
                    }
                    return;
                }
                if (sportId == MatchEnum.DOTA.code) {
                    // For DOTA the same LiveData answers two requests. The first fills the TI
                    // types, loads the TI list for the first type and then asks for world types.
                    // The second fills the world types and reveals the world/TI switch, so world
                    // mode can only be chosen after both responses arrive.
                    if (t1RankingTypes.size() == 0) {
                        //dota
                        t1RankingTypes.addAll(data);
                        tv_drop_down_select.setText(data.get(0).value);
                        //调用获取时间积分列表接口
                        rankingVM.getCompetitionTeamWorldRanking(sportId, 0, getRefreshPage(), data.get(0).id, false);
                        //请求世界积分类型数据
                        rankingVM.getCompetitionTeamWorldRankingType(sportId, true);
                    } else {
                        worldRankingTypes.addAll(data);
                        findView(R.id.fl_world_score_switch).setVisibility(View.VISIBLE);
                    }
                } else {
                    // Other sports only ever load world types and fetch the list for the first one
                    // straight away; worldPos stays 0.
                    worldRankingTypes.addAll(data);
                    tv_drop_down_select.setText(data.get(0).value);
                    rankingVM.getCompetitionTeamWorldRanking(sportId, data.get(0).id, getRefreshPage(), 0, true);
                }
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                super.onFailed(code, errorMsg);
                stopRefresh();
                stopLoadMore();
                hidePageLoading();
                hideDialogLoading();
                // A failed type request shows the empty page only when no types were ever loaded.
                if (worldRankingTypes.size() == 0 && t1RankingTypes.size() == 0) {
                    showPageEmpty();
                }
            }
        });
        rankingVM.competitionTeamWorldRanking.observe(this, new LiveDataObserver<PageResponse<CompetitionTeamWorldRanking>>() {
            @Override
            public void onSuccess(PageResponse<CompetitionTeamWorldRanking> data) {
                // The base class helpers handle paging, refresh and load-more state with this
                // adapter.
                processPageSuccess(data, adapter);
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                processPageFailed(errorMsg, adapter);
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        findView(R.id.ll_drop_down)
                .setOnClickListener((v) -> {
                    showBottomDialog();
                });
        tv_ti.setOnClickListener((v) -> {
            // A second tap on the same view within 1000 ms is ignored.
            if (ViewUtil.isFastDoubleClick(v.getId(), 1000L)) {
                return;
            }
            // Each mode keeps its own stored index, so switching back to a mode reloads the type
            // chosen there before.
            isTimeRanking = true;
            setRankTypeView(true);
        });
        tv_world.setOnClickListener((v) -> {
            if (ViewUtil.isFastDoubleClick(v.getId(), 1000L)) {
                return;
            }
            isTimeRanking = false;
            setRankTypeView(true);
        });
    }


    /**
     * 设置积分种类刷新界面
     */
    private void setRankTypeView(boolean refresh) {
        tv_score_title.setText(isTimeRanking ? "TI积分" : "积分");
        tv_world.setTextColor(isTimeRanking ? Color.parseColor("#959db0") : Color.parseColor("#ffffff"));
        tv_world.setSelected(!isTimeRanking);
        tv_ti.setTextColor(isTimeRanking ? Color.parseColor("#ffffff") : Color.parseColor("#959db0"));
        tv_ti.setSelected(isTimeRanking);
        // Only initView passes false, and at that point the type lists are still empty.
        if (!refresh) {
            return;
        }
        String text;
        if (isTimeRanking) {
            text = t1RankingTypes.get(timePos).value;
            //调用获取积分列表接口
            rankingVM.getCompetitionTeamWorldRanking(sportId, 0, getRefreshPage(), t1RankingTypes.get(timePos).id, false);
        } else {
            text = worldRankingTypes.get(worldPos).value;
            //调用获取积分列表接口
            rankingVM.getCompetitionTeamWorldRanking(sportId, worldRankingTypes.get(worldPos).id, getRefreshPage(), 0, true);
        }
        tv_drop_down_select.setText(text);
    }

    private void showBottomDialog() {
        // The dialog and popup are built once and reused; the listener reads the current mode each
        // time a choice is made.
        if (popupView == null) {
            dialog = new ScoreRankingSelectBottomDialog(getBaseActivity());
            popupView = new XPopup.Builder(getBaseActivity()).asCustom(dialog);
            dialog.setListener(new ScoreRankingSelectBottomDialog.IndexSelectListener() {
                @Override
                public void onSlect(int index) {
                    String text;
                    if (isTimeRanking) {
                        // An index outside the list, or equal to the current one, is ignored, so
                        // picking the same type again sends no request.
                        if (index >= t1RankingTypes.size() || index == timePos || index < 0) {
                            return;
                        }
                        timePos = index;
                        text = t1RankingTypes.get(timePos).value;
                        //调用获取时间积分列表接口
                        int id = t1RankingTypes.get(timePos).id;
                        rankingVM.getCompetitionTeamWorldRanking(sportId, 0, getRefreshPage(), id, false);
                    } else {
                        if (index >= worldRankingTypes.size() || index == worldPos || index < 0) {
                            return;
                        }
                        worldPos = index;
                        text = worldRankingTypes.get(worldPos).value;
                        //调用获取积分列表接口
                        int id = worldRankingTypes.get(worldPos).id;
                        rankingVM.getCompetitionTeamWorldRanking(sportId, id, getRefreshPage(), 0, true);
                    }
                    tv_drop_down_select.setText(text);
                }
            });
        }
        // The dialog gets the current mode's list and index each time it opens; the popup opens
        // only when setData returns false and the popup is not already visible.
        boolean isZeroSize = dialog.setData(isTimeRanking ? t1RankingTypes : worldRankingTypes, isTimeRanking ? timePos : worldPos, isTimeRanking);
        if (!popupView.isShow()) {
            if (!isZeroSize) {
                popupView.show();
            }
        }
    }


}
