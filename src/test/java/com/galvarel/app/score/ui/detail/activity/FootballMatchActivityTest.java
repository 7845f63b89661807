package com.galvarel.app.score.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.fengyunty.sports.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.manager.DaoManager;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.thirdparty.umeng.UmengUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Job 26: a football match served on loopback opens with its tab strip on screen, and a tab tap shows that tab's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class FootballMatchActivityTest {

    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        // As after the first-run agreement: the analysis page logs through Umeng's SDK.
        UmengUtil.init();
        for (int i = 0; i < 40 && ControllerCenter.getGlobalEnvStruct() == null; i++) {
            Thread.sleep(50);
        }
        ReflectionHelpers.setStaticField(DaoManager.class, "instance", null);
        DaoManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTabStripShowsAndATabTapShowsItsPage() throws Exception {
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":101,\"sportId\":1,\"status\":2,\"updateTimestamp\":100}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballMatchActivity.class).putExtra("matchId", 101);
        FootballMatchActivity activity = Robolectric.buildActivity(FootballMatchActivity.class, intent).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        for (int i = 0; i < 100 && tabs.getTabCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewPager pager = activity.findViewById(R.id.viewPager);

        assertTrue(tabs.getTabCount() > 1);
        assertTrue(tabs.getHeight() > 0);
        assertTrue(pager.getHeight() > 0);
        assertTrue(tabs.getBottom() <= pager.getTop() + tabs.getHeight());
        tabs.getTitleView(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getChildCount() > 0);
        assertNotEquals(Color.WHITE, tabs.getTitleView(1).getCurrentTextColor());
    }
}
