/*
 * Checks the e-sports tournament filter page against a loopback ReplyServer that serves two
 * tournaments with 3 and 5 matches. A plain host activity starts the page through the page's own
 * start method, and the test then builds the intent that start produced. It pumps the main looper
 * and lays the window out until the list has rows, then taps the bottom bar and reads the
 * selection count. Each test gets a new server, which is stopped afterwards.
 */
package com.galvarel.app.match.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.match.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tournament filter lists the served tournaments, and its bottom bar selects all or inverts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class MatchFilterESportsActivityTest {

    /**
     * Created new in setUp and stopped in tearDown, so answers registered in one test never reach
     * another; each test registers its answers before it builds the page.
     */
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theBottomBarInvertsAndSelectsAll() throws Exception {
        server.answer("/dqiu-esport-score/data/api/v1/tournament/list", "[{\"leagueId\":\"7\",\"leagueName\":\"LOL Masters\",\"number\":3},"
                + "{\"leagueId\":\"8\",\"leagueName\":\"LPL\",\"number\":5}]");
        // The host activity only exists to call start on; its shadow records the started intent,
        // which the next line uses to build the filter page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MatchFilterESportsActivity.start(host, MatchEnum.LOL.code, "2026-12-17");
        MatchFilterESportsActivity page = Robolectric.buildActivity(MatchFilterESportsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        RecyclerView list = page.findViewById(R.id.rcv_filter_list);
        // Runs up to 300 rounds of 20 ms, about 6 s. The sleep gives the server thread time to
        // reply, idle runs the work posted to the main thread, and the layout lets the
        // RecyclerView create its rows; the loop stops once two rows exist, one per tournament.
        for (int i = 0; i < 300 && list.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // 720 by 1520 px is the 360 by 760 dp of the qualifiers at xhdpi's density of 2.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1520);
        }
        // the served list may land after rows shown from an earlier answer: let it land before the taps
        server.take("/dqiu-esport-score/data/api/v1/tournament/list");
        // About 200 ms more of idling after take, so the served reply's posted updates reach the
        // bottom bar before its text is read.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView result = page.findViewById(R.id.tv_filter_select_result), all = page.findViewById(R.id.tv_filter_all_select),
                invert = page.findViewById(R.id.tv_filter_reverse_select);
        // 8 is the sum of the served numbers, 3 + 5, with both tournaments selected when the page
        // opens.
        assertEquals("已选8/8场", result.getText().toString());
        assertEquals("全选", all.getText().toString());
        // The sizes show that the bar and the second row were really laid out, so the taps below
        // land on something.
        assertTrue(all.getWidth() > 0 && invert.getWidth() > 0 && invert.getHeight() > 0 && list.getChildAt(1).getHeight() > 0);

        Finger.tap(root, invert);
        // Inverting when everything is selected clears all 8, and confirm is turned off while
        // nothing is selected.
        assertEquals("已选0/8场", result.getText().toString());
        assertFalse(page.findViewById(R.id.btn_filter_confirm).isEnabled());
        Finger.tap(root, all);
        assertEquals("已选8/8场", result.getText().toString());
    }
}
