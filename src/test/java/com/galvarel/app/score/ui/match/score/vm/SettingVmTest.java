/*
 * Exercises SettingVm's push-setting save for a logged-in user with uid 8. The VM POSTs the
 * sport's setting entries, and only an accepted reply writes the choices and their
 * "selected/total" summary into local storage. A refused reply must leave local values alone and
 * surface a fixed error text. The last test calls ScoreSettingHelper directly to show how an empty
 * server list sets each sport's defaults.
 */
package com.galvarel.app.score.ui.match.score.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.collection.SimpleArrayMap;

import com.galvarel.app.base.baselib.data.SettingData;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.utils.ScoreSettingHelper;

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

/** Push settings go to the server first and are kept locally (with their "n/total" summary) once accepted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class SettingVmTest {

    private static final String SET_PUSH = "/qiutx-score/v1/set/match/push";
    private ReplyServer server;
    private SettingVm vm;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        UserInfo user = new UserInfo();
        user.setUid(8L);
        // With this user set, the request body carries userId as the string "8".
        LoginManager.setUserInfo(user);
        vm = new SettingVm(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void acceptedFootballSettingsAreSentAndSavedLocally() throws Exception {
        // Starting from the stored football map makes the request carry all its entries, the two
        // puts overriding existing keys; the second SettingData argument is the selected flag read
        // back later.
        SimpleArrayMap<String, SettingData> set = ScoreSettingHelper.getLocalFootballSetting();
        set.put("f_attPushScore", new SettingData(4, 1));
        set.put("f_attPushRedcard", new SettingData(5, 1));

        vm.settingSetPush(1, set, false);
        String request = server.take(SET_PUSH);
        // The recorded request starts with its request line and headers, so the JSON body is cut
        // from the first brace.
        JSONObject body = new JSONObject(request.substring(request.indexOf('{')));
        assertEquals(1, body.getInt("sportId"));
        assertEquals("8", body.getString("userId"));
        JSONArray sets = body.getJSONArray("sets");
        // Seven entries: the football map holds seven keys, two of them now selected.
        assertEquals(7, sets.length());
        idle();

        assertTrue(vm.setResultLiveData.getValue().isSuccessed());
        assertEquals(1, ScoreSettingHelper.getLocalFootballSetting().get("f_attPushScore").getIsSelect());
        assertEquals(0, ScoreSettingHelper.getLocalFootballSetting().get("f_attPushStart").getIsSelect());
        // Two selected out of seven entries gives the summary "2/7" under f_attPushSwitchNum.
        assertEquals("2/7", SpUtil.getString("f_attPushSwitchNum"));
    }

    @Test
    public void aRefusedSaveLeavesTheLocalSettingsAndFallsBackToAFixedMessage() throws Exception {
        // reply serves the whole envelope, so a code of 500 with an empty msg reaches the VM,
        // which then falls back to 保存失败 (save failed).
        server.reply(SET_PUSH, "{\"code\":500,\"msg\":\"\",\"data\":null}");
        SimpleArrayMap<String, SettingData> set = new SimpleArrayMap<>();
        // Selected flag 0 is sent, yet after the refusal the stored basketball entry must still
        // read 1.
        set.put("b_attPushFinish_basket", new SettingData(3, 0));

        vm.settingSetPush(2, set, false);
        assertNotNull(server.take(SET_PUSH));
        idle();

        LiveDataResult<?> result = vm.setResultLiveData.getValue();
        assertFalse(result.isSuccessed());
        assertEquals("保存失败", result.getErrorMsg());
        assertEquals(1, ScoreSettingHelper.getLocalBasketBallSetting().get("b_attPushFinish_basket").getIsSelect());
    }

    @Test
    public void anEmptyServerListTurnsFootballPushesOffButBasketballPushesOn() {
        // A stored true is set first, so the test proves the empty list overrides it rather than
        // the key simply being absent.
        SpUtil.put("f_attPushScore", true);
        ScoreSettingHelper.initFootballSetting(new ArrayList<>());
        ScoreSettingHelper.initBasketBallSetting(new ArrayList<>());

        assertEquals(0, ScoreSettingHelper.getLocalFootballSetting().get("f_attPushScore").getIsSelect());
        assertEquals("0/7", SpUtil.getString("f_attPushSwitchNum"));
        // Basketball defaults to on: with an empty list, three basketball pushes are counted as
        // selected.
        assertEquals(3, ScoreSettingHelper.getLocalBasketBallCount());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
