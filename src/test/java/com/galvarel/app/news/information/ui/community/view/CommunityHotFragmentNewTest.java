/*
 * Renders the hot-tab fragment from a served post list that holds one post, whose latestPost
 * carries a reply with a picture. The test waits until the replier's name and words appear, saves
 * a screenshot, and then checks that both are visible and that the words end to the left of the
 * picture grid. Native graphics mode and the screen qualifiers give real sizes to layout. The
 * server is stopped in finally.
 */
package com.galvarel.app.news.information.ui.community.view;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.news.Screen;
import com.galvarel.app.news.information.ui.community.CommunityHttpApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 社区 → 热门 (CommunityHotFragmentNew): the posts of /post/list with their hot replies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
public class CommunityHotFragmentNewTest {

    /** A served hot reply with a picture shows its replier's name and words beside the picture. */
    @Test
    public void aPictureReplyShowsItsRepliersNameAndWords() throws Exception {
        ReplyServer server = new ReplyServer();
        try {
            // The server hosts a 400 by 300 picture and returns its URL, which becomes the reply's
            // imgUrl.
            String picture = server.picture("/reply.png", 400, 300);
            server.answer("/qiutx-news/app/post/list", "{\"list\":[{\"id\":\"p1\",\"userId\":\"8\",\"nickname\":\"Ann\",\"content\":\"Match day\","
                    + "\"latestPost\":{\"id\":\"r1\",\"nickname\":\"热评人\",\"likeCount\":5,\"content\":\"热门回复\",\"imgUrl\":\"" + picture + "\"}}],\"totalPage\":1,\"totalCount\":1}");
            SpUtil.remove(CommunityHttpApi.SP_COMMUNITY_LIST); // no first page cached by an earlier start: the list comes from the server
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // The AppCompat theme is applied before the fragment is added, so its views inflate
            // with it.
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CommunityHotFragmentNew.newInstance()).commitNow();
            View root = activity.getWindow().getDecorView();
            View name = null;
            // tv_name_comment may be there before it shows the served replier
            for (int i = 0; i < 60 && (name == null || name != Screen.withText(root, "热评人") || Screen.withText(root, "热门回复") == null); i++) {
                Loopback.settle();
                // Each round lays the tree out again, so newly bound text gets sizes and
                // positions.
                Screen.layOut(root);
                name = root.findViewById(R.id.tv_name_comment);
            }
            Screen.shot(root, "news_community_picture_reply");
            View words = Screen.withText(root, "热门回复"), grid = root.findViewById(R.id.nineGridViewReply);
            assertTrue(name != null && Screen.seen(name) && name == Screen.withText(root, "热评人"));
            // The right edge of the words must not pass the grid's left edge. For example, words
            // at left 100 with width 200 end at 300, so the grid must start at 300 or later.
            assertTrue(words != null && Screen.seen(words) && Screen.seen(grid) && Screen.leftOf(words) + words.getWidth() <= Screen.leftOf(grid));
        } finally {
            server.stop();
        }
    }
}
