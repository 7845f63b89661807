/*
 * Robolectric tests that host MaterialHomeFragment in a bare AppCompatActivity, answer its
 * requests from a ReplyServer, and check what its views show after taps. Each test builds the
 * activity, sets a NoActionBar theme and adds the fragment with commitNow. It then alternates
 * settling and layout in bounded loops until the served data appears, and asserts on positions,
 * text and selection. The server is stopped in a finally block so a failed assertion still
 * releases it, and the login test also logs out there to undo its setUserInfo call.
 */
package com.galvarel.app.news.material.view.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * On the Tips tab, after 篮球 opens its drop-down and the head rolls up, the sport row stays under the
 * title bar and 足球 takes a finger; a long expert name in the head's rank cells ends in an ellipsis.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
public class MaterialHomeFragmentTest {

    @Test
    public void theSportRowStaysWithinReachAfterBasketball() throws Exception {
        // The server is built and answered before the fragment exists, so the ranking reply is
        // ready for the fragment's first request.
        ReplyServer server = new ReplyServer();
        // The first nickname is long enough that its one-line name cell has to be cut, which the
        // ellipsis check below relies on; the second is short.
        server.answer("/qiutx-news/app/prophecy/ranking", "[{\"userId\":\"7\",\"nickname\":\"足球预测大师老王\",\"responseRate\":\"65\"},"
                + "{\"userId\":\"8\",\"nickname\":\"Ada\",\"responseRate\":\"60\"}]");
        try {
            // setup() drives the activity through create, start and resume, so the fragment added
            // next moves straight to the resumed state.
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // The theme is set before the fragment is added, so the views it inflates use this
            // AppCompat theme.
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            // commitNow runs the transaction at once, so the findViewById calls below see the
            // fragment's views without idling first.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MaterialHomeFragment.newInstance()).commitNow();
            View root = activity.getWindow().getDecorView();
            RecyclerView ranks = root.findViewById(R.id.rv_rank);
            // Stops as soon as the rank list has a child, at most 20 rounds; if no row ever
            // arrives, getChildAt(0) below is null and the test fails there.
            for (int i = 0; i < 20 && ranks.getChildCount() == 0; i++) {
                Loopback.settle();
                Screen.layOut(root);
            }
            TextView name = ranks.getChildAt(0).findViewById(R.id.tv_name);
            // getLayout() is only non-null once the text has been laid out, which the loop above
            // has done; getEllipsisCount(0) > 0 means the first line was cut.
            assertTrue(Screen.seen(name) && name.getLayout().getEllipsisCount(0) > 0);
            Screen.shot(root, "news_tips_head");

            // The sport tabs: child 0 is 足球 and child 1 is 篮球.
            ViewGroup sports = root.findViewById(R.id.x_tab_com);
            Finger.tap(root, sports.getChildAt(1));
            // Ten 100 ms steps of the main looper clock give about one second for the drop-down
            // and the head's roll-up, with a layout after each step so positions are current.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Screen.layOut(root);
            }
            Screen.shot(root, "news_tips_after_basketball");
            View row = root.findViewById(R.id.rl_layout_material_select);
            // The sport row must be visible and start no higher than the title bar's bottom, so it
            // is not hidden under the title.
            assertTrue(Screen.seen(row) && Screen.top(row) >= Screen.bottom(root.findViewById(R.id.ll_title)));
            // The pager's top must lie less than 10 px below the title bar's top, which only holds
            // once the head has rolled up.
            assertTrue(Screen.top(root.findViewById(R.id.view_pager_match)) < Screen.top(root.findViewById(R.id.ll_title)) + 10);
            // The tap on 足球 only lands if the row is reachable; it must move the selection to 足球
            // alone.
            Finger.tap(root, sports.getChildAt(0));
            assertTrue(sports.getChildAt(0).isSelected() && !sports.getChildAt(1).isSelected());
        } finally {
            server.stop();
        }
    }

    /** With the filter served, 足球's drop-down shows its leagues, and a touch on one changes the count. */
    @Test
    public void theServedLeaguesShowAndATouchChangesTheCount() throws Exception {
        // Three leagues under "all" and one under "jc", so the two lists differ in both size and
        // names.
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-news/app/prophecy/filter", "{\"all\":[{\"leagueId\":\"1\",\"leagueName\":\"英超\"},"
                + "{\"leagueId\":\"2\",\"leagueName\":\"西甲\"},{\"leagueId\":\"3\",\"leagueName\":\"德甲\"}],"
                + "\"jc\":[{\"leagueId\":\"4\",\"leagueName\":\"意甲\"}]}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MaterialHomeFragment.newInstance()).commitNow();
            View root = activity.getWindow().getDecorView();
            Screen.layOut(root);
            Finger.tap(root, ((ViewGroup) root.findViewById(R.id.x_tab_com)).getChildAt(0)); // 足球 opens its drop-down
            // Stays null until the drop-down shows 西甲; the loop ends on the first round it
            // appears, at most 20.
            View league = null;
            for (int i = 0; i < 20 && league == null; i++) {
                Loopback.settle();
                Screen.layOut(root);
                league = Screen.withText(root, "西甲");
            }
            Screen.shot(root, "news_tips_football_filter");
            // All three "all" leagues start selected, so the count reads 3.
            assertTrue(league != null && Screen.seen(league) && Screen.seen(Screen.withText(root, "已选中3项有料赛事")));
            // Touching 西甲 deselects it, which takes the count from 3 to 2.
            Finger.tap(root, league);
            Screen.layOut(root);
            assertTrue(Screen.seen(Screen.withText(root, "已选中2项有料赛事")));
            Finger.tap(root, Screen.withText(root.findViewById(R.id.rv_sub_tab), "竞彩")); // the top list picks 竞彩's leagues
            Screen.shot(root, "news_tips_football_filter_jc");
            // After switching to 竞彩 only its one league, 意甲, is shown, and 西甲 is no longer found
            // anywhere in the window.
            assertTrue(Screen.seen(Screen.withText(root, "意甲")) && Screen.withText(root, "西甲") == null);
        } finally {
            server.stop();
        }
    }

    /** A login event while signed in (as after setting a password) adds no second 关注 page. */
    @Test
    public void aLoginEventWhileSignedInAddsNoSecondSubscribePage() throws Exception {
        ReplyServer server = new ReplyServer();
        ARouter.init(RuntimeEnvironment.getApplication());
        // A signed-in user with uid 4 is set before the fragment is created, so the fragment
        // starts with the 关注 page already in its pager.
        UserInfo me = new UserInfo();
        me.setUid(4L);
        LoginManager.setUserInfo(me);
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MaterialHomeFragment.newInstance()).commitNow();
            ViewPager pages = activity.findViewById(R.id.viewPager);
            // Signed in, the pager holds two pages, the second being 关注.
            assertEquals(2, pages.getAdapter().getCount());
            // Posts the already signed-in user on the login event, as happens after setting a
            // password.
            LiveEventBus.get("KEY_UserLoginSuccess").post(me);
            // idle() runs the event delivery queued on the main looper before the count is read
            // again.
            shadowOf(Looper.getMainLooper()).idle();
            // Still two: a login event while signed in must not add a second 关注 page.
            assertEquals(2, pages.getAdapter().getCount());
        } finally {
            // logout undoes the setUserInfo above even when an assertion failed.
            LoginManager.logout();
            server.stop();
        }
    }
}
