/*
 * Signs in user 31, then has InviteVM fetch the account twice, first with a good reply and then
 * with an error envelope.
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

/** The invite page loads the user's account and shows the cashable reward in yuan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserTestApp.class, shadows = ShadowMMKV.class)
public class InviteVMTest {

    @Test
    public void theAccountIsAskedForTheUserAndTheRewardIsShownInYuan() throws Exception {
        UserLoopback.signIn(31, "tok");
        try (UserLoopback server = new UserLoopback()) {
            server.reply("/qiutx-usercenter/v1/get/account", "{\"alreadyMoney\":1250,\"totalCount\":3}");
            InviteVM vm = new InviteVM(RuntimeEnvironment.getApplication());
            vm.getAccount();
            UserLoopback.Req req = server.next();
            // The user id comes from the signed-in session, not from a call argument.
            assertTrue(req.query, req.query.contains("userId=31"));
            // alreadyMoney 1250 is shown as "12": it is divided by 100 and no fraction is kept.
            assertEquals("12", vm.liveData.getValue().getData());

            server.reply("/qiutx-usercenter/v1/get/account", "{\"code\":500,\"msg\":\"x\",\"data\":null}");
            vm.getAccount();
            server.next();
            // The failed second call leaves the last value in place, so the reward still reads
            // "12" rather than an error.
            assertEquals("12", vm.liveData.getValue().getData());
        }
    }
}
