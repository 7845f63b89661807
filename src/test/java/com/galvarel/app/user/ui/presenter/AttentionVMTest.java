/*
 * Tests AttentionVM.attentionAction, which posts to a user's follow path or its cancel path
 * depending on the current state passed in. The result is handed to an ApiCallback. Both replies
 * are registered up front, and each call's request is read back in order.
 */
package com.galvarel.app.user.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvarel.app.base.base.user.bean.AttentionResult;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.user.UserLoopback;
import com.galvarel.app.user.UserTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Following and unfollowing from the follow list go to the follow or the cancel path of that user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserTestApp.class, shadows = ShadowMMKV.class)
public class AttentionVMTest {

    @Test
    public void theCurrentStateDecidesBetweenFollowAndCancel() throws Exception {
        try (UserLoopback server = new UserLoopback()) {
            server.reply("/qiutx-news/app/post/attention/12", "{\"isAttention\":true}");
            server.reply("/qiutx-news/app/post/attention/12/cancel", "{\"isAttention\":false}");
            AttentionVM vm = new AttentionVM(RuntimeEnvironment.getApplication());
            // A one-element array lets the anonymous callback store its result in a local the test
            // can read afterwards.
            AttentionResult[] got = {null};
            ApiCallback<AttentionResult> callback = new ApiCallback<AttentionResult>() {
                @Override
                public void onSuccess(AttentionResult r) {
                    got[0] = r;
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            };

            // false means the user is not followed yet, so the call goes to the follow path
            // ".../attention/12".
            vm.attentionAction("12", false, callback);
            UserLoopback.Req req = server.next();
            assertEquals("POST", req.method);
            assertEquals("/qiutx-news/app/post/attention/12", req.path);
            assertTrue(got[0].isIsAttention());

            // true means the user is already followed, so the call goes to
            // ".../attention/12/cancel". The same callback overwrites got[0] with the new reply.
            vm.attentionAction("12", true, callback);
            assertEquals("/qiutx-news/app/post/attention/12/cancel", server.next().path);
            assertEquals(false, got[0].isIsAttention());
        }
    }
}
