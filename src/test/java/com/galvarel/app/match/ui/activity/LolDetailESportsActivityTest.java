/*
 * Exercises the LOL match detail under Robolectric: its default outs tab, the app bar's collapse
 * on a drag, the title bar and vote row, the live tab's reservation badge, the collapsed title
 * row's logos and the player substitute swap. Most tests serve the same live match through
 * serveOuts, then open the detail through MatchScreens and wait in bounded loops that idle the
 * main looper. Views are found by text with find, a depth-first search, or Screen.withText, and
 * placement is checked as pixel relations. setUp clears shared static state and the MMKV shadow
 * before each test; tests that log in log out at the end.
 */
package com.galvarel.app.match.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.news.Screen;
import com.galvarel.app.user.ui.login.UserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** A LOL match opens on its outs tab, which shows the battle's served players under their team's totals, and an upward drag on it collapses the header; its title bar, titles and vote row take taps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = "w360dp-h760dp-xhdpi")
public class LolDetailESportsActivityTest {

    /**
     * Prefix of the score service paths served by serveOuts and the tests.
     */
    private static final String API = "/dqiu-esport-score/data/api/v1/";
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        // A tap that an earlier test made at the same fake time would count as a fast double tap.
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        // The taps below need a login first: no login cached by an earlier test in this JVM.
        ReflectionHelpers.setStaticField(LoginManager.class, "mUserInfo", null);
        ShadowMMKV.reset();
        ARouter.init(RuntimeEnvironment.getApplication());
        // A fresh server per test; tearDown stops it.
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theOutsTabShowsTheBattlesPlayers() throws Exception {
        serveOuts();
        // m1 is the matchId that serveOuts serves.
        LolDetailESportsActivity detail = MatchScreens.open(LolDetailESportsActivity.class, host -> LolDetailESportsActivity.start(host, "m1"));
        View faker = null;
        // Waits up to 500 rounds of 20 ms, about ten seconds, until both Faker and 一血 are present;
        // each round idles the main looper so replies that came back on worker threads are
        // applied.
        for (int i = 0; i < 500 && (faker == null || find(detail.getWindow().getDecorView(), "一血") == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            faker = find(detail.getWindow().getDecorView(), "Faker");
        }

        assertNotNull(faker);
        assertTrue(faker.isShown() && faker.getHeight() > 0);
        assertNotNull(find(detail.getWindow().getDecorView(), "5/1/2"));
        View root = detail.getWindow().getDecorView();
        Screen.layOut(root);
        // a player is one compact row; the bans and the percentages lie side by side in one row
        assertTrue(((View) faker.getParent().getParent().getParent().getParent()).getHeight() < 200);
        View leftBan = detail.findViewById(R.id.rcv_left_ban), rightBan = detail.findViewById(R.id.rcv_right_ban);
        assertTrue(leftBan.getHeight() > 0 && Screen.top(leftBan) == Screen.top(rightBan) && leftBan.getRight() <= rightBan.getLeft());
        View nashors = find(root, "大龙"), barracks = find(root, "水晶");
        // The left edge plus width must be strictly less than the next left edge, so the two
        // counts keep a gap.
        assertTrue(Screen.top(nashors) == Screen.top(barracks) && Screen.leftOf(nashors) + nashors.getWidth() < Screen.leftOf(barracks));
        assertNotNull(find(root, "一血"));
        // the live strip has the game and minute between the two team names, the gold lead under the host's side
        View node = find(root, "第二局 25'"), hostName = detail.findViewById(R.id.tvLeftOdds), away = detail.findViewById(R.id.tvRightOdds);
        assertTrue(node.isShown() && Screen.leftOf(hostName) + hostName.getWidth() <= Screen.leftOf(node) && Screen.leftOf(node) + node.getWidth() <= Screen.leftOf(away));
        // The node's vertical centre is within 10 px of the host name's.
        assertTrue(Math.abs(Screen.top(node) + node.getHeight() / 2 - Screen.top(hostName) - hostName.getHeight() / 2) < 10);
        View lead = detail.findViewById(R.id.tvKValue_host);
        // 360 px is half of the 720 px screen width, so the lead is in the host's left half.
        assertTrue(lead.isShown() && Screen.top(lead) >= Screen.top(hostName) + hostName.getHeight() && Screen.leftOf(lead) < 360);
        ViewPager pager = detail.findViewById(R.id.vp_match_view_pager);
        // The detail opens on page 0, the outs tab, and has more pages to switch to.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(pager.getAdapter().getCount() > 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUpwardDragOnTheOutsPageCollapsesTheHeaderAndRaisesTheTitleRow() throws Exception {
        // the app bar lies in a CoordinatorLayout, so a drag on 赛况 scrolls the header away under the pinned title bar
        serveOuts();
        LolDetailESportsActivity detail = MatchScreens.open(LolDetailESportsActivity.class, host -> LolDetailESportsActivity.start(host, "m1"));
        View root = detail.getWindow().getDecorView();
        MatchScreens.waitFor(root, "Faker");
        // frame lays the tree out and draws it, so alpha and scroll state below reflect a drawn
        // frame.
        Screen.frame(root);
        if (Boolean.getBoolean("shots")) Screen.shot(root, "esmatch_expanded");
        AppBarLayout bar = detail.findViewById(R.id.app_bar_layout);
        ImageView titleLogo = detail.findViewById(R.id.iv_title_left_logo);
        View titleScore = detail.findViewById(R.id.tv_title_right_score), pager = detail.findViewById(R.id.vp_match_view_pager);

        View input = detail.findViewById(R.id.inputChatLayout);
        // Chat is visited once while the header is expanded, so its input bar is shown to be on
        // screen before any collapse.
        MatchScreens.tapTab(root, detail, "聊天");
        Screen.frame(root);
        assertTrue(Screen.seen(input));
        MatchScreens.tapTab(root, detail, "赛况");

        // true swipes the pager upward; the drag reaches the app bar through the
        // CoordinatorLayout.
        Screen.swipeSeen(root, pager, true);
        Screen.frame(root);
        if (Boolean.getBoolean("shots")) Screen.shot(root, "esmatch_collapsed");
        // Fully collapsed means the bar's top sits at minus its whole scroll range, which must be
        // positive.
        assertTrue(bar.getTotalScrollRange() > 0 && Screen.top(bar) == -bar.getTotalScrollRange());
        // Both the view alpha and the image alpha of the title logo must be at full, and the title
        // score on screen.
        assertTrue(titleLogo.getAlpha() == 1 && titleLogo.getImageAlpha() == 255 && titleScore.getAlpha() == 1 && Screen.seen(titleScore));
        // the 聊天 page grows with the collapsed header and keeps its input bar on screen
        MatchScreens.tapTab(root, detail, "聊天");
        Screen.frame(root);
        if (Boolean.getBoolean("shots")) Screen.shot(root, "esmatch_chat");
        assertTrue(Screen.top(bar) < 0 && Screen.seen(input));
        MatchScreens.tapTab(root, detail, "赛况");
        // false swipes the other way, which brings the bar back to a top of 0.
        Screen.swipeSeen(root, pager, false);
        Screen.frame(root);
        assertEquals(0, Screen.top(bar));
    }

    @Test
    public void theTitleBarTitlesAndVoteShowAndTakeTaps() throws Exception {
        server.answer(API + "matche", "{\"matchId\":\"m1\",\"matchType\":102,\"status\":1,\"leagueId\":\"t1\",\"leagueName\":\"LOL Masters\","
                + "\"matchTime\":1767225600000,\"bo\":\"3\",\"hostName\":\"Team Red\",\"awayName\":\"Team Blue\"}");
        // A survey of 60 to 40, which the left vote shows as 60%.
        server.answer("/qiutx-score/match/getMatchSurvey", "{\"homeTeam\":60,\"awayTeam\":40}");
        LolDetailESportsActivity detail = MatchScreens.open(LolDetailESportsActivity.class, host -> LolDetailESportsActivity.start(host, "m1"));
        View root = detail.getWindow().getDecorView();
        TextView left = detail.findViewById(R.id.tx_left_support);
        // Polls up to 500 rounds until both the vote text and the first title are filled, since
        // they come from two different requests.
        for (int i = 0; i < 500 && (left.length() == 0 || ((TextView) detail.findViewById(R.id.tv_match_title1)).length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An exact 720×1520 px measure and layout, the 360×760 dp qualifier at xhdpi, so every
        // view has a real size for the size checks.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);

        assertEquals("LOL Masters", ((TextView) detail.findViewById(R.id.tv_match_title1)).getText().toString());
        assertEquals("60%", left.getText().toString());
        // Each of the six title bar and vote views must be shown and have a non-zero width and
        // height.
        for (int id : new int[]{R.id.iv_match_back, R.id.iv_match_collection, R.id.tv_match_title1, R.id.tv_match_title2, R.id.tx_left_support, R.id.tx_right_support}) {
            View view = detail.findViewById(id);
            assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        }
        // a vote needs a login first
        Finger.tap(root, left);
        // With mUserInfo cleared in setUp, a vote tap starts the login screen instead of voting.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Finger.tap(root, detail.findViewById(R.id.iv_match_back));
        // The back arrow finishes the detail.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theBadgeOfAnAnchorOnTheLiveTabReserves() throws Exception {
        // the 预约 badge lies inside the row's click target rl_status_container
        server.answer(API + "matche", "{\"matchId\":\"77\",\"matchType\":102,\"status\":1,\"leagueName\":\"LOL Masters\",\"hostName\":\"Team Red\",\"awayName\":\"Team Blue\"}");
        server.answer("/live-product/anonymous/app/esport/match/live", "{\"matchStatus\":\"1\",\"matchList\":[{\"anchorId\":\"201\",\"nickName\":\"Mia\","
                + "\"fans\":\"1280\",\"matchStatus\":\"1\",\"isGreenLive\":1}],\"otherMatchList\":[]}");
        // A user with a uid and token is stored so the badge tap goes through to the reservation
        // request.
        UserInfo me = new UserInfo();
        me.setUid(7L);
        me.setToken("tk7");
        LoginManager.setUserInfo(me);
        LolDetailESportsActivity detail = MatchScreens.open(LolDetailESportsActivity.class, host -> LolDetailESportsActivity.start(host, "77"));
        View root = detail.getWindow().getDecorView();
        View tab = null;
        for (int i = 0; i < 500 && tab == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // The search is limited to the tab strip so that a 直播 text on another part of the page
            // is not picked.
            tab = find(detail.findViewById(R.id.stl_match_tab), "直播");
        }
        Screen.layOut(root);
        Finger.tap(root, tab);
        View badge = null;
        for (int i = 0; i < 500 && badge == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // The badge appears only once the live tab's reply comes back, so it is polled for as
            // well.
            badge = find(root, "预约");
        }
        Screen.layOut(root);

        assertTrue(badge.isShown() && badge.getWidth() > 0 && ((View) badge.getParent()).getId() == R.id.rl_status_container);
        Finger.tap(root, badge);
        // The reservation request must carry the served anchorId 201.
        String add = server.take("/live-product/v1/appointment/add");
        assertNotNull(add);
        assertTrue(add.contains("201"));
        // LoginManager holds the user statically, so logging out keeps this login from reaching
        // later tests.
        LoginManager.logout();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCollapsedTitleRowShowsBothServedLogosBesideTheScores() throws Exception {
        // the title row's logos were wrap_content, so Glide drew a served logo at the screen's size and the left one pushed the scores and the right one away
        serveOuts(server.picture("/red.png", 120, 120), server.picture("/blue.png", 120, 120));
        LolDetailESportsActivity detail = MatchScreens.open(LolDetailESportsActivity.class, host -> LolDetailESportsActivity.start(host, "m1"));
        View root = detail.getWindow().getDecorView();
        MatchScreens.waitFor(root, "Faker");
        ImageView left = detail.findViewById(R.id.iv_title_left_logo), right = detail.findViewById(R.id.iv_title_right_logo);
        // Each round frames the tree as well as idling, since the logos are drawn only once their
        // views are laid out.
        for (int i = 0; i < 500 && (left.getDrawable() == null || right.getDrawable() == null); i++) {
            Thread.sleep(20);
            Screen.frame(root);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screen.swipeSeen(root, detail.findViewById(R.id.vp_match_view_pager), true);
        Screen.frame(root);
        if (Boolean.getBoolean("shots")) Screen.shot(root, "esmatch_collapsed_logos");

        View toolbar = detail.findViewById(R.id.toolbar), leftScore = detail.findViewById(R.id.tv_title_left_score), rightScore = detail.findViewById(R.id.tv_title_right_score);
        for (ImageView logo : new ImageView[]{left, right}) {
            // Each logo must be drawn, fully opaque, narrower than the toolbar is tall and lie
            // within the toolbar's top and bottom.
            assertTrue(logo.getDrawable() != null && logo.getAlpha() == 1 && logo.getWidth() > 0 && logo.getWidth() < toolbar.getHeight()
                    && Screen.top(logo) >= Screen.top(toolbar) && Screen.bottom(logo) <= Screen.bottom(toolbar));
        }
        assertTrue(Screen.seen(leftScore) && Screen.seen(rightScore));
        // Reading left to right: left logo, left score, then right score, right logo, with no
        // overlaps.
        assertTrue(Screen.leftOf(left) + left.getWidth() <= Screen.leftOf(leftScore) && Screen.leftOf(rightScore) + rightScore.getWidth() <= Screen.leftOf(right));
    }

    /** On 选手 the header's exchange icon is on screen, and a touch on it shows the host's substitute in the big slot. */
    @Test
    public void aTouchOnTheExchangeIconShowsTheSubstitute() throws Exception {
        serveOuts();
        // The v2 players endpoint serves the host's Zeus, who carries an alias, and Kiin without
        // one as the substitute, and one away player.
        server.answer("/dqiu-esport-score/data/api/v2/lol/match/team/players", "[{\"position\":1,\"home\":[{\"playerName\":\"Zeus\",\"alias\":\"T1\"},"
                + "{\"playerName\":\"Kiin\"}],\"away\":[{\"playerName\":\"Bin\",\"alias\":\"BLG\"}]}]");
        LolDetailESportsActivity detail = MatchScreens.open(LolDetailESportsActivity.class, host -> LolDetailESportsActivity.start(host, "m1"));
        View root = detail.getWindow().getDecorView();
        MatchScreens.waitFor(detail.findViewById(R.id.stl_match_tab), "选手");
        Screen.layOut(root);
        MatchScreens.tapTab(root, detail, "选手");
        View zeus = MatchScreens.waitForSeen(root, "Zeus");
        // Two levels above Zeus's name is the header that holds the exchange icon and the player
        // names.
        View header = (View) zeus.getParent().getParent();
        View exchange = header.findViewById(R.id.iv_left_exchange);
        assertTrue(Screen.seen(exchange) && Screen.seen(Screen.withText(header, "战队简称")));
        Finger.tap(root, exchange);
        // After the touch the big left slot names the substitute instead of Zeus.
        assertEquals("Kiin", ((TextView) header.findViewById(R.id.tv_left_player_name)).getText().toString());
    }

    private void serveOuts() {
        serveOuts(null, null);
    }

    /** A live LOL match m1 with one battle, whose 赛况 page shows Faker under his team's totals; with logo URLs, the teams' logos. */
    private void serveOuts(String hostLogo, String awayLogo) {
        // Only hostLogo decides whether the two logo keys are written; with a host logo, awayLogo
        // is written beside it as given.
        String logos = hostLogo == null ? "" : "\"hostLogo\":\"" + hostLogo + "\",\"awayLogo\":\"" + awayLogo + "\",";
        // A live match (status 2) with one battle, b1, whose players, ban and pick and statistics
        // replies follow.
        server.answer(API + "matche", "{" + logos + "\"matchId\":\"m1\",\"matchType\":102,\"status\":2,\"statusCode\":\"2\",\"timePlayed\":1500,\"leagueId\":\"t1\",\"hostId\":\"h1\","
                + "\"hostName\":\"Team Red\",\"hostGoldLead\":\"3200\",\"hostScore\":\"1\",\"awayScore\":\"0\",\"awayId\":\"a1\",\"awayName\":\"Team Blue\",\"currBattleId\":\"b1\",\"battleIds\":[\"b1\"]}");
        server.answer(API + "moba/match/players", "[{\"teamId\":\"h1\",\"camp\":1,\"mobaBattlePlayers\":[{\"playerEnName\":\"Faker\","
                + "\"statKill\":\"5\",\"statDeath\":\"1\",\"statAssists\":\"2\",\"equipmentImgList\":[]}]}]");
        // The host's ban and pick entry carries an achievement list; the away entry only a score.
        server.answer(API + "moba/match/team/banpick", "[{\"teamId\":\"h1\",\"camp\":1,\"score\":\"12\",\"achieveList\":[1]},{\"teamId\":\"a1\",\"camp\":2,\"score\":\"8\"}]");
        // Team totals keyed host and away; their nashors and towers counts fill the 大龙 and 水晶
        // cells that the outs tests look for.
        server.answer(API + "moba/match/team/statistics", "{\"host\":{\"camp\":1,\"nashors\":\"1\",\"towers\":\"5\"},\"away\":{\"camp\":2,\"nashors\":\"0\",\"towers\":\"2\"}}");
    }

    private static View find(View view, String text) {
        // Matches only a TextView whose text equals the search string exactly; a view that is
        // merely inside the text does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first over the children in order, returning the first match, so with equal
            // texts the earlier one in the tree wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Neither this view nor anything under it matched; callers check for null or assert on the
        // result.
        return null;
    }
}
