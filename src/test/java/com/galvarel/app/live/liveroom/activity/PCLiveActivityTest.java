/*
 * Drives the wide-screen live room under Robolectric. Each test fills a local ReplyServer with
 * canned replies per request path, then checks views, dialogs, started activities and the request
 * bodies the server captured. Tests build the room through openRoom or roomController, which
 * settle it ten times, and lay its window out at a fixed 720 by 1520 pixels so that positions can
 * be compared. frames and until also move the main looper's clock for delayed steps, and
 * shownDialog, sized, overlap and inside turn layout into checks. Global state a test changes (the
 * logged-in user, SpUtil keys, the IM client and receiver, ChatRoomHub members, bus observers) is
 * undone in its finally block along with server.stop.
 */
package com.galvarel.app.live.liveroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.dueeeke.videoplayer.videoview.DanmukuVideoView;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.im.ThirdImClient;
import com.galvarel.app.base.common.im.iminterface.IMMessageReceive;
import com.galvarel.app.base.common.im.iminterface.IMUtils;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.live.R;
import com.galvarel.app.live.Shot;
import com.galvarel.app.live.liveroom.fragment.LiveChatFragment;
import com.galvarel.app.live.liveroom.fragment.LiveOfflineFragment;
import com.galvarel.app.xmsport.service.IMMessageService;
import com.jeremyliao.liveeventbus.LiveEventBus;

import com.syvovan.banner.BannerView;

import io.localim.ChatRoomHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A live room served on loopback adds its offline page to the container over the player area, where an offline room
 * shows the served next match and a back icon over the player that leaves the room; a room served live plays its stream and adds its tabs; a member's chat message reaches
 * the room's chat list through the IM service (a chat entered with no message yet shows no loading) and a member's luxury gift runs its marquee as one row, and a
 * typed message is sent to the room's other members; a served lucky box and red packet show and opening them sends their
 * requests, and the box dialog counts down the served next box; a served invite activity opens on its tap and its reward (each one a row of label, icon and count) is received; a ticket gift is sent from the
 * balance the gift panel shows, and after a diamond gift the panel shows the balance the server returned. A room bound
 * to a match opens its data panel, and while the panel is closed a tap on the chat input below it reaches the chat;
 * the title bar shows its cast and more icons; a chat banner served without an image keeps its own height above the
 * chat list. A room bound to a match with a served guess shows the guess bar; its panel has the two sides side by side, and
 * a side opens the bet dialog whose quick amounts, close icon and 确定 have words and a size and commit the stake. The chat
 * bar's VIP entry shows its icon and a tap opens the nobility page; the red packet entry beside the chat has a size. A
 * served register gift shows its entry, which opens the login for a guest, and its close mark hides it. A won guess shows
 * its result card once: the reward, the gifts in a row, a close icon and 赠送, which closes it. About 10 s into an
 * unfollowed anchor's room the follow reminder is a card at the bottom whose 关注 sends the follow and closes it, which
 * the room hears. The register gift dialog's 立即领取 is a button holding its words and sends the receive request; a register entry tapped
 * while no gifts were loaded opens the dialog once they arrive. The 主播 tab's 直播回放/直播预告 strip
 * lies over its pages, and the 排行榜 tab's 周榜 choice turns its pager to the weekly page. The activity and register gift
 * entries lie above the chat bar, clear of the tab row's 关注 (which still follows), the guess bar and the anchor page's
 * follow; a ranked user's row is one line whose tap opens their card; an offline room's recommended anchors are cards side
 * by side, and a card opens its room (also once its next-match banner was closed). The chat input's coloured-barrage pop-up shows each choice as a bubble with its
 * level, and its count at the end. A ranked user's card is a card of avatar, name, level and fans over +关注 and ta的主页 side by
 * side; with the guess panel open a touch on the chat's 红包 opens it and leaves the register entry, and on the 主播 tab
 * the first 直播预告 row's 预约 takes its touch while the register entry shows; once booked, the row reads 已预约 in the
 * reserved look (its dark fill under pale words). A room admin's touch on a fan's name opens the fan's card, whose 禁发言
 * (touched) sends the room operator request; a member's gift slides its banner (sender, words, gift) into the animation area.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class)
public class PCLiveActivityTest {

    @Test
    public void theRoomAddsItsFragmentsToTheirContainers() throws Exception {
        // Only the detail reply is served here, and unlike the playing tests it carries no
        // playAddr; the room is expected to add its offline page.
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"liveTitle\":\"Derby night\",\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        try {
            LiveParams params = new LiveParams();
            params.setAnchorId("101");
            // The intent comes from LiveLauncher, as in the other tests, so the params reach the
            // room the way the app sends them.
            Intent intent = LiveLauncher.createLiveDetailIntent(RuntimeEnvironment.getApplication(), params);
            PCLiveActivity room = Robolectric.buildActivity(PCLiveActivity.class, intent).setup().get();
            // The loop stops as soon as a fragment is found under the class name used as its tag,
            // with ten settles at most.
            for (int i = 0; i < 10 && room.getSupportFragmentManager().findFragmentByTag(LiveOfflineFragment.class.getName()) == null; i++) {
                Loopback.settle();
            }
            LiveOfflineFragment offline = (LiveOfflineFragment) room.getSupportFragmentManager().findFragmentByTag(LiveOfflineFragment.class.getName());
            assertNotNull(offline);
            // The fragment's view must be attached directly to the offline container, not
            // somewhere else in the room, so a wrong container id fails here.
            assertTrue(offline.getView().getParent() == room.findViewById(R.id.layout_live_offline));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anOfflineRoomShowsTheServedNextMatchOverThePlayer() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // The next-match reply supplies the tournament, a match time and both team names; the room
        // is expected to show it in two places.
        server.answer("/live-product/anonymous/v1/anchor/next/match", "{\"matchId\":\"3003\",\"tournamentName\":\"Premier League\","
                + "\"matchTime\":\"1800000000000\",\"hostTeamName\":\"Arsenal\",\"guestTeamName\":\"Chelsea\"}");
        try {
            PCLiveActivity room = openRoom();
            layOut(room);
            View tip = room.findViewById(R.id.rl_next_match_desc);
            assertTrue(tip.isShown() && tip.getHeight() > 0);
            // The tip joins the host and guest names with " vs " between them, while the
            // next-match frame below shows the guest name alone.
            assertEquals("Arsenal vs Chelsea", ((TextView) tip.findViewById(R.id.tv_subscribe_match)).getText().toString());
            View next = room.findViewById(R.id.frame_next_match);
            assertTrue(next.isShown() && next.getHeight() > 0);
            assertEquals("Chelsea", ((TextView) next.findViewById(R.id.tv_next_match_guest)).getText().toString());
            // Clicking the frame's not-hint text hides the whole frame (GONE), not just the text.
            next.findViewById(R.id.tv_not_hint).performClick();
            assertEquals(View.GONE, next.getVisibility());
            View back = room.findViewById(R.id.ivLeftImage);
            assertTrue(back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
            // The float-window prompt flag is stored as true before the back tap and removed in
            // finally, so later tests do not read it.
            SpUtil.put("SP_LIVE_FLOAT_WINDOW_PROMPT", true);
            // The back icon must be shown with a size, and a tap on it must start finishing the
            // activity.
            Finger.tap(room.getWindow().getDecorView(), back);
            assertTrue(room.isFinishing());
        } finally {
            SpUtil.remove("SP_LIVE_FLOAT_WINDOW_PROMPT");
            server.stop();
        }
    }

    @Test
    public void aRoomServedLivePlaysAndAddsItsTabs() throws Exception {
        // The detail reply sets isShow to 1 and a playAddr whose value is a JSON string escaped
        // twice in Java, holding an hd_flv address. With these fields the room is expected to add
        // and start a player.
        ARouter.init(RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"isShow\":1,\"status\":1,\"liveTitle\":\"Derby night\",\"playAddr\":\"{\\\"hd_flv\\\":\\\"http://127.0.0.1:9/live.flv\\\"}\","
                + "\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        try {
            LiveParams params = new LiveParams();
            params.setAnchorId("101");
            Intent intent = LiveLauncher.createLiveDetailIntent(RuntimeEnvironment.getApplication(), params);
            PCLiveActivity room = Robolectric.buildActivity(PCLiveActivity.class, intent).setup().get();
            ViewGroup container = room.findViewById(R.id.fl_live_video_container);
            // The player view is added after the reply arrives, so the loop waits for the
            // container's first child, with ten settles at most.
            for (int i = 0; i < 10 && container.getChildCount() == 0; i++) {
                Loopback.settle();
            }
            // The newest child of the container is taken as the player, and the cast fails the
            // test if it is some other view. Its state must be STATE_PLAYING.
            DanmukuVideoView player = (DanmukuVideoView) container.getChildAt(container.getChildCount() - 1);
            assertEquals(DKVideoView.STATE_PLAYING, player.getCurrentPlayState());
            boolean chatTab = false;
            // Any LiveChatFragment among the activity's fragments counts, and the |= keeps the
            // flag true once one has been seen.
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                chatTab |= f instanceof LiveChatFragment;
            }
            assertTrue(chatTab);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aMembersChatMessageShowsInTheRoomsList() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // The IM layer is brought up before the room: the client is initialised, the receiver is
        // registered and the token path is answered, all for the service started below.
        IMUtils.getInstance().init(ThirdImClient.RongYunIM, RuntimeEnvironment.getApplication());
        IMMessageReceive.getInstance().init(77, RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-usercenter/getRongCloud/token", "\"tok7\"");
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"liveTitle\":\"Derby night\",\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        try {
            // The IM service is created and given one start command before the room is built, so
            // the room opens with the service already running.
            Robolectric.buildService(IMMessageService.class).create().startCommand(0, 1);
            LiveParams params = new LiveParams();
            params.setAnchorId("101");
            Intent intent = LiveLauncher.createLiveDetailIntent(RuntimeEnvironment.getApplication(), params);
            PCLiveActivity room = Robolectric.buildActivity(PCLiveActivity.class, intent).setup().get();
            for (int i = 0; i < 10; i++) {
                Loopback.settle();
            }
            // The hub message goes to room101, the chatId the detail reply served, so it is aimed
            // at this room's chat. It carries nickname, msgType and content fields from sender u9.
            ChatRoomHub.get().post("room101", "u9", "{\"nickname\":\"Tom\",\"msgType\":0,\"content\":\"hello from Tom\"}");
            RecyclerView chat = room.findViewById(R.id.recyclerViewChat);
            // The adapter's count is polled after each settle because the message reaches the list
            // only once the IM service has passed it on.
            for (int i = 0; i < 10 && chat.getAdapter().getItemCount() == 0; i++) {
                Loopback.settle();
            }
            // Exactly one item must be listed: the posted message.
            assertEquals(1, chat.getAdapter().getItemCount());
        } finally {
            // The receiver's listener and the IM login are global, and they are torn down here so
            // that they do not outlive this test.
            IMMessageReceive.getInstance().removeOnReceiveMessageListener();
            IMUtils.getInstance().getThirdImClient().logout();
            server.stop();
        }
    }

