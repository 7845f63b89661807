/*
 * Tests ScoreListVM and HotMatchVM against a ReplyServer stub. The list endpoint answers with a
 * JSON string holding an array of caret-separated records built by record, followed by a trailing
 * summary string. The period and odds endpoints answer with empty arrays or with errors. Each test
 * triggers a load, takes the request the server received, then idles the main looper before
 * reading the grouped result from the VM's LiveData. setUp clears the signed-in user and rebuilds
 * the DaoManager singleton so no state from other tests reaches the VM.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.baselib.manager.DaoManager;
import com.galvarel.app.base.baselib.widget.drag.MatchLib;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.score.data.HotMatchScoreBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The football score list is asked for with its period and odds, and a match past its start moves to the live group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class ScoreListVMTest {

    private static final String LIST = "/qiutx-score/v10/queryAllByStatus";
    private ReplyServer server;
    private ScoreListVM vm;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        // The user is cleared by reflection so the requests go out as a signed-out user.
        ReflectionHelpers.setStaticField(LoginManager.class, "mUserInfo", null);
        server = new ReplyServer();
        ReflectionHelpers.setStaticField(DaoManager.class, "instance", null);
        DaoManager.getInstance(RuntimeEnvironment.getApplication());
        vm = new ScoreListVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theListComesGroupedAndAnOverdueUpcomingMatchIsShownAsLive() throws Exception {
        long now = System.currentTimeMillis();
        // The records cover four cases: 11 has status 0, 12 has status 1 and started a minute ago,
        // 13 has status 1 and starts in an hour, and 14 has status 2 and started ten minutes ago.
        server.answer(LIST, JSONObject.quote(new JSONArray(Arrays.asList(record(11, 0, now), record(12, 1, now - 60000),
                record(13, 1, now + 3600000), record(14, 2, now - 600000), "1^2^0^1")).toString()));
        server.answer("/qiutx-score/v1/app/match/list/period", "[]");
        server.answer("/qiutx-score/v1/app/match/list/odds", "[]");

        // A last argument of 1 sends the request to LIST, while the next test shows that 0 sends
        // it to the v11 recoup path.
        vm.getMatchDataList(params(), RefreshType.LOADING, 1);
        String request = server.take(LIST);
        // The request must be a POST that carries isFormated 1 and echoes the date from params.
        assertTrue(request, request.startsWith("POST ") && request.contains("\"isFormated\":1") && request.contains("\"date\":\"2026-03-01\""));
        idle();

        MatchScheduleTodayResponse response = vm.matchDataListResult.getValue().getData();
        // Match 12 is past its start, so it joins the live group after 14 and its status becomes
        // 2, leaving 13 as the only upcoming match.
        assertEquals(Arrays.asList(14, 12), ids(response.getGoing().getMatches()));
        assertEquals(2, response.getGoing().getCount());
        assertEquals(2, response.getGoing().getMatches().get(1).getStatus());
        assertEquals(1, response.getUncoming().getCount());
        assertEquals(Arrays.asList(11), ids(response.getUnknown().getMatches()));
    }

    @Test
    public void failedPeriodAndOddsStillShowTheListButAFailedListShowsTheError() throws Exception {
        server.answer("/qiutx-score/v11/recoup/queryAllByStatus", JSONObject.quote(new JSONArray(Arrays.asList(
                record(21, 2, 0), "0^0^0^1")).toString()));
        // The period and odds calls both fail with code 500, yet the list must still be delivered.
        server.reply("/qiutx-score/v1/app/match/list/period", "{\"code\":500,\"msg\":\"x\",\"data\":null}");
        server.reply("/qiutx-score/v1/app/match/list/odds", "{\"code\":500,\"msg\":\"x\",\"data\":null}");
        vm.getMatchDataList(params(), RefreshType.LOADING, 0);
        assertNotNull(server.take("/qiutx-score/v11/recoup/queryAllByStatus"));
        idle();
        assertEquals(Arrays.asList(21), ids(vm.matchDataListResult.getValue().getData().getGoing().getMatches()));

        // The second call fails on the list itself, so the result carries msg "busy" as its error.
        server.reply(LIST, "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        vm.getMatchDataList(params(), RefreshType.PULL_LOADING, 1);
        assertNotNull(server.take(LIST));
        idle();
        LiveDataResult<?> result = vm.matchDataListResult.getValue();
        assertFalse(result.isSuccessed());
        assertEquals("busy", result.getErrorMsg());
    }

    @Test
    public void anUpcomingHotMatchPastItsStartStaysInTheHotListWhenNoneIsLive() throws Exception {
        long now = System.currentTimeMillis();
        // Match 31 is overdue and 32 is still ahead, and no match is live.
        server.answer(LIST, JSONObject.quote(new JSONArray(Arrays.asList(record(31, 1, now - 60000), record(32, 1, now + 3600000), "0^2^0^0")).toString()));
        server.answer("/qiutx-score/v1/app/match/list/period", "[]");
        server.answer("/qiutx-score/v1/app/match/list/odds", "[]");
        HotMatchVM hot = new HotMatchVM(RuntimeEnvironment.getApplication());
        MatchLib league = new MatchLib();
        league.setTournamentId(36);

        hot.loadHotData(league, RefreshType.LOADING);
        assertNotNull(server.take(LIST));
        idle();

        List<MatchScheduleListItemBean> shown = new ArrayList<>();
        for (HotMatchScoreBean bean : hot.hotMatchDataResult.getValue().getData()) shown.add(bean.getMatch());
        // With no live group, the overdue match stays first in the hot list with its status raised
        // to 2.
        assertEquals(Arrays.asList(31, 32), ids(shown));
        assertEquals(2, shown.get(0).getStatus());
    }

    /**
     * The fixed date here is the value the first test expects to see echoed in the request body.
     */
    private static Map<String, Object> params() {
        Map<String, Object> param = new HashMap<>();
        param.put("sportType", 1);
        param.put("date", "2026-03-01");
        return param;
    }

    private static List<Integer> ids(List<MatchScheduleListItemBean> matches) {
        List<Integer> ids = new ArrayList<>();
        for (MatchScheduleListItemBean m : matches) ids.add(m.getMatchId());
        return ids;
    }

    /** A score-list record: 64 caret-separated fields, the used positions filled in. */
    private static String record(int id, int status, long time) {
        String[] f = new String[64];
        // Filling with empty strings makes String.join output empty fields instead of the word
        // "null" for the unused positions.
        Arrays.fill(f, "");
        f[1] = "League";
        f[8] = "1";
        // Position 9 holds the id, 10 the start time in milliseconds, 12 and 15 the team names,
        // and 28 the status.
        f[9] = String.valueOf(id);
        f[10] = String.valueOf(time);
        f[12] = "Home";
        f[15] = "Guest";
        f[28] = String.valueOf(status);
        return String.join("^", f);
    }

    /**
     * Runs twice as many rounds as the idle in FollowedVMTest, about one second in all.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
