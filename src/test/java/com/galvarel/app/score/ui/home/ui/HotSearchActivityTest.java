/*
 * Runs the match search screens end to end under Robolectric. Each test resets stored values,
 * starts a ReplyServer with a canned search answer, builds the activity, types a keyword, taps the
 * search icon and polls until the result row is laid out. Rows are checked by their position on
 * screen, so layOut forces a 720 by 1520 pixel measure and layout (360dp by 760dp at xhdpi) before
 * positions are read. The history test runs once for each of two search screens, which share the
 * same saved key.
 */
package com.galvarel.app.score.ui.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.launcher.entity.MatchLiveParams;
import com.galvarel.app.score.ui.detail.activity.TennisballMatchActivity;
import com.galvarel.app.score.ui.match.score.activity.MatchSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The match search's icon searches what was typed, a result is one row with home left of away, Cancel closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = "w360dp-h760dp-xhdpi")
public class HotSearchActivityTest {

    /**
     * Created inside each test rather than in a setup method; tearDown stops the last one made.
     */
    private ReplyServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSearchIconSearchesAndAResultIsOneRowAndCancelCloses() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        // The match is football, sportType "1", with a kick-off time in milliseconds; the home and
        // away names are what the row must show.
        server.answer("/live-product/anonymous/v1/search", "{\"matchList\":[{\"matchId\":\"7\",\"sportType\":\"1\",\"status\":\"1\","
                + "\"matchTime\":\"1700000100000\",\"leagueName\":\"Coast League\",\"hostTeamName\":\"Ajax\",\"guestTeamName\":\"PSV\"}]}");
        HotSearchActivity search = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etInput)).setText("ajax");
        // The idle lets the typed text show the delete icon, which the next line checks through
        // its width being above zero.
        idle();
        assertTrue(search.findViewById(R.id.ivDelete).getWidth() > 0);
        search.findViewById(R.id.ivSearch).performClick();
        idle();
        // The request body must carry the typed keyword.
        assertTrue(server.take("/live-product/anonymous/v1/search").contains("\"keyword\":\"ajax\""));

        TextView home = null;
        // The result comes from the network after the click, so the loop polls up to 40 single
        // idles, about a second, until the home name view exists and has width.
        for (int i = 0; i < 40 && (home == null || home.getWidth() == 0); i++) {
            idle();
            // Searching from the decor view finds the row wherever the result list sits in the
            // window.
            home = search.getWindow().getDecorView().findViewById(R.id.iv_match_name_home);
        }
        TextView away = search.getWindow().getDecorView().findViewById(R.id.iv_match_name_away);
        assertEquals("Ajax", home.getText().toString());
        int[] h = new int[2], a = new int[2];
        home.getLocationOnScreen(h);
        away.getLocationOnScreen(a);
        // One row means the home name lies left of the away name at the same height.
        assertTrue(h[0] < a[0] && h[1] == a[1]);

        search.findViewById(R.id.tvCancel).performClick();
        // isFinishing is true once the Cancel tap has called finish.
        assertTrue(search.isFinishing());
    }

    /** A served NBA result is one row, under 120dp high, with both team names on one line. */
    @Test
    public void aBasketballResultIsOneRow() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        // sportType "2" is the basketball result.
        server.answer("/live-product/anonymous/v1/search", "{\"matchList\":[{\"matchId\":\"8\",\"sportType\":\"2\",\"status\":\"1\","
                + "\"matchTime\":\"1700000100000\",\"leagueName\":\"NBA\",\"hostTeamName\":\"湖人\",\"guestTeamName\":\"勇士\"}]}");
        HotSearchActivity search = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etInput)).setText("湖人");
        search.findViewById(R.id.ivSearch).performClick();
        View root = search.getWindow().getDecorView();
        TextView home = null;
        for (int i = 0; i < 40 && (home == null || home.getWidth() == 0); i++) {
            idle();
            home = root.findViewById(R.id.iv_match_name_home);
        }
        // Sizes are read only after a forced layout at the test screen size.
        layOut(root);
        View away = root.findViewById(R.id.iv_match_name_away), row = root.findViewById(R.id.adapterRoot);
        int[] h = new int[2], a = new int[2];
        home.getLocationOnScreen(h);
        away.getLocationOnScreen(a);
        assertEquals("湖人", home.getText().toString());
        // 240 pixels is 120dp at xhdpi, where 1dp is 2 pixels; equal tops mean both names sit on
        // one line.
        assertTrue(row.getHeight() < 240 && h[1] == a[1] && home.getWidth() > 0 && away.getWidth() > 0);
    }

    /** A touch on a served tennis result opens the tennis match page for its id, not the baseball one. */
    @Test
    public void aTennisResultOpensTheTennisMatch() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        // sportType "5" is the case the test expects to open the tennis page.
        server.answer("/live-product/anonymous/v1/search", "{\"matchList\":[{\"matchId\":\"9\",\"sportType\":\"5\",\"status\":\"1\","
                + "\"matchTime\":\"1700000100000\",\"leagueName\":\"ATP\",\"hostTeamName\":\"Sinner\",\"guestTeamName\":\"Alcaraz\"}]}");
        HotSearchActivity search = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etInput)).setText("sinner");
        search.findViewById(R.id.ivSearch).performClick();
        View root = search.getWindow().getDecorView();
        // Polls until the row's root exists, up to 40 idles.
        for (int i = 0; i < 40 && root.findViewById(R.id.adapterRoot) == null; i++) idle();
        layOut(root);
        Finger.tap(root, root.findViewById(R.id.adapterRoot));
        // The started intent names the target activity, and its params extra is a MatchLiveParams
        // whose match id is the served "9" read as a number.
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(TennisballMatchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9, ((MatchLiveParams) started.getSerializableExtra("params")).getMatchId());
    }

    /** Both searches (matches, databank) show the saved history under 搜索历史 with 清除, which clears it (the match search asks first). */
    @Test
    public void theSavedHistoryShowsWithItsClearButtonWhichClearsIt() throws Exception {
        // Both screens get the same checks and read the same history key.
        for (Class<? extends Activity> type : Arrays.asList(HotSearchActivity.class, MatchSearchActivity.class)) {
            ShadowMMKV.reset();
            server = new ReplyServer();
            // The history is a JSON list of names written before the screen is built, so the
            // screen reads it at start.
            SpUtil.put("KEY_SEARCH_MATCH_HISTORY__", "[{\"name\":\"阿森纳\"},{\"name\":\"湖人\"}]");
            Activity search = Robolectric.buildActivity(type).setup().get();
            View root = search.getWindow().getDecorView();
            View clear = root.findViewById(R.id.llClearHistory);
            // Polls until the clear row shows, up to 40 idles.
            for (int i = 0; i < 40 && !clear.isShown(); i++) idle();
            layOut(root);
            RecyclerView history = root.findViewById(R.id.rvHistory);
            // 96 pixels is 48dp at xhdpi; the screen name in the message tells which pass failed.
            assertTrue(type.getSimpleName(), clear.isShown() && clear.getWidth() > 0 && clear.getHeight() >= 96);
            // The first saved name is the first row, so the stored order is kept.
            assertEquals("阿森纳", ((TextView) history.getChildAt(0).findViewById(R.id.tvSearch)).getText().toString());
            assertTrue(history.getChildAt(0).getHeight() > 0);
            Finger.tap(root, clear);
            // Only HotSearchActivity asks in a dialog first; the match search clears on the tap
            // itself.
            if (type == HotSearchActivity.class) {
                Dialog ask = ShadowDialog.getLatestDialog();
                TextView sure = ask.findViewById(R.id.tvSure);
                assertTrue(ask.isShowing() && sure.getText().length() > 0);
                sure.performClick();
                idle();
            }
            // After clearing, both the clear row and the history list are hidden and the stored
            // value reads back as an empty string.
            assertFalse(type.getSimpleName(), clear.isShown() || history.isShown());
            assertEquals("", SpUtil.getString("KEY_SEARCH_MATCH_HISTORY__", ""));
            server.stop();
        }
    }

    /**
     * Exact specs fix the decor view at 720 by 1520 pixels, whatever the views would choose for
     * themselves.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    /**
     * One 25 ms sleep and one looper idle; callers loop it when they wait for a network answer.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
