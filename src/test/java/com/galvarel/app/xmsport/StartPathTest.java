/*
 * Runs the app through its real start under Robolectric, from the splash to the main screen, and
 * checks what a user meets. This covers the tab bar, the Live tab's anchor list and its scrolling,
 * pushed score pop-ups on the match lists, the splash's retry and launch picture, the Me tab's
 * icons, and replies that end a session. Tests that need server data point the backend system
 * property at a folder of JSON replies, either the /lists test resource or a temporary folder
 * written by served, and clear it in finally so it never carries into the next test. Views are
 * found by depth-first walks of the decor view (shownList, find, shownView), and their screen
 * positions and texts are read through at and text.
 */
package com.galvarel.app.xmsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.im.iminterface.PushUtils;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.live.anchor.adapter.AnchorsAdapter;
import com.galvarel.app.news.Screen;
import com.galvarel.app.score.ui.detail.activity.BasketballMatchActivity;
import com.galvarel.app.score.ui.detail.activity.FootballMatchActivity;
import com.galvarel.app.xmsport.ui.main.MainNewActivity;
import com.galvarel.app.xmsport.ui.splash.SplashActivity;
import com.galvarel.app.user.ui.account.activity.AccountSettingActivity;
import com.galvarel.app.user.ui.account.dialog.ChangeSkinDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import com.sun.management.UnixOperatingSystemMXBean;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.localim.ChatRoomHub;
import rxhttp.RxHttp;

