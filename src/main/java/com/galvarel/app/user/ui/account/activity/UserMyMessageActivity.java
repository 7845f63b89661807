/*
 * Shows the user's message centre as three swipeable tabs: two MyMessageFragment pages built for
 * the current login uid, then a MySystemMessageFragment page. initView looks up the title bar, tab
 * strip and pager. bindEvent closes the screen on the title bar's back actions. initData builds
 * parallel title and fragment lists, gives them to a CommonFragmentStateAdapter and links the tab
 * strip to the pager. Both bindEvent and initData use the views found in initView, so initView has
 * to run first.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.ui.account.fragment.MyMessageFragment;
import com.galvarel.app.user.ui.account.fragment.MySystemMessageFragment;

import java.util.ArrayList;
import java.util.List;

public class UserMyMessageActivity extends SystemBarActivity {

    private CommonTitleBar commonTitleBar;
    private SlidingTabLayout xTabLayout;
    private ViewPager viewpager;

    @Override
    public int getLayoutId() {
        return R.layout.layout_my_message;
    }

    /**
     * 获取标题栏对象
     */
    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    @Override
    protected void initView() {
        // Until this runs, getCommonTitleBar returns null.
        commonTitleBar = findViewById(R.id.commonTitleBar);

        xTabLayout = findViewById(R.id.xtablayout_info);
        viewpager = findViewById(R.id.viewpager);
        intTabAndFragment();
    }

    private void intTabAndFragment() {

    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener((v, action, extra) -> {
            // back image or back text tapped
            if (action == 2 || action == 1) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // titles and fragments are parallel lists: entry i of one labels entry i of the other, so
        // each tab must be added to both at the same position.
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("赞我的");
        titles.add("评论/回复");
        titles.add("系统");
        // The first argument matches the tab's index, 0 here and 1 on the next line. Both pages
        // receive the login uid as a string.
        fragments.add(MyMessageFragment.newInstance(0, String.valueOf(LoginManager.getUid())));
        fragments.add(MyMessageFragment.newInstance(1, String.valueOf(LoginManager.getUid())));
        fragments.add(new MySystemMessageFragment());
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(),fragments,titles);
        viewpager.setAdapter(adapter);
        // The limit equals the page count, 3, so every page stays alive once created and switching
        // tabs does not rebuild it.
        viewpager.setOffscreenPageLimit(fragments.size());
        xTabLayout.setViewPager(viewpager, titles);
        xTabLayout.setCurrentTab(0);
        xTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Every tab change gives the global vibration feedback; reselecting the current
                // tab does nothing.
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
