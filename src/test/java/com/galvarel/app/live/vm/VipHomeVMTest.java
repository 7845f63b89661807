/*
 * Checks two nobility view models against a Loopback server. VipHomeVM loads the rank list and the
 * caller's own rank in one /nobility/info request. It sorts the ranks, fills in each rank's
 * picture and perks on the client, and publishes the caller's balance and rank next to the anchor
 * from its param. VipDataVM posts an open request and keeps a refusal's code and message on
 * openResponse.
 */
package com.galvarel.app.live.vm;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvarel.app.base.baselib.data.live.UserVipInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.VipData;
import com.galvarel.app.base.baselib.data.live.data.entity.VipHomeParam;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The nobility page lists the ranks highest first with their perks, shows my balance, and opens a rank. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class VipHomeVMTest {

    @Test
    public void ranksComeHighestFirstWithTheirPerksAndTheBuyerIsShown() throws Exception {
        try (Loopback server = new Loopback()) {
            // The ranks arrive out of order (sorted 1, 5, 2), and the caller's own rank is sorted
            // 2.
            server.reply("/nobility/info", "{\"balance\":\"880\",\"nobility\":{\"name\":\"子爵\",\"sorted\":\"2\"},"
                    + "\"list\":[{\"name\":\"骑士\",\"sorted\":\"1\"},{\"name\":\"皇帝\",\"sorted\":\"5\"},{\"name\":\"子爵\",\"sorted\":\"2\"}]}");
            VipHomeVM vm = new VipHomeVM(RuntimeEnvironment.getApplication());
            VipHomeParam param = new VipHomeParam();
            param.setAnchorId("a1");
            param.setChatId("c1");
            // The param is set before loading, so the anchor id can reach the user info checked
            // below.
            vm.setParam(param);
            vm.loadNobilityConfig();
            // next() without a path takes the next request to any path.
            server.next();

            List<VipData> ranks = vm.liveVipConfig.getValue().getData();
            // Highest sorted first: 5 (皇帝) heads the list and 1 (骑士) comes last.
            assertEquals("皇帝", ranks.get(0).getName());
            assertEquals("骑士", ranks.get(2).getName());
            // The reply has no picture or mount, so both are filled in on the client from the
            // rank.
            assertEquals(R.drawable.ic_vip_emperor_big, ranks.get(0).getPicResId());
            assertTrue(ranks.get(0).getMount(), ranks.get(0).getMount().startsWith("豪气元龙"));
            UserVipInfo me = vm.liveUserVipData.getValue().getData();
            assertEquals("880", me.getBalance());
            assertEquals("a1", me.getAnchorId());
            // The reply carries a nobility object, so the user counts as a VIP with that rank's
            // name.
            assertTrue(me.isVip());
            assertEquals("子爵", me.getName());

            // An empty list publishes the error message 暂无数据 in place of ranks, while the balance
            // still updates to 10.
            server.reply("/nobility/info", "{\"balance\":\"10\",\"list\":[]}");
            vm.loadNobilityConfig();
            server.next();
            assertEquals("暂无数据", vm.liveVipConfig.getValue().getErrorMsg());
            assertEquals("10", vm.liveUserVipData.getValue().getData().getBalance());
        }
    }

    @Test
    public void openingARankSendsTheRoomAndRankAndKeepsARefusal() throws Exception {
        try (Loopback server = new Loopback()) {
            // A refusal with code 3002 and null data.
            server.reply("/nobility/open", "{\"code\":3002,\"msg\":\"球钻不足\",\"data\":null}");
            VipDataVM vm = new VipDataVM(RuntimeEnvironment.getApplication());
            // Anchor, chat and rank ids must all reach the JSON body as anchorId, chatId and
            // nobilityId.
            vm.openVip("a1", "c1", "n5");
            Loopback.Req req = server.next();
            assertTrue(req.body, req.body.contains("\"anchorId\":\"a1\"") && req.body.contains("\"chatId\":\"c1\"")
                    && req.body.contains("\"nobilityId\":\"n5\""));
            // The server's code and message are kept as they came.
            assertEquals(3002, vm.openResponse.getValue().getErrorCode());
            assertEquals("球钻不足", vm.openResponse.getValue().getErrorMsg());
        }
    }
}
