/*
 * Robolectric tests of the match selection screen, each opened through open() with empty
 * MaterialMatchSelectParams and with a LoopbackServer standing in for the network. RxHttp's
 * default domain is set from BaseHttpApi.getBaseUrl before each screen opens, and the server is
 * always stopped in finally. One test checks that the filter and publish buttons are laid out with
 * a nonzero size, and that tapping the filter sends a request to the match filter path. The other
 * reads pixel colours from the tab strip's drawn bottom edge: the bar under the current tab must
 * be darker than the other one, and the two colours must swap when the 篮球 tab is tapped.
 */
package com.galvarel.app.news.material.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.widget.ScoreInfoTabLayout;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;
import com.galvarel.app.news.material.model.entity.MaterialMatchSelectParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import rxhttp.RxHttp;

/**
 * The match choice shows its filter button beside the tabs and the floating publish button; 筛选 loads the filter.
 * The bar under the current tab is the strong one and moves to 篮球 when it is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialMatchSelectActivityTest {

    @Test
    public void filterAndPublishButtonsAreShownAndFilterLoads() throws Exception {
        LoopbackServer server = new LoopbackServer();
        // Set before the activity opens, so its requests use this domain.
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        try {
            MaterialMatchSelectActivity page = open();
            View root = page.getWindow().getDecorView();
            Screen.shot(root, "match_select");
            View sort = page.findViewById(R.id.layout_sort_by), publish = page.findViewById(R.id.iv_publish);
            // isShown alone is not enough; a zero width or height would mean the button is laid
            // out but not visible.
            assertTrue(sort.isShown() && sort.getWidth() > 0 && sort.getHeight() > 0);
            assertTrue(publish.isShown() && publish.getWidth() > 0 && publish.getHeight() > 0);
            Finger.tap(root, sort);
            // A non-null take means the sort tap sent a request to the filter path.
            assertNotNull(server.take("/qiutx-news/app/prophecy/match/filter"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theCurrentTabsBarStandsOutAndFollowsATapOnBasketball() throws Exception {
        LoopbackServer server = new LoopbackServer();
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        try {
            MaterialMatchSelectActivity page = open();
            View root = page.getWindow().getDecorView();
            // bar needs the strip's real width and height: Bitmap.createBitmap throws for a zero
            // size.
            Screen.layOut(root);
            ScoreInfoTabLayout tabs = page.findViewById(R.id.xtablayout_info);
            int current = bar(tabs, 0), other = bar(tabs, 1);
            // lightness sums the RGB channels, so a lower value is darker; the current tab's bar
            // must be the darker of the two.
            assertTrue(lightness(current) < lightness(other)); // the current bar is the strong one, the other pale
            Finger.tap(root, Screen.withText(tabs, "篮球"));
            MaterialDetailActivityTest.settle();
            // After the tap the colours must trade places: the strong colour is now under tab 1
            // and the pale one under tab 0.
            assertEquals(current, bar(tabs, 1));
            assertEquals(other, bar(tabs, 0));
        } finally {
            server.stop();
        }
    }

    private static MaterialMatchSelectActivity open() throws InterruptedException {
        // Empty params, so the screen opens with its default choices.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialMatchSelectActivity.class)
                .putExtra("params", new MaterialMatchSelectParams());
        MaterialMatchSelectActivity page = Robolectric.buildActivity(MaterialMatchSelectActivity.class, intent).setup().get();
        MaterialDetailActivityTest.settle();
        return page;
    }

    /** The colour drawn on the tab strip's bottom line under the middle of the tab's title. */
    private static int bar(ScoreInfoTabLayout tabs, int tab) {
        // The whole strip is drawn off screen into a bitmap so its bar colours can be read as
        // pixels.
        Bitmap drawn = Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888);
        tabs.draw(new Canvas(drawn));
        View title = tabs.getTitleView(tab);
        // The title's centre, taken relative to the strip; for example, a title at left 200 and
        // width 80 in a strip at left 0 gives x = 240.
        int x = Screen.leftOf(title) - Screen.leftOf(tabs) + title.getWidth() / 2;
        // The bottom row of pixels (height − 1) is where the bar is drawn.
        return drawn.getPixel(x, tabs.getHeight() - 1);
    }

    private static int lightness(int color) {
        // Ranges from 0 for black to 765 for white.
        return Color.red(color) + Color.green(color) + Color.blue(color);
    }
}
