/*
 * Robolectric checks of the tournament detail screen, GameDataDetailActivity. Each test registers
 * JSON replies on a fresh ReplyServer, either read from resource files through serve or written
 * inline, then builds the activity with leagueId and sportId extras. It taps tabs with Finger,
 * waits for text to appear, and asserts on-screen geometry, such as left edges, tops and vertical
 * middles of the found views. Every test serves the tournament info reply before the activity is
 * built.
 */
package com.galvarel.app.match.ui.activity;

import static com.galvarel.app.match.ui.activity.MatchScreens.middleX;
import static com.galvarel.app.match.ui.activity.MatchScreens.middleY;
import static com.galvarel.app.match.ui.activity.MatchScreens.seenText;
import static com.galvarel.app.match.ui.activity.MatchScreens.settle;
import static com.galvarel.app.match.ui.activity.MatchScreens.waitForSeen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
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
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A LOL tournament's 比赛 tab lists its matches in columns, its 数据榜 shows the player and hero tables with cells beside their names; a CS tournament's 地图榜 shows map cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TournamentPageRowsTest {

    /**
     * The prefix is used both for the reply path and, after "src/test/resources/esports", for the
     * resource file path, so the two trees mirror each other.
     */
    private static final String API = "/dqiu-esport-score/data/api/v1/";
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        // Resets this static field to 0 before each test, so a value left by an earlier test in
        // the same process does not carry into this one.
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        // Each test gets its own server; tearDown stops it, so replies registered by one test are
        // not seen by the next.
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the resource file as UTF-8 and answers it at the same path:
     * serve("lol/tournament/player/rank") answers API + "lol/tournament/player/rank" with
     * src/test/resources/esports/dqiu-esport-score/data/api/v1/lol/tournament/player/rank.json.
     */
    private void serve(String path) throws Exception {
        server.answer(API + path, new String(Files.readAllBytes(Paths.get("src/test/resources/esports" + API + path + ".json")), StandardCharsets.UTF_8));
    }

    @Test
    public void matchesAndRankingTablesShowInColumns() throws Exception {
        // The ranking replies are registered before the activity starts, so they are in place when
        // the 数据榜 tab is tapped later.
        serve("game/tournament/data/info");
        serve("game/tournament/match/data/list");
        serve("lol/tournament/player/rank");
        serve("lol/tournament/hero/rank");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDataDetailActivity.class).putExtra("leagueId", 7L).putExtra("sportId", 102);
        GameDataDetailActivity page = Robolectric.buildActivity(GameDataDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // Runs pending work and a layout pass before the first tap, so the tab texts are placed
        // and can be found and hit.
        Screen.idle();
        Screen.layOut(root);
        Finger.tap(root, seenText(root, "比赛"));
        View away = waitForSeen(root, "Gen.G");
        Screen.shot(root, "esports2_tournament_matches");
        View home = seenText(root, "T1"), time = seenText(root, "18:00"), bo = seenText(root, "BO3"), homeScore = seenText(root, "2");
        // A match row puts its time to the left of the team column, and the home and away names
        // share one left edge, with home above away.
        assertTrue(Screen.seen(home) && Screen.leftOf(time) < Screen.leftOf(home) && Screen.leftOf(home) == Screen.leftOf(away) && Screen.top(home) < Screen.top(away));
        // The home score is found by its text "2" and must sit right of the home name, its top
        // within 20 px of the name's top.
        assertTrue(Screen.top(bo) > Screen.top(time) && Screen.leftOf(homeScore) > Screen.leftOf(home) && Math.abs(Screen.top(homeScore) - Screen.top(home)) < 20);

        // Lets the screen settle between taps, so the next tab tap lands on laid-out views.
        settle(root);
        Finger.tap(root, seenText(root, "数据榜"));
        Finger.tap(root, waitForSeen(root, "选手榜"));
        View faker = waitForSeen(root, "Faker");
        Screen.shot(root, "esports2_tournament_players");
        View kda = seenText(root, "5.2"), kdaHead = seenText(root, "KDA"), position = seenText(root, "打野");
        // The KDA cell must be right of the player name, within 30 px of it vertically, and the
        // position text must sit below the name.
        assertTrue(Screen.seen(kda) && Screen.leftOf(faker) < Screen.leftOf(kda) && Math.abs(middleY(kda) - middleY(faker)) < 30 && Screen.top(position) > Screen.top(faker));
        // The column header and its cell must share a centre within 30 px, with the header above.
        assertTrue(Math.abs(middleX(kda) - middleX(kdaHead)) < 30 && Screen.top(kdaHead) < Screen.top(kda));
        settle(root);
        Finger.tap(root, seenText(root, "英雄榜"));
        View ahri = waitForSeen(root, "Ahri");
        Screen.shot(root, "esports2_tournament_heroes");
        View played = seenText(root, "20"), playedHead = seenText(root, "出场次数");
        // Checks that the view found for "英雄" reads exactly that text.
        assertEquals("英雄", ((TextView) seenText(root, "英雄")).getText().toString());
        assertTrue(Screen.seen(played) && Screen.leftOf(ahri) < Screen.leftOf(played) && Math.abs(middleY(played) - middleY(ahri)) < 20);
        assertTrue(Math.abs(middleX(played) - middleX(playedHead)) < 30 && Screen.top(playedHead) < Screen.top(played));
    }

    @Test
    public void theFirstMatchsCollectIconFollowsIt() throws Exception {
        serve("game/tournament/data/info");
        // Replaces the file reply with one unfollowed match (hasFollow 0) whose id "8103" is what
        // the follow request must carry.
        server.answer(API + "game/tournament/match/data/list", "[{\"id\":\"8103\",\"sportId\":102,\"matchTime\":\"2099-12-12 18:00:00\",\"stageName\":\"小组赛\","
                + "\"bo\":\"3\",\"status\":1,\"hasFollow\":0,\"homeTeamName\":\"T1\",\"awayTeamName\":\"Gen.G\"}]");
        // A user with uid 77 is set before the activity is built; the finally block logs out, so
        // later tests do not start logged in.
        UserInfo me = new UserInfo();
        me.setUid(77L);
        LoginManager.setUserInfo(me);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDataDetailActivity.class).putExtra("leagueId", 7L).putExtra("sportId", 102);
            GameDataDetailActivity page = Robolectric.buildActivity(GameDataDetailActivity.class, intent).setup().get();
            View root = page.getWindow().getDecorView();
            Screen.idle();
            Screen.layOut(root);
            Finger.tap(root, seenText(root, "比赛"));
            View row = waitForSeen(root, "Gen.G");
            while (row.findViewById(R.id.iv_collect) == null) row = (View) row.getParent();
            // The collect icon is found by walking up from the away-team text until an ancestor
            // holds iv_collect, which gives the icon of that row.
            Finger.tap(root, row.findViewById(R.id.iv_collect));
            // The taken string doubles as the assert message, so a failing run shows what was
            // sent; null means no follow/add request was seen.
            String follow = server.takeFromMain(API + "follow/add");
            assertTrue(follow, follow != null && follow.contains("8103"));
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    public void csMapRanksShowAsCardsWithRatesBesideTheMap() throws Exception {
        serve("game/tournament/data/info");
        serve("csgo/tournament/map/rank");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDataDetailActivity.class).putExtra("leagueId", 7L).putExtra("sportId", 101);
        GameDataDetailActivity page = Robolectric.buildActivity(GameDataDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        Screen.idle();
        Screen.layOut(root);
        // The 数据榜 tab needs its own idle and layout pass before its 地图榜 sub-tab can be found.
        Finger.tap(root, seenText(root, "数据榜"));
        Screen.idle();
        Screen.layOut(root);
        Finger.tap(root, seenText(root, "地图榜"));
        View mirage = waitForSeen(root, "Mirage");
        Screen.shot(root, "esports2_tournament_maps");
        View ct = seenText(root, "52.4%"), t = seenText(root, "47.6%"), count = seenText(root, "14场");
        // On a map card the CT rate stands left of the map name and the T rate right of it, within
        // 10 px of each other vertically, and the match count sits below the name.
        assertTrue(Screen.leftOf(ct) < Screen.leftOf(mirage) && Screen.leftOf(mirage) < Screen.leftOf(t) && Math.abs(middleY(ct) - middleY(t)) < 10 && Screen.top(count) > Screen.top(mirage));
        assertTrue(Screen.seen(seenText(root, "CT胜率")) && Screen.seen(seenText(root, "T胜率")));
    }

    /** The 赛况 tab opens on its 对阵图, where a served card shows its home and its away team on screen, one over the other. */
    @Test
    public void aBracketCardShowsBothTeams() throws Exception {
        serve("game/tournament/data/info");
        // One stage is served, so the 赛况 tab has a stage to ask the bracket for.
        server.answer(API + "stat/tournament/stage", "[{\"id\":8,\"nameZh\":\"淘汰赛\"}]");
        // The template fills num, columnNum, rowNum, the two team names and the two scores, in
        // that order.
        String card = "{\"num\":%d,\"sequenceType\":0,\"columnNum\":%d,\"rowNum\":%d,\"homeTeamName\":\"%s\",\"awayTeamName\":\"%s\",\"homeTeamScore\":%d,\"awayTeamScore\":%d}";
        // Cards 1 and 2 sit in column 1 at rows 1 and 2, and card 3 in column 2, row 1; the line
        // list gives entries 1 and 2, each paired with [3].
        server.answer(API + "stat/tournament/stage/promote", "{\"pvpLineList\":[[1,[3]],[2,[3]]],\"pvpList\":[" + String.format(card, 1, 1, 1, "T1", "Gen.G", 2, 1) + ","
                + String.format(card, 2, 1, 2, "DRX", "KT", 0, 2) + "," + String.format(card, 3, 2, 1, "T1", "KT", 0, 0) + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDataDetailActivity.class).putExtra("leagueId", 7L).putExtra("sportId", 102);
        GameDataDetailActivity page = Robolectric.buildActivity(GameDataDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        View away = waitForSeen(root, "Gen.G");
        Screen.shot(root, "esports71_tournament_bracket");
        View home = seenText(root, "T1");
        // Home above away with tops under 100 px apart means both names stand within one card.
        assertTrue(Screen.seen(home) && Screen.bottom(home) <= Screen.top(away) && Screen.top(away) - Screen.top(home) < 100);
    }

    /** The 战队 tab's box reads 显示队员 and takes a finger; team cards stand three a line, logo over name, and the box shows or hides each card's members. */
    @Test
    public void teamsTabBoxShowsAndHidesEachTeamsMembers() throws Exception {
        serve("game/tournament/data/info");
        serve("game/tournament/team/data/list");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDataDetailActivity.class).putExtra("leagueId", 7L).putExtra("sportId", 102);
        GameDataDetailActivity page = Robolectric.buildActivity(GameDataDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        Screen.idle();
        Screen.layOut(root);
        Finger.tap(root, seenText(root, "战队"));
        View hanwha = waitForSeen(root, "Hanwha Life");
        settle(root);
        Screen.shot(root, "esports2_tournament_teams");
        View box = seenText(root, "显示队员"), t1 = seenText(root, "T1"), gen = seenText(root, "Gen.G");
        // The team logo is looked up from the name's grandparent, the card holding both.
        View t1Logo = ((View) t1.getParent().getParent()).findViewById(R.id.iv_team_logo);
        // The box is a CheckBox that starts unchecked, and no member names are shown yet.
        assertTrue(Screen.seen(box) && box.getHeight() >= 80 && !((android.widget.CheckBox) box).isChecked() && seenText(root, "Faker") == null);
        // Equal vertical middles for the first and third names show three cards sharing one line.
        assertTrue(Screen.leftOf(t1) < Screen.leftOf(gen) && Screen.leftOf(gen) < Screen.leftOf(hanwha) && middleY(t1) == middleY(hanwha));
        assertTrue(Screen.seen(t1Logo) && Screen.bottom(t1Logo) <= Screen.top(t1) && Math.abs(middleX(t1Logo) - middleX(t1)) < 10);

        Finger.tap(root, box);
        View faker = waitForSeen(root, "Faker"), keria = seenText(root, "Keria"), team = seenText(root, "T1");
        Screen.shot(root, "esports2_tournament_members");
        assertTrue(Screen.top(team) < Screen.top(faker) && Screen.top(faker) < Screen.top(keria) && Screen.leftOf(faker) < Screen.leftOf(seenText(root, "Gen.G")));
        // Members of neighbouring cards start on the same top, so member lists line up across a
        // row of cards.
        assertTrue(Screen.seen(seenText(root, "Chovy")) && Screen.top(seenText(root, "Chovy")) == Screen.top(faker));

        // A second tap unchecks the box; the layout pass lets the hidden members drop out before
        // checking that Faker is gone.
        Finger.tap(root, box);
        Screen.layOut(root);
        assertTrue(seenText(root, "Faker") == null && Screen.seen(seenText(root, "T1")));
    }

    /** With no teams served, the 战队 tab's empty page covers the page under the box, its words in the middle. */
    @Test
    public void teamsTabWithNoTeamsShowsTheEmptyPage() throws Exception {
        // No team list is served, so the 战队 tab has nothing to show and falls back to its empty
        // page.
        serve("game/tournament/data/info");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDataDetailActivity.class).putExtra("leagueId", 7L).putExtra("sportId", 102);
        GameDataDetailActivity page = Robolectric.buildActivity(GameDataDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        Screen.idle();
        Screen.layOut(root);
        Finger.tap(root, seenText(root, "战队"));
        View empty = waitForSeen(root, "暂无数据"), placeholder = empty, box = seenText(root, "显示队员");
        while (placeholder.getId() != R.id.pv_placeholder) placeholder = (View) placeholder.getParent();
        Screen.shot(root, "esports2_tournament_no_teams");
        // The placeholder is found by walking up from the "暂无数据" text. It must span the full root
        // width, start at or below the box, and stand over 800 px tall.
        assertTrue(placeholder.getWidth() == root.getWidth() && Screen.top(placeholder) >= Screen.bottom(box) && placeholder.getHeight() > 800);
        // The empty text is centred in the placeholder: within 10 px horizontally and within 100
        // px vertically.
        assertTrue(Math.abs(middleX(empty) - middleX(placeholder)) < 10 && Math.abs(middleY(empty) - middleY(placeholder)) < 100);
    }
}
