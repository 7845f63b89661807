package com.galvarel.app.score.ui.match.score.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.common.widget.picker.OptionPickerView;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.dialog.TeamSeasonSelectDialog;
import com.galvarel.app.score.ui.match.score.activity.MatchLibTeamDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 33: a player's page shows the served player in its header; the number/position row and the overview's team row
 * open the player's team,
 * the 比赛 tab shows the season choice, whose picker sets the season, and the back icon closes the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = "w360dp-h760dp-xhdpi")
public class BasketBallPlayerDetailActivityTest {

    private ReplyServer server;

    @Before
    public void setUp() throws Exception {
        ShadowMMKV.reset();
        server = new ReplyServer();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
    }

    private static boolean seen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theHeaderOpensTheTeamAndTheMatchesTabPicksASeason() throws Exception {
        server.answer("/qiutx-score/app/data/bank/basketball/player/detail", "{\"cnPlayerName\":\"张三\",\"enPlayerName\":\"San Zhang\",\"teamId\":12,"
                + "\"shirtNumber\":\"23\",\"position\":\"前锋\"}");
        server.answer("/qiutx-score/app/data/bank/basketball/player/recent/match/timeSelect", "[{\"seasonIdArray\":\"7\",\"year\":\"2026\"},{\"seasonIdArray\":\"6\",\"year\":\"2025\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketBallPlayerDetailActivity.class).putExtra("playerId", "5").putExtra("isBasketball", true);
        BasketBallPlayerDetailActivity player = Robolectric.buildActivity(BasketBallPlayerDetailActivity.class, intent).setup().get();
        TextView name = player.findViewById(R.id.tv_player_name_cn), season = player.findViewById(R.id.tv_time_slect);
        for (int i = 0; i < 200 && (name.getText().length() == 0 || season.getText().length() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = player.getWindow().getDecorView();
        layOut(root);
        View number = player.findViewById(R.id.ll_palyer_numer);
        assertTrue(seen(name) && seen(number) && seen(player.findViewById(R.id.iv_back)));
        assertEquals("23", ((TextView) player.findViewById(R.id.tv_club_no)).getText().toString());
        assertFalse(season.isShown());

        Finger.tap(root, number);
        Intent team = shadowOf(player).getNextStartedActivity();
        assertEquals(MatchLibTeamDetailActivity.class.getName(), team.getComponent().getClassName());

        // the overview tab: the team row (48dp, with its words) opens the team too; the stage tabs have words
        View club = player.findViewById(R.id.ll_club);
        assertTrue(seen(club) && club.getHeight() >= 96 && find(club, "所属球队") != null);
        assertTrue(seen(player.findViewById(R.id.tv_match_type_0)) && seen(player.findViewById(R.id.tv_match_type_1)));
        Finger.tap(root, club);
        assertEquals(12, shadowOf(player).getNextStartedActivity().getIntExtra("teamId", 0));

        Finger.tap(root, find(root, "比赛"));
        layOut(root);
        assertTrue(seen(season));
        assertEquals("2026", season.getText().toString());
        Finger.tap(root, season);
        DialogFragment picker = null;
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeamSeasonSelectDialog) picker = (DialogFragment) f;
        }
        View sheet = picker.getDialog().getWindow().getDecorView();
        layOut(sheet);
        TextView sure = sheet.findViewById(R.id.tv_dialog_season_confirm);
        assertTrue(seen(sure) && seen(sheet.findViewById(R.id.tv_dialog_season_cancel)) && seen(sheet.findViewById(R.id.opv_dialog_date_select)));
        ((OptionPickerView<?>) sheet.findViewById(R.id.opv_dialog_date_select)).setOpt1SelectedPosition(1);
        Finger.tap(sheet, sure);
        assertEquals("2025", season.getText().toString());

        layOut(root);
        Finger.tap(root, player.findViewById(R.id.iv_back));
        assertTrue(player.isFinishing());
    }
}
