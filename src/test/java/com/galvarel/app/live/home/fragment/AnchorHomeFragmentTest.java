package com.galvarel.app.live.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.activity.QrCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Live tab: a served group with children opens as its own tab strip and pager when its tab is tapped; the scan
 * and my-anchors entries and the search hint in the header show and a tap opens the scanner and the login; the served ads show as 60dp rows
 * on the 全部 tab and a tap on one opens its web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp")
public class AnchorHomeFragmentTest {

    private static void layOut(AppCompatActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    @Test
    public void aServedGroupTabShowsItsChildrenAndTheHeaderEntriesOpenTheirPages() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v1/anchor/home/title", "[{\"liveGroupId\":\"90\",\"liveGroupName\":\"热门组\","
                + "\"children\":[{\"liveGroupId\":\"91\",\"liveGroupName\":\"英超\",\"tournamentId\":\"17\"}]}]");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AnchorHomeFragment fragment = new AnchorHomeFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            SlidingTabLayout tabs = fragment.getView().findViewById(R.id.xtablayout_info);
            for (int i = 0; i < 20 && tabs.getTabCount() == 0; i++) {
                Loopback.settle();
            }
            int group = tabs.getTabCount() - 1;
            assertEquals("热门组", tabs.getTitleView(group).getText().toString());
            tabs.getTitleView(group).performClick();
            ViewPager pager = null;
            for (int i = 0; i < 20 && (pager == null || pager.getAdapter() == null); i++) {
                Loopback.settle();
                pager = fragment.getView().findViewById(R.id.vp_popular);
            }
            layOut(activity);
            SlidingTabLayout children = fragment.getView().findViewById(R.id.tab_popular);
            assertTrue(children.isShown() && children.getHeight() > 0 && pager.getHeight() > 0);
            assertEquals("英超", children.getTitleView(0).getText().toString());

            View scan = fragment.getView().findViewById(R.id.iv_anchor_code_scan);
            View follow = fragment.getView().findViewById(R.id.rl_right_follow);
            assertTrue(scan.isShown() && scan.getWidth() > 0 && follow.isShown() && follow.getWidth() > 0);
            assertTrue(scan.getRight() <= follow.getLeft());
            View search = fragment.getView().findViewById(R.id.viewFlipper);
            assertTrue(search.isShown() && search.getHeight() > 0 && ((android.widget.ViewFlipper) search).getCurrentView().getHeight() > 0);
            scan.performClick();
            assertEquals(QrCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            follow.performClick();
            assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("UserLoginActivity"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theServedAdsShowAsRowsAndATapOpensOne() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v1/anchor/home/title", "[]");
        server.answer("/live-product/anonymous/v1/advertising/list", "[{\"img\":\"\",\"link\":\"http://127.0.0.1/a1\","
                + "\"relateType\":\"5\",\"redirectType\":\"1\"},{\"img\":\"\"},{\"img\":\"\"}]");
        try {
            ARouter.init(RuntimeEnvironment.getApplication());
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AnchorHomeFragment()).commitNow();
            View root = activity.getWindow().getDecorView();
            RecyclerView ads = root.findViewById(R.id.rv_advertising);
            for (int i = 0; i < 20 && ads.getChildCount() < 3; i++) {
                Loopback.settle();
                root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 360, 760);
            }
            assertEquals(3, ads.getChildCount());
            View first = ads.getChildAt(0);
            assertTrue(ads.isShown() && first.getHeight() == 60);
            Finger.tap(root, first);
            assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
