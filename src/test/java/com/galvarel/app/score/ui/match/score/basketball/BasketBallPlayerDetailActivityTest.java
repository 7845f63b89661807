package com.galvarel.app.score.ui.match.score.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.news.Screen;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.common.widget.picker.OptionPickerView;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.dialog.TeamSeasonSelectDialog;
import com.galvarel.app.score.ui.match.score.activity.MatchLibTeamDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import io.localbackend.LocalBackend;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

/**
 * A player's page shows the served player in its header; the number/position row and the overview's team row
 * open the player's team,
 * the 比赛 tab shows the season choice, whose picker sets the season, and the back icon closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = "w360dp-h760dp-xhdpi")
public class BasketBallPlayerDetailActivityTest {

    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    private static boolean seen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theHeaderOpensTheTeamAndTheMatchesTabPicksASeason() throws Exception {
        server.answer("/qiutx-score/app/data/bank/basketball/player/detail", "{\"cnPlayerName\":\"张三\",\"enPlayerName\":\"San Zhang\",\"teamId\":12,"
                + "\"shirtNumber\":\"23\",\"position\":\"前锋\"}");
        server.answer("/qiutx-score/app/data/bank/basketball/player/recent/match/timeSelect", "[{\"seasonIdArray\":\"7\",\"year\":\"2026\"},{\"seasonIdArray\":\"6\",\"year\":\"2025\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketBallPlayerDetailActivity.class).putExtra("playerId", "5").putExtra("isBasketball", true);
        BasketBallPlayerDetailActivity player = Robolectric.buildActivity(BasketBallPlayerDetailActivity.class, intent).setup().get();
        TextView name = player.findViewById(R.id.tv_player_name_cn), season = player.findViewById(R.id.tv_time_slect);
        for (int i = 0; i < 200 && (name.getText().length() == 0 || season.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = player.getWindow().getDecorView();
        layOut(root);
        View number = player.findViewById(R.id.ll_palyer_numer);
        assertTrue(seen(name) && seen(number) && seen(player.findViewById(R.id.iv_back)));
        assertEquals("23", ((TextView) player.findViewById(R.id.tv_club_no)).getText().toString());
        assertFalse(season.isShown());

        Finger.tap(root, number);
        Intent team = shadowOf(player).getNextStartedActivity();
        assertEquals(MatchLibTeamDetailActivity.class.getName(), team.getComponent().getClassName());

        // the overview tab: the team row (48dp, with its words) opens the team too; the stage tabs have words
        View club = player.findViewById(R.id.ll_club);
        assertTrue(seen(club) && club.getHeight() >= 96 && find(club, "所属球队") != null);
        assertTrue(seen(player.findViewById(R.id.tv_match_type_0)) && seen(player.findViewById(R.id.tv_match_type_1)));
        Finger.tap(root, club);
        assertEquals(12, shadowOf(player).getNextStartedActivity().getIntExtra("teamId", 0));

        Finger.tap(root, find(root, "比赛"));
        layOut(root);
        assertTrue(seen(season));
        assertEquals("2026", season.getText().toString());
        Finger.tap(root, season);
        DialogFragment picker = null;
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeamSeasonSelectDialog) picker = (DialogFragment) f;
        }
        View sheet = picker.getDialog().getWindow().getDecorView();
        layOut(sheet);
        TextView sure = sheet.findViewById(R.id.tv_dialog_season_confirm);
        assertTrue(seen(sure) && seen(sheet.findViewById(R.id.tv_dialog_season_cancel)) && seen(sheet.findViewById(R.id.opv_dialog_date_select)));
        ((OptionPickerView<?>) sheet.findViewById(R.id.opv_dialog_date_select)).setOpt1SelectedPosition(1);
        Finger.tap(sheet, sure);
        assertEquals("2025", season.getText().toString());

        layOut(root);
        Finger.tap(root, player.findViewById(R.id.iv_back));
        assertTrue(player.isFinishing());
    }

    /**
     * The overview's career table stands each season's cells side by side under their column titles
     * (basketball: 赛季 球队 场次 … 正负值; football: 赛季 赛事 球队 (the logo) 场次 … 评分), and the football overview
     * labels its facts and puts the five ability values around the radar. The served facts show on the overview even
     * when the player's reply lands before the overview's views are made.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = Screen.QUALIFIERS)
    public void theCareerTableStandsEachSeasonUnderItsColumnTitles() throws Exception {
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File("src/test/resources/score_lib")));
        try {
            DomainCacheManager.getInstance().setNewDomain(new DomainBean("http://127.0.0.1:" + backend.port(), ""));
            View root = openPlayer(true);
            Screen.shot(root, "c-player-basketball");
            assertEquals("201cm/98kg", ((TextView) root.findViewById(R.id.tv_body_height)).getText().toString());
            underTitles(root, "2025-26", new String[]{"赛季", "球队", "场次", "得分", "篮板", "助攻", "抢断", "盖帽", "失误", "犯规", "正负值"},
                    R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10);
            assertEquals("+3.5", ((TextView) ((View) waitFor(root, "2025-26").getParent()).findViewById(R.id.tv_10)).getText().toString());
            assertEquals("+0.8", ((TextView) ((View) waitFor(root, "2023-24").getParent()).findViewById(R.id.tv_10)).getText().toString());

            root = openPlayer(false);
            Screen.shot(root, "c-player-football");
            View list = waitFor(root, "2025-26");
            while (list.getId() != R.id.rv_list) list = (View) list.getParent();
            list.scrollBy(0, 700); // to see the table's rows
            Screen.shot(root, "c-player-football-table");
            underTitles(root, "2025-26", new String[]{"赛季", "赛事", "球队", "场次", "首发", "时间", "进球", "助攻", "黄牌", "红牌", "评分"},
                    R.id.tv_0, R.id.tv_1, R.id.ll_team_logo_layout, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10);
            View birthday = root.findViewById(R.id.tv_birdday), value = root.findViewById(R.id.tv_salary);
            assertEquals("1998-03-02", ((TextView) birthday).getText().toString());
            assertTrue(Screen.bottom(birthday) <= Screen.top(waitFor(root, "生日")) && Screen.bottom(value) <= Screen.top(waitFor(root, "身价")));
            assertTrue(Screen.top(birthday) == Screen.top(value) && Screen.leftOf(value) > Screen.leftOf(birthday) + birthday.getWidth());
            View radar = root.findViewById(R.id.radar_view), top = root.findViewById(R.id.tv_top);
            View left = root.findViewById(R.id.tv_left), right = root.findViewById(R.id.tv_right);
            assertEquals("进攻[86]", ((TextView) top).getText().toString());
            assertTrue(radar.getWidth() > 0 && Screen.bottom(top) <= Screen.top(radar));
            assertTrue(Screen.leftOf(left) + left.getWidth() <= Screen.leftOf(radar) && Screen.leftOf(right) >= Screen.leftOf(radar) + radar.getWidth());
            assertTrue(Screen.top(root.findViewById(R.id.tv_left_bottom)) >= Screen.bottom(radar));
        } finally {
            backend.stop();
        }
    }

    /**
     * The player opened from his team's 阵容 row lists his served matches as soon as 比赛 is touched: the
     * season reached the tab before its views were made.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = Screen.QUALIFIERS)
    public void theMatchesTabListsThePlayersMatchesOnOpening() throws Exception {
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File("src/test/resources/score_lib")));
        try {
            View root = openFromTeam(backend).getWindow().getDecorView();
            Finger.tap(root, waitSeen(root, "比赛"));
            View row = (View) waitSeen(root, "Celtics").getParent();
            if (System.getProperty("shots") != null) Screen.shot(root, "player-matches");
            assertEquals("112-104", ((TextView) row.findViewById(R.id.tv_item_match_whole_score)).getText().toString());
            assertEquals("31", ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
        } finally {
            backend.stop();
        }
    }

    /**
     * With the header dragged away the tabs pin under the top bar, so a touch on 概况 opens the overview
     * (not the back icon), and the collapsed name stands on the dark bar above the white strip; the selected season
     * chip's words read on its fill.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = Screen.QUALIFIERS)
    public void theTabsPinUnderTheTopBarAndTheSeasonChipReads() throws Exception {
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File("src/test/resources/score_lib")));
        try {
            BasketBallPlayerDetailActivity player = openFromTeam(backend);
            View root = player.getWindow().getDecorView();
            ViewPager pager = player.findViewById(R.id.viewPager);
            View tabs = player.findViewById(R.id.x_tab), back = player.findViewById(R.id.iv_back), name = player.findViewById(R.id.tv_player_name);
            Finger.tap(root, waitSeen(root, "比赛"));
            View list = waitSeen(root, "Celtics");
            while (list.getId() != R.id.rv_list) list = (View) list.getParent();
            settle(root);
            Screen.swipeUp(root, list); // the header goes away as the list is dragged up
            settle(root);
            assertEquals(1f, player.findViewById(R.id.ll_middle_layout).getAlpha(), 0.01f);
            if (System.getProperty("shots") != null) Screen.shot(root, "player-collapsed");
            assertTrue(Screen.top(tabs) >= Screen.bottom(back) && Screen.bottom(name) <= Screen.top(tabs) && Screen.seen(name));

            Finger.tap(root, waitSeen(root, "概况"));
            settle(root); // the tab strip's scroll to its tab ends, as it does before a finger comes back
            assertFalse(player.isFinishing());
            assertEquals(0, pager.getCurrentItem());
            Finger.tap(root, waitSeen(root, "比赛"));
            assertEquals(1, pager.getCurrentItem());
            TextView chip = (TextView) waitSeen(root, "全部");
            int fill = ((GradientDrawable) chip.getBackground()).getColor().getDefaultColor();
            assertTrue(ColorUtils.calculateContrast(chip.getCurrentTextColor(), fill) >= 4.5);
        } finally {
            backend.stop();
        }
    }

    /**
     * Brought back from its saved state (the app was closed while the page stood in the background), the
     * page shows the served player's facts on the overview that the pager brings back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = Screen.QUALIFIERS)
    public void theOverviewShowsThePlayersFactsWhenThePageComesBackFromItsSavedState() throws Exception {
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File("src/test/resources/score_lib")));
        try {
            DomainCacheManager.getInstance().setNewDomain(new DomainBean("http://127.0.0.1:" + backend.port(), ""));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketBallPlayerDetailActivity.class).putExtra("playerId", "5").putExtra("isBasketball", true);
            ActivityController<BasketBallPlayerDetailActivity> controller = Robolectric.buildActivity(BasketBallPlayerDetailActivity.class, intent).setup();
            waitFor(controller.get().getWindow().getDecorView(), "201cm/98kg");
            Bundle saved = new Bundle();
            controller.pause().stop().saveInstanceState(saved).destroy();

            BasketBallPlayerDetailActivity player = Robolectric.buildActivity(BasketBallPlayerDetailActivity.class, intent).setup(saved).get();
            waitFor(player.getWindow().getDecorView(), "201cm/98kg");
        } finally {
            backend.stop();
        }
    }

    /** Opens the basketball team 41 served by the backend, touches 阵容 and its player's row, and opens the page that row starts. */
    private static BasketBallPlayerDetailActivity openFromTeam(LocalBackend backend) throws Exception {
        DomainCacheManager.getInstance().setNewDomain(new DomainBean("http://127.0.0.1:" + backend.port(), ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibTeamDetailActivity.class).putExtra("teamId", 41).putExtra("sportId", 2);
        MatchLibTeamDetailActivity team = Robolectric.buildActivity(MatchLibTeamDetailActivity.class, intent).setup().get();
        View teamRoot = team.getWindow().getDecorView();
        Finger.tap(teamRoot, waitSeen(teamRoot, "阵容"));
        Finger.tap(teamRoot, waitSeen(teamRoot, "James"));
        BasketBallPlayerDetailActivity player = Robolectric.buildActivity(BasketBallPlayerDetailActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        TextView season = player.findViewById(R.id.tv_time_slect);
        waitSeen(player.getWindow().getDecorView(), "张三");
        for (int i = 0; i < 200 && season.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return player;
    }

    /** Runs the looper a second on, laying the window out and drawing it, so scrolls and flings end. */
    private static void settle(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screen.frame(root.getRootView());
    }

    /**
     * Runs the looper and the clock, laying the window out and drawing it (a pager's scroll moves as it is drawn),
     * until a view reading the text is on the screen.
     */
    private static View waitSeen(View root, String text) throws InterruptedException {
        View found = null;
        Canvas canvas = new Canvas(Bitmap.createBitmap(Screen.W, Screen.H, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 300 && (found == null || !Screen.seen(found)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Screen.layOut(root.getRootView());
            root.getRootView().draw(canvas);
            found = Screen.withText(root, text);
        }
        assertTrue(text, found != null && Screen.seen(found));
        return found;
    }

    /** Opens the served player's page (5) on its overview and waits for the player and then its career rows. */
    private View openPlayer(boolean basketball) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketBallPlayerDetailActivity.class).putExtra("playerId", "5").putExtra("isBasketball", basketball);
        BasketBallPlayerDetailActivity player = Robolectric.buildActivity(BasketBallPlayerDetailActivity.class, intent).setup().get();
        View root = player.getWindow().getDecorView();
        // the player's reply lands before the window is first laid out, before the overview's views exist
        TextView name = player.findViewById(R.id.tv_player_name_cn);
        for (int i = 0; i < 200 && name.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(root, "2024-25");
        return root;
    }

    /** The season's row stands its cells side by side, left to right, each centred under its column's title. */
    private static void underTitles(View root, String season, String[] titles, int... cells) throws Exception {
        View row = (View) waitFor(root, season).getParent();
        View titleRow = (View) waitFor(root, titles[0]).getParent();
        int previousRight = -1;
        for (int i = 0; i < cells.length; i++) {
            View cell = row.findViewById(cells[i]), title = Screen.withText(titleRow, titles[i]);
            assertTrue(titles[i], cell.isShown() && cell.getWidth() > 0 && title != null && title.getParent() == titleRow);
            assertTrue(titles[i], Screen.bottom(title) <= Screen.top(row) && Screen.top(cell) < Screen.bottom(row) && Screen.bottom(cell) > Screen.top(row));
            assertEquals(titles[i], Screen.leftOf(title) + title.getWidth() / 2, Screen.leftOf(cell) + cell.getWidth() / 2, 2);
            assertTrue(titles[i], Screen.leftOf(cell) >= previousRight);
            previousRight = Screen.leftOf(cell) + cell.getWidth();
        }
    }

    /** Runs the looper, laying the window out at 720x1520, until a shown view under root reads the text. */
    private static View waitFor(View root, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Screen.layOut(root.getRootView());
            found = Screen.withText(root, text);
        }
        assertNotNull(text, found);
        return found;
    }
}
