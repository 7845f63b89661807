/*
 * Runs CompetitionTeamVM against ReplyServer. Each test checks the query string of the request,
 * waits a fixed time for the reply, and reads the LiveData the VM posted. The first test sends
 * four finished matches over two days and two tournaments, and expects those that share a day and
 * tournament to become one entry with the later match first. The second sends a CS player's record
 * and expects a title row before each new day, with the battles under a match cut to six and
 * stamped with that match's id and type.
 */
package com.galvarel.app.match.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.match.model.CompetetionRecentMatchBean;
import com.galvarel.app.match.model.PlayerDetailMatchBattleInfo;
import com.galvarel.app.match.model.PlayerDetailMatchRecord;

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

/** A team's recent matches are merged per day and tournament; a player's record is grouped with at most six battles a match. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class CompetitionTeamVMTest {

    private ReplyServer server;
    /**
     * Built fresh in setUp on the Robolectric application, so no LiveData value is left over from
     * an earlier test.
     */
    private CompetitionTeamVM vm;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        vm = new CompetitionTeamVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void finishedMatchesOfOneDayAndTournamentBecomeOneEntry() throws Exception {
        // Worked case: m1 (10:00, T1) and m3 (18:00, T1) share 2026-03-01 and T1, so they merge as
        // "m3m1" with the later one first. m2 is the same day but T2, so it stays alone. m4 is T1
        // but the next day, so it also stays alone.
        server.answer("/dqiu-esport-score/data/api/v1/team/finish/match", "{\"list\":["
                + match("m1", "2026-03-01 10:00:00", "T1") + "," + match("m2", "2026-03-01 12:00:00", "T2") + ","
                + match("m3", "2026-03-01 18:00:00", "T1") + "," + match("m4", "2026-03-02 10:00:00", "T1") + "]}");
        // Team 7 and page 2 show up in the query, while limit=10 does not come from any argument
        // here.
        vm.getCompetetionRecentMatch(MatchEnum.LOL.code, 7, 2, true);
        String request = server.take("/dqiu-esport-score/data/api/v1/team/finish/match");
        assertTrue(request, request.contains("teamId=7") && request.contains("page=2") && request.contains("limit=10"));
        // The take only proves the request left, and the reply is handled asynchronously, so the
        // test waits before reading the result.
        idle();

        List<String> rows = new ArrayList<>();
        for (CompetetionRecentMatchBean bean : vm.competetionTeamRecentMatchDataResult.getValue().getData().getList()) {
            StringBuilder ids = new StringBuilder();
            for (CompetetionRecentMatchBean.MatchMainInfo info : bean.getMatchMainInfoList()) ids.append(info.matchId);
            rows.add(ids.toString());
        }
        assertEquals(Arrays.asList("m3m1", "m2", "m4"), rows);
    }

    @Test
    public void aPlayersRecordGetsATitlePerTournamentDayAndKeepsSixBattlesAMatch() throws Exception {
        // Eight empty battle objects, two more than the expected cap of six.
        String battles = "[{},{},{},{},{},{},{},{}]";
        server.answer("/dqiu-esport-score/data/api/v2/csgo/match/player/info", "{\"matchRecord\":["
                + "{\"matchId\":\"a\",\"matchTime\":\"2026-03-01 10:00:00\",\"tournamentName\":\"T\",\"matchBattleInfo\":" + battles + "},"
                + "{\"matchId\":\"b\",\"matchTime\":\"2026-03-01 20:00:00\",\"tournamentName\":\"T\"},"
                + "{\"matchId\":\"c\",\"matchTime\":\"2026-03-02 10:00:00\",\"tournamentName\":\"T\"}]}");
        // The empty fourth argument leads to a query with no tournamentId parameter at all, and
        // the last argument, 3, becomes type=3.
        vm.getPlayerDetailInfo(MatchEnum.CS.code, "p1", "t1", "", 3);
        String request = server.take("/dqiu-esport-score/data/api/v2/csgo/match/player/info");
        assertTrue(request, request.contains("playerId=p1") && request.contains("type=3") && !request.contains("tournamentId"));
        idle();

        List<String> rows = new ArrayList<>();
        for (PlayerDetailMatchRecord r : vm.getPlayerInfoListResult.getValue().getData().matchRecord) {
            rows.add(r.itemType == 0 ? "#" + r.matchTime : r.matchId);
        }
        // Matches a and b share 2026-03-01 under one title that carries the first match's full
        // time. Match c starts a new title for 2026-03-02.
        assertEquals(Arrays.asList("#2026-03-01 10:00:00", "a", "b", "#2026-03-02 10:00:00", "c"), rows);
        PlayerDetailMatchRecord a = vm.getPlayerInfoListResult.getValue().getData().matchRecord.get(1);
        assertEquals(6, a.getChildNode().size());
        // The last kept battle, index 5, carries the match id and the game code of the match it
        // sits under.
        PlayerDetailMatchBattleInfo battle = (PlayerDetailMatchBattleInfo) a.getChildNode().get(5);
        assertEquals("a", battle.matchId);
        assertEquals(MatchEnum.CS.code, battle.matchType);
    }

    /**
     * The finished-match JSON uses the key "id", not "matchId", with a fixed score of 1–0.
     */
    private static String match(String id, String time, String tournament) {
        return "{\"id\":\"" + id + "\",\"matchTime\":\"" + time + "\",\"tournamentName\":\"" + tournament
                + "\",\"homeTeamScore\":1,\"awayTeamScore\":0}";
    }

    /**
     * Waits a fixed 20 rounds of 25 ms plus a looper idle, about half a second, without checking
     * whether the reply has arrived.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
