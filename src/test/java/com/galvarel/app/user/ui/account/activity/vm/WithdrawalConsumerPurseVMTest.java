/*
 * Loads the cash purse, then submits a withdrawal through WithdrawalConsumerPurseVM against
 * UserLoopback. The password goes through StringParser.encryptPassword first. The test relies only
 * on the result differing from the input and being the same on every call, so both the purse value
 * and the request body can be compared with it. The second test shows the fallback message used
 * when a failure arrives with an empty msg.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.user.UserLoopback;
import com.galvarel.app.user.UserTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The purse is loaded, then a withdrawal is submitted with the encrypted password and the SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserTestApp.class, shadows = ShadowMMKV.class)
public class WithdrawalConsumerPurseVMTest {

    @Test
    public void aWithdrawalCarriesTheEncryptedPasswordAndTheCodeAndReturnsTheLeftAmount() throws Exception {
        String encrypted = StringParser.encryptPassword("123456");
        // Encryption must give the same output every time, or the later string comparisons would
        // fail.
        assertNotEquals("123456", encrypted);
        assertEquals(encrypted, StringParser.encryptPassword("123456"));
        try (UserLoopback server = new UserLoopback()) {
            server.reply("/qiutx-integral/cash/wallet/v1/detail", "{\"balance\":\"88.00\",\"password\":\"" + encrypted + "\"}");
            server.reply("/qiutx-integral/cash/wallet/v1/cash", "{\"leftAmount\":\"6800\",\"changeAmount\":\"2000\"}");
            WithdrawalConsumerPurseVM vm = new WithdrawalConsumerPurseVM(RuntimeEnvironment.getApplication());
            vm.getConsumerPurse();
            assertEquals("/qiutx-integral/cash/wallet/v1/detail", server.next().path);
            assertEquals(encrypted, vm.purseData.getValue().getData().getPassword());

            // The arguments are the bank type, the encrypted password, the amount, the account and
            // the SMS code, as the body check below shows.
            vm.getWithdrawalData(1, encrypted, "20", "ali@x", "4321");
            UserLoopback.Req req = server.next();
            assertEquals("/qiutx-integral/cash/wallet/v1/cash", req.path);
            assertTrue(req.body, req.body.contains("\"password\":\"" + encrypted + "\"") && req.body.contains("\"amount\":\"20\"")
                    && req.body.contains("\"account\":\"ali@x\"") && req.body.contains("\"bankType\":1")
                    && req.body.contains("\"code\":\"4321\""));
            // leftAmount "6800" is shown as "68.00": it is divided by 100 and kept to two
            // decimals.
            assertEquals("68.00", vm.withdrawalData.getValue().getData().getLeftAmount());
        }
    }

    @Test
    public void aPurseFailureWithoutMessageGetsTheConnectionText() throws Exception {
        try (UserLoopback server = new UserLoopback()) {
            server.reply("/cash/wallet/v1/detail", "{\"code\":500,\"msg\":\"\",\"data\":null}");
            WithdrawalConsumerPurseVM vm = new WithdrawalConsumerPurseVM(RuntimeEnvironment.getApplication());
            vm.getConsumerPurse();
            server.next();
            assertEquals(500, vm.purseData.getValue().getErrorCode());
            // An empty msg is replaced with the app's connection-failure string, while code 500 is
            // kept.
            assertEquals(RuntimeEnvironment.getApplication().getString(com.galvarel.app.user.R.string.user_net_error_connect_fail),
                    vm.purseData.getValue().getErrorMsg());
        }
    }
}
