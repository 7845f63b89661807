/*
 * Robolectric tests that open account screens of the user module against a UserLoopback server,
 * tap their controls with Finger and check what the screens show, which dialogs or activities they
 * start and which requests reach the server. Each test stubs replies on the server before open,
 * because the screens fetch data while they start. Then open builds the activity, settles pending
 * work and lays the window out at 720 by 1520 so that views have real sizes. setUp signs user 7 in
 * before any screen opens, and tearDown logs out and closes the server.
 */
package com.galvarel.app.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.UserLoopback;
import com.galvarel.app.user.ui.ticket.BallSpendDetailActivity;
import com.galvarel.app.user.ui.ticket.BallTicketBuyActivity;
import com.galvarel.app.user.widget.SpendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rxhttp.RxHttp;

/** Edit profile, Me tab wealth level, recharge and spending records. The controls that had no size are tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class AccountScreensTest {

    /**
     * Created fresh in setUp for each test and closed in tearDown; reply and raw stub a path's
     * response, and next returns the requests it received.
     */
    private UserLoopback server;

    @Before
    public void setUp() throws Exception {
        server = new UserLoopback();
        RxHttp.setDefaultDomain(com.galvarel.app.base.common.api.BaseHttpApi::getBaseUrl);
        ToastUtils.init(RuntimeEnvironment.getApplication());
        // Signs in user 7 with token tk7; the avatar test waits for a request path ending in
        // personal/7, which matches this id.
        UserLoopback.signIn(7L, "tk7");
    }

    @After
    public void tearDown() {
        // Login state is held by LoginManager rather than by this test object, so logging out
        // keeps one test's user from leaking into the next.
        LoginManager.logout();
        server.close();
    }

    /**
     * setClass changes the passed intent to target type; setup drives the activity through
     * creation to resume before settle lets its startup work finish.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        UserLoopback.settle();
        layOut(activity.getWindow().getDecorView());
        return activity;
    }

    private static void layOut(View root) {
        // Both specs are EXACTLY, so the root is measured at 720 by 1520 pixels; the profile
        // test's width above 600 is judged against this 720.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    /**
     * A view counts as seen only when it and its parents are visible and it has nonzero width and
     * height, so a visible view with no size fails.
     */
    private static boolean seen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /**
     * Lays out again after the tap so that views shown or hidden by it have their new sizes before
     * the caller asserts.
     */
    private static void tap(Activity activity, int id) {
        View root = activity.getWindow().getDecorView();
        Finger.tap(root, activity.findViewById(id));
        layOut(root);
    }

    @Test
    public void aPickedDefaultAvatarIsPreviewedAndSaved() throws Exception {
        server.reply("/qiutx-usercenter/user/default/avatar/list", "[\"http://127.0.0.1/a1.png\",\"http://127.0.0.1/a2.png\"]");
        AlterUserIconActivity activity = open(AlterUserIconActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rv_alter_user_icon_list);
        TextView save = activity.findViewById(R.id.tv_center_alter_user_icon);
        // The save button must start disabled, since no avatar has been picked yet.
        assertTrue(seen(activity.findViewById(R.id.stc_alter_user_icon)) && seen(save) && save.getText().length() > 0 && !save.isEnabled());
        // At most ten settles wait for both items, so a missing reply fails at the child count
        // instead of looping forever.
        for (int i = 0; i < 10 && list.getAdapter().getItemCount() < 2; i++) UserLoopback.settle();
        layOut(activity.getWindow().getDecorView());
        assertEquals(2, list.getChildCount());
        // Taps the second item, index 1, which is why the saved headImg must be a2.png.
        Finger.tap(activity.getWindow().getDecorView(), list.getChildAt(1));
        assertTrue(save.isEnabled());
        tap(activity, R.id.tv_center_alter_user_icon);
        UserLoopback.Req req;
        // Skips earlier requests, such as the avatar list fetch, until the profile update arrives.
        do {
            req = server.next();
        } while (!req.path.endsWith("/qiutx-usercenter/v1/user/personal/7"));
        // The query is the failure message, so a mismatch shows what was actually sent.
        assertTrue(req.query, req.query.contains("headImg=http://127.0.0.1/a2.png"));
    }

    @Test
    public void theWealthInfoIconOpensItsNoteAndATapOnTheNoteClosesIt() throws Exception {
        UserWealthActivity activity = open(UserWealthActivity.class, new Intent());
        View note = activity.findViewById(R.id.v_main_layout);
        assertTrue(seen(activity.findViewById(R.id.ivBack)) && seen(activity.findViewById(R.id.iv_show_wealth)));
        assertEquals(View.GONE, note.getVisibility());
        tap(activity, R.id.iv_show_wealth);
        TextView text = activity.findViewById(R.id.tv_wealth_desc);
        assertTrue(seen(note) && seen(text) && text.getText().length() > 0);
        // A tap on the note itself hides it again.
        tap(activity, R.id.v_main_layout);
        assertEquals(View.GONE, note.getVisibility());
        tap(activity, R.id.ivBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRecordPagesTabsDateRowAndBackRespondToTaps() throws Exception {
        RechargeConsumptionActivity records = open(RechargeConsumptionActivity.class, new Intent());
        assertTrue(seen(records.findViewById(R.id.iv_recharge)) && seen(records.findViewById(R.id.tv_select_date)));
        tap(records, R.id.iv_attention_back);
        assertTrue(records.isFinishing());

        BallSpendDetailActivity detail = open(BallSpendDetailActivity.class, new Intent());
        TextView spend = detail.findViewById(R.id.tv_spend_detail);
        TextView recharge = detail.findViewById(R.id.tv_recharge_detail);
        View date = detail.findViewById(R.id.ll_spend_date);
        assertTrue(seen(spend) && seen(recharge) && seen(date) && spend.getText().length() > 0 && recharge.getText().length() > 0);
        // Each tab or date-row tap in this test is preceded by the same 600 ms wait.
        Thread.sleep(600);
        tap(detail, R.id.tv_recharge_detail);
        // The recharge tab moves the pager to page 1 and hides the date row; the spend tab shows
        // it again.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.vp_spend)).getCurrentItem());
        assertEquals(View.GONE, date.getVisibility());
        Thread.sleep(600); // the tabs and the date row drop a tap within 500 ms of the last one
        tap(detail, R.id.tv_spend_detail);
        assertEquals(View.VISIBLE, date.getVisibility());
        Thread.sleep(600);
        // Keeps the previous dialog so assertNotSame proves the date-row tap opened a new one
        // rather than finding an older dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(detail, R.id.ll_spend_date);
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnpaidWechatOrderShowsCancelAndPayAndCancelAsksFirst() throws Exception {
        // raw supplies the whole body, retCode and result included: order P100 for 1200 over
        // channel WX_APP with status 0.
        server.raw("/qiutx-pay/api/pay/query_order", "{\"retCode\":\"SUCCESS\",\"result\":{\"payOrderId\":\"P100\",\"amount\":\"1200\","
                + "\"body\":\"球钻\",\"channelId\":\"WX_APP\",\"status\":\"0\",\"createTime\":\"1714535445000\"}}");
        BallTicketBuyActivity activity = open(BallTicketBuyActivity.class, new Intent().putExtra("payOrderId", "P100"));
        TextView cancel = activity.findViewById(R.id.tvCancelOrder);
        TextView pay = activity.findViewById(R.id.tvPayOrder);
        // Waits at most ten settles for the order reply to make the cancel button visible.
        for (int i = 0; i < 10 && cancel.getVisibility() != View.VISIBLE; i++) UserLoopback.settle();
        layOut(activity.getWindow().getDecorView());
        assertEquals("P100", ((TextView) activity.findViewById(R.id.tvOrderNum)).getText().toString());
        assertTrue(seen(cancel) && seen(pay) && cancel.getText().length() > 0 && pay.getText().length() > 0);
        tap(activity, R.id.tvCancelOrder);
        // Cancel does not act at once; it shows a dialog whose tvMsg text must be non-empty.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && ((TextView) ask.findViewById(R.id.tvMsg)).getText().length() > 0);
    }

    @Test
    public void theMessagePagesBottomTabsSelectOnTap() throws Exception {
        PrivateMessageActivity activity = open(PrivateMessageActivity.class, new Intent());
        android.view.ViewGroup tabs = activity.findViewById(R.id.ll_bottom_tab);
        // The first bottom tab starts selected, and a tap on the second moves the selection.
        assertTrue(seen(tabs.getChildAt(0)) && seen(tabs.getChildAt(1)) && tabs.getChildAt(0).isSelected());
        Finger.tap(activity.getWindow().getDecorView(), tabs.getChildAt(1));
        assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(0).isSelected());
    }

    @Test
    public void theProfileRowsShowTheirLabelsAndOpenThePhonePasswordAndUnregisterPages() throws Exception {
        // Gives the stored user a mobile number and nickname before the screen opens, so the
        // profile rows have values to show.
        com.galvarel.app.base.baselib.data.UserInfo me = LoginManager.getUserInfo();
        me.setMobile("13812345678");
        me.setNickName("Ann");
        LoginManager.setUserInfo(me);
        AccountInfoActivity activity = open(AccountInfoActivity.class, new Intent());
        int[] rows = {R.id.rlAccountIcon, R.id.stvAccountName, R.id.stvAccountInfo, R.id.stvAccountPhone, R.id.stvAccountPass, R.id.stvUnregister, R.id.tv_user_exit_login};
        for (int id : rows) {
            // Each row must span over 600 of the 720 pixels; the resource entry name in the
            // message tells which row failed.
            assertTrue(activity.getResources().getResourceEntryName(id), seen(activity.findViewById(id)) && activity.findViewById(id).getWidth() > 600);
        }
        Class<?>[] next = {AccountSetPhoneActivityNew.class, AccountResetPwdActivity.class, UnregisterActivity.class};
        int[] taps = {R.id.stvAccountPhone, R.id.stvAccountPass, R.id.stvUnregister};
        // next and taps pair by index; getNextStartedActivity takes each started intent once, so
        // each pass checks only the activity its own tap started.
        for (int i = 0; i < taps.length; i++) {
            tap(activity, taps[i]);
            assertEquals(next[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** On the spend tab the user picks another month and scrolls the list before that month's rows come; the list keeps working and shows them. */
    @Test
    public void theSpendListCanBeScrolledWhileAPickedMonthLoads() throws Exception {
        String detailPath = "/qiutx-integral/app/wallet/v1/detail";
        StringBuilder rows = new StringBuilder();
        // Builds 20 rows with amounts -1 to -20; i = 1 gives {"amount":"-1",...} with no leading
        // comma, and each later row is prefixed by one.
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{\"amount\":\"-").append(i).append("\",\"createTime\":\"2026-11-01 10:00\",\"flowTypeName\":\"礼物\"}");
        }
        // totalPage 2 tells the list a further page exists; every request to this path gets the
        // same 20 rows.
        server.reply(detailPath, "{\"list\":[" + rows + "],\"totalPage\":2}");
        BallSpendDetailActivity detail = open(BallSpendDetailActivity.class, new Intent());
        View root = detail.getWindow().getDecorView();
        RecyclerView list = detail.findViewById(R.id.rv_spend);
        // Settles and lays out until rows appear, at most ten times.
        for (int i = 0; i < 10 && list.getChildCount() == 0; i++) {
            UserLoopback.settle();
            layOut(root);
        }
        // canScrollVertically(1) confirms the 20 rows overflow the screen, so the later scroll has
        // room to move.
        assertTrue(list.getChildCount() > 0 && list.canScrollVertically(1));
        SpendFragment spend = null;
        // Keeps the last SpendFragment found among the activity's fragments.
        for (androidx.fragment.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpendFragment) spend = (SpendFragment) f;
        }

        // The month picker's OK picks November 2025; the list is scrolled before the main looper delivers its rows.
        spend.setDate(2025, 11);
        // Scrolls 3000 pixels before any settle, so the scroll happens while the November request
        // is still pending.
        list.scrollBy(0, 3000);
        layOut(root);

        UserLoopback.Req req;
        do {
            req = server.next();
        } while (!(req.path.endsWith(detailPath) && ("&" + req.query + "&").contains("&month=11&")));
        assertTrue(req.query, ("&" + req.query + "&").contains("&year=2025&"));
        // Delivers the November reply, which is the same 20 rows, so the adapter must hold exactly
        // 20 items.
        UserLoopback.settle();
        layOut(root);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 0);
    }
}