/**
 * The app starts from its Application, the splash starts the IM and push services (their rooms carry
 * pushed goals to the Match tab) and goes on to the main screen with its five tabs and
 * keeps running; with a -Dbackend data folder the Live tab (shown first) lists the anchors the folder serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartPathTest {

    /**
     * The main screen is left, so its timers and its lists' observers stop as its onDestroy stops them and the
     * services' clients leave their rooms, so none of them reach later tests' servers.
     */
    /** A start is a fresh install's: no login cached by an earlier test in this JVM (its stored copy is reset per test). */
    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(LoginManager.class, "mUserInfo", null);
    }

    @After
    public void tearDown() {
        AppStart.leave();
    }

    @Test
    public void splashReachesTheMainScreenWithFiveTabs() throws Exception {
        // The Robolectric runner builds the Application class named in the manifest, so this
        // confirms the start begins from XMSportApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof XMSportApplication);
        Activity main = AppStart.startToMain();
        assertTrue(main instanceof MainNewActivity);
        ViewGroup tabs = main.findViewById(R.id.tab_selector);
        // One child of tab_selector per tab; the tests below click child 0 to reach the match
        // lists and child 4 for the Me tab.
        assertEquals(5, tabs.getChildCount());
    }

    @Test
    public void theLiveTabListsTheAnchorsTheBackendServes() throws Exception {
        // getResource resolves the /lists folder of canned replies from the test resources, and
        // going through the URI copes with escaped characters in its path.
        System.setProperty("backend", new File(getClass().getResource("/lists").toURI()).getPath());
        try {
            Activity main = AppStart.startToMain();
            AppStart.idle(2);
            List<String> titles = new ArrayList<>();
            // find returns the first AnchorsAdapter met in a depth-first walk, so if several
            // anchor lists are attached, this reads the first one.
            for (AnchorInfo anchor : ((AnchorsAdapter) find(main.getWindow().getDecorView())).getData()) {
                titles.add(anchor.getTitle());
            }
            assertEquals(Arrays.asList("Derby night, live talk", "Cup final warm-up"), titles.subList(0, 2));
            // Only the first two titles are pinned by text; the count of 14 checks the whole list,
            // not just its head.
            assertEquals(14, titles.size());
        } finally {
            System.clearProperty("backend");
        }
    }

    /**
     * After two upward drags down the Live tab's 全部 list and two back, each card shows its own anchor,
     * and a finger on 新秀米粒 opens anchor 1003's room.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterDragsDownTheLiveListAndBackEachCardShowsItsOwnAnchorAndATapOpensIt() throws Exception {
        System.setProperty("backend", new File(getClass().getResource("/lists").toURI()).getPath());
        try {
            Activity main = AppStart.startToMain();
            View root = main.getWindow().getDecorView();
            RecyclerView list = null;
            // Polls up to 300 rounds of 100 ms (about 30 s of real time) until the shown list
            // exists and has laid out at least two cards; shownList runs again each round because
            // the list may not exist yet.
            for (int i = 0; i < 300 && (list == null || list.getChildCount() < 2); i++) {
                Thread.sleep(100);
                AppStart.idle(0);
                Screen.frame(root);
                list = shownList(root);
            }
            // Drags 0 and 1 swipe up and drags 2 and 3 swipe down, so the cards are checked twice
            // while scrolling away and twice on the way back, when recycled cards are rebound.
            for (int drag = 0; drag < 4; drag++) {
                if (drag < 2) Screen.swipeUp(root, list); else Screen.swipeDown(root, list);
                for (int i = 0; i < 20; i++) {
                    // After each drag, 20 steps of 100 ms of main-looper time (2 s in all) let the
                    // scroll settle, with a frame between steps.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Screen.frame(root);
                }
                // Pictures are taken only when the shots property is set, one per drag, named with
                // the numbers 1 to 4.
                if (System.getProperty("shots") != null) Screen.shot(root, "live_anchors_drag" + (drag + 1));
                assertEachCardShowsItsOwnAnchor(list);
            }
            // withText may return a view deep inside a card; the climb stops at the list's direct
            // child, the whole card, which is then tapped.
            View card = Screen.withText(list, "新秀米粒");
            while (card.getParent() != list) card = (View) card.getParent();
            Finger.tap(root, card);
            Intent room = shadowOf(main).getNextStartedActivity();
            // The started room's intent carries a LiveParams under "params"; its anchor id must be
            // the tapped card's anchor, 1003.
            assertEquals("1003", ((LiveParams) room.getSerializableExtra("params")).getAnchorId());
        } finally {
            System.clearProperty("backend");
        }
    }

    private static void assertEachCardShowsItsOwnAnchor(RecyclerView list) {
        AnchorsAdapter adapter = (AnchorsAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            // Adapter positions count the header rows, so the header count is subtracted to index
            // the data; views for which getItem yields null are skipped.
            AnchorInfo anchor = adapter.getItem(list.getChildAdapterPosition(card) - adapter.getHeaderLayoutCount());
            if (anchor != null) {
                assertEquals(anchor.getNickName(), ((TextView) card.findViewById(R.id.tv_nick)).getText().toString());
            }
        }
    }

    /** The shown list of the Live tab's 全部 page (the one with the header over its anchors). */
    private static RecyclerView shownList(View view) {
        // Matches only a RecyclerView that is shown, has an AnchorsAdapter and has at least one
        // header; isShown leaves out lists on pages not currently visible, and the first match in
        // depth-first order wins.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof AnchorsAdapter
                && ((AnchorsAdapter) ((RecyclerView) view).getAdapter()).getHeaderLayoutCount() > 0) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static RecyclerView.Adapter<?> find(View view) {
        // Unlike shownList, this needs neither a shown list nor a header, so it may return a list
        // whose page is not on screen.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof AnchorsAdapter) {
            return ((RecyclerView) view).getAdapter();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView.Adapter<?> found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aStartDrivenForMinutesKeepsItsFileHandles() throws Exception {
        AppStart.startToMain();
        // UnixOperatingSystemMXBean is a JDK-specific type, and the cast only succeeds where the
        // platform bean is the Unix one.
        UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        long open = os.getOpenFileDescriptorCount(), most = open;
        // 180 in steps of 5 gives 36 rounds of AppStart.idle(5) plus a short real sleep, tracking
        // the peak descriptor count; one handle leaked per round would still stay under the
        // margin, but a steady leak of several per round would not.
        for (int s = 0; s < 180; s += 5) {
            AppStart.idle(5);
            Thread.sleep(20);
            most = Math.max(most, os.getOpenFileDescriptorCount());
        }
        // On failure the message shows the start count and the peak, for example "420 -> 531",
        // which passes the allowed 100 above the start.
        assertTrue(open + " -> " + most, most < open + 100);
    }

    @Test
    public void aGoalPostedToTheFootballListRoomFromTheStartTurnsTheRowAndPopsUpOnTheMatchTab() throws Exception {
        System.setProperty("backend", new File(getClass().getResource("/lists").toURI()).getPath());
        try {
            Activity main = AppStart.startToMain();
            ((ViewGroup) main.findViewById(R.id.tab_selector)).getChildAt(0).performClick();
            AppStart.idle(2);
            // Posts a score for match 3003, 3 to 2, as sender "server" into the room id PushUtils
            // gives for list 1, which is the football list in this test.
            ChatRoomHub.get().post(PushUtils.getInstance().getListRoomId(1), "server",
                    "{\"sportId\":1,\"matchId\":3003,\"score\":{\"hostTeamScore\":3,\"guestTeamScore\":2}}");
            View screen = main.getWindow().getDecorView();
            // Waits up to 100 rounds (about 10 s of real time) for the pop-up's host score view to
            // exist.
            for (int i = 0; i < 100 && screen.findViewById(R.id.vsaHostScoreTv) == null; i++) {
                Thread.sleep(100);
                AppStart.idle(0);
            }
            // findViewById returns the first match in the tree, so these read the first view with
            // each id: the list row's two scores, its host name from the /lists data, and the
            // pop-up's host score.
            assertEquals("3", text(screen, R.id.hisfrMatchScoreLeftTv));
            assertEquals("2", text(screen, R.id.hisfrMatchScoreRightTv));
            assertEquals("Harbour", text(screen, R.id.hostTeamNameTv));
            assertEquals("3", text(screen, R.id.vsaHostScoreTv));
            AppStart.idle(1);
            // the pop-up is one card over the tab bar: time, home team, score, away team in a row; a tap opens the match
            View card = screen.findViewById(R.id.vsaHostScoreTv);
            while (card.getId() != R.id.rl_hint_top_layout) card = (View) card.getParent();
            // Passing View.NO_ID gives the card's own position as top; every pair is in screen
            // pixels, x at [0] and y at [1].
            int[] time = at(card, R.id.vsa_matchTimeTv), host = at(card, R.id.hostTeamNameTv), score = at(card, R.id.vsaHostScoreTv),
                    guest = at(card, R.id.guestTeamNameTv), tabs = at(main.getWindow().getDecorView(), R.id.tab_selector), top = at(card, View.NO_ID);
            // Left-to-right order of time, host, score and guest, with host and guest tops within
            // 4 px of each other, is what makes them one row.
            assertTrue(time[0] < host[0] && host[0] < score[0] && score[0] < guest[0] && Math.abs(host[1] - guest[1]) < 4);
            // The card's bottom (its top plus its height) must not be lower than the top of the
            // tab bar.
            assertTrue(top[1] + card.getHeight() <= tabs[1]);
            // the first pop-up's on/off words stand out from the ground drawn under them
            TextView on = (TextView) ((ViewGroup) ((View) card.getParent()).findViewById(R.id.selector_type)).getChildAt(0);
            // The word checked is the first child of selector_type, found from the card's parent;
            // its ground is the nearest view up the tree that has a background, read from a
            // ColorDrawable directly or else from a GradientDrawable's colour list.
            View ground = on;
            while (ground.getBackground() == null) ground = (View) ground.getParent();
            int bg = ground.getBackground() instanceof ColorDrawable ? ((ColorDrawable) ground.getBackground()).getColor()
                    : ((GradientDrawable) ground.getBackground()).getColor().getDefaultColor();
            // Color.luminance runs from 0 to 1, so white text (1.0) on a ground below 0.5 passes,
            // while two mid greys fail.
            assertTrue(Math.abs(Color.luminance(on.getCurrentTextColor()) - Color.luminance(bg)) > 0.5f);
            card.performClick();
            assertEquals(FootballMatchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty("backend");
        }
    }

    @Test
    public void aPeriodScorePostedToTheBasketballListRoomPopsUpAsOneCardOnTheBasketballList() throws Exception {
        System.setProperty("backend", new File(getClass().getResource("/lists").toURI()).getPath());
        try {
            Activity main = AppStart.startToMain();
            ((ViewGroup) main.findViewById(R.id.tab_selector)).getChildAt(0).performClick();
            AppStart.idle(2);
            ArrayList<View> basketball = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains the word, ignoring case,
            // and the first such view in the score tab layout is clicked.
            main.findViewById(R.id.scoreTabLayout).findViewsWithText(basketball, "篮球", View.FIND_VIEWS_WITH_TEXT);
            basketball.get(0).performClick();
            AppStart.idle(2);
            // The assertion below expects status code 12 to show as 第二节 on the card, with the team
            // names and the scores 52 and 48 as posted.
            ChatRoomHub.get().post(PushUtils.getInstance().getListRoomId(2), "server", "{\"sportId\":2,\"matchId\":4003,\"statusCode\":"
                    + "{\"code\":12,\"hostTeamName\":\"Lake Lions\",\"guestTeamName\":\"Bay Wolves\",\"hostTeamScore\":52,\"guestTeamScore\":48}}");
            View screen = main.getWindow().getDecorView();
            for (int i = 0; i < 100 && screen.findViewById(R.id.tv_chapter_num) == null; i++) {
                Thread.sleep(100);
                AppStart.idle(0);
            }
            AppStart.idle(1);
            // one 64dp card over the tab bar: period, home team, score, away team in a row; a tap opens the match
            View card = screen.findViewById(R.id.tv_chapter_num);
            while (card.getId() != R.id.cl_root) card = (View) card.getParent();
            // Joining the five texts with spaces makes one comparison whose failure message shows
            // every field at once.
            assertEquals("第二节 Lake Lions 52 48 Bay Wolves", text(card, R.id.tv_chapter_num) + " " + text(card, R.id.hostTeamNameTv) + " "
                    + text(card, R.id.vsaHostScoreTv) + " " + text(card, R.id.vsaGuestScoreTv) + " " + text(card, R.id.guestTeamNameTv));
            int[] period = at(card, R.id.tv_chapter_num), host = at(card, R.id.hostTeamNameTv), score = at(card, R.id.vsaHostScoreTv),
                    guest = at(card, R.id.guestTeamNameTv), tabs = at(screen, R.id.tab_selector), top = at(card, View.NO_ID);
            assertTrue(period[0] < host[0] && host[0] < score[0] && score[0] < guest[0]);
            // The top y of each field must lie strictly inside the card's vertical span, so no
            // field sits above or below the card.
            for (int[] field : new int[][]{period, host, score, guest}) assertTrue(field[1] > top[1] && field[1] < top[1] + card.getHeight());
            assertTrue(top[1] + card.getHeight() <= tabs[1]);
            // The tap is sent to ll_animation_container_basket inside the card, and it must start
            // BasketballMatchActivity.
            card.findViewById(R.id.ll_animation_container_basket).performClick();
            assertEquals(BasketballMatchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            System.clearProperty("backend");
        }
    }

    private static int[] at(View root, int id) {
        // View.NO_ID selects root itself; any other id is looked up below root, and a missing view
        // ends in a NullPointerException that fails the test.
        int[] xy = new int[2];
        (id == View.NO_ID ? root : root.findViewById(id)).getLocationOnScreen(xy);
        return xy;
    }

    private static String text(View screen, int id) {
        // Fails the test with an exception if the id is absent or its view is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theSplashOffersARetryWhenItsMenuConfigurationFailsAndGoesOnAfterIt() throws Exception {
        File data = Files.createTempDirectory("menu-down").toFile();
        // The file's path below the folder is the request path with .json added, so this file
        // answers the menu list request.
        File menu = new File(data, "qiutx-support/v2/support/menu/list.json");
        menu.getParentFile().mkdirs();
        // The reply's code of 500 is what the splash must take as a failed menu load.
        Files.write(menu.toPath(), "{\"code\":500,\"msg\":\"down\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend", data.getPath());
        try {
            Activity splash = AppStart.startSplash();
            View error = splash.findViewById(R.id.ff_error_layout);
            // The error layout starts hidden; the loop then polls up to 100 rounds until it turns
            // visible.
            assertEquals(View.GONE, error.getVisibility());
            for (int s = 0; s < 100 && error.getVisibility() != View.VISIBLE; s++) {
                Thread.sleep(100);
                AppStart.idle(1);
            }
            ViewGroup retry = splash.findViewById(R.id.ll_error_layout);
            assertTrue(retry.isShown() && retry.getHeight() > 0);
            assertEquals(splash.getString(R.string.net_error_please_try_a_moment),
                    ((TextView) retry.getChildAt(0)).getText().toString());

            // With the file gone, the retry no longer gets the 500 reply, and the splash must
            // start MainNewActivity within about 100 rounds.
            assertTrue(menu.delete());
            retry.performClick();
            Intent next = null;
            for (int s = 0; s < 100 && next == null; s++) {
                Thread.sleep(100);
                AppStart.idle(1);
                next = shadowOf(splash).getNextStartedActivity();
            }
            assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            System.clearProperty("backend");
        }
    }

    /** The main screen is closed, then a reply ending the session (code 9527) comes in; the app takes it without a crash. */
    @Test
    public void aSessionEndingReplyAfterTheMainScreenClosedIsTakenWithoutACrash() throws Exception {
        // served writes one reply for the wallet record path; the request below reaches it through
        // RxHttp after the main screen was left, so the session-ending code arrives with no main
        // screen open.
        System.setProperty("backend", served("qiutx-integral/cash/wallet/v1/record", "{\"code\":9527,\"msg\":\"登录已失效\"}").getPath());
        try {
            AppStart.startToMain();
            AppStart.leave();
            // blockingFirst waits on the test thread, and the contains check proves the served
            // body came back.
            assertTrue(RxHttp.get("/qiutx-integral/cash/wallet/v1/record").asString().blockingFirst().contains("9527"));
            // Idling afterwards runs the main-thread work queued for the reply; the test passes as
            // long as none of it throws.
            AppStart.idle(1);
        } finally {
            System.clearProperty("backend");
        }
    }

    /** A logged-in user's reply says the account is frozen (code 9528): the user is logged out and the app exits. */
    @Test
    public void aLoggedInUserWhoseAccountIsFrozenIsLoggedOutAndTheAppExits() throws Exception {
        System.setProperty("backend", served("qiutx-integral/cash/wallet/v1/record", "{\"code\":9528,\"msg\":\"账号已冻结\"}",
                "qiutx-passport/auth/logout", "\"ok\"").getPath());
        // The current security manager is saved and put back in finally, because the one installed
        // below turns every exit into an exception for the whole JVM.
        SecurityManager before = System.getSecurityManager();
        try {
            Activity main = AppStart.startToMain();
            UserInfo me = new UserInfo();
            me.setUid(77L);
            me.setToken("tk77");
            LoginManager.setUserInfo(me);
            // The empty checkPermission allows every other check, so only checkExit changes
            // behaviour.
            System.setSecurityManager(new SecurityManager() { // System.exit is reported, not done
                @Override
                public void checkPermission(Permission permission) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
            try {
                // The reply carries code 9528 for the logged-in user set above; the loop gives the
                // app up to 50 rounds to log out and exit, and reaching fail means it never called
                // exit.
                RxHttp.get("/qiutx-integral/cash/wallet/v1/record").asString().blockingFirst();
                for (int i = 0; i < 50; i++) {
                    Thread.sleep(100);
                    AppStart.idle(1);
                }
                fail("the app kept running");
            } catch (SecurityException exit) {
                // checkExit builds its message as "exit " plus the status, so this checks that the
                // exit status is 0.
                assertEquals("exit 0", exit.getMessage());
            }
            assertFalse(LoginManager.isLogin());
            // isFinishing shows the main screen was finished along with the logout.
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(before);
            System.clearProperty("backend");
        }
    }

    /** With the app's task running, a tap on the launcher icon starts a splash that is not the task root: it closes at once. */
    @Test
    public void aSplashStartedFromTheLauncherOverTheRunningTaskClosesAtOnce() throws Exception {
        AppStart.startToMain();
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent from the package manager carries the launcher's action and category,
        // as a second tap on the icon would.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Set before create, so the splash's onCreate already sees it is not the task root, while
        // the main screen started above stands for the running task.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.create();
        AppStart.idle(1);
        // getNextStartedActivity returns null when nothing was started, which is the expected case
        // here.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNull("the second splash ran the start again", next);
        assertTrue("the second splash stayed open", splash.get().isFinishing());
    }

    /** A data folder for -Dbackend answering each path (no .json) with its body. */
    private static File served(String... pathsAndBodies) throws Exception {
        File data = Files.createTempDirectory("served").toFile();
        // Arguments come in pairs, path then body; an odd count leaves the last path without a
        // body and throws an index error.
        for (int i = 0; i < pathsAndBodies.length; i += 2) {
            File file = new File(data, pathsAndBodies[i] + ".json");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), pathsAndBodies[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return data;
    }

    /** The picture launch/img serves is kept, its list stored with its local file, and the next start's splash shows it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theServedLaunchPictureIsKeptAndTheNextStartsSplashShowsIt() throws Exception {
        // A 64x32 picture of one opaque colour, so any of its pixels in the shown bitmap must
        // equal that colour.
        Bitmap picture = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 takes a free local port, read back through getAddress when the launch list is
        // written; the server is stopped in finally.
        HttpServer pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/launch.png", exchange -> {
            // The length is sent with the headers, so the body written must be exactly png.size()
            // bytes.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        pictures.start();
        File data = Files.createTempDirectory("launch").toFile();
        File launch = new File(data, "qiutx-news/app/launch/img.json");
        launch.getParentFile().mkdirs();
        // The date window encloses any time the test runs, so the entry is never out of date.
        Files.write(launch.toPath(), ("[{\"imageUrl\":\"http://127.0.0.1:" + pictures.getAddress().getPort() + "/launch.png\",\"fileType\":1,"
                + "\"status\":1,\"startDate\":\"2000-01-01 00:00:00\",\"endDate\":\"2099-12-31 23:59:59\"}]").getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend", data.getPath());
        try {
            AppStart.startSplash();
            // Waits up to 100 rounds until the stored launch list carries a localPath, which shows
            // the picture was saved.
            for (int i = 0; i < 100 && !SpUtil.getString("SP_LAUNCH_IMG_LIST").contains("localPath"); i++) { // an earlier start may have kept its own list
                Thread.sleep(100);
                AppStart.idle(0);
            }
            // The first entry's localPath must name an existing file, not only be recorded.
            assertTrue(new File(new JSONArray(SpUtil.getString("SP_LAUNCH_IMG_LIST")).getJSONObject(0).getString("localPath")).isFile());

            // the next start, as the launcher starts it, with the same backend up
            ImageView shown = Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.iv_config_bg);
            // The new splash loads the kept picture after setup, so this waits up to 50 rounds for
            // a drawable.
            for (int i = 0; i < 50 && shown.getDrawable() == null; i++) {
                Thread.sleep(100);
                AppStart.idle(0);
            }
            AppStart.show("splash-launch-picture", shown.getRootView());
            assertTrue(shown.isShown() && shown.getWidth() > 0);
            // Reading the colour back from the shown BitmapDrawable shows that the picture kept by
            // the first start is the one drawn.
            assertEquals(0xFF3366CC, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(10, 10));
        } finally {
            System.clearProperty("backend");
            pictures.stop(0);
        }
    }

    /**
     * On the Me tab a finger on the settings icon opens the settings and one on the skin icon its sheet
     * (words measured as drawn, so a strip of words over the icons takes the touch as on a device).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMeTabsSettingsAndSkinIconsTakeAFingersTap() throws Exception {
        Activity main = AppStart.startToMain();
        ((ViewGroup) main.findViewById(R.id.tab_selector)).getChildAt(4).performClick();
        View root = main.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            AppStart.idle(1);
            AppStart.show("shell-me-tab", root); // frames drawn: the pager's scroll to the tab ends
        }
        // shownView takes the first shown, laid-out view with the id, since hidden pages may hold
        // the same id; the tap then lands by position, so a view drawn over the icon would take it
        // instead.
        Finger.tap(root, shownView(root, R.id.iv_setting));
        assertEquals(AccountSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Finger.tap(root, shownView(root, R.id.iv_changeskin));
        // Idling lets the pending fragment work run before the sheet is looked for.
        AppStart.idle(0);
        assertTrue(shown(((FragmentActivity) main).getSupportFragmentManager()));
    }

    private static View shownView(View view, int id) {
        if (view.getId() == id && view.isShown() && view.getWidth() > 0) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownView(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean shown(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // && binds tighter than ||, so a fragment counts either as an added ChangeSkinDialog
            // or as one holding such a dialog somewhere among its child fragments.
            if (f instanceof ChangeSkinDialog && f.isAdded() || shown(f.getChildFragmentManager())) return true;
        }
        return false;
    }
}
