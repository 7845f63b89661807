/*
 * Runs MatchListVM against ReplyServer for the e-sports day list. The league filter is saved first
 * through MatchFilterManager for a game and date. The tests then check that the request carries
 * it, including after the manager's singleton is dropped so the filter has to come from storage.
 * The first test checks the result layout: live first, upcoming under a day header, then a
 * finished header and the finished matches, plus the live status text. The last test checks that a
 * chosen league and a finished filter send the request to the world-cup path and keep only
 * finished matches.
 */
package com.galvarel.app.match.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.base.baselib.data.MatchItem;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.match.manager.MatchFilterManager;
import com.galvarel.app.match.model.MatchFilter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** An e-sports day list is asked for with the cached league filter and laid out live / upcoming by day / finished. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchListVMTest {

    /**
     * All tests but the last use this path, which the VM posts a JSON body to.
     */
    private static final String MATCHES = "/dqiu-esport-score/data/api/v1/matches";
    private ReplyServer server;
    private MatchListVM vm;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        vm = new MatchListVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFilteredDayListHasLiveFirstThenUpcomingUnderDayHeadersThenFinished() throws Exception {
        // The anonymous TypeToken subclass keeps the List<MatchFilter> element type, which Gson
        // needs to parse a generic list.
        List<MatchFilter> filters = new Gson().fromJson("[{\"leagueId\":\"L1\"},{\"leagueId\":\"L2\"}]",
                new TypeToken<List<MatchFilter>>() {}.getType());
        // The filter is saved for game 102 on 2026-01-05, the same game and date the request below
        // uses, so its league ids are sent.
        MatchFilterManager.getInstance().setFilterList(102, "2026-01-05", filters);
        long now = System.currentTimeMillis();
        long later = now + 2 * 24 * 3600 * 1000L;
        // The three arrays hold one live, one upcoming and one finished match. The finished one is
        // an hour in the past and the upcoming one two days ahead.
        server.answer(MATCHES, "{\"going\":[{\"matchId\":\"g\",\"status\":2,\"statusCode\":\"2\",\"timePlayed\":125,\"matchTime\":" + now + "}],"
                + "\"uncoming\":[{\"matchId\":\"u\",\"status\":1,\"matchTime\":" + later + "}],"
                + "\"finish\":[{\"matchId\":\"f\",\"status\":3,\"matchTime\":" + (now - 3600000L) + "}]}");

        vm.getMatchList("2026-01-05", 102, 0, false, -1);
        String request = server.take(MATCHES);
        assertTrue(request, request.contains("\"leagueId\":[\"L1\",\"L2\"]") && request.contains("\"game\":102"));
        idle();

        List<String> rows = new ArrayList<>();
        for (MatchItem item : vm.getMatchListResult.getValue().getData()) {
            // Item type 2 marks header rows, which are written as "#" plus their time text.
            rows.add(item.getItemType() == 2 ? "#" + item.getMatchTimeStr() : item.getMatchId());
        }
        // The header is expected to start with the upcoming match's day, formatted yyyy-MM-dd in
        // the default locale.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(later);
        // Five rows: the live match g, the header for the later day, u, the 已结束 header, and f.
        assertEquals(5, rows.size());
        assertEquals("g", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).startsWith("#" + day));
        assertEquals("u", rows.get(2));
        assertEquals("#已结束", rows.get(3));
        assertEquals("f", rows.get(4));
        // With statusCode "2" and timePlayed 125 seconds, the live status reads 第二局 with 2
        // minutes, since 125 / 60 rounds down to 2.
        assertEquals("第二局 2'", vm.getMatchListResult.getValue().getData().get(0).getMatchStatusStr());
    }

    @Test
    public void theSavedLeagueFilterIsAskedWithAfterARestart() throws Exception {
        List<MatchFilter> filters = new Gson().fromJson("[{\"leagueId\":\"L3\"}]",
                new TypeToken<List<MatchFilter>>() {}.getType());
        MatchFilterManager.getInstance().setFilterList(103, "2026-01-06", filters);
        // a new start has only what was saved
        MatchFilterManager.instance = null;
        // An empty object is enough, because only the outgoing request is checked.
        server.answer(MATCHES, "{}");

        vm.getMatchList("2026-01-06", 103, 0, false, -1);
        String request = server.take(MATCHES);
        assertTrue(request, request.contains("\"leagueId\":[\"L3\"]"));
    }

    @Test
    public void aChosenLeagueAsksTheWorldCupListAndTheFinishedFilterKeepsOnlyFinished() throws Exception {
        server.answer("/dqiu-esport-score/data/api/v1/worldCupmatches", "{\"going\":[{\"matchId\":\"g\",\"status\":2}],"
                + "\"finish\":[{\"matchId\":\"f\",\"status\":3}]}");
        // With a league id of 7, the request goes to the world-cup path with leagueId ["7"] as a
        // string and isAll set to 1. The finished filter value here is 3.
        vm.getMatchList("2026-01-05", 101, 3, true, 7);
        String request = server.take("/dqiu-esport-score/data/api/v1/worldCupmatches");
        assertTrue(request, request.contains("\"leagueId\":[\"7\"]") && request.contains("\"isAll\":1"));
        idle();

        List<MatchItem> rows = vm.getMatchListResult.getValue().getData();
        // The live match g is dropped, and only the finished f remains.
        assertEquals(1, rows.size());
        assertEquals("f", rows.get(0).getMatchId());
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
