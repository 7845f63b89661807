/*
 * Feeds BannerClickManager.bannerJump banners made by banner, which differ only in relate, transit
 * and redirect type, and checks where each one leads. Banner types 9, 3 and 0 start WebActivity,
 * whose WebView loads the link and exposes a CommonJsInterface under publicInterfaceJs. That
 * bridge is then called for the logged-in user's info and for a purchase sent to the
 * LoopbackServer, after which the page reloads. Banner types 5, empty and 2 open the link in a
 * view intent started from the application.
 */
package com.galvarel.app.base.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.baselib.web.interact.CommonJsInterface;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.baselib.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Banners open in-app web pages whose H5 calls the app through the public JS bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class BannerClickManagerTest {

    private LoopbackServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The first test stores a user in LoginManager, so logging out keeps it from carrying into
        // the next test.
        LoginManager.logout();
        server.stop();
    }

    private static CommonBannerInfo banner(String relateType, String transit, String redirectType) {
        CommonBannerInfo item = new CommonBannerInfo();
        item.setRelateType(relateType);
        item.setTransit(transit);
        item.setRedirectType(redirectType);
        // Every banner links to the same loopback page and title, so only the three types vary.
        item.setLink("http://127.0.0.1/h5/act.html");
        item.setTitle("Act");
        return item;
    }

    @Test
    public void aWebBannerOpensTheInAppPageWithThePublicBridge() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(42L);
        user.setToken("tk42");
        // The bridge's getUserInfo reads this user, so its token and uid are checked below.
        LoginManager.setUserInfo(user);

        BannerClickManager.bannerJump(activity, banner("9", "3", "0"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("关闭", started.getStringExtra("KEY_WEB_RIGHT_TEXT"));

        // The page is built from the intent bannerJump started, so it reads the same extras.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        // The page lives in a PageFragment in flContainer; its WebView is where the bridge is
        // registered.
        WebView webView = ((WebActivity.PageFragment) web.getSupportFragmentManager().findFragmentById(R.id.flContainer)).getWebView();
        assertEquals("http://127.0.0.1/h5/act.html", shadowOf(webView).getLastLoadedUrl());
        CommonJsInterface bridge = (CommonJsInterface) shadowOf(webView).getJavascriptInterface("publicInterfaceJs");

        JSONObject info = new JSONObject(bridge.getUserInfo());
        assertEquals("tk42", info.getString("token"));
        assertEquals(42, info.getLong("userId"));

        // The answer is registered before payAI sends its request.
        server.answer("/qiutx-news/app/fk/red/buy", "true");
        // payAI gets price 5 and type 2, and the request carries price=500 and dmType=2, so the
        // price is multiplied by 100 before it is sent.
        bridge.payAI("5", "2");
        assertEquals("/qiutx-news/app/fk/red/buy?dmType=2&price=500", server.take().uri);
        // The reload comes on the main thread after the answer, so reloads are polled up to 20
        // rounds of 20 ms.
        for (int i = 0; i < 20 && shadowOf(webView).getReloadInvocations() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one reload follows the answer.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void anExternalWebBannerOpensTheBrowser() {
        BannerClickManager.bannerJump(activity, banner("5", "", "2"));
        // The view intent is started from the application, not the activity; the last assertion
        // confirms this by finding no start on the activity.
        Intent started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/h5/act.html"), started.getData());
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
