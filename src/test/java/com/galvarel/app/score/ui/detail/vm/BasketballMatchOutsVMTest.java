/*
 * Tests BasketballMatchOutsVM.loadBasketballTeamStat against a loopback ReplyServer. Each
 * host/guest pair of team stats becomes a row with a titled left and right value, and a pair that
 * is 0 on both sides is dropped. A failed reply reaches the same staticsData LiveData as an
 * unsuccessful result carrying the server's message.
 */
package com.galvarel.app.score.ui.detail.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galvarel.app.base.baselib.api.data.BasketballMatchStatistics;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.score.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A basketball match's team stats become host-left / guest-right rows, rows where both sides have 0 left out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class BasketballMatchOutsVMTest {

    /**
     * The team-stat endpoint both tests stub and then check with take.
     */
    private static final String STATS = "/qiutx-score/v7/queryBasketballTeamStat";
    private ReplyServer server;
    private BasketballMatchOutsVM vm;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        vm = new BasketballMatchOutsVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void teamStatsBecomeComparisonRowsWithoutAllZeroRows() throws Exception {
        // Three pairs: throws 40:38 and assists 0:5 are kept because one side is non-zero, while
        // three-pointers 0:0 is dropped.
        server.answer(STATS, "{\"hostThrow\":40,\"guestThrow\":38,\"hostThrPnt\":0,\"guestThrPnt\":0,\"hostAssist\":0,\"guestAssist\":5}");
        vm.loadBasketballTeamStat(66);
        assertTrue(server.take(STATS).contains("matchId=66"));
        idle();

        Application app = RuntimeEnvironment.getApplication();
        List<String> rows = new ArrayList<>();
        // Flattens each row to "title left:right" so the whole list can be compared in order.
        for (BasketballMatchStatistics row : vm.staticsData.getValue().getData()) {
            rows.add(row.getData().title + " " + row.getData().leftValue + ":" + row.getData().rightValue);
        }
        // Titles come from the string resources, so the expectation follows whatever text the app
        // ships.
        assertEquals(Arrays.asList(app.getString(R.string.score_tou_lan) + " 40:38",
                app.getString(R.string.score_help_fit) + " 0:5"), rows);
    }

    @Test
    public void aFailedLoadReachesTheComparisonList() throws Exception {
        // reply sets the whole body here: an envelope with code 500, msg busy and null data.
        server.reply(STATS, "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        vm.loadBasketballTeamStat(66);
        // Confirms the request went out before waiting for the result.
        assertNotNull(server.take(STATS));
        idle();
        assertFalse(vm.staticsData.getValue().isSuccessed());
        // The message is the envelope's msg, passed through unchanged.
        assertEquals("busy", vm.staticsData.getValue().getErrorMsg());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
