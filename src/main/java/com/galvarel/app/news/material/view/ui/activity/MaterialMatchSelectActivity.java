/*
 * Lets a user pick football or basketball matches, with publishing gated by the user's material
 * status. MaterialMatchSelectVM fetches the status and the observer caches it in materialStatus:
 * -2 before any result, 1 when selection is allowed, and any other known value sends a publish tap
 * to MaterialAuthActivity. A publish tap with status 1 hides the icon and switches both fragments
 * into selectable mode; isAutoPublish makes that tap replay itself when a status of 1 arrives
 * later, such as after login. Bus events can close the screen or report a selection count for a
 * tab.
 */
package com.galvarel.app.news.material.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.ScoreInfoTabLayout;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.material.model.entity.FinishMatchEvent;
import com.galvarel.app.news.material.model.entity.MaterialMatchSelectParams;
import com.galvarel.app.news.material.model.vm.MaterialMatchSelectVM;
import com.galvarel.app.news.material.util.EventUtil;
import com.galvarel.app.news.material.view.ui.fragemnt.MaterialBaseSelectFragment;
import com.galvarel.app.news.material.view.ui.fragemnt.MaterialFootBallSelectFragment;
import com.galvarel.app.news.material.view.widget.MaterialPublishTipDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialMatchSelectActivity extends SystemBarActivity {

    /**
     * Prefix of the per-user preference flag that records the publish tip dialog was shown; the
     * user id is appended to it.
     */
    private static final String KEY_MATERIAL_PUBLISH_TIP = "KEY_MATERIAL_PUBLISH_TIP";

    private CommonTitleBar titleBar;
    private ScoreInfoTabLayout xTabLayout;
    private ViewPager viewPager;
    private ImageView shEdit;
    private LinearLayout layout_sort_by;

    private MaterialFootBallSelectFragment footBallSelectFragment;
    private MaterialFootBallSelectFragment basketBallSelectFragment;

    private MaterialMatchSelectVM mPresenter;

    /**
     * -2 means no status result has arrived yet; a tap treats -1 the same way and refetches, and 1
     * allows selection.
     */
    private int materialStatus = -2;
    //是否允许选择
    private boolean enableSelect;

    //是否是自动选中
    private boolean isAutoPublish = false;

    /**
     * REORDER_TO_FRONT brings an existing instance of this activity forward instead of stacking a
     * new one; the params travel as the "params" Serializable extra that initVM reads.
     */
    public static void start(Activity activity, MaterialMatchSelectParams params) {
        if (activity != null) {
            Intent intent = new Intent(activity, MaterialMatchSelectActivity.class);
            intent.putExtra("params", params);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
        }
    }


    @Override
    public void initVM() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable object = intent.getSerializableExtra("params");
            // Only the publish flag is taken from the params; a missing extra or one of another
            // type leaves isAutoPublish false.
            if (object instanceof MaterialMatchSelectParams) {
                MaterialMatchSelectParams params = (MaterialMatchSelectParams) object;
                isAutoPublish = params.isPublish();
            }
        }
        mPresenter = getViewModel(MaterialMatchSelectVM.class);
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_match_layout;
    }

    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) F(R.id.titlebar);
        shEdit = (ImageView) findViewById(R.id.iv_publish);
        xTabLayout = (ScoreInfoTabLayout) findView(R.id.xtablayout_info);
        viewPager = (ViewPager) findView(R.id.viewPager_info);
        layout_sort_by = (LinearLayout) findView(R.id.layout_sort_by);


        List<Fragment> fragments = new ArrayList<>();
        // Page 0 uses sport type "1" under the football title and page 1 uses sport type "2" under
        // the basketball title; both pages share one fragment class and differ only in these
        // params.
        MaterialParams params0 = new MaterialParams();
        params0.setIndex(0);
        params0.setSportType(String.valueOf(1));
        MaterialParams params1 = new MaterialParams();
        params1.setIndex(1);
        params1.setSportType(String.valueOf(2));

        footBallSelectFragment = MaterialFootBallSelectFragment.newInstance(params0);
        basketBallSelectFragment = MaterialFootBallSelectFragment.newInstance(params1);
        fragments.add(footBallSelectFragment);
        fragments.add(basketBallSelectFragment);

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.info_football));
        titles.add(getString(R.string.info_basketball));

        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        xTabLayout.setViewPager(viewPager);
        xTabLayout.onPageSelected(0);
        xTabLayout.setGradientIndicatorDrawable(SkinCompatResources.getDrawable(this, R.drawable.indicator_hot_select));
        xTabLayout.setUnSelectIndicatorDrawable(SkinCompatResources.getDrawable(this, R.drawable.indicator_hot_unselect));
        VibratorManager.INSTANCE.addVibratorView(xTabLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the request while no result has arrived (-2) or selection is already allowed (1);
        // any other cached status is checked again on each resume, such as on return from
        // authorization.
        if (materialStatus != 1 && materialStatus != -2) {
            mPresenter.getMaterialState(getUserId_2());
        }
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener((v, action, extra) -> {
            if (action == 2) {
                finish();
            }
        });
        layout_sort_by.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getCurrentFragment().onFilterButtonClick();
            }
        });
        shEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigateToDetailUtil.isLogin()) {
                    Logan.i("0xMaterial/publish", "materialStatus=" + materialStatus);
                    // The early return skips the isAutoPublish assignment below, so a later status
                    // of 1 replays the click only if the flag was already set by the launch params
                    // or an earlier tap.
                    if (materialStatus == -1 || materialStatus == -2) {
                        // 状态未知时先重新获取状态
                        mPresenter.getMaterialState(getUserId_2());
                        return;
                    }
                    boolean hasShow;
                    if (materialStatus == 1) {
                        shEdit.setVisibility(View.GONE);
                        enableSelect = true;
                        footBallSelectFragment.setAdapterEnableSelect();
                        basketBallSelectFragment.setAdapterEnableSelect();
                        // The flag is written right after the dialog is shown, so the tip appears
                        // at most once for each user id.
                        String key = KEY_MATERIAL_PUBLISH_TIP + getUserId_2();
                        hasShow = SpUtil.getBoolean(key, false);
                        if (!hasShow) {
                            showTip();
                            SpUtil.put(key, true);
                        }
                    } else {
                        MaterialAuthActivity.launch(MaterialMatchSelectActivity.this);
                    }
                } else {
                    NavigateToDetailUtil.toLogin(MaterialMatchSelectActivity.this);
                }
                // Set after an allowed tap, an authorization redirect or a login redirect, so a
                // later status of 1 from the view model replays the click and carries on into
                // selection mode.
                isAutoPublish = true;
            }
        });
        VibratorManager.INSTANCE.addVibratorView(shEdit);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the page at the selected position is marked visible to the user; positions
                // other than 0 and 1 change nothing.
                if (position == 0) {
                    footBallSelectFragment.setUserVisibleHint(true);
                    basketBallSelectFragment.setUserVisibleHint(false);
                } else if (position == 1) {
                    footBallSelectFragment.setUserVisibleHint(false);
                    basketBallSelectFragment.setUserVisibleHint(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // Each login refetches the status for the id of the newly logged-in user.
                mPresenter.getMaterialState(getUserId_2());
            }
        });
        mPresenter.materialUserData.observe(this, new Observer<LiveDataResult<Integer>>() {
            @Override
            public void onChanged(LiveDataResult<Integer> result) {
                // Each result replaces the cached status; when it is 1 and auto-publish is armed
                // the publish click is replayed, and since that click sets isAutoPublish again,
                // later results of 1 replay it as well.
                materialStatus = result.getData();
                if (materialStatus == 1 && isAutoPublish) {
                    shEdit.performClick();
                }
            }
        });
        EventUtil.registerFinishMatchEvent(this, new Observer<FinishMatchEvent>() {
            @Override
            public void onChanged(FinishMatchEvent finishMatchEvent) {
                // Any FinishMatchEvent whose isFinishMatch is true closes this screen, whichever
                // sender posts it on the shared key.
                if (finishMatchEvent != null && finishMatchEvent.isFinishMatch()) {
                    finish();
                }
            }
        });
        // The key includes this instance's hashCode, so only posts made for this instance reach
        // it; x is a page index and y a selection count, and y is used only when x equals the
        // current page.
        LiveEventBus.get("KEY_MATERIAL_MATCH_ON_SELECT__" + hashCode(), Point.class).observe(this, new Observer<Point>() {
            @Override
            public void onChanged(Point point) {
                if (point != null && point.x == viewPager.getCurrentItem()) {
                    updateFilterButton(point.y);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Fetches only for a logged-in user whose cached status is not already 1.
        if (LoginManager.isLogin() && materialStatus != 1) {
            mPresenter.getMaterialState(getUserId_2());
        }
    }

    @Override
    protected void processClick(View view) {

    }

    private void showTip() {
        MaterialPublishTipDialog dialog = new MaterialPublishTipDialog(this);
        dialog.show();
    }

    /**
     * Returns the uid as text, or an empty string when there is no user info or no uid.
     */
    private String getUserId_2() {
        UserInfo mUserInfo = LoginManager.getUserInfo();
        if (mUserInfo != null && mUserInfo.getUid() != null) {
            return mUserInfo.getUid() + "";
        }
        return "";
    }

    /**
     * Tab 1 maps to basketball; any other tab index falls back to football.
     */
    private MaterialBaseSelectFragment getCurrentFragment() {
        if (xTabLayout.getCurrentTab() == 1) {
            return basketBallSelectFragment;
        } else {
            return footBallSelectFragment;
        }
    }


    private void updateFilterButton(int selectCount) {

    }

    /**
     * Reruns initData and prints, rather than rethrows, any exception it raises.
     */
    public void refreshStatus() {
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Becomes true after a publish tap with status 1; nothing in this class sets it back to false.
     */
    public boolean enableSelect() {
        return enableSelect;
    }
}
