package com.galvarel.app.live.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Posting an anchor dynamic first sends its text to the sensitive-word check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class AnchorPublishActivityTest {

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
    public void theCheckRequestCarriesTheTextUnderText() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorPublishActivity.class).putExtra("circleId", 3L);
        AnchorPublishActivity activity = Robolectric.buildActivity(AnchorPublishActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_community_content)).setText("hello world");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.title_bar_sure).performClick();

        LoopbackServer.Req check = null;
        for (LoopbackServer.Req r; check == null && (r = server.take()) != null; ) {
            if (r.uri.contains("/inspection/text")) check = r;
        }
        assertNotNull(check);
        assertTrue(check.body, check.body.contains("\"text\":\"hello world\""));
        assertTrue(check.body, check.body.contains("\"type\":\"cms_post\""));
    }
}
