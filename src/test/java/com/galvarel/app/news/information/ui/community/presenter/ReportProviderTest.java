/*
 * Tests a report provider that loads report reasons when init is called and reports a chosen
 * target. In the first test, no reasons are available at first: show() opens no dialog and raises
 * the no-network toast, and each later show() asks for the reasons again until the served list
 * arrives and the sheet opens. In the second test, reportTopic posts the reason text, the target
 * id, the reason id and the type to the save path, and then the had-report toast appears. Each
 * test creates a fresh loopback server, and tearDown stops it.
 */
package com.galvarel.app.news.information.ui.community.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.news.information.ui.personal.bean.community.ReportAuthorReason;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shared report sheet opens only once its reasons are loaded, and a chosen reason reports the target. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class ReportProviderTest {
    private static final String REASONS = "/qiutx-news/app/report/reason/list";
    private LoopbackServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        // Toasts go through this helper, so it must be initialised before ShadowToast can see any
        // text.
        ToastUtils.init(RuntimeEnvironment.getApplication());
        // The activity is taken through the full setup so that dialogs shown from it can attach to
        // a window.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withoutReasonsTheSheetStaysClosedAndAsksAgainThenOpens() throws Exception {
        ReportProvider provider = new ReportProvider();
        provider.init(activity);
        // init sends the reasons request at once. No answer is registered for it yet, and the test
        // expects the provider to end up with no reasons.
        assertNotNull(server.take(REASONS));
        settle();

        provider.show("post-1", 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(com.galvarel.app.news.R.string.info_refresh_no_net), ShadowToast.getTextOfLatestToast());

        // The answer is registered only now. The request taken next is the one the earlier show()
        // made, and that request may already have been answered without this data.
        server.answer(REASONS, "[{\"id\":3,\"reason\":\"spam\"}]");
        assertNotNull(server.take(REASONS));
        Dialog dialog = null;
        // Up to 20 rounds, each about 500 ms of settling and then another show(), stopping once a
        // showing dialog exists. The whole loop takes at most about 10 seconds.
        for (int i = 0; i < 20 && (dialog == null || !dialog.isShowing()); i++) {
            settle(); // a slow reply: each show() without reasons asks again, as a user's second tap does
            provider.show("post-1", 2);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void aChosenReasonReportsItsTarget() throws Exception {
        ReportProvider provider = new ReportProvider();
        provider.init(activity);
        server.take(REASONS);
        // The reason is built from the same JSON shape the server uses, so id 3 and the text
        // "spam" end up in its fields.
        ReportAuthorReason reason = new Gson().fromJson("{\"id\":3,\"reason\":\"spam\"}", ReportAuthorReason.class);
        provider.reportTopic(reason, "post-1", 2);
        LoopbackServer.Req req = server.take("/qiutx-news/app/report/save");
        String had = activity.getString(com.galvarel.app.news.R.string.info_had_report);
        // Waits up to 20 settle rounds, about 10 seconds, for the had-report toast to appear.
        for (int i = 0; i < 20 && !had.equals(ShadowToast.getTextOfLatestToast()); i++) settle();
        // The request body is a JSON object. Each of the four fields must echo its input: the
        // reason text, the target id, reasonId 3 and type 2.
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        assertEquals("spam", body.get("reason").getAsString());
        assertEquals("post-1", body.get("targetId").getAsString());
        assertEquals(3, body.get("reasonId").getAsInt());
        assertEquals(2, body.get("type").getAsInt());
        assertEquals(had, ShadowToast.getTextOfLatestToast());
    }
}
