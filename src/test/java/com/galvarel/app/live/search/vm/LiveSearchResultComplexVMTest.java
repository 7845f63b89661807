/*
 * Seeds a 25-entry search history, runs a search against a local stub server, and checks the
 * outgoing request and how the view model splits the reply into its anchor, match and news
 * sections. The stored history is then read back through a separate search view model, which sees
 * the query the first one added. A second case stubs an error envelope and checks that its code
 * and message reach the sections.
 */
package com.galvarel.app.live.search.vm;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.live.Loopback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A live search fills every result section and keeps the query at the top of the history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class LiveSearchResultComplexVMTest {

    @Test
    public void searchFillsTheSectionsAndPutsTheQueryFirstInTheHistory() throws Exception {
        // The history already holds 25 entries with messi at index 3, so the search must move that
        // duplicate to the front rather than add a 26th entry.
        List<String> old = new ArrayList<>();
        for (int i = 0; i < 25; i++) old.add("q" + i);
        old.set(3, "messi");
        SpUtil.put("key_live_search_history", new com.google.gson.Gson().toJson(old));
        try (Loopback server = new Loopback()) {
            server.reply("/live-product/anonymous/v1/search", "{\"anchors\":[{\"nickname\":\"Leo\",\"anchorId\":\"7\"}],"
                    + "\"liveRooms\":[],\"matchList\":[{\"matchId\":\"m1\",\"matchTime\":\"1700000000000\"}],\"teamList\":[]}");
            LiveSearchResultComplexVM vm = new LiveSearchResultComplexVM(RuntimeEnvironment.getApplication());
            vm.setSearch("messi");
            vm.startSearch();

            Loopback.Req req = server.next();
            assertEquals("POST", req.method);
            assertTrue(req.body, req.body.contains("\"keyword\":\"messi\"") && req.body.contains("\"searchType\":\"1\""));
            assertEquals("Leo", vm.anchorData.getValue().getData().get(0).getNickname());
            String date = vm.matchData.getValue().getData().get(0).getMatchDate();
            // Either day is accepted because the formatted day of the epoch-millisecond match time
            // depends on the local time zone.
            assertTrue(date, date.matches("2023-11-1[45]"));
            assertTrue(vm.newsData.getValue().getData().isEmpty());

            LiveSearchVM searchVM = new LiveSearchVM(RuntimeEnvironment.getApplication());
            searchVM.getHistory();
            Loopback.settle();
            List<com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchPopular> history = searchVM.historyData.getValue().getData();
            // Worked through: messi leaves index 3 and goes to the front, q0 to q2 shift down one
            // place to indices 1 to 3, q4 keeps index 4, and the count stays 25.
            assertEquals(25, history.size());
            assertEquals("messi", history.get(0).getContent());
            assertEquals("q0", history.get(1).getContent());
            assertEquals("q4", history.get(4).getContent());
        }
    }

    @Test
    public void aFailedSearchReportsTheServerErrorInTheSections() throws Exception {
        try (Loopback server = new Loopback()) {
            server.reply("/anonymous/v1/search", "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
            LiveSearchResultComplexVM vm = new LiveSearchResultComplexVM(RuntimeEnvironment.getApplication());
            vm.setSearch("x");
            vm.startSearch();
            server.next();
            // Both the anchor and the post sections carry the server's code and message.
            assertEquals(500, vm.anchorData.getValue().getErrorCode());
            assertEquals("busy", vm.postData.getValue().getErrorMsg());
        }
    }
}
