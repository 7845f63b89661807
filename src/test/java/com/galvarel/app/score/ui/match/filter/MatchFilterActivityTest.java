package com.galvarel.app.score.ui.match.filter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.match.ui.activity.MatchTipsActivity;
import com.galvarel.app.score.ui.match.scorelist.ui.football.AllFootballFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 20: a league tapped off in the filter and confirmed reloads the football list with the remaining leagues. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchFilterActivityTest {

    private static final String LIST = "/qiutx-score/v11/recoup/queryAllByStatus";
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLeagueTappedOffAndConfirmedReloadsTheListWithoutIt() throws Exception {
        server.answer("/qiutx-score/v9/filter", "[{\"id\":1,\"name\":\"全部\",\"sort\":1,\"type\":1}]");
        server.answer("/qiutx-score/v9/tournamentMatch/getAll", "{\"hotTournamentList\":[],\"A\":[{\"id\":\"L2\",\"cnAlias\":\"Aleague\",\"matchCount\":2}],"
                + "\"tournamentList\":[{\"id\":\"L1\",\"cnAlias\":\"Liga\",\"matchCount\":3},{\"id\":\"L2\",\"cnAlias\":\"Aleague\",\"matchCount\":2}]}");
        MatchTipsActivity host = Robolectric.buildActivity(MatchTipsActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AllFootballFragment.newInstance(0)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchFilterActivity.class)
                .putExtra("filterType", 1).putExtra("status", 0).putExtra("date", "2026-12-17");
        MatchFilterActivity activity = Robolectric.buildActivity(MatchFilterActivity.class, intent).setup().get();
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            row = find(activity.getWindow().getDecorView(), "Aleague");
        }
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView ok = activity.findViewById(R.id.bottombar_okBtn);
        assertTrue(ok.getText().length() > 0);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        String reload = null;
        for (int i = 0; i < 20 && (reload == null || !reload.contains("leagueIds")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            reload = server.take(LIST);
        }
        assertTrue(reload, reload.contains("\"leagueIds\":[\"L1\"]"));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
