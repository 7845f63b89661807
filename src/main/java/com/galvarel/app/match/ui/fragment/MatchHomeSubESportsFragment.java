/*
 * Hosts a game's second-level tabs: a SlidingTabLayout over a ViewPager of five
 * MatchListESportsFragment pages. Each page gets the same matchType and leagueId but a different
 * list type value. leagueId also decides whether the set button is shown. A badge shows how many
 * matches MatchListManager holds in its collection for this matchType; it is refreshed in initData
 * and on the per-type change event, and hidden on logout. The selected page index is tracked so
 * getTabText can report the current title, and an outside page listener can be attached before or
 * after the pager exists.
 */
package com.galvarel.app.match.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.data.MatchItem;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.manager.MatchListManager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseESportsFragment;
import com.galvarel.app.match.ui.adapter.CommonVpStateAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 电竞-分类tab下第二级tab：游戏分类tab
 */
public class MatchHomeSubESportsFragment extends BaseESportsFragment {

    //通过matchType（ID）来判断游戏的类型
    private int matchType = 0;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    //Tab的文本
    private String[] titleArr = {"完整", "进行中", "赛程", "赛果", "关注"};

    /**
     * Index of the selected page, updated in onPageSelected; it starts at 0 to match the pager's
     * first page.
     */
    int mCurTabPosition = 0;

    //联赛id，-1表示不指定联赛
    private int leagueId = -1;
    private TextView attentionCountTv;

    public static MatchHomeSubESportsFragment newInstance(MatchEnum matchEnum, int leagueId) {
        Bundle bundle = new Bundle();
        // Only the enum's code is stored, so the fragment reads matchType back as an int.
        bundle.putInt("matchType", matchEnum.code);
        bundle.putInt("leagueId", leagueId);

        MatchHomeSubESportsFragment fragment = new MatchHomeSubESportsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getLeagueId() {
        return leagueId;
    }

    @Override
    protected void initVM() {

    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getArguments();
        // Without arguments, matchType stays 0 and leagueId stays -1.
        if (bundle == null) {
            return;
        }
        matchType = bundle.getInt("matchType");
        // A missing leagueId key falls back to -1, the no-league value.
        leagueId = bundle.getInt("leagueId",-1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_fragment_sub;
    }

    @Override
    protected void initView() {
        tabLayout = (SlidingTabLayout) findView(R.id.stl_match_sub_tab);
        viewPager = (ViewPager) findView(R.id.vp_match_sub);
        attentionCountTv = (TextView) findView(R.id.attentionCountTv);

        //根据leagueId情况进行设置按钮的显示
        if(getLeagueId() != -1){
            findViewById(R.id.tvSet).setVisibility(View.INVISIBLE);
        }else{
            //不指定联赛的情况下才显示set按钮
            findViewById(R.id.tvSet).setVisibility(View.VISIBLE);
        }

        initViewPager();
    }

    @Override
    protected void initData() {
        setCollectionNum();
    }

    /**
     * 点击set按钮时发送比赛通知设置事件
     */
    @Override
    protected void setListener() {
        findViewById(R.id.tvSet).setOnClickListener(v -> {
            // Clicking only posts an event on the MATCH_NOTICE_CONFIG key; this fragment does
            // nothing further with it.
            LiveEventBus.get("MATCH_NOTICE_CONFIG", String.class).post("");
        });
    }

    @Override
    protected void observeEvent() {
        // Appending matchType to the key means only changes to this game's collection refresh the
        // badge.
        LiveEventBus.get("MATCH_COLLECTION_NUM_CHANGE" + matchType, Boolean.class)
                .observe(this, change -> {
                    setCollectionNum();
                });
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class)
                .observe(this, event -> {
                    // Logout hides the badge without recounting; it reappears only when
                    // setCollectionNum runs again and finds items.
                    attentionCountTv.setVisibility(View.INVISIBLE);
                });
    }

    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Pages are added in tab order, but the second and third pages pass 2 and 1, so the tab
        // index and that value differ for those two tabs. Keep titleArr and this list in the same
        // order.
        fragmentList.add(MatchListESportsFragment.newInstance(matchType, 0, leagueId));
        fragmentList.add(MatchListESportsFragment.newInstance(matchType, 2, leagueId));
        fragmentList.add(MatchListESportsFragment.newInstance(matchType, 1, leagueId));
        fragmentList.add(MatchListESportsFragment.newInstance(matchType, 3, leagueId));
        fragmentList.add(MatchListESportsFragment.newInstance(matchType, 4, leagueId));
        viewPager.setAdapter(new CommonVpStateAdapter(this.getChildFragmentManager(), fragmentList));
        // Setting the limit to the page count keeps all five pages alive once created instead of
        // destroying off-screen ones.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setViewPager(viewPager, titleArr);
        // 点击tab时，不进行smooth滚动
        tabLayout.setSnapOnTabClick(true);
        // This attaches a listener that was passed to setOnPageChangeListener before the pager
        // existed.
        if (onPageChangeListener != null) {
            viewPager.addOnPageChangeListener(onPageChangeListener);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurTabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        // If the pager already exists, the listener is added at once; otherwise initViewPager adds
        // it later.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(onPageChangeListener);
        }
    }

    private void setCollectionNum() {
        // Skips the update if the badge view has not been bound yet.
        if (attentionCountTv == null) {
            return;
        }
        List<MatchItem> matchItemList = MatchListManager.getInstance().getCollectionList(matchType);
        int size = matchItemList.size();
        if (size == 0) {
            attentionCountTv.setVisibility(View.INVISIBLE);
        } else if (size > 99) {
            attentionCountTv.setVisibility(View.VISIBLE);
            attentionCountTv.setText("99");
        } else {
            attentionCountTv.setVisibility(View.VISIBLE);
            attentionCountTv.setText(String.valueOf(matchItemList.size()));
        }
    }

    /**
     * 获取当前子Tab的文本
     */
    public String getTabText() {
        // An index past the end of titleArr yields an empty string instead of an exception.
        return titleArr.length > mCurTabPosition ? titleArr[mCurTabPosition] : "";
    }

    /**
     * 将tabLayout注册到VibratorManager
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so tabLayout is handed to VibratorManager each time the fragment
        // returns to the foreground.
        VibratorManager.INSTANCE.addVibratorView(tabLayout);
    }
}
