/*
 * Checks community post cards in three settings by laying them out and reading positions through
 * Screen. The first binds a Gson-parsed post directly into the CommunityContentView of an inflated
 * row. The second serves three posts from a ReplyServer to PersonalPostReleaseFragment for a
 * logged-in user who is their author, then compares the text, vote and video cards. The third
 * binds one post into PostCollection2Adapter and taps its star. The second test logs out and stops
 * its server in a finally block, so a failed assertion leaves neither behind.
 */
package com.galvarel.app.base.information.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.ZoneParams;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.news.Screen;
import com.galvarel.app.news.information.ui.community.adapter.PostCollection2Adapter;
import com.galvarel.app.news.information.ui.personal.view.community.PersonalPostReleaseFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/** Community: a served post without a liked reply shows its author and text on its card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class CommunityContentViewTest {

    @Test
    public void postWithoutReplyShowsAuthorAndText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The row is inflated without a parent and then set as content, so the card has a window
        // to lay out in.
        View row = LayoutInflater.from(activity).inflate(R.layout.item_community_content_new, null);
        activity.setContentView(row);
        CommunityContentView card = row.findViewById(R.id.communityContent);
        card.bindData(new Gson().fromJson("{\"id\":\"p1\",\"content\":\"Post content one\",\"userId\":\"u3\",\"nickname\":\"Poster\"}", CommunityPost.class));
        // The width is fixed at 720 and the height left unbounded, then the row is laid out at its
        // measured height so the title and name get real sizes.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 720, row.getMeasuredHeight());
        TextView text = card.findViewById(R.id.tvTitle);
        TextView author = card.findViewById(R.id.tv_name_info);
        assertTrue(text.isShown() && text.getHeight() > 0 && author.isShown() && author.getHeight() > 0);
        assertEquals("Post content one", text.getText().toString());
        assertEquals("Poster", author.getText().toString());
    }

    /**
     * The personal page's 帖子 tab: a text post shows no player, a video post its player and cover
     * across the card; the author's name and the time stand apart on one line, as do a vote's time left and count
     * under its title; the own post's review badge lies at the card's top right.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = Screen.QUALIFIERS)
    public void eachPostCardShowsOnlyItsPartsAndTheirWordsApart() throws Exception {
        ReplyServer server = new ReplyServer();
        // Three posts in order: a text post with reviewStatus 1, a vote with voteSum 8 across two
        // options, and a video with an empty image url. The list's children 0 to 2 follow this
        // order.
        server.answer("/qiutx-news/app/post/space/release", "{\"list\":["
                + "{\"id\":\"p1\",\"userId\":\"9\",\"nickname\":\"G7帖主甲\",\"postDate\":\"2024-05-01 20:00:00\",\"content\":\"Who wins the derby?\",\"reviewStatus\":\"1\",\"sonNum\":3,\"likeCount\":2},"
                + "{\"id\":\"p2\",\"userId\":\"9\",\"nickname\":\"G7帖主甲\",\"postDate\":\"2024-05-01 20:00:00\",\"content\":\"Vote now\",\"vote\":{\"voteTitle\":\"Derby winner\","
                + "\"voteSum\":\"8\",\"currentTime\":\"1000\",\"endDate\":\"90062000\",\"optionList\":[{\"id\":\"o1\",\"voteOption\":\"Home\",\"voteSum\":\"5\"},{\"id\":\"o2\",\"voteOption\":\"Away\",\"voteSum\":\"3\"}]}},"
                + "{\"id\":\"p3\",\"userId\":\"9\",\"nickname\":\"G7帖主甲\",\"postDate\":\"2024-05-01 20:00:00\",\"content\":\"Goal clip\",\"videoUrl\":\"http://127.0.0.1/v.mp4\",\"imgUrl\":\"\"}],\"totalPage\":1}");
        UserInfo me = new UserInfo();
        me.setUid(9L);
        // Uid 9 matches the page's and posts' userId, so these are the viewer's own posts.
        LoginManager.setUserInfo(me);
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // The AppCompat theme is set before the fragment is added, so its views inflate under
            // it.
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, PersonalPostReleaseFragment.newInstance(new ZoneParams().setUserId("9"))).commitNow();
            View root = activity.getWindow().getDecorView();
            RecyclerView list = root.findViewById(R.id.recyclerView);
            // The posts load asynchronously, so the loop settles the loopback and lays out up to
            // 20 times until all three cards are children.
            for (int i = 0; i < 20 && list.getChildCount() < 3; i++) {
                Loopback.settle();
                Screen.layOut(root);
            }
            Screen.shot(root, "news_personal_posts");
            View text = list.getChildAt(0), vote = list.getChildAt(1), video = list.getChildAt(2);
            View name = text.findViewById(R.id.tv_name_info), time = text.findViewById(R.id.tv_date_info), badge = text.findViewById(R.id.tv_audit);
            // The name and time overlap vertically, which puts them on one line. At least 8 px
            // separate the name's right edge from the time's left edge.
            assertTrue(Screen.seen(name) && Screen.seen(time) && Screen.top(time) < Screen.bottom(name) && Screen.top(name) < Screen.bottom(time)
                    && Screen.leftOf(name) + name.getWidth() + 8 <= Screen.leftOf(time));
            // Neither the text card nor the vote card shows the player.
            assertFalse(text.findViewById(R.id.newsPrepareView).isShown() || vote.findViewById(R.id.newsPrepareView).isShown());
            // The badge's right edge lies within 60 px of the screen's right edge, and its top is
            // above the title's.
            assertTrue(Screen.seen(badge) && Screen.leftOf(badge) + badge.getWidth() > Screen.W - 60 && Screen.top(badge) < Screen.top(text.findViewById(R.id.tvTitle)));

            View voteBox = vote.findViewById(R.id.layout_vote), voteTitle = voteBox.findViewById(R.id.tv_title),
                    left = voteBox.findViewById(R.id.tv_time), count = voteBox.findViewById(R.id.tv_total_num);
            // The participant count text is built from voteSum 8.
            assertEquals("8人参与", ((TextView) count).getText().toString());
            // The time left sits below the vote title, level with the count, and ends before the
            // count begins.
            assertTrue(Screen.seen(voteTitle) && Screen.seen(left) && Screen.seen(count) && Screen.top(left) >= Screen.bottom(voteTitle)
                    && Screen.top(left) == Screen.top(count) && Screen.leftOf(left) + left.getWidth() <= Screen.leftOf(count));

            View player = video.findViewById(R.id.newsPrepareView);
            // The player is wider than the screen width minus 60, taller than 300, and starts
            // below the title.
            assertTrue(Screen.seen(player) && player.getWidth() > Screen.W - 60 && player.getHeight() > 300
                    && Screen.top(player) >= Screen.bottom(video.findViewById(R.id.tvTitle)));
        } finally {
            // Runs even when an assertion fails, so no user or server leaks into later tests.
            LoginManager.setUserInfo(null);
            server.stop();
        }
    }

    /** A collected post is its card with the collected star at its top right, which a tap hands to the list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = Screen.QUALIFIERS)
    public void aCollectedPostsStarLiesAtTheTopRightAndTakesTheTap() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        PostCollection2Adapter adapter = new PostCollection2Adapter(activity, new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"id\":\"p1\",\"userId\":\"8\",\"nickname\":\"Ann\",\"postDate\":\"2024-05-01 20:00:00\",\"content\":\"Derby tonight\"}]", CommunityPost[].class))));
        // A one-element array lets the lambda record the tapped view's id; -1 means nothing was
        // tapped.
        int[] tapped = {-1};
        adapter.setOnItemChildClickListener((a, view, position) -> tapped[0] = view.getId());
        list.setAdapter(adapter);
        activity.setContentView(list);
        View root = activity.getWindow().getDecorView();
        Screen.shot(root, "news_collected_post");
        View row = list.getChildAt(0), star = row.findViewById(R.id.iv_collect), name = row.findViewById(R.id.tv_name_info);
        // The star is at least 80 wide, its right edge is within 20 px of the screen's right edge,
        // and its top is level with the row's.
        assertTrue(Screen.seen(star) && star.getWidth() >= 80 && Screen.leftOf(star) + star.getWidth() > Screen.W - 20 && Screen.top(star) == Screen.top(row));
        // The name ends left of the star and starts above the star's bottom, so the two share the
        // card's top band.
        assertTrue(Screen.seen(name) && Screen.leftOf(name) + name.getWidth() < Screen.leftOf(star) && Screen.top(name) < Screen.bottom(star));
        // The tap must reach the child-click listener carrying the iv_collect id.
        Finger.tap(root, star);
        assertEquals(R.id.iv_collect, tapped[0]);
    }
}
