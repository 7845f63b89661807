package com.galvarel.app.news.material.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.data.MaterialDetailParams;
import com.galvarel.app.news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 49: a paid tip is bought at once with enough ball tickets; diamonds not topped up enough lead to the recharge prompt instead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class MaterialDetailActivityTest {
    private static final String DETAIL = "/qiutx-news/app/prophecy/detail/m1";
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        UserInfo user = new UserInfo();
        user.setUid(4L);
        LoginManager.setUserInfo(user);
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
        while (!server.idle(200)) {
            // the page's other requests (buyers, other tips, experts)
        }
        return activity;
    }

    @Test
    public void enoughBallTicketsBuyTheTipAtOnce() throws Exception {
        Activity activity = open("1", "{\"actualPrice\":\"10\",\"integral\":\"12\",\"balance\":0}");
        activity.findViewById(R.id.tv_pay).performClick();
        LoopbackServer.Req buy = server.take("/qiutx-news/app/prophecy/buy/");
        assertNotNull(buy);
        assertEquals("POST /qiutx-news/app/prophecy/buy/m1", buy.method + " " + buy.uri);
    }

    @Test
    public void diamondsNotToppedUpEnoughPromptARechargeAndBuyNothing() throws Exception {
        Activity activity = open("2", "{\"actualPrice\":\"10\",\"integral\":\"0\",\"balance\":50,\"topUpBalance\":\"999\"}");
        activity.findViewById(R.id.tv_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(server.idle(300));

        Activity ticketsShort = open("1", "{\"actualPrice\":\"10\",\"integral\":\"8\",\"balance\":500}");
        ticketsShort.findViewById(R.id.tv_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.idle(300));
    }
}
