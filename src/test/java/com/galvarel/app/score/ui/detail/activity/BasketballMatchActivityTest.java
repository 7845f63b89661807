/*
 * Tests the basketball match screen under Robolectric. Each test serves JSON replies and opens
 * BasketballMatchActivity for match 4003, then runs the main looper until the served text appears.
 * Most tests register replies path by path on a ReplyServer; the two odds tests point the domain
 * cache at a LocalBackend rooted at src/test/resources/lists. waitFor does the polling and shows
 * does the recursive text search, while oddsPage reaches the 指数 tab and contrastOnWhatLiesBeside
 * samples drawn pixels. setUp must clear the click time and run the football test's preparation
 * before each test, and tearDown stops the server.
 */
package com.galvarel.app.score.ui.detail.activity;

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
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fengyunty.sports.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.score.ui.match.score.adapter.IndexSubAdapter;
import com.galvarel.app.xmsport.service.HandlerTimerService;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.news.Screen;
import com.galvarel.app.score.ui.match.scorelist.ui.basketball.ScoreBasketballAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import io.localbackend.LocalBackend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A basketball list row opens its match, whose tabs show the served live text and player leaders; collapsed, its bar sets each name beside its own score. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class BasketballMatchActivityTest {

    /**
     * Replaced in every setUp and stopped in every tearDown, so paths registered with answer in
     * one test never answer requests in another.
     */
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        // the row tap comes within 500 ms of the previous test's, which the app takes as a double tap
        ReflectionHelpers.setStaticField(ClickQuitUtil.class, "lastClickTime", 0L);
        FootballMatchActivityTest.afterTheAgreement();
    }

    @After
    public void tearDown() {
        // Stopped even in the odds tests, which never register a path on it.
        server.stop();
    }

    @Test
    public void aRowTapOpensTheMatchWhoseTabsShowServedData() throws Exception {
        // The match reply's 78 and 74 equal the hostScore and guestScore of the live-text entry
        // served next.
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":4003,\"sportId\":2,\"matchStatus\":2,\"matchStatusCode\":13,"
                + "\"hostTeamId\":\"801\",\"hostTeamFullName\":\"Lake Lions\",\"guestTeamId\":\"802\",\"guestTeamFullName\":\"Bay Wolves\","
                + "\"hostTeamScore\":78,\"guestTeamScore\":74,\"hasPlayerStat\":\"1\",\"updateTimestamp\":100}");
        // One live-text entry; its cnText is what the opening page of the pager must show.
        server.answer("/qiutx-score/v7/queryMatchPhrase", "[{\"id\":12,\"time\":\"05:00\",\"cnText\":\"Lions make a three\","
                + "\"team\":1,\"hostScore\":\"78\",\"guestScore\":\"74\",\"period\":3}]");
        // The host scorer's name "Ray Hill" is what the data tab must show once it is selected.
        server.answer("/qiutx-score/v7/queryBasketballPlayerStat", "{\"hostScrName\":\"Ray Hill\",\"hostScr\":24,\"guestScrName\":\"Dan Cole\",\"guestScr\":21}");

        // A plain Activity hosts the list, so the only click handling exercised is the adapter's
        // own row handler.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        MatchScheduleListItemBean match = new MatchScheduleListItemBean();
        match.matchId = 4003;
        match.hostTeamName = "Lake Lions";
        match.guestTeamName = "Bay Wolves";
        List<MultiItemEntity> rows = new ArrayList<>();
        // A single row, so the laid-out child at index 0 is this match.
        rows.add(new MatchScheduleScoreBean(match, 1, 1));
        RecyclerView rv = new RecyclerView(list);
        rv.setLayoutManager(new LinearLayoutManager(list));
        rv.setAdapter(new ScoreBasketballAdapter(0, rows));
        list.setContentView(rv);
        // Idling lets the RecyclerView lay out its row; before that, rv.getChildAt(0) has no child
        // to return.
        shadowOf(Looper.getMainLooper()).idle();
        // The row's click starts the next activity through the application rather than through
        // Robolectric's builder, so the started intent is read back from the application shadow.
        rv.getChildAt(0).findViewById(R.id.adapterRoot).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BasketballMatchActivity.class.getName(), next.getComponent().getClassName());

        // The detail activity is built from that same intent, so whatever extras the row put in
        // reach it unchanged.
        BasketballMatchActivity detail = Robolectric.buildActivity(BasketballMatchActivity.class, next).setup().get();
        SlidingTabLayout tabs = detail.findViewById(R.id.tabLayout);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // waitFor returns silently after 100 tries (about 5 s of sleeps), so the assert after it
        // is what fails the test.
        waitFor(() -> shows(pager, "Lions make a three"));
        assertTrue(shows(pager, "Lions make a three"));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleView(i).getText().toString());
        }
        // indexOf gives -1 when the data title is missing and 0 when it is first; both fail the
        // check below. For example, a data title in the third of five tabs gives 2, which passes
        // if the score_think title is also present.
        int data = titles.indexOf(detail.getString(R.string.score_match_data));
        assertTrue(titles.toString(), data > 0 && titles.contains(detail.getString(R.string.score_think)));

        // Clicking the title switches the pager to that page, and the player leaders appear there.
        tabs.getTitleView(data).performClick();
        waitFor(() -> shows(pager, "Ray Hill"));
        assertTrue(shows(pager, "Ray Hill"));
    }

    @Test
    public void theCollapsedBarPairsEachNameWithItsOwnScore() throws Exception {
        // The match reply is the same file the LocalBackend serves in the odds tests, so both
        // kinds of test see one match.
        server.answer("/qiutx-score/v5/match/match", new String(Files.readAllBytes(Paths.get("src/test/resources/lists/qiutx-score/v5/match/match@id=4003.json")), StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballMatchActivity.class).putExtra("matchId", 4003);
        BasketballMatchActivity detail = Robolectric.buildActivity(BasketballMatchActivity.class, intent).setup().get();
        SlidingTabLayout tabs = detail.findViewById(R.id.tabLayout);
        // Tabs appear only after the match reply is applied, so a count above 0 shows the header
        // is filled.
        waitFor(() -> tabs.getTabCount() > 0);
        // Checked while the header is still expanded, before the swipe hides it.
        assertEquals("78", ((TextView) detail.findViewById(R.id.tvMatchHostScore)).getText().toString());

        // The swipe up over the app bar wrapper collapses the header; one second of looper time
        // lets the collapse finish before alpha and positions are read.
        Screen.swipeUp(detail.getWindow().getDecorView(), detail.findViewById(R.id.appBarLayoutWrapper));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView host = detail.findViewById(R.id.tvTitle2Host), hostScore = detail.findViewById(R.id.tv_header_host_score);
        TextView guestScore = detail.findViewById(R.id.tv_header_guest_score), guest = detail.findViewById(R.id.tvTitle2Guest);
        // drawnAlpha multiplies the title's alpha by every ancestor's alpha, so fading at any
        // level fails this check, which has zero tolerance.
        assertEquals(1f, DetailScreens.drawnAlpha(host), 0f);
        // The four texts are joined in their on-screen order, so a name beside the other team's
        // score would change the string.
        assertEquals("Lake Lions 78 | 74 Bay Wolves", host.getText() + " " + hostScore.getText() + " | " + guestScore.getText() + " " + guest.getText());
        // Strictly rising left edges: host name, host score, guest score, guest name.
        assertTrue(Screen.leftOf(host) < Screen.leftOf(hostScore) && Screen.leftOf(hostScore) < Screen.leftOf(guestScore) && Screen.leftOf(guestScore) < Screen.leftOf(guest));
    }

    /**
     * The served match's 指数 tab keeps its rows through the app timer's 30-second refresh, which compares each
     * row's live values with the last ones. The timer's package is instrumented so that its clock (System.currentTimeMillis)
     * is the looper's, as on a device, where both run together.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "com.galvarel.app.xmsport.service")
    public void theOddsTabKeepsItsRowsThroughTheThirtySecondRefresh() throws Exception {
        // Only the lists resource root is given, the same tree the earlier tests read
        // match@id=4003.json from.
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File("src/test/resources/lists")));
        try {
            // Requests built from the cached domain now go to the loopback backend's port.
            DomainCacheManager.getInstance().setNewDomain(new DomainBean("http://127.0.0.1:" + backend.port(), ""));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballMatchActivity.class).putExtra("matchId", 4003);
            BasketballMatchActivity detail = Robolectric.buildActivity(BasketballMatchActivity.class, intent).setup().get();
            // the app's 10 s timer, as the splash starts it (a fresh one: an earlier test may have left the shared one)
            ReflectionHelpers.setStaticField(HandlerTimerService.class, "mHandlerTimerService", null);
            HandlerTimerService.getInstance(detail).start();
            View root = detail.getWindow().getDecorView();
            View list = oddsPage(detail).findViewById(R.id.table_list);
            // The adapter is taken from the table_list view's private field by reflection so that
            // its data list can be watched directly.
            IndexSubAdapter rows = ReflectionHelpers.getField(list, "adapter");
            // Compared by identity below: only a reply that installs a new list object ends the
            // loop, not a change to the same list's contents.
            List<MatchIndex> opened = rows.getData();

            // the looper's clock runs on a second at a time: the timer's ticks post the 30-second refresh (its first
            // tick marks the time it counts from), whose reply replaces the rows
            for (int s = 0; s < 60 && rows.getData() == opened; s++) {
                // At most 60 passes of one looper second each, which is twice the 30-second
                // refresh interval.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // The real sleep gives the loopback reply, which arrives on another thread, time
                // to be posted before the next check.
                Thread.sleep(50);
            }
            // Covers a reply that was posted after the loop's last check.
            waitFor(() -> rows.getData() != opened);
            // Screenshots are taken only when the shots system property is set.
            if (System.getProperty("shots") != null) Screen.shot(root, "bb_odds_refreshed");
            // The replacement list must still show the Harbor Book row.
            assertTrue(rows.getData() != opened && shows(list, "Harbor Book"));
            MatchIndex row = rows.getData().get(0);
            // The first row's three values, read through the model's getters, must be 0.86, -4.5
            // and 0.96.
            assertEquals("0.86 -4.5 0.96", row.getValueForType1() + " " + row.getOvalueSlash() + " " + row.getValueForType2());
        } finally {
            // Stopping the backend in finally frees its port even when an assertion fails.
            backend.stop();
        }
    }

    /** The 指数 tab's pager lies in its refresh layout, so a pull down over the served odds starts a refresh, which their reply ends with the rows still shown. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPullOverTheOddsRefreshesThem() throws Exception {
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File("src/test/resources/lists")));
        try {
            DomainCacheManager.getInstance().setNewDomain(new DomainBean("http://127.0.0.1:" + backend.port(), ""));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballMatchActivity.class).putExtra("matchId", 4003);
            BasketballMatchActivity detail = Robolectric.buildActivity(BasketballMatchActivity.class, intent).setup().get();
            View root = detail.getWindow().getDecorView();
            // oddsPage returns only after the Harbor Book row shows, so the refresh layout is
            // already filled here.
            View page = oddsPage(detail);
            Screen.frame(root);
            SmartRefreshLayout refresh = page.findViewById(R.id.smart_refresh_layout);
            assertTrue(shows(refresh, "Harbor Book"));
            if (System.getProperty("shots") != null) Screen.shot(root, "match_odds_tab");

            // The pull starts inside the refresh layout of the page that oddsPage returned.
            Screen.swipeDown(root, refresh);
            // the pull started a refresh (the loopback reply may already have ended it)
            assertTrue(refresh.getState() == RefreshState.Refreshing || refresh.getState() == RefreshState.RefreshFinish);
            if (System.getProperty("shots") != null) Screen.shot(root, "match_odds_tab_pulled");
            // the odds' reply ends the refresh
            waitFor(() -> refresh.getState() != RefreshState.Refreshing);
            // Only RefreshFinish counts; any other state that is not Refreshing fails the test.
            assertEquals(RefreshState.RefreshFinish, refresh.getState());
            assertTrue(shows(refresh, "Harbor Book"));
        } finally {
            // Runs even when an assertion above fails, so the backend never outlives the test.
            backend.stop();
        }
    }

    /** Taps the opened match's 指数 tab and returns its page once the served Harbor Book row shows. */
    private static View oddsPage(BasketballMatchActivity detail) throws Exception {
        View root = detail.getWindow().getDecorView();
        SlidingTabLayout tabs = detail.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() > 0);
        // The scan stops at the first title equal to score_match_exponent and takes it for granted
        // that such a tab exists.
        int odds = 0;
        while (!detail.getString(R.string.score_match_exponent).contentEquals(tabs.getTitleView(odds).getText())) odds++;
        // The root is laid out first so the title has its on-screen position before it is tapped
        // by touch.
        Screen.layOut(root);
        Finger.tap(root, tabs.getTitleView(odds));
        ViewPager pager = detail.findViewById(R.id.viewPager);
        waitFor(() -> shows(pager, "Harbor Book"));
        View page = null;
        // ViewPager keeps the neighbouring pages as children too. The shown page is the child
        // whose left edge equals the pager's scroll x: on this 720 px wide screen, the third page
        // sits at left 1440 when scrollX is 1440. With no match, null is returned.
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) page = pager.getChildAt(c);
        }
        return page;
    }

    /** The back icon stands out from what lies under it, on the open header and on the collapsed bar, and a touch on it closes the match. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBackIconStandsOutOnTheHeaderAndATouchOnItClosesTheMatch() throws Exception {
        server.answer("/qiutx-score/v5/match/match", new String(Files.readAllBytes(Paths.get("src/test/resources/lists/qiutx-score/v5/match/match@id=4003.json")), StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballMatchActivity.class).putExtra("matchId", 4003);
        BasketballMatchActivity detail = Robolectric.buildActivity(BasketballMatchActivity.class, intent).setup().get();
        SlidingTabLayout tabs = detail.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() > 0);
        // The same back view is sampled on both header states and then tapped.
        View root = detail.getWindow().getDecorView(), back = detail.findViewById(R.id.vtBackIv2);
        double open = contrastOnWhatLiesBeside(root, back, "bb_back_open");
        // A ratio of at least 3 to 1 is required on the open header, and the same bound applies to
        // the collapsed bar below.
        assertTrue("open header " + open, open >= 3);

        Screen.swipeUp(root, detail.findViewById(R.id.appBarLayoutWrapper));
        // One looper second lets the collapse settle before the second sample.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        double collapsed = contrastOnWhatLiesBeside(root, back, "bb_back_collapsed");
        assertTrue("collapsed bar " + collapsed, collapsed >= 3);

        Finger.tap(root, back);
        // The touch must end in finish(), which isFinishing reports.
        assertTrue(detail.isFinishing());
    }

    /** The contrast ratio (WCAG) between the icon's middle and the screen just right of the icon, as drawn. */
    private static double contrastOnWhatLiesBeside(View root, View icon, String shot) throws Exception {
        // The whole decor view is drawn, so the sample beside the icon is whatever lies under it
        // on screen.
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        if (System.getProperty("shots") != null) Screen.shot(root, shot);
        // Both samples share the icon's vertical middle.
        int y = Screen.top(icon) + icon.getHeight() / 2;
        // The samples are the icon's centre pixel and the pixel 8 px past its right edge. For an
        // icon at left 16 that is 48 px wide, x = 40 and x = 72. The second pixel is ColorUtils'
        // background argument, which must be opaque, and the result ranges from 1 to 21.
        return ColorUtils.calculateContrast(drawn.getPixel(Screen.leftOf(icon) + icon.getWidth() / 2, y), drawn.getPixel(Screen.leftOf(icon) + icon.getWidth() + 8, y));
    }

    /**
     * The check runs before each sleep, so a condition that already holds costs no wait.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // idle() runs only tasks that are already due; delayed posts need idleFor, as the
            // refresh loop uses.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Matches whole text with contentEquals, unlike the substring test in DetailScreens.shows.
     */
    private static boolean shows(View v, String text) {
        // Only each view's own visibility is checked. A VISIBLE neighbour page in the pager can
        // therefore match, which is why oddsPage finds the shown page by scroll position.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Exact match: "Ray Hill" would not match a view showing "Ray Hill 24".
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // Depth-first, in child order; the first match ends the search.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Reached for a non-text leaf and for a group in which no child matched.
        return false;
    }
}
