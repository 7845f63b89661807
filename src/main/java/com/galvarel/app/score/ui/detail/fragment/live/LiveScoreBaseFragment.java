/*
 * Base for a live match detail page that loads match info and then builds a tab bar over a
 * ViewPager of child fragments. initData reads matchId, anchorId and screenWidth from the
 * arguments and calls the subclass's loadData. A successful result goes to loadMatchInfoSuccess,
 * which has the subclass fill titles and fragments in initTabPages, then connects them to the
 * adapter and the SlidingTabLayout. A failure goes to loadMatchInfoFailure, which shows the error
 * page. matchItemBean and matchTip are shared with subclasses and hold the latest received values.
 */
package com.galvarel.app.score.ui.detail.fragment.live;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.vm.LiveScoreBaseVM;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveScoreBaseFragment extends BaseFragment {

    protected LiveScoreBaseVM liveScoreBaseVM;
    protected MatchItemBean matchItemBean = null;
    /**
     * hasMatchTip treats only the value 1 as "reminder on".
     */
    protected int matchTip = 0;//是否开启了比赛提醒

    protected String matchId;//赛事id
    protected String anchorId;//主播id
    protected int screenWidth;//屏幕宽度

    private PlaceholderView placeholder;
    private SlidingTabLayout slidingTabLayout;
    protected ViewPager viewPager;


    /**
     * Filled by initTabPages. Both lists must stay the same length and order, because each title
     * labels the fragment at the same index.
     */
    protected List<String> titles = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();

    /*获取ViewModel*/
    @Override
    protected void initVM() {
        super.initVM();
        liveScoreBaseVM = getViewModel(LiveScoreBaseVM.class);
    }


    /**
     * Returns 0 when matchId is null or not numeric. For example, "abc" throws
     * NumberFormatException, which is logged, and 0 is returned.
     */
    protected int getMatchId() {
        int id = 0;
        try {
            id = Integer.parseInt(matchId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return id;
    }

    /*比赛详情请求成功回调*/
    public void onMatchItemSuccess(MatchItemBean matchItemBean) {
        this.matchItemBean = matchItemBean;
    }

    public void onMatchItemError(String errMsg) {
        loadMatchInfoFailure(-1, errMsg);
    }


    public void onMatchTipSuccess(Integer matchTipHas) {
        this.matchTip = matchTipHas;
    }

    /**
     * Builds the tabs only if an item has arrived. A tip received without an item leads to no page
     * build.
     */
    public void onMatchItemAndTipComplete() {
        if (matchItemBean != null) {
            loadMatchInfoSuccess();
        }
    }


    protected boolean hasMatchTip() {
        return 1 == this.matchTip;
    }

    public boolean hasAnchor() {
        return matchItemBean != null && matchItemBean.getHasAnchor() == 1;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_score;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void initView() {
        placeholder = findView(R.id.placeholder);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        slidingTabLayout.setSnapOnTabClick(true);
        viewPager = findView(R.id.viewPager);
        // This limit is replaced in loadMatchInfoSuccess by one based on the page count.
        viewPager.setOffscreenPageLimit(2);
        // Retrying shows the loading state and calls the subclass's loadData again, going through
        // the same success or failure path.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                loadData();
            }
        });
    }


    /*请求成功*/
    protected void loadMatchInfoSuccess() {
        /*初始化tabs*/
        initTabPages();
        CommonFragmentStateAdapter viewPagerAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps every page alive; for example, 4 fragments give a limit of 3. With a single page
        // the value is 0, and ViewPager raises anything below 1 to 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        /*设置宽度*/
        if (screenWidth <= 0) {
            screenWidth = DisplayUtil.getScreenWidth(getContext());
        }
        // Errors during tab setup are only logged, so hidePageLoading below still runs.
        try {
            // Tabs split the width equally. For example, 1080 px across 3 titles gives 360 px per
            // tab.
            float tabWidth = screenWidth * 1.f / titles.size();
            slidingTabLayout.setTabWidth(tabWidth);
            slidingTabLayout.setViewPager(viewPager, titles);
            /*添加震动*/
            VibratorManager.INSTANCE.addVibratorView(slidingTabLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // matchId is overwritten with the loaded item's id only after initTabPages has run. The
        // tab pages are therefore built with the id from the arguments.
        if (matchItemBean != null) {
            matchId = "" + matchItemBean.getMatchId();
        }
        hidePageLoading();
    }

    protected abstract void initTabPages();

    /*请求失败*/
    protected void loadMatchInfoFailure(int code, String msg) {
        hidePageLoading();
        // Any code other than 200 or 100200 shows the error page with empty text. onMatchItemError
        // passes -1, so its errMsg is not displayed.
        if (code != 200 && code != 100200) {
            showPageError("");
        } else {
            showPageError(msg);
        }
    }

    /*初始化数据*/
    @Override
    protected void initData() {
        if (getArguments() != null) {
            // getString yields null and getInt yields 0 for keys that are missing.
            matchId = getArguments().getString("matchId");
            anchorId = getArguments().getString("anchorId");
            screenWidth = getArguments().getInt("screenWidth");
        }
        loadData();
    }

    protected abstract void loadData();

    @Override
    protected void processClick(View v) {

    }
}
