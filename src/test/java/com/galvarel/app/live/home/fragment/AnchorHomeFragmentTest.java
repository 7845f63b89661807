/*
 * Drives AnchorHomeFragment inside a Robolectric activity against a ReplyServer that answers the
 * fragment's title, advert, hot-list and match requests with fixed JSON. The tests check the tabs,
 * header entries, ad rows, featured card and match panel that the fragment builds from those
 * replies. Each test attaches the fragment with commitNow, then repeats Loopback.settle and a
 * manual layout in bounded loops until the served data shows, so a reply that never arrives ends
 * in a failed assertion rather than a hang. Taps are checked through the intents Robolectric
 * records, and every server is stopped in a finally block. The last two tests share helpers that
 * open a group's page, pump frames and read which room a tap opened.
 */
package com.galvarel.app.live.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.live.R;
import com.galvarel.app.live.Shot;
import com.galvarel.app.live.liveroom.activity.PCLiveActivity;
import com.galvarel.app.live.ui.activity.QrCodeActivity;
import com.galvarel.app.live.widget.viewdrag.SlidingUpPanelLayout;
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
 * The Live tab: a served group with children opens as its own tab strip and pager when its tab is tapped; the scan
 * and my-anchors entries and the search hint in the header show and a tap opens the scanner and the login; the served ads show as 60dp rows
 * on the 全部 tab and a tap on one opens its web page. A 热门组 child tab shows its hottest served anchor as the featured card over
 * the others in two columns, and a tap on the card or a row opens that anchor's room; a group tab with a tournament shows
 * the hot-match panel docked at the bottom, which a tap opens and whose match row unfolds its anchors.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp")
public class AnchorHomeFragmentTest {

