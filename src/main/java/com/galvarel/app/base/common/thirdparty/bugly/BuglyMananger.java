/*
 * Sets up crash reporting: initBugly initializes Tinker first, records the app channel, starts
 * Bugly with the given debug flag, then registers crash reporting with a strategy whose report
 * delay is 15000 and whose debug flag comes from DebugUtils instead of isDebug.
 */
package com.galvarel.app.base.common.thirdparty.bugly;

import android.app.Activity;
import android.content.Context;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyMananger {

    // 腾讯BuglySDK
    public static void initBugly(Context context, Class<? extends Activity> activityClass, String appid, boolean isDebug) {
        // 初始化before runtime
        TinkerManager.initTinker(context);

        // 统计渠道
        CrashReport.setAppChannel(context, AppUtils.getQtxChannel());
        Bugly.init(context, appid, isDebug);
        // 异常上报策略
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppReportDelay(15000);
        /* 初始化腾讯Bugly */
        CrashReport.initCrashReport(context, appid, !DebugUtils.isReleaseModel(), strategy);
    }
}
