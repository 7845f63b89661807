/*
 * Drives CircleDetailActivity against a ReplyServer that serves circle 12's info, a false freeze
 * status and one page of twelve posts. A user with uid 7 is logged in during setUp and logged out
 * in tearDown. open starts the activity for circle 12 and waits until the circle's name is shown.
 * The test then taps through Finger and checks the shown text, the post-list queries picked out by
 * takeUntil, the next started activity, and whether the screen is finishing.
 */
package com.galvarel.app.news.circle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;
import com.galvarel.app.news.information.ui.community.view.CommunityNewActivity;
import com.google.android.material.appbar.AppBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A circle's page: header, all/best choices, the sort, the post button, and back from the header and from the collapsed bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleDetailActivityTest {

    /**
     * Shared by the reply registration and takeUntil, so both refer to the same list endpoint.
     */
    private static final String POSTS = "/qiutx-news/app/post/list";
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        server.answer("/qiutx-news/app/circle/info/12", "{\"id\":12,\"circleName\":\"Derby fans\",\"circleBriefIntroduction\":\"All about derbies\"}");
        server.answer("/qiutx-news/app/post/freezeStatus", "false");
        StringBuilder posts = new StringBuilder();
        // Post ids run 50 to 61, and the comma is skipped before the first entry. With totalPage
        // 1, the whole list is a single page.
        for (int i = 0; i < 12; i++) {
            posts.append(i == 0 ? "" : ",").append("{\"id\":\"").append(50 + i).append("\",\"userId\":\"8\",\"nickname\":\"Ann\",\"content\":\"Post ").append(i).append("\",\"status\":\"1\"}");
        }
        server.answer(POSTS, "{\"list\":[" + posts + "],\"pageNum\":1,\"totalPage\":1}");
        // The logged-in uid 7 differs from the posts' author id 8.
        UserInfo me = new UserInfo();
        me.setUid(7L);
        LoginManager.setUserInfo(me);
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        server.stop();
    }

    private CircleDetailActivity open() throws Exception {
        // The id goes in as a long extra (12L) under circle_id.
        CircleDetailActivity circle = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("circle_id", 12L)).setup().get();
        // Up to 40 rounds of Screen.idle until the served name appears. One more idle then lets
        // later replies land, and a layout pass gives views the positions that Screen.seen checks.
        for (int i = 0; i < 40 && !((TextView) circle.findViewById(R.id.tvCircleName)).getText().toString().equals("Derby fans"); i++) {
            Screen.idle();
        }
        Screen.idle();
        Screen.layOut(circle.getWindow().getDecorView());
        return circle;
    }

    @Test
    public void theChoicesSortAndPostButtonTakeTapsAndBothBacksClose() throws Exception {
        CircleDetailActivity circle = open();
        View root = circle.getWindow().getDecorView();
        // Writes a PNG of the screen, which relies on the class's NATIVE graphics mode.
        Screen.shot(root, "news_circle_detail");
        Selector choices = circle.findViewById(R.id.selectorLayout);
        TextView sort = circle.findViewById(R.id.tvSort);
        View publish = circle.findViewById(R.id.bottomLayout).findViewById(R.id.iv_publish);
        assertTrue(Screen.seen(circle.findViewById(R.id.tvCircleName)) && Screen.seen(circle.findViewById(R.id.tvCircleDesc)));
        assertTrue(choices.getChildCount() == 2 && Screen.seen(choices.getChildAt(1)) && Screen.seen(circle.findViewById(R.id.llSort)) && Screen.seen(publish));
        // The sort label starts at info_new_notice; a tap on llSort switches it to
        // info_newest_callback.
        assertEquals(circle.getString(R.string.info_new_notice), sort.getText().toString());

        Finger.tap(root, circle.findViewById(R.id.llSort));
        assertEquals(circle.getString(R.string.info_newest_callback), sort.getText().toString());
        // takeUntil skips earlier list requests, such as the first load. The sorted request must
        // keep recommendStatus=0.
        assertTrue(takeUntil("sort=0").contains("recommendStatus=0"));
        Finger.tap(root, choices.getChildAt(1));
        // Switching to the second choice sends recommendStatus=1 and keeps the sort=0 chosen
        // before.
        assertTrue(takeUntil("recommendStatus=1").contains("sort=0"));

        Finger.tap(root, publish);
        Screen.idle();
        // The post button must start the compose screen.
        assertEquals(CommunityNewActivity.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());

        // Scrolled up, the header leaves and the pinned bar with back and the circle's name shows.
        ((AppBarLayout) circle.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        // The app bar is collapsed without animation; idle and a fresh layout then move the pinned
        // bar into place before checking it.
        Screen.idle();
        Screen.layOut(root);
        Screen.shot(root, "news_circle_detail_collapsed");
        View back = circle.findViewById(R.id.ivBack);
        assertTrue(Screen.seen(back) && Screen.seen(circle.findViewById(R.id.tvTitle)));
        Finger.tap(root, back);
        assertTrue(circle.isFinishing());

        // The first screen has finished, so a new one is opened to test the header's own back
        // button while expanded.
        CircleDetailActivity again = open();
        View headerBack = ((CommonTitleBar) again.findViewById(R.id.commonTitleBar)).getLeftImageButton();
        assertTrue(Screen.seen(headerBack));
        assertFalse(again.isFinishing());
        Finger.tap(again.getWindow().getDecorView(), headerBack);
        assertTrue(again.isFinishing());
    }

    /**
     * Pulls list requests in arrival order until one contains part. It returns an empty string
     * once take yields null, so a missing request fails the caller's contains check.
     */
    private String takeUntil(String part) throws InterruptedException {
        for (String r; (r = server.take(POSTS)) != null; ) {
            if (r.contains(part)) return r;
        }
        return "";
    }
}
