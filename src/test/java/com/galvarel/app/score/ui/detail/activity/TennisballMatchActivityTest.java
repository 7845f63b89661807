/*
 * Checks that the list of other sports, fed by a loopback ReplyServer, shows a tennis row that
 * opens TennisballMatchActivity with its tabs and a set-score row, and that the switch icon moves
 * that list's pager from page 0 to page 1. The first test chains three stubbed answers (the list,
 * the match, the tennis contrast) through two activities. Robolectric does not start activities
 * itself, so the test takes the Intent the row tap produced and builds the match activity from it.
 * The helpers waitFor, find and texts walk the view tree and keep idling the main looper until the
 * answers have been drawn.
 */
package com.galvarel.app.score.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fengyunty.sports.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.match.ui.activity.MatchTipsActivity;
import com.galvarel.app.score.ui.match.scorelist.ui.MatchOtherFragment;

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

/** The '其他' tab lists the served tennis matches, and a row opens the match with its tabs and served set scores. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class TennisballMatchActivityTest {

    /**
     * Created fresh in setUp and stopped in tearDown, so each test registers its own stubbed
     * answers.
     */
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        // the row tap comes within 500 ms of the previous test's, which the app takes as a double tap
        ReflectionHelpers.setStaticField(ClickQuitUtil.class, "lastClickTime", 0L);
        // Runs before either test builds an activity.
        FootballMatchActivityTest.afterTheAgreement();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aServedRowOpensTheMatchWithItsSetScores() throws Exception {
        // The doubly escaped body makes the reply a JSON string holding an array text; its first
        // element is the caret-separated row that must end up showing A. Berg.
        server.answer("/qiutx-score/v11/recoup/queryAllByStatus", "\"[\\\"^Open Cup^^^^^^^5^5001^1797490800000^^A. Berg^^^L. Moreau"
                + "^^^^1^0^^^^^^^^^502^^1^^30^15^^^^^^^^^^\\\", \\\"0^0^0^1\\\"]\"");
        // Answer for the started match page, using the same match id 5001 and sport id 5 that the
        // list row carries.
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":5001,\"sportId\":5,\"matchStatus\":2,\"matchStatusCode\":502,"
                + "\"hostTeamName\":\"A. Berg\",\"guestTeamName\":\"L. Moreau\",\"hostTeamScore\":1}");
        // Its first period of 6 to 4 provides the "6" that the set row is later found by.
        server.answer("/qiutx-score/v5/match/contrast/tennis", "{\"Period1\":{\"team1\":6,\"team2\":4},\"Current\":{\"side\":1}}");
        MatchTipsActivity host = Robolectric.buildActivity(MatchTipsActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the polling
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MatchOtherFragment.newInstance()).commitNow();
        View row = waitFor(host.getWindow().getDecorView(), "A. Berg");
        // A non-zero height shows that the row was laid out, not just inflated.
        assertTrue(row.getHeight() > 0);

        row.performClick();
        // Gives the Intent the row tap asked to start; building from it keeps the extras the row
        // put in.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TennisballMatchActivity.class.getName(), next.getComponent().getClassName());
        TennisballMatchActivity match = Robolectric.buildActivity(TennisballMatchActivity.class, next).setup().get();
        SlidingTabLayout tabs = match.findViewById(R.id.tabLayout);
        // The search is limited to the pager, and "6" must be a whole TextView's text because
        // texts compares full strings.
        View setRow = waitFor(match.findViewById(R.id.viewPager), "6");
        assertTrue(tabs.getTabCount() > 1);
        assertTrue(texts(setRow).contains("A. Berg"));
    }

    @Test
    public void theSwitchIconTurnsTheTabFromTennisToBaseball() throws Exception {
        // Cleared so the switch tap is not dropped as a repeat of an earlier test's click.
        ReflectionHelpers.setStaticField(OnMultiClickListener.class, "lastClickTime", 0L);
        MatchTipsActivity host = Robolectric.buildActivity(MatchTipsActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MatchOtherFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = host.getWindow().getDecorView();
        // 360dp by 760dp at xhdpi (2x) gives 720 by 1520 px; this pass gives Finger.tap real
        // bounds to hit.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        ViewPager pager = host.findViewById(R.id.viewpager_other);
        assertEquals(0, pager.getCurrentItem());

        Finger.tap(root, host.findViewById(R.id.ivSwitchIcon));
        // The pager was asserted to be at 0 before the tap, so this proves the tap moved it.
        assertEquals(1, pager.getCurrentItem());
    }

    /** The row (adapterRoot) or table row that shows the text, once the loopback answers have been drawn. */
    static View waitFor(View root, String text) throws InterruptedException {
        // Up to 500 tries of 20 ms, about 10 s; idling after each sleep delivers replies that were
        // posted to the main thread.
        for (int i = 0; i < 500; i++) {
            View found = find(root, text);
            if (found != null) return found;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure message lists every visible text to show what was drawn instead.
        throw new AssertionError(text + " not shown: " + texts(root));
    }

    /**
     * Depth-first search that returns the first view with id adapterRoot or ll_host_score whose
     * shown texts include text exactly; a parent that matches wins over its children.
     */
    private static View find(View view, String text) {
        if ((view.getId() == R.id.adapterRoot || view.getId() == R.id.ll_host_score) && texts(view).contains(text)) {
            return view;
        }
        // Checking instanceof in the loop condition lets a plain View skip the loop and return
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Collects the text of each shown TextView in depth-first order; hidden ones are left out, so
     * text that is only hidden never matches.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
