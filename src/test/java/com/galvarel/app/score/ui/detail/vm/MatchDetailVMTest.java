/*
 * Tests MatchDetailVM.loadMatchInfo, which fetches a match from a loopback ReplyServer, lays a
 * cached PushScore over it, and marks whether this device follows the match. The push comes from
 * the football or basketball data manager's cache under the key PushScore_<id>. When its
 * updateTimestamp is 200 against the server's 100, the pushed 2:1 wins. When both are 100, the
 * server's 95 stays. Focus is 1 only for the match saved as followed for this device.
 */
package com.galvarel.app.score.ui.detail.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.base.baselib.entity.FollowedEntity;
import com.galvarel.app.base.baselib.manager.DaoManager;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.score.data.MatchItemBean;
import com.galvarel.app.score.ui.match.manager.BasketballDataManager;
import com.galvarel.app.score.ui.match.manager.FootballDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** A match page opens with the server's match, a newer pushed score on top, and the device's follow mark. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchDetailVMTest {

    private static final String MATCH = "/qiutx-score/v5/match/match";
    private ReplyServer server;
    private MatchDetailVM vm;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        // No user is logged in during these tests.
        ReflectionHelpers.setStaticField(LoginManager.class, "mUserInfo", null);
        server = new ReplyServer();
        ReflectionHelpers.setStaticField(DaoManager.class, "instance", null);
        // The singleton is cleared and rebuilt against this test's application before the VM needs
        // it.
        DaoManager.getInstance(RuntimeEnvironment.getApplication());
        vm = new MatchDetailVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFollowedFootballMatchOpensWithTheNewerPushedScore() throws Exception {
        // A follow record for match 101, saved under this device's id.
        FollowedRepository.saveFollowed4Device(new FollowedEntity(null, "", BaseHttpApi.getDeviceId(), "101", "1", "9", "", 0, 0L),
                BaseHttpApi.getDeviceId());
        // The football cache, with the key built from the match id.
        FootballDataManager.getInstance().getPushDataCache().put("PushScore_101", push(101, 200L, 2, 1));
        server.answer(MATCH, "{\"matchId\":101,\"sportId\":1,\"updateTimestamp\":100,\"hostTeamScore\":1,\"guestTeamScore\":1}");

        vm.loadMatchInfo(101);
        // The request carries the id as id=101.
        assertTrue(server.take(MATCH).contains("id=101"));
        idle();

        MatchItemBean match = vm.getData().getValue().getData();
        assertEquals(2, match.getHostTeamScore());
        // Both scores come from the push, host 2 and guest 1, not from the server's 1:1.
        assertEquals(1, match.getGuestTeamScore());
        // Focus is 1 because of the saved follow record.
        assertEquals(1, match.getFocus());
    }

    @Test
    public void anOlderPushedScoreLeavesTheServersScoreAndAnUnfollowedMatchIsUnmarked() throws Exception {
        // Same timestamp as the server's answer below, 100, so the push is not taken.
        BasketballDataManager.getInstance().getPushDataCache().put("PushScore_202", push(202, 100L, 90, 80));
        server.answer(MATCH, "{\"matchId\":202,\"sportId\":2,\"updateTimestamp\":100,\"hostTeamScore\":95,\"guestTeamScore\":88}");

        vm.loadMatchInfo(202);
        server.take(MATCH);
        idle();

        MatchItemBean match = vm.getData().getValue().getData();
        assertEquals(95, match.getHostTeamScore());
        // No follow record was saved for 202, so focus stays 0.
        assertEquals(0, match.getFocus());
    }

    private static PushScore push(int matchId, long timestamp, int host, int guest) {
        // PushScore takes the guest score before the host, so the helper passes them in reverse of
        // its own order.
        PushScore score = new PushScore("G", "H", guest, host, matchId);
        // The timestamp is not a constructor argument, so it is set on the field.
        score.updateTimestamp = timestamp;
        return score;
    }

    /**
     * 20 rounds of 25 ms, idling the main looper after each sleep so the reply reaches the
     * LiveData.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