    /**
     * Measures and lays out the whole window at exactly 720 by 1520 pixels so that sizes and
     * positions read afterwards reflect the data served so far; callers run it after settling.
     */
    private static void layOut(AppCompatActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    @Test
    public void aServedGroupTabShowsItsChildrenAndTheHeaderEntriesOpenTheirPages() throws Exception {
        // ARouter is initialised before the fragment exists so its routed taps can resolve. The
        // camera permission is granted up front, ahead of the scan tap that is expected to start
        // QrCodeActivity.
        ARouter.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ReplyServer server = new ReplyServer();
        // One served group, 热门组, with a single child 英超 that carries tournament 17; that child is
        // what the inner tab strip should list.
        server.answer("/live-product/anonymous/v1/anchor/home/title", "[{\"liveGroupId\":\"90\",\"liveGroupName\":\"热门组\","
                + "\"children\":[{\"liveGroupId\":\"91\",\"liveGroupName\":\"英超\",\"tournamentId\":\"17\"}]}]");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AnchorHomeFragment fragment = new AnchorHomeFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            SlidingTabLayout tabs = fragment.getView().findViewById(R.id.xtablayout_info);
            // Up to 20 rounds of settling, stopping as soon as the served titles have produced at
            // least one tab.
            for (int i = 0; i < 20 && tabs.getTabCount() == 0; i++) {
                Loopback.settle();
            }
            // The served group is expected as the last tab, after any tabs the fragment adds
            // itself; the next line checks its title.
            int group = tabs.getTabCount() - 1;
            assertEquals("热门组", tabs.getTitleView(group).getText().toString());
            tabs.getTitleView(group).performClick();
            ViewPager pager = null;
            // The pager is looked up again every round and the loop stops once it is found with an
            // adapter set.
            for (int i = 0; i < 20 && (pager == null || pager.getAdapter() == null); i++) {
                Loopback.settle();
                pager = fragment.getView().findViewById(R.id.vp_popular);
            }
            layOut(activity);
            SlidingTabLayout children = fragment.getView().findViewById(R.id.tab_popular);
            // isShown plus a non-zero height shows the child strip and pager are visible and laid
            // out, not merely inflated.
            assertTrue(children.isShown() && children.getHeight() > 0 && pager.getHeight() > 0);
            assertEquals("英超", children.getTitleView(0).getText().toString());

            View scan = fragment.getView().findViewById(R.id.iv_anchor_code_scan);
            View follow = fragment.getView().findViewById(R.id.rl_right_follow);
            assertTrue(scan.isShown() && scan.getWidth() > 0 && follow.isShown() && follow.getWidth() > 0);
            // The scan icon ends at or left of the my-anchors entry, so the two sit side by side
            // in that order.
            assertTrue(scan.getRight() <= follow.getLeft());
            View search = fragment.getView().findViewById(R.id.viewFlipper);
            // The search hint is a ViewFlipper; its current child must also have height, or the
            // flipper could be sized but blank.
            assertTrue(search.isShown() && search.getHeight() > 0 && ((android.widget.ViewFlipper) search).getCurrentView().getHeight() > 0);
            scan.performClick();
            // getNextStartedActivity removes the intent it returns, so the next check sees only
            // the intent from the follow tap.
            assertEquals(QrCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            follow.performClick();
            // Matched by the end of the class name rather than by a class literal.
            assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("UserLoginActivity"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theSwitchToRookieEventOpensTheRookieGroupsTab() throws Exception {
        ReplyServer server = new ReplyServer();
        // Two served groups, so 新秀 lands after 英超 as the last tab and is not the page shown first.
        server.answer("/live-product/anonymous/v1/anchor/home/title", "[{\"liveGroupId\":\"95\",\"liveGroupName\":\"英超\",\"tournamentId\":\"17\"},"
                + "{\"liveGroupId\":\"14\",\"liveGroupName\":\"新秀\"}]");
        try {
            ARouter.init(RuntimeEnvironment.getApplication());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AnchorHomeFragment fragment = new AnchorHomeFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            SlidingTabLayout tabs = fragment.getView().findViewById(R.id.xtablayout_info);
            for (int i = 0; i < 20 && tabs.getTabCount() == 0; i++) {
                Loopback.settle();
            }
            int rookie = tabs.getTabCount() - 1;
            assertEquals("新秀", tabs.getTitleView(rookie).getText().toString());
            // The payload is an empty string; the test expects the post alone to move the pager,
            // and idling the main looper lets delivery and the page switch run before the check.
            LiveEventBus.get(AnchorHomeFragment.EVENT_SWITCH_ROOKIE, String.class).post("");
            shadowOf(Looper.getMainLooper()).idle();
            // The outer pager's current page must be the index of the 新秀 tab found above.
            assertEquals(rookie, ((ViewPager) fragment.getView().findViewById(R.id.viewPager_info)).getCurrentItem());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theServedAdsShowAsRowsAndATapOpensOne() throws Exception {
        ReplyServer server = new ReplyServer();
        // No groups are served. Of the three adverts only the first carries a link, and that is
        // the row tapped below.
        server.answer("/live-product/anonymous/v1/anchor/home/title", "[]");
        server.answer("/live-product/anonymous/v1/advertising/list", "[{\"img\":\"\",\"link\":\"http://127.0.0.1/a1\","
                + "\"relateType\":\"5\",\"redirectType\":\"1\"},{\"img\":\"\"},{\"img\":\"\"}]");
        try {
            ARouter.init(RuntimeEnvironment.getApplication());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AnchorHomeFragment()).commitNow();
            View root = activity.getWindow().getDecorView();
            RecyclerView ads = root.findViewById(R.id.rv_advertising);
            // The window is laid out here at 360 by 760 pixels, the qualifier at the default
            // density of one. A 60dp row therefore measures exactly 60 pixels, which the height
            // check relies on. The loop waits for three rows.
            for (int i = 0; i < 20 && ads.getChildCount() < 3; i++) {
                Loopback.settle();
                root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 360, 760);
            }
            assertEquals(3, ads.getChildCount());
            View first = ads.getChildAt(0);
            assertTrue(ads.isShown() && first.getHeight() == 60);
            Finger.tap(root, first);
            assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /**
     * Three live anchors with hotness 1520, 880 and 300. The tests expect Ann Rivers, at 1520, as
     * the featured card, and 102 then 103 as the two-column rows.
     */
    private static final String ANCHORS = "{\"list\":["
            + "{\"anchorId\":\"101\",\"nickName\":\"Ann Rivers\",\"title\":\"Derby night\",\"anchorHot\":\"1520\",\"isGreenLive\":1},"
            + "{\"anchorId\":\"102\",\"nickName\":\"Ben Stone\",\"title\":\"Cup final warm-up\",\"anchorHot\":\"880\",\"isGreenLive\":1},"
            + "{\"anchorId\":\"103\",\"nickName\":\"Cleo Park\",\"title\":\"Late kick-off\",\"anchorHot\":\"300\",\"isGreenLive\":1}],\"totalCount\":3}";

    /** Opens the Live tab with the served groups, taps the last group's tab and waits for the anchor list of its page. */
    private static AppCompatActivity openGroup(AnchorHomeFragment fragment) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        SlidingTabLayout tabs = fragment.getView().findViewById(R.id.xtablayout_info);
        for (int i = 0; i < 20 && tabs.getTabCount() == 0; i++) {
            Loopback.settle();
        }
        layOut(activity);
        // Each served group lands as the last tab, so that is the one tapped.
        tabs.getTitleView(tabs.getTabCount() - 1).performClick();
        // frames advances the clock and redraws so the page opened by the tap can load and lay out
        // before the caller inspects it.
        frames(activity);
        return activity;
    }

    /**
     * Looked up from the activity on every call, since the list belongs to the group page built
     * after the tap.
     */
    private static RecyclerView list(AppCompatActivity activity) {
        return activity.findViewById(R.id.anchor_live_rv);
    }

    /**
     * Runs twenty rounds, each advancing the main looper by 50 ms, then doing a full layout and a
     * draw into a throwaway 720 by 1520 bitmap. That is one second of simulated time in all.
     * Drawing every round lets code that runs during draw, such as view animations, advance too.
     */
    private static void frames(AppCompatActivity activity) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            layOut(activity);
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(720, 1520, Bitmap.Config.ARGB_8888)));
        }
    }

    /**
     * Takes the next recorded started activity and fails unless it is PCLiveActivity, then returns
     * the anchor id from its params extra. Each call consumes one intent, so two taps in a row are
     * checked in order.
     */
    private static String openedAnchor(AppCompatActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PCLiveActivity.class.getName(), next.getComponent().getClassName());
        return ((com.galvarel.app.base.launcher.entity.LiveParams) next.getSerializableExtra("params")).getAnchorId();
    }

