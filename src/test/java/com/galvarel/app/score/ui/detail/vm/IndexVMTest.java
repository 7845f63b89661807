/*
 * Tests IndexVM.loadData against a loopback ReplyServer. Its data is one quoted JSON text of
 * bookmakers, each with odds rows keyed by typeId, which it sorts into a map of market lists
 * (KEY_RANG_QIU, KEY_OU_ZHI, KEY_DA_XIAO, KEY_JIAO_QIU), one entry per bookmaker. Handicaps are
 * rewritten as quarter lines. Other tests lay out the odds and history-total adapters in a
 * TableList. They also drive IndexDetailActivity, IndexHistoryDetailActivity and CompanyActivity
 * by real taps on laid-out views, checking the requests each tap sends.
 */
package com.galvarel.app.score.ui.detail.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.common.widget.TableList;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.score.data.CompanyWheel;
import com.galvarel.app.base.score.data.IndexParams;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.ui.detail.activity.CompanyActivity;
import com.galvarel.app.score.ui.detail.activity.IndexDetailActivity;
import com.galvarel.app.score.ui.detail.activity.IndexHistoryDetailActivity;
import com.galvarel.app.score.ui.match.dialog.IndexCompanySelectDialog;
import com.galvarel.app.score.ui.match.score.adapter.YaPanAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.util.List;
import java.util.Map;

