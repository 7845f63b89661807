/*
 * Robolectric tests of FollowedVM against a ReplyServer stub. Each setup rebuilds the DaoManager
 * singleton, signs in uid 5 and gives the VM an owner held in RESUMED. The follow tests trigger a
 * VM call, read the request the server got with take, then idle the main looper so the LiveData
 * result lands before they check it and the FollowedRepository row for user "5". The upgrade test
 * lowers the stored database version and reopens the database, checking that a saved follow is
 * still found.
 */
package com.galvarel.app.score.ui.match.scorelist.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.entity.DaoMaster;
import com.galvarel.app.base.baselib.entity.FollowedEntity;
import com.galvarel.app.base.baselib.manager.DaoManager;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ShadowMMKV;

import org.greenrobot.greendao.database.Database;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Following a match is sent for the signed-in user and kept locally only once the server agrees. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class FollowedVMTest {

    private ReplyServer server;
    private FollowedVM vm;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        // Clearing the static instance makes getInstance build a fresh manager bound to this
        // test's application rather than to one from an earlier test.
        ReflectionHelpers.setStaticField(DaoManager.class, "instance", null);
        DaoManager.getInstance(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setUid(5L);
        LoginManager.setUserInfo(user);
        vm = new FollowedVM(RuntimeEnvironment.getApplication());
        // The owner never leaves RESUMED, so it stays active for the whole test.
        vm.setOwner(new ResumedOwner());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followThenUnfollowIsSentForTheUserAndMirroredInTheLocalStore() throws Exception {
        server.answer("/qiutx-score/user/match/followed/add", "[]");
        vm.addFollowed4User(101, 1, "36");
        String add = server.take("/qiutx-score/user/match/followed/add");
        // take returns the request text starting with its method, and the JSON body is parsed from
        // the first '{'.
        assertTrue(add, add.startsWith("POST "));
        JSONObject body = new JSONObject(add.substring(add.indexOf('{')));
        assertEquals(101, body.getInt("matchId"));
        // The user id is sent as a string, so uid 5L is expected as "5".
        assertEquals("5", body.getString("userId"));
        assertEquals(1, body.getInt("matchType"));
        idle();

        assertEquals(101, vm.addFollowedResult.getValue().getData().matchId);
        FollowedEntity saved = FollowedRepository.findFollowed4User(101, 1, "5");
        // The league id passed to addFollowed4User is kept on the local row, while the device id
        // stays empty for a signed-in follow.
        assertEquals("36", saved.getLeagueId());
        assertEquals("", saved.getDeviceId());

        vm.cancelFollowed4User(101, 1);
        assertNotNull(server.take("/qiutx-score/user/match/followed/cancel"));
        idle();
        // The cancel result holds the match id as an Integer, so it is compared with
        // Integer.valueOf(101).
        assertEquals(Integer.valueOf(101), vm.cancelFollowedResult.getValue().getData());
        assertNull(FollowedRepository.findFollowed4User(101, 1, "5"));
    }

    @Test
    public void aRefusedFollowReportsTheServerMessageAndStoresNothing() throws Exception {
        // reply sends a full envelope with code 500, and the VM is expected to pass on its msg as
        // the error text.
        server.reply("/qiutx-score/user/match/followed/add", "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        vm.addFollowed4User(202, 2, "7");
        assertNotNull(server.take("/qiutx-score/user/match/followed/add"));
        idle();

        LiveDataResult<?> result = vm.addFollowedResult.getValue();
        assertFalse(result.isSuccessed());
        assertEquals("busy", result.getErrorMsg());
        assertNull(FollowedRepository.findFollowed4User(202, 2, "5"));
    }

    @Test
    public void aFollowedMatchIsStillFollowedAfterAnUpdateRaisesTheDatabaseVersion() {
        FollowedRepository.saveFollowed4User(new FollowedEntity(null, "5", "", "101", "1", "36", null, 0, 0L), "5");
        Database db = DaoManager.getInstance().getSession().getDatabase();
        // Writing SCHEMA_VERSION - 1 into user_version makes the next open see an older schema and
        // take the upgrade path. Closing first forces that open to happen.
        db.execSQL("PRAGMA user_version = " + (DaoMaster.SCHEMA_VERSION - 1));
        db.close();
        ReflectionHelpers.setStaticField(DaoManager.class, "instance", null);
        DaoManager.getInstance(RuntimeEnvironment.getApplication());

        // The row saved before the reopen must still be found after the upgrade.
        assertNotNull(FollowedRepository.findFollowed4User(101, 1, "5"));
    }

    /** A screen that stays open. */
    static class ResumedOwner implements LifecycleOwner {
        private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        ResumedOwner() {
            lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    /**
     * Twenty rounds of a 25 ms sleep followed by a looper idle, about half a second, let results
     * posted from other threads reach the main looper.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
