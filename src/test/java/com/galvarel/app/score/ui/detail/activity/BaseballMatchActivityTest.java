/*
 * Robolectric tests for the baseball list and match screens, fed by a ReplyServer that answers
 * fixed bodies per path and is stopped after each test. The first test hosts MatchOtherFragment in
 * a MatchTipsActivity, taps the switch icon and finds the team row on the pager's current page. It
 * then taps that row and builds BaseballMatchActivity from the intent the tap started, polling
 * until its innings table has text. The second test binds one MatchScheduleScoreBean through
 * ScoreBaseballAdapter with the rank preference on and removes that preference afterwards. Setup
 * zeroes both click-throttle timestamps and runs the football tests' agreement step.
 */
package com.galvarel.app.score.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fengyunty.sports.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.match.ui.activity.MatchTipsActivity;
import com.galvarel.app.score.ui.match.scorelist.ui.MatchOtherFragment;
import com.galvarel.app.score.ui.match.scorelist.ui.baseball.ScoreBaseballAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The '其他' tab's switch shows the served baseball matches, and a row opens the match with its inning scores under a visible header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class BaseballMatchActivityTest {

    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        // the row tap comes within 500 ms of the previous test's, which the app takes as a double tap
        ReflectionHelpers.setStaticField(ClickQuitUtil.class, "lastClickTime", 0L);
        // Both throttles keep static timestamps that outlive a test, so each one is zeroed.
        ReflectionHelpers.setStaticField(OnMultiClickListener.class, "lastClickTime", 0L);
        // Runs the football tests' agreement step first, so these screens open in the same state
        // as theirs.
        FootballMatchActivityTest.afterTheAgreement();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSwitchShowsBaseballAndARowOpensTheMatchWithItsInnings() throws Exception {
        // The list endpoint answers with a JSON-encoded string, not an object; the test relies
        // only on the team name in it showing up as a row.
        server.answer("/qiutx-score/v11/recoup/queryAllByStatus", "\"[\\\"^Coast League^^^^^^^3^3101^1797490800000^^Rivertown Owls"
                + "^^^Hillside Foxes^^^^3^2^^^^^^^^^304^^^^^^^^^^^^\\\", \\\"0^0^0^1\\\"]\"");
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":3101,\"sportId\":3,\"matchStatus\":2,\"matchStatusCode\":304,"
                + "\"hostTeamName\":\"Rivertown Owls\",\"guestTeamName\":\"Hillside Foxes\",\"hostTeamScore\":3,\"guestTeamScore\":2}");
        // Period1 gives team1 a 1, which the first innings cell is expected to show; Normaltime
        // matches the 3-2 of the match reply.
        server.answer("/qiutx-score/v5/match/baseball/score", "{\"Period1\":{\"team1\":1,\"team2\":0},\"Normaltime\":{\"team1\":3,\"team2\":2}}");
        MatchTipsActivity host = Robolectric.buildActivity(MatchTipsActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the looper is
        // idled and the switch is looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MatchOtherFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager is read after the tap, and the page used is whatever the tap left current; the
        // row lookup below expects it to hold the baseball list.
        host.findViewById(R.id.ivSwitchIcon).performClick();
        ViewPager sports = host.findViewById(R.id.viewpager_other);
        shadowOf(Looper.getMainLooper()).idle();
        // requireView throws if that page's view has not been created yet.
        View baseballPage = ((FragmentStatePagerAdapter) sports.getAdapter()).getItem(sports.getCurrentItem()).requireView();
        // The tennis test's helper returns the view showing the team name; a positive height shows
        // the row was laid out, not only bound.
        View row = TennisballMatchActivityTest.waitFor(baseballPage, "Rivertown Owls");
        assertTrue(row.getHeight() > 0);

        row.performClick();
        // Robolectric records the started intent instead of launching it, so the match activity is
        // built from that intent here.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(BaseballMatchActivity.class.getName(), next.getComponent().getClassName());
        BaseballMatchActivity match = Robolectric.buildActivity(BaseballMatchActivity.class, next).setup().get();
        SlidingTabLayout tabs = match.findViewById(R.id.tabLayout);
        // Polls up to 500 times, 20 ms apart (about 10 s), until the innings view exists and its
        // private texts list is set, idling the main looper each round so replies are delivered.
        for (int i = 0; i < 500 && (match.findViewById(R.id.mt_home) == null
                || ReflectionHelpers.getField(match.findViewById(R.id.mt_home), "texts") == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View home = match.findViewById(R.id.mt_home);
        assertTrue(tabs.getTabCount() > 1);
        assertTrue(home.getHeight() > 0);
        List<CharSequence> innings = ReflectionHelpers.getField(home, "texts");
        // Index 0 is the first innings cell, the team1 value of 1 from Period1.
        assertEquals("1", innings.get(0).toString());
        // the innings' header row draws in a colour that shows
        assertNotEquals(0, (int) ReflectionHelpers.getField(match.findViewById(R.id.mt_header), "defTextColor"));
    }

    @Test
    public void withRanksShownEachTeamRowShowsItsOwnRank() {
        // Switches the rank display on; the finally block removes the key so later tests see the
        // default.
        SpUtil.put("base_t_matchSort_Base", true);
        try {
            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            MatchScheduleListItemBean match = new MatchScheduleListItemBean();
            match.matchId = 3101;
            match.hostTeamName = "Rivertown Owls";
            match.guestTeamName = "Hillside Foxes";
            match.hostTeamRank = "2";
            match.guestTeamRank = "9";
            List<MultiItemEntity> rows = new ArrayList<>();
            rows.add(new MatchScheduleScoreBean(match, 1, 1));
            RecyclerView rv = new RecyclerView(list);
            rv.setLayoutManager(new LinearLayoutManager(list));
            rv.setAdapter(new ScoreBaseballAdapter(0, rows));
            list.setContentView(rv);
            // Idling lets the RecyclerView lay out, so getChildAt(0) returns the bound row.
            shadowOf(Looper.getMainLooper()).idle();

            View row = rv.getChildAt(0);
            assertEquals("Rivertown Owls", ((TextView) row.findViewById(R.id.hisfrMatchTeamLeftTv)).getText().toString());
            // Each rank appears in brackets on its own team's side: 2 for the host, 9 for the
            // guest.
            assertEquals("[2]", ((TextView) row.findViewById(R.id.tvHomeRank)).getText().toString());
            assertEquals("[9]", ((TextView) row.findViewById(R.id.tvAwayRank)).getText().toString());
        } finally {
            SpUtil.remove("base_t_matchSort_Base");
        }
    }
}
