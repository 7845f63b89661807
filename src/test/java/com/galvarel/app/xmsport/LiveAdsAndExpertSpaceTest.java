package com.galvarel.app.xmsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.fengyunty.sports.R;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.news.Screen;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.activity.FullApkDialogActivity;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.common.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * From the start with the served lists: the Live tab's ads stand in one strip across the page
 * under the tabs, also when the register-money reply comes before the tab groups; after a start that saw the
 * full-APK switch on, a tap on the Live tab's full-APK icon opens its dialog; an expert's space, reached from
 * the Tips tab's ranking, shows their tips under the pinned 足球/篮球 row down to the screen's bottom after an upward drag.
 * A downward drag on those tips scrolls them back, and only a pull at the top reloads them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Screen.QUALIFIERS)
public class LiveAdsAndExpertSpaceTest {

    /** What the backend stand-in printed for each request it saw ("backend: METHOD path?query ... <- file"). */
    private final List<String> sent = new CopyOnWriteArrayList<>();
    private PrintStream out;
    /** The expert's space a test opened; closed after it, so its tips no longer follow the next space's app bar. */
    private ActivityController<? extends Activity> spaceScreen;

    @Before
    public void setUp() throws Exception {
        out = System.out;
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                if (line.startsWith("backend: ")) sent.add(line);
                super.println(line);
            }
        });
        System.setProperty("backend", new File(getClass().getResource("/lists").toURI()).getPath());
    }

    @After
    public void tearDown() {
        System.setOut(out);
        if (spaceScreen != null) spaceScreen.pause().stop().destroy();
        System.clearProperty("backend");
        System.clearProperty("backend.slow");
        AppStart.leave();
        ShadowMMKV.reset(); // the settings a start stored (the full-APK switch's record) don't reach the next test
    }

    /** Runs the main looper as replies come in, laying out and drawing frames, until done (at most about 5 s). */
    private static void until(View root, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Screen.frame(root);
        }
        Screen.frame(root);
    }

    @Test
    public void theLiveTabsAdsStandInOneStripUnderTheTabs() throws Exception {
        Activity main = AppStart.startToMain();
        View root = main.getWindow().getDecorView();
        RecyclerView ads = root.findViewById(R.id.rv_advertising);
        until(root, () -> ads.getChildCount() == 4);
        if (System.getProperty("shots") != null) Screen.shot(root, "live_ad_strip");
        View first = ads.getChildAt(0), last = ads.getChildAt(3);
        assertTrue(Screen.seen(first) && Screen.seen(last));
        assertEquals(Screen.top(first), Screen.top(last));
        assertTrue(Screen.leftOf(last) >= Screen.leftOf(first) + 3 * first.getWidth());
        assertEquals(first.getHeight(), ads.getHeight());
        Finger.tap(root, last);
        assertEquals(WebActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAdStripShowsOnAllWhenTheRegisterMoneyReplyComesBeforeTheGroups() throws Exception {
        System.setProperty("backend.slow", "/live-product/anonymous/v1/anchor/home/title");
        Activity main = AppStart.startToMain();
        View root = main.getWindow().getDecorView();
        SlidingTabLayout tabs = root.findViewById(R.id.xtablayout_info);
        RecyclerView ads = root.findViewById(R.id.rv_advertising);
        until(root, () -> tabs.getTabCount() > 0 && ads.getChildCount() == 4);
        if (System.getProperty("shots") != null) Screen.shot(root, "live_ad_strip_late_groups");
        assertEquals("全部", tabs.getTitleView(tabs.getCurrentTab()).getText().toString());
        assertTrue(ads.isShown() && Screen.seen(ads.getChildAt(0)));
    }

    @Test
    public void aTapOnTheFullApkIconOpensTheFullApkDialog() throws Exception {
        System.setProperty("backend", new File(getClass().getResource("/full_apk").toURI()).getPath() + ":"
                + System.getProperty("backend"));
        SpUtil.put("switch_open_showlocal", true); // what an earlier start on channel "local" with the switch on left
        Activity main = AppStart.startToMain();
        View root = main.getWindow().getDecorView();
        ImageView icon = root.findViewById(R.id.iv_full_apk);
        until(root, () -> icon.getDrawable() != null);
        AppStart.idle(2);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // a prompt of the start's own, if an earlier one left its second-start mark
        }
        Screen.frame(root);
        if (System.getProperty("shots") != null) Screen.shot(root, "live_full_apk_icon");
        assertTrue(Screen.seen(icon) && icon.getDrawable() != null);
        Finger.tap(root, icon);
        assertEquals(FullApkDialogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** From the start: the Tips tab's ranking, its first expert's space, its 有料 tab showing the served tips; returns the space's window. */
    private View theExpertsTips() throws Exception {
        Activity main = AppStart.startToMain();
        ((ViewGroup) main.findViewById(R.id.tab_selector)).getChildAt(3).performClick();
        AppStart.idle(2);
        View root = main.getWindow().getDecorView();
        RecyclerView ranks = root.findViewById(R.id.rv_rank);
        until(root, () -> ranks.getChildCount() > 1);
        Finger.tap(root, ranks.getChildAt(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        spaceScreen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup();
        Activity space = spaceScreen.get();
        View screen = space.getWindow().getDecorView();
        SlidingTabLayout tabs = screen.findViewById(R.id.x_tab_layout_attention);
        until(screen, () -> tabs.getTabCount() == 3);
        assertEquals("有料(6)", tabs.getTitleView(1).getText().toString());
        Finger.tap(screen, tabs.getTitleView(1));
        View pages = screen.findViewById(R.id.main_vp_container);
        until(screen, () -> pages.getScrollX() == pages.getWidth()
                && Screen.withText(screen, "Harbour v Riverside: the home side's press wins it") != null);
        return screen;
    }

    /** The list the tip row with this text is in. */
    private static RecyclerView listOf(View screen, String tipText) {
        RecyclerView list = null;
        for (View v = Screen.withText(screen, tipText); list == null; v = (View) v.getParent()) {
            if (v.getParent() instanceof RecyclerView) list = (RecyclerView) v.getParent();
        }
        return list;
    }

    @Test
    public void anExpertsTipsFillThePageUnderThePinnedRowAfterAnUpwardDrag() throws Exception {
        View screen = theExpertsTips();
        View row = Screen.withText(screen, "足球");
        RecyclerView list = listOf(screen, "Harbour v Riverside: the home side's press wins it");
        Screen.swipeUp(screen, screen);
        Screen.frame(screen);
        if (System.getProperty("shots") != null) Screen.shot(screen, "expert_space_tips_dragged");
        int rowBottom = Screen.bottom((View) row.getParent().getParent());
        assertTrue(Screen.seen(row) && Screen.top(list) >= rowBottom && Screen.top(list) - rowBottom < 40);
        View lastShown = list.getChildAt(list.getChildCount() - 1);
        assertTrue("list ends at " + Screen.bottom(list), Screen.bottom(list) >= Screen.H - 2 && Screen.top(lastShown) < Screen.H);
    }

    /**
     * On the tips dragged to their end, a downward drag scrolls them back and brings the header back, and
     * sends nothing; a pull at the top with the header open reloads the tab, once.
     */
    @Test
    public void aDownwardDragOnTheTipsScrollsThemBackAndOnlyAPullAtTheTopReloads() throws Exception {
        View screen = theExpertsTips();
        RecyclerView list = listOf(screen, "Harbour v Riverside: the home side's press wins it");
        View chart = screen.findViewById(R.id.tv_name);
        Screen.swipeUp(screen, screen);
        Screen.frame(screen);
        assertTrue(!list.canScrollVertically(1) && !Screen.seen(chart));
        int before = sent.size();
        Screen.swipeDown(screen, list);
        Screen.frame(screen);
        if (System.getProperty("shots") != null) Screen.shot(screen, "expert_space_tips_dragged_back");
        assertTrue(list.canScrollVertically(1) && Screen.seen(chart));
        Screen.swipeDown(screen, (View) chart.getParent().getParent());
        String[] reload = {"prophecy/space/analysis", "prophecy/trend/77", "prophecy/publish/list"};
        until(screen, () -> Arrays.stream(reload).allMatch(path -> sentSince(before, path) > 0));
        for (String path : reload) assertEquals(path, 1, sentSince(before, path));
    }

    /** How many requests for paths holding this the backend saw from the index-th on. */
    private int sentSince(int index, String path) {
        return (int) sent.subList(index, sent.size()).stream().filter(line -> line.contains(path)).count();
    }
}
