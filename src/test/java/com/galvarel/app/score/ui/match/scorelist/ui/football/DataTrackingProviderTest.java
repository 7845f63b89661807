/*
 * Covers the team-streak path from FootballMatchOutsVM's request, through DataTrackingProvider's
 * filtering, to the match home page's banner. The first test loads six streak kinds of three
 * ranges each. It then edits and saves the provider's stored choices to show that
 * getAfterFilterData keeps only open kinds and selected ranges. The second checks the body of the
 * followed-matches request. The third mounts MatchHomeFragment and toggles the streak list from
 * the banner arrow and the backdrop.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.api.data.DataTrackingBean;
import com.galvarel.app.base.baselib.api.data.TeamDataTracking;
import com.galvarel.app.base.baselib.manager.DaoManager;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.fengyunty.sports.R;
import com.galvarel.app.score.ui.detail.vm.FootballMatchOutsVM;
import com.galvarel.app.score.ui.home.ui.MatchHomeFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The team-streak panel shows only the streak kinds and ranges chosen in the tracking settings, and opens from its banner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class DataTrackingProviderTest {

    private static final String TRACKING = "/qiutx-score/app/teams/continuous/statics/group";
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
    public void loadedStreaksAreFilteredByTheSavedKindsAndRanges() throws Exception {
        // Builds {kind:{teams1..teams3}} for six kinds with one team per range, named kind plus
        // range and valued range+2, for example win2 with value 4.
        StringBuilder data = new StringBuilder("{");
        for (String kind : new String[]{"win", "loss", "big", "small", "winBet", "loseBet"}) {
            data.append('"').append(kind).append("\":{");
            for (int range = 1; range <= 3; range++) {
                data.append("\"teams").append(range).append("\":[{\"teamName\":\"").append(kind).append(range)
                        .append("\",\"value\":").append(range + 2).append("}]").append(range < 3 ? "," : "");
            }
            // Every kind ends with a comma; the last one is cut off before the closing brace is
            // added.
            data.append("},");
        }
        server.answer(TRACKING, data.substring(0, data.length() - 1) + "}");

        FootballMatchOutsVM vm = new FootballMatchOutsVM(RuntimeEnvironment.getApplication());
        // An empty id list still sends a POST to the tracking path.
        vm.loadDataTracking(new ArrayList<>());
        assertTrue(server.take(TRACKING).startsWith("POST "));
        idle();
        TeamDataTracking tracking = vm.bindTeamDataTracking.getValue();

        // first use: all six kinds with all ranges
        assertEquals(18, DataTrackingProvider.INSTANCE.getAfterFilterData(tracking).size());

        // The saved list is in kind order, so index 0 is win and index 4 is winBet, as the
        // expected names confirm.
        List<DataTrackingBean> saved = DataTrackingProvider.INSTANCE.getSaveData();
        // Deselecting the third range of win drops win3 from the filtered result.
        saved.get(0).getFilterList().get(2).setSelect(false);
        // Closing kinds 1 to 5 except 4 leaves only win and winBet open: two win ranges plus three
        // winBet ranges give five teams.
        for (int i = 1; i < 6; i++) {
            saved.get(i).setOpen(i == 4);
        }
        DataTrackingProvider.INSTANCE.save(saved);

        List<String> names = new ArrayList<>();
        for (TeamDataTracking.TeamDataTrackingV3 team : DataTrackingProvider.INSTANCE.getAfterFilterData(tracking)) {
            names.add(team.teamName);
        }
        assertEquals(Arrays.asList("win1", "win2", "winBet1", "winBet2", "winBet3"), names);
    }

    @Test
    public void theCollectionVariantSendsTheFollowedMatchIds() throws Exception {
        // The collection variant posts to the same path, but sends the given match ids as
        // favoriteMatchIds and sets all to false.
        new FootballMatchOutsVM(RuntimeEnvironment.getApplication()).loadDataTrackingCollection(Arrays.asList(7, 9));
        String request = server.take(TRACKING);
        JSONObject body = new JSONObject(request.substring(request.indexOf('{')));
        assertEquals("[7,9]", body.getJSONArray("favoriteMatchIds").toString());
        assertEquals(false, body.getBoolean("all"));
    }

    @Test
    public void theMatchPageBannerOpensTheStreakListOnItsArrowAndClosesOnTheBackdrop() throws Exception {
        String none = "{\"teams1\":[],\"teams2\":[],\"teams3\":[]}";
        // Only win has a team, Eastham, so the opened list must show exactly one streak.
        server.answer(TRACKING, "{\"win\":{\"teams1\":[{\"teamName\":\"Eastham\",\"value\":5,\"typeDes\":\"连胜\"}],\"teams2\":[],\"teams3\":[]},"
                + "\"loss\":" + none + ",\"big\":" + none + ",\"small\":" + none + ",\"winBet\":" + none + ",\"loseBet\":" + none + "}");
        // The database is set up before the fragment is added, as the app does at start.
        DaoManager.getInstance(RuntimeEnvironment.getApplication());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MatchHomeFragment matchPage = new MatchHomeFragment();
        matchPage.setArguments(new Bundle());
        // commitNow attaches the fragment at once, so its views exist and its tracking request can
        // be taken right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, matchPage).commitNow();
        server.take(TRACKING);
        idle();
        View page = host.findViewById(R.id.ll_banner_container);
        View list = page.findViewById(R.id.ll_list), banner = page.findViewById(R.id.ll_banner);
        // Before any tap the list is hidden and only the banner is visible.
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(banner.isShown());

        page.findViewById(R.id.iv_arrow).performClick();
        idle();
        assertTrue(list.isShown());
        assertFalse(banner.isShown());
        RecyclerView streaks = list.findViewById(R.id.recycler_view);
        // A positive height shows the list was laid out, not just made visible.
        assertTrue(streaks.getHeight() > 0);
        assertEquals(1, streaks.getAdapter().getItemCount());
        View streak = streaks.getChildAt(0);
        // The count column must start at or to the right of the team name's right edge, so the two
        // do not overlap.
        assertTrue(streak.findViewById(R.id.tv_times).getLeft() >= streak.findViewById(R.id.tv_team_name).getRight());

        ((View) page.getParent()).findViewById(R.id.container_bg).performClick();
        // After the backdrop tap and a looper pump, the panel must be back in its collapsed banner
        // state.
        idle();
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(banner.isShown());
    }

    /**
     * Sleep so the network thread can post, then run what was posted; twenty rounds give about
     * half a second.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
