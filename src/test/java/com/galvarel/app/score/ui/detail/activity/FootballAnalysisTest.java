/*
 * Tests the football 分析 tab under Robolectric, with native graphics for every test. Each test
 * serves match 101 (host team 11, guest team 12) and one section's endpoint on a fresh
 * ReplyServer, then opens FootballMatchActivity and clicks the score_think tab. It then polls with
 * DetailScreens.waitFor until the section fills, checking text with DetailScreens.shows, which
 * matches substrings. Positions are read through Screen only after Screen.layOut. setUp runs the
 * football test's preparation after creating the server, and tearDown stops it.
 */
package com.galvarel.app.score.ui.detail.activity;

import static com.galvarel.app.score.ui.detail.activity.DetailScreens.clickTab;
import static com.galvarel.app.score.ui.detail.activity.DetailScreens.shows;
import static com.galvarel.app.score.ui.detail.activity.DetailScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.fengyunty.sports.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.widget.TableList;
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

/** The football 分析 tab shows its win/draw/loss bar across, its check boxes with words, and the served head-to-head matches as rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FootballAnalysisTest {

    /**
     * Created in setUp and stopped in tearDown. The hold, release and take calls in the
     * coming-matches test act on this instance.
     */
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        // The same preparation step the basketball tests run.
        FootballMatchActivityTest.afterTheAgreement();
    }

    @After
    public void tearDown() {
        // Stops the server even after a failed test, so held requests do not carry over.
        server.stop();
    }

    @Test
    public void theHeadToHeadSectionShowsItsBarItsChoicesAndTheServedMatches() throws Exception {
        // The team ids 11 and 12 are what the later replies are keyed by, and what the uncoming3
        // request is checked for.
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":101,\"sportId\":1,\"leagueId\":\"36\",\"leagueName\":\"Premier\",\"matchStatus\":2,\"matchStatusCode\":2,"
                + "\"hostTeamId\":\"11\",\"guestTeamId\":\"12\",\"hostTeamFullName\":\"Northfield\",\"guestTeamFullName\":\"Southport\",\"updateTimestamp\":100}");
        // Two past meetings, one with 11 at home and one with 12 at home, ending 2-1 and 2-2.
        server.answer("/qiutx-score/v4/team/hostAndGuest", "{\"winRateStr\":\"50%\",\"asiaRateStr\":\"50%\",\"dxRateStr\":\"50%\",\"hostScore\":\"3\",\"guestScore\":\"3\","
                + "\"hostWinNum\":\"1\",\"hostDrawNum\":\"1\",\"hostLoseNum\":\"0\",\"matches\":["
                + "{\"matchId\":\"90\",\"matchTime\":\"1632614400000\",\"leagueName\":\"Premier\",\"hostTeamId\":\"11\",\"guestTeamId\":\"12\",\"hostTeamNameLen4\":\"Northfield\","
                + "\"guestTeamNameLen4\":\"Southport\",\"hostTeamScore\":\"2\",\"guestTeamScore\":\"1\",\"hostTeamHalfScore\":\"1\",\"guestTeamHalfScore\":\"0\",\"corners\":\"9\",\"hostCornerStr\":\"5\",\"guestCornerStr\":\"4\"},"
                + "{\"matchId\":\"91\",\"matchTime\":\"1617235200000\",\"leagueName\":\"Cup\",\"hostTeamId\":\"12\",\"guestTeamId\":\"11\",\"hostTeamNameLen4\":\"Southport\","
                + "\"guestTeamNameLen4\":\"Northfield\",\"hostTeamScore\":\"2\",\"guestTeamScore\":\"2\",\"hostTeamHalfScore\":\"0\",\"guestTeamHalfScore\":\"1\",\"corners\":\"7\",\"hostCornerStr\":\"3\",\"guestCornerStr\":\"4\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballMatchActivity.class).putExtra("matchId", 101);
        FootballMatchActivity activity = Robolectric.buildActivity(FootballMatchActivity.class, intent).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        // 60 tries is about 3 s of sleeps.
        waitFor(60, () -> tabs.getTabCount() > 0);
        clickTab(tabs, activity.getString(R.string.score_think));
        // Waits for more than two children: a first child and then the two served matches at
        // indexes 1 and 2.
        waitFor(60, () -> activity.findViewById(R.id.table_history) != null && ((ViewGroup) activity.findViewById(R.id.table_history)).getChildCount() > 2);
        View root = activity.getWindow().getDecorView();
        TableList history = activity.findViewById(R.id.table_history);
        // The section is the table's parent, and it is what gets laid out and measured.
        View section = (View) history.getParent();
        Screen.shot(section, "analysis_fb_h2h");
        // Positions are read only after this layout.
        Screen.layOut(section);

        View win = section.findViewById(R.id.tv_sheng), draw = section.findViewById(R.id.tv_ping), lose = section.findViewById(R.id.tv_fu);
        // Win, draw and loss share one top and run left to right, so the bar lies across rather
        // than stacked.
        assertTrue(Screen.top(win) == Screen.top(draw) && Screen.top(draw) == Screen.top(lose));
        assertTrue(Screen.leftOf(win) < Screen.leftOf(draw) && Screen.leftOf(draw) < Screen.leftOf(lose));
        View titleHistory = section.findViewById(R.id.title_history);
        // Substring matches, so each label may carry other text beside these words.
        assertTrue(shows(titleHistory, "同赛事") && shows(titleHistory, "同主客"));

        assertEquals(3, history.getChildCount());
        View first = history.getChildAt(1), second = history.getChildAt(2);
        // The shown score joins the served 2 and 1 as "2-1"; the second row's 2 and 2 give "2-2".
        assertTrue(shows(first, "Northfield") && shows(first, "2-1") && shows(second, "2-2") && shows(second, "Southport"));
        View date = first.findViewById(R.id.tv_01), score = first.findViewById(R.id.tv_score_01), guest = first.findViewById(R.id.tv_08);
        // Each of the date and score tops lies above the other's bottom, so they overlap on one
        // line, and date, score and guest name run left to right.
        assertTrue(Screen.top(date) < Screen.bottom(score) && Screen.top(score) < Screen.bottom(date) && Screen.leftOf(date) < Screen.leftOf(score) && Screen.leftOf(score) < Screen.leftOf(guest));
        // Rows follow the served order: the first match lies above the second.
        assertTrue(Screen.top(first) < Screen.top(second));
    }

    /** When the host's coming matches fail to load, the guest's are still asked for and shown. */
    @Test
    public void theGuestsComingMatchesShowWhenTheHostsFailToLoad() throws Exception {
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":101,\"sportId\":1,\"leagueId\":\"36\",\"leagueName\":\"Premier\",\"matchStatus\":2,\"matchStatusCode\":2,"
                + "\"hostTeamId\":\"11\",\"guestTeamId\":\"12\",\"hostTeamFullName\":\"Northfield\",\"guestTeamFullName\":\"Southport\",\"updateTimestamp\":100}");
        // Unlike the answer calls, reply is given a whole body, here with code 500 and null data,
        // for the host's uncoming3 request.
        server.reply("/qiutx-score/v4/team/uncoming3", "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballMatchActivity.class).putExtra("matchId", 101);
        FootballMatchActivity activity = Robolectric.buildActivity(FootballMatchActivity.class, intent).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        waitFor(60, () -> tabs.getTabCount() > 0);
        // The host's reply waits until the guest's list is served, so only the host's request fails.
        server.hold("/qiutx-score/v4/team/uncoming3");
        clickTab(tabs, activity.getString(R.string.score_think));
        // 20 tries is about 1 s; the guest table needs only to exist here, not to be filled.
        waitFor(20, () -> activity.findViewById(R.id.table_gust_feature) != null);
        server.release();
        // The request taken must carry teamId=11, which shows it was the host's that failed.
        assertTrue(server.take("/qiutx-score/v4/team/uncoming3").contains("teamId=11"));
        // Registered only after the failure, so the guest's request gets this list: Southport
        // against Eastham.
        server.answer("/qiutx-score/v4/team/uncoming3", "{\"matches\":[{\"matchId\":\"95\",\"matchTime\":\"4102444800000\",\"leagueName\":\"Premier\",\"timeInterval\":\"3\","
                + "\"hostTeamId\":\"12\",\"guestTeamId\":\"13\",\"hostTeamName\":\"Southport\",\"guestTeamName\":\"Eastham\"}]}");
        View guest = activity.findViewById(R.id.table_gust_feature);
        // The guest table must fill despite the host's failure.
        waitFor(60, () -> shows(guest, "Eastham"));
        assertTrue(shows(guest, "Eastham") && shows(guest, "Southport"));
    }

    /** With the correct-score statistics served, the 热门比分 cells show each team's served scores side by side. */
    @Test
    public void theHotScoreCellsShowTheServedScores() throws Exception {
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":101,\"sportId\":1,\"leagueId\":\"36\",\"leagueName\":\"Premier\",\"matchStatus\":2,\"matchStatusCode\":2,"
                + "\"hostTeamId\":\"11\",\"guestTeamId\":\"12\",\"hostTeamFullName\":\"Northfield\",\"guestTeamFullName\":\"Southport\",\"updateTimestamp\":100}");
        // Keyed by team id: three scores for host 11 and two for guest 12, each with a count of
        // times.
        server.answer("/qiutx-score/v9/queryCorrectScoreStat", "{\"11\":[{\"scores\":\"2-1\",\"times\":\"4\"},{\"scores\":\"1-1\",\"times\":\"3\"},{\"scores\":\"0-2\",\"times\":\"1\"}],"
                + "\"12\":[{\"scores\":\"1-0\",\"times\":\"5\"},{\"scores\":\"3-3\",\"times\":\"2\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballMatchActivity.class).putExtra("matchId", 101);
        FootballMatchActivity activity = Robolectric.buildActivity(FootballMatchActivity.class, intent).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        waitFor(60, () -> tabs.getTabCount() > 0);
        clickTab(tabs, activity.getString(R.string.score_think));
        // Waits on the host's first served score rather than on the view alone, since the view can
        // exist before the reply arrives.
        waitFor(60, () -> activity.findViewById(R.id.layout_host) != null && shows(activity.findViewById(R.id.layout_host), "2-1"));
        ViewGroup host = activity.findViewById(R.id.layout_host), guest = activity.findViewById(R.id.layout_guest);
        // Laying out the shared parent places both teams' cells before positions are compared.
        Screen.layOut((View) host.getParent());
        // The count cell appends 场 to the served times, so 4 shows as "4场".
        assertTrue(shows(host, "2-1") && shows(host, "1-1") && shows(host, "0-2") && shows(host, "4场"));
        assertTrue(shows(guest, "1-0") && shows(guest, "3-3") && shows(guest, "5场"));
        // Every host cell shares the first cell's top and starts right of the one before it.
        for (int i = 1; i < host.getChildCount(); i++) assertTrue(Screen.top(host.getChildAt(i)) == Screen.top(host.getChildAt(0)) && Screen.leftOf(host.getChildAt(i - 1)) < Screen.leftOf(host.getChildAt(i)));
        // The guest's cells begin after the host's last one, so both teams stand on one line.
        assertTrue(Screen.leftOf(host.getChildAt(host.getChildCount() - 1)) < Screen.leftOf(guest.getChildAt(0)));
    }

    /** The 盘路/大小 row shows the host's two rings and the guest's two side by side, each ring's share inside it and its counts under it. */
    @Test
    public void theTrendRowStandsItsFourRingsSideBySide() throws Exception {
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":101,\"sportId\":1,\"leagueId\":\"36\",\"leagueName\":\"Premier\",\"matchStatus\":2,\"matchStatusCode\":2,"
                + "\"hostTeamId\":\"11\",\"guestTeamId\":\"12\",\"hostTeamFullName\":\"Northfield\",\"guestTeamFullName\":\"Southport\",\"updateTimestamp\":100}");
        // Host asia figures 6, 3 and 1 total 10, and 6 wins of 10 give "60%". Guest dx figures 7,
        // 3 and 0 give "70%" for 7 over.
        server.answer("/qiutx-score/v9/queryMatchOddTrend", "{\"11\":{\"asiaAllWin\":\"6\",\"asiaAllLost\":\"3\",\"asiaAllDraw\":\"1\",\"dxAllWin\":\"5\",\"dxAllLost\":\"5\",\"dxAllDraw\":\"0\"},"
                + "\"12\":{\"asiaAllWin\":\"2\",\"asiaAllLost\":\"6\",\"asiaAllDraw\":\"2\",\"dxAllWin\":\"7\",\"dxAllLost\":\"3\",\"dxAllDraw\":\"0\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballMatchActivity.class).putExtra("matchId", 101);
        FootballMatchActivity activity = Robolectric.buildActivity(FootballMatchActivity.class, intent).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        waitFor(60, () -> tabs.getTabCount() > 0);
        clickTab(tabs, activity.getString(R.string.score_think));
        waitFor(60, () -> activity.findViewById(R.id.table_trend) != null && ((ViewGroup) activity.findViewById(R.id.table_trend)).findViewById(R.id.layout_host_yapan) != null);
        View table = activity.findViewById(R.id.table_trend), section = (View) table.getParent();
        // Boolean.getBoolean needs shots set to "true", whereas the basketball tests only need the
        // property to be present.
        if (Boolean.getBoolean("shots")) Screen.shot(section, "analysis_fb_trend");
        Screen.layOut(section);
        // The row is the host asia cell's parent, and it holds all four cells.
        View row = (View) table.findViewById(R.id.layout_host_yapan).getParent();
        assertTrue(shows(row, "60%") && shows(row, "6赢") && shows(row, "70%") && shows(row, "7大"));
        // In order: host asia, host over/under, guest asia, guest over/under.
        View[] cells = {row.findViewById(R.id.layout_host_yapan), row.findViewById(R.id.layout_host_dxq), row.findViewById(R.id.layout_geust_yapan), row.findViewById(R.id.layout_geust_dxq)};
        for (int i = 0; i < cells.length; i++) {
            View pie = cells[i].findViewById(R.id.pie_chart), share = cells[i].findViewById(R.id.tv_01), counts = cells[i].findViewById(R.id.tv_00);
            // Each cell shares the first cell's top and starts at or after the previous cell's
            // right edge, so no two cells overlap.
            assertTrue("cell " + i, Screen.top(cells[i]) == Screen.top(cells[0]) && (i == 0 || Screen.leftOf(cells[i - 1]) + cells[i - 1].getWidth() <= Screen.leftOf(cells[i])));
            // The pie must have a size, the share must lie within the pie's height, and the counts
            // must start below the pie.
            assertTrue("cell " + i, pie.getWidth() > 0 && pie.getHeight() > 0 && Screen.top(share) >= Screen.top(pie) && Screen.bottom(share) <= Screen.bottom(pie) && Screen.top(counts) >= Screen.bottom(pie));
            // The counts must stay within their own cell's width.
            assertTrue("cell " + i, Screen.leftOf(counts) >= Screen.leftOf(cells[i]) && Screen.leftOf(counts) + counts.getWidth() <= Screen.leftOf(cells[i]) + cells[i].getWidth());
        }
    }
}
