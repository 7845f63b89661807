/*
 * Runs MatchIntegralVM against ReplyServer for CS and LOL standings and for a DOTA bracket. Each
 * test checks the request, waits a fixed time, and flattens the LiveData result into short strings
 * for comparison. The CS standings open a titled group each time stage and group change from the
 * row before. The LOL standings gather rows by stage and part in order of first appearance. The
 * bracket keeps linked pairs first and drops unlinked pairs that have no team.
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
import com.galvarel.app.match.model.MatchIntegral;
import com.galvarel.app.match.model.MatchIntegralPromotion;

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

/** A tournament's standings are laid out under group titles, and the bracket keeps linked pairs first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchIntegralVMTest {

    private ReplyServer server;
    private MatchIntegralVM vm;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        // Built fresh in setUp, so the LiveData results start empty in each test.
        vm = new MatchIntegralVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void csStandingsOpenATitledGroupAtEachChangeOfStageAndGroup() throws Exception {
        // The leading null entry is expected to yield no row. The rest run A-1, A-1, B-2, A-1, so
        // A-1 opens a second group for t4 instead of taking it back into the first.
        server.answer("/dqiu-esport-score/data/api/v1/csgo/tournament/schedule", "[null,"
                + "{\"stageName\":\"A\",\"groupName\":\"1\",\"teamName\":\"t1\"},{\"stageName\":\"A\",\"groupName\":\"1\",\"teamName\":\"t2\"},"
                + "{\"stageName\":\"B\",\"groupName\":\"2\",\"teamName\":\"t3\"},{\"stageName\":\"A\",\"groupName\":\"1\",\"teamName\":\"t4\"}]");
        vm.getMatchList(MatchEnum.CS.code, "77");
        assertTrue(server.take("/dqiu-esport-score/data/api/v1/csgo/tournament/schedule").contains("tournamentId=77"));
        idle();

        // Each group is a "#stage-group" title, one column-header row, then its teams.
        assertEquals(Arrays.asList("#A-1", "-", "t1", "t2", "#B-2", "-", "t3", "#A-1", "-", "t4"), rows(vm.getMatchListResult.getValue().getData()));
    }

    @Test
    public void lolStandingsGatherRowsByStageAndPartInOrderOfFirstAppearance() throws Exception {
        // t1 has an empty stage name and part B, t2 has stage S, and t3 has no stage name and part
        // B. The expected title 第一级别-B shows that an empty or missing stage name takes that fixed
        // word in front of the part. t3 joins t1 because their keys match, even though t2 comes
        // between them.
        server.answer("/dqiu-esport-score/data/api/v1/lol/tournament/schedule", "["
                + "{\"stageName\":\"\",\"partStageName\":\"B\",\"teamName\":\"t1\"},{\"stageName\":\"S\",\"teamName\":\"t2\"},"
                + "{\"partStageName\":\"B\",\"teamName\":\"t3\"}]");
        vm.getMatchList(MatchEnum.LOL.code, "5");
        server.take("/dqiu-esport-score/data/api/v1/lol/tournament/schedule");
        idle();

        assertEquals(Arrays.asList("#第一级别-B", "-", "t1", "t3", "#S", "-", "t2"), rows(vm.getMatchListResult.getValue().getData()));
    }

    @Test
    public void theBracketListsLinkedPairsFirstAndDropsUnlinkedPairsWithoutTeams() throws Exception {
        // Worked case: the line list names 1, 2 and 5. Pairs 2 and 1 are linked and come first, in
        // the order they appear in pvpList. Pair 4 is unlinked but has homeTeamId 9, so it is
        // kept. Pair 3 is unlinked with no team, so it is dropped. Pair 5 is not in pvpList, so it
        // adds nothing.
        server.answer("/dqiu-esport-score/data/api/v1/stat/tournament/stage/promote", "{\"pvpLineList\":[[1,[2]],[5]],"
                + "\"pvpList\":[{\"num\":4,\"homeTeamId\":9},{\"num\":2},{\"num\":3},{\"num\":1}]}");
        // The request is a POST with a JSON body, and it carries stageId 8 and game 104 for the
        // DOTA code passed here.
        vm.getPromote(MatchEnum.DOTA.code, 8, "5", "p");
        String request = server.take("/dqiu-esport-score/data/api/v1/stat/tournament/stage/promote");
        assertTrue(request, request.startsWith("POST ") && request.contains("\"stageId\":8") && request.contains("\"game\":104"));
        idle();

        List<String> nums = new ArrayList<>();
        for (MatchIntegralPromotion p : vm.getMatchListPromotionResult.getValue().getData().getPvpList()) {
            nums.add(p.getNum() + (p.isHasLine() ? "L" : ""));
        }
        assertEquals(Arrays.asList("2L", "1L", "4"), nums);
    }

    /** Titles as "#title", column headers as "-", rows by team. */
    private static List<String> rows(List<MatchIntegral> list) {
        List<String> rows = new ArrayList<>();
        for (MatchIntegral m : list) {
            rows.add(m.getItemType() == 0 ? "#" + m.getShowStageName() : m.getItemType() == 1 ? "-" : m.getTeamName());
        }
        return rows;
    }

    /**
     * Waits a fixed 20 rounds of 25 ms plus a looper idle, about half a second.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
