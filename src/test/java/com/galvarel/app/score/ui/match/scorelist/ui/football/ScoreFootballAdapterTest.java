package com.galvarel.app.score.ui.match.scorelist.ui.football;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.score.ui.detail.activity.FootballMatchActivity;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 18: a football list row binds its match, and a tap on the row opens that match. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class ScoreFootballAdapterTest {

    @Test
    public void aRowShowsItsTeamsAndATapOpensTheMatch() {
        ShadowMMKV.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatchScheduleListItemBean match = new MatchScheduleListItemBean();
        match.matchId = 13;
        match.status = 2;
        match.hostTeamName = "Sevilla";
        match.guestTeamName = "Betis";
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(new MatchScheduleScoreBean(match, 1, 1));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ScoreFootballAdapter(0, rows, activity));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Sevilla", ((TextView) list.getChildAt(0).findViewById(R.id.hisfrMatchTeamLeftTv)).getText().toString());
        list.getChildAt(0).findViewById(R.id.adapterRoot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FootballMatchActivity.class.getName(), next.getComponent().getClassName());
    }
}
