/*
 * Shows a per-position comparison of host and away players for one Dota match. It reads the match
 * from the fragment arguments and asks DotaDetailVM for player data, then receives the result
 * through an observer set up in bindVM. Each result fills dataList with one entry per position and
 * rebuilds the tabs. For the entry at currentIndex it then draws the two players in the list
 * header and the stat rows below it. Tab taps change currentIndex and redraw from dataList, and a
 * retry, resume or refresh fetches the data again.
 */
package com.galvarel.app.match.ui.fragment.dota;

import android.os.Bundle;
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
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.utils.ErrorUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.utils.NumUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseRefreshESportsFragment;
import com.galvarel.app.match.model.OptionPercent;
import com.galvarel.app.match.model.dota.DotaPlayer;
import com.galvarel.app.match.model.dota.DotaPlayerRes;
import com.galvarel.app.match.ui.adapter.OutsPercentListRcvAdapter;
import com.galvarel.app.match.vm.dota.DotaDetailVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 刀塔 电竞 选手信息Tab
 */
@Route(path = "/E_MATCH/DOTA_PLAYER_FRAGMENT")
public class DotaPlayerESportsFragment extends BaseRefreshESportsFragment {

	private DotaDetailVM dotaDetailVM;

	/**
	 * Backs rcvAdapter directly, so it is cleared and refilled in place rather than replaced,
	 * letting the adapter see new rows.
	 */
	private final List<OptionPercent> percentList = new ArrayList<>();
	private final List<String> titleList = new ArrayList<>();
	/**
	 * Holds the latest non-empty result, one entry per position, indexed by tab position.
	 */
	private final List<DotaPlayerRes> dataList = new ArrayList<>();
	private MatchInfo matchInfo;
	//RecyclerView
	private RecyclerView recyclerView;
	private SmartRefreshLayout refreshLayout;
	private PlaceholderView placeholderView;
	private OutsPercentListRcvAdapter rcvAdapter;
	private ImageView leftAvatarIv, rightAvatarIv;
	private TextView leftPlayerNameTv, rightPlayerNameTv;
	private SlidingTabLayout tabLayout;
	private PlaceholderView subPlaceholderView;
	/**
	 * The selected tab index into dataList; it is kept across refreshes, so a new result redraws
	 * the same tab position.
	 */
	private int currentIndex = 0;

	/**
	 * Packs the match under the "MATCH_INFO" key, which getIntentData reads back.
	 */
	public static DotaPlayerESportsFragment newInstance(MatchInfo matchInfo) {
		DotaPlayerESportsFragment fragment = new DotaPlayerESportsFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("MATCH_INFO", matchInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void getIntentData() {
		Bundle bundle = getArguments();
		if (bundle == null) {
			return;
		}
		matchInfo = bundle.getParcelable("MATCH_INFO");
		// When arguments exist but carry no match, an empty MatchInfo is used so the later getter
		// calls in initHeaderView and onRefreshData have an object to read from.
		if (matchInfo == null) {
			matchInfo = new MatchInfo();
		}
	}

	@Override
	public void initVM() {
		dotaDetailVM = getViewModel(DotaDetailVM.class);
	}

	@Override
	protected int getLayoutId() {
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
		recyclerView = (RecyclerView) findView(R.id.rcv_recycler);
		refreshLayout = (SmartRefreshLayout) findView(R.id.srl_refresh);
		placeholderView = (PlaceholderView) findView(R.id.pv_placeholder);
		tabLayout = (SlidingTabLayout) findView(R.id.stl_tabLayout);
		subPlaceholderView = (PlaceholderView) findView(R.id.pv_placeholder_sub);

		// The order matters: initHeaderView adds its header to rcvAdapter, which initRecyclerView
		// creates.
		initRefreshLayout();
		initRecyclerView();
		initHeaderView();

		// Everything arrives in a single response, so paging is switched off.
		enableLoadMore(false);

		refreshLayout.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_white_transparent));
	}

	@Override
	protected void initData() {
		showPageLoading();
		onRefreshData();
	}

