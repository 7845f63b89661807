package com.galvarel.app.xmsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.news.Screen;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailActivity;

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
import java.time.Duration;

/**
 * Job 32 from the start: 资讯 → 资料库 → 英超 → 赛程, the football league's schedule by round (season 2023, rounds 4 and
 * 5 served from src/test/resources/score_lib).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Screen.QUALIFIERS)
public class DatabankLeagueScheduleTest {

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
     * Issue 62.4: the round bar reads 上一轮 | round | 下一轮 above the round's matches; a touch on 上一轮 asks for round 4
     * and the list shows its matches, and a touch on the round's name opens the round picker.
     */
    @Test
    public void theRoundBarGoesToThePreviousRoundAndOpensThePicker() throws Exception {
        MatchLibDetailActivity league = openPremierLeague();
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

    /** The app from its start, on the News tab's 资料库 (football first), 英超: the league page that the tap opens. */
    private static MatchLibDetailActivity openPremierLeague() throws Exception {
        Activity main = AppStart.startToMain();
        View root = main.getWindow().getDecorView();
        Screen.layOut(root);
        Finger.tap(root, ((ViewGroup) main.findViewById(R.id.tab_selector)).getChildAt(1));
        Finger.tap(root, waitFor(root, "资料库")); // the tab, over the page's title
        Finger.tap(root, waitFor(waitFor(root, R.id.recyclerView_match_near), "英超"));
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !MatchLibDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity(); // the databank's first-visit guide went before
        }
        assertNotNull(next);
        return Robolectric.buildActivity(MatchLibDetailActivity.class, next).setup().get();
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
