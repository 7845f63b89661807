/*
 * Runs MatchDetailVM's odds request twice against ReplyServer. The first load, with no previous
 * odds, checks how the flat reply is split into groups. The second load passes the first result
 * back in and checks that each of the four values of a refreshed odd is marked up or down against
 * its earlier value.
 */
package com.galvarel.app.match.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.match.model.MatchOddsItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** An e-sports match's odds are grouped per map, and a refresh marks each odd up or down against the last one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchDetailVMTest {

    /**
     * Both loads use this path, and the server answers it with whatever was set last.
     */
    private static final String ODDS = "/dqiu-esport-score/data/api/v1/match/odds";
    private ReplyServer server;
    private MatchDetailVM vm;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        vm = new MatchDetailVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void oddsAreGroupedPerMapAndARefreshMarksEachOddUpOrDown() throws Exception {
        // Worked case: the battle ids run 1, 1, 2, 1, so the expected groups are [a, b], [c] and
        // [d]. The list is split wherever the battle id changes from the row before, not merged by
        // id, which is why d does not join a and b.
        server.answer(ODDS, "[" + odd("a", 1, 1.8, 2.0, 1.9, 1.9) + "," + odd("b", 1, 1.5, 1.5, 2.5, 2.5) + ","
                + odd("c", 2, 1.7, 1.7, 2.1, 2.1) + "," + odd("d", 1, 1.6, 1.6, 2.2, 2.2) + "]");
        // Null means there are no earlier odds to compare against.
        vm.getMatchOdds("m5", null);
        assertTrue(server.take(ODDS).contains("matchId=m5"));
        idle();
        List<List<MatchOddsItem>> first = vm.matchOddsDataResult.getValue().getData();
        assertEquals(3, first.size());
        assertEquals(2, first.get(0).size());
        assertEquals("d", first.get(2).get(0).getId());

        // Against the first load, a's home value goes 1.8 → 1.9 (up, 1), home0 2.0 → 1.9 (down,
        // -1), away 1.9 → 1.8 (down, -1) and away0 1.9 → 2.1 (up, 1).
        server.answer(ODDS, "[" + odd("a", 1, 1.9, 1.9, 1.8, 2.1) + "]");
        // Passing the first result lets each new odd be compared with its earlier values.
        vm.getMatchOdds("m5", first);
        // The request is taken only to consume it, and its text is not checked.
        server.take(ODDS);
        idle();
        MatchOddsItem a = vm.matchOddsDataResult.getValue().getData().get(0).get(0);
        assertEquals(1, a.getHomeTeamAOddsUp());
        assertEquals(-1, a.getHomeTeamAOddsUp0());
        assertEquals(-1, a.getAwayTeamAOddsUp());
        assertEquals(1, a.getAwayTeamAOddsUp0());
    }

    /**
     * Builds one odd's JSON with its map id and the current and 0-suffixed home and away values.
     */
    private static String odd(String id, int battle, double home, double home0, double away, double away0) {
        return "{\"id\":\"" + id + "\",\"battleId\":" + battle + ",\"homeValue\":" + home + ",\"homeValue0\":" + home0
                + ",\"awayValue\":" + away + ",\"awayValue0\":" + away0 + "}";
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
