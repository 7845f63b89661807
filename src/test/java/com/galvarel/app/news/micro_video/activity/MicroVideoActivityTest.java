/*
 * Robolectric tests of MicroVideoActivity, which is handed its videos through
 * MicroVideoParams.setReference and an Intent carrying a params extra, while a LoopbackServer
 * answers and records its requests. setUp initialises ARouter, points RxHttp at BaseHttpApi's base
 * URL and signs in a user with uid 4 before each test; tearDown stops the server. openCommentSheet
 * calls openOneVideo, which calls settle; the tests then tap share, follow, comment, guide and
 * back views and check the paths the server recorded or the dialogs shown.
 */
package com.galvarel.app.news.micro_video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.news.Screen;
import com.galvarel.app.news.information.widget.comment.dialog.InputTextMsgDialog;
import com.galvarel.app.news.micro_video.bean.MicroVideo;
import com.galvarel.app.news.micro_video.util.MicroVideoParams;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rxhttp.RxHttp;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Micro-videos: the list handed over by the micro-video home plays the tapped item, whose share sheet favourites and reports it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class MicroVideoActivityTest {
    /**
     * Created fresh in setUp and stopped in tearDown for every test.
     */
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // The domain is passed as a method reference rather than a fixed string.
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        server = new LoopbackServer();
        // uid 4 matches the userId of the videos in the delete test, making them this user's own;
        // the token gives the user a non-empty login.
        UserInfo user = new UserInfo();
        user.setUid(4L);
        user.setToken("t");
        LoginManager.setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Twenty rounds of a 25 ms real sleep followed by a main looper drain, about half a second, so
     * work on other threads such as server replies can post to the main thread before it is
     * drained.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void handedOverListPlaysTheTappedItemWhoseSheetFavouritesAndReportsIt() throws Exception {
        // Two videos; only the first has a playUrl, so the test can check exactly which URL the
        // player was given.
        List<MicroVideo> shown = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"id\":\"101\",\"title\":\"Micro one\",\"userId\":\"9\",\"playUrl\":\"http://127.0.0.1:1/a.mp4\",\"user\":{\"id\":\"9\",\"nickname\":\"Vlogger\"}},"
                        + "{\"id\":\"102\",\"title\":\"Micro two\",\"userId\":\"9\",\"user\":{\"id\":\"9\",\"nickname\":\"Other\"}}]",
                MicroVideo[].class)));
        // The reasons the report dialog lists; the first one has id 3.
        server.answer("/qiutx-news/app/report/reason/list", "[{\"id\":3,\"reason\":\"spam\"}]");
        // System.gc() runs right after the hand-over, while `shown` still holds the list strongly,
        // so the weakly kept list must still reach the activity.
        MicroVideoParams.setReference(shown);
        System.gc();
        // The cast to Serializable picks the Serializable overload of putExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroVideoActivity.class)
                .putExtra("params", (Serializable) MicroVideoParams.createParams("1", "", "", "1", "10", "false", "false", "0"));
        Activity activity = Robolectric.buildActivity(MicroVideoActivity.class, intent).setup().get();
        settle();
        RecyclerView rv = activity.findViewById(R.id.rvVideo);
        // Row 0 is the first handed-over video, so it shows that video's author name.
        assertEquals("Vlogger", ((TextView) rv.getChildAt(0).findViewById(R.id.tvNickname)).getText().toString());
        DKVideoView player = rv.getChildAt(0).findViewById(R.id.dkVideoView);
        assertTrue(player.isPlaying());
        assertEquals("http://127.0.0.1:1/a.mp4", player.getmUrl());
        // Playing the first video also records a views request for its id, 101.
        assertNotNull(server.take("/qiutx-news/app/micro/views/101"));

        rv.getChildAt(0).findViewById(R.id.ivShare).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView items = sheet.findViewById(R.id.rv_share_item_info);
        // Adapter position 5 in the share sheet is favourite; the favourites request for 101
        // confirms which item was hit.
        items.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertNotNull(server.take("/qiutx-news/app/news/favorites/101"));

        // The share icon is tapped again and the newest dialog is used, so the second step does
        // not rely on the first sheet still showing.
        rv.getChildAt(0).findViewById(R.id.ivShare).performClick();
        settle();
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_item_info)).findViewHolderForAdapterPosition(7).itemView.performClick();
        settle();
        Dialog report = ShadowDialog.getLatestDialog();
        // The report dialog must be a new dialog, not the share sheet, and it must be showing.
        assertTrue(report != sheet && report.isShowing());
        ((RecyclerView) report.findViewById(R.id.rvTipOff)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(server.take("/qiutx-news/app/report/save").body.contains("101"));
    }

    /** The list openOneVideo hands over, held here: MicroVideoParams keeps it only weakly. */
    private static List<MicroVideo> handedOver;

    /** Opens the page on one served micro-video, laid out on a 720x1520 screen. */
    private static Activity openOneVideo() throws InterruptedException {
        // Assigning to the static field keeps the list strongly reachable for as long as the test
        // runs.
        MicroVideoParams.setReference(handedOver = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"id\":\"101\",\"title\":\"Micro one\",\"commentCount\":\"2\",\"userId\":\"9\",\"user\":{\"id\":\"9\",\"nickname\":\"Vlogger\"}}]", MicroVideo[].class))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroVideoActivity.class)
                .putExtra("params", (Serializable) MicroVideoParams.createParams("1", "", "", "1", "10", "false", "false", "0"));
        Activity activity = Robolectric.buildActivity(MicroVideoActivity.class, intent).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        // Measures and lays out at exactly 720x1520, so the sizes and positions asserted
        // afterwards are in those pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        return activity;
    }

    @Test
    public void theFirstGuideCoversThePageUntilTappedThenTheCommentBarShowsAndBackCloses() throws Exception {
        // With guide_int at 1 the first guide is expected to cover the page.
        SpUtil.put("guide_int", 1);
        Activity activity = openOneVideo();
        View root = activity.getWindow().getDecorView();

        View guide = activity.findViewById(R.id.rlGuide);
        // Taller than 1000 of the 1520 px, so the guide covers most of the page.
        assertTrue(guide.isShown() && guide.getHeight() > 1000);
        Finger.tap(root, guide);
        // One tap must hide the guide.
        assertFalse(guide.isShown());
        View bar = activity.findViewById(R.id.rlBottom), back = activity.findViewById(R.id.llBack);
        // The bottom bar must have height, end inside the screen, and have the video list end
        // above its top, so the two do not overlap.
        assertTrue(bar.getHeight() > 0 && bar.getBottom() <= 1520 && activity.findViewById(R.id.rvVideo).getBottom() <= bar.getTop());
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        Finger.tap(root, back);
        // Tapping back must finish the activity.
        assertTrue(activity.isFinishing());
    }

    /** Light words on the black page; the follow button shows 关注 with a size, and a tap follows and shows 已关注. */
    @Test
    public void theWordsAreLightAndFollowShowsItsWordsAndFollows() throws Exception {
        SpUtil.put("guide_int", -1); // the first-run guides were seen
        Activity activity = openOneVideo();
        View root = activity.getWindow().getDecorView();
        View row = ((RecyclerView) activity.findViewById(R.id.rvVideo)).getChildAt(0);
        for (int id : new int[]{R.id.tvVideoTitle, R.id.tvNickname, R.id.tvLikeCount, R.id.tvCommentCount, R.id.tvShareCount}) {
            // A red channel above 200 on every text means light words on the black page.
            assertTrue(android.graphics.Color.red(((TextView) row.findViewById(id)).getCurrentTextColor()) > 200);
        }
        TextView follow = row.findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        // Wider than tall with non-zero height, so the button has a real size and is not
        // collapsed.
        assertTrue(follow.isShown() && follow.getWidth() > follow.getHeight() && follow.getHeight() > 0);
        Finger.tap(root, follow);
        // The follow request names user 9, the video's author.
        assertNotNull(server.take("/qiutx-news/app/post/attention/9"));
        // settle lets the follow reply arrive before the label is checked for 已关注.
        settle();
        assertEquals("已关注", follow.getText().toString());
    }

    /** Two of the user's own videos deleted one after the other from the share sheet: each delete names the video then showing. */
    @Test
    public void eachDeleteRemovesTheVideoThenShowing() throws Exception {
        SpUtil.put("guide_int", -1);
        // Three videos, all with userId 4, the signed-in user, so each one counts as the user's
        // own.
        MicroVideoParams.setReference(handedOver = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"id\":\"201\",\"userId\":\"4\",\"user\":{\"id\":\"4\"}},{\"id\":\"202\",\"userId\":\"4\",\"user\":{\"id\":\"4\"}},"
                        + "{\"id\":\"203\",\"userId\":\"4\",\"user\":{\"id\":\"4\"}}]", MicroVideo[].class))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroVideoActivity.class)
                .putExtra("params", (Serializable) MicroVideoParams.createParams("1", "", "", "1", "10", "false", "false", "0"));
        Activity activity = Robolectric.buildActivity(MicroVideoActivity.class, intent).setup().get();
        settle();
        RecyclerView rv = activity.findViewById(R.id.rvVideo);
        // Both deletes start from row 0: once 201 is removed the row shows 202, so the expected id
        // follows the loop.
        for (String id : new String[]{"201", "202"}) {
            rv.getChildAt(0).findViewById(R.id.ivShare).performClick();
            settle();
            ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_item_info)).findViewHolderForAdapterPosition(8).itemView.performClick();
            settle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
            assertNotNull(server.take("/qiutx-news/app/news/delete/" + id));
            settle();
            // Moves the main looper clock forward 600 ms so delayed posts from the removal run
            // before the next share tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            settle();
        }
    }

    /** The video's comment icon tapped with two comments served: the comment sheet, laid out on a 720x1520 screen. */
    private Dialog openCommentSheet() throws Exception {
        // Two comments, 501 by Ann and 502 by Bob, on one page.
        server.answer("/qiutx-news/app/comment/new/list", "{\"list\":[{\"id\":501,\"nickName\":\"Ann\",\"content\":\"Top corner\"},"
                + "{\"id\":502,\"nickName\":\"Bob\",\"content\":\"Lucky\"}],\"totalCount\":2,\"totalPage\":1}");
        SpUtil.put("guide_int", -1);
        Activity activity = openOneVideo();
        // Taps the comment icon of the only row.
        Finger.tap(activity.getWindow().getDecorView(), ((RecyclerView) activity.findViewById(R.id.rvVideo)).getChildAt(0).findViewById(R.id.ivComment));
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's window is laid out, so its views have positions before they are tapped.
        Screen.layOut(sheet.getWindow().getDecorView());
        return sheet;
    }

    /** The comment sheet's write row (logged in) opens the input, and its close icon closes the sheet. */
    @Test
    public void theCommentSheetsWriteRowOpensTheInputAndItsCloseIconClosesIt() throws Exception {
        Dialog sheet = openCommentSheet();
        View root = sheet.getWindow().getDecorView();
        // The user signed in by setUp makes the write row open the input dialog.
        Finger.tap(root, sheet.findViewById(R.id.rl_comment));
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof InputTextMsgDialog && input.isShowing());
        input.dismiss();
        Finger.tap(root, sheet.findViewById(R.id.dialog_bottomsheet_iv_close));
        // The close icon must dismiss the sheet itself.
        assertFalse(sheet.isShowing());
    }

    /** A reply to a served comment, written in the sheet, sends that comment's id as replyCommentId. */
    @Test
    public void aReplyWrittenInTheCommentSheetNamesTheAnsweredComment() throws Exception {
        Dialog sheet = openCommentSheet();
        RecyclerView list = sheet.findViewById(R.id.dialog_bottomsheet_rv_lists);
        // Child 1 is Bob's comment, id 502; tapping its row opens the input as a reply to it.
        Finger.tap(sheet.getWindow().getDecorView(), list.getChildAt(1).findViewById(R.id.rl_group));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etInputMessage)).setText("Agreed");
        Finger.tap(input.getWindow().getDecorView(), input.findViewById(R.id.tvConfirm));
        settle();
        // The save body is parsed as JSON, and its replyCommentId must be 502, the comment that
        // was tapped.
        assertEquals("502", new org.json.JSONObject(server.take("/qiutx-news/app/comment/save").body).optString("replyCommentId"));
    }
}
