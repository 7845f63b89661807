/*
 * Mixes a locally built header row with player rows parsed by Gson from server-style JSON, then
 * lays them out in a RecyclerView and checks the result. The parsed players never have an item
 * type set, so the test shows that such rows still render as player rows below the header. Order
 * matters: the header goes in first, so the player sits at child index one.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.api.data.TeamDataBasketPlayer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedList;
import java.util.List;

/** A team's lineup lays out its header and the server's player rows, which carry no item type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class MatchLibTeamDetailLineupBasketBallAdapterTest {

    @Test
    public void theServersPlayersShowAsRowsUnderTheHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The JSON has no item type field, so each parsed player keeps whatever value the class
        // leaves by default.
        List<TeamDataBasketPlayer> served = new Gson().fromJson("[{\"name\":\"James\",\"shirtNumber\":\"23\"}]",
                new TypeToken<List<TeamDataBasketPlayer>>() { }.getType());
        TeamDataBasketPlayer header = new TeamDataBasketPlayer();
        // Only the header gets an explicit item type.
        header.setItemType(1);
        List<TeamDataBasketPlayer> rows = new LinkedList<>();
        rows.add(header);
        rows.addAll(served);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new MatchLibTeamDetailLineupBasketBallAdapter(rows));
        activity.setContentView(list);
        // Draining the main looper lets layout create the child views counted below.
        shadowOf(Looper.getMainLooper()).idle();

        // One header plus one parsed player gives exactly two children.
        assertEquals(2, list.getChildCount());
        // Index one is the player, whose name must be bound into its row's name view.
        assertEquals("James", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}
