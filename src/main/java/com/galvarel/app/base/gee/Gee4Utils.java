/*
 * Runs a GeeTest v4 captcha and then confirms its result with the server, reporting the outcome
 * through one GeeListener. startVerify builds a fresh GTCaptcha4Client, and its success callback
 * parses the captcha result, packs it into a GeeValidateCheckV4 and sends it through GeeApi. Only
 * the server's reply leads to GeeListener.onSuccess. The client is kept between calls, so the
 * owner forwards configuration changes through onConfigurationChanged and calls destroy when done.
 */
package com.galvarel.app.base.gee;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.bfw.util.ToastUtils;
import com.geetest.captcha.GTCaptcha4Client;
import com.galvarel.app.base.common.callback.LifecycleCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class Gee4Utils {
    /**
     * Also cast to LifecycleOwner for the server call, so it must implement LifecycleOwner or the
     * success path throws ClassCastException.
     */
    private Context context;
    private GeeListener geeListener;
    private GeeApi geeApi = new GeeApi();
    private GTCaptcha4Client gtCaptcha4Client;

    public Gee4Utils(Context context, GeeListener listener) {
        this.context = context;
        this.geeListener = listener;
    }

    public void startVerify() {
        Pair<Boolean, String> booleanStringPair = GTCaptcha4Client.isSupportWebView(context);
        // Proceeds when WebView is reported as supported or when no reason string comes back;
        // otherwise that string is shown as a toast and no listener method is called.
        if (booleanStringPair.first || TextUtils.isEmpty(booleanStringPair.second)) {
            WebView webView = new WebView(context);
            // resumeTimers is process-wide: it resumes layout, parsing and JavaScript timers for
            // every WebView, not just this one.
            webView.resumeTimers();
            // The temporary WebView exists only for the resumeTimers call above and is destroyed
            // at once.
            webView.destroy();
            // Releases a client left from an earlier startVerify, so repeated calls don't keep
            // several clients alive.
            if (gtCaptcha4Client != null) {
                gtCaptcha4Client.destroy();
            }
            gtCaptcha4Client = CaptchaUtils.INSTANCE.newGTCaptcha4Client(context)
                    .addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
                        @Override
                        public void onSuccess(boolean status, @Nullable String response) {
                            Log.e("Gee4Utils", "onSuccess: " + response + ", status: " + status);
                            // A false status means the captcha rejected the user's answer, and it
                            // is reported with errCode -1.
                            if (status) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    GeeValidateCheckV4 geeValidateCheckV4 = new GeeValidateCheckV4();
                                    // If any of the four keys is missing, getString throws
                                    // JSONException, which is only printed, so neither listener
                                    // method runs.
                                    String lotNumber = jsonObject.getString("lot_number");
                                    String captchaOutput = jsonObject.getString("captcha_output");
                                    String passToken = jsonObject.getString("pass_token");
                                    String genTime = jsonObject.getString("gen_time");
                                    geeValidateCheckV4.setLotNumber(lotNumber);
                                    geeValidateCheckV4.setCaptchaOutput(captchaOutput);
                                    geeValidateCheckV4.setPassToken(passToken);
                                    geeValidateCheckV4.setGenTime(genTime);
                                    // GeeApi delivers the reply on the main thread, bound to the
                                    // lifecycle of this context.
                                    geeApi.postGeeValidateCheckV4(geeValidateCheckV4, new LifecycleCallback<String>(((LifecycleOwner) context)) {
                                        @Override
                                        public void onSuccess(String value) {
                                            Log.e("Gee4Utils", "onSuccess: " + response + ", status: " + status);
                                            if (geeListener != null) {
                                                geeListener.onSuccess();
                                            }
                                        }

                                        @Override
                                        public void onFailed(int errCode, String errMsg) {
                                            if (geeListener != null) {
                                                geeListener.onFailed(errCode, errMsg);
                                            }
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (geeListener != null) {
                                    geeListener.onFailed(-1, "用户答案验证错误");
                                }
                            }
                        }
                    }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
                        @Override
                        public void onFailure(@Nullable String error) {
                            // Logs whether the failure arrived on the main thread.
                            Log.e("Gee4Utils", "onFailure:" + error + ", " + (Looper.getMainLooper() == Looper.myLooper()));
                            if (geeListener != null) {
                                geeListener.onFailed(-1, error);
                            }
                        }
                    });
            gtCaptcha4Client.verifyWithCaptcha();

        } else {
            ToastUtils.showToast(booleanStringPair.second);
        }
    }

    public void destroy() {
        if (gtCaptcha4Client != null) {
            gtCaptcha4Client.destroy();
        }
    }

    /**
     * Passes configuration changes to the current client; before the first startVerify there is no
     * client and nothing happens.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (gtCaptcha4Client != null) {
            gtCaptcha4Client.configurationChanged(newConfig);
        }
    }

    public interface GeeListener {
        void onFailed(int errCode, String errMsg);

        void onSuccess();
    }
}
