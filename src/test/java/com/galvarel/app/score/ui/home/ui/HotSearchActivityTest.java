package com.galvarel.app.score.ui.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 25: the match search's icon searches what was typed, a result is one row with home left of away, Cancel closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = "w360dp-h760dp-xhdpi")
public class HotSearchActivityTest {

    private ReplyServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSearchIconSearchesAndAResultIsOneRowAndCancelCloses() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        server.answer("/live-product/anonymous/v1/search", "{\"matchList\":[{\"matchId\":\"7\",\"sportType\":\"1\",\"status\":\"1\","
                + "\"matchTime\":\"1700000100000\",\"leagueName\":\"Coast League\",\"hostTeamName\":\"Ajax\",\"guestTeamName\":\"PSV\"}]}");
        HotSearchActivity search = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.etInput)).setText("ajax");
        idle();
        assertTrue(search.findViewById(R.id.ivDelete).getWidth() > 0);
        search.findViewById(R.id.ivSearch).performClick();
        idle();
        assertTrue(server.take("/live-product/anonymous/v1/search").contains("\"keyword\":\"ajax\""));

        TextView home = null;
        for (int i = 0; i < 40 && (home == null || home.getWidth() == 0); i++) {
            idle();
            home = search.getWindow().getDecorView().findViewById(R.id.iv_match_name_home);
        }
        TextView away = search.getWindow().getDecorView().findViewById(R.id.iv_match_name_away);
        assertEquals("Ajax", home.getText().toString());
        int[] h = new int[2], a = new int[2];
        home.getLocationOnScreen(h);
        away.getLocationOnScreen(a);
        assertTrue(h[0] < a[0] && h[1] == a[1]);

        search.findViewById(R.id.tvCancel).performClick();
        assertTrue(search.isFinishing());
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
