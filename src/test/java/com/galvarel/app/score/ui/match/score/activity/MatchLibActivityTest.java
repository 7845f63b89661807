/*
 * Builds the databank page against a stub server that returns the followed-league list, waits for
 * the head grid to fill and lays the window out at 720 by 1520 px. One test taps each ranking tile
 * and checks the started intent's type, then removes the first league in edit mode and reads the
 * save request sent after confirming. The other drags a league down a row and checks both the new
 * order and that a remove dot then deletes its own league. words, tile, names and at read the grid
 * back by text and screen place rather than by child index.
 */
package com.galvarel.app.score.ui.match.score.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.score.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The databank's head shows 编辑 and the three ranking tiles with their words; a tile opens its ranking, and
 * a followed league removed in edit mode is saved after 确定 in the choice dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = "w360dp-h760dp-xhdpi")
public class MatchLibActivityTest {

    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        // ARouter is set up with the test's application before any page is built.
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() throws InterruptedException {
        // Twenty rounds of sleep and main-looper drain, at least 400 ms, let replies from other
        // threads be posted and run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    private static boolean seen(View view) {
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    private static String words(View tile) {
        // Follows first children down until it meets a TextView; a branch ending in any other leaf
        // view fails with a ClassCastException.
        return tile instanceof TextView ? ((TextView) tile).getText().toString() : words(((ViewGroup) tile).getChildAt(0));
    }

    @Test
    public void theRankingTilesOpenTheirRankingsAndARemovedLeagueIsSavedAfterConfirming() throws Exception {
        // 英超 comes first in the list, so its tile's remove dot is the one tapped below, and 西甲
        // must be the league left in the save.
        server.answer("/qiutx-score/v10/followTournament/list", "[{\"id\":1,\"sportId\":1,\"sportType\":1,\"tournamentId\":82,\"cnAlias\":\"英超\",\"isEdit\":1},"
                + "{\"id\":2,\"sportId\":1,\"sportType\":1,\"tournamentId\":83,\"cnAlias\":\"西甲\",\"isEdit\":1}]");
        MatchLibActivity lib = Robolectric.buildActivity(MatchLibActivity.class).setup().get();
        ViewGroup grid = lib.findViewById(R.id.recyclerView_head);
        // The grid fills only after the reply arrives, so up to twenty idle calls are made until
        // it holds both leagues.
        for (int i = 0; i < 20 && grid.getChildCount() < 2; i++) idle();
        View root = lib.getWindow().getDecorView();
        layOut(root);

        TextView edit = lib.findViewById(R.id.tv_edit);
        assertTrue(seen(edit) && "编辑".equals(edit.getText().toString()));
        String[] names = {"FIFA排名", "俱乐部排名", "FIBA排名"};
        int[] tiles = {R.id.layout_fifa, R.id.rl_club, R.id.rl_fiba};
        int[] types = {MatchLibDetailRankActivity.RankType.FootballCountry, MatchLibDetailRankActivity.RankType.FootballClub, MatchLibDetailRankActivity.RankType.BasketBall};
        for (int i = 0; i < tiles.length; i++) {
            View tile = lib.findViewById(tiles[i]);
            // 96 px is 48 dp at the test's density of 2.
            assertTrue(seen(tile) && tile.getHeight() >= 96);
            assertEquals(names[i], words(tile));
            Finger.tap(root, tile);
            // Each tap must start the rank page, with its type taken from the entry of types at
            // the same index.
            Intent started = shadowOf(lib).getNextStartedActivity();
            assertEquals(MatchLibDetailRankActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getIntExtra("type", 0));
        }

        // The first tap on edit selects it and shows the remove dots; the second tap, after a
        // removal, brings up the choice dialog.
        Finger.tap(root, edit);
        layOut(root);
        View remove = grid.getChildAt(0).findViewById(R.id.iv_delete);
        assertTrue(edit.isSelected() && seen(remove));
        Finger.tap(root, remove);
        idle();
        layOut(root);
        Finger.tap(root, edit);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        layOut(choice.getWindow().getDecorView());
        TextView sure = choice.findViewById(R.id.tv_title_publish_sure);
        TextView message = choice.findViewById(R.id.tv_msg);
        assertTrue(seen(message) && seen(choice.findViewById(R.id.tv_title_publish_cancel)) && seen(sure) && "确定".equals(sure.getText().toString()));
        Finger.tap(choice.getWindow().getDecorView(), sure);
        // sent from the main thread after a worker step (the list's JSON), which a busy machine ends after the tap's idle
        String saved = server.takeFromMain("/qiutx-score/v10/followTournament/set");
        // The save body doubles as the failure message, so a failing run shows what was sent.
        assertTrue(saved, saved.contains("西甲") && !saved.contains("英超"));
    }

    /** In edit mode a league dragged one row down shifts the leagues between; a shifted league's remove dot then removes that league. */
    @Test
    public void afterADragARemoveDotRemovesItsOwnLeague() throws Exception {
        StringBuilder leagues = new StringBuilder("[");
        // Seven leagues, L1 to L7, with tournament ids 81 to 87.
        for (int i = 1; i <= 7; i++) {
            leagues.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"sportId\":1,\"sportType\":1,\"tournamentId\":").append(80 + i)
                    .append(",\"cnAlias\":\"L").append(i).append("\",\"isEdit\":1}");
        }
        server.answer("/qiutx-score/v10/followTournament/list", leagues.append("]").toString());
        MatchLibActivity lib = Robolectric.buildActivity(MatchLibActivity.class).setup().get();
        ViewGroup grid = lib.findViewById(R.id.recyclerView_head);
        // Waits up to twenty idle calls for all seven tiles.
        for (int i = 0; i < 20 && grid.getChildCount() < 7; i++) idle();
        View root = lib.getWindow().getDecorView();
        layOut(root);
        Finger.tap(root, lib.findViewById(R.id.tv_edit));
        layOut(root);

        // a finger holds L1's name, then drags it onto the first tile of the second row
        int[] from = new int[2], below = new int[2];
        grid.getChildAt(0).findViewById(R.id.tv_name).getLocationInWindow(from);
        // Child 5 starts the second row, so the grid holds five tiles a row.
        grid.getChildAt(5).getLocationInWindow(below);
        // The distance from the top of tile 0 to the top of the second row is one row pitch, and
        // going 1.3 times it carries the finger past the target tile's top into it: with a 200 px
        // pitch the finger ends 260 px below its start.
        float x = from[0] + 4, y = from[1] + 4, toY = y + (below[1] - at(grid.getChildAt(0))) * 1.3f;
        long now = SystemClock.uptimeMillis();
        // All events share this down time, and each later event time is an offset from it.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        Thread.sleep(150); // the grid's press check reads the wall clock
        // held past 100 ms, a first small move starts the drag
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, x, y + 2, 0));
        // The move is split into ten steps with a layout after each, so the grid can shift tiles
        // as the finger passes them.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200 + i * 20, MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 10, 0));
            layOut(root);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, x, toY, 0));
        idle();
        layOut(root);
        // L1 has left place 0 for place 5, and L2 to L6 each moved back one place.
        assertEquals("L2 L3 L4 L5 L6 L1 L7", names(grid));

        // The tile is found by its name, since after the drag a child index no longer tells which
        // league a tile holds.
        Finger.tap(root, tile(grid, "L3").findViewById(R.id.iv_delete));
        idle();
        layOut(root);
        assertEquals("L2 L4 L5 L6 L1 L7", names(grid));
    }

    private static int at(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy[1];
    }

    /**
     * Gives the first tile whose name matches, or null, which makes a findViewById call on the
     * result fail.
     */
    private static View tile(ViewGroup grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText())) return grid.getChildAt(i);
        }
        return null;
    }

    /** The names of the grid's tiles, in the order they stand. */
    private static String names(ViewGroup grid) {
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) tiles.add(grid.getChildAt(i));
        // Sorting by top, then by left, gives reading order; the grid's child order need not match
        // it after a drag.
        tiles.sort((a, b) -> a.getTop() != b.getTop() ? a.getTop() - b.getTop() : a.getLeft() - b.getLeft());
        StringBuilder names = new StringBuilder();
        for (View tile : tiles) names.append(names.length() > 0 ? " " : "").append(((TextView) tile.findViewById(R.id.tv_name)).getText());
        return names.toString();
    }
}
