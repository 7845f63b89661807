/*
 * Drives the league filter view model against one canned league answer, set in setUp. The open
 * helper configures a view model, loads, checks the request and pumps the main looper before
 * returning it. The single test deselects a league and saves, then opens a second view model and
 * checks that the saved choice is applied when the same leagues load again.
 */
package com.galvarel.app.score.ui.match.filter.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.score.data.MatchFilterDataLeagueBean;
import com.galvarel.app.base.score.data.MatchFilterDataTitleListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The league filter starts all selected, counts the chosen matches, and a saved choice is restored next time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchFilterSubVMTest {

    private static final String LEAGUES = "/qiutx-score/v9/tournamentMatch/getAll";
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        // Hot L1 (3), section A L2 (2), full list L1 (3) and L3 (5); the starting selected count
        // of 13 is 3 + 2 + 3 + 5, every entry counted, with L1 counted twice.
        server.answer(LEAGUES, "{\"hotTournamentList\":[{\"id\":\"L1\",\"matchCount\":3}],\"A\":[{\"id\":\"L2\",\"matchCount\":2}],"
                + "\"tournamentList\":[{\"id\":\"L1\",\"matchCount\":3},{\"id\":\"L3\",\"matchCount\":5}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aDeselectedLeagueIsSavedAndStaysDeselectedWhenTheFilterOpensAgain() throws Exception {
        MatchFilterSubVM vm = open();
        List<MatchFilterDataTitleListBean> sections = vm.parserMain(vm.matchEventFilterResult.getValue().getData());
        List<String> titles = new ArrayList<>();
        for (MatchFilterDataTitleListBean s : sections) titles.add(s.getTitle());
        // The sections come out titled 热 for the hot list, "A" for its letter, and an empty title
        // for the full list.
        assertEquals(Arrays.asList("热", "A", ""), titles);
        assertEquals(13, vm.getSelectedCount());
        assertEquals(0, vm.unSelectedCount());

        // Deselecting L3 twice takes its 5 off only once: 13 becomes 8, not 3.
        vm.selectedFilter(false, "L3", 5);
        vm.selectedFilter(false, "L3", 5);
        assertEquals(8, vm.getSelectedCount());
        // The saved config is not "all", and its league ids are sorted before comparing because
        // their order is not fixed.
        MatchFilterConfig saved = vm.saveFilters();
        assertFalse(saved.isAll);
        List<String> ids = new ArrayList<>(saved.leagueIdList);
        Collections.sort(ids);
        assertEquals(Arrays.asList("L1", "L2"), ids);

        MatchFilterSubVM again = open();
        List<MatchFilterDataTitleListBean> restored = again.parserMain(again.matchEventFilterResult.getValue().getData());
        // The second view model starts from the saved choice, at 8 rather than 13.
        assertEquals(8, again.getSelectedCount());
        // L3 is the second entry of the third section, the full list.
        MatchFilterDataLeagueBean l3 = restored.get(2).getResultList().get(1);
        assertFalse(l3.isSelected());

        // unSelected flips each league's state: L3 turns selected, and the count of 5 is L3's
        // matches alone, so L1 and L2 turned unselected.
        again.unSelected(restored);
        assertTrue(l3.isSelected());
        assertEquals(5, again.getSelectedCount());
    }

    /** Opens the football "all" filter for a day and loads its leagues. */
    private MatchFilterSubVM open() throws Exception {
        MatchFilterSubVM vm = new MatchFilterSubVM(RuntimeEnvironment.getApplication()).setFilterType(1).setTabType(0).setStatus(0);
        vm.setDate("2026-03-01");
        vm.setName("全部");
        // loadMatchesByMain sends the league request that the next line takes.
        vm.loadMatchesByMain(true);
        String request = server.take(LEAGUES);
        // The query carries typeId from filterType 1 and the date that was set.
        assertTrue(request, request.contains("typeId=1") && request.contains("date=2026-03-01"));
        // Twenty rounds of 25 ms and a looper idle let the loaded leagues reach
        // matchEventFilterResult before the view model is returned.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return vm;
    }
}
