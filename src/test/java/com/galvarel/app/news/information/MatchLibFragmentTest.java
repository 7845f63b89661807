package com.galvarel.app.news.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The databank's first visit opens its guide, once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class MatchLibFragmentTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFirstVisitOpensTheGuideOnce() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MatchLibFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        Intent guide = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(MatchGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(1, guide.getIntExtra("type", 0));

        host.pause().resume();
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }
}
