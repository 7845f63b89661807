package com.galvarel.app.match.ui.activity;

import static com.galvarel.app.match.ui.activity.MatchScreens.middleX;
import static com.galvarel.app.match.ui.activity.MatchScreens.middleY;
import static com.galvarel.app.match.ui.activity.MatchScreens.seenText;
import static com.galvarel.app.match.ui.activity.MatchScreens.settle;
import static com.galvarel.app.match.ui.activity.MatchScreens.waitForSeen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.zalsabex.support.SkinCompatManager;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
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

/** A LOL team's 数据 tab shows its hero table with cells beside the heroes, its 资料 tab the honor and transfer rows laid out in lines, and 更多 the honor list in lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamPageRowsTest {

    private static final String API = "/dqiu-esport-score/data/api/";
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        // the collapsed title bar takes its colours from the skin, which the app's own application sets up
        SkinCompatManager.withoutActivity(RuntimeEnvironment.getApplication());
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void serve(String path) throws Exception {
        server.answer(API + path, new String(Files.readAllBytes(Paths.get("src/test/resources/esports" + API + path + ".json")), StandardCharsets.UTF_8));
    }

    @Test
    public void heroTableAndInfoRowsShowInLines() throws Exception {
        serve("v2/moba/match/team/info");
        serve("v1/team/match/honor/info");
        serve("v1/team/transfers/record");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetetionTeamDataDetailActivity.class)
                .putExtra("leagueId", 5).putExtra("sportId", 102);
        CompetetionTeamDataDetailActivity team = Robolectric.buildActivity(CompetetionTeamDataDetailActivity.class, intent).setup().get();
        View root = team.getWindow().getDecorView();
        waitForSeen(root, "Gumayusi");
        // the pager reaches below the screen while the head is open (it gets the head's room as the head collapses): the finger drags over the screen
        for (int i = 0; i < 6 && seenText(root, "Ahri") == null; i++) {
            Screen.swipeUp(root, root);
            Screen.layOut(root);
        }
        View ahri = waitForSeen(root, "Ahri");
        Screen.shot(root, "esports2_team_data");
        // each card of the list is only what its type fills; the hero table carries no empty stats, chart or map sections
        View heroCard = card(ahri);
        assertTrue(Screen.withText(heroCard, "战队数据") == null && Screen.withText(heroCard, "能力谱图") == null && Screen.withText(heroCard, "地图数据") == null);
        View chartCard = card(seenText(root, "能力谱图"));
        assertTrue(Screen.withText(chartCard, "战队数据") == null && Screen.withText(chartCard, "英雄") == null && Screen.withText(chartCard, "地图数据") == null);
        View played = seenText(root, "9"), playedHead = seenText(root, "出场次数");
        assertTrue(Screen.seen(played) && Screen.leftOf(ahri) < Screen.leftOf(played) && Math.abs(middleY(played) - middleY(ahri)) < 20);
        assertTrue(Math.abs(middleX(played) - middleX(playedHead)) < 30 && Screen.top(playedHead) < Screen.top(played));

        Finger.tap(root, seenText(root, "资料"));
        View zeus = waitForSeen(root, "Zeus");
        Screen.shot(root, "esports2_team_info");
        // an honor: rank, tournament and date in one line; the titles carry 更多 or 转入/转出 at their right
        View honor = seenText(root, "LCK 夏季赛"), rank = ((View) honor.getParent()).findViewById(R.id.tv_left), date = seenText(root, "08-30");
        assertEquals("1", ((TextView) rank).getText().toString());
        assertTrue(Screen.leftOf(rank) < Screen.leftOf(honor) && Screen.leftOf(honor) < Screen.leftOf(date) && Math.abs(middleY(rank) - middleY(honor)) < 10 && Math.abs(middleY(honor) - middleY(date)) < 10);
        View honors = seenText(root, "赛事荣誉"), more = seenText(root, "更多"), transfers = seenText(root, "转会记录"), in = seenText(root, "转入"), out = seenText(root, "转出");
        assertTrue(Screen.leftOf(honors) < Screen.leftOf(more) && Math.abs(middleY(honors) - middleY(more)) < 10 && Screen.seen(out));
        assertTrue(Screen.leftOf(transfers) < Screen.leftOf(in) && Screen.leftOf(in) < Screen.leftOf(out) && Math.abs(middleY(in) - middleY(out)) < 10 && in.isSelected());
        // a transfer: player, from-team and date side by side
        View from = seenText(root, "HLE"), joined = seenText(root, "2026-11-20");
        assertTrue(Screen.leftOf(zeus) < Screen.leftOf(from) && Screen.leftOf(from) < Screen.leftOf(joined) && Math.abs(middleY(zeus) - middleY(from)) < 30);

        // 更多 opens the honor list, each honor a card line: medal, rank, prize and tournament side by side
        serve("v1/team/match/honor/statistics");
        server.answer(API + "v1/team/match/honor/info", "{\"pageNum\":1,\"totalPage\":1,\"list\":[{\"ranking\":\"1\",\"price\":\"$200,000\",\"tournamentName\":\"LCK 夏季赛\"},"
                + "{\"ranking\":\"5-8\",\"price\":\"$50,000\",\"tournamentName\":\"全球总决赛\"}]}");
        Finger.tap(root, more);
        CompetetionMatchHonorActivity honorList = Robolectric.buildActivity(CompetetionMatchHonorActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        View page = honorList.getWindow().getDecorView();
        View won = waitForSeen(page, "LCK 夏季赛"), first = ((View) won.getParent()).findViewById(R.id.tv_left), prize = seenText(page, "$200,000"), medal = ((View) won.getParent()).findViewById(R.id.iv_head_pic);
        Screen.shot(page, "esports2_team_honors");
        assertEquals("1", ((TextView) first).getText().toString());
        assertTrue(Screen.seen(medal) && Screen.leftOf(medal) < Screen.leftOf(first) && Screen.leftOf(first) < Screen.leftOf(prize) && Screen.leftOf(prize) < Screen.leftOf(won));
        assertTrue(Math.abs(middleY(medal) - middleY(won)) < 10 && Math.abs(middleY(first) - middleY(prize)) < 10 && Math.abs(middleY(prize) - middleY(won)) < 10);
        View worlds = seenText(page, "全球总决赛");
        assertTrue(Screen.top(worlds) > Screen.bottom(won) && Screen.leftOf(seenText(page, "5-8")) == Screen.leftOf(first));
    }

    /** A finished match of the 比赛 tab opens, on a tap, its games, each a line: result, game, highlight icons and score side by side. */
    @Test
    public void aFinishedMatchOpensItsGamesInLines() throws Exception {
        serve("v2/moba/match/team/info");
        serve("v1/team/finish/match");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetetionTeamDataDetailActivity.class)
                .putExtra("leagueId", 5).putExtra("sportId", 102);
        CompetetionTeamDataDetailActivity team = Robolectric.buildActivity(CompetetionTeamDataDetailActivity.class, intent).setup().get();
        View root = team.getWindow().getDecorView();
        waitForSeen(root, "Gumayusi");
        Finger.tap(root, seenText(root, "比赛"));
        View away = waitForSeen(root, "Gen.G");
        settle(root);
        Finger.tap(root, away);
        View game = waitForSeen(root, "第一局"), won = seenText(root, "胜利"), score = seenText(root, "12-5");
        Screen.shot(root, "esports2_team_games");
        View icons = ((View) game.getParent()).findViewById(R.id.middle_layout);
        assertTrue(Screen.leftOf(won) < Screen.leftOf(game) && Screen.leftOf(game) + game.getWidth() <= Screen.leftOf(icons) && Screen.leftOf(icons) + icons.getWidth() <= Screen.leftOf(score));
        assertTrue(Math.abs(middleY(won) - middleY(game)) < 10 && Math.abs(middleY(game) - middleY(score)) < 10 && Math.abs(middleY(icons) - middleY(score)) < 10 && icons.getWidth() > 0);
        View third = seenText(root, "第三局"), lost = seenText(root, "失败");
        assertTrue(Screen.top(third) > Screen.top(game) && Screen.leftOf(third) == Screen.leftOf(game) && Math.abs(middleY(lost) - middleY(seenText(root, "8-15"))) < 10);

        // the 近期赛果/未来赛程 switch reads its words side by side, and a tap on either marks it the picked one
        View recent = seenText(root, "近期赛果"), coming = seenText(root, "未来赛程");
        assertTrue(Screen.leftOf(recent) < Screen.leftOf(coming) && middleY(recent) == middleY(coming) && coming.getHeight() >= 80 && recent.isSelected());
        settle(root);
        Finger.tap(root, coming);
        Finger.tap(root, recent);
        Screen.shot(root, "esports2_team_switch");
        assertTrue(((TextView) recent).getCurrentTextColor() == 0xFFFFFFFF && ((TextView) coming).getCurrentTextColor() != 0xFFFFFFFF);
    }

    /** A CS team's 数据 tab shows its map card after the stats and chart, holding only its maps. */
    @Test
    public void aCsTeamsMapCardHoldsOnlyItsMaps() throws Exception {
        serve("v2/csgo/match/team/info");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetetionTeamDataDetailActivity.class)
                .putExtra("leagueId", 9).putExtra("sportId", 101);
        CompetetionTeamDataDetailActivity team = Robolectric.buildActivity(CompetetionTeamDataDetailActivity.class, intent).setup().get();
        View root = team.getWindow().getDecorView();
        waitForSeen(root, "b1t");
        for (int i = 0; i < 8 && seenText(root, "Inferno") == null; i++) {
            Screen.swipeUp(root, root);
            Screen.layOut(root);
        }
        View inferno = waitForSeen(root, "Inferno"), mirage = seenText(root, "Mirage"), maps = card(inferno);
        Screen.shot(root, "esports2_team_cs_maps");
        assertTrue(Screen.top(mirage) < Screen.top(inferno) && Screen.withText(maps, "地图数据") != null);
        assertTrue(Screen.withText(maps, "战队数据") == null && Screen.withText(maps, "能力谱图") == null && Screen.withText(maps, "英雄") == null);
        // a map's recent record reads 近期战绩, then its win/loss icons in a row
        android.view.ViewGroup record = ((View) mirage.getParent()).findViewById(R.id.ll_recent_record);
        View label = record.getChildAt(0), last = record.getChildAt(3);
        assertTrue(Screen.leftOf(label) + label.getWidth() < Screen.leftOf(record.getChildAt(1)) && Screen.leftOf(record.getChildAt(2)) < Screen.leftOf(last) && middleY(record.getChildAt(1)) == middleY(last));
    }

    /** The team page's 数据 tab, opened as the tournament's team row opens it, shows 战队数据 with its 展开 switch at the right above the grid, and a tap on 展开 shows the rest of the grid, a second tap folds it. */
    @Test
    public void theTeamDataExpandSwitchTakesATap() throws Exception {
        serve("v2/moba/match/team/info");
        CompetetionTeamDataDetailActivity team = MatchScreens.open(CompetetionTeamDataDetailActivity.class, host -> CompetetionTeamDataDetailActivity.newInstance(host, 5, 102));
        View root = team.getWindow().getDecorView();
        View title = waitForSeen(root, "战队数据"), expand = seenText(root, "展开"), first = waitForSeen(root, "胜/负");
        assertTrue(Screen.seen(expand) && Screen.leftOf(title) + title.getWidth() <= Screen.leftOf(expand) && Math.abs(middleY(title) - middleY(expand)) < 10);
        assertTrue(Screen.bottom(expand) <= Screen.top(first) && Screen.withText(root, "场均小龙") == null);
        settle(root);
        Finger.tap(root, expand);
        View more = waitForSeen(root, "场均小龙");
        if (System.getProperty("shots") != null) Screen.shot(root, "esports_team_data_expanded");
        assertTrue(Screen.top(more) > Screen.top(first));
        Finger.tap(root, expand);
        Screen.layOut(root);
        assertTrue(Screen.withText(root, "场均小龙") == null && Screen.withText(root, "胜/负") != null);
    }

    /** A CS team's map card reads its title 地图数据 above its map rows. */
    @Test
    public void aCsTeamsMapTitleStandsAboveItsMaps() throws Exception {
        serve("v2/csgo/match/team/info");
        CompetetionTeamDataDetailActivity team = MatchScreens.open(CompetetionTeamDataDetailActivity.class, host -> CompetetionTeamDataDetailActivity.newInstance(host, 9, 101));
        View root = team.getWindow().getDecorView();
        waitForSeen(root, "b1t");
        for (int i = 0; i < 8 && seenText(root, "Mirage") == null; i++) {
            Screen.swipeUp(root, root);
            Screen.layOut(root);
        }
        View mirage = waitForSeen(root, "Mirage"), title = Screen.withText(card(mirage), "地图数据");
        if (System.getProperty("shots") != null) Screen.shot(root, "esports_team_cs_map_title");
        assertTrue(title.getWidth() > 0 && title.getHeight() > 0 && Screen.bottom(title) <= Screen.top(mirage));
    }

    /** The head's values read beside their captions; on the 比赛 tab an upward drag collapses the head under the title bar, whose logo shows, the tabs staying under it and taking a tap; a downward drag brings the head back. */
    @Test
    public void anUpwardDragCollapsesTheHeaderAndShowsTheTitleLogo() throws Exception {
        serve("v2/moba/match/team/info");
        serve("v1/team/finish/match");
        CompetetionTeamDataDetailActivity team = MatchScreens.open(CompetetionTeamDataDetailActivity.class, host -> CompetetionTeamDataDetailActivity.newInstance(host, 5, 102));
        View root = team.getWindow().getDecorView(), bar = team.findViewById(R.id.app_bar_layout), logo = team.findViewById(R.id.iv_title_logo), title = team.findViewById(R.id.fl_title);
        waitForSeen(root, "T1");
        View worldRank = waitForSeen(root, "世界排名"), rank = team.findViewById(R.id.tv_rank_no);
        assertTrue("1".contentEquals(((TextView) rank).getText()) && Screen.leftOf(worldRank) + worldRank.getWidth() <= Screen.leftOf(rank) && Math.abs(middleY(worldRank) - middleY(rank)) < 10);
        settle(root);
        Finger.tap(root, seenText(root, "比赛"));
        waitForSeen(root, "Gen.G");
        if (System.getProperty("shots") != null) Screen.shot(root, "esteam_expanded");
        Screen.swipeUp(root, root);
        Screen.frame(root);
        View tabs = team.findViewById(R.id.stl_match_sub_tab);
        if (System.getProperty("shots") != null) Screen.shot(root, "esteam_collapsed");
        assertTrue(Screen.top(bar) < 0 && Screen.top(title) == 0 && Screen.top(tabs) == Screen.bottom(title) && Screen.seen(logo));
        settle(root);
        Finger.tap(root, seenText(tabs, "数据"));
        assertEquals(0, ((ViewPager) team.findViewById(R.id.vp_match_sub)).getCurrentItem());
        Screen.swipeDown(root, root);
        Screen.frame(root);
        if (System.getProperty("shots") != null) Screen.shot(root, "esteam_back");
        assertTrue(Screen.top(bar) == 0 && !logo.isShown() && Screen.seen(seenText(root, "世界排名")));
    }

    /** The card of the team data list that holds the view: the view's ancestor that is an item of the page's list. */
    private static View card(View view) {
        while (((View) view.getParent()).getId() != R.id.rv_item_contents) view = (View) view.getParent();
        return view;
    }
}
