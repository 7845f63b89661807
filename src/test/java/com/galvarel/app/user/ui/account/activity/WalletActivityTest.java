/*
 * Robolectric tests of the wallet page, rendered natively at the Screen qualifiers, with the
 * balance and pay-channel responses served from JSON files under src/test/resources/wallet. setUp
 * initialises routing, skinning and a logged-in user before any activity is built. Each test
 * starts the activity from an Intent carrying a uid and a balance, idles until both lists are
 * bound, taps through a channel and an amount, and reads the recharge order's JSON body from the
 * server. The amount in that body is in cents.
 */
package com.galvarel.app.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.news.Screen;
import com.galvarel.app.user.R;
import com.github.zalsabex.support.SkinCompatManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import rxhttp.RxHttp;

/** The wallet page shows the labelled balance, the pay channels, the amount grid, then 立即充值 at the bottom. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletActivityTest {

    /**
     * A new server for each test, stopped in tearDown after logout.
     */
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        // ARouter and the skin manager are set up on the test application before the activity is
        // built.
        ARouter.init(RuntimeEnvironment.getApplication());
        SkinCompatManager.withoutActivity(RuntimeEnvironment.getApplication());
        UserInfo me = new UserInfo();
        me.setUid(77L);
        me.setToken("tk77");
        LoginManager.setUserInfo(me);
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        server.stop();
    }

    /** A file of src/test/resources/wallet, the wallet's served data. */
    private static String served(String path) throws Exception {
        // Maps an endpoint path to a file, e.g.
        // "/qiutx-pay/app/paychannel/findPayChannelDetailLikeList" becomes
        // "src/test/resources/wallet/qiutx-pay/app/paychannel/findPayChannelDetailLikeList.json".
        // The path is relative, so the tests must run from the module directory.
        return new String(Files.readAllBytes(Paths.get("src/test/resources/wallet" + path + ".json")), StandardCharsets.UTF_8);
    }

    /**
     * Runs at most 100 rounds of a 20 ms sleep, a main-looper drain and a fresh layout, about two
     * seconds in all. It returns quietly on timeout, so the assertions that follow are what report
     * a list that never filled.
     */
    private static void idleUntil(View root, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Screen.layOut(root);
        }
    }

    @Test
    public void theWalletLaysOutBalanceChannelsAndAmountsAboveTheRechargeButton() throws Exception {
        // Both endpoints the page loads on start are served from their files.
        for (String path : new String[]{"/qiutx-integral/app/wallet/currentAmount", "/qiutx-pay/app/paychannel/findPayChannelDetailLikeList"}) {
            server.answer(path, served(path));
        }
        // as the Me tab opens it: WalletActivity.start(activity, uid, balance)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)
                .putExtra(WalletActivity.UID, 77L).putExtra(WalletActivity.MOUNT, 12500d);
        // MOUNT carries the balance passed in, here 12500.
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView channels = activity.findViewById(R.id.rv_wallet_list);
        RecyclerView amounts = activity.findViewById(R.id.rv_wallet_money_list);
        // The served data should give two channels, with six amount tiles for the first, selected
        // channel.
        idleUntil(root, () -> channels.getChildCount() == 2 && amounts.getChildCount() == 6);

        TextView balance = activity.findViewById(R.id.ticket_count);
        View label = Screen.withText(root, "球钻余额");
        assertTrue(Screen.seen(label) && Screen.seen(balance) && balance.getText().length() > 0);
        // The label "球钻余额" sits above the balance figure, which starts at least 24 px from the
        // left.
        assertTrue(Screen.bottom(label) <= Screen.top(balance) && Screen.leftOf(balance) >= 24);

        View icon = channels.getChildAt(0).findViewById(R.id.iv_wallet_item_icon);
        assertTrue(Screen.seen(icon) && Screen.seen(channels.getChildAt(1).findViewById(R.id.iv_wallet_item_icon)));
        View first = amounts.getChildAt(0), second = amounts.getChildAt(1), fourth = amounts.getChildAt(3);
        // three tiles a row
        assertTrue(first.getWidth() < 720 / 3 && Screen.top(second) == Screen.top(first) && Screen.leftOf(second) >= Screen.leftOf(first) + first.getWidth());
        // The fourth tile begins a new row under the first.
        assertTrue(Screen.top(fourth) >= Screen.bottom(first));
        View submit = activity.findViewById(R.id.btSubmit);
        assertTrue(Screen.bottom(balance) <= Screen.top(channels) && Screen.bottom(channels) <= Screen.top(amounts));
        // The submit button comes after the amount grid and ends below y = 1400, near the bottom
        // of the screen.
        assertTrue(Screen.seen(submit) && Screen.top(submit) >= Screen.bottom(amounts) && Screen.bottom(submit) > 1400);
        // Screenshots are taken only when the "shots" system property is set.
        if (System.getProperty("shots") != null) Screen.shot(root, "wallet_g");

        // the second channel, then its 300 tile, then 立即充值 (sent in cents)
        Finger.tap(root, channels.getChildAt(1));
        // The second channel offers three tiles. The third of them reads "300".
        idleUntil(root, () -> amounts.getChildCount() == 3);
        View tile = amounts.getChildAt(2);
        assertEquals("300", ((TextView) tile.findViewById(R.id.tv_money_num)).getText().toString());
        assertTrue(Screen.seen(activity.findViewById(R.id.cetInputMoney)) && Screen.top(submit) >= Screen.bottom(activity.findViewById(R.id.cetInputMoney)));
        Finger.tap(root, tile);
        if (System.getProperty("shots") != null) Screen.shot(root, "wallet_g_chosen");
        Finger.tap(root, submit);
        // take(path) returns the matching request with its body. The 300 tile is sent as 300 × 100
        // = 30000, with the channelId taken from the served channel data.
        JSONObject order = new JSONObject(server.take("/qiutx-pay/api/pay/recharge").body);
        assertEquals("WX_APP", order.getString("channelId"));
        assertEquals(30000, order.getInt("amount"));
    }

    @Test
    public void anAmountTypedThenTouchedAgainIsTheAmountRecharged() throws Exception {
        for (String path : new String[]{"/qiutx-integral/app/wallet/currentAmount", "/qiutx-pay/app/paychannel/findPayChannelDetailLikeList"}) {
            server.answer(path, served(path));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)
                .putExtra(WalletActivity.UID, 77L).putExtra(WalletActivity.MOUNT, 12500d);
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView channels = activity.findViewById(R.id.rv_wallet_list);
        RecyclerView amounts = activity.findViewById(R.id.rv_wallet_money_list);
        // Same start as the test above: two channels, six tiles.
        idleUntil(root, () -> channels.getChildCount() == 2 && amounts.getChildCount() == 6);

        // the channel that takes a typed amount; 200 typed, then the field touched again to move the cursor
        Finger.tap(root, channels.getChildAt(1));
        idleUntil(root, () -> amounts.getChildCount() == 3);
        EditText input = activity.findViewById(R.id.cetInputMoney);
        // Tap, type, tap again. The second tap must leave the typed text alone, so 200 is still
        // the amount sent, as 200 × 100 = 20000.
        Finger.tap(root, input);
        input.append("200");
        Finger.tap(root, input);
        Finger.tap(root, activity.findViewById(R.id.btSubmit));
        LoopbackServer.Req order = server.take("/qiutx-pay/api/pay/recharge");
        // take returns null when no recharge request arrived, and this message reports that case
        // before the body is read.
        assertNotNull("no recharge order was sent", order);
        assertEquals(20000, new JSONObject(order.body).getInt("amount"));
    }
}
