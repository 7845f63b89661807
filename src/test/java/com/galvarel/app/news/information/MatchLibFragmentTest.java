/*
 * Tests MatchLibFragment inside a bare AppCompatActivity. The first test checks that adding the
 * fragment starts MatchGuideActivity with type 1, and that a pause and resume do not start it
 * again. The second test serves src/test/resources/score_lib through a LocalBackend and points the
 * API domain at it through openDatabank. It waits until the recent-leagues list shows the expected
 * first league, then taps the FIFA tile and the basketball tab. firstLeague does the waiting and
 * repeats the 720x1520 layout, so the list creates its rows.
 */
package com.galvarel.app.news.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.live.Shot;
import com.galvarel.app.news.R;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailRankActivity;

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

import java.io.File;
import java.util.Collections;

/** The databank's first visit opens its guide, once; its ranking tiles and 足球/篮球 tabs answer a finger. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class MatchLibFragmentTest {

    /**
     * Started before each test and stopped after it.
     */
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFirstVisitOpensTheGuideOnce() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MatchLibFragment.newInstance()).commitNow();
        // Runs work posted during the add, so a start posted there is recorded before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent guide = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(MatchGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The extra defaults to 0 here, so reading 1 shows the guide was given that type.
        assertEquals(1, guide.getIntExtra("type", 0));

        // A pause and resume acts as a return to the page; no second guide may start.
        host.pause().resume();
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }

    /** With score_lib served, the FIFA tile opens its ranking and 篮球 turns the recent leagues to basketball's. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRankingTileOpensItsRankingAndTheBasketballTabSwitchesTheRecentLeagues() throws Exception {
        // Serves the files under score_lib as the backend's replies.
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File("src/test/resources/score_lib")));
        // The finally block stops the backend even when an assertion fails.
        try {
            AppCompatActivity host = openDatabank(backend);
            RecyclerView near = host.findViewById(R.id.recyclerView_match_near);
            assertEquals("英超", firstLeague(near, "英超"));
            View root = host.getWindow().getDecorView();
            Shot.save(root, "databank-news-lib");
            // Consumes the guide's start, so the next read returns what the FIFA tap started.
            shadowOf(host).getNextStartedActivity(); // the first-visit guide

            Finger.tap(root, host.findViewById(R.id.layout_fifa));
            Intent rank = shadowOf(host).getNextStartedActivity();
            assertEquals(MatchLibDetailRankActivity.class.getName(), rank.getComponent().getClassName());
            // The ranking screen must receive the FootballCountry rank type in its type extra.
            assertEquals(MatchLibDetailRankActivity.RankType.FootballCountry, rank.getIntExtra("type", 0));

            Finger.tap(root, host.findViewById(R.id.tv_lq));
            // After the tab switch, the list must show basketball's first league in place of 英超.
            assertEquals("NBA", firstLeague(near, "NBA"));
            Shot.save(root, "databank-news-lib-basketball");
        } finally {
            backend.stop();
        }
    }

    /** Lays the screen out as a 720x1520 window and returns the first recent league's name once it reads the one wanted. */
    private static String firstLeague(RecyclerView near, String wanted) throws InterruptedException {
        // The whole window is laid out, not just the list.
        View root = near.getRootView();
        String name = null;
        // Up to 100 rounds of a 30 ms sleep, a looper idle and a layout pass, about three seconds.
        // The list creates rows only when laid out, so each round needs a layout pass.
        for (int i = 0; i < 100 && !wanted.equals(name); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1520);
            // Stays null while the list has no rows yet.
            name = near.getChildCount() > 0 ? ((TextView) near.getChildAt(0).findViewById(R.id.tv_name)).getText().toString() : null;
        }
        // Shows the first row was really laid out with a height.
        assertTrue(near.getChildAt(0).getHeight() > 0);
        return name;
    }

    /** The databank page (MatchLibFragment) in a screen of its own, its API domain the given backend's. */
    public static AppCompatActivity openDatabank(LocalBackend backend) {
        // Points the API domain at the backend's loopback port before the fragment exists, so its
        // first requests go there.
        DomainCacheManager.getInstance().setNewDomain(new DomainBean("http://127.0.0.1:" + backend.port(), ""));
        // ARouter is initialised with the application before the fragment is added.
        ARouter.init(RuntimeEnvironment.getApplication());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MatchLibFragment.newInstance()).commitNow();
        return host;
    }
}
