/*
 * Checks the e-sports player page against a loopback ReplyServer, once with an inline hero list
 * and twice with MOBA and CS player files read from the test resources. Pages are either started
 * through the page's own start from a host activity, using MatchScreens.open, or built from an
 * intent carrying the same extras. The main looper is pumped in 20 ms steps until the served lists
 * fill. The window is then laid out, and Screen helpers read positions, swipe and save shots.
 * Native graphics mode is used so that the drawing steps and layout in Screen.shot and the KDA bar
 * run as they do on a device.
 */
package com.galvarel.app.match.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.news.Screen;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import androidx.recyclerview.widget.RecyclerView;

import com.github.zalsabex.support.SkinCompatManager;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.match.R;
import com.galvarel.app.match.widget.PercentThreeColorLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** An e-sports player's page lists the served heroes under the title row, each hero on its own row; its back and follow icons have a size and its range drop-down takes a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerDetailActivityTest {

    /**
     * Created for each test and stopped in tearDown; answers are registered before any page is
     * built.
     */
    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        // Called with the application before each test's server and page are created.
        SkinCompatManager.withoutActivity(RuntimeEnvironment.getApplication());
        server = new ReplyServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theServedHeroesShowAsHeroRows() throws Exception {
        // Two heroes are served; Azir carries only a play count, without wins or losses.
        server.answer("/dqiu-esport-score/data/api/v2/moba/match/player/info", "{\"playerName\":\"Faker\",\"heroList\":["
                + "{\"heroName\":\"Ahri\",\"playCount\":\"12\",\"winNum\":\"9\",\"loseNum\":\"3\"},{\"heroName\":\"Azir\",\"playCount\":\"8\"}]}");
        // The extras are 102 for the match type, then the player id "7" and the team id "5", the
        // same values that openServed puts in its intent for the MOBA player.
        PlayerDetailActivity player = MatchScreens.open(PlayerDetailActivity.class, host -> PlayerDetailActivity.start(host, 102, "7", "5"));
        RecyclerView heroes = player.findViewById(R.id.rcv_common_hero);
        // Waits up to 500 rounds of 20 ms, about 10 s, until the adapter exists and holds items.
        for (int i = 0; i < 500 && (heroes.getAdapter() == null || heroes.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Three items are a title row plus the two served heroes; position 1, the first hero, has
        // view type 1, which sets it apart from the title row before it.
        assertEquals(3, heroes.getAdapter().getItemCount());
        assertEquals(1, heroes.getAdapter().getItemViewType(1));
        View ahri = heroes.getChildAt(1);
        assertEquals("Ahri", ((TextView) ahri.findViewById(R.id.tv_hero_name)).getText().toString());
        // The text is built from winNum 9 and loseNum 3.
        assertEquals("9W-3L", ((TextView) ahri.findViewById(R.id.tv_win_lost)).getText().toString());
        assertTrue(ahri.getHeight() > 0);

        // the title bar's back and follow icons have a size; back closes the page
        View root = player.getWindow().getDecorView();
        // A layout at the test screen size is needed before isShown and the sizes below mean
        // anything.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        View follow = player.findViewById(R.id.iv_match_collection), back = player.findViewById(R.id.iv_match_back);
        assertTrue(follow.isShown() && follow.getWidth() > 0 && back.isShown() && back.getHeight() > 0);

        // the range choice drops down its list; the second range asks for that range's data
        Finger.tap(root, player.findViewById(R.id.fl_drop_down));
        // A second layout, so the list that just dropped down has a size before its entry is
        // looked for.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        // find does not check visibility, so the isShown and size check that follows does.
        View twenty = find(root, "近 20 场");
        assertTrue(twenty.isShown() && twenty.getWidth() > 0 && twenty.getHeight() > 0);
        Finger.tap(root, twenty);
        String asked;
        // take is called repeatedly until a request carrying type=2 turns up or take gives null;
        // assertNotNull then fails if the second range was never asked for.
        do {
            asked = server.take("/dqiu-esport-score/data/api/v2/moba/match/player/info");
        } while (asked != null && !asked.contains("type=2"));
        assertNotNull(asked);
        assertEquals("近 20 场", ((TextView) player.findViewById(R.id.tv_type_name)).getText().toString());

        Finger.tap(root, back);
        // isFinishing is set as soon as the page calls finish, even though the page is not yet
        // destroyed.
        assertTrue(player.isFinishing());
    }

    /** The served LOL player shows its header clear of the title line, labelled data rows, hero and match rows laid out in columns. */
    @Test
    public void theServedPlayerShowsLabelledRowsAndColumns() throws Exception {
        // 102 with player "7" and team "5" gives the MOBA player; the CS test below uses 101, "8"
        // and "6".
        PlayerDetailActivity player = openServed("/dqiu-esport-score/data/api/v2/moba/match/player/info", 102, "7", "5");
        View root = player.getWindow().getDecorView();
        RecyclerView records = player.findViewById(R.id.rcv_match_history);
        Screen.shot(root, "esports2_player");

        // the avatar sits below the title line, not over the name
        assertTrue(Screen.top(player.findViewById(R.id.iv_player_logo)) >= Screen.bottom(player.findViewById(R.id.toolbar)));
        // each data row shows its label at the left of its value
        TextView kills = player.findViewById(R.id.tv0), killsValue = player.findViewById(R.id.tv_value0), damage = player.findViewById(R.id.tv4);
        assertEquals("总击杀数（场均）", kills.getText().toString());
        assertEquals("场均伤害（分均）", damage.getText().toString());
        // Equal tops and the label's right edge at or before the value's left edge place the label
        // on the same line as its value and to its left.
        assertTrue(Screen.seen(kills) && Screen.top(kills) == Screen.top(killsValue) && kills.getRight() <= killsValue.getLeft());
        assertTrue(Screen.top(damage) > Screen.top(kills));
        // the hero row's cells stand side by side
        View ahri = ((RecyclerView) player.findViewById(R.id.rcv_common_hero)).getChildAt(1);
        View times = ahri.findViewById(R.id.tv_times), name = ahri.findViewById(R.id.tv_hero_name), rate = ahri.findViewById(R.id.tv_win_rate), kda = ahri.findViewById(R.id.tv_kda);
        // The win rate and KDA tops may differ by up to 3 px, while the count and the name must
        // share a top exactly.
        assertTrue(Screen.top(name) == Screen.top(times) && Math.abs(Screen.top(rate) - Screen.top(kda)) < 4
                && times.getRight() <= name.getLeft() && Screen.leftOf(name) < Screen.leftOf(rate) && Screen.leftOf(rate) < Screen.leftOf(kda));

        // a match row shows its teams and score in one line; a tap opens its games below it
        for (int i = 0; i < 4; i++) {
            Screen.swipeUp(root, player.findViewById(R.id.player_basics_data_view));
            Screen.layOut(root);
        }
        Screen.shot(root, "esports2_player_scrolled");
        // Child 0 comes before the first match row, so child 1 is the first match.
        View match = records.getChildAt(1);
        View home = match.findViewById(R.id.tv_home_team_name), score = match.findViewById(R.id.tv_score), away = match.findViewById(R.id.tv_away_team_name);
        assertEquals("Gen.G", ((TextView) away).getText().toString());
        assertTrue(Screen.seen(score) && Screen.top(home) == Screen.top(away) && Screen.leftOf(home) < Screen.leftOf(score) && Screen.leftOf(score) < Screen.leftOf(away));
        Finger.tap(root, match);
        Screen.layOut(root);
        // The tap expands the match, so the adapter holds 4 items and the first game sits at child
        // 2, right under its match.
        assertEquals(4, records.getAdapter().getItemCount());
        View game = records.getChildAt(2);
        View result = game.findViewById(R.id.tv_match_result), gameKda = game.findViewById(R.id.tv_kda);
        assertEquals("胜利", ((TextView) result).getText().toString());
        // The KDA top above the result's bottom puts the two cells on one line.
        assertTrue(result.isShown() && gameKda.isShown() && Screen.leftOf(result) < Screen.leftOf(gameKda) && Screen.top(gameKda) < Screen.bottom(result));
        Screen.swipeUp(root, player.findViewById(R.id.player_basics_data_view));
        Screen.shot(root, "esports2_player_expanded");
        // the game's drawn KDA bar, given new values, is drawn again
        PercentThreeColorLayout kdaBar = game.findViewById(R.id.percent_kda);
        // New values mark the view for another draw, so isDirty turns true.
        kdaBar.settValue("1", "1", "2");
        assertTrue(kdaBar.isDirty());
    }

    /** A served CS player shows its KD/Rating/ADR/爆头率 block in one line, weapon rows under their column titles and a game row in columns. */
    @Test
    public void theServedCsPlayerShowsWeaponsAndGamesInColumns() throws Exception {
        // CS player: match type 101 with player "8" and team "6".
        PlayerDetailActivity player = openServed("/dqiu-esport-score/data/api/v2/csgo/match/player/info", 101, "8", "6");
        View root = player.getWindow().getDecorView();
        RecyclerView records = player.findViewById(R.id.rcv_match_history);
        Screen.layOut(root);
        View kd = player.findViewById(R.id.tv_kd), rating = player.findViewById(R.id.tv_rating), adr = player.findViewById(R.id.tv_adr);
        assertEquals("1.251", ((TextView) rating).getText().toString());
        assertTrue(Screen.seen(kd) && Screen.leftOf(kd) < Screen.leftOf(rating) && Screen.leftOf(rating) < Screen.leftOf(adr) && Math.abs(Screen.top(rating) - Screen.top(adr)) < 4);
        assertEquals("地图总数（地图胜率）", ((TextView) player.findViewById(R.id.tv0)).getText().toString());
        for (int i = 0; i < 4; i++) {
            Screen.swipeUp(root, player.findViewById(R.id.player_basics_data_view));
            Screen.layOut(root);
        }
        // the scroll's fling runs out first, as a finger lifts and waits before the tap
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Screen.layOut(root);
        Finger.tap(root, records.getChildAt(1));
        Screen.layOut(root);
        Screen.swipeUp(root, player.findViewById(R.id.player_basics_data_view));
        Screen.shot(root, "esports2_player_cs");
        // The CS page puts its weapons in the same list that holds heroes for MOBA, under the
        // common weapons title.
        RecyclerView weapons = player.findViewById(R.id.rcv_common_hero);
        assertEquals("常用武器", ((TextView) player.findViewById(R.id.tv_common_type)).getText().toString());
        View awp = weapons.getChildAt(1);
        View rank = awp.findViewById(R.id.tv_rank), name = awp.findViewById(R.id.tv_weapon_name), kills = awp.findViewById(R.id.tv_kill_count), share = awp.findViewById(R.id.tv_kill_rate);
        assertEquals("AWP", ((TextView) name).getText().toString());
        // Rank, name, kill count and share run left to right on one line.
        assertTrue(Screen.top(rank) == Screen.top(kills) && Screen.leftOf(rank) < Screen.leftOf(name) && Screen.leftOf(name) < Screen.leftOf(kills) && Screen.leftOf(kills) < Screen.leftOf(share));
        View game = records.getChildAt(2);
        View result = game.findViewById(R.id.tv_cs_match_result), gameKd = game.findViewById(R.id.tv_kd), gameRating = game.findViewById(R.id.tv_rating);
        assertTrue(Screen.seen(result) && Screen.leftOf(result) < Screen.leftOf(gameKd) && Screen.leftOf(gameKd) < Screen.leftOf(gameRating) && Screen.top(gameRating) < Screen.bottom(result));
    }

    /** Opens the player page for this game with the player's info file of src/test/resources/esports served, once its match rows have come. */
    private PlayerDetailActivity openServed(String api, int matchType, String playerId, String teamId) throws Exception {
        // The file path is relative to the working directory and mirrors the API path: for the CS
        // API it reads
        // src/test/resources/esports/dqiu-esport-score/data/api/v2/csgo/match/player/info.json.
        server.answer(api, new String(Files.readAllBytes(Paths.get("src/test/resources/esports" + api + ".json")), StandardCharsets.UTF_8));
        // The intent is built directly with the extras rather than going through the page's start
        // method.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerDetailActivity.class)
                .putExtra("matchType", matchType).putExtra("playerId", playerId).putExtra("teamId", teamId);
        PlayerDetailActivity player = Robolectric.buildActivity(PlayerDetailActivity.class, intent).setup().get();
        RecyclerView records = player.findViewById(R.id.rcv_match_history);
        // Waits up to about 10 s for match rows. If none come, the page is still returned and the
        // caller's checks fail.
        for (int i = 0; i < 500 && (records.getAdapter() == null || records.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return player;
    }

    /**
     * Depth first, it returns the first TextView whose text equals text, seen or not, and null if
     * there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
