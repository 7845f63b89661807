/*
 * Shows a CommonDialog with an empty title and a message that holds one newline, and lays its
 * window out at the configured screen size. It saves a screenshot, then checks that the message
 * TextView shows exactly two lines and that its text fits inside its padded height.
 */
package com.galvarel.app.base.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.baselib.R;
import com.galvarel.app.live.Shot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** An untitled confirm dialog (the nobility purchase's) shows both lines of its message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class CommonDialogTest {

    @Test
    public void anUntitledTwoLineMessageShowsWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialog dialog = new CommonDialog(activity, "", "确定支付100球钻开通\n骑士贵族");
        dialog.show();
        // Running the queued main-looper tasks lets the dialog finish showing before its views are
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getWindow().getDecorView();
        // 720 by 1520 px is the 360dp by 760dp qualifier screen at xhdpi's factor of 2. The height
        // is only a ceiling, so the dialog keeps its natural height.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        Shot.save(root, "shell_common_dialog");
        TextView msg = dialog.findViewById(R.id.tvMsg);
        // With one newline in the message, exactly 2 lines means no extra wrapping and no lost
        // line.
        assertEquals(2, msg.getLineCount());
        // The text's laid-out height must fit in the view's height minus its padding, or the
        // second line would be clipped.
        assertTrue(msg.getLayout().getHeight() <= msg.getHeight() - msg.getTotalPaddingTop() - msg.getTotalPaddingBottom());
    }
}