    @Test
    public void aPopularChildTabShowsTheFeaturedAnchorOverTwoColumnsAndATapOpensTheRoom() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v1/anchor/home/title", "[{\"liveGroupId\":\"90\",\"liveGroupName\":\"热门组\","
                + "\"children\":[{\"liveGroupId\":\"91\",\"liveGroupName\":\"英超\",\"tournamentId\":\"17\"}]}]");
        server.answer("/live-product/anonymous/v1/anchor/hot/list", ANCHORS);
        try {
            AppCompatActivity activity = openGroup(new AnchorHomeFragment());
            // The child tab's tournament 17 must reach the hot-list request as a query parameter;
            // a non-null take shows a request with that query was made.
            assertTrue(server.take("/live-product/anonymous/v1/anchor/hot/list?tournamentId=17") != null);
            // Waits until the list has at least two children, the two anchors left after the
            // featured one.
            for (int i = 0; i < 10 && list(activity).getChildCount() < 2; i++) {
                Loopback.settle();
                layOut(activity);
            }
            View root = activity.getWindow().getDecorView();
            Shot.save(root, "live_popular_tab");
            View card = activity.findViewById(R.id.anchor_card);
            TextView nick = activity.findViewById(R.id.tv_nick);
            assertTrue(card.isShown() && card.getHeight() > 0 && nick.getHeight() > 0);
            assertEquals("Ann Rivers", nick.getText().toString());
            assertEquals("Derby night", ((TextView) activity.findViewById(R.id.tv_team_name)).getText().toString());
            RecyclerView rows = list(activity);
            View first = rows.getChildAt(0), second = rows.getChildAt(1);
            // Only two rows, because the hottest anchor appears as the card and not as a row.
            assertEquals(2, rows.getChildCount());
            // Sharing a top, with the first ending at or before the second's left edge, means two
            // columns on one line.
            assertTrue(first.getHeight() > 0 && first.getTop() == second.getTop() && first.getRight() <= second.getLeft());
            // The card must end at or above the list's top, taken as the list parent's top plus
            // the list's own offset.
            assertTrue(card.getBottom() <= ((View) rows.getParent()).getTop() + rows.getTop());
            // The second row is 103, Cleo Park, since 102 fills the first column; the card tap
            // after it opens 101.
            Finger.tap(root, second);
            assertEquals("103", openedAnchor(activity));
            Finger.tap(root, card);
            assertEquals("101", openedAnchor(activity));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTournamentGroupDocksTheHotMatchPanelWhichOpensAndUnfoldsAMatchsAnchors() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        // A single top-level group with tournament 17 and no children, so the tournament belongs
        // to the group page itself and its match panel.
        server.answer("/live-product/anonymous/v1/anchor/home/title", "[{\"liveGroupId\":\"95\",\"liveGroupName\":\"英超\",\"tournamentId\":\"17\"}]");
        server.answer("/live-product/anonymous/v1/anchor/hot/list", ANCHORS);
        // One match, Arsenal 2 to 1 Chelsea, with two live anchors, 101 and 102; its row should
        // unfold into a title and those two anchors.
        server.answer("/live-product/anonymous/v1/anchor/match/lives", "[{\"matchId\":3003,\"leagueName\":\"英超\",\"hostTeamName\":\"Arsenal\","
                + "\"guestTeamName\":\"Chelsea\",\"hostTeamScore\":2,\"guestTeamScore\":1,"
                + "\"anchorList\":[{\"anchorId\":101,\"nickname\":\"Ann\"},{\"anchorId\":102,\"nickname\":\"Ben\"}]}]");
        try {
            AppCompatActivity activity = openGroup(new AnchorHomeFragment());
            assertTrue(server.take("/live-product/anonymous/v1/anchor/match/lives?tournamentId=17") != null);
            View root = activity.getWindow().getDecorView();
            RecyclerView teams = activity.findViewById(R.id.anchor_rv);
            // Waits for the panel's match list to get its first row.
            for (int i = 0; i < 20 && teams.getChildCount() == 0; i++) {
                Loopback.settle();
                layOut(activity);
            }
            SlidingUpPanelLayout sliding = activity.findViewById(R.id.sliding_layout);
            View panel = activity.findViewById(R.id.sliding_view);
            TextView all = activity.findViewById(R.id.tv_all);
            // Docked means the panel's top lies inside the sliding layout with at most 120 pixels
            // (60 times 2) showing above the bottom edge.
            assertTrue(panel.isShown() && panel.getTop() < sliding.getHeight() && sliding.getHeight() - panel.getTop() <= 60 * 2);
            // The 全部 filter is shown and starts selected.
            assertTrue(all.isShown() && all.getWidth() > 0 && "全部".contentEquals(all.getText()) && all.isSelected());
            Shot.save(root, "live_group_panel_docked");
            // Tapping the panel's type name expands it; frames gives the slide a second of
            // simulated time to finish.
            Finger.tap(root, activity.findViewById(R.id.tv_type_name));
            frames(activity);
            assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, sliding.getPanelState());
            View match = teams.getChildAt(0);
            // The host name is cut to five letters plus an ellipsis, so Arsenal becomes Arsen....
            assertEquals("Arsen...", ((TextView) match.findViewById(R.id.tv_team1)).getText().toString());
            assertTrue(match.getHeight() > 0 && match.isShown());
            Finger.tap(root, match);
            frames(activity);
            Shot.save(root, "live_group_panel_open");
            // After the tap the match row is followed by a title row and a row holding the nested
            // anchor list, three children in all.
            assertEquals(3, teams.getChildCount());
            RecyclerView anchors = teams.getChildAt(2).findViewById(R.id.item_rv);
            // The title counts the match's two anchors.
            assertEquals("2位主播在播", ((TextView) teams.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
            assertTrue(anchors.getChildCount() == 2 && anchors.getChildAt(1).getHeight() > 0);
            // The second anchor in the nested list is 102, Ben.
            Finger.tap(root, anchors.getChildAt(1));
            assertEquals("102", openedAnchor(activity));
        } finally {
            server.stop();
        }
    }
}