    @Test
    public void aRoomsChatWithNoMessageYetShowsNoLoadingOnceEntered() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // No receiver is registered in this test. The loop waits, with ten settles at most, for
        // the client to report a connection before the room opens, so the room enters a chat that
        // is already connected.
        IMUtils.getInstance().init(ThirdImClient.RongYunIM, RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-usercenter/getRongCloud/token", "\"tok7\"");
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        try {
            Robolectric.buildService(IMMessageService.class).create().startCommand(0, 1);
            for (int i = 0; i < 10 && !IMUtils.getInstance().getThirdImClient().isConnected(); i++) {
                Loopback.settle();
            }
            PCLiveActivity room = openRoom();
            // The chat page's placeholder must be GONE even though no message has arrived yet.
            assertEquals(View.GONE, tabPage(room, LiveChatFragment.class).findViewById(R.id.placeholder).getVisibility());
        } finally {
            IMUtils.getInstance().getThirdImClient().logout();
            server.stop();
        }
    }

    @Test
    public void aMembersLuxuryGiftRunsItsMarqueeAsOneRow() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        IMUtils.getInstance().init(ThirdImClient.RongYunIM, RuntimeEnvironment.getApplication());
        IMMessageReceive.getInstance().init(77, RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-usercenter/getRongCloud/token", "\"tok7\"");
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // The one served gift has id g1 and giftMark 2. The hub message below carries type 9 and
        // content g1, the id that links it to this gift.
        server.answer("/live-product/anonymous/v1/gift/list", "[{\"id\":\"g1\",\"name\":\"Rose\",\"type\":1,\"giftMark\":\"2\"}]");
        try {
            Robolectric.buildService(IMMessageService.class).create().startCommand(0, 1);
            PCLiveActivity room = openRoom();
            ChatRoomHub.get().post("room101", "u9", "{\"nickname\":\"Tom\",\"userId\":\"u9\",\"type\":9,\"content\":\"g1\"}");
            TextView center = null;
            // The marquee row is created only once the message is handled, so the centre text view
            // is looked up again after every settle, with ten rounds at most.
            for (int i = 0; i < 10 && center == null; i++) {
                Loopback.settle();
                center = room.findViewById(R.id.tv_anim_center);
            }
            layOut(room);
            // The four parts are read from the centre view's parent, so all of them must belong to
            // one row view.
            View row = (View) center.getParent();
            TextView sender = row.findViewById(R.id.tv_anim_sender_name);
            TextView end = row.findViewById(R.id.tv_anim_end);
            assertEquals("Tom", sender.getText().toString());
            // The end text joins 一个 with the served gift's name.
            assertEquals("一个Rose", end.getText().toString());
            View receiver = row.findViewById(R.id.tv_anim_receiver_name);
            // Each part must end at or before the next begins along x, in the order sender,
            // centre, receiver, end. The end's top also lies above the sender's bottom, so the
            // four share one line rather than wrapping.
            assertTrue(sender.getRight() <= center.getLeft() && center.getRight() <= receiver.getLeft() && receiver.getRight() <= end.getLeft());
            assertTrue(end.getTop() < sender.getBottom());
        } finally {
            IMMessageReceive.getInstance().removeOnReceiveMessageListener();
            IMUtils.getInstance().getThirdImClient().logout();
            server.stop();
        }
    }

    @Test
    public void aTypedMessageIsSentToTheRoom() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        IMUtils.getInstance().init(ThirdImClient.RongYunIM, RuntimeEnvironment.getApplication());
        IMMessageReceive.getInstance().init(77, RuntimeEnvironment.getApplication());
        // Sending needs a logged-in user. User 7 here also gets a nickname, which logIn does not
        // set.
        UserInfo me = new UserInfo();
        me.setUid(7L);
        me.setToken("tk7");
        me.setNickName("Me");
        LoginManager.setUserInfo(me);
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-usercenter/getRongCloud/token", "\"tok7\"");
        // The chat filter path is answered as successful, with the same content, nickname and user
        // id as the message about to be sent.
        server.answer("/qiutx-news/app/chat/commonFilter", "{\"success\":\"true\",\"content\":\"hi all\",\"nickname\":\"Me\",\"userId\":\"7\"}");
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"liveTitle\":\"Derby night\",\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        java.util.List<String> received = new java.util.ArrayList<>();
        // A second hub member, u9, records the content of every room message it receives. That
        // record is how the test sees what the room sent to its other members.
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
        // The member joins room101 before the room opens, so it is present for the whole exchange.
        ChatRoomHub.get().join("room101", member);
        try {
            Robolectric.buildService(IMMessageService.class).create().startCommand(0, 1);
            LiveParams params = new LiveParams();
            params.setAnchorId("101");
            Intent intent = LiveLauncher.createLiveDetailIntent(RuntimeEnvironment.getApplication(), params);
            PCLiveActivity room = Robolectric.buildActivity(PCLiveActivity.class, intent).setup().get();
            for (int i = 0; i < 10; i++) {
                Loopback.settle();
            }
            // Clicking the bar's input opens a separate input dialog. The message is typed and
            // sent from that dialog's own input and send button, reached through the latest shown
            // dialog.
            room.findViewById(R.id.rl_chat_content).findViewById(R.id.et_chat_input).performClick();
            Loopback.settle();
            View inputDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((TextView) inputDialog.findViewById(R.id.et_chat_input)).setText("hi all");
            inputDialog.findViewById(R.id.tv_chat_send).performClick();
            // The recorded contents are JSON text, so the check looks for the content field
            // holding the typed words, and the loop stops early once that field appears.
            for (int i = 0; i < 10 && !received.toString().contains("\"content\":\"hi all\""); i++) {
                Loopback.settle();
            }
            assertTrue(received.toString().contains("\"content\":\"hi all\""));
        } finally {
            // quitAll removes the recording member, so later rooms' messages are not collected
            // into this test's list.
            ChatRoomHub.get().quitAll(member);
            IMMessageReceive.getInstance().removeOnReceiveMessageListener();
            IMUtils.getInstance().getThirdImClient().logout();
            LoginManager.logout();
            server.stop();
        }
    }

    /** Logs in user 7 as the rooms' logged-in tests do. */
    private static void logIn() {
        // Only the uid and token are set here; tests that need a nickname or a points balance
        // build their own UserInfo.
        UserInfo me = new UserInfo();
        me.setUid(7L);
        me.setToken("tk7");
        LoginManager.setUserInfo(me);
    }

    private static PCLiveActivity openRoom() throws Exception {
        // Only the activity is returned and the controller is dropped, so this room is not
        // destroyed at the test's end. Tests that must destroy the room call roomController
        // instead.
        return roomController().get();
    }

    /** Anchor 101's room, set up and settled; its controller lets a test close the room at its end. */
    private static org.robolectric.android.controller.ActivityController<PCLiveActivity> roomController() throws Exception {
        LiveParams params = new LiveParams();
        params.setAnchorId("101");
        Intent intent = LiveLauncher.createLiveDetailIntent(RuntimeEnvironment.getApplication(), params);
        // setup runs create, start, post-create, resume and visible in that order. The ten settles
        // after it give served replies time to reach the room before the test looks at it.
        org.robolectric.android.controller.ActivityController<PCLiveActivity> controller = Robolectric.buildActivity(PCLiveActivity.class, intent).setup();
        for (int i = 0; i < 10; i++) {
            Loopback.settle();
        }
        return controller;
    }

    private static void layOut(PCLiveActivity room) {
        View root = room.getWindow().getDecorView();
        // The 720 by 1520 px size is the w360dp-h760dp-xhdpi screen many tests configure, because
        // at density 2, 360 dp gives 720 px and 760 dp gives 1520 px. Measuring EXACTLY and laying
        // out at the origin gives fixed positions that tests compare through getLocationInWindow.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    private static void frames(PCLiveActivity room) {
        // Each of the twenty rounds moves the looper clock by 50 ms, so one second of posted work
        // and animation runs. Every round lays out the window and draws it into a new 720 by 1520
        // bitmap, so drawing code runs as well.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            layOut(room);
            room.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(720, 1520, Bitmap.Config.ARGB_8888)));
        }
    }

    /** Runs the main looper (its clock too, for the steps the room posts with a delay) and lays the room out until done holds, 30 s at most: a served reply a busy machine delivers late. */
    private static void until(PCLiveActivity room, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms of real time, for replies arriving from the server, and moves
        // the looper clock by 50 ms, so 600 rounds make the 30 s limit. It returns without failing
        // when time runs out, and the caller's own assertion then reports the failure.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            layOut(room);
        }
    }

    @Test
    public void aRoomBoundToAMatchOpensItsDataPanelAndTapsStillReachTheChat() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        // The detail reply binds the room to match 4003, and the play-info path answers for that
        // match with sportId 1. No user is logged in during this test.
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"matchId\":\"4003\",\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        server.answer("/live-product/anonymous/v1/match/play/info", "{\"matchId\":4003,\"sportId\":1}");
        try {
            PCLiveActivity room = openRoom();
            // The looper clock is moved 4 s before settling, so steps the room posts with a delay
            // have run before the panel is looked at.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Loopback.settle();
            layOut(room);
            assertEquals(View.VISIBLE, room.findViewById(R.id.layout_parent).getVisibility());
            // The data panel's layout must be VISIBLE, and its content frame must already hold at
            // least one child.
            assertTrue(((ViewGroup) room.findViewById(R.id.flContent)).getChildCount() > 0);
            // With no one logged in, the chat input answers a tap by starting the login page.
            // Finding that intent shows the tap reached the input and was not taken by the panel
            // beside it.
            Finger.tap(room.getWindow().getDecorView(), room.findViewById(R.id.et_chat_input));
            Intent login = shadowOf(room).getNextStartedActivity();
            assertTrue(String.valueOf(login), login != null && login.getComponent().getClassName().endsWith("UserLoginActivity"));
            // layout_bt toggles the right-hand drawer. The first tap opens it, and frames lets the
            // slide finish before the panel's size is checked.
            Finger.tap(room.getWindow().getDecorView(), room.findViewById(R.id.layout_bt));
            frames(room);
            DrawerLayout drawer = room.findViewById(R.id.drawer);
            assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
            View panel = room.findViewById(R.id.flContent);
            assertTrue(panel.getWidth() > 0 && panel.getHeight() > 0);
            // The second tap on the same button closes the drawer, and once its slide has run the
            // drawer view is INVISIBLE.
            Finger.tap(room.getWindow().getDecorView(), room.findViewById(R.id.layout_bt));
            frames(room);
            assertEquals(View.INVISIBLE, drawer.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theTitleBarShowsItsCastAndMoreIconsInARow() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // riskFlag is stored as false before the room opens and removed in finally, so other tests
        // read it unset.
        SpUtil.put("riskFlag", false);
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"isShow\":1,\"status\":1,\"liveTitle\":\"Derby night\",\"playAddr\":\"{\\\"hd_flv\\\":\\\"http://127.0.0.1:9/live.flv\\\"}\","
                + "\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        try {
            PCLiveActivity room = openRoom();
            layOut(room);
            View cast = room.findViewById(R.id.iv_share_screen);
            View more = room.findViewById(R.id.iv_more);
            assertTrue(cast.isShown() && more.isShown());
            // Both icons must be shown and have a width and height, and not merely exist in the
            // layout.
            assertTrue(cast.getWidth() > 0 && cast.getHeight() > 0 && more.getWidth() > 0 && more.getHeight() > 0);
            // A shared top, with the cast icon ending at or before the more icon begins, means the
            // two sit in one row with cast first.
            assertTrue(cast.getTop() == more.getTop() && cast.getRight() <= more.getLeft());
        } finally {
            SpUtil.remove("riskFlag");
            server.stop();
        }
    }

    @Test
    public void aChatBannerWithoutAnImageKeepsItsHeightAboveTheChatList() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // The one served banner has an empty img and a title.
        server.answer("/qiutx-news/banner/find/position", "[{\"img\":\"\",\"title\":\"Chat promo\"}]");
        try {
            PCLiveActivity room = openRoom();
            layOut(room);
            View banner = room.findViewById(R.id.iv_top_banner);
            View chat = room.findViewById(R.id.recyclerViewChat);
            // The banner view must still be shown with a height, and the chat list below it must
            // be taller than the banner.
            assertTrue(banner.isShown() && banner.getHeight() > 0);
            assertTrue(chat.getHeight() > banner.getHeight());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aServedLuckyBoxAndRedPacketShowAndOpeningOneSendsItsRequest() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // The box and packet requests are sent for a logged-in user, so user 7 is logged in first.
        logIn();
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"liveTitle\":\"Derby night\",\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        server.answer("/live-product/anonymous/v1/advertising/list", "[{\"img\":\"http://127.0.0.1:9/ad.png\",\"title\":\"Cup final\",\"transit\":\"0\"}]");
        // The box list enables one box (enableCount 1), b1, with openStatus 2, and the package
        // list serves one red packet, p1, with an amount and a time.
        server.answer("/live-product/v1/lucky/box/list", "{\"enableCount\":1,\"opentCount\":0,\"boxes\":[{\"id\":\"b1\",\"openStatus\":\"2\",\"name\":\"Gold\"}]}");
        server.answer("/live-product/anonymous/v1/lucky/package/list", "[{\"id\":\"p1\",\"nickname\":\"Ann\",\"amount\":\"100\",\"time\":\"5000\"}]");
        try {
            PCLiveActivity room = openRoom();
            View box = room.findViewById(R.id.layout_lucky_box);
            // The box entry must exist and be shown before it is clicked.
            assertTrue(box != null && box.isShown());
            box.performClick();
            Loopback.settle();
            // The box dialog is the latest shown dialog. Clicking its first row opens box b1, and
            // take returns the body of the open request the server captured, or null.
            RecyclerView boxes = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.rv_share_item_info);
            boxes.findViewHolderForAdapterPosition(0).itemView.performClick();
            String open = server.take("/live-product/v1/lucky/box/open");
            assertTrue(String.valueOf(open), open != null && open.contains("b1"));

            // The red packet entry sits in the chat bar and is clicked directly.
            room.findViewById(R.id.layoutRedPacket).performClick();
            Loopback.settle();
            View packet = null;
            // Several dialogs may have been shown by now, so the packet dialog is found as a
            // showing one that holds the open button; the last match wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.layout_open_click) != null) packet = d.findViewById(R.id.layout_open_click);
            }
            assertTrue(packet.isShown());
            packet.performClick();
            String join = server.take("/live-product/v1/lucky/package/join");
            // The join request body must name packet p1.
            assertTrue(String.valueOf(join), join != null && join.contains("p1"));
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    public void aLuckyBoxThatFailsToOpenShowsTheServersMessage() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // ToastUtils is initialised, so the failure can be shown as a toast and read back through
        // ShadowToast.
        ToastUtils.init(RuntimeEnvironment.getApplication());
        logIn();
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"liveTitle\":\"Derby night\",\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        server.answer("/live-product/anonymous/v1/advertising/list", "[{\"img\":\"http://127.0.0.1:9/ad.png\",\"title\":\"Cup final\",\"transit\":\"0\"}]");
        server.answer("/live-product/v1/lucky/box/list", "{\"enableCount\":1,\"opentCount\":0,\"boxes\":[{\"id\":\"b1\",\"openStatus\":\"2\",\"name\":\"Gold\"}]}");
        // The open path is given with reply, taking a whole body with code 500, a msg and null
        // data, rather than the data-only bodies that answer is given elsewhere.
        server.reply("/live-product/v1/lucky/box/open", "{\"code\":500,\"msg\":\"宝箱已领取\",\"data\":null}");
        try {
            PCLiveActivity room = openRoom();
            room.findViewById(R.id.layout_lucky_box).performClick();
            Loopback.settle();
            RecyclerView boxes = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.rv_share_item_info);
            boxes.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The open request must still be sent; the failure comes only from its reply.
            assertNotNull(server.take("/live-product/v1/lucky/box/open"));
            Loopback.settle();
            // The toast must carry the server's msg text exactly as it was sent.
            assertEquals("宝箱已领取", ShadowToast.getTextOfLatestToast());
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    public void theLuckyBoxDialogCountsDownTheServedNextBox() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        logIn();
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"isShow\":1,\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        server.answer("/live-product/anonymous/v1/advertising/list", "[{\"img\":\"http://127.0.0.1:9/ad.png\",\"title\":\"Cup final\",\"transit\":\"0\"}]");
        // The next box, b2, is marked next, with a countdown of 300000 ms and a currentTime. It is
        // listed second and is also the reply's own next field, and no box is enabled.
        String next = "{\"id\":\"b2\",\"openStatus\":\"0\",\"index\":1,\"next\":true,\"countdown\":300000,\"currentTime\":\"1700000000000\"}";
        server.answer("/live-product/v1/lucky/box/list", "{\"enableCount\":0,\"opentCount\":0,\"boxes\":[{\"id\":\"b1\",\"openStatus\":\"0\"}," + next + "],\"next\":" + next + "}");
        try {
            PCLiveActivity room = openRoom();
            room.findViewById(R.id.layout_lucky_box).performClick();
            Loopback.settle();
            RecyclerView boxes = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.rv_share_item_info);
            // Row 1 is b2, and its tv_box shows the time left as minutes and seconds.
            TextView time = boxes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_box);
            String first = time.getText().toString();
            // The first reading must be minute 03 or 04 followed by two seconds digits.
            assertTrue(first, first.matches("0[34]:\\d\\d"));
            // After 2.1 s of real time and an idle looper the text must have dropped. Both
            // readings share the mm:ss form, so string order follows time order, for example 04:12
            // then 04:10.
            Thread.sleep(2100);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(first + " then " + time.getText(), time.getText().toString().compareTo(first) < 0);
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    public void aServedInviteActivityOpensOnItsTapAndReceivesAReward() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"liveTitle\":\"Derby night\",\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // The advertising list serves one entry with an empty img, transit 1, relateType 5 and
        // link inv1.
        server.answer("/live-product/anonymous/v1/advertising/list", "[{\"img\":\"\",\"title\":\"Invite\",\"transit\":\"1\",\"relateType\":\"5\",\"link\":\"inv1\"}]");
        // The invite list serves reward r1 of activity a1, where regCount equals requiredRegCount
        // (3), with counts of 100, 2 and 3.
        server.answer("/live-product/v1/activity/invite/list", "[{\"id\":\"r1\",\"activityId\":\"a1\",\"status\":\"1\",\"requiredRegCount\":\"3\",\"regCount\":\"3\","
                + "\"qzCount\":\"100\",\"hornCount\":\"2\",\"colorCount\":\"3\"}]");
        try {
            PCLiveActivity room = openRoom();
            layOut(room);
            // The touch goes to the parent of the first iv image inside the activities strip.
            Finger.tap(room.getWindow().getDecorView(), (View) room.findViewById(R.id.rvActivities).findViewById(R.id.iv).getParent());
            Loopback.settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The invite dialog must be the latest dialog, be showing, and hold the share text.
            assertTrue(dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvShare) != null);
            RecyclerView rewards = dialog.findViewById(R.id.recyclerView);
            // The reward row's receive button sends the receive request, and its body must name
            // both activity a1 and reward r1.
            rewards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvReceive).performClick();
            String receive = server.take("/live-product/v1/activity/invite/receive");
            assertTrue(String.valueOf(receive), receive != null && receive.contains("a1") && receive.contains("r1"));
            View card = dialog.getWindow().getDecorView();
            // The dialog window is measured 720 wide but at most 1520 high, so it takes the card's
            // wrapped height, and is then laid out at that height.
            card.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.AT_MOST));
            card.layout(0, 0, 720, card.getMeasuredHeight());
            View close = dialog.findViewById(R.id.ivCancel);
            assertTrue(close.getWidth() > 0 && ((TextView) dialog.findViewById(R.id.tvShare)).getText().length() > 0);
            Shot.save(card, "live_invite_dialog");
            View row = rewards.getChildAt(0);
            // Each triple holds the label, icon and count ids of one reward kind, three kinds in
            // all.
            for (int[] reward : new int[][]{{R.id.tvQiuzuan, R.id.ivQiuzuan, R.id.tvQiuzuanCount}, {R.id.tvHorn, R.id.ivHorn, R.id.tvHornCount},
                    {R.id.tvBarrage, R.id.ivBarrage, R.id.tvBarrageCount}}) {
                int[] label = new int[2], icon = new int[2], count = new int[2];
                row.findViewById(reward[0]).getLocationInWindow(label);
                row.findViewById(reward[1]).getLocationInWindow(icon);
                row.findViewById(reward[2]).getLocationInWindow(count);
                View iconView = row.findViewById(reward[1]);
                // For every kind the icon must have a width, and label, icon and count must run
                // left to right.
                assertTrue(iconView.getWidth() > 0 && label[0] < icon[0] && icon[0] < count[0]);
                // The icon's and the count's vertical centres must be within 2 px of each other.
                assertTrue(Math.abs((icon[1] + iconView.getHeight() / 2) - (count[1] + row.findViewById(reward[2]).getHeight() / 2)) <= 2);
                // The icon must start above the label's bottom, so it lies on the label's line and
                // not beneath it.
                assertTrue(icon[1] < label[1] + row.findViewById(reward[0]).getHeight());
            }
            // The horn count shows the served hornCount of 2 with an x prefix.
            assertEquals("x2", ((TextView) row.findViewById(R.id.tvHornCount)).getText().toString());
            // The close icon must dismiss the dialog.
            close.performClick();
            assertTrue(!dialog.isShowing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTicketGiftIsSentFromTheShownBalance() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        UserInfo me = new UserInfo();
        me.setUid(7L);
        me.setToken("tk7");
        // This user has an integralAmount of 50, and the user info reply below gives the same 50
        // with a balance of 0.
        me.setIntegralAmount(50);
        LoginManager.setUserInfo(me);
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"liveTitle\":\"Derby night\",\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // Gift g1 is type 1 and costs 10 integral, so the 50 shown covers it.
        server.answer("/live-product/anonymous/v1/gift/list", "[{\"id\":\"g1\",\"name\":\"Rose\",\"type\":1,\"integral\":\"10\",\"price\":\"10\",\"giftMark\":\"2\"}]");
        server.answer("/qiutx-usercenter/v1/user/info/7", "{\"integralAmount\":50,\"balance\":\"0\"}");
        try {
            PCLiveActivity room = openRoom();
            room.findViewById(R.id.layoutGift).performClick();
            Loopback.settle();
            View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The gift pages sit in a BannerView. Its pager's first child is the first page's
            // RecyclerView, whose row 0 is g1.
            RecyclerView page = (RecyclerView) ((BannerView<?>) panel.findViewById(R.id.bannerView)).getViewPager().getChildAt(0);
            // Clicking the row's gift container selects the gift, and tv_send then sends the
            // selected gift.
            page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.git_contanner).performClick();
            panel.findViewById(R.id.tv_send).performClick();
            // The send request must name g1.
            String sent = server.take("/live-product/v1/gift/send/live");
            assertTrue(String.valueOf(sent), sent != null && sent.contains("g1"));
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    public void aDiamondGiftLeavesThePanelShowingTheBalanceTheServerReturns() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        logIn();
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"liveTitle\":\"Derby night\",\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // Gift g2 is type 2 with a price of 1000.
        server.answer("/live-product/anonymous/v1/gift/list", "[{\"id\":\"g2\",\"name\":\"Star\",\"type\":2,\"price\":\"1000\",\"giftMark\":\"2\"}]");
        // The user info reply gives a balance of 50 and no integral, and the send reply returns a
        // leftAmount of 4000.
        server.answer("/qiutx-usercenter/v1/user/info/7", "{\"integralAmount\":0,\"balance\":\"50\"}");
        server.answer("/live-product/v1/gift/send/live", "{\"leftAmount\":\"4000\"}");
        try {
            PCLiveActivity room = openRoom();
            room.findViewById(R.id.layoutGift).performClick();
            Loopback.settle();
            View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            TextView money = panel.findViewById(R.id.ballDiamondNumber);
            // The balance arrives after the panel opens, so the text is read again after each
            // settle until it shows 球钻50, taken from the served balance of 50.
            for (int i = 0; i < 10 && !"球钻50".contentEquals(money.getText()); i++) {
                Loopback.settle();
            }
            assertEquals("球钻50", money.getText().toString());
            RecyclerView page = (RecyclerView) ((BannerView<?>) panel.findViewById(R.id.bannerView)).getViewPager().getChildAt(0);
            page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.git_contanner).performClick();
            panel.findViewById(R.id.tv_send).performClick();
            // After the send, the text must change to 球钻40, which is the value shown for the
            // reply's leftAmount of 4000.
            for (int i = 0; i < 10 && !"球钻40".contentEquals(money.getText()); i++) {
                Loopback.settle();
            }
            assertEquals("球钻40", money.getText().toString());
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    private static View shownDialog(int id) {
        // Returns the decor of the first showing dialog that holds the id, laid out across the
        // full 720 by 1520 window so its children have positions. It returns null when no such
        // dialog is showing, which tests use to check that a dialog closed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                View decor = d.getWindow().getDecorView();
                decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, 720, 1520);
                return decor;
            }
        }
        return null;
    }

    private static void sized(View view, boolean words) {
        // The view must be shown with a non-zero width and height. When words is true it is cast
        // to TextView and must hold some text, so a non-TextView passed with true fails the cast.
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        if (words) assertTrue(((TextView) view).getText().length() > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void theGuessPanelShowsBothSidesAndItsBetDialogCommitsAQuickAmount() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        logIn();
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"matchId\":\"4003\",\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // Bet b1 is open (status 0) with team names, the two pools, odds for each side and a
        // gameCount of 12, which the bar shows as 参与竞猜12人.
        server.answer("/live-product/v1/bet/info/list", "[{\"id\":\"b1\",\"type\":1,\"status\":0,\"hostTeamName\":\"Arsenal\","
                + "\"guestTeamName\":\"Chelsea\",\"totalLeftMoney\":30000,\"totalRightMoney\":10000,\"leftOdds\":0.85,\"rightOdds\":1.2,\"gameCount\":12}]");
        // The balance reply gives 50000, and the commit reply returns the balance left after the
        // stake.
        server.answer("/live-product/v1/bet/balance", "{\"balance\":50000,\"validBalance\":50000}");
        server.answer("/live-product/v1/bet/commit", "{\"balance\":39000,\"validBalance\":39000}");
        try {
            PCLiveActivity room = openRoom();
            // the bar is added 500 ms after the list's reply
            until(room, () -> room.findViewById(R.id.tv_bet_num_prompt) != null
                    && "参与竞猜12人".contentEquals(((TextView) room.findViewById(R.id.tv_bet_num_prompt)).getText()));
            View root = room.getWindow().getDecorView();
            View bar = room.findViewById(R.id.tv_bet_num_prompt);
            assertEquals("参与竞猜12人", ((TextView) bar).getText().toString());
            // The tap on the prompt opens the guess panel on the room's page.
            Finger.tap(root, bar);
            // the panel's page asks for the list again and fills (and enables) its sides from the reply
            until(room, () -> room.findViewById(R.id.tv_bet_match_right_confirm_title) != null
                    && "客胜".contentEquals(((TextView) room.findViewById(R.id.tv_bet_match_right_confirm_title)).getText()));
            Shot.save(root, "live_bet_panel");
            // Both sides must be shown with a size, share a top, and run left then right within
            // the 720 px width.
            View left = room.findViewById(R.id.cl_bet_match_left_confirm), right = room.findViewById(R.id.cl_bet_match_right_confirm);
            sized(left, false);
            sized(right, false);
            assertTrue(left.getTop() == right.getTop() && left.getRight() <= right.getLeft() && right.getRight() <= 720);
            assertEquals("客胜", ((TextView) room.findViewById(R.id.tv_bet_match_right_confirm_title)).getText().toString());

            Finger.tap(root, left);
            // Tapping the left side opens the bet dialog, found by its confirm button and laid out
            // full-window.
            View dialog = shownDialog(R.id.tv_bet_dialog_confirm);
            Shot.save(dialog, "live_bet_dialog");
            // The confirm button and each quick amount must be shown with a size and some words.
            for (int id : new int[]{R.id.tv_bet_dialog_confirm, R.id.tv_bet_dialog_max, R.id.tv_bet_dialog_half, R.id.tv_bet_dialog_ten, R.id.tv_bet_dialog_hundred}) {
                sized(dialog.findViewById(id), true);
            }
            sized(dialog.findViewById(R.id.iv_bet_dialog_close), false);
            assertEquals("确定", ((TextView) dialog.findViewById(R.id.tv_bet_dialog_confirm)).getText().toString());
            Finger.tap(dialog, dialog.findViewById(R.id.tv_bet_dialog_ten));
            Finger.tap(dialog, dialog.findViewById(R.id.tv_bet_dialog_hundred));
            // The ten and hundred quick amounts add up, so 10 then 100 leaves 110 in the input.
            assertEquals("110", ((TextView) dialog.findViewById(R.id.et_bet_dialog_input)).getText().toString());
            Finger.tap(dialog, dialog.findViewById(R.id.iv_bet_dialog_close));
            // After the close icon, no showing dialog holds the confirm button.
            assertEquals(null, shownDialog(R.id.tv_bet_dialog_confirm));

            // The dialog is opened a second time, and its balance field is waited on before a
            // quick amount is used.
            Finger.tap(root, left);
            dialog = shownDialog(R.id.tv_bet_dialog_confirm);
            TextView balance = dialog.findViewById(R.id.tv_bet_dialog_balance);
            until(room, () -> "500".contentEquals(balance.getText())); // 半下 halves the served balance (50000)
            Finger.tap(dialog, dialog.findViewById(R.id.tv_bet_dialog_half));
            // Half of the shown 500 puts 250 in the input.
            assertEquals("250", ((TextView) dialog.findViewById(R.id.et_bet_dialog_input)).getText().toString());
            Finger.tap(dialog, dialog.findViewById(R.id.tv_bet_dialog_confirm));
            String commit = server.take("/live-product/v1/bet/commit");
            // The commit body must carry 25000, the stake of 250 at the scale of the served
            // balance of 50000, together with bet id b1.
            assertTrue(String.valueOf(commit), commit != null && commit.contains("25000") && commit.contains("b1"));
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void theChatBarsVipEntryShowsItsIconAndOpensTheNobilityPage() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        logIn();
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        try {
            PCLiveActivity room = openRoom();
            layOut(room);
            View root = room.getWindow().getDecorView();
            Shot.save(root, "live_chat_bar");
            // The chat bar's VIP entry and red packet must both be shown with a size, and the
            // entry's first child, its icon, must be shown with a size too.
            ViewGroup vip = room.findViewById(R.id.layoutVip);
            View packet = room.findViewById(R.id.layoutRedPacket);
            sized(vip, false);
            sized(vip.getChildAt(0), false);
            sized(packet, false);
            View input = room.findViewById(R.id.et_chat_input);
            // The VIP entry ends at or before the chat input's left edge.
            assertTrue(vip.getRight() <= input.getLeft());
            Finger.tap(root, vip);
            Intent next = shadowOf(room).getNextStartedActivity();
            // A tap on the entry must start VipHomeActivity.
            assertEquals(com.galvarel.app.live.ui.activity.VipHomeActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aServedRegisterGiftShowsItsEntryWhichOpensTheLoginAndItsCloseMarkHidesIt() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // The register money reply sets show to true and gives a cashAdds address. No one is
        // logged in here.
        server.answer("/live-product/anonymous/v1/activity/register/money", "{\"cashAdds\":\"http://127.0.0.1:9/gift\",\"show\":true}");
        try {
            PCLiveActivity room = openRoom();
            layOut(room);
            View root = room.getWindow().getDecorView();
            // The entry and its close mark must both be shown with a size before either is tapped.
            View entry = room.findViewById(R.id.frame_register_money), close = room.findViewById(R.id.iv_register_money_del);
            sized(entry, false);
            sized(close, false);
            Finger.tap(root, entry);
            // Because the user is a guest, the entry's tap must start the login page.
            assertTrue(shadowOf(room).getNextStartedActivity().getComponent().getClassName().endsWith("UserLoginActivity"));
            Finger.tap(root, close);
            // The close mark hides the entry itself (GONE).
            assertEquals(View.GONE, entry.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aWonGuessShowsItsResultCardWithTheGiftsInARow() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        logIn();
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"matchId\":\"4003\",\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // The result reply has id w1, the earnings, a rake and two gifts, one of type 1 and one of
        // type 2. The card is expected to show once the room opens, with no tap.
        server.answer("/live-product/v1/bet/result", "{\"id\":\"w1\",\"userEarnsAllQZ\":5000,\"systemRake\":5,\"giftList\":["
                + "{\"id\":\"g1\",\"name\":\"Rose\",\"type\":1,\"integral\":\"10\"},{\"id\":\"g2\",\"name\":\"Star\",\"type\":2,\"price\":\"1000\"}]}");
        try {
            openRoom();
            // The card is found by its confirm button and laid out full-window, so its parts have
            // sizes.
            View card = shownDialog(R.id.tv_dialog_bet_confirm);
            Shot.save(card, "live_bet_result");
            sized(card.findViewById(R.id.tv_bet_result_reward), true);
            sized(card.findViewById(R.id.tv_dialog_bet_confirm), true);
            sized(card.findViewById(R.id.iv_dialog_bet_close), false);
            RecyclerView gifts = card.findViewById(R.id.rcv_dialog_gift);
            // Two gift items, the first ending at or before the second starts and both at one top,
            // make one row of two.
            assertTrue(gifts.getChildCount() == 2 && gifts.getChildAt(0).getRight() <= gifts.getChildAt(1).getLeft());
            assertTrue(gifts.getChildAt(0).getTop() == gifts.getChildAt(1).getTop() && gifts.getChildAt(1).getHeight() > 0);
            Finger.tap(card, card.findViewById(R.id.tv_dialog_bet_confirm));
            // The confirm button must close the card.
            assertEquals(null, shownDialog(R.id.tv_dialog_bet_confirm));
        } finally {
            // The key removed here joins the result id, anchor id and user id (w1, 101, 7), so
            // whatever this run stored under it does not reach other tests.
            SpUtil.remove("w1" + "101" + "7");
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void theFollowReminderIsABottomCardWhoseButtonFollows() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        logIn();
        ReplyServer server = new ReplyServer();
        // The anchor detail is served with fansType 0, and a user is logged in, so the follow can
        // be sent.
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\",\"fansType\":\"0\"}}");
        // A one-slot array lets the observer lambda record the last value posted on
        // KEY_ATTENTION_DIALOG_SHOW. observeForever needs no lifecycle owner, so the observer is
        // removed in finally.
        Boolean[] shown = new Boolean[1];
        Observer<Boolean> observer = b -> shown[0] = b;
        LiveEventBus.get("KEY_ATTENTION_DIALOG_SHOW", Boolean.class).observeForever(observer);
        try {
            openRoom();
            // The looper clock is moved 11 s, past the reminder's delay of about 10 s after entry.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            View sheet = shownDialog(R.id.rl_attention_anchor);
            Shot.save(sheet, "live_attent_dialog");
            // The follow button's parent is taken as the card whose place and size are checked.
            View follow = sheet.findViewById(R.id.rl_attention_anchor), card = (View) follow.getParent();
            assertEquals("Anna Live", ((TextView) sheet.findViewById(R.id.tv_anchor_name)).getText().toString());
            sized(follow, false);
            // The card must end on the window's bottom edge at 1520 and be under 300 px high, and
            // the follow button must be under 300 px wide.
            assertTrue(card.getBottom() == 1520 && card.getHeight() < 300 && follow.getWidth() < 300);
            // The bus must already have carried true while the reminder shows.
            assertEquals(Boolean.TRUE, shown[0]);
            Finger.tap(sheet, follow);
            shadowOf(Looper.getMainLooper()).idle();
            // After the follow tap the bus must carry false, and the follow request must name the
            // anchor's user id 5101.
            assertEquals(Boolean.FALSE, shown[0]);
            String sent = server.take("/live-product/v1/user/follow");
            assertTrue(String.valueOf(sent), sent != null && sent.contains("5101"));
        } finally {
            LiveEventBus.get("KEY_ATTENTION_DIALOG_SHOW", Boolean.class).removeObserver(observer);
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void theRegisterGiftDialogsReceiveButtonHoldsItsWordsAndSendsTheRequest() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        logIn();
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\",\"fansType\":\"1\"}}");
        // The advertising entry has transit 2, relateType 5 and link reg1, and a tap on it is
        // expected to open the register gift dialog.
        server.answer("/live-product/anonymous/v1/advertising/list", "[{\"img\":\"\",\"title\":\"Register\",\"transit\":\"2\",\"relateType\":\"5\",\"link\":\"reg1\"}]");
        // The gift list serves activity a9 with status 0 and the copywriting 100球钻.
        server.answer("/live-product/v1/activity/login/gift/list", "[{\"activityId\":\"a9\",\"prizeType\":\"1\",\"status\":0,\"copywriting\":\"100球钻\"}]");
        try {
            PCLiveActivity room = openRoom();
            layOut(room);
            Finger.tap(room.getWindow().getDecorView(), (View) room.findViewById(R.id.rvActivities).findViewById(R.id.iv).getParent());
            Loopback.settle();
            View dialog = shownDialog(R.id.rv_register_gift);
            Shot.save(dialog, "live_register_gift");
            sized(dialog.findViewById(R.id.iv_activities_back), false);
            // The dialog's back icon must have a size, and its info text must have a size and
            // words.
            sized(dialog.findViewById(R.id.tv_in_info), true);
            View receive = ((RecyclerView) dialog.findViewById(R.id.rv_register_gift)).getChildAt(0).findViewById(R.id.rl_receive_tab1);
            TextView words = receive.findViewById(R.id.tv_receive_tab1);
            assertEquals("立即领取", words.getText().toString());
            // The receive area must be at least 64 px high and hold the words as its direct child,
            // with the words ending inside it, so the words sit within the button.
            assertTrue(receive.getHeight() >= 64 && words.getParent() == receive && words.getBottom() <= receive.getHeight());
            Finger.tap(dialog, receive);
            // The receive request must name activity a9.
            String sent = server.take("/live-product/v1/activity/login/gift/receive");
            assertTrue(String.valueOf(sent), sent != null && sent.contains("a9"));
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aRegisterGiftEntryTappedWhileNoGiftsWereLoadedOpensTheDialogOnceTheyArrive() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        server.answer("/live-product/anonymous/v1/advertising/list", "[{\"img\":\"\",\"title\":\"Register\",\"transit\":\"2\",\"relateType\":\"5\",\"link\":\"reg1\"}]");
        try {
            PCLiveActivity room = openRoom();
            layOut(room);
            // The gift list is answered only after the room has opened and just before the tap, so
            // the room's first load finds no gifts. The tap must still end with the dialog
            // showing.
            server.answer("/live-product/v1/activity/login/gift/list", "[{\"activityId\":\"a9\",\"prizeType\":\"1\",\"status\":0,\"copywriting\":\"100球钻\"}]");
            Finger.tap(room.getWindow().getDecorView(), (View) room.findViewById(R.id.rvActivities).findViewById(R.id.iv).getParent());
            Loopback.settle();
            // until lays the room out meanwhile, and each round calls shownDialog to look for the
            // dialog.
            until(room, () -> shownDialog(R.id.rv_register_gift) != null);
            assertNotNull(shownDialog(R.id.rv_register_gift));
        } finally {
            server.stop();
        }
    }

    private static View tabPage(PCLiveActivity room, Class<?> type) {
        // Returns the view of the first fragment of the given type that the activity holds, or
        // null when none has been added.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    private static void tapTab(PCLiveActivity room, String title) throws Exception {
        // Taps each tab whose title equals the given text. It then settles and runs a second of
        // frames, so the page switch has finished when it returns.
        com.flyco.tablayout.SlidingTabLayout tabs = room.findViewById(R.id.slidingTabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTitleView(i).getText())) Finger.tap(room.getWindow().getDecorView(), tabs.getTitleView(i));
        }
        Loopback.settle();
        frames(room);
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void theAnchorTabsStripSitsOverItsPagesAndTheRankTabsWeekChoiceShowsTheWeeklyPage() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        // The detail reply gives a systemDesc, and only the weekly contribution rank is served.
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"systemDesc\":\"Every Sunday\",\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        server.answer("/live-product/anonymous/v1/rank/contribution/week", "[{\"userId\":\"8\",\"nickname\":\"Week Fan\",\"anchorContribution\":\"300\"}]");
        try {
            PCLiveActivity room = openRoom();
            layOut(room);
            tapTab(room, "主播");
            View anchor = tabPage(room, com.galvarel.app.live.ui.fragment.AnchorInfoNewFragment.class);
            Shot.save(room.getWindow().getDecorView(), "live_anchor_tab");
            View strip = anchor.findViewById(R.id.tabLayout), pages = anchor.findViewById(R.id.viewPager);
            int[] s = new int[2], p = new int[2];
            strip.getLocationInWindow(s);
            pages.getLocationInWindow(p);
            // The strip must have a height and the pages must be taller. The strip's bottom must
            // be at or above the pages' top, so no page lies under it.
            assertTrue(strip.getHeight() > 0 && pages.getHeight() > strip.getHeight() && s[1] + strip.getHeight() <= p[1]);

            tapTab(room, "排行榜");
            View rank = tabPage(room, com.galvarel.app.live.ui.fragment.AnchorRankFragment.class);
            ViewGroup choices = rank.findViewById(R.id.selector_view);
            // The choices are children of selector_view, and index 1 must be the 周榜 choice.
            View week = choices.getChildAt(1);
            assertEquals("周榜", ((TextView) week).getText().toString());
            Finger.tap(room.getWindow().getDecorView(), week);
            Loopback.settle();
            frames(room);
            Shot.save(room.getWindow().getDecorView(), "live_rank_week");
            // The rank pager must turn to page 1 and the choice must be marked selected.
            assertEquals(1, ((androidx.viewpager.widget.ViewPager) rank.findViewById(R.id.vp_anchor_rank)).getCurrentItem());
            assertTrue(week.isSelected());
        } finally {
            server.stop();
        }
    }
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void theRegisterGiftEntryLeavesTheFollowButtonsAndTheGuessBarFree() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        logIn();
        ReplyServer server = new ReplyServer();
        // This room has a match, an anchor served with fansType 0, the register gift, an invite
        // entry and a bet list, so the entries, the follow views and the guess bar are all on
        // screen together.
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"matchId\":\"4003\",\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\",\"fansType\":\"0\"}}");
        server.answer("/live-product/anonymous/v1/activity/register/money", "{\"cashAdds\":\"http://127.0.0.1:9/gift\",\"show\":true}");
        server.answer("/live-product/anonymous/v1/advertising/list", "[{\"img\":\"\",\"title\":\"Invite\",\"transit\":\"1\",\"relateType\":\"5\",\"link\":\"inv1\"}]");
        server.answer("/live-product/v1/bet/info/list", "[{\"id\":\"b1\",\"type\":1,\"status\":0,\"hostTeamName\":\"Arsenal\","
                + "\"guestTeamName\":\"Chelsea\",\"totalLeftMoney\":30000,\"totalRightMoney\":10000,\"gameCount\":12}]");
        try {
            PCLiveActivity room = openRoom();
            // One second of looper clock lets the room's delayed steps run before the layout is
            // checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Loopback.settle();
            layOut(room);
            View root = room.getWindow().getDecorView();
            Shot.save(root, "live_entries_chat");
            tapTab(room, "排行榜");
            Shot.save(root, "live_entries_rank");
            View entry = room.findViewById(R.id.frame_register_money);
            sized(entry, false);
            // The guess bar's right team name is read to confirm the bar is filled before the
            // check.
            View team = room.findViewById(R.id.tv_bet_right_team_name);
            assertEquals("Chelsea", ((TextView) team).getText().toString());
            // The register entry must overlap neither the bar's right team name nor the tab row's
            // follow view.
            assertTrue(!overlap(entry, team) && !overlap(entry, room.findViewById(R.id.layout_follow_view)));
            // The follow view must still take its touch, sending the follow request for user 5101.
            Finger.tap(root, room.findViewById(R.id.layout_follow_view));
            String sent = server.take("/live-product/v1/user/follow");
            assertTrue(String.valueOf(sent), sent != null && sent.contains("5101"));
            tapTab(room, "主播");
            Shot.save(root, "live_entries_anchor");
            // On the 主播 tab, the anchor page's own follow button is looked up inside that
            // fragment's view.
            View profileFollow = tabPage(room, com.galvarel.app.live.ui.fragment.AnchorInfoNewFragment.class).findViewById(R.id.layout_follow);
            // Neither the register entry nor the activities strip may overlap the profile's follow
            // button.
            assertTrue(!overlap(entry, profileFollow) && !overlap(room.findViewById(R.id.rlActivities), profileFollow));
            // The entry and the activities strip must not overlap each other either.
            assertTrue(!overlap(entry, room.findViewById(R.id.rlActivities)));
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aRankedUsersRowShowsItsPartsInALineAndATapOpensTheirCard() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // Only the day rank is served, with one user at rankType 1, level 5 and 12 fans.
        server.answer("/live-product/anonymous/v1/rank/contribution/day", "[{\"userId\":\"8\",\"nickname\":\"Day Fan\",\"anchorContribution\":\"300\",\"rankType\":1,\"level\":\"5\",\"fansCount\":12}]");
        try {
            PCLiveActivity room = openRoom();
            layOut(room);
            tapTab(room, "排行榜");
            // Waits until the rank page exists and its list has a first row. tabPage returns null
            // before the fragment is added, hence the null check on page.
            until(room, () -> {
                View page = tabPage(room, com.galvarel.app.live.ui.fragment.AnchorRankFragment.class);
                RecyclerView rows = page == null ? null : page.findViewById(R.id.rv_anchor_ranking);
                return rows != null && rows.getChildAt(0) != null;
            });
            frames(room);
            View root = room.getWindow().getDecorView();
            Shot.save(root, "live_rank_rows");
            RecyclerView list = tabPage(room, com.galvarel.app.live.ui.fragment.AnchorRankFragment.class).findViewById(R.id.rv_anchor_ranking);
            View row = list.getChildAt(0);
            View pos = row.findViewById(R.id.tv_pos), head = row.findViewById(R.id.iv_header), score = row.findViewById(R.id.tv_score);
            TextView name = row.findViewById(R.id.tv_rank_user_name);
            assertEquals("Day Fan", name.getText().toString());
            int[] p = new int[2], h = new int[2], n = new int[2], c = new int[2];
            pos.getLocationInWindow(p);
            head.getLocationInWindow(h);
            name.getLocationInWindow(n);
            score.getLocationInWindow(c);
            // Position, avatar, name and score must run left to right, and the name's and avatar's
            // vertical centres must be within 2 px, so they form one line.
            assertTrue(p[0] < h[0] && h[0] < n[0] && n[0] < c[0] && Math.abs(n[1] + name.getHeight() / 2 - (h[1] + head.getHeight() / 2)) <= 2);
            // The rank-type icon stays under 100 px wide. With one user served, the second row
            // must show its not-user name view.
            assertTrue(row.findViewById(R.id.iv_rank_type).getWidth() < 100 && list.getChildAt(1).findViewById(R.id.tv_rank_not_user_name).isShown());
            Finger.tap(root, name);
            // Tapping the name opens the user card, found by its nickname view.
            View card = shownDialog(R.id.tv_title_publish_del);
            Shot.save(card, "live_user_card");
            TextView nick = card.findViewById(R.id.tv_title_publish_del), level = card.findViewById(R.id.tv_level), fans = card.findViewById(R.id.tv_fens);
            TextView follow = card.findViewById(R.id.tv_title_publish_cancel), home = card.findViewById(R.id.tv_title_publish_sure);
            View avatar = card.findViewById(R.id.iv_header), box = (View) avatar.getParent();
            assertEquals("Day Fan", nick.getText().toString());
            assertEquals("+关注", follow.getText().toString());
            assertEquals("ta的主页", home.getText().toString());
            int[] a = new int[2], t = new int[2], l = new int[2], f = new int[2], b = new int[2], z = new int[2];
            avatar.getLocationInWindow(a);
            nick.getLocationInWindow(t);
            level.getLocationInWindow(l);
            fans.getLocationInWindow(f);
            follow.getLocationInWindow(b);
            home.getLocationInWindow(z);
            // a card narrower than the window, avatar over the name over level and fans in a line, over the two buttons side by side
            assertTrue(box.getWidth() < 720 && box.getHeight() < 760 && box.getBackground() != null && avatar.getWidth() > 0);
            // The avatar ends above the name and the name ends above the level. The level ends at
            // or before the fans start, with their tops within 2 px.
            assertTrue(a[1] + avatar.getHeight() <= t[1] && t[1] + nick.getHeight() <= l[1] && l[0] + level.getWidth() <= f[0] && Math.abs(l[1] - f[1]) <= 2);
            // The fans end above the buttons, and follow ends at or before home starts on the same
            // top. Follow must be at least 80 px high and home at least 80 px wide.
            assertTrue(f[1] + fans.getHeight() <= b[1] && b[0] + follow.getWidth() <= z[0] && b[1] == z[1] && follow.getHeight() >= 80 && home.getWidth() >= 80);
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void anOfflineRoomsRecommendedAnchorsAreCardsSideBySideAndACardOpensItsRoom() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        // The detail reply lists two recommended anchors, 102 and 103, for a room that is not
        // playing; only the first has a videoType.
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\",\"status\":1,"
                + "\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"},\"noPlayRecommendList\":["
                + "{\"anchorId\":\"102\",\"nickname\":\"Bob Cast\",\"anchorHot\":\"1520\",\"videoType\":\"2\"},{\"anchorId\":\"103\",\"nickname\":\"Cy Play\",\"anchorHot\":\"80\"}]}");
        try {
            PCLiveActivity room = openRoom();
            layOut(room);
            View root = room.getWindow().getDecorView();
            Shot.save(root, "live_offline_recommend");
            // The cards are found in the recommended list inside the offline layout, not in any
            // other list with the same id.
            RecyclerView cards = room.findViewById(R.id.layout_recommend_offline).findViewById(R.id.recyclerView);
            View first = cards.getChildAt(0), second = cards.getChildAt(1);
            TextView nick = first.findViewById(R.id.tv_nick);
            assertEquals("Bob Cast", nick.getText().toString());
            // Side by side means the first card ends at or before the second starts, at the same
            // top, with the nickname shown.
            assertTrue(first.getRight() <= second.getLeft() && first.getTop() == second.getTop() && nick.isShown());
            int[] cover = new int[2], name = new int[2];
            first.findViewById(R.id.iv_anchor).getLocationInWindow(cover);
            nick.getLocationInWindow(name);
            // The nickname starts at or below the cover's bottom, and the follower count is shown.
            assertTrue(name[1] >= cover[1] + first.findViewById(R.id.iv_anchor).getHeight() && first.findViewById(R.id.tv_follow_num).isShown());
            Finger.tap(root, nick);
            Intent next = shadowOf(room).getNextStartedActivity();
            // The tap starts a room whose params carry anchor 102, the first card's anchor.
            assertEquals("102", ((LiveParams) next.getSerializableExtra("params")).getAnchorId());
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void anOfflineRoomWhoseNextMatchBannerWasClosedStillShowsItsRecommendedAnchors() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // The user closed this anchor's next-match banner on an earlier visit.
        SpUtil.put("101_7001", false);
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\",\"status\":1,"
                + "\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"},\"noPlayRecommendList\":["
                + "{\"anchorId\":\"102\",\"nickname\":\"Bob Cast\",\"anchorHot\":\"1520\"},{\"anchorId\":\"103\",\"nickname\":\"Cy Play\",\"anchorHot\":\"80\"}]}");
        // The next match is 7001, the match named in the stored key's second part, after the
        // anchor id 101.
        server.answer("/live-product/anonymous/v1/anchor/next/match", "{\"matchId\":\"7001\",\"tournamentName\":\"Premier League\","
                + "\"hostTeamName\":\"Arsenal\",\"guestTeamName\":\"Chelsea\",\"matchTime\":\"4102444800000\"}");
        try {
            PCLiveActivity room = openRoom();
            // The next-match request must have been sent before the cards are checked, so the room
            // has already handled the closed banner.
            assertTrue(server.take("/live-product/anonymous/v1/anchor/next/match") != null);
            Loopback.settle();
            layOut(room);
            RecyclerView cards = room.findViewById(R.id.layout_recommend_offline).findViewById(R.id.recyclerView);
            // Both recommended cards must show.
            assertTrue(cards.isShown() && cards.getChildCount() == 2);
            assertEquals("Bob Cast", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());
        } finally {
            SpUtil.remove("101_7001");
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void theColouredBarragePopUpShowsEachChoiceAsABubbleWithItsLevelAndCount() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        logIn();
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // The barrage list serves two props: a1 at sorted 3 with count 5, and a2 at sorted 5 with
        // count 1.
        server.answer("/live-product/anonymous/v1/barrage/list", "{\"props\":[{\"articleId\":\"a1\",\"sorted\":\"3\",\"count\":\"5\"},"
                + "{\"articleId\":\"a2\",\"sorted\":\"5\",\"count\":\"1\"}]}");
        try {
            PCLiveActivity room = openRoom();
            layOut(room);
            Finger.tap(room.getWindow().getDecorView(), room.findViewById(R.id.et_chat_input));
            Loopback.settle();
            // A tap on the chat input opens the input dialog, and the dialog is found by its
            // vBarrage button.
            View input = shownDialog(R.id.vBarrage);
            Finger.tap(input, input.findViewById(R.id.vBarrage));
            // The pop-up opened by vBarrage is read back as the application's latest PopupWindow.
            android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View list = pop.getContentView();
            // The content is measured at the pop-up's own width and at most 1520 high, so it takes
            // its wrapped height.
            list.measure(View.MeasureSpec.makeMeasureSpec(pop.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, pop.getWidth(), list.getMeasuredHeight());
            Shot.save(list, "live_barrage_pop");
            View row = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0);
            TextView level = row.findViewById(R.id.tv_barrage_level), count = row.findViewById(R.id.tvCount);
            // Row 0 is a1, so sorted 3 reads V3 and count 5 reads X5.
            assertEquals("V3", level.getText().toString());
            assertEquals("X5", count.getText().toString());
            View right = row.findViewById(R.id.iv_barrage_right);
            int[] l = new int[2], r = new int[2], c = new int[2], v = new int[2];
            row.findViewById(R.id.iv_barrage_left).getLocationInWindow(l);
            right.getLocationInWindow(r);
            count.getLocationInWindow(c);
            level.getLocationInWindow(v);
            // The left bubble edge, the level and the right bubble edge run in order, and the
            // count starts after the right edge and ends inside the row.
            assertTrue(l[0] < v[0] && v[0] < r[0] && r[0] + right.getWidth() <= c[0] && count.getRight() <= row.getWidth());
            // The level's and the count's vertical centres must be within 2 px of each other.
            assertTrue(Math.abs(v[1] + level.getHeight() / 2 - c[1] - count.getHeight() / 2) <= 2);
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void withTheGuessPanelOpenATouchOnTheRedPacketOpensItAndLeavesTheRegisterEntry() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        logIn();
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"matchId\":\"4003\",\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // This is a match room with the register gift, a bet list and red packet p1 served.
        server.answer("/live-product/anonymous/v1/activity/register/money", "{\"cashAdds\":\"http://127.0.0.1:9/gift\",\"show\":true}");
        server.answer("/live-product/v1/bet/info/list", "[{\"id\":\"b1\",\"type\":1,\"status\":0,\"hostTeamName\":\"Arsenal\","
                + "\"guestTeamName\":\"Chelsea\",\"totalLeftMoney\":30000,\"totalRightMoney\":10000,\"gameCount\":12}]");
        server.answer("/live-product/anonymous/v1/lucky/package/list", "[{\"id\":\"p1\",\"nickname\":\"Ann\",\"amount\":\"100\",\"time\":\"5000\"}]");
        try {
            PCLiveActivity room = openRoom();
            // One second of looper clock lets the delayed guess bar appear before its prompt is
            // tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Loopback.settle();
            layOut(room);
            View root = room.getWindow().getDecorView();
            // The tap on the prompt opens the guess panel, and the checks below run with it open.
            Finger.tap(root, room.findViewById(R.id.tv_bet_num_prompt));
            Loopback.settle();
            layOut(room);
            Shot.save(root, "live_red_packet_guess_open");
            View entry = room.findViewById(R.id.frame_register_money), packet = room.findViewById(R.id.layoutRedPacket);
            sized(room.findViewById(R.id.cl_bet_match_left_confirm), false);
            sized(entry, false);
            sized(packet, false);
            // Neither the register entry nor the activities strip may overlap the red packet.
            assertTrue(!overlap(entry, packet) && !overlap(room.findViewById(R.id.rlActivities), packet));
            Finger.tap(root, packet);
            Loopback.settle();
            // The touch on the packet leaves the register entry VISIBLE and opens the packet
            // dialog.
            assertEquals(View.VISIBLE, entry.getVisibility());
            assertNotNull(shownDialog(R.id.layout_open_click));
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void theAnchorTabsFirstPreviewRowBooksOnATouchWhileTheRegisterEntryShows() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        logIn();
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\",\"fansType\":\"1\",\"profile\":\"Football nights every week.\\nDerbies on Sunday.\\nCup ties on Wednesday.\\nQ&A after each match.\\nSee you there.\"},"
                + "\"systemDesc\":\"Tonight: the derby.\\nTomorrow: the cup.\"}");
        server.answer("/live-product/anonymous/v1/activity/register/money", "{\"cashAdds\":\"http://127.0.0.1:9/gift\",\"show\":true}");
        // The preview's matchTime is now plus 86,400,000 ms, one day, so it lies in the future
        // whenever the test runs.
        server.answer("/live-product/anonymous/v1/appointment/list", "[{\"matchId\":\"m1\",\"tournamentName\":\"Premier League\","
                + "\"matchTime\":\"" + (System.currentTimeMillis() + 86_400_000L) + "\",\"matchDate\":\"2027-01-15\",\"hostTeamName\":\"Arsenal\",\"guestTeamName\":\"Chelsea\"}]");
        server.answer("/live-product/v1/appointment/add", "\"\"");
        try {
            PCLiveActivity room = openRoom();
            layOut(room);
            tapTab(room, "主播");
            View root = room.getWindow().getDecorView();
            // firstPreviewButton turns the anchor page to its preview strip and returns the first
            // row's button.
            TextView book = firstPreviewButton(room);
            Shot.save(root, "live_anchor_preview");
            assertEquals("预约", book.getText().toString());
            View entry = room.findViewById(R.id.frame_register_money);
            sized(entry, false);
            int[] b = new int[2], e = new int[2];
            book.getLocationInWindow(b);
            entry.getLocationInWindow(e);
            // the row stands at the entry's height, and the entry leaves its 预约 free
            assertTrue(b[1] + book.getHeight() / 2 > e[1] && b[1] + book.getHeight() / 2 < e[1] + entry.getHeight());
            // Neither the register entry nor the activities strip may overlap the 预约 button.
            assertTrue(!overlap(entry, book) && !overlap(room.findViewById(R.id.rlActivities), book));
            Finger.tap(root, book);
            String sent = server.take("/live-product/v1/appointment/add");
            // The booking request must name match m1.
            assertTrue(String.valueOf(sent), sent != null && sent.contains("m1"));
            Intent next = shadowOf(room).getNextStartedActivity();
            // Another started activity is allowed, but not the register info page, which would
            // show that the touch went to the register entry.
            assertTrue(String.valueOf(next), next == null || !next.getComponent().getClassName().endsWith("RegisterInfoWebActivity"));
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aBookedPreviewRowReadsReservedInTheReservedLook() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        logIn();
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // Here the anchor detail has no long profile, and the booking reply is an empty JSON
        // string.
        server.answer("/live-product/anonymous/v1/appointment/list", "[{\"matchId\":\"m1\",\"tournamentName\":\"Premier League\","
                + "\"matchTime\":\"" + (System.currentTimeMillis() + 86_400_000L) + "\",\"hostTeamName\":\"Arsenal\",\"guestTeamName\":\"Chelsea\"}]");
        server.answer("/live-product/v1/appointment/add", "\"\"");
        try {
            PCLiveActivity room = openRoom();
            layOut(room);
            tapTab(room, "主播");
            View root = room.getWindow().getDecorView();
            View anchor = tabPage(room, com.galvarel.app.live.ui.fragment.AnchorInfoNewFragment.class);
            TextView book = firstPreviewButton(room);
            Finger.tap(root, book);
            assertNotNull(server.take("/live-product/v1/appointment/add"));
            // The row may be bound again after booking, so tvReservation is found again after each
            // round, with ten rounds at most, until it reads 已预约.
            for (int i = 0; i < 10 && !"已预约".contentEquals(book.getText()); i++) {
                Loopback.settle();
                frames(room);
                book = anchor.findViewById(R.id.tvReservation);
            }
            Shot.save(root, "live_anchor_preview_booked");
            // The button is drawn into a bitmap of its own size, and the pixel at 2,2, just inside
            // the edge, gives its fill colour.
            Bitmap drawn = Bitmap.createBitmap(book.getWidth(), book.getHeight(), Bitmap.Config.ARGB_8888);
            book.draw(new Canvas(drawn));
            int fill = drawn.getPixel(2, 2);
            assertEquals("已预约", book.getText().toString());
            // The fill must equal the colour of the ic_anchor_un_yuyue3 shape.
            assertEquals(((android.graphics.drawable.GradientDrawable) room.getDrawable(R.drawable.ic_anchor_un_yuyue3)).getColor().getDefaultColor(), fill);
            // The text colour must be this exact ARGB value, and it must contrast with the fill at
            // a ratio of at least 4.5.
            assertEquals(0xFFB6BCCB, book.getCurrentTextColor());
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(book.getCurrentTextColor(), fill) >= 4.5);
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    /** The 主播 tab's 直播预告 page: a touch on its tab, then its first row's button once it shows 预约. */
    private static TextView firstPreviewButton(PCLiveActivity room) throws Exception {
        View anchor = tabPage(room, com.galvarel.app.live.ui.fragment.AnchorInfoNewFragment.class);
        // Tab 1 of the anchor page's strip is tapped. The loop then waits, with ten rounds at
        // most, for the first tvReservation to be shown and read 预约, and it may still return a
        // view that never met that.
        Finger.tap(room.getWindow().getDecorView(), ((com.flyco.tablayout.SlidingTabLayout) anchor.findViewById(R.id.tabLayout)).getTitleView(1));
        TextView book = null;
        for (int i = 0; i < 10 && (book == null || !book.isShown() || !"预约".contentEquals(book.getText())); i++) {
            Loopback.settle();
            frames(room);
            book = anchor.findViewById(R.id.tvReservation);
        }
        return book;
    }

    private static boolean overlap(View a, View b) {
        int[] p = new int[2], q = new int[2];
        a.getLocationInWindow(p);
        b.getLocationInWindow(q);
        // A strict rectangle test in window coordinates, so views that only touch do not overlap.
        // For example, with a at x 0 and 100 wide and b at x 100, q[0] < p[0] + a.getWidth() is
        // 100 < 100, which is false.
        return p[0] < q[0] + b.getWidth() && q[0] < p[0] + a.getWidth() && p[1] < q[1] + b.getHeight() && q[1] < p[1] + a.getHeight();
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aRoomAdminsTouchOnMuteInAFansCardSendsTheRoomOperatorRequest() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        IMUtils.getInstance().init(ThirdImClient.RongYunIM, RuntimeEnvironment.getApplication());
        IMMessageReceive.getInstance().init(77, RuntimeEnvironment.getApplication());
        logIn();
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-usercenter/getRongCloud/token", "\"tok7\"");
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // The admin's role and the fan's card both come through chat/user/info, and its answer is
        // changed between steps.
        server.answer("/live-product/anonymous/v1/chat/user/info", "{\"userId\":\"7\",\"nickname\":\"Me\",\"isRoomAdmin\":\"1\"}");
        org.robolectric.android.controller.ActivityController<PCLiveActivity> controller = null;
        try {
            Robolectric.buildService(IMMessageService.class).create().startCommand(0, 1);
            // roomController keeps the controller, so finally can destroy this room.
            controller = roomController();
            PCLiveActivity room = controller.get();
            // every open room's own role request (rooms of earlier tests ask too, on the login) is answered as admin first
            assertNotNull(server.take("/live-product/anonymous/v1/chat/user/info"));
            // Each further captured role request is consumed and the looper settled, until take
            // with its second argument returns null.
            while (server.take("/live-product/anonymous/v1/chat/user/info", 3) != null) {
                Loopback.settle();
            }
            Loopback.settle();
            // the fan's card: the same path answers for the fan now that the admin's role is known
            server.answer("/live-product/anonymous/v1/chat/user/info", "{\"userId\":\"9\",\"nickname\":\"Fan Joe\",\"isRoomAdmin\":\"0\"}");
            // The fan's message carries user id 9 and nobleLevel 0. Its line is expected to start
            // with the nickname followed by a colon.
            ChatRoomHub.get().post("room101", "u9", "{\"nickname\":\"Fan Joe\",\"userId\":\"9\",\"nobleLevel\":\"0\",\"content\":\"hello\"}");
            RecyclerView chat = room.findViewById(R.id.recyclerViewChat);
            TextView line = null;
            for (int i = 0; i < 10 && line == null; i++) {
                Loopback.settle();
                layOut(room);
                // Every visible chat row is searched for the message view that holds the fan's
                // name, with ten laid-out settles at most.
                for (int r = 0; r < chat.getChildCount(); r++) {
                    TextView t = chat.getChildAt(r).findViewById(R.id.userMsgContent);
                    if (t != null && t.getText().toString().contains("Fan Joe:")) line = t;
                }
            }
            int at = line.getText().toString().indexOf("Fan Joe:");
            // The clickable span at the name's first character is the name link. Its onClick is
            // called directly with the line as the view.
            android.text.style.ClickableSpan[] name = ((android.text.Spanned) line.getText()).getSpans(at, at + 1, android.text.style.ClickableSpan.class);
            // a first touch lets a room that has not yet learned its role ask for it (answered as admin), the second asks for the fan
            server.answer("/live-product/anonymous/v1/chat/user/info", "{\"userId\":\"7\",\"nickname\":\"Me\",\"isRoomAdmin\":\"1\"}");
            name[0].onClick(line);
            server.take("/live-product/anonymous/v1/chat/user/info", 5);
            Loopback.settle();
            server.answer("/live-product/anonymous/v1/chat/user/info", "{\"userId\":\"9\",\"nickname\":\"Fan Joe\",\"isRoomAdmin\":\"0\"}");
            name[0].onClick(line);
            View card = null;
            // The card comes after the fan's role reply, so shownDialog is polled after each
            // settle until a dialog holds the mute button.
            for (int i = 0; i < 10 && card == null; i++) {
                Loopback.settle();
                card = shownDialog(R.id.bt_bg);
            }
            assertNotNull(card);
            Shot.save(card, "live_admin_card");
            TextView mute = card.findViewById(R.id.bt_bg);
            assertEquals("禁发言", mute.getText().toString());
            Finger.tap(card, mute);
            // 禁发言 opens a wheel picker, and its OK leads to a confirm dialog whose sure button
            // sends the operator request.
            View wheel = shownDialog(R.id.wheel_id_title_bar_ok);
            assertNotNull(wheel);
            wheel.findViewById(R.id.wheel_id_title_bar_ok).performClick();
            shownDialog(R.id.tv_title_publish_sure).findViewById(R.id.tv_title_publish_sure).performClick();
            String sent = server.take("/live-product/v1/room/operator");
            // The request body must carry type 4 and the fan's user id 9 as targetUserId.
            assertTrue(String.valueOf(sent), sent != null && sent.contains("\"type\":\"4\"") && sent.contains("\"targetUserId\":\"9\""));
        } finally {
            // If the room was built, it is paused, stopped and destroyed in that order, so it
            // leaves the chat before the IM layer is torn down.
            if (controller != null) controller.pause().stop().destroy();
            IMMessageReceive.getInstance().removeOnReceiveMessageListener();
            IMUtils.getInstance().getThirdImClient().logout();
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aMembersGiftPutsABannerWithItsSenderAndGiftInsideTheAnimationArea() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        IMUtils.getInstance().init(ThirdImClient.RongYunIM, RuntimeEnvironment.getApplication());
        IMMessageReceive.getInstance().init(77, RuntimeEnvironment.getApplication());
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-usercenter/getRongCloud/token", "\"tok7\"");
        server.answer("/live-product/anonymous/v4/live/detail", "{\"anchorId\":\"101\",\"roomId\":\"101\",\"chatId\":\"room101\","
                + "\"status\":1,\"anchorDetail\":{\"anchorId\":\"101\",\"userId\":\"5101\",\"nickname\":\"Anna Live\"}}");
        // Gift g1 has giftMark 1 in this test, and the hub message below has type 8, content g1
        // and count 3.
        server.answer("/live-product/anonymous/v1/gift/list", "[{\"id\":\"g1\",\"name\":\"Rose\",\"type\":1,\"giftMark\":\"1\"}]");
        org.robolectric.android.controller.ActivityController<PCLiveActivity> controller = null;
        try {
            Robolectric.buildService(IMMessageService.class).create().startCommand(0, 1);
            controller = roomController();
            PCLiveActivity room = controller.get();
            // posted after the room's join in real time (settle sleeps), so the message is newer than the join
            ChatRoomHub.get().post("room101", "u9", "{\"nickname\":\"Tom\",\"userId\":\"u9\",\"type\":8,\"content\":\"g1\",\"count\":\"3\"}");
            // the banner slides in over the following frames: after each looper task, look whether it has come to rest inside the area
            View area = room.findViewById(R.id.layout_live_animation);
            boolean seen = false;
            // Runs for 10 s of real time, one looper task at a time, so the banner is checked
            // between animation steps. An idle looper gets a 2 ms sleep to wait for new work.
            for (long end = System.currentTimeMillis() + 10_000; !seen && System.currentTimeMillis() < end; ) {
                org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
                if (looper.isIdle()) {
                    Thread.sleep(2);
                    continue;
                }
                looper.runOneTask();
                TextView sender = room.findViewById(R.id.tv_anim_sender_name), words = room.findViewById(R.id.tv_anim_content);
                // A task is skipped until the sender view exists and is shown. The room is then
                // laid out and the sender must lie fully inside the area.
                if (sender == null || !sender.isShown()) continue;
                layOut(room);
                if (!inside(sender, area)) continue;
                seen = true;
                Shot.save(room.getWindow().getDecorView(), "live_gift_banner");
                assertEquals("Tom", sender.getText().toString());
                // The words join 送出 with the gift's name.
                assertEquals("送出Rose", words.getText().toString());
                // The gift image must also be shown and lie wholly inside the area, along with the
                // words.
                for (View v : new View[]{words, room.findViewById(R.id.iv_anim_gift)}) {
                    assertTrue(v.isShown() && inside(v, area));
                }
                // The id views of the gift and the sender stay hidden.
                assertTrue(!room.findViewById(R.id.tv_anim_gift_id).isShown() && !room.findViewById(R.id.tv_anim_sender_id).isShown());
            }
            // Fails when no task within 10 s left the sender inside the area.
            assertTrue(seen);
        } finally {
            // the room leaves (its chat and animations stop), so a later room's messages are its own
            if (controller != null) controller.pause().stop().destroy();
            // The receiver's listener and the IM login are global, and they are torn down after
            // the room so that no later test receives through them.
            IMMessageReceive.getInstance().removeOnReceiveMessageListener();
            IMUtils.getInstance().getThirdImClient().logout();
            server.stop();
        }
    }

    /** The whole view (with its translation) is drawn within the area: nothing of it is clipped away. */
    private static boolean inside(View v, View area) {
        android.graphics.Rect r = new android.graphics.Rect(), a = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when nothing of the view shows. contains places the
        // view's visible rectangle within the area's, and an equal width and height mean no part
        // of the view was clipped.
        return v.getGlobalVisibleRect(r) && area.getGlobalVisibleRect(a) && a.contains(r) && r.width() == v.getWidth() && r.height() == v.getHeight();
    }
}
