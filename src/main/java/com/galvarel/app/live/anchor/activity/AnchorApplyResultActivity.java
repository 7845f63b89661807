/*
 * Shows the result of the user's anchor application. With the intent flag isAnchor set, it shows
 * success without any request. Otherwise it asks AnchorApplyResultVM for the result and handles
 * the JSON string that arrives through applyResult. An empty result means there is no application
 * yet, so it opens the web application form and closes itself. Any other result is parsed and
 * shown as success, failure or under review. Pull-to-refresh stays off until the first response,
 * and the data reloads whenever the application-state event is posted.
 */
package com.galvarel.app.live.anchor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.data.live.data.anchor.data.AnchorApplyResult;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.utils.AnchorConstant;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.vm.AnchorApplyResultVM;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import rxhttp.wrapper.utils.GsonUtil;

/**
 * 主播申请结果页面
 */
@Route(path = "/LIVE/AnchorApplyResultActivity")
public class AnchorApplyResultActivity extends BaseRefreshActivity {

    private AnchorApplyResultVM mPresenter;
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    private CommonTitleBar commonTitleBar;
    private RelativeLayout rlState;
    private ImageView ivState;
    private TextView tvState, tvMsg, tvContent;
    private Button btnUpdate;

    @Override
    public void initVM() {
        mPresenter = getViewModel(AnchorApplyResultVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_apply_result;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    @Override
    protected void initView() {
        placeholder = findViewById(R.id.placeholder);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Refresh and load-more start disabled, so no pull can start a second request before the
        // first one returns.
        initRefreshView();
        enableRefresh(false);
        enableLoadMore(false);
        commonTitleBar = findViewById(R.id.commonTitleBar);
        rlState = findView(R.id.rlState);
        ivState = findView(R.id.ivState);
        tvState = findView(R.id.tvState);
        tvMsg = findView(R.id.tvMsg);
        tvContent = findView(R.id.tv_content_msg);
        btnUpdate = findView(R.id.btnUpdate);
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void onRefreshData() {
        loadData();
    }

    @Override
    protected void bindEvent() {
        // After an error, retry shows the page loader again before reloading, as the first load
        // does.
        placeholder.setPageErrorRetryListener(v -> {
            showPageLoading();
            loadData();
        });
        commonTitleBar.setListener((v, action, extra) -> {
            // Only title-bar action code 2 is handled; other actions are ignored.
            if (action == 2) {
                finish();
            }
        });
        btnUpdate.setOnClickListener(v -> forwardH5Apply());
        mPresenter.applyResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String result) {
                hidePageLoading();
                stopRefresh();
                AnchorApplyResult data = null;
                // An empty result is never parsed and leaves data null.
                if (!TextUtils.isEmpty(result)) {
                    data = GsonUtil.getObject(result, AnchorApplyResult.class);
                }
                if (null == data) {
                    // With no application record, the user goes straight to the web form, and this
                    // page closes so back does not return to an empty result.
                    forwardH5Apply();
                    finish();
                } else {
                    String msg = data.getReason();
                    // The type string becomes an int; values other than 1, 2 or 3 match no case in
                    // showApplyResult, so only the state block is made visible.
                    int type = StringParser.toInt(data.getType());
                    // A reason of "X" is shown as "失败原因：X"; an empty reason gets a fixed default
                    // text.
                    showApplyResult(type, TextUtils.isEmpty(msg) ? "失败原因：身份证模糊不清，请重新上传" : "失败原因：" + msg, data.getRemark());
                }
                // Refresh is enabled only once a response has arrived, whether success or failure.
                enableRefresh(true);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                hidePageLoading();
                stopRefresh();
                // An empty error message falls back to a fixed network-error text.
                showPageError(TextUtils.isEmpty(message) ? "网络出了小差，连接失败~" : message);
                enableRefresh(true);
            }
        });
        // Bound to this activity's lifecycle; it fires after the JavaScript bridge's back() posts,
        // so the result is reloaded when returning from the form.
        LiveEventBus.get("KEY_ANCHOR_APPLY_STATE_CHANGE", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                loadData();
            }
        });
    }

    /**
     * 显示申请的结果
     *
     * @param type 1成功，2失败，3审核中
     */
    private void showApplyResult(int type, String msg, String remake) {
        // The remark is cleared first so a failure remark does not stay visible after a later
        // state with no remark.
        rlState.setVisibility(View.VISIBLE);
        tvContent.setText("");
        switch (type) {
            case 1:
                ivState.setImageResource(R.drawable.success);
                tvState.setText("审核成功");
                tvMsg.setVisibility(View.INVISIBLE);
                // Success hides the reapply button, since there is nothing left to resubmit.
                btnUpdate.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ivState.setImageResource(R.drawable.failed);
                tvState.setText("审核失败");
                tvMsg.setText(msg);
                tvMsg.setVisibility(View.VISIBLE);
                tvContent.setText("备注:" + remake);
                // Only the failed state shows the button that reopens the web form.
                btnUpdate.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivState.setImageResource(R.drawable.conduct);
                tvState.setText("审核中");
                tvMsg.setText("资料已提交，正在审核中，请留意消息通知");
                tvMsg.setVisibility(View.VISIBLE);
                btnUpdate.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void forwardH5Apply() {
        // The form URL is the H5 base URL plus the application path, and the extras use the keys
        // that the web activity forwards to its fragment.
        ARouter.getInstance().build("/LIVE/AnchorApplyWebActivity")
                .withString("KEY_WEB_URL", BaseHttpApi.getH5url() + AnchorConstant.getAnchorApplyH5Auth())
                .withString("KEY_WEB_TITLE", "认证信息")
                .withInt("KEY_WEB_JS_TYPE", 204)
                .navigation(this);
    }

    @Override
    protected void initData() {
        // If there is no intent, the flag stays false and the result is loaded from the network.
        boolean isAnchor = false;
        Intent intent = getIntent();
        if (null != intent) {
            isAnchor = intent.getBooleanExtra("isAnchor", false);
        }
        if (isAnchor) {
            // This path never calls loadData, so refresh stays disabled and the state-change event
            // is the only thing that reloads the page.
            showApplyResult(1, "", "");
        } else {
            showPageLoading();
            loadData();
        }
    }

    private void loadData() {
        // The answer arrives asynchronously through the applyResult observer set in bindEvent.
        mPresenter.getApplyResult();
    }

    @Override
    protected void processClick(View v) {

    }
}
