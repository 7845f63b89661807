/*
 * Drives the live search page in Robolectric with native graphics. The test seeds the search
 * history as a JSON array under key_live_search_history and serves the hot words from a
 * ReplyServer. It then lays out the decor view by hand, taps views with Finger and checks their
 * visibility and sizes. The finally block removes the seeded key and stops the server, so neither
 * outlives the test.
 */
package com.galvarel.app.live.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.live.R;
import com.galvarel.app.live.Shot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The search page lists the stored history under its 清空 row and the served hot words; the delete icon shows for typed words and clears them, 清空 clears the history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class LiveSearchActivityTest {

    /**
     * Measures the decor view at exactly 720 by 1520 px, which is 360dp by 760dp from the
     * qualifiers times xhdpi's factor of 2, and lays it out at the origin. The isShown, width and
     * height checks depend on this; without it sizes stay 0.
     */
    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    @Test
    public void theDeleteIconClearsTypedWordsAndTheClearRowEmptiesTheHistory() throws Exception {
        // Two stored words, so the history list is expected to reach two rows.
        SpUtil.put("key_live_search_history", "[\"Leo\",\"Derby\"]");
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v1/search/popular", "[{\"content\":\"Arsenal\"},{\"content\":\"Cup final\"}]");
        try {
            LiveSearchActivity page = Robolectric.buildActivity(LiveSearchActivity.class).setup().get();
            View root = page.getWindow().getDecorView();
            RecyclerView history = page.findViewById(R.id.rvHistory);
            // Settles and lays out again, for at most ten rounds, until both seeded words have
            // rows. The bound ends the wait, and the assertion after it reports a page that never
            // filled.
            for (int i = 0; i < 10 && history.getChildCount() < 2; i++) {
                Loopback.settle();
                layOut(root);
            }
            View clear = page.findViewById(R.id.llClearHistory);
            // The clear row must be visible with real height, and there must be exactly one row
            // per seeded word.
            assertTrue(clear.isShown() && clear.getHeight() > 0 && history.getChildCount() == 2);
            EditText input = page.findViewById(R.id.etInput);
            input.setText("Leo");
            // Typing changes the delete icon's visibility, so the tree is measured again before
            // the icon's size is checked.
            layOut(root);
            Shot.save(root, "live_search");
            View delete = page.findViewById(R.id.ivDelete);
            assertTrue(delete.isShown() && delete.getWidth() > 0 && delete.getHeight() > 0);
            Finger.tap(root, delete);
            assertEquals("", input.getText().toString());
            // Clearing the text changes the layout again, so the clear row is re-laid out before
            // it is tapped.
            layOut(root);
            Finger.tap(root, clear);
            Loopback.settle();
            // Tapping clear hides the whole history block, not just its rows.
            assertEquals(View.GONE, page.findViewById(R.id.llHistory).getVisibility());
        } finally {
            SpUtil.remove("key_live_search_history");
            server.stop();
        }
    }
}
