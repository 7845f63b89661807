/*
 * Checks the betting view model against a local Loopback server. Each test queues a reply for a
 * path, calls a LiveBetVM method, takes the recorded request to check what was sent, and then
 * reads the view model's result holders. The first test covers a successful commit. The second
 * covers a refusal that keeps the served message, and a failure whose empty message is replaced by
 * the default text.
 */
package com.galvarel.app.live.liveroom.vm;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvarel.app.live.Loopback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A guess is committed with its stake and side; the new balance and refusals reach the panel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class LiveBetVMTest {

    @Test
    public void aCommittedBetReturnsTheNewBalanceOnTheCommitResult() throws Exception {
        try (Loopback server = new Loopback()) {
            // The reply carries balance 70.5 and validBalance 70 but no code. The checks below
            // still expect success and read 70 from getValidBalance.
            server.reply("/bet/commit", "{\"balance\":70.5,\"validBalance\":70}");
            LiveBetVM vm = new LiveBetVM(RuntimeEnvironment.getApplication());
            vm.commitBet("b1", 30, 2);
            // The request is taken before the results are read, so the result checks follow the
            // commit request having been recorded.
            Loopback.Req req = server.next();
            assertTrue(req.body, req.body.contains("\"id\":\"b1\"") && req.body.contains("\"money\":30") && req.body.contains("\"teamType\":2"));
            assertTrue(vm.betCommitResult.getValue().isSuccessed());
            assertEquals(70, vm.betCommitResult.getValue().getData().getValidBalance());
            // A commit fills only betCommitResult and leaves the balance holder empty.
            assertEquals(null, vm.betBalanceResult.getValue());
        }
    }

    @Test
    public void aRefusalKeepsTheServerMessageAndASilentFailureGetsTheDefaultText() throws Exception {
        try (Loopback server = new Loopback()) {
            server.reply("/bet/commit", "{\"code\":4001,\"msg\":\"余额不足\",\"data\":null}");
            LiveBetVM vm = new LiveBetVM(RuntimeEnvironment.getApplication());
            // A stake of 3000 on side 1. The queued refusal decides the outcome, not the amount.
            vm.commitBet("b1", 3000, 1);
            // The refused request is only consumed; its contents are not checked.
            server.next();
            assertEquals(4001, vm.betCommitResult.getValue().getErrorCode());
            assertEquals("余额不足", vm.betCommitResult.getValue().getErrorMsg());

            // Code 500 with an empty msg is the case where the default text must replace the
            // served message.
            server.reply("/bet/info/list", "{\"code\":500,\"msg\":\"\",\"data\":null}");
            vm.getLiveBetInfoList("r1", "m1");
            Loopback.Req req = server.next();
            // Unlike the commit, room and match ids travel in the query string, not the body.
            assertTrue(req.query, req.query.contains("roomId=r1") && req.query.contains("matchId=m1"));
            assertEquals("网络异常,请稍后再试", vm.betInfoListResult.getValue().getErrorMsg());
        }
    }
}
