package com.galvarel.app.match.ui.activity;

import static com.galvarel.app.match.ui.activity.MatchScreens.middleX;
import static com.galvarel.app.match.ui.activity.MatchScreens.middleY;
import static com.galvarel.app.match.ui.activity.MatchScreens.seenText;
import static com.galvarel.app.match.ui.activity.MatchScreens.waitForSeen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Issue 47.11: a LOL team's 数据 tab shows its hero table with cells beside the heroes, its 资料 tab the honor and transfer rows laid out in lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamPageRowsTest {

    private static final String API = "/dqiu-esport-score/data/api/";
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void serve(String path) throws Exception {
        server.answer(API + path, new String(Files.readAllBytes(Paths.get("src/test/resources/esports" + API + path + ".json")), StandardCharsets.UTF_8));
    }

    @Test
    public void heroTableAndInfoRowsShowInLines() throws Exception {
        serve("v2/moba/match/team/info");
        serve("v1/team/match/honor/info");
        serve("v1/team/transfers/record");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetetionTeamDataDetailActivity.class)
                .putExtra("leagueId", 5).putExtra("sportId", 102);
        CompetetionTeamDataDetailActivity team = Robolectric.buildActivity(CompetetionTeamDataDetailActivity.class, intent).setup().get();
        View root = team.getWindow().getDecorView();
        waitForSeen(root, "Gumayusi");
        for (int i = 0; i < 6 && seenText(root, "Ahri") == null; i++) {
            Screen.swipeUp(root, team.findViewById(R.id.vp_match_sub));
            Screen.layOut(root);
        }
        View ahri = waitForSeen(root, "Ahri");
        Screen.shot(root, "esports2_team_data");
        View played = seenText(root, "9"), playedHead = seenText(root, "出场次数");
        assertTrue(Screen.seen(played) && Screen.leftOf(ahri) < Screen.leftOf(played) && Math.abs(middleY(played) - middleY(ahri)) < 20);
        assertTrue(Math.abs(middleX(played) - middleX(playedHead)) < 30 && Screen.top(playedHead) < Screen.top(played));

        Finger.tap(root, seenText(root, "资料"));
        View zeus = waitForSeen(root, "Zeus");
        Screen.shot(root, "esports2_team_info");
        // an honor: rank, tournament and date in one line; the titles carry 更多 or 转入/转出 at their right
        View honor = seenText(root, "LCK 夏季赛"), rank = ((View) honor.getParent()).findViewById(R.id.tv_left), date = seenText(root, "08-30");
        assertEquals("1", ((TextView) rank).getText().toString());
        assertTrue(Screen.leftOf(rank) < Screen.leftOf(honor) && Screen.leftOf(honor) < Screen.leftOf(date) && Math.abs(middleY(rank) - middleY(honor)) < 10 && Math.abs(middleY(honor) - middleY(date)) < 10);
        View honors = seenText(root, "赛事荣誉"), more = seenText(root, "更多"), transfers = seenText(root, "转会记录"), in = seenText(root, "转入"), out = seenText(root, "转出");
        assertTrue(Screen.leftOf(honors) < Screen.leftOf(more) && Math.abs(middleY(honors) - middleY(more)) < 10 && Screen.seen(out));
        assertTrue(Screen.leftOf(transfers) < Screen.leftOf(in) && Screen.leftOf(in) < Screen.leftOf(out) && Math.abs(middleY(in) - middleY(out)) < 10 && in.isSelected());
        // a transfer: player, from-team and date side by side
        View from = seenText(root, "HLE"), joined = seenText(root, "2026-11-20");
        assertTrue(Screen.leftOf(zeus) < Screen.leftOf(from) && Screen.leftOf(from) < Screen.leftOf(joined) && Math.abs(middleY(zeus) - middleY(from)) < 30);
    }
}
