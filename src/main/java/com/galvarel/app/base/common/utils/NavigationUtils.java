/*
 * Switches the main screen's tab by posting an event on LiveEventBus, and opens the login screen
 * through ARouter.
 */
package com.galvarel.app.base.common.utils;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.entity.TaskIntegralEvent;
import com.galvarel.app.base.common.baseapp.BaseApplication;
import com.galvarel.app.baselib.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class NavigationUtils {
    public interface MainTab {
        /**
         * Interface fields are static final and are read once from the application's resources
         * when MainTab is first used. The application must exist by then, and the titles keep the
         * locale of that moment.
         */
        String MATCH = BaseApplication.getApplication().getResources().getString(R.string.title_match);
        String LIVE = BaseApplication.getApplication().getResources().getString(R.string.title_live);
        String INFO = BaseApplication.getApplication().getResources().getString(R.string.title_information);
        String MATERIAL = BaseApplication.getApplication().getResources().getString(R.string.title_materials);
        String USER = BaseApplication.getApplication().getResources().getString(R.string.title_user);
    }

    public static void toMain(String tabName) {
        // Only posts a TaskIntegralEvent carrying the tab name under this key; whatever observes
        // the key does the switching.
        LiveEventBus.get("KEY_TASK_INTEGRAL_EVENT", TaskIntegralEvent.class).post(new TaskIntegralEvent(tabName));
    }

    public static void toLogin(Activity activity) {
        // Request code 3000 is what the calling Activity receives in onActivityResult.
        ARouter.getInstance()
                .build("/USER/LoginRegisterActivity")
                .navigation(activity, 3000);
    }
}
