/*
 * Checks two start-time prompts against a LoopbackServer, with ShadowMMKV reset before each test.
 * initWithSwitch answers the isToast switch, runs ChannelApkManager.init and checks the query
 * built from the gw channel set in setUp. waitForStart then returns any activity started. The full
 * APK dialog comes only on the second init once MenuConfigHelper's load flag is stored, and not
 * after recordTime. sqCheckTwice runs SQDialogManager.getShuoQiuStatus twice and takes one check
 * request. The companion download screen starts only when the answer is open and the package is
 * not installed.
 */
package com.galvarel.app.base.config.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvarel.app.base.common.activity.FullApkDialogActivity;
import com.galvarel.app.base.common.activity.SQDownloadActivity;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.data.VersionSQ;
import com.galvarel.app.base.common.update.SQDialogManager;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.baselib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import rxhttp.RxHttp;

/** Prompts toward the full APK (second eligible start) and toward the companion ShuoQiu app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class ChannelApkManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        // Stored values from earlier tests, such as the load flag or a recorded time, would
        // otherwise carry over.
        ShadowMMKV.reset();
        server = new LoopbackServer();
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        Bundle meta = new Bundle();
        meta.putString("QTX_CHANNEL", "gw");
        // Sets the QTX_CHANNEL meta-data to gw, which appears as channelCode=gw in the switch
        // request.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent waitForStart() throws Exception {
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            // Each round sleeps 20 ms and advances the main looper by 1.1 s, so delayed starts
            // come due; up to 50 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        // Returns null when nothing started.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent initWithSwitch(Activity activity, String answer) throws Exception {
        server.answer("/qiutx-support/version/get/isToast", answer);
        ChannelApkManager.getInstance().init(activity, Activity.class);
        // Takes the switch request by its path and checks its full query.
        LoopbackServer.Req req = server.take("/qiutx-support/version/get/isToast");
        assertEquals("/qiutx-support/version/get/isToast?channelCode=gw&version=1.0&clientType=1", req.uri);
        return waitForStart();
    }

    @Test
    public void theFullApkDialogComesOnTheSecondStartWithTheSwitchOnUntilDismissedForTheDay() throws Exception {
        // The flag's key is read by reflection, so the test writes the same key MenuConfigHelper
        // holds.
        Field key = MenuConfigHelper.class.getDeclaredField("SP_KEY_HAS_LOAD_SUCCESS");
        key.setAccessible(true);
        // Marks the menu config as loaded; the next test shows that without this no dialog comes.
        SpUtil.put((String) key.get(null), true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // On the first start nothing is started, but the full APK icon is switched on.
        assertNull(initWithSwitch(activity, "\"1\""));
        assertTrue(ChannelApkManager.getInstance().showFullApkIcon());

        // The second start with the switch on brings up the dialog.
        Intent started = initWithSwitch(activity, "\"1\"");
        assertEquals(FullApkDialogActivity.class.getName(), started.getComponent().getClassName());

        // Records the dismissal; another start on the same day shows nothing.
        ChannelApkManager.getInstance().recordTime();
        assertNull(initWithSwitch(activity, "\"1\""));
    }

    @Test
    public void noDialogWhileTheMenuConfigHasNotLoaded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without the load flag, neither the first start, the second start nor a switched-off "0"
        // starts anything.
        assertNull(initWithSwitch(activity, "\"1\""));
        assertNull(initWithSwitch(activity, "\"1\""));
        assertNull(initWithSwitch(activity, "\"0\""));
    }

    private AppCompatActivity sqCheckTwice(String answer) throws Exception {
        server.answer("/qiutx-support/v1/sq/app/check/upgrade", answer);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SQDialogManager.getShuoQiuStatus(activity);
        // server.idle(200) must hold after the first call before the second call is made; one
        // request is taken after the second.
        assertTrue(server.idle(200));
        SQDialogManager.getShuoQiuStatus(activity);
        assertEquals("/qiutx-support/v1/sq/app/check/upgrade", server.take().uri);
        return activity;
    }

    @Test
    public void shuoQiuIsOfferedFromTheSecondStartWhenOpenAndNotInstalled() throws Exception {
        // The answer is open, with isUpgrade 0 and an empty image path.
        sqCheckTwice("{\"isOpen\":1,\"isUpgrade\":0,\"downloadUrl\":\"http://127.0.0.1/sq.apk\",\"imgPath\":\"\"}");
        Intent started = waitForStart();

        assertEquals(SQDownloadActivity.class.getName(), started.getComponent().getClassName());
        // showType 0 and the parcelled VersionSQ carry the served download url to the screen.
        assertEquals(0, started.getIntExtra("showType", -1));
        assertEquals("http://127.0.0.1/sq.apk", ((VersionSQ) started.getParcelableExtra("versionSQ")).getDownloadUrl());

        // With no image served the screen shows its own background and a worded download button.
        SQDownloadActivity screen = Robolectric.buildActivity(SQDownloadActivity.class, started).setup().get();
        View root = screen.getWindow().getDecorView();
        // The screen is measured and laid out at exactly 720 by 1520, so its visibility and sizes
        // can be checked.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        ImageView background = screen.findViewById(R.id.iv_common_dialog_sq_bg);
        View download = screen.findViewById(R.id.iv_common_dialog_sq_download);
        assertTrue(background.isShown() && background.getDrawable() != null && background.getHeight() > 0);
        assertTrue(download.isShown() && download.getWidth() > 0 && download.getHeight() > 0);
        // The word is the second child of the download view's parent.
        TextView word = (TextView) ((ViewGroup) download.getParent()).getChildAt(1);
        assertTrue(word.isShown() && word.getText().length() > 0);
    }

    @Test
    public void shuoQiuIsNotOfferedWhenClosedOrAlreadyInstalled() throws Exception {
        // isOpen 0 starts nothing.
        sqCheckTwice("{\"isOpen\":0,\"downloadUrl\":\"http://127.0.0.1/sq.apk\"}");
        assertNull(waitForStart());

        PackageInfo sq = new PackageInfo();
        sq.packageName = "com.shuoqiu.app";
        // Installs a package under that name so the companion app counts as present.
        shadowOf(app.getPackageManager()).installPackage(sq);
        // Reset again so the second pair of calls also starts from empty stored values.
        ShadowMMKV.reset();
        sqCheckTwice("{\"isOpen\":1,\"downloadUrl\":\"http://127.0.0.1/sq.apk\"}");
        assertNull(waitForStart());
    }
}
