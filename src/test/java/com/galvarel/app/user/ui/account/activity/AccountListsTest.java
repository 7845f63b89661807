/*
 * Tests of the account list screens, in two serving styles. Most tests register JSON per path on a
 * LoopbackServer and open the activity with open(), which waits a fixed second and then lays out
 * at 720×1520. The paging tests instead serve a folder through LocalBackend, point the domain
 * cache at it, and drive the screen with until(), Finger and Screen gestures. setUp signs in uid 5
 * and starts skin support, so every screen opens signed in; tearDown logs out and stops the
 * server. Lists are looked up with listIn, which takes the first view with the id that has a
 * nonzero height.
 */
package com.galvarel.app.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.news.Screen;
import com.galvarel.app.user.R;
import com.github.zalsabex.support.SkinCompatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.localbackend.LocalBackend;

import rxhttp.RxHttp;

/** The account lists show the rows the server sends: follows, wallet channels and amounts, recharge records, skins, activities; the favourites list loads its next page when pulled up; the withdrawal page takes an amount. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class AccountListsTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        ARouter.init(RuntimeEnvironment.getApplication());
        // Skin support is set up on the application, without an activity, before any skinned
        // screen inflates.
        SkinCompatManager.withoutActivity(RuntimeEnvironment.getApplication());
        UserInfo me = new UserInfo();
        me.setUid(5L);
        me.setToken("tk5");
        // Each test starts signed in as uid 5 with token tk5.
        LoginManager.setUserInfo(me);
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        server.stop();
    }

    /** Opens the activity, lets the served replies land and lays the screen out at phone size. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // setClass sets the target on the caller's intent, so callers pass an Intent carrying only
        // extras.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        // 50 rounds of 20 ms, about one second, with the main looper run each round; there is no
        // condition, so replies slower than that are not waited for.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // An exact 720×1520 measure and layout give the views real sizes, which listIn needs
        // because it skips zero-height views.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        return activity;
    }

    /** The texts of the rows the list has laid out. */
    private static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so rows scrolled out of view are absent; each child
        // must hold a TextView with textId or the cast throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static RecyclerView listIn(Activity activity, int id) {
        return firstShown(activity.getWindow().getDecorView(), id);
    }

    private static RecyclerView firstShown(View view, int id) {
        // Depth-first: a matching view with zero height is passed over so a laid-out one wins.
        // Returns null when none qualifies, and the cast assumes the match is a RecyclerView.
        if (view.getId() == id && view.getHeight() > 0) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theFollowsListShowsTheServedUsers() throws Exception {
        // Two users on one page with totalPage 1, so there is no further page.
        server.answer("/qiutx-news/app/post/space/focus/new", "{\"list\":[{\"userId\":\"21\",\"nickname\":\"Ann\",\"fansCount\":\"5\"},"
                + "{\"userId\":\"22\",\"nickname\":\"Bob\",\"fansCount\":\"7\"}],\"pageNum\":1,\"totalPage\":1,\"totalCount\":2}");
        Intent intent = new Intent().putExtra("clickType", 1).putExtra("indexType", 0).putExtra("userId", "5");
        UserAttentionActivity activity = open(UserAttentionActivity.class, intent);
        // Rows are expected in the served order.
        assertEquals(List.of("Ann", "Bob"), rows(listIn(activity, R.id.rv_attention_list), R.id.tvNickname));
    }

    /** A backend serving the folder, the app's API domain pointed at it. */
    private static LocalBackend serve(String folder) throws Exception {
        // The backend serves the files under the folder, a path relative to the working directory.
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File(folder)));
        // Setting the cached domain to the backend's port sends the app's requests there.
        DomainCacheManager.getInstance().setNewDomain(new DomainBean("http://127.0.0.1:" + backend.port(), ""));
        return backend;
    }

    /** Runs the main looper, laying the screen out, until done (at most 5 s). */
    private static void until(View root, BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 20 ms, runs the main looper and lays the screen out again so newly
        // bound rows get sizes; it stops once done is true and, like open(), never fails on
        // timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Screen.layOut(root);
        }
    }

    /** Upward drags over the list until it has loaded more than it had (at most 6 drags). */
    private static void dragUpUntilMore(View root, RecyclerView list) throws InterruptedException {
        // Compares adapter item counts, not laid-out rows, so a loaded page counts before it is
        // laid out. Each of at most 6 swipes waits up to 5 s, so the loop can take about 30 s; it
        // returns on the first change and asserts nothing.
        int had = list.getAdapter().getItemCount();
        for (int i = 0; i < 6 && list.getAdapter().getItemCount() == had; i++) {
            Screen.swipeUp(root, list);
            until(root, () -> list.getAdapter().getItemCount() > had);
        }
    }

    @Test
    @Config(qualifiers = Screen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aUserWithMoreThan15FollowsSeesTheSecondPageAfterAnUpwardDragAtTheEnd() throws Exception {
        // Requests are answered from the files under src/test/resources/lists.
        LocalBackend backend = serve("src/test/resources/lists");
        try {
            // from the personal page of user 77 (lists), a tap on the follows count, as the app opens the follows
            PersonalHomepageActivity home = Robolectric.buildActivity(PersonalHomepageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    PersonalHomepageActivity.class).putExtra("userId", "77")).setup().get();
            View homeRoot = home.getWindow().getDecorView();
            TextView follows = home.findViewById(R.id.tv_follow_num);
            // The served files must first put 12 on user 77's follows count before the tap.
            until(homeRoot, () -> follows.getText().toString().equals("12"));
            Finger.tap(homeRoot, follows);
            // Robolectric records the started intent rather than launching it, so the next screen
            // is built from that same intent.
            Intent next = shadowOf(home).getNextStartedActivity();
            UserAttentionActivity activity = Robolectric.buildActivity(UserAttentionActivity.class, next).setup().get();
            View root = activity.getWindow().getDecorView();
            // listIn is called twice because it may return null before the list is laid out.
            until(root, () -> listIn(activity, R.id.rv_attention_list) != null && listIn(activity, R.id.rv_attention_list).getChildCount() > 0);
            RecyclerView list = listIn(activity, R.id.rv_attention_list);
            // Page one holds 15 items.
            assertEquals(15, list.getAdapter().getItemCount());
            // Screenshots are taken only when the shots system property is set.
            if (System.getProperty("shots") != null) Screen.shot(root, "follows_page1");

            dragUpUntilMore(root, list);
            // 15 + 3 = 18: the second page adds three items.
            assertEquals(18, list.getAdapter().getItemCount());
            // One more swipe brings the new rows into view, because rows() reads only laid-out
            // children.
            Screen.swipeUp(root, list);
            until(root, () -> rows(list, R.id.tvNickname).contains("Follow 18"));
            List<String> shown = rows(list, R.id.tvNickname);
            // The shown texts become the failure message.
            assertTrue(shown.toString(), shown.contains("Follow 16") && shown.contains("Follow 18"));
            if (System.getProperty("shots") != null) Screen.shot(root, "follows_page2");
        } finally {
            // Stopped in finally so a failed assertion does not leave the backend running.
            backend.stop();
        }
    }

    @Test
    @Config(qualifiers = Screen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRechargeRecordsKeepPage1WhenAnUpwardDragAtTheEndLoadsPage2() throws Exception {
        // Requests are answered from the files under src/test/resources/wallet.
        LocalBackend backend = serve("src/test/resources/wallet");
        try {
            // 充值 as the wallet opens it: RechargeConsumptionActivity.goActivity(wallet, true, 0)
            RechargeConsumptionActivity activity = Robolectric.buildActivity(RechargeConsumptionActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    RechargeConsumptionActivity.class).putExtra("indexType", 0).putExtra("chargeBack", true)).setup().get();
            View root = activity.getWindow().getDecorView();
            until(root, () -> listIn(activity, R.id.rv_spend) != null && listIn(activity, R.id.rv_spend).getChildCount() > 0);
            RecyclerView list = listIn(activity, R.id.rv_spend);
            // The first page holds 20 records.
            assertEquals(20, list.getAdapter().getItemCount());

            dragUpUntilMore(root, list);
            // dragUpUntilMore returns on any change in count, so the wait goes on until all 23 are
            // in.
            until(root, () -> list.getAdapter().getItemCount() == 23);
            assertEquals(23, list.getAdapter().getItemCount());
            List<String> orders = new ArrayList<>();
            // Reads the adapter's data list, which holds every loaded record rather than only
            // laid-out rows; the casts assume a BaseQuickAdapter of RecordsBean.
            for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                orders.add(((com.galvarel.app.user.data.WallRechargeData.RecordsBean) row).getPayOrderId());
            }
            // Indexes 0 and 19 are the first and last of page one, 20 and 22 the first and last of
            // page two: P001 to P020 stay in place and P021 to P023 follow them.
            assertEquals(List.of("P001", "P020", "P021", "P023"), List.of(orders.get(0), orders.get(19), orders.get(20), orders.get(22)));
            if (System.getProperty("shots") != null) {
                Screen.swipeUp(root, list);
                // rows() reads laid-out rows only, so the swipe must bring P023 into view before
                // the shot.
                until(root, () -> rows(list, R.id.tv_order_num).contains("P023"));
                Screen.shot(root, "recharge_page2");
            }
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theWalletShowsTheServedChannelsAndTheFirstChannelsAmounts() throws Exception {
        // Two channels; only the first carries fixedAmounts, 10 and 50, and the amounts list is
        // expected to show the first channel's values.
        server.answer("/qiutx-pay/app/paychannel/findPayChannelDetailLikeList", "[{\"channelId\":\"ALIPAY_MOBILE\",\"showName\":\"Alipay\","
                + "\"openClient\":\"1\",\"fixedAmounts\":[\"10\",\"50\"]},{\"channelId\":\"WX_APP\",\"showName\":\"WeChat\",\"openClient\":\"1,2\"}]");
        // The uid goes in under WalletActivity.UID as a long.
        WalletActivity activity = open(WalletActivity.class, new Intent().putExtra(WalletActivity.UID, 5L));
        assertEquals(List.of("Alipay", "WeChat"), rows(listIn(activity, R.id.rv_wallet_list), R.id.iv_wallet_item_title));
        assertEquals(List.of("10", "50"), rows(listIn(activity, R.id.rv_wallet_money_list), R.id.tv_money_num));
    }

    @Test
    public void theRechargeRecordsShowTheServedOrders() throws Exception {
        // One record wrapped in walletFlowVOIPage with total 1.
        server.answer("/qiutx-pay/app/wallet/queryFlow", "{\"walletFlowVOIPage\":{\"total\":1,\"records\":[{\"amount\":\"50\","
                + "\"businessName\":\"Diamonds\",\"createTime\":\"1700000000000\",\"payOrderId\":\"P100\",\"status\":\"1\"}]}}");
        RechargeConsumptionActivity activity = open(RechargeConsumptionActivity.class, new Intent().putExtra("indexType", 0));
        assertEquals(List.of("P100"), rows(listIn(activity, R.id.rv_spend), R.id.tv_order_num));
    }

    @Test
    public void theSkinPageListsTheBuiltInSkinAndTheServedOnes() throws Exception {
        // The skin info body is a JSON string whose content is the array, hence the double
        // escaping.
        server.answer("/qiutx-support/v2/skin/info", "\"[{\\\"id\\\":7,\\\"skinName\\\":\\\"Night\\\"}]\"");
        SkinManagerActivity activity = open(SkinManagerActivity.class, new Intent());
        // The built-in skin is expected first, then the served one.
        assertEquals(List.of("高贵-典雅蓝", "Night"), rows(listIn(activity, R.id.rvSkinManager), R.id.tvSkinName));
    }

    @Test
    public void theFavouritesListAsksForItsSecondPageWhenPulledUpAtItsEnd() throws Exception {
        // A single favourite on page one.
        server.answer("/qiutx-news/app/personal/favorites", "{\"list\":[{\"id\":\"n1\",\"title\":\"Derby night\",\"createdDate\":\"2026-12-17 10:00\"}]}");
        UserCollectionActivity activity = open(UserCollectionActivity.class, new Intent().putExtra("type", 1).putExtra("userId", 5L));
        // A second layout pass before reading the list's size and parent.
        Screen.layOut(activity.getWindow().getDecorView());
        RecyclerView list = listIn(activity, R.id.rc_colloction_news);
        // take returns the request the server received for the path; the first one must ask for
        // pageNum=1.
        assertTrue(server.take("/qiutx-news/app/personal/favorites").uri.contains("pageNum=1"));
        // the list is its refresh layout's content and takes the page under the title bar and tabs
        assertTrue(((View) list.getParent()).getId() == R.id.sm_colloction_news && list.getHeight() > 1000);

        // A swipe up on the one-row list is expected to send the next page request.
        Screen.swipeUp(activity.getWindow().getDecorView(), list);
        assertTrue(server.take("/qiutx-news/app/personal/favorites").uri.contains("pageNum=2"));
    }

    @Test
    public void theActivityCentreListsTheServedActivities() throws Exception {
        // Two served banners.
        server.answer("/qiutx-news/banner/find/position", "[{\"img\":\"a.png\",\"link\":\"http://127.0.0.1/a\"},{\"img\":\"b.png\",\"link\":\"http://127.0.0.1/b\"}]");
        ActiveCenterListActivity activity = open(ActiveCenterListActivity.class, new Intent());
        RecyclerView list = listIn(activity, R.id.rcv_account_container);
        // getChildCount counts laid-out rows, so both banners must fit on the 1520 px screen.
        assertEquals(2, list.getChildCount());
        // The list is the refresh layout's content (pulled down, it refreshes) and takes the page below the title bar.
        assertTrue(list.getParent() == activity.findViewById(R.id.srl_account_refresh_layout) && list.getHeight() > 1200);
    }

    /** A served 720x300 banner fills its row to the corners, not cut to a disc. */
    @Test
    @Config(qualifiers = Screen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aServedActivityBannersCornerPixelsShowThePicture() throws Exception {
        // This server also serves a generated 720×300 picture; picture() returns the URL placed in
        // the banner JSON.
        ReplyServer pictures = new ReplyServer();
        try {
            pictures.answer("/qiutx-news/banner/find/position", "[{\"img\":\"" + pictures.picture("/banner.png", 720, 300) + "\",\"link\":\"http://127.0.0.1/a\"}]");
            ActiveCenterListActivity activity = open(ActiveCenterListActivity.class, new Intent());
            View banner = activity.findViewById(R.id.iv_user_item_active_icon);
            // The bitmap takes the banner view's laid-out size, so (2,2) and (width-3, height-3)
            // lie just inside its top-left and bottom-right corners, where a round crop would
            // leave clear pixels.
            Bitmap drawn = Bitmap.createBitmap(banner.getWidth(), banner.getHeight(), Bitmap.Config.ARGB_8888);
            // At most 250 rounds: each sleeps 20 ms, moves the main looper clock on 50 ms, clears
            // the bitmap to transparent and draws the banner again, so a stale frame cannot pass
            // the check.
            for (int i = 0; i < 250 && drawn.getPixel(2, 2) != 0xFF3366CC; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                drawn.eraseColor(0);
                banner.draw(new Canvas(drawn));
            }
            if (System.getProperty("shots") != null) Screen.shot(activity.getWindow().getDecorView(), "active_center_banner");
            // Both opposite corners must show the expected colour.
            assertEquals(0xFF3366CC, drawn.getPixel(2, 2));
            assertEquals(0xFF3366CC, drawn.getPixel(drawn.getWidth() - 3, drawn.getHeight() - 3));
        } finally {
            // Stopped in finally so the picture server does not outlive the test.
            pictures.stop();
        }
    }

    @Test
    public void aTypedWithdrawalAmountRaisesTheFieldsLabelAndEnablesTheSubmitButton() throws Exception {
        // Balance 12050 with threshold 10 for the withdrawal page.
        server.answer("/qiutx-integral/cash/wallet/v1/detail", "{\"balance\":\"12050\",\"withdrawThreshold\":\"10\"}");
        WithdrawalConsumerPurseActivity activity = open(WithdrawalConsumerPurseActivity.class, new Intent());
        View field = activity.findViewById(R.id.common_edit_withdrawal_money);
        EditText amount = field.findViewById(R.id.edittext);
        // One digit typed into the edit text inside the custom field widget.
        amount.append("5");
        // With text present, the widget's label is expected to read the same as the field's hint.
        assertEquals(amount.getHint().toString(), ((TextView) field.findViewById(R.id.textview)).getText().toString());
        TextView submit = activity.findViewById(R.id.tv_submit);
        // The submit button must be enabled, shown and labelled.
        assertTrue(submit.isEnabled() && submit.isShown() && submit.getText().length() > 0);
    }
}
