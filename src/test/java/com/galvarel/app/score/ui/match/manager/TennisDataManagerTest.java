/*
 * Drives the tennis list manager singleton with score-list streams built by record and upcoming,
 * then reads its rows back. A status push sent through the sport-5 home parser must change the
 * shown row in place and post one redraw, while a stale push must change nothing. A null response
 * must leave an empty list, and a follow change must reach an upcoming row after the going list is
 * built. setUp and tearDown pair onCreate with onDestroy and the bus observer's add with its
 * remove, since the manager and the bus outlive each test.
 */
package com.galvarel.app.score.ui.match.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.manager.DaoManager;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.im.parser.IParser;
import com.galvarel.app.base.common.im.parser.ParserFactory;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.score.ui.match.parser.StringStreamParser;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A tennis list row follows the push room's status messages, in order only, and the list is told to redraw it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class TennisDataManagerTest {

    /**
     * The same instance serves every test in the JVM; the onCreate and onDestroy calls around each
     * test bracket its use.
     */
    private final TennisDataManager manager = TennisDataManager.getInstance();
    private final List<Object> redrawn = new ArrayList<>();
    /**
     * Collects each value posted on the redraw key, so the list's size is the number of redraws a
     * push caused.
     */
    private final Observer<Object> observer = redrawn::add;

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        // The DaoManager singleton is cleared by reflection so the next getInstance binds it to
        // this test's application rather than to one kept from an earlier test.
        ReflectionHelpers.setStaticField(DaoManager.class, "instance", null);
        DaoManager.getInstance(RuntimeEnvironment.getApplication());
        manager.onCreate();
        // observeForever needs no lifecycle owner, so the observer keeps collecting until tearDown
        // removes it.
        LiveEventBus.get("key_notifyItemChanged").observeForever(observer);
    }

    @After
    public void tearDown() {
        LiveEventBus.get("key_notifyItemChanged").removeObserver(observer);
        manager.onDestroy();
    }

    @Test
    public void aStatusPushUpdatesTheShownRowAndAnOlderOneIsIgnored() throws Exception {
        // The trailing counts 0^0^0^1 put the one record in the fourth group, and it comes back as
        // the first row of the list.
        manager.updateAllData(new StringStreamParser(new JSONArray(Arrays.asList(record(31), "0^0^0^1")).toString()).startParse(),
                RefreshType.LOADING);
        List<MultiItemEntity> rows = manager.getAllDataList(0, false);
        MatchScheduleListItemBean row = ((MatchScheduleScoreBean) rows.get(0)).match;
        assertEquals(31, row.matchId);

        IParser parser = ParserFactory.getHomeParser(5);
        parser.parser("s", "{\"sportId\":5,\"matchId\":31,\"status\":{\"status\":2,\"statusCode\":502,\"statusDesc\":\"第二盘\",\"timePlayed\":200}}");
        // Bus posts reach observers on the main looper, so the looper is run until idle before the
        // row and the redraw count are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(502, row.statusCode);
        assertEquals("第二盘", row.statusLable);
        assertEquals(1, redrawn.size());
        // The redraw event must carry the very row object that changed, not another bean with
        // equal values.
        assertSame(row, ReflectionHelpers.getField(redrawn.get(0), "matchListItemBean"));

        // Code 501 with 100 played, behind the 502 already applied, leaves the row at 502 and
        // posts no second redraw.
        parser.parser("s", "{\"sportId\":5,\"matchId\":31,\"status\":{\"status\":2,\"statusCode\":501,\"statusDesc\":\"第一盘\",\"timePlayed\":100}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(502, row.statusCode);
        assertEquals(1, redrawn.size());
    }

    @Test
    public void aRefreshThatBringsNoListGivesAnEmptyList() {
        manager.updateAllData(null, RefreshType.LOADING);

        assertTrue(manager.getAllDataList(0, false).isEmpty());
    }

    @Test
    public void anUpcomingRowStillTakesItsFollowAfterTheLiveTabRefreshes() throws Exception {
        // Counts 0^1^0^1 put 41 in the second group and 31 in the fourth; the loop finds 41 by id,
        // and a miss leaves row null so the test errors at the next line.
        manager.updateAllData(new StringStreamParser(new JSONArray(Arrays.asList(upcoming(41), record(31), "0^1^0^1")).toString()).startParse(),
                RefreshType.LOADING);
        MatchScheduleListItemBean row = null;
        for (MultiItemEntity item : manager.getAllDataList(0, false)) {
            if (item instanceof MatchScheduleScoreBean && ((MatchScheduleScoreBean) item).match.matchId == 41) {
                row = ((MatchScheduleScoreBean) item).match;
            }
        }
        assertEquals(0, row.focus);

        // Building the going list first is the step the follow update on the upcoming row has to
        // survive.
        manager.getGoingDataList();
        manager.updateFollowed(41, 1);

        assertEquals(1, row.focus);
    }

    /** A not-started tennis record of the score-list stream. */
    private static String upcoming(int id) {
        // The -1 limit keeps trailing empty fields, so the joined record still has 64 fields.
        String[] f = record(id).split("\\^", -1);
        // Fields 28 and 29 change from the live record's 2 and 501 to 1 and 0.
        f[28] = "1";
        f[29] = "0";
        return String.join("^", f);
    }

    /** A live tennis record of the score-list stream. */
    private static String record(int id) {
        // Field 8 carries 5, the same sport number the push messages use, field 9 the match id and
        // field 10 the current time in milliseconds.
        String[] f = new String[64];
        Arrays.fill(f, "");
        f[1] = "ATP";
        f[8] = "5";
        f[9] = String.valueOf(id);
        f[10] = String.valueOf(System.currentTimeMillis());
        f[12] = "Host";
        f[15] = "Guest";
        f[28] = "2";
        f[29] = "501";
        return String.join("^", f);
    }
}
