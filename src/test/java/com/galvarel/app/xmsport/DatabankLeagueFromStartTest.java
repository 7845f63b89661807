package com.galvarel.app.xmsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.api.data.FootballPromotionEntity;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.news.Screen;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailActivity;
import com.galvarel.app.score.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.galvarel.app.score.ui.match.score.fragment.MatchLibInfoFootballFragmentNew;
import com.galvarel.app.score.ui.match.score.presenter.MatchLibInfoFootballVM;
import com.galvarel.app.score.ui.match.widget.PromotionChartFootballView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * From the start: 资讯 → 资料库 → 篮球 → NBA opens the basketball league's page (足球 → 英超 the football
 * league's, its 赛程 by round: season 2023, rounds 4 and 5, and its 积分's 淘汰赛), served from src/test/resources/score_lib and lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Screen.QUALIFIERS)
public class DatabankLeagueFromStartTest {

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(LoginManager.class, "mUserInfo", null);
        System.setProperty("backend", new File(getClass().getResource("/score_lib").toURI()).getPath() + ":"
                + new File(getClass().getResource("/lists").toURI()).getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("backend");
        AppStart.leave();
    }

    /**
     * The 概况 tab draws its three odds rings, each over its rate and count, and shows the served
     * season: matches played, the champions (a tile opens its team) and the league's facts.
     */
    @Test
    public void theBasketballLeaguesOverviewDrawsItsTitledRingsAndTheServedSeason() throws Exception {
        MatchLibDetailActivity league = openNba();
        View root = league.getWindow().getDecorView();
        waitFor(root, "已赛12/30场");
        waitFor(root, "30队");
        View champion = waitFor(root.findViewById(R.id.tv_team_name_host), "湖人");
        Screen.frame(root); // each ring draws its title
        if (System.getProperty("shots") != null) Screen.shot(root, "league-basketball-overview");
        int[][] rings = {{R.id.pie_chart_host, R.id.tv_win_rate_host, R.id.tv_host_win_num},
                {R.id.pie_chart_away, R.id.tv_win_rate_away, R.id.tv_away_win_num},
                {R.id.pie_chart_big_ball, R.id.tv_win_rate_big_ball, R.id.tv_big_ball_win_num}};
        String[] rates = {"58.3%", "50.0%", "58.3%"};
        for (int i = 0; i < rings.length; i++) {
            View ring = root.findViewById(rings[i][0]), rate = root.findViewById(rings[i][1]), count = root.findViewById(rings[i][2]);
            assertEquals(rates[i], ((TextView) rate).getText().toString());
            assertTrue(Screen.seen(ring) && Screen.seen(rate) && Screen.seen(count));
            assertTrue(Screen.bottom(ring) <= Screen.top(rate) && Screen.bottom(rate) <= Screen.top(count));
            assertEquals(Screen.top(root.findViewById(rings[0][0])), Screen.top(ring));
            if (i > 0) assertTrue(Screen.leftOf(ring) >= Screen.leftOf(root.findViewById(rings[i - 1][0])) + ring.getWidth());
        }
        assertEquals("卫冕冠军-17次", ((TextView) root.findViewById(R.id.tv_win_num_host)).getText().toString());
        dragUntilSeen(root, champion);
        if (System.getProperty("shots") != null) Screen.shot(root, "league-basketball-overview-end");
        assertTrue(Screen.seen(champion) && Screen.seen(root.findViewById(R.id.tv_avg_weight)));
        // the collapsed header's tabs pin under the top bar, not under its back icon
        assertTrue(Screen.top(root.findViewById(R.id.stl_match_lib_tab_layout)) >= Screen.bottom(root.findViewById(R.id.iv_match_lib_back)));
        Finger.tap(root, champion);
        Intent team = shadowOf(league).getNextStartedActivity();
        while (team != null && !MatchLibTeamDetailActivity.class.getName().equals(team.getComponent().getClassName())) {
            team = shadowOf(league).getNextStartedActivity(); // the databank's first-visit guide, started after the league
        }
        assertNotNull(team);
    }

