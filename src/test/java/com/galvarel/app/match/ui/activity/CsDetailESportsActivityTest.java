/*
 * Opens CsDetailESportsActivity for match c1 with a ReplyServer answering the match, its battle,
 * player stats, events and map picks. On the outs, log and map tabs it waits for a known text,
 * lays the window out and saves a screenshot. It then checks the relative positions of the views
 * an adapter bound, mostly by comparing tops, lefts and vertical or horizontal centres within a
 * few pixels. Native graphics mode measures text for real, so widths and ellipsis counts mean
 * something.
 */
package com.galvarel.app.match.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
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


/** A CS match's rows lie as their adapters show them: the outs tab's player columns and round cells, the log lines, the map rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = "w360dp-h760dp-xhdpi")
public class CsDetailESportsActivityTest {

    private static final String API = "/dqiu-esport-score/data/api/v1/";
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the shared last-tap time, so tab taps here aren't taken for a double tap on an
        // earlier test's tap.
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        ShadowMMKV.reset();
        // ARouter is set up on the test application before the page is opened.
        ARouter.init(RuntimeEnvironment.getApplication());
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theOutsLogAndMapRowsLieSideBySide() throws Exception {
        // Match c1, current battle b1, host h1 Navi against away a1 Vitality.
        server.answer(API + "matche", "{\"matchId\":\"c1\",\"matchType\":101,\"status\":2,\"statusCode\":\"1\",\"hostId\":\"h1\",\"hostName\":\"Navi\","
                + "\"awayId\":\"a1\",\"awayName\":\"Vitality\",\"currBattleId\":\"b1\",\"battleIds\":[\"b1\"]}");
        // One battle of 16:14 on Inferno with one half of three rounds, won by h1, a1 and h1 for a
        // 2:1 half score.
        server.answer(API + "csgo/match/battles", "{\"hostCamp\":1,\"awayCamp\":2,\"mapName\":\"Inferno\",\"hostBattleScore\":\"16\",\"awayBattleScore\":\"14\",\"halfList\":[{\"half\":1,\"hostCamp\":1,\"awayCamp\":2,"
                + "\"hostHalfScore\":\"2\",\"awayHalfScore\":\"1\",\"rounds\":[{\"winTeamId\":\"h1\",\"winReason\":1},{\"winTeamId\":\"a1\",\"winReason\":2},"
                + "{\"winTeamId\":\"h1\",\"winReason\":3}]}]}");
        // One player line: 21 kills with 9 headshots, shown as 21(9) below.
        server.answer(API + "csgo/match/team/playsdata", "[{\"teamId\":\"h1\",\"teamName\":\"Navi\",\"players\":[{\"playerCnName\":\"s1mple\",\"kills\":\"21\",\"headshot\":\"9\","
                + "\"deaths\":\"12\",\"assists\":\"4\",\"assistsFlash\":\"1\",\"kast\":\"74%\",\"kdDiff\":\"+9\",\"adr\":\"88.5\",\"fkDiff\":\"+3\",\"rating20\":\"1.31\"}]}]");
        // Three log events. Item type 7 is checked as a kill line with killer, victim and
        // assister, type 6 carries a CT 5:3 score, and type 10 is checked beside the words 放置了炸弹.
        server.answer(API + "csgo/match/event", "[{\"itemType\":7,\"typeId\":7,\"playerNick\":\"s1mple\",\"victimNick\":\"ZywOo\",\"assistsNick\":\"b1t\",\"winner\":\"ct\"},"
                + "{\"itemType\":6,\"typeId\":6,\"winner\":\"CT\",\"ctScore\":\"5\",\"tscore\":\"3\"},{\"itemType\":10,\"typeId\":10,\"playerNick\":\"apEX\"}]");
        // One map row, shown as 炼狱小镇(Inferno ) with win rates of 60% and 45%.
        server.answer(API + "csgo/match/map/bp", "[{\"mapName\":\"炼狱小镇\",\"mapEnName\":\"Inferno\",\"hostWinnerRate\":\"60\",\"hostWinnerNum\":\"12\","
                + "\"awayWinnerRate\":\"45\",\"awayWinnerNum\":\"9\",\"bpTeam\":1,\"banPick\":1}]");
        // MatchScreens builds the page through the activity's own start helper with match id c1.
        CsDetailESportsActivity detail = MatchScreens.open(CsDetailESportsActivity.class, host -> CsDetailESportsActivity.start(host, "c1"));
        View root = detail.getWindow().getDecorView();
        View kills = MatchScreens.waitFor(root, "21(9)");
        Screen.layOut(root);
        // Swipes the pager up to 10 times, laying out after each, until the kills cell is on
        // screen.
        for (int i = 0; i < 10 && !Screen.seen(kills); i++) {
            Screen.swipeSeen(root, detail.findViewById(R.id.vp_match_view_pager), true);
            Screen.layOut(root);
        }
        Screen.shot(root, "esports1_cs_outs");
        // the outs header: camp, team and score of each side either side of the middle; a half's title over its team logos, left of its round cells
        View header = (View) detail.findViewById(R.id.tv_host_team_name_csgo).getParent();
        View leftCamp = header.findViewById(R.id.tv_item_camp_left), leftTeam = header.findViewById(R.id.tv_item_left_team_name), leftScore = Screen.withText(header, "16");
        View rightCamp = header.findViewById(R.id.tv_item_camp_right), rightTeam = header.findViewById(R.id.tv_item_right_team_name), rightScore = Screen.withText(header, "14");
        // Left to right: left camp, left team, 16, 14, right team, right camp, with the teams
        // level and the camps level.
        assertTrue(Screen.top(leftTeam) == Screen.top(rightTeam) && Screen.top(leftCamp) == Screen.top(rightCamp) && Screen.leftOf(leftCamp) < Screen.leftOf(leftTeam) && Screen.leftOf(leftTeam) < Screen.leftOf(leftScore)
                && Screen.leftOf(leftScore) < Screen.leftOf(rightScore) && Screen.leftOf(rightScore) < Screen.leftOf(rightTeam) && Screen.leftOf(rightTeam) < Screen.leftOf(rightCamp));
        View half = Screen.withText(header, "上半场"), hostLogo = header.findViewById(R.id.iv_item_host_logo), awayLogo = header.findViewById(R.id.iv_item_away_logo), firstRound = Screen.withText(header, "1");
        // Half title above the host logo, host logo above the away logo, and the logo's right edge
        // at or left of the first round cell.
        assertTrue(Screen.top(half) < Screen.top(hostLogo) && Screen.top(hostLogo) < Screen.top(awayLogo) && Screen.leftOf(hostLogo) + hostLogo.getWidth() <= Screen.leftOf(firstRound) && Screen.top(half) < Screen.top(firstRound));
        // a player's avatar and name lie level with his figures, the 选手 title with the column titles
        View name = Screen.withText(header, "s1mple"), avatar = header.findViewById(R.id.iv_cs_member_logo_left), playerTitle = Screen.withText(header, "选手");
        // Vertical centres of name and kills within 3 px; avatar, then name, then kills from the
        // left.
        assertTrue(Math.abs(Screen.top(name) + name.getHeight() / 2 - Screen.top(kills) - kills.getHeight() / 2) < 3 && Screen.leftOf(avatar) < Screen.leftOf(name) && Screen.leftOf(name) < Screen.leftOf(kills));
        // The column title's first line must show whole, with no ellipsis.
        assertTrue(((TextView) Screen.withText(header, "K(爆头)")).getLayout().getEllipsisCount(0) == 0);
        assertTrue(Math.abs(Screen.top(playerTitle) + playerTitle.getHeight() / 2 - Screen.top(Screen.withText(header, "评分")) - Screen.withText(header, "评分").getHeight() / 2) < 3);
        // a player's figures are one row under their column titles
        View rating = Screen.withText(root, "1.31"), ratingTitle = Screen.withText(root, "评分");
        assertTrue(Screen.seen(kills) && Screen.top(rating) == Screen.top(kills) && Screen.leftOf(kills) < Screen.leftOf(rating));
        // The rating sits centred under its title, within 4 px.
        assertTrue(Math.abs(Screen.leftOf(ratingTitle) + ratingTitle.getWidth() / 2 - Screen.leftOf(rating) - rating.getWidth() / 2) < 4);
        // the rounds are cells side by side, each a number over its two results
        View round1 = Screen.withText(root, "1"), round2 = Screen.withText(root, "2");
        // A round cell, number and results together, stays under 160 px (80 dp).
        assertTrue(Screen.top(round1) == Screen.top(round2) && Screen.leftOf(round1) < Screen.leftOf(round2) && ((View) round1.getParent()).getHeight() < 160);

        MatchScreens.tapTab(root, detail, "日志");
        View victim = MatchScreens.waitFor(root, "ZywOo");
        Screen.layOut(root);
        Screen.shot(root, "esports1_cs_log");
        // Two levels above the victim text is the log list's container, used to scope the searches
        // below.
        View log = (View) victim.getParent().getParent();
        View killer = Screen.withText(log, "s1mple"), assist = Screen.withText(log, "b1t"), apex = Screen.withText(log, "apEX"), planted = Screen.withText(log, "放置了炸弹");
        // Killer, victim and assister share one top.
        assertTrue(Screen.seen(victim) && Screen.top(killer) == Screen.top(victim) && Screen.top(victim) == Screen.top(assist));
        assertTrue(Screen.leftOf(killer) < Screen.leftOf(Screen.withText(log, "击杀")) && Screen.leftOf(Screen.withText(log, "击杀")) < Screen.leftOf(victim) && Screen.leftOf(victim) < Screen.leftOf(assist));
        // The planting player and the planted text are centred level within 3 px, and that row
        // stays under 100 px.
        assertTrue(Math.abs(Screen.top(apex) + apex.getHeight() / 2 - Screen.top(planted) - planted.getHeight() / 2) < 3 && Screen.leftOf(apex) < Screen.leftOf(planted) && ((View) apex.getParent()).getHeight() < 100);

        MatchScreens.tapTab(root, detail, "地图");
        View map = MatchScreens.waitFor(root, "炼狱小镇(Inferno )");
        Screen.layOut(root);
        Screen.shot(root, "esports1_cs_map");
        // Three levels above the map name is the map list's container.
        View maps = (View) map.getParent().getParent().getParent();
        View rateA = Screen.withText(maps, "60%"), rateB = Screen.withText(maps, "45%");
        // The rates lie either side of the map name: 60% to its left, 45% at or past its right
        // edge.
        assertTrue(Screen.seen(map) && Screen.leftOf(rateA) < Screen.leftOf(map) && Screen.leftOf(map) + map.getWidth() <= Screen.leftOf(rateB));
        // Both rates within 4 px of one top; the map row stays under 160 px.
        assertTrue(Math.abs(Screen.top(rateA) - Screen.top(rateB)) < 4 && ((View) map.getParent().getParent()).getHeight() < 160);
    }
}
