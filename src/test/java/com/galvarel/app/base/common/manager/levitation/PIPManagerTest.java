/*
 * Checks the picture-in-picture window of PIPManager and the floating-bubble store of
 * SuspensionManager. The PIP manager singleton is reset before each test. Players are shown
 * through it and play-start events are raised on VideoPlayObservable. The bubble test saves
 * entries, clears the in-memory map and reloads it to prove the entries persist.
 */
package com.galvarel.app.base.common.manager.levitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dueeeke.videoplayer.observable.VideoPlayObservable;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.levitation.suspension.SuspensionData;
import com.galvarel.app.base.common.manager.levitation.suspension.SuspensionManager;
import com.galvarel.app.base.window.FloatView;
import com.tencent.superplayer.SuperPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The picture-in-picture window and the floating bubbles kept across starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class PIPManagerTest {

    private Activity activity;

    @Before
    public void setUp() {
        // The singleton is cleared so a window or player left by an earlier test cannot affect
        // this one.
        ReflectionHelpers.setStaticField(PIPManager.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theRoomPlayerFloatsUntilAnotherPlayerStarts() {
        PIPManager pip = PIPManager.getInstance();
        SuperPlayerView room = new SuperPlayerView(activity);
        pip.show("room-1", room);
        // The floating window is attached through the main looper, so idling is needed before it
        // counts as attached.
        shadowOf(Looper.getMainLooper()).idle();

        FloatView window = (FloatView) room.getParent();
        assertTrue(window.isAttachedToWindow());
        // A second show while a window is up is expected to change nothing. room-2 gets no stored
        // player.
        pip.show("room-2", new SuperPlayerView(activity));
        assertSame(room, pip.getVideoView("room-1"));
        assertNull(pip.getVideoView("room-2"));

        // The floating player itself starting again keeps the window up.
        VideoPlayObservable.getObservable().onStartPlay(room);
        assertTrue(pip.isShowing());

        // Any other player starting closes the window and frees the floating player: it is
        // detached from its parent and its room entry is dropped.
        VideoPlayObservable.getObservable().onStartPlay(new SuperPlayerView(activity));
        assertFalse(pip.isShowing());
        assertFalse(window.isAttachedToWindow());
        assertNull(room.getParent());
        assertNull(pip.getVideoView("room-1"));
    }

    @Test
    public void closingToGoBackKeepsThePlayerForTheRoom() {
        PIPManager pip = PIPManager.getInstance();
        SuperPlayerView room = new SuperPlayerView(activity);
        pip.show("room-1", room);
        shadowOf(Looper.getMainLooper()).idle();
        View window = (View) room.getParent();
        assertTrue(window.isAttachedToWindow());

        // A dismiss with false closes only the window and keeps the player for its room, so that
        // room can take it back.
        pip.dismiss(false);

        assertFalse(pip.isShowing());
        assertFalse(window.isAttachedToWindow());
        assertSame(room, pip.getVideoView("room-1"));
    }

    @Test
    public void bubblesAreReplacedByIdAndRestoredAfterARestart() {
        SuspensionManager bubbles = SuspensionManager.getInstance();
        bubbles.save(new SuspensionData("m1", "http://127.0.0.1/a.png", "A v B", 1, 1000L));
        bubbles.save(new SuspensionData("n2", "http://127.0.0.1/b.png", "News", 2, 2000L));
        // Saving the same id again replaces the earlier entry: three saves with two ids leave 2
        // entries, m1 with the newer title.
        bubbles.save(new SuspensionData("m1", "http://127.0.0.1/a.png", "A v B 1-0", 1, 3000L));
        // Clearing only the in-memory map makes initData prove that it reloads from persistent
        // storage.
        bubbles.getMapData().clear();

        bubbles.initData();

        assertEquals(2, bubbles.getSuspensionCount());
        assertEquals("A v B 1-0", bubbles.getMapData().get("m1").getTitle());
        assertEquals(2, bubbles.getMapData().get("n2").getType());
        bubbles.remove("m1");
        bubbles.getMapData().clear();
        // After remove, the reload yields 1 entry, so remove also deletes m1 from storage.
        bubbles.initData();
        assertEquals(1, bubbles.getSuspensionCount());
        assertFalse(bubbles.containsKey("m1"));
    }
}
