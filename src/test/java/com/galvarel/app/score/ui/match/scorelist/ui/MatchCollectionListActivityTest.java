package com.galvarel.app.score.ui.match.scorelist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvarel.app.base.baselib.manager.DaoManager;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.news.Screen;
import com.galvarel.app.score.R;
import com.galvarel.app.xmsport.service.HandlerTimerService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** 赛事回查: the followed matches' list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = Screen.QUALIFIERS)
public class MatchCollectionListActivityTest {

    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A finger pulling the list down asks for the followed matches again. */
    @Test
    public void pullingTheListDownAsksForTheMatchesAgain() throws Exception {
        server.answer("/qiutx-score/v9/match/att", "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchCollectionListActivity.class).putExtra("SPORT_TYPE", 1);
        MatchCollectionListActivity list = Robolectric.buildActivity(MatchCollectionListActivity.class, intent).setup().get();
        assertNotNull(server.take("/qiutx-score/v9/match/att"));
        Screen.idle();
        View root = list.getWindow().getDecorView();
        Screen.layOut(root);

        View over = list.findViewById(R.id.smartRefreshLayout);
        float x = over.getWidth() / 2f, from = Screen.top(over) + 20, to = from + 600;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(server.take("/qiutx-score/v9/match/att"));
    }

    /**
     * The list has one page per date, so an upward drag at its end starts no load-more (none would ever
     * end: "正在加载..." would stay and pulls would stop refreshing); a pull afterwards still asks for the matches.
     */
    @Test
    public void anUpwardDragAtTheEndLoadsNothingAndAPullStillRefreshes() throws Exception {
        // The page shows the matches of the selected date, today at first.
        serveMatches(Calendar.getInstance(), 12, 3100);
        MatchCollectionListActivity list = open();
        View root = list.getWindow().getDecorView();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < 50 && (recycler.getAdapter().getItemCount() < 12 || recycler.getChildCount() == 0); i++) {
            Screen.idle();
            Screen.layOut(root);
        }
        assertEquals(12, recycler.getAdapter().getItemCount());

        SmartRefreshLayout refresh = list.findViewById(R.id.smartRefreshLayout);
        for (int i = 0; i < 10 && recycler.canScrollVertically(1); i++) {
            Screen.swipeUp(root, refresh);
            Screen.frame(root);
        }
        Screen.swipeUp(root, refresh);
        Screen.frame(root);
        if (System.getProperty("shots") != null) Screen.shot(root, "match_collection_end");
        assertEquals(RefreshState.None, refresh.getState());
        assertNull(Screen.withText(refresh.getRefreshFooter().getView(), "正在加载..."));

        for (int i = 0; i < 10 && recycler.canScrollVertically(-1); i++) {
            Screen.swipeDown(root, refresh);
            Screen.frame(root);
        }
        Screen.swipeDown(root, refresh);
        assertNotNull(server.take("/qiutx-score/v9/match/att"));
    }

    /**
     * With an earlier date tapped on the strip and its rows shown, the app timer's refresh (about 20 s on) asks
     * for that date, so its rows stay. The timer's and this page's packages are instrumented so that their clock
     * (System.currentTimeMillis) is the looper's, as on a device, where both run together.
     */
    @Test
    @Config(instrumentedPackages = {"com.galvarel.app.xmsport.service", "com.galvarel.app.score.ui.match.scorelist.ui"})
    public void theTimedRefreshAsksForTheChosenDate() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        serveMatches(day, 6, 3200);
        // the page is opened from the main screen's first tab (比分), which the main screen stores as chosen
        SpUtil.put("KEY_MAIN_TBA_SELECTED", 0);
        MatchCollectionListActivity list = open();
        View root = list.getWindow().getDecorView();
        Screen.idle();
        Screen.layOut(root);

        String date = TimeUtils.getDate(day.getTime());
        Finger.tap(root, (View) Screen.withText(list.findViewById(R.id.dateRecyclerView), TimeUtils.getMonthDayNew_(day.getTimeInMillis())).getParent());
        assertTrue(server.take("/qiutx-score/v9/match/att").contains("date=" + date));
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < 50 && recycler.getAdapter().getItemCount() < 6; i++) Screen.idle();
        assertEquals(6, recycler.getAdapter().getItemCount());

        // the app's 10 s timer, as the splash starts it; the looper's clock runs on a second at a time past its refresh
        ReflectionHelpers.setStaticField(HandlerTimerService.class, "mHandlerTimerService", null);
        HandlerTimerService.getInstance(list).start();
        for (int s = 0; s < 40; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        String refresh = server.take("/qiutx-score/v9/match/att");
        assertTrue(refresh, refresh.contains("date=" + date));
        Screen.idle();
        if (System.getProperty("shots") != null) Screen.shot(root, "match_collection_timed_refresh");
    }

    /** The followed list's reply: count finished football matches of the day, from its 01:00 ten minutes apart. */
    private void serveMatches(Calendar day, int count, int firstMatchId) {
        day.set(Calendar.HOUR_OF_DAY, 1);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"sportType\":1,\"leagueId\":7,\"leagueName\":\"Local League\",\"matchId\":")
                    .append(firstMatchId + i).append(",\"matchTime\":").append(day.getTimeInMillis() + i * 600000L)
                    .append(",\"hostTeamName\":\"Host ").append(i).append("\",\"guestTeamName\":\"Guest ").append(i)
                    .append("\",\"status\":3,\"hostTeamScore\":1,\"guestTeamScore\":0}");
        }
        server.answer("/qiutx-score/v9/match/att", "[" + rows + "]");
    }

    /** The page as the main screen opens it (MatchCollectionListActivity.start), once its first request is in. */
    private MatchCollectionListActivity open() throws Exception {
        // The app opens its database at start; the list's reply is stored there before it shows.
        ReflectionHelpers.setStaticField(DaoManager.class, "instance", null);
        DaoManager.getInstance(RuntimeEnvironment.getApplication());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MatchCollectionListActivity.start(home, 1);
        MatchCollectionListActivity list = Robolectric.buildActivity(MatchCollectionListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertNotNull(server.take("/qiutx-score/v9/match/att"));
        return list;
    }
}