    /**
     * With the football season's summary, figures and matches served (data/bank/soccer/survey/info,
     * digital, schedule), 概况 shows both champions and the league's facts, and a touch on the defending champion's
     * tile opens its team.
     */
    @Test
    public void theFootballLeaguesOverviewShowsBothChampionsAndTheFactsAndTheChampionOpensItsTeam() throws Exception {
        File data = Files.createTempDirectory("soccer-survey").toFile();
        serve(data, "info", "{\"defendingChampionTeam\":{\"teamId\":\"31\",\"teamName\":\"北原\",\"championNum\":\"4\"},"
                + "\"mostChampionTeam\":{\"teamId\":\"32\",\"teamName\":\"南港\",\"championNum\":\"9\"},\"teamNum\":20,\"playerNum\":512,"
                + "\"teamValue\":82,\"teamValueUnit\":\"亿欧\",\"mostMatchesPlayed\":{\"playerName\":\"J. Stone\",\"eventNum\":\"21\",\"eventNumUnit\":\"场\"},"
                + "\"mostGoalPlayed\":{\"playerName\":\"H. Kane\",\"eventNum\":\"15\",\"eventNumUnit\":\"球\"},"
                + "\"mostAssistPlayed\":{\"playerName\":\"K. Bruyne\",\"eventNum\":\"9\",\"eventNumUnit\":\"次\"}}");
        serve(data, "digital", "{\"finishNum\":\"21\",\"totalNum\":\"30\",\"hostAvgStat\":{\"goal\":1.6,\"cornerKicks\":5.2},"
                + "\"guestAvgStat\":{\"goal\":1.1,\"cornerKicks\":4.4},"
                + "\"euroOddStat\":{\"winPercent\":48.5,\"drawPercent\":25.5,\"losePercent\":26,\"winNum\":10,\"drawNum\":5,\"loseNum\":6},"
                + "\"asiaOddStat\":{\"winPercent\":52.4,\"drawPercent\":9.5,\"losePercent\":38.1,\"winNum\":11,\"drawNum\":2,\"loseNum\":8},"
                + "\"dxOddStat\":{\"winPercent\":57.1,\"drawPercent\":0,\"losePercent\":42.9,\"winNum\":12,\"drawNum\":0,\"loseNum\":9}}");
        serve(data, "schedule", "[{\"matchId\":9001,\"sportType\":1,\"status\":3,\"hostTeamName\":\"北原\",\"guestTeamName\":\"南港\","
                + "\"hostTeamScore\":\"2\",\"guestTeamScore\":\"1\",\"round\":\"英超 第21轮\",\"matchTime\":\"1765000000000\"},"
                + "{\"matchId\":9002,\"sportType\":1,\"status\":1,\"hostTeamName\":\"南港\",\"guestTeamName\":\"北原\","
                + "\"hostTeamScore\":\"0\",\"guestTeamScore\":\"0\",\"round\":\"英超 第22轮\",\"matchTime\":\"4102444800000\"}]");
        System.setProperty("backend", data.getPath() + ":" + System.getProperty("backend"));
        MatchLibDetailActivity league = openLeague(R.id.tv_zq, "足球", "英超");
        View root = league.getWindow().getDecorView();
        waitFor(root, "卫冕冠军-4次"); // the header is laid in once the summary is answered
        View champion = waitFor(root.findViewById(R.id.tv_team_name_host), "北原");
        waitFor(root.findViewById(R.id.tv_team_name_away), "南港");
        Screen.frame(root); // each ring draws its title
        if (System.getProperty("shots") != null) Screen.shot(root, "league-football-overview");
        assertEquals("卫冕冠军-4次", ((TextView) root.findViewById(R.id.tv_win_num_host)).getText().toString());
        assertEquals("夺冠最多-9次", ((TextView) root.findViewById(R.id.tv_win_num_away)).getText().toString());
        int[] facts = {R.id.tv_match_team_num, R.id.tv_player_total_num, R.id.tv_team_worth,
                R.id.tv_join_most_match_player, R.id.tv_get_most_ball_player, R.id.tv_assist_most_player};
        String[] values = {"20队", "512人", "82亿欧", "J. Stone/21场", "H. Kane/15球", "K. Bruyne/9次"};
        for (int i = 0; i < facts.length; i++) {
            assertEquals(values[i], ((TextView) root.findViewById(facts[i])).getText().toString());
        }
        dragUntilSeen(root, root.findViewById(R.id.tv_assist_most_player));
        if (System.getProperty("shots") != null) Screen.shot(root, "league-football-overview-end");
        assertTrue(Screen.seen(champion) && Screen.seen(root.findViewById(R.id.tv_assist_most_player)));
        Finger.tap(root, champion);
        Intent team = shadowOf(league).getNextStartedActivity();
        while (team != null && !MatchLibTeamDetailActivity.class.getName().equals(team.getComponent().getClassName())) {
            team = shadowOf(league).getNextStartedActivity(); // the databank's first-visit guide, started after the league
        }
        assertNotNull(team);
        assertEquals("31", String.valueOf(team.getExtras().get("teamId")));
    }

