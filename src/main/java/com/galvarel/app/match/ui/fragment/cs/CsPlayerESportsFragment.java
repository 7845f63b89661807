/*
 * Shows the players of one CS match: host players' avatars in a top row, away players' avatars in
 * a bottom row, and between them a list that compares six stats of the selected player from each
 * side. initData fills the team header, shows the loading page and asks CsMatchDetailVM for the
 * players by match id. The getPlayerResult observer refills topList and bottomList, then
 * updateAvatarRcv marks the selected avatars and updatePercentRcv rebuilds the stat rows. Tapping
 * an avatar changes topIndex or bottomIndex and reruns both updates. The fragment owns the two
 * player lists and hands them to the avatar adapters, so it changes them in place and notifies the
 * adapters.
 */
package com.galvarel.app.match.ui.fragment.cs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseRefreshESportsFragment;
import com.galvarel.app.match.model.OptionPercent;
import com.galvarel.app.match.model.cs.CsPlayer;
import com.galvarel.app.match.model.cs.CsPlayerRes;
import com.galvarel.app.match.ui.adapter.PercentListRcvAdapter;
import com.galvarel.app.match.ui.adapter.cs.CsPlayerAvatarRcvAdapter;
import com.galvarel.app.match.vm.cs.CsMatchDetailVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * CS / 球员
 */
@Route(path = "/E_MATCH/CS_PLAYER_FRAGMENT")
public class CsPlayerESportsFragment extends BaseRefreshESportsFragment {

