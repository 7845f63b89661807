/*
 * Checks a KOG match's data and league tabs by pixel relations between the views, and that a
 * detail started by the live launcher asks for the match it was given. The first test serves the
 * match, its head-to-head history and the tournament table, then opens each tab and locates rows
 * by served texts. The second test builds the started intent by hand and inspects only the
 * outgoing request. setUp resets click timing and the MMKV shadow and initialises ARouter before
 * each test, and tearDown stops the server.
 */
package com.galvarel.app.match.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.MatchLiveParams;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.news.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** A KOG match's data tab shows each record as a date column beside its two teams, under a title bar of the team's totals; its league tab is a table of ranked teams. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = "w360dp-h760dp-xhdpi")
public class KogDetailESportsActivityTest {

    /**
     * Path prefix shared by the match and KOG endpoints served below.
     */
    private static final String API = "/dqiu-esport-score/data/api/v1/";
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        // Zeroing ViewUtil's static last click time lets the tab tap below count rather than being
        // dropped as a repeat of an earlier test's tap.
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        ShadowMMKV.reset();
        ARouter.init(RuntimeEnvironment.getApplication());
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theDataAndLeagueRowsAreColumns() throws Exception {
        // matchType 103 is the type this KOG detail is served with; its leagueId t3 matches the
        // league of the history entry.
        server.answer(API + "matche", "{\"matchId\":\"k1\",\"matchType\":103,\"status\":1,\"leagueId\":\"t3\",\"hostId\":\"h1\",\"hostName\":\"AG\",\"awayId\":\"a1\",\"awayName\":\"eStar\"}");
        // Three wins and one loss with a 75% rate fill the title bar; one history entry has its
        // matchTime as a date and time of day.
        server.answer(API + "kog/both/team/battle", "{\"hostAwayHis\":{\"winCount\":\"3\",\"loseCount\":\"1\",\"avgCount\":\"0\",\"winRate\":\"75%\",\"hisData\":["
                + "{\"leagueId\":\"t3\",\"leagueName\":\"KPL Spring\",\"bo\":\"5\",\"homeTeamName\":\"AG\",\"awayTeamName\":\"eStar\",\"homeTeamScore\":\"4\","
                + "\"awayTeamScore\":\"2\",\"matchTime\":\"2026-11-30 19:00:00\"}]}}");
        // One ranked team; its totalScore of 27 is a text found nowhere else and marks the league
        // row.
        server.answer(API + "kog/tournament/schedule", "[{\"stageId\":\"1\",\"stageName\":\"常规赛\",\"groupId\":\"1\",\"partStageId\":\"1\",\"rank\":\"1\",\"teamName\":\"AG\","
                + "\"winCount\":\"9\",\"avgCount\":\"0\",\"loseCount\":\"1\",\"score\":\"19-4\",\"totalScore\":\"27\"}]");
        KogDetailESportsActivity detail = MatchScreens.open(KogDetailESportsActivity.class, host -> KogDetailESportsActivity.start(host, "k1"));
        View root = detail.getWindow().getDecorView();
        View tab = MatchScreens.waitFor(detail.findViewById(R.id.stl_match_tab), "数据");
        Screen.layOut(root);
        Finger.tap(root, tab);
        // The record shows only the date part of the served matchTime, without the time of day.
        View date = MatchScreens.waitFor(root, "2026-11-30");
        Screen.layOut(root);
        Screen.shot(root, "esports1_kog_data");
        // the record: its date beside the two teams, each team a line of name and score; the title bar: team, 3 胜, 1 负, 75%
        View record = (View) date.getParent().getParent();
        View home = Screen.withText(record, "AG"), away = Screen.withText(record, "eStar"), homeScore = Screen.withText(record, "4");
        // The date ends before the home team starts, home is above away, and the home score's
        // vertical centre is within 3 px of the home name's, to its right.
        assertTrue(Screen.seen(date) && Screen.leftOf(date) + date.getWidth() <= Screen.leftOf(home) && Screen.top(home) < Screen.top(away)
                && Math.abs(Screen.top(homeScore) + homeScore.getHeight() / 2 - Screen.top(home) - home.getHeight() / 2) < 3 && Screen.leftOf(home) < Screen.leftOf(homeScore));
        // withText over the root returns the first 3 it meets, taken here as the title bar's win
        // count.
        View wins = Screen.withText(root, "3"), rate = Screen.withText(root, "75%");
        assertTrue(Screen.top(wins) == Screen.top(rate) && Screen.leftOf(wins) < Screen.leftOf(rate) && Screen.top(rate) < Screen.top(date));

        MatchScreens.tapTab(root, detail, "联赛");
        View points = MatchScreens.waitFor(root, "27");
        Screen.layOut(root);
        Screen.shot(root, "esports1_kog_league");
        // a ranked team is one row of rank, name, 胜 平 负, 小分, 积分 under the column titles
        View row = (View) points.getParent();
        View rank = Screen.withText(row, "1"), team = Screen.withText(row, "AG"), small = Screen.withText(row, "19-4"), pointsTitle = Screen.withText(root, "积分");
        assertTrue(Screen.seen(points) && Screen.top(rank) == Screen.top(points) && Screen.leftOf(rank) < Screen.leftOf(team) && Screen.leftOf(small) < Screen.leftOf(points));
        // The 积分 column title is above the value and centred over it within 4 px.
        assertTrue(Screen.top(pointsTitle) < Screen.top(points) && Math.abs(Screen.leftOf(pointsTitle) + pointsTitle.getWidth() / 2 - Screen.leftOf(points) - points.getWidth() / 2) < 4);
    }

    @Test
    public void aDetailOpenedFromTheFloatWindowAsksForItsOwnMatch() throws Exception {
        // the float window and live list start the detail with its MatchLiveParams and no "matchId" extra
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The live launcher gets match id 77; its started intent is read back from the host and
        // fed straight to the KOG detail.
        LiveLauncher.toMatchLiveActivity(host, new MatchLiveParams(77, 9));
        Robolectric.buildActivity(KogDetailESportsActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Only the outgoing request matters here, so the test asks the server for the request to
        // the match endpoint and registers no reply for it.
        String request = server.take(API + "matche");
        // The request text is the failure message, so a failing run prints what was actually sent.
        assertTrue(request, request.contains("matchId=77"));
    }
}
