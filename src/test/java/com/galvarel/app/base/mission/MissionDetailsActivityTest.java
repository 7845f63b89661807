/*
 * Drives the task center (MissionDetailsActivity) and the daily check-in pop-up (MissionManager
 * opening MissionActivity) under Robolectric, against a LoopbackServer that answers by path. setUp
 * logs in user 77, so the check-in body and the creator-list query carry userId=77. tearDown logs
 * out, clears the MissionManager singleton and stops the server. Each test queues its answers,
 * builds the activity and takes the recorded request. It then calls deliver so the async result
 * reaches the main looper before it reads ViewModel data. Finally it lays views out at 720x1520
 * and taps them with Finger.
 */
package com.galvarel.app.base.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.activity.MissionActivity;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.base.MissionManager;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.data.bean.MissionBean;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.baselib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;

/** The daily check-in pop-up and the task center's grouped task list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class MissionDetailsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server is created for every test in setUp and stopped in tearDown.
     */
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        // Requests built with RxHttp take their domain from BaseHttpApi.getBaseUrl.
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        UserInfo user = new UserInfo();
        user.setUid(77L);
        user.setToken("tk");
        // The uid 77 set here is what the check-in body and the creator-list query are checked
        // against, and it also appears in the short-url path /9/77.
        LoginManager.setUserInfo(user);
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        // MissionManager is a singleton, so without this the host activity passed to init in one
        // test would still be held in the next.
        MissionManager.getInstance().clear();
        server.stop();
    }

    /**
     * Builds one cash task as JSON with groupName "g"+group and rewardTypeId "r"+amount. For
     * example, item("5","1","10") is a completed task in group 5 worth 10.
     */
    private static String item(String group, String completed, String amount) {
        return "{\"groupType\":\"" + group + "\",\"groupName\":\"g" + group + "\",\"completed\":\"" + completed
                + "\",\"rewardAmount\":\"" + amount + "\",\"rewardTypeId\":\"r" + amount + "\"}";
    }

    /**
     * Exact measure specs plus layout give every view real bounds, which seen and the tap
     * coordinates depend on; an unlaid-out view has width and height 0.
     */
    private static View layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        return root;
    }

    /**
     * A view counts as seen only if it and its ancestors are shown and its laid-out size is
     * non-zero, so a VISIBLE view squeezed to nothing fails.
     */
    private static boolean seen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The pop-ups' buttons take one tap in 500 ms across all of them (OnMultiClickListener). */
    private static void pause() throws InterruptedException {
        // 600 ms is 100 ms past the shared 500 ms window, so the next tap is not swallowed as a
        // repeat.
        Thread.sleep(600);
    }

    /**
     * Twenty rounds of a 20 ms sleep plus idling the main looper, about 400 ms in all, give
     * results posted from network threads time to arrive and run on the main thread.
     */
    private void deliver() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theTaskCenterGroupsDailyTasksAndShowsTheCashEarned() throws Exception {
        // There are four cash entries: three in group 5 (completed 1, 0, 1) and one in group 7
        // (not completed). The money field is 1250.
        server.answer("/qiutx-usercenter/taskconfig/findList", "{\"money\":\"1250\",\"cash\":["
                + item("5", "1", "10") + "," + item("5", "0", "20") + "," + item("5", "1", "30") + "," + item("7", "0", "5")
                + "],\"consume\":[]}");
        MissionDetailsActivity activity = Robolectric.buildActivity(MissionDetailsActivity.class).setup().get();

        LoopbackServer.Req req = server.take("/qiutx-usercenter/taskconfig/findList");
        assertEquals("POST", req.method);
        // The task list is fetched with a POST whose form body selects task type 2.
        assertEquals("taskTypeId=2", req.body);
        deliver();

        // ViewModelProvider on the activity returns the same MissionVM instance the activity
        // filled, so this reads what the screen was given.
        MissionListBean data = new ViewModelProvider(activity).get(MissionVM.class).dayData.getValue().getData();
        List<MissionAdapterUseDataBean> cash = data.getCashList();
        // Entries are folded by groupType, so the four entries become two rows in first-seen
        // order.
        assertEquals(2, cash.size());
        assertEquals("5", cash.get(0).getGroupId());
        // Group 5 has 3 steps, of which 2 are done (the two completed=1 entries). Its reward is
        // "30", which here is both the last and the largest of 10, 20 and 30.
        assertEquals(3, cash.get(0).getStepSum());
        assertEquals(2, cash.get(0).getStep());
        assertEquals("30", cash.get(0).getRewardAmount());
        assertEquals("7", cash.get(1).getGroupId());
        assertEquals(0, cash.get(1).getStep());
        assertEquals(0, data.getConsumeList().size());
        // The money of 1250 is shown as 12.5, that is 1250 / 100.
        assertEquals("已获得12.5现金", ((TextView) activity.findViewById(R.id.tv_mission_get_money)).getText().toString());
    }

    @Test
    public void aOneStepGroupStaysDoneWithTwoCompletedTasks() throws Exception {
        server.answer("/qiutx-usercenter/taskconfig/findList", "{\"money\":\"0\",\"cash\":["
                + item("12", "1", "10") + "," + item("12", "1", "20") + "],\"consume\":[]}");
        MissionDetailsActivity activity = Robolectric.buildActivity(MissionDetailsActivity.class).setup().get();
        server.take("/qiutx-usercenter/taskconfig/findList");
        deliver();

        MissionAdapterUseDataBean group = new ViewModelProvider(activity).get(MissionVM.class).dayData.getValue().getData().getCashList().get(0);
        // Unlike group 5, group 12 counts as one step even though it has two entries, and with
        // both completed the step stays at 1 instead of reaching 2.
        assertEquals(1, group.getStepSum());
        assertEquals(1, group.getStep());
    }

    @Test
    public void aDayWithNoTasksShowsTheEmptyPage() throws Exception {
        server.answer("/qiutx-usercenter/taskconfig/findList", "{\"money\":\"0\",\"cash\":[],\"consume\":[]}");
        MissionDetailsActivity activity = Robolectric.buildActivity(MissionDetailsActivity.class).setup().get();
        server.take("/qiutx-usercenter/taskconfig/findList");
        deliver();

        // Picks the MissionListFragment out of the activity's fragments; get() throws if none was
        // added.
        View days = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MissionListFragment).findFirst().get().getView();
        // With empty cash and consume lists, the empty-page layout shows and the data list is
        // hidden.
        assertEquals(View.VISIBLE, days.findViewById(R.id.rl_empty_layout).getVisibility());
        assertEquals(View.GONE, days.findViewById(R.id.ll_mission_has_data_list).getVisibility());
    }

    /**
     * Uses a bare AppCompatActivity as the host for MissionManager. It answers the check-in
     * endpoint, runs check(), and asserts that the very next request is that endpoint with body
     * userId=77. It returns the activity the host started, or null if none was started.
     */
    private Intent check(String answer) throws Exception {
        server.answer("/qiutx-usercenter/usercheckin/checkInAndGetInfo170", answer);
        Activity main = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        MissionManager.getInstance().init(main);
        MissionManager.getInstance().check();
        LoopbackServer.Req req = server.take();
        assertEquals("/qiutx-usercenter/usercheckin/checkInAndGetInfo170", req.uri);
        assertEquals("userId=77", req.body);
        deliver();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theCheckInPopUpOpensOnlyWhenTheServerAsksForIt() throws Exception {
        String tasks = "\"taskList\":[{\"checkIn\":\"1\",\"rewardTypeId\":\"1\",\"rewardAmount\":\"5\"}]";
        // When isShow is "1", MissionActivity is started with the server's checkIn count "3" and
        // the parsed task list as extras.
        Intent started = check("{" + tasks + ",\"userCheckInVO\":{\"checkIn\":\"3\",\"isShow\":\"1\"}}");

        assertEquals(MissionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("mission_checkIn"));
        ArrayList<MissionBean> list = started.getParcelableArrayListExtra("mission_tabList");
        assertEquals("5", list.get(0).getRewardAmount());

        // The same tasks with isShow "0" start no activity, so the returned intent is null.
        assertNull(check("{" + tasks + ",\"userCheckInVO\":{\"checkIn\":\"3\",\"isShow\":\"0\"}}"));
    }

    @Test
    public void theCashCardOpensTheServiceAndTheFriendTaskItsCodeCard() throws Exception {
        // Sets up a single cash task of groupType 15 (businessTypeId 6, taskTypeId 1), plus the
        // answers for the service-URL and short-URL calls that the taps below make.
        server.answer("/qiutx-usercenter/taskconfig/findList", "{\"money\":\"1250\",\"cash\":[{\"groupType\":\"15\",\"groupName\":\"加好友\","
                + "\"completed\":\"0\",\"rewardAmount\":\"100\",\"rewardTypeId\":\"1\",\"businessTypeId\":\"6\",\"taskTypeId\":\"1\"}],\"consume\":[]}");
        server.answer("/qiutx-support/echat/url", "{\"echatUrl\":\"http://127.0.0.1/h5/service\",\"echatJumpType\":\"0\"}");
        server.answer("/qiutx-news/shorturl/9/77", "{\"shortUrl\":\"http://127.0.0.1/s/abc\"}");
        MissionDetailsActivity activity = Robolectric.buildActivity(MissionDetailsActivity.class).setup().get();
        deliver();
        View root = layOut(activity.getWindow().getDecorView());

        View card = activity.findViewById(R.id.frame_money_layout);
        TextView money = activity.findViewById(R.id.tv_mission_get_money);
        View go = activity.findViewById(R.id.tv_mission_ok);
        assertTrue(seen(card) && seen(money) && seen(go) && seen(activity.findViewById(R.id.tv_mission_title)));
        assertEquals("已获得12.5现金", money.getText().toString());
        // The money card must end at or above the top of the tab bar, so the two do not overlap.
        assertTrue(card.getBottom() <= activity.findViewById(R.id.mission_tab_layout).getTop());

        // Tapping the money card starts WebActivity for the echatUrl returned by the service
        // endpoint (jump type "0").
        Finger.tap(root, card);
        deliver();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The captured intent is used to build the web page itself, so its title bar, loaded URL
        // and WebView size can be checked.
        WebActivity service = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        deliver();
        View bar = layOut(service.getWindow().getDecorView()).findViewById(R.id.titlebar_title);
        assertTrue(seen(bar) && bar.getBottom() < 200);
        assertEquals("在线客服", ((TextView) bar).getText().toString());
        WebView page = ((WebActivity.PageFragment) service.getSupportFragmentManager().findFragmentById(R.id.flContainer)).getWebView();
        assertEquals("http://127.0.0.1/h5/service", shadowOf(page).getLastLoadedUrl());
        // More than 1300 of the 1520 px height means the WebView fills the page below the title
        // bar.
        assertTrue(page.getMeasuredHeight() > 1300);

        // Tapping the friend task's go button opens a dialog with a code image, a copy button and
        // a close icon.
        Finger.tap(root, go);
        deliver();
        Dialog code = ShadowDialog.getLatestDialog();
        View codeRoot = layOut(code.getWindow().getDecorView());
        View close = code.findViewById(R.id.iv_mission_cancel);
        assertTrue(seen(code.findViewById(R.id.iv_mission_code)) && seen(code.findViewById(R.id.iv_mission_copy_2)) && seen(close));
        // The go tap took the one tap allowed per 500 ms, so without this wait the close tap would
        // be dropped and the dialog would stay open.
        pause();
        Finger.tap(codeRoot, close);
        assertFalse(code.isShowing());
    }

    @Test
    public void theCheckInPopUpShowsTheWeekAndClosesOnItsMark() throws Exception {
        // Builds seven days with checkIn 1 to 7 and reward day*4. For example, day 2 pays 8 and
        // day 7 pays 28.
        StringBuilder week = new StringBuilder("\"taskList\":[");
        for (int day = 1; day <= 7; day++) {
            week.append(day > 1 ? "," : "").append("{\"checkIn\":\"").append(day).append("\",\"rewardTypeId\":\"2\",\"rewardAmount\":\"").append(day * 4).append("\"}");
        }
        String tasks = week.append("]").toString();
        // The intent returned by check is fed straight into MissionActivity, so the pop-up runs
        // with exactly the extras MissionManager put in.
        MissionActivity pop = Robolectric.buildActivity(MissionActivity.class,
                check("{" + tasks + ",\"userCheckInVO\":{\"checkIn\":\"1\",\"isShow\":\"1\"}}")).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = layOut(dialog.getWindow().getDecorView());
        View day2 = dialog.findViewById(R.id.ll_success_02);
        assertEquals("第二天", text(day2, R.id.tv_mission_item_title));
        // "+8" is day 2's reward, 2*4.
        assertEquals("+8", text(day2, R.id.tv_mission_item_money));
        assertTrue(seen(day2) && seen(dialog.findViewById(R.id.ll_success_07)) && seen(dialog.findViewById(R.id.iv_success_01)));
        View close = dialog.findViewById(R.id.tv_mission_cancel);
        assertTrue(seen(dialog.findViewById(R.id.ll_mission_go_out)) && seen(close));

        pause();
        Finger.tap(root, close);
        assertFalse(dialog.isShowing());
        // Closing the dialog also finishes the host activity.
        assertTrue(pop.isFinishing());

        // A check-in count of 9, past the seven-day week, brings up the other, streak dialog.
        MissionActivity later = Robolectric.buildActivity(MissionActivity.class,
                check("{" + tasks + ",\"userCheckInVO\":{\"checkIn\":\"9\",\"isShow\":\"1\"}}")).setup().get();
        Dialog streak = ShadowDialog.getLatestDialog();
        View streakRoot = layOut(streak.getWindow().getDecorView());
        assertEquals("已连续9次签到", text(streakRoot, R.id.tv_mission_date));
        // The 28 shown is day 7's reward (7*4), the last day of the list.
        assertEquals("恭喜获得+28奖励", text(streakRoot, R.id.tv_mission_money));
        assertTrue(seen(streak.findViewById(R.id.tv_mission_cancel_1)));
        pause();
        Finger.tap(streakRoot, streak.findViewById(R.id.ll_mission_go_out_1));
        // The streak dialog's go-out row opens the task center.
        assertEquals(MissionDetailsActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = com.galvarel.app.news.Screen.QUALIFIERS)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theCreatorTabListsEachTaskWithItsContentLines() throws Exception {
        server.answer("/qiutx-usercenter/taskconfig/findList", "{\"money\":\"0\",\"cash\":[" + item("5", "0", "10") + "],\"consume\":[]}");
        // A single creator task with two content lines, each of which must render as its own line.
        server.answer("/qiutx-usercenter/app/taskconfig/getReleaseAuthorList", "[{\"author\":false,\"name\":\"发布文章\",\"value\":1,"
                + "\"totalNumberOfGoals\":3,\"content\":[\"每日发布3篇原创文章\",\"每篇不少于300字\"]}]");
        MissionDetailsActivity activity = Robolectric.buildActivity(MissionDetailsActivity.class).setup().get();
        deliver();
        View root = layOut(activity.getWindow().getDecorView());

        Finger.tap(root, com.galvarel.app.news.Screen.withText(activity.findViewById(R.id.mission_tab_layout), "创作者"));
        // Tapping the creator tab sends the author-list request; stripping everything up to the
        // last '?' leaves its query, userId=77.
        assertEquals("userId=77", server.take("/qiutx-usercenter/app/taskconfig/getReleaseAuthorList").uri.replaceAll(".*\\?", ""));
        // Ten rounds of deliver, a 100 ms clock step and a relayout give the pager about one
        // second to slide over.
        for (int i = 0; i < 10; i++) {
            deliver();
            // the pager slides to the tab as the clock runs
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            layOut(root);
        }
        View first = com.galvarel.app.news.Screen.withText(root, "每日发布3篇原创文章");
        View second = com.galvarel.app.news.Screen.withText(root, "每篇不少于300字");
        com.galvarel.app.news.Screen.shot(root, "mission_creator");
        assertTrue(com.galvarel.app.news.Screen.seen(first) && com.galvarel.app.news.Screen.seen(second));
        // The first line must be wider than 600 of the 720 px, and the second must start at or
        // below the first's bottom, so the lines stack instead of sharing a row.
        assertTrue(first.getWidth() > 600 && com.galvarel.app.news.Screen.top(second) >= com.galvarel.app.news.Screen.bottom(first));
    }

    @Test
    @Config(qualifiers = com.galvarel.app.news.Screen.QUALIFIERS)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theCreatorTabsGoAndApplyOpenPublishingAndAuthorApplication() throws Exception {
        server.answer("/qiutx-usercenter/taskconfig/findList", "{\"money\":\"0\",\"cash\":[" + item("5", "0", "10") + "],\"consume\":[]}");
        // Two creator tasks: an application task (author false, value 0, one goal) and a
        // publishing task (author true, value 1, three goals).
        server.answer("/qiutx-usercenter/app/taskconfig/getReleaseAuthorList", "[{\"author\":false,\"name\":\"申请任务\",\"value\":0,"
                + "\"totalNumberOfGoals\":1,\"content\":[\"申请成为创作者\"]},{\"author\":true,\"name\":\"发布文章\",\"value\":1,"
                + "\"totalNumberOfGoals\":3,\"content\":[\"每日发布3篇原创文章\"]}]");
        MissionDetailsActivity activity = Robolectric.buildActivity(MissionDetailsActivity.class).setup().get();
        deliver();
        View root = layOut(activity.getWindow().getDecorView());
        Finger.tap(root, com.galvarel.app.news.Screen.withText(activity.findViewById(R.id.mission_tab_layout), "创作者"));
        server.take("/qiutx-usercenter/app/taskconfig/getReleaseAuthorList");
        View apply = activity.findViewById(R.id.tv_apply);
        // Runs up to 50 rounds (about 5 s of clock) until the apply button is seen. The screen is
        // drawn to a bitmap each round as well as laid out.
        for (int i = 0; i < 50 && !com.galvarel.app.news.Screen.seen(apply); i++) {
            deliver();
            // the pager slides to the tab as the clock runs and the screen is drawn
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            layOut(root).draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(720, 1520, android.graphics.Bitmap.Config.ARGB_8888)));
        }
        View[] go = new View[2];
        for (int i = 0; i < 2; i++) {
            // Takes the first two rows of the task list in order and finds each row's go button by
            // its text.
            View row = ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.rv_task_list)).getChildAt(i);
            go[i] = com.galvarel.app.news.Screen.withText(row, "去完成");
        }

        assertTrue(com.galvarel.app.news.Screen.seen(go[0]) && com.galvarel.app.news.Screen.seen(go[1]));
        if (System.getProperty("shots") != null) com.galvarel.app.news.Screen.shot(root, "mission_creator_go_g");
        Finger.tap(root, go[0]);
        // The first row's go button opens SpecialAuthActivity, and the second row's opens
        // PublishArticleActivity.
        assertEquals(com.galvarel.app.news.information.ui.auth.SpecialAuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Finger.tap(root, go[1]);
        assertEquals(com.galvarel.app.news.information.ui.home.view.PublishArticleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The separate apply button also opens SpecialAuthActivity.
        Finger.tap(root, apply);
        assertEquals(com.galvarel.app.news.information.ui.auth.SpecialAuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
