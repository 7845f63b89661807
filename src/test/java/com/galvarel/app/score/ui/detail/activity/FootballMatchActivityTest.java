/*
 * Drives FootballMatchActivity under Robolectric against a loopback ReplyServer that answers
 * request paths with canned JSON, then checks what the pages show, how they lay out and draw, and
 * what the app sends back. Tests prime replies with server.answer, open a match through open(...),
 * which waits for the tab strip, pick a page with tab(...), and poll with waitFor until the
 * expected text shows. Requests the app made are read back with server.take. State that outlives
 * one activity, such as the logged-in user, the IM client and listener, the share-manager
 * singleton, FileProvider's path cache and the stored bookId, is reset in finally blocks or before
 * use, so one test does not leak into the next.
 */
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
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.fengyunty.sports.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.manager.DaoManager;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.dialog.FootballPersonInfoDetailDialog;
import com.galvarel.app.base.common.sharesdk.FootballBattleArrayShareDialog;
import com.galvarel.app.base.common.sharesdk.system.SystemShareManager;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.widget.MatchCompareView;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.news.Screen;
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
import com.galvarel.app.base.common.widget.MultTextView;
import com.galvarel.app.base.common.widget.StyleString;
import org.robolectric.annotation.GraphicsMode;

import io.localim.ChatRoomHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A football match served on loopback opens with its tab strip on screen, a tab tap shows that
 * tab's page, and the events, anchors, lineup, odds and tips tabs show what the server serves; in the chat tab a
 * member's message shows and a typed message is sent to the room; a tap on an animation choice's words starts that view.
 * The back, collect and 悬浮球 icons show while the header is open; 统计 then a pull-down refresh lays out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class FootballMatchActivityTest {

    /**
     * A fresh server is built for each test in setUp and stopped in tearDown. The tests rely on a
     * later answer for a path replacing the earlier one: setUp's odds are replaced by several
     * tests, and open() replaces this test's own earlier match reply.
     */
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        // Default odds: one book with a single typeId 1 entry. Tests that need other odds answer
        // the same path again before the odds page asks for them.
        server.answer("/qiutx-score/v5/odds/getOdds", "[{\"bookId\":\"31\",\"bookName\":\"Book One\",\"majorFlag\":true,"
                + "\"coOddsWithMatchList\":[{\"typeId\":\"1\",\"valueForType1\":\"0.85\",\"valueForTypeX\":\"0.5\",\"valueForType2\":\"1.00\"}]}]");
        // Runs before any activity is built, so the SDK and the database are ready when
        // FootballMatchActivity first touches them.
        afterTheAgreement();
    }

    /** As after the first-run agreement: Umeng's SDK is set up (the analysis page logs through it) and the database is fresh. */
    static void afterTheAgreement() throws InterruptedException {
        // The SDK's global environment may not be set when init returns, so the loop that follows
        // waits for it.
        UmengUtil.init();
        // Polls at most 40 times at 50 ms, about 2 s in all, and goes on even if the environment
        // never appears.
        for (int i = 0; i < 40 && ControllerCenter.getGlobalEnvStruct() == null; i++) {
            Thread.sleep(50);
        }
        // Clears the DaoManager singleton so the next call builds one against this test's
        // application, rather than reusing one bound to an earlier test's context.
        ReflectionHelpers.setStaticField(DaoManager.class, "instance", null);
        // Creates the fresh DaoManager now, before the activity asks for it.
        DaoManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stops the loopback server so the next test's server starts from no replies.
        server.stop();
    }

    @Test
    public void theTabStripShowsAndATabTapShowsItsPage() throws Exception {
        // open() serves match 101 with its lineup, events, anchors and tips, and returns once at
        // least one tab exists.
        FootballMatchActivity activity = open();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);

        // At least two tabs, so the title at index 1 used below exists.
        assertTrue(tabs.getTabCount() > 1);
        assertTrue(tabs.getHeight() > 0);
        assertTrue(pager.getHeight() > 0);
        // The strip's bottom may lie no lower than one strip height below the pager's top. For
        // example, with a 40 px strip and the pager's top at 300, the strip's bottom must be at
        // most 340.
        assertTrue(tabs.getBottom() <= pager.getTop() + tabs.getHeight());
        // performClick on the title view, then idling the main looper, lets the pager switch pages
        // and its fragment transactions run before the checks.
        tabs.getTitleView(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getChildCount() > 0);
        // The picked title no longer reads white, so the tap changed which title is highlighted.
        assertNotEquals(Color.WHITE, tabs.getTitleView(1).getCurrentTextColor());

        // tab() clicks a title by its text and returns the page on screen; the events list lives
        // on the score_match_info page.
        RecyclerView events = tab(tabs, activity.getString(R.string.score_match_info)).findViewById(R.id.rv_live_event);
        // Scrolls to the second-to-last item, so the rows near the end are bound before shows()
        // looks for the served player's name.
        events.scrollToPosition(events.getAdapter().getItemCount() - 2);
        // One second of fake clock lets the posted scroll and layout passes run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(events, "A. Smith"));
        // This tab is found by the literal title 直播; the anchor name comes from the /live-product
        // reply served in open().
        assertTrue(shows(tab(tabs, "直播"), "Ann Rivers"));
        assertTrue(shows(tab(tabs, activity.getString(R.string.score_battle_array)), "G. Keeper"));
        assertTrue(shows(tab(tabs, activity.getString(R.string.score_match_exponent)), "Book One"));
        assertTrue(shows(tab(tabs, activity.getString(R.string.score_about_match_info)), "Keeper suspended"));
        // Finger.tap sends a real touch through the decor view, so it reaches iv_data_details only
        // if nothing else lies over it on screen, unlike performClick.
        Finger.tap(activity.getWindow().getDecorView(), tab(tabs, activity.getString(R.string.score_think)).findViewById(R.id.iv_data_details));
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity is checked by its class name as a string, read from the activity's
        // shadow.
        assertEquals("com.galvarel.app.score.ui.match.score.activity.MatchLibDetailActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChatTabShowsAMembersMessageAndSendsATypedOne() throws Exception {
        // Shared chat setup from DetailScreens. The finally block below drops the IM listener and
        // logs out both the IM client and the user it leaves behind.
        DetailScreens.inTheChatAsMe(server);
        // Reply to the filter request the app makes for a typed message; its content matches the
        // text typed further down.
        server.answer("/qiutx-news/app/chat/commonFilter", "{\"success\":\"true\",\"content\":\"hi all\",\"nickname\":\"Me\",\"userId\":\"7\"}");
        List<String> received = new ArrayList<>();
        // A fake room member with id u9 that records the raw content of every message posted to
        // the room it joins, so the test can see what the app sends.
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
        // Room "101" matches matchId 101 from open(). Joining before the activity opens means no
        // message the app posts is missed.
        ChatRoomHub.get().join("101", member);
        try {
            // Creates and starts IMMessageService (start id 1) before the activity, so the chat
            // tab finds the service already running.
            Robolectric.buildService(IMMessageService.class).create().startCommand(0, 1);
            FootballMatchActivity activity = open();
            View chat = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_talk_ball));
            // The live-animation frame shows for this playing match (matchStatus 2 in open()).
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_match_live_animation).getVisibility());
            // Posts as u9 a JSON body with msgType 0; the chat tab should show its content.
            ChatRoomHub.get().post("101", "u9", "{\"nickname\":\"Tom\",\"msgType\":0,\"content\":\"hello from Tom\"}");
            // waitFor polls up to 40 rounds; the assert after it gives the failure if the text
            // never shows.
            waitFor(40, () -> shows(chat, "hello from Tom"));
            assertTrue(shows(chat, "hello from Tom"));
            ((TextView) chat.findViewById(R.id.et_chat_input)).setText("hi all");
            chat.findViewById(R.id.tv_chat_send).performClick();
            // received holds raw message bodies, so the check looks for the JSON field the app's
            // outgoing message must carry.
            waitFor(40, () -> received.toString().contains("\"content\":\"hi all\""));
            assertTrue(received.toString().contains("\"content\":\"hi all\""));
            assertTrue(shows(chat, "hi all"));
        } finally {
            // Leaves the room, then removes the IM listener and logs out the IM client and the
            // user, so later tests start with no chat session and no login.
            ChatRoomHub.get().quitAll(member);
            IMMessageReceive.getInstance().removeOnReceiveMessageListener();
            IMUtils.getInstance().getThirdImClient().logout();
            LoginManager.logout();
        }
    }

    @Test
    public void theLeagueStripGetsItsRelatedMatches() throws Exception {
        // One upcoming match (102, Eastham) and none in progress; the dialog opened below should
        // list it.
        server.answer("/qiutx-score/v2/app/getLeagueList", "{\"going\":[],\"uncoming\":[{\"matchId\":102,\"hostTeamName\":\"Eastham\"}]}");
        FootballMatchActivity activity = open();
        // take returns the request recorded for the path, or null; the query must carry leagueId
        // 36 from the served match.
        String request = server.take("/qiutx-score/v2/app/getLeagueList");
        assertTrue(String.valueOf(request), request != null && request.contains("leagueId=36"));
        // the strip is enabled before any reply: its arrow shows once the related matches (merged with the period and odds replies) have come
        TextView leagueName = activity.findViewById(R.id.tvMatchLeagueName);
        // Index 2 of getCompoundDrawables is the right-hand drawable (left, top, right, bottom).
        // The 600-round wait is longer because the arrow waits on several replies.
        waitFor(600, () -> leagueName.getCompoundDrawables()[2] != null && activity.findViewById(R.id.rl_scroll_top_layout).isEnabled());
        assertTrue(activity.findViewById(R.id.rl_scroll_top_layout).isEnabled());

        // the strip opens the league's related matches, with the league-data link in words
        Finger.tap(activity.getWindow().getDecorView(), activity.findViewById(R.id.rl_scroll_top_layout));
        // The next started activity is the related-matches screen the strip opened.
        Intent related = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchRelateActivityDialog.class.getName(), related.getComponent().getClassName());
        // Builds the dialog activity from the captured intent, so it gets the same extras the app
        // put in.
        MatchRelateActivityDialog dialog = Robolectric.buildActivity(MatchRelateActivityDialog.class, related).setup().get();
        TextView leagueData = dialog.findViewById(R.id.tx_match_data);
        // Waits until the league-data link is laid out and the list has the served match from the
        // league reply.
        waitFor(600, () -> leagueData.getWidth() > 0 && shows(dialog.findViewById(R.id.recyclerView), "Eastham"));
        // contentEquals compares the text as a CharSequence, so a styled or spanned text still
        // matches.
        assertTrue(leagueData.getWidth() > 0 && "联赛数据".contentEquals(leagueData.getText()) && shows(dialog.findViewById(R.id.recyclerView), "Eastham"));
    }

    @Test
    public void theAnimationChoiceTakesATapOnItsWords() throws Exception {
        // Extra fields go inside the match JSON, so they need the leading comma: open(String) adds
        // them just before the closing brace.
        FootballMatchActivity activity = open(",\"animUrl\":\"http://127.0.0.1/flat\",\"obliqueAnimUrl\":\"http://127.0.0.1/stand\",\"liveFlvUrl\":\"http://127.0.0.1/live.flv\"");
        View anim = activity.findViewById(R.id.btnAnimLive), video = activity.findViewById(R.id.btnVideoLive);
        // Both the animation and video choices are laid out with their labels before the tap.
        assertTrue(anim.getHeight() > 0 && shows(anim, "动画") && video.getHeight() > 0 && shows(video, "视频"));
        Finger.tap(activity.getWindow().getDecorView(), anim);
        // The tap on the animation button opens a dialog of view choices; the latest dialog is
        // that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // 100 ms of fake clock lets the dialog lay out before its rows are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The third row is gone, so only two choices are offered for the two served animation
        // URLs.
        assertEquals(View.GONE, root.findViewById(R.id.threeLineTv).getVisibility());
        TextView stand = root.findViewById(R.id.txtItemTwo);
        assertEquals("看台视角", stand.getText().toString());
        // Tapping the label text itself, not the whole row, must pick the choice.
        Finger.tap(root, stand);
        // After the pick the dialog has closed and the animation container shows the chosen view's
        // name.
        assertTrue(!dialog.isShowing() && shows(activity.findViewById(R.id.fl_match_animation_container), "看台视角"));
    }

    @Test
    public void theVoteShowsTheServedSharesAndATapOnTheHostSideVotes() throws Exception {
        // Served vote shares: 60 for the host and 40 for the guest, shown below as percentages.
        server.answer("/qiutx-score/match/getMatchSurvey", "{\"homeTeam\":60,\"awayTeam\":40}");
        UserInfo me = new UserInfo();
        // The vote is tapped as logged-in user 7; the finally block logs out so the login does not
        // carry into other tests.
        me.setUid(7L);
        me.setToken("tk7");
        LoginManager.setUserInfo(me);
        try {
            // These fields follow the defaults in open(), so the JSON holds matchStatus and
            // matchStatusCode twice; the test relies on the later values taking effect.
            FootballMatchActivity activity = open(",\"matchStatus\":1,\"matchStatusCode\":1");
            TextView host = activity.findViewById(R.id.tx_left_support), guest = activity.findViewById(R.id.tx_right_support);
            assertEquals("60%", host.getText().toString());
            assertTrue(host.getWidth() > 0 && guest.getWidth() > 0 && "40%".contentEquals(guest.getText()));
            Finger.tap(activity.getWindow().getDecorView(), host);
            // The vote request the tap sent, or null if none came.
            String vote = server.take("/qiutx-score/match/setMatchSurveyVote");
            // A body with type 1 marks a vote for the host side.
            assertTrue(String.valueOf(vote), vote != null && vote.contains("\"type\":1"));
        } finally {
            LoginManager.logout();
        }
    }

    @Test
    public void theOddsRefreshFlashesOnlyTheRowsThatChanged() throws Exception {
        // odds("0.90") gives Book Two a current home value of 0.90, while Book One stays at 0.85.
        server.answer("/qiutx-score/v5/odds/getOdds", odds("0.90"));
        View page = tab(open().findViewById(R.id.tabLayout), RuntimeEnvironment.getApplication().getString(R.string.score_match_exponent));
        // The 最高值 row appears once the odds table is built from the first reply.
        waitFor(40, () -> shows(page, "最高值"));
        // Swaps the reply to 0.95, then posts the 30 s refresh event so the page fetches again
        // without waiting for the timer.
        server.answer("/qiutx-score/v5/odds/getOdds", odds("0.95"));
        LiveEventBus.get("KEY_REFRESH_RATE_30S", TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
        // The table's adapter is read by reflection from its "adapter" field.
        IndexSubAdapter rows = ReflectionHelpers.getField(page.findViewById(R.id.table_list), "adapter");
        // Row 1 is Book Two's; waiting until it carries 0.95 means the second reply has been
        // applied.
        waitFor(40, () -> rows.getData().get(1).getValueForType1().contains("0.95"));
        StringBuilder flashing = new StringBuilder();
        // Collects the names of the rows marked with flashing2, in adapter order.
        for (MatchIndex row : rows.getData()) if (row.flashing2) flashing.append(row.getBookName()).append(' ');
        // Book Two went from 0.90 to 0.95, and 0.95 is now the highest value (above Book One's
        // 0.85), so the 最高值 row changed too. The lowest value is still 0.85, so the 最低值 row and
        // Book One stay unmarked.
        assertEquals("Book Two 最高值 ", flashing.toString());
    }

    /** A touch on a book's 置顶聊天室 pin, with the 最高值/最低值 rows (no bookId) below it, keeps the page and marks that book. */
    @Test
    public void aTouchOnABooksPinMarksThatBook() throws Exception {
        // Two books, so the table has rows both for books and for the 最高值/最低值 summaries.
        server.answer("/qiutx-score/v5/odds/getOdds", odds("0.90"));
        FootballMatchActivity activity = open();
        View page = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_match_exponent));
        waitFor(40, () -> shows(page, "最高值"));
        ViewGroup table = page.findViewById(R.id.table_list);
        View book = null;
        // Keeps the last child of the table that shows Book One, which is that book's row.
        for (int i = 0; i < table.getChildCount(); i++) if (shows(table.getChildAt(i), "Book One")) book = table.getChildAt(i);
        try {
            // A real touch on the pin icon inside Book One's row.
            Finger.tap(activity.getWindow().getDecorView(), book.findViewById(R.id.iv_radio));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!activity.isFinishing() && shows(page, "Book One") && shows(page, "最高值"));
            // The pin now shows the icon_zhishu_gouxuan_h mipmap, read from the shadow of the
            // drawable.
            assertEquals(R.mipmap.icon_zhishu_gouxuan_h, shadowOf(((ImageView) book.findViewById(R.id.iv_radio)).getDrawable()).getCreatedFromResId());
        } finally {
            // Removes the stored bookId so the pinned book does not carry into later tests.
            SpUtil.remove("bookId");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEuropeanOddsHeaderIsOneRowAndABookRowOpensItsMovement() throws Exception {
        // A single typeId 2 entry with opening (value0...) and current values for the three
        // outcomes.
        server.answer("/qiutx-score/v5/odds/getOdds", "[{\"bookId\":\"31\",\"bookName\":\"Book One\",\"majorFlag\":true,\"coOddsWithMatchList\":["
                + "{\"typeId\":\"2\",\"value0ForType1\":\"2.10\",\"value0ForTypeX\":\"3.10\",\"value0ForType2\":\"3.40\",\"valueForType1\":\"2.05\",\"valueForTypeX\":\"3.20\",\"valueForType2\":\"3.50\"}]}]");
        FootballMatchActivity activity = open();
        View page = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_match_exponent));
        SlidingTabLayout markets = page.findViewById(R.id.x_tab);
        // Taps the second market tab on the odds page, the one this test checks.
        Finger.tap(activity.getWindow().getDecorView(), markets.getTitleView(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the page slides in as frames are drawn
        page.draw(new Canvas(Bitmap.createBitmap(720, 1520, Bitmap.Config.ARGB_8888)));
        ViewGroup european = null;
        ViewPager pages = page.findViewById(R.id.viewPager);
        for (int c = 0; c < pages.getChildCount(); c++) {
            // The page on screen is the pager child whose left edge equals the pager's scroll x.
            if (pages.getChildAt(c).getLeft() == pages.getScrollX()) european = pages.getChildAt(c).findViewById(R.id.table_list);
        }
        View head = european.getChildAt(0), book = european.getChildAt(1);
        // At most 120 px, which is 60 dp at xhdpi, so the header stays one row.
        assertTrue("header " + head.getHeight() + "px", head.getHeight() > 0 && head.getHeight() <= 120);
        int[] at = new int[2];
        book.getLocationInWindow(at);
        // The book row's bottom must lie within the 1520 px window.
        assertTrue("book row at " + at[1], shows(book, "Book One") && at[1] + book.getHeight() <= 1520);
        Finger.tap(activity.getWindow().getDecorView(), book);
        // Read from the application's shadow rather than the activity's, to catch the start
        // whichever context made it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IndexDetailActivity.class.getName(), next.getComponent().getClassName());

        // in the movement table 公司 stands over the company list at the left and each other title over its own cell
        server.answer("/qiutx-score/v5/odds/getOddsLog", "[{\"typeId\":\"2\",\"valueForType1\":\"2.05\",\"valueForTypeX\":\"3.20\",\"valueForType2\":\"3.50\",\"oddTime\":\"1767139200000\",\"vsScore\":\"1-0\"},"
                + "{\"typeId\":\"2\",\"valueForType1\":\"2.10\",\"valueForTypeX\":\"3.10\",\"valueForType2\":\"3.40\",\"vsScore\":\"0-0\"}]");
        // Built after the log is answered, so the movement screen's own request gets it.
        IndexDetailActivity movement = Robolectric.buildActivity(IndexDetailActivity.class, next).setup().get();
        RecyclerView rows = movement.findViewById(R.id.recyclerView);
        waitFor(40, () -> rows.getChildCount() > 1);
        // This screenshot is taken when the shots property is set to any value; look() needs it to
        // read true.
        if (System.getProperty("shots") != null) Screen.shot(movement.getWindow().getDecorView(), "odds_movement");
        View title = movement.findViewById(R.id.mult_title), row = rows.getChildAt(0).findViewById(R.id.mult_tv), companies = movement.findViewById(R.id.selecter);
        // Draws both MultTextViews so their columns get widths, then reads the columns back.
        List<StyleString> titles = drawn((MultTextView<StyleString>) title), cells = drawn((MultTextView<StyleString>) row);
        // Seven columns: the company title, then one title over each cell of a row.
        assertEquals("[公司, 胜, 平, 负, 返还率, 时间, 比分]", titles.toString());
        assertEquals("2.05", cells.get(0).toString());
        // The title row lies above both the company list and the first row.
        assertTrue(Screen.bottom(title) <= Screen.top(companies) && Screen.bottom(title) <= Screen.top(row));
        assertEquals(Screen.leftOf(companies), Screen.leftOf(title));
        assertEquals(companies.getWidth(), titles.get(0).getWidth());
        // The company column is 68 dp wide: at density 2.0 that is 136 px.
        assertEquals(Math.round(68 * movement.getResources().getDisplayMetrics().density), companies.getWidth());
        List<Integer> over = new ArrayList<>(), under = new ArrayList<>();
        // Title centres are shifted right by the company column's width, cell centres are measured
        // from the row's left, and equal lists mean each title stands over its own cell.
        for (int middle : middles(titles.subList(1, titles.size()))) over.add(Screen.leftOf(title) + companies.getWidth() + middle);
        for (int middle : middles(cells)) under.add(Screen.leftOf(row) + middle);
        assertEquals(over, under);
    }

    /** The words a MultTextView draws, each with the width of its column. */
    private static List<StyleString> drawn(MultTextView<StyleString> row) {
        // Drawing onto a bitmap the view's own size makes MultTextView lay out its columns; its
        // texts field then holds each column with its width.
        row.draw(new Canvas(Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888)));
        return ReflectionHelpers.getField(row, "texts");
    }

    /** The middle of each column, from the row's left edge. */
    private static List<Integer> middles(List<StyleString> columns) {
        // Running sum of widths, with integer halving. For example, widths 100 and 60 give middles
        // 50 and 130.
        List<Integer> out = new ArrayList<>();
        int left = 0;
        for (StyleString column : columns) {
            out.add(left + column.getWidth() / 2);
            left += column.getWidth();
        }
        return out;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChatLineStandsInOneRowInsideItsBubble() throws Exception {
        // Same chat setup as the chat test; the finally block undoes the IM and login state.
        DetailScreens.inTheChatAsMe(server);
        try {
            Robolectric.buildService(IMMessageService.class).create().startCommand(0, 1);
            FootballMatchActivity activity = open();
            View chat = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_talk_ball));
            // Names user 7 (linkUserId), the user this test is logged in as, so the line's bubble
            // should be tinted.
            ChatRoomHub.get().post("101", "u9", "{\"nickname\":\"Tom\",\"msgType\":0,\"userType\":\"1\",\"linkUserId\":\"7\",\"linkNickName\":\"Me\",\"content\":\"@Me kick-off soon\"}");
            waitFor(40, () -> shows(chat, "kick-off soon"));
            // This screenshot is taken on every run, not only when shots is set.
            Screen.shot(activity.getWindow().getDecorView(), "match_chat_line");
            // the badge and the words side by side, inside the line's bubble (tinted: the line names me)
            RecyclerView list = null;
            // Walks up from the first ivLevel until its parent is a RecyclerView; that list is the
            // chat's line list.
            for (View v = chat.findViewById(R.id.ivLevel); list == null; v = (View) v.getParent()) {
                if (v.getParent() instanceof RecyclerView) list = (RecyclerView) v.getParent();
            }
            RecyclerView lines = list;
            // The newest line is the list's last child; its badge and text are checked against it.
            View line = lines.getChildAt(lines.getChildCount() - 1), badge = line.findViewById(R.id.ivLevel), words = line.findViewById(R.id.tvContent);
            assertTrue(((TextView) words).getText().toString().contains("kick-off soon"));
            // The tinted background is a plain ColorDrawable holding this exact colour.
            assertEquals(0xFFE9FADD, ((android.graphics.drawable.ColorDrawable) line.findViewById(R.id.container).getBackground()).getColor());
            // Badge left of the words and inside the line vertically, with the two centres less
            // than 4 px apart.
            assertTrue(Screen.leftOf(badge) + badge.getWidth() <= Screen.leftOf(words) && Screen.top(badge) >= Screen.top(line) && Screen.bottom(badge) <= Screen.bottom(line)
                    && Math.abs(Screen.top(badge) + badge.getHeight() / 2 - Screen.top(words) - words.getHeight() / 2) < 4);
            // Under 100 px (50 dp at xhdpi), so the line takes one row, with the words inside it.
            assertTrue("line " + line.getHeight() + "px", line.getHeight() < 100 && Screen.top(words) >= Screen.top(line) && Screen.bottom(words) <= Screen.bottom(line));

            // my own line while the filter has not answered: the words, then the sending wheel beside them
            server.delay(3000).answer("/qiutx-news/app/chat/commonFilter", "{\"success\":\"true\",\"content\":\"hi all\",\"nickname\":\"Me\",\"userId\":\"7\"}");
            ((TextView) chat.findViewById(R.id.et_chat_input)).setText("hi all");
            chat.findViewById(R.id.tv_chat_send).performClick();
            // Waits until the last line shows the typed text, which means the app added the line
            // before the filter answered.
            waitFor(40, () -> shows(lines.getChildAt(lines.getChildCount() - 1), "hi all"));
            Screen.shot(activity.getWindow().getDecorView(), "match_chat_sending");
            View mine = lines.getChildAt(lines.getChildCount() - 1), myWords = mine.findViewById(R.id.tvContent), wheel = mine.findViewById(R.id.ivLoading);
            // The sending wheel shows to the right of the words, with the two centres less than 4
            // px apart.
            assertTrue(wheel.isShown() && Screen.leftOf(myWords) + myWords.getWidth() <= Screen.leftOf(wheel)
                    && Math.abs(Screen.top(wheel) + wheel.getHeight() / 2 - Screen.top(myWords) - myWords.getHeight() / 2) < 4);
            // Resets the delay so later replies are not held.
            server.delay(0);
        } finally {
            IMMessageReceive.getInstance().removeOnReceiveMessageListener();
            IMUtils.getInstance().getThirdImClient().logout();
            LoginManager.logout();
        }
    }

    /** A member's line that names someone whose nickname holds a bracket ("Sam :)") shows in the chat. */
    @Test
    public void aLineNamingANicknameWithABracketShowsInTheChat() throws Exception {
        DetailScreens.inTheChatAsMe(server);
        try {
            Robolectric.buildService(IMMessageService.class).create().startCommand(0, 1);
            FootballMatchActivity activity = open();
            View chat = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_talk_ball));
            // The linked nickname and the content both carry "Sam :)", brackets and all.
            ChatRoomHub.get().post("101", "u9", "{\"nickname\":\"Tom\",\"msgType\":0,\"userType\":\"1\",\"linkUserId\":\"8\",\"linkNickName\":\"Sam :)\",\"content\":\"@Sam :) great save\"}");
            waitFor(40, () -> shows(chat, "great save"));
            // Both the mention and the rest of the text must show.
            assertTrue(shows(chat, "@Sam :)") && shows(chat, "great save"));
        } finally {
            IMMessageReceive.getInstance().removeOnReceiveMessageListener();
            IMUtils.getInstance().getThirdImClient().logout();
            LoginManager.logout();
        }
    }

    /** After a tap on 统计 a statistic reads host value, title, guest value across, the two bars under them meeting at the centre. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStatisticReadsAcrossWithItsBarsMeetingAtTheCentre() throws Exception {
        // Statistics for match 3003 read from the test resources, served on the match opened here.
        server.answer("/qiutx-score/v5/match/contrast/soccer", served("v5/match/contrast/soccer@matchId=3003.json"));
        FootballMatchActivity activity = open();
        View page = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_match_info));
        // The 统计 button shows once the events page has been built.
        waitFor(40, () -> page.findViewById(R.id.rbStatistic).isShown());
        Finger.tap(activity.getWindow().getDecorView(), page.findViewById(R.id.rbStatistic));
        RecyclerView events = page.findViewById(R.id.rv_live_event);
        // Screen.withText returns the view showing that text, or null while none does.
        waitFor(40, () -> Screen.withText(events, "任意球") != null);
        look(page, "fb_statistics");
        // Climbs from the 任意球 title up to the MatchCompareView that holds the whole row.
        View title = Screen.withText(events, "任意球"), row = title;
        while (!(row instanceof MatchCompareView)) row = (View) row.getParent();
        TextView left = row.findViewById(R.id.tv_left_value), right = row.findViewById(R.id.tv_right_value);
        View leftBar = row.findViewById(R.id.v_left), rightBar = row.findViewById(R.id.v_right);
        // The served free kicks: 12 for the host and 9 for the guest.
        assertTrue("12".contentEquals(left.getText()) && "9".contentEquals(right.getText()));
        // Centre x of the row in window coordinates.
        int centre = Screen.leftOf(row) + row.getWidth() / 2;
        // Both values on one top, with the title overlapping them vertically.
        assertTrue(Screen.top(left) == Screen.top(right) && Screen.top(title) < Screen.bottom(left) && Screen.top(left) < Screen.bottom(title));
        // Values either side of the title, and the title's centre within 2 px of the row's centre.
        assertTrue(Screen.leftOf(left) + " " + Screen.leftOf(title) + "+" + title.getWidth() + " " + Screen.leftOf(right) + " centre " + centre,
                Screen.leftOf(left) < Screen.leftOf(title) && Screen.leftOf(title) + title.getWidth() <= Screen.leftOf(right) && Math.abs(Screen.leftOf(title) + title.getWidth() / 2 - centre) <= 2);
        // Bars sit under the title on one top; the left bar is longer because 12 is more than 9,
        // and the right one is not empty.
        assertTrue(Screen.top(leftBar) >= Screen.bottom(title) && Screen.top(leftBar) == Screen.top(rightBar) && leftBar.getWidth() > rightBar.getWidth() && rightBar.getWidth() > 0);
        // The left bar ends and the right bar starts within 1 px of the centre.
        assertTrue(Math.abs(Screen.leftOf(leftBar) + leftBar.getWidth() - centre) <= 1 && Math.abs(Screen.leftOf(rightBar) - centre) <= 1);
    }

    /** A lineup with no players shows 暂无数据 over the whole 阵容 page; a rating reads white on its badge, on the pitch and in the bench list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEmptyLineupCoversThePageAndRatingsReadOnTheirBadges() throws Exception {
        // open() answers its own lineup; the reply below replaces it before the 阵容 tab is shown,
        // relying on the lineup being fetched when that page loads.
        FootballMatchActivity activity = open();
        server.answer("/qiutx-score/soccer/match/lineup/new", "{\"hostFormation\":\"4-4-2\",\"hostTeamMatchLineupList\":[],\"guestTeamMatchLineupList\":[]}");
        View page = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_battle_array));
        View placeholder = page.findViewById(R.id.placeholder);
        waitFor(40, () -> shows(placeholder, "暂无数据"));
        look(page, "fb_lineup_empty");
        // The placeholder has exactly the page's size, so it covers the whole page.
        assertTrue(shows(placeholder, "暂无数据") && placeholder.getWidth() == page.getWidth() && placeholder.getHeight() == page.getHeight());

        // A second activity; open() serves its default lineup again, and the next line replaces it
        // before that tab is shown.
        FootballMatchActivity second = open();
        server.answer("/qiutx-score/soccer/match/lineup/new", "{\"hostFormation\":\"4-4-2\",\"hostEventList\":[],\"guestEventList\":[],\"guestTeamMatchLineupList\":[],\"hostTeamMatchLineupList\":["
                + "{\"playerId\":1,\"playerName\":\"G. Keeper\",\"shirtNumber\":\"1\",\"rating\":\"9.1\",\"substitute\":0},"
                + "{\"playerId\":2,\"playerName\":\"B. Bench\",\"shirtNumber\":\"12\",\"rating\":\"7.2\",\"substitute\":1}]}");
        // The title string comes from the first activity, which is the same resource, so it finds
        // the second activity's tab.
        View rated = tab(second.findViewById(R.id.tabLayout), activity.getString(R.string.score_battle_array));
        waitFor(40, () -> shows(rated, "B. Bench"));
        look(rated, "fb_lineup_ratings");
        for (String rating : new String[]{"9.1", "7.2"}) {
            // Each rating's text view; its coloured badge is its own background or its parent's.
            TextView badge = (TextView) Screen.withText(rated, rating);
            View fill = badge.getBackground() != null ? badge : (View) badge.getParent();
            int colour = ((GradientDrawable) fill.getBackground()).getColor().getDefaultColor();
            // White text, with a contrast ratio of at least 4.5:1 against the badge fill, the WCAG
            // AA threshold for normal text.
            assertTrue(rating + " on #" + Integer.toHexString(colour), badge.getCurrentTextColor() == Color.WHITE && ColorUtils.calculateContrast(Color.WHITE, colour) >= 4.5);
        }
    }

    /** A tap on a player of a playing match opens his card with his rating and figures, as served (shirt numbers come without 号). */
    @Test
    public void aTapOnAPlayerShowsHisCardWithHisRatingAndFigures() throws Exception {
        FootballMatchActivity activity = open();
        // The reply for the player card, with rating 9.1 and jinQiu 2.
        server.answer("/qiutx-score/v4/matchLineup/getMatchLineup/getMatchInfoDetails", "{\"name\":\"G. Keeper\",\"positionOften\":\"门将\","
                + "\"shirtNumber\":\"1\",\"rating\":\"9.1\",\"jinQiu\":\"2\"}");
        View page = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_battle_array));
        waitFor(40, () -> shows(page, "G. Keeper"));
        // Clicks the first host position on the pitch, which shows the served keeper.
        page.findViewById(R.id.fpyHostPos0).performClick();
        // The card is a FootballPersonInfoDetailDialog; the wait ends once it is the latest
        // dialog.
        waitFor(40, () -> ShadowDialog.getLatestDialog() instanceof FootballPersonInfoDetailDialog);
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Rating and figures read as served, with no suffix added.
        assertEquals("9.1", ((TextView) card.findViewById(R.id.tv_get_score)).getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.tv_jin_qiu)).getText().toString());
    }

    /** The lineup's share image sent to WeChat goes as a content uri of the app's file provider, which WeChat may read, not as a bare file uri. */
    @Test
    public void theLineupImageSharedToWeChatGoesAsAContentUri() throws Exception {
        // shareTheLineup opens the lineup, taps share and lets the share sheet come up.
        FootballMatchActivity activity = shareTheLineup();
        waitFor(40, () -> ShadowDialog.getLatestDialog() instanceof FootballBattleArrayShareDialog);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(40, () -> shows(sheet, BaseCommonConstant.We_Chat_Friend));
        // Taps the share target by its label, through the sheet's own decor view.
        Finger.tap(sheet, Screen.withText(sheet, BaseCommonConstant.We_Chat_Friend));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The send intent is aimed at this package name.
        assertEquals("com.tencent.mm", sent.getPackage());
        // The stream is a content uri, which the receiving app can read through a granted
        // provider, not a file uri.
        assertEquals("content", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    /** With the platform share sheet switched on, the lineup's share image goes to the chooser as a content uri of the app's file provider. */
    @Test
    public void theLineupImageSharedThroughTheShareSheetGoesAsAContentUri() throws Exception {
        // The config reply "1" is what switches on the platform share sheet.
        server.answer("/qiutx-support/cms/config/find/share/system", "1");
        // init fetches the config; the wait ends once the manager reports system share on.
        SystemShareManager.getInstance().init();
        try {
            waitFor(40, () -> SystemShareManager.getInstance().isSystemShare());
            FootballMatchActivity activity = shareTheLineup();
            // With system share on, the share starts a chooser intent directly.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The real send intent is wrapped in the chooser's EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        } finally {
            // Clears the singleton so system share is off again for later tests.
            ReflectionHelpers.setStaticField(SystemShareManager.class, "instance", null);
        }
    }

    /** Opens the match's 阵容 tab and taps its share icon; the share comes 200 ms after the image. */
    private FootballMatchActivity shareTheLineup() throws Exception {
        // FileProvider keeps the storage folders it read in a static cache; each test has folders of its own
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        // Opens match 101 after the FileProvider cache is cleared, so its provider paths are read
        // for this test's folders.
        FootballMatchActivity activity = open();
        View page = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_battle_array));
        waitFor(40, () -> shows(page, "G. Keeper"));
        // Taps the share icon on the lineup page.
        page.findViewById(R.id.iv_share).performClick();
        // 300 ms of fake clock covers the 200 ms between building the image and sharing it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    /** An event of the lineup that names no player (no playerId) leaves the lineup shown. */
    @Test
    public void aLineupEventWithNoPlayerLeavesTheLineupShown() throws Exception {
        FootballMatchActivity activity = open();
        // A host event with a type and a time but no playerId; the page must still show the
        // lineup.
        server.answer("/qiutx-score/soccer/match/lineup/new", "{\"hostFormation\":\"4-4-2\",\"guestEventList\":[],\"hostEventList\":[{\"resetTypeId\":1,\"resetTypeName\":\"进球\",\"time\":30}],"
                + "\"hostTeamMatchLineupList\":[{\"playerId\":1,\"playerName\":\"G. Keeper\",\"shirtNumber\":\"1\"}]}");
        View page = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_battle_array));
        waitFor(40, () -> shows(page, "G. Keeper"));
        assertTrue(shows(page, "G. Keeper"));
    }

    /** A served file of the football match 3003 (src/test/resources/lists/qiutx-score/...). */
    private static String served(String path) throws Exception {
        // Read relative to the working directory as UTF-8, so the test runs from the module
        // folder.
        return new String(Files.readAllBytes(Paths.get("src/test/resources/lists/qiutx-score/" + path)), StandardCharsets.UTF_8);
    }

    /** With -Dshots=true, a PNG of the view in /tmp (see Screen.shot). */
    private static void look(View view, String name) throws Exception {
        // Boolean.getBoolean is true only when the property reads "true", ignoring case.
        if (Boolean.getBoolean("shots")) {
            Screen.shot(view, name);
        }
    }

    @Test
    public void theBackCollectAndFloatIconsShowWhileTheHeaderIsOpenAndBackCloses() throws Exception {
        FootballMatchActivity activity = open();
        View bar = activity.findViewById(R.id.rl_scroll_top_layout);
        // Back, collect and floating icons. Each is an ImageView or a group whose first child is
        // its image.
        for (int id : new int[]{R.id.vtBackIv2, R.id.ivCollectLayout2, R.id.iv_report_icon_top_1}) {
            View icon = activity.findViewById(id);
            ImageView art = icon instanceof ImageView ? (ImageView) icon : (ImageView) ((ViewGroup) icon).getChildAt(0);
            // The message names the icon's resource entry and its drawn alpha; drawnAlpha must be
            // exactly 1 while the header is open.
            assertTrue(activity.getResources().getResourceEntryName(id) + " alpha " + drawnAlpha(icon),
                    icon.isShown() && icon.getWidth() > 0 && art.getDrawable() != null && drawnAlpha(icon) == 1f);
        }
        // what the fade is for still fades while the header is open: the bar's colour and its compact names
        assertEquals(0, bar.getBackground().getAlpha());
        // The compact host name in the bar is drawn at alpha 0.
        assertEquals(0f, drawnAlpha(activity.findViewById(R.id.tvTitle2Host)), 0f);
        // A real touch on the back layout finishes the activity.
        Finger.tap(activity.getWindow().getDecorView(), activity.findViewById(R.id.ivBackLayout2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterStatisticsAPullDownRefreshKeepsTheEventListWhole() throws Exception {
        // Match 3003 with its statistics, phrases and events as served from the resources.
        FootballMatchActivity activity = open3003Outs();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        RecyclerView events = tab(tabs, activity.getString(R.string.score_match_info)).findViewById(R.id.rv_live_event);
        // A served player's name shows once the events have been bound.
        waitFor(40, () -> shows(events, "J. Snow"));
        View root = activity.getWindow().getDecorView();
        // A real touch on the 统计 button inside the events list.
        Finger.tap(root, events.findViewById(R.id.rbStatistic));
        waitFor(20, () -> shows(events, "犯规"));
        assertTrue(shows(events, "犯规") && shows(events, "任意球"));

        // the refresh brings no new events or lines, so the statistics reply is the last to land
        server.answer("/qiutx-score/soccer/match/events", "[]").answer("/qiutx-score/v8/queryMatchPhrase", "[]");
        // One-element array so the lambda can count.
        int[] statistics = {0};
        // observeForever delivers the LiveData's current value at once, so the first count is the
        // reply already held. The view model is looked up through the fragment's static field.
        new ViewModelProvider(FootballMatchOutsFragment.matchOutsFragment).get(FootballMatchOutsVM.class).getMatchContrastSoccer().observeForever(reply -> statistics[0]++);
        // A swipe down on the list pulls to refresh.
        Screen.swipeDown(root, events);
        waitFor(40, () -> statistics[0] > 1);
        // Exactly two: the held reply, then one from the refresh.
        assertEquals(2, statistics[0]);
        // Two more seconds let any later replies land before the rows are checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shows(events, "犯规") && shows(events, "任意球"));
    }

    /**
     * With the header collapsed by upward drags on the event list (all of whose rows then fit, so it stands
     * at its top), downward drags on the list open the header whole, score in sight, with no reload; a pull at the top
     * with the header open then reloads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downwardDragsBringTheCollapsedHeaderBackBeforeAPullReloads() throws Exception {
        // Match 3003, whose events all fit once the header is collapsed.
        FootballMatchActivity activity = open3003Outs();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        RecyclerView events = tab(tabs, activity.getString(R.string.score_match_info)).findViewById(R.id.rv_live_event);
        // Waits until a served player's name shows, so the list is filled before dragging.
        waitFor(40, () -> shows(events, "X. Vance"));
        View root = activity.getWindow().getDecorView(), bar = activity.findViewById(R.id.appBarLayoutWrapper), score = activity.findViewById(R.id.tvMatchScoreLayout);
        // How far the app bar can collapse, in px.
        int range = ((AppBarLayout) bar).getTotalScrollRange();
        // Up to 10 upward drags, stopping once the bar sits fully collapsed at -range.
        for (int i = 0; i < 10 && bar.getTop() > -range; i++) drag(root, events, true);
        look(root, "fb_header_collapsed");
        // Collapsed all the way, with the list at its top because all rows fit.
        assertTrue("app bar at " + bar.getTop() + " of " + range, range > 0 && bar.getTop() == -range && !events.canScrollVertically(-1));
        while (server.take("/", 5) != null) ; // the opening's requests, all in

        // Up to 10 downward drags, stopping once the bar's top is back at 0.
        for (int i = 0; i < 10 && bar.getTop() < 0; i++) drag(root, events, false);
        look(root, "fb_header_back");
        // Header fully open, score in view, list still at its top.
        assertTrue("app bar at " + bar.getTop() + ", score " + Screen.top(score), bar.getTop() == 0 && Screen.seen(score) && !events.canScrollVertically(-1));
        // With 5 as a second argument, take returns null when no events request arrives in that
        // time, so the drags caused no reload.
        assertEquals(null, server.take("/qiutx-score/soccer/match/events", 5));
        Screen.swipeDown(root, events);
        // The pull with the header open must send an events request; the message shows the refresh
        // state if it does not.
        String reload = server.take("/qiutx-score/soccer/match/events");
        assertTrue(((SmartRefreshLayout) events.getParent()).getState() + ", list " + events.getScrollState(), reload != null);
    }

    /** A finger drag up (or down) the list, then the looper run while the list and the header move and come to rest. */
    private static void drag(View root, RecyclerView list, boolean up) throws Exception {
        // One swipe, up or down, over the list.
        if (up) Screen.swipeUp(root, list);
        else Screen.swipeDown(root, list);
        // Starts at MIN_VALUE so the first poll can never count as still.
        int[] at = {Integer.MIN_VALUE};
        waitFor(40, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Screen.frame(root);
            // Folds the list's top and scroll offset into one number. For example, top 200 and
            // offset 35 give 2000035.
            int now = Screen.top(list) * 10000 + list.computeVerticalScrollOffset();
            // Still means two polls in a row gave the same position and the list has stopped
            // scrolling.
            boolean still = now == at[0] && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
            at[0] = now;
            return still;
        });
    }

    /** With 统计 showing, a pull-down refresh that brings other statistics (and no new events) shows them in the rows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPullDownRefreshShowsTheNewStatisticsInTheRows() throws Exception {
        // The served statistics are kept, so the refresh reply can be made from them with one
        // field changed.
        String statistics = served("v5/match/contrast/soccer@matchId=3003.json");
        server.answer("/qiutx-score/v5/match/contrast/soccer", statistics);
        FootballMatchActivity activity = open();
        View root = activity.getWindow().getDecorView(), page = tab(activity.findViewById(R.id.tabLayout), activity.getString(R.string.score_match_info));
        waitFor(40, () -> page.findViewById(R.id.rbStatistic).isShown());
        Finger.tap(root, page.findViewById(R.id.rbStatistic));
        RecyclerView events = page.findViewById(R.id.rv_live_event);
        // freeKicks returns null until the 任意球 row shows.
        waitFor(40, () -> freeKicks(events) != null);
        assertEquals("12 9", freeKicks(events));
        // the refresh brings no new events (whose reply would show the rows again), only other statistics
        server.answer("/qiutx-score/soccer/match/events", "[]");
        // Changes only free kicks, from 12/9 to 15/6. If the file's text differs from the literal,
        // nothing is replaced and the wait below runs out.
        server.answer("/qiutx-score/v5/match/contrast/soccer", statistics.replace("\"freeKicks\":{\"team1\":12,\"team2\":9}", "\"freeKicks\":{\"team1\":15,\"team2\":6}"));
        Screen.swipeDown(root, events);
        // The rows must show the new values without the events reply showing them again.
        waitFor(40, () -> "15 6".equals(freeKicks(events)));
        look(page, "fb_statistics_refreshed");
        assertEquals("15 6", freeKicks(events));
    }

    /** The host and guest values of the 任意球 row as shown ("12 9"), null while no such row shows. */
    private static String freeKicks(RecyclerView events) {
        // Starts from the row title's text view.
        View row = Screen.withText(events, "任意球");
        while (row != null && !(row instanceof MatchCompareView)) row = (View) row.getParent();
        // Host and guest values joined with a space, or null.
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_left_value)).getText() + " " + ((TextView) row.findViewById(R.id.tv_right_value)).getText();
    }

    /** On 情报 (match 3003 as served) each line is named 有利, 不利 or 中立 at its left and each team's note stands under its team's name. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachTipsLineIsNamedAndEachTeamsNoteStandsUnderItsName() throws Exception {
        // Match, tips and tip list for 3003, all read from the test resources.
        server.answer("/qiutx-score/v5/match/match", served("v5/match/match@id=3003.json"));
        server.answer("/qiutx-score/v1/tips/3003", served("v1/tips/3003.json"));
        server.answer("/qiutx-score/v1/tips/list/3003", served("v1/tips/list/3003.json"));
        FootballMatchActivity activity = open(3003);
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        int tips = 0;
        while (!activity.getString(R.string.score_about_match_info).contentEquals(tabs.getTitleView(tips).getText())) tips++;
        Finger.tap(activity.getWindow().getDecorView(), tabs.getTitleView(tips));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        View[] page = new View[1];
        waitFor(40, () -> {
            for (int c = 0; c < pager.getChildCount(); c++) {
                // Keeps the page on screen (left equals scroll x) once it shows a served tip.
                if (pager.getChildAt(c).getLeft() == pager.getScrollX() && shows(pager.getChildAt(c), "First-choice keeper suspended")) page[0] = pager.getChildAt(c);
            }
            return page[0] != null;
        });
        look(activity.getWindow().getDecorView(), "fb_tips");
        TextView host = page[0].findViewById(R.id.tv_host_team_name), guest = page[0].findViewById(R.id.tv_guest_team_name);
        // The team names as served for match 3003.
        assertEquals("Harbour Riverside", host.getText() + " " + guest.getText());
        // Each line must start below the one before it, beginning below the host's name.
        int above = Screen.bottom(host);
        for (String[] line : new String[][]{{"有利", "Unbeaten in their last five home games", "Top scorer back from injury"},
                {"不利", "First-choice keeper suspended", "-"}, {"中立", "Same coach for three seasons", "Third away game in eight days"}}) {
            View label = Screen.withText(page[0], line[0]), one = Screen.withText(page[0], line[1]), two = Screen.withText(page[0], line[2]);
            // The label stands left of the host note and below the line before.
            assertTrue(line[0] + " label " + label, label != null && Screen.leftOf(label) + label.getWidth() <= Screen.leftOf(one) && Screen.top(label) >= above);
            // Host notes line up with the host name, guest notes with the guest name, and both
            // share the label's top.
            assertTrue(line[0] + ": " + Screen.leftOf(one) + "/" + Screen.leftOf(host) + " " + Screen.leftOf(two) + "/" + Screen.leftOf(guest),
                    Screen.leftOf(one) == Screen.leftOf(host) && Screen.leftOf(two) == Screen.leftOf(guest) && Screen.top(one) == Screen.top(label) && Screen.top(two) == Screen.top(label));
            // The next line must start below the taller of this line's two notes.
            above = Math.max(Screen.bottom(one), Screen.bottom(two));
        }
    }

    @Test
    public void aMatchNotYetStartedKeepsItsVideoClosed() throws Exception {
        // matchStatusCode 0 and a live stream URL, so the match has a video but has not started.
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":102,\"sportId\":1,\"matchStatus\":1,\"matchStatusCode\":0,"
                + "\"hostTeamFullName\":\"Northfield\",\"guestTeamFullName\":\"Southport\",\"liveFlvUrl\":\"http://127.0.0.1/live.flv\"}");
        FootballMatchActivity activity = open(102);

        // Calls playVideoLive directly, as a tap on the video choice would.
        activity.playVideoLive("http://127.0.0.1/live.flv", null);
        shadowOf(Looper.getMainLooper()).idle();
        // No player was added to the video container.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_match_video_container)).getChildCount());
        // The toast reads match_un_started.
        assertEquals(activity.getString(R.string.match_un_started), ShadowToast.getTextOfLatestToast());
    }

    /** Two books' handicap odds (typeId 1, opening and current), Book Two's home odds as given. */
    private static String odds(String bookTwo) {
        // Template for one odds entry; %s is the current home value.
        String line = "{\"typeId\":\"1\",\"value0ForType1\":\"0.85\",\"ovalue0Slash\":\"0.5\",\"ovalue0Num\":\"0.5\",\"value0ForType2\":\"1.00\","
                + "\"valueForType1\":\"%s\",\"ovalueSlash\":\"0.5\",\"ovalueNum\":\"0.5\",\"valueForType2\":\"1.00\"}";
        // Replacing "\"1\"" turns typeId "1" into "2"; values such as "1.00" do not match that
        // exact quoted text. Book One always gets 0.85, while Book Two gets the given value in
        // both types.
        return "[{\"bookId\":\"31\",\"bookName\":\"Book One\",\"majorFlag\":true,\"coOddsWithMatchList\":[" + String.format(line, "0.85") + "," + String.format(line.replace("\"1\"", "\"2\""), "0.85") + "]},"
                + "{\"bookId\":\"32\",\"bookName\":\"Book Two\",\"majorFlag\":true,\"coOddsWithMatchList\":[" + String.format(line, bookTwo) + "," + String.format(line.replace("\"1\"", "\"2\""), bookTwo) + "]}]";
    }

    private FootballMatchActivity open() throws Exception {
        // A playing match with no extra fields.
        return open("");
    }

    /** Serves a playing match (with these further fields) with its lineup, events, anchors and tips (the odds are served in setUp), and opens it once its tabs are built. */
    private FootballMatchActivity open(String matchFields) throws Exception {
        // matchFields is added just before the closing brace, so it must start with a comma.
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":101,\"sportId\":1,\"leagueId\":\"36\",\"leagueName\":\"Premier\",\"matchStatus\":2,\"matchStatusCode\":2,"
                + "\"hostTeamFullName\":\"Northfield\",\"guestTeamFullName\":\"Southport\",\"hasLineup\":\"1\",\"updateTimestamp\":100" + matchFields + "}");
        // Tips reply for match 101.
        server.answer("/qiutx-score/v1/tips/101", "1");
        // One goal event, with a player, and one with only content.
        server.answer("/qiutx-score/soccer/match/events", "[{\"typeId\":9,\"team\":1,\"occurTime\":1200,\"playerName\":\"A. Smith\"},"
                + "{\"typeId\":0,\"content\":\"Northfield Park\"}]");
        server.answer("/live-product/anonymous/app/match/live", "{\"matchStatus\":\"2\",\"matchList\":[{\"anchorId\":\"5\","
                + "\"nickName\":\"Ann Rivers\",\"matchStatus\":\"2\",\"isGreenLive\":1}],\"otherMatchList\":[]}");
        server.answer("/qiutx-score/soccer/match/lineup/new", "{\"hostFormation\":\"4-4-2\",\"hostEventList\":[],\"guestEventList\":[],"
                + "\"hostTeamMatchLineupList\":[{\"playerId\":1,\"playerName\":\"G. Keeper\",\"shirtNumber\":\"1\"}]}");
        // One tip, the host's bad note, shown on the tips page.
        server.answer("/qiutx-score/v1/tips/list/101", "[{\"team1Bad\":\"Keeper suspended\"}]");
        // The reply for match 101 served above is what this open fetches.
        return open(101);
    }

    /** Serves match 3003 with its statistics, phrases and events (as lists serves them) and opens it. */
    private FootballMatchActivity open3003Outs() throws Exception {
        server.answer("/qiutx-score/v5/match/contrast/soccer", served("v5/match/contrast/soccer@matchId=3003.json"));
        server.answer("/qiutx-score/v8/queryMatchPhrase", served("v8/queryMatchPhrase@matchId=3003.json"));
        server.answer("/qiutx-score/soccer/match/events", served("soccer/match/events@matchId=3003.json"));
        server.answer("/qiutx-score/v5/match/match", served("v5/match/match@id=3003.json"));
        return open(3003);
    }

    /** Opens the match and returns it once its tabs are built. */
    private static FootballMatchActivity open(int matchId) throws Exception {
        // The match id goes in the intent's "matchId" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootballMatchActivity.class).putExtra("matchId", matchId);
        // setup() runs create, start, resume and visible, so the views are laid out.
        FootballMatchActivity activity = Robolectric.buildActivity(FootballMatchActivity.class, intent).setup().get();
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Tabs come from the match reply, so this waits until at least one exists.
        waitFor(40, () -> tabs.getTabCount() > 0);
        return activity;
    }

    /** Taps the tab with this title and returns its page once the page has had time to load. */
    private static View tab(SlidingTabLayout tabs, String title) throws Exception {
        // clickTab selects the tab with that title.
        clickTab(tabs, title);
        ViewPager pager = tabs.getRootView().findViewById(R.id.viewPager);
        // A condition that never holds, so waitFor runs all 40 rounds as a fixed wait for the page
        // to load.
        waitFor(40, () -> false);
        for (int c = 0; c < pager.getChildCount(); c++) {
            View page = pager.getChildAt(c);
            // The page on screen is the child whose left edge equals the pager's scroll x.
            if (page.getLeft() == pager.getScrollX()) return page;
        }
        // No child sits at the scroll position, so no page is shown for that title.
        throw new AssertionError("no page for " + title);
    }
}
