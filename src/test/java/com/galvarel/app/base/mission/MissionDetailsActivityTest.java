package com.galvarel.app.base.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.activity.MissionActivity;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.base.MissionManager;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.data.bean.MissionBean;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.baselib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

/** Job 13: the daily check-in pop-up and the task center's grouped task list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class MissionDetailsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        UserInfo user = new UserInfo();
        user.setUid(77L);
        user.setToken("tk");
        LoginManager.setUserInfo(user);
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        MissionManager.getInstance().clear();
        server.stop();
    }

    private static String item(String group, String completed, String amount) {
        return "{\"groupType\":\"" + group + "\",\"groupName\":\"g" + group + "\",\"completed\":\"" + completed
                + "\",\"rewardAmount\":\"" + amount + "\",\"rewardTypeId\":\"r" + amount + "\"}";
    }

    private void deliver() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theTaskCenterGroupsDailyTasksAndShowsTheCashEarned() throws Exception {
        server.answer("/qiutx-usercenter/taskconfig/findList", "{\"money\":\"1250\",\"cash\":["
                + item("5", "1", "10") + "," + item("5", "0", "20") + "," + item("5", "1", "30") + "," + item("7", "0", "5")
                + "],\"consume\":[]}");
        MissionDetailsActivity activity = Robolectric.buildActivity(MissionDetailsActivity.class).setup().get();

        LoopbackServer.Req req = server.take("/qiutx-usercenter/taskconfig/findList");
        assertEquals("POST", req.method);
        assertEquals("taskTypeId=2", req.body);
        deliver();

        MissionListBean data = new ViewModelProvider(activity).get(MissionVM.class).dayData.getValue().getData();
        List<MissionAdapterUseDataBean> cash = data.getCashList();
        assertEquals(2, cash.size());
        assertEquals("5", cash.get(0).getGroupId());
        assertEquals(3, cash.get(0).getStepSum());
        assertEquals(2, cash.get(0).getStep());
        assertEquals("30", cash.get(0).getRewardAmount());
        assertEquals("7", cash.get(1).getGroupId());
        assertEquals(0, cash.get(1).getStep());
        assertEquals(0, data.getConsumeList().size());
        assertEquals("已获得12.5现金", ((TextView) activity.findViewById(R.id.tv_mission_get_money)).getText().toString());
    }

    private Intent check(String answer) throws Exception {
        server.answer("/qiutx-usercenter/usercheckin/checkInAndGetInfo170", answer);
        Activity main = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        MissionManager.getInstance().init(main);
        MissionManager.getInstance().check();
        LoopbackServer.Req req = server.take();
        assertEquals("/qiutx-usercenter/usercheckin/checkInAndGetInfo170", req.uri);
        assertEquals("userId=77", req.body);
        deliver();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theCheckInPopUpOpensOnlyWhenTheServerAsksForIt() throws Exception {
        String tasks = "\"taskList\":[{\"checkIn\":\"1\",\"rewardTypeId\":\"1\",\"rewardAmount\":\"5\"}]";
        Intent started = check("{" + tasks + ",\"userCheckInVO\":{\"checkIn\":\"3\",\"isShow\":\"1\"}}");

        assertEquals(MissionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("mission_checkIn"));
        ArrayList<MissionBean> list = started.getParcelableArrayListExtra("mission_tabList");
        assertEquals("5", list.get(0).getRewardAmount());

        assertNull(check("{" + tasks + ",\"userCheckInVO\":{\"checkIn\":\"3\",\"isShow\":\"0\"}}"));
    }
}
