/*
 * Exercises the team page and its transfer list under Robolectric. Most tests give canned replies
 * by path through the shared reply server and idle the main looper until the pager or the served
 * text appears. Three tests instead point the app's domain at a LocalBackend serving files from
 * src/test/resources/score_lib and open a tab through openTeamTab, which stores the activity in
 * the team field. The tests check the header, the tab count, where cells sit relative to each
 * other, which dialogs survive a recreate, which requests a tap sends, and what a season change
 * shows. The helpers compare view positions and lay views out at a fixed 720 by 1520 pixels.
 */
package com.galvarel.app.score.ui.match.score.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.dialog.LoadingNewDialog;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.widget.picker.OptionPickerView;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.news.Screen;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.dialog.TeamSeasonSelectDialog;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.google.android.material.appbar.AppBarLayout;

import io.localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

/** A team page shows the served team in its header and its four tabs in a pager that takes the screen below it; its overview lists the transfers, whose total opens the transfer list with its header and players. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchLibTeamDetailActivityTest {

    /**
     * Used by the tests with canned replies; made in setUp and stopped in tearDown so each test
     * starts with its own replies.
     */
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        // Reset before each test, ahead of any activity that reads through the MMKV shadow.
        ShadowMMKV.reset();
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTeamPageOpensWithItsHeaderAndTabs() throws Exception {
        // The baseInfo name is what the header shows; timeSelect's one season is flagged
        // defaultActive.
        server.answer("/qiutx-score/data/bank/soccer/team/baseInfo", "{\"cnName\":\"阿森纳\",\"enName\":\"Arsenal\"}");
        server.answer("/qiutx-score/data/bank/soccer/team/timeSelect", "[{\"seasonIdArray\":\"5001\",\"year\":\"2026/2027\",\"defaultActive\":true}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class)
                .putExtra("teamId", 31).putExtra("sportId", 1);
        // teamId 31 with sportId 1 is the soccer team used by every soccer test here.
        MatchLibTeamDetailActivity team = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
        ViewPager pager = team.findViewById(R.id.vp_match_lib_container);
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Four tabs: schedule at 1, data at 2, lineup at 3, as the other tests use them, with the
        // overview at 0.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(pager.getHeight() > 0);
        TextView name = team.findViewById(R.id.tv_match_lib_detail_cn_name);
        assertEquals("阿森纳", name.getText().toString());
        // Checked for height as well as text, since a label of zero height would hold the name yet
        // show nothing.
        assertTrue(name.isShown() && name.getHeight() > 0);
    }

    /** The overview's header: 已赛 and 全部赛程 have words and open the schedule tab; a served honour shows, 查看全部 opens the honours dialog. */
    @Test
    public void theOverviewHeaderShowsTheHonoursAndOpensTheSchedule() throws Exception {
        server.answer("/qiutx-score/data/bank/soccer/team/baseInfo", "{\"cnName\":\"阿森纳\",\"enName\":\"Arsenal\"}");
        server.answer("/qiutx-score/data/bank/soccer/team/timeSelect", "[{\"seasonIdArray\":\"5001\",\"year\":\"2026/2027\",\"defaultActive\":true}]");
        server.answer("/qiutx-score/data/bank/soccer/team/survey/playerTransfer", "{\"list\":[]}");
        // One honour with times 13 and three comma-separated years; the header shows 冠军-13次 from
        // the times, and the dialog shows 英超-3 from the count of years.
        server.answer("/qiutx-score/data/bank/soccer/team/survey/info", "{\"coachcnname\":\"M. Arteta\",\"historyhonor\":[{\"tournamentName\":\"英超\",\"times\":\"13\",\"years\":\"2004,2002,1998\"}]}");
        // Home and away goal averages 1.8 and 1.1 are shown as 1.80 and 1.10; the empty odds
        // objects still leave the odds rings something to draw.
        server.answer("/qiutx-score/data/bank/soccer/team/survey/digital", "{\"hostAvgStat\":{\"goal\":1.8},\"guestAvgStat\":{\"goal\":1.1},"
                + "\"euroOddStat\":{},\"asiaOddStat\":{},\"dxOddStat\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class)
                .putExtra("teamId", 31).putExtra("sportId", 1);
        MatchLibTeamDetailActivity team = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
        View root = team.getWindow().getDecorView();
        View more = null;
        // Polls until the show-all view exists and the honour text is present, for up to 500
        // rounds.
        for (int i = 0; i < 500 && (more == null || find(root, "冠军-13次") == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            more = root.findViewById(R.id.tv_showhistory);
        }
        // Laid out at 720 by 1520 pixels before any size or position is read.
        layOut(root);
        // drawn as on a screen: the odds rings draw their titles (a ring with no title threw in onDraw)
        root.draw(new Canvas(Bitmap.createBitmap(720, 1520, Bitmap.Config.ARGB_8888)));
        TextView played = root.findViewById(R.id.tv_match_total_num);
        // The show-all view and the honour must be shown with a real size, not just present in the
        // tree.
        assertTrue(more.isShown() && more.getWidth() > 0 && more.getHeight() > 0 && find(root, "冠军-13次").isShown());
        assertTrue(played.isShown() && played.getWidth() > 0 && played.getText().length() > 0);
        // the honours lie under their 历史荣誉 title; a team-data line is one row: 1.80, 进球, 1.10 side by side
        assertTrue(Screen.top(find(root, "冠军-13次")) > Screen.top(find(root, "历史荣誉")) + find(root, "历史荣誉").getHeight());
        assertTrue(Screen.top(find(root, "1.80")) == Screen.top(find(root, "1.10")) && find(root, "1.80").getRight() < find(root, "1.10").getLeft()
                && Math.abs(Screen.top(find(root, "进球")) - Screen.top(find(root, "1.80"))) < find(root, "1.80").getHeight());

        // Tapping 查看全部 opens the honours dialog fragment under the tag dialog.
        Finger.tap(root, more);
        DialogFragment honours = (DialogFragment) team.getSupportFragmentManager().findFragmentByTag("dialog");
        View sheet = honours.getDialog().getWindow().getDecorView();
        layOut(sheet);
        // The served years string holds three entries, so the dialog row reads 英超-3.
        assertTrue(find(sheet, "英超-3") != null && find(sheet, "英超-3").getWidth() > 0);
        // Dismissed and the looper idled, so the dialog's window no longer lies over the page
        // before the next tap.
        honours.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        layOut(root);
        // Tapping 已赛 moves the pager to item 1, the schedule tab.
        Finger.tap(root, played);
        assertEquals(1, ((ViewPager) team.findViewById(R.id.vp_match_lib_container)).getCurrentItem());
    }

    /** The honours dialog, open when the page is turned, comes back with its honours. */
    @Test
    public void theHonoursDialogKeepsItsHonoursWhenThePageIsTurned() throws Exception {
        server.answer("/qiutx-score/data/bank/soccer/team/baseInfo", "{\"cnName\":\"阿森纳\"}");
        server.answer("/qiutx-score/data/bank/soccer/team/timeSelect", "[{\"seasonIdArray\":\"5001\",\"year\":\"2026/2027\",\"defaultActive\":true}]");
        server.answer("/qiutx-score/data/bank/soccer/team/survey/playerTransfer", "{\"list\":[]}");
        // Only the honours matter here; the test waits for the same 冠军-13次 text before opening the
        // dialog.
        server.answer("/qiutx-score/data/bank/soccer/team/survey/info", "{\"historyhonor\":[{\"tournamentName\":\"英超\",\"times\":\"13\",\"years\":\"2004,2002,1998\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class)
                .putExtra("teamId", 31).putExtra("sportId", 1);
        ActivityController<MatchLibTeamDetailActivity> page = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup();
        View root = page.get().getWindow().getDecorView();
        for (int i = 0; i < 500 && find(root, "冠军-13次") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layOut(root);
        Finger.tap(root, root.findViewById(R.id.tv_showhistory));

        // recreate() destroys and rebuilds the activity; the rebuilt fragment manager must still
        // hold the open dialog under its tag, and it is checked with no further wait.
        page.recreate();
        DialogFragment honours = (DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("dialog");
        View sheet = honours.getDialog().getWindow().getDecorView();
        layOut(sheet);
        assertTrue(find(sheet, "英超-3") != null);
    }

    /** Opens the team from src/test/resources/score_lib (served on loopback) on the given tab, once that tab's view has the text. */
    private View openTeamTab(LocalBackend backend, int teamId, int sportId, int tab, String text) throws Exception {
        // Points the app's domain at the backend's loopback port, so this page's requests are
        // answered from the files under score_lib.
        DomainCacheManager.getInstance().setNewDomain(new DomainBean("http://127.0.0.1:" + backend.port(), ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class)
                .putExtra("teamId", teamId).putExtra("sportId", sportId);
        // Stored in the team field for the calling test to read after this returns.
        team = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
        ViewPager pager = team.findViewById(R.id.vp_match_lib_container);
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Passing false sets the page at once, without a scroll animation.
        pager.setCurrentItem(tab, false);
        // instantiateItem gives the fragment the adapter holds for that position; only its view is
        // searched, so the same text on another tab cannot end the wait.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
        for (int i = 0; i < 500 && find(page, text) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Laid out after the text appears, so the positions the caller reads reflect the filled
        // tab.
        Screen.layOut(team.getWindow().getDecorView());
        return page;
    }

    /**
     * Set only by openTeamTab; the tests that don't call it declare a local team, which hides this
     * field.
     */
    private MatchLibTeamDetailActivity team;

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    /**
     * Checks each cell from the second on: shown with a width, vertical centre within 2 pixels of
     * the first cell's, and starting at or after the previous cell's right edge. A first cell with
     * top 100 and height 40 (centre 120) accepts a second with top 103 and height 30 (centre 118).
     */
    private static void assertSideBySide(View... cells) {
        for (int i = 1; i < cells.length; i++) {
            assertTrue(cells[i].isShown() && cells[i].getWidth() > 0);
            assertEquals(Screen.top(cells[0]) + cells[0].getHeight() / 2, Screen.top(cells[i]) + cells[i].getHeight() / 2, 2);
            assertTrue(left(cells[i - 1]) + cells[i - 1].getWidth() <= left(cells[i]));
        }
    }

    /** The second lies right of the first and within its height (a name beside its photo, over its age). */
    private static void assertBeside(View first, View second) {
        // Needs the second's left at or past the first's right and the two to overlap vertically:
        // the second's top above the first's bottom and its bottom below the first's top.
        assertTrue(left(second) >= left(first) + first.getWidth() && Screen.top(second) < Screen.bottom(first) && Screen.bottom(second) > Screen.top(first));
    }

    /** The football 数据 tab shows the served averages in a row and each table's rows as cells under its header (进球总数, 半全场分布). */
    @Test
    @Config(qualifiers = Screen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFootballDataTabShowsTheAveragesAndTheTablesNumbers() throws Exception {
        // The files under score_lib answer the requests; the backend is stopped in finally even
        // when an assertion fails.
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File("src/test/resources/score_lib")));
        try {
            // Tab 2 is 数据; the wait text 半全场分布 is the title of the last table checked below.
            View data = openTeamTab(backend, 31, 1, 2, "半全场分布");
            View root = team.getWindow().getDecorView();
            Screen.shot(root, "teampage-data-football");
            // The averages are found by view tag; goals, goals against and possession must lie
            // side by side in one row.
            View goals = data.findViewWithTag("Goal"), possession = data.findViewWithTag("BallPossession");
            assertEquals("1.8", ((TextView) goals).getText().toString());
            // The served possession is shown with a percent sign.
            assertEquals("57%", ((TextView) possession).getText().toString());
            assertSideBySide(goals, data.findViewWithTag("LoseGoal"), possession);
            assertTrue(Screen.seen(goals));

            ViewGroup tables = data.findViewById(R.id.ll_contains);
            // ll_talbe holds the table's rows: child 0 is the header and child 2 the 总 row.
            ViewGroup goalTable = tables.getChildAt(0).findViewById(R.id.ll_talbe);
            assertEquals("进球总数", ((TextView) tables.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
            ViewGroup header = (ViewGroup) goalTable.getChildAt(0), total = (ViewGroup) goalTable.getChildAt(2);
            // Header cell 2 reads 0球, and row cells share their header column's index.
            assertEquals("0球", ((TextView) header.getChildAt(2)).getText().toString());
            assertEquals("总", ((TextView) total.getChildAt(0)).getText().toString());
            assertEquals("38", ((TextView) total.getChildAt(1)).getText().toString());
            // Total-row cells 1 and 4 hold the served 38 and 11.
            assertEquals("11", ((TextView) total.getChildAt(4)).getText().toString());
            assertSideBySide(total.getChildAt(0), total.getChildAt(1), total.getChildAt(4), total.getChildAt(9));
            // getLeft is relative to each row, so equal values mean column 4 starts at the same
            // offset in the header and the total row.
            assertEquals(header.getChildAt(4).getLeft(), total.getChildAt(4).getLeft());
            assertTrue(Screen.top(total) > Screen.top(header));
            // The last table in ll_contains is 半全场分布; the second cell of its total row is 15 in
            // the served files.
            ViewGroup halfFull = ((ViewGroup) tables.getChildAt(tables.getChildCount() - 1).findViewById(R.id.ll_talbe));
            assertEquals("15", ((TextView) ((ViewGroup) halfFull.getChildAt(2)).getChildAt(1)).getText().toString());
            ViewGroup goalTime = tables.getChildAt(1).findViewById(R.id.ll_talbe);
            // The second table, the goal times, shows 68 in the same total-row cell.
            assertEquals("68", ((TextView) ((ViewGroup) goalTime.getChildAt(2)).getChildAt(1)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    /** A 阵容 row is one line (number, photo, name beside each other) level with its stats, which lie side by side under their titles; collapsed, the header shows the team name once and no 关注 over the season. */
    @Test
    @Config(qualifiers = Screen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLineupRowsLieSideBySideAndTheCollapsedHeaderShowsTheNameOnce() throws Exception {
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File("src/test/resources/score_lib")));
        try {
            // Tab 3 is 阵容; the wait is for a served player name.
            View lineup = openTeamTab(backend, 31, 1, 3, "B. Saka");
            View root = team.getWindow().getDecorView();
            Screen.shot(root, "teampage-lineup-football");
            // Players and their stats are two separate lists; row 1 of each is compared, since row
            // 0 is a header (the stats header holds the 进球 title).
            RecyclerView players = lineup.findViewById(R.id.rc_player), stats = lineup.findViewById(R.id.rc_info);
            View player = players.getChildAt(1), row = stats.getChildAt(1);
            assertSideBySide(player.findViewById(R.id.tv_rank), player.findViewById(R.id.tv_logo));
            assertBeside(player.findViewById(R.id.tv_logo), player.findViewById(R.id.tv_name));
            // Equal tops keep a player's row level with its stats row across the two lists.
            assertEquals(Screen.top(player), Screen.top(row));
            assertEquals("7.62", ((TextView) row.findViewById(R.id.tv_1)).getText().toString());
            assertSideBySide(row.findViewById(R.id.tv_1), row.findViewById(R.id.tv_2), row.findViewById(R.id.tv_3));
            View goalsTitle = find(stats.getChildAt(0), "进球");
            // The goals title's centre must lie within 30 pixels of the tv_2 cell's centre.
            assertEquals(left(goalsTitle) + goalsTitle.getWidth() / 2, left(row.findViewById(R.id.tv_2)) + row.findViewById(R.id.tv_2).getWidth() / 2, 30);
            assertTrue(Screen.top(goalsTitle) < Screen.top(row));

            AppBarLayout bar = team.findViewById(R.id.app_bar_layout);
            // Collapsed without animation, so one idle and a layout pass give the final state.
            bar.setExpanded(false, false);
            shadowOf(Looper.getMainLooper()).idle();
            Screen.layOut(root);
            Screen.shot(root, "teampage-header-collapsed");
            TextView title = team.findViewById(R.id.tv_detail_title_league_name), name = team.findViewById(R.id.tv_match_lib_detail_cn_name);
            View follow = team.findViewById(R.id.ll_match_lib_attention), season = team.findViewById(R.id.tv_detail_title_season_name);
            // Collapsed, the title row carries the team name.
            assertEquals("阿森纳", title.getText().toString());
            // Fully collapsed: the title row is opaque and the expanded header fully transparent,
            // so the team name shows only once.
            assertTrue(team.findViewById(R.id.rl_detail_title).getAlpha() == 1f && team.findViewById(R.id.ll_match_lib_detail_top_root).getAlpha() == 0f);
            // the tabs stay below the title bar, and the header scrolls away below it (its parent clips it there), so its name and 关注 never pass under the title
            assertTrue(Screen.top(team.findViewById(R.id.stl_match_lib_tab_layout)) >= Screen.bottom(season));
            View scroller = (View) bar.getParent();
            assertTrue(Screen.top(scroller) >= Screen.bottom(season) && ((ViewGroup) scroller).getClipChildren());
        } finally {
            backend.stop();
        }
    }

    /** A basketball team's 数据 tab shows its averages in a row and each player's stats side by side beside his name; its 阵容 rows are one line each. */
    @Test
    @Config(qualifiers = Screen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBasketballDataAndLineupTabsShowTheirRowsSideBySide() throws Exception {
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File("src/test/resources/score_lib")));
        try {
            // Team 41 with sport 2 is the basketball team in score_lib; the text 48.9% marks the
            // data tab as filled.
            View data = openTeamTab(backend, 41, 2, 2, "48.9%");
            View root = team.getWindow().getDecorView();
            // The points average is found by its tag, like the football averages.
            assertEquals("117.2", ((TextView) data.findViewWithTag("Points")).getText().toString());
            assertSideBySide(data.findViewWithTag("FieldGoalsMade"), data.findViewWithTag("ThreePointersMade"), data.findViewWithTag("FreeThrowsMade"));
            RecyclerView players = data.findViewById(R.id.rc_player), stats = data.findViewById(R.id.rc_info);
            // the player rows come with their own reply, which may follow the team's figures
            for (int i = 0; i < 500 && (find(players, "James") == null || find(stats, "25.1") == null); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                // Laid out every round so the lists place their newly bound rows before the next
                // search.
                Screen.layOut(root);
            }
            Screen.shot(root, "teampage-data-basketball");
            View row = stats.getChildAt(1);
            assertEquals("James", ((TextView) players.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
            // The player row and its stats row share the same screen top.
            assertEquals(Screen.top(players.getChildAt(1)), Screen.top(row));
            assertEquals("25.1", ((TextView) row.findViewById(R.id.tv_3)).getText().toString());
            assertSideBySide(row.findViewById(R.id.tv_1), row.findViewById(R.id.tv_2), row.findViewById(R.id.tv_3));
            // The third stat must be on screen, not pushed past the window's edge.
            assertTrue(Screen.seen(row.findViewById(R.id.tv_3)));

            ((ViewPager) team.findViewById(R.id.vp_match_lib_container)).setCurrentItem(3, false);
            // After switching to tab 3 without animation, the lineup's view is read from the
            // adapter.
            ViewPager pager = team.findViewById(R.id.vp_match_lib_container);
            View lineup = ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
            // 206cm is a served height shown in a lineup row.
            for (int i = 0; i < 500 && find(lineup, "206cm") == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Screen.shot(root, "teampage-lineup-basketball");
            View player = ((RecyclerView) lineup.findViewById(R.id.rc_player)).getChildAt(1);
            // Height, weight and the third field sit on one line.
            assertSideBySide(player.findViewById(R.id.tv_height), player.findViewById(R.id.tv_weight), player.findViewById(R.id.tv_ballage));
            assertBeside(player.findViewById(R.id.tv_logo), player.findViewById(R.id.tv_name));
            // Photo, name and height follow each other in one row.
            assertBeside(player.findViewById(R.id.tv_name), player.findViewById(R.id.tv_height));
            assertTrue(Screen.seen(player.findViewById(R.id.tv_ballage)));
        } finally {
            backend.stop();
        }
    }

    private static View find(View view, String text) {
        // Exact whole-text match, depth-first; the first match in child order wins, hidden views
        // included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The header's season and follow controls show their words once the team and seasons arrive; a season picked in the picker shows, 关注 follows; the schedule's 主场 button asks for home matches. */
    @Test
    public void theSeasonPickerAndTheFollowButtonWorkFromTheHeader() throws Exception {
        server.answer("/qiutx-score/data/bank/soccer/team/baseInfo", "{\"cnName\":\"阿森纳\",\"enName\":\"Arsenal\"}");
        // Two seasons; the first is defaultActive and shows first, and the second is the one
        // picked in the picker.
        server.answer("/qiutx-score/data/bank/soccer/team/timeSelect", "[{\"seasonIdArray\":\"5001\",\"year\":\"2026/2027\",\"defaultActive\":true},"
                + "{\"seasonIdArray\":\"5000\",\"year\":\"2025/2026\"}]");
        UserInfo me = new UserInfo();
        me.setUid(7L);
        me.setToken("tk7");
        // A logged-in user with uid and token is set so the follow tap can send teamFollow; the
        // logout in finally clears it for later tests.
        LoginManager.setUserInfo(me);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class)
                    .putExtra("teamId", 31).putExtra("sportId", 1);
            MatchLibTeamDetailActivity team = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
            TextView season = team.findViewById(R.id.tv_detail_title_season_name), follow = team.findViewById(R.id.tv_match_lib_attention_text);
            // Polls until both labels have text, which needs the team and season replies.
            for (int i = 0; i < 500 && (season.getText().length() == 0 || follow.getText().length() == 0); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = team.getWindow().getDecorView();
            layOut(root);
            assertEquals("2026/2027", season.getText().toString());
            assertEquals("关注", follow.getText().toString());
            assertTrue(season.isShown() && season.getWidth() > 0 && follow.isShown() && follow.getWidth() > 0);

            // The picker is found by type among the fragments, not by tag.
            Finger.tap(root, season);
            DialogFragment picker = null;
            for (Fragment f : team.getSupportFragmentManager().getFragments()) {
                if (f instanceof TeamSeasonSelectDialog) picker = (DialogFragment) f;
            }
            View sheet = picker.getDialog().getWindow().getDecorView();
            layOut(sheet);
            OptionPickerView<?> wheel = sheet.findViewById(R.id.opv_dialog_date_select);
            TextView sure = sheet.findViewById(R.id.tv_dialog_season_confirm);
            // The wheel and confirm button must have a size as well as the 确定 text.
            assertTrue(wheel.getHeight() > 0 && sure.getWidth() > 0 && "确定".equals(sure.getText().toString()));
            // Position 1 is the second served season, which the label must show after confirming.
            wheel.setOpt1SelectedPosition(1);
            Finger.tap(sheet, sure);
            assertEquals("2025/2026", season.getText().toString());
            // the season change's replies (the team's among them, which shows the served follow state) have arrived and been shown: no loading spinner is up
            waitForReplies();

            layOut(root);
            Finger.tap(root, follow);
            // The recorded follow request must carry teamId; take returns it as text.
            assertTrue(server.take("/qiutx-score/data/bank/soccer/team/teamFollow").contains("teamId"));
            // Polls while the label still reads 关注; once the reply is handled it reads - 取消.
            for (int i = 0; i < 500 && "关注".equals(follow.getText().toString()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("- 取消", follow.getText().toString());

            // the schedule tab: its 全部/主场/客场 buttons have words and a size, 主场 asks for the home matches
            ((ViewPager) team.findViewById(R.id.vp_match_lib_container)).setCurrentItem(1, false);
            // Tab 1 is the schedule; one idle and a layout pass give its buttons a size.
            shadowOf(Looper.getMainLooper()).idle();
            layOut(root);
            View home = null;
            // Several views can share the id, so only a shown one is kept, the last shown one in
            // touchable order.
            for (View button : root.getTouchables()) {
                if (button.getId() == R.id.btn_host_place && button.isShown()) home = button;
            }
            assertTrue(home.getWidth() > 0 && home.getHeight() > 0 && "主场".equals(((TextView) home).getText().toString()));
            Finger.tap(root, home);
            String asked;
            // Drains recorded schedule requests until one asks for hostGuestType 2, in the query
            // string or in a JSON body; null ends the loop and fails the check below.
            do {
                asked = server.take("/qiutx-score/data/bank/soccer/team/schedule/detail");
            } while (asked != null && !asked.contains("hostGuestType=2") && !asked.contains("\"hostGuestType\":2"));
            // The request alone is not enough: the 主场 button must also end up selected.
            assertTrue(asked != null && home.isSelected());
        } finally {
            LoginManager.logout();
        }
    }

    /** Waits until each request's loading spinner (LoadingNewDialog, up until its reply has been handled) is gone. */
    private static void waitForReplies() throws InterruptedException {
        // Up to 500 rounds while any shown LoadingNewDialog is still showing.
        for (int i = 0; i < 500 && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingNewDialog && d.isShowing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The 数据 and 阵容 tabs fill the page, their content (the player list) inside the refresh layout. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDataAndLineupTabsHoldTheirListsInTheRefreshLayout() throws Exception {
        server.answer("/qiutx-score/data/bank/soccer/team/baseInfo", "{\"cnName\":\"阿森纳\"}");
        server.answer("/qiutx-score/data/bank/soccer/team/timeSelect", "[{\"seasonIdArray\":\"5001\",\"year\":\"2026/2027\",\"defaultActive\":true}]");
        // tabSelect offers two competitions; the coach and player replies fill the lineup tab.
        server.answer("/qiutx-score/data/bank/soccer/team/tabSelect", "[{\"seasonIdArray\":\"5001\",\"selectName\":\"英超\"},{\"seasonIdArray\":\"5002\",\"selectName\":\"欧冠\"}]");
        server.answer("/qiutx-score/data/bank/soccer/team/lineup/coach", "{\"cnName\":\"M. Arteta\",\"age\":44,\"winRate\":60}");
        server.answer("/qiutx-score/data/bank/soccer/team/lineup/player", "[{\"cnName\":\"B. Saka\",\"shirtNumber\":\"7\",\"rating\":7.5,\"goals\":\"9\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class)
                .putExtra("teamId", 31).putExtra("sportId", 1);
        MatchLibTeamDetailActivity team = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
        View root = team.getWindow().getDecorView();
        ViewPager pager = team.findViewById(R.id.vp_match_lib_container);
        for (int i = 0; i < 500 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        pager.setCurrentItem(3, false);
        View lineup = ((Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
        RecyclerView players = lineup.findViewById(R.id.rc_player);
        // Waits until the list holds at least two items and the placeholder is hidden, with one
        // player served.
        for (int i = 0; i < 500 && (players.getAdapter().getItemCount() < 2 || lineup.findViewById(R.id.placeholder).isShown()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // At this test's xhdpi qualifier, 720 by 1520 pixels is 360 by 760 dp, the configured
        // screen.
        layOut(root);
        View refresh = lineup.findViewById(R.id.srl_match_lib_refresh_layout);
        // The refresh layout must take more than half the pager's height, so the tab fills the
        // page.
        assertTrue(refresh.getHeight() > pager.getHeight() / 2 && players.getHeight() > 0);
        // The player list must sit under the refresh layout in the view tree, not beside it.
        assertTrue(isInside(players, refresh));
        com.galvarel.app.live.Shot.save(root, "teamtabs-lineup");
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(root);
        View data = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        // The data tab's tables container must sit inside its own refresh layout in the same way.
        assertTrue(isInside(data.findViewById(R.id.ll_contains), data.findViewById(R.id.srl_match_lib_refresh_layout))
                && data.findViewById(R.id.srl_match_lib_refresh_layout).getHeight() > pager.getHeight() / 2);
        com.galvarel.app.live.Shot.save(root, "teamtabs-data");
    }

    private static boolean isInside(View view, View parent) {
        // Walks from the view itself up through its parents until a parent that is not a View; a
        // view counts as inside itself.
        for (View p = view; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p == parent) return true;
        return false;
    }

    private static void layOut(View root) {
        // EXACTLY specs force the root to 720 by 1520 pixels, whatever the configured screen is.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    @Test
    public void theOverviewShowsTheTeamsTransfersAndTheirTotalOpensTheTransferList() throws Exception {
        server.answer("/qiutx-score/data/bank/soccer/team/baseInfo", "{\"cnName\":\"阿森纳\",\"logoUrl\":\"http://127.0.0.1/a.png\"}");
        server.answer("/qiutx-score/data/bank/soccer/team/timeSelect", "[{\"seasonIdArray\":\"5001\",\"year\":\"2026/2027\",\"defaultActive\":true}]");
        // One transfer with fee 12.3 in 万欧; tv_zhtotal is looked for once this reply has been
        // shown.
        server.answer("/qiutx-score/data/bank/soccer/team/survey/playerTransfer", "{\"list\":[{\"playerCnName\":\"J. Stone\",\"transferFee\":12.3,"
                + "\"transferType\":1,\"transferFeeUnit\":\"万欧\"}],\"transferFeeUnit\":\"万欧\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class)
                .putExtra("teamId", 31).putExtra("sportId", 1);
        MatchLibTeamDetailActivity team = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
        TextView total = null;
        // Polls until the total view exists and has text, for up to 500 rounds.
        for (int i = 0; i < 500 && (total == null || total.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            total = team.findViewById(R.id.tv_zhtotal);
        }

        // Child 1 of the transfer block holds the slots; each slot's child 1 is the player name.
        ViewGroup slots = (ViewGroup) ((ViewGroup) team.findViewById(R.id.ll_zhuanhuijilu)).getChildAt(1);
        TextView name = (TextView) ((ViewGroup) slots.getChildAt(0)).getChildAt(1);
        assertEquals("J. Stone", name.getText().toString());
        assertTrue(name.isShown() && name.getHeight() > 0);
        // Routing is initialised just before the total's click starts the transfer list.
        ARouter.init(RuntimeEnvironment.getApplication());
        total.performClick();
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals(MatchLibTeamDetailTransferActivity.class.getName(), next.getComponent().getClassName());

        // The transfer list's replies are served before that activity is built from the recorded
        // intent.
        server.answer("/qiutx-score/data/bank/soccer/team/addendum/playerTransfer/select", "[2026]");
        server.answer("/qiutx-score/data/bank/soccer/team/addendum/playerTransfer", "{\"inList\":[{\"playerCnName\":\"Stone\",\"transferType\":1,"
                + "\"transferFee\":12.3,\"startTime\":\"2026-07-01 00:00:00\"}],\"outList\":[],\"inTransferFee\":12.3,\"inTransferFeeUnit\":\"万欧\"}");
        MatchLibTeamDetailTransferActivity list = Robolectric.buildActivity(MatchLibTeamDetailTransferActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_data);
        // Waits for two children: row 0 is the 来自 header, row 1 the served player.
        for (int i = 0; i < 500 && rows.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("来自", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_comefrom)).getText().toString());
        assertEquals("Stone", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    /** A season picked on the transfer list that has no transfers shows none, not the rows of the season before. */
    @Test
    public void aSeasonWithNoTransfersShowsNoneOfTheSeasonBefore() throws Exception {
        // Two seasons are served; the first one loads with one incoming transfer.
        server.answer("/qiutx-score/data/bank/soccer/team/addendum/playerTransfer/select", "[2026,2025]");
        server.answer("/qiutx-score/data/bank/soccer/team/addendum/playerTransfer", "{\"inList\":[{\"playerCnName\":\"Stone\",\"transferType\":1,"
                + "\"transferFee\":12.3,\"startTime\":\"2026-07-01 00:00:00\"}],\"outList\":[],\"inTransferFee\":12.3,\"inTransferFeeUnit\":\"万欧\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailTransferActivity.class)
                .putExtra("teamId", 31).putExtra("sportId", 1);
        MatchLibTeamDetailTransferActivity list = Robolectric.buildActivity(MatchLibTeamDetailTransferActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_data);
        for (int i = 0; i < 500 && rows.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Stone", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // The transfer reply is swapped to empty lists before the season pick, so any row still
        // shown afterwards is from the season before.
        server.answer("/qiutx-score/data/bank/soccer/team/addendum/playerTransfer", "{\"inList\":[],\"outList\":[]}");
        View root = list.getWindow().getDecorView();
        layOut(root);
        TextView season = list.findViewById(R.id.tv_session);
        Finger.tap(root, season);
        DialogFragment picker = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeamSeasonSelectDialog) picker = (DialogFragment) f;
        }
        View sheet = picker.getDialog().getWindow().getDecorView();
        layOut(sheet);
        ((OptionPickerView<?>) sheet.findViewById(R.id.opv_dialog_date_select)).setOpt1SelectedPosition(1);
        // Position 1 picks the second served season, which then shows in tv_session.
        Finger.tap(sheet, sheet.findViewById(R.id.tv_dialog_season_confirm));
        assertEquals("2025", season.getText().toString());
        // The adapter's data list is read directly and polled until it is empty.
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        for (int i = 0; i < 500 && !shown.getData().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown.getData().isEmpty());
    }
}
