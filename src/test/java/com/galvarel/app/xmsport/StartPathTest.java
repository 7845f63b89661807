package com.galvarel.app.xmsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.baselib.utils.utils.ThreadManager;
import com.galvarel.app.live.anchor.adapter.AnchorsAdapter;
import com.galvarel.app.xmsport.service.IMMessageService;
import com.galvarel.app.xmsport.service.PushMessageService;
import com.galvarel.app.xmsport.ui.main.MainNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.sun.management.UnixOperatingSystemMXBean;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 1-3: the app starts from its Application, the splash starts the IM and push services and goes on to the
 * main screen with its five tabs and keeps running; with a -Dbackend data folder the Live tab (shown first) lists
 * the anchors the folder serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartPathTest {

    /** The main screen's timers stop, as its onDestroy stops them, so they don't reach later tests' servers. */
    @After
    public void tearDown() {
        ThreadManager.getThreadPollProxy().cancelRunningTask();
    }

    @Test
    public void splashReachesTheMainScreenWithFiveTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XMSportApplication);
        Activity main = AppStart.startToMain();
        assertTrue(main instanceof MainNewActivity);
        ViewGroup tabs = main.findViewById(R.id.tab_selector);
        assertEquals(5, tabs.getChildCount());
    }

    @Test
    public void theLiveTabListsTheAnchorsTheBackendServes() throws Exception {
        System.setProperty("backend", new File(getClass().getResource("/lists").toURI()).getPath());
        try {
            Activity main = AppStart.startToMain();
            AppStart.idle(2);
            List<String> titles = new ArrayList<>();
            for (AnchorInfo anchor : ((AnchorsAdapter) find(main.getWindow().getDecorView())).getData()) {
                titles.add(anchor.getTitle());
            }
            assertEquals(Arrays.asList("Derby night, live talk", "Cup final warm-up"), titles);
        } finally {
            System.clearProperty("backend");
        }
    }

    private static RecyclerView.Adapter<?> find(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof AnchorsAdapter) {
            return ((RecyclerView) view).getAdapter();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView.Adapter<?> found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aStartDrivenForMinutesKeepsItsFileHandles() throws Exception {
        AppStart.startToMain();
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        long open = os.getOpenFileDescriptorCount(), most = open;
        for (int s = 0; s < 180; s += 5) {
            AppStart.idle(5);
            Thread.sleep(20);
            most = Math.max(most, os.getOpenFileDescriptorCount());
        }
        assertTrue(open + " -> " + most, most < open + 100);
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
