package com.galvarel.app.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fengyunty.sports.R;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rxhttp.RxHttp;

/** Job: the live rankings; a ranking with no entries fills all three podium slots with 虚位以待. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class LiveRankActivityTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anEmptyRankingFillsEachPodiumSlotWithAPlaceholder() throws Exception {
        LiveRankActivity activity = Robolectric.buildActivity(LiveRankActivity.class).setup().get();
        TextView third = null;
        for (int i = 0; i < 200 && (third == null || third.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            third = activity.findViewById(R.id.tv_rank_name_03);
        }
        assertEquals("虚位以待", ((TextView) activity.findViewById(R.id.tv_rank_name_01)).getText().toString());
        assertEquals("虚位以待", ((TextView) activity.findViewById(R.id.tv_rank_name_02)).getText().toString());
        assertEquals("虚位以待", third.getText().toString());
    }
}
