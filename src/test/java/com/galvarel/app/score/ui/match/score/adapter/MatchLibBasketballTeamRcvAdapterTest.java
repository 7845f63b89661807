/*
 * Builds a one-player list in a Robolectric activity, lets the main looper run so the RecyclerView
 * lays out its single row, then checks that row's text and on-screen geometry. The adapter gets
 * only name, team and total from the data, so the rank text must come from the adapter itself.
 * Layout checks compare window coordinates fetched through the at helper: horizontal order, the
 * team under the name, shared vertical centres and a bounded row height.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.api.data.MatchLibBest;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A basketball league's 最佳 list, one value per row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchLibBasketballTeamRcvAdapterTest {

    /** A player's row lies in one line: rank, photo, his name over his team, the value at the right. */
    @Test
    public void aPlayersRowShowsRankPhotoNameAndValueInOneLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatchLibBest best = new MatchLibBest();
        best.setName("James");
        best.setTeamName("湖人");
        best.setTotal("25.1");
        List<MatchLibBest> rows = new ArrayList<>();
        rows.add(best);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The two trailing integers are passed through unchanged; this test relies only on the row
        // they produce.
        list.setAdapter(new MatchLibBasketballTeamRcvAdapter(activity, rows, 2, 1));
        activity.setContentView(list);
        // Draining the main looper runs the pending measure and layout passes, without which the
        // list has no children and every position reads zero.
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getChildAt(0);
        View rank = row.findViewById(R.id.tv_item_team_num), photo = row.findViewById(R.id.iv_item_icon02),
                name = row.findViewById(R.id.tv_item_name), team = row.findViewById(R.id.tv_item_name02), value = row.findViewById(R.id.tv_item_data);
        // No rank is set on the data, so the adapter must derive "1" for the first row.
        assertEquals("1", ((TextView) rank).getText().toString());
        assertEquals("湖人", ((TextView) team).getText().toString());
        // The team's top edge must sit at or below the name's bottom edge, so the two stack rather
        // than overlap.
        assertTrue(team.isShown() && at(team)[1] >= at(name)[1] + name.getHeight());
        // Each view must start at or after the previous one's right edge, giving the left-to-right
        // order rank, photo, name, value.
        assertTrue(at(photo)[0] >= at(rank)[0] + rank.getWidth() && at(name)[0] >= at(photo)[0] + photo.getWidth()
                && at(value)[0] >= at(name)[0] + name.getWidth());
        // Integer division rounds down, so a photo at y 10 with height 41 gives middle 30; the
        // one-pixel tolerance below absorbs that rounding.
        int middle = at(photo)[1] + photo.getHeight() / 2;
        assertTrue(Math.abs(at(rank)[1] + rank.getHeight() / 2 - middle) <= 1 && Math.abs(at(value)[1] + value.getHeight() / 2 - middle) <= 1);
        // A row taller than 200 pixels would mean something wrapped onto another line.
        assertTrue(row.getHeight() < 200);
    }

    /**
     * Returns the view's window position as x at index 0 and y at index 1, so views in different
     * parents can be compared.
     */
    private static int[] at(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }
}
