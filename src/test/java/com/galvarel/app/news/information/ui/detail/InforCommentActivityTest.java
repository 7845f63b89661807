/*
 * Tests the reply sheet for a comment with a reply server answering the reply-list path. The first
 * test serves 20 of 40 replies and checks the sheet's layout. It then swipes to the end to load
 * page 2, switches the sort to reload from page 1, taps the bar to open the editor, and taps above
 * the sheet to close it. The second test opens the sheet the way the messages list does and checks
 * the parent, the header with its count, and the single reply. shows() searches a view tree for
 * text.
 */
package com.galvarel.app.news.information.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.widget.Selector;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;
import com.galvarel.app.news.information.ui.home.view.PublishCommentActivity;
import com.galvarel.app.news.information.widget.NewsDetailBottomLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Me → messages opens a comment's replies: the parent, the header with the reply count and sort switch, and the served replies show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InforCommentActivityTest {

    private static final String REPLIES = "/qiutx-news/app/comment/reply/list";

    /**
     * With more replies than fit, the list fills the sheet between its title and the reply bar, the bar
     * stays on the screen and takes a tap, swiping to the end loads the next page, the sticky sort header's choices
     * reload the replies, and a tap on the dimmed strip above the sheet closes it.
     */
    @Test
    public void manyRepliesKeepTheReplyBarOnScreenAndLoadTheNextPageAtTheEnd() throws Exception {
        // Builds 20 replies with ids 100 to 119 and texts "Reply 0" to "Reply 19", putting a comma
        // before every entry except the first.
        StringBuilder sons = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            sons.append(i == 0 ? "" : ",").append("{\"id\":").append(100 + i).append(",\"newsId\":\"77\",\"userId\":\"9\",\"content\":\"Reply ")
                    .append(i).append("\",\"nickName\":\"Tom\"}");
        }
        // The parent part is left open, so each answer can append its own sonComments object and
        // the closing brace.
        String parent = "{\"parent\":{\"id\":5,\"newsId\":\"77\",\"userId\":\"8\",\"content\":\"What a derby\",\"nickName\":\"Ann\",\"sonNum\":40},";
        ReplyServer server = new ReplyServer();
        server.answer(REPLIES, parent + "\"sonComments\":{\"list\":[" + sons + "],\"totalCount\":40,\"totalPage\":2,\"pageNum\":1}}");
        UserInfo me = new UserInfo();
        me.setUid(7L);
        LoginManager.setUserInfo(me);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), InforCommentActivity.class).putExtra("COMMENT_ID", 5)
                    .putExtra("COMMENT_TYPE", 0).putExtra("NEWS_ID", "77").putExtra("COMMENT_NEWS_TYPE", "1");
            InforCommentActivity replies = Robolectric.buildActivity(InforCommentActivity.class, intent).setup().get();
            View root = replies.getWindow().getDecorView();
            RecyclerView list = replies.findViewById(R.id.recyclerView);
            // Polls up to 40 times until "Reply 3" appears, which shows that page 1 was bound.
            for (int i = 0; i < 40 && !shows(list, "Reply 3"); i++) {
                Screen.idle();
            }
            Screen.layOut(root);
            Screen.shot(root, "news_infor_comment");
            NewsDetailBottomLayout bar = replies.findViewById(R.id.nbl_view_header2);
            TextView hint = bar.findViewById(R.id.tvChatHint);
            TextView title = replies.findViewById(R.id.tvTitle);
            // The sheet's title must contain 40, the total reply count.
            assertTrue(Screen.seen(bar) && Screen.seen(hint) && Screen.seen(title) && title.getText().toString().contains("40"));
            assertTrue(list.getParent() == replies.findViewById(R.id.smartRefreshLayout));
            // The list must start at or below the title, end exactly at the top of the bar, and be
            // taller than half the screen height.
            assertTrue("list " + Screen.top(list) + ".." + Screen.bottom(list) + ", bar at " + Screen.top(bar),
                    Screen.top(list) >= Screen.bottom(title) && Screen.bottom(list) == Screen.top(bar) && list.getHeight() > Screen.H / 2);

            // Page 2 reuses the same 20 entries with "More " in place of "Reply ", so its rows can
            // be told apart from page 1.
            server.answer(REPLIES, parent + "\"sonComments\":{\"list\":[" + sons.toString().replace("Reply ", "More ") + "],\"totalCount\":40,\"totalPage\":2,\"pageNum\":2}}");
            // Swipes up until the list can scroll no further, with at most 20 swipes.
            for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
                Screen.swipeUp(root, list);
                Screen.layOut(root);
            }
            Screen.shot(root, "news_infor_comment_end");
            // Requests are taken in the order they were sent: the first load asked for page 1, and
            // the swipe to the end asked for page 2.
            assertTrue(server.take(REPLIES).contains("pageNum=1"));
            assertTrue(server.take(REPLIES).contains("pageNum=2"));

            View sortHeader = replies.findViewById(R.id.rlHeader);
            Selector sort = replies.findViewById(R.id.rgCommentSwitch);
            assertTrue(Screen.seen(sortHeader) && sort.getChildCount() == 2);
            Thread.sleep(500);
            // The first child of the sort switch reloads from page 1 with sortType=time.
            Finger.tap(root, sort.getChildAt(0));
            String resort = server.take(REPLIES);
            assertTrue(resort, resort.contains("pageNum=1") && resort.contains("sortType=time"));

            Screen.idle();
            Screen.layOut(root);
            Finger.tap(root, hint);
            Intent next = shadowOf(replies).getNextStartedActivity();
            assertEquals(PublishCommentActivity.class.getName(), next.getComponent().getClassName());
            // The editor gets reply_id 5, the parent comment's id.
            assertEquals("5", next.getStringExtra("reply_id"));

            // Taps at half the screen width and halfway between the top of the screen and the
            // title, on the strip above the sheet, which must finish the activity.
            Screen.tapAt(root, Screen.W / 2f, Screen.top(title) / 2f);
            assertTrue(replies.isFinishing());
        } finally {
            LoginManager.logout();
            server.stop();
        }
    }

    @Test
    public void aCommentsRepliesShowUnderItsParentAndHeader() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-news/app/comment/reply/list", "{\"parent\":{\"id\":5,\"newsId\":\"77\",\"content\":\"What a derby\",\"nickName\":\"Ann\",\"sonNum\":1},"
                + "\"sonComments\":{\"list\":[{\"id\":6,\"newsId\":\"77\",\"content\":\"Agreed\",\"nickName\":\"Tom\"}],\"totalCount\":1,\"totalPage\":1,\"pageNum\":1}}");
        try {
            // As UserMessageNewAdapter opens a reply from the messages list.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), InforCommentActivity.class).putExtra("MAIN_COMMENT_ID", 6)
                    .putExtra("COMMENT_ID", 5).putExtra("COMMENT_TYPE", 1).putExtra("NEWS_ID", "77").putExtra("COMMENT_NEWS_TYPE", "1");
            InforCommentActivity replies = Robolectric.buildActivity(InforCommentActivity.class, intent).setup().get();
            RecyclerView list = null;
            // Polls up to 40 rounds of a 50 ms sleep followed by a looper idle, about 2 seconds in
            // all. The list view is looked up again on each round.
            for (int i = 0; i < 40 && (list == null || !shows(list, "Agreed")); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                list = replies.findViewById(R.id.recyclerView);
            }
            // The header text is the info_all_notice string followed by the count 1.
            assertTrue(shows(list, "What a derby") && shows(list, replies.getString(R.string.info_all_notice) + "1") && shows(list, "Agreed"));
            // Exactly one adapter entry may have item type 6.
            assertEquals(1, ((NewsVideoDetailQuickAdapter) list.getAdapter()).getData().stream().filter(e -> e.getItemType() == 6).count());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search that returns true if the view, or any view below it, is a TextView whose
     * text contains the given text. The match is by substring, so "Reply 1" also matches "Reply
     * 10".
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
