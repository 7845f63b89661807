/*
 * Drives the video tab fragment in a bare activity with two served video rows and a logged-in
 * user, then checks the first row's layout and the effect of each tap. The test waits for rows by
 * settling and laying out until two children are bound. It checks the latest dialog right away, so
 * drawing alone is shown not to open the share sheet. Taps on share, like and the second row's
 * player are then checked through the dialog, the like request and new count, and a child added to
 * the player container. The user and server are reset in finally.
 */
package com.galvarel.app.news.information.ui.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.InfoShareDialog;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The News 视频 tab draws its rows without opening a share sheet; a row is its title, its player, and
 * comments, likes and share side by side, and a tap on share opens the sheet, a tap on the like sends it, a tap on
 * another row's player plays it there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
public class InfoVideoListFragmentTest {

    @Test
    public void aVideoRowTakesItsTapsAndDrawingOpensNoSheet() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-news/app/news/index/video", "{\"list\":[{\"id\":\"v1\",\"title\":\"Derby goals\",\"mediaType\":1,"
                + "\"commentCount\":5,\"likeCount\":2,\"webShareUrl\":\"http://127.0.0.1/v1\",\"playUrl\":\"http://127.0.0.1/v1.mp4\"},{\"id\":\"v2\",\"title\":\"Cup final\","
                + "\"mediaType\":1,\"commentCount\":0,\"likeCount\":0,\"webShareUrl\":\"http://127.0.0.1/v2\",\"playUrl\":\"http://127.0.0.1/v2.mp4\"}],\"totalPage\":1}");
        // A user is stored in LoginManager before the fragment is created and cleared in finally,
        // so later tests start with no user.
        UserInfo user = new UserInfo();
        user.setUid(4L);
        LoginManager.setUserInfo(user);
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, InfoVideoListFragment.newInstance("9", "0", "1", "0")).commitNow();
            View root = activity.getWindow().getDecorView();
            RecyclerView list = root.findViewById(R.id.recyclerView);
            // Waits up to 20 settle and layout rounds for both rows to be bound as children of the
            // list.
            for (int i = 0; i < 20 && list.getChildCount() < 2; i++) {
                Loopback.settle();
                Screen.layOut(root);
            }
            Screen.shot(root, "news_video_tab");
            Dialog drawn = ShadowDialog.getLatestDialog();
            // Fails only if a share dialog is both the latest dialog and showing; having no dialog
            // at all passes.
            assertFalse(drawn instanceof InfoShareDialog && drawn.isShowing());

            View row = list.getChildAt(0);
            View title = row.findViewById(R.id.tv_title), player = row.findViewById(R.id.player_container),
                    comments = row.findViewById(R.id.tv_comment_count_video), like = row.findViewById(R.id.rl_praise_root),
                    share = row.findViewById(R.id.rl_share_root_view);
            assertTrue(Screen.seen(title) && Screen.seen(player) && player.getHeight() > 300 && Screen.top(player) >= Screen.bottom(title));
            assertTrue(Screen.seen(like) && Screen.seen(share) && Screen.top(comments) >= Screen.bottom(player));
            // Window coordinates of each control, with [0] as x and [1] as y. Left to right the
            // order must be comments, like, share, with like and share at the same height.
            int[] c = new int[2], l = new int[2], s = new int[2];
            comments.getLocationInWindow(c);
            like.getLocationInWindow(l);
            share.getLocationInWindow(s);
            assertTrue(c[0] < l[0] && l[0] < s[0] && l[1] == s[1]);

            Finger.tap(root, share);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet instanceof InfoShareDialog && sheet.isShowing());
            // The sheet is dismissed so it no longer covers the row for the taps that follow.
            sheet.dismiss();

            Finger.tap(root, like);
            // The like goes to a path that ends in the row's id, v1.
            assertNotNull(server.take("/qiutx-news/app/news/like/v1"));
            // The served likeCount of 2 must show as 3 after one tap.
            assertEquals("3", ((TextView) row.findViewById(R.id.tv_praise_video)).getText().toString());

            ViewGroup second = list.getChildAt(1).findViewById(R.id.player_container);
            // Counted before the tap: playing in that row must add exactly one child view to its
            // container.
            int before = second.getChildCount();
            Finger.tap(root, second);
            assertEquals(before + 1, second.getChildCount());
        } finally {
            LoginManager.setUserInfo(null);
            server.stop();
        }
    }
}
