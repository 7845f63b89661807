/*
 * Shows wealth ranking pages in a ViewPager with a tab strip, under a spacer sized to the status
 * bar. getIntentData reads the logged-in anchor profile from LoginManager. initView uses that
 * profile to choose the pages: an anchor rank page first when a profile exists, then the wealth
 * rank page in every case. getIntentData therefore has to run before initView. The back image
 * closes the screen.
 */
package com.galvarel.app.user.ui.account.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.app.base.baselib.data.UserAnchor;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseFragmentStateAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.ui.account.fragment.AnchorFragment;
import com.galvarel.app.user.ui.account.fragment.WalletFragment;

import java.util.ArrayList;

/**
 * 我的财富
 */

public class UserWealthActivity extends SystemBarActivity {

    private ImageView ivBack;
    private SlidingTabLayout tabLayout;
    private ViewPager vpWealth;

    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Null or not, this decides how many pages the screen has and what WalletFragment is told.
     */
    private UserAnchor userAnchor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_wealth;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userAnchor = LoginManager.getUserAnchor();
    }

    @Override
    protected void initView() {
        // The spacer takes exactly the status bar's height so the content starts below it. Its
        // colour follows the dark or light skin.
        View view = findView(R.id.statusView);
        int height = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            view.setBackgroundResource(R.color.color_181920);
        } else {
            view.setBackgroundResource(R.color.color_FFFFFF);
        }
        ivBack = findViewById(R.id.ivBack);
        tabLayout = findViewById(R.id.wealth_tab_layout);
        vpWealth = findViewById(R.id.vp_wealth);

        // With an anchor profile the tabs are [anchor rank, wealth rank]. Without one, only wealth
        // rank remains and the indicator is made transparent.
        if (userAnchor != null) {
            //主播排行榜
            titles.add(AppUtils.getString(R.string.user_anchor_rank));
            fragments.add(AnchorFragment.newInstance());
        } else {
            tabLayout.setIndicatorColor(Color.TRANSPARENT);
        }

        //财富榜
        titles.add(AppUtils.getString(R.string.user_money_rank));
        // WalletFragment is told true exactly when there is no anchor profile.
        fragments.add(WalletFragment.newInstance(userAnchor == null));

        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
        // ViewPager raises a limit below 1 to 1, so with two pages both stay loaded.
        vpWealth.setOffscreenPageLimit(0);
        vpWealth.setAdapter(adapter);
        tabLayout.setViewPager(vpWealth, titles);
        // Tab 0 is the anchor rank page when a profile exists, and the wealth rank page otherwise.
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Every tab change gives the global vibration feedback; reselection does nothing.
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    @Override
    protected void bindEvent() {
        // Unlike the other screens, back is handled by this image rather than a CommonTitleBar.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View view) {

    }

}
