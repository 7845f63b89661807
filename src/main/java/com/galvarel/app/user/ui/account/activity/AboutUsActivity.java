/*
 * Shows the about screen: app name with build info, version, a support QQ number, an owner line
 * and links to the user agreement and privacy policy. initView binds the views first, then
 * bindEvent attaches listeners and initData fills text and starts two config requests through one
 * UserHttpApi. The QQ number is kept in SpUtil under CUSTOMER_CONTRACT_QQ, so the cached value
 * shows at once and a successful fetch overwrites both the cache and the view. Tapping or
 * long-pressing the number copies it, or fetches it again when the view holds nothing usable.
 * Tapping the icon enough times turns on RxHttp debug output.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.app.base.baselib.data.ConfigData;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.api.H5UrlConstant;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserHttpApi;

import java.util.List;

import rxhttp.RxHttp;

/**
 * The view fields stay null until initView runs, so bindEvent and initData must come after it.
 */
public class AboutUsActivity extends SystemBarActivity {
    private TextView fauAppNameVersion;
    private TextView tv_owner;
    private TextView tvVersions;
    private TextView tvVersionLable;
    private TextView tvServerQQ;
    private CommonTitleBar commonTitleBar;
    private View rlAccountCheckUpdate;
    private View progressBarCheckUpdate;
    private ImageView fauAppIcon;
    private View rlAccountUploadLog;
    private View progressBarUploadLog;
    /**
     * One API object serves both lookups; getQQ and getOwner differ only in the numeric key passed
     * to getContractQq (3 and 17).
     */
    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * Compared with the QQ view's text to decide whether a tap copies the number or asks for it
     * again.
     */
    private String errorTip = "点击获取QQ号";
    private Handler mHandler = new Handler();
    /**
     * Only ever grows, so debug mode stays requested on every later tap too.
     */
    private int clickCount = 0;

