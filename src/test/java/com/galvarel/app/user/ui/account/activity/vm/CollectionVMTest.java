/*
 * Checks CollectionVM's paged queries and removals against UserLoopback, one request per call,
 * taken in order with server.next(). The favourites and footprint queries share the same paging
 * parameters, and a removal picks its endpoint from the type number. A top activity is registered
 * before the view model is built, and both extra constructor arguments are null here.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvarel.app.base.baselib.utils.ActivityHelper;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.user.UserLoopback;
import com.galvarel.app.user.UserTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Collections and history are paged per user; removing one goes to the post or the news endpoint by item type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserTestApp.class, shadows = ShadowMMKV.class)
public class CollectionVMTest {

    @Test
    public void favouritesAreLoadedForTheUserAndRemovedByType() throws Exception {
        try (UserLoopback server = new UserLoopback()) {
            server.reply("/qiutx-news/app/personal/favorites", "{\"list\":[{\"id\":\"n1\",\"commentCount\":\"4\"}]}");
            // the app's loading dialog shows over the top activity
            ActivityHelper.add(Robolectric.buildActivity(Activity.class).setup().get());
            CollectionVM vm = new CollectionVM(RuntimeEnvironment.getApplication(), null, null);
            vm.queryNews(2, 77L);
            UserLoopback.Req req = server.next();
            assertEquals("GET", req.method);
            // Page 2 and user 77 come from the call, while pageSize 10 and orderField=createdDate
            // are fixed by the view model.
            assertTrue(req.query, req.query.contains("pageNum=2") && req.query.contains("pageSize=10")
                    && req.query.contains("userId=77") && req.query.contains("orderField=createdDate"));
            assertEquals("n1", vm.news.getValue().getData().getList().get(0).getId());

            // With a null user id the footprint request leaves userId out of the query altogether.
            vm.queryNewsRecord(1, null);
            req = server.next();
            assertEquals("/qiutx-news/app/personal/footprint", req.path);
            assertFalse(req.query, req.query.contains("userId"));

            // Type 2 goes to the post endpoint and type 1 to the news endpoint, each with the id
            // appended to the path.
            vm.removeConcerns("55", 2);
            assertEquals("/qiutx-news/app/post/favorites/removeConcerns/55", server.next().path);
            vm.removeConcerns("56", 1);
            assertEquals("/qiutx-news/app/news/favorites/removeConcerns/56", server.next().path);
        }
    }
}
