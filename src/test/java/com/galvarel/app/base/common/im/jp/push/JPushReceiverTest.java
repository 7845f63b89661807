/*
 * Feeds notification-opened intents straight into JPushReceiver and inspects the activity it
 * starts. Before each tap a shadow ActivityManager reports one process for the app's package at a
 * chosen importance. The receiver's choice of target depends on that importance: a foreground
 * process opens the match directly, a cached one opens the splash carrying the push, and a
 * background service-level one opens the main screen, which then opens the live room.
 */
package com.galvarel.app.base.common.im.jp.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.launcher.entity.MatchLiveParams;
import com.galvarel.app.xmsport.ui.main.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Tapping a push notification opens its match in a running app, or the splash with the push when the process is cached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class JPushReceiverTest {

    private final DevTestApplication app = (DevTestApplication) RuntimeEnvironment.getApplication();
    private final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

    /**
     * The process list holds only the app's process, so the receiver's lookup of its own
     * importance sees exactly the value given.
     */
    private void appProcess(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = importance;
        shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    /**
     * Calls onReceive directly and returns the next activity the application was asked to start,
     * which is null if it started none.
     */
    private Intent tap(String extra) {
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extra);
        new JPushReceiver().onReceive(app, push);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTapInTheForegroundOpensTheMatchOfThePush() {
        appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // A running task whose top activity is in the app's package lets the foreground check also
        // find an app task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), "Any");
        shadowOf(am).setTasks(Collections.singletonList(task));

        // businessType 1 with type 2 is expected to open the basketball match activity for match
        // id 88.
        Intent started = tap("{\"id\":88,\"businessType\":1,\"type\":2}");

        assertEquals(app.getLoaderClassFactory().loadBasketballMatchActivity(), started.getComponent().getClassName());
        MatchLiveParams params = (MatchLiveParams) started.getSerializableExtra("params");
        assertEquals(88, params.getMatchId());
        assertEquals(2, params.getSportType());
        // The receiver starts from a non-activity context, so the started intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void aTapOnACachedProcessLaunchesTheSplashCarryingThePush() {
        // 400 is the platform's IMPORTANCE_CACHED value, the case where the app must start from
        // its splash.
        appProcess(400);

        Intent started = tap("{\"id\":88,\"businessType\":1,\"type\":2}");

        assertEquals("com.galvarel.app.xmsport.ui.splash.SplashActivity", started.getComponent().getClassName());
        Bundle push = started.getBundleExtra("pushBundle");
        // The splash receives the push payload unchanged in a bundle, so it can act on the push
        // once the app is up.
        assertEquals("{\"id\":88,\"businessType\":1,\"type\":2}", push.getString("cn.jpush.android.EXTRA"));
    }

    @Test
    public void aTapOnABackgroundAppOpensTheMainScreenWhichOpensTheLiveRoom() {
        appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE);
        // ARouter must be initialised before the main screen is built from the started intent.
        ARouter.init(app);

        // businessType 2 with type 1 is expected to lead to the live room of anchor 66, passed on
        // as the string "66".
        Intent started = tap("{\"id\":66,\"businessType\":2,\"type\":1}");
        // Destroyed as the app leaves it, which stops the main screen's timers for the tests after this one.
        Robolectric.buildActivity(MainNewActivity.class, started).setup().destroy();

        // The live room's start is recorded only after MainNewActivity has run with the intent the
        // receiver produced.
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getLoaderClassFactory().loadPCLiveActivity(), room.getComponent().getClassName());
        assertEquals("66", ((LiveParams) room.getSerializableExtra("params")).getAnchorId());
    }
}
