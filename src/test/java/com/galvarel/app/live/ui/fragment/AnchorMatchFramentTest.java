/*
 * Hosts the football-tab fragment in a bare AppCompatActivity, with its anchor endpoints served by
 * a ReplyServer. Each test adds the fragment with commitNow and then polls up to 20 times. Each
 * round settles pending replies, lays out the decor view at 720×1520 px, and inspects the
 * RecyclerView's laid-out children. The first test answers only the recommend list and collects
 * visible nicknames. The second also answers the hot endpoint and looks for a nested list inside
 * the first row.
 */
package com.galvarel.app.live.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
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
 * The Live tab's 足球 page: its served live anchors show as rows though the reply leaves out the hot and rookie lists,
 * and its served hot anchors show above them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp")
public class AnchorMatchFramentTest {

    @Test
    public void theFootballTabShowsItsServedAnchorsWithoutAHotList() throws Exception {
        ReplyServer server = new ReplyServer();
        // Only the recommend list is answered. The hot and rookie endpoints get no served reply,
        // and the rows must still show.
        server.answer("/live-product/anonymous/v1/anchor/recommend/list", "[{\"anchorId\":\"101\",\"nickname\":\"Anna Live\","
                + "\"liveTitle\":\"Derby night\",\"isGreenLive\":1}]");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // The AppCompat theme is set before the fragment is added, so its views are inflated
            // under that theme.
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AnchorMatchFrament fragment = AnchorMatchFrament.newInstance("1", "足球");
            // commitNow adds the fragment synchronously, so getView() is non-null in the loop
            // below.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            List<String> shown = new ArrayList<>();
            // Stops once any nickname has been collected, or after 20 rounds.
            for (int i = 0; i < 20 && shown.isEmpty(); i++) {
                Loopback.settle();
                View root = activity.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView nick = list.getChildAt(c).findViewById(R.id.tv_nick);
                    // Only rows that are laid out (positive height) and whose nickname view is
                    // shown count, so a bound but unlaid row does not pass.
                    if (nick != null && nick.isShown() && list.getChildAt(c).getHeight() > 0) shown.add(nick.getText().toString());
                }
            }
            assertTrue(shown.toString(), shown.contains("Anna Live"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theFootballTabShowsItsServedHotAnchorsAboveTheList() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v1/anchor/recommend/list", "[{\"anchorId\":\"101\",\"nickname\":\"Anna Live\",\"isGreenLive\":1}]");
        // The hot reply spells its name key nickName, while the list reply uses nickname.
        server.answer("/live-product/anonymous/v1/anchor/match/hot", "[{\"anchorId\":\"102\",\"nickName\":\"Hot Ben\"}]");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AnchorMatchFrament fragment = AnchorMatchFrament.newInstance("1", "足球");
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            TextView hot = null;
            for (int i = 0; i < 20 && hot == null; i++) {
                Loopback.settle();
                View root = activity.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
                RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                // The hot anchors sit in a nested RecyclerView with the same id inside the outer
                // list's first child. Searching from that child finds the nested list, not the
                // outer one.
                RecyclerView hots = list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.recyclerView) : null;
                if (hots != null && hots.getChildCount() > 0) hot = hots.getChildAt(0).findViewById(R.id.tv_name);
            }
            assertTrue(hot != null && hot.isShown() && "Hot Ben".equals(hot.getText().toString()));
        } finally {
            server.stop();
        }
    }
}
