/*
 * Drives MyReservationVM against a Loopback server that answers fixed JSON and hands back each
 * request it receives. The first test pages through a two-page list and expects load more to stop
 * after the last page. The second starts a refresh while page 2 may still be in flight and expects
 * the refreshed list to win. The third posts a cancel and then an add for one match, then checks
 * that the anchor with the largest heat is picked.
 */
package com.galvarel.app.live.vm;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.live.Loopback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My match reservations page through the list, and a reservation toggles between add and cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class MyReservationVMTest {

    @Test
    public void reservationsPageUntilTheLastPageThenLoadMoreStops() throws Exception {
        // try-with-resources stops the loopback server even when an assertion fails, so the next
        // test can start its own.
        try (Loopback server = new Loopback()) {
            MyReservationVM vm = new MyReservationVM(RuntimeEnvironment.getApplication());
            // The reply is set before refresh so the first request finds it; two items on page 1
            // of totalPage 2 means a second page exists.
            server.reply("/appointment/page", "{\"list\":[{\"matchId\":\"1\"},{\"matchId\":\"2\"}],\"totalPage\":2,\"totalCount\":3}");
            vm.refresh();
            // Takes the request made to this path, and its query must ask for page 1.
            Loopback.Req first = server.next("/appointment/page");
            assertTrue(first.query, first.query.contains("pageNum=1"));
            assertEquals(2, vm.refreshData.getValue().getData().size());
            // One page out of two is loaded, so load more must stay on.
            assertTrue(vm.isEnableLoadMore());

            server.reply("/appointment/page", "{\"list\":[{\"matchId\":\"3\"}],\"totalPage\":2,\"totalCount\":3}");
            vm.loadMore();
            Loopback.Req second = server.next("/appointment/page");
            assertTrue(second.query, second.query.contains("pageNum=2"));
            assertEquals("3", vm.loadMoreData.getValue().getData().get(0).getMatchId());
            // Page 2 of totalPage 2 has been loaded, so load more turns off.
            assertFalse(vm.isEnableLoadMore());

            // No reply is queued for this call; with no page left, loadMoreData is expected to
            // carry Integer.MAX_VALUE as its error code instead of a page.
            vm.loadMore();
            assertEquals(Integer.MAX_VALUE, vm.loadMoreData.getValue().getErrorCode());
        }
    }

    /**
     * Page 2 (item 3) and a refresh (items 4 and 5) overlap; the refreshed list must start at 4
     * whatever order the answers come back in.
     */
    @Test
    public void aPageAnsweredAfterARefreshIsNotShownAsTheRefreshedList() throws Exception {
        try (Loopback server = new Loopback()) {
            MyReservationVM vm = new MyReservationVM(RuntimeEnvironment.getApplication());
            server.reply("/appointment/page", "{\"list\":[{\"matchId\":\"1\"},{\"matchId\":\"2\"}],\"totalPage\":2,\"totalCount\":3}");
            vm.refresh();
            server.next("/appointment/page");

            server.reply("/appointment/page", "{\"list\":[{\"matchId\":\"3\"}],\"totalPage\":2,\"totalCount\":3}");
            vm.loadMore();
            // Gives the page-2 request time to take its reply before the refresh's reply is set in
            // its place.
            Thread.sleep(500);
            server.reply("/appointment/page", "{\"list\":[{\"matchId\":\"4\"},{\"matchId\":\"5\"}],\"totalPage\":2,\"totalCount\":3}");
            vm.refresh();
            // Both the page-2 request and the refresh's request are taken before anything is
            // checked.
            server.next("/appointment/page");
            server.next("/appointment/page");

            assertEquals("4", vm.refreshData.getValue().getData().get(0).getMatchId());
            // After the refresh the page counter is expected to read 2.
            assertEquals(2, vm.getPageNum());
        }
    }

    @Test
    public void aHeldReservationIsCancelledAndTheHottestAnchorIsPicked() throws Exception {
        try (Loopback server = new Loopback()) {
            MyReservationVM vm = new MyReservationVM(RuntimeEnvironment.getApplication());
            // A one-slot array lets the anonymous callback store a result, since a captured local
            // must be effectively final.
            String[] got = new String[1];
            LifecycleCallback<String> callback = new LifecycleCallback<String>(null) {
                @Override
                public void onSuccess(String data) {
                    got[0] = "ok";
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    got[0] = errMsg;
                }
            };
            // true stands for a match already reserved, so the call goes to the cancel path with
            // the matchId in the JSON body.
            vm.postAppointment(true, "m9", callback);
            Loopback.Req req = server.next("/appointment/cancel");
            assertTrue(req.body, req.body.contains("\"matchId\":\"m9\""));
            assertEquals("ok", got[0]);
            // false goes to the add path for the same match.
            vm.postAppointment(false, "m9", callback);
            server.next("/appointment/add");
        }
        // Gson builds the anchors from a JSON array; heat values are strings, and b holds 90, the
        // largest of 5, 90 and 12.
        List<AnchorInfo2> anchors = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"anchorId\":\"a\",\"anchorHot\":\"5\"},{\"anchorId\":\"b\",\"anchorHot\":\"90\"},"
                        + "{\"anchorId\":\"c\",\"anchorHot\":\"12\"}]", AnchorInfo2[].class)));
        // A fresh VM is used once the server is closed, since picking the anchor sends no request.
        assertEquals("b", new MyReservationVM(RuntimeEnvironment.getApplication()).getHotAnchorId(anchors));
    }
}
