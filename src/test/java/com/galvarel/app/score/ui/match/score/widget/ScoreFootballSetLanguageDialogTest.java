/*
 * Checks the score-settings language dialog in two places: alone on a bare activity, and as opened
 * from the football settings page's language row. A tap on the English entry must store the choice
 * for both football and basketball and close the dialog. The settings page must then show the
 * chosen name.
 */
package com.galvarel.app.score.ui.match.score.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.score.ui.match.score.football.ScoreFootballSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The score settings' language row opens the language dialog, which names its languages, and a tap on one sets it for every sport. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, shadows = ShadowMMKV.class)
public class ScoreFootballSetLanguageDialogTest {

    @Test
    public void tappingEnglishSetsTheLanguageOfEverySport() {
        ShadowMMKV.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScoreFootballSetLanguageDialog dialog = new ScoreFootballSetLanguageDialog(activity);
        dialog.show();
        TextView english = dialog.findViewById(R.id.tv_english);
        assertEquals("English", english.getText().toString());
        english.performClick();

        // getInt falls back to 1 only when the key is missing, so reading 3 proves the tap wrote
        // the value under both sport keys.
        assertEquals(3, SpUtil.getInt("f_language", 1));
        assertEquals(3, SpUtil.getInt("b_language_basket", 1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSettingsLanguageRowOpensTheDialogAndShowsTheChosenLanguage() {
        ShadowMMKV.reset();
        ScoreFootballSetActivity settings = Robolectric.buildActivity(ScoreFootballSetActivity.class).setup().get();
        settings.findViewById(R.id.ll_Language_switch).performClick();
        // The latest dialog is the one the row just opened, and tapping English in it sets the
        // language.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_english).performClick();
        // Draining the main looper runs any posted update before the row's label is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("English", ((TextView) settings.findViewById(R.id.tv_language)).getText().toString());
    }
}
