/*
 * Drives the e-sports notice settings page in Robolectric at 720 by 1520 px, with MMKV storage
 * shadowed by ShadowMMKV and emptied before each test so stored choices do not leak between tests.
 * tapRow scrolls a settings row into the window, checks it can be seen and taps it as a finger
 * would. choose then works on the sheet that tap opened. Each tap is checked by the activity it
 * starts, or by the setting read back through MatchNoticeManager together with the row's label.
 */
package com.galvarel.app.match.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.manager.MatchNoticeManager;
import com.galvarel.app.match.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The e-sports notice settings scroll to their tips rows, and the layout and scope sheets show their choices and take a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class, qualifiers = "w360dp-h760dp-xhdpi")
public class MatchNoticeConfigESportsActivityTest {

    /**
     * Built anew for each test in setUp, so each test starts from the page as it is first shown.
     */
    private MatchNoticeConfigESportsActivity page;
    private View root;

    @Before
    public void setUp() {
        // Emptied before the page is built, so the page starts from no stored setting.
        ShadowMMKV.reset();
        page = Robolectric.buildActivity(MatchNoticeConfigESportsActivity.class).setup().get();
        root = page.getWindow().getDecorView();
        layOut(root);
    }

    /**
     * Measures with exact specs and lays out at once, so sizes and positions can be read without
     * waiting for a drawn frame; the 720 by 1520 px match 360 by 760 dp at the density of 2.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1520);
    }

    /** Scrolls the settings to the row, checks it is shown with a size and taps it. */
    private void tapRow(int id) {
        View row = page.findViewById(id);
        // With immediate set to true, the scrolling parents bring the whole row into view at once
        // rather than animating there; the layOut that follows makes the new positions readable.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        layOut(root);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // at[1] + height <= 1520 checks that the row's bottom lies inside the window's height, so
        // the tap hits the row and not a point below the screen.
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0 && at[1] + row.getHeight() <= 1520);
        Finger.tap(root, row);
    }

    /** A choice of the sheet just opened: shown with its words; tapped. */
    private static void choose(int id, String words) {
        // The latest dialog is the sheet opened by the tapRow just before, so choose only makes
        // sense right after such a tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        TextView choice = sheet.findViewById(id);
        assertEquals(words, choice.getText().toString());
        assertTrue(choice.getWidth() > 0 && choice.getHeight() > 0);
        Finger.tap(sheet.getWindow().getDecorView(), choice);
        // Tapping a choice must also close the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theTipsRowsAtTheFootOpenTheirPages() {
        tapRow(R.id.tipsOutApp);
        Intent out = shadowOf(page).getNextStartedActivity();
        assertEquals(ScoreFootballTipsActivity.class.getName(), out.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is missing, so a missing type fails here
        // rather than passing.
        assertEquals(2, out.getIntExtra("type", 0));
        // the tips page shows its title and words
        ScoreFootballTipsActivity tips = Robolectric.buildActivity(ScoreFootballTipsActivity.class, out).setup().get();
        layOut(tips.getWindow().getDecorView());
        TextView title = tips.findViewById(R.id.titlebar_title), words = tips.findViewById(R.id.tx_tip);
        assertEquals("比赛推送", title.getText().toString());
        assertTrue(title.getWidth() > 0 && words.getWidth() > 0 && words.getHeight() > 0);
        // The settings page is still live after the tips page was built, so its next row can be
        // scrolled to and tapped.
        tapRow(R.id.ll_tips_match_info);
        assertEquals(MatchTipsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLayoutAndScopeSheetsShowTheirChoicesAndKeepTheOneTapped() {
        tapRow(R.id.ll_Language_switch);
        choose(R.id.tv_normal, "传统横版");
        // The list type setting reads false once the traditional layout is chosen.
        assertFalse(MatchNoticeManager.getListTypeSetting());
        assertEquals("传统横版", ((TextView) page.findViewById(R.id.tv_language)).getText().toString());

        tapRow(R.id.ll_notif_scope);
        choose(R.id.tv_attention, "仅收藏");
        // Choosing the collected-only scope stores 2 as the notice setting.
        assertEquals(2, MatchNoticeManager.getMatchNotice());
        assertEquals("仅收藏", ((TextView) page.findViewById(R.id.tv_notif_scope)).getText().toString());
    }
}
