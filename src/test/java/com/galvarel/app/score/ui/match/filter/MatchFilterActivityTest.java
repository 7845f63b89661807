/*
 * Runs the league filter screen under Robolectric against canned filter and league answers,
 * checking both what it sends and where its views land on a 720 by 1520 pixel screen. The first
 * test hosts the football list fragment in a separate activity, confirms a filter there, and reads
 * the list's reload request for the remaining league ids. Screens are kept in controllers so
 * tearDown can close them. The helpers search the view tree by text or id, and onScreen keeps only
 * views inside the visible span, because the pager lays its other pages out beside the shown one.
 */
package com.galvarel.app.score.ui.match.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.match.ui.activity.MatchTipsActivity;
import com.galvarel.app.score.ui.match.manager.MatchHomeDataManager;
import com.galvarel.app.score.ui.match.score.football.ScoreFootballSetActivity;
import com.galvarel.app.score.ui.match.scorelist.ui.football.AllFootballFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A league tapped off in the filter and confirmed reloads the football list with the remaining leagues. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchFilterActivityTest {

    /**
     * Path the football list loads from; the reload after filtering posts here with leagueIds.
     */
    private static final String LIST = "/qiutx-score/v11/recoup/queryAllByStatus";
    private ReplyServer server;
    /**
     * Kept so tearDown can close whatever a test opened; a field stays null when its test builds
     * no such screen.
     */
    private ActivityController<?> hostScreen, filterScreen;

    /** No preload left pending by an earlier test's start: the list loads from the network. */
    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        MatchHomeDataManager.getInstance().setPreloadId(0);
        server = new ReplyServer();
    }

    /** The screens close, so their lists' observers take no pushes or filters meant for later tests. */
    @After
    public void tearDown() {
        if (filterScreen != null) filterScreen.pause().stop().destroy();
        if (hostScreen != null) hostScreen.pause().stop().destroy();
        server.stop();
    }

    /** The reloaded list then shows what it is filtered by (当前筛选：…) above its rows, for three seconds. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aLeagueTappedOffAndConfirmedReloadsTheListWithoutIt() throws Exception {
        // One filter tab named 全部, so the pager's pages load the same leagues.
        server.answer("/qiutx-score/v9/filter", "[{\"id\":1,\"name\":\"全部\",\"sort\":1,\"type\":1}]");
        // L1 "Liga" with 3 matches and L2 "Aleague" with 2, L2 listed both under "A" and in the
        // full list; tapping Aleague off must leave only L1.
        server.answer("/qiutx-score/v9/tournamentMatch/getAll", "{\"hotTournamentList\":[],\"A\":[{\"id\":\"L2\",\"cnAlias\":\"Aleague\",\"matchCount\":2}],"
                + "\"tournamentList\":[{\"id\":\"L1\",\"cnAlias\":\"Liga\",\"matchCount\":3},{\"id\":\"L2\",\"cnAlias\":\"Aleague\",\"matchCount\":2}]}");
        hostScreen = Robolectric.buildActivity(MatchTipsActivity.class).setup();
        MatchTipsActivity host = (MatchTipsActivity) hostScreen.get();
        // commitNow attaches the fragment at once, so its list is live before the filter screen
        // opens and confirms.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AllFootballFragment.newInstance(0)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchFilterActivity.class)
                .putExtra("filterType", 1).putExtra("status", 0).putExtra("date", "2026-12-17");
        filterScreen = Robolectric.buildActivity(MatchFilterActivity.class, intent).setup();
        MatchFilterActivity activity = (MatchFilterActivity) filterScreen.get();
        // the row on the page shown: the pager's other "全部" page beside it loads the same leagues, and may answer first
        View row = null;
        // Polls up to 600 rounds of 50 ms, about 30 seconds, and lays out again each round because
        // onScreen reads window positions.
        for (int i = 0; i < 600 && row == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            layOut(activity.getWindow().getDecorView());
            row = onScreen(activity.getWindow().getDecorView(), "Aleague");
        }
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView ok = activity.findViewById(R.id.bottombar_okBtn);
        assertTrue(ok.getText().length() > 0);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming finishes the filter screen.
        assertTrue(activity.isFinishing());
        String reload = null;
        // The list may send more than one load, so requests are taken, up to 20 times, until one
        // carries leagueIds.
        for (int i = 0; i < 20 && (reload == null || !reload.contains("leagueIds")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            reload = server.take(LIST);
        }
        // Out of L1 and L2, only L1 remains after L2 was tapped off.
        assertTrue(reload, reload.contains("\"leagueIds\":[\"L1\"]"));

        View list = host.getWindow().getDecorView();
        layOut(list);
        TextView hint = list.findViewById(R.id.filterName);
        // The hint must be laid out and visible, its text being 当前筛选： followed by at least one
        // character.
        assertTrue(hint != null && hint.isShown() && hint.getWidth() > 0 && hint.getText().toString().matches("当前筛选：.+"));
        assertTrue(top(hint) < top(list.findViewById(R.id.recyclerView)));
        com.galvarel.app.news.Screen.shot(list, "c-filter-hint");
        // idleFor moves the main looper's clock on three seconds, past the time the hint stays
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(hint.isShown());
    }

    /** The handicap tab shows the odds company note above its list, in a strip that opens the settings to change it. */
    @Test
    public void theHandicapTabShowsTheOddsCompanyStripWhichOpensTheSettings() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchFilterActivity.class)
                .putExtra("filterType", 1).putExtra("status", 0).putExtra("date", "2026-12-17");
        filterScreen = Robolectric.buildActivity(MatchFilterActivity.class, intent).setup();
        MatchFilterActivity activity = (MatchFilterActivity) filterScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        layOut(root);
        // Tapping the 让球 tab moves the pager to page 1, which the next lines check.
        Finger.tap(root, find(root, "让球"));
        ViewPager pager = root.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // the pager's smooth scroll advances as frames are drawn: let its time pass, then take the last step
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // computeScroll applies the scroll's last step, then layOut again so positions are
        // current.
        pager.computeScroll();
        layOut(root);
        // Searched by id among on-screen views, since the pager's other pages hold their own
        // layout_set_odd.
        View strip = onScreen(root, R.id.layout_set_odd);
        TextView note = strip.findViewById(R.id.odds_prompt);
        // A width of 720 means the strip spans the whole screen width.
        assertTrue(strip.isShown() && strip.getWidth() == 720 && strip.getHeight() > 0 && note.getWidth() > 0);
        assertEquals("根据您的设置，指数以BET365初盘为准", note.getText().toString());
        Finger.tap(root, strip);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreFootballSetActivity.class.getName(), settings.getComponent().getClassName());
        // The settings open with setOdd set to true.
        assertTrue(settings.getBooleanExtra("setOdd", false));
    }

    /** The view with the id that lies on the screen (the pager keeps its other pages beside it). */
    private static View onScreen(View view, int id) {
        return onScreen(view, v -> v.getId() == id);
    }

    /** The text view with the text that lies on the screen. */
    private static View onScreen(View view, String text) {
        return onScreen(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /**
     * Depth-first, it returns the first view in tree order that matches, is shown and whose left
     * edge in the window lies in 0 to 719; a page parked beside the shown one at x 720 fails the
     * range and is skipped.
     */
    private static View onScreen(View view, java.util.function.Predicate<View> match) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (match.test(view) && view.isShown() && at[0] >= 0 && at[0] < 720) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = onScreen(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Each section title (热门赛事, D, X) lies above its own league chips; the bar reads 赛事筛选 and its back closes the screen. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void eachSectionTitleLiesAboveItsOwnLeagues() throws Exception {
        // Three sections, hot, D and X, each with one league, and all three in the full list.
        server.answer("/qiutx-score/v9/filter", "[{\"id\":1,\"name\":\"全部\",\"sort\":1,\"type\":1}]");
        server.answer("/qiutx-score/v9/tournamentMatch/getAll", "{\"hotTournamentList\":[{\"id\":\"L1\",\"cnAlias\":\"英超\",\"matchCount\":3}],"
                + "\"D\":[{\"id\":\"L2\",\"cnAlias\":\"德甲\",\"matchCount\":2}],\"X\":[{\"id\":\"L3\",\"cnAlias\":\"西甲\",\"matchCount\":4}],"
                + "\"tournamentList\":[{\"id\":\"L1\",\"cnAlias\":\"英超\",\"matchCount\":3},{\"id\":\"L2\",\"cnAlias\":\"德甲\",\"matchCount\":2},"
                + "{\"id\":\"L3\",\"cnAlias\":\"西甲\",\"matchCount\":4}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchFilterActivity.class)
                .putExtra("filterType", 1).putExtra("status", 0).putExtra("date", "2026-12-17");
        filterScreen = Robolectric.buildActivity(MatchFilterActivity.class, intent).setup();
        MatchFilterActivity activity = (MatchFilterActivity) filterScreen.get();
        View root = activity.getWindow().getDecorView();
        // Polls until the X section's league 西甲 is in the tree, up to 100 rounds of 50 ms.
        for (int i = 0; i < 100 && find(root, "西甲") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layOut(root);
        com.galvarel.app.news.Screen.shot(root, "teampage-filter");
        View hot = find(root, "热门赛事"), d = find(root, "D"), x = find(root, "X");
        View hotLeague = find(root, "英超"), dLeague = find(root, "德甲"), xLeague = find(root, "西甲");
        // The tops must rise strictly in this order: each title, then its league, then the next
        // title.
        int[] order = {top(hot), top(hotLeague), top(d), top(dLeague), top(x), top(xLeague)};
        for (int i = 1; i < order.length; i++) assertTrue(java.util.Arrays.toString(order), order[i] > order[i - 1]);
        // Each league starts at or below its title's bottom, so title and chips do not overlap.
        assertTrue(top(hotLeague) >= top(hot) + hot.getHeight() && top(dLeague) >= top(d) + d.getHeight());

        View title = find(root, "赛事筛选");
        View back = activity.findViewById(R.id.titlebar_back);
        // The bar's title lies above the tab layout.
        assertTrue(title.isShown() && title.getWidth() > 0 && top(title) < top(activity.findViewById(R.id.tabLayout)));
        Finger.tap(root, back);
        assertTrue(activity.isFinishing());
    }

    /**
     * The view's top in window coordinates, the y that the position checks compare.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Same fixed 720 by 1520 pixel layout as the other test file, so positions compare against the
     * same screen.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    /**
     * Depth-first, it returns the first TextView whose text equals the given text exactly; unlike
     * onScreen, it ignores visibility and position.
     */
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
}
