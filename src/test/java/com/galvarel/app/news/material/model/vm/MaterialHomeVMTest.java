/*
 * Drives MaterialHomeVM.getRanks against a Loopback server. It checks the query each ranking sends
 * and the label written into the first expert's responseRate field, read from rankProData. A
 * second test checks the error code and message posted for an empty list and for a failed reply.
 */
package com.galvarel.app.news.material.model.vm;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galvarel.app.live.Loopback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tips tab's expert ranks ask for the chosen ranking and label each expert with its figure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class MaterialHomeVMTest {

    /**
     * A single expert carrying every figure, so each ranking can show a different one:
     * sumCount/winCount give "10中7", responseRate gives "65%", continuousRed gives "4连红".
     */
    private static final String EXPERTS = "[{\"responseRate\":\"65\",\"continuousRed\":4,\"sumCount\":\"10\",\"winCount\":\"7\"}]";

    @Test
    public void eachRankingAsksForItsTypeAndShowsItsOwnFigure() throws Exception {
        try (Loopback server = new Loopback()) {
            server.reply("", EXPERTS);
            MaterialHomeVM vm = new MaterialHomeVM(RuntimeEnvironment.getApplication());

            // Ranking 1 asks with rankTypeEnum=WIN over dateRange=WEEK, and its label is built
            // from the win and total counts.
            vm.getRanks(1);
            Loopback.Req req = server.next();
            assertTrue(req.query, req.query.contains("rankTypeEnum=WIN") && req.query.contains("dateRange=WEEK"));
            assertEquals("10中7", vm.rankProData.getValue().getData().get(0).getResponseRate());

            vm.getRanks(2);
            assertTrue(server.next().query.contains("rankTypeEnum=RESPONSE"));
            assertEquals("65%", vm.rankProData.getValue().getData().get(0).getResponseRate());

            vm.getRanks(3);
            assertTrue(server.next().query.contains("rankTypeEnum=STREAK"));
            assertEquals("4连红", vm.rankProData.getValue().getData().get(0).getResponseRate());

            // Ranking 0 filters by labelType=1 rather than a rank type, and every expert in it is
            // labelled "名家" whatever its figures.
            vm.getRanks(0);
            req = server.next();
            assertTrue(req.query, req.query.contains("labelType=1"));
            assertFalse(req.query, req.query.contains("rankTypeEnum"));
            assertEquals("名家", vm.rankProData.getValue().getData().get(0).getResponseRate());
        }
    }

    @Test
    public void noExpertsOrAFailureIsShownAsAnError() throws Exception {
        try (Loopback server = new Loopback()) {
            MaterialHomeVM vm = new MaterialHomeVM(RuntimeEnvironment.getApplication());
            // An empty list counts as an error: code Integer.MIN_VALUE and message "暂无数据".
            server.reply("", "[]");
            vm.getRanks(1);
            server.next();
            assertEquals(Integer.MIN_VALUE, vm.rankProData.getValue().getErrorCode());
            assertEquals("暂无数据", vm.rankProData.getValue().getErrorMsg());

            // A reply with code 500 and null data posts "网络异常" instead.
            server.reply("", "{\"code\":500,\"msg\":\"\",\"data\":null}");
            vm.getRanks(2);
            server.next();
            assertEquals("网络异常", vm.rankProData.getValue().getErrorMsg());
        }
    }
}
