/*
 * Checks the album path of the QR scanner end to end. A PNG holding a room code is written to the
 * app's cache directory and the album entry is clicked. Robolectric then hands the file's Uri back
 * as the result of the intent the activity started for result. The activity must then finish with
 * the code's dkl value as its result string.
 */
package com.galvarel.app.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.live.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** A room code in a picture picked from the album returns its anchor id (the image decoder reads the file). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class)
public class QrCodeAlbumTest {

    @Test
    public void aRoomCodeFromTheAlbumReturnsTheAnchorId() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Encodes the text into a 300×300 bitmap. PNG is lossless, so the quality argument 100
            // has no effect on the pixels the decoder reads.
            CodeUtils.createImage("https://m.site.test/share?name=douqiu&dkl=8812", 300, 300, null)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        activity.findViewById(R.id.ll_qr_code_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult matches the intent the activity started to its request code. It then
        // delivers RESULT_OK with the file Uri as data, which is the reply a picker would send.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        assertTrue(activity.isFinishing());
        assertEquals("8812", shadowOf(activity).getResultIntent().getStringExtra(CodeUtils.RESULT_STRING));
    }
}
