package com.galvarel.app.news.material.view.ui.activity;

import static org.junit.Assert.assertEquals;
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
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.data.MaterialDetailParams;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.view.ui.adapter.MaterialAdapter;
import com.galvarel.app.news.material.view.ui.home.MaterialHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 48/49: a tip tapped in the Tips list opens with its content; a paid tip is bought at once with enough ball tickets; diamonds not topped up enough lead to the recharge prompt instead. */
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
    public void aTipTappedInTheTipsListOpensWithItsContent() throws Exception {
        server.answer("/qiutx-news/app/prophecy/list", "{\"list\":[{\"id\":501,\"title\":\"Derby tip\",\"sportId\":\"1\","
                + "\"prophecyResult\":\"0\",\"authorVo\":{\"nickname\":\"E\"},\"matchList\":[]}]}");
        server.answer("/qiutx-news/app/prophecy/detail/501", "{\"id\":\"501\",\"title\":\"Derby tip\",\"reason\":\"Home side in form\","
                + "\"price\":\"0\",\"attention\":true,\"prophecyResult\":\"0\",\"authorVo\":{\"userId\":\"99\",\"nickname\":\"E\"},"
                + "\"matchList\":[{\"hostTeamName\":\"H\",\"guestTeamName\":\"G\"}]}");
        ARouter.init(RuntimeEnvironment.getApplication());
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MaterialHomeFragment()).commitNow();
        assertNotNull(server.take("/qiutx-news/app/prophecy/list"));
        settle();
        RecyclerView list = tipsList(main.getWindow().getDecorView());
        list.getChildAt(0).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(MaterialDetailActivity.class, opened).setup().get();
        assertNotNull(server.take("/qiutx-news/app/prophecy/detail/501"));
        settle();
        for (int id : new int[]{R.id.tv_content, R.id.tv_user_name, R.id.tv_name_left, R.id.tv_analysis_content}) {
            View view = detail.findViewById(id);
            assertTrue(view.isShown() && view.getHeight() > 0);
        }
        assertEquals("Home side in form", ((TextView) detail.findViewById(R.id.tv_analysis_content)).getText().toString());
    }

    private static RecyclerView tipsList(View view) {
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
