/*
 * Drives UpdateManager's upgrade check against a LoopbackServer and inspects the activity it
 * starts. check registers the served answer, runs the check, asserts the request's query (channel,
 * type, version) and waits for an activity start on the application. The statuses in the answer's
 * info and latest objects choose the outcome. An obsolete version with an available latest starts
 * UpdateActivity as a forced update, while two obsolete statuses start DepretedAlertActivity. Two
 * tests then build UpdateActivity from the started intent and lay out its dialog: the forced one
 * hides its cancel button, and the optional one's progress dialog sends the download to the
 * background.
 */
package com.galvarel.app.base.common.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.activity.DepretedAlertActivity;
import com.galvarel.app.base.common.activity.UpdateActivity;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.baselib.R;
import com.galvarel.app.news.Screen;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The upgrade check sends the manifest's channel, and forces an update to the latest build or stops a
 * deprecated version; the forced update's dialog offers only its update button, worded; an optional update's download
 * goes on in the background from its worded button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class UpdateManagerTest {

    /**
     * Starts made by the check are recorded on the application, so shadowOf(app) reads them, not
     * an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
    }

    @After
    public void tearDown() {
        // The manager is reached through getInstance, so any download a test left running is
        // cancelled before the next test.
        UpdateManager.getInstance().cancelDownload();
        server.stop();
    }

    private Intent check(String answer) throws Exception {
        server.answer("/qiutx-support/v1/app/check/upgrade", answer);
        UpdateManager.getInstance().check(2);
        LoopbackServer.Req req = server.take();
        // The query is fixed: channel=local, type=1 and version=1.0.
        assertEquals("/qiutx-support/v1/app/check/upgrade?channel=local&type=1&version=1.0", req.uri);
        // Polls with peek so the intent stays queued for getNextStartedActivity below. The loop
        // runs up to 50 rounds of 20 ms while the main looper runs the answer's callbacks.
        for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns null if nothing started within the wait.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = Screen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anOptionalUpdatesDownloadGoesOnInTheBackgroundWhenItsButtonIsTapped() throws Exception {
        // the package's server takes the download's connection and never answers, so the download stays running
        try (ServerSocket stalls = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Info is available and latest is deprecated, which is the optional case here. The apk
            // path uses the stalling socket's port, so the download connects and then waits.
            Intent started = check("{\"info\":{\"status\":\"available\"},\"latest\":{\"status\":\"deprecated\","
                    + "\"path\":\"http://127.0.0.1:" + stalls.getLocalPort() + "/a.apk\",\"version\":\"2.0\",\"msg\":\"new\"}}");
            // UpdateActivity is built from the intent check returned, so it reads the extras the
            // manager set.
            UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Screen.layOut(prompt);
            // Screenshots are saved only when the shots system property is set.
            if (System.getProperty("shots") != null) Screen.shot(prompt, "update_prompt");
            // Confirming the prompt starts the download and puts up a progress dialog, which is
            // then the latest dialog.
            Finger.tap(prompt, prompt.findViewById(R.id.tv_confirm));

            View progress = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Screen.layOut(progress);
            if (System.getProperty("shots") != null) Screen.shot(progress, "update_progress");
            // The progress dialog reuses the tv_confirm id for its background button, which must
            // be visible and worded.
            TextView background = progress.findViewById(R.id.tv_confirm);
            assertTrue(Screen.seen(background) && background.getText().length() > 0);
            Finger.tap(progress, background);
            // Backgrounding finishes the activity, while the download, held open by the stalling
            // socket, keeps running.
            assertTrue(activity.isFinishing() && UpdateManager.getInstance().isDownloading());
        }
    }

    @Test
    public void anObsoleteVersionWithAnAvailableLatestIsForcedToUpdate() throws Exception {
        // An obsolete current version plus an available latest is the forced case.
        Intent started = check("{\"info\":{\"status\":\"obsolete\"},"
                + "\"latest\":{\"status\":\"available\",\"path\":\"http://127.0.0.1/a.apk\",\"version\":\"2.0\",\"msg\":\"new\"}}");

        assertEquals(UpdateActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isForceUpdate", false));
        // pkgInfo carries the served path and version, together with the channel local.
        PkgInfo pkg = (PkgInfo) started.getSerializableExtra("pkgInfo");
        assertEquals("http://127.0.0.1/a.apk", pkg.getPath());
        assertEquals("2.0", pkg.getVersion());
        assertEquals("local", pkg.getChannel());
    }

    @Test
    public void anObsoleteVersionWhoseLatestIsObsoleteTooIsStopped() throws Exception {
        // Both statuses are obsolete, so the deprecated alert starts instead of an update.
        Intent started = check("{\"info\":{\"status\":\"obsolete\"},\"latest\":{\"status\":\"obsolete\",\"version\":\"2.0\"}}");

        assertEquals(DepretedAlertActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theForcedUpdateDialogOffersOnlyAWordedUpdateButton() throws Exception {
        Intent started = check("{\"info\":{\"status\":\"obsolete\"},"
                + "\"latest\":{\"status\":\"available\",\"path\":\"http://127.0.0.1/a.apk\",\"version\":\"2.0\",\"msg\":\"new\"}}");
        // Building UpdateActivity puts up the forced dialog; idling lets it appear.
        Robolectric.buildActivity(UpdateActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The dialog is measured at exactly 720 wide and at most 1520 high, then laid out at its
        // own height, so the confirm button gets a real width.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        assertTrue(confirm.isShown() && confirm.getWidth() > 0 && confirm.getText().length() > 0);
        // The forced dialog removes cancel with GONE, not merely hiding it.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
    }
}
