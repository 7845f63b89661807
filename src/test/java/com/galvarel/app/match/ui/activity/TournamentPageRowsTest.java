package com.galvarel.app.match.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

/** Issue 47.11: a LOL tournament's 比赛 tab lists its matches in columns, its 数据榜 shows the player and hero tables with cells beside their names; a CS tournament's 地图榜 shows map cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TournamentPageRowsTest {

    private static final String API = "/dqiu-esport-score/data/api/v1/";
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
    public void matchesAndRankingTablesShowInColumns() throws Exception {
        serve("game/tournament/data/info");
        serve("game/tournament/match/data/list");
        serve("lol/tournament/player/rank");
        serve("lol/tournament/hero/rank");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDataDetailActivity.class).putExtra("leagueId", 7L).putExtra("sportId", 102);
        GameDataDetailActivity page = Robolectric.buildActivity(GameDataDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        Screen.idle();
        Screen.layOut(root);
        Finger.tap(root, find(root, "比赛"));
        View away = waitFor(root, "Gen.G");
        Screen.shot(root, "esports2_tournament_matches");
        View home = find(root, "T1"), time = find(root, "18:00"), bo = find(root, "BO3"), homeScore = find(root, "2");
        assertTrue(Screen.seen(home) && left(time) < left(home) && left(home) == left(away) && Screen.top(home) < Screen.top(away));
        assertTrue(Screen.top(bo) > Screen.top(time) && left(homeScore) > left(home) && Math.abs(Screen.top(homeScore) - Screen.top(home)) < 20);

        Finger.tap(root, find(root, "数据榜"));
        Screen.idle();
        Screen.layOut(root);
        Finger.tap(root, find(root, "选手榜"));
        View faker = waitFor(root, "Faker");
        Screen.shot(root, "esports2_tournament_players");
        View kda = find(root, "5.2"), kdaHead = find(root, "KDA"), position = find(root, "打野");
        assertTrue(Screen.seen(kda) && left(faker) < left(kda) && Math.abs(middleY(kda) - middleY(faker)) < 30 && Screen.top(position) > Screen.top(faker));
        assertTrue(Math.abs(middleX(kda) - middleX(kdaHead)) < 30 && Screen.top(kdaHead) < Screen.top(kda));
        Finger.tap(root, find(root, "英雄榜"));
        View ahri = waitFor(root, "Ahri");
        Screen.shot(root, "esports2_tournament_heroes");
        View played = find(root, "20"), playedHead = find(root, "出场次数");
        assertEquals("英雄", ((TextView) find(root, "英雄")).getText().toString());
        assertTrue(Screen.seen(played) && left(ahri) < left(played) && Math.abs(middleY(played) - middleY(ahri)) < 20);
        assertTrue(Math.abs(middleX(played) - middleX(playedHead)) < 30 && Screen.top(playedHead) < Screen.top(played));
    }

    @Test
    public void csMapRanksShowAsCardsWithRatesBesideTheMap() throws Exception {
        serve("game/tournament/data/info");
        serve("csgo/tournament/map/rank");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDataDetailActivity.class).putExtra("leagueId", 7L).putExtra("sportId", 101);
        GameDataDetailActivity page = Robolectric.buildActivity(GameDataDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        Screen.idle();
        Screen.layOut(root);
        Finger.tap(root, find(root, "数据榜"));
        Screen.idle();
        Screen.layOut(root);
        Finger.tap(root, find(root, "地图榜"));
        View mirage = waitFor(root, "Mirage");
        Screen.shot(root, "esports2_tournament_maps");
        View ct = find(root, "52.4%"), t = find(root, "47.6%"), count = find(root, "14场");
        assertTrue(left(ct) < left(mirage) && left(mirage) < left(t) && Math.abs(middleY(ct) - middleY(t)) < 10 && Screen.top(count) > Screen.top(mirage));
        assertTrue(Screen.seen(find(root, "CT胜率")) && Screen.seen(find(root, "T胜率")));
    }

    private static View waitFor(View root, String text) throws Exception {
        View found = null;
        for (int i = 0; i < 300 && (found == null || !found.isShown()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Screen.layOut(root);
            found = find(root, text);
        }
        assertNotNull(text, found);
        return found;
    }

    static int middleX(View view) {
        return left(view) + view.getWidth() / 2;
    }

    static int middleY(View view) {
        return Screen.top(view) + view.getHeight() / 2;
    }

    static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    static View find(View view, String text) {
        if (view instanceof TextView && Screen.seen(view) && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
