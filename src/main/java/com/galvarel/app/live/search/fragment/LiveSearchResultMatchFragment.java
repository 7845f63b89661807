/*
 * Shows match search results, with a sticky date header over each run of matches that share a
 * date. Results come from the view model's refreshData LiveData, which replaces the whole list or
 * shows the empty or error page. A tap either opens the live room of the anchor the view model
 * picks from the match's anchor list, or opens the match detail page on the "直播" tab. The header
 * listener reads the adapter's current data by position, so headers follow whatever list is set.
 */
package com.galvarel.app.live.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.base.BaseRcvFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.widget.sticky.PowerfulStickyDecoration;
import com.galvarel.app.base.common.widget.sticky.listener.PowerGroupListener;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.adapter.AnchorSearchMatchAdapter;
import com.galvarel.app.live.search.vm.LiveSearchResultMatchVM;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛程搜索界面
 */
public class LiveSearchResultMatchFragment extends BaseRcvFragment {

    /**
     * Assigned in initVM; refresh, load-more, the click handler and the result observer all use
     * it.
     */
    private LiveSearchResultMatchVM mPresenter;

    private AnchorSearchMatchAdapter matchAdapter = new AnchorSearchMatchAdapter(new ArrayList<>());

    public static LiveSearchResultMatchFragment newInstance(String search) {
        Bundle args = new Bundle();
        args.putString("search", search);

        LiveSearchResultMatchFragment fragment = new LiveSearchResultMatchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        this.mPresenter = getViewModel(LiveSearchResultMatchVM.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPresenter.setSearch(arguments.getString("search"));
        }
    }

    @Override
    protected void refreshData() {
        mPresenter.refresh();
    }

    @Override
    protected void loadMoreData() {
        mPresenter.loadMore();
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return matchAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        placeholderView.setEmptyImage(R.drawable.bg_live_search_empty_img);

        // Refresh and load-more are off, so the list changes only when refreshData emits, for
        // example after refreshSearch.
        enableRefresh(false);
        enableLoadMore(false);

        // Supplies the header name and view for each position from the match date; the decoration
        // groups rows by the returned name.
        PowerGroupListener listener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // Falls back to an empty name when the position is out of range or the match is
                // null, so such rows still get a group name.
                String matchDate = "";
                try {
                    MatchInfo matchInfo = matchAdapter.getData().get(position);
                    matchDate = matchInfo.getMatchDate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return matchDate;
            }

            @Override
            public View getGroupView(int position) {
                // Inflates a fresh header view on every call, since caching is turned off below; a
                // failed lookup leaves the header text unset.
                View view = getLayoutInflater().inflate(R.layout.item_time_title, null, false);
                try {
                    MatchInfo matchInfo = matchAdapter.getData().get(position);
                    String matchDate = matchInfo.getMatchDate();
                    ((TextView) view.findViewById(R.id.tv_content)).setText(matchDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }
        };
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration
                .Builder
                .init(listener)
                .setGroupHeight(DensityUtil.dip2px(getContext(), 40))    //height=40dp
                .setCacheEnable(false)
                .setDivideColor(SkinCompatResources.getColor(getContext(), R.color.skin_eef1f7_transparent))  //分割线颜色
                .setGroupBackground(SkinCompatResources.getColor(getContext(), R.color.skin_eef1f7_transparent)) //背景颜色
                .build();
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any failure, such as an out-of-range position, is printed and the tap is ignored.
        try {
            MatchInfo matchInfo = matchAdapter.getData().get(position);
            String status = matchInfo.getStatus();
            String navigation;

            // Only a match with status "2" and at least one anchor goes to an anchor's room.
            // Example: status "2" with two anchors gives "主播"; status "2" with no anchors, or
            // status "1", gives "直播".
            if (!"2".equals(status)) {
                navigation = "直播";
            } else if (matchInfo.getAnchors() == null || matchInfo.getAnchors().isEmpty()) {
                navigation = "直播";
            } else {
                navigation = "主播";
            }

            if ("主播".equals(navigation)) {
                List<AnchorInfo2> anchors = matchInfo.getAnchors();
                // The view model chooses one anchor id from the list, and the room opens with that
                // id.
                String hotAnchorId = mPresenter.getHotAnchorId(anchors);
                LiveLauncher.toLiveActivity(getActivity(), new LiveParams(hotAnchorId));
            } else {
                // Match id and sport type are strings in the entity and are parsed to ints for the
                // detail page, which opens on the "直播" tab.
                RouterIntent.startMatchDetailActivity(getActivity(), StringParser.toInt(matchInfo.getMatchId()), StringParser.toInt(matchInfo.getSportType()), "直播");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // An empty success and an online failure show "暂无相关赛程". Only an offline failure shows the
        // error page. All three clear the list.
        mPresenter.refreshData.observe(this, result -> {
            // Ends the loading state before the null check, so a null result still stops the
            // spinner.
            onDataLoadComplete();
            if (result == null) {
                return;
            }
            if (result.isSuccessed()) {
                List<MatchInfo> data = result.getData();
                if (data != null && data.size() > 0) {
                    matchAdapter.setNewData(data);
                } else {
                    matchAdapter.setNewData(new ArrayList<>());
                    showPageEmpty("暂无相关赛程");
                }
            } else {
                if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                    matchAdapter.setNewData(new ArrayList<>());
                    showPageEmpty("暂无相关赛程");
                } else {
                    matchAdapter.setNewData(new ArrayList<>());
                    showPageError(result.getErrorMsg());
                }
            }
        });
    }

    /**
     * The term must be set before refresh so the request uses it.
     */
    public void refreshSearch(String search) {
        mPresenter.setSearch(search);
        mPresenter.refresh();
    }

}
