/*
 * Drives the anchor post page under Robolectric against a local stub server. Typing text and
 * tapping the title bar's confirm button sends the text to the inspection endpoint; when that
 * answers with a flagged word, the page colours the word inside the draft and leaves the text
 * itself unchanged. A page laid out at a fixed phone size is captured to an image, then each
 * title-bar and icon-row control is checked for a visible, non-empty size, and the controls are
 * tapped in turn.
 */
package com.galvarel.app.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.live.Shot;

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
import org.robolectric.annotation.GraphicsMode;

/**
 * Posting an anchor dynamic first sends its text to the sensitive-word check. The page is a titled bar (back, 发布动态,
 * 发布) over the text field and a row of emoji, gallery and video icons: the emoji icon opens the emoji panel, the gallery
 * and video icons ask for their permissions, and back closes an empty draft.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class AnchorPublishActivityTest {

    /**
     * A fresh stub server is made for each test and stopped afterwards, so stubbed answers and
     * queued requests do not carry over between tests.
     */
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
        // Draining the main looper lets any text-change handling finish before the confirm tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.title_bar_sure).performClick();

        LoopbackServer.Req check = null;
        // Other requests may come first, so requests are taken one at a time until the inspection
        // call turns up or take() yields null, which ends the loop with check still null.
        for (LoopbackServer.Req r; check == null && (r = server.take()) != null; ) {
            if (r.uri.contains("/inspection/text")) check = r;
        }
        assertNotNull(check);
        assertTrue(check.body, check.body.contains("\"text\":\"hello world\""));
        assertTrue(check.body, check.body.contains("\"type\":\"cms_post\""));
    }

    @Test
    public void aFlaggedWordIsMarkedInTheDraftItself() throws Exception {
        server.answer("/live-product/v1/inspection/text", "{\"code\":200,\"data\":\"[world]\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorPublishActivity.class).putExtra("circleId", 3L);
        AnchorPublishActivity activity = Robolectric.buildActivity(AnchorPublishActivity.class, intent).setup().get();
        EditText content = activity.findViewById(R.id.et_community_content);
        content.setText("hello world");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.title_bar_sure).performClick();
        assertNotNull(server.take("/live-product/v1/inspection/text"));
        // Polls for up to 200 rounds of 25 ms, about five seconds, until the text changes or a
        // colour span appears, idling the main looper each round so posted work gets to run.
        for (int i = 0; i < 200 && "hello world".equals(content.getText().toString())
                && content.getText().getSpans(0, content.length(), ForegroundColorSpan.class).length == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("hello world", content.getText().toString());
        ForegroundColorSpan[] marks = content.getText().getSpans(0, content.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // The single mark starts at 6, the offset of world in hello world, which is the word the
        // stub returned.
        assertEquals(6, content.getText().getSpanStart(marks[0]));
    }

    @Test
    public void theTitleBarAndTheIconRowShowAndTheirTapsAct() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorPublishActivity.class).putExtra("circleId", 3L);
        AnchorPublishActivity activity = Robolectric.buildActivity(AnchorPublishActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // 720 by 1520 pixels is the 360 by 760 dp qualifier at xhdpi's factor of two, so views get
        // real bounds for the shot and for the size checks.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        Shot.save(root, "live_anchor_publish");
        for (int id : new int[]{R.id.title_bar_back, R.id.title_bar_title, R.id.title_bar_sure, R.id.iv_emoji, R.id.iv_gallery, R.id.iv_video}) {
            View view = activity.findViewById(id);
            assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        }
        assertEquals("发布动态", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.title_bar_sure)).getText().length() > 0);
        Finger.tap(root, activity.findViewById(R.id.iv_emoji));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emoji_root_view).getVisibility());
        // The page is measured and laid out again after the emoji panel opens, so the gallery and
        // video icons have current bounds before they are tapped.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        Finger.tap(root, activity.findViewById(R.id.iv_gallery));
        // getLastRequestedPermission reports only the latest request, so each code is checked
        // right after its own tap.
        assertEquals(8738, shadowOf(activity).getLastRequestedPermission().requestCode);
        Finger.tap(root, activity.findViewById(R.id.iv_video));
        assertEquals(273, shadowOf(activity).getLastRequestedPermission().requestCode);
        Finger.tap(root, activity.findViewById(R.id.title_bar_back));
        // With nothing typed, back finishes the page directly.
        assertTrue(activity.isFinishing());
    }
}
