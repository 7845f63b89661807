/*
 * Drives the micro-video view model against a local Loopback server that answers fixed JSON per
 * path, then reads back the request the model sent and the LiveData it filled. Each test builds a
 * fresh model, hands it a params object and calls loadMore or refresh before pulling the recorded
 * request with server.next(). The request must exist before it is read, so that order is kept in
 * every test. The first test also attaches a RecyclerView whose adapter already holds v1 and v2,
 * and it expects exactly those two ids in the request body.
 */
package com.galvarel.app.news.micro_video.presenter;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.news.micro_video.bean.MicroVideo;
import com.galvarel.app.news.micro_video.util.MicroVideoParams;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The micro-video feed pages on without repeating videos already shown; an author's zone lists only theirs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class MicroVideoVMTest {

    @Test
    public void laterFeedPagesSendTheIdsAlreadyShown() throws Exception {
        // try-with-resources closes the Loopback when the test ends, whether it passes or fails.
        try (Loopback server = new Loopback()) {
            // The canned reply holds one video, v3, which the last assertion expects at the head
            // of loadMoreData.
            server.reply("/qiutx-news/app/v2/micro/videor/page", "{\"list\":[{\"id\":\"v3\"}],\"totalPage\":9}");
            MicroVideoVM vm = new MicroVideoVM(RuntimeEnvironment.getApplication());
            RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
            // Gson parses two MicroVideo objects, v1 and v2, into the adapter's list; convert
            // stays empty because the list is never laid out, only read for its data.
            list.setAdapter(new BaseQuickAdapter<MicroVideo, BaseViewHolder>(0, new ArrayList<>(Arrays.asList(
                    new Gson().fromJson("[{\"id\":\"v1\"},{\"id\":\"v2\"}]", MicroVideo[].class)))) {
                @Override
                protected void convert(BaseViewHolder helper, MicroVideo item, int position) {
                }
            });
            vm.setRecyclerView(list);
            // The "2" and "10" here are what the assertions below expect back as pageNum and
            // pageSize in the body.
            vm.setParams(MicroVideoParams.createParams("1", "", "", "2", "10", "true", "false", "1"));
            vm.loadMore();

            // The request is read only after loadMore, so the model has already sent it.
            Loopback.Req req = server.next();
            assertEquals("POST", req.method);
            // The key and the id array are checked separately, so other fields and their order in
            // the body do not matter; the body doubles as the failure message.
            assertTrue(req.body, req.body.contains("\"notIds\":") && req.body.contains("[\"v1\",\"v2\"]"));
            assertTrue(req.body, req.body.contains("\"pageNum\":\"2\""));
            // v3 comes from the canned reply, not from the adapter, so this shows the reply was
            // parsed into the next page's data.
            assertEquals("v3", vm.loadMoreData.getValue().getData().get(0).getId());
        }
    }

    @Test
    public void feedPagesAskForTheHandedOverPageSize() throws Exception {
        try (Loopback server = new Loopback()) {
            server.reply("/qiutx-news/app/v2/micro/videor/page", "{\"list\":[{\"id\":\"v3\"}],\"totalPage\":9}");
            MicroVideoVM vm = new MicroVideoVM(RuntimeEnvironment.getApplication());
            // No RecyclerView is attached here; only the pageSize taken from the params is
            // checked.
            vm.setParams(MicroVideoParams.createParams("1", "", "", "2", "10", "true", "false", "1"));
            vm.loadMore();

            Loopback.Req req = server.next();
            assertTrue(req.body, req.body.contains("\"pageSize\":\"10\""));
        }
    }

    @Test
    public void theAuthorZoneAsksForThatAuthorsVideos() throws Exception {
        try (Loopback server = new Loopback()) {
            server.reply("/qiutx-news/app/query/video/personal", "{\"list\":[{\"id\":\"z1\"}],\"totalPage\":1}");
            MicroVideoVM vm = new MicroVideoVM(RuntimeEnvironment.getApplication());
            // The params carry "u9" and "3", which the assertions expect as authorId and type in a
            // GET query string.
            vm.setParams(MicroVideoParams.createParams("2", "3", "u9", "1", "10", "false", "true", "0"));
            vm.refresh();

            Loopback.Req req = server.next();
            assertEquals("GET", req.method);
            assertTrue(req.query, req.query.contains("authorId=u9") && req.query.contains("type=3"));
            // refreshData, not loadMoreData, holds z1 because this path starts with refresh().
            assertEquals("z1", vm.refreshData.getValue().getData().get(0).getId());
        }
    }
}
