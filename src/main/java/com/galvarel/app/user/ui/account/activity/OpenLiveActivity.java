/*
 * Checks anchor details for the logged-in user and shows a contact value for going live. bindEvent
 * puts the user's uid into userList and calls loadData, which uses placeholder and contactQQ and
 * so needs initView to have run first. loadData sends two requests at once. The anchor-detail
 * reply decides whether the anchor section or an empty-state message appears. The contact reply
 * only refreshes the value cached in SpUtil under "LIVE_CONTRACT_QQ", which initData has already
 * shown. The protocol line holds two clickable labels, each opening a web page.
 */
package com.galvarel.app.user.ui.account.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.ConfigData;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.api.H5UrlConstant;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserHttpApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OpenLiveActivity extends SystemBarActivity {

    private UserHttpApi userHttpApi = new UserHttpApi();
    PlaceholderView placeholder;
    private TextView contactQQ;
    private TextView tvProtocol;
    /**
     * Filled once by bindEvent with the current user's uid, then reused unchanged by the retry
     * listener.
     */
    List<String> userList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_live;
    }

    @Override
    protected void initView() {
        CommonTitleBar commonTitleBar = findViewById(R.id.commonTitleBar);
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });
        contactQQ = F(R.id.contactQQ);
        placeholder = findViewById(R.id.placeholder);
        tvProtocol = findViewById(R.id.tv_protocol);
        // LinkMovementMethod is what delivers taps to the ClickableSpans, and the transparent
        // highlight stops a coloured box from flashing behind a tapped link.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tvProtocol.setText(getSpannable("", ""));
    }

    @Override
    protected void bindEvent() {
        // Builds a one-element list holding the logged-in uid and starts both requests.
        UserInfo userInfo = LoginManager.getUserInfo();
        userList.add(String.valueOf(userInfo.getUid()));
        loadData(userList);
    }


    @Override
    protected void initData() {
        // Retry sends the same userList again, so it re-queries the same uid.
        placeholder.setPageErrorRetryListener(view -> loadData(userList));
        // Shows the value cached by an earlier run at once, before the network reply arrives.
        contactQQ.setText(SpUtil.getString("LIVE_CONTRACT_QQ"));
    }

    @Override
    protected void processClick(View v) {

    }

    public void loadData(List<String> userList) {
        // The loading state is shown once, before both requests; only the anchor-detail request
        // later changes the placeholder.
        placeholder.showLoading();
        userHttpApi.getAnchorDetaiLlist(userList, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only a code of 200 counts as success. In that case the anchor section is
                        // shown, the in-development block is hidden and the placeholder is
                        // removed.
                        if (200 == jsonObject.optInt("code")) {
                            String jsonArray = jsonObject.optString("data");
                            if (!TextUtils.isEmpty(jsonArray) && jsonArray.length() > 2) {
                                findViewById(R.id.clAnchor).setVisibility(View.VISIBLE);
                                findViewById(R.id.linear_in_development).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.clAnchor).setVisibility(View.VISIBLE);
                                findViewById(R.id.linear_in_development).setVisibility(View.GONE);
                            }
                            placeholder.setVisibility(View.GONE);
                        } else {
                            // For any other code the server's "msg" text goes into the empty
                            // state. That empty state carries the retry listener set in initData.
                            String mes = jsonObject.optString("msg");
                            placeholder.showEmpty(mes);
                        }
                    } else {
                        // An empty response body is treated like a network error and gets the
                        // localized retry message.
                        String errMsg = AppUtils.getString(R.string.user_net_exception_please_try_again);
                        placeholder.showEmpty(errMsg);
                    }
                } catch (Exception e) {
                    String errMsg = AppUtils.getString(R.string.user_net_exception_please_try_again);
                    placeholder.showEmpty(errMsg);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A failure without its own message falls back to the localized text, so the empty
                // state is never blank.
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = AppUtils.getString(R.string.user_net_exception_please_try_again);
                }
                placeholder.showEmpty(errMsg);
            }
        });

        // This request runs alongside the anchor-detail call and never touches the placeholder.
        // Its onFailed does nothing, so the cached value simply stays.
        userHttpApi.getContractQq(1, new LifecycleCallback<List<ConfigData>>(this) {
            @Override
            public void onSuccess(List<ConfigData> data) {
                // A null or empty list leaves both the cache and the view unchanged.
                if (data==null||data.size()==0){
                    return;
                }
                // Only the first entry is read. A blank value is not written, so the previously
                // cached value survives.
                if (data.get(0)!=null&&!TextUtils.isEmpty(data.get(0).value)){
                    SpUtil.put("LIVE_CONTRACT_QQ",data.get(0).value);
                }
                // The cache is written even while the activity is finishing, so the next visit
                // shows the new value; the view is only updated while the screen is alive.
                if (isFinishing()) {
                    return;
                }
                contactQQ.setText(SpUtil.getString("LIVE_CONTRACT_QQ"));
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    /**
     * Produces "直播协议  |  " followed by the content-management label. Each label opens WebActivity
     * with its own H5UrlConstant address and localized title.
     */
    private SpannableStringBuilder getSpannable(String url1, String url2) {
        SpannableStringBuilder agreementBuilder = new SpannableStringBuilder();
        SpannableString urlSPannable1 = new SpannableString("直播协议");
        urlSPannable1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebActivity.start(OpenLiveActivity.this, H5UrlConstant.getLiveBroadcastUrl(), AppUtils.getString(R.string.user_dou_qiu_live_protocol), true,1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // super applies the default link styling, including the underline, and then the
                // colour is overridden with a fixed purple instead of the theme's link colour.
                super.updateDrawState(paint);
                paint.setColor(Color.parseColor("#6969f1"));
            }
        }, 0, urlSPannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString urlSPannable2 = new SpannableString(AppUtils.getString(R.string.user_content_guanli));
        urlSPannable2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebActivity.start(OpenLiveActivity.this, H5UrlConstant.getLiveContentUrl(), AppUtils.getString(R.string.user_dou_qiu_content_guanli), true,1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(Color.parseColor("#6969f1"));
            }
        }, 0, urlSPannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementBuilder.append(urlSPannable1);
        agreementBuilder.append("  |  ");
        agreementBuilder.append(urlSPannable2);
        return agreementBuilder;
    }

}
