/*
 * Opens the related-matches dialog activity the way the match page does and checks what it shows.
 * The intent carries a parsed MatchInfo and a JSON string holding one other match. The dialog runs
 * through setup and a main-looper idle, and then its window is measured and laid out at a fixed
 * size so views get real widths and heights. The test checks that the tournament name from the
 * match info is shown with a size, and that tapping the first row starts the LOL detail activity
 * for that row's match id.
 */
package com.galvarel.app.match.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.ui.activity.LolDetailESportsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The tournament's other matches, opened as the match page opens them (with its match info and list),
 * show under the tournament's name, and a row opens that match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class ESportMatchRelateActivityDialogTest {

    @Test
    public void theOtherMatchesShowUnderTheTournamentAndARowOpensItsMatch() {
        // taps of earlier tests in this JVM count for the one-second double-tap guard
        ReflectionHelpers.setStaticField(ViewUtil.class, "lastClickTime", 0L);
        // The two extras go in different forms: matchInfo as an object parsed from JSON, and
        // relateMatchList as the raw JSON string. The dialog has to read each one in its own form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ESportMatchRelateActivityDialog.class)
                .putExtra("matchInfo", JsonUtil.jsonToObject("{\"matchId\":\"m1\",\"leagueName\":\"LOL Masters\"}", MatchInfo.class))
                .putExtra("relateMatchList", "[{\"matchId\":\"m2\",\"matchType\":102,\"status\":1,\"hostName\":\"Team Green\",\"awayName\":\"Team Gold\"}]");
        ESportMatchRelateActivityDialog dialog = Robolectric.buildActivity(ESportMatchRelateActivityDialog.class, intent).setup().get();
        // Runs work the activity posted during setup, such as binding the list, before anything is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getWindow().getDecorView();
        // 720 by 1520 pixels is the configured w360dp-h760dp at xhdpi, where one dp is two pixels
        // (360 × 2 = 720, 760 × 2 = 1520). Without this pass every view keeps width and height 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);

        TextView name = dialog.findViewById(R.id.tx_match_name);
        assertEquals("LOL Masters", name.getText().toString());
        assertTrue(name.isShown() && name.getWidth() > 0 && name.getHeight() > 0);
        RecyclerView rows = dialog.findViewById(R.id.recyclerView);
        // Finger.tap aims at the view's on-screen bounds, so the row needs a real height first.
        assertTrue(rows.getChildAt(0).getHeight() > 0);
        Finger.tap(root, rows.getChildAt(0));
        // Robolectric records started intents instead of launching them, and this reads the one
        // the row tap produced.
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(LolDetailESportsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", next.getStringExtra("matchId"));
    }
}
