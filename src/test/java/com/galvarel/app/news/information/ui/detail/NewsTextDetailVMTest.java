/*
 * Tests the article-detail view model against a local loopback HTTP server. Each test registers
 * canned replies, drives the view model through init and a load call, and takes the request it
 * sent. It then drains the main looper so posted LiveData values exist before asserting. The first
 * test checks that the article reply reaches articleData and that a reading report carries the
 * article id, plus a timestamp whose salted MD5 matches the ciphertext parameter. The second test
 * checks that the sortType query switches from heat to time.
 */
package com.galvarel.app.news.information.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** An article loads, its reading is reported with a signed timestamp, and its comments come in the chosen order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class NewsTextDetailVMTest {
    /**
     * A fresh server is built in setUp and stopped in tearDown, so replies and queued requests
     * never carry over between tests.
     */
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Gives background network threads about 500 ms in total (20 rounds of 25 ms) to deliver,
     * idling the paused Robolectric main looper after each sleep so posted callbacks run. A reply
     * slower than that leaves the LiveData unset and the asserts fail.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aShortArticleIsShownAndItsReadingReportedAtOnceWithASignedTimestamp() throws Exception {
        server.answer("/qiutx-news/app/news/detail/77", "{\"news\":{\"id\":\"77\",\"title\":\"T\",\"preview\":\"short\"}}");
        NewsTextDetailVM vm = new NewsTextDetailVM(RuntimeEnvironment.getApplication());
        vm.init("77");
        vm.loadInfo();
        // The detail request is checked before settling, so this line proves only that it was
        // sent, not that its reply was handled.
        assertNotNull(server.take("/qiutx-news/app/news/detail/77"));
        settle();
        assertEquals("T", vm.articleData.getValue().getData().getNews().getTitle());

        LoopbackServer.Req look = server.take("/qiutx-news/integral/app/look");
        assertNotNull("a preview under 34 characters is reported without delay", look);
        Uri uri = Uri.parse(look.uri);
        assertEquals("77", uri.getQueryParameter("newsId"));
        String timestamp = uri.getQueryParameter("timestamp");
        // Rebuilds the expected signature as the MD5 of the timestamp followed by the salt string
        // in UTF-8. %032x prints it as 32 hex digits, keeping leading zeros that BigInteger would
        // drop, and the comparison ignores case.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((timestamp + "YOUR_SIGN_SALT").getBytes(StandardCharsets.UTF_8));
        assertTrue(uri.getQueryParameter("ciphertext"),
                String.format("%032x", new BigInteger(1, md5)).equalsIgnoreCase(uri.getQueryParameter("ciphertext")));
    }

    @Test
    public void commentsAreAskedForByHeatUntilTheUserPicksNewest() throws Exception {
        server.answer("/qiutx-news/app/comment/list", "{\"list\":[{\"id\":1},{\"id\":2}],\"totalPage\":1,\"totalCount\":2}");
        NewsTextDetailVM vm = new NewsTextDetailVM(RuntimeEnvironment.getApplication());
        vm.init("77");
        vm.refresh();
        LoopbackServer.Req req = server.take();
        settle();
        Uri uri = Uri.parse(req.uri);
        assertEquals("77", uri.getQueryParameter("newsId"));
        assertEquals("heat", uri.getQueryParameter("sortType"));
        assertEquals(2, vm.refreshData.getValue().getData().size());

        // Switching the sort affects only the next refresh; no settle is needed because only the
        // request's query is checked.
        vm.setHeatSort(false);
        vm.refresh();
        assertEquals("time", Uri.parse(server.take().uri).getQueryParameter("sortType"));
    }
}
