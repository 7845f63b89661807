/*
 * Opens the share-code prompt activity with an anchor id and name in its intent, and observes the
 * LiveEventBus key the live launcher reads, recording each LiveParams posted there. open() builds
 * the activity, gives it window focus and idles the looper, and dialog() then takes the first
 * DialogFragment among the activity's fragments. The tests check that confirm posts one LiveParams
 * for the anchor and finishes the activity, that cancel finishes it with nothing posted, and that
 * an empty name shows no prompt.
 */
package com.galvarel.app.base.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.baselib.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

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
import java.util.List;

/** A copied share code opens a prompt whose confirm asks the live launcher for the anchor's room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class DouWordPromptActivityTest {

    /**
     * Filled by the observer on the main thread; each test instance gets its own list.
     */
    private final List<LiveParams> started = new ArrayList<>();
    private final Observer<LiveParams> observer = started::add;

    @Before
    public void setUp() {
        // observeForever needs no lifecycle owner, so tearDown must remove the observer, or the
        // bus would keep delivering into an old test's list.
        LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class).observeForever(observer);
    }

    @After
    public void tearDown() {
        LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class).removeObserver(observer);
    }

    private DouWordPromptActivity open(String anchorId, String anchorName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DouWordPromptActivity.class)
                .putExtra("EXTRA_ANCHOR_ID", anchorId).putExtra("EXTRA_ANCHOR_NAME", anchorName);
        ActivityController<DouWordPromptActivity> controller = Robolectric.buildActivity(DouWordPromptActivity.class, intent).setup();
        // The activity also receives window focus, and the looper then runs so anything it posts,
        // such as the prompt, is in place before open returns.
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Returns null when no DialogFragment is attached, which the empty-name case asserts.
     */
    private DialogFragment dialog(DouWordPromptActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) return (DialogFragment) f;
        }
        return null;
    }

    @Test
    public void confirmingThePromptStartsTheAnchorsRoomAndCloses() {
        DouWordPromptActivity activity = open("9001", "Lily");
        DialogFragment dialog = dialog(activity);

        TextView title = dialog.requireView().findViewById(R.id.tv_dialog_title);
        // The title joins is_go, the anchor's name and live_room with nothing between them.
        assertEquals(activity.getString(R.string.is_go) + "Lily" + activity.getString(R.string.live_room), title.getText().toString());
        dialog.requireView().findViewById(R.id.tv_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, started.size());
        assertEquals("9001", started.get(0).getAnchorId());
        // The flag is compared as a raw int, so the launcher must receive exactly this value.
        assertEquals(131072, started.get(0).getFlag());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingClosesWithoutARoomAndACodeWithoutANameShowsNothing() {
        DouWordPromptActivity activity = open("9001", "Lily");
        // Only cancel is pressed; confirm is never touched in this test.
        dialog(activity).requireView().findViewById(R.id.tv_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A second activity is opened in the same test, so started must stay empty across both
        // prompts.
        DouWordPromptActivity unnamed = open("9001", "");
        assertEquals(null, dialog(unnamed));
        // With no prompt shown, the activity stays open instead of finishing.
        assertFalse(unnamed.isFinishing());
        assertTrue(started.isEmpty());
    }
}
