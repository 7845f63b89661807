package com.galvarel.app.match.ui.activity;

import static com.galvarel.app.match.ui.activity.TournamentPageRowsTest.find;
import static com.galvarel.app.match.ui.activity.TournamentPageRowsTest.left;
import static com.galvarel.app.match.ui.activity.TournamentPageRowsTest.middleX;
import static com.galvarel.app.match.ui.activity.TournamentPageRowsTest.middleY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
        waitFor(root, "Gumayusi");
        for (int i = 0; i < 6 && find(root, "Ahri") == null; i++) {
            Screen.swipeUp(root, team.findViewById(R.id.vp_match_sub));
            Screen.layOut(root);
        }
        View ahri = waitFor(root, "Ahri");
        Screen.shot(root, "esports2_team_data");
        View played = find(root, "9"), playedHead = find(root, "出场次数");
        assertTrue(Screen.seen(played) && left(ahri) < left(played) && Math.abs(middleY(played) - middleY(ahri)) < 20);
        assertTrue(Math.abs(middleX(played) - middleX(playedHead)) < 30 && Screen.top(playedHead) < Screen.top(played));

        Finger.tap(root, find(root, "资料"));
        View zeus = waitFor(root, "Zeus");
        Screen.shot(root, "esports2_team_info");
        // an honor: rank, tournament and date in one line; the titles carry 更多 or 转入/转出 at their right
        View honor = find(root, "LCK 夏季赛"), rank = ((View) honor.getParent()).findViewById(R.id.tv_left), date = find(root, "08-30");
        assertEquals("1", ((TextView) rank).getText().toString());
        assertTrue(left(rank) < left(honor) && left(honor) < left(date) && Math.abs(middleY(rank) - middleY(honor)) < 10 && Math.abs(middleY(honor) - middleY(date)) < 10);
        View honors = find(root, "赛事荣誉"), more = find(root, "更多"), transfers = find(root, "转会记录"), in = find(root, "转入"), out = find(root, "转出");
        assertTrue(left(honors) < left(more) && Math.abs(middleY(honors) - middleY(more)) < 10 && Screen.seen(out));
        assertTrue(left(transfers) < left(in) && left(in) < left(out) && Math.abs(middleY(in) - middleY(out)) < 10 && in.isSelected());
        // a transfer: player, from-team and date side by side
        View from = find(root, "HLE"), joined = find(root, "2026-11-20");
        assertTrue(left(zeus) < left(from) && left(from) < left(joined) && Math.abs(middleY(zeus) - middleY(from)) < 30);
    }

    private static View waitFor(View root, String text) throws Exception {
        View found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Screen.layOut(root);
            found = find(root, text);
        }
        assertNotNull(text, found);
        return found;
    }
}
