/*
 * Moves the three-page guide pager without animation and checks the indicator dots, the hidden
 * indicator on the last page and the jump to the main screen. Robolectric's activity shadow
 * records started intents, so finding none before the click shows that reaching the last page
 * alone does not navigate.
 */
package com.galvarel.app.xmsport.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.xmsport.ui.main.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The guide pages move the dots and lead to the main screen from the last page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class GuideActivityTest {

    @Test
    public void swipingThroughTheGuideEndsOnTheMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guidePager);
        // Three pages, so index 2, used below, is the last page.
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(1, false);
        // The dot states are told apart by the drawable resource each background was created from,
        // not by pixel color.
        assertEquals(R.drawable.btn_grey_dot_shape, shadowOf(guide.findViewById(R.id.guide_indicator_two).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_black_dot_shape, shadowOf(guide.findViewById(R.id.guide_indicator_one).getBackground()).getCreatedFromResId());

        pager.setCurrentItem(2, false);
        // INVISIBLE rather than GONE is what the code sets on the last page.
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.guide_indicatorLayout).getVisibility());
        assertNull(shadowOf(guide).getNextStartedActivity());

        // The pager's last child is taken as the last page's view. Clicking it is what starts the
        // main screen.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TOP together with finishing the guide means the back key cannot return to the
        // guide.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(guide.isFinishing());
    }
}