	@Override
	protected void setListener() {
		// A retry goes through initData, which shows the page loading state again before fetching.
		placeholderView.setPageErrorRetryListener(v -> initData());
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				VibratorManager.INSTANCE.optGlobeVibrator();
				currentIndex = position;
				// currentIndex is set before both updates, so header and stat rows always show the
				// same entry.
				updateHeaderView(dataList.get(currentIndex));
				updateRcv(dataList.get(currentIndex));
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}

	@Override
	protected void observeEvent() {

	}

	@Override
	protected void bindVM() {
		dotaDetailVM.getPlayerInfoResult.observe(DotaPlayerESportsFragment.this, new LiveDataObserver<List<DotaPlayerRes>>() {
			@Override
			public void onSuccess(List<DotaPlayerRes> dotaPlayerRes) {
				stopRefresh();
				hidePageLoading();
				// An empty or missing result hides the tabs and shows the empty page, while the
				// previous dataList is left as it was.
				if (dotaPlayerRes == null || dotaPlayerRes.isEmpty()) {
					showPageEmptyMatch();
					tabLayout.setVisibility(View.GONE);
					return;
				}
				tabLayout.setVisibility(View.VISIBLE);
				// dataList is refreshed before the tabs are rebuilt, because the titles and the
				// entry at currentIndex are both read from it.
				dataList.clear();
				dataList.addAll(dotaPlayerRes);
				updateTabLayout(dataList);
				updateHeaderView(dataList.get(currentIndex));
				updateRcv(dataList.get(currentIndex));
			}

			@Override
			public void onFailed(int code, @Nullable String msg) {
				stopRefresh();
				// On failure only the refresh spinner is stopped and the error page shown; the old
				// content stays in the lists.
				showPageError(ErrorUtil.getMsg(msg));
			}
		});
	}

	@Override
	protected void onRefreshData() {
		// 获取选手信息
		dotaDetailVM.getPlayerInfo(matchInfo.getMatchId(), matchInfo.getHostId(), matchInfo.getAwayId());
	}

	@Override
	protected void loadOnResume() {
		// Refetches on every resume, so the stats are reloaded each time the page comes back.
		onRefreshData();
	}

