/*
 * Drives CompetitionTeamScoreRankingActivity with a ReplyServer answering both rank-type lists and
 * the TI rank list. The first test waits for the TI/world switch and checks its labels and sizes.
 * It taps world, expecting a world rank request and a selection move, then opens and cancels the
 * type sheet. The second test loads page 1 of 2, makes the next t1 rank request fail, loads more
 * and checks the shown ranks survive. Each test lays the window out before tapping, since
 * Finger.tap works on real positions.
 */
package com.galvarel.app.match.ui.activity;

import static com.galvarel.app.match.ui.activity.MatchScreens.seenText;
import static com.galvarel.app.match.ui.activity.MatchScreens.waitForSeen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.news.Screen;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The DOTA2 team ranking shows its TI/world switch once both type lists arrive, world ranks load on a tap, and the type sheet shows its words. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class CompetitionTeamScoreRankingActivityTest {

    /**
     * Prefix shared by the rank-type and rank endpoints.
     */
    private static final String API = "/dqiu-esport-score/data/api/v1/team/";
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        // taps of earlier tests in this JVM count for the match pages' one-second double-tap guard
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTiAndWorldSwitchShowsAndWorldRanksLoadOnATap() throws Exception {
        // Both type lists are answered, along with the first TI rank page.
        server.answer(API + "t1/rank/type", "[{\"id\":2024,\"value\":\"TI 2024\"}]");
        server.answer(API + "world/rank/type", "[{\"id\":1,\"value\":\"全部赛区\"}]");
        server.answer(API + "t1/rank", "{\"list\":[{\"teamId\":31,\"teamName\":\"Spirit\",\"score\":\"1500\"}]}");
        CompetitionTeamScoreRankingActivity page = Robolectric.buildActivity(CompetitionTeamScoreRankingActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        TextView world = page.findViewById(R.id.tv_world);
        // Up to 300 rounds of 20 ms, running main-looper work each time, until the world tab is
        // shown.
        for (int i = 0; i < 300 && !world.isShown(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 720 × 1520 px is 360 × 760 dp at xhdpi, so the tabs have real bounds to tap.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);

        TextView ti = page.findViewById(R.id.tv_ti);
        assertEquals("TI积分", ti.getText().toString());
        assertEquals("世界积分", world.getText().toString());
        assertTrue(ti.getWidth() > 0 && ti.getHeight() > 0 && world.getWidth() > 0 && world.getHeight() > 0);
        Finger.tap(root, world);
        // The trailing ? matches only the rank request with its query, not world/rank/type.
        assertNotNull(server.take(API + "world/rank?"));
        // Selection moves from TI to world.
        assertTrue(world.isSelected() && !ti.isSelected());

        // the type choice opens its sheet (赛区 in world mode), whose 取消 closes it
        Finger.tap(root, page.findViewById(R.id.ll_drop_down));
        // The sheet's views are new, so the window is laid out again before they are measured or
        // tapped.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        TextView title = root.findViewById(R.id.tv_title), cancel = root.findViewById(R.id.tv_cancel);
        assertEquals("赛区", title.getText().toString());
        assertEquals("取消", cancel.getText().toString());
        assertTrue(title.isShown() && title.getWidth() > 0 && cancel.getWidth() > 0 && cancel.getHeight() > 0);
        Finger.tap(root, cancel);
        assertFalse(cancel.isShown());
    }

    /** A next page that fails leaves the ranks already shown on screen. */
    @Test
    public void aFailedNextPageKeepsTheShownRanks() throws Exception {
        server.answer(API + "t1/rank/type", "[{\"id\":2024,\"value\":\"TI 2024\"}]");
        server.answer(API + "world/rank/type", "[{\"id\":1,\"value\":\"全部赛区\"}]");
        // Page 1 of totalPage 2, so load more has a page to ask for.
        server.answer(API + "t1/rank", "{\"pageNum\":1,\"totalPage\":2,\"list\":[{\"teamId\":31,\"teamName\":\"Spirit\",\"score\":\"1500\"}]}");
        CompetitionTeamScoreRankingActivity page = Robolectric.buildActivity(CompetitionTeamScoreRankingActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        waitForSeen(root, "Spirit");
        // Again the ? keeps the type request out; the first rank request must ask for page 1.
        assertTrue(server.take(API + "t1/rank?").contains("page=1"));

        // From here the t1 rank request is answered with a code 500 failure.
        server.reply(API + "t1/rank", "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        ((SmartRefreshLayout) page.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        String next = null;
        // Each round moves the main looper's clock on by 100 ms, so timed refresh-layout work
        // runs; this stops once the page-2 request shows up, after 100 rounds at most.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = server.take(API + "t1/rank?", 0);
        }
        // The failing request must have asked for page 2.
        assertTrue(next, next != null && next.contains("page=2"));
        // About a second of real time with idles, so the failure reply arrives and is handled
        // before checking.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screen.layOut(root);
        // After layout, page 1's Spirit row is still on screen.
        assertNotNull(seenText(root, "Spirit"));
    }
}
