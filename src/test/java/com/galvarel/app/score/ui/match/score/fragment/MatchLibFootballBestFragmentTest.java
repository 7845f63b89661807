/*
 * Drives the football league's 最佳 tab end to end under Robolectric. It opens the databank from a
 * local backend serving src/test/resources/score_lib, taps 英超, builds the league page from the
 * intent the databank started, and switches to 最佳. The layout is then checked in window pixels
 * through left, centreX and centreY together with Screen's top and bottom, and a tap on 主场 must
 * reload the ranking. Every lookup goes through waitFor, which pumps the main looper and lays the
 * window out between searches, because replies land asynchronously and views have sizes only after
 * layout.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.news.Screen;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailActivity;

import com.galvarel.app.news.information.MatchLibFragmentTest;

import io.localbackend.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Collections;

/** 英超's 最佳 tab, reached from the databank, served from src/test/resources/score_lib. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = Screen.QUALIFIERS)
public class MatchLibFootballBestFragmentTest {

    /**
     * The categories run down the left; at the right the 全部/主场/客场 tabs lie above the 球队/进球 titles, 进球 over the
     * rows' value cells; tapping 主场 reloads the ranking with the home games' goals.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabsLieAboveTheTitlesOverTheValuesAndHomeReloadsTheRanking() throws Exception {
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File("src/test/resources/score_lib")));
        try {
            AppCompatActivity host = MatchLibFragmentTest.openDatabank(backend);
            Finger.tap(host.getWindow().getDecorView(), waitFor(host.findViewById(R.id.recyclerView_match_near), "英超"));
            Intent next = shadowOf(host).getNextStartedActivity();
            // Only one extra started intent is skipped; if the second is not the league page
            // either, the assertion below fails.
            if (!MatchLibDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(host).getNextStartedActivity(); // the first visit opened the guide before
            }
            assertEquals(MatchLibDetailActivity.class.getName(), next.getComponent().getClassName());

            MatchLibDetailActivity league = Robolectric.buildActivity(MatchLibDetailActivity.class, next).setup().get();
            View root = league.getWindow().getDecorView();
            // Searching inside the tab layout keeps a 最佳 shown elsewhere on the page from
            // matching.
            Finger.tap(root, waitFor(league.findViewById(R.id.stl_match_lib_tab_layout), "最佳"));
            View arsenal = waitFor(root, "阿森纳");
            // The search is scoped to the title row, so a 进球 category in the left list is not
            // returned.
            View goals = waitFor(league.findViewById(R.id.tv_title), "进球");
            // Thirty steps of 100 ms advance the looper clock by three seconds in total, drawing a
            // frame after each step.
            for (int i = 0; i < 30; i++) { // the pager comes to rest on 最佳 as the clock runs and frames are drawn
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Screen.frame(root);
            }
            Screen.shot(root, "fbbest-all");

            View category = waitFor(league.findViewById(R.id.rcv_best_team_archive), "射门");
            View tabs = league.findViewById(R.id.matchFloatTab); // the 积分 page has tabs of its own
            // Both buttons are looked up under matchFloatTab, so the ids resolve to the 最佳 page's
            // own tabs.
            View all = tabs.findViewById(R.id.btn_all), home = tabs.findViewById(R.id.btn_host_place);
            View teamTitle = league.findViewById(R.id.tv_best_name_title);
            assertEquals("球队", ((TextView) teamTitle).getText().toString());
            assertTrue(Screen.seen(all) && Screen.seen(home) && Screen.top(all) == Screen.top(home) && left(home) >= left(all) + all.getWidth());
            assertTrue(left(all) >= left(category) + category.getWidth() && Screen.bottom(home) <= Screen.top(teamTitle));
            // The team title and the goals title count as one row when their vertical centres lie
            // within 2 px of each other.
            assertTrue(Screen.seen(goals) && Math.abs(centreY(goals) - centreY(teamTitle)) <= 2);

            // Child 0 is the top row the list has laid out, and the next line requires the 阿森纳
            // view found earlier to be that row's name view.
            View row = ((ViewGroup) league.findViewById(R.id.rcv_best_team_container)).getChildAt(0);
            assertEquals(arsenal, row.findViewById(R.id.tv_item_name));
            // The value cells are children of tv_data; with one value column, child 0 is the only
            // cell.
            View value = ((ViewGroup) row.findViewById(R.id.tv_data)).getChildAt(0);
            assertEquals("48", ((TextView) value).getText().toString());
            assertTrue(Screen.seen(value) && Screen.bottom(goals) <= Screen.top(value) && Screen.top(value) <= Screen.bottom(arsenal));
            assertEquals(centreX((View) goals.getParent()), centreX(value), 2); // the title's cell: 进球 and its sort arrow
            assertTrue(left(arsenal) >= left(teamTitle) && left(value) >= left(arsenal) + arsenal.getWidth());
            // one value column takes one cell's width, so a long team name stands on one line
            TextView northfield = (TextView) waitFor(root, "Northfield Town FC");
            assertEquals(80, value.getWidth());
            assertEquals(1, northfield.getLineCount());

            Finger.tap(root, home);
            // Waiting for 26 holds the test until the home ranking has replaced the one showing
            // 48; only then is the first row read again.
            waitFor(root, "26");
            View first = ((ViewGroup) league.findViewById(R.id.rcv_best_team_container)).getChildAt(0);
            assertEquals("曼城", ((TextView) first.findViewById(R.id.tv_item_name)).getText().toString());
            assertTrue(home.isSelected() && !all.isSelected());
            Screen.shot(root, "fbbest-home");
        } finally {
            backend.stop();
        }
    }

    /**
     * getLocationInWindow fills x then y, so the result is the x position relative to the window,
     * not to the parent.
     */
    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    /**
     * Integer division rounds the half-width down: a view at 100 that is 81 px wide gives 100 + 40
     * = 140, which is one reason the centre comparisons allow 2 px.
     */
    private static int centreX(View view) {
        return left(view) + view.getWidth() / 2;
    }

    private static int centreY(View view) {
        return Screen.top(view) + view.getHeight() / 2;
    }

    /** Runs the looper, laying the window out at 720x1520, until a shown view under root reads the text. */
    private static View waitFor(View root, String text) throws InterruptedException {
        // Up to 300 rounds with a 20 ms sleep each, about six seconds of real time, before
        // assertNotNull fails with the text as its message.
        View found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Screen.layOut(root.getRootView());
            found = find(root, text);
        }
        assertNotNull(text, found);
        return found;
    }

    /**
     * Depth-first, in child order, returning the first match; a hidden view ends the search in its
     * whole subtree, and contentEquals needs the exact full text.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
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
