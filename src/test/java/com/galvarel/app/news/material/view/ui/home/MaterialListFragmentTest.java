/*
 * A Robolectric test that loads the Tips page with a served first list page whose totalPage is 2,
 * then drags upward over the page until the list asks for page 2. The ReplyServer both answers the
 * list path and records the requests made to it; take reads those requests back, and each polling
 * loop stops once a request whose query names the wanted pageNum appears. The fragment is added
 * with commitNow and the server is stopped in a finally block.
 */
package com.galvarel.app.news.material.view.ui.home;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Tips tab's list (MaterialListFragment inside MaterialHomeFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
public class MaterialListFragmentTest {

    /** The list lies inside its refresh layout, so swiping up a served page 1 of 2 asks for page 2. */
    @Test
    public void swipingUpPageOneAsksForPageTwo() throws Exception {
        ReplyServer server = new ReplyServer();
        // Builds ten rows with ids 100 to 109 and titles "Tip 0" to "Tip 9", enough to fill the
        // list so it can be dragged.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // A comma goes before every row except the first, so the JSON array has no leading
            // separator.
            rows.append(i == 0 ? "" : ",").append("{\"id\":").append(100 + i).append(",\"title\":\"Tip ").append(i)
                    .append("\",\"sportId\":\"1\",\"prophecyResult\":\"0\",\"price\":\"0\",\"authorVo\":{\"nickname\":\"Ada\"}}");
        }
        // totalPage 2 tells the list that more rows remain after this page.
        server.answer("/qiutx-news/app/prophecy/list", "{\"list\":[" + rows + "],\"totalPage\":2}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, MaterialHomeFragment.newInstance()).commitNow();
            View root = activity.getWindow().getDecorView();
            String pageOne = null;
            // Polls for the first list request, at most 10 rounds, stopping once one is recorded.
            for (int i = 0; i < 10 && pageOne == null; i++) {
                Loopback.settle();
                pageOne = server.take("/qiutx-news/app/prophecy/list", 5);
            }
            // The recorded request doubles as the assertion message, so a failure prints what was
            // actually sent.
            assertTrue(pageOne, pageOne != null && pageOne.contains("pageNum=1"));
            // The list is looked up inside the pager, so a recyclerView with the same id elsewhere
            // in the window is not picked.
            View list = root.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
            String pageTwo = null;
            // Each round settles, lays out, drags once and checks for a page 2 request, up to 15
            // drags in all.
            for (int i = 0; i < 15 && pageTwo == null; i++) {
                Loopback.settle();
                Screen.layOut(root);
                Screen.swipeUp(root, (View) root.findViewById(R.id.appbar).getParent()); // a finger drag up over the Tips page
                pageTwo = server.take("/qiutx-news/app/prophecy/list", 5);
            }
            // Under 600 px tall the list fails this check even if page 2 was asked for.
            assertTrue(list.getHeight() > 600);
            assertTrue(pageTwo, pageTwo != null && pageTwo.contains("pageNum=2"));
        } finally {
            server.stop();
        }
    }
}
