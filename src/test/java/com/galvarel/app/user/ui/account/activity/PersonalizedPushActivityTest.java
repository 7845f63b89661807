/*
 * Builds the personalised push screen and checks that the checkbox with id cb_setting_float_play
 * shows the push label. A single tap must then store true under personalized_push in SpUtil.
 */
package com.galvarel.app.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The personalised push screen shows its switch by name, and a tap keeps the choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class PersonalizedPushActivityTest {

    @Test
    public void theSwitchIsNamedAndATapIsKept() {
        PersonalizedPushActivity activity = Robolectric.buildActivity(PersonalizedPushActivity.class).setup().get();
        CheckBox push = activity.findViewById(R.id.cb_setting_float_play);
        assertEquals(activity.getString(R.string.user_me_personalized_push), push.getText().toString());
        // performClick goes through the click path, the same route a user's tap takes.
        push.performClick();
        assertTrue(SpUtil.getBoolean("personalized_push"));
    }
}
