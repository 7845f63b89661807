/*
 * Tests a post's detail screen and a comment's reply thread against a reply server whose comments
 * path is re-answered before each screen opens. setUp answers the freeze-status check with false,
 * initialises toasts and signs in a user with uid 7; tearDown signs out and stops the server. The
 * first test taps collect, share and the write box on the post's bottom bar, then opens a
 * comment's thread and checks the thread's bar. The second test makes the thread's second page
 * fail and checks that the content already loaded stays on screen.
 */
package com.galvarel.app.news.information.ui.community.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;
import com.galvarel.app.news.information.ui.detail.CommunityCommentActivity;
import com.galvarel.app.news.information.ui.home.view.PublishCommentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

/** A post's page and a comment's replies; the bottom bar's write box, collect and share take taps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicDetailActivityTest {

    /**
     * One path serves both the post with its comments and a comment with its replies. The parent
     * and son objects in the reply decide which one is shown.
     */
    private static final String COMMENTS = "/qiutx-news/app/post/comment/list";
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        // Tapping the write box queries this path before the editor starts, so a false status is
        // served for every test.
        server.answer("/qiutx-news/app/post/freezeStatus", "false");
        ToastUtils.init(RuntimeEnvironment.getApplication());
        UserInfo me = new UserInfo();
        me.setUid(7L);
        LoginManager.setUserInfo(me);
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        server.stop();
    }

    @Test
    public void thePostsBarCollectsSharesAndOpensTheEditorAndACommentsRepliesToo() throws Exception {
        // Post 3 has a single page that holds one comment, id 31, with sonNum 2.
        server.answer(COMMENTS, "{\"parent\":{\"id\":\"3\",\"userId\":\"8\",\"nickname\":\"Ann\",\"content\":\"Derby tonight\",\"status\":\"1\","
                + "\"webShareUrl\":\"http://127.0.0.1/t/3\",\"likeCount\":2},"
                + "\"son\":{\"list\":[{\"id\":\"31\",\"userId\":\"9\",\"nickname\":\"Tom\",\"content\":\"Count me in\",\"sonNum\":2}],\"totalPage\":1,\"pageNum\":1}}");
        TopicDetailActivity post = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicId", "3")).setup().get();
        View root = post.getWindow().getDecorView();
        RecyclerView list = post.findViewById(R.id.recyclerView);
        // At least two adapter items, the post and its comment, show that the reply was bound. The
        // test polls up to 40 times.
        for (int i = 0; i < 40 && list.getAdapter().getItemCount() < 2; i++) {
            Screen.idle();
        }
        Screen.shot(root, "news_topic_detail");
        View hint = post.findViewById(R.id.tvChatHint), collect = post.findViewById(R.id.rlInforCollect), share = post.findViewById(R.id.rlInforShare);
        // The write box's bottom must be within screen height H, so the bar is on screen and can
        // be tapped.
        assertTrue(Screen.seen(hint) && Screen.seen(collect) && Screen.seen(share) && Screen.bottom(hint) <= Screen.H);

        Finger.tap(root, collect);
        // Collect sends a favorites request whose path ends in the post id 3.
        assertNotNull(server.take("/qiutx-news/app/post/favorites/3"));

        Finger.tap(root, share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        // The share sheet is dismissed so that later taps reach the activity and not the dialog.
        sheet.dismiss();

        Finger.tap(root, hint);
        // The editor starts only after the freeze-status reply has been handled, so the request is
        // taken and the looper is idled before the started activity is read.
        assertNotNull(server.take("/qiutx-news/app/post/freezeStatus"));
        Screen.idle();
        Intent editor = shadowOf(post).getNextStartedActivity();
        assertEquals(PublishCommentActivity.class.getName(), editor.getComponent().getClassName());
        // news_id carries the post id when the editor is opened from the post.
        assertEquals("3", editor.getStringExtra("news_id"));

        // The comment's "N replies" opens its thread, whose bar replies to the comment and has no collect.
        Screen.layOut(root);
        // Adapter position 1 is the comment row, and its tvTitle is the replies link.
        TextView replies = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTitle);
        Finger.tap(root, replies);
        Intent thread = shadowOf(post).getNextStartedActivity();
        assertEquals(CommunityCommentActivity.class.getName(), thread.getComponent().getClassName());
        // The thread's answer is registered before the thread activity is built, so its first
        // request gets comment 31 of post 3 with one reply, id 41.
        server.answer(COMMENTS, "{\"parent\":{\"id\":\"31\",\"postId\":\"3\",\"userId\":\"9\",\"nickname\":\"Tom\",\"content\":\"Count me in\",\"sonNum\":1},"
                + "\"son\":{\"list\":[{\"id\":\"41\",\"userId\":\"8\",\"nickname\":\"Ann\",\"content\":\"See you there\"}],\"totalPage\":1,\"pageNum\":1}}");
        // Built from the exact intent the post started, so the thread receives the extras the post
        // passed.
        CommunityCommentActivity comment = Robolectric.buildActivity(CommunityCommentActivity.class, thread).setup().get();
        View threadRoot = comment.getWindow().getDecorView();
        RecyclerView sons = comment.findViewById(R.id.recyclerView);
        for (int i = 0; i < 40 && sons.getAdapter().getItemCount() < 2; i++) {
            Screen.idle();
        }
        Screen.shot(threadRoot, "news_community_comment");
        View threadHint = comment.findViewById(R.id.tvChatHint), threadCollect = comment.findViewById(R.id.rlInforCollect);
        // In the thread, the collect slot is present but disabled and its icon is invisible, and
        // share is not shown at all.
        assertTrue(Screen.seen(threadHint) && Screen.seen(threadCollect) && !threadCollect.isEnabled()
                && comment.findViewById(R.id.imgCollect).getVisibility() == View.INVISIBLE);
        assertFalse(comment.findViewById(R.id.rlInforShare).isShown());
        Finger.tap(threadRoot, threadHint);
        assertNotNull(server.take("/qiutx-news/app/post/freezeStatus"));
        Screen.idle();
        Intent reply = shadowOf(comment).getNextStartedActivity();
        assertEquals(PublishCommentActivity.class.getName(), reply.getComponent().getClassName());
        // From a thread, the editor gets reply_id 31 (the comment) and not the post's news_id.
        assertEquals("31", reply.getStringExtra("reply_id"));
    }

    @Test
    public void aFailedNextPageOfRepliesKeepsTheCommentAndItsRepliesOnScreen() throws Exception {
        // sonNum 16 and totalPage 2 leave a second page, so load-more has something to fetch.
        server.answer(COMMENTS, "{\"parent\":{\"id\":\"31\",\"postId\":\"3\",\"userId\":\"9\",\"nickname\":\"Tom\",\"content\":\"Count me in\",\"sonNum\":16},"
                + "\"son\":{\"list\":[{\"id\":\"41\",\"userId\":\"8\",\"nickname\":\"Ann\",\"content\":\"See you there\"}],\"totalPage\":2,\"pageNum\":1}}");
        CommunityCommentActivity comment = Robolectric.buildActivity(CommunityCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommunityCommentActivity.class).putExtra("TOPIC_ID", 31).putExtra("POST_ID", "3")).setup().get();
        RecyclerView sons = comment.findViewById(R.id.recyclerView);
        for (int i = 0; i < 40 && sons.getAdapter().getItemCount() < 2; i++) {
            Screen.idle();
        }
        assertTrue(sons.isShown());

        // The second page fails: the comment and its first reply stay, with no error page over them.
        server.reply(COMMENTS, "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        ((SmartRefreshLayout) comment.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        // One second of looper time lets the load-more start and send its request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second-page request carries commentId 31 and pageNum 2.
        assertNotNull(server.takeFromMain(COMMENTS + "?commentId=31&pageNum=2"));
        Screen.idle();
        assertTrue(sons.isShown() && !comment.findViewById(R.id.placeholder).isShown());
        // Still two items, the comment and its first reply, so the failure removed nothing.
        assertEquals(2, sons.getAdapter().getItemCount());
    }
}
