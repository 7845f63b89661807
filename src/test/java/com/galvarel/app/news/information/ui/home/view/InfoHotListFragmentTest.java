/*
 * Hosts the hot-list fragment in a bare AppCompat activity, fed with canned replies from a
 * ReplyServer, and checks its banner, share bar, paging and video card. Each test registers
 * replies before adding the fragment with commitNow. It then repeatedly settles the loopback, lays
 * out the decor view and looks up views until the served content appears or a round limit is
 * reached. Taps go through Finger, and results are read from Robolectric's record of started
 * activities and from the latest shown dialog. The server is stopped in finally so a failed
 * assertion never leaves it running.
 */
package com.galvarel.app.news.information.ui.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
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
 * The News tab's hot list: the served banner shows at its 150dp and a tap on it opens its web page; a served row's
 * share bar shows and a tap on 分享 opens the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp")
public class InfoHotListFragmentTest {

    @Test
    public void theBannerAndARowsShareTakeTheirTaps() throws Exception {
        ReplyServer server = new ReplyServer();
        // One banner entry whose link is the page a tap should open in WebActivity.
        server.answer("/qiutx-news/banner/find/position", "[{\"img\":\"\",\"title\":\"Cup promo\","
                + "\"link\":\"http://127.0.0.1/promo\",\"relateType\":\"5\",\"redirectType\":\"1\"}]");
        // One hot row carrying a webShareUrl; the test expects its share control to be labelled
        // 分享.
        server.answer("/qiutx-news/app/news/index/hot", "{\"news\":{\"list\":[{\"id\":\"n1\",\"title\":\"Derby report\","
                + "\"user\":{\"isEditor\":1},\"showType\":0,\"webShareUrl\":\"http://127.0.0.1/n1\"}],\"totalPage\":1}}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // The theme is set before the fragment is added, so the fragment's views inflate with
            // an AppCompat NoActionBar theme.
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, InfoHotListFragment.newInstance("1", 2, "1", "0", "0")).commitNow();
            View root = activity.getWindow().getDecorView();
            View banner = null, share = null;
            // Up to 20 rounds: each settle lets replies arrive, then an exact 360x760 measure and
            // layout binds newly served rows. The loop stops once both views exist; if either
            // never appears, the asserts below fail on null.
            for (int i = 0; i < 20 && (banner == null || share == null); i++) {
                Loopback.settle();
                root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 360, 760);
                banner = root.findViewById(R.id.banner_image);
                share = root.findViewById(R.id.tvShare);
            }
            // At the default density of 1, 150dp is 150 px, which is also why the 360 px layout
            // matches the 360dp qualifier.
            assertEquals(150, root.findViewById(R.id.convenientBanner).getHeight());
            assertTrue(banner.isShown() && banner.getHeight() > 100);
            Finger.tap(root, banner);
            // getNextStartedActivity consumes the recorded intent, which is why the null check
            // further down proves the share tap started nothing.
            assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // contentEquals compares the label character by character, so styled text with the
            // same characters still matches.
            assertTrue(share.isShown() && "分享".contentEquals(((android.widget.TextView) share).getText()));
            Finger.tap(root, share);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet instanceof InfoShareDialog && sheet.isShowing());
            // The share tap must open only the sheet; the banner's intent was already consumed
            // above, so any intent seen here came from the share tap.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    /** The list lies inside its refresh layout, so scrolling a served page 1 of 2 to its end asks for page 2. */
    @Test
    public void scrollingToTheEndOfPageOneAsksForPageTwo() throws Exception {
        ReplyServer server = new ReplyServer();
        StringBuilder rows = new StringBuilder();
        // Twelve rows are joined with commas into a JSON array so page 1 is long enough for a
        // swipe to reach its end, and totalPage 2 leaves a second page to ask for.
        for (int i = 0; i < 12; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"id\":\"n").append(i).append("\",\"title\":\"Row ").append(i)
                    .append("\",\"user\":{\"isEditor\":0},\"showType\":0}");
        }
        server.answer("/qiutx-news/app/news/index/hot", "{\"news\":{\"list\":[" + rows + "],\"totalPage\":2}}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, InfoHotListFragment.newInstance("1", 2, "7", "0", "0")).commitNow(); // a category of its own: page 1 is cached per category
            View root = activity.getWindow().getDecorView();
            // The first request must ask for pageNum=1; taking it here also removes it, so the
            // loop below sees only later requests.
            assertTrue(server.take("/qiutx-news/app/news/index/hot").contains("pageNum=1"));
            View list = root.findViewById(R.id.recyclerView);
            String pageTwo = null;
            // Up to 15 rounds of settle, layout and swipe up. take with a limit of 5 returns null
            // when no hot request came, so the loop tries again.
            for (int i = 0; i < 15 && pageTwo == null; i++) {
                Loopback.settle();
                root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 360, 760);
                Screen.swipeUp(root, list);
                pageTwo = server.take("/qiutx-news/app/news/index/hot", 5);
            }
            // The list must fill most of the 760 px height, showing that the swipes above ran over
            // a full-size list.
            assertTrue(list.getHeight() > 600);
            // pageTwo doubles as the failure message, so a wrong request shows its URI.
            assertTrue(pageTwo, pageTwo != null && pageTwo.contains("pageNum=2"));
        } finally {
            server.stop();
        }
    }

    /** A hot-feed video card stands as the video tab's rows: author and title inside the margin, the player across with its cover inside, the bar under it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = Screen.QUALIFIERS)
    public void aVideoCardStandsAsTheVideoTabsRows() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-news/app/news/index/hot", "{\"news\":{\"list\":[{\"id\":\"v1\",\"title\":\"Derby goals\",\"mediaType\":1,"
                + "\"user\":{\"isEditor\":1,\"nickname\":\"Editor Ann\"},\"commentCount\":5,\"likeCount\":2}],\"totalPage\":1}}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, InfoHotListFragment.newInstance("1", 2, "8", "0", "0")).commitNow();
            View root = activity.getWindow().getDecorView();
            RecyclerView list = root.findViewById(R.id.recyclerView);
            View card = null;
            // Loops until a row holding the infoVideoView card has been bound, for up to 20 settle
            // and layout rounds.
            for (int i = 0; i < 20 && card == null; i++) {
                Loopback.settle();
                Screen.layOut(root);
                card = root.findViewById(R.id.infoVideoView);
            }
            Screen.shot(root, "news_hot_video_card");
            View title = card.findViewById(R.id.tvTitle), name = card.findViewById(R.id.tv_name_info), player = card.findViewById(R.id.player_container),
                    cover = card.findViewById(R.id.newsPrepareView), comment = card.findViewById(R.id.rlComment), like = card.findViewById(R.id.rlLike);
            assertEquals("Derby goals", ((android.widget.TextView) title).getText().toString());
            // The title must start at least 20 px from the left edge and sit below the author
            // name.
            assertTrue(Screen.seen(name) && Screen.seen(title) && Screen.leftOf(title) >= 20 && Screen.top(title) >= Screen.bottom(name));
            // The player spans the list's full width, stands more than 300 px tall and sits below
            // the title.
            assertTrue(Screen.seen(player) && player.getWidth() == list.getWidth() && player.getHeight() > 300 && Screen.top(player) >= Screen.bottom(title));
            // The cover is a direct child of the player container with the same width and height,
            // so it covers the player exactly.
            assertTrue(Screen.seen(cover) && cover.getWidth() == player.getWidth() && cover.getHeight() == player.getHeight() && cover.getParent() == player);
            // The comment and like controls share a top edge below the player, with comment on the
            // left.
            assertTrue(Screen.seen(comment) && Screen.seen(like) && Screen.top(comment) >= Screen.bottom(player) && Screen.top(comment) == Screen.top(like)
                    && Screen.leftOf(comment) < Screen.leftOf(like));
        } finally {
            server.stop();
        }
    }
}
