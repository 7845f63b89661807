/*
 * Drives ActiveCenterVM against the local UserLoopback server with three replies in turn on one
 * view model: a banner list, a null body and an error envelope. Each getListData call is followed
 * by server.next(), which takes the recorded request. The centerList value is read after that, so
 * every check sees the result of the latest reply.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.user.UserLoopback;
import com.galvarel.app.user.UserTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The activity center lists the banners of position 16; no banners is an empty list, a failure an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserTestApp.class, shadows = ShadowMMKV.class)
public class ActiveCenterVMTest {

    @Test
    public void theActivityBannersAreListed() throws Exception {
        try (UserLoopback server = new UserLoopback()) {
            server.reply("/qiutx-news/banner/find/position", "[{\"title\":\"Cup\",\"link\":\"http://127.0.0.1/a\"}]");
            ActiveCenterVM vm = new ActiveCenterVM(RuntimeEnvironment.getApplication());
            vm.getListData();
            UserLoopback.Req req = server.next();
            // The query must carry both position=16 and client=APP/H5, and the message shown on
            // failure is the whole query.
            assertTrue(req.query, req.query.contains("position=16") && req.query.contains("client=APP/H5"));
            assertEquals("Cup", vm.centerList.getValue().getData().get(0).getTitle());

            // A literal null body still yields a result whose data is an empty list, not a null
            // one.
            server.reply("/qiutx-news/banner/find/position", "null");
            vm.getListData();
            server.next();
            assertTrue(vm.centerList.getValue().getData().isEmpty());

            // The envelope's code 502 is passed through as the error code.
            server.reply("/qiutx-news/banner/find/position", "{\"code\":502,\"msg\":\"down\",\"data\":null}");
            vm.getListData();
            server.next();
            assertEquals(502, vm.centerList.getValue().getErrorCode());
        }
    }
}
