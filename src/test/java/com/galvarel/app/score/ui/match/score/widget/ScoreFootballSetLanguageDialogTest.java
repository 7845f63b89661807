package com.galvarel.app.score.ui.match.score.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.common.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 23: the score settings' language dialog names its languages, and a tap on one sets it for every sport. */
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

        assertEquals(3, SpUtil.getInt("f_language", 1));
        assertEquals(3, SpUtil.getInt("b_language_basket", 1));
        assertFalse(dialog.isShowing());
    }
}
