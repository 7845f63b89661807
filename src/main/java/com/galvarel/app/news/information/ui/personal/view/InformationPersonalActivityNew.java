package com.galvarel.app.news.information.ui.personal.view;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * An author's personal space. The page itself is PersonalHomepageActivity (/USER/PersonalHomepageActivity),
 * which holds the same tabs; this opens it for the user with the tab type the caller came from
 * (0 news, 1 community, 2 micro video, 3 tips).
 */
public class InformationPersonalActivityNew {

    public static void startActivity(Context context, String userId, int type) {
        ARouter.getInstance().build("/USER/PersonalHomepageActivity")
                .withString("userId", userId)
                .withInt("type", type)
                .navigation(context);
    }
}
