/*
 * Runs the player test activity under the shared Screen qualifiers with native graphics, so real
 * layout bounds and a screenshot are produced. One test checks that the back control lies fully
 * above the player and that tapping it finishes the activity. The other checks that the player
 * reports playing after setup and again after a pause and resume cycle.
 */
package com.galvarel.app.news.information.ui.home.view;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dueeeke.videoplayer.videoview.DanmukuVideoView;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The player test screen shows its player under a back control that closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DKVedioTestActivityTest {

    @Test
    public void backSitsAboveThePlayerAndCloses() throws Exception {
        DKVedioTestActivity screen = Robolectric.buildActivity(DKVedioTestActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        Screen.idle();
        Screen.shot(root, "news_dk_test");
        View back = screen.findViewById(R.id.rl_finish_av), player = screen.findViewById(R.id.videoplayer);
        // seen guards against hidden or empty views before edges are compared; a back control
        // whose bottom equals the player's top still passes.
        assertTrue(Screen.seen(back) && Screen.seen(player) && Screen.bottom(back) <= Screen.top(player));
        Finger.tap(root, back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePlayerPlaysOnWhenTheScreenResumes() throws Exception {
        ActivityController<DKVedioTestActivity> screen = Robolectric.buildActivity(DKVedioTestActivity.class).setup();
        DanmukuVideoView player = screen.get().findViewById(R.id.videoplayer);
        Screen.idle();
        assertTrue(player.isPlaying());
        // Pause then resume through the controller replays the activity lifecycle; the following
        // idle lets any restart of playback run before isPlaying is checked again.
        screen.pause().resume();
        Screen.idle();
        assertTrue(player.isPlaying());
    }
}
