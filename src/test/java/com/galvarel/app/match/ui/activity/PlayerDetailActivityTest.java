package com.galvarel.app.match.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.zalsabex.support.SkinCompatManager;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.match.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 38: an e-sports player's page lists the served heroes under the title row, each hero on its own row; its back and follow icons have a size and its range drop-down takes a tap (issue 38.11). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class PlayerDetailActivityTest {

    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        SkinCompatManager.withoutActivity(RuntimeEnvironment.getApplication());
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServedHeroesShowAsHeroRows() throws Exception {
        server.answer("/dqiu-esport-score/data/api/v2/moba/match/player/info", "{\"playerName\":\"Faker\",\"heroList\":["
                + "{\"heroName\":\"Ahri\",\"playCount\":\"12\",\"winNum\":\"9\",\"loseNum\":\"3\"},{\"heroName\":\"Azir\",\"playCount\":\"8\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerDetailActivity.start(host, 102, "7", "5");
        Intent intent = shadowOf(host).getNextStartedActivity();
        PlayerDetailActivity player = Robolectric.buildActivity(PlayerDetailActivity.class, intent).setup().get();
        RecyclerView heroes = player.findViewById(R.id.rcv_common_hero);
        for (int i = 0; i < 500 && (heroes.getAdapter() == null || heroes.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(3, heroes.getAdapter().getItemCount());
        assertEquals(1, heroes.getAdapter().getItemViewType(1));
        View ahri = heroes.getChildAt(1);
        assertEquals("Ahri", ((TextView) ahri.findViewById(R.id.tv_hero_name)).getText().toString());
        assertEquals("9W-3L", ((TextView) ahri.findViewById(R.id.tv_win_lost)).getText().toString());
        assertTrue(ahri.getHeight() > 0);

        // the title bar's back and follow icons have a size; back closes the page
        View root = player.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        View follow = player.findViewById(R.id.iv_match_collection), back = player.findViewById(R.id.iv_match_back);
        assertTrue(follow.isShown() && follow.getWidth() > 0 && back.isShown() && back.getHeight() > 0);

        // the range choice drops down its list; the second range asks for that range's data
        Finger.tap(root, player.findViewById(R.id.fl_drop_down));
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        View twenty = find(root, "近 20 场");
        assertTrue(twenty.isShown() && twenty.getWidth() > 0 && twenty.getHeight() > 0);
        Finger.tap(root, twenty);
        String asked;
        do {
            asked = server.take("/dqiu-esport-score/data/api/v2/moba/match/player/info");
        } while (asked != null && !asked.contains("type=2"));
        assertNotNull(asked);
        assertEquals("近 20 场", ((TextView) player.findViewById(R.id.tv_type_name)).getText().toString());

        Finger.tap(root, back);
        assertTrue(player.isFinishing());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
