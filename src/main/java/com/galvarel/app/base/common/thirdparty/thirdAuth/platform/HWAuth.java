/*
 * Runs sign-in through the HMS account kit. The constructor builds an auth service that asks for
 * an ID token, auth launches its sign-in screen for a result, and parseAuth turns the returned
 * intent into one listener callback. The activity that handles that result has to pass the intent
 * to parseAuth, since no other method here calls the listener on success.
 */
package com.galvarel.app.base.common.thirdparty.thirdAuth.platform;

import android.app.Activity;
import android.content.Intent;

import com.galvarel.app.base.common.thirdparty.thirdAuth.AuthInfo;
import com.galvarel.app.base.common.thirdparty.thirdAuth.AuthListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.zalmebex.sncomponent.loglib.Logan;

public class HWAuth implements IAuth {
    private Activity activity;
    private HuaweiIdAuthService service;
    private AuthListener listener;
    
    public HWAuth(Activity activity, AuthListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The params are DEFAULT_AUTH_REQUEST_PARAM plus setIdToken, because getIdToken later
        // fills AuthInfo's access token.
        HuaweiIdAuthParams authParams =
                new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                        .setIdToken().createParams();
        service = HuaweiIdAuthManager.getService(activity, authParams);
    }
    
    @Override
    public void auth() {
        if (activity != null && service != null) {
            // Request code 10087 marks this result for the activity's result handling; no callback
            // fires here, only later from parseAuth.
            activity.startActivityForResult(service.getSignInIntent(), 10087);
        } else if (listener != null) {
            listener.onFail(getPlatform(), 100, "授权失败");
        }
    }
    
    @Override
    public void parseAuth(Intent intent) {
        if (listener == null) {
            return;
        }
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(intent);
        if (authHuaweiIdTask == null) {
            listener.onFail(getPlatform(), 100, "授权失败");
            return;
        }
        Logan.i("0xAuth/hw", "parseAuth/isSuccess=" + authHuaweiIdTask.isSuccessful() + "/isCancel=" + authHuaweiIdTask.isCanceled() + "/isCompleted=" + authHuaweiIdTask.isComplete());
        // This stays 0 unless the task failed with an ApiException, so a failure with any other
        // exception, or with none, falls through to onFail.
        int code = 0;
        Exception e = authHuaweiIdTask.getException();
        if (e != null && e instanceof ApiException) {
            code = ((ApiException) e).getStatusCode();
            Logan.i("0xAuth/hw", "parseAuth/code=" + code);
        }
        if (authHuaweiIdTask.isSuccessful()) {
            AuthHuaweiId account = authHuaweiIdTask.getResult();
            if (account == null) {
                listener.onFail(getPlatform(), 100, "授权失败");
            } else {
                // The ID token becomes the access token, and the display name, avatar URI and open
                // ID are copied as returned.
                AuthInfo info = new AuthInfo();
                info.setAccessToken(account.getIdToken());
                info.setPlatform(getPlatform());
                info.setNickName(account.getDisplayName());
                info.setAvatarUrl(account.getAvatarUriString());
                info.setOpenId(account.getOpenId());
                listener.onSuccess(getPlatform(), info);
            }
        } else {
            // these status codes are reported as a user cancel
            if (code == 13 || code == 8 || code == 2012) {
                listener.onCancel(getPlatform());
            } else {
                // Every non-cancel failure reports code 100, not the HMS status code logged above.
                listener.onFail(getPlatform(), 100, "授权失败");
            }
        }
    }
    
    @Override
    public int getPlatform() {
        return 9;
    }
}