    /**
     * Stores the MatchInfo under "MATCH_INFO", the same key getIntentData reads back.
     */
    public static CsPlayerESportsFragment newInstance(MatchInfo matchInfo) {
        CsPlayerESportsFragment fragment = new CsPlayerESportsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MATCH_INFO", matchInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** 比分成绩内容*/
    private LinearLayout llContent;
    /** 刷新控件*/
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    /** 上面主队球员头像RecyclerView*/
    private RecyclerView topRcv;
    private CsPlayerAvatarRcvAdapter topRcvAdapter;

    /** 百分比RecyclerView*/
    private RecyclerView percentRcv;
    private PercentListRcvAdapter percentListRcvAdapter;
    /**
     * Backing list given to percentListRcvAdapter at construction; updatePercentRcv replaces its
     * rows through the adapter.
     */
    private final List<OptionPercent> percentList = new ArrayList<>();
    /** 记录索引*/
    private int topIndex = 0;
    /**
     * Index of the selected away player. Both indexes start at 0, so the first player of each side
     * is selected on first load. A refresh does not reset them.
     */
    private int bottomIndex = 0;

    /** 底部客队球员头像RecyclerView*/
    private RecyclerView bottomRcv;
    private CsPlayerAvatarRcvAdapter bottomRcvAdapter;

    /** 主队名称、排名、图标*/
    private ImageView hostLogoIv;
    private TextView hostNameTv, hostRankTv;

    /** 客队名称、排名、图标*/
    private ImageView awayLogoIv;
    private TextView awayNameTv, awayRankTv;

    /** 赛事信息*/
    private MatchInfo matchInfo;

    private CsMatchDetailVM csMatchDetailVM;

    /**
     * Host players, handed to topRcvAdapter in initAvatarRcv and refilled in place on each
     * successful response; the away list below works the same way with bottomRcvAdapter.
     */
    private final List<CsPlayer> topList = new ArrayList<>();

    private final List<CsPlayer> bottomList = new ArrayList<>();

    @Override
    protected void getIntentData() {
        // With no arguments, matchInfo stays null. With arguments but no parcel, it becomes an
        // empty MatchInfo, so later getters run on its defaults.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        matchInfo = bundle.getParcelable("MATCH_INFO");
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_fragment_cs_player;
    }

    @Override
    protected void initVM() {
        csMatchDetailVM = getViewModel(CsMatchDetailVM.class);
    }

    @Override
    protected void initView() {
        llContent = findView(R.id.ll_content);
        refreshLayout = findView(R.id.srl_refresh);
        placeholderView = findView(R.id.pv_placeholder);

        topRcv = findView(R.id.rcv_top);
        percentRcv = findView(R.id.rcv_percent);
        bottomRcv = findView(R.id.rcv_bottom);

        hostLogoIv = findView(R.id.iv_host_team_logo);
        hostNameTv = findView(R.id.tv_host_team_name);
        hostRankTv = findView(R.id.tv_host_rank);

        awayLogoIv = findView(R.id.iv_away_team_logo);
        awayNameTv = findView(R.id.tv_away_team_name);
        awayRankTv = findView(R.id.tv_away_rank);

        initRefreshLayout();
        initAvatarRcv();
        initPercentRcv();
        enableLoadMore(false);
        refreshLayout.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_white_transparent));
    }

    @Override
    protected void initData() {
        hostNameTv.setText(matchInfo.getHostName());
        ImgLoadUtil.loadOriginTeamLogo(getContext(), matchInfo.getHostLogo(), hostLogoIv);
        awayNameTv.setText(matchInfo.getAwayName());
        ImgLoadUtil.loadOriginTeamLogo(getContext(), matchInfo.getAwayLogo(), awayLogoIv);

        // 加载数据
        showPageLoading();
        // initData is also the retry action, so a retry redraws the team header and sends the
        // request again.
        onRefreshData();
    }

    @Override
    protected void setListener() {
        placeholderView.setPageErrorRetryListener(v -> initData());
    }

    @Override
    protected void observeEvent() {

    }

    @Override
    protected void bindVM() {
        // Success and failure both end the refresh; only success hides the loading page, and
        // failure switches to the error page with the message from ErrorUtil.
        csMatchDetailVM.getPlayerResult.observe(this, new LiveDataObserver<CsPlayerRes>() {
            @Override
            public void onSuccess(CsPlayerRes data) {
                hidePageLoading();
                stopRefresh();
                // A null response hides the player content and shows the empty page instead.
                if (data == null) {
                    showPageEmptyMatch();
                    llContent.setVisibility(View.GONE);
                    return;
                }

                // A side is replaced only when the response carries it, so a null host or away
                // list keeps that side's previous players.
                if (data.getHostPlayers() != null) {
                    topList.clear();
                    topList.addAll(data.getHostPlayers());
                }
                if (data.getAwayPlayers() != null) {
                    bottomList.clear();
                    bottomList.addAll(data.getAwayPlayers());
                }

                // The empty page appears only when both sides have no players; one side alone is
                // still shown, with blank values for the missing side.
                if (topList.isEmpty() && bottomList.isEmpty()) {
                    showPageEmptyMatch();
                    llContent.setVisibility(View.GONE);
                    return;
                }

                llContent.setVisibility(View.VISIBLE);
                // Selection flags are set before the stat rows are built; both read the same
                // topIndex and bottomIndex.
                updateAvatarRcv();
                updatePercentRcv();
            }

            @Override
            public void onFailed(int code, @Nullable String errorMsg) {
                stopRefresh();
                showPageError(ErrorUtil.getMsg(errorMsg));
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // Requests players for the current match id; the result arrives through the
        // getPlayerResult observer in bindVM.
        csMatchDetailVM.getPlayer(matchInfo.getMatchId());
    }

    @Override
    protected void loadOnResume() {
        // Re-requests data on resume without showing the loading page, so the current content
        // stays visible until the observer updates it.
        onRefreshData();
    }

    private void initAvatarRcv() {
        // 主队
        topRcvAdapter = new CsPlayerAvatarRcvAdapter(topList, getContext());
        topRcv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        topRcv.setAdapter(topRcvAdapter);
        topRcv.setNestedScrollingEnabled(false);
        topRcvAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions outside the host list are ignored, so topIndex stays at its last valid
            // value.
            if (position < 0 || position >= topRcvAdapter.getData().size()) {
                return;
            }
            topIndex = position;
            updateAvatarRcv();
            updatePercentRcv();
        });

        // 客队
        bottomRcvAdapter = new CsPlayerAvatarRcvAdapter(bottomList, getContext());
        bottomRcv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        bottomRcv.setAdapter(bottomRcvAdapter);
        bottomRcv.setNestedScrollingEnabled(false);
        bottomRcvAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The away position is stored as given; updateAvatarRcv and getPercentList only use it
            // while it is below bottomList's size.
            bottomIndex = position;
            updateAvatarRcv();
            updatePercentRcv();
        });
    }

    private void initPercentRcv() {
        percentListRcvAdapter = new PercentListRcvAdapter(percentList);
        percentRcv.setAdapter(percentListRcvAdapter);
        percentRcv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Clears every player's selection flag, then sets it on the player at the stored index; an
     * index at or past the list size leaves that row with nothing highlighted. The adapter null
     * checks cover calls made before initAvatarRcv has run.
     */
    private void updateAvatarRcv() {
        if (topRcvAdapter != null && topList != null) {
            for (CsPlayer csPlayer : topList) {
                csPlayer.setSelect(false);
            }
            if (topIndex < topList.size()) {
                topList.get(topIndex).setSelect(true);
            }
            topRcvAdapter.notifyDataSetChanged();
        }
        if (bottomRcvAdapter != null && bottomList != null) {
            for (CsPlayer csPlayer : bottomList) {
                csPlayer.setSelect(false);
            }
            if (bottomIndex < bottomList.size()) {
                bottomList.get(bottomIndex).setSelect(true);
            }
            bottomRcvAdapter.notifyDataSetChanged();
        }
    }

    private void updatePercentRcv() {
        // Returns without change if called before initPercentRcv has created the adapter.
        if (percentListRcvAdapter == null) {
            return;
        }
        // Clears the old rows before adding the new ones, so the list never mixes stats of two
        // selections.
        percentListRcvAdapter.getData().clear();
        percentListRcvAdapter.addData(getPercentList());
    }

    /**
     * 获取百分比数据
     */
    private List<OptionPercent> getPercentList() {
        List<OptionPercent> resultList = new ArrayList<>();

        // An index past the end of its list gives no player. For example, with topIndex 3 and two
        // host players, hostPlayer stays null and is replaced below by an empty CsPlayer.
        CsPlayer hostPlayer = null, awayPlayer = null;
        if (topIndex < topList.size()) {
            hostPlayer = topList.get(topIndex);
        }
        if (bottomIndex < bottomList.size()) {
            awayPlayer = bottomList.get(bottomIndex);
        }

        if (hostPlayer == null) {
            hostPlayer = new CsPlayer();
        }

        if (awayPlayer == null) {
            awayPlayer = new CsPlayer();
        }

        // Each row holds a label, the host value and the away value, in this fixed order from
        // Rating to ADR.
        resultList.add(new OptionPercent("Rating评分", hostPlayer.getRating(), awayPlayer.getRating()));
        resultList.add(new OptionPercent("KPR每回合击杀", hostPlayer.getKpr(), awayPlayer.getKpr()));
        resultList.add(new OptionPercent("DPR每回合死亡", hostPlayer.getDpr(), awayPlayer.getDpr()));
        resultList.add(new OptionPercent("KAST", hostPlayer.getKast(), awayPlayer.getKast()));
        resultList.add(new OptionPercent("IMPACT伤害", hostPlayer.getImpact(), awayPlayer.getImpact()));
        resultList.add(new OptionPercent("ADR每回合平均伤害", hostPlayer.getAdr(), awayPlayer.getAdr()));

        // 过滤为0的数据
        for (int i = resultList.size() - 1; i >= 0; i--) {
            OptionPercent percent = resultList.get(i);
            float valueA = StringParser.toFloat(percent.getPercentA());
            float valueB = StringParser.toFloat(percent.getPercentB());
            // A row is dropped only when both values parse to zero. Rating "0" against "0" is
            // removed, while "1.05" against "0" stays.
            if (valueA == 0 && valueB == 0) {
                resultList.remove(i);
            }
        }

        return resultList;
    }
}
