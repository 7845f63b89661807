/*
 * Robolectric tests of the Me-tab fragment, hosted in a plain AppCompatActivity and fed by a
 * LoopbackServer that answers by request path. Each test first sets the login state and registers
 * answers, then opens the fragment. Replies arrive off the main thread, so the tests sleep and run
 * the main looper until the views show the expected text. setUp builds the server before pointing
 * RxHttp at the base URL, and tearDown logs out and stops the server so login state set in one
 * test does not reach the next.
 */
package com.galvarel.app.user.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.user.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rxhttp.RxHttp;

/** The Me tab fills the profile card, follow/fan counts, unread messages and balances. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class AccountFragmentTest {

    /**
     * Answers registered per path; built fresh in each setUp and stopped in tearDown.
     */
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        // Relative request paths used by the fragment resolve against the app's base URL, as in
        // the app itself.
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        // ARouter is initialised on the Robolectric application before any screen is opened.
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // LoginManager is used statically, so the user set in a test has to be cleared here.
        LoginManager.logout();
        server.stop();
    }

    private AccountFragment open() {
        // setup() drives the host through create, start and resume before the fragment is added.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AccountFragment fragment = AccountFragment.newInstance();
        // commitNow attaches the fragment synchronously so its view exists on return; the idle
        // then runs main-thread work it posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static String text(AccountFragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Polls for at most 100 rounds of 20 ms, about 2 s, running the main looper each round so
     * replies handed to the main thread are applied; on timeout it returns quietly and leaves the
     * failure to the assertions after it.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSignedInUserSeesCountsUnreadMessagesAndTheWalletBalance() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(5L);
        user.setToken("tk5");
        user.setNickName("Neo");
        user.setBalance("12.5");
        user.setIntegralAmount(30000);
        // The stored user supplies the name, balance and integral shown before any reply arrives.
        LoginManager.setUserInfo(user);
        // Three answers: author-space counts (fansCount served as a string, focusCount as a
        // number), the unread count, and the wallet amount used later.
        server.answer("/qiutx-news/app/post/author/space/5", "{\"fansCount\":\"8\",\"focusCount\":13}")
                .answer("/qiutx-news/app/news/unRead", "4")
                .answer("/qiutx-integral/app/wallet/currentAmount", "{\"balance\":123456}");

        AccountFragment f = open();
        assertEquals("Neo", text(f, R.id.tvUsername));
        // The assertions expect balance 12.5 with two decimals, "12.50", and integral 30000 as
        // 30000 / 10000 = "3.00" with the unit 万张.
        assertEquals("12.50", text(f, R.id.tv_user_integral));
        assertEquals("个", text(f, R.id.tv_integral_type));
        assertEquals("3.00", text(f, R.id.tv_wallet));
        assertEquals("万张", text(f, R.id.tv_wallet_type));

        // Unread count and follow count come from separate replies, so the wait covers both.
        waitUntil(() -> text(f, R.id.tv_message_num).equals("4") && text(f, R.id.tv_follow_num).equals("13"));
        assertEquals("4", text(f, R.id.tv_message_num));
        assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.viewHasMes01).getVisibility());
        assertEquals("13", text(f, R.id.tv_follow_num));
        assertEquals("8", text(f, R.id.tv_fan_num));

        // The test expects a post on KEY_WALLET_COUNT to make the fragment read the wallet amount
        // again; the served 123456 is expected as 123456 / 100 = "1234.56".
        LiveEventBus.get("KEY_WALLET_COUNT", String.class).post("");
        waitUntil(() -> text(f, R.id.tv_user_integral).equals("1234.56"));
        assertEquals("1234.56", text(f, R.id.tv_user_integral));
    }

    @Test
    public void aGuestSeesTheSignInPromptAndNoUnreadCount() throws Exception {
        // The unread count is served even with no one signed in; the test checks it is not shown.
        server.answer("/qiutx-news/app/news/unRead", "4");
        AccountFragment f = open();
        // A fixed 200 ms with no condition, since the expected state is that nothing changes.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(f.getString(R.string.user_login_or_register), text(f, R.id.tvUsername));
        // A guest sees "0" and no unread badge.
        assertEquals("0", text(f, R.id.tv_message_num));
        assertEquals(View.GONE, f.requireView().findViewById(R.id.viewHasMes01).getVisibility());
        assertEquals("0.00", text(f, R.id.tv_wallet));
    }
}
