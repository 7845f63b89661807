package com.galvarel.app.live.liveroom.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.fragment.LiveOfflineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A live room served on loopback adds its offline page to the container over the player area. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class PCLiveActivityTest {

    @Test
    public void theRoomAddsItsFragmentsToTheirContainers() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"liveTitle\":\"Derby night\",\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        try {
            LiveParams params = new LiveParams();
            params.setAnchorId("101");
            Intent intent = LiveLauncher.createLiveDetailIntent(RuntimeEnvironment.getApplication(), params);
            PCLiveActivity room = Robolectric.buildActivity(PCLiveActivity.class, intent).setup().get();
            for (int i = 0; i < 10 && room.getSupportFragmentManager().findFragmentByTag(LiveOfflineFragment.class.getName()) == null; i++) {
                Loopback.settle();
            }
            LiveOfflineFragment offline = (LiveOfflineFragment) room.getSupportFragmentManager().findFragmentByTag(LiveOfflineFragment.class.getName());
            assertNotNull(offline);
            assertTrue(offline.getView().getParent() == room.findViewById(R.id.layout_live_offline));
        } finally {
            server.stop();
        }
    }
}
