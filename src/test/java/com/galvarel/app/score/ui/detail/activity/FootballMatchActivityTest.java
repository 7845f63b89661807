package com.galvarel.app.score.ui.detail.activity;

import static com.galvarel.app.score.ui.detail.activity.DetailScreens.clickTab;
import static com.galvarel.app.score.ui.detail.activity.DetailScreens.drawnAlpha;
import static com.galvarel.app.score.ui.detail.activity.DetailScreens.shows;
import static com.galvarel.app.score.ui.detail.activity.DetailScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.fengyunty.sports.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.manager.DaoManager;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.im.iminterface.IMMessageReceive;
import com.galvarel.app.base.common.im.iminterface.IMUtils;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.thirdparty.umeng.UmengUtil;
import com.galvarel.app.xmsport.service.IMMessageService;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.galvarel.app.score.ui.detail.fragment.FootballMatchOutsFragment;
import com.galvarel.app.score.ui.detail.vm.FootballMatchOutsVM;
import com.galvarel.app.score.ui.match.dialog.MatchRelateActivityDialog;
import com.galvarel.app.score.ui.match.score.adapter.IndexSubAdapter;
import com.galvarel.app.base.score.data.MatchIndex;

import io.localim.ChatRoomHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 26, 28, 29, 30: a football match served on loopback opens with its tab strip on screen, a tab tap shows that
 * tab's page, and the events, anchors, lineup, odds and tips tabs show what the server serves; in the chat tab a
 * member's message shows and a typed message is sent to the room; a tap on an animation choice's words starts that view.
 * Issue 51: the back, collect and 悬浮球 icons show while the header is open; 统计 then a pull-down refresh lays out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class FootballMatchActivityTest {

    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        server.answer("/qiutx-score/v5/odds/getOdds", "[{\"bookId\":\"31\",\"bookName\":\"Book One\",\"majorFlag\":true,"
                + "\"coOddsWithMatchList\":[{\"typeId\":\"1\",\"valueForType1\":\"0.85\",\"valueForTypeX\":\"0.5\",\"valueForType2\":\"1.00\"}]}]");
        afterTheAgreement();
    }

    /** As after the first-run agreement: Umeng's SDK is set up (the analysis page logs through it) and the database is fresh. */
    static void afterTheAgreement() throws InterruptedException {
        UmengUtil.init();
        for (int i = 0; i < 40 && ControllerCenter.getGlobalEnvStruct() == null; i++) {
            Thread.sleep(50);
        }
        ReflectionHelpers.setStaticField(DaoManager.class, "instance", null);
        DaoManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTabStripShowsAndATabTapShowsItsPage() throws Exception {
        FootballMatchActivity activity = open();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);

        assertTrue(tabs.getTabCount() > 1);
        assertTrue(tabs.getHeight() > 0);
        assertTrue(pager.getHeight() > 0);
        assertTrue(tabs.getBottom() <= pager.getTop() + tabs.getHeight());
        tabs.getTitleView(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getChildCount() > 0);
        assertNotEquals(Color.WHITE, tabs.getTitleView(1).getCurrentTextColor());

        RecyclerView events = tab(tabs, activity.getString(R.string.score_match_info)).findViewById(R.id.rv_live_event);
        events.scrollToPosition(events.getAdapter().getItemCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(events, "A. Smith"));
        assertTrue(shows(tab(tabs, "直播"), "Ann Rivers"));
        assertTrue(shows(tab(tabs, activity.getString(R.string.score_battle_array)), "G. Keeper"));
        assertTrue(shows(tab(tabs, activity.getString(R.string.score_match_exponent)), "Book One"));
        assertTrue(shows(tab(tabs, activity.getString(R.string.score_about_match_info)), "Keeper suspended"));
        Finger.tap(activity.getWindow().getDecorView(), tab(tabs, activity.getString(R.string.score_think)).findViewById(R.id.iv_data_details));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.galvarel.app.score.ui.match.score.activity.MatchLibDetailActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChatTabShowsAMembersMessageAndSendsATypedOne() throws Exception {
        DetailScreens.inTheChatAsMe(server);
        server.answer("/qiutx-news/app/chat/commonFilter", "{\"success\":\"true\",\"content\":\"hi all\",\"nickname\":\"Me\",\"userId\":\"7\"}");
        List<String> received = new ArrayList<>();
        ChatRoomHub.Member member = new ChatRoomHub.Member() {
            @Override
            public String getUserId() {
                return "u9";
            }

            @Override
            public void onRoomMessage(ChatRoomHub.RoomMessage message) {
                received.add(message.content);
            }
        };
        ChatRoomHub.get().join("101", member);
        try {
            Robolectric.buildService(IMMessageService.class).create().startCommand(0, 1);
            FootballMatchActivity activity = open();
            View chat = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_talk_ball));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_match_live_animation).getVisibility());
            ChatRoomHub.get().post("101", "u9", "{\"nickname\":\"Tom\",\"msgType\":0,\"content\":\"hello from Tom\"}");
            waitFor(40, () -> shows(chat, "hello from Tom"));
            assertTrue(shows(chat, "hello from Tom"));
            ((TextView) chat.findViewById(R.id.et_chat_input)).setText("hi all");
            chat.findViewById(R.id.tv_chat_send).performClick();
            waitFor(40, () -> received.toString().contains("\"content\":\"hi all\""));
            assertTrue(received.toString().contains("\"content\":\"hi all\""));
            assertTrue(shows(chat, "hi all"));
        } finally {
            ChatRoomHub.get().quitAll(member);
            IMMessageReceive.getInstance().removeOnReceiveMessageListener();
            IMUtils.getInstance().getThirdImClient().logout();
            LoginManager.logout();
        }
    }

    @Test
    public void theLeagueStripGetsItsRelatedMatches() throws Exception {
        server.answer("/qiutx-score/v2/app/getLeagueList", "{\"going\":[],\"uncoming\":[{\"matchId\":102,\"hostTeamName\":\"Eastham\"}]}");
        FootballMatchActivity activity = open();
        String request = server.take("/qiutx-score/v2/app/getLeagueList");
        assertTrue(String.valueOf(request), request != null && request.contains("leagueId=36"));
        waitFor(40, () -> activity.findViewById(R.id.rl_scroll_top_layout).isEnabled());
        assertTrue(activity.findViewById(R.id.rl_scroll_top_layout).isEnabled());

        // the strip opens the league's related matches, with the league-data link in words
        Finger.tap(activity.getWindow().getDecorView(), activity.findViewById(R.id.rl_scroll_top_layout));
        Intent related = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchRelateActivityDialog.class.getName(), related.getComponent().getClassName());
        MatchRelateActivityDialog dialog = Robolectric.buildActivity(MatchRelateActivityDialog.class, related).setup().get();
        waitFor(40, () -> shows(dialog.findViewById(R.id.recyclerView), "Eastham"));
        TextView leagueData = dialog.findViewById(R.id.tx_match_data);
        assertTrue(leagueData.getWidth() > 0 && "联赛数据".contentEquals(leagueData.getText()) && shows(dialog.findViewById(R.id.recyclerView), "Eastham"));
    }

    @Test
    public void theAnimationChoiceTakesATapOnItsWords() throws Exception {
        FootballMatchActivity activity = open(",\"animUrl\":\"http://127.0.0.1/flat\",\"obliqueAnimUrl\":\"http://127.0.0.1/stand\",\"liveFlvUrl\":\"http://127.0.0.1/live.flv\"");
        View anim = activity.findViewById(R.id.btnAnimLive), video = activity.findViewById(R.id.btnVideoLive);
        assertTrue(anim.getHeight() > 0 && shows(anim, "动画") && video.getHeight() > 0 && shows(video, "视频"));
        Finger.tap(activity.getWindow().getDecorView(), anim);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, root.findViewById(R.id.threeLineTv).getVisibility());
        TextView stand = root.findViewById(R.id.txtItemTwo);
        assertEquals("看台视角", stand.getText().toString());
        Finger.tap(root, stand);
        assertTrue(!dialog.isShowing() && shows(activity.findViewById(R.id.fl_match_animation_container), "看台视角"));
    }

    @Test
    public void theVoteShowsTheServedSharesAndATapOnTheHostSideVotes() throws Exception {
        server.answer("/qiutx-score/match/getMatchSurvey", "{\"homeTeam\":60,\"awayTeam\":40}");
        UserInfo me = new UserInfo();
        me.setUid(7L);
        me.setToken("tk7");
        LoginManager.setUserInfo(me);
        try {
            FootballMatchActivity activity = open(",\"matchStatus\":1,\"matchStatusCode\":1");
            TextView host = activity.findViewById(R.id.tx_left_support), guest = activity.findViewById(R.id.tx_right_support);
            assertEquals("60%", host.getText().toString());
            assertTrue(host.getWidth() > 0 && guest.getWidth() > 0 && "40%".contentEquals(guest.getText()));
            Finger.tap(activity.getWindow().getDecorView(), host);
            String vote = server.take("/qiutx-score/match/setMatchSurveyVote");
            assertTrue(String.valueOf(vote), vote != null && vote.contains("\"type\":1"));
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    public void theOddsRefreshFlashesOnlyTheRowsThatChanged() throws Exception {
        server.answer("/qiutx-score/v5/odds/getOdds", odds("0.90"));
        View page = tab(open().findViewById(R.id.tabLayout), RuntimeEnvironment.getApplication().getString(R.string.score_match_exponent));
        waitFor(40, () -> shows(page, "最高值"));
        server.answer("/qiutx-score/v5/odds/getOdds", odds("0.95"));
        LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
        IndexSubAdapter rows = ReflectionHelpers.getField(page.findViewById(R.id.table_list), "adapter");
        waitFor(40, () -> rows.getData().get(1).getValueForType1().contains("0.95"));
        StringBuilder flashing = new StringBuilder();
        for (MatchIndex row : rows.getData()) if (row.flashing2) flashing.append(row.getBookName()).append(' ');
        assertEquals("Book Two 最高值 ", flashing.toString());
    }

    @Test
    public void theEuropeanOddsHeaderIsOneRowAndABookRowOpensItsMovement() throws Exception {
        server.answer("/qiutx-score/v5/odds/getOdds", "[{\"bookId\":\"31\",\"bookName\":\"Book One\",\"majorFlag\":true,\"coOddsWithMatchList\":["
                + "{\"typeId\":\"2\",\"value0ForType1\":\"2.10\",\"value0ForTypeX\":\"3.10\",\"value0ForType2\":\"3.40\",\"valueForType1\":\"2.05\",\"valueForTypeX\":\"3.20\",\"valueForType2\":\"3.50\"}]}]");
        FootballMatchActivity activity = open();
        View page = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_match_exponent));
        SlidingTabLayout markets = page.findViewById(R.id.x_tab);
        Finger.tap(activity.getWindow().getDecorView(), markets.getTitleView(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the page slides in as frames are drawn
        page.draw(new Canvas(Bitmap.createBitmap(720, 1520, Bitmap.Config.ARGB_8888)));
        ViewGroup european = null;
        ViewPager pages = page.findViewById(R.id.viewPager);
        for (int c = 0; c < pages.getChildCount(); c++) {
            if (pages.getChildAt(c).getLeft() == pages.getScrollX()) european = pages.getChildAt(c).findViewById(R.id.table_list);
        }
        View head = european.getChildAt(0), book = european.getChildAt(1);
        assertTrue("header " + head.getHeight() + "px", head.getHeight() > 0 && head.getHeight() <= 120);
        int[] at = new int[2];
        book.getLocationInWindow(at);
        assertTrue("book row at " + at[1], shows(book, "Book One") && at[1] + book.getHeight() <= 1520);
        Finger.tap(activity.getWindow().getDecorView(), book);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IndexDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theBackCollectAndFloatIconsShowWhileTheHeaderIsOpenAndBackCloses() throws Exception {
        FootballMatchActivity activity = open();
        View bar = activity.findViewById(R.id.rl_scroll_top_layout);
        for (int id : new int[]{R.id.vtBackIv2, R.id.ivCollectLayout2, R.id.iv_report_icon_top_1}) {
            View icon = activity.findViewById(id);
            ImageView art = icon instanceof ImageView ? (ImageView) icon : (ImageView) ((ViewGroup) icon).getChildAt(0);
            assertTrue(activity.getResources().getResourceEntryName(id) + " alpha " + drawnAlpha(icon),
                    icon.isShown() && icon.getWidth() > 0 && art.getDrawable() != null && drawnAlpha(icon) == 1f);
        }
        // what the fade is for still fades while the header is open: the bar's colour and its compact names
        assertEquals(0, bar.getBackground().getAlpha());
        assertEquals(0f, drawnAlpha(activity.findViewById(R.id.tvTitle2Host)), 0f);
        Finger.tap(activity.getWindow().getDecorView(), activity.findViewById(R.id.ivBackLayout2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterStatisticsAPullDownRefreshKeepsTheEventListWhole() throws Exception {
        String served = "src/test/resources/lists/qiutx-score/";
        server.answer("/qiutx-score/v5/match/contrast/soccer", read(served + "v5/match/contrast/soccer@matchId=3003.json"));
        server.answer("/qiutx-score/v8/queryMatchPhrase", read(served + "v8/queryMatchPhrase@matchId=3003.json"));
        server.answer("/qiutx-score/soccer/match/events", read(served + "soccer/match/events@matchId=3003.json"));
        server.answer("/qiutx-score/v5/match/match", read(served + "v5/match/match@id=3003.json"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballMatchActivity.class).putExtra("matchId", 3003);
        FootballMatchActivity activity = Robolectric.buildActivity(FootballMatchActivity.class, intent).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        waitFor(40, () -> tabs.getTabCount() > 0);
        RecyclerView events = tab(tabs, activity.getString(R.string.score_match_info)).findViewById(R.id.rv_live_event);
        waitFor(40, () -> shows(events, "J. Snow"));
        View root = activity.getWindow().getDecorView();
        Finger.tap(root, events.findViewById(R.id.rbStatistic));
        waitFor(20, () -> shows(events, "犯规"));
        assertTrue(shows(events, "犯规") && shows(events, "任意球"));

        // the refresh brings no new events or lines, so the statistics reply is the last to land
        server.answer("/qiutx-score/soccer/match/events", "[]").answer("/qiutx-score/v8/queryMatchPhrase", "[]");
        int[] statistics = {0};
        new ViewModelProvider(FootballMatchOutsFragment.matchOutsFragment).get(FootballMatchOutsVM.class).getMatchContrastSoccer().observeForever(reply -> statistics[0]++);
        dragDown(root, events);
        waitFor(40, () -> statistics[0] > 1);
        assertEquals(2, statistics[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shows(events, "犯规") && shows(events, "任意球"));
    }

    /** A finger drag down over the view, from near its top to near its bottom, in small steps. */
    private static void dragDown(View root, View over) {
        int[] at = new int[2];
        over.getLocationInWindow(at);
        float x = at[0] + over.getWidth() / 2f, from = at[1] + over.getHeight() * 0.1f, to = at[1] + over.getHeight() * 0.9f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(String file) throws Exception {
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    }

    /** Two books' handicap odds (typeId 1, opening and current), Book Two's home odds as given. */
    private static String odds(String bookTwo) {
        String line = "{\"typeId\":\"1\",\"value0ForType1\":\"0.85\",\"ovalue0Slash\":\"0.5\",\"ovalue0Num\":\"0.5\",\"value0ForType2\":\"1.00\","
                + "\"valueForType1\":\"%s\",\"ovalueSlash\":\"0.5\",\"ovalueNum\":\"0.5\",\"valueForType2\":\"1.00\"}";
        return "[{\"bookId\":\"31\",\"bookName\":\"Book One\",\"majorFlag\":true,\"coOddsWithMatchList\":[" + String.format(line, "0.85") + "," + String.format(line.replace("\"1\"", "\"2\""), "0.85") + "]},"
                + "{\"bookId\":\"32\",\"bookName\":\"Book Two\",\"majorFlag\":true,\"coOddsWithMatchList\":[" + String.format(line, bookTwo) + "," + String.format(line.replace("\"1\"", "\"2\""), bookTwo) + "]}]";
    }

    private FootballMatchActivity open() throws Exception {
        return open("");
    }

    /** Serves a playing match (with these further fields) with its lineup, events, anchors and tips (the odds are served in setUp), and opens it once its tabs are built. */
    private FootballMatchActivity open(String matchFields) throws Exception {
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":101,\"sportId\":1,\"leagueId\":\"36\",\"leagueName\":\"Premier\",\"matchStatus\":2,\"matchStatusCode\":2,"
                + "\"hostTeamFullName\":\"Northfield\",\"guestTeamFullName\":\"Southport\",\"hasLineup\":\"1\",\"updateTimestamp\":100" + matchFields + "}");
        server.answer("/qiutx-score/v1/tips/101", "1");
        server.answer("/qiutx-score/soccer/match/events", "[{\"typeId\":9,\"team\":1,\"occurTime\":1200,\"playerName\":\"A. Smith\"},"
                + "{\"typeId\":0,\"content\":\"Northfield Park\"}]");
        server.answer("/live-product/anonymous/app/match/live", "{\"matchStatus\":\"2\",\"matchList\":[{\"anchorId\":\"5\","
                + "\"nickName\":\"Ann Rivers\",\"matchStatus\":\"2\",\"isGreenLive\":1}],\"otherMatchList\":[]}");
        server.answer("/qiutx-score/soccer/match/lineup/new", "{\"hostFormation\":\"4-4-2\",\"hostEventList\":[],\"guestEventList\":[],"
                + "\"hostTeamMatchLineupList\":[{\"playerId\":1,\"playerName\":\"G. Keeper\",\"shirtNumber\":\"1\"}]}");
        server.answer("/qiutx-score/v1/tips/list/101", "[{\"team1Bad\":\"Keeper suspended\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballMatchActivity.class).putExtra("matchId", 101);
        FootballMatchActivity activity = Robolectric.buildActivity(FootballMatchActivity.class, intent).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        waitFor(40, () -> tabs.getTabCount() > 0);
        return activity;
    }

    /** Taps the tab with this title and returns its page once the page has had time to load. */
    private static View tab(SlidingTabLayout tabs, String title) throws Exception {
        clickTab(tabs, title);
        ViewPager pager = tabs.getRootView().findViewById(R.id.viewPager);
        waitFor(40, () -> false);
        for (int c = 0; c < pager.getChildCount(); c++) {
            View page = pager.getChildAt(c);
            if (page.getLeft() == pager.getScrollX()) return page;
        }
        throw new AssertionError("no page for " + title);
    }
}
