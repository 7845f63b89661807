/*
 * Hosts MatchHomeESportsFragment in a MatchTipsActivity with one live match answered by a
 * ReplyServer. It waits until the match list has rows and then lays the window out at the
 * qualifier's pixel size. It checks that the four game slots share one height on screen, that a
 * tap on the list's first row opens the match detail, and that the third slot moves the pager to
 * its third page.
 */
package com.galvarel.app.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.ui.activity.LolDetailESportsActivity;
import com.galvarel.app.match.ui.activity.MatchTipsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The game switcher floats as one row of four games over the list's foot, and the list under it still takes taps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = "w360dp-h760dp-xhdpi")
public class MatchHomeESportsFragmentTest {

    /**
     * A new server per test, stopped in tearDown.
     */
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the shadowed MMKV store so values saved by earlier tests don't change what the
        // page shows.
        ShadowMMKV.reset();
        // taps of earlier tests in this JVM count for the match pages' one-second double-tap guard
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSwitcherIsARowOfFourGamesAndTheListAboveItTakesTaps() throws Exception {
        // One going match of matchType 102 with status 2, enough to give the list a single row.
        server.answer("/dqiu-esport-score/data/api/v1/matches", "{\"going\":[{\"matchId\":\"m1\",\"matchType\":102,\"status\":2,"
                + "\"hostName\":\"Team Red\",\"awayName\":\"Team Blue\"}]}");
        // The activity only hosts the fragment under android.R.id.content.
        MatchTipsActivity host = Robolectric.buildActivity(MatchTipsActivity.class).setup().get();
        MatchHomeESportsFragment home = new MatchHomeESportsFragment();
        // commitNow attaches the fragment at once, so requireView works on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View root = host.getWindow().getDecorView();
        RecyclerView rows = null;
        // The reply comes in off the main thread, so this polls for up to 200 rounds of 20 ms.
        // Each round runs pending main-looper work, lays out and searches again, until a shown
        // list has children.
        for (int i = 0; i < 200 && (rows == null || rows.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            layOut(root);
            rows = shownList(root);
        }

        View tab = home.requireView().findViewById(R.id.matchTypeTab);
        // Under 200 px, which is 100 dp at xhdpi, so the switcher stays a slim row.
        assertTrue(tab.isShown() && tab.getHeight() > 0 && tab.getHeight() < 200);
        // Every slot's window y must match the first slot's, so all four sit on one row.
        int[] first = at(home.requireView().findViewById(R.id.cl1));
        for (int id : new int[]{R.id.cl1, R.id.cl2, R.id.cl3, R.id.cl4}) {
            View slot = home.requireView().findViewById(id);
            assertTrue(slot.isShown() && slot.getWidth() > 0 && slot.getHeight() > 0);
            assertEquals(first[1], at(slot)[1]);
        }
        // the row of the live match lies above the switcher and opens its match
        Finger.tap(root, rows.getChildAt(0));
        // The tap must have started the e-sports detail page.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LolDetailESportsActivity.class.getName(), next.getComponent().getClassName());
        // the third slot picks the third game (CSGO)
        Finger.tap(root, home.requireView().findViewById(R.id.cl3));
        // Pager index 2 is the third page.
        assertEquals(2, ((ViewPager) home.requireView().findViewById(R.id.vp_match_home)).getCurrentItem());
    }

    /**
     * 720 × 1520 px is the qualifier's 360 × 760 dp at xhdpi's factor of 2; the taps and locations
     * below need this layout.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    /**
     * The view's [x, y] in window pixels.
     */
    private static int[] at(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy;
    }

    /** The match list on screen (the first game's full list). */
    private static RecyclerView shownList(View view) {
        // Only a list whose left edge is at x 0 counts, so lists on pager pages laid out beside
        // the shown one are passed over.
        if (view instanceof RecyclerView && view.getId() == R.id.rcv_recycler && view.isShown() && at(view)[0] == 0) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            // Depth-first; the first match found is returned.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
