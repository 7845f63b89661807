/*
 * Renders the floating window's UI under native graphics at the shared Screen size and checks both
 * layout and taps. The first test seeds two bubble entries, opens SuspensionWindowDetailActivity,
 * and checks that the rows stack vertically at full width and that tapping a title finishes the
 * activity and starts another. The second serves the bubble's picture URL from a LoopbackServer
 * whose answer is not an image, then checks that the bubble still draws a fallback picture. It
 * also checks that tapping the bubble opens the detail activity.
 */
package com.galvarel.app.base.common.manager.levitation.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.baselib.R;
import com.galvarel.app.news.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The floating window's detail lists its entries one under another, each a full-width row that a tap opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
public class SuspensionWindowDetailActivityTest {

    @Test
    public void theEntriesStandOneUnderAnotherAndATapOpensOne() throws Exception {
        // The manager is a singleton with stored entries, so it is cleared first so the list holds
        // exactly the two saved here.
        SuspensionManager.getInstance().getMapData().clear();
        SuspensionManager.getInstance().save(new SuspensionData("3003", "", "Harbour v Rovers", 0, 1000L));
        SuspensionManager.getInstance().save(new SuspensionData("4003", "", "Lake Lions v Bay Wolves", 1, 2000L));
        // A row tap navigates through ARouter, which must be initialised first.
        ARouter.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(SuspensionWindowDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuspensionWindowDetailActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        Screen.layOut(root);
        Screen.shot(root, "news_suspension_detail");
        ViewGroup rows = activity.findViewById(R.id.llContainer);
        assertEquals(2, rows.getChildCount());
        View first = rows.getChildAt(0), second = rows.getChildAt(1);
        // Each row must be visible and wider than half the screen, the check for full-width rows.
        assertTrue(Screen.seen(first) && Screen.seen(second) && first.getWidth() > Screen.W / 2);
        // The second row starts at or below the first one's bottom and shares its left edge, so
        // the rows stack rather than sit side by side.
        assertTrue(Screen.top(second) >= Screen.bottom(first) && first.getLeft() == second.getLeft());
        Finger.tap(root, second.findViewById(R.id.tvTitle));
        // A tap must both close the list and start the entry's screen.
        assertTrue(activity.isFinishing() && shadowOf(activity).getNextStartedActivity() != null);
    }

    @Test
    public void theBubbleShowsAPlainPictureWhenTheMatchPictureDoesNotLoadAndATapOpensTheList() throws Exception {
        LoopbackServer server = new LoopbackServer();
        try {
            SuspensionManager.getInstance().getMapData().clear();
            // The URL is built from BaseHttpApi's base URL, which the loopback server is expected
            // to answer under the development setup.
            SuspensionManager.getInstance().save(new SuspensionData("3003", BaseHttpApi.getBaseUrl() + "/pic/3003.png", "Harbour v Rovers", 0, 1000L));
            // The bubble window is a singleton, so it is reset to make init build a fresh bubble
            // for this host.
            ReflectionHelpers.setStaticField(SuspensionWindow.class, "instance", null);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            SuspensionWindow bubble = SuspensionWindow.getInstance();
            bubble.init(host);
            // The server answers JSON, not a picture, so the picture fails to load.
            assertTrue(server.take("/pic/3003.png") != null);
            // The picture loader fails off the main thread, so the test waits before idling to let
            // its result be posted back.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();

            View view = bubble.floatView;
            // AT_MOST lets the bubble take its own size, no larger than the screen.
            view.measure(View.MeasureSpec.makeMeasureSpec(Screen.W, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(Screen.H, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            ImageView header = view.findViewById(R.id.ivHeader);
            Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(shot));
            assertTrue(view.isShown() && view.getWidth() >= 80 && view.getHeight() >= 80);
            // A non-transparent centre pixel and a set drawable show that a fallback picture was
            // drawn after the load failed.
            assertTrue(header.getDrawable() != null && shot.getPixel(view.getWidth() / 2, view.getHeight() / 2) != 0);
            // The rendered bubble is written out as a PNG so it can be looked at after the run.
            try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/base_suspension_bubble.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            Finger.tap(view, header);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SuspensionWindowDetailActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            // The server is stopped even when an assertion fails, so its port is not left held for
            // later tests.
            server.stop();
        }
    }
}
