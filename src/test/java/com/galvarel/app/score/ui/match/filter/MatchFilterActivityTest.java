package com.galvarel.app.score.ui.match.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.galvarel.app.base.score.data.MatchEventFilterLeagueConfig;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 20: a league tapped off in the filter and confirmed goes to the score lists as the new league filter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchFilterActivityTest {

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
    public void aLeagueTappedOffAndConfirmedIsLeftOutOfTheListsFilter() throws Exception {
        server.answer("/qiutx-score/v9/filter", "[{\"id\":1,\"name\":\"全部\",\"sort\":1,\"type\":1}]");
        server.answer("/qiutx-score/v9/tournamentMatch/getAll", "{\"hotTournamentList\":[],\"A\":[{\"id\":\"L2\",\"cnAlias\":\"Aleague\",\"matchCount\":2}],"
                + "\"tournamentList\":[{\"id\":\"L1\",\"cnAlias\":\"Liga\",\"matchCount\":3},{\"id\":\"L2\",\"cnAlias\":\"Aleague\",\"matchCount\":2}]}");
        List<MatchEventFilterLeagueConfig> posted = new ArrayList<>();
        LiveEventBus.get("key_MatchEventFilterLeagueConfig", MatchEventFilterLeagueConfig.class).observeForever(posted::add);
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
        assertEquals(1, posted.size());
        assertFalse(posted.get(0).getMacthFilterConfig().isAll);
        assertEquals(Collections.singletonList("L1"), new ArrayList<>(posted.get(0).getMacthFilterConfig().leagueIdList));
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
