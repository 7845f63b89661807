/*
 * Displays one system message supplied by the caller. startActivity stores a SystemMessagerBean
 * under the "info" extra, and initData reads it back and copies its title, creation time and
 * content into three TextViews. If the extra is absent, the views keep whatever the layout gives
 * them. Only title-bar action 2 closes the screen.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.SystemMessagerBean;

public class MessageDetailsActivity extends SystemBarActivity {

    private CommonTitleBar commonTitleBar;
    private TextView tvTitle;
    private TextView tvCreateTs;
    private TextView tvContent;
    private SystemMessagerBean systemMessagerBean;


    /**
     * The bean travels as a Parcelable extra, so the "info" key here must match the key read in
     * initData.
     */
    public static void startActivity(Activity context, SystemMessagerBean info) {
        Intent intent = new Intent();
        intent.setClass(context,MessageDetailsActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void initView() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.commonTitleBar);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCreateTs = (TextView) findViewById(R.id.tvCreateTs);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 finishes this screen; action 1, which the other screens here also
                // handle, does nothing.
                if (action == 2){
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        systemMessagerBean = getIntent().getParcelableExtra("info");
        // A missing extra yields null, which leaves all three text views untouched instead of
        // throwing.
        if (systemMessagerBean!=null){
            tvTitle.setText(systemMessagerBean.getTitle());
            tvCreateTs.setText(systemMessagerBean.getCreateTs());
            tvContent.setText(systemMessagerBean.getContent());
        }
    }

    @Override
    protected void processClick(View v) {

    }
}
