/*
 * Tests KogDetailVM against a ReplyServer that serves a canned JSON reply for each API path. Each
 * test registers a reply, calls a VM method, and checks the query of the request the VM sent, read
 * back with take. It then drains the main looper with idle before reading getLeagueResult or
 * getDataResult. setUp resets ShadowMMKV and builds a fresh server and VM for every test, and
 * tearDown stops the server. The match fixture supplies league L9 and host and away ids h and a,
 * which the request checks look for.
 */
package com.galvarel.app.match.vm.kog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.match.model.kog.KogData;
import com.galvarel.app.match.model.kog.KogLeague;
import com.google.gson.Gson;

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
import java.util.List;

/** The KOG league tab's standings are grouped, titled, striped and mark the match's teams; the data tab lays out the records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class KogDetailVMTest {

    private ReplyServer server;
    private KogDetailVM vm;
    /**
     * Parsed with Gson from JSON. leagueId must come back as tournamentId in the schedule query,
     * and hostId and awayId as the battle query's parameters.
     */
    private final MatchInfo match = new Gson().fromJson("{\"leagueId\":\"L9\",\"hostId\":\"h\",\"hostName\":\"Host\","
            + "\"awayId\":\"a\",\"awayName\":\"Away\"}", MatchInfo.class);

    @Before
    public void setUp() throws Exception {
        // The reset runs before the VM is built, so the VM starts from the shadow's reset state
        // rather than from what an earlier test stored.
        ShadowMMKV.reset();
        server = new ReplyServer();
        vm = new KogDetailVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void standingsAreSortedIntoGroupsWithOneTitleEachAndTheMatchTeamsMarked() throws Exception {
        // x arrives first but sits in stage 2; h, y and a share stage 1 and group G, and every
        // part stage name is empty.
        server.answer("/dqiu-esport-score/data/api/v1/kog/tournament/schedule", "["
                + row("x", "2", "S2", "", "") + "," + row("h", "1", "S1", "G", "") + ","
                + row("y", "1", "S1", "G", "") + "," + row("a", "1", "S1", "G", "") + "]");
        vm.getLeagueByType(match, "ES_League_Type_Kog");
        // The request is taken before idle, so its query is checked before the VM has handled the
        // reply.
        assertTrue(server.take("/dqiu-esport-score/data/api/v1/kog/tournament/schedule").contains("tournamentId=L9"));
        idle();

        List<String> rows = new ArrayList<>();
        for (KogLeague l : vm.getLeagueResult.getValue().getData()) {
            // The row colour has no getter here, so it is read by reflection and compared with the
            // grey value.
            int color = ReflectionHelpers.getField(l, "itemColor");
            rows.add(l.getTeamName() + (l.isShowTitle() ? "#" + l.getTitle() : "") + (l.isShowSelect() ? "*" : "")
                    + (color == 0xFFF6F7F9 ? " grey" : " white"));
        }
        // Stage 1 sorts ahead of stage 2, with its rows in the served order. Only the first row of
        // each group carries a title: S1-G, or S2 alone when the group name is empty. h and a are
        // starred as the match's teams. Colours alternate grey, white, grey within a group and
        // restart at grey for x.
        assertEquals(Arrays.asList("h#S1-G* grey", "y white", "a* grey", "x#S2 grey"), rows);
    }

    @Test
    public void standingsOfStagesWithoutGroupsOrPartStagesAreListed() throws Exception {
        // These rows have no group or part-stage fields at all, yet they must still be sorted by
        // stage and titled.
        server.answer("/dqiu-esport-score/data/api/v1/kog/tournament/schedule", "["
                + "{\"teamId\":\"x\",\"teamName\":\"x\",\"stageId\":\"2\",\"stageName\":\"S2\"},"
                + "{\"teamId\":\"h\",\"teamName\":\"h\",\"stageId\":\"1\",\"stageName\":\"S1\"},"
                + "{\"teamId\":\"a\",\"teamName\":\"a\",\"stageId\":\"1\",\"stageName\":\"S1\"}]");
        vm.getLeagueByType(match, "ES_League_Type_Kog");
        server.take("/dqiu-esport-score/data/api/v1/kog/tournament/schedule");
        idle();

        List<String> rows = new ArrayList<>();
        for (KogLeague l : vm.getLeagueResult.getValue().getData()) {
            rows.add(l.getTeamName() + " " + l.getTitle());
        }
        // Each row reports its stage name as title, whether or not it is the group's first.
        assertEquals(Arrays.asList("h S1", "a S1", "x S2"), rows);
    }

    @Test
    public void recordsComeAsHeadToHeadThenHostThenAwayWithOneRecentHeadingAndDaysOnly() throws Exception {
        // One record with a full date-time; the rows must show only its date part.
        String his = "{\"winCount\":\"1\",\"hisData\":[{\"matchId\":\"m\",\"matchTime\":\"2026-03-01 20:00:00\"}]}";
        server.answer("/dqiu-esport-score/data/api/v1/kog/both/team/battle",
                "{\"hostAwayHis\":" + his + ",\"hostHis\":{\"hisData\":[]},\"awayHis\":" + his + "}");
        vm.getData(match);
        String request = server.take("/dqiu-esport-score/data/api/v1/kog/both/team/battle");
        assertTrue(request, request.contains("hostId=h") && request.contains("awayId=a"));
        idle();

        List<String> rows = new ArrayList<>();
        for (KogData d : vm.getDataResult.getValue().getData()) {
            // Heading rows carry a team name; record rows are reduced to their match time.
            rows.add(d.getTitleTeamName() != null ? d.getTitle() + "/" + d.getTitleTeamName() : d.getMatchTime());
        }
        assertEquals(Arrays.asList("历史交手记录/Host", "2026-03-01", "近期比赛记录/Away", "2026-03-01"), rows);
    }

    /**
     * Builds one standings row: the team string serves as both id and name, and groupId and
     * partStageId are fixed at 1.
     */
    private static String row(String team, String stageId, String stage, String group, String part) {
        return "{\"teamId\":\"" + team + "\",\"teamName\":\"" + team + "\",\"stageId\":\"" + stageId + "\",\"stageName\":\""
                + stage + "\",\"groupId\":\"1\",\"groupName\":\"" + group + "\",\"partStageId\":\"1\",\"partStageName\":\"" + part + "\"}";
    }

    /**
     * Runs 20 rounds of a 25 ms sleep followed by a looper idle, about half a second in all. The
     * reply arrives on another thread, so a single idle could run before the result is posted.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
