/*
 * Exercises ScoreAnimationHelper's goal popups on a Robolectric activity by counting the children
 * of its private rootView overlay, measured against the count recorded before each test. Reminder
 * and voice settings are stored through a shadowed MMKV that is reset first. The reminder value is
 * put back to 0 afterwards so a test that changes it does not carry over. Each goal is a PushScore
 * built by goal(), and the tests read the host name and both scores from the inflated popup. One
 * test also checks judgeTotalScore and judgeTotalScoreRecord against the state the popup left.
 */
package com.galvarel.app.score.component.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.im.entity.PushScore;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A goal pushed for a list match pops up over the screen once, unless the reminder setting is off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class ScoreAnimationHelperTest {

    /**
     * Kotlin companion object of the settings constants, used from Java through its instance.
     */
    private final Constants.ScoreSetConstant.Companion settings = Constants.ScoreSetConstant.Companion;
    private ScoreAnimationHelper helper;
    private ViewGroup overlay;
    /**
     * Child count of the overlay before any popup, since it may already hold other views; every
     * count below is taken relative to it.
     */
    private int base;

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        settings.setFootball_match_remaind(0);
        settings.setScore_voice(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new ScoreAnimationHelper(activity);
        // rootView is private, so it is read by reflection; popups are seen as views added to it.
        overlay = ReflectionHelpers.getField(helper, "rootView");
        base = overlay.getChildCount();
    }

    @After
    public void tearDown() {
        settings.setFootball_match_remaind(0);
    }

    @Test
    public void aGoalPopsUpOnceWithTheTeamsAndScoreAndCountsForTheNextJudgement() {
        // Match 41 with host 1 and guest 0; goal() reorders these into PushScore's guest-first
        // arguments.
        helper.footballScore(goal(41, 1, 0), true, true);

        assertEquals(base + 1, overlay.getChildCount());
        View popup = overlay.getChildAt(base);
        assertEquals("Host", ((TextView) popup.findViewById(R.id.hostTeamNameTv)).getText().toString());
        assertEquals("1", ((TextView) popup.findViewById(R.id.vsaHostScoreTv)).getText().toString());
        assertEquals("0", ((TextView) popup.findViewById(R.id.vsaGuestScoreTv)).getText().toString());

        // The same push for match 41 again adds no second popup, so a repeat is dropped.
        helper.footballScore(goal(41, 1, 0), true, true);
        assertEquals(base + 1, overlay.getChildCount());
        // These read what the popup above recorded: for match 41 a total of 1 is judged false and
        // a total of 2 true, and the record call with 1 and 1 is expected to give 2.
        assertFalse(helper.judgeTotalScore(1, 41, 1, false));
        assertTrue(helper.judgeTotalScore(2, 41, 1, false));
        assertEquals(2, helper.judgeTotalScoreRecord(1, 1, 41, 1, false));
    }

    @Test
    public void noPopUpWhenRemindersAreOffOrTheAppIsInTheBackground() {
        // At reminder value 2 no popup may appear; the second push at value 0 passes false as its
        // last flag, which the test name ties to the app being in the background.
        settings.setFootball_match_remaind(2);
        helper.footballScore(goal(42, 0, 1), false, true);
        settings.setFootball_match_remaind(0);
        helper.footballScore(goal(43, 0, 1), false, false);

        assertEquals(base, overlay.getChildCount());
    }

    @Test
    public void aThirdPopUpPushesOutTheOldestAndKeepsTheTwoNewest() {
        helper.footballScore(goal(51, 1, 0), true, true);
        helper.footballScore(goal(52, 2, 0), true, true);
        helper.footballScore(goal(53, 3, 0), true, true);
        // The oldest popup's removal only shows after the main looper is idled for a second, so
        // work the helper posted has run before the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Three goals leave two popups: the 1-0 one for match 51 is gone, and the 2-0 and 3-0 ones
        // remain in arrival order.
        assertEquals(base + 2, overlay.getChildCount());
        assertEquals("2", ((TextView) overlay.getChildAt(base).findViewById(R.id.vsaHostScoreTv)).getText().toString());
        assertEquals("3", ((TextView) overlay.getChildAt(base + 1).findViewById(R.id.vsaHostScoreTv)).getText().toString());
    }

    /**
     * PushScore takes guest name, host name, guest score, host score, then match id, so the
     * host-first arguments are turned around; sportId is set after construction.
     */
    private static PushScore goal(int matchId, int host, int guest) {
        PushScore score = new PushScore("Guest", "Host", guest, host, matchId);
        score.sportId = 1;
        return score;
    }
}
