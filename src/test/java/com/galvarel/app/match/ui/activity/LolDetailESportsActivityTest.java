package com.galvarel.app.match.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.match.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 36: a LOL match opens on its outs tab, which shows the battle's served players under their team's totals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class LolDetailESportsActivityTest {

    private static final String API = "/dqiu-esport-score/data/api/v1/";
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        ARouter.init(RuntimeEnvironment.getApplication());
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theOutsTabShowsTheBattlesPlayers() throws Exception {
        server.answer(API + "matche", "{\"matchId\":\"m1\",\"matchType\":102,\"status\":2,\"leagueId\":\"t1\",\"hostId\":\"h1\","
                + "\"hostName\":\"Team Red\",\"awayId\":\"a1\",\"awayName\":\"Team Blue\",\"currBattleId\":\"b1\",\"battleIds\":[\"b1\"]}");
        server.answer(API + "moba/match/players", "[{\"teamId\":\"h1\",\"camp\":1,\"mobaBattlePlayers\":[{\"playerEnName\":\"Faker\","
                + "\"statKill\":\"5\",\"statDeath\":\"1\",\"statAssists\":\"2\",\"equipmentImgList\":[]}]}]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LolDetailESportsActivity.start(host, "m1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        LolDetailESportsActivity detail = Robolectric.buildActivity(LolDetailESportsActivity.class, intent).setup().get();
        View faker = null;
        for (int i = 0; i < 500 && faker == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            faker = find(detail.getWindow().getDecorView(), "Faker");
        }

        assertNotNull(faker);
        assertTrue(faker.isShown() && faker.getHeight() > 0);
        assertNotNull(find(detail.getWindow().getDecorView(), "5/1/2"));
        ViewPager pager = detail.findViewById(R.id.vp_match_view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(pager.getAdapter().getCount() > 1);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
