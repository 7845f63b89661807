/*
 * Tests the QR scanning screen and its "not recognised" result screen on a 360×760 dp xhdpi
 * screen, where a 720×1520 px measure fills the screen exactly. Scans are simulated by calling the
 * callback the screen gave its capture fragment, so no camera is involved. Outcomes are read from
 * Robolectric's shadow: result code, result intent and the queue of started activities. The layout
 * tests measure and lay out the decor view by hand, check sizes and window positions, and gather
 * visible words with texts().
 */
package com.galvarel.app.live.ui.activity;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.live.Shot;

import com.galvarel.app.live.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * A scanned room code returns its anchor id; any other code opens the "not recognised" page. The scanner fills
 * the screen under a titled bar, and the album and torch entries show an icon and their words over it; a tap on the
 * torch switches its words and a tap on the album opens the picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class QrCodeActivityTest {

    @Test
    public void aRoomCodeReturnsTheAnchorIdAndClosesTheScanner() {
        // setup() runs create, start, postCreate, resume and visible, so the capture fragment is
        // already in its container.
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // The code carries the expected name and a dkl value. The screen returns that value as the
        // result string with RESULT_SUCCESS, finishes, and starts no other screen.
        scanned(activity, "https://m.site.test/share?name=douqiu&dkl=8812");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("8812", data.getStringExtra(CodeUtils.RESULT_STRING));
        assertEquals(CodeUtils.RESULT_SUCCESS, data.getIntExtra(CodeUtils.RESULT_TYPE, 0));
        // A null next activity shows the result page was not opened alongside the returned result.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherCodesOpenTheResultPageAndTheTorchToggles() {
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // A wrong name opens the result page even though a dkl value is present.
        scanned(activity, "https://m.site.test/share?name=other&dkl=1");
        // Each getNextStartedActivity call removes the intent it returns from the queue, so the
        // next check sees only the second scan's start.
        assertEquals(QrCodeResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The right name with no dkl value also opens the result page.
        scanned(activity, "https://m.site.test/share?name=douqiu");
        assertEquals(QrCodeResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());

        // Two clicks flip the torch label and then flip it back, so it toggles rather than only
        // switching on.
        activity.findViewById(R.id.ll_qr_code_light).performClick();
        assertEquals("关灯", ((TextView) activity.findViewById(R.id.tv_qr_code_light)).getText().toString());
        activity.findViewById(R.id.ll_qr_code_light).performClick();
        assertEquals("开灯", ((TextView) activity.findViewById(R.id.tv_qr_code_light)).getText().toString());
    }

    /** The scanner library hands its decoded text to the callback the screen gave its capture fragment. */
    private static void scanned(QrCodeActivity activity, String text) {
        CaptureFragment fragment = (CaptureFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_qr_code_container);
        // The field is private to the library's fragment and is read by reflection, so this name
        // must match it. A null bitmap is passed, and only the text reaches the screen's handler.
        CodeUtils.AnalyzeCallback callback = ReflectionHelpers.getField(fragment, "analyzeCallback");
        callback.onAnalyzeSuccess(null, text);
    }

    @Test
    public void theScannerFillsTheScreenUnderItsTitleWithTheAlbumAndTorchEntriesOverIt() {
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // 720×1520 px is the configured 360×760 dp at xhdpi's 2× density.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        Shot.save(root, "live_qr_code");
        View scanner = activity.findViewById(R.id.fl_qr_code_container);
        // The scanner spans the full 720 px width and at least 1400 of the 1520 px height.
        assertTrue(scanner.getWidth() == 720 && scanner.getHeight() >= 1400);
        ViewGroup title = activity.findViewById(R.id.tb_qr_code_title_bar);
        assertTrue(title.isShown() && title.getHeight() > 0 && texts(title).contains("扫一扫"));
        ViewGroup album = activity.findViewById(R.id.ll_qr_code_album), light = activity.findViewById(R.id.ll_qr_code_light);
        for (ViewGroup entry : new ViewGroup[]{album, light}) {
            assertTrue(entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0);
            // The first child of each entry must itself have a nonzero size, not just the entry.
            assertTrue(entry.getChildAt(0).getWidth() > 0 && entry.getChildAt(0).getHeight() > 0);
        }
        assertTrue(texts(album).contains("相册"));
        TextView lightWords = activity.findViewById(R.id.tv_qr_code_light);
        assertEquals("开灯", lightWords.getText().toString());
        // A tap on the torch changes its label and also marks the entry as selected.
        Finger.tap(root, light);
        assertEquals("关灯", lightWords.getText().toString());
        assertTrue(light.isSelected());
        Finger.tap(root, album);
        // The album tap must start an activity for result; QrCodeAlbumTest feeds a picked image
        // back through that path.
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() != null);
    }

    /** The "not recognised" page is its titled bar, the words saying so, then the rescan button that closes it. */
    @Test
    public void theResultPageSaysTheCodeWasNotReadAndRescanClosesIt() {
        QrCodeResultActivity activity = Robolectric.buildActivity(QrCodeResultActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        Shot.save(root, "shell_qr_code_result");
        View bar = activity.findViewById(R.id.tb_qr_code_result), button = activity.findViewById(R.id.btn_qr_code_rescan);
        String words = texts(root);
        assertTrue(words, words.contains("扫描结果") && words.contains("未识别到二维码") && words.contains("重新扫描"));
        int[] b = new int[2], t = new int[2];
        bar.getLocationInWindow(t);
        button.getLocationInWindow(b);
        // All positions are window coordinates. The button's top must be more than 100 px (50 dp)
        // below the bar's bottom. For example, a bar at y 0 with height 112 needs the button to
        // start below y 212. The button must also be at least 80 px (40 dp) tall.
        assertTrue(bar.getWidth() == 720 && b[1] > t[1] + bar.getHeight() + 100 && button.getHeight() >= 80);
        Finger.tap(root, button);
        assertTrue(activity.isFinishing());
    }

    /**
     * Collects words depth-first in child order. A TextView, and so a Button, gives its text plus
     * a space. A group concatenates its children's results, and any other view adds nothing. A
     * group holding TextViews "A" and "B" yields "A B ".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
