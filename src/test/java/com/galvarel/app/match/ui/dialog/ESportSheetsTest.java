/*
 * Checks two e-sports bottom sheets on a bare host activity. The player position sheet is shown
 * through XPopup's builder and has its content found in the host's decor view. The video source
 * dialog is shown on its own and has its content found in its own window. Each sheet's words must
 * be shown with a real size. Tapping a position must report that position's index and close the
 * sheet, and 取消 must close the source dialog.
 */
package com.galvarel.app.match.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.widget.dialog.VideoTwitchDialog;
import com.galvarel.app.base.common.widget.xpopup.XPopup;
import com.galvarel.app.match.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The e-sports sheets opened from deep in their pages (the player ranking's position sheet;
 * the match video's source choice) show their words with a size, and their choices and 取消 take taps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class ESportSheetsTest {

    /**
     * Lays out at 720 by 1520 pixels, the configured 360dp by 760dp at two pixels per dp, so sizes
     * and tap bounds are real.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    /**
     * Fails both for wrong text and for a view that has the text but is hidden or collapsed to
     * zero size.
     */
    private static void assertShown(TextView view, String words) {
        assertEquals(words, view.getText().toString());
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    @Test
    public void thePositionSheetPicksAPositionAndTheSourceChoiceCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View root = host.getWindow().getDecorView();
        // A one-slot array lets the listener lambda write the picked index, because a captured
        // local has to be effectively final. It starts at -1, so a listener that never fires
        // leaves it unequal to 3.
        int[] picked = {-1};
        PlayerPostionSelectBottomDialog positions = new PlayerPostionSelectBottomDialog(host, true);
        positions.setListener(index -> picked[0] = index);
        new XPopup.Builder(host).asCustom(positions).show();
        // Layout comes after show, because the popup's views are only attached to the host's decor
        // view once it is shown.
        layOut(root);
        assertShown(root.findViewById(R.id.tv_all), "全部位置");
        assertShown(root.findViewById(R.id.tv_cancel), "取消");
        assertShown(root.findViewById(R.id.tv_three), "三号位");
        Finger.tap(root, root.findViewById(R.id.tv_three));
        // Tapping 三号位 is expected to report index 3 and, from the next assertion, to close the
        // sheet as well.
        assertEquals(3, picked[0]);
        assertFalse(positions.isShow());

        VideoTwitchDialog sources = new VideoTwitchDialog(host);
        sources.setTitle("请选择清晰度");
        sources.setData(Arrays.asList("1080P", "720P"));
        sources.show();
        // The source dialog has its own window, so its content is measured there, and the idle
        // lets the dialog finish showing before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        View card = sources.getWindow().getDecorView();
        assertShown(sources.findViewById(R.id.titleTv), "请选择清晰度");
        assertShown(sources.findViewById(R.id.cancelTv), "取消");
        Finger.tap(card, sources.findViewById(R.id.cancelTv));
        assertFalse(sources.isShowing());
    }
}