    /** The folder answers /qiutx-score/data/bank/soccer/survey/NAME with the data. */
    private static void serve(File folder, String name, String data) throws Exception {
        File file = new File(folder, "qiutx-score/data/bank/soccer/survey/" + name + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * On the 最佳 tab the three-value rows (投篮) read a long team name whole, and a player's team line
     * whole on one line under the name.
     */
    @Test
    public void theBestTabsThreeValueRowsReadTheNamesAndTeamLinesWhole() throws Exception {
        MatchLibDetailActivity league = openNba();
        View root = league.getWindow().getDecorView();
        Finger.tap(root, waitFor(league.findViewById(R.id.stl_match_lib_tab_layout), "最佳"));
        TextView team = (TextView) waitFor(root, "Lake Herons");
        if (System.getProperty("shots") != null) Screen.shot(root, "league-basketball-best-teams");
        assertTrue(whole(team) && Screen.seen(team));
        settle(root); // the pager comes to rest on 最佳; while it still slides it catches the finger
        Finger.tap(root, league.findViewById(R.id.tvCountry)); // 球员
        TextView club = (TextView) waitFor(root, "Bay City Warriors");
        if (System.getProperty("shots") != null) Screen.shot(root, "league-basketball-best-players");
        View row = club;
        while (row.getId() != R.id.fl_body) row = (View) row.getParent();
        View name = row.findViewById(R.id.tv_item_name), cell = row.findViewById(R.id.tv_chushou);
        assertTrue(whole(club) && club.getLineCount() == 1 && Screen.seen(club));
        assertTrue(Screen.top(club) >= Screen.bottom(name) && Screen.leftOf(cell) >= Screen.leftOf(name) + name.getWidth());
        assertEquals("20.4", ((TextView) cell).getText().toString());
    }

    /**
     * A pull on the football league's 概况 (whose page sets no refresh listener) shows the refresh header,
     * which closes again by itself, the page back in its place.
     */
    @Test
    public void aPullOnTheFootballLeaguesOverviewEndsByItself() throws Exception {
        MatchLibDetailActivity league = openLeague(R.id.tv_zq, "足球", "英超");
        View root = league.getWindow().getDecorView();
        SmartRefreshLayout refresh = refreshLayout(root, R.id.smart_refresh_layout);
        View page = (View) refresh.findViewById(R.id.rv_football).getParent().getParent(); // the scroll view the layout moves
        MatchLibInfoFootballVM overview = new ViewModelProvider(fragment(league.getSupportFragmentManager(), MatchLibInfoFootballFragmentNew.class)).get(MatchLibInfoFootballVM.class);
        for (int i = 0; i < 100 && !overview.isDataLoadFinished(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the page's last reply stops any refresh
        }
        Screen.swipeDown(root, refresh);
        Screen.frame(root);
        if (System.getProperty("shots") != null) Screen.shot(root, "league-football-pulled");
        assertEquals(RefreshState.Refreshing, refresh.getState());
        for (int i = 0; i < 40 && refresh.getState() != RefreshState.None; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Screen.frame(root);
        if (System.getProperty("shots") != null) Screen.shot(root, "league-football-pull-ended");
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(0, page.getTop());
    }

    /**
     * With the football league's header collapsed on 概况, the 积分 tab opens at its top under it, and a
     * downward drag there brings the header back whole instead of starting a refresh.
     */
    @Test
    public void aDownwardDragOnATabUnderTheCollapsedHeaderBringsTheHeaderBack() throws Exception {
        MatchLibDetailActivity league = openLeague(R.id.tv_zq, "足球", "英超");
        View root = league.getWindow().getDecorView();
        refreshLayout(root, R.id.smart_refresh_layout);
        AppBarLayout bar = league.findViewById(R.id.app_bar_layout);
        for (int i = 0; i < 5 && bar.getTop() > -bar.getTotalScrollRange(); i++) {
            dragUp(root);
            Screen.frame(root);
        }
        assertTrue(bar.getTotalScrollRange() > 0 && bar.getTop() == -bar.getTotalScrollRange());
        Finger.tap(root, waitFor(league.findViewById(R.id.stl_match_lib_tab_layout), "积分"));
        SmartRefreshLayout refresh = refreshLayout(root, R.id.srl_integral_refresh_layout);
        if (System.getProperty("shots") != null) Screen.shot(root, "league-football-standings-collapsed");
        Screen.swipeDown(root, league.findViewById(R.id.vp_match_lib_container));
        Screen.frame(root);
        if (System.getProperty("shots") != null) Screen.shot(root, "league-football-standings-header-back");
        assertEquals(RefreshState.None, refresh.getState());
        assertEquals(0, bar.getTop());
    }

    /**
     * The round bar reads 上一轮 | round | 下一轮 above the round's matches; a touch on 上一轮 asks for round 4
     * and the list shows its matches, and a touch on the round's name opens the round picker.
     */
    @Test
    public void theRoundBarGoesToThePreviousRoundAndOpensThePicker() throws Exception {
        MatchLibDetailActivity league = openLeague(R.id.tv_zq, "足球", "英超");
        View root = league.getWindow().getDecorView();
        Finger.tap(root, waitFor(league.findViewById(R.id.stl_match_lib_tab_layout), "赛程"));
        View match = waitFor(root, "阿森纳");
        TextView last = (TextView) waitFor(root, R.id.iv_schedule_last_round);
        TextView name = (TextView) waitFor(root, R.id.tv_schedule_round_name);
        View next = waitFor(root, R.id.iv_schedule_next_round);
        if (System.getProperty("shots") != null) Screen.shot(root, "league-football-schedule");
        assertEquals("5", name.getText().toString());
        assertEquals("上一轮", last.getText().toString());
        // one row, previous | name | next, above the list
        assertTrue(Screen.leftOf(last) + last.getWidth() <= Screen.leftOf(name)
                && Screen.leftOf(name) + name.getWidth() <= Screen.leftOf(next));
        assertTrue(Screen.bottom(last) <= Screen.top(match));

        Finger.tap(root, last);
        waitFor(root, "热刺");
        if (System.getProperty("shots") != null) Screen.shot(root, "league-football-schedule-round4");
        assertNull(Screen.withText(root, "阿森纳"));
        assertEquals("4", name.getText().toString());

        Finger.tap(root, name);
        Dialog picker = null;
        for (int i = 0; i < 100 && picker == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_dialog_round_confirm) != null) picker = dialog;
        }
        assertNotNull(picker);
        if (System.getProperty("shots") != null) Screen.shot(picker.getWindow().getDecorView(), "league-football-round-picker");
    }

    /**
     * With a three-round knockout served (英超's 淘汰赛), a sideways drag on the chart scrolls it until the
     * final's box (the third column: 13 + 2 * 180 = 373dp to 373 + 169 = 542dp along the chart) is whole on screen, the
     * league page staying on 积分; a drag back returns the chart.
     */
    @Test
    public void aSidewaysDragOnTheKnockoutChartBringsTheFinalOnScreen() throws Exception {
        MatchLibDetailActivity league = openLeague(R.id.tv_zq, "足球", "英超");
        View root = league.getWindow().getDecorView();
        ViewPager pager = league.findViewById(R.id.vp_match_lib_container);
        PromotionChartFootballView chart = knockoutChart(league);
        assertTrue(chart.getWidth() > Screen.W);
        if (System.getProperty("shots") != null) Screen.shot(root, "league-football-knockout");
        int tab = pager.getCurrentItem(), start = Screen.leftOf(chart);
        float dp = chart.getResources().getDisplayMetrics().density, y = Screen.top(chart) + 100;
        Screen.drag(root, 650, y, 50, y);
        settle(root);
        if (System.getProperty("shots") != null) Screen.shot(root, "league-football-knockout-final");
        assertEquals(tab, pager.getCurrentItem());
        assertTrue(Screen.leftOf(chart) + 373 * dp >= 0 && Screen.leftOf(chart) + 542 * dp <= Screen.W);
        Screen.drag(root, 50, y, 650, y);
        settle(root);
        assertEquals(tab, pager.getCurrentItem());
        assertEquals(start, Screen.leftOf(chart));
    }

    /**
     * The three-round chart draws each quarter-final once, the two pairs one under the other within the
     * chart, then each semi-final once and the final: every team's name as often as it plays a drawn match.
     */
    @Test
    public void theKnockoutChartDrawsEachMatchOnce() throws Exception {
        PromotionChartFootballView chart = knockoutChart(openLeague(R.id.tv_zq, "足球", "英超"));
        Map<String, Integer> drawn = new HashMap<>();
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.length() > 1 && !text.matches("\\d+")) drawn.merge(text, 1, Integer::sum);
                assertTrue(text, y < chart.getHeight()); // nothing below the chart's bottom edge
            }
        });
        Map<String, Integer> matches = new HashMap<>(); // quarter-finals, semi-finals (曼城-利物浦, 阿森纳-热刺), final
        for (String team : new String[]{"切尔西", "纽卡斯尔", "曼联", "阿斯顿维拉"}) matches.put(team, 1);
        matches.put("利物浦", 2);
        matches.put("热刺", 2);
        matches.put("曼城", 3);
        matches.put("阿森纳", 3);
        assertEquals(matches, drawn);
    }

    /**
     * A two-round knockout, the two semi-finals and the final (英超's last two rounds), draws the final after
     * the semi-finals: each finalist's name twice, each other semi-finalist's once.
     */
    @Test
    public void aTwoRoundKnockoutChartDrawsItsFinal() throws Exception {
        PromotionChartFootballView chart = knockoutChart(openLeague(R.id.tv_zq, "足球", "英超"));
        FootballPromotionEntity last = chart.getRootNode();
        chart.setList(new ArrayList<>(Arrays.asList(last, last.top, last.bottom)), 2);
        Map<String, Integer> drawn = new HashMap<>();
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.length() > 1 && !text.matches("\\d+")) drawn.merge(text, 1, Integer::sum);
            }
        });
        Map<String, Integer> matches = new HashMap<>(); // semi-finals 曼城-利物浦 and 阿森纳-热刺, final 曼城-阿森纳
        matches.put("利物浦", 1);
        matches.put("热刺", 1);
        matches.put("曼城", 2);
        matches.put("阿森纳", 2);
        assertEquals(matches, drawn);
    }

    /** A finger drag up the middle of the screen, from near its bottom to its middle, in small steps. */
    private static void dragUp(View root) {
        Screen.drag(root, 360, 1300, 360, 700);
    }

    /** Drags the page up, at most five times, until the view is seen; then the fling comes to rest, so a tap is a tap. */
    private static void dragUntilSeen(View root, View view) {
        for (int i = 0; i < 5 && !Screen.seen(view); i++) {
            dragUp(root);
            Screen.frame(root);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screen.frame(root);
    }

    /** Three seconds of frames, 100 ms apart, as the screen draws them: a fling (and its spring back at an end) and the pager come to rest. */
    private static void settle(View root) {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Screen.frame(root);
        }
    }

    /** The text's last line ends at its last character, with nothing cut or ellipsized. */
    private static boolean whole(TextView text) {
        int last = text.getLineCount() - 1;
        return text.getLayout().getLineEnd(last) == text.length() && text.getLayout().getEllipsisCount(last) == 0;
    }

    /** The app from its start, on the News tab's 资料库, 篮球, NBA: the league page that the tap opens. */
    private static MatchLibDetailActivity openNba() throws Exception {
        return openLeague(R.id.tv_lq, "篮球", "NBA");
    }

    /** The app from its start, on the News tab's 资料库, the sport (its switch's id and words), the league: the league page that the tap opens. */
    private static MatchLibDetailActivity openLeague(int sportId, String sport, String name) throws Exception {
        Activity main = AppStart.startToMain();
        View root = main.getWindow().getDecorView();
        Screen.layOut(root);
        Finger.tap(root, ((ViewGroup) main.findViewById(R.id.tab_selector)).getChildAt(1));
        Finger.tap(root, waitFor(root, "资料库")); // the tab, over the page's title
        Finger.tap(root, waitFor(waitFor(root, sportId), sport));
        Finger.tap(root, waitFor(waitFor(root, R.id.recyclerView_match_near), name));
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !MatchLibDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity(); // the databank's first-visit guide went before
        }
        assertNotNull(next);
        return Robolectric.buildActivity(MatchLibDetailActivity.class, next).setup().get();
    }

    /** The added fragment of the class, among the manager's fragments and theirs. */
    private static Fragment fragment(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return fragment;
            Fragment found = fragment.isAdded() ? fragment(fragment.getChildFragmentManager(), type) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** On the league page, 积分 then its 淘汰赛: the knockout chart, once it has its bracket and shows. */
    private static PromotionChartFootballView knockoutChart(MatchLibDetailActivity league) throws Exception {
        View root = league.getWindow().getDecorView();
        Finger.tap(root, waitFor(league.findViewById(R.id.stl_match_lib_tab_layout), "积分"));
        Finger.tap(root, waitFor(root, "淘汰赛"));
        PromotionChartFootballView chart = null;
        for (int i = 0; i < 100 && (chart == null || chart.getRootNode() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the chart gets the bracket 500 ms after the reply
            Screen.frame(root);
            chart = root.findViewById(R.id.promotionChartFootballView);
        }
        Screen.frame(root);
        assertTrue(chart != null && chart.getRootNode() != null && chart.isShown());
        return chart;
    }

    /** Lets time pass, laying the window out at 720x1520, until the refresh layout with the id shows (it reaches below the screen while the header is open). */
    private static SmartRefreshLayout refreshLayout(View root, int id) throws Exception {
        View found = null;
        for (int i = 0; i < 100 && (found == null || !found.isShown() || found.getHeight() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Screen.frame(root);
            found = root.findViewById(id);
        }
        assertTrue(found != null && found.isShown());
        return (SmartRefreshLayout) found;
    }

    /** Lets time pass, laying the window out at 720x1520, until a view with the id is seen on the screen. */
    private static View waitFor(View root, int id) throws Exception {
        View found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // animations and replies in their time
            Screen.frame(root.getRootView());
            found = shown(root, id);
        }
        assertNotNull(found);
        return found;
    }

    private static View shown(View view, int id) {
        if (view.getId() == id && Screen.seen(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Lets time pass, laying the window out at 720x1520, until a shown view under root reads the text. */
    private static View waitFor(View root, String text) throws Exception {
        View found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // animations and replies in their time
            Screen.frame(root.getRootView());
            found = Screen.withText(root, text);
        }
        assertNotNull(text, found);
        return found;
    }
}
