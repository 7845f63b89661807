/*
 * Drives the live room activity through Robolectric's lifecycle and checks the player's play
 * states and URL. A recording control component is attached to the player's controller after
 * create, so it sees only later play-state changes. The test clears that list between phases,
 * delivers a second intent, then pauses the activity. A LoopbackServer is started before each test
 * and stopped after it.
 */
package com.galvarel.app.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.information.data.LiveVideoParams;
import com.galvarel.app.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rxhttp.RxHttp;

/** The live room plays the stream it is opened with, and a new intent switches the player to another stream. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class LiveVideoNewActivityTest {

    /**
     * Created fresh in setUp for every test and stopped in tearDown, so no server outlives a test.
     */
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        // The default RxHttp domain is resolved through BaseHttpApi.getBaseUrl, and ARouter is
        // initialised with the test application before any activity is built.
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the intent with its "params" extra. Anchor id, user id and title stay fixed, so the
     * two intents in the test differ only in play URL.
     */
    private static Intent intentFor(String playUrl) {
        LiveVideoParams params = new LiveVideoParams();
        params.setAnchorId("9");
        params.setUserId("9");
        params.setTitle("room");
        params.setPlayUrl(playUrl);
        return new Intent(RuntimeEnvironment.getApplication(), LiveVideoNewActivity.class).putExtra("params", params);
    }

    @Test
    public void theRoomsStreamGoesThroughPreparingPreparedPlayingAndANewIntentRestartsIt() {
        String base = "http://127.0.0.1:8";
        // Only create() runs here; the rest of the lifecycle is run below, after the recorder is
        // attached.
        ActivityController<LiveVideoNewActivity> ac = Robolectric.buildActivity(LiveVideoNewActivity.class, intentFor(base + "/live/9.m3u8")).create();
        DKVideoView view = ac.get().findViewById(R.id.dkVideoView);
        List<Integer> states = new ArrayList<>();
        view.getVideoController().addControlComponent(new Recorder(states), true);

        // Playback has already begun during create. The recorder was attached after that, so
        // PREPARING is never in its list, which starts at PREPARED.
        assertEquals(DKVideoView.STATE_PREPARING, view.getCurrentPlayState());
        assertEquals(base + "/live/9.m3u8", view.getmUrl());
        assertTrue(view.isMute());
        ac.start().postCreate(null).resume().visible();
        // Robolectric's main looper runs posted work only when idled; without this the recorded
        // list would stay empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(DKVideoView.STATE_PREPARED, DKVideoView.STATE_PLAYING), states);
        assertTrue(view.isPlaying());

        states.clear();
        // Switching streams resets the player to IDLE and runs the full sequence again. The new
        // URL has no scheme, and the asserted URL shows the activity prefixes it with http:.
        ac.newIntent(intentFor("//127.0.0.1:1/live/10.flv"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(DKVideoView.STATE_IDLE, DKVideoView.STATE_PREPARING,
                DKVideoView.STATE_PREPARED, DKVideoView.STATE_PLAYING), states);
        assertEquals("http://127.0.0.1:1/live/10.flv", view.getmUrl());
        assertTrue(view.isPlaying());

        // Pausing the activity pauses the player, so it reports PAUSED and is no longer playing.
        ac.pause();
        assertEquals(DKVideoView.STATE_PAUSED, view.getCurrentPlayState());
        assertFalse(view.isPlaying());
    }

    /**
     * A control component whose only job is to append each onPlayStateChanged value to a list the
     * test owns. It has no view (getView returns null), and its other callbacks do nothing.
     */
    private static class Recorder implements IControlComponent {
        private final List<Integer> states;

        Recorder(List<Integer> states) {
            this.states = states;
        }

        @Override public void attach(@NonNull ControlWrapper controlWrapper) { }
        @Override public View getView() { return null; }
        @Override public void show(Animation showAnim) { }
        @Override public void hide(Animation hideAnim) { }
        @Override public void onPlayStateChanged(int playState) { states.add(playState); }
        @Override public void onPlayerStateChanged(int playerState) { }
        @Override public void setProgress(int duration, int position) { }
        @Override public void onLockStateChanged(boolean isLocked) { }
        @Override public void adjustView(int orientation, int space) { }
    }
}
