/*
 * Tests MatchLibVM against a local ReplyServer, with user 4 logged in and key-value storage served
 * by ShadowMMKV. The first test takes the followed-league list from load through isChanged to
 * saveFollow, checking the request the view model sends and the LiveData it posts. The second
 * calls compareData on its own with no network. Results arrive through the main looper, so idle
 * has to run before myHotMatchData or saveLibData is read.
 */
package com.galvarel.app.base.baselib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.widget.drag.MatchLib;
import com.galvarel.app.base.baselib.widget.drag.MatchLibGroup;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ShadowMMKV;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The user's followed leagues load, a reorder is detected and saved in the new order, and catalogue flags follow them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchLibVMTest {

    /**
     * Server paths for loading and saving the follow list; answer and take match requests by them.
     */
    private static final String LIST = "/qiutx-score/v10/followTournament/list";
    private static final String SET = "/qiutx-score/v10/followTournament/set";
    private ReplyServer server;
    private MatchLibVM vm;

    @Before
    public void setUp() throws Exception {
        // Clears stored values so nothing saved by an earlier test reaches a fresh view model.
        ShadowMMKV.reset();
        server = new ReplyServer();
        UserInfo user = new UserInfo();
        // The uid set here is the user id every request must carry.
        user.setUid(4L);
        LoginManager.setUserInfo(user);
        vm = new MatchLibVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aReorderedFollowListIsDetectedAndSavedInTheNewOrder() throws Exception {
        server.answer(LIST, "[{\"tournamentId\":3,\"name\":\"EPL\"},{\"tournamentId\":9,\"name\":\"NBA\"}]");
        vm.getMyHotMatch();
        // The load request's text carries the user id as userId=4.
        assertTrue(server.take(LIST).contains("userId=4"));
        idle();

        List<MatchLib> loaded = vm.myHotMatchData.getValue().getData();
        assertTrue(loaded.get(0).isFollow() && loaded.get(1).isFollow());
        // A copy in the same order counts as unchanged, while reversing the two entries does not.
        assertFalse(vm.isChanged(new ArrayList<>(loaded)));
        List<MatchLib> reordered = new ArrayList<>(loaded);
        Collections.reverse(reordered);
        assertTrue(vm.isChanged(reordered));

        server.answer(SET, "\"ok\"");
        vm.saveFollow(reordered);
        // sent from the main thread after a worker step (the list's JSON), which a busy machine ends late
        String request = server.takeFromMain(SET);
        // The body starts at the first brace. It must be a POST whose userId is a JSON string,
        // with entries in the new order 9 then 3 and no isFollow field.
        assertTrue(request, request.startsWith("POST ") && request.contains("\"userId\":\"4\""));
        JSONArray sent = new JSONObject(request.substring(request.indexOf('{'))).getJSONArray("list");
        assertEquals(9, sent.getJSONObject(0).getInt("tournamentId"));
        assertEquals(3, sent.getJSONObject(1).getInt("tournamentId"));
        assertFalse(request, request.contains("isFollow"));
        idle();
        // After the save, sort numbers follow list position, so the first entry, tournament 9,
        // gets 0.
        assertEquals(0, reordered.get(0).getSortNum());
        assertEquals(9, reordered.get(0).getTournamentId());
        assertTrue(vm.saveLibData.getValue().isSuccessed());
    }

    @Test
    public void catalogueFlagsAreCopiedFromTheFollowsAndUnmatchedOnesCleared() {
        MatchLib followed = lib(3, true);
        MatchLibGroup league = new MatchLibGroup();
        league.setList(Arrays.asList(lib(3, false), lib(5, true)));
        MatchLibGroup eSport = new MatchLibGroup();
        eSport.isESport = true;
        eSport.id = 3;

        // Tournament 3 in the league list gains the follow flag because it is followed, and 5
        // loses its flag because it is not. The e-sport group with id 3 gets isFollow 1, and the
        // call returns true here.
        assertTrue(vm.compareData(Arrays.asList(league, eSport), Collections.singletonList(followed)));
        assertTrue(league.getList().get(0).isFollow());
        assertFalse(league.getList().get(1).isFollow());
        assertEquals(1, eSport.isFollow);
    }

    private static MatchLib lib(long id, boolean follow) {
        MatchLib lib = new MatchLib();
        lib.setTournamentId(id);
        lib.setFollow(follow);
        return lib;
    }

    /**
     * Twenty rounds of a 25 ms sleep and a main-looper idle give worker threads about half a
     * second to post results and have them run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