/** A match's bookmaker odds are grouped by market, opening and live rows of a bookmaker joined, handicaps shown as quarter lines. */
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
        // A new VM per test, so indexData starts empty.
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
        // true and false select the in-play, full-time view that the test name describes.
        vm.loadData("m9", true, false);
        String request = server.take(ODDS);
        assertTrue(request, request.contains("matchId=m9"));
        idle();

        Map<String, List<MatchIndex>> map = vm.indexData.getValue().getData();
        List<MatchIndex> handicap = map.get(IndexVM.KEY_RANG_QIU);
        // The typeId 1 and 121 rows of b1 merge into this single entry: opening values from one,
        // live values from the other.
        assertEquals(1, handicap.size());
        MatchIndex b1 = handicap.get(0);
        assertEquals("Bet365", b1.getBookName());
        // 0.75 lies halfway between 0.5 and 1, so it is shown as those two neighbouring lines,
        // 0.5/1.
        assertEquals("0.5/1", b1.getOvalue0Slash());
        assertEquals("0.9", b1.getValue0ForType1());
        // The sign is kept: -0.75 becomes -0.5/1.
        assertEquals("-0.5/1", b1.getOvalueSlash());
        assertEquals("1.1", b1.getValueForType1());
        assertEquals(1, map.get(IndexVM.KEY_OU_ZHI).size());
        // b2 has majorFlag false and still appears here, from its typeId 3 row.
        assertEquals("b2", map.get(IndexVM.KEY_DA_XIAO).get(0).getBookId());
        // The corner list is present but empty, not null.
        assertTrue(map.get(IndexVM.KEY_JIAO_QIU).isEmpty());
    }

    @Test
    public void theHalfTimeViewTakesOnlyHalfTimeRowsAndAFinishedMatchOnlyOpeningRows() throws Exception {
        server.answer(ODDS, text("[{\"bookId\":\"b1\",\"bookName\":\"B\",\"majorFlag\":true,\"coOddsWithMatchList\":["
                + "{\"typeId\":\"1\",\"ovalue0Slash\":\"9\"},{\"typeId\":\"132\",\"ovalue0Slash\":\"8\"},"
                + "{\"typeId\":\"13\",\"ovalue0Slash\":\"0.25\"},{\"typeId\":\"14\"}]}]"));
        // The finished, half-time view, with false for live and true for half-time.
        vm.loadData("m9", false, true);
        server.take(ODDS);
        idle();

        Map<String, List<MatchIndex>> map = vm.indexData.getValue().getData();
        List<MatchIndex> handicap = map.get(IndexVM.KEY_RANG_QIU);
        assertEquals(1, handicap.size());
        assertEquals("1", handicap.get(0).getTypeId());
        // 0.25 becomes 0/0.5 and comes from the typeId 13 row, although the entry reports typeId
        // 1; neither the 9 nor the 8 from the full-time rows appears.
        assertEquals("0/0.5", handicap.get(0).getOvalue0Slash());
        assertEquals(1, map.get(IndexVM.KEY_DA_XIAO).size());
    }

    /** The odds come as one JSON text in data, read by the caller's parser. */
    @Test
    public void aCompanyRowLaysItsNameAndOddsOutInOneRowUnderTheHeader() throws Exception {
        server.answer(ODDS, text("[{\"bookId\":\"b1\",\"bookName\":\"Bet365\",\"majorFlag\":true,\"coOddsWithMatchList\":["
                + "{\"typeId\":\"1\",\"ovalue0Slash\":\"0.5\",\"value0ForType1\":\"0.9\"}]}]"));
        vm.loadData("m9", true, false);
        server.take(ODDS);
        idle();
        // A plain Activity with the TableList as its content gives the rows a real window to lay
        // out in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YaPanAdapter adapter = new YaPanAdapter(activity, 1, 1);
        // With a header, child 0 of the table is the header and child 1 the first data row.
        adapter.setHasHeadView(true);
        // The adapter gets the handicap list exactly as the VM produced it.
        adapter.update(vm.indexData.getValue().getData().get(IndexVM.KEY_RANG_QIU), false, false);
        TableList table = new TableList(activity);
        activity.setContentView(table);
        table.setAdapter(adapter);
        // Runs the pending layout pass so the heights and positions below are set.
        shadowOf(Looper.getMainLooper()).idle();
        View head = table.getChildAt(0), row = table.getChildAt(1);

        assertEquals(head.getHeight(), row.getHeight());
        assertTrue(row.getHeight() > 0);
        View name = row.findViewById(R.id.tv_name), odds = row.findViewById(R.id.mult_tv_01);
        assertEquals("Bet365", ((TextView) name).getText().toString());
        // The odds cell starts at or to the right of the name column's right edge, which puts them
        // side by side in one row.
        assertTrue(odds.getWidth() > 0 && odds.getLeft() >= ((View) name.getParent()).getRight());
    }

    /** A history-totals row lies in one line as high as the header: 全部, then the counts, then the rates. */
    @Test
    public void aHistoryTotalRowLiesInOneLineUnderTheHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.galvarel.app.score.ui.match.score.adapter.IndexHistoryTotalAdapter adapter =
                new com.galvarel.app.score.ui.match.score.adapter.IndexHistoryTotalAdapter(activity, 1, 1);
        adapter.setHasHeadView(true);
        adapter.update(new com.google.gson.Gson().fromJson("[{\"win\":\"5\",\"draw\":\"2\",\"lose\":\"3\",\"winRate\":\"50%\"},{\"isSameLeague\":\"1\"}]",
                new com.google.gson.reflect.TypeToken<List<com.galvarel.app.base.score.data.IndexHistoryTotal>>() { }.getType()));
        TableList table = new TableList(activity);
        activity.setContentView(table);
        table.setAdapter(adapter);
        // Runs the pending layout pass before the bounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        View head = table.getChildAt(0), row = table.getChildAt(1);

        assertTrue(row.getHeight() > 0 && row.getHeight() == head.getHeight());
        View name = row.findViewById(R.id.tv_name), counts = row.findViewById(R.id.mult_tv_01), rates = row.findViewById(R.id.mult_tv_02);
        // The data has no name field, so 全部 comes from the adapter.
        assertEquals("全部", ((TextView) name).getText().toString());
        // Left-to-right order of name, counts, then rates.
        assertTrue(counts.getWidth() > 0 && counts.getLeft() >= name.getRight() && rates.getLeft() >= counts.getRight());
        // Name and counts overlap vertically and rates shares the counts' top, so everything sits
        // on one line.
        assertTrue(name.getTop() < counts.getBottom() && name.getBottom() > counts.getTop() && rates.getTop() == counts.getTop());
    }

    @Test
    public void theOddsMovementPageSelectsTheTappedCompanyAndRequestsItsLog() throws Exception {
        // Two bookmakers, both major, each with a typeId 1 row for match m9.
        server.answer(ODDS, text("[{\"bookId\":\"b1\",\"bookName\":\"Bet365\",\"majorFlag\":true,\"coOddsWithMatchList\":[{\"typeId\":\"1\",\"matchId\":\"m9\"}]},"
                + "{\"bookId\":\"b2\",\"bookName\":\"Other\",\"majorFlag\":true,\"coOddsWithMatchList\":[{\"typeId\":\"1\",\"matchId\":\"m9\"}]}]"));
        // The odds are loaded first; the page below finds b2 and m9 from them.
        vm.loadData("m9", true, false);
        server.take(ODDS);
        idle();
        IndexParams params = new IndexParams();
        params.setMatchType(1);
        params.setOddsType("1");
        // Only the book name is given, not its id or the match id.
        params.setBookName("Other");
        // Unlike the odds, this answer is a plain array, not quoted through text.
        server.answer("/qiutx-score/v5/odds/getOddsLog", "[{\"typeId\":\"1\",\"bookId\":\"b2\",\"valueForType1\":\"0.93\",\"valueForType2\":\"0.87\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexDetailActivity.class).putExtra("params", params);
        IndexDetailActivity page = Robolectric.buildActivity(IndexDetailActivity.class, intent).setup().get();

        String log = server.take("/qiutx-score/v5/odds/getOddsLog");
        // bookId b2 and matchId m9 were never set on params; they are resolved from the loaded
        // odds through the name Other.
        assertTrue(log, log.contains("matchId=m9") && log.contains("bookId=b2"));
        ViewGroup companies = page.findViewById(R.id.selecter);
        assertEquals(2, companies.getChildCount());
        // Other is the second company, so its tab at index 1 is the selected one.
        assertTrue(companies.getChildAt(1).isSelected());

        // Lets the log reply reach the list before its row is measured.
        idle();
        View row = ((ViewGroup) page.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.mult_tv);
        assertTrue(row.getHeight() > 0);
        // Drawing onto a bitmap-backed canvas lets ShadowCanvas record each drawText call.
        Canvas canvas = new Canvas(Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888));
        row.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // The first text drawn is b2's valueForType1.
        assertEquals("0.93", drawn.getDrawnTextEvent(0).text);
        Paint paint = drawn.getDrawnTextEvent(0).paint;
        // A colour of 0 would be fully transparent, so both checks show the text is actually
        // visible.
        assertTrue(paint.getColor() != 0 && paint.getTextSize() > 0);
    }

    /** The same-odds history shows its opening line's name and the 同联赛 switch, which a tap turns on and reloads with. */
    @Test
    public void theSameOddsHistoryShowsItsHeadAndItsSameLeagueSwitchReloads() throws Exception {
        server.answer("/qiutx-score/v10/historySameOdd", "{\"value0\":\"0.90\",\"valuex\":\"0.5\",\"value1\":\"0.95\",\"list\":[{\"matchId\":1,"
                + "\"leagueName\":\"Premier\",\"hostTeamName\":\"Lakeside\",\"guestTeamName\":\"Hillcrest\",\"ovalue\":\"0.5\"}]}");
        IndexParams params = new IndexParams();
        // These params pick match m9, book b1 and key k9 for the history request.
        params.setMatchId("m9");
        params.setBookId("b1");
        params.setBookName("Bet365");
        params.setMatchType(1);
        params.setIndexType(1);
        params.setKey("k9");
        Activity odds = Robolectric.buildActivity(Activity.class).setup().get();
        java.util.List<CompanyWheel> books = new java.util.ArrayList<>();
        books.add(new CompanyWheel("Bet365", "b1"));
        books.add(new CompanyWheel("Other", "b2"));
        // start only fires an Intent from odds; the next line builds the page from that Intent.
        IndexHistoryDetailActivity.start(odds, params, books, "全场");
        IndexHistoryDetailActivity page = Robolectric.buildActivity(IndexHistoryDetailActivity.class, shadowOf(odds).getNextStartedActivity()).setup().get();
        // The first load asks for all leagues, isSameLeague=0.
        assertTrue(server.take("/qiutx-score/v10/historySameOdd").contains("isSameLeague=0"));
        idle();
        // Gives the views bounds so the taps below hit them.
        View root = layOut(page);

        TextView type = page.findViewById(R.id.tv_type);
        // For these params the head's label reads 让球初盘.
        assertEquals("让球初盘", type.getText().toString());
        assertTrue(type.getWidth() > 0);
        // The same-league switch is the title bar's right custom view.
        View sameLeague = ((CommonTitleBar) page.findViewById(R.id.commonTitleBar)).getRightCustomView();
        assertTrue(sameLeague.getWidth() > 0 && sameLeague.getHeight() > 0);
        Finger.tap(root, sameLeague);
        assertTrue(sameLeague.isSelected());
        // The tap both selects the switch and reloads with isSameLeague=1.
        assertTrue(server.take("/qiutx-score/v10/historySameOdd").contains("isSameLeague=1"));

        // the book line opens the book chooser, whose 确定 has its word and a size
        Finger.tap(root, page.findViewById(R.id.layout_company));
        // The last matching fragment wins; if no chooser is shown it stays null, and the next use
        // throws NullPointerException instead of failing an assertion.
        IndexCompanySelectDialog chooser = null;
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexCompanySelectDialog) chooser = (IndexCompanySelectDialog) f;
        }
        View sheet = chooser.getDialog().getWindow().getDecorView();
        // AT_MOST lets the sheet take its own height, up to 1520 px, which the layout then uses.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 720, sheet.getMeasuredHeight());
        TextView sure = sheet.findViewById(R.id.tv_dialog_season_confirm);
        assertTrue(sure.getWidth() > 0 && "确定".contentEquals(sure.getText()) && sheet.findViewById(R.id.tv_dialog_season_cancel).getWidth() > 0);
        Finger.tap(sheet, sure);
        // Confirming the choice sends another history request.
        assertTrue(server.take("/qiutx-score/v10/historySameOdd") != null);
    }

    /** The bookmaker chooser's back and 恢复默认 have a size; 恢复默认 asks for the default books. */
    @Test
    public void theBookChooserResetsToTheDefaultBooksByTouch() throws Exception {
        // The user's saved book list, which the page loads on start.
        server.answer("/qiutx-score/query/user/book", "[{\"bookId\":\"31\",\"cnName\":\"Book One\",\"district\":\"UK\"}]");
        CompanyActivity page = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        idle();
        View root = layOut(page);
        TextView reset = page.findViewById(R.id.tv_reset);
        assertTrue(reset.getWidth() > 0 && "恢复默认".contentEquals(reset.getText()));
        // The reset tap sends the reset-books request checked next.
        Finger.tap(root, reset);
        assertTrue(server.take("/qiutx-score/reset/user/book") != null);
        View back = page.findViewById(R.id.rl_left_back);
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        Finger.tap(root, back);
        // The back tap finishes the page.
        assertTrue(page.isFinishing());
    }

    /**
     * Exact 720 by 1520 px measure and layout of the decor view give every view bounds that
     * Finger.tap can hit.
     */
    private static View layOut(Activity page) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        return root;
    }

    private static String text(String json) {
        // Wraps and escapes the text as a JSON string, so [{"a":1}] becomes "[{\"a\":1}]"; the
        // odds are then sent as one string in data.
        return JSONObject.quote(json);
    }

    /**
     * 20 rounds of 25 ms, idling the main looper after each sleep so replies get delivered.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
