/*
 * Starts the full-APK prompt activity, takes the newest dialog Robolectric has recorded, checks
 * the confirm button's text, and checks that the close icon finishes the activity.
 */
package com.galvarel.app.base.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.baselib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The full-APK prompt offers the restart, and closing it leaves the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class FullApkDialogActivityTest {

    @Test
    public void thePromptNamesItsButtonAndCloses() {
        FullApkDialogActivity activity = Robolectric.buildActivity(FullApkDialogActivity.class).setup().get();
        // Runs pending main-thread work first, so a dialog shown just after setup has already been
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently shown dialog, so a later dialog shown during
        // startup would be taken instead.
        Dialog tip = ShadowDialog.getLatestDialog();
        TextView sure = tip.findViewById(R.id.tv_sure);
        assertEquals(activity.getString(R.string.app_restart_now), sure.getText().toString());

        // iv_close is looked up in the dialog, not in the activity; the finish check follows with
        // no looper idle in between.
        tip.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
