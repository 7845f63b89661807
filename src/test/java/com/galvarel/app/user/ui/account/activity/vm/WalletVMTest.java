/*
 * Covers the recharge flow against UserLoopback: WalletVM places an order, the pay provider is
 * asked to pay, and BallTicketBuyVM queries the order back. The pay endpoints are registered with
 * server.raw and their bodies use the retCode form, while the channel list uses server.reply. The
 * second test shows how a refused order and the channel list turn into results, including the
 * openClient filter and the empty case.
 */
package com.galvarel.app.user.ui.account.activity.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.thirdparty.paysdk.AliPayBean;
import com.galvarel.app.base.common.thirdparty.paysdk.PayListener;
import com.galvarel.app.base.common.thirdparty.paysdk.PayProvider;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.user.UserLoopback;
import com.galvarel.app.user.UserTestApp;
import com.galvarel.app.user.data.RechargeEntity;
import com.galvarel.app.user.ui.ticket.BallTicketBuyVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A recharge order is made in cents, paid through the pay provider, and its order stays unpaid until the server says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserTestApp.class, shadows = ShadowMMKV.class)
public class WalletVMTest {

    @Test
    public void anOrderIsPlacedPaidAndStillQueriedAsUnpaid() throws Exception {
        UserLoopback.signIn(8, "tok");
        try (UserLoopback server = new UserLoopback()) {
            server.raw("/qiutx-pay/api/pay/recharge", "{\"retCode\":\"SUCCESS\",\"payOrderId\":\"P1\",\"payParams\":\"x\"}");
            server.raw("/qiutx-pay/api/pay/query_order", "{\"retCode\":\"SUCCESS\",\"result\":{\"payOrderId\":\"P1\",\"status\":\"0\"}}");
            WalletVM vm = new WalletVM(RuntimeEnvironment.getApplication());
            // The amount 50 is sent as 5000, that is multiplied by 100, and user 8 comes from the
            // signed-in session.
            vm.produceOrder("ALIPAY_MOBILE", 50, "diamonds", "50 diamonds");

            UserLoopback.Req req = server.next();
            assertTrue(req.body, req.body.contains("\"amount\":5000") && req.body.contains("\"userId\":8")
                    && req.body.contains("\"channelId\":\"ALIPAY_MOBILE\""));
            LiveDataResult<RechargeEntity> order = vm.liveData.getValue();
            assertEquals("P1", order.getData().getPayOrderId());
            // The tag on the result keeps the amount as passed, 50, not the 5000 that was sent.
            assertEquals(50, order.getTag());

            // A one-slot array lets the anonymous listener record its outcome: 1 for success, -1
            // for failure, and 0 if neither is called.
            int[] outcome = {0};
            AliPayBean bean = new AliPayBean();
            bean.setOrderInfo("x");
            // With a null activity the provider reports failure, which the check below expects.
            PayProvider.getInstance(3).pay(null, bean, new PayListener() {
                @Override
                public void onSuccess(int platform) {
                    outcome[0] = 1;
                }

                @Override
                public void onFailure(int platform, int errorCode, String message) {
                    outcome[0] = -1;
                }
            });
            assertEquals(-1, outcome[0]);

            BallTicketBuyVM buyVM = new BallTicketBuyVM(RuntimeEnvironment.getApplication());
            buyVM.queryPayOrder("P1");
            assertTrue(server.next().body.contains("\"payOrderId\":\"P1\""));
            // The reply gives status "0", and the queried order keeps that status, so it still
            // reads as unpaid in this test.
            assertEquals("0", buyVM.orderQuery.getValue().getData().getResult().getStatus());
        }
    }

    @Test
    public void aRefusedOrderAndAnEmptyChannelListBecomeErrors() throws Exception {
        try (UserLoopback server = new UserLoopback()) {
            server.raw("/qiutx-pay/api/pay/recharge", "{\"retCode\":\"FAIL\",\"retMsg\":\"limit\"}");
            server.reply("/findPayChannelDetailLikeList", "[{\"channelId\":\"a\",\"openClient\":\"2\"},{\"channelId\":\"b\",\"openClient\":\"1,2\"}]");
            WalletVM vm = new WalletVM(RuntimeEnvironment.getApplication());
            vm.produceOrder("WX_APP", 6, "s", "b");
            server.next();
            // A FAIL retCode becomes an error result with code Integer.MIN_VALUE and the server's
            // retMsg as its message.
            assertEquals(Integer.MIN_VALUE, vm.liveData.getValue().getErrorCode());
            assertEquals("limit", vm.liveData.getValue().getErrorMsg());

            vm.getWalletList();
            server.next();
            // Of the two channels only b, whose openClient list includes 1, is kept; a, which has
            // only 2, is dropped.
            assertEquals(1, vm.tabList.getValue().getData().size());
            assertEquals("b", vm.tabList.getValue().getData().get(0).getChannelId());

            server.reply("/findPayChannelDetailLikeList", "[]");
            vm.getWalletList();
            server.next();
            // An empty channel list is not an empty success: it becomes an error with code -1.
            assertEquals(-1, vm.tabList.getValue().getErrorCode());
        }
    }
}
