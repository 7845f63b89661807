/*
 * Drives the league-group adapter of an expandable list directly, with groups parsed from JSON by
 * Gson, and asks it for group and child views without a layout pass. One test checks a group row's
 * title, its league count text and its hidden e-sport block. The other turns on edit mode and
 * compares the selector colour of a followed e-sport group with that of a followed league. MMKV
 * runs through ShadowMMKV in these tests.
 */
package com.galvarel.app.base.baselib.widget.drag;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.widget.StickyExpandListview;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The databank's league groups show their names and how many leagues each holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchLibExpandAdapterTest {

    @Test
    public void aGroupRowShowsItsNameAndLeagueCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickyExpandListview list = new StickyExpandListview(activity);
        // The adapter is given its list and the list is given the adapter, so both sides are wired
        // before any data arrives.
        MatchLibExpandAdapter adapter = new MatchLibExpandAdapter(list);
        list.setAdapter(adapter);
        // Parsing JSON sets only the fields named: one group "Europe" holding two leagues, with no
        // e-sport flag.
        List<MatchLibGroup> groups = new Gson().fromJson("[{\"cnName\":\"Europe\",\"list\":[{\"cnName\":\"Premier\"},{\"cnName\":\"Liga\"}]}]",
                new TypeToken<List<MatchLibGroup>>() { }.getType());
        adapter.setNewData(groups);

        // A null convertView makes the adapter inflate a fresh row, with the list as its parent.
        View row = adapter.getGroupView(0, false, null, list);
        assertEquals("Europe", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        // The count text is the league list's size, 2, followed by a fixed suffix.
        assertEquals("2个赛事", ((TextView) row.findViewById(R.id.tv_match_num)).getText().toString());
        // A group without isESport keeps the e-sport block GONE.
        assertEquals(View.GONE, row.findViewById(R.id.cl_esport).getVisibility());
    }

    @Test
    public void inEditModeAFollowedESportGroupShowsTheSameIconAsAFollowedLeague() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickyExpandListview list = new StickyExpandListview(activity);
        MatchLibExpandAdapter adapter = new MatchLibExpandAdapter(list);
        list.setAdapter(adapter);
        // Group 0 is an e-sport group with no leagues; group 1 has one followed league that is
        // marked for edit.
        List<MatchLibGroup> groups = new Gson().fromJson("[{\"cnName\":\"LPL\",\"isESport\":true,\"isFollow\":1},"
                        + "{\"cnName\":\"Europe\",\"list\":[{\"cnName\":\"Premier\",\"isFollow\":true,\"isEdit\":1}]}]",
                new TypeToken<List<MatchLibGroup>>() { }.getType());
        adapter.setNewData(groups);
        // Edit mode is set after the data, so both views below are built in edit mode.
        adapter.setEditMode(true);

        ImageView group = adapter.getGroupView(0, false, null, list).findViewById(R.id.iv_selector);
        // Group 1, child 0 is the league "Premier", passed as the last child.
        ImageView league = adapter.getChildView(1, 0, true, null, list).findViewById(R.id.iv_selector);
        // Both drawables must be GradientDrawables, and only their colours are compared, so
        // differences in shape or size still pass.
        assertEquals(((GradientDrawable) league.getDrawable()).getColor(), ((GradientDrawable) group.getDrawable()).getColor());
    }
}
