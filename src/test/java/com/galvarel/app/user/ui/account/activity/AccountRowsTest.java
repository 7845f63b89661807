/*
 * Layout tests for the account screens, run at the Screen qualifiers with native graphics so views
 * get real pixel sizes and can be screenshot. A UserLoopback answers requests with replies set per
 * path, and next() reads back the requests it received in order; setUp signs in uid 5. Each test
 * opens a screen with open(), which idles and lays out, then checks geometry: sideBySide for cells
 * sharing a line, left with Screen.top and Screen.bottom for stacking, and shown and firstRow to
 * find the visible list. Tab changes go through settleTab. request() consumes received requests in
 * order, so its calls must follow the order in which the screens send them.
 */
package com.galvarel.app.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.data.UserAnchor;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.InfoShareDialog2;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.live.ui.activity.MyAnchorListActivity;
import com.galvarel.app.news.Screen;
import com.galvarel.app.user.R;
import com.galvarel.app.user.UserLoopback;
import com.galvarel.app.user.ui.areano.AreaNoListActivity;
import com.github.zalsabex.support.SkinCompatManager;
import com.google.gson.Gson;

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

import java.time.Duration;

import rxhttp.RxHttp;

/** The account screens and rows, opened signed in with served data, laid out at phone size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountRowsTest {

    /**
     * Replies are set with reply(path, body); requests the server received are read back with
     * next().
     */
    private UserLoopback server;

    @Before
    public void setUp() throws Exception {
        server = new UserLoopback();
        RxHttp.setDefaultDomain(com.galvarel.app.base.common.api.BaseHttpApi::getBaseUrl);
        ARouter.init(RuntimeEnvironment.getApplication());
        SkinCompatManager.withoutActivity(RuntimeEnvironment.getApplication());
        // Signs in as uid 5 with token tk5 through the helper.
        UserLoopback.signIn(5L, "tk5");
    }

    @After
    public void tearDown() {
        // One test stores a UserAnchor in LoginManager; clearing it keeps it from reaching later
        // tests.
        LoginManager.setUserAnchor(null);
        LoginManager.logout();
        server.close();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // The caller's intent gets its class set here, so callers pass only extras.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        // Screen.idle runs pending main work, then one layout pass gives each view the sizes the
        // geometry checks read.
        Screen.idle();
        Screen.layOut(activity.getWindow().getDecorView());
        return activity;
    }

    /** Lets the pager's page change run to its end, then lays the screen out again. */
    private static void settleTab(View root) throws InterruptedException {
        Screen.idle();
        // Ten rounds, each moving the looper clock on 100 ms (1 s in all), laying the screen out
        // again and drawing it into a new screen-sized bitmap that is then dropped.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Screen.layOut(root);
            root.draw(new Canvas(Bitmap.createBitmap(Screen.W, Screen.H, Bitmap.Config.ARGB_8888)));
        }
        // A last idle and layout once the page change has run.
        Screen.idle();
        Screen.layOut(root);
    }

    private static int left(View view) {
        // Window coordinates, so views in different rows and lists compare on one scale.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    /** Same row: a lies left of b, and one's vertical middle lies within the other's height. */
    private static boolean sideBySide(View a, View b) {
        // Example: a at top 100 with height 40 has its middle at 120; b spanning 110 to 150 holds
        // 120, so the two share a line if a also ends at or before b's left edge and both pass
        // Screen.seen.
        int midA = Screen.top(a) + a.getHeight() / 2, midB = Screen.top(b) + b.getHeight() / 2;
        return Screen.seen(a) && Screen.seen(b) && left(a) + a.getWidth() <= left(b)
                && (midA >= Screen.top(b) && midA <= Screen.bottom(b) || midB >= Screen.top(a) && midB <= Screen.bottom(a));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first laid-out row of the shown list with this id. */
    private static View firstRow(View root, int listId) {
        // Throws if no shown list has the id; returns null if the list has no laid-out row yet.
        RecyclerView list = shown(root, listId);
        return list.getChildAt(0);
    }

    private static RecyclerView shown(View view, int id) {
        // Depth-first: the first view with the id that Screen.seen accepts, so unseen views with
        // the same id are passed over; null when none is found.
        if (view.getId() == id && Screen.seen(view)) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int count(View view, Class<?> type) {
        // Counts the view itself and every descendant that is an instance of type and shown.
        int n = type.isInstance(view) && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += count(((ViewGroup) view).getChildAt(i), type);
        }
        return n;
    }

    @Test
    public void aReservedMatchShowsLeagueAndTimeOverItsTeamsWithTheButtonAndAnchorsBeside() throws Exception {
        // One reserved match with status 1 and four anchors; matchTime is in epoch milliseconds.
        server.reply("/live-product/v1/appointment/page", "{\"list\":[{\"matchId\":\"1\",\"matchTime\":\"1797595200000\",\"status\":\"1\","
                + "\"sportType\":\"1\",\"leagueName\":\"英超\",\"hostTeamName\":\"阿森纳\",\"guestTeamName\":\"切尔西\","
                + "\"anchors\":[{\"anchorId\":\"1\"},{\"anchorId\":\"2\"},{\"anchorId\":\"3\"},{\"anchorId\":\"4\"}]}],\"totalPage\":1,\"totalCount\":1}");
        MyAnchorListActivity activity = open(MyAnchorListActivity.class, new Intent());
        View root = activity.getWindow().getDecorView();
        View row = firstRow(root, R.id.recyclerView);
        Screen.shot(root, "user_reservation");

        // League and date must share a line.
        assertTrue(sideBySide(row.findViewById(R.id.tvLeague), row.findViewById(R.id.tvDate)));
        View nameA = row.findViewById(R.id.tvNameA), nameB = row.findViewById(R.id.tvNameB);
        assertTrue(sideBySide(row.findViewById(R.id.ivLogoA), nameA) && sideBySide(row.findViewById(R.id.ivLogoB), nameB));
        // The team names are stacked: same left edge, B's name below A's.
        assertTrue(left(nameA) == left(nameB) && Screen.top(nameB) >= Screen.bottom(nameA));
        View button = row.findViewById(R.id.tvReservation);
        // The button lies right of the team names and starts above B's bottom, so it sits beside
        // them rather than under.
        assertTrue(Screen.seen(button) && left(button) > left(nameA) + nameA.getWidth() && Screen.top(button) < Screen.bottom(nameB));
        assertEquals("已预约", text(row, R.id.tvReservation));
        assertTrue(sideBySide(row.findViewById(R.id.llAnchors), row.findViewById(R.id.tvAnchorCount)));
        // The four served anchors give 4位主播.
        assertEquals("4位主播", text(row, R.id.tvAnchorCount));
        assertTrue(row.getWidth() > 600);
    }

    @Test
    public void aFollowedAnchorRowShowsAvatarNameAndFollowButtonInALineAndTheBackArrowLeaves() throws Exception {
        // A followed user with liveStatus 1 and isAttention true.
        server.reply("/qiutx-news/app/post/space/focus/new", "{\"list\":[{\"userId\":\"21\",\"nickname\":\"Ann\",\"fansCount\":\"5\","
                + "\"liveStatus\":\"1\",\"isAttention\":true}],\"pageNum\":1,\"totalPage\":1,\"totalCount\":1}");
        UserAttentionActivity activity = open(UserAttentionActivity.class,
                new Intent().putExtra("clickType", 1).putExtra("indexType", 0).putExtra("userId", "5"));
        View root = activity.getWindow().getDecorView();
        View row = firstRow(root, R.id.rv_attention_list);
        Screen.shot(root, "user_follows");

        View name = row.findViewById(R.id.tvNickname), fans = row.findViewById(R.id.tvProfile);
        assertTrue(sideBySide(row.findViewById(R.id.headerImage), name));
        // The follow button may line up with the name or with the fans line; either passes.
        assertTrue(sideBySide(name, row.findViewById(R.id.layout_follow)) || sideBySide(fans, row.findViewById(R.id.layout_follow)));
        // The fans line sits under the name at the same left edge.
        assertTrue(left(fans) == left(name) && Screen.top(fans) >= Screen.bottom(name));
        // The online marker is expected for the served live status.
        assertTrue(Screen.seen(row.findViewById(R.id.ivOnLine)));

        View back = activity.findViewById(R.id.iv_attention_back);
        // The back arrow must be visible and carry a drawable.
        assertTrue(Screen.seen(back) && ((android.widget.ImageView) back).getDrawable() != null);
        Finger.tap(root, back);
        // Tapping it must finish the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAnchorLevelCardShowsItsLevelBesideTheAvatarAndTheProgressBar() throws Exception {
        // Stored in LoginManager before the screen opens: level 3, 6 percent, 120 experience still
        // needed.
        LoginManager.setUserAnchor(new Gson().fromJson("{\"anchorLevel\":3,\"experiencePercentage\":6,"
                + "\"nextAnchorLevelDifferExperience\":\"120\"}", UserAnchor.class));
        UserWealthActivity activity = open(UserWealthActivity.class, new Intent());
        View root = activity.getWindow().getDecorView();
        Screen.shot(root, "user_anchor_level");

        assertEquals("V3", ((TextView) activity.findViewById(R.id.tv_current_level)).getText().toString());
        assertTrue(sideBySide(activity.findViewById(R.id.iv_wealth_icon), activity.findViewById(R.id.tv_current_level)));
        View bar = activity.findViewById(R.id.rl_progress_ani), label = activity.findViewById(R.id.tv_progress);
        assertTrue(Screen.seen(activity.findViewById(R.id.rl_progress)) && Screen.seen(bar));
        assertTrue(sideBySide(bar, label));
        assertEquals("6%", ((TextView) label).getText().toString());
        // 120 and level 3 + 1 = 4 appear in the level-up text.
        assertEquals("还需要120经验值达到4级", ((TextView) activity.findViewById(R.id.tv_level_up)).getText().toString());
    }

    @Test
    public void eachEditAndListPageHasItsTitleBarOnTopOverItsContent() throws Exception {
        // The user set in setUp, given a nickname and passed to the edit pages as the info extra.
        UserInfo me = LoginManager.getUserInfo();
        me.setNickName("Neo");
        AccountSetNameActivity name = open(AccountSetNameActivity.class, new Intent().putExtra("info", me));
        Screen.shot(name.getWindow().getDecorView(), "user_set_name");
        View field = name.findViewById(R.id.cetSetNewName);
        // The title bar ends above the name field, and the field is wider than 600 px.
        assertTrue(Screen.bottom(name.findViewById(R.id.commonTitleBar)) <= Screen.top(field) && field.getWidth() > 600);
        assertTrue(Screen.bottom(field) <= Screen.top(name.findViewById(R.id.btSend)) && Screen.seen(name.findViewById(R.id.btSend)));
        // The nickname is read from the SuperTextView's right text.
        assertEquals("Neo", ((com.galvarel.app.base.common.widget.SuperTextView) name.findViewById(R.id.stvNickName)).getRightTextView().getText().toString());

        // Five screens opened one after another; all stay open and each is checked by its own
        // views.
        Activity[] pages = {
                open(AccountSetBriefActivity.class, new Intent().putExtra("info", me)),
                open(AnchorNoticeActivity.class, new Intent()),
                open(AreaNoListActivity.class, new Intent()),
                open(AccountNoticeActivity.class, new Intent()),
                open(AccountInviteRecordActivity.class, new Intent().putExtra("visit", "3").putExtra("award", "1700"))};
        // content[i] is the view that must sit below the title bar on pages[i], so both arrays
        // must keep the same order; the brief and anchor notice pages both use cetBriefName.
        int[] content = {R.id.cetBriefName, R.id.cetBriefName, R.id.rv_contracts, R.id.stvNotice, R.id.tv_visit};
        for (int i = 0; i < pages.length; i++) {
            View bar = pages[i].findViewById(R.id.commonTitleBar);
            // The title bar must be shown, start within the top 150 px and end above the content;
            // the class name is the failure message.
            assertTrue(pages[i].getClass().getSimpleName(), Screen.seen(bar) && Screen.top(bar) < 150
                    && Screen.bottom(bar) <= Screen.top(pages[i].findViewById(content[i])));
        }
        View brief = pages[0].findViewById(R.id.cetBriefName);
        // The brief field is wider than 600 px and ends above the send button.
        assertTrue(brief.getWidth() > 600 && Screen.bottom(brief) <= Screen.top(pages[0].findViewById(R.id.btSend)));
        Screen.shot(pages[0].getWindow().getDecorView(), "user_set_brief");
        Screen.shot(pages[4].getWindow().getDecorView(), "user_invite_record");
    }

    @Test
    public void theInvitePageHasOneTitleBarLabelledCountsAndAnInviteButtonThatShares() throws Exception {
        // 500 already withdrawn, 3 invites and a commission of 1700.
        server.reply("/qiutx-usercenter/v1/get/account", "{\"alreadyMoney\":500,\"totalCount\":3,\"totalCommission\":1700,"
                + "\"inviteUrl\":\"http://127.0.0.1/i/5\"}");
        AccountInviteActivity activity = open(AccountInviteActivity.class, new Intent().putExtra("uid", "5").putExtra("leastMoney", "1000"));
        View root = activity.getWindow().getDecorView();
        Screen.shot(root, "user_invite");

        // Exactly one visible CommonTitleBar in the whole window.
        assertEquals(1, count(root, CommonTitleBar.class));
        TextView visits = activity.findViewById(R.id.tv_visit), award = activity.findViewById(R.id.award);
        assertEquals("3", visits.getText().toString());
        // The commission 1700 is expected as 1700 / 100 = "17".
        assertEquals("17", award.getText().toString());
        assertTrue(sideBySide(visits, award));
        // The label is taken as the second child of the count's parent, so this depends on the
        // child order in the layout.
        View visitsLabel = ((ViewGroup) visits.getParent()).getChildAt(1);
        assertEquals(activity.getString(R.string.user_invite_count), ((TextView) visitsLabel).getText().toString());
        assertTrue(Screen.seen(visitsLabel) && Screen.top(visitsLabel) >= Screen.bottom(visits));

        TextView invite = activity.findViewById(R.id.btn_visit);
        assertEquals(activity.getString(R.string.user_invite_friend), invite.getText().toString());
        Finger.tap(root, invite);
        // Up to 20 idle rounds until the latest dialog is the share dialog.
        for (int i = 0; i < 20 && !(ShadowDialog.getLatestDialog() instanceof InfoShareDialog2); i++) Screen.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoShareDialog2 && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theAccountWordsReadInChinese() throws Exception {
        // The asserted strings are literal Chinese, so the default resources must hold these
        // texts.
        AccountSettingActivity settings = open(AccountSettingActivity.class, new Intent());
        assertEquals("WiFi下自动播放", ((TextView) settings.findViewById(R.id.stvIsAutoPlayInWifi)).getText().toString());
        // totalMoney goes in as an int, leastMoney as a string.
        WithdrawalActivity withdrawal = open(WithdrawalActivity.class, new Intent().putExtra("totalMoney", 12000).putExtra("leastMoney", "1000"));
        assertEquals("余额（元）", ((TextView) withdrawal.findViewById(R.id.tv_visit_hint)).getText().toString());
        UserFeedbackActivity feedback = open(UserFeedbackActivity.class, new Intent().putExtra("type", 2));
        // The hint is the first child of layout_hint.
        TextView hint = (TextView) ((ViewGroup) feedback.findViewById(R.id.layout_hint)).getChildAt(0);
        assertEquals("请描述您遇到的问题（最多400字）", hint.getText().toString());
    }

    @Test
    public void theWalletAndMessageRowsSetTheirCellsSideBySide() throws Exception {
        // One recharge record that also names its pay type.
        server.reply("/qiutx-pay/app/wallet/queryFlow", "{\"walletFlowVOIPage\":{\"total\":1,\"records\":[{\"amount\":\"50\","
                + "\"businessName\":\"充值球钻\",\"createTime\":\"1700000000000\",\"payOrderId\":\"P100\",\"payType\":\"支付宝\",\"status\":\"1\"}]}}");
        // Opens the recharge records (indexType 0) and takes their first row in one step.
        View row = firstRow(open(RechargeConsumptionActivity.class, new Intent().putExtra("indexType", 0)).getWindow().getDecorView(), R.id.rv_spend);
        assertTrue(sideBySide(row.findViewById(R.id.tv_title), row.findViewById(R.id.tv_order_amount)));
        assertTrue(sideBySide(row.findViewById(R.id.tv_order_num), row.findViewById(R.id.tv_copy)));
        assertTrue(sideBySide(row.findViewById(R.id.tv_copy), row.findViewById(R.id.tv_charge_state)));
        assertTrue(sideBySide(row.findViewById(R.id.tv_charge_time), row.findViewById(R.id.tv_pay_type)));

        // indexType 1 opens the spending records, served from another path; "-20" is expected as
        // served.
        server.reply("/qiutx-integral/app/wallet/v1/detail", "{\"list\":[{\"amount\":\"-20\",\"createTime\":\"2026-12-01 10:00\","
                + "\"flowTypeName\":\"礼物\",\"status\":\"1\"}],\"totalPage\":1}");
        Activity spend = open(RechargeConsumptionActivity.class, new Intent().putExtra("indexType", 1));
        row = firstRow(spend.getWindow().getDecorView(), R.id.rv_spend);
        assertEquals("-20", text(row, R.id.tvPrice));
        assertTrue(sideBySide(row.findViewById(R.id.ivTicket), row.findViewById(R.id.tvTypeName)));
        assertTrue(sideBySide(row.findViewById(R.id.tvTypeName), row.findViewById(R.id.tvPrice)));
        assertTrue(sideBySide(row.findViewById(R.id.tvTime), row.findViewById(R.id.tvState)));
        Screen.shot(spend.getWindow().getDecorView(), "user_spend");

        // One withdrawal account with bankType 1.
        server.reply("/qiutx-integral/cash/wallet/v1/bank", "[{\"id\":\"1\",\"bankType\":\"1\",\"account\":\"ann@example.com\",\"name\":\"张三\"}]");
        Activity accounts = open(WithdrawalAccountListActivity.class, new Intent());
        row = firstRow(accounts.getWindow().getDecorView(), R.id.recyclerView);
        assertTrue(sideBySide(row.findViewById(R.id.iv_logo), row.findViewById(R.id.tv_ali_pay_account_num)));
        // The unbind button may share a line with the account name or with the account number.
        assertTrue(sideBySide(row.findViewById(R.id.tv_ali_pay_account_name), row.findViewById(R.id.tv_un_band))
                || sideBySide(row.findViewById(R.id.tv_ali_pay_account_num), row.findViewById(R.id.tv_un_band)));
        Screen.shot(accounts.getWindow().getDecorView(), "user_withdrawal_accounts");

        // One message with 2 unread.
        server.reply("/qiutx-sms/user/message/list", "[{\"id\":1,\"type\":1,\"title\":\"系统消息\",\"content\":\"欢迎来到风速体育\","
                + "\"unreadCount\":2,\"createdDate\":\"2026-12-01 10:00:00\"}]");
        Activity messages = open(UserMessageActivity.class, new Intent());
        row = firstRow(messages.getWindow().getDecorView(), R.id.recyclerView);
        assertTrue(sideBySide(row.findViewById(R.id.iv_head_image), row.findViewById(R.id.tvMsgTitle)));
        assertTrue(sideBySide(row.findViewById(R.id.tvMsgTitle), row.findViewById(R.id.tvDifferTime)));
        View content = row.findViewById(R.id.tvMsgCotent);
        // The content starts at the title's left edge.
        assertTrue(Screen.seen(content) && left(content) == left(row.findViewById(R.id.tvMsgTitle)));
        assertTrue(Screen.seen(row.findViewById(R.id.tvUnReadNumber)));
        Screen.shot(messages.getWindow().getDecorView(), "user_messages");
    }

    /** A message row swiped left opens its delete button; a tap on that button asks whether to delete the message. */
    @Test
    public void aTapOnTheSwipedOpenDeleteButtonAsksToDeleteTheMessage() throws Exception {
        server.reply("/qiutx-sms/user/message/list", "[{\"id\":1,\"type\":1,\"title\":\"系统消息\",\"content\":\"欢迎来到风速体育\","
                + "\"unreadCount\":2,\"createdDate\":\"2026-12-01 10:00:00\"}]");
        View root = open(UserMessageActivity.class, new Intent()).getWindow().getDecorView();
        View row = firstRow(root, R.id.recyclerView);
        // x is 20 px inside the row's right end, y its vertical middle.
        float x = left(row) + row.getWidth() - 20, y = Screen.top(row) + row.getHeight() / 2f;
        // A 400 px drag to the left.
        Screen.drag(root, x, y, x - 400, y);
        // One second of looper time lets the row's slide settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A negative translation means the row moved left to uncover the button.
        assertTrue(row.getTranslationX() < 0);

        // the button lies where the row's right end was
        Screen.tapAt(root, x, y);
        // The tap must show a CommonDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.galvarel.app.base.common.dialog.CommonDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theFavouritesRowsLayOutAsTheirTabShowsThem() throws Exception {
        // Three paths for the three tabs (news, posts, videos), all answered before the screen
        // opens.
        server.reply("/qiutx-news/app/personal/favorites", "{\"list\":[{\"id\":\"n1\",\"title\":\"德比之夜\",\"commentCount\":\"8\","
                + "\"createdDate\":\"2026-12-17 10:00\"},{\"id\":\"n2\",\"title\":\"转会快讯\",\"createdDate\":\"2026-12-17 09:00\"}]}");
        server.reply("/qiutx-news/app/post/space/favorites", "{\"list\":[{\"id\":\"p1\",\"content\":\"今晚的比赛太精彩了\",\"nickname\":\"Ann\","
                + "\"createdDate\":\"2026-12-17 10:00:00\",\"sonNum\":3,\"likeCount\":9}]}");
        server.reply("/qiutx-news/app/query/video/personal", "{\"list\":[{\"id\":\"v1\",\"title\":\"进球集锦\",\"likeCount\":\"5\",\"pageViews\":\"80\"},"
                + "{\"id\":\"v2\",\"title\":\"赛后采访\",\"likeCount\":\"2\",\"pageViews\":\"30\"}]}");
        UserCollectionActivity activity = open(UserCollectionActivity.class, new Intent().putExtra("type", 1).putExtra("userId", 5L));
        View root = activity.getWindow().getDecorView();
        RecyclerView news = shown(root, R.id.rc_colloction_news);
        Screen.shot(root, "user_favourites_news");
        // In the news list child 0 is a date header and child 1 the first item.
        View header = news.getChildAt(0), first = news.getChildAt(1);
        assertTrue(text(header, R.id.tv_colloction_datetime).startsWith("2026-12-17"));
        assertTrue(sideBySide(first.findViewById(R.id.tv_colloction_title), first.findViewById(R.id.iv_colloction_img)));
        assertTrue(sideBySide(first.findViewById(R.id.tv_colloction_num), first.findViewById(R.id.sb_hisfrStarIv)));
        // Child 2 is under 10 px tall and child 3 starts below the first item.
        assertTrue(Screen.top(news.getChildAt(3)) >= Screen.bottom(first) && news.getChildAt(2).getHeight() < 10);

        // Tabs are picked by their label text.
        Finger.tap(root, Screen.withText(root, "贴子"));
        settleTab(root);
        // After settling, shown finds the posts list, which has the same id; child 1 is its first
        // post.
        View post = shown(root, R.id.rc_colloction_news).getChildAt(1);
        Screen.shot(root, "user_favourites_posts");
        assertTrue(sideBySide(post.findViewById(R.id.iv_colloction_img), post.findViewById(R.id.name)));
        assertTrue(sideBySide(post.findViewById(R.id.name), post.findViewById(R.id.sb_hisfrStarIv)));
        // The post's text lies below its time.
        assertTrue(Screen.top(post.findViewById(R.id.tv_colloction_title)) >= Screen.bottom(post.findViewById(R.id.tv_time)));
        assertTrue(sideBySide(post.findViewById(R.id.tv_colloction_num), post.findViewById(R.id.tv_dianzhan_num)));

        Finger.tap(root, Screen.withText(root, "微视频"));
        settleTab(root);
        RecyclerView videos = shown(root, R.id.rc_colloction_news);
        Screen.shot(root, "user_favourites_videos");
        View one = videos.getChildAt(0), two = videos.getChildAt(1);
        // The two videos share a top, and the second starts past the middle of the first, so they
        // sit side by side.
        assertTrue(Screen.top(one) == Screen.top(two) && left(two) > left(one) + one.getWidth() / 2);
        assertTrue(Screen.top(one.findViewById(R.id.tv_title)) >= Screen.bottom(one.findViewById(R.id.iv_thumb)));
        assertTrue(sideBySide(one.findViewById(R.id.tv_dianzan_num), one.findViewById(R.id.tv_browse_num)));
    }

    /** An invite record sets phone, time and reward in one line; the cash-out page labels the amount already withdrawn. */
    @Test
    public void anInviteRecordIsOneLineAndTheWithdrawnAmountHasItsLabel() throws Exception {
        // One invite record with a commission of 500.
        server.reply("/qiutx-usercenter/find/invite/record", "{\"records\":[{\"mobile\":\"13900000001\",\"createTsStr\":\"2026-12-10 10:00:00\","
                + "\"commission\":500}],\"total\":\"1\",\"pages\":\"1\"}");
        Activity records = open(AccountInviteRecordActivity.class, new Intent().putExtra("visit", "1").putExtra("award", "500"));
        View row = firstRow(records.getWindow().getDecorView(), R.id.recycler);
        Screen.shot(records.getWindow().getDecorView(), "user_invite_records");
        // The commission 500 is expected as "+ 5".
        assertEquals("+ 5", text(row, R.id.tv_score));
        assertTrue(sideBySide(row.findViewById(R.id.tv_phone), row.findViewById(R.id.tv_time)));
        assertTrue(sideBySide(row.findViewById(R.id.tv_time), row.findViewById(R.id.tv_score)));
        // The phone is indented at least 20 px.
        assertTrue(left(row.findViewById(R.id.tv_phone)) >= 20);

        // totalMoney 12000 and alreadyMoney 3000.
        WithdrawalActivity cash = open(WithdrawalActivity.class, new Intent().putExtra("totalMoney", 12000).putExtra("alreadyMoney", 3000)
                .putExtra("leastMoney", "1000"));
        Screen.shot(cash.getWindow().getDecorView(), "user_cash_out");
        TextView award = cash.findViewById(R.id.award);
        // The label is the first child of the amount's parent.
        TextView label = (TextView) ((ViewGroup) award.getParent()).getChildAt(0);
        // 3000 already withdrawn is expected as 3000 / 100 = "30".
        assertEquals("30", award.getText().toString());
        assertEquals("已提现(元)", label.getText().toString());
        assertTrue(sideBySide(label, award));
    }

    /** After a pull-up for more invite records fails, the next pull-up asks for that same page, and its record shows. */
    @Test
    public void aFailedLoadMoreOfInviteRecordsIsAskedForAgain() throws Exception {
        String records = "/qiutx-usercenter/find/invite/record";
        // pages is 2, so a second page exists.
        server.reply(records, "{\"records\":[{\"mobile\":\"13900000001\",\"createTsStr\":\"2026-12-10 10:00:00\","
                + "\"commission\":500}],\"total\":\"2\",\"pages\":\"2\"}");
        AccountInviteRecordActivity activity = open(AccountInviteRecordActivity.class, new Intent().putExtra("visit", "2").putExtra("award", "1000"));
        // Wrapping the query in & makes the match whole: "&pageNum=1&" cannot match pageNum=10 or
        // a longer key ending in pageNum.
        assertTrue(("&" + request(records).query + "&").contains("&pageNum=1&"));
        // The next reply is an error body.
        server.reply(records, "{\"code\":500,\"msg\":\"busy\"}");
        // onLoadMore is called directly rather than through a gesture.
        activity.onLoadMore();
        // Consumes the failed request, so the next request() call reads the retry.
        request(records);
        server.reply(records, "{\"records\":[{\"mobile\":\"13900000002\",\"createTsStr\":\"2026-12-11 10:00:00\","
                + "\"commission\":500}],\"total\":\"2\",\"pages\":\"2\"}");
        activity.onLoadMore();
        // The retry asks again for page 2, the page that failed.
        assertTrue(("&" + request(records).query + "&").contains("&pageNum=2&"));
        RecyclerView list = activity.findViewById(R.id.recycler);
        // 1 record from page one + 1 from page two = 2 items.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The user pulls a full cash-out record list down and scrolls it before the new page comes; the list keeps working and shows the new page. */
    @Test
    public void cashOutRecordsPulledDownCanBeScrolledWhileTheNewPageLoads() throws Exception {
        String records = "/qiutx-integral/cash/wallet/v1/record";
        StringBuilder rows = new StringBuilder();
        // 20 records with actualAmount 100, 200 … 2000, and totalPage 2, so the first page fills
        // the list and more exist.
        for (int i = 1; i <= 20; i++) {
            rows.append(i > 1 ? "," : "").append("{\"actualAmount\":\"").append(i * 100).append("\",\"createTime\":\"2026-12-10 10:00\",\"status\":\"1\"}");
        }
        server.reply(records, "{\"list\":[" + rows + "],\"pageNum\":1,\"totalPage\":2}");
        // The fragment is hosted in a plain AppCompatActivity.
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, com.galvarel.app.user.ui.task.WithdrawalListFragment.newInstance()).commitNow();
        View root = host.getWindow().getDecorView();
        // Up to 20 idle-and-layout rounds until the list is shown and has a row; both are checked
        // since either may be missing.
        for (int i = 0; i < 20 && (shown(root, R.id.rv_task_points_record) == null || firstRow(root, R.id.rv_task_points_record) == null); i++) {
            Screen.idle();
            Screen.layOut(root);
        }
        RecyclerView list = shown(root, R.id.rv_task_points_record);
        // The first request is the initial load of page 1.
        assertTrue(("&" + request(records).query + "&").contains("&pageNum=1&"));
        // The list can scroll down, so it holds more rows than fit.
        assertTrue(list.canScrollVertically(1));

        // A finger pulls the list down from its top and lets go; the main looper is not run, so the new page waits.
        long now = android.os.SystemClock.uptimeMillis();
        // The touch starts in the middle of the list, 40 px below its top.
        float x = list.getWidth() / 2f, y = Screen.top(list) + 40;
        // A down, ten moves of 100 px each (1000 px in all) and an up 200 ms after the down, sent
        // straight to the decor view with the looper not run between them.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + i * 100, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 200, android.view.MotionEvent.ACTION_UP, x, y + 1000, 0));
        // Scrolls 3000 px before the new page has come.
        list.scrollBy(0, 3000);
        Screen.layOut(root);

        // The pull-down asked for page 1 again.
        assertTrue(("&" + request(records).query + "&").contains("&pageNum=1&"));
        // The looper now runs and the reply lands.
        Screen.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screen.layOut(root);
        // Still 20 items: the new page replaced the old one.
        assertEquals(20, list.getAdapter().getItemCount());
        // The first row's amount 100 reads as "+1.00".
        assertEquals("+1.00", text(firstRow(root, R.id.rv_task_points_record), R.id.tv_item_record_reward));
    }

    /** The next request the server got for the path, the ones before it skipped. */
    private UserLoopback.Req request(String path) throws InterruptedException {
        // Requests are consumed in the order received; each skipped one is lost to later calls.
        UserLoopback.Req req = server.next();
        while (!req.path.endsWith(path)) req = server.next();
        return req;
    }

    /** An anchor's profile names its notice row as the rows beside it are named. */
    @Test
    public void theAnchorNoticeRowShowsItsLabelBesideTheNotice() throws Exception {
        // A mobile number is set on the signed-in user before the profile opens.
        LoginManager.getUserInfo().setMobile("13812345678");
        // isAnchor true puts the notice row on the profile, filled from roomDesc.
        AccountInfoActivity activity = open(AccountInfoActivity.class, new Intent().putExtra("isAnchor", true).putExtra("roomDesc", "今晚八点开播"));
        Screen.shot(activity.getWindow().getDecorView(), "user_profile_anchor");
        ViewGroup notice = activity.findViewById(R.id.stvAnchorNotice);
        // Label and value are the notice row's first two children.
        TextView label = (TextView) notice.getChildAt(0), value = (TextView) notice.getChildAt(1);
        assertEquals("主播公告", label.getText().toString());
        assertEquals("今晚八点开播", value.getText().toString());
        assertTrue(sideBySide(label, value) && left(label) >= 20);
    }

    /** The followed expert and author rows, the cash-out records and the help answers lay their cells out as their adapters fill them. */
    @Test
    public void theFollowedExpertAuthorCashOutAndHelpRowsGroupTheirCells() throws Exception {
        // One followed user with expert stats, weekCount 5 and weekWinCount 3, and articleCount 12
        // for the author tab.
        server.reply("/qiutx-news/app/post/space/focus/new", "{\"list\":[{\"userId\":\"21\",\"nickname\":\"Ann\",\"fansCount\":\"5\","
                + "\"articleCount\":\"12\",\"isAttention\":true,\"continuousRed\":\"3\",\"newCount\":\"2\",\"weekCount\":\"5\","
                + "\"weekWinCount\":\"3\"}],\"pageNum\":1,\"totalPage\":1,\"totalCount\":1}");
        UserAttentionActivity follows = open(UserAttentionActivity.class,
                new Intent().putExtra("clickType", 1).putExtra("indexType", 0).putExtra("userId", "5"));
        View root = follows.getWindow().getDecorView();
        // Switches to the expert tab by its label.
        Finger.tap(root, Screen.withText(root, "专家"));
        settleTab(root);
        View expert = firstRow(root, R.id.rv_attention_list);
        Screen.shot(root, "user_follows_expert");
        View name = expert.findViewById(R.id.tv_expert_name), avatar = expert.findViewById(R.id.iv_expert_icon);
        assertTrue(sideBySide(avatar, name) && sideBySide(name, expert.findViewById(R.id.tv_expert_win)));
        assertTrue(sideBySide(name, expert.findViewById(R.id.flow_expert_attention)));
        View hit = expert.findViewById(R.id.tv_expert_hit);
        assertTrue(Screen.seen(hit) && left(hit) == left(name) && Screen.top(hit) >= Screen.bottom(name));
        // weekCount 5 and weekWinCount 3 read as 5中3.
        assertEquals("5中3", text(expert, R.id.tv_expert_hit));

        // Then to the author tab.
        Finger.tap(root, Screen.withText(root, "作者"));
        settleTab(root);
        View author = firstRow(root, R.id.rv_attention_list);
        Screen.shot(root, "user_follows_author");
        View authorName = author.findViewById(R.id.tv_name), fans = author.findViewById(R.id.tv_fans_number);
        assertTrue(sideBySide(author.findViewById(R.id.headerImage), authorName));
        assertTrue(sideBySide(fans, author.findViewById(R.id.tv_type_post)) && Screen.top(fans) >= Screen.bottom(authorName));
        assertTrue(sideBySide(authorName, author.findViewById(R.id.flow_none_attention)));
        // articleCount 12 reads as 文章：12.
        assertEquals("文章：12", text(author, R.id.tv_type_post));

        // One cash-out record of 1500.
        server.reply("/qiutx-integral/cash/wallet/v1/record", "{\"list\":[{\"actualAmount\":\"1500\",\"createTime\":\"2026-12-10 10:00\","
                + "\"status\":\"1\"}],\"pageNum\":1,\"totalPage\":1}");
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, com.galvarel.app.user.ui.task.WithdrawalListFragment.newInstance()).commitNow();
        View hostRoot = host.getWindow().getDecorView();
        for (int i = 0; i < 20 && (shown(hostRoot, R.id.rv_task_points_record) == null || firstRow(hostRoot, R.id.rv_task_points_record) == null); i++) {
            Screen.idle();
            Screen.layOut(hostRoot);
        }
        View cash = firstRow(hostRoot, R.id.rv_task_points_record);
        Screen.shot(hostRoot, "user_cash_out_records");
        View what = cash.findViewById(R.id.tv_item_record_content), amount = cash.findViewById(R.id.tv_item_record_reward);
        assertTrue(sideBySide(what, amount) && sideBySide(cash.findViewById(R.id.tv_item_record_time), cash.findViewById(R.id.tv_item_status)));
        // 1500 reads as "+15.00".
        assertEquals("+15.00", text(cash, R.id.tv_item_record_reward));

        // The help page opens with no type extra.
        UserFeedbackActivity help = open(UserFeedbackActivity.class, new Intent());
        View helpRoot = help.getWindow().getDecorView();
        // Picks a problem category by its label.
        Finger.tap(helpRoot, Screen.withText(helpRoot, "账号问题"));
        // Half a second of looper time for the switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screen.layOut(helpRoot);
        Screen.shot(helpRoot, "user_help");
        View question = Screen.withText(helpRoot, "问：怎么注册新账号?");
        // The answer is looked up in the question's parent.
        View answer = ((ViewGroup) question.getParent()).findViewById(R.id.tv_problem_replay);
        assertTrue(Screen.seen(question) && left(question) >= 20 && Screen.top(answer) >= Screen.bottom(question));
        // The answer's text, after its left padding, starts right of the question's left edge, so
        // it reads as indented even where the view itself is not.
        assertTrue(left(answer) + ((TextView) answer).getTotalPaddingLeft() > left(question));
    }
}
