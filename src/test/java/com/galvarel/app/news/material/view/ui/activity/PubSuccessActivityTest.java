/*
 * Robolectric test of the page shown after publishing, opened with MTL_ID 9. It clears
 * OnMultiClickListener's static lastClickTime so that taps from earlier tests do not count, then
 * checks the back button's size, the two worded buttons and the title 发布成功. It taps the second
 * button, which must start MaterialDetailActivity, waits past the 500 ms double-tap window, and
 * taps back, which must finish the page.
 */
package com.galvarel.app.news.material.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.news.information.ui.home.listener.OnMultiClickListener;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The published-tip page has a back button in its title bar and two worded buttons, all tappable. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PubSuccessActivityTest {

    @Test
    public void backAndBothButtonsAreShownAndWork() throws Exception {
        // a tap within 500 ms of an earlier test's is taken as a double tap
        ReflectionHelpers.setStaticField(OnMultiClickListener.class, "lastClickTime", 0L);
        // MTL_ID 9 is the published tip the page is opened for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PubSuccessActivity.class).putExtra("MTL_ID", "9");
        PubSuccessActivity page = Robolectric.buildActivity(PubSuccessActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        Screen.shot(root, "pub_success");
        View back = page.findViewById(R.id.rl_left_back);
        TextView again = page.findViewById(R.id.btn_publish_mtl_again), scan = page.findViewById(R.id.btn_scan_mtl_again);
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        assertTrue(again.getHeight() > 0 && again.getText().length() > 0 && scan.getHeight() > 0 && scan.getText().length() > 0);
        // The title bar must read 发布成功.
        assertEquals("发布成功", ((TextView) page.findViewById(R.id.title_bar_title)).getText().toString());

        Finger.tap(root, scan);
        // The scan button must lead to the detail page.
        assertEquals(MaterialDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(600); // the buttons' double-tap guard
        Finger.tap(root, back);
        // Back finishes the page.
        assertTrue(page.isFinishing());
    }
}
