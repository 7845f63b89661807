package com.galvarel.app.score.ui.detail.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.news.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Issue 47, items 10 and 11: a basketball live-text line is one row (period and time, words, score), its period named in words in the line and in the period tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BasketballLiveTextTest {

    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        FootballMatchActivityTest.afterTheAgreement();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLineIsOneRowNamedByItsPeriod() throws Exception {
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":4003,\"sportId\":2,\"matchStatus\":2,\"matchStatusCode\":13,"
                + "\"hostTeamId\":\"801\",\"hostTeamFullName\":\"Lake Lions\",\"guestTeamId\":\"802\",\"guestTeamFullName\":\"Bay Wolves\",\"updateTimestamp\":100}");
        server.answer("/qiutx-score/v7/queryMatchPhrase", "[{\"id\":12,\"time\":\"05:00\",\"cnText\":\"Lions make a three\",\"team\":1,\"hostScore\":\"78\",\"guestScore\":\"74\",\"period\":6},"
                + "{\"id\":11,\"time\":\"19:40\",\"cnText\":\"Wolves tip off\",\"team\":2,\"hostScore\":\"0\",\"guestScore\":\"0\",\"period\":5}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballMatchActivity.class).putExtra("matchId", 4003);
        BasketballMatchActivity activity = Robolectric.buildActivity(BasketballMatchActivity.class, intent).setup().get();
        View pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < 60 && Screen.withText(pager, "Lions make a three") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View text = Screen.withText(pager, "Lions make a three");
        View row = (View) text.getParent();
        Screen.shot(activity.getWindow().getDecorView(), "analysis_bb_live_text");
        Screen.layOut(activity.getWindow().getDecorView());
        TextView time = row.findViewById(R.id.tv_time), score = row.findViewById(R.id.tv_score);
        assertTrue("下半场 05:00".contentEquals(time.getText()) && "78-74".contentEquals(score.getText()));
        assertTrue(Screen.top(time) < Screen.bottom(text) && Screen.top(text) < Screen.bottom(time));
        assertTrue(Screen.leftOf(time) < Screen.leftOf(text) && Screen.leftOf(text) < Screen.leftOf(score));
        View halves = activity.findViewById(R.id.menu_container);
        View first = Screen.withText(halves, "下半场"), second = Screen.withText(halves, "上半场");
        assertTrue(first != null && second != null && Screen.top(first) == Screen.top(second) && Screen.leftOf(second) < Screen.leftOf(first));
    }
}
