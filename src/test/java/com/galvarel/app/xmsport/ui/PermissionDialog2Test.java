/*
 * Shows the permission dialog in a fixed 360x760dp xhdpi screen with native graphics, lays out its
 * decor view by hand and saves a screenshot. It then checks the message text and the two buttons
 * for size and position, and checks which callback each button fires. The listener appends each
 * callback's name to one string, so a single assertion checks both which callbacks ran and their
 * order.
 */
package com.galvarel.app.xmsport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.live.Shot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The permission dialog shows its message over two sized buttons, each answering a finger. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class PermissionDialog2Test {

    @Test
    public void theMessageShowsOverTwoButtonsThatAnswerATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionDialog2 dialog = new PermissionDialog2(activity);
        StringBuilder said = new StringBuilder();
        dialog.setSureOrCancelListener(new PermissionDialog2.SureOrCancelListener() {
            @Override
            public void sure() {
                said.append("sure ");
            }

            @Override
            public void cancel() {
                said.append("cancel ");
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getWindow().getDecorView();
        // 720x1520 px is the 360x760dp screen at xhdpi's factor of 2. AT_MOST lets the dialog wrap
        // its content inside that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.AT_MOST));
        // Layout must follow measure so that getHeight and getLocationInWindow below return real
        // values rather than zeros.
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Shot.save(root, "shell_permission_dialog");
        TextView msg = dialog.findViewById(R.id.tv_permission_msg), open = dialog.findViewById(R.id.tv_click_open), close = dialog.findViewById(R.id.tv_click_close);
        // Requiring more than ten characters rules out an empty or placeholder message.
        assertTrue(msg.isShown() && msg.getText().length() > 10 && msg.getHeight() > 0);
        int[] m = new int[2], b = new int[2];
        msg.getLocationInWindow(m);
        close.getLocationInWindow(b);
        // The close button's top must be at or below the message's bottom, and open must start at
        // or right of close's right edge, so close is the left button under the text.
        assertTrue(b[1] >= m[1] + msg.getHeight() && open.getLeft() >= close.getRight());
        for (TextView button : new TextView[]{open, close}) {
            // 80x160 px is 40x80 dp at xhdpi, the minimum size each button must have.
            assertTrue(button.getText().length() > 0 && button.getHeight() >= 80 && button.getWidth() >= 160);
        }
        Finger.tap(root, close);
        Finger.tap(root, open);
        // Close is tapped before open, so the order "cancel sure " shows that each button fired
        // its own callback once; swapped wiring or a double call changes the string.
        assertEquals("cancel sure ", said.toString());
    }
}
