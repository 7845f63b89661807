package com.galvarel.app.score.ui.match.scorelist.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.news.Screen;
import com.galvarel.app.score.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 赛事回查: the followed matches' list. */
@RunWith(RobolectricTestRunner.class)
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

    /** Issue 47.6: a finger pulling the list down asks for the followed matches again. */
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
}
