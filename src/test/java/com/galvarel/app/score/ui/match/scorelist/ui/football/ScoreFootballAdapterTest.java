/*
 * Robolectric tests that put ScoreFootballAdapter into a RecyclerView in a plain Activity, then
 * check what its rows display and what taps on them do. Most tests bind a single
 * MatchScheduleScoreBean through shownIn. Others build a mixed list with a league header or a time
 * title, or open ScoreListUtil's date chooser. The two tests that turn on index mode set score
 * model 1 both in SpUtil and in the static Constants holder, and put the holder back to 0 in
 * finally. Tests that check sizes or positions first measure and lay out the decor view at
 * 720x1520, because views have zero size until a layout pass has run.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.data.match.MatchOddsBean;
import com.galvarel.app.base.baselib.data.match.MatchOddsItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleIncrementBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleTodayPeriodItemScoreBean;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.score.ui.detail.activity.FootballMatchActivity;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.base.score.data.MatchTimeBean;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.score.ui.match.scorelist.vm.ScoreListUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A football list row binds its match, and a tap on the row opens that match; in index mode it shows the odds in its index row in place of its own star, team and half/corner lines. */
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
        // shownIn hands back the list already set as the activity's content, but its child rows
        // exist only after the next looper idle.
        RecyclerView list = shownIn(activity, new MatchScheduleScoreBean(match, 1, 1));
        // Idling the main looper runs the pending layout, after which getChildAt(0) is the bound
        // match row.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Sevilla", ((TextView) list.getChildAt(0).findViewById(R.id.hisfrMatchTeamLeftTv)).getText().toString());
        // The click goes to the row's root view, not to a team label, so the check is on the
        // row-level click handling.
        list.getChildAt(0).findViewById(R.id.adapterRoot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's shadow application records started intents instead of launching them, so
        // the next one is the intent the click produced.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FootballMatchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void inIndexModeARowShowsItsLotteryRoundAndOdds() {
        ShadowMMKV.reset();
        // Index mode is set in two places, the stored "f_score_model" preference and the static
        // score_model, so that whichever one the adapter reads sees 1.
        SpUtil.put("f_score_model", 1);
        Constants.ScoreSetConstant.Companion.setScore_model(1);
        // The finally block restores only the static value, because it lives in the JVM and would
        // otherwise carry into later tests.
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            MatchScheduleListItemBean match = new MatchScheduleListItemBean();
            match.matchId = 14;
            match.status = 1;
            match.jcRound = "周三001";
            match.hostTeamName = "Sevilla";
            match.odds = new MatchOddsBean();
            // Only odds slot _2 is filled, and the test expects its valueForType1 to appear in
            // tvTop01 of the index row.
            match.odds._2 = new MatchOddsItemBean();
            match.odds._2.valueForType1 = "2.05";
            RecyclerView list = shownIn(activity, new MatchScheduleScoreBean(match, 1, 1));
            shadowOf(Looper.getMainLooper()).idle();

            // The later lookups are scoped to the index sub-view, so a same-id view elsewhere in
            // the row cannot satisfy them.
            View indexRow = list.getChildAt(0).findViewById(R.id.scoreModelItemDataView);
            assertEquals("周三001", ((TextView) indexRow.findViewById(R.id.tv_jc)).getText().toString());
            assertEquals("2.05", ((TextView) indexRow.findViewById(R.id.tvTop01)).getText().toString());
            // the index row shows the star and teams; the score-mode star, team and half/corner lines are hidden
            assertEquals("Sevilla", ((TextView) indexRow.findViewById(R.id.iv_match_name_home)).getText().toString());
            // isShown is false when this view or any ancestor is not VISIBLE, so these checks pass
            // however the adapter hides the score-mode views.
            assertFalse(list.getChildAt(0).findViewById(R.id.hisfrMatchTeamLeftTv).isShown());
            assertFalse(list.getChildAt(0).findViewById(R.id.hisfrMatchGradeTv).isShown());
            assertFalse(list.getChildAt(0).findViewById(R.id.hisfrStarIv).isShown());
        } finally {
            Constants.ScoreSetConstant.Companion.setScore_model(0);
        }
    }

    @Test
    public void aNotStartedRowInIndexModeShowsEachTeamOnceInARowOfSaneHeight() {
        ShadowMMKV.reset();
        SpUtil.put("f_score_model", 1);
        Constants.ScoreSetConstant.Companion.setScore_model(1);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            MatchScheduleListItemBean match = new MatchScheduleListItemBean();
            match.matchId = 16;
            match.status = 1;
            match.hostTeamName = "Lakeside";
            match.guestTeamName = "Hillcrest";
            // The second constructor argument is 2 here, while the other tests pass 1.
            RecyclerView list = shownIn(activity, new MatchScheduleScoreBean(match, 2, 1));
            View root = activity.getWindow().getDecorView();
            // An explicit exact measure and layout gives the row a real height, and both the shown
            // counter and the height bound below depend on that.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1520);
            shadowOf(Looper.getMainLooper()).idle();

            View row = list.getChildAt(0);
            // Exactly one visible copy of each team name is required, so a row showing both its
            // index-mode and its score-mode team views fails.
            assertEquals(1, shown(row, "Lakeside"));
            assertEquals(1, shown(row, "Hillcrest"));
            // The message carries the actual height, so a failure reports how tall the row became.
            assertTrue("row " + row.getHeight() + "px", row.getHeight() > 0 && row.getHeight() < 250);
        } finally {
            Constants.ScoreSetConstant.Companion.setScore_model(0);
        }
    }

    /** A league header (list sorted by league) lies in one line, logo, name, count and arrow; a tap on it closes the league's matches. */
    @Test
    public void aLeagueHeaderIsOneLineAndATapClosesItsMatches() {
        ShadowMMKV.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatchScheduleListItemBean match = new MatchScheduleListItemBean(), other = new MatchScheduleListItemBean();
        match.matchId = 13;
        other.matchId = 14;
        match.allLeagueName = "西甲";
        // The header is built from the first match, which is the only one with a league name, and
        // its itemList is keyed by match id.
        com.galvarel.app.base.baselib.data.match.LeagueListItem league = com.galvarel.app.base.baselib.data.match.LeagueListItem.buildLeagueListItem(match);
        MatchScheduleScoreBean first = new MatchScheduleScoreBean(match, 1, 1), second = new MatchScheduleScoreBean(other, 1, 1);
        league.itemList.put(13, first);
        league.itemList.put(14, second);
        // The header comes first and is followed by both match rows, so the adapter starts with
        // three items.
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(league);
        rows.add(first);
        rows.add(second);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ScoreFootballAdapter(0, rows, activity));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        View header = list.getChildAt(0);
        View[] cells = {header.findViewById(R.id.iv_league_logo), header.findViewById(R.id.tv_league_name), header.findViewById(R.id.tv_match_count), header.findViewById(R.id.iv_expanded)};
        assertEquals("西甲", ((TextView) cells[1]).getText().toString());
        // The count cell should read 2, the size of itemList, followed by the suffix the adapter
        // appends.
        assertEquals("2场", ((TextView) cells[2]).getText().toString());
        // Each cell after the logo must start at or after the right edge of the one before it and
        // have a nonzero width, which means no overlap and a left-to-right order.
        for (int i = 1; i < cells.length; i++) {
            assertTrue(cells[i].getLeft() >= cells[i - 1].getRight() && cells[i].getWidth() > 0);
            // The ints widen to doubles and a delta of 1 is allowed. For example, a logo at top 10
            // with height 40 has centre 30, and a name at top 18 with height 24 also has centre
            // 30, so it passes.
            assertEquals(cells[0].getTop() + cells[0].getHeight() / 2, cells[i].getTop() + cells[i].getHeight() / 2, 1);
        }
        assertTrue(header.getHeight() < 200);
        Finger.tap(activity.getWindow().getDecorView(), header);
        shadowOf(Looper.getMainLooper()).idle();
        // After the tap collapses the league, only the header row remains, so the count goes from
        // 3 to 1.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The adapter's list holding the one row, as the activity's content. */
    private static RecyclerView shownIn(Activity activity, MatchScheduleScoreBean row) {
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(row);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ScoreFootballAdapter(0, rows, activity));
        // Setting the list as content attaches it to the activity's window, so the next looper
        // idle lays it out.
        activity.setContentView(list);
        return list;
    }

    /**
     * Walks the view and its descendants depth-first and counts the TextViews that are shown, have
     * a laid-out height above zero and hold exactly this text. For example, a row with one visible
     * team label and one hidden duplicate gives 1.
     */
    private static int shown(View view, String text) {
        // contentEquals compares the string against the TextView's CharSequence directly, so
        // spanned text still matches on its characters.
        int n = view instanceof TextView && view.isShown() && view.getHeight() > 0 && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        // The instanceof check is repeated on every pass, so a view that is not a ViewGroup runs
        // zero iterations and ends the recursion.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            n += shown(((android.view.ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    @Test
    public void theFinishedTitleIsOneRowAndTheFinishedMatchBelowItOpens() {
        ShadowMMKV.reset();
        // a row tap within 500 ms of an earlier test's is taken as a double tap
        ReflectionHelpers.setStaticField(ClickQuitUtil.class, "lastClickTime", 0L);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatchScheduleListItemBean match = new MatchScheduleListItemBean();
        match.matchId = 15;
        match.status = 3;
        match.hostTeamName = "Lakeside";
        match.guestTeamName = "Hillcrest";
        List<MultiItemEntity> rows = new ArrayList<>();
        // The title row comes first, followed by a match row whose status is 3.
        rows.add(new MatchTimeBean("已结束", System.currentTimeMillis(), 3));
        rows.add(new MatchScheduleScoreBean(match, 1, 1));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ScoreFootballAdapter(0, rows, activity));
        activity.setContentView(list);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        shadowOf(Looper.getMainLooper()).idle();

        View title = list.getChildAt(0);
        TextView titleText = title.findViewById(R.id.vicTitleTv);
        assertEquals("已结束", titleText.getText().toString());
        // The title row must be laid out but no taller than 120 px, and its text must have a
        // width, which means it sits on one line beside anything else in the row.
        assertTrue("title row " + title.getHeight() + "px", title.getHeight() > 0 && title.getHeight() <= 120 && titleText.getWidth() > 0);
        View finished = list.getChildAt(1);
        // The finished row must start inside the 1520 px window, otherwise the tap below would
        // land outside the screen.
        assertTrue("finished row at " + finished.getTop(), finished.getTop() < 1520 && finished.getHeight() > 0);
        // The tap lands on the team label inside the row, so a touch on a child still has to open
        // the match.
        Finger.tap(root, finished.findViewById(R.id.hisfrMatchTeamLeftTv));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FootballMatchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theScheduleDateChooserTakesTouchesOnItsArrowsAndSure() {
        ShadowMMKV.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        // The date chooser reports each chosen date through the callback, which collects it into
        // chosen.
        ScoreListUtil.showDateSet(activity, true, chosen::add);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        // The chooser's views are looked up under the activity's decor view after layout, so a
        // zero width here means a control could not take a touch.
        View next = root.findViewById(R.id.iv_right), sure = root.findViewById(R.id.tv_confirm);
        assertTrue(next.getWidth() > 0 && root.findViewById(R.id.iv_left).getWidth() > 0 && root.findViewById(R.id.tv_cancel).getWidth() > 0);
        assertEquals("确定", ((TextView) sure).getText().toString());
        Finger.tap(root, sure);
        assertEquals(1, chosen.size());
        // The regex requires four, two and two digits separated by dashes, and the string is also
        // the failure message.
        assertTrue(chosen.get(0), chosen.get(0).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    /** The overtime and penalty hint strings hold the two scores the row formats into them. */
    @Test
    public void aRowInOvertimeAndPenaltiesShowsEachPartsScore() {
        ShadowMMKV.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatchScheduleListItemBean match = new MatchScheduleListItemBean();
        match.matchId = 16;
        match.status = 2;
        match.hostTeamName = "Lakeside";
        match.guestTeamName = "Hillcrest";
        // An increment bean with the same match id is attached here, which is the only difference
        // from the next test apart from the id.
        match.incrementBean = new MatchScheduleIncrementBean();
        match.incrementBean.matchId = 16;
        match.period = new MatchScheduleTodayPeriodBean();
        match.period.Normaltime = new MatchScheduleTodayPeriodItemScoreBean(1, 1);
        match.period.ot = new MatchScheduleTodayPeriodItemScoreBean(2, 1);
        match.period.pt = new MatchScheduleTodayPeriodItemScoreBean(4, 3);
        RecyclerView list = shownIn(activity, new MatchScheduleScoreBean(match, 1, 1));
        shadowOf(Looper.getMainLooper()).idle();

        // The text must match exactly, including the two spaces after the first comma, and it
        // carries the regular, overtime and penalty scores in that order.
        assertEquals("90分钟1-1,  加时2-1, 点球4-3", ((TextView) list.getChildAt(0).findViewById(R.id.tvFinalMatchInfo)).getText().toString());
    }

    /** A row in overtime and penalties without incremental data still shows each part's score. */
    @Test
    public void aRowInOvertimeWithoutIncrementalDataShowsEachPartsScore() {
        ShadowMMKV.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatchScheduleListItemBean match = new MatchScheduleListItemBean();
        match.matchId = 17;
        match.status = 2;
        match.hostTeamName = "Lakeside";
        match.guestTeamName = "Hillcrest";
        match.period = new MatchScheduleTodayPeriodBean();
        match.period.Normaltime = new MatchScheduleTodayPeriodItemScoreBean(1, 1);
        match.period.ot = new MatchScheduleTodayPeriodItemScoreBean(2, 1);
        match.period.pt = new MatchScheduleTodayPeriodItemScoreBean(4, 3);
        RecyclerView list = shownIn(activity, new MatchScheduleScoreBean(match, 1, 1));
        shadowOf(Looper.getMainLooper()).idle();

        // Without incrementBean the row must produce the same text from period alone.
        assertEquals("90分钟1-1,  加时2-1, 点球4-3", ((TextView) list.getChildAt(0).findViewById(R.id.tvFinalMatchInfo)).getText().toString());
    }
}
