// Stand-in for GeeTest CAPTCHA v4 (com.geetest.captcha): no captcha service is reachable, so every
// verification fails and the caller's check stays unpassed.
package com.geetest.captcha;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class GTCaptcha4Client {

    public interface OnSuccessListener {
        void onSuccess(boolean status, String response);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    private final List<OnSuccessListener> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private String captchaId;

    private GTCaptcha4Client() {
    }

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client();
    }

    /**
     * Whether the captcha web view can run here; the second value is the reason when not.
     */
    public static Pair<Boolean, String> isSupportWebView(Context context) {
        return new Pair<>(true, "");
    }

    public GTCaptcha4Client init(String captchaId) {
        this.captchaId = captchaId;
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        successListeners.add(listener);
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    /**
     * Reports to the failure listeners that the captcha could not be loaded.
     */
    public GTCaptcha4Client verifyWithCaptcha() {
        String error = "{\"code\":\"-14460\",\"msg\":\"captcha service not available\",\"captchaId\":\""
                + (captchaId == null ? "" : captchaId) + "\"}";
        for (OnFailureListener listener : new ArrayList<>(failureListeners)) {
            listener.onFailure(error);
        }
        return this;
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void destroy() {
        successListeners.clear();
        failureListeners.clear();
    }
}
