/*
 * Checks the databank's club ranking page against a local reply server, with the page fixed at 360
 * by 760 dp at xhdpi. Each test serves the area list with one confederation, and rows too where
 * they are checked, then builds the page with the football-club rank type. It asserts where fields
 * sit under their header columns and that a tapped row starts the team page. It also checks how
 * the area picker sets the labels, including after the activity is recreated. The helpers read
 * screen positions and search for visible text.
 */
package com.galvarel.app.score.ui.match.score.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.score.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Databank rankings. The club ranking lists the clubs the server serves, each field under its header column; a tapped club opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = "w360dp-h760dp-xhdpi")
public class MatchLibDetailRankActivityTest {

    @Test
    public void theClubRankingListsTheServedClubs() throws Exception {
        // Each test makes its own server and stops it in a finally block, so a failed assertion
        // still stops it.
        ReplyServer server = new ReplyServer();
        // One confederation with size 1; the rank reply holds one club whose points 1800 and
        // previous points 1790 fill the two value fields.
        server.answer("/qiutx-score/data/bank/soccer/worldRank/clubRank/select", "[{\"confederation\":\"UEFA\",\"size\":1}]");
        server.answer("/qiutx-score/data/bank/soccer/worldRank/clubRank", "{\"list\":[{\"rank\":1,\"teamName\":\"Northfield Town\",\"teamLogo\":\"http://127.0.0.1:9/n.png\",\"point\":1800,"
                + "\"prePoint\":1790,\"rankChange\":1,\"teamId\":9}]}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibDetailRankActivity.class)
                    .putExtra("type", MatchLibDetailRankActivity.RankType.FootballClub);
            MatchLibDetailRankActivity ranking = Robolectric.buildActivity(MatchLibDetailRankActivity.class, intent).setup().get();
            View list = ranking.findViewById(R.id.mList);
            // Polls at most 40 times with 50 ms sleeps, about two seconds; shows needs every view
            // on the path to be visible.
            for (int i = 0; i < 40 && !shows(list, "Northfield"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(shows(list, "Northfield"));
            // With one row in the list, findViewById returns that row's two value fields.
            View points = list.findViewById(R.id.tv_value1), previous = list.findViewById(R.id.tv_value2);
            ViewGroup columns = list.findViewById(R.id.ll_contains);
            assertEquals("1800", ((TextView) points).getText().toString());
            // ll_contains holds the header columns in order: the points under the first, the
            // previous points under the second.
            assertTrue(under(points, columns.getChildAt(0)) && under(previous, columns.getChildAt(1)));
            // Name, points and previous points run left to right on screen.
            assertTrue(left(list.findViewById(R.id.tv_name)) < left(points) && left(points) < left(previous));
            View size = ranking.findViewById(R.id.tvSize), bar = ranking.findViewById(R.id.commonTitleBar);
            int[] sizeAt = new int[2], barAt = new int[2];
            size.getLocationOnScreen(sizeAt);
            bar.getLocationOnScreen(barAt);
            // sizeAt[1] >= barAt[1] + bar height puts the size label wholly below the title bar.
            assertTrue(size.isShown() && bar.getHeight() > 0 && sizeAt[1] >= barAt[1] + bar.getHeight());
            // Initialised just before the tap that starts the team page; the intent is only
            // recorded, not launched.
            ARouter.init(RuntimeEnvironment.getApplication());
            list.findViewById(R.id.ll_body).performClick();
            assertEquals(MatchLibTeamDetailActivity.class.getName(), shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** The area and range choices have their words and a size; a tap opens the picker, whose 确定 sets both. */
    @Test
    public void theAreaChoiceReadsAllCountriesAndThePickerSetsAreaAndRange() throws Exception {
        ReplyServer server = new ReplyServer();
        // Size 150 is served with no rank reply, and the range label below still reads 001~100.
        server.answer("/qiutx-score/data/bank/soccer/worldRank/clubRank/select", "[{\"confederation\":\"UEFA\",\"size\":150}]");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibDetailRankActivity.class)
                    .putExtra("type", MatchLibDetailRankActivity.RankType.FootballClub);
            MatchLibDetailRankActivity ranking = Robolectric.buildActivity(MatchLibDetailRankActivity.class, intent).setup().get();
            // the ranking is asked on the main thread once the served areas are stored, which the picker then lists
            server.takeFromMain("/qiutx-score/data/bank/soccer/worldRank/clubRank?");
            View root = ranking.getWindow().getDecorView();
            TextView country = ranking.findViewById(R.id.tvCountry), size = ranking.findViewById(R.id.tvSize);
            // At xhdpi, 96 pixels is 48dp, the least height the area label must keep.
            assertTrue(country.isShown() && country.getWidth() > 0 && size.getWidth() > 0 && country.getHeight() >= 96);
            assertEquals("全部国家", country.getText().toString());
            assertEquals("001~100", size.getText().toString());

            // The tap opens the picker as a dialog fragment tagged FirstDialogFragment, looked up
            // by that tag next.
            Finger.tap(root, country);
            DialogFragment picker = (DialogFragment) ranking.getSupportFragmentManager().findFragmentByTag("FirstDialogFragment");
            View sheet = picker.getDialog().getWindow().getDecorView();
            TextView sure = sheet.findViewById(R.id.tv_dialog_round_confirm), cancel = sheet.findViewById(R.id.tv_dialog_round_cancel);
            assertEquals("确定", sure.getText().toString());
            // The confirm button has the same 96-pixel floor, and the second wheel must have a
            // height as well, since the range is set together with the area.
            assertTrue(cancel.getText().length() > 0 && cancel.getWidth() > 0 && sure.getHeight() >= 96
                    && sheet.findViewById(R.id.opv_dialog_round_select2).getHeight() > 0);
            // Confirming without turning a wheel takes the one served area, shown as 欧洲, and keeps
            // the 001~100 range.
            Finger.tap(sheet, sure);
            assertEquals("欧洲", country.getText().toString());
            assertEquals("001~100", size.getText().toString());
            // After confirming, the dialog is either gone or no longer showing.
            assertTrue(picker.getDialog() == null || !picker.getDialog().isShowing());
        } finally {
            server.stop();
        }
    }

    /** The page turned with the picker open comes back, and its picker's 确定 still sets the area. */
    @Test
    public void thePageTurnedWithThePickerOpenStillSetsTheArea() throws Exception {
        ReplyServer server = new ReplyServer();
        server.answer("/qiutx-score/data/bank/soccer/worldRank/clubRank/select", "[{\"confederation\":\"UEFA\",\"size\":150}]");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLibDetailRankActivity.class)
                    .putExtra("type", MatchLibDetailRankActivity.RankType.FootballClub);
            // The controller is kept so the test can recreate the activity later.
            ActivityController<MatchLibDetailRankActivity> page = Robolectric.buildActivity(MatchLibDetailRankActivity.class, intent).setup();
            server.takeFromMain("/qiutx-score/data/bank/soccer/worldRank/clubRank?");
            // The picker is opened before the recreate, as when the device is turned with the
            // picker up.
            Finger.tap(page.get().getWindow().getDecorView(), page.get().findViewById(R.id.tvCountry));

            // recreate() rebuilds the activity; page.get() then returns the new instance, so no
            // view from before is reused.
            page.recreate();
            // The new instance sends its own ranking request; waiting for it means the areas are
            // stored again before the picker opens.
            server.takeFromMain("/qiutx-score/data/bank/soccer/worldRank/clubRank?");
            MatchLibDetailRankActivity ranking = page.get();
            TextView country = ranking.findViewById(R.id.tvCountry);
            // A second tap on the rebuilt page's label; its 确定 must still set the new activity's
            // area label.
            Finger.tap(ranking.getWindow().getDecorView(), country);
            DialogFragment picker = (DialogFragment) ranking.getSupportFragmentManager().findFragmentByTag("FirstDialogFragment");
            View sheet = picker.getDialog().getWindow().getDecorView();
            Finger.tap(sheet, sheet.findViewById(R.id.tv_dialog_round_confirm));
            assertEquals("欧洲", country.getText().toString());
        } finally {
            server.stop();
        }
    }

    /**
     * Screen x of the view's left edge.
     */
    private static int left(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy[0];
    }

    /** The field's centre lies within the header column. */
    private static boolean under(View field, View column) {
        // Integer centre with strict bounds, so a centre on the column's edge counts as outside: a
        // column at 100 with width 80 accepts centres 101 to 179.
        int centre = left(field) + field.getWidth() / 2;
        return centre > left(column) && centre < left(column) + column.getWidth();
    }

    private static boolean shows(View view, String text) {
        // Returns false at the first hidden view, so text inside an invisible parent is never
        // reported; matching uses contains, so Northfield matches the whole club name.
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
