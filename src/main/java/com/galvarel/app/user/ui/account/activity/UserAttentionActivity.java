/*
 * Two-tab screen listing the users a given user follows and that user's fans. The router path lets
 * the screen be opened without goActivity, and goActivity writes the clickType, indexType and
 * userId extras. getIntentData reads them back. initData builds the titles, with "my" or "his"
 * wording depending on whether userId is the logged-in uid, creates one fragment per tab in the
 * same order, and attaches the pager and tab strip. It then selects the starting tab from
 * clickType.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.common.widget.viewpager.NoScrollViewPager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.ui.account.fragment.AttentionFragment;
import com.galvarel.app.user.ui.account.fragment.FansFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/USER/UserAttentionActivity")
public class UserAttentionActivity extends SystemBarActivity {

    private ImageView ivBack;

    private SlidingTabLayout tabAttention;
    private NoScrollViewPager vpAttention;
    /**
     * 1 opens on the follows tab, and any other value opens on the fans tab.
     */
    private int clickType = 1;//进入哪个界面：1=关注 2=粉丝
    private int indexType;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String userId;

    public static void goActivity(Context mContext, int clickType,int indexType, String userId) {
        Intent intent = new Intent();
        intent.setClass(mContext, UserAttentionActivity.class);
        intent.putExtra("clickType", clickType);
        intent.putExtra("indexType", indexType);
        intent.putExtra("userId", userId);
        mContext.startActivity(intent);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            // Without extras, clickType stays 1 and indexType 0, and userId is null.
            clickType = getIntent().getIntExtra("clickType", 1);
            indexType = getIntent().getIntExtra("indexType", 0);
            userId = getIntent().getStringExtra("userId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_attention_layout;
    }

    @Override
    protected void initView() {
        // Sizes the placeholder view to the real status bar height so the content below starts
        // under the status bar.
        View statusBarView = findView(R.id.statusView);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
        statusBarParams.height = statusBarHeight;
        statusBarView.setLayoutParams(statusBarParams);
        ivBack = findViewById(R.id.iv_attention_back);
        tabAttention = findViewById(R.id.x_tab_layout_attention);
        vpAttention = findViewById(R.id.vp_attention);
    }

    @Override
    protected void bindEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // userId must be non-null here, since equals is called on it. It is compared as text with
        // the logged-in uid: userId "1024" with uid 1024 gives the "my" titles, and any other id
        // gives the "his" titles.
        titles.add(AppUtils.getString(userId.equals(String.valueOf(LoginManager.getUid()))
                ? R.string.user_my_attention
                : R.string.user_his_attention));

        titles.add(AppUtils.getString(userId.equals(String.valueOf(LoginManager.getUid()))
                ? R.string.user_my_fans
                : R.string.user_him_fans));

        // Fragment order must match title order, follows at index 0 and fans at index 1. clickType
        // and indexType are passed only to the fans fragment.
        fragments.add(AttentionFragment.Instance(userId));
        fragments.add(FansFragment.newInstance(userId, clickType, indexType));
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        vpAttention.setAdapter(adapter);
        tabAttention.setViewPager(vpAttention, titles);
        // clickType 1 selects index 0; 2, or any other value, selects index 1.
        tabAttention.setCurrentTab(clickType == 1 ? 0 : 1);
        tabAttention.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab change triggers the global vibration; reselecting the current tab does
                // nothing.
                VibratorManager.INSTANCE.optGlobeVibrator();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void processClick(View view) {

    }
}
