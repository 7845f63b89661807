package com.galvarel.app.score.ui.detail.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.score.data.MatchIndex;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** Job 30: a match's bookmaker odds are grouped by market, opening and live rows of a bookmaker joined, handicaps shown as quarter lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class IndexVMTest {

    private static final String ODDS = "/qiutx-score/v5/odds/getOdds";
    private ReplyServer server;
    private IndexVM vm;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        vm = new IndexVM(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLiveMatchJoinsOpeningAndLiveRowsPerBookmakerUnderTheirMarket() throws Exception {
        server.answer(ODDS, text("[{\"bookId\":\"b1\",\"bookName\":\"Bet365\",\"majorFlag\":true,\"coOddsWithMatchList\":["
                + "{\"typeId\":\"1\",\"ovalue0Slash\":\"0.75\",\"value0ForType1\":\"0.9\"},"
                + "{\"typeId\":\"121\",\"ovalueSlash\":\"-0.75\",\"valueForType1\":\"1.1\"},"
                + "{\"typeId\":\"2\",\"value0ForType1\":\"2.0\"},{\"typeId\":\"7\"}]},"
                + "{\"bookId\":\"b2\",\"bookName\":\"Other\",\"majorFlag\":false,\"coOddsWithMatchList\":[{\"typeId\":\"3\"}]}]"));
        vm.loadData("m9", true, false);
        String request = server.take(ODDS);
        assertTrue(request, request.contains("matchId=m9"));
        idle();

        Map<String, List<MatchIndex>> map = vm.indexData.getValue().getData();
        List<MatchIndex> handicap = map.get(IndexVM.KEY_RANG_QIU);
        assertEquals(1, handicap.size());
        MatchIndex b1 = handicap.get(0);
        assertEquals("Bet365", b1.getBookName());
        assertEquals("0.5/1", b1.getOvalue0Slash());
        assertEquals("0.9", b1.getValue0ForType1());
        assertEquals("-0.5/1", b1.getOvalueSlash());
        assertEquals("1.1", b1.getValueForType1());
        assertEquals(1, map.get(IndexVM.KEY_OU_ZHI).size());
        assertEquals("b2", map.get(IndexVM.KEY_DA_XIAO).get(0).getBookId());
        assertTrue(map.get(IndexVM.KEY_JIAO_QIU).isEmpty());
    }

    @Test
    public void theHalfTimeViewTakesOnlyHalfTimeRowsAndAFinishedMatchOnlyOpeningRows() throws Exception {
        server.answer(ODDS, text("[{\"bookId\":\"b1\",\"bookName\":\"B\",\"majorFlag\":true,\"coOddsWithMatchList\":["
                + "{\"typeId\":\"1\",\"ovalue0Slash\":\"9\"},{\"typeId\":\"132\",\"ovalue0Slash\":\"8\"},"
                + "{\"typeId\":\"13\",\"ovalue0Slash\":\"0.25\"},{\"typeId\":\"14\"}]}]"));
        vm.loadData("m9", false, true);
        server.take(ODDS);
        idle();

        Map<String, List<MatchIndex>> map = vm.indexData.getValue().getData();
        List<MatchIndex> handicap = map.get(IndexVM.KEY_RANG_QIU);
        assertEquals(1, handicap.size());
        assertEquals("1", handicap.get(0).getTypeId());
        assertEquals("0/0.5", handicap.get(0).getOvalue0Slash());
        assertEquals(1, map.get(IndexVM.KEY_DA_XIAO).size());
    }

    /** The odds come as one JSON text in data, read by the caller's parser. */
    private static String text(String json) {
        return JSONObject.quote(json);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
