package com.galvarel.app.live.home.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The Live tab's "all" page: the hot anchors served on loopback show as rows of its list; the served banners and
 * specials show above them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp")
public class AnchorRecommendFragmentTest {

    @Test
    public void theServedHotAnchorsShowAsRows() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v1/anchor/hot/list", "{\"list\":["
                + "{\"anchorId\":\"101\",\"nickName\":\"Anna Live\",\"title\":\"Derby night\",\"isGreenLive\":1},"
                + "{\"anchorId\":\"102\",\"nickName\":\"Bob Cast\",\"title\":\"Cup final\",\"isGreenLive\":1}],\"totalPage\":1}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AnchorRecommendFragment fragment = AnchorRecommendFragment.newInstance();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < 20 && shown.size() < 2; i++) {
                Loopback.settle();
                View root = activity.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
                shown.clear();
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView nick = list.getChildAt(c).findViewById(R.id.tv_nick);
                    if (nick != null && list.getChildAt(c).getHeight() > 0) shown.add(nick.getText().toString());
                }
            }
            assertTrue(shown.toString(), shown.contains("Anna Live") && shown.contains("Bob Cast"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theServedBannerAndSpecialsShowAboveTheAnchors() throws Exception {
        SpUtil.put("riskFlag", false);
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-news/banner/find/position", "[{\"img\":\"\",\"title\":\"Cup promo\"}]");
        server.answer("/live-product/anonymous/v1/anchor/home/banner", "{\"bannerList\":[{\"image\":\"\",\"type\":\"1\"}]}");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AnchorRecommendFragment fragment = AnchorRecommendFragment.newInstance();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View banner = null;
            RecyclerView specials = null;
            for (int i = 0; i < 20 && (banner == null || specials == null); i++) {
                Loopback.settle();
                View root = activity.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
                RecyclerView head = fragment.getView().findViewById(R.id.recyclerView_headView);
                for (int c = 0; head != null && c < head.getChildCount(); c++) {
                    View row = head.getChildAt(c);
                    if (row instanceof RecyclerView && ((RecyclerView) row).getChildCount() > 0
                            && ((RecyclerView) row).getChildAt(0).getHeight() > 0) specials = (RecyclerView) row;
                    View b = row.findViewById(R.id.convenientBanner);
                    if (b != null && b.getHeight() > 0 && b.findViewById(R.id.iv) != null) banner = b;
                }
            }
            assertTrue(banner != null && specials != null);
        } finally {
            SpUtil.remove("riskFlag");
            server.stop();
        }
    }
}
