/*
 * Tests the community hot-tab view model against a loopback HTTP server that has canned replies
 * for three paths. Each test builds the model with a lifecycle owner that setUp moves to RESUMED,
 * calls init and refresh, and then pumps the main looper so the replies reach refreshHotData. The
 * first test checks the request order, checks that an overlapping refresh sends nothing, and
 * checks how the three replies merge into one list. The second test checks that three empty
 * replies produce an error code instead of data. Every test gets a fresh server, and tearDown
 * stops it.
 */
package com.galvarel.app.news.information.ui.community.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.information.data.CommunityPost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The community hot tab waits for hot circles, best posts and hot posts, then shows them in that order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class CommunityHotVMTest {
    /**
     * The server matches these paths, and the assertions look for them inside each recorded
     * request line.
     */
    private static final String CIRCLES = "/qiutx-news/app/circle/hot";
    private static final String BEST = "/qiutx-news/app/post/recommend";
    private static final String POSTS = "/qiutx-news/app/post/list";
    private LoopbackServer server;
    /**
     * The owner keeps its own registry, and setUp moves it to RESUMED, so anything init ties to
     * this owner sees an active lifecycle.
     */
    private final LifecycleOwner owner = new LifecycleOwner() {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs 20 rounds of a 25 ms sleep followed by running whatever the main looper has queued,
     * about 500 ms in total. This gives background replies time to post their results, and the
     * idle step delivers those results to observers.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theThreeSectionsAreShownTogetherCirclesThenBestPostsThenPosts() throws Exception {
        server.answer(CIRCLES, "[{\"id\":1,\"circleName\":\"A\"}]");
        server.answer(BEST, "{\"postRecommends\":[{\"id\":5,\"circleName\":\"B\"}]}");
        server.answer(POSTS, "{\"list\":[{\"id\":\"p1\"},{\"id\":\"p2\"}],\"totalPage\":1,\"totalCount\":2}");
        CommunityHotVM vm = new CommunityHotVM(RuntimeEnvironment.getApplication());
        vm.init(owner);
        vm.refresh();
        // This refresh comes while the first is still waiting for its replies, so it must add no
        // requests.
        vm.refresh();
        // The requests arrive as circles, posts, best. That differs from the display order, so the
        // test checks sending order and display order separately.
        List<String> reqs = server.take(3);
        assertTrue(reqs.toString(), reqs.get(0).contains(CIRCLES) && reqs.get(1).contains(POSTS) && reqs.get(2).contains(BEST));
        settle();
        // idle(100) must report true, which is how the test checks that the second refresh sent no
        // fourth request.
        assertTrue("a second refresh during the first is ignored", server.idle(100));

        // Four items result. The circle list becomes one item of type 0, the best-post list
        // becomes one item of type 1, and the two posts follow in the order they were served.
        List<MultiItemEntity> items = vm.refreshHotData.getValue().getData();
        assertEquals(4, items.size());
        assertEquals(0, items.get(0).getItemType());
        assertEquals(1, items.get(1).getItemType());
        assertEquals("p1", ((CommunityPost) items.get(2)).id);
        assertEquals("p2", ((CommunityPost) items.get(3)).id);

        // After the first refresh has finished, a new refresh sends all three requests again.
        vm.refresh();
        assertEquals(3, server.take(3).size());
    }

    @Test
    public void nothingInAnySectionIsShownAsNoData() throws Exception {
        // An empty array, an object with no postRecommends, and an empty post list with totalPage
        // 0.
        server.answer(CIRCLES, "[]");
        server.answer(BEST, "{}");
        server.answer(POSTS, "{\"list\":[],\"totalPage\":0}");
        CommunityHotVM vm = new CommunityHotVM(RuntimeEnvironment.getApplication());
        vm.init(owner);
        vm.refresh();
        server.take(3);
        settle();
        // Integer.MIN_VALUE is the error code the test expects when all three sections are empty.
        assertEquals(Integer.MIN_VALUE, vm.refreshHotData.getValue().getErrorCode());
    }
}
