package com.galvarel.app.news.information.ui.auth;

import android.app.Activity;
import android.content.Intent;

import com.galvarel.app.news.material.view.ui.activity.MaterialAuthActivity;

/**
 * The application to become a headline (special) author; the same form as the tip-expert one,
 * for application type 2.
 */
public class SpecialAuthActivity extends MaterialAuthActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SpecialAuthActivity.class));
    }

    @Override
    protected int getAuthType() {
        return 2;
    }

    @Override
    protected String getAuthTitle() {
        return "专栏作者认证";
    }
}
