/*
 * Tests the third-party login flow. UserLoginPresenter.verifyAuth sends the authorisation to the
 * passport third-party path and publishes a ThirdLoginData. ThirdBindPhoneVM then binds that data
 * to a phone number. The second test registers error replies with empty messages and checks that
 * each step publishes its own fallback text instead.
 */
package com.galvarel.app.user.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.galvarel.app.base.common.thirdparty.thirdAuth.AuthInfo;
import com.galvarel.app.user.UserLoopback;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.user.UserTestApp;
import com.galvarel.app.user.data.ThirdLoginData;
import com.galvarel.app.user.ui.login.UserLoginPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A WeChat/Huawei authorisation is verified, then an unbound account is bound to a phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserTestApp.class, shadows = ShadowMMKV.class)
public class ThirdBindPhoneVMTest {

    @Test
    public void aWechatAuthIsVerifiedThenBoundWithItsProfile() throws Exception {
        try (UserLoopback server = new UserLoopback()) {
            // The server's reply carries its own nickName "srv" and headImg "srv.png", so the
            // checks below can tell which source wins for each field.
            server.reply("/qiutx-passport/third/WX", "{\"openId\":\"o1\",\"isBind\":false,\"nickName\":\"srv\",\"headImg\":\"srv.png\"}");
            server.reply("/qiutx-passport/app/bind", "{\"uid\":9,\"nickName\":\"wx-nick\"}");
            UserLoginPresenter login = new UserLoginPresenter(RuntimeEnvironment.getApplication());
            AuthInfo auth = new AuthInfo();
            auth.setAccessToken("code1");
            auth.setOpenId("o1");
            auth.setNickName("wx-nick");
            // Type 7 selects thirdType "WX", seen in both the query and the data below. Type 9 in
            // the next test selects the HUAWEI path.
            login.verifyAuth(auth, 7);

            UserLoopback.Req verify = server.next();
            // The access token travels as the query parameter code, and the third type as
            // thirdType.
            assertTrue(verify.query, verify.query.contains("code=code1") && verify.query.contains("thirdType=WX"));
            ThirdLoginData data = login.verifyData.getValue().getData();
            // The nickname comes from the AuthInfo ("wx-nick"), not the server's "srv". The head
            // image, which the AuthInfo lacks, comes from the server.
            assertEquals("wx-nick", data.getNickName());
            assertEquals("srv.png", data.getHeadImg());
            assertEquals("WX", data.getThirdType());

            ThirdBindPhoneVM vm = new ThirdBindPhoneVM(RuntimeEnvironment.getApplication());
            vm.sendLoginByAuthCode("0138", "6543", "86", data);
            UserLoopback.Req bind = server.next();
            // The bind body keeps "0138" with its leading zero as mobile, takes openId "o1" as
            // thirdKey and the nickname as displayName.
            assertTrue(bind.body, bind.body.contains("\"mobile\":\"0138\"") && bind.body.contains("\"thirdKey\":\"o1\"")
                    && bind.body.contains("\"displayName\":\"wx-nick\"") && bind.body.contains("\"thirdType\":\"WX\""));
            assertEquals(9L, vm.userInfoData.getValue().getData().getUid().longValue());
        }
    }

    @Test
    public void emptyRepliesAndMessagesBecomeTheFallbackTexts() throws Exception {
        try (UserLoopback server = new UserLoopback()) {
            // Each reply has code 500 or 501 and an empty msg, so the published message can only
            // be a fallback text.
            server.reply("/qiutx-passport/third/HUAWEI", "{\"code\":500,\"msg\":\"\",\"data\":null}");
            server.reply("/qiutx-passport/app/bind", "{\"code\":500,\"msg\":\"\",\"data\":null}");
            server.reply("/sms/send/code", "{\"code\":501,\"msg\":\"\",\"data\":null}");
            UserLoginPresenter login = new UserLoginPresenter(RuntimeEnvironment.getApplication());
            AuthInfo auth = new AuthInfo();
            auth.setOpenId("h1");
            login.verifyAuth(auth, 9);
            // The request is taken but not checked; only the published message matters here.
            server.next();
            assertEquals("登录失败", login.verifyData.getValue().getErrorMsg());

            ThirdBindPhoneVM vm = new ThirdBindPhoneVM(RuntimeEnvironment.getApplication());
            // Null third-party data is passed, and the failed bind still publishes its fallback
            // message.
            vm.sendLoginByAuthCode("138", "1", "86", null);
            server.next();
            assertEquals("绑定失败", vm.userInfoData.getValue().getErrorMsg());
            vm.sendAuthCode("138", "86");
            server.next();
            // A failed code request publishes Boolean.FALSE as data together with its own fallback
            // message, which differs from the bind's.
            assertEquals(Boolean.FALSE, vm.isGetCodeReturn.getValue().getData());
            assertEquals("网络开了小差,连接失败~", vm.isGetCodeReturn.getValue().getErrorMsg());
        }
    }
}
