/*
 * Robolectric tests for MicroVideoAdapter and the grids that show micro-videos. The first test
 * binds the adapter directly in a plain RecyclerView; the next two host a fragment through
 * shownRows with a ReplyServer answering its page request and check cell geometry through Screen
 * calls. The last serves lists from files with LocalBackend, points DomainCacheManager and RxHttp
 * at it, opens the News page's 小视频 tab and drags past the grid's end to load page 2. The servers
 * are stopped in finally blocks.
 */
package com.galvarel.app.news.micro_video.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.news.Screen;
import com.galvarel.app.news.information.MainInformationFragment;
import com.galvarel.app.news.micro_video.fragment.MicroVideoHomeFragment;
import com.galvarel.app.news.micro_video.fragment.MicroVideoReleaseFragment;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.news.micro_video.bean.MicroVideo;
import com.google.gson.Gson;

import io.localbackend.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import rxhttp.RxHttp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Micro-videos: MicroVideoActivity finds the page to play by R.id.rlRoot, which is the whole row.
 * The News 小视频 grid and the published-video grid show each served video's cover across its cell, with its counts.
 * An upward drag at the end of the 小视频 grid loads its next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class MicroVideoAdapterTest {

    @Test
    public void eachPageIsFoundByRlRootAndFillsTheList() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The second video has an empty user object, so the adapter must also bind a row that has
        // no nickname.
        MicroVideoAdapter adapter = new MicroVideoAdapter(new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"id\":\"v1\",\"title\":\"Micro one\",\"userId\":\"9\",\"user\":{\"nickname\":\"Vlogger\"}},{\"id\":\"v2\",\"userId\":\"9\",\"user\":{}}]",
                MicroVideo[].class))));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measured at exactly 720x1400, the same height the row is later expected to have.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1400);
        // getViewByPosition with rlRoot must return the row itself, the list's first laid-out
        // child.
        View page = adapter.getViewByPosition(list, 0, R.id.rlRoot);
        assertSame(list.getChildAt(0), page);
        // The row is as tall as the list, so one page fills the screen.
        assertEquals(1400, page.getHeight());
        assertEquals("Vlogger", ((TextView) page.findViewById(R.id.tvNickname)).getText().toString());
    }

    /** Hosts the fragment in a 720x1520 window and waits (bounded) until the list shows n rows. */
    private static RecyclerView shownRows(androidx.fragment.app.Fragment fragment, int n) throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // commitNow makes the fragment's views available to the lookup just below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Stops once the list shows n rows, at most 20 rounds; it returns the list even if fewer
        // arrived, leaving the caller's assertions to fail.
        for (int i = 0; i < 20 && list.getChildCount() < n; i++) {
            Loopback.settle();
            Screen.layOut(root);
        }
        return list;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = Screen.QUALIFIERS)
    public void theNewsGridCellShowsItsCoverAcrossAndItsCountsSideBySide() throws Exception {
        ReplyServer server = new ReplyServer();
        // The first video is portrait at 1080x1920; the second has no size, so the cell must lay
        // out without one.
        server.answer("/qiutx-news/app/v2/micro/videor/page", "{\"list\":[{\"id\":\"m1\",\"title\":\"Free kick\",\"width\":1080,\"high\":1920,"
                + "\"likeCount\":\"12\",\"pageViews\":\"340\"},{\"id\":\"m2\",\"title\":\"Warm-up\",\"likeCount\":\"3\",\"pageViews\":\"45\"}],\"totalPage\":1}");
        try {
            RecyclerView list = shownRows(MicroVideoHomeFragment.newInstance(), 2);
            Screen.shot(list.getRootView(), "news_micro_video_grid");
            View cell = list.getChildAt(0), thumb = cell.findViewById(R.id.iv_thumb), title = cell.findViewById(R.id.tv_title),
                    likes = cell.findViewById(R.id.tv_dianzan_num), views = cell.findViewById(R.id.tv_browse_num);
            // The cover spans the whole cell width, wider than 300 px, and is taller than wide,
            // matching the portrait size served.
            assertTrue(Screen.seen(thumb) && thumb.getWidth() == cell.getWidth() && thumb.getWidth() > 300 && thumb.getHeight() > thumb.getWidth());
            assertTrue(Screen.seen(title) && Screen.top(title) >= Screen.bottom(thumb));
            assertEquals("12", ((TextView) likes).getText().toString());
            // Likes and views share one line below the title, with likes ending before views
            // begins.
            assertTrue(Screen.seen(likes) && Screen.seen(views) && Screen.top(likes) == Screen.top(views) && Screen.top(likes) >= Screen.bottom(title)
                    && Screen.leftOf(likes) + likes.getWidth() <= Screen.leftOf(views));
            View likeWord = Screen.withText(cell, "点赞"), viewWord = Screen.withText(cell, "浏览");
            // Each count has its label, 点赞 or 浏览, to its left.
            assertTrue(likeWord != null && Screen.leftOf(likeWord) < Screen.leftOf(likes) && viewWord != null && Screen.leftOf(viewWord) < Screen.leftOf(views));
            // The first two cells share a top, so they sit side by side in one row.
            assertEquals(Screen.top(cell), Screen.top(list.getChildAt(1)));
        } finally {
            server.stop();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = Screen.QUALIFIERS)
    public void thePublishedGridCellFillsWithItsCoverAndADeletedOneSaysSo() throws Exception {
        ReplyServer server = new ReplyServer();
        // A portrait video, a landscape one and a deleted one, so each cell shape is covered.
        server.answer("/qiutx-news/app/query/video/personal", "{\"list\":[{\"id\":\"m1\",\"width\":1080,\"high\":1920,\"likeCount\":\"12\"},"
                + "{\"id\":\"m2\",\"width\":1920,\"high\":1080,\"likeCount\":\"5\"},{\"id\":\"m3\",\"deleted\":true,\"likeCount\":\"0\"}],\"totalPage\":1}");
        try {
            PersonalInfo me = new PersonalInfo();
            RecyclerView list = shownRows(MicroVideoReleaseFragment.newInstance(me, 1), 3);
            Screen.shot(list.getRootView(), "news_micro_video_published");
            View first = list.getChildAt(0), second = list.getChildAt(1), third = list.getChildAt(2);
            // The three cells share one row and run left to right without overlapping.
            assertTrue(Screen.top(first) == Screen.top(third) && first.getRight() <= second.getLeft() && second.getRight() <= third.getLeft());
            View cover = first.findViewById(R.id.iv_thumb), likes = first.findViewById(R.id.tv_dianzan_num);
            // The portrait cover fills its cell in both width and height, and the cell is over 200
            // px tall.
            assertTrue(Screen.seen(cover) && cover.getWidth() == first.getWidth() && cover.getHeight() == first.getHeight() && first.getHeight() > 200);
            // The like count sits in the lower half of the cover.
            assertTrue(Screen.seen(likes) && Screen.bottom(likes) <= Screen.bottom(cover) && Screen.top(likes) > Screen.top(cover) + cover.getHeight() / 2);
            View wide = second.findViewById(R.id.iv_thumb);
            // The landscape cover is shorter than its cell and inset from both the top and the
            // bottom.
            assertTrue(wide.getHeight() < second.getHeight() && Screen.top(wide) > Screen.top(second) && Screen.bottom(wide) < Screen.bottom(second));
            // Only the deleted cell shows the damage icon and 该视频已失效.
            assertTrue(third.findViewById(R.id.iv_danmage).isShown() && Screen.withText(third, "该视频已失效") != null && !first.findViewById(R.id.iv_danmage).isShown());
        } finally {
            server.stop();
        }
    }

    /**
     * With lists served, the News page's 小视频 tab shows the grid's first 12 videos; an upward drag at the
     * grid's end loads page 2 and the grid holds all 16.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = Screen.QUALIFIERS)
    public void anUpwardDragAtTheEndOfTheNewsGridLoadsItsSecondPage() throws Exception {
        // Serves the list replies from the files under src/test/resources/lists.
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File("src/test/resources/lists")));
        try {
            // Points the app's domain at the local backend's port before RxHttp's default domain
            // is set from BaseHttpApi.
            DomainCacheManager.getInstance().setNewDomain(new DomainBean("http://127.0.0.1:" + backend.port(), ""));
            RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            MainInformationFragment news = MainInformationFragment.newInstance();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
            View root = activity.getWindow().getDecorView();
            View tab = null;
            // Up to 50 rounds, stopping once the 小视频 tab is on screen.
            for (int i = 0; i < 50 && tab == null; i++) {
                Loopback.settle();
                Screen.frame(root);
                tab = Screen.withText(root, "小视频");
            }
            assertNotNull(tab);
            Finger.tap(root, tab);
            RecyclerView grid = null;
            // The grid is looked for among the news fragment's child pages each round, since the
            // micro-video page's view may not exist yet; it stops once 12 items are in the
            // adapter, at most 50 rounds.
            for (int i = 0; i < 50 && (grid == null || grid.getAdapter().getItemCount() < 12); i++) {
                Loopback.settle();
                Screen.frame(root);
                for (androidx.fragment.app.Fragment page : news.getChildFragmentManager().getFragments()) {
                    if (page instanceof MicroVideoHomeFragment && page.getView() != null) grid = page.getView().findViewById(R.id.recyclerView);
                }
            }
            // The first served page holds 12 videos.
            assertEquals(12, grid.getAdapter().getItemCount());
            // Screenshots are taken only when the shots system property is set.
            if (System.getProperty("shots") != null) Screen.shot(root, "news_micro_video_page1");
            // Drags until the grid cannot scroll further down, at most 20 drags, so the next drag
            // is at the grid's end.
            for (int i = 0; i < 20 && grid.canScrollVertically(1); i++) {
                Screen.swipeUp(root, grid);
                Screen.frame(root);
            }
            assertFalse(grid.canScrollVertically(1));
            // One more drag at the very end asks for the next page.
            Screen.swipeUp(root, grid);
            for (int i = 0; i < 50 && grid.getAdapter().getItemCount() <= 12; i++) {
                Loopback.settle();
                Screen.frame(root);
            }
            // 16 items: the 12 from page 1 and 4 from page 2.
            assertEquals(16, grid.getAdapter().getItemCount());
            for (int i = 0; i < 20 && grid.canScrollVertically(1); i++) {
                Screen.swipeUp(root, grid);
                Screen.frame(root);
            }
            if (System.getProperty("shots") != null) Screen.shot(root, "news_micro_video_page2");
            // After scrolling to the end, the last video, 短片 16, must be on screen.
            View last = Screen.withText(grid, "短片 16");
            assertTrue(last != null && Screen.seen(last));
        } finally {
            backend.stop();
        }
    }
}
