/*
 * Tests the prophecy detail screen against a LoopbackServer, with uid 4 logged in before each
 * test. The open helper serves a detail for tip m1 with a chosen pay type and wallet, starts the
 * activity, and waits until the server goes quiet. The pay tests then tap the pay button and check
 * either the buy request or a dialog with nothing sent. Other tests follow a tapped row from the
 * home list into the detail, and walk the author's buyers sheet. The static settle helper is also
 * used by FindExpertsTest.
 */
package com.galvarel.app.news.material.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.data.MaterialDetailParams;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;
import com.galvarel.app.news.material.view.ui.adapter.MaterialAdapter;
import com.galvarel.app.news.material.view.ui.home.MaterialHomeFragment;
import com.galvarel.app.news.material.view.widget.MaterialDetailPayDetailDialog;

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

/** A tip tapped in the Tips list opens with its content; a paid tip is bought at once with enough ball tickets; diamonds not topped up enough lead to the recharge prompt instead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialDetailActivityTest {
    /**
     * Detail path of tip m1, served by open and by the buyers test.
     */
    private static final String DETAIL = "/qiutx-news/app/prophecy/detail/m1";
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        UserInfo user = new UserInfo();
        // Uid 4 is the author id in the buyers test and differs from the author id 99 that open
        // serves.
        user.setUid(4L);
        LoginManager.setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * 20 rounds of a 25 ms sleep followed by draining the main looper, about half a second in all,
     * give replies handled off the main thread time to post their results.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Serves tip m1 priced 10 with the given payType and wallet JSON, opens the detail, confirms
     * the detail was asked for, then waits out the page's further requests.
     */
    private Activity open(String payType, String wallet) throws Exception {
        server.answer(DETAIL, "{\"id\":\"m1\",\"price\":\"10\",\"payType\":\"" + payType + "\",\"prophecyResult\":\"0\","
                + "\"authorVo\":{\"userId\":\"99\",\"nickname\":\"E\"},\"matchList\":[{\"hostTeamName\":\"H\",\"guestTeamName\":\"G\"}],"
                + "\"resultProphecyWalletVO\":" + wallet + "}");
        MaterialDetailParams params = new MaterialDetailParams();
        params.setId("m1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialDetailActivity.class).putExtra("params", params);
        Activity activity = Robolectric.buildActivity(MaterialDetailActivity.class, intent).setup().get();
        assertNotNull(server.take(DETAIL));
        settle();
        // Keeps looping for as long as server.idle(200) returns false, so later asserts on the
        // server start from no pending traffic.
        while (!server.idle(200)) {
            // the page's other requests (buyers, other tips, experts)
        }
        return activity;
    }

    @Test
    public void aTipTappedInTheTipsListOpensWithItsContent() throws Exception {
        // The list holds one tip with id 501, and its detail reply carries the reason text checked
        // at the end.
        server.answer("/qiutx-news/app/prophecy/list", "{\"list\":[{\"id\":501,\"title\":\"Derby tip\",\"sportId\":\"1\","
                + "\"prophecyResult\":\"0\",\"authorVo\":{\"nickname\":\"E\"},\"matchList\":[]}]}");
        server.answer("/qiutx-news/app/prophecy/detail/501", "{\"id\":\"501\",\"title\":\"Derby tip\",\"reason\":\"Home side in form\","
                + "\"price\":\"0\",\"attention\":true,\"prophecyResult\":\"0\",\"authorVo\":{\"userId\":\"99\",\"nickname\":\"E\"},"
                + "\"matchList\":[{\"hostTeamName\":\"H\",\"guestTeamName\":\"G\"}]}");
        // ARouter is initialised against the test application before the home fragment is added.
        ARouter.init(RuntimeEnvironment.getApplication());
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MaterialHomeFragment()).commitNow();
        assertNotNull(server.take("/qiutx-news/app/prophecy/list"));
        settle();
        RecyclerView list = tipsList(main.getWindow().getDecorView());
        // The started intent is read back from the host activity's shadow and reused to build the
        // detail, so the detail gets the extras the row tap put in it.
        list.getChildAt(0).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(MaterialDetailActivity.class, opened).setup().get();
        assertNotNull(server.take("/qiutx-news/app/prophecy/detail/501"));
        settle();
        // Each of the four views must be shown and have height, not merely exist in the layout.
        for (int id : new int[]{R.id.tv_content, R.id.tv_user_name, R.id.tv_name_left, R.id.tv_analysis_content}) {
            View view = detail.findViewById(id);
            assertTrue(view.isShown() && view.getHeight() > 0);
        }
        assertEquals("Home side in form", ((TextView) detail.findViewById(R.id.tv_analysis_content)).getText().toString());
    }

    /** The author sees how many paid (ll_pay_status_self, hidden until buyers arrive) and a tap lists them in a sheet that closes. */
    @Test
    @Config(qualifiers = Screen.QUALIFIERS)
    public void theAuthorTapsWhoPaidAndClosesTheBuyersSheet() throws Exception {
        server.answer("/qiutx-news/app/prophecy/buy/list", "{\"list\":[{\"nickName\":\"Tom\",\"price\":\"10\",\"createdDate\":\"2024-05-01 20:00\"}]}");
        // soldCount "2" and author id 4 match the logged-in user, so the author's paid-count block
        // is shown.
        server.answer(DETAIL, "{\"id\":\"m1\",\"price\":\"10\",\"soldCount\":\"2\",\"payType\":\"1\",\"prophecyResult\":\"0\","
                + "\"authorVo\":{\"userId\":\"4\",\"nickname\":\"Me\"},\"matchList\":[{\"hostTeamName\":\"H\",\"guestTeamName\":\"G\"}]}");
        MaterialDetailParams params = new MaterialDetailParams();
        params.setId("m1");
        Activity activity = Robolectric.buildActivity(MaterialDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaterialDetailActivity.class).putExtra("params", params)).setup().get();
        LoopbackServer.Req asked = null; // asked on the main thread once the detail's reply is handled, which a busy machine delivers after setup's idle
        // Up to six main-looper drains while waiting for the buyer-list request, stopping once it
        // is recorded.
        for (int i = 0; i < 6 && (asked = server.take("/qiutx-news/app/prophecy/buy/list")) == null; i++) shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(asked);
        settle();
        View root = activity.getWindow().getDecorView();
        Screen.layOut(root);
        View paid = activity.findViewById(R.id.ll_pay_status_self);
        // The paid-count text begins with the sold count, 2.
        assertTrue(Screen.seen(paid) && ((TextView) activity.findViewById(R.id.tv_pay_status_self)).getText().toString().startsWith("2"));
        Finger.tap(root, paid);
        // The tap must show a MaterialDetailPayDetailDialog, taken as the latest dialog shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof MaterialDetailPayDetailDialog && sheet.isShowing());
        View sheetRoot = sheet.getWindow().getDecorView();
        settle();
        Screen.shot(sheetRoot, "news_material_buyers");
        RecyclerView buyers = sheet.findViewById(R.id.recyclerView);
        View close = sheet.findViewById(R.id.iv_Cancel);
        // One buyer was served, so exactly one row must be attached, with its name shown.
        assertTrue(Screen.seen(close) && buyers.getChildCount() == 1 && Screen.seen(buyers.getChildAt(0).findViewById(R.id.tv_user_name)));
        Finger.tap(sheetRoot, close);
        assertFalse(sheet.isShowing());
    }

    private static RecyclerView tipsList(View view) {
        // Depth-first, the first RecyclerView whose adapter is a MaterialAdapter is the tips list.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MaterialAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = tipsList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void enoughBallTicketsBuyTheTipAtOnce() throws Exception {
        // Pay type 1 with 12 tickets against a price of 10: the tap must send the buy at once.
        Activity activity = open("1", "{\"actualPrice\":\"10\",\"integral\":\"12\",\"balance\":0}");
        activity.findViewById(R.id.tv_pay).performClick();
        // Taken by the buy path's prefix; the next assert pins it to a POST for m1.
        LoopbackServer.Req buy = server.take("/qiutx-news/app/prophecy/buy/");
        assertNotNull(buy);
        assertEquals("POST /qiutx-news/app/prophecy/buy/m1", buy.method + " " + buy.uri);
    }

    @Test
    public void diamondsNotToppedUpEnoughPromptARechargeAndBuyNothing() throws Exception {
        // Pay type 2 with balance 50, topUpBalance 999 and price 10: the tap must show a dialog,
        // and the server staying idle for 300 ms shows no buy was sent.
        Activity activity = open("2", "{\"actualPrice\":\"10\",\"integral\":\"0\",\"balance\":50,\"topUpBalance\":\"999\"}");
        activity.findViewById(R.id.tv_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(server.idle(300));

        // Pay type 1 with 8 tickets against a price of 10 must also show a dialog and send
        // nothing.
        Activity ticketsShort = open("1", "{\"actualPrice\":\"10\",\"integral\":\"8\",\"balance\":500}");
        ticketsShort.findViewById(R.id.tv_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing with the first dialog keeps the one still showing from the diamonds case from
        // passing this check.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.idle(300));
    }
}
