package com.galvarel.app.score.ui.detail.activity;

import static com.galvarel.app.score.ui.detail.activity.DetailScreens.clickTab;
import static com.galvarel.app.score.ui.detail.activity.DetailScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fengyunty.sports.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.news.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A football match served on loopback lays out its 阵容 pitch in formation rows and its bench rows
 * as cells side by side, its 赛况 events as short rows beside the time line with the stat arcs drawn and the
 * 关键 / 全部 / 统计 switch in words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FootballMatchTabsLayoutTest {

    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        FootballMatchActivityTest.afterTheAgreement();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLineupPitchHasFormationRowsAndTheBenchRowsAreCellsSideBySide() throws Exception {
        server.answer("/qiutx-score/soccer/match/lineup/new", "{\"hostTeamName\":\"Northfield\",\"guestTeamName\":\"Southport\","
                + "\"hostFormation\":\"4-4-2\",\"guestFormation\":\"4-3-3\",\"hostCoachName\":\"H. Coach\",\"hostFormationHistoryWinNum\":3,\"hostFormationHistoryDrawNum\":1,\"hostFormationHistoryLoseNum\":2,\"hostMarketValue\":\"5000万\",\"hostEventList\":[],\"guestEventList\":[],"
                + "\"hostTeamMatchLineupList\":" + players(100, 13) + ",\"guestTeamMatchLineupList\":" + players(200, 12) + "}");
        FootballMatchActivity activity = open();
        View page = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_battle_array));
        Screen.shot(activity.getWindow().getDecorView(), "football_lineup");

        // host keeper alone on top, then the four defenders side by side, then the midfield under them
        ViewGroup host = page.findViewById(R.id.flHost);
        assertEquals(10, host.getChildCount());
        View keeper = page.findViewById(R.id.fpyHostPos0), d1 = host.getChildAt(0), d4 = host.getChildAt(3), m1 = host.getChildAt(4);
        assertTrue(shows(keeper, "P101") && shows(d1, "P102") && shows(d4, "P105"));
        assertTrue(Screen.top(keeper) < Screen.top(d1));
        assertTrue(Screen.top(d1) == Screen.top(d4) && d1.getLeft() < d4.getLeft() && d4.getRight() <= host.getWidth());
        assertTrue(Screen.top(m1) >= Screen.bottom(d1));
        // the guest's defenders are the lowest guest row, above its keeper
        ViewGroup guest = page.findViewById(R.id.flAway);
        assertTrue(Screen.top(guest.getChildAt(0)) > Screen.top(guest.getChildAt(9)));
        assertTrue(Screen.bottom(guest.getChildAt(0)) <= Screen.top(page.findViewById(R.id.fpyGuestPos0)));

        // a bench row: number, picture, name side by side on one line, a row of normal height
        // the list scrolled up under the collapsed header
        collapse(activity);
        RecyclerView rows = page.findViewById(R.id.rv_battle_array);
        View bench = row(rows, "P112");
        Screen.shot(activity.getWindow().getDecorView(), "football_lineup_bench");
        TextView number = bench.findViewById(R.id.tvNumber), name = bench.findViewById(R.id.playerName);
        View picture = bench.findViewById(R.id.civCoachHeadViewHost);
        assertTrue("bench row " + bench.getHeight() + "px", bench.getHeight() > 0 && bench.getHeight() <= 160);
        assertTrue(Screen.leftOf(number) + number.getWidth() <= Screen.leftOf(picture) && Screen.leftOf(picture) + picture.getWidth() <= Screen.leftOf(name));
        assertTrue(Screen.top(name) < Screen.bottom(picture) && Screen.top(picture) < Screen.bottom(number));
        assertTrue(name.getWidth() > 0 && "P112".contentEquals(name.getText()));

        // the team switch: a tap on the guest's name lists the guest's players
        TextView guestName = (TextView) row(rows, "Southport").findViewById(R.id.tv_away_name);
        assertTrue(Screen.top(guestName) == Screen.top(row(rows, "Southport").findViewById(R.id.tv_host_name)));
        Finger.tap(activity.getWindow().getDecorView(), guestName);
        waitFor(() -> row(rows, "P212") != null);
        assertTrue(row(rows, "P212") != null && row(rows, "P112") == null);
    }

    @Test
    public void theEventsAreShortRowsBesideTheTimeLineTheArcsAreDrawnAndTheSwitchIsInWords() throws Exception {
        server.answer("/qiutx-score/soccer/match/events", "[{\"typeId\":1,\"team\":0,\"occurTime\":0},"
                + "{\"typeId\":9,\"team\":1,\"occurTime\":1200,\"playerName\":\"A. Smith\",\"playerName2\":\"B. Jones\",\"goalType\":\"1\"},"
                + "{\"typeId\":23,\"team\":2,\"occurTime\":3000,\"content\":\"换人\",\"playerName\":\"C. In\",\"playerName2\":\"D. Out\"}]");
        server.answer("/qiutx-score/v5/match/contrast/soccer", "{\"goalKicks\":{\"team1\":5,\"team2\":3},\"shootOnGoal\":{\"team1\":2,\"team2\":1},"
                + "\"possession\":{\"team1\":55,\"team2\":45},\"attack\":{\"team1\":40,\"team2\":30},\"fouls\":{\"team1\":7,\"team2\":9}}");
        server.answer("/qiutx-score/v8/queryMatchPhrase", "[{\"id\":1,\"time\":\"1\",\"cnText\":\"Kick off at Northfield Park\",\"team\":0,\"typeId\":\"1\"}]");
        FootballMatchActivity activity = open();
        View page = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_match_info));
        Screen.shot(activity.getWindow().getDecorView(), "football_outs");

        // the three arcs side by side with a height
        View shots = page.findViewById(R.id.footballGoalKicks), possession = page.findViewById(R.id.footballPossession);
        assertTrue(shots.getHeight() > 0 && Screen.top(shots) == Screen.top(possession) && Screen.leftOf(shots) < Screen.leftOf(possession));
        // the switch in words, side by side
        TextView key = page.findViewById(R.id.rbKey), all = page.findViewById(R.id.rbAll);
        assertTrue("关键".contentEquals(key.getText()) && key.getWidth() > 0 && "全部".contentEquals(all.getText()) && Screen.leftOf(key) < Screen.leftOf(all));

        collapse(activity);
        RecyclerView rows = page.findViewById(R.id.rv_live_event);
        // the host's goal left of the time line: minute, icon and scorer on one short row
        View goal = row(rows, "A. Smith");
        Screen.shot(activity.getWindow().getDecorView(), "football_outs_events");
        assertTrue("event row " + goal.getHeight() + "px", goal.getHeight() > 0 && goal.getHeight() <= 200);
        View scorer = goal.findViewById(R.id.tvHostMsg), minute = goal.findViewById(R.id.tvHostTime);
        assertTrue(Screen.leftOf(scorer) < Screen.leftOf(minute) && Screen.leftOf(minute) < Screen.W / 2 && "20'".contentEquals(((TextView) minute).getText()));
        // the guest's substitution right of it
        View sub = row(rows, "C. In");
        assertTrue(sub.getHeight() <= 200 && Screen.leftOf(sub.findViewById(R.id.tvGuestPlayer1)) > Screen.W / 2);

        // 全部: the text live, minute beside the message
        Finger.tap(activity.getWindow().getDecorView(), all);
        waitFor(() -> row(rows, "Kick off at") != null);
        View message = row(rows, "Kick off at");
        Screen.shot(activity.getWindow().getDecorView(), "football_outs_all");
        TextView time = message.findViewById(R.id.tvCurTime), text = message.findViewById(R.id.tvMsg);
        assertTrue(message.getHeight() <= 200 && Screen.leftOf(time) + time.getWidth() <= Screen.leftOf(text) && Screen.top(text) < Screen.bottom(time));
    }

    @Test
    public void theCollapsedHeaderStaysAboveTheTabStrip() throws Exception {
        collapsedHeaderAboveTheTabs(open(), "football_collapsed");
        // the basketball detail shares the header
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":4003,\"sportId\":2,\"matchStatus\":2,\"matchStatusCode\":13,"
                + "\"hostTeamFullName\":\"Lake Lions\",\"guestTeamFullName\":\"Bay Wolves\",\"updateTimestamp\":100}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballMatchActivity.class).putExtra("matchId", 4003);
        BasketballMatchActivity basketball = Robolectric.buildActivity(BasketballMatchActivity.class, intent).setup().get();
        waitFor(() -> ((SlidingTabLayout) basketball.findViewById(R.id.tabLayout)).getTabCount() > 0);
        collapsedHeaderAboveTheTabs(basketball, "football_collapsed_basketball");
    }

    /** Collapsed, the top bar's title and icon end above the tab strip, and the last tab takes a finger's tap. */
    private static void collapsedHeaderAboveTheTabs(BaseMatchActivity activity, String shot) throws Exception {
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        collapse(activity);
        Screen.shot(activity.getWindow().getDecorView(), shot);
        View title = activity.findViewById(R.id.tvTitle2Host), icon = activity.findViewById(R.id.iv_report_icon_top_1);
        assertTrue(Screen.bottom(icon) <= Screen.top(tabs) && Screen.bottom(title) <= Screen.top(tabs) && Screen.top(tabs) < 300);
        int last = tabs.getTabCount() - 1;
        Finger.tap(activity.getWindow().getDecorView(), tabs.getTitleView(last));
        assertEquals(last, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** count players from id base+1, the first eleven starters (positions 1..11), the rest substitutes */
    private static String players(int base, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            if (i > 1) json.append(',');
            json.append(String.format("{\"playerId\":%d,\"playerName\":\"P%d\",\"shirtNumber\":\"%d\",\"position\":%d,\"substitute\":%d,\"positionOften\":\"%s\"}",
                    base + i, base + i, i, i, i > 11 ? 1 : 0, i == 1 ? "门将" : i <= 5 ? "后卫" : "中场"));
        }
        return json.append(']').toString();
    }

    private FootballMatchActivity open() throws Exception {
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":101,\"sportId\":1,\"leagueId\":\"36\",\"leagueName\":\"Premier\",\"matchStatus\":2,\"matchStatusCode\":2,"
                + "\"hostTeamFullName\":\"Northfield\",\"guestTeamFullName\":\"Southport\",\"hostTeamName\":\"Northfield\",\"guestTeamName\":\"Southport\",\"hasLineup\":\"1\",\"updateTimestamp\":100}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballMatchActivity.class).putExtra("matchId", 101);
        FootballMatchActivity activity = Robolectric.buildActivity(FootballMatchActivity.class, intent).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() > 0);
        return activity;
    }

    /** Taps the tab with this title and returns its page once the page has had time to load, laid out on the screen. */
    private static View tab(SlidingTabLayout tabs, String title) throws Exception {
        clickTab(tabs, title);
        ViewPager pager = tabs.getRootView().findViewById(R.id.viewPager);
        waitFor(() -> false);
        Screen.layOut(tabs.getRootView());
        for (int c = 0; c < pager.getChildCount(); c++) {
            View page = pager.getChildAt(c);
            if (page.getLeft() == pager.getScrollX()) return page;
        }
        throw new AssertionError("no page for " + title);
    }

    /** The header collapsed, as when the user scrolls the page up. */
    private static void collapse(BaseMatchActivity activity) throws Exception {
        ((AppBarLayout) activity.findViewById(R.id.appBarLayoutWrapper)).setExpanded(false, false);
        Screen.layOut(activity.getWindow().getDecorView());
        waitFor(() -> false);
        Screen.layOut(activity.getWindow().getDecorView());
    }

    /** The list's row (its direct child) that shows this text, scrolled onto the screen from the list's top, or null. */
    private static View row(RecyclerView rows, String text) {
        // a layout asked for while the test's own layout pass ran (no window traversal here) is done now
        for (android.view.ViewParent v = rows; v instanceof View; v = v.getParent()) ((View) v).forceLayout();
        Screen.layOut(rows.getRootView());
        while (rows.canScrollVertically(-1)) rows.scrollBy(0, -1000);
        for (int step = 0; step < 40; step++) {
            Screen.layOut(rows.getRootView());
            for (int c = 0; c < rows.getChildCount(); c++) {
                View row = rows.getChildAt(c);
                if (shows(row, text) && Screen.seen(row)) return row;
            }
            if (!rows.canScrollVertically(1)) return null;
            rows.scrollBy(0, 200);
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
