/*
 * Fetches per-position player data for a match's home and away teams and shows it as one tab per
 * position, with a header comparing one featured player from each side and a list of paired stat
 * rows below it. getIntentData supplies the MatchInfo that initHeaderView and onRefreshData read.
 * initView builds the adapter and then the header. onRefreshData asks LolDetailVM for data, and
 * bindVM's observer stores the result in dataList, rebuilds the tabs and calls updateHeaderView.
 * The tab listener and the two swap buttons only change currentIndex or a featured-player index
 * and then redraw through updateHeaderView, which refills percentList for the shared adapter.
 */
package com.galvarel.app.match.ui.fragment.lol;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseRefreshESportsFragment;
import com.galvarel.app.match.constant.PositionEnum;
import com.galvarel.app.match.model.OptionPercent;
import com.galvarel.app.match.model.lol.LolPlayer;
import com.galvarel.app.match.model.lol.LolPlayerRes;
import com.galvarel.app.match.ui.adapter.PercentListRcvAdapter;
import com.galvarel.app.match.vm.lol.LolDetailVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Route path under which the router can look up and create this fragment.
 */
@Route(path = "/E_MATCH/LOL_PLAYER_FRAGMENT")
public class LolPlayerESportsFragment extends BaseRefreshESportsFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LolDetailVM lolDetailVM;
    private PlaceholderView placeholderView;
    private PercentListRcvAdapter rcvAdapter;
    /**
     * Backing list handed to rcvAdapter at construction; it is cleared and refilled in place so
     * the adapter keeps seeing the same list object.
     */
    private final List<OptionPercent> percentList = new ArrayList<>();
    private SlidingTabLayout tabLayout;

    /**
     * One title per dataList entry in the same order, so a tab position is also an index into
     * dataList.
     */
    private final List<String> titleList = new ArrayList<>();
    /**
     * Holds the last non-empty response, one LolPlayerRes per position tab.
     */
    private final List<LolPlayerRes> dataList = new ArrayList<>();

    /**
     * Selected tab position, used by updateHeaderView as the index into dataList.
     */
    private int currentIndex = 0;

    private ImageView leftAvatarIv;
    private TextView leftPlayerNameTv;
    private ImageView rightAvatarIv;
    private TextView rightPlayerNameTv;
    private TextView left0Tv, left1Tv, left2Tv, left3Tv;
    private TextView right0Tv, right1Tv, right2Tv, right3Tv;
    private ImageView leftExchangeIv, leftSubstituteIv, rightExchangeIv, rightSubstituteIv;

    /**
     * Either 0 or 1: which of the first two home players is shown large, while the player at 1
     * minus this index becomes the small substitute. The value is not reset on tab change, so a
     * swap carries over to other tabs.
     */
    private int leftBigPlayerIndex = 0;
    private int rightBigPlayerIndex = 0;

    /**
     * Placeholder for the selected tab only, separate from placeholderView, which covers the whole
     * page.
     */
    private PlaceholderView subPlaceholderView;

    private MatchInfo matchInfo;

    /**
     * Stores the MatchInfo under "MATCH_INFO", the same key getIntentData reads back.
     */
    public static LolPlayerESportsFragment newInstance(MatchInfo matchInfo) {
        LolPlayerESportsFragment matchInfoFragment = new LolPlayerESportsFragment();
        Bundle args = new Bundle();
        args.putParcelable("MATCH_INFO", matchInfo);
        matchInfoFragment.setArguments(args);
        return matchInfoFragment;
    }

    @Override
    protected void getIntentData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // If arguments exist but hold no MatchInfo, an empty MatchInfo is used so the getters
        // called in initHeaderView and onRefreshData have an object to read.
        matchInfo = arguments.getParcelable("MATCH_INFO");
        if (matchInfo == null) {
            matchInfo = new MatchInfo();
        }
    }

    @Override
    public void initVM() {
        lolDetailVM = getViewModel(LolDetailVM.class);
    }

    @Override
    protected int getLayoutId() {
        // The layout must provide every id that initView looks up: the recycler, refresh layout,
        // both placeholders and the tab layout.
        return R.layout.match_fragment_dota_player;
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
    protected void initView() {
        recyclerView = findView(R.id.rcv_recycler);
        refreshLayout = findView(R.id.srl_refresh);
        placeholderView = findView(R.id.pv_placeholder);
        tabLayout = findView(R.id.stl_tabLayout);
        subPlaceholderView = findView(R.id.pv_placeholder_sub);

        // initRecyclerView must run before initHeaderView, because the header is added to
        // rcvAdapter, which only exists after initRecyclerView.
        initRefreshLayout();
        initRecyclerView();
        initHeaderView();
        // The whole player list arrives in one response, so only pull-to-refresh stays enabled.
        enableLoadMore(false);

        refreshLayout.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_white_transparent));
    }

    @Override
    protected void initData() {
        showPageLoading();
        // The full-page loading state stays up until the observer in bindVM calls hidePageLoading
        // or showPageError.
        onRefreshData();
    }

    @Override
    protected void setListener() {
        // Retrying goes back through initData, so the page loading state is shown again before the
        // new request.
        placeholderView.setPageErrorRetryListener(v -> initData());

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                // The new position is stored before redrawing, because updateHeaderView reads
                // currentIndex to pick the entry.
                currentIndex = position;
                updateHeaderView();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        leftExchangeIv.setOnClickListener(v -> {
            // Subtracting from 1 toggles the index: 0 becomes 1, and 1 becomes 0.
            leftBigPlayerIndex = 1 - leftBigPlayerIndex;
            updateHeaderView();
        });

        rightExchangeIv.setOnClickListener(v -> {
            rightBigPlayerIndex = 1 - rightBigPlayerIndex;
            updateHeaderView();
        });
    }

    @Override
    protected void observeEvent() {
    }

    @Override
    protected void bindVM() {
        // Each result stops the refresh animation first. Null or empty data shows the page empty
        // state and returns before dataList is touched, so the earlier tabs and entries remain in
        // place.
        lolDetailVM.getPlayerInfoResult.observe(this, new LiveDataObserver<List<LolPlayerRes>>() {
            @Override
            public void onSuccess(List<LolPlayerRes> data) {
                stopRefresh();
                hidePageLoading();
                if (data == null || data.isEmpty()) {
                    showPageEmptyMatch();
                    return;
                }

                // Contents are replaced in place, so tab positions line up with the fresh data.
                dataList.clear();
                dataList.addAll(data);

                // Tabs are rebuilt before the header redraw so their titles match the new dataList
                // order.
                updateTabLayout(dataList);

                updateHeaderView();
            }

            @Override
            public void onFailed(int code, @Nullable String msg) {
                stopRefresh();
                // On failure only the error page is shown. dataList, the tabs and the header keep
                // their previous contents.
                showPageError(ErrorUtil.getMsg(msg));
            }
        });
    }

    @Override
    protected void onRefreshData() {
        // Requests data keyed by match, home-team and away-team ids. The result is delivered
        // through getPlayerInfoResult, which bindVM observes.
        lolDetailVM.getPlayerInfo(matchInfo.getMatchId(), matchInfo.getHostId(), matchInfo.getAwayId());
    }

    @Override
    protected void loadOnResume() {
        // Each resume issues a new request without showing the page loading state.
        onRefreshData();
    }

    private void initRecyclerView() {
        // The adapter receives percentList itself, which updateHeaderView later refills.
        rcvAdapter = new PercentListRcvAdapter(percentList);
        recyclerView.setAdapter(rcvAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initHeaderView() {
        // Inflated without a parent and added as the adapter's header, so it scrolls together with
        // the stat rows.
        View header = View.inflate(getContext(), R.layout.match_header_lol_player, null);
        rcvAdapter.addHeaderView(header);

        ImageView iv_left_team_logo = header.findViewById(R.id.iv_left_team_logo);
        TextView tv_left_team_name = header.findViewById(R.id.tv_left_team_name);
        ImageView iv_right_team_logo = header.findViewById(R.id.iv_right_team_logo);
        TextView tv_right_team_name = header.findViewById(R.id.tv_right_team_name);

        leftAvatarIv = header.findViewById(R.id.iv_left_avatar);
        leftPlayerNameTv = header.findViewById(R.id.tv_left_player_name);

        rightAvatarIv = header.findViewById(R.id.iv_right_avatar);
        rightPlayerNameTv = header.findViewById(R.id.tv_right_player_name);

        leftExchangeIv = header.findViewById(R.id.iv_left_exchange);
        leftSubstituteIv = header.findViewById(R.id.iv_left_substitute);

        rightExchangeIv = header.findViewById(R.id.iv_right_exchange);
        rightSubstituteIv = header.findViewById(R.id.iv_right_substitute);

        TextView tv_center_0 = header.findViewById(R.id.tv_center_0);
        TextView tv_center_1 = header.findViewById(R.id.tv_center_1);
        TextView tv_center_2 = header.findViewById(R.id.tv_center_2);
        TextView tv_center_3 = header.findViewById(R.id.tv_center_3);

        left0Tv = header.findViewById(R.id.tv_left_0);
        left1Tv = header.findViewById(R.id.tv_left_1);
        left2Tv = header.findViewById(R.id.tv_left_2);
        left3Tv = header.findViewById(R.id.tv_left_3);
        right0Tv = header.findViewById(R.id.tv_right_0);
        right1Tv = header.findViewById(R.id.tv_right_1);
        right2Tv = header.findViewById(R.id.tv_right_2);
        right3Tv = header.findViewById(R.id.tv_right_3);

        // These four labels head the rows that updateHeaderView fills from each featured player's
        // alias, full name, country and division, in that order.
        tv_center_0.setText("战队简称");
        tv_center_1.setText("战队全称");
        tv_center_2.setText("所在地区");
        tv_center_3.setText("所在赛区");

        // Team logos and names come from matchInfo and are set once here; a later refresh does not
        // update them.
        ImgLoadUtil.loadOriginTeamLogo(getBaseActivity(), matchInfo.getHostLogo(), iv_left_team_logo);
        tv_left_team_name.setText(matchInfo.getHostName());
        ImgLoadUtil.loadOriginTeamLogo(getBaseActivity(), matchInfo.getAwayLogo(), iv_right_team_logo);
        tv_right_team_name.setText(matchInfo.getAwayName());
    }

    private void updateTabLayout(List<LolPlayerRes> data) {
        titleList.clear();
        for (LolPlayerRes playerRes : data) {
            // Each entry's position value is mapped to its tab title through PositionEnum, keeping
            // one title per entry.
            titleList.add(PositionEnum.typeOfValue(playerRes.getPosition(), true));
        }

        // Five or fewer tabs share the width equally, and more than five use their own widths. For
        // example, 5 positions give equal spacing, while 6 do not.
        if (titleList.size() <= 5) {
            tabLayout.setTabSpaceEqual(true);
        } else {
            tabLayout.setTabSpaceEqual(false);
        }

        tabLayout.setTitles(titleList);
    }

    private void updateHeaderView() {

        // This guards against an index outside the data. For example, if tab 4 was selected and a
        // refresh returns 3 entries, the method returns and the header keeps its old content.
        if (currentIndex >= dataList.size() || dataList.get(currentIndex) == null) {
            return;
        }

        LolPlayerRes playerRes = dataList.get(currentIndex);

        List<LolPlayer> hostList = playerRes.getHome();
        List<LolPlayer> awayList = playerRes.getAway();

        // When both sides are null or empty, the tab shows its own empty state and the stat list
        // is hidden.
        if ((hostList == null || hostList.isEmpty()) && (awayList == null || awayList.isEmpty())) {
            subPlaceholderView.showEmpty("暂无比赛数据");
            recyclerView.setVisibility(View.GONE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        // Both calls undo the empty state that a previous tab may have left.
        subPlaceholderView.hideLoading();

        LolPlayer leftBigPlayer = null;
        LolPlayer leftSmallPlayer = null;

        LolPlayer rightBigPlayer = null;
        LolPlayer rightSmallPlayer = null;

        // Only the first two players of each side are used. For example, with one home player and
        // leftBigPlayerIndex 0, the big player is get(0), and 1 - 0 = 1 is not less than size 1,
        // so the small player stays null. With leftBigPlayerIndex 1, the big player is null and
        // get(0) becomes the small one.
        if (hostList != null && !hostList.isEmpty()) {
            if (hostList.size() > leftBigPlayerIndex) {
                leftBigPlayer = hostList.get(leftBigPlayerIndex);
            }
            if (hostList.size() > 1 - leftBigPlayerIndex) {
                leftSmallPlayer = hostList.get(1 - leftBigPlayerIndex);
            }
        }

        // Only null is checked here. An empty list fails both size checks, so both players stay
        // null, which gives the same result.
        if (awayList != null) {
            if (awayList.size() > rightBigPlayerIndex) {
                rightBigPlayer = awayList.get(rightBigPlayerIndex);
            }
            if (awayList.size() > 1 - rightBigPlayerIndex) {
                rightSmallPlayer = awayList.get(1 - rightBigPlayerIndex);
            }
        }

        // A missing featured player is replaced by an empty LolPlayer so the getters below can
        // run. Its text fields then show "-" through getText.
        if (leftBigPlayer == null) {
            leftBigPlayer = new LolPlayer();
        }

        if (rightBigPlayer == null) {
            rightBigPlayer = new LolPlayer();
        }

        ImgLoadUtil.loadOriginAvatar2(getContext(), leftBigPlayer.getPlayerPicUrl(), leftAvatarIv);
        leftPlayerNameTv.setText(leftBigPlayer.getPlayerName());
        ImgLoadUtil.loadOriginAvatar2(getContext(), rightBigPlayer.getPlayerPicUrl(), rightAvatarIv);
        rightPlayerNameTv.setText(rightBigPlayer.getPlayerName());

        // Without a second player, the substitute avatar and the swap button are hidden, so that
        // side's index cannot be toggled from this tab.
        if (leftSmallPlayer == null) {
            leftSubstituteIv.setVisibility(View.INVISIBLE);
            leftExchangeIv.setVisibility(View.INVISIBLE);
        } else {
            leftSubstituteIv.setVisibility(View.VISIBLE);
            leftExchangeIv.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadOriginAvatar2(getContext(), leftSmallPlayer.getPlayerPicUrl(), leftSubstituteIv);
        }

        if (rightSmallPlayer == null) {
            rightSubstituteIv.setVisibility(View.INVISIBLE);
            rightExchangeIv.setVisibility(View.INVISIBLE);
        } else {
            rightSubstituteIv.setVisibility(View.VISIBLE);
            rightExchangeIv.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadOriginAvatar2(getContext(), rightSmallPlayer.getPlayerPicUrl(), rightSubstituteIv);
        }

        // Each empty or null text value is shown as "-".
        left0Tv.setText(getText(leftBigPlayer.getAlias()));
        left1Tv.setText(getText(leftBigPlayer.getFullName()));
        left2Tv.setText(getText(leftBigPlayer.getCountry()));
        left3Tv.setText(getText(leftBigPlayer.getDivision()));

        right0Tv.setText(getText(rightBigPlayer.getAlias()));
        right1Tv.setText(getText(rightBigPlayer.getFullName()));
        right2Tv.setText(getText(rightBigPlayer.getCountry()));
        right3Tv.setText(getText(rightBigPlayer.getDivision()));

        // This local list shadows the dataList field, so the field holding the response is not
        // changed here.
        List<OptionPercent> dataList = new ArrayList<>();
        // Each row holds a label followed by the left and right values, converted with
        // String.valueOf.
        dataList.add(new OptionPercent("平均击杀", String.valueOf(leftBigPlayer.getKpr()), String.valueOf(rightBigPlayer.getKpr())));
        dataList.add(new OptionPercent("平均阵亡", String.valueOf(leftBigPlayer.getDpr()), String.valueOf(rightBigPlayer.getDpr())));
        dataList.add(new OptionPercent("场均助攻", String.valueOf(leftBigPlayer.getApr()), String.valueOf(rightBigPlayer.getApr())));
        dataList.add(new OptionPercent("总杀人数", String.valueOf(leftBigPlayer.getKills()), String.valueOf(rightBigPlayer.getKills())));
        dataList.add(new OptionPercent("总死亡数", String.valueOf(leftBigPlayer.getDeath()), String.valueOf(rightBigPlayer.getDeath())));
        dataList.add(new OptionPercent("总助攻数", String.valueOf(leftBigPlayer.getAssists()), String.valueOf(rightBigPlayer.getAssists())));
        dataList.add(new OptionPercent("伤害转化率", String.valueOf(leftBigPlayer.getDamageRate()), String.valueOf(rightBigPlayer.getDamageRate())));
        dataList.add(new OptionPercent("伤害总数", String.valueOf(leftBigPlayer.getDamage()), String.valueOf(rightBigPlayer.getDamage())));
        dataList.add(new OptionPercent("场均伤害", String.valueOf(leftBigPlayer.getDamageAvg()), String.valueOf(rightBigPlayer.getDamageAvg())));
        dataList.add(new OptionPercent("分均伤害", String.valueOf(leftBigPlayer.getDamageMin()), String.valueOf(rightBigPlayer.getDamageMin())));
        dataList.add(new OptionPercent("承伤总数", String.valueOf(leftBigPlayer.getBearDamage()), String.valueOf(rightBigPlayer.getBearDamage())));
        dataList.add(new OptionPercent("场均承伤", String.valueOf(leftBigPlayer.getBearDamageAvg()), String.valueOf(rightBigPlayer.getBearDamageAvg())));
        dataList.add(new OptionPercent("分均承伤", String.valueOf(leftBigPlayer.getBearDamageMin()), String.valueOf(rightBigPlayer.getBearDamageMin())));
        dataList.add(new OptionPercent("场均补刀", String.valueOf(leftBigPlayer.getSoldierAvg()), String.valueOf(rightBigPlayer.getSoldierAvg())));
        dataList.add(new OptionPercent("分均补刀", String.valueOf(leftBigPlayer.getSoldierMin()), String.valueOf(rightBigPlayer.getSoldierMin())));
        dataList.add(new OptionPercent("经济总数", String.valueOf(leftBigPlayer.getGoldPer()), String.valueOf(rightBigPlayer.getGoldPer())));
        dataList.add(new OptionPercent("场均经济", String.valueOf(leftBigPlayer.getGoldPerAvg()), String.valueOf(rightBigPlayer.getGoldPerAvg())));
        dataList.add(new OptionPercent("分均经济", String.valueOf(leftBigPlayer.getGoldPerMin()), String.valueOf(rightBigPlayer.getGoldPerMin())));
        dataList.add(new OptionPercent("参团率", String.valueOf(leftBigPlayer.getWarRate()), String.valueOf(rightBigPlayer.getWarRate())));
        dataList.add(new OptionPercent("胜场数", String.valueOf(leftBigPlayer.getWin()), String.valueOf(rightBigPlayer.getWin())));
        dataList.add(new OptionPercent("失败数", String.valueOf(leftBigPlayer.getLose()), String.valueOf(rightBigPlayer.getLose())));
        dataList.add(new OptionPercent("游戏总场数", String.valueOf(leftBigPlayer.getGames()), String.valueOf(rightBigPlayer.getGames())));

        // Drop rows where both players have a zero value
        for (int i = dataList.size() - 1; i >= 0; i--) {
            // Walking from the end means remove(i) shifts only rows that have already been
            // checked.
            OptionPercent optionPercent = dataList.get(i);
            if (StringParser.toFloat(optionPercent.getPercentA()) == 0
                    && StringParser.toFloat(optionPercent.getPercentB()) == 0) {
                dataList.remove(i);
            }
        }

        // If the adapter was never created, the rows are built but not shown.
        if (rcvAdapter == null) {
            return;
        }

        // The shared list is refilled in place, and the adapter is notified so it rebinds its
        // rows.
        percentList.clear();
        percentList.addAll(dataList);
        rcvAdapter.notifyDataSetChanged();
    }

    /**
     * Returns "-" for null or empty input and the value itself otherwise.
     */
    private String getText(String val){
        if(TextUtils.isEmpty(val)){
            return "-";
        }
        return val;
    }
}
