/*
 * Opens CompetetionTeamDataDetailActivity for team 5 with a ReplyServer answering the team info
 * and its two players. It polls the main looper until both player names are bound and lays the
 * window out at the qualifier's pixel size. It then taps the follow icon while logged out,
 * expecting the login page, and clicks a player card, expecting PlayerDetailActivity with that
 * player's id. The setup clears the shared double-tap time and the cached login, so results don't
 * depend on earlier tests in the JVM.
 */
package com.galvarel.app.match.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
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

/** The e-sports team page shows its served players, and a player card opens that player's page; its follow icon takes a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class CompetetionTeamDataDetailActivityTest {

    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        // A tap that an earlier test made at the same fake time would count as a fast double tap.
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        // The taps below need a login first: no login cached by an earlier test in this JVM.
        ReflectionHelpers.setStaticField(LoginManager.class, "mUserInfo", null);
        // ARouter is set up on the test application before any page is built.
        ARouter.init(RuntimeEnvironment.getApplication());
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTeamPageListsItsPlayersAndACardOpensThePlayerPage() throws Exception {
        // Team 5 with two players, ids 11 and 12, whose cnName values are the texts searched for
        // below.
        server.answer("/dqiu-esport-score/data/api/v2/moba/match/team/info", "{\"id\":5,\"cnName\":\"Team Red\",\"player\":["
                + "{\"id\":11,\"teamId\":5,\"cnName\":\"Alpha\",\"enName\":\"Alpha\",\"position\":\"1\"},"
                + "{\"id\":12,\"teamId\":5,\"cnName\":\"Bravo\",\"enName\":\"Bravo\",\"position\":\"2\"}]}");
        // leagueId 5 and sportId 102 go in as int extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetetionTeamDataDetailActivity.class)
                .putExtra("leagueId", 5).putExtra("sportId", 102);
        CompetetionTeamDataDetailActivity team = Robolectric.buildActivity(CompetetionTeamDataDetailActivity.class, intent).setup().get();
        View root = team.getWindow().getDecorView();
        // Bravo is the second player, so once it is found both cards are bound; the wait is at
        // most 100 rounds of 20 ms.
        for (int i = 0; i < 100 && find(root, "Bravo") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View alpha = find(root, "Alpha");
        assertNotNull(alpha);
        assertTrue(alpha.getHeight() > 0);
        // the title row's back and follow icons have a size; follow needs a login first
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        View back = team.findViewById(R.id.iv_back), follow = team.findViewById(R.id.iv_collection);
        assertTrue(back.isShown() && back.getWidth() > 0 && follow.isShown() && follow.getWidth() > 0 && follow.getHeight() > 0);
        Finger.tap(root, follow);
        // With mUserInfo cleared in setUp, follow must send the user to the login page.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(team).getNextStartedActivity().getComponent().getClassName());
        ((View) alpha.getParent()).performClick();
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals(PlayerDetailActivity.class.getName(), next.getComponent().getClassName());
        // The player id arrives as the string 11, though the JSON id is the number 11.
        assertEquals("11", next.getStringExtra("playerId"));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * contentEquals compares against any CharSequence, styled text included.
     */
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
