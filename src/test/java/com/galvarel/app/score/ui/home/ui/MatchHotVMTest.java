/*
 * Checks the match search view model and the league search screen against canned server answers.
 * Search results are reordered by kick-off and flagged from the local follow store, keyword
 * history survives into a new view model, and a tapped hot search fetches its leagues. setUp
 * resets stored values, builds the DaoManager singleton again so follows start from a fresh store,
 * and logs in user 9, whose id the follow record must match.
 */
package com.galvarel.app.score.ui.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fengyunty.sports.R;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.FollowedEntity;
import com.galvarel.app.base.baselib.manager.DaoManager;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.baselib.api.data.HotSearch;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.score.data.HotMatchScoreBean;
import com.galvarel.app.score.ui.match.score.activity.MatchSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Match search results come sorted by kick-off with the user's follows marked; the history is deduplicated; a tapped hot search lists its leagues. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchHotVMTest {

    private ReplyServer server;
    private MatchHotVM vm;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        // With the static instance nulled, getInstance builds a new one for this test's
        // application instead of reusing one made under an earlier test.
        ReflectionHelpers.setStaticField(DaoManager.class, "instance", null);
        DaoManager.getInstance(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setUid(9L);
        LoginManager.setUserInfo(user);
        vm = new MatchHotVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchResultsAreSortedByKickOffAndMarkedWhenFollowed() throws Exception {
        // A follow of match 2, football, saved for user 9, the user set as logged in.
        FollowedEntity followed = new FollowedEntity();
        followed.setMatchId("2");
        followed.setSportType("1");
        followed.setUserId("9");
        followed.setDeviceId("");
        FollowedRepository.saveFollowed4User(followed, "9");
        // The answer lists the later match first, so a sorted result must swap them: 1700000100000
        // is before 1700000200000, which puts "Early" (id 1) ahead of "Late" (id 2).
        server.answer("/live-product/anonymous/v1/search", "{\"matchList\":["
                + "{\"matchId\":\"2\",\"sportType\":\"1\",\"matchTime\":\"1700000200000\",\"hostTeamName\":\"Late\"},"
                + "{\"matchId\":\"1\",\"sportType\":\"1\",\"matchTime\":\"1700000100000\",\"hostTeamName\":\"Early\"}]}");

        vm.startSearch("ajax");
        String request = server.take("/live-product/anonymous/v1/search");
        // A match search goes out with searchType "4" beside the keyword.
        assertTrue(request, request.contains("\"keyword\":\"ajax\"") && request.contains("\"searchType\":\"4\""));
        idle();

        List<HotMatchScoreBean> result = vm.getMatchSearchListResult.getValue().getData();
        assertEquals("Early", result.get(0).match.hostTeamName);
        // focus is 0 for the match not followed and 1 for match 2, which has a saved follow.
        assertEquals(0, result.get(0).match.focus);
        assertEquals(2, result.get(1).match.matchId);
        assertEquals(1, result.get(1).match.focus);
    }

    @Test
    public void aRepeatedKeywordMovesToTheFrontAndClearingEmptiesTheHistory() throws Exception {
        // Idling between updates lets each save finish before the next one reads the history.
        vm.updateHistory(new HotSearch("a"));
        idle();
        vm.updateHistory(new HotSearch("b"));
        idle();
        // The sequence a, b, a, blank ends as [a, b]: the repeated a moves to the front and the
        // blank keyword adds nothing.
        vm.updateHistory(new HotSearch("a"));
        vm.updateHistory(new HotSearch(""));
        idle();

        // A new view model reads the history back from storage, so the result cannot come from the
        // first one's memory.
        MatchHotVM reopened = new MatchHotVM(RuntimeEnvironment.getApplication());
        reopened.getHistory();
        idle();
        assertEquals(Arrays.asList("a", "b"), names(reopened.historyData.getValue()));

        reopened.clearHistory();
        reopened.getHistory();
        idle();
        // Once cleared, getHistory reports failure rather than a successful empty list.
        assertFalse(reopened.historyData.getValue().isSuccessed());
    }

    /**
     * Maps the result's entries to their names, in order, so a whole list can be compared in one
     * assert.
     */
    private static List<String> names(LiveDataResult<List<HotSearch>> result) {
        List<String> names = new ArrayList<>();
        for (HotSearch search : result.getData()) {
            names.add(search.getName());
        }
        return names;
    }

    @Test
    public void aTappedHotSearchListsTheMatchingLeagues() throws Exception {
        // The hot list is one league name; the key search answers with two leagues.
        server.answer("/qiutx-score/v10/followTournament/hot", "[\"Coast League\"]");
        server.answer("/qiutx-score/v10/followTournament/key", "[{\"cnName\":\"Coast League\",\"sportId\":\"1\"},{\"cnName\":\"Coast Cup\",\"sportId\":\"1\"}]");
        MatchSearchActivity search = Robolectric.buildActivity(MatchSearchActivity.class).setup().get();
        // The hot request goes out while the screen starts, so it is taken before any idle.
        server.take("/qiutx-score/v10/followTournament/hot");
        RecyclerView hot = search.findViewById(R.id.rvHot);
        // Polls up to 60 rounds of the half-second idle until the hot list has a row.
        for (int i = 0; i < 60 && hot.getChildCount() == 0; i++) idle();
        // The chip shows "Coast League" cut short as "Coast ...", and the assert pins that exact
        // text.
        assertEquals("Coast ...", ((TextView) hot.getChildAt(0)).getText().toString());

        hot.getChildAt(0).performClick();
        // the results page that asks for the leagues is added on the main thread after the tap
        server.takeFromMain("/qiutx-score/v10/followTournament/key");
        // The results page's list must end with one row for each of the two served leagues.
        RecyclerView results = search.findViewById(R.id.recyclerView);
        for (int i = 0; i < 60 && results.getChildCount() == 0; i++) idle();
        assertEquals(2, results.getChildCount());
    }

    /**
     * About half a second per call, twenty rounds of a 25 ms sleep and a looper idle, so answers
     * from the background reach the main thread.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
