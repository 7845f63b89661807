/*
 * Tests the headline view model against a loopback server. refresh sends the hot-news and banner
 * requests together, merges top blocks ahead of the news list, and publishes the banner through
 * infoHotHeaderData; loadMore asks for the next page until totalPage is reached. Requests are
 * taken before settle drains the main looper, so posted LiveData values are in place when
 * asserted. An empty reply from both requests ends as a no-data error with no header.
 */
package com.galvarel.app.news.information.ui.home.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.information.data.InfoNews;

import rxhttp.RxHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The headline feed merges its news with the banner on refresh, pages on, and says when all is loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class InfoHotListVMTest {
    private static final String HOT = "/qiutx-news/app/news/index/hot";
    private static final String BANNER = "/qiutx-news/banner/find/position";
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        // as XMSportApplication.initNetWork: relative paths go to the stored domain
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The same 20 × 25 ms wait-and-idle as in the detail test; replies slower than about half a
     * second are missed.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void refreshPutsTopBlocksAheadOfNewsWithTheBannerThenPagesToTheEnd() throws Exception {
        server.answer(HOT, "{\"newsTopBlocks\":[{\"newsId\":\"top\",\"title\":\"T\"}],"
                + "\"news\":{\"list\":[{\"id\":\"n1\"},{\"id\":\"n2\"}],\"totalPage\":2,\"totalCount\":3}}");
        server.answer(BANNER, "[{\"img\":\"a.png\",\"link\":\"l\"}]");
        InfoHotListVM vm = new InfoHotListVM(RuntimeEnvironment.getApplication());
        vm.refresh();
        // Both requests are taken in order: the hot list first with pageNum=1, and the banner
        // second with position=2.
        List<String> reqs = server.take(2);
        settle();
        assertTrue(reqs.toString(), reqs.get(1).contains(BANNER) && reqs.get(1).contains("position=2"));
        assertTrue(reqs.toString(), reqs.get(0).contains(HOT) && reqs.get(0).contains("pageNum=1"));
        List<InfoNews> list = vm.refreshData.getValue().getData();
        // One top block plus two news rows gives 3, with the block first and n2 last.
        assertEquals(3, list.size());
        assertEquals("top", list.get(0).getId());
        assertEquals("n2", list.get(2).getId());
        assertEquals(Boolean.TRUE, vm.refreshData.getValue().getTag());
        assertEquals(1, vm.infoHotHeaderData.getValue().getData().getBannerList().size());

        // This second-page reply also carries a top block, yet loadMoreData must hold only its
        // single news row, n3.
        server.answer(HOT, "{\"newsTopBlocks\":[{\"id\":\"top\"}],\"news\":{\"list\":[{\"id\":\"n3\"}],\"totalPage\":2}}");
        vm.loadMore();
        LoopbackServer.Req more = server.take();
        settle();
        assertTrue(more.uri, more.uri.startsWith(HOT) && more.uri.contains("pageNum=2"));
        assertEquals(1, vm.loadMoreData.getValue().getData().size());
        assertEquals("n3", vm.loadMoreData.getValue().getData().get(0).getId());

        // Page 2 of totalPage 2 has already loaded, so this call sends nothing. idle(200) confirms
        // that no request arrived, and the result is an error with code Integer.MAX_VALUE and the
        // all-loaded message.
        vm.loadMore();
        assertTrue(server.idle(200));
        assertEquals(Integer.MAX_VALUE, vm.loadMoreData.getValue().getErrorCode());
        assertEquals("已加载全部", vm.loadMoreData.getValue().getErrorMsg());
    }

    @Test
    public void nothingFromEitherRequestIsShownAsNoDataWithoutAHeader() throws Exception {
        server.answer(HOT, "{\"news\":{\"list\":[],\"totalPage\":0}}");
        server.answer(BANNER, "[]");
        InfoHotListVM vm = new InfoHotListVM(RuntimeEnvironment.getApplication());
        vm.refresh();
        server.take(2);
        settle();
        // An empty list with totalPage 0 is reported as Integer.MIN_VALUE with the no-data
        // message, and no header value is ever posted.
        assertEquals(Integer.MIN_VALUE, vm.refreshData.getValue().getErrorCode());
        assertEquals("暂无数据", vm.refreshData.getValue().getErrorMsg());
        assertNull(vm.infoHotHeaderData.getValue());
        vm.loadMore();
        // A loadMore after an empty refresh must still post a non-empty message.
        assertFalse(vm.loadMoreData.getValue().getErrorMsg().isEmpty());
    }
}
