/*
 * Checks how the personal published list lays out three kinds of post under Robolectric. A
 * ReplyServer answers the publish request, and the logged-in user is set to uid 9, the same id as
 * the posts' userId and the fragment's first argument. The fragment is added to a bare activity,
 * which is settled and laid out until three rows exist. The test then compares window positions in
 * the one-picture row and checks the heights of the other two post views. Login and server are
 * both reset in finally.
 */
package com.galvarel.app.news.information.ui.personal.view.info;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The personal page's 发布 tab: a one-picture post shows its title beside its picture with its comments
 * under the title and the review badge at the row's top right; a picture post and a video post show their post views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
public class InfoZonePublishFragmentTest {

    @Test
    public void eachPublishedRowShowsItsPartsInPlace() throws Exception {
        ReplyServer server = new ReplyServer();
        // The first post has reviewStatus "0" and the other two "2"; only the first row's review
        // badge is asserted below.
        server.answer("/qiutx-news/app/personal/publish", "{\"list\":["
                + "{\"id\":\"p1\",\"userId\":\"9\",\"reviewStatus\":\"0\",\"title\":\"My derby notes\",\"mediaType\":0,\"commentCount\":2},"
                + "{\"id\":\"p2\",\"userId\":\"9\",\"reviewStatus\":\"2\",\"title\":\"Cup gallery\",\"showType\":0,\"user\":{\"isEditor\":1,\"nickname\":\"Me\"},"
                + "\"newsImgs\":[{\"imgUrl\":\"\"}]},"
                + "{\"id\":\"p3\",\"userId\":\"9\",\"reviewStatus\":\"2\",\"title\":\"Goal clip\",\"mediaType\":1,\"user\":{\"isEditor\":1,\"nickname\":\"Me\"}}],\"totalPage\":1}");
        UserInfo user = new UserInfo();
        user.setUid(9L);
        // Cleared again in finally, since LoginManager state outlives this test.
        LoginManager.setUserInfo(user);
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, InfoZonePublishFragment.newInstance("9", -1, 0, 0)).commitNow();
            View root = activity.getWindow().getDecorView();
            RecyclerView list = root.findViewById(R.id.recyclerView);
            // At most 20 settle-and-layout rounds, ending as soon as all three rows are attached.
            for (int i = 0; i < 20 && list.getChildCount() < 3; i++) {
                Loopback.settle();
                Screen.layOut(root);
            }
            Screen.shot(root, "news_publish_rows");
            View one = list.getChildAt(0);
            View title = one.findViewById(R.id.tv_title_top), picture = one.findViewById(R.id.iv_img_top),
                    comments = one.findViewById(R.id.tv_comment_count_top), badge = one.findViewById(R.id.iv_audit);
            // The title must end at or before the picture's left edge.
            assertTrue(Screen.seen(title) && Screen.seen(picture) && left(title) + title.getWidth() <= left(picture));
            assertTrue(Screen.seen(comments) && Screen.top(comments) >= Screen.bottom(title));
            // Exact equality with no pixel slack: the badge's right edge and top must match the
            // row's right edge and top.
            assertTrue(Screen.seen(badge) && left(badge) + badge.getWidth() == left(one) + one.getWidth() && Screen.top(badge) == Screen.top(one));
            View post = list.getChildAt(1).findViewById(R.id.infoView), video = list.getChildAt(2).findViewById(R.id.infoVideoView);
            // Minimum heights of 100 and 200 px catch a post view or video view laid out with no
            // content.
            assertTrue(Screen.seen(post) && post.getHeight() > 100 && Screen.seen(video) && video.getHeight() > 200);
        } finally {
            LoginManager.setUserInfo(null);
            server.stop();
        }
    }

    /**
     * The window x of a view, used for the left/right comparisons above.
     */
    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }
}
