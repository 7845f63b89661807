/*
 * Opens the portrait live room under Robolectric on a 360 by 760 dp xhdpi screen, with a local
 * ReplyServer answering the room's detail request, and checks its layout and its exit. The single
 * test builds the room from an intent that carries LiveParams under "params". It then settles and
 * lays out the window several times and saves a screenshot. Finally it checks that the panel is
 * the open right-hand drawer and that a tap on the close icon finishes the activity.
 */
package com.galvarel.app.live.liveroom.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.live.R;
import com.galvarel.app.live.Shot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The portrait room opens with its panel as the right-hand drawer over the player (it threw with no drawer view); the close icon ends it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class MobileLiveActivityTest {

    @Test
    public void thePanelOpensAsTheRightDrawerAndCloseEndsTheRoom() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        // The detail reply sets isShow to 1 and gives a playAddr whose value is itself a JSON
        // string, escaped a second time inside the JSON, holding an hd_flv address. With these
        // fields the room is expected to reach its playing state.
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"isShow\":1,\"status\":1,\"playAddr\":\"{\\\"hd_flv\\\":\\\"http://127.0.0.1:9/live.flv\\\"}\","
                + "\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        try {
            LiveParams params = new LiveParams();
            params.setAnchorId("101");
            // The params extra is read back under the name "params", the same name the wide-screen
            // room's launcher intent uses.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileLiveActivity.class).putExtra("params", params);
            MobileLiveActivity room = Robolectric.buildActivity(MobileLiveActivity.class, intent).setup().get();
            View root = room.getWindow().getDecorView();
            // Six rounds of settling and exact layout at 720 by 1520 px, which is the configured
            // 360 by 760 dp at density 2. Later replies can add views, and each round measures
            // those views too.
            for (int i = 0; i < 6; i++) {
                Loopback.settle();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
            }
            Shot.save(root, "live_mobile_room");
            DrawerLayout drawer = room.findViewById(R.id.layout_drawer);
            View panel = room.findViewById(R.id.layout_fragment);
            // All three must hold at once: the drawer is open on the right, and the panel inside
            // it has a non-zero width and height.
            assertTrue(drawer.isDrawerOpen(Gravity.RIGHT) && panel.getWidth() > 0 && panel.getHeight() > 0);
            View close = room.findViewById(R.id.iv_close);
            assertTrue(close.isShown() && close.getWidth() > 0);
            // The close icon is tapped through the decor view, and the room must then be
            // finishing; the server is stopped in finally whether or not the checks pass.
            Finger.tap(root, close);
            assertTrue(room.isFinishing());
        } finally {
            server.stop();
        }
    }
}
