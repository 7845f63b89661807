/*
 * Checks the guest login prompt that LiveLoginLimitManager raises while a live stream is watched.
 * The test logs out and hosts the manager in an AppCompat activity. It then calls the manager's
 * one-second timer callback by hand and looks for a showing MatchLiveLoginDialog among the
 * activity's fragments. The first prompt comes on the 121st tick with its close button visible.
 * The second comes 180 more ticks later with the close button gone.
 */
package com.galvarel.app.base.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.dialog.MatchLiveLoginDialog;
import com.galvarel.app.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A guest watching live is asked to log in after 2 minutes (closable, once) and after 5 (not closable). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class LiveLoginLimitManagerTest {

    private static MatchLiveLoginDialog prompt(AppCompatActivity activity) {
        // Idling commits the pending fragment transaction, so a prompt shown by the last tick is
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchLiveLoginDialog && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) return (MatchLiveLoginDialog) f;
        }
        return null;
    }

    /** What the 1 s polling timer does for each second watched. */
    private static void watch(LiveLoginLimitManager manager, int seconds) {
        // The value passed restarts from 0 on every call of watch, so the timing checked here
        // rests on the number of calls, not on the argument.
        for (int i = 0; i < seconds; i++) manager.call.callBack(i);
    }

    private static int closeVisibility(MatchLiveLoginDialog dialog) {
        // Waits 300 ms of main-looper time so any delayed change to the close button's visibility
        // has run before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return dialog.getView().findViewById(R.id.iv_dialog_match_close).getVisibility();
    }

    @Test
    public void aGuestIsPromptedAfterTwoMinutesOnceThenAfterFiveWithoutClose() {
        // Logging out makes the viewer a guest, the only case the limit applies to.
        LoginManager.logout();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so the AppCompat activity and the dialog's views inflate
        // with an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        AppCompatActivity activity = controller.setup().get();
        LiveLoginLimitManager manager = new LiveLoginLimitManager(activity, activity.getSupportFragmentManager());
        watch(manager, 120);
        assertNull(prompt(activity));
        watch(manager, 1);
        MatchLiveLoginDialog first = prompt(activity);
        assertNotNull(first);
        assertEquals(View.VISIBLE, closeVisibility(first));

        // These 10 ticks run while the first prompt is still showing.
        watch(manager, 10);
        first.dismiss();
        // 121 ticks plus these 179 make 300 counted seconds, and the next tick is the first to
        // prompt again. The 10 ticks during the first prompt are expected not to count toward that
        // total.
        watch(manager, 179);
        assertNull("the closable prompt comes only once", prompt(activity));
        watch(manager, 1);
        MatchLiveLoginDialog second = prompt(activity);
        assertNotNull(second);
        assertEquals(View.GONE, closeVisibility(second));
    }
}
