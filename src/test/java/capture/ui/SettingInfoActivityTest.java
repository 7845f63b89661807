/*
 * Drives the capture tool's weak-network settings page under Robolectric and checks both its views
 * and the shared WeakNetworkManager singleton it writes to. Radio buttons and text fields on the
 * page change the manager's type and limits at once, with no save step. The second test sends real
 * requests through UserHttpApi to a local ReplyServer to see each mode take effect.
 * DefaultConfig's capture switch decides whether the options are shown. The manager and the
 * capture switch are process-wide, so each test's changes reach later tests unless tearDown puts
 * them back.
 */
package capture.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.user.data.UserHttpApi;
import com.rxhttp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import capture.rpc.WeakNetworkManager;
import rxhttp.DefaultConfig;

/** The capture tool's weak-network page shows and edits the simulated network. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class SettingInfoActivityTest {

    /**
     * Puts the singleton back to capture off, inactive, off-network and parameters (2000, 1, 1).
     * Tests run in any order and read the manager directly, so a mode left by one test would
     * change what the next one sees.
     */
    @After
    public void tearDown() {
        DefaultConfig.setOpenCapture(false);
        WeakNetworkManager.get().setActive(false);
        WeakNetworkManager.get().setType(WeakNetworkManager.TYPE_OFF_NETWORK);
        WeakNetworkManager.get().setParameter(2000, 1, 1);
    }

    @Test
    public void anActiveSimulationOpensOnItsModeAndEditsItsLimits() {
        // Capture must be on before the activity is built, or the options stay hidden as the last
        // test shows. Type and parameters are also set beforehand so the page opens on them.
        DefaultConfig.setOpenCapture(true);
        WeakNetworkManager.get().setType(WeakNetworkManager.TYPE_TIMEOUT);
        WeakNetworkManager.get().setParameter(3000, 4, 5);
        SettingInfoActivity activity = Robolectric.buildActivity(SettingInfoActivity.class).setup().get();

        assertTrue(((RadioButton) activity.findViewById(R.id.timeout)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_timeout_option).getVisibility());
        EditText timeout = activity.findViewById(R.id.value_timeout);
        // The saved timeout, the first setParameter argument, shows as the field's hint rather
        // than its text.
        assertEquals("3000", timeout.getHint().toString());

        ((RadioButton) activity.findViewById(R.id.speed_limit)).setChecked(true);
        // Checking the radio writes the type into the manager straight away.
        assertEquals(WeakNetworkManager.TYPE_SPEED_LIMIT, WeakNetworkManager.get().getType());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_speed_limit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_timeout_option).getVisibility());

        ((EditText) activity.findViewById(R.id.request_speed)).setText("64");
        ((EditText) activity.findViewById(R.id.response_speed)).setText("12x");
        // Each field is read into the manager as it changes: "64" becomes 64, while "12x" does not
        // parse and leaves the response speed at 0. By then the timeout reads 0 as well.
        assertEquals(64, WeakNetworkManager.get().getRequestSpeed());
        assertEquals(0, WeakNetworkManager.get().getResponseSpeed());
        assertEquals(0, WeakNetworkManager.get().getTimeOutMillis());

        ((RadioButton) activity.findViewById(R.id.off_network)).setChecked(true);
        assertEquals(WeakNetworkManager.TYPE_OFF_NETWORK, WeakNetworkManager.get().getType());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_speed_limit).getVisibility());
    }

    /** The fans list request through the app's API: "ok" or the error text the app shows. */
    private static String fansList() throws InterruptedException {
        // A blocking queue lets the callback hand over its result while the loop below waits with
        // a timeout.
        LinkedBlockingQueue<String> result = new LinkedBlockingQueue<>();
        new UserHttpApi().getFansList("5", 1, 20, new ApiCallback<String>() {
            @Override
            public void onSuccess(String json) {
                result.add("ok");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                result.add(errMsg);
            }
        });
        // Each round idles the main looper so queued callbacks run, then waits up to 20 ms for a
        // result. 500 rounds give the request about ten seconds before null is returned.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String r = result.poll(20, TimeUnit.MILLISECONDS);
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void withCaptureOpenTheChosenModeActsOnTheNextRequest() throws Exception {
        // The server answers the fans path with an empty list. The first call, made before capture
        // is open, shows the request succeeds without any simulation.
        ReplyServer server = new ReplyServer().answer("/qiutx-news/app/post/space/focus/fans", "{\"list\":[]}");
        try {
            assertEquals("ok", fansList());

            DefaultConfig.setOpenCapture(true);
            SettingInfoActivity activity = Robolectric.buildActivity(SettingInfoActivity.class).setup().get();
            activity.findViewById(R.id.off_network).performClick();
            // In off-network mode the request fails with the connect-fail text.
            assertEquals(BaseCommonConstant.Net_Had_Error_Connect_Fail, fansList());

            activity.findViewById(R.id.timeout).performClick();
            ((EditText) activity.findViewById(R.id.value_timeout)).setText("1000");
            // The server now waits 3000 ms but the timeout is 1000 ms, so the call must fail with
            // the exception text after about one second. The 900 to 2500 ms window rules out both
            // an instant failure and waiting out the server.
            server.delay(3000);
            long start = System.currentTimeMillis();
            assertEquals(BaseCommonConstant.Net_Had_Exception_Please_Try_Again, fansList());
            long took = System.currentTimeMillis() - start;
            assertTrue("took " + took, took >= 900 && took < 2500);

            // a 3 KB reply at 1 KB/s takes its seconds
            server.delay(0).answer("/qiutx-news/app/post/space/focus/fans",
                    "{\"list\":[],\"pad\":\"" + new String(new char[3000]).replace('\0', 'x') + "\"}");
            // With the response speed set to 1, the roughly 3000-byte reply must be slow. The
            // bound asks for two seconds rather than three to leave slack for timing.
            activity.findViewById(R.id.speed_limit).performClick();
            ((EditText) activity.findViewById(R.id.response_speed)).setText("1");
            start = System.currentTimeMillis();
            assertEquals("ok", fansList());
            took = System.currentTimeMillis() - start;
            assertTrue("took " + took, took >= 2000);
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }

    @Test
    public void anInactiveSimulationHidesTheOptions() {
        // Capture stays off here, as tearDown or the default leaves it, so the page hides its
        // options. Opening the page must not reset the stored type.
        WeakNetworkManager.get().setType(WeakNetworkManager.TYPE_SPEED_LIMIT);
        SettingInfoActivity activity = Robolectric.buildActivity(SettingInfoActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.weak_network_layout).getVisibility());
        assertEquals(WeakNetworkManager.TYPE_SPEED_LIMIT, WeakNetworkManager.get().getType());
    }
}
