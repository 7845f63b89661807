/*
 * Opens the tournament detail with a league id and sport id, waits for the served info to fill the
 * header, then taps the add button and expects a follow request. The server reply is registered
 * before the activity is built, so the first info request finds it; a fresh server per test keeps
 * replies apart.
 */
package com.galvarel.app.match.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An e-sports tournament's head shows its served details and the add button, which follows the tournament. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class GameDataDetailActivityTest {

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
    public void theAddButtonShowsWithTheServedTournamentAndFollowsIt() throws Exception {
        server.answer("/dqiu-esport-score/data/api/v1/game/tournament/data/info", "{\"id\":\"7\",\"cnName\":\"LOL Masters\","
                + "\"startTime\":\"2026-12-01\",\"endTime\":\"2026-12-31\",\"isFollow\":0,\"sportId\":102}");
        // leagueId is put as a long, 7L, and sportId as an int, matching the served id 7 and
        // sportId 102.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDataDetailActivity.class).putExtra("leagueId", 7L).putExtra("sportId", 102);
        GameDataDetailActivity page = Robolectric.buildActivity(GameDataDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        TextView add = page.findViewById(R.id.tv_add);
        // Waits up to 300 rounds of 20 ms, about six seconds, for the add label to get text,
        // idling the main looper each round so posted results are delivered.
        for (int i = 0; i < 300 && add.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 720×1520 px is the 360×760 dp qualifier at xhdpi's factor of two; an exact measure and
        // layout gives the views real sizes for the checks below.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);

        assertEquals("LOL Masters", ((TextView) page.findViewById(R.id.tv_league_name)).getText().toString());
        assertEquals("添加", add.getText().toString());
        View button = page.findViewById(R.id.ll_add);
        // The button and its label must both have a non-zero size.
        assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0 && add.getWidth() > 0);
        Finger.tap(root, button);
        // the follow is sent from the main thread after two worker steps (the list, its JSON), which a busy machine ends after the tap's idle
        String set = server.takeFromMain("/qiutx-score/v10/followTournament/set");
        assertNotNull(set);
    }
}
