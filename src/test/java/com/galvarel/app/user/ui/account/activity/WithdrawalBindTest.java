/*
 * Robolectric tests of the withdrawal pages against a LoopbackServer, at a fixed 720 by 1520
 * layout. setUp initialises ToastUtils so ShadowToast can read the pages' toasts, and logs in a
 * user. The open helper builds a page, idles and lays it out; field reaches the EditText inside a
 * compound input view. Each test types into the fields, clicks, and checks a toast, a dialog, a
 * started activity or a request body. Amounts are typed in units and sent multiplied by 100, and
 * the records page divides by 100 for display.
 */
package com.galvarel.app.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;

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

import rxhttp.RxHttp;

/** Withdraw earnings. The bind pages take typed accounts, the password dialog confirms, the records icon shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class WithdrawalBindTest {

    /**
     * A new server for each test, stopped in tearDown after logout.
     */
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        // Without this the pages' toasts would not be recorded, and getTextOfLatestToast could not
        // see them.
        ToastUtils.init(RuntimeEnvironment.getApplication());
        UserInfo me = new UserInfo();
        me.setUid(7L);
        me.setToken("tk7");
        LoginManager.setUserInfo(me);
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        server.stop();
    }

    /**
     * setClass fills in the component, so callers pass a bare Intent that holds only extras. The
     * page is then idled and laid out before it is returned.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        layOut(activity.getWindow().getDecorView());
        return activity;
    }

    /**
     * A fixed 30 rounds of a 20 ms sleep and a looper drain, about 600 ms, whatever has or has not
     * arrived. Responses that come later are missed.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layOut(View root) {
        // Exact specs of 720 by 1520, so thresholds such as x > 360 mean the right half of the
        // screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    private static EditText field(Activity activity, int id) {
        // The outer id picks a compound input view. Its inner EditText always has id edittext.
        return activity.findViewById(id).findViewById(R.id.edittext);
    }

    /**
     * Visible up the hierarchy and laid out with a non-zero size.
     */
    private static boolean seen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    @Test
    public void anAlipayEmailAccountIsTypedInFullAndBound() throws Exception {
        AliPayBindActivity activity = open(AliPayBindActivity.class, new Intent());
        EditText account = field(activity, R.id.et_account);
        // A long account is appended in full. The set/bank request must carry it unshortened.
        account.append("zhang.san.withdraw@example.com");
        field(activity, R.id.et_name).append("张三");
        ((EditText) activity.findViewById(R.id.et_code)).append("123456");
        layOut(activity.getWindow().getDecorView());
        // The field's own label shows the same text as its hint.
        assertEquals(account.getHint().toString(), ((TextView) activity.findViewById(R.id.et_account).findViewById(R.id.textview)).getText().toString());
        TextView code = activity.findViewById(R.id.tv_code);
        View bind = activity.findViewById(R.id.btn_bind);
        assertTrue(seen(field(activity, R.id.et_name)) && seen(activity.findViewById(R.id.et_code)) && seen(code) && code.getText().length() > 0);
        assertTrue(seen(bind) && bind.isEnabled());
        bind.performClick();
        LoopbackServer.Req req = server.take("/qiutx-integral/cash/wallet/v1/set/bank");
        // The typed code travels in the same request as the account.
        assertTrue(req.body, req.body.contains("\"account\":\"zhang.san.withdraw@example.com\"") && req.body.contains("\"code\":\"123456\""));
    }

    @Test
    public void theBankCardFieldsTakeANineteenDigitCardAndABankChosenInTheDialog() throws Exception {
        // One bank is served, so the dialog's confirm can only pick it.
        server.answer("/qiutx-integral/cash/wallet/v1/bank/list", "[\"ICBC\"]");
        BindBankCardActivity activity = open(BindBankCardActivity.class, new Intent());
        EditText card = field(activity, R.id.edit_rank_card_number);
        card.append("6222021234567890128");
        field(activity, R.id.edit_rand_card_name).append("张三");
        field(activity, R.id.edit_spend_id_card).append("11010519491231002X");
        ((EditText) activity.findViewById(R.id.common_edit_spend_code)).append("123456");
        layOut(activity.getWindow().getDecorView());
        // All 19 digits stay in the field.
        assertEquals("6222021234567890128", card.getText().toString());
        assertEquals(card.getHint().toString(), ((TextView) activity.findViewById(R.id.edit_rank_card_number).findViewById(R.id.textview)).getText().toString());
        View submit = activity.findViewById(R.id.tv_center_bind_rank_card);
        assertTrue(seen(activity.findViewById(R.id.edit_spend_id_card)) && seen(activity.findViewById(R.id.get_auth_code_spend_password)));
        assertTrue(seen(submit) && submit.isEnabled());
        submit.performClick();
        // Submitting before a bank is chosen shows the user_please_bank_card toast.
        assertEquals(activity.getString(R.string.user_please_bank_card), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rl_select_bank_card).performClick();
        Dialog banks = ShadowDialog.getLatestDialog();
        layOut(banks.getWindow().getDecorView());
        TextView ok = banks.findViewById(R.id.tv_submit_bank_card);
        assertTrue(seen(ok) && ok.getText().length() > 0 && seen(banks.findViewById(R.id.tv_cancel_bank_card)));
        // Confirming the dialog sets the bank, so the second submit goes out with it.
        ok.performClick();
        submit.performClick();
        LoopbackServer.Req req = server.take("/qiutx-integral/cash/wallet/v1/set/bank");
        assertTrue(req.body, req.body.contains("ICBC") && req.body.contains("6222021234567890128"));
    }

    @Test
    public void theWithdrawalPasswordDialogConfirmsTheTypedPassword() throws Exception {
        // The password is encrypted with the same StringParser call the app uses. The cash request
        // must send this encrypted form back unchanged.
        String encrypted = StringParser.encryptPassword("123456");
        server.answer("/qiutx-integral/cash/wallet/v1/detail", "{\"balance\":\"12050\",\"withdrawThreshold\":\"10\",\"password\":\"" + encrypted + "\"}");
        WithdrawalConsumerPurseActivity activity = open(WithdrawalConsumerPurseActivity.class, new Intent());
        field(activity, R.id.common_edit_withdrawal_money).append("50");
        activity.findViewById(R.id.tv_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        layOut(dialog.getWindow().getDecorView());
        EditText password = dialog.findViewById(R.id.common_edit_password);
        TextView sure = dialog.findViewById(R.id.tvSure);
        assertTrue(seen(password) && password.getHint().length() > 0 && seen(dialog.findViewById(R.id.ivPassBack)));
        assertTrue(seen(sure) && sure.getText().length() > 0);
        password.append("123456");
        sure.performClick();
        LoopbackServer.Req req = server.take("/qiutx-integral/cash/wallet/v1/cash");
        // 50 typed becomes "5000", sent as a string.
        assertTrue(req.body, req.body.contains("\"password\":\"" + encrypted + "\"") && req.body.contains("\"amount\":\"5000\""));
    }

    @Test
    public void theRecordsIconShowsAtTheTitleBarsRightAndOpensTheRecords() throws Exception {
        // Money extras are passed as ints, while leastMoney is passed as a string.
        Intent intent = new Intent().putExtra("alreadyMoney", 2000).putExtra("totalMoney", 12000).putExtra("totalCommission", 14000).putExtra("leastMoney", "1000");
        WithdrawalActivity activity = open(WithdrawalActivity.class, intent);
        View records = ((CommonTitleBar) activity.findViewById(R.id.commonTitleBar)).getRightImageButton();
        int[] at = new int[2];
        records.getLocationInWindow(at);
        // An x above 360 puts the icon in the right half of the title bar.
        assertTrue(seen(records) && at[0] > 360);
        records.performClick();
        assertEquals(WithdrawalRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTypedAmountAndAccountGoOutWithTheChosenWayOnTheWithdrawButton() throws Exception {
        Intent intent = new Intent().putExtra("alreadyMoney", 2000).putExtra("totalMoney", 12000).putExtra("totalCommission", 14000).putExtra("leastMoney", "1000");
        WithdrawalActivity activity = open(WithdrawalActivity.class, intent);
        EditText amount = activity.findViewById(R.id.cetWithrawal);
        EditText account = activity.findViewById(R.id.cet_withrawal_account);
        TextView way = activity.findViewById(R.id.tv_withrawal_way);
        TextView button = activity.findViewById(R.id.btn_tixian);
        assertTrue(seen(amount) && seen(account) && seen(way) && amount.getHint().length() > 0 && account.getHint().length() > 0);
        assertTrue(seen(button) && button.getWidth() > 600 && button.getText().toString().equals(activity.getString(R.string.user_withdraw_submit)));
        amount.append("50");
        account.append("zhang.san@example.com");
        button.performClick();
        // Withdrawing before a way is chosen shows the user_withrawal_way toast.
        assertEquals(activity.getString(R.string.user_withrawal_way), ShadowToast.getTextOfLatestToast());
        way.performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        layOut(wheel.getWindow().getDecorView());
        View sure = wheel.findViewById(R.id.wheel_id_title_bar_ok);
        // The wheel's confirm sits in the right half, above the picker.
        assertTrue(seen(sure) && sure.getLeft() > 360 && sure.getBottom() <= wheel.findViewById(R.id.wheel_id_picker_container).getTop());
        // Confirming without turning the wheel keeps its default way, which the request below
        // carries as type 2.
        sure.performClick();
        button.performClick();
        LoopbackServer.Req req = server.take("/qiutx-usercenter/v2/draw/money");
        // 50 becomes "5000", and the account goes out as typed.
        assertTrue(req.body, req.body.contains("\"account\":\"zhang.san@example.com\"") && req.body.contains("\"money\":\"5000\"") && req.body.contains("\"type\":2"));
    }

    @Test
    public void withNoPasswordSetTheConfirmDialogsSureFillsItsBarAndOpensThePasswordPage() throws Exception {
        // An empty password means none is set, so the confirm dialog offers to set one in place of
        // asking for it.
        server.answer("/qiutx-integral/cash/wallet/v1/detail", "{\"balance\":\"12050\",\"withdrawThreshold\":\"10\",\"password\":\"\"}");
        WithdrawalConsumerPurseActivity activity = open(WithdrawalConsumerPurseActivity.class, new Intent());
        field(activity, R.id.common_edit_withdrawal_money).append("50");
        Finger.tap(activity.getWindow().getDecorView(), activity.findViewById(R.id.tv_submit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        layOut(root);
        TextView msg = dialog.findViewById(R.id.tvMsg);
        TextView sure = dialog.findViewById(R.id.tvSure);
        assertEquals(activity.getString(R.string.user_unset_pay_pwd), msg.getText().toString());
        int[] m = new int[2], b = new int[2];
        msg.getLocationInWindow(m);
        sure.getLocationInWindow(b);
        // The message spans more than half the width, and the button sits below it.
        assertTrue(seen(msg) && msg.getWidth() > 360 && b[1] >= m[1] + msg.getHeight());
        assertTrue(seen(sure) && sure.getText().length() > 0 && sure.getWidth() > 360 && sure.getHeight() >= 40);
        Finger.tap(root, sure);
        assertEquals(SpendPwActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTwoWithdrawalChoicesArePaddedRowsAndATapOnAlipayOpensItsBindPage() throws Exception {
        server.answer("/qiutx-integral/cash/wallet/v1/detail", "{\"balance\":\"8800\"}");
        WithdrawalActivityNews activity = open(WithdrawalActivityNews.class, new Intent());
        // Sizes are checked in dp, scaled by the screen density.
        float dp = activity.getResources().getDisplayMetrics().density;
        for (int id : new int[] {R.id.ll_bank_type, R.id.ll_alipay_type}) {
            View row = activity.findViewById(id);
            int[] words = new int[2], icon = new int[2];
            row.findViewById(R.id.tv_withdrawal_type).getLocationInWindow(words);
            row.findViewById(R.id.ic_01).getLocationInWindow(icon);
            // Each row is at least 48 dp tall, its text starts at least 16 dp from the left, and
            // its icon sits in the right half.
            assertTrue(seen(row) && row.getHeight() >= 48 * dp && words[0] >= 16 * dp && icon[0] > 360);
        }
        Finger.tap(activity.getWindow().getDecorView(), activity.findViewById(R.id.ll_alipay_type));
        assertEquals(AliPayBindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachWithdrawalRecordIsOneRowUnderTheLabelledTotals() throws Exception {
        // Two records are served, with statuses 0 and 2 and amounts 5000 and 2000.
        server.answer("/qiutx-usercenter/remittance/record/page", "{\"pages\":\"1\",\"records\":["
                + "{\"account\":\"zhang.san@example.com\",\"money\":5000,\"status\":0,\"createTime\":\"2024-05-01 12:30:45\"},"
                + "{\"account\":\"6222021234567890128\",\"money\":2000,\"status\":2,\"createTime\":\"2024-04-20 09:15:00\"}]}");
        WithdrawalRecordActivity activity = open(WithdrawalRecordActivity.class, new Intent().putExtra("totalCommission", 14000).putExtra("alreadyMoney", 7000));
        // A second wait, because the records list loads after open's first idle.
        idle();
        layOut(activity.getWindow().getDecorView());
        TextView total = activity.findViewById(R.id.totalCommission);
        TextView already = activity.findViewById(R.id.alreadyMoney);
        // The extras are divided by 100 for display: 14000 shows as "140" and 7000 as "70".
        assertEquals("140", total.getText().toString());
        assertEquals("70", already.getText().toString());
        for (TextView amount : new TextView[] {total, already}) {
            // The label is the second child of the amount's parent, placed under the amount.
            TextView label = (TextView) ((android.view.ViewGroup) amount.getParent()).getChildAt(1);
            assertTrue(seen(amount) && seen(label) && label.getText().length() > 0 && label.getTop() >= amount.getBottom());
        }
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        TextView account = row.findViewById(R.id.tv_withdraw_account);
        TextView money = row.findViewById(R.id.tv_money);
        TextView status = row.findViewById(R.id.tv_status);
        // 5000 shows as "-50", and the served time loses its seconds.
        assertEquals("-50", money.getText().toString());
        assertEquals("2024-05-01 12:30", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(seen(account) && seen(money) && seen(status) && row.getHeight() < 200);
        int[] a = new int[2], m = new int[2];
        account.getLocationInWindow(a);
        money.getLocationInWindow(m);
        // The amount sits right of the account, on the same line to within 20 px.
        assertTrue(m[0] > a[0] + account.getWidth() && Math.abs(m[1] - a[1]) < 20);
        assertTrue(list.getChildAt(1).getTop() >= row.getBottom());
    }

    @Test
    public void aNextPageOfWithdrawalRecordsThatFailsIsAskedForAgain() throws Exception {
        String page = "/qiutx-usercenter/remittance/record/page";
        // pages is "3", so the page allows more loads after the first.
        server.answer(page, "{\"pages\":\"3\",\"records\":["
                + "{\"account\":\"zhang.san@example.com\",\"money\":5000,\"status\":0,\"createTime\":\"2024-05-01 12:30:45\"}]}");
        WithdrawalRecordActivity activity = open(WithdrawalRecordActivity.class, new Intent().putExtra("totalCommission", 14000).putExtra("alreadyMoney", 7000));
        // The first load asks for page 1.
        assertTrue(server.take(page).body.contains("\"pageNum\":1"));
        // page 2 comes back without data; the next load more asks for page 2 again
        server.answer(page, "null");
        activity.onLoadMore();
        assertTrue(server.take(page).body.contains("\"pageNum\":2"));
        // Lets the empty page-2 response be handled before the next load, so the retry follows the
        // failure.
        idle();
        activity.onLoadMore();
        LoopbackServer.Req again = server.take(page);
        assertTrue(again.body, again.body.contains("\"pageNum\":2"));
    }
}
