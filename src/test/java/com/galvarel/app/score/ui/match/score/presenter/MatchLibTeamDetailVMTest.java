/*
 * Checks that MatchLibTeamDetailVM picks its databank prefix from the sport type: 2 goes to
 * basketball, 1 to soccer. Each test queues canned replies on a fresh ReplyServer, fires VM calls,
 * checks the recorded requests, then drains the main looper so replies land in the VM's LiveData
 * fields.
 */
package com.galvarel.app.score.ui.match.score.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A basketball team page reads and follows through the basketball databank, a football page through the soccer one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchLibTeamDetailVMTest {

    private static final String BASKET = "/qiutx-score/data/bank/basketball/team/";
    private ReplyServer server;
    private MatchLibTeamDetailVM vm;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        // The team page is in front: its requests show the loading dialog over it.
        Robolectric.buildActivity(Activity.class).setup().get();
        vm = new MatchLibTeamDetailVM(RuntimeEnvironment.getApplication(), null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aBasketballTeamIsReadAndFollowedThroughTheBasketballBank() throws Exception {
        server.answer(BASKET + "baseInfo", "{\"cnName\":\"湖人\",\"followFlag\":false}");
        server.answer(BASKET + "survey/info", "{\"coachCnName\":\"Coach\"}");
        // Team 14 with sport 2 must reach baseInfo under the basketball prefix, with teamId as a
        // query parameter.
        vm.getBaweInfo(14, 2);
        String base = server.take(BASKET + "baseInfo");
        assertTrue(base, base.contains("teamId=14"));
        // Season ids go as one comma-joined string; the request is only checked for the first, s1,
        // under seasonIdArray.
        vm.info(14, "s1,s2", 2);
        String info = server.take(BASKET + "survey/info");
        assertTrue(info, info.contains("seasonIdArray=s1"));
        // No reply is registered for teamFollow, so only the outgoing POST is checked, not any
        // result.
        vm.follow(14, 2);
        String follow = server.take(BASKET + "teamFollow");
        assertTrue(follow, follow.startsWith("POST ") && follow.contains("teamId") && follow.contains("14"));
        idle();

        assertEquals("湖人", vm.baseInfo.getValue().getData().getCnName());
        assertEquals("Coach", vm.teamBasketSurveyInfo.getValue().getData().getCoachCnName());
        // The basketball route fills teamBasketSurveyInfo, so the soccer survey LiveData must
        // never have been set.
        assertNull(vm.soccerSurveryInfo.getValue());
    }

    @Test
    public void aFootballTeamKeepsTheSoccerBank() throws Exception {
        // Sport 1 selects the soccer prefix; no reply is served, so the test ends once the POST is
        // recorded.
        vm.unfollow(9, 1);
        assertTrue(server.take("/qiutx-score/data/bank/soccer/team/teamUnFollow").startsWith("POST "));
    }

    @Test
    public void aLineupServedWithNumericIdsAndValuesIsRead() throws Exception {
        // playerId is served as a JSON number and marketvalue as a fraction, and both must parse
        // into the bean's long and float fields.
        server.answer("/qiutx-score/data/bank/soccer/team/lineup/player", "[{\"playerId\":55,\"name\":\"G. Keeper\",\"marketvalue\":12.5}]");
        vm.getLineupPlayers(9, "5001", 1);
        server.take("/qiutx-score/data/bank/soccer/team/lineup/player");
        idle();

        assertEquals(55L, vm.lineupPlayers.getValue().getData().get(0).getPlayerId());
        // A zero delta demands exact equality, which 12.5 allows because it is exactly
        // representable as a float.
        assertEquals(12.5f, vm.lineupPlayers.getValue().getData().get(0).getMarketvalue(), 0f);
    }

    /**
     * Sleep so the network thread can post, then run what was posted; twenty rounds give about
     * half a second.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
