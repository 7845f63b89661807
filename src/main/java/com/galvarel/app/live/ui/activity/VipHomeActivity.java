/*
 * Shows the user's VIP status above one tab page per VIP level, with the level list and the user's
 * VIP info supplied by VipHomeVM. initData stores the optional VipHomeParam from the Intent and
 * asks the view model for the level configuration; the liveVipConfig observer then builds the
 * titles, fragments, pager and tabs. Both that observer and the liveUserVipData observer redraw
 * the status header, push the current UserVipInfo into every VipDataFragment and select a tab, so
 * whichever result arrives later brings the pages up to date. Closing through the back arrow or
 * the back key sets RESULT_OK for the fragment that opened the screen with lunch.
 */
package com.galvarel.app.live.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.data.live.UserVipInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.VipData;
import com.galvarel.app.base.baselib.data.live.data.entity.VipHomeParam;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseFragmentStateAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.fragment.VipDataFragment;
import com.galvarel.app.live.vm.VipHomeVM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VipHomeActivity extends SystemBarActivity {

    private RelativeLayout rlBack;
    private TextView tvVipState;
    private TextView tvVipTime;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private VipHomeVM mPresenter;
    private PlaceholderView placeholder;

    @Override
    protected void initVM() {
        super.initVM();
        mPresenter = getViewModel(VipHomeVM.class);
        mPresenter.setOwner(this);
    }

    /**
     * Only a Fragment owner can launch the screen, because the result goes back to that fragment
     * through startActivityForResult. Any other LifecycleOwner, or null, is ignored.
     */
    public static void lunch(LifecycleOwner owner, int requestCode, VipHomeParam param) {
        if (owner == null)
            return;
        if (owner instanceof Fragment) {
            Intent intent = new Intent(((Fragment) owner).getActivity(), VipHomeActivity.class);
            intent.putExtra("param", param);
            ((Fragment) owner).startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_home;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void initView() {
        View statusView = findView(R.id.statusView);
        // The spacer view is stretched to the status bar height and painted to match the current
        // skin, dark or light.
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = statusHeight;
        statusView.setLayoutParams(layoutParams);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            statusView.setBackgroundResource(R.color.color_181920);
        } else {
            statusView.setBackgroundResource(R.color.color_FFFFFF);
        }

        rlBack = (RelativeLayout) findViewById(R.id.rlBack);
        tvVipState = (TextView) findView(R.id.tvVipState);
        tvVipTime = (TextView) findView(R.id.tvVipTime);
        tabLayout = (SlidingTabLayout) findView(R.id.tabLayout);
        viewPager = (ViewPager) findView(R.id.viewPager);
        placeholder = (PlaceholderView) findView(R.id.placeholder);
    }

    @Override
    protected void bindEvent() {
        rlBack.setOnClickListener(v -> backAction());
        placeholder.setPageErrorRetryListener(v -> initData());
        mPresenter.liveVipConfig.observe(this, result -> {
            hidePageLoading();
            if (result == null || !result.isSuccessed()) {
                showPageError("");
                return;
            }
            // A successful result with no levels shows the empty page rather than the error page.
            if (result.getData() == null || result.getData().isEmpty()) {
                showPageEmpty("");
                return;
            }
            showVipState();
            List<VipData> vipDataList = result.getData();
            // titles and fragments are filled in the same order, so tab i, page i and
            // titles.get(i) all describe the same VipData.
            for (VipData vipData : vipDataList) {
                titles.add(vipData.getName());
                fragments.add(VipDataFragment.newInstance(vipData));
            }
            if (titles.isEmpty() || fragments.isEmpty()) {
                showPageEmpty("");
                return;
            }
            BaseFragmentStateAdapter viewPagerAdapter = new BaseFragmentStateAdapter(getSupportFragmentManager(), fragments);

            viewPager.setAdapter(viewPagerAdapter);
            // An offscreen limit equal to the page count keeps every page created once it is
            // shown, so none is torn down while swiping.
            viewPager.setOffscreenPageLimit(fragments.size());
            // Tabs share the screen width equally: a 1080 px screen with 4 levels gives 270 px per
            // tab.
            float tabWidth = DisplayUtil.getScreenWidth(getContext()) * 1.0f / titles.size();
            tabLayout.setTabWidth(tabWidth);
            tabLayout.setViewPager(viewPager, titles);
            VibratorManager.INSTANCE.addVibratorView(tabLayout);
            freshFragmentUserVipInfo();
            setCurTab();
        });
        mPresenter.liveUserVipData.observe(this, new Observer<LiveDataResult<UserVipInfo>>() {
            @Override
            public void onChanged(LiveDataResult<UserVipInfo> result) {
                // Failed user info results are ignored, and the header stays as it was.
                if (result == null || !result.isSuccessed()) {
                    return;
                }
                showVipState();
                freshFragmentUserVipInfo();
                setCurTab();
            }
        });
    }

    /**
     * Nothing happens until both the user info and the pages exist, which is why both observers
     * call this method. Only VipDataFragment pages receive the info.
     */
    private void freshFragmentUserVipInfo() {
        try {
            UserVipInfo userVipInfo = mPresenter.getUserVipInfo();
            if (userVipInfo == null) {
                return;
            }
            if (fragments == null || fragments.isEmpty()) {
                return;
            }
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof VipDataFragment) {
                    VipDataFragment vipDataFragment = (VipDataFragment) fragment;
                    vipDataFragment.setUserVipInfo(userVipInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVipState() {
        UserVipInfo userVipInfo = mPresenter.getUserVipInfo();
        // The VIP header shows only when the user is VIP and the expiry time is still in the
        // future. Otherwise the invitation text replaces it and the date row is hidden.
        if (userVipInfo != null && userVipInfo.isVip() && isVipValidity(userVipInfo)) {
            String vipState = "您的贵族身份为：";
            vipState += userVipInfo.getName();
            tvVipState.setText(vipState);
            String vipTime = userVipInfo.getExpireDate();
            // The expiry string is reformatted from the yyyy-MM-dd HH:mm:ss pattern to yyyy/MM/dd
            // for display. If it cannot be parsed or formatted, the raw string is shown instead.
            Date date = TimeUtil.getDateByFormat(vipTime, "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                String stringByFormat = TimeUtil.getStringByFormat(date, "yyyy/MM/dd");
                if (!TextUtils.isEmpty(stringByFormat))
                    vipTime = stringByFormat;
            }
            vipTime = "截止日期：" + vipTime;
            tvVipTime.setText(vipTime);
            tvVipTime.setVisibility(View.VISIBLE);
        } else {
            tvVipState.setText("成为贵族，万众瞩目");
            tvVipTime.setVisibility(View.GONE);
        }
    }

    private boolean isVipValidity(UserVipInfo userVipInfo) {
        // Compares the expiry, parsed with the same pattern as showVipState, against the device
        // clock in milliseconds. An expiry equal to the current time counts as expired.
        long datelongMills = TimeUtil.getDatelongMills("yyyy-MM-dd HH:mm:ss", userVipInfo.getExpireDate());
        long currentTime = System.currentTimeMillis();
        return datelongMills > currentTime;
    }

    private void setCurTab() {
        // Picks the tab by name: the tab name in VipHomeParam comes first, then the user's own
        // level name, and the last tab is used when neither matches a title. With titles A, B, C,
        // the name B selects index 1 and an unknown name selects 2. With no titles the index stays
        // -1 and nothing is selected.
        String tabName = "";
        if (mPresenter.getParam() != null) {
            tabName = mPresenter.getParam().getTabName();
        }
        if (TextUtils.isEmpty(tabName)) {
            UserVipInfo userVipInfo = mPresenter.getUserVipInfo();
            if (userVipInfo != null) {
                tabName = userVipInfo.getName();
            }
        }
        int index = -1;
        if (!TextUtils.isEmpty(tabName))
            index = titles.indexOf(tabName);
        if (index == -1)
            index = titles.size() - 1;
        if (index < 0)
            return;
        tabLayout.setCurrentTab(index);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The param extra is optional. Anything that is not a VipHomeParam is ignored, and the
            // screen opens with the default tab rules.
            Serializable param = intent.getSerializableExtra("param");
            if (param instanceof VipHomeParam) {
                mPresenter.setParam((VipHomeParam) param);
            }
        }
        showPageLoading();
        // Retry on the error page calls initData again and repeats this load.
        mPresenter.loadNobilityConfig();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // backAction sets RESULT_OK and finishes before the default back handling runs, so the
        // back key and the back arrow give the caller the same result.
        backAction();
        super.onBackPressed();
    }

    private void backAction() {
        setResult(RESULT_OK);
        finish();
    }

    public void refreshUserVipInfo() {
        mPresenter.refreshUserVipInfo();
    }
}
