/*
 * Adds the contribution-rank fragment for anchor 101 to a bare AppCompatActivity and serves one
 * contributor from the day endpoint. It polls up to 20 times, settling replies and laying out at
 * 720×1520 px, until a laid-out row shows that contributor's name. The server is stopped in
 * finally.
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

/** The room's day contribution rank: the served contributors show as rows of the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class AnchorRankDayWeekFragmentTest {

    @Test
    public void theServedDayContributorsShowAsRows() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/live-product/anonymous/v1/rank/contribution/day",
                "[{\"userId\":\"7\",\"nickname\":\"Tom Fan\",\"anchorContribution\":\"120\"}]");
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AnchorRankDayWeekFragment fragment = AnchorRankDayWeekFragment.newInstance("101", 0);
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // Looked up once: the fragment's view exists after commitNow, and the same list is
            // reused in every round.
            RecyclerView list = fragment.getView().findViewById(R.id.rv_anchor_ranking);
            boolean shown = false;
            for (int i = 0; i < 20 && !shown; i++) {
                Loopback.settle();
                View root = activity.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1520);
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView name = list.getChildAt(c).findViewById(R.id.tv_rank_user_name);
                    // The |= keeps shown true once any row has matched. contentEquals compares the
                    // text without turning it into a String. Rows with zero height do not count.
                    shown |= list.getChildAt(c).getHeight() > 0 && "Tom Fan".contentEquals(name.getText());
                }
            }
            assertTrue(shown);
        } finally {
            server.stop();
        }
    }
}
