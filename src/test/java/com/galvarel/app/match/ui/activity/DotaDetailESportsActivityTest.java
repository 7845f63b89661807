/*
 * Drives the DOTA2 match detail screen under Robolectric against canned server replies, then
 * checks where its views land on a 720×1520 px screen (360×760 dp at xhdpi's factor of two). Each
 * test registers JSON replies by endpoint path on a fresh ReplyServer and opens the activity
 * through MatchScreens. It then waits in bounded loops that idle the main looper, lay the tree out
 * and look views up by their text. Layout rules are checked as pixel relations read through
 * Screen: equal tops, left edges in order, midpoints within a few pixels. setUp clears click
 * timing and the MMKV shadow and initialises ARouter before every test, and tearDown stops the
 * server.
 */
package com.galvarel.app.match.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.news.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;


/** A DOTA2 match in play shows its camp words beside the team names, clear of the kill score, and a player's 展开 gives one short row of rune cells. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = "w360dp-h760dp-xhdpi")
public class DotaDetailESportsActivityTest {

    /**
     * Shared path prefix of the score service's endpoints; each reply below is keyed by this
     * prefix plus the endpoint's own path.
     */
    private static final String API = "/dqiu-esport-score/data/api/v1/";
    /**
     * A new server is made in setUp and stopped in tearDown, so one test's replies are not
     * registered on the next test's server.
     */
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        // ViewUtil keeps the last click time in a static field that outlives a test; zeroing it
        // stops the first tap here from being dropped as a quick repeat of an earlier test's tap.
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        // ShadowMMKV is the shadow named in @Config; resetting it keeps stored values from an
        // earlier test in this JVM out of this one.
        ShadowMMKV.reset();
        // ARouter has to be initialised with the application before the activities can route
        // through it.
        ARouter.init(RuntimeEnvironment.getApplication());
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theStripKeepsTheCampWordsBesideTheNamesAndARunesRowIsShort() throws Exception {
        // A match in play (status 2) with 1500 seconds played; the host is on side 1 and the away
        // team on side 2, and the assertions below expect 天辉 on the left and 夜魇 on the right for
        // these.
        server.answer(API + "matche", "{\"matchId\":\"d1\",\"matchType\":104,\"status\":2,\"statusCode\":\"2\",\"timePlayed\":1500,\"hostId\":\"h1\","
                + "\"hostName\":\"Team Spirit Academy\",\"hostSide\":1,\"hostBattleScore\":\"18\",\"awayId\":\"a1\",\"awayName\":\"Liquid Gaming\",\"awaySide\":2,"
                + "\"awayBattleScore\":\"9\",\"currBattleId\":\"b1\",\"battleIds\":[\"b1\"]}");
        // One host player with four runes; the third has only an English name, and the test later
        // finds that cell by the text Magic.
        server.answer(API + "moba/match/players", "[{\"teamId\":\"h1\",\"camp\":1,\"mobaBattlePlayers\":[{\"playerEnName\":\"Yatoro\",\"statKill\":\"9\","
                + "\"statDeath\":\"1\",\"statAssists\":\"4\",\"kda\":\"13.0\",\"statKillSoldier\":\"210\",\"statKillSelfSoldier\":\"8\",\"participationRate\":\"58\",\"equipmentImgList\":[],\"playerRuneList\":[{\"cnNameRune\":\"攻速\"},"
                + "{\"cnNameRune\":\"护甲\"},{\"enNameRune\":\"Magic\"},{\"cnNameRune\":\"生命\"}]}]}]");
        // The id d1 matches the served matchId, and the activity is started through its own start
        // helper.
        DotaDetailESportsActivity detail = MatchScreens.open(DotaDetailESportsActivity.class, host -> DotaDetailESportsActivity.start(host, "d1"));
        View root = detail.getWindow().getDecorView();
        // The 展开 view is kept here because the players page is swiped until it is on screen and
        // then tapped.
        View expand = MatchScreens.waitFor(root, "展开");
        // Geometry reads below need a fresh measure and layout at the configured screen size.
        Screen.layOut(root);

        TextView leftCamp = detail.findViewById(R.id.tv_left_camp), rightCamp = detail.findViewById(R.id.tv_right_camp);
        // tvLeftOdds and tvRightOdds are the views the test treats as the two team names.
        View leftName = detail.findViewById(R.id.tvLeftOdds), rightName = detail.findViewById(R.id.tvRightOdds);
        View leftScore = detail.findViewById(R.id.tvLeftBattleScore), rightScore = detail.findViewById(R.id.tvRightBattleScore);
        assertEquals("天辉", leftCamp.getText().toString());
        assertEquals("夜魇", rightCamp.getText().toString());
        // each camp word is whole (one line, as wide as its text), after its name and clear of the kill score
        for (TextView camp : new TextView[]{leftCamp, rightCamp}) {
            // A camp word passes only when it is shown, fits on one line and its view is at least
            // as wide as its measured text, so it is not cut.
            assertTrue(camp.isShown() && camp.getLineCount() == 1 && camp.getWidth() >= camp.getPaint().measureText(camp.getText().toString()));
        }
        // Left side, reading left to right: name, then camp word, then kill score, each right edge
        // at or before the next left edge.
        assertTrue(Screen.leftOf(leftName) + leftName.getWidth() <= Screen.leftOf(leftCamp) && Screen.leftOf(leftCamp) + leftCamp.getWidth() <= Screen.leftOf(leftScore));
        // Right side is the mirror: score, then camp word, then name.
        assertTrue(Screen.leftOf(rightScore) + rightScore.getWidth() <= Screen.leftOf(rightCamp) && Screen.leftOf(rightCamp) + rightCamp.getWidth() <= Screen.leftOf(rightName));
        Screen.shot(root, "esports1_dota_strip");

        // The players page sits below the header, so the pager is swiped up to ten times, stopping
        // as soon as 展开 is on screen.
        for (int i = 0; i < 10 && !Screen.seen(expand); i++) {
            Screen.swipeSeen(root, detail.findViewById(R.id.vp_match_view_pager), true);
            Screen.layOut(root);
        }
        // Settling after the swipes lets the tap land on the view's final position.
        MatchScreens.settle(root);
        Finger.tap(root, expand);
        View armor = null;
        // The rune row appears only after the tap's work finishes, so this polls up to 100 idles
        // for a view reading 护甲; armor can stay null, which the assertion below catches.
        for (int i = 0; i < 100 && armor == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Screen.layOut(root);
            armor = Screen.withText(root, "护甲");
        }
        // The new row may open below the fold; up to ten more swipes bring it on screen, skipped
        // when armor was never found.
        for (int i = 0; i < 10 && armor != null && !Screen.seen(armor); i++) {
            Screen.swipeSeen(root, detail.findViewById(R.id.vp_match_view_pager), true);
            Screen.layOut(root);
        }
        // The shot is taken before the null check, so a failing run still leaves the image.
        Screen.shot(root, "esports1_dota_runes");
        View speed = Screen.withText(root, "攻速"), magic = Screen.withText(root, "Magic"), level15 = Screen.withText(root, "15");
        assertNotNull(armor);
        // the four rune cells lie side by side, each a short cell: level over icon over name
        assertTrue(Screen.top(speed) == Screen.top(armor) && Screen.top(armor) == Screen.top(magic) && Screen.leftOf(speed) < Screen.leftOf(armor) && Screen.leftOf(armor) < Screen.leftOf(magic));
        View cell = (View) armor.getParent();
        // armor's parent is the whole cell; 150 px is 75 dp at xhdpi, and the 15 text sits above
        // the rune name.
        assertTrue(cell.getHeight() < 150 && Screen.top(level15) < Screen.top(armor) && Screen.seen(magic));
    }

    @Test
    public void theLineupAndDataTabsShowTheirRowsAsColumns() throws Exception {
        // A match not yet started (status 1) with no scores, so the test reaches the lineup and
        // data tabs.
        server.answer(API + "matche", "{\"matchId\":\"d2\",\"matchType\":104,\"status\":1,\"hostId\":\"h1\",\"hostName\":\"Spirit\",\"awayId\":\"a1\",\"awayName\":\"Liquid\",\"currBattleId\":\"b1\",\"battleIds\":[\"b1\"]}");
        // One hero whose rates come back as bare numbers; the checks below look for them as 62%
        // and 66%.
        server.answer(API + "moba/match/lineup", "[{\"teamId\":\"h1\",\"mobaMatchLineupVO\":[{\"heroName\":\"Juggernaut\",\"winRate\":\"62\",\"oneBloodRate\":\"41\","
                + "\"oneTowerRate\":\"55\",\"fiveKillRate\":\"70\",\"tenKillRate\":\"66\"}]}]");
        // One head-to-head game won by the host, 25 to 18 over 2400 seconds; the data tab shows it
        // as 25-18 and 40:00, and the totals of one host win against none as 100% and 0%.
        server.answer(API + "moba/both/team/battle/total", "{\"hostTotal\":{\"winCount\":\"1\"},\"awayTotal\":{\"winCount\":\"0\"},\"hostBattleList\":[{\"hostTeamId\":\"h1\",\"hostName\":\"Spirit\",\"awayName\":\"Liquid\",\"hostScore\":\"25\","
                + "\"awayScore\":\"18\",\"isWinner\":1,\"timePlayed\":2400,\"matchTime\":1767139200000,\"leagueName\":\"DOTA2 Masters\"}]}");
        // The record's homeValue 1.65 is a text no other reply carries, so it serves as the marker
        // used to find the record on screen.
        server.answer(API + "moba/both/team/match/record", "{\"matchCount\":\"3\",\"winCount\":\"2\",\"failCount\":\"1\",\"drawCount\":\"0\",\"tournamentNmVoList\":[{\"id\":\"9\","
                + "\"name\":\"TI 2026\",\"matchList\":[{\"homeTeamName\":\"Spirit\",\"awayTeamName\":\"Liquid\",\"homeTeamScore\":\"2\",\"awayTeamScore\":\"1\",\"bo\":\"3\","
                + "\"homeValue\":\"1.65\",\"awayValue\":\"2.10\",\"matchTime\":1767139200000}]}]}");
        DotaDetailESportsActivity detail = MatchScreens.open(DotaDetailESportsActivity.class, host -> DotaDetailESportsActivity.start(host, "d2"));
        View root = detail.getWindow().getDecorView();
        View tab = MatchScreens.waitFor(detail.findViewById(R.id.stl_match_tab), "阵容");
        Screen.layOut(root);
        MatchScreens.tapTab(root, detail, "阵容");
        View hero = MatchScreens.waitFor(root, "Juggernaut");
        Screen.layOut(root);
        Screen.shot(root, "esports1_dota_lineup");
        // a hero's rates lie in one row, each under its column title
        View lineup = (View) hero.getParent().getParent().getParent();
        View win = Screen.withText(lineup, "62%"), tenKill = Screen.withText(lineup, "66%"), tenKillTitle = Screen.withText(lineup, "十杀率");
        assertTrue(Screen.seen(hero) && Screen.top(win) == Screen.top(tenKill) && Screen.leftOf(hero) < Screen.leftOf(win) && Screen.leftOf(win) < Screen.leftOf(tenKill));
        // The 十杀率 title and the 66% cell must have horizontal midpoints within 4 px, so the value
        // sits centred under its column title.
        assertTrue(Math.abs(Screen.leftOf(tenKillTitle) + tenKillTitle.getWidth() / 2 - Screen.leftOf(tenKill) - tenKill.getWidth() / 2) < 4);

        MatchScreens.tapTab(root, detail, "数据");
        // A fixed second of sleeping and idling with no early exit gives the data tab's several
        // requests time to come back on their worker threads.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screen.layOut(root);
        Screen.shot(root, "esheaders_dota_data");
        // the head-to-head header: its title over the two teams side by side, a rate bar's two percentages either side of its name, the details title over the games
        View title1 = Screen.withText(root, "历史交手数据"), title2 = Screen.withText(root, "历史交手详情"), header = (View) title1.getParent();
        View leftTeam = header.findViewById(R.id.tv_left_player_name), rightTeam = header.findViewById(R.id.tv_right_player_name);
        View rate = Screen.withText(header, "胜率"), rateLeft = Screen.withText(header, "100%"), rateRight = Screen.withText(header, "0%"), game1 = Screen.withText(header, "25-18");
        assertTrue(Screen.seen(leftTeam) && Screen.top(leftTeam) == Screen.top(rightTeam) && Screen.leftOf(leftTeam) < Screen.leftOf(rightTeam) && Screen.top(title1) < Screen.top(leftTeam));
        // The two percentages share a top, the 胜率 name lies within 4 px of their top, and the
        // three run left, name, right.
        assertTrue(Screen.top(rateLeft) == Screen.top(rateRight) && Math.abs(Screen.top(rate) - Screen.top(rateLeft)) < 4 && Screen.leftOf(rateLeft) < Screen.leftOf(rate) && Screen.leftOf(rate) < Screen.leftOf(rateRight));
        assertTrue(Screen.top(leftTeam) < Screen.top(rate) && Screen.top(rate) < Screen.top(title2) && Screen.top(title2) < Screen.top(game1));
        View record = Screen.withText(root, "1.65");
        // The record list lies further down; up to 20 swipes, searching again after each layout,
        // until 1.65 is found and on screen.
        for (int i = 0; i < 20 && (record == null || !Screen.seen(record)); i++) {
            Screen.swipeSeen(root, detail.findViewById(R.id.vp_match_view_pager), true);
            Screen.layOut(root);
            record = Screen.withText(root, "1.65");
        }
        Screen.shot(root, "esports1_dota_data");
        // a head-to-head game: its league (left list) and its score and duration (right list) in one line; a record: host, score and away in one line under its league
        View data = (View) record.getParent().getParent().getParent();
        View score = Screen.withText(root, "25-18"), duration = Screen.withText(root, "40:00"), game = Screen.withText(root, "DOTA2 Masters");
        assertTrue(score.isShown() && Screen.top(score) == Screen.top(duration) && Screen.leftOf(score) < Screen.leftOf(duration));
        // The two views overlap vertically (each top is above the other's bottom) with the league
        // to the left, which puts them on one line even though their heights differ.
        assertTrue(Screen.top(game) < Screen.top(score) + score.getHeight() && Screen.top(score) < Screen.top(game) + game.getHeight() && Screen.leftOf(game) < Screen.leftOf(score));
        View hostName = Screen.withText(data, "Spirit"), away = Screen.withText(data, "Liquid"), hostScore = Screen.withText(data, "2"), league = Screen.withText(data, "TI 2026");
        // Host and away tops within 3 px, with the host score of 2 between them.
        assertTrue(Screen.seen(record) && Math.abs(Screen.top(hostName) - Screen.top(away)) < 3 && Screen.leftOf(hostName) < Screen.leftOf(hostScore) && Screen.leftOf(hostScore) < Screen.leftOf(away));
        // The league title is above the record and within 120 px (60 dp) of it.
        assertTrue(Screen.top(league) < Screen.top(hostName) && Screen.top(hostName) - Screen.top(league) < 120);
    }

    /** The 选手 comparison rows, the 指数 movement rows and the 近期数据 rate rows each stand as one line of cells. */
    @Test
    public void thePlayerOddsAndRecentRowsStandAsLines() throws Exception {
        // Same pre-match shape as d2, under its own id.
        server.answer(API + "matche", "{\"matchId\":\"d3\",\"matchType\":104,\"status\":1,\"hostId\":\"h1\",\"hostName\":\"Spirit\",\"awayId\":\"a1\",\"awayName\":\"Liquid\",\"currBattleId\":\"b1\",\"battleIds\":[\"b1\"]}");
        // One position's pair of players; Yatoro's kpr of 9.5 is the left value later read on the
        // 平均击杀 row.
        server.answer(API + "dota/match/team/players", "[{\"position\":1,\"players\":[{\"side\":1,\"playerName\":\"Yatoro\",\"kpr\":\"9.5\",\"gpm\":\"640\"},"
                + "{\"side\":2,\"playerName\":\"Micke\",\"kpr\":\"6.5\",\"gpm\":\"580\"}]}]");
        // A single bookmaker whose row, once tapped, opens its movement log.
        server.answer(API + "match/odds", "[{\"id\":\"o1\",\"battleId\":0,\"companyId\":\"c1\",\"companyName\":\"Book A\",\"homeValue\":1.65,\"awayValue\":2.10,\"homeValue0\":1.70,\"awayValue0\":2.05}]");
        // Two log entries, newest first by updateTime; the newer entry's reBack of 93.5 is shown
        // as 93.5%.
        server.answer(API + "match/odds/log", "[{\"homeValue\":\"1.65\",\"awayValue\":\"2.10\",\"reBack\":\"93.5\",\"updateTime\":1767139200000},"
                + "{\"homeValue\":\"1.70\",\"awayValue\":\"2.05\",\"reBack\":\"93.1\",\"updateTime\":1767135600000}]");
        // The same battle is served twice on each side, so each recent list has more than one row.
        String battle = "{\"hostName\":\"Spirit\",\"awayName\":\"Liquid\",\"hostScore\":\"25\",\"awayScore\":\"18\",\"isWinner\":1,\"timePlayed\":2400,\"leagueName\":\"DOTA2 Masters\"}";
        server.answer(API + "moba/both/team/recent/battle", "{\"hostTotal\":{\"winCount\":\"2\"},\"awayTotal\":{\"winCount\":\"1\"},\"hostBattleList\":[" + battle + "," + battle + "],"
                + "\"awayBattleList\":[" + battle + "," + battle + "]}");
        DotaDetailESportsActivity detail = MatchScreens.open(DotaDetailESportsActivity.class, host -> DotaDetailESportsActivity.start(host, "d3"));
        View root = detail.getWindow().getDecorView();
        MatchScreens.waitFor(detail.findViewById(R.id.stl_match_tab), "选手");
        Screen.layOut(root);

        MatchScreens.tapTab(root, detail, "选手");
        View kills = MatchScreens.waitFor(root, "平均击杀");
        Screen.layOut(root);
        // Screenshots guarded this way are written only when the JVM runs with the system property
        // shots set to true.
        if (Boolean.getBoolean("shots")) Screen.shot(root, "esports52_dota_player_header");
        // the header right under the position tabs: each team's logo beside its name, the two teams and the two players facing each other
        View header = (View) Screen.withText(root, "Yatoro").getParent().getParent(), tabs = detail.findViewById(R.id.stl_tabLayout);
        // The header must start within 20 px of the position tabs' bottom edge.
        assertTrue(Screen.top(header) - Screen.bottom(tabs) < 20);
        sideBySide(header.findViewById(R.id.iv_left_team_logo), header.findViewById(R.id.tv_left_team_name), header.findViewById(R.id.tv_right_team_name), header.findViewById(R.id.iv_right_team_logo));
        sideBySide(header.findViewById(R.id.iv_left_avatar), Screen.withText(header, "Yatoro"), Screen.withText(header, "Micke"), header.findViewById(R.id.iv_right_avatar));
        // Swipes until the 平均击杀 row, two levels above its label, is on screen.
        for (int i = 0; i < 10 && kills != null && !Screen.seen((View) kills.getParent().getParent()); i++) {
            Screen.swipeSeen(root, detail.findViewById(R.id.vp_match_view_pager), true);
            Screen.layOut(root);
        }
        Screen.shot(root, "esports51_dota_players");
        assertTrue(kills != null && Screen.seen(kills));
        View row = (View) kills.getParent().getParent();
        View left = row.findViewById(R.id.tv_percent_left), right = row.findViewById(R.id.tv_percent_right), bar = row.findViewById(R.id.layout_percent);
        // The left percentage view holds the host player's raw kpr value as served.
        assertEquals("9.5", ((TextView) left).getText().toString());
        sideBySide(left, kills, right);
        // The bar sits under the label and has height, and the whole row stays under 120 px (60
        // dp).
        assertTrue(Screen.bottom(kills) <= Screen.top(bar) && bar.getHeight() > 0 && row.getHeight() < 120);

        MatchScreens.tapTab(root, detail, "指数");
        View book = MatchScreens.waitForSeen(root, "Book A");
        // The tap goes to the company name's parent, the row that takes the click.
        Finger.tap(root, (View) book.getParent());
        View rebate = MatchScreens.waitForSeen(root, "93.5%");
        Screen.shot(root, "esports51_dota_odds_log");
        View line = (View) rebate.getParent(), home = line.findViewById(R.id.tv_index_home), time = line.findViewById(R.id.tv_index_time);
        sideBySide(home, rebate, time);
        // each cell under its title: home odds under the host, the rate under 返还率, the time under 时间
        assertTrue(Math.abs(MatchScreens.middleX(detail.findViewById(R.id.tv_home)) - MatchScreens.middleX(home)) < 4);
        assertTrue(Math.abs(MatchScreens.middleX(MatchScreens.seenText(root, "返还率")) - MatchScreens.middleX(rebate)) < 4);
        assertTrue(Math.abs(MatchScreens.middleX(MatchScreens.seenText(root, "时间")) - MatchScreens.middleX(time)) < 4);
        // the oldest entry, with nothing to compare with, reads in plain colour
        assertEquals(0xFF333333, ((TextView) MatchScreens.seenText(root, "1.70")).getCurrentTextColor());

        // Settling around the 近期数据 tap lets the tab switch finish before it and the section open
        // after it.
        MatchScreens.tapTab(root, detail, "数据");
        MatchScreens.settle(root);
        Finger.tap(root, MatchScreens.waitForSeen(root, "近期数据"));
        MatchScreens.settle(root);
        View win = MatchScreens.waitForSeen(root, "胜率");
        Screen.shot(root, "esports51_dota_recent");
        // Two levels above the 胜率 label is the rate row that holds the two side values and the
        // percent bar.
        View rate = (View) win.getParent().getParent();
        sideBySide(rate.findViewById(R.id.tv_item_left), win, rate.findViewById(R.id.tv_item_right));
        assertTrue(Screen.bottom(win) <= Screen.top(rate.findViewById(R.id.rpl_item_percent)) && rate.getHeight() < 120);
    }

    /** The views stand in one line, left to right, on screen. */
    private static void sideBySide(View... cells) {
        // Starts at the second cell: each cell from there must be on screen, have its vertical
        // midpoint within 4 px of the first cell's, and begin at or after the previous cell's
        // right edge; the first cell is only a reference, and fewer than two cells check nothing.
        for (int i = 1; i < cells.length; i++) {
            assertTrue(Screen.seen(cells[i]) && Math.abs(MatchScreens.middleY(cells[i]) - MatchScreens.middleY(cells[0])) < 4
                    && Screen.leftOf(cells[i - 1]) + cells[i - 1].getWidth() <= Screen.leftOf(cells[i]));
        }
    }
}
