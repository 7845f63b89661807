package com.galvarel.app.live.ui.activity;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galvarel.app.live.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Job 64: a scanned room code returns its anchor id; any other code opens the "not recognised" page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class QrCodeActivityTest {

    @Test
    public void aRoomCodeReturnsTheAnchorIdAndClosesTheScanner() {
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        scanned(activity, "https://m.site.test/share?name=douqiu&dkl=8812");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("8812", data.getStringExtra(CodeUtils.RESULT_STRING));
        assertEquals(CodeUtils.RESULT_SUCCESS, data.getIntExtra(CodeUtils.RESULT_TYPE, 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherCodesOpenTheResultPageAndTheTorchToggles() {
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        scanned(activity, "https://m.site.test/share?name=other&dkl=1");
        assertEquals(QrCodeResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        scanned(activity, "https://m.site.test/share?name=douqiu");
        assertEquals(QrCodeResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.ll_qr_code_light).performClick();
        assertEquals("关灯", ((TextView) activity.findViewById(R.id.tv_qr_code_light)).getText().toString());
        activity.findViewById(R.id.ll_qr_code_light).performClick();
        assertEquals("开灯", ((TextView) activity.findViewById(R.id.tv_qr_code_light)).getText().toString());
    }

    /** The scanner library hands its decoded text to the callback the screen gave its capture fragment. */
    private static void scanned(QrCodeActivity activity, String text) {
        CaptureFragment fragment = (CaptureFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_qr_code_container);
        CodeUtils.AnalyzeCallback callback = ReflectionHelpers.getField(fragment, "analyzeCallback");
        callback.onAnalyzeSuccess(null, text);
    }
}
