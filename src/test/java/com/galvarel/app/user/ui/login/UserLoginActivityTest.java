package com.galvarel.app.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.user.R;
import com.galvarel.app.user.UserTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 65: the login's area code is chosen from the country-code picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserTestApp.class, shadows = ShadowMMKV.class)
public class UserLoginActivityTest {

    @Test
    public void tappingTheAreaCodeShowsThePickerAndThePickedCountrySetsTheCode() {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();

        activity.findViewById(R.id.tvAreaCode).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        View content = picker.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 720, 1280);
        View wheel = content.findViewById(R.id.picker_code);
        wheel.getAccessibilityNodeProvider().performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            wheel.computeScroll();
        }
        content.findViewById(R.id.btn_confirm).performClick();

        assertEquals("+852", ((TextView) activity.findViewById(R.id.tvAreaCode)).getText().toString());
        assertEquals("中国香港", ((TextView) activity.findViewById(R.id.tvCountry)).getText().toString());
    }
}
