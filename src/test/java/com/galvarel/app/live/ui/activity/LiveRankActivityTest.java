/*
 * Opens the live ranking page under Robolectric with a local stub server answering the ranking
 * endpoints, and waits for rows by polling the main looper. With nothing stubbed, every podium
 * name shows a placeholder; with four stubbed entries, the fourth lands in the list below the
 * podium and its views are checked for left-to-right order by their window positions. The fans
 * case first taps the second tab, then finds the row by searching the view tree for a shown 壕气
 * amount.
 */
package com.galvarel.app.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fengyunty.sports.R;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import rxhttp.RxHttp;

/** The live rankings: a ranking with no entries fills all three podium slots with 虚位以待, and an anchor below the
 * podium is a row of place, avatar, name over 人气 and follow; on 壕气达人榜 a fan below the podium is such a row with 壕气. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class LiveRankActivityTest {

    /**
     * Recreated in setUp and stopped in tearDown, so each test starts with no stubbed answers.
     */
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        // RxHttp resolves its default domain through BaseHttpApi.getBaseUrl, and ARouter is
        // initialised with the test application before any page is built.
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anEmptyRankingFillsEachPodiumSlotWithAPlaceholder() throws Exception {
        LiveRankActivity activity = Robolectric.buildActivity(LiveRankActivity.class).setup().get();
        TextView third = null;
        // Waits up to 200 rounds of 20 ms for the third name to be filled, looking the view up
        // again after each idle; the first two slots are read only once the third is filled.
        for (int i = 0; i < 200 && (third == null || third.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            third = activity.findViewById(R.id.tv_rank_name_03);
        }
        assertEquals("虚位以待", ((TextView) activity.findViewById(R.id.tv_rank_name_01)).getText().toString());
        assertEquals("虚位以待", ((TextView) activity.findViewById(R.id.tv_rank_name_02)).getText().toString());
        assertEquals("虚位以待", third.getText().toString());
    }
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void anAnchorBelowThePodiumIsARowOfPlaceAvatarNameAndFollow() throws Exception {
        // Builds four anchors with ids 101 to 104 and names Anchor 1 to Anchor 4, all with the
        // same experience; Anchor 4, the fourth entry, is expected as the first list row.
        StringBuilder list = new StringBuilder("[");
        for (int i = 1; i <= 4; i++) {
            list.append(i > 1 ? "," : "").append("{\"anchorId\":\"10").append(i).append("\",\"nickname\":\"Anchor ").append(i)
                    .append("\",\"experience\":\"1520\",\"isShow\":\"0\",\"fansType\":\"0\"}");
        }
        server.answer("/live-product/anonymous/v1/rank/anchor", list.append("]").toString());
        LiveRankActivity activity = Robolectric.buildActivity(LiveRankActivity.class).setup().get();
        View root = activity.getWindow().getDecorView(), row = null;
        // Each round measures and lays out again at the fixed size, because rows only get bounds
        // and show after a layout pass once the data has arrived; the row is the parent of the
        // first shown place label.
        for (int i = 0; i < 200 && row == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1520);
            View pos = root.findViewById(R.id.tv_rank_pos);
            if (pos != null && pos.isShown()) row = (View) pos.getParent();
        }
        com.galvarel.app.live.Shot.save(root, "live_anchor_rank_rows");
        TextView name = row.findViewById(R.id.tv_rank_name), fans = row.findViewById(R.id.tv_rank_fans);
        assertEquals("Anchor 4", name.getText().toString());
        int[] p = new int[2], h = new int[2], n = new int[2], f = new int[2], a = new int[2];
        row.findViewById(R.id.tv_rank_pos).getLocationInWindow(p);
        row.findViewById(R.id.iv_rank_header).getLocationInWindow(h);
        name.getLocationInWindow(n);
        fans.getLocationInWindow(f);
        row.findViewById(R.id.attention_rank).getLocationInWindow(a);
        assertTrue(p[0] < h[0] && h[0] < n[0] && n[0] < a[0] && f[1] > n[1] && fans.getText().toString().startsWith("人气"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    public void aFanBelowThePodiumIsARowOfPlaceAvatarNameAndSpend() throws Exception {
        // Fans 201 to 204 get 壕气 amounts of 1000, 2000, 3000 and 4000, and Fan 4, the fourth
        // entry, is expected as the first list row.
        StringBuilder list = new StringBuilder("[");
        for (int i = 1; i <= 4; i++) {
            list.append(i > 1 ? "," : "").append("{\"anchorId\":\"20").append(i).append("\",\"nickname\":\"Fan ").append(i)
                    .append("\",\"price\":\"").append(i * 1000).append("\",\"isShow\":\"0\",\"fansType\":\"0\"}");
        }
        server.answer("/live-product/anonymous/v1/rank/fans", list.append("]").toString());
        LiveRankActivity activity = Robolectric.buildActivity(LiveRankActivity.class).setup().get();
        View root = activity.getWindow().getDecorView(), row = null;
        com.flyco.tablayout.SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        // One layout pass before the tap gives the tab titles bounds to aim at.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        com.galvarel.app.base.common.Finger.tap(root, tabs.getTitleView(1));
        for (int i = 0; i < 200 && row == null; i++) {
            Thread.sleep(20);
            // idleFor also advances the looper clock by 50 ms each round, so delayed work posted
            // after the tab switch runs, not only work that is already due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1520);
            TextView fans = spend(root);
            // The 壕气 text sits one container below the row, so the row is its grandparent.
            if (fans != null) row = (View) fans.getParent().getParent();
        }
        // Ten more 50 ms steps, each with a fresh layout, let the row settle before the shot and
        // the position reads.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            root.layout(0, 0, 720, 1520);
        }
        com.galvarel.app.live.Shot.save(root, "live_fans_rank_rows");
        TextView name = row.findViewById(R.id.tv_rank_name), fans = row.findViewById(R.id.tv_rank_fans);
        assertEquals("Fan 4", name.getText().toString());
        int[] p = new int[2], h = new int[2], n = new int[2], f = new int[2], a = new int[2];
        row.findViewById(R.id.tv_rank_pos).getLocationInWindow(p);
        row.findViewById(R.id.iv_rank_header).getLocationInWindow(h);
        name.getLocationInWindow(n);
        fans.getLocationInWindow(f);
        row.findViewById(R.id.attention_rank).getLocationInWindow(a);
        assertEquals("4", ((TextView) row.findViewById(R.id.tv_rank_pos)).getText().toString());
        // Beyond the anchor row's order, the amount must start at the same x as the name, and the
        // 80 px minimum height is 40 dp at this density.
        assertTrue(p[0] < h[0] && h[0] < n[0] && n[0] < a[0] && f[1] > n[1] && f[0] == n[0] && row.getHeight() >= 80);
    }

    /** The first shown 壕气 amount of a fans row (the anchor page's rows show 人气 under the same id). */
    private static TextView spend(View view) {
        // Searches depth-first in child order, so the first match in layout order wins; a view
        // with this id that is hidden or not showing 壕气 is skipped, and null means no such amount
        // is shown yet.
        if (view.getId() == R.id.tv_rank_fans && view.isShown() && ((TextView) view).getText().toString().startsWith("壕气")) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = spend(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
