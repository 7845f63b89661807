/*
 * Drives MatchLibDetailVM under Robolectric against a local ReplyServer. Each test serves a canned
 * body for a path and calls a VM method. It then reads the raw request the server recorded to
 * check its method and fields, and pumps the main looper so the VM's LiveData holds the parsed
 * reply. setUp clears the shadowed MMKV store and the logged-in user, so each test starts as a
 * guest.
 */
package com.galvarel.app.score.ui.match.score.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** A guest follows a league under the device id, and a round's schedule shows handicaps as quarter lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchLibDetailVMTest {

    private static final String FOLLOW = "/qiutx-score/add/follow/hot/tournament";
    private ReplyServer server;
    private MatchLibDetailVM vm;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        // Nulling the static user through reflection leaves no one logged in, which is why the
        // follow body below must carry AppUtils.getDeviceId32() as userId.
        ReflectionHelpers.setStaticField(LoginManager.class, "mUserInfo", null);
        server = new ReplyServer();
        vm = new MatchLibDetailVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aGuestFollowsTheLeagueUnderTheDeviceIdAndAnEmptyAnswerIsAnError() throws Exception {
        server.answer(FOLLOW, "{\"num\":\"3\",\"maxNum\":\"20\"}");
        vm.addLeagueAttention("s82", 1);
        String request = server.take(FOLLOW);
        assertTrue(request, request.startsWith("POST ") && request.contains("\"tournamentId\":\"s82\"")
                && request.contains("\"userId\":\"" + AppUtils.getDeviceId32() + "\"") && request.contains("\"sportType\":1"));
        idle();
        assertEquals("3", vm.addLeagueAttentionResult.getValue().getData().getNum());

        // A literal null body has no data, so the second call must end as a failure whose message
        // begins with 网络异常 (network error).
        server.answer(FOLLOW, "null");
        vm.addLeagueAttention("s82", 1);
        assertNotNull(server.take(FOLLOW));
        idle();
        LiveDataResult<?> result = vm.addLeagueAttentionResult.getValue();
        assertFalse(result.isSuccessed());
        assertTrue(result.getErrorMsg(), result.getErrorMsg().startsWith("网络异常"));
    }

    @Test
    public void aBasketballRoundIsAskedFromItsBankAndHandicapsAreShownAsQuarterLines() throws Exception {
        String path = "/qiutx-score/data/bank/basketball/schedule/round/detail";
        // 0.75 sits between the 0.5 and 1 lines, so it is shown split as "0.5/1"; -1.5 is already
        // a half line and stays as served.
        server.answer(path, "{\"matches\":[{\"asiaRate2ndStr\":\"0.75\"},{\"asiaRate2ndStr\":\"-1.5\"}]}");
        // Sport type 2 routes the request to the basketball bank path; the arguments map to
        // seasonId, groupId and round in that order, as the query check shows.
        vm.getScheduleMatchList("s9", "g1", "5", "A", 2);
        String request = server.take(path);
        assertTrue(request, request.contains("seasonId=s9") && request.contains("round=5") && request.contains("groupId=g1"));
        idle();

        assertEquals("0.5/1", vm.scheduleMatchResponseResult.getValue().getData().getMatches().get(0).getAsiaRate2ndStr());
        assertEquals("-1.5", vm.scheduleMatchResponseResult.getValue().getData().getMatches().get(1).getAsiaRate2ndStr());
    }

    /**
     * Twenty rounds of a 25 ms sleep and a main-looper drain give the request thread about half a
     * second to post its result before assertions read LiveData.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
