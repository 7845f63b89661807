package com.galvarel.app.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.ui.account.fragment.MySystemMessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import rxhttp.RxHttp;

/** Job 75: the message center loads likes, comments and system notices; a notice opens its details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class UserMyMessageActivityTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        UserInfo me = new UserInfo();
        me.setUid(12L);
        me.setToken("tk12");
        LoginManager.setUserInfo(me);
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        server.stop();
    }

    @Test
    public void theSystemTabListsNoticesAndOpensOne() throws Exception {
        server.answer("/qiutx-sms/user/message/listNew", "[{\"content\":\"Welcome aboard\",\"createdDate\":\"2026-01-01\"}]");
        UserMyMessageActivity activity = Robolectric.buildActivity(UserMyMessageActivity.class).setup().get();

        List<String> requests = server.take(3);
        assertTrue(requests.toString(), requests.get(0).startsWith("GET /qiutx-news/app/news/commentAndReply?"));
        assertTrue(requests.toString(), requests.get(1).startsWith("GET /qiutx-news/app/news/informationLike?"));
        assertEquals("GET /qiutx-sms/user/message/listNew", requests.get(2));

        MySystemMessageFragment system = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MySystemMessageFragment) system = (MySystemMessageFragment) f;
        }
        RecyclerView list = system.requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());

        int exactly = android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY);
        list.measure(exactly, exactly);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemMessageDetailsActivity.class.getName(), details.getComponent().getClassName());

        SystemMessageDetailsActivity page = Robolectric.buildActivity(SystemMessageDetailsActivity.class, details).setup().get();
        assertEquals("Welcome aboard", ((TextView) page.findViewById(R.id.tvContent)).getText().toString());
    }
}
