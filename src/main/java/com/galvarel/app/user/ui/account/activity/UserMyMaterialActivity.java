/*
 * Shows a user's subscribed and purchased materials as two tabs whose pages are fragments looked
 * up by ARouter path. getIntentData reads the user id from the intent, and initData wraps it in a
 * MaterialParams given to both fragments, so the intent must be read before initData runs. Tab
 * titles and fragments are added in the same order, so index 0 is the subscribe page and index 1
 * is the consume page.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.information.data.MaterialParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;

import java.util.ArrayList;
import java.util.List;

public class UserMyMaterialActivity extends SystemBarActivity {


    private CommonTitleBar commonTitleBar;
    private SlidingTabLayout xTabLayout;
    private ViewPager viewpager;
    /**
     * Defaults to 0 when the intent has no "user_id" extra, and is sent to the fragments as a
     * string.
     */
    private long user_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_meterial;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    @Override
    protected void initView() {
        commonTitleBar=(CommonTitleBar) findViewById(R.id.commonTitleBar);
        xTabLayout=(SlidingTabLayout) findViewById(R.id.xtablayout_info);
        viewpager=(ViewPager) findViewById(R.id.viewpager);
        intTabAndFragment();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        user_id= intent.getLongExtra("user_id", 0);
    }

    private void intTabAndFragment() {

    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener((v, action, extra) -> {
            // Title bar actions 1 and 2 both close the screen.
            if (action == 2 || action == 1) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        List<String> strings = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        strings.add("订阅");
        strings.add("购买");
        MaterialParams materialParams=new MaterialParams();
        materialParams.setUserId(String.valueOf(user_id));
        // Both fragments are built with the same params under the "params" key, and each
        // navigation result is cast to Fragment.
        Fragment subcrobeFragment = (Fragment) ARouter.getInstance()
                .build("/INFORMATION/MaterialSubscribeFragment")
                .withSerializable("params",materialParams).navigation();
        Fragment subcrobeConsume = (Fragment) ARouter.getInstance()
                .build("/INFORMATION/MaterialConsumeFragment")
                .withSerializable("params",materialParams).navigation();
        fragments.add(subcrobeFragment);
        fragments.add(subcrobeConsume);
        CommonFragmentStateAdapter commonFragmentStateAdapter =
                new CommonFragmentStateAdapter(getSupportFragmentManager(),fragments,strings);
        viewpager.setAdapter(commonFragmentStateAdapter);
        // The limit equals the page count, here two, so both fragments stay alive and switching
        // tabs does not recreate either one.
        viewpager.setOffscreenPageLimit(fragments.size());
        xTabLayout.setViewPager(viewpager, strings);
        VibratorManager.INSTANCE.addVibratorView(xTabLayout);
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
