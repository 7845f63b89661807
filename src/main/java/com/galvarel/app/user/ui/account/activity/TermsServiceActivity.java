/*
 * Shows one of two static text pages, choosing the title and body string resources by the intent's
 * "type" extra. startActivity writes that extra. initView looks up the title bar and the text
 * view, and initData, which uses both, reads the extra and fills the page.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;

public class TermsServiceActivity extends SystemBarActivity {
    private CommonTitleBar commonTitleBar;
    private TextView tvContent;
    private int type;

    public static void startActivity(Context mContext, int type) {
        Intent intent = new Intent();
        intent.setClass(mContext, TermsServiceActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_terms_service;
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener((v, action, extra) -> {
            if (action == 2) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, which selects the first title and body pair.
        type = getIntent().getIntExtra("type", 0);
        TextView viewById = commonTitleBar.getCenterTextView();
        if (type == 0) {
            // The title view is checked for null, and a failed title lookup is only logged, so the
            // body text below is still set.
            if (viewById != null) {
                try {
                    viewById.setText(getResources().getString(R.string.user_login_pass_server));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tvContent.setText(getResources().getString(R.string.user_login_pass_server_content));
        } else {
            if (viewById != null) {
                try {
                    viewById.setText(getResources().getString(R.string.user_login_pass_scree));
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            tvContent.setText(getResources().getString(R.string.user_login_pass_scree_content));
        }
    }

    @Override
    protected void processClick(View v) {

    }
}
