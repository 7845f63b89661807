/*
 * Opens BasketballMatchActivity for match 4003 with ReplyServer answering the match, text-live,
 * contrast and team-stat endpoints, from inline JSON or recorded files, and checks where the
 * live-text page places its views. Each test idles the main looper repeatedly until the text it
 * expects appears, lays the window out through Screen, and then compares edges with Screen.top,
 * bottom and leftOf. The first test reads a phrase row and the period tabs. The second checks the
 * score table and the fouls and timeouts rows, and draws the header into a bitmap to count opaque
 * pixels. The third holds replies with server.hold so the loading placeholder can be measured
 * before release() lets the empty state appear.
 */
package com.galvarel.app.score.ui.detail.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.api.ReplyServer;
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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A basketball live-text line is one row (period and time, words, score), its period named in words in the line and in the period tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BasketballLiveTextTest {

    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplyServer();
        FootballMatchActivityTest.afterTheAgreement();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLineIsOneRowNamedByItsPeriod() throws Exception {
        server.answer("/qiutx-score/v5/match/match", "{\"matchId\":4003,\"sportId\":2,\"matchStatus\":2,\"matchStatusCode\":13,"
                + "\"hostTeamId\":\"801\",\"hostTeamFullName\":\"Lake Lions\",\"guestTeamId\":\"802\",\"guestTeamFullName\":\"Bay Wolves\",\"updateTimestamp\":100}");
        // Two phrases, newest first: id 12 in period 6 at 05:00 with 78-74, and id 11 in period 5;
        // period 6 must read 下半场 in its line, and the tabs must hold both 上半场 and 下半场.
        server.answer("/qiutx-score/v7/queryMatchPhrase", "[{\"id\":12,\"time\":\"05:00\",\"cnText\":\"Lions make a three\",\"team\":1,\"hostScore\":\"78\",\"guestScore\":\"74\",\"period\":6},"
                + "{\"id\":11,\"time\":\"19:40\",\"cnText\":\"Wolves tip off\",\"team\":2,\"hostScore\":\"0\",\"guestScore\":\"0\",\"period\":5}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballMatchActivity.class).putExtra("matchId", 4003);
        BasketballMatchActivity activity = Robolectric.buildActivity(BasketballMatchActivity.class, intent).setup().get();
        View pager = activity.findViewById(R.id.viewPager);
        // Up to 60 rounds of 50 ms (about 3 s), each sleeping to give the reply time to arrive and
        // then idling the main looper to run its callbacks.
        for (int i = 0; i < 60 && Screen.withText(pager, "Lions make a three") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View text = Screen.withText(pager, "Lions make a three");
        // The phrase's parent is taken as the row that also holds the time and score views.
        View row = (View) text.getParent();
        Screen.shot(activity.getWindow().getDecorView(), "analysis_bb_live_text");
        Screen.layOut(activity.getWindow().getDecorView());
        TextView time = row.findViewById(R.id.tv_time), score = row.findViewById(R.id.tv_score);
        // contentEquals compares the text whatever CharSequence type getText returns; the period
        // name comes before the time, and the score reads host-guest.
        assertTrue("下半场 05:00".contentEquals(time.getText()) && "78-74".contentEquals(score.getText()));
        // Overlapping vertical spans mean the time and the words share a line.
        assertTrue(Screen.top(time) < Screen.bottom(text) && Screen.top(text) < Screen.bottom(time));
        assertTrue(Screen.leftOf(time) < Screen.leftOf(text) && Screen.leftOf(text) < Screen.leftOf(score));
        View halves = activity.findViewById(R.id.menu_container);
        View first = Screen.withText(halves, "下半场"), second = Screen.withText(halves, "上半场");
        // first holds 下半场 and second 上半场, so second must sit to the left on the same top.
        assertTrue(first != null && second != null && Screen.top(first) == Screen.top(second) && Screen.leftOf(second) < Screen.leftOf(first));
    }

    /** The 赛况 header's period titles stand over the score columns with each team's name in front of its row, and the fouls and timeouts stand beside their teams under their labels. */
    @Test
    public void theScoreTableAndTheFoulsStandByTheirTeams() throws Exception {
        String served = "src/test/resources/lists/qiutx-score/";
        server.answer("/qiutx-score/v5/match/match", new String(Files.readAllBytes(Paths.get(served + "v5/match/match@id=4003.json")), StandardCharsets.UTF_8));
        server.answer("/qiutx-score/v6/match/contrast/basketball", new String(Files.readAllBytes(Paths.get(served + "v6/match/contrast/basketball@matchId=4003.json")), StandardCharsets.UTF_8));
        server.answer("/qiutx-score/v7/queryBasketballTeamStat", new String(Files.readAllBytes(Paths.get(served + "v7/queryBasketballTeamStat@matchId=4003.json")), StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballMatchActivity.class).putExtra("matchId", 4003);
        BasketballMatchActivity activity = Robolectric.buildActivity(BasketballMatchActivity.class, intent).setup().get();
        View pager = activity.findViewById(R.id.viewPager);
        // The loop stops once the guest name shows and the host fouls read 3, the two things the
        // later assertions need loaded.
        for (int i = 0; i < 60 && (Screen.withText(pager, "Bay Wolves") == null || !"3".contentEquals(((TextView) activity.findViewById(R.id.tv_host_score)).getText())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (Boolean.getBoolean("shots")) Screen.shot(activity.getWindow().getDecorView(), "bb_outs_header");
        Screen.layOut(activity.getWindow().getDecorView());

        View header = activity.findViewById(R.id.mt_header_contrast), first = activity.findViewById(R.id.mt_host_contrast), second = activity.findViewById(R.id.mt_guest_contrast);
        // The guest's name is paired with the mt_host_contrast row, and the host's, marked [主],
        // with mt_guest_contrast, as the next assertions check.
        View firstName = Screen.withText(pager, "Bay Wolves"), secondName = Screen.withText(pager, "Lake Lions[主]");
        assertTrue(Screen.bottom(header) <= Screen.top(first) && Screen.bottom(first) <= Screen.top(second));
        // Header and first row share a left edge and width, so the titles stand over the score
        // columns.
        assertTrue(Screen.leftOf(header) == Screen.leftOf(first) && header.getWidth() == first.getWidth() && Screen.leftOf(first) == Screen.leftOf(second));
        assertTrue(Screen.leftOf(firstName) + firstName.getWidth() <= Screen.leftOf(first) && Screen.top(firstName) < Screen.bottom(first) && Screen.top(first) < Screen.bottom(firstName));
        assertTrue(Screen.leftOf(secondName) + secondName.getWidth() <= Screen.leftOf(second) && Screen.top(secondName) < Screen.bottom(second) && Screen.top(second) < Screen.bottom(secondName));
        // the period titles are drawn (not in a transparent colour)
        Bitmap drawn = Bitmap.createBitmap(header.getWidth(), header.getHeight(), Bitmap.Config.ARGB_8888);
        // A freshly created ARGB_8888 bitmap is fully transparent, so any pixel above alpha 128
        // was painted by the header's draw.
        header.draw(new Canvas(drawn));
        int inked = 0;
        for (int x = 0; x < drawn.getWidth(); x++) for (int y = 0; y < drawn.getHeight(); y++) if (Color.alpha(drawn.getPixel(x, y)) > 128) inked++;
        assertTrue("period titles: " + inked + " px", inked > 50);

        // tv_host_score and tv_guest_score hold the fouls here (3 and 4), and the pause views hold
        // the timeouts (2 and 1).
        TextView hostFouls = activity.findViewById(R.id.tv_host_score), guestFouls = activity.findViewById(R.id.tv_guest_score);
        TextView hostTimeouts = activity.findViewById(R.id.tv_host_pause), guestTimeouts = activity.findViewById(R.id.tv_guest_pause);
        View fouls = Screen.withText(pager, "本节犯规"), timeouts = Screen.withText(pager, "剩余暂停");
        assertTrue("3".contentEquals(hostFouls.getText()) && "4".contentEquals(guestFouls.getText()) && "2".contentEquals(hostTimeouts.getText()) && "1".contentEquals(guestTimeouts.getText()));
        // Both fouls values share a top, with the 本节犯规 label overlapping them vertically and, next
        // line, standing between them.
        assertTrue(Screen.top(hostFouls) == Screen.top(guestFouls) && Screen.top(fouls) < Screen.bottom(hostFouls) && Screen.top(hostFouls) < Screen.bottom(fouls));
        assertTrue(Screen.leftOf(hostFouls) < Screen.leftOf(fouls) && Screen.leftOf(fouls) < Screen.leftOf(guestFouls));
        // The timeouts row sits at or below the fouls label, with 剩余暂停 between the two teams'
        // values.
        assertTrue(Screen.top(hostTimeouts) == Screen.top(guestTimeouts) && Screen.top(timeouts) >= Screen.bottom(fouls) && Screen.leftOf(hostTimeouts) < Screen.leftOf(timeouts) && Screen.leftOf(timeouts) < Screen.leftOf(guestTimeouts));
        View host = Screen.withText(pager, "主队"), guest = Screen.withText(pager, "客队");
        // 主队 and 客队 stand above the fouls, and each reaches at least to the outer edge of its
        // team's value.
        assertTrue(Screen.bottom(host) <= Screen.top(fouls) && Screen.leftOf(host) <= Screen.leftOf(hostFouls) && Screen.leftOf(guest) + guest.getWidth() >= Screen.leftOf(guestFouls) + guestFouls.getWidth());
    }

    /** The loading placeholder covers the list area, and with no text live 暂无数据 stands over the list area under the header table, not as a strip at its top left. */
    @Test
    public void noTextLiveFillsTheListArea() throws Exception {
        String served = "src/test/resources/lists/qiutx-score/";
        server.answer("/qiutx-score/v5/match/match", new String(Files.readAllBytes(Paths.get(served + "v5/match/match@id=4003.json")), StandardCharsets.UTF_8));
        server.answer("/qiutx-score/v6/match/contrast/basketball", new String(Files.readAllBytes(Paths.get(served + "v6/match/contrast/basketball@matchId=4003.json")), StandardCharsets.UTF_8));
        // An empty array is the case with no text live.
        server.answer("/qiutx-score/v7/queryMatchPhrase", "[]");
        // The match reply is not held, so the header can load while the page stays in its loading
        // state.
        server.hold("/qiutx-score/v6/match/contrast/basketball", "/qiutx-score/v7/queryMatchPhrase", "/qiutx-score/v7/queryBasketballTeamStat");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballMatchActivity.class).putExtra("matchId", 4003);
        BasketballMatchActivity activity = Robolectric.buildActivity(BasketballMatchActivity.class, intent).setup().get();
        View pager = activity.findViewById(R.id.viewPager);
        // while the page loads (its replies held until the test has looked), its placeholder covers the list area under the fouls rows
        DetailScreens.waitFor(100, () -> activity.findViewById(R.id.placeholder) != null && activity.findViewById(R.id.placeholder).isShown());
        if (Boolean.getBoolean("shots")) Screen.shot(activity.getWindow().getDecorView(), "bb_outs_loading");
        Screen.layOut(activity.getWindow().getDecorView());
        View loading = activity.findViewById(R.id.placeholder), refresh = activity.findViewById(R.id.smart_refresh_layout);
        // The placeholder must match the refresh layout's top, width and height exactly, covering
        // the list area.
        assertTrue(loading.isShown() && Screen.top(loading) == Screen.top(refresh) && loading.getWidth() == refresh.getWidth() && loading.getHeight() == refresh.getHeight());
        // The held replies go out only now, so the empty state can appear.
        server.release();
        // Also waiting for the guest name ensures the contrast table has loaded, since the empty
        // view is checked against its bottom.
        DetailScreens.waitFor(100, () -> Screen.withText(pager, "暂无数据") != null && Screen.withText(pager, "Bay Wolves") != null);
        if (Boolean.getBoolean("shots")) Screen.shot(activity.getWindow().getDecorView(), "bb_outs_no_text");
        Screen.layOut(activity.getWindow().getDecorView());
        View empty = Screen.withText(pager, "暂无数据"), list = activity.findViewById(R.id.rv_live_msg), table = activity.findViewById(R.id.mt_guest_contrast);
        // At least 300 px tall, as wide as the list and below the guest contrast row, which rules
        // out a thin strip at the top.
        assertTrue(Screen.top(empty) >= Screen.bottom(table) && empty.getWidth() == list.getWidth() && empty.getHeight() >= 300);
    }
}
