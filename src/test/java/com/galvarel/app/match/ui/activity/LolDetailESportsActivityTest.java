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
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.user.ui.login.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Job 36: a LOL match opens on its outs tab, which shows the battle's served players under their team's totals; its title bar, titles and vote row take taps (issue 38.11). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = "w360dp-h760dp-xhdpi")
public class LolDetailESportsActivityTest {

    private static final String API = "/dqiu-esport-score/data/api/v1/";
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        // A tap that an earlier test made at the same fake time would count as a fast double tap.
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        // The taps below need a login first: no login cached by an earlier test in this JVM.
        ReflectionHelpers.setStaticField(LoginManager.class, "mUserInfo", null);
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

    @Test
    public void theTitleBarTitlesAndVoteShowAndTakeTaps() throws Exception {
        server.answer(API + "matche", "{\"matchId\":\"m1\",\"matchType\":102,\"status\":1,\"leagueId\":\"t1\",\"leagueName\":\"LOL Masters\","
                + "\"matchTime\":1767225600000,\"bo\":\"3\",\"hostName\":\"Team Red\",\"awayName\":\"Team Blue\"}");
        server.answer("/qiutx-score/match/getMatchSurvey", "{\"homeTeam\":60,\"awayTeam\":40}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LolDetailESportsActivity.start(host, "m1");
        LolDetailESportsActivity detail = Robolectric.buildActivity(LolDetailESportsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        TextView left = detail.findViewById(R.id.tx_left_support);
        for (int i = 0; i < 500 && (left.length() == 0 || ((TextView) detail.findViewById(R.id.tv_match_title1)).length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);

        assertEquals("LOL Masters", ((TextView) detail.findViewById(R.id.tv_match_title1)).getText().toString());
        assertEquals("60%", left.getText().toString());
        for (int id : new int[]{R.id.iv_match_back, R.id.iv_match_collection, R.id.tv_match_title1, R.id.tv_match_title2, R.id.tx_left_support, R.id.tx_right_support}) {
            View view = detail.findViewById(id);
            assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        }
        // a vote needs a login first
        Finger.tap(root, left);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Finger.tap(root, detail.findViewById(R.id.iv_match_back));
        assertTrue(detail.isFinishing());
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