	private void initRecyclerView() {
		rcvAdapter = new OutsPercentListRcvAdapter(percentList);
		recyclerView.setAdapter(rcvAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
	}

	private void initHeaderView() {
		// The header is added to the adapter instead of the layout, so it scrolls with the rows
		// and is hidden whenever recyclerView is hidden.
		View headerView = View.inflate(getContext(), R.layout.match_header_dota_player, null);
		rcvAdapter.addHeaderView(headerView);
		ImageView lTeamLogoIv = headerView.findViewById(R.id.iv_left_team_logo);
		TextView lTeamNameTv = headerView.findViewById(R.id.tv_left_team_name);
		ImageView rTeamLogoIv = headerView.findViewById(R.id.iv_right_team_logo);
		TextView rTeamNameTv = headerView.findViewById(R.id.tv_right_team_name);

		leftAvatarIv = headerView.findViewById(R.id.iv_left_avatar);
		leftPlayerNameTv = headerView.findViewById(R.id.tv_left_player_name);

		rightAvatarIv = headerView.findViewById(R.id.iv_right_avatar);
		// The team logos and names are set once from matchInfo, while the player avatars and names
		// kept in fields are rewritten on each tab change.
		rightPlayerNameTv = headerView.findViewById(R.id.tv_right_player_name);
		((TextView) headerView.findViewById(R.id.tv_center_0)).setVisibility(View.GONE);

		//logo
		ImgLoadUtil.loadOriginTeamLogo(getBaseActivity(), matchInfo.getHostLogo(), lTeamLogoIv);
		lTeamNameTv.setText(matchInfo.getHostName());
		ImgLoadUtil.loadOriginTeamLogo(getBaseActivity(), matchInfo.getAwayLogo(), rTeamLogoIv);
		rTeamNameTv.setText(matchInfo.getAwayName());
	}

	private void updateTabLayout(List<DotaPlayerRes> list) {
		titleList.clear();
		for (DotaPlayerRes res : list) {
			// Each title is the converted position number followed by "号位", one per entry, in list
			// order.
			titleList.add(NumUtil.convert(res.getPosition()) + "号位");
		}
		// With up to five titles the tabs share the width equally. For example, positions 1 to 5
		// give five equal tabs, while a sixth entry switches to natural widths.
		if (titleList.size() <= 5) {
			tabLayout.setTabSpaceEqual(true);
		} else {
			tabLayout.setTabSpaceEqual(false);
		}
		tabLayout.setTitles(titleList);
	}

	private void updateHeaderView(@Nullable DotaPlayerRes res) {
		if (res == null) {
			return;
		}
		List<DotaPlayer> list = res.getPlayers();
		// With no players for this position, the sub placeholder shows the empty text and
		// recyclerView, including its header, is hidden.
		if (list == null || list.isEmpty()) {
			subPlaceholderView.showEmpty("暂无比赛数据");
			recyclerView.setVisibility(View.GONE);
			return;
		}
		recyclerView.setVisibility(View.VISIBLE);
		// This clears the sub placeholder left by a previous empty position before the players are
		// drawn.
		subPlaceholderView.hideLoading();

		DotaPlayer leftPlayer = null;
		DotaPlayer rightPlayer = null;
		// A side of 1 goes to the left (host) slot and any other value to the right. If several
		// players share a side, the last one in the list wins. getPercentList uses the same rule,
		// so the two must change together.
		for (DotaPlayer item : list) {
			//side 为1的是主队选手，其余为客队选手
			if (item.getSide() == 1) {
				leftPlayer = item;
			} else {
				rightPlayer = item;
			}
		}
		// A missing side is replaced by a blank DotaPlayer, so the avatar and name calls still get
		// an object to read from.
		if (leftPlayer == null) {
			leftPlayer = new DotaPlayer();
		}
		if (rightPlayer == null) {
			rightPlayer = new DotaPlayer();
		}
		ImgLoadUtil.loadOriginAvatar2(getContext(), leftPlayer.getPlayerPicUrl(), leftAvatarIv);
		leftPlayerNameTv.setText(leftPlayer.getPlayerName());
		ImgLoadUtil.loadOriginAvatar2(getContext(), rightPlayer.getPlayerPicUrl(), rightAvatarIv);
		rightPlayerNameTv.setText(rightPlayer.getPlayerName());
	}

	private void updateRcv(@Nullable DotaPlayerRes res) {
		// This guard covers a tab or result arriving before initRecyclerView has created the
		// adapter.
		if (rcvAdapter == null) {
			return;
		}
		percentList.clear();
		// The rows are rebuilt from scratch for the given entry; a null entry yields no rows,
		// leaving only the header.
		percentList.addAll(getPercentList(res));
		rcvAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds one row per stat, each holding the left and right values as strings, and then drops
	 * rows where both sides are zero. It returns an empty list when the entry or its players are
	 * missing.
	 */
	private List<OptionPercent> getPercentList(@Nullable DotaPlayerRes res) {
		List<OptionPercent> list = new ArrayList<>();
		if (res == null) {
			return list;
		}
		List<DotaPlayer> players = res.getPlayers();
		if (players == null || players.isEmpty()) {
			return list;
		}
		DotaPlayer leftPlayer = null;
		DotaPlayer rightPlayer = null;
		// This uses the same side split as updateHeaderView, so the rows match the players shown
		// in the header.
		for (DotaPlayer item : players) {
			//side 为1的是主队选手，其余为客队选手
			if (item.getSide() == 1) {
				leftPlayer = item;
			} else {
				rightPlayer = item;
			}
		}
		if (leftPlayer == null) {
			leftPlayer = new DotaPlayer();
		}
		if (rightPlayer == null) {
			rightPlayer = new DotaPlayer();
		}

		// The adapter parameters are set here, before the rows are handed over in updateRcv.
		if (rcvAdapter != null) {
			rcvAdapter.setParams(MatchEnum.DOTA.code, 1, 2);
		}
		// There are 22 rows in a fixed order. Each value is turned into text with String.valueOf,
		// so the adapter receives strings that are parsed back below.
		list.add(new OptionPercent("平均击杀", String.valueOf(leftPlayer.getKpr()), String.valueOf(rightPlayer.getKpr())));
		list.add(new OptionPercent("平均阵亡", String.valueOf(leftPlayer.getDpr()), String.valueOf(rightPlayer.getDpr())));
		list.add(new OptionPercent("XPM", String.valueOf(leftPlayer.getXpm()), String.valueOf(rightPlayer.getXpm())));
		list.add(new OptionPercent("GPM", String.valueOf(leftPlayer.getGpm()), String.valueOf(rightPlayer.getGpm())));
		list.add(new OptionPercent("平均正补", String.valueOf(leftPlayer.getSoldier()), String.valueOf(rightPlayer.getSoldier())));
		list.add(new OptionPercent("平均反补", String.valueOf(leftPlayer.getSelfSoldier()), String.valueOf(rightPlayer.getSelfSoldier())));
		list.add(new OptionPercent("KDA", String.valueOf(leftPlayer.getKda()), String.valueOf(rightPlayer.getKda())));
		list.add(new OptionPercent("团队经济占比", String.valueOf(leftPlayer.getGoldPer()), String.valueOf(rightPlayer.getGoldPer())));
		list.add(new OptionPercent("经济伤害转化率", String.valueOf(leftPlayer.getGoldDamageRate()), String.valueOf(rightPlayer.getGoldDamageRate())));
		list.add(new OptionPercent("补刀经济占比", String.valueOf(leftPlayer.getSoldierGoldPer()), String.valueOf(rightPlayer.getSoldierGoldPer())));
		list.add(new OptionPercent("发育得分", String.valueOf(leftPlayer.getGrowthScore()), String.valueOf(rightPlayer.getGrowthScore())));
		list.add(new OptionPercent("参战得分", String.valueOf(leftPlayer.getWarScore()), String.valueOf(rightPlayer.getWarScore())));
		list.add(new OptionPercent("推进得分", String.valueOf(leftPlayer.getPushOnsScore()), String.valueOf(rightPlayer.getPushOnsScore())));
		list.add(new OptionPercent("生存得分", String.valueOf(leftPlayer.getAliveScore()), String.valueOf(rightPlayer.getAliveScore())));
		list.add(new OptionPercent("输出得分", String.valueOf(leftPlayer.getDamageScore()), String.valueOf(rightPlayer.getDamageScore())));
		list.add(new OptionPercent("参战率", String.valueOf(leftPlayer.getWarRate()), String.valueOf(rightPlayer.getWarRate())));
		list.add(new OptionPercent("先手次数", String.valueOf(leftPlayer.getActiveNum()), String.valueOf(rightPlayer.getActiveNum())));
		list.add(new OptionPercent("团队承受伤害占比", String.valueOf(leftPlayer.getTeamBearDamageRate()), String.valueOf(rightPlayer.getTeamBearDamageRate())));
		list.add(new OptionPercent("对线期英雄伤害", String.valueOf(leftPlayer.getBattleDamage()), String.valueOf(rightPlayer.getBattleDamage())));
		list.add(new OptionPercent("囤野数", String.valueOf(leftPlayer.getJungleNum()), String.valueOf(rightPlayer.getJungleNum())));
		list.add(new OptionPercent("辅助道具购买", String.valueOf(leftPlayer.getProp()), String.valueOf(rightPlayer.getProp())));
		list.add(new OptionPercent("排眼数", String.valueOf(leftPlayer.getClearEyes()), String.valueOf(rightPlayer.getClearEyes())));

		//item占比 为0的剔除
		for (int i = list.size() - 1; i >= 0; i--) {
			OptionPercent item = list.get(i);
			float a = StringParser.toFloat(item.getPercentA());
			float b = StringParser.toFloat(item.getPercentB());
			// A row is dropped only when both parsed values are zero. For example, a kill average
			// of 0 and 0 is removed, while 0 and 3.5 is kept.
			if (a == 0 && b == 0) {
				list.remove(i);
			}
		}
		return list;
	}

}
