/*
 * Places MatchListESportsFragment in a MatchTipsActivity's content view while ReplyServer answers
 * the match-list path with canned JSON. The first two tests poll the main looper until rows
 * appear, because the reply arrives off the main thread. One test checks the row layout (live
 * match, day header, upcoming match) and that a row click opens the LOL detail for its id. Another
 * reads the achievement icons of a live row. The last builds the fragment with 1 as its second
 * argument, checks its seven-day strip and the date each load asks for, and opens and cancels the
 * date picker.
 */
package com.galvarel.app.match.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.AchieveEnum;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.ui.activity.LolDetailESportsActivity;
import com.galvarel.app.match.model.MatchAchieveData;
import com.galvarel.app.match.ui.activity.MatchTipsActivity;
import com.galvarel.app.match.ui.adapter.MatchListAchieveRcvAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The e-sports day list shows the served matches as rows, and a row opens that match's detail; the schedule's date strip shows the week. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = "w360dp-h760dp-xhdpi")
public class MatchListESportsFragmentTest {

    /**
     * A new server is made in setUp and stopped in tearDown, so each test sets its own answers.
     */
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        // Resets the MMKV shadow so values saved by an earlier test do not carry into this one.
        ShadowMMKV.reset();
        // taps of earlier tests in this JVM count for the match pages' one-second double-tap guard
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        // The server starts before any fragment exists, so the fragment's first request already
        // reaches it.
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void servedMatchesShowAsRowsAndARowOpensItsLolDetail() throws Exception {
        // Two days in milliseconds is 2 × 24 × 3600 × 1000 = 172,800,000. The L on the last factor
        // makes the product long before it is added to the current time. Placing the upcoming
        // match two days ahead gives it a day header of its own.
        long later = System.currentTimeMillis() + 2 * 24 * 3600 * 1000L;
        server.answer("/dqiu-esport-score/data/api/v1/matches", "{\"going\":[{\"matchId\":\"m1\",\"matchType\":102,\"status\":2,"
                + "\"hostName\":\"Team Red\",\"awayName\":\"Team Blue\"}],\"uncoming\":[{\"matchId\":\"m2\",\"matchType\":102,"
                + "\"status\":1,\"matchTime\":" + later + ",\"hostName\":\"Team Green\",\"awayName\":\"Team Gold\"}]}");
        MatchTipsActivity host = Robolectric.buildActivity(MatchTipsActivity.class).setup().get();
        MatchListESportsFragment list = MatchListESportsFragment.newInstance(MatchEnum.LOL.code, 0, -1);
        // commitNow runs the transaction at once, so requireView on the next line already has the
        // fragment's view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView rows = list.requireView().findViewById(R.id.rcv_recycler);
        // Polls at most 100 times with 20 ms sleeps, about two seconds, and stops as soon as the
        // list has a child. The sleep gives the server's reply time to arrive, and idle runs the
        // main-thread callbacks that fill the adapter.
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The live match, a day header, the upcoming match.
        assertEquals(3, rows.getAdapter().getItemCount());
        // A laid-out row with real height shows the list actually rendered its items, not only
        // that the adapter counted them.
        assertTrue(rows.getChildAt(0).getHeight() > 0);
        assertTrue(texts(rows.getChildAt(0)).contains("Team Red"));
        // the day header is one short row of its date, not a stack as tall as the screen
        View day = rows.getChildAt(1);
        assertTrue(day.getHeight() > 0 && day.getHeight() < rows.getChildAt(0).getHeight() && texts(day).size() == 1);
        // performClick calls the row's click listener directly without needing tap coordinates.
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LolDetailESportsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getStringExtra("matchId"));
    }

    @Test
    public void aLiveLolRowLightsTheSmallDragonItsHostTook() throws Exception {
        // The host side of the one live match lists a single achievement code, 13, which the test
        // expects to light the small dragon icon.
        server.answer("/dqiu-esport-score/data/api/v1/matches", "{\"going\":[{\"matchId\":\"m1\",\"matchType\":102,\"status\":2,"
                + "\"hostName\":\"Team Red\",\"awayName\":\"Team Blue\",\"hostAchieveList\":[13]}]}");
        MatchTipsActivity host = Robolectric.buildActivity(MatchTipsActivity.class).setup().get();
        MatchListESportsFragment list = MatchListESportsFragment.newInstance(MatchEnum.LOL.code, 0, -1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView rows = list.requireView().findViewById(R.id.rcv_recycler);
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The achievement list inside the first row is read through its adapter's data, not
        // through drawn views.
        RecyclerView achieved = rows.getChildAt(0).findViewById(R.id.rcv_item_left_achieve);
        List<MatchAchieveData> icons = ((MatchListAchieveRcvAdapter) achieved.getAdapter()).getData();
        // first blood, first tower, five kills, ten kills, small dragon, Nashor
        assertEquals(AchieveEnum.FIRST_SMALL_DRAGON.code, icons.get(4).getAchieveType());
        // The small dragon, whose code is in hostAchieveList, gets a different drawable from the
        // Nashor, whose code is not.
        assertEquals(R.drawable.icon_game_xiaolong_h, icons.get(4).getResId());
        assertEquals(AchieveEnum.FIRST_NASHOR.code, icons.get(5).getAchieveType());
        assertEquals(R.drawable.icon_game_dalong_n, icons.get(5).getResId());
    }

    @Test
    public void theScheduleDateStripShowsTheWeekAndADayTappedLoadsThatDay() throws Exception {
        MatchTipsActivity host = Robolectric.buildActivity(MatchTipsActivity.class).setup().get();
        // No answer is set for this test, yet take still returns the request text the fragment
        // sent.
        MatchListESportsFragment list = MatchListESportsFragment.newInstance(MatchEnum.LOL.code, 1, -1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        // The first load's body carries today's date as given by TimeUtils, in the same format the
        // fragment sends.
        assertTrue(server.take("/dqiu-esport-score/data/api/v1/matches").contains("\"date\":\"" + TimeUtils.getToday() + "\""));

        RecyclerView days = list.requireView().findViewById(R.id.dateRecyclerView);
        // Seven day cells are laid out, and the loop checks that none of them reaches past the
        // strip's right edge.
        assertEquals(7, days.getChildCount());
        for (int i = 0; i < 7; i++) {
            View day = days.getChildAt(i);
            assertTrue(day.getWidth() > 0 && day.getRight() <= days.getWidth());
        }
        // The strip is expected to start at today, so the third cell, index 2, is two days ahead.
        // On a Monday that is Wednesday, and the second request must carry that date.
        Finger.tap(root, days.getChildAt(2));
        String third = TimeUtils.getDate(TimeUtils.getYearMonthNextDay(new Date(), 2));
        assertTrue(server.take("/dqiu-esport-score/data/api/v1/matches").contains("\"date\":\"" + third + "\""));

        // the calendar icon at the strip's end opens the date picker, whose 取消 closes it
        Finger.tap(root, list.requireView().findViewById(R.id.ivDateSelected));
        // The date picker is added after the last layout pass, so the root is laid out again to
        // give its buttons a size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        TextView cancel = root.findViewById(R.id.tv_cancel), sure = root.findViewById(R.id.tv_confirm);
        assertEquals("取消", cancel.getText().toString());
        assertEquals("确定", sure.getText().toString());
        assertTrue(cancel.isShown() && cancel.getWidth() > 0 && sure.getWidth() > 0 && sure.getHeight() > 0);
        Finger.tap(root, cancel);
        // After 取消 the picker's cancel button is no longer shown.
        assertFalse(cancel.isShown());
    }

    /**
     * Collects the text of every TextView under a view, depth-first in child order. Other leaf
     * views add nothing. Subclasses such as Button count as TextViews.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
