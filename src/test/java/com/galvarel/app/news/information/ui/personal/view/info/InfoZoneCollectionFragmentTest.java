/*
 * Checks how the personal favourites list lays out four kinds of row, under Robolectric with
 * native graphics and the shared screen qualifiers. A ReplyServer answers the favourites request
 * with one row of each kind, and the fragment is added to a bare AppCompatActivity. The test then
 * pumps Loopback and lays out the decor view until four rows are attached. It compares the window
 * positions of each row's parts, saves a screenshot, and taps the deleted row's bar to check that
 * its remove request reaches the server.
 */
package com.galvarel.app.news.information.ui.personal.view.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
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
 * The personal page's 收藏 tab lays each row out as its type shows it: one picture beside its title and
 * comments, a picture card's comments/likes/collect side by side under its title, a video card's player under its
 * title; a deleted row shows its delete bar, which a tap sends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
public class InfoZoneCollectionFragmentTest {

    @Test
    public void eachCollectedRowShowsItsPartsInPlace() throws Exception {
        ReplyServer server = new ReplyServer();
        // Row order matters: the asserts read child 0 as the one-picture row, 1 as the picture
        // card, 2 as the video (mediaType 1) and 3 as the row marked isDelete 1.
        server.answer("/qiutx-news/app/personal/favorites", "{\"list\":["
                + "{\"id\":\"n1\",\"title\":\"Derby report\",\"mediaType\":0,\"commentCount\":3,\"imgUrl\":\"\"},"
                + "{\"id\":\"n2\",\"title\":\"Cup gallery\",\"mediaType\":0,\"showType\":0,\"likeCount\":4,\"user\":{\"isEditor\":1,\"nickname\":\"Ed\"},"
                + "\"newsImgs\":[{\"imgUrl\":\"\"},{\"imgUrl\":\"\"}]},"
                + "{\"id\":\"n3\",\"title\":\"Goal of the week\",\"mediaType\":1,\"playUrl\":\"http://127.0.0.1/v.mp4\"},"
                + "{\"id\":\"n4\",\"title\":\"Gone\",\"mediaType\":0,\"isDelete\":1}],\"totalPage\":1}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // The AppCompat light theme is set on the activity before the fragment's views are
            // inflated.
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, InfoZoneCollectionFragment.newInstance("9", false, 3, 0)).commitNow();
            View root = activity.getWindow().getDecorView();
            RecyclerView list = root.findViewById(R.id.recyclerView);
            // Up to 20 rounds of settling and layout, stopping early once four rows are attached;
            // if they never arrive, getChildAt returns null and the asserts below fail with a
            // NullPointerException.
            for (int i = 0; i < 20 && list.getChildCount() < 4; i++) {
                Loopback.settle();
                Screen.layOut(root);
            }
            Screen.shot(root, "news_collection_rows");
            View one = list.getChildAt(0), card = list.getChildAt(1), video = list.getChildAt(2), gone = list.getChildAt(3);
            View title = one.findViewById(R.id.tv_title_top), picture = one.findViewById(R.id.iv_img_top), comments = one.findViewById(R.id.tv_comment_count_top);
            // The title's right edge (left plus width) must not pass the picture's left edge, so
            // the two sit side by side.
            assertTrue(Screen.seen(title) && Screen.seen(picture) && left(title) + title.getWidth() <= left(picture));
            // Comments start at or below the title's bottom and end no more than 2 px below the
            // picture's bottom.
            assertTrue(Screen.top(comments) >= Screen.bottom(title) && Screen.bottom(comments) <= Screen.bottom(picture) + 2);
            View cardTitle = card.findViewById(R.id.tvTitle), count = card.findViewById(R.id.tv_comment_count),
                    like = card.findViewById(R.id.tv_praise_info), collect = card.findViewById(R.id.iv_collect_icon);
            assertTrue(Screen.seen(cardTitle) && Screen.top(card.findViewById(R.id.nineGridView)) >= Screen.bottom(cardTitle));
            int[] c = new int[2], l = new int[2], k = new int[2];
            count.getLocationInWindow(c);
            like.getLocationInWindow(l);
            collect.getLocationInWindow(k);
            // The x positions must rise strictly from comment count to like to collect, and the
            // count and like tops must differ by under 8 px, so the three share one line below the
            // title.
            assertTrue(Screen.seen(like) && c[0] < l[0] && l[0] < k[0] && Math.abs(c[1] - l[1]) < 8 && Screen.top(count) > Screen.bottom(cardTitle));
            View player = video.findViewById(R.id.player_container);
            // A player height above 300 px rules out a collapsed container.
            assertTrue(Screen.top(player) >= Screen.bottom(video.findViewById(R.id.tvTitle)) && player.getHeight() > 300);
            View delete = gone.findViewById(R.id.rlDelete);
            // The deleted row holds exactly two direct children, one of them the delete bar.
            assertTrue(Screen.seen(delete) && ((ViewGroup) gone).getChildCount() == 2);
            Finger.tap(root, delete);
            // take returns the request recorded for this path, or null if the tap sent nothing.
            assertNotNull(server.take("/qiutx-news/app/news/favorites/removeConcerns/n4"));
        } finally {
            // Stopping in finally frees the server even when an assert throws.
            server.stop();
        }
    }

    /**
     * Returns the view's x in window coordinates, which is how every side-by-side check here
     * compares views.
     */
    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }
}
