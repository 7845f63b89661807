/*
 * Hosts InfoAuditFragment, the user's news items under review, in a container layout below a title
 * bar. getIntentData picks the user id, initView adds the fragment for it, and the title bar's
 * left button closes the screen.
 */
package com.galvarel.app.news.information.ui.personal.view.info;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.news.R;

/**
 * The user's news items still under review (InfoAuditFragment); without a "userId" extra, the
 * logged-in user's.
 */
@Route(path = "/INFORMATION/InfoAuditActivity")
public class InfoAuditActivity extends SystemBarActivity {

    private CommonTitleBar commonTitleBar;
    private String userId;

    /**
     * A null or empty userId is accepted; getIntentData then falls back to the logged-in user.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, InfoAuditActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        userId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(userId)) {
            userId = String.valueOf(LoginManager.getUid());
        }
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        commonTitleBar.setCenterTitle("审核中");
        // replace rather than add, so the container holds one fragment. commitAllowingStateLoss
        // lets the commit go through even after the state was saved, at the cost of the
        // transaction being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContainer, InfoAuditFragment.newInstance(userId))
                .commitAllowingStateLoss();
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener((v, action, extra) -> {
            // Other title bar actions are ignored.
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
