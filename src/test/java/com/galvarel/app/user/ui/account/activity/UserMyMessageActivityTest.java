/*
 * Robolectric tests for the message center activity, with a LoopbackServer standing in for the
 * backend. setUp logs in a user and points RxHttp's default domain at BaseHttpApi. tearDown logs
 * that user out and stops the server. The first test checks the order of the three tab loads, then
 * opens a system notice and reads it on its details page. The second test lays the page out at the
 * Screen qualifiers, checks where the like rows sit and where a touch on them leads, then switches
 * to the system tab and checks how its rows are spaced.
 */
package com.galvarel.app.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.news.Screen;
import com.galvarel.app.news.information.ui.community.view.TopicDetailActivity;
import com.galvarel.app.news.information.ui.detail.NewsVideoDetailActivity;
import com.galvarel.app.user.R;
import com.galvarel.app.user.ui.account.fragment.MyMessageFragment;
import com.galvarel.app.user.ui.account.fragment.MySystemMessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import rxhttp.RxHttp;

/** The message center loads likes, comments and system notices; a notice opens its details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class UserMyMessageActivityTest {

    /**
     * A new server is built for each test in setUp. answer maps a path to a canned body, and take
     * hands back the requests it received, so every assertion about traffic reads from here.
     */
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        // Set before any activity is built, because the pages start their requests during setup()
        // and the tests expect those requests to arrive at the server.
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        // The pages load as this logged-in user. tearDown logs out so the static login state does
        // not carry over into the next test.
        UserInfo me = new UserInfo();
        me.setUid(12L);
        me.setToken("tk12");
        LoginManager.setUserInfo(me);
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        server.stop();
    }

    @Test
    public void theSystemTabListsNoticesAndOpensOne() throws Exception {
        // Only the system list gets a canned body. The comment and like tabs still send their
        // requests, and the test checks only the order of those requests.
        server.answer("/qiutx-sms/user/message/listNew", "[{\"content\":\"Welcome aboard\",\"createdDate\":\"2026-01-01\"}]");
        UserMyMessageActivity activity = Robolectric.buildActivity(UserMyMessageActivity.class).setup().get();

        // Request lines come back in arrival order: comments, then likes, then system notices. The
        // first two carry a query string, so only their prefix is compared, while the system call
        // is compared whole.
        List<String> requests = server.take(3);
        assertTrue(requests.toString(), requests.get(0).startsWith("GET /qiutx-news/app/news/commentAndReply?"));
        assertTrue(requests.toString(), requests.get(1).startsWith("GET /qiutx-news/app/news/informationLike?"));
        assertEquals("GET /qiutx-sms/user/message/listNew", requests.get(2));

        // The fragment is found by type among the activity's fragments. If it were missing, system
        // would stay null and the next line would throw.
        MySystemMessageFragment system = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySystemMessageFragment) system = (MySystemMessageFragment) f;
        }
        RecyclerView list = system.requireView().findViewById(R.id.recyclerView);
        // Polls at most 50 times, sleeping 20 ms and then draining the main looper each time, so
        // the response delivered from the network side reaches the adapter. The loop ends as soon
        // as a row exists, or after about one second.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());

        // The list is measured and laid out at an exact 1000 by 1000. Without this it has no child
        // views, and findViewHolderForAdapterPosition(0) would return null.
        int exactly = android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY);
        list.measure(exactly, exactly);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity consumes the recorded intent, so it returns the intent fired by
        // the click just above.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemMessageDetailsActivity.class.getName(), details.getComponent().getClassName());

        // Building the details page from that very intent shows that the notice text travels in
        // its extras and lands in tvContent.
        SystemMessageDetailsActivity page = Robolectric.buildActivity(SystemMessageDetailsActivity.class, details).setup().get();
        assertEquals("Welcome aboard", ((TextView) page.findViewById(R.id.tvContent)).getText().toString());
    }

    /** A like row stands padded over a divider, and a touch on the row or on its quoted block opens what it names. */
    @Test
    @Config(qualifiers = Screen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTouchOnALikeRowOrItsQuotedBlockOpensTheTopicOrTheNews() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // Two like entries are served. The first has type 2, id t9 and no meReply; the second has
        // type 1, id n7 and a meReply. The taps below expect t9 to open a topic and n7 to open
        // news, and only the second row to show a reply.
        server.answer("/qiutx-news/app/news/informationLike", "{\"list\":[{\"id\":\"t9\",\"userId\":\"30\",\"nickName\":\"Ann\","
                + "\"title\":\"今晚的德比谁会赢\",\"createTime\":\"2026-12-17 10:00:00\",\"type\":2,\"mediaType\":1},"
                + "{\"id\":\"n7\",\"userId\":\"31\",\"nickName\":\"Ben\",\"title\":\"转会快讯\",\"meReply\":\"主队必胜\",\"createTime\":\"2026-12-17 09:00:00\","
                + "\"type\":1,\"mediaType\":1}],\"totalPage\":1}");
        server.answer("/qiutx-sms/user/message/listNew", "[{\"content\":\"欢迎来到风速体育\",\"createdDate\":\"2026-12-01 10:00:00\"},"
                + "{\"content\":\"您的账号已完成实名认证\",\"createdDate\":\"2026-12-02 10:00:00\"}]");
        UserMyMessageActivity activity = Robolectric.buildActivity(UserMyMessageActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView likes = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Two MyMessageFragment instances can exist. The one whose type argument is 0 holds
            // the likes list.
            if (f instanceof MyMessageFragment && f.getArguments().getInt("type") == 0) likes = f.requireView().findViewById(R.id.recyclerView);
        }
        // Idles until both like rows are bound, giving up after 50 rounds.
        for (int i = 0; i < 50 && likes.getAdapter().getItemCount() < 2; i++) Screen.idle();
        Screen.layOut(root);
        Screen.shot(root, "user_message_likes");

        View first = likes.getChildAt(0), second = likes.getChildAt(1);
        View title = first.findViewById(R.id.tv_msg_title), quote = second.findViewById(R.id.clt_middle);
        // The first title must be visible and at least 20 px from the left edge, and the second
        // row must start below the first row's time view.
        assertTrue(Screen.seen(title) && Screen.leftOf(title) >= 20 && Screen.top(second) >= Screen.bottom(first.findViewById(R.id.tv_msg_time1)));
        assertEquals("转会快讯", ((TextView) second.findViewById(R.id.tv_origion_msg)).getText().toString());
        View reply = second.findViewById(R.id.tv_msg_reply);
        // The first row's reply is GONE because its entry has no meReply. The second row's reply
        // shows.
        assertTrue(first.findViewById(R.id.tv_msg_reply).getVisibility() == View.GONE && Screen.seen(reply));
        // On the second row the reply sits between the title and the quoted block.
        assertTrue(Screen.top(reply) >= Screen.bottom(second.findViewById(R.id.tv_msg_title)) && Screen.bottom(reply) <= Screen.top(quote));
        assertTrue(Screen.seen(quote) && quote.getHeight() >= 80);

        Finger.tap(root, title);
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t9", topic.getStringExtra("topicId"));
        Finger.tap(root, quote);
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsVideoDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("n7", news.getStringExtra("NEWS_ID"));

        // The tab is found by its text, so this depends on the label "系统".
        Finger.tap(root, Screen.withText(root, "系统"));
        RecyclerView notices = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySystemMessageFragment) notices = f.requireView().findViewById(R.id.recyclerView);
        }
        // Runs a fixed ten rounds, each advancing the main looper 100 ms, laying out and drawing
        // into an offscreen bitmap, so the tab switch and the list can settle before the
        // screenshot. It does not poll.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Screen.layOut(root);
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Screen.W, Screen.H, android.graphics.Bitmap.Config.ARGB_8888)));
        }
        Screen.shot(root, "user_message_system");
        View one = notices.getChildAt(0).findViewById(R.id.tv_msg_conent), two = notices.getChildAt(1).findViewById(R.id.tv_msg_conent);
        // Each notice is at least 20 px in from the left, and 40 px or more of space separates the
        // two.
        assertTrue(Screen.seen(one) && Screen.leftOf(one) >= 20 && Screen.top(two) - Screen.bottom(one) >= 40);
    }
}
