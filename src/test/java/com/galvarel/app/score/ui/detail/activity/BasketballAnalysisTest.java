/*
 * Opens BasketballMatchActivity for match 4003 with ReplyServer serving recorded JSON from
 * src/test/resources, switches to the tab titled by R.string.score_think and checks the analysis
 * tables once they have content. Each test waits with DetailScreens.waitFor, first for the tab
 * strip and then for its own table, because the tables fill only after replies arrive. Positions
 * come from Screen helpers read after Screen.layOut, with native graphics mode so views are
 * measured and drawn by the real renderer. The three tests cover the history table's row layout, a
 * guest recent-match row starting a match activity, and the 盘路 row's four rings.
 */
package com.galvarel.app.score.ui.detail.activity;

import static com.galvarel.app.score.ui.detail.activity.DetailScreens.clickTab;
import static com.galvarel.app.score.ui.detail.activity.DetailScreens.shows;
import static com.galvarel.app.score.ui.detail.activity.DetailScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fengyunty.sports.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.launcher.entity.MatchLiveParams;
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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A history match of the basketball 分析 tab is one row, its date, teams and score side by side under the head. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BasketballAnalysisTest {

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
    public void aHistoryMatchIsOneRowUnderItsHead() throws Exception {
        // Recorded replies live under this folder, named by endpoint path plus an @ and the
        // request parameter they were captured for.
        String served = "src/test/resources/lists/qiutx-score/";
        // Bytes are decoded as UTF-8 explicitly, so the result does not depend on the platform's
        // default charset.
        server.answer("/qiutx-score/v5/match/match", new String(Files.readAllBytes(Paths.get(served + "v5/match/match@id=4003.json")), StandardCharsets.UTF_8));
        server.answer("/qiutx-score/v4/team/hostAndGuest", new String(Files.readAllBytes(Paths.get(served + "v4/team/hostAndGuest@matchId=4003.json")), StandardCharsets.UTF_8));
        // 4003 is passed as an int extra and matches the recorded files' names.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballMatchActivity.class).putExtra("matchId", 4003);
        BasketballMatchActivity activity = Robolectric.buildActivity(BasketballMatchActivity.class, intent).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The tab strip must have tabs before clickTab can find the analysis one.
        waitFor(60, () -> tabs.getTabCount() > 0);
        // The tab is found by its localized title, not by its position.
        clickTab(tabs, activity.getString(R.string.score_think));
        // More than one child means the head and at least one match row are present.
        waitFor(60, () -> activity.findViewById(R.id.table_history) != null && ((ViewGroup) activity.findViewById(R.id.table_history)).getChildCount() > 1);
        ViewGroup history = activity.findViewById(R.id.table_history);
        // The table's parent section is captured and laid out, so the positions below include its
        // surroundings.
        View section = (View) history.getParent();
        Screen.shot(section, "analysis_bb_history");
        Screen.layOut(section);

        // Exactly two children: the head and a single match row.
        assertEquals(2, history.getChildCount());
        View head = history.getChildAt(0), row = history.getChildAt(1);
        // The league, both team names and the 101-96 score must all appear somewhere in the row.
        assertTrue(shows(row, "City League") && shows(row, "Lake") && shows(row, "Bay") && shows(row, "101-96"));
        View date = row.findViewById(R.id.tv_01), host = row.findViewById(R.id.tv_05), score = row.findViewById(R.id.tv_score_01), guest = row.findViewById(R.id.tv_06);
        // Host and guest share a top edge, and date and host overlap vertically, so all sit on one
        // line rather than stacked.
        assertTrue(Screen.top(host) == Screen.top(guest) && Screen.top(date) < Screen.bottom(host) && Screen.top(host) < Screen.bottom(date));
        // Left edges run date, host, score, guest from left to right.
        assertTrue(Screen.leftOf(date) < Screen.leftOf(host) && Screen.leftOf(host) < Screen.leftOf(score) && Screen.leftOf(score) < Screen.leftOf(guest));
        // The head names the 比分 column and ends at or above the row's top; the row's height is
        // capped at 149 px.
        assertTrue(shows(head, "比分") && Screen.bottom(head) <= Screen.top(row) && row.getHeight() < 150);
    }

    /** A row of the guest's recent matches opens that match as a basketball match, as the other two tables' rows do. */
    @Test
    public void aGuestRecentRowOpensItsMatchAsABasketballMatch() throws Exception {
        String served = "src/test/resources/lists/qiutx-score/";
        server.answer("/qiutx-score/v5/match/match", new String(Files.readAllBytes(Paths.get(served + "v5/match/match@id=4003.json")), StandardCharsets.UTF_8));
        // The recent-records endpoint is served the hostAndGuest file, and the guest table is
        // expected to show its 101-96 match.
        server.answer("/qiutx-score/v4/team/recentRecords/basketball", new String(Files.readAllBytes(Paths.get(served + "v4/team/hostAndGuest@matchId=4003.json")), StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballMatchActivity.class).putExtra("matchId", 4003);
        BasketballMatchActivity activity = Robolectric.buildActivity(BasketballMatchActivity.class, intent).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        waitFor(60, () -> tabs.getTabCount() > 0);
        clickTab(tabs, activity.getString(R.string.score_think));
        // Child 1 is the first match row after the head of the guest's recent table.
        waitFor(60, () -> activity.findViewById(R.id.table_recent_guest) != null && ((ViewGroup) activity.findViewById(R.id.table_recent_guest)).getChildCount() > 1);
        ViewGroup recent = activity.findViewById(R.id.table_recent_guest);
        assertTrue(shows(recent.getChildAt(1), "101-96"));

        recent.getChildAt(1).performClick();
        // The started intent is checked rather than a new screen: its target class and the match
        // id in its serializable params.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BasketballMatchActivity.class.getName(), opened.getComponent().getClassName());
        // 3990 is the row's own match, not the 4003 being viewed, so the row opens its match
        // rather than the current one.
        assertEquals(3990, ((MatchLiveParams) opened.getSerializableExtra("params")).getMatchId());
    }

    /** The 盘路 row shows the host's two rings and the guest's two side by side, each ring's share inside it and its counts under it. */
    @Test
    public void thePanLuRowStandsItsFourRingsSideBySide() throws Exception {
        String served = "src/test/resources/lists/qiutx-score/";
        server.answer("/qiutx-score/v5/match/match", new String(Files.readAllBytes(Paths.get(served + "v5/match/match@id=4003.json")), StandardCharsets.UTF_8));
        // Trend counts keyed by team ids: for 801, 6 wins of 6+3+1 = 10 gives 60% and 6赢; for 802,
        // 7 of 7+3+0 = 10 gives 70% and 7大, the texts the row must show.
        server.answer("/qiutx-score/v9/queryMatchOddTrend", "{\"801\":{\"asiaAllWin\":\"6\",\"asiaAllLost\":\"3\",\"asiaAllDraw\":\"1\",\"dxAllWin\":\"5\",\"dxAllLost\":\"5\",\"dxAllDraw\":\"0\"},"
                + "\"802\":{\"asiaAllWin\":\"2\",\"asiaAllLost\":\"6\",\"asiaAllDraw\":\"2\",\"dxAllWin\":\"7\",\"dxAllLost\":\"3\",\"dxAllDraw\":\"0\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballMatchActivity.class).putExtra("matchId", 4003);
        BasketballMatchActivity activity = Robolectric.buildActivity(BasketballMatchActivity.class, intent).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        waitFor(60, () -> tabs.getTabCount() > 0);
        clickTab(tabs, activity.getString(R.string.score_think));
        // Waits for the layout_host_yapan cell inside the table, not just for the table.
        waitFor(60, () -> activity.findViewById(R.id.table_pan_lu) != null && activity.findViewById(R.id.table_pan_lu).findViewById(R.id.layout_host_yapan) != null);
        View table = activity.findViewById(R.id.table_pan_lu), section = (View) table.getParent();
        // A screenshot is taken only with -Dshots=true; the layout pass below always runs.
        if (Boolean.getBoolean("shots")) Screen.shot(table, "analysis_bb_panlu");
        Screen.layOut(section);
        // The four cells' common parent is the row whose texts are checked.
        View row = (View) table.findViewById(R.id.layout_host_yapan).getParent();
        assertTrue(shows(row, "60%") && shows(row, "6赢") && shows(row, "70%") && shows(row, "7大"));
        // The host's two cells come before the guest's two, and the loop expects them from left to
        // right in this order.
        View[] cells = {row.findViewById(R.id.layout_host_yapan), row.findViewById(R.id.layout_host_dxq), row.findViewById(R.id.layout_geust_yapan), row.findViewById(R.id.layout_geust_dxq)};
        for (int i = 0; i < cells.length; i++) {
            View pie = cells[i].findViewById(R.id.pie_chart), share = cells[i].findViewById(R.id.tv_01), counts = cells[i].findViewById(R.id.tv_00);
            // Each cell shares cell 0's top and starts at or after the previous cell's right edge,
            // so no two overlap.
            assertTrue("cell " + i, Screen.top(cells[i]) == Screen.top(cells[0]) && (i == 0 || Screen.leftOf(cells[i - 1]) + cells[i - 1].getWidth() <= Screen.leftOf(cells[i])));
            // The ring has a size, the share text lies within the ring's vertical span, and the
            // counts start at or below the ring's bottom.
            assertTrue("cell " + i, pie.getWidth() > 0 && pie.getHeight() > 0 && Screen.top(share) >= Screen.top(pie) && Screen.bottom(share) <= Screen.bottom(pie) && Screen.top(counts) >= Screen.bottom(pie));
            // The counts stay horizontally inside their own cell.
            assertTrue("cell " + i, Screen.leftOf(counts) >= Screen.leftOf(cells[i]) && Screen.leftOf(counts) + counts.getWidth() <= Screen.leftOf(cells[i]) + cells[i].getWidth());
        }
    }
}
