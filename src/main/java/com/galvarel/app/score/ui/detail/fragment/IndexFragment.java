/*
 * Hosts the odds tabs for one match: a ViewPager of IndexSubFragment pages, three or four of them
 * depending on match type, all fed from one IndexVM request. loadData sends the match id, whether
 * the match item is live, and the full-or-half choice. The indexData observer then splits the
 * returned map by key and pushes each list into its page. A reload comes from pull-to-refresh, the
 * radio group, the error retry, or one of three LiveEventBus keys. initView reads params to build
 * the tabs, so it relies on initVM having filled params first.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.api.entity.RefreshIndexListEvent;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.score.data.IndexParams;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.adapter.IndexPagerAdapter;
import com.galvarel.app.score.ui.detail.vm.IndexVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 单场指数fragment
public class IndexFragment extends BaseRefreshFragment {
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private IndexSubFragment yaPanFragment;
    private IndexSubFragment europeanIndexFragment;
    private IndexSubFragment daXiaoQiuFragment;
    private IndexSubFragment jiaoQiuFragment;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Never null after initVM: missing arguments, or arguments of the wrong type, fall back to a
     * new IndexParams.
     */
    private IndexParams params;
    /**
     * Set only by newInstance and not stored in the arguments. While it is null, loadData treats
     * the match as not live and createParams uses empty team names.
     */
    private MatchItemBean mMatchItemBean;

    public static IndexFragment newInstance(IndexParams params,MatchItemBean matchItemBean) {
        IndexFragment fragment = new IndexFragment();
        fragment.mMatchItemBean = matchItemBean;
        Bundle bundle = new Bundle();
        bundle.putSerializable("params",params);
        fragment.setArguments(bundle);
        return fragment;
    }
    private IndexVM indexVM;

    @Override
    protected void initVM() {
        super.initVM();
        indexVM = getViewModel(IndexVM.class);
        Bundle bundle = getArguments();
        if(bundle != null){
            Serializable serializable = bundle.getSerializable("params");
            if(serializable != null && serializable instanceof IndexParams){
                params = (IndexParams) serializable;
            }
        }
        if(params == null){
            params = new IndexParams();
        }
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /**
     * False for the whole-match radio choice and true for the half choice. It is sent with each
     * request and handed to each page together with the result.
     */
    private boolean isHalf = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_layout;
    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findView(R.id.x_tab);
        viewPager = (ViewPager) findView(R.id.viewPager);
        placeholderView = (PlaceholderView) findView(R.id.placeholder);
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.smart_refresh_layout);
        initRefreshView();
        enableLoadMore(false);
        enableRefresh(true);

        List<String> titles = new ArrayList<>();
        // Match types 2, 3 and anything other than 1 get the same three titles. Only type 1 gets a
        // fourth title, which matches the fourth page added below.
        if(params.getMatchType() == 2){
            titles.add("让分");
            titles.add("胜负");
            titles.add("总分");
        }else if(params.getMatchType() == 3){
            titles.add("让分");
            titles.add("胜负");
            titles.add("总分");
        }else if(params.getMatchType() == 1){
            titles.add("让球");
            titles.add("胜平负");
            titles.add("大小");
            titles.add("角球");
        }else {
            titles.add("让分");
            titles.add("胜负");
            titles.add("总分");
        }

        // Index types 1, 2 and 3 become the first three pages in title order, and each page gets
        // its own params object from createParams.
        yaPanFragment = IndexSubFragment.newInstance(createParams(1));
        europeanIndexFragment = IndexSubFragment.newInstance(createParams(2));
        daXiaoQiuFragment = IndexSubFragment.newInstance(createParams(3));

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(yaPanFragment);
        fragments.add(europeanIndexFragment);
        fragments.add(daXiaoQiuFragment);

        // jiaoQiuFragment is created only for match type 1, which is why the observer checks the
        // type again before using it.
        if(params.getMatchType() == 1){
            jiaoQiuFragment = IndexSubFragment.newInstance(createParams(9));
            fragments.add(jiaoQiuFragment);
        }
        IndexPagerAdapter adapter = new IndexPagerAdapter(getChildFragmentManager(),fragments, titles);
        viewPager.setAdapter(adapter);
        // Sets the limit to the page count, so the pager keeps all pages at once rather than only
        // the neighbours of the current one.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setViewPager(viewPager,titles);
        viewPager.setCurrentItem(0);

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
    }

    @Override
    protected void bindEvent() {

        // The KEY_REFRESH_RATE_30S event reloads quietly, without the loading page, so periodic
        // updates do not cover the tabs.
        LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class)
                .observe(this, new Observer<TimeToRefreshScoreDataEvent>() {
                    @Override
                    public void onChanged(TimeToRefreshScoreDataEvent timeToRefreshScoreDataEvent) {
                        loadData(false);
                    }
                });

        LiveEventBus.get("KEY_INDEX_REFRESH_INDEX_LIST",RefreshIndexListEvent.class).observe(this, new Observer<RefreshIndexListEvent>() {
            @Override
            public void onChanged(RefreshIndexListEvent event) {
                if(viewPager != null) {
                    // Waits 300 ms and then reloads with the loading page. The null check is
                    // needed because viewPager exists only after initView.
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(true);
                        }
                    },300);

                }
            }
        });

        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                loadData(true);
            }
        });

        indexVM.indexData.observe(this, new Observer<LiveDataResult<Map<String, List<MatchIndex>>>>() {
            @Override
            public void onChanged(LiveDataResult<Map<String, List<MatchIndex>>> data) {
                hideDialogLoading();
                hidePageLoading();
                // Loaders are hidden and the refresh is finished before the result is checked, so
                // both success and failure end the refresh.
                smartRefreshLayout.finishRefresh_2();
                if (data.isSuccessed()) {
                    Map<String, List<MatchIndex>> mapData = data.getData();
                    // Keys "001", "002", "003" and "009" go to the pages built with index types 1,
                    // 2, 3 and 9. A key missing from the map makes get return null, and that null
                    // goes through DefaultV.listV.
                    yaPanFragment.update(DefaultV.listV(mapData.get("001")),isHalf);
                    europeanIndexFragment.update(DefaultV.listV(mapData.get("002")),isHalf);
                    daXiaoQiuFragment.update(DefaultV.listV(mapData.get("003")),isHalf);
                    if(params.getMatchType() == 1){
                        jiaoQiuFragment.update(DefaultV.listV(mapData.get("009")),isHalf);
                    }
                }else {
                    showPageError(data.getErrorMsg());
                }
            }
        });

        RadioGroup radioGroup = (RadioGroup) findView(R.id.radio_group);

        // Every change of choice reloads with the loading page. If the checked id matches neither
        // button, isHalf keeps its old value.
        radioGroup.setOnCheckedChangeListener((group, checkdId) -> {
            if (checkdId == R.id.rb_all) {
                isHalf = false;
            } else if (checkdId == R.id.rb_half) {
                isHalf = true;
            }
            loadData(true);
        });
        VibratorManager.INSTANCE.addVibratorView(radioGroup,tabLayout);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void onRefreshData() {
        loadData(false);
    }

    @Override
    protected void initData() {
        loadData(false);
    }

    @Override
    protected void processClick(View view) {

    }

    /**
     * The flag only decides whether the loading page is shown; the request is the same either way.
     */
    protected void loadData(boolean isShowloading){
        if(isShowloading){
            showPageLoading();
        }
        indexVM.loadData(params.getMatchId(),
                (mMatchItemBean!=null && mMatchItemBean.isMatchLiving()),
                isHalf);
    }

    /**
     * isHalf is copied when the page is built during initView. Later radio changes reach the pages
     * only through the flag passed to update.
     */
    private IndexParams createParams(int indexType){
        IndexParams p = new IndexParams();
        p.setMatchType(params.getMatchType());
        p.setHalf(isHalf);
        p.setGuestName(mMatchItemBean == null ? "" : mMatchItemBean.getGuestTeamName());
        p.setHostName(mMatchItemBean == null ? "" : mMatchItemBean.getHostTeamName());
        p.setMatchTime(params.getMatchTime());
        p.setMatchId(params.getMatchId());
        p.setIndexType(indexType);
        return p;
    }
}
