/*
 * Runs the league data pages under Robolectric against a local reply server. Each test gives
 * canned replies by request path, builds an activity, and then idles the main looper until the
 * expected text appears. It then checks layout positions, the requests sent, or pixels drawn into
 * a bitmap. The first test starts from the followed-league list and taps into a soccer league
 * page. The others launch the league page directly: for a basketball ranking tab, for a playoff
 * chart drawn to a bitmap, and for a season change posted on the event bus. The shared server is
 * made before each test and stopped after it, and the helpers find views by exact text and measure
 * their centres.
 */
package com.galvarel.app.score.ui.match.score.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.base.utils.launcher.entity.MatchLibDetailParams;
import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.score.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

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

import java.time.Duration;

/**
 * The databank lists the followed leagues, and a league tapped opens its page with its tabs, its round's
 * matches and its standings (each group's table row under its title row).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchLibDetailActivityTest {

    /**
     * Made fresh in setUp and stopped in tearDown, so no test sees another test's replies or
     * recorded requests.
     */
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        // Reset first, before any activity touches the MMKV shadow registered in the class's
        // Config.
        ShadowMMKV.reset();
        // Initialised before each test so the row tap in the first test can start the league page;
        // the other tests build their activity from an explicit intent instead.
        ARouter.init(RuntimeEnvironment.getApplication());
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFollowedLeagueOpensItsPageWithTabsAndTheRoundsMatches() throws Exception {
        // Common prefix of the schedule endpoints; select and detail are appended to it here and
        // in the request check further down.
        String bank = "/qiutx-score/data/bank/soccer/schedule/round/";
        // The followed list holds one league whose seasonId 5001 must reach the detail request
        // checked after the page loads.
        server.answer("/qiutx-score/v10/followTournament/list", "[{\"tournamentId\":82,\"seasonId\":5001,\"sportType\":1,\"cnAlias\":\"英超\"}]");
        server.answer("/qiutx-score/v10/followTournament/all", "[{\"cnName\":\"欧洲\",\"sportType\":1,\"list\":[{\"tournamentId\":83,\"cnName\":\"西甲\"}]}]");
        server.answer("/qiutx-score/v9/league/info", "{\"cnName\":\"英超\",\"enName\":\"Premier League\"}");
        server.answer("/qiutx-score/v4/league/seasons", "{\"seasons\":[{\"seasonId\":\"5001\",\"seasonName\":\"2026/2027\"}]}");
        // The selected group g1 and round 2 agree with the group/round list and with currGroupId
        // and currRound in the detail reply below.
        server.answer(bank + "select", "{\"groupId\":\"g1\",\"round\":\"2\",\"groupRoundBo\":[{\"groupId\":\"g1\",\"roundList\":[{\"round\":\"2\"}]}]}");
        server.answer(bank + "detail", "{\"currGroupId\":\"g1\",\"currRound\":\"2\",\"matches\":[{\"matchId\":\"901\","
                + "\"matchTime\":\"1765950000000\",\"hostTeamName\":\"阿森纳\",\"guestTeamName\":\"切尔西\"}]}");
        server.answer("/qiutx-score/data/bank/soccer/integral/seasonStage", "[{\"groupId\":\"g1\",\"groupName\":\"联赛\"}]");
        server.answer("/qiutx-score/data/bank/soccer/integral/integralRank", "[{\"groupName\":\"联赛\",\"promotions\":[],\"stat\":[{\"rank\":\"1\",\"teamName\":\"曼城\",\"score\":36}]}]");
        // setup() runs the activity through create, start and resume; the list fills only later,
        // as waitFor idles the main looper.
        Activity lib = Robolectric.buildActivity(MatchLibActivity.class).setup().get();
        // waitFor returns the text view itself; the loop that follows climbs through its parents
        // to the first one with a click listener, the tappable row.
        View row = waitFor(lib, "英超");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // getNextStartedActivity returns the intent recorded by the tap without launching it; the
        // league page is then built from that same intent, so the row's params reach it unchanged.
        Intent next = shadowOf(lib).getNextStartedActivity();
        assertEquals(MatchLibDetailActivity.class.getName(), next.getComponent().getClassName());

        MatchLibDetailActivity league = Robolectric.buildActivity(MatchLibDetailActivity.class, next).setup().get();
        ViewPager pager = league.findViewById(R.id.vp_match_lib_container);
        // the tabs come with the served seasons; a page chosen before they are there is not shown
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Page 1 holds the round's matches; the served host team name is what the wait below looks
        // for.
        pager.setCurrentItem(1);
        View host = waitFor(league, "阿森纳");
        // Read only after the adapter exists: the league page has six tabs, with the schedule at
        // index 1 and the standings at index 2.
        assertEquals(6, pager.getAdapter().getCount());
        // A pager of zero height would hide the page even with the match bound, so the height and
        // visibility are both checked.
        assertTrue(pager.getHeight() > 0 && host.isShown());
        // The English name is the enName from the league info reply.
        assertEquals("Premier League", ((TextView) league.findViewById(R.id.tv_match_lib_detail_en_name)).getText().toString());
        // take returns the recorded detail request as text; its seasonId must be the followed
        // list's 5001, carried from the tapped row through the intent.
        assertTrue(server.take(bank + "detail").contains("seasonId=5001"));
        pager.setCurrentItem(2);
        // Page 2 is the standings; 曼城 is the only team in the integralRank reply, with score 36.
        View team = waitFor(league, "曼城");
        assertTrue(team.isShown());
        // a standings row is one row, its points on the team's line to its right
        View points = find(team.getRootView(), "36");
        // getTop and getLeft are relative to the parent, so equal tops and a left past the name's
        // right only mean one line when both views share one row layout.
        assertTrue(points.getTop() == team.getTop() && points.getLeft() > team.getRight());
    }

    @Test
    public void aBasketballLeaguesRankingTabShowsTheStandingsRows() throws Exception {
        server.answer("/qiutx-score/v4/league/seasons", "{\"seasons\":[{\"seasonId\":\"5001\",\"seasonName\":\"2026/2027\"}]}");
        server.answer("/qiutx-score/data/bank/basketball/rank/seasonStage", "[{\"groupId\":\"b1\",\"groupName\":\"常规赛\"}]");
        // One group 东部 with one team and one promotion; the promotion's name 季后赛 is the footer
        // legend looked for at the end, and its colour is a hex string.
        server.answer("/qiutx-score/data/bank/basketball/team/rank", "[{\"groupName\":\"东部\",\"statList\":[{\"rank\":1,\"teamName\":\"凯尔特人\"}],"
                + "\"promotionsList\":[{\"promotionCnName\":\"季后赛\",\"promotionColour\":\"#2E7D32\"}]}]");
        // Launched straight from an intent, skipping the followed list; the first argument is 2
        // here, beside the basketball endpoints, and 1 in the soccer season test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibDetailActivity.class)
                .putExtra("params", new MatchLibDetailParams(2, "15", "5001"));
        MatchLibDetailActivity league = Robolectric.buildActivity(MatchLibDetailActivity.class, intent).setup().get();
        ViewPager pager = league.findViewById(R.id.vp_match_lib_container);
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Index 2 is the ranking tab, the same place as the soccer standings.
        pager.setCurrentItem(2);
        // the standings list lays its rows out only with a layout manager
        assertTrue(waitFor(league, "凯尔特人").getHeight() > 0);
        // a standings row lies in one line, each cell under its header title (#, 胜-负, 胜率)
        View root = league.getWindow().getDecorView();
        // Screen.layOut runs on the decor view before any centre is read, so every position below
        // comes from one layout pass.
        com.galvarel.app.news.Screen.layOut(root);
        // The row is the team name's parent; the other cells are looked up by id inside it, so
        // they must belong to that same row.
        View row = (View) find(root, "凯尔特人").getParent();
        View[] cells = {row.findViewById(R.id.tv_integral_rank), find(root, "凯尔特人"), row.findViewById(R.id.tv_integral_math), row.findViewById(R.id.tv_integral_win)};
        // Titles pair with cells by index; the group name 东部 stands as the title over the
        // team-name column.
        View[] titles = {find(root, "#"), find(root, "东部"), find(root, "胜-负"), find(root, "胜率")};
        for (int i = 0; i < cells.length; i++) {
            // Index 0 is the reference: every cell shares the first cell's vertical centre, every
            // title shares the first title's, and each title sits above its cell.
            assertEquals(centre(cells[0])[1], centre(cells[i])[1]);
            assertEquals(centre(titles[0])[1], centre(titles[i])[1]);
            assertTrue(centre(titles[i])[1] < centre(cells[i])[1]);
            // Horizontal centring is skipped only for the team name, whose title is the group
            // name; every other cell is centred exactly under its title.
            if (i != 1) assertEquals(centre(titles[i])[0], centre(cells[i])[0]);
            // Cells must also run left to right in array order, rank first.
            if (i > 0) assertTrue(centre(cells[i])[0] > centre(cells[i - 1])[0]);
        }
        // scrolled to the end, the footer under the rows shows the served promotions' legend
        RecyclerView rows = league.findViewById(R.id.rv_integral);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(league, "季后赛").getHeight() > 0);
    }

    /** A basketball playoff group whose bracket holds only the final draws that final. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBasketballBracketOfOnlyTheFinalIsDrawn() throws Exception {
        // One match with parentId 0 and roundOrder 1 is the whole bracket: a final with no earlier
        // round.
        Bitmap drawn = drawnBracket("{\"id\":7,\"parentId\":0,\"lineOrder\":1,\"roundOrder\":1,\"team1Name\":\"凯尔特人\",\"team2Name\":\"湖人\",\"winner\":1}");
        // the final's box (from 13dp in) is filled in its winner's colour, beside the score column
        assertEquals(Color.parseColor("#f8faff"), drawn.getPixel(dp(120), dp(16)));
    }

    /** A basketball bracket of two semi-finals draws its final in the second column. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBasketballBracketOfTwoSemiFinalsDrawsItsFinal() throws Exception {
        // The shared prefix leaves its object open, so each semi-final adds its own id and
        // lineOrder and closes it; both give parentId 7, the final's id.
        String semi = "{\"parentId\":7,\"roundOrder\":2,\"team1Name\":\"凯尔特人\",\"team2Name\":\"热火\",\"winner\":2";
        // The list holds the final (id 7, roundOrder 1) and the semi-finals 8 and 9 (roundOrder 2,
        // lineOrder 1 and 2).
        Bitmap drawn = drawnBracket("{\"id\":7,\"parentId\":0,\"lineOrder\":1,\"roundOrder\":1,\"team1Name\":\"热火\",\"team2Name\":\"湖人\",\"winner\":1},"
                + semi + ",\"id\":8,\"lineOrder\":1}," + semi + ",\"id\":9,\"lineOrder\":2}");
        // the final's box starts 163dp in and 49dp down, 11dp right of the semi-finals' boxes; its winner's row is filled
        assertEquals(Color.parseColor("#f8faff"), drawn.getPixel(dp(270), dp(52)));
    }

    /** After a season with two groups, a season with one group shows its own round's matches (the schedule's group and round start over). */
    @Test
    public void aSeasonWithFewerGroupsShowsItsOwnRoundsMatches() throws Exception {
        String bank = "/qiutx-score/data/bank/soccer/schedule/round/";
        // Two seasons are served; the page opens on 5001, the intent's season, and the post
        // further down switches it to 5000.
        server.answer("/qiutx-score/v4/league/seasons", "{\"seasons\":[{\"seasonId\":\"5001\",\"seasonName\":\"2026/2027\"},{\"seasonId\":\"5000\",\"seasonName\":\"2025/2026\"}]}");
        // The first season has groups g1 and g2; the select reply points at g2 round 3, which
        // appears only in g2's round list.
        server.answer(bank + "select", "{\"groupId\":\"g2\",\"round\":\"3\",\"groupRoundBo\":[{\"groupId\":\"g1\",\"groupName\":\"A\",\"roundList\":[{\"round\":\"1\"}]},"
                + "{\"groupId\":\"g2\",\"groupName\":\"B\",\"roundList\":[{\"round\":\"1\"},{\"round\":\"2\"},{\"round\":\"3\"}]}]}");
        server.answer(bank + "detail", "{\"currGroupId\":\"g2\",\"currRound\":\"3\",\"matches\":[{\"matchId\":\"901\","
                + "\"matchTime\":\"1765950000000\",\"hostTeamName\":\"阿森纳\",\"guestTeamName\":\"切尔西\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibDetailActivity.class)
                .putExtra("params", new MatchLibDetailParams(1, "82", "5001"));
        MatchLibDetailActivity league = Robolectric.buildActivity(MatchLibDetailActivity.class, intent).setup().get();
        ViewPager pager = league.findViewById(R.id.vp_match_lib_container);
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Page 1 shows the schedule of g2 round 3 before the season changes.
        pager.setCurrentItem(1);
        waitFor(league, "阿森纳");

        // The replies are swapped before the post, so the reload after the season change reads a
        // one-group select pointing at g1 round 1; g2 and round 3 do not exist in that season.
        server.answer(bank + "select", "{\"groupId\":\"g1\",\"round\":\"1\",\"groupRoundBo\":[{\"groupId\":\"g1\",\"groupName\":\"A\",\"roundList\":[{\"round\":\"1\"}]}]}");
        server.answer(bank + "detail", "{\"currGroupId\":\"g1\",\"currRound\":\"1\",\"matches\":[{\"matchId\":\"902\","
                + "\"matchTime\":\"1734400000000\",\"hostTeamName\":\"热刺\",\"guestTeamName\":\"富勒姆\"}]}");
        // what the season picker posts when the earlier season is chosen
        MatchLibSeason season = new MatchLibSeason();
        // The fields are set by name through reflection, so renaming them in MatchLibSeason breaks
        // this test at run time rather than at compile time.
        ReflectionHelpers.setField(season, "seasonId", "5000");
        ReflectionHelpers.setField(season, "seasonName", "2025/2026");
        // The key string must equal the one the page observes; a post under another key reaches no
        // observer, and the wait for 热刺 then fails.
        LiveEventBus.get("KEY_MATCH_LIB_SEASON_SELECT", MatchLibSeason.class).post(season);
        // 热刺 appears only in the second detail reply, so seeing it shows the detail request was
        // sent again for the new season.
        assertTrue(waitFor(league, "热刺").isShown());
    }

    /** The ranking tab's chart of a basketball playoff group with the served matches, drawn. */
    private Bitmap drawnBracket(String promotionList) throws Exception {
        server.answer("/qiutx-score/v4/league/seasons", "{\"seasons\":[{\"seasonId\":\"5001\",\"seasonName\":\"2026/2027\"}]}");
        // The one stage is flagged as a promotion group, and promotionChart answers for the same
        // groupId p1.
        server.answer("/qiutx-score/data/bank/basketball/rank/seasonStage", "[{\"groupId\":\"p1\",\"groupName\":\"季后赛\",\"promotionFlag\":true}]");
        // The ranking rule text is what the wait below looks for, as a sign that the tab has
        // handled the extend reply.
        server.answer("/qiutx-score/data/bank/basketball/season/extend", "{\"cnRankingRule\":\"七场四胜\"}");
        server.answer("/qiutx-score/data/bank/basketball/rank/promotionChart", "[{\"groupId\":\"p1\",\"promotionList\":[" + promotionList + "]}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibDetailActivity.class)
                .putExtra("params", new MatchLibDetailParams(2, "15", "5001"));
        MatchLibDetailActivity league = Robolectric.buildActivity(MatchLibDetailActivity.class, intent).setup().get();
        ViewPager pager = league.findViewById(R.id.vp_match_lib_container);
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        pager.setCurrentItem(2);
        waitFor(league, "七场四胜");
        // the chart gets its matches half a second after its size is set
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View chart = league.findViewById(R.id.promotionChartBasketballView);
        // The bitmap takes the chart's layout params as pixel sizes; Bitmap.createBitmap throws
        // for a width or height of zero or less, so both must be fixed sizes by now.
        Bitmap drawn = Bitmap.createBitmap(chart.getLayoutParams().width, chart.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        // Laid out at the origin with the bitmap's size so the drawn coordinates equal bitmap
        // pixels, which the dp() probes in the tests rely on.
        chart.layout(0, 0, drawn.getWidth(), drawn.getHeight());
        chart.draw(new Canvas(drawn));
        return drawn;
    }

    /**
     * Converts dp to pixels at the test's display density and truncates: at a density of 1.5,
     * dp(15) gives 22, not 22.5.
     */
    private static int dp(int dp) {
        return (int) (dp * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
    }

    /**
     * Centre in window coordinates with integer halves: a 100 by 41 view at (10, 20) gives (60,
     * 40).
     */
    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /**
     * Polls up to 500 times, sleeping 20 ms and running due main-looper tasks each round, so it
     * waits about ten seconds at most; when nothing matches it fails with the searched text as its
     * message.
     */
    private static View waitFor(Activity activity, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 500 && found == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            found = find(activity.getWindow().getDecorView(), text);
        }
        assertNotNull(text, found);
        return found;
    }

    private static View find(View view, String text) {
        // contentEquals needs the whole text to match whatever CharSequence the view holds, so a
        // substring never matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first in child order: the first match wins, hidden views included, so a repeated
        // text returns the earliest one in the tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
