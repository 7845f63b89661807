package com.galvarel.app.score.ui.match.score.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.news.Screen;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.activity.MatchLibDetailActivity;
import com.galvarel.app.score.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.galvarel.app.score.ui.match.score.basketball.BasketBallPlayerDetailActivity;

import com.galvarel.app.news.information.MatchLibFragmentTest;

import io.localbackend.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Collections;

/** A basketball league's 最佳 tab, reached from the databank, served from src/test/resources/score_lib. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = Screen.QUALIFIERS)
public class MatchLibBasketballBestFragmentTest {

    /**
     * The 投篮 ranking's rows show 出手, 命中 and 命中率 side by side under their titles; a team row opens the team; the
     * 球队/球员 switch under the tabs turns to the players, whose row opens the player; tapping the 得分 category shows
     * its single-value rows.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theThreeColumnRowsLieUnderTheirTitlesAndOpenTheTeamOrPlayer() throws Exception {
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File("src/test/resources/score_lib")));
        try {
            AppCompatActivity host = MatchLibFragmentTest.openDatabank(backend);
            View hostRoot = host.getWindow().getDecorView();
            View recent = host.findViewById(R.id.recyclerView_match_near);
            waitFor(recent, "英超");
            Finger.tap(hostRoot, host.findViewById(R.id.tv_lq));
            Finger.tap(hostRoot, waitFor(recent, "NBA"));
            Intent next = shadowOf(host).getNextStartedActivity();
            if (!MatchLibDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(host).getNextStartedActivity(); // the first visit opened the guide before
            }
            assertEquals(MatchLibDetailActivity.class.getName(), next.getComponent().getClassName());

            MatchLibDetailActivity league = Robolectric.buildActivity(MatchLibDetailActivity.class, next).setup().get();
            View root = league.getWindow().getDecorView();
            Finger.tap(root, waitFor(league.findViewById(R.id.stl_match_lib_tab_layout), "最佳"));
            View team = waitFor(league.findViewById(R.id.rcv_best_team_container), "湖人"); // the 概况 tab names 湖人 too
            for (int i = 0; i < 30; i++) { // the pager comes to rest on 最佳 as the clock runs and frames are drawn
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Screen.frame(root);
            }
            Screen.shot(root, "best2-teams");
            ViewGroup titles = league.findViewById(R.id.tv_title);
            View row = league.findViewById(R.id.rcv_best_team_container).findViewById(R.id.fl_body);
            int[] cells = {R.id.tv_chushou, R.id.tv_mingzhong, R.id.tv_mingzhonglv};
            assertEquals("47.8%", ((TextView) row.findViewById(R.id.tv_mingzhonglv)).getText().toString());
            for (int i = 0; i < cells.length; i++) {
                View cell = row.findViewById(cells[i]), title = titles.getChildAt(i);
                assertTrue(Screen.seen(cell) && Screen.seen(title) && Screen.bottom(title) <= Screen.top(cell));
                assertEquals(Screen.top(row.findViewById(cells[0])), Screen.top(cell));
                assertEquals(centreX(title), centreX(cell), 2);
                if (i > 0) assertTrue(left(cell) >= left(row.findViewById(cells[i - 1])) + row.findViewById(cells[i - 1]).getWidth());
            }
            assertTrue(left(team) > left(row.findViewById(R.id.iv_item_icon02)) && left(row.findViewById(cells[0])) >= left(team) + team.getWidth());
            Finger.tap(root, team);
            Intent opened = shadowOf(league).getNextStartedActivity();
            assertEquals(MatchLibTeamDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(41, opened.getIntExtra("teamId", 0));

            TextView teams = league.findViewById(R.id.tvTeam), players = league.findViewById(R.id.tvCountry);
            assertEquals("球员", players.getText().toString());
            assertTrue(Screen.seen(teams) && Screen.seen(players) && Screen.top(teams) == Screen.top(players) && left(players) >= left(teams) + teams.getWidth());
            assertTrue(Screen.bottom(players) <= Screen.top(titles));
            Finger.tap(root, players);
            View player = waitFor(root, "张三");
            assertTrue(players.isSelected() && !teams.isSelected());
            assertTrue(whole((TextView) waitFor(root, "Bay City Warriors"))); // the team line under the name, not "Bay"
            Screen.shot(root, "best2-players");
            Finger.tap(root, player);
            assertEquals(BasketBallPlayerDetailActivity.class.getName(), shadowOf(league).getNextStartedActivity().getComponent().getClassName());

            View categories = player; // the players' categories: the 概况 tab names 得分 too
            while (categories.findViewById(R.id.rcv_best_team_archive) == null) categories = (View) categories.getParent();
            categories = categories.findViewById(R.id.rcv_best_team_archive);
            View scoring = waitFor(categories, "得分");
            Finger.tap(root, scoring);
            View value = null;
            for (int i = 0; i < 50 && (value == null || value.getId() != R.id.tv_item_data); i++) {
                value = waitFor(root, "20.4"); // 投篮's 出手 cell reads the same until the single-value rows come
            }
            assertEquals(R.id.tv_item_data, value.getId());
            assertTrue(Screen.seen(value) && waitFor(categories, "得分").isSelected() && !waitFor(categories, "投篮").isSelected());
            // the one value column is one cell wide, under its title, and the team line reads whole on one line
            TextView team2 = (TextView) waitFor(root, "Bay City Warriors");
            View page = value;
            while (page.findViewById(R.id.tv_title) == null) page = (View) page.getParent(); // the players' page
            View title = (View) waitFor(page.findViewById(R.id.tv_title), "得分").getParent();
            assertEquals(80, value.getWidth());
            assertEquals(centreX(title), centreX(value), 2);
            assertTrue(whole(team2) && team2.getLineCount() == 1);
            Screen.shot(root, "best2-players-scoring");
        } finally {
            backend.stop();
        }
    }

    /** The text's last line ends at its last character, with nothing cut or ellipsized. */
    private static boolean whole(TextView text) {
        int last = text.getLineCount() - 1;
        return text.getLayout().getLineEnd(last) == text.length() && text.getLayout().getEllipsisCount(last) == 0;
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    private static int centreX(View view) {
        return left(view) + view.getWidth() / 2;
    }

    /** Runs the looper, laying the window out at 720x1520, until a shown view under root reads the text. */
    private static View waitFor(View root, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Screen.layOut(root.getRootView());
            found = Screen.withText(root, text);
        }
        assertNotNull(text, found);
        return found;
    }
}
