/*
 * Shows a tabbed list of the user's reservations and, when showType is 2, a second tab of followed
 * anchors, paged by a ViewPager with a SlidingTabLayout. getIntentData reads showType, and
 * initView builds the titles and fragments lists in matching order before handing them to the
 * adapter and tab layout. Leaving by the back icon or the back key sets RESULT_OK, so a fragment
 * that started it with startActivityForResult gets a result.
 */
package com.galvarel.app.live.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.common.base.BaseFragmentStateAdapter;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.fragment.MyAttentionRcvFragment;
import com.galvarel.app.live.ui.fragment.MyReservationRcvFragment;

import java.util.ArrayList;

@Route(path = "/LIVE/MyAnchorListActivity")
public class MyAnchorListActivity extends BaseRefreshActivity {
    /**
     * Parallel to fragments: index i titles the fragment at index i.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    //2 代表显示 我的预约和我关注的主播, 其他值只显示我的预约
    private int showType = 2;

    /**
     * Only a Fragment owner starts the screen; any other LifecycleOwner does nothing. No showType
     * extra is added, so this path always shows both tabs.
     */
    public static void goMyAnchorListActivity(LifecycleOwner owner, int requestCode) {
        if (owner == null) {
            return;
        }
        if (owner instanceof Fragment) {
            Intent intent = new Intent(((Fragment) owner).getActivity(), MyAnchorListActivity.class);
            ((Fragment) owner).startActivityForResult(intent, requestCode);
        }

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            // An absent extra keeps the default of 2, i.e. both tabs.
            showType = getIntent().getIntExtra("showType", 2);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_my_anchor_list;
    }

    @Override
    protected void initView() {
        View statusView = findView(R.id.statusView);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        // The spacer colour follows the current skin.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            statusView.setBackgroundResource(R.color.color_181920);
        } else {
            statusView.setBackgroundResource(R.color.color_FFFFFF);
        }
        findViewById(R.id.ivBack).setOnClickListener(v -> backAction());
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        titles.add("我的预约");
        fragments.add(MyReservationRcvFragment.newInstance());

        // Any showType other than 2 leaves a single reservation tab.
        if (showType == 2) {
            titles.add("我关注的主播");
            //我的关注
            fragments.add(MyAttentionRcvFragment.newInstance());
        } else {
            tabLayout.setTextBold(0);
        }

        BaseFragmentStateAdapter mainFragmentAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mainFragmentAdapter);
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(0);
        // Both lists are complete before the adapter and tab layout receive them, so tab count and
        // page count match.
        VibratorManager.INSTANCE.addVibratorView(tabLayout);
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void bindEvent() {


    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        backAction();
        super.onBackPressed();
    }

    /**
     * RESULT_OK is set before finish so the caller's result callback sees it.
     */
    private void backAction() {
        setResult(RESULT_OK);
        finish();
    }
}
