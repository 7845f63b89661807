package com.galvarel.app.xmsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.fengyunty.sports.R;
import com.galvarel.app.xmsport.ui.main.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 1-3: the app starts from its Application, the splash goes on to the main screen with its five tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartPathTest {

    @Test
    public void splashReachesTheMainScreenWithFiveTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XMSportApplication);
        Activity main = AppStart.startToMain();
        assertTrue(main instanceof MainNewActivity);
        ViewGroup tabs = main.findViewById(R.id.tab_selector);
        assertEquals(5, tabs.getChildCount());
    }
}
