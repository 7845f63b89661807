/*
 * Shows recharge and consumption records as two tabbed fragments under a custom back button and a
 * recharge button. goActivity puts the starting tab and a return flag into the Intent, and
 * getIntentData reads them back into fields. initData builds the tabs, and bindEvent uses the
 * return flag to decide where the recharge button goes. Whether the recharge button is shown comes
 * from ChannelInfoManager. It is checked both at setup and on every tab change.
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
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.common.widget.viewpager.NoScrollViewPager;
import com.galvarel.app.base.manager.ChannelInfoManager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.widget.RechargeFragment;
import com.galvarel.app.user.widget.SpendFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/USER/RechargeConsumptionActivity")
public class RechargeConsumptionActivity extends SystemBarActivity {

    private ImageView ivBack;
    private ImageView ivRecharge;

    private SlidingTabLayout tabAttention;
    private NoScrollViewPager vpAttention;

    /**
     * Tab titles and fragments are matched by index: 0 is recharge and 1 is consumption.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();


    /**
     * Index of the tab to open first, passed straight to setCurrentTab.
     */
    private int indexType;
    /**
     * When true, the recharge button just closes this screen instead of opening another page.
     */
    private boolean chargeBack;

    /**
     * Packs indexType and chargeBack under the same keys that getIntentData reads. For example,
     * goActivity(ctx, false, 1) opens on the consumption tab, and the recharge button there opens
     * a new page.
     */
    public static void goActivity(Context mContext, boolean chargeBack, int indexType) {

        Intent intent = new Intent();
        intent.setClass(mContext, RechargeConsumptionActivity.class);
        intent.putExtra("indexType", indexType);
        intent.putExtra("chargeBack", chargeBack);
        mContext.startActivity(intent);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            // Missing extras fall back to tab 0 and chargeBack false.
            indexType = getIntent().getIntExtra("indexType", 0);
            chargeBack = getIntent().getBooleanExtra("chargeBack", false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_recharge_consumption_layout;
    }

    @Override
    protected void initView() {
        // Sizes the placeholder view to the measured status bar height, so the custom header
        // starts below the status bar.
        View statusView = findView(R.id.statusView);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);

        ivBack = findViewById(R.id.iv_attention_back);

        ivRecharge = findViewById(R.id.iv_recharge);

        tabAttention = findViewById(R.id.x_tab_layout_attention);
        vpAttention = findViewById(R.id.vp_attention);

        // Hidden with GONE, so the button also gives up its layout space when recharge is not open
        // for the channel.
        ivRecharge.setVisibility(ChannelInfoManager.INSTANCE.isOpenRecharge()?View.VISIBLE:View.GONE);
    }

    @Override
    protected void bindEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        ivRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With chargeBack false, RouterIntent opens its not-money page. Otherwise the
                // screen closes, returning to whatever opened it.
                if (!chargeBack) {
                    RouterIntent.startNotMoneyPage(RechargeConsumptionActivity.this);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

        titles.add("充值");
        titles.add("消费");

        // Fragment order must match the titles added above, because the tab layout pairs them by
        // position.
        fragments.add(new RechargeFragment());
        fragments.add(SpendFragment.newInstance(1));
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        vpAttention.setAdapter(adapter);

        // Binds tabs to the pager. This must happen after setAdapter, so the layout can pair each
        // title with a page.
        tabAttention.setViewPager(vpAttention, titles);

        // Selects the tab from the Intent. An indexType of 1 opens consumption, and the default 0
        // opens recharge.
        tabAttention.setCurrentTab(indexType);

        tabAttention.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab switch triggers the global vibration feedback.
                VibratorManager.INSTANCE.optGlobeVibrator();
                // Checks again whether recharge is open for the channel, so the button stays in
                // step if that setting has changed since the screen opened.
                ivRecharge.setVisibility(ChannelInfoManager.INSTANCE.isOpenRecharge()?View.VISIBLE:View.GONE);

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