    /**
     * Builds an explicit intent with no extras, so this screen needs nothing from its caller.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context,AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return commonTitleBar;
    }

    @Override
    protected void initView() {
        fauAppNameVersion = (TextView) findViewById(R.id.fauAppNameVersion);
        tvVersions = (TextView) findViewById(R.id.tvVersions);
        tvVersionLable = (TextView) findViewById(R.id.tvVersionLable);
        tvServerQQ = (TextView) findViewById(R.id.tvServerQQ);
        tv_owner = (TextView) findView(R.id.tv_owner);
        commonTitleBar = (CommonTitleBar) findViewById(R.id.commonTitleBar);
        rlAccountCheckUpdate = findViewById(R.id.rlAccountCheckUpdate);
        progressBarCheckUpdate = findViewById(R.id.progressBar_CheckUpdate);
        fauAppIcon = (ImageView) findViewById(R.id.fauAppIcon);
        rlAccountUploadLog = findViewById(R.id.rlAccountUploadLog);
        progressBarUploadLog = findViewById(R.id.progressBar_uploadLog);
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action code 2 closes the screen; other title bar actions are ignored.
                if (action == 2){
                    finish();
                }
            }
        });
        rlAccountCheckUpdate.setOnClickListener(v -> {
        });

        // Paint.setFlags replaces every paint flag, clearing anti-aliasing, which is why
        // setAntiAlias(true) is applied again right after.
        int tvBtn01 = R.id.tvBtn01;
        ((TextView)findViewById(tvBtn01)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        ((TextView)findViewById(tvBtn01)).getPaint().setAntiAlias(true);
        int tvBtn02 = R.id.tvBtn02;
        ((TextView)findViewById(tvBtn02)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        ((TextView)findViewById(tvBtn02)).getPaint().setAntiAlias(true);
        findViewById(tvBtn01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(AboutUsActivity.this.mContext, H5UrlConstant.getUserAgreementUrl(), "蓝鲸赛事用户协议", true, 0);
            }
        });
        findViewById(tvBtn02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(AboutUsActivity.this.mContext, H5UrlConstant.getPrivacyPolicysUrl(), "蓝鲸赛事隐私政策", true, 0);
            }
        });

        // 多次点击图标后开启网络调试
        fauAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs before the increment: taps one to three see 0, 1 and 2, and the
                // fourth tap sees 3 and enables debug.
                if (clickCount > 2) {
                    RxHttp.setDebug(true);
                }
                clickCount ++;
            }
        });

        tvVersions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tvVersionLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Reads the CURRENT_TIME entry from the app's manifest meta-data and removes every underscore,
     * so "a_b_c" becomes "abc".
     */
    private String getAppBuildTime() {
         try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String currentTime = info.metaData.getString("CURRENT_TIME");
            // A missing key makes getString return null; the guard skips replace and null is
            // returned as is.
            if (!TextUtils.isEmpty(currentTime)) {
                currentTime = currentTime.replace("_", "");
            }
            return currentTime;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void initData() {
        // Shows the cached number at once; the string resource is the fallback when nothing was
        // cached yet.
        String qq = SpUtil.getString("CUSTOMER_CONTRACT_QQ");
        tvServerQQ.setText(TextUtils.isEmpty(qq) ?  AppContext.getAppContext().getString( com.galvarel.app.baselib.R.string.user_service_QQ_40680615) : qq);
        // The build text from getAppBuildTime is handed to AppUtils.getSettingVersion and the
        // result is appended straight after the app name.
        StringBuilder sb = new StringBuilder(getString(R.string.app_name)).append(AppUtils.getSettingVersion(false,getAppBuildTime()));

        fauAppNameVersion.setText(sb.toString());
        tvVersions.setText("V " +  AppUtils.getVersionName());

        //点击复制qq号
        tvServerQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty view, or one showing errorTip, starts a new request instead of copying.
                if(TextUtils.isEmpty(tvServerQQ.getText()) || errorTip.equals(tvServerQQ.getText())) {
                    getQQ();
                } else {
                    ClipboardManager cmb = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The text is trimmed before copying, so padding shown in the view never
                    // reaches the clipboard.
                    cmb.setText(tvServerQQ.getText().toString().trim());
                    showToastMsgLong("已经复制");
                }
            }
        });
        tvServerQQ.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(TextUtils.isEmpty(tvServerQQ.getText()) || errorTip.equals(tvServerQQ.getText())){
                    getQQ();
                }else {
                    ClipboardManager cmb = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(tvServerQQ.getText().toString().trim());
                    showToastMsgLong("已经复制");
                }
                // Returning true consumes the long press, so the click listener does not also run
                // when the finger lifts.
                return true;
            }
        });
        // Both requests run after the cached text is set, so the view shows the cached value first
        // and is replaced when the reply arrives.
        getQQ();
        getOwner();
    }
    @Override
    protected void processClick(View view) {

    }

    private void getQQ() {
        userHttpApi.getContractQq(3, new LifecycleCallback<List<ConfigData>>(this) {
            @Override
            public void onSuccess(List<ConfigData> data) {
                // An empty or null list returns early, leaving the cache and the view unchanged.
                if (null != data && data.size() != 0) {
                    // Only the first entry counts; a blank value is swapped for the string
                    // resource before caching.
                    if (data.get(0).value == null || TextUtils.isEmpty(data.get(0).value.trim())) {
                        data.get(0).value = AppContext.getAppContext().getString(com.galvarel.app.baselib.R.string.user_service_QQ_40680615);
                    }
                    SpUtil.put("CUSTOMER_CONTRACT_QQ", data.get(0).value);
                } else {
                    return;
                }
                // Stops once the screen is closing, though the number has already been cached for
                // the next visit.
                if(isFinishing()){
                    return;
                }
                // Reads the number back from SpUtil instead of using the entry directly, so the
                // view always matches what was stored.
                tvServerQQ.setText(SpUtil.getString("CUSTOMER_CONTRACT_QQ"));
            }

            // Failures are ignored, so the view keeps the cached or fallback number.
            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
    }
    /**
     * Same request as getQQ with key 17, but the result is not cached and goes to the owner line.
     */
    private void getOwner() {
        userHttpApi.getContractQq(17, new LifecycleCallback<List<ConfigData>>(this) {
            @Override
            public void onSuccess(List<ConfigData> data) {
                if (null != data && data.size() != 0) {
                    // A null or empty first entry leaves the owner text as the layout set it.
                    if (data.get(0) == null || TextUtils.isEmpty(data.get(0).value)) {
                    } else {
                        tv_owner.setText(data.get(0).value);
                    }
                } else {
                    return;
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
    }
}
