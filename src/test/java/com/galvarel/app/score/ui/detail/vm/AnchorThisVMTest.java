/*
 * Tests AnchorThisVM against a loopback ReplyServer. getAnchors(matchId, type) queries the
 * football or esport live-anchor path and publishes the group to anchorsData. With KEY_IS_SHIELDED
 * stored, only anchors with isGreenLive 1 survive, which empties the other-match list in the first
 * test. postAppointment posts to the add or cancel path depending on its first flag. MMKV is reset
 * per test, so stored flags do not carry over.
 */
package com.galvarel.app.score.ui.detail.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.galvarel.app.base.anchor.MatchAnchorGroup;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.utils.GreenAnchorFillerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The anchors covering a match are listed (only approved ones while filtering is on), and their broadcast reserved or cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class AnchorThisVMTest {

    /**
     * The football path; the esport test uses its own path.
     */
    private static final String ANCHORS = "/live-product/anonymous/app/match/live";
    private ReplyServer server;
    private AnchorThisVM vm;

    @Before
    public void setUp() throws Exception {
        // Clears the shadowed store so KEY_IS_SHIELDED set in one test is gone in the next.
        ShadowMMKV.reset();
        server = new ReplyServer();
        // A new VM per test, so anchorsData starts empty.
        vm = new AnchorThisVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aShieldedUserSeesOnlyApprovedAnchorsOfTheMatch() throws Exception {
        SpUtil.put("KEY_IS_SHIELDED", true);
        server.answer(ANCHORS, "{\"matchList\":[{\"anchorId\":\"a\",\"isGreenLive\":1},{\"anchorId\":\"b\",\"isGreenLive\":0}],"
                + "\"otherMatchList\":[{\"anchorId\":\"c\",\"isGreenLive\":0}]}");
        // The second argument 0 picks the football path checked on the next line; the other test
        // passes 1 for esport.
        vm.getAnchors(3301, 0);
        assertTrue(server.take(ANCHORS).contains("matchId=3301"));
        // Lets the reply be parsed and posted to anchorsData before it is read.
        idle();

        MatchAnchorGroup group = vm.anchorsData.getValue().getData();
        assertEquals(1, group.getMatchList().size());
        assertEquals("a", group.getMatchList().get(0).getAnchorId());
        // c has isGreenLive 0, so filtering also empties the other-match list.
        assertTrue(group.getOtherMatchList().isEmpty());
    }

    @Test
    public void eSportAnchorsComeFromTheirOwnListAndReservationsAddOrCancel() throws Exception {
        // Turns the filter off on the shared INSTANCE directly, not through the stored flag.
        GreenAnchorFillerUtil.INSTANCE.setNeedFilterStatus(false);
        server.answer("/live-product/anonymous/app/esport/match/live", "{\"matchList\":[{\"anchorId\":\"a\",\"isGreenLive\":0}]}");
        // Not a green-panel user: every anchor is shown.
        vm.getAnchors(77, 1);
        assertTrue(server.take("/live-product/anonymous/app/esport/match/live").contains("matchId=77"));
        idle();
        // a has isGreenLive 0 and is still listed because filtering is off.
        assertEquals(1, vm.anchorsData.getValue().getData().getMatchList().size());

        // false asks for the add path, whose JSON body carries both matchId and anchorId.
        vm.postAppointment(false, "77", "a", new Callback());
        String add = server.take("/live-product/v1/appointment/add");
        assertTrue(add, add.contains("\"matchId\":\"77\"") && add.contains("\"anchorId\":\"a\""));
        // true asks for the cancel path, whose body carries matchId but no anchorId.
        vm.postAppointment(true, "77", "a", new Callback());
        String cancel = server.take("/live-product/v1/appointment/cancel");
        assertTrue(cancel, cancel.contains("\"matchId\":\"77\""));
        assertFalse(cancel, cancel.contains("anchorId"));
    }

    /** The reservation button's callback, on a page that stays open. */
    static class Callback extends LifecycleCallback<String> implements LifecycleOwner {
        /**
         * Tied to this object, which is its own LifecycleOwner.
         */
        private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        Callback() {
            // Java forbids passing this to the super constructor, so owner is assigned on the next
            // line instead.
            super(null);
            owner = this;
            // Set to RESUMED from construction on, the state of a page that is still open.
            lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public void onSuccess(String s) {
        }

        @Override
        public void onFailed(int code, String msg) {
        }
    }

    /**
     * 20 rounds of 25 ms, about half a second, idling the main looper after each sleep so replies
     * arriving on other threads get delivered.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
