package com.galvarel.app.base.gee;

import android.content.Context;

import com.galvarel.app.base.skin.ServiceSettingManager;
import com.geetest.captcha.GTCaptcha4Client;

public final class CaptchaUtils {
    public static final CaptchaUtils INSTANCE = new CaptchaUtils();

    private CaptchaUtils() {
    }

    /** A GeeTest v4 client for the captcha id of the server settings. */
    public GTCaptcha4Client newGTCaptcha4Client(Context context) {
        return GTCaptcha4Client.getClient(context).init(ServiceSettingManager.getInstance().getGeeTestFourId());
    }
}
