/*
 * Shows either a common-problems page or a feedback form inside a single-page ViewPager, chosen by
 * an int passed through the intent. toActivity is the launcher that puts that int under "type".
 * getIntentData reads it into showType, which initView uses for the title and initData uses for
 * the page, so the intent must be read before both run. Any value other than IS_PROBLEM selects
 * the feedback page.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.app.base.common.base.BaseFragmentAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.widget.ProblemFragment;
import com.galvarel.app.user.widget.ReportFragment;

import java.util.ArrayList;
import java.util.List;

public class UserFeedbackActivity extends SystemBarActivity {

    private CommonTitleBar commonTitleBar;
    private ViewPager vpFeedback;
    public static final int IS_PROBLEM = 1;
    public static final int IS_FEEDBACK = 2;
    /**
     * Defaults to IS_PROBLEM, so the problem page shows when there is no intent or no extra.
     */
    private int showType = IS_PROBLEM;


    /**
     * Starts this screen from the given activity; type should be IS_PROBLEM or IS_FEEDBACK.
     */
    public static void toActivity(FragmentActivity mContext,int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(mContext, UserFeedbackActivity.class);
        mContext.startActivity(intent);
    }



    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_feedback;
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        commonTitleBar.setCenterTitle(showType == IS_PROBLEM ? "常见问题" : "意见反馈");
        vpFeedback = findViewById(R.id.vp_feedback);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            showType = getIntent().getIntExtra("type", IS_PROBLEM);
        }
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Title bar actions 1 and 2 both close the screen; other actions are ignored.
                if (action == 2 || action == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Exactly one title and one fragment are added, so the pager always has a single page.
        if (showType == IS_PROBLEM) {
            titles.add("常见问题");
            fragments.add(new ProblemFragment());
        } else {
            titles.add("意见反馈");
            fragments.add(new ReportFragment());
        }
        BaseFragmentAdapter fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vpFeedback.setAdapter(fragmentAdapter);
    }


    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
