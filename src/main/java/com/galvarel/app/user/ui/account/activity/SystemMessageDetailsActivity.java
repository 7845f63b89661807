/*
 * Shows the text of one system message, passed in as a Serializable Intent extra under the key
 * "info". startActivity packs the message. initView finds the title bar and text view, and
 * initData reads the message back and fills the text view. The title bar's action code 2 closes
 * the screen.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.MySystemMessageInfo;

public class SystemMessageDetailsActivity extends SystemBarActivity {

    private CommonTitleBar commonTitleBar;
    private TextView tvContent;

    private MySystemMessageInfo systemMessagerBean;

    public static void startActivity(Activity activity , MySystemMessageInfo systemMessagerBean) {
        Intent intent = new Intent();
        intent.setClass(activity, SystemMessageDetailsActivity.class);
        // Stored as Serializable, which is why initData reads it back with getSerializableExtra
        // and a cast.
        intent.putExtra("info",systemMessagerBean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message_details;
    }

    /**
     * Gives the base class the title bar found in initView. It is null before initView runs.
     */
    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // If the extra is missing, info is null and the text view keeps its layout content.
        MySystemMessageInfo info = (MySystemMessageInfo) getIntent().getSerializableExtra("info");
        systemMessagerBean = info;
        if (systemMessagerBean != null) {
            tvContent.setText(systemMessagerBean.getContent());
        }
    }

    @Override
    protected void processClick(View view) {

    }
}
