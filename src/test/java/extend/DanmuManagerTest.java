/*
 * Builds a DanmuManager over a container in a running activity, takes the DanmakuView it adds as
 * the container's first child, and prepares the view before each test. The test reads comments
 * back from the view's items field by reflection, so it sees exactly what reached the view. The
 * tests cover the default color and size, the drop rules for empty, unknown, background-less or
 * hidden comments, bubble height after a draw, what release clears, and the line limit on the
 * manager's context.
 */
package extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.galvarel.app.base.common.baseapp.DevTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

/** Bullet comments over the video get their defaults, style limits and visibility rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class DanmuManagerTest {

    private Activity activity;
    private DanmuManager danmu;
    private DanmakuView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        danmu = new DanmuManager(activity, container);
        // The manager's view is expected as child 0. The cast fails if anything else is placed
        // there first.
        view = (DanmakuView) container.getChildAt(0);
        // Prepared before each test, so add always has a ready view to hand comments to.
        danmu.startPrepare(true);
    }

    /** The comments handed to the danmaku view (the library keeps them to draw). */
    private List<BaseDanmaku> shown() {
        return ReflectionHelpers.getField(view, "items");
    }

    private static DanmuEntity entity(int type, String text, int color) {
        DanmuEntity e = new DanmuEntity();
        e.setType(type);
        e.setContent(text);
        e.setColor(color);
        return e;
    }

    private float dp(int dp) {
        // The result is cut to a whole number of pixels and then widened back to float, so the
        // expected sizes are whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    @Test
    public void aPlainCommentGetsWhiteAndTheChosenSizeByDefault() {
        // Color 0 means no color was given, and this comment must come out white. The size is set
        // only after this add, so this comment keeps the 12dp default.
        danmu.add(entity(0, "Goal!", 0));
        danmu.setTextSize(40f);
        danmu.add(entity(0, "Offside", Color.RED));

        List<BaseDanmaku> items = shown();
        assertEquals(2, items.size());
        assertEquals("Goal!", items.get(0).text.toString());
        assertEquals(Color.WHITE, items.get(0).textColor);
        assertEquals(dp(12), items.get(0).textSize, 0.01f);
        assertEquals(Color.RED, items.get(1).textColor);
        assertEquals(40f, items.get(1).textSize, 0.01f);
        assertEquals(BaseDanmaku.TYPE_SCROLL_RL, items.get(1).getType());
    }

    @Test
    public void commentsAreDroppedWhenHiddenIncompleteOrOfUnknownType() {
        // Empty text, the unknown type 2, and type 1 without background bitmaps are each dropped.
        // Hiding then drops even a complete comment.
        danmu.add(entity(0, "", Color.RED));
        danmu.add(entity(2, "?", Color.RED));
        danmu.add(entity(1, "bubble without background", 0));
        danmu.setVisible(false);
        danmu.add(entity(0, "hidden", Color.RED));
        assertEquals(0, shown().size());

        danmu.setVisible(true);
        Bitmap bg = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        DanmuEntity bubble = entity(1, "VIP", 0);
        bubble.setBgLeft(bg);
        bubble.setBgCenter(bg);
        bubble.setBgRight(bg);
        danmu.add(bubble);
        // A complete bubble is accepted once the view is visible again, with the bubble text size
        // of 16dp.
        assertEquals(1, shown().size());
        assertEquals(dp(16), shown().get(0).textSize, 0.01f);

        danmu.release();
        // release empties the items handed to the view.
        assertEquals(0, shown().size());
    }

    @Test
    public void aBubbleKeepsItsBackgroundAndReleaseWhenAPlainCommentFollowsIt() {
        Bitmap bg = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        DanmuEntity entity = entity(1, "VIP", 0);
        entity.setBgLeft(bg);
        entity.setBgCenter(bg);
        entity.setBgRight(bg);
        danmu.add(entity);
        danmu.add(entity(0, "Goal!", Color.RED));
        BaseDanmaku bubble = shown().get(0), plain = shown().get(1);

        // Advancing the looper 1300 ms lets the view's queued startup work run, so the draw below
        // gives the comments their measured heights.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        view.layout(0, 0, 720, 400);
        view.draw(new Canvas(Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888)));

        // The bubble takes the fixed 50dp height from its background. The plain comment after it
        // keeps its own smaller text height.
        assertEquals(dp(50), bubble.paintHeight, 0.01f);
        assertTrue(plain.paintHeight > 0 && plain.paintHeight < dp(50));
        danmu.release();
        // A null tag shows that release cleared what the bubble had held.
        assertNull(bubble.tag);
    }

    @Test
    public void theLineLimitAppliesToScrollingCommentsAndZeroLiftsIt() {
        // The manager's DanmakuContext, read by reflection to check the limit it stores.
        DanmakuContext context = ReflectionHelpers.getField(danmu, "danmuContext");
        danmu.setMaxLines(2);
        // The limit is stored only for the right-to-left scrolling type.
        assertEquals(Integer.valueOf(2), context.maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL));
        danmu.setMaxLines(0);
        // Zero lifts the limit by clearing the whole map to null, not by storing 0.
        assertNull(context.maximumLines);
    }
}
