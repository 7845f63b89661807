package com.galvarel.app.xmsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.fengyunty.sports.R;
import com.galvarel.app.xmsport.service.IMMessageService;
import com.galvarel.app.xmsport.service.PushMessageService;
import com.galvarel.app.xmsport.ui.main.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 1-3: the app starts from its Application, the splash starts the IM and push services and goes on to the
 * main screen with its five tabs.
 */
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

    @Test
    public void theSplashStartsTheImAndPushServices() throws Exception {
        AppStart.startToMain();
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(IMMessageService.class.getName()));
        assertTrue(started.toString(), started.contains(PushMessageService.class.getName()));
    }
}
