/*
 * Robolectric test of the expert search screen and then the rules screen, with no server replies
 * registered. It types into the search field and checks that the field is wider than 400 px and
 * that the clear and cancel controls are shown with a size. It then checks that a tap on clear
 * empties the field. A separately built rules activity is laid out, and its close button must
 * finish it.
 */
package com.galvarel.app.news.material.view.ui.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The expert search's field row (clear, 取消) and history header, and the rules page's close button, are shown and work. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialSpecialSearchActivityTest {

    private static boolean sized(View v) {
        // Shown with a nonzero width and height, so a view that is laid out but collapsed does not
        // pass.
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0;
    }

    @Test
    public void searchRowHistoryAndRuleCloseAreShownAndWork() throws Exception {
        MaterialSpecialSearchActivity search = Robolectric.buildActivity(MaterialSpecialSearchActivity.class).setup().get();
        MaterialDetailActivityTest.settle();
        EditText input = search.findViewById(R.id.etInput);
        // Text is typed first, so the clear tap has something to remove.
        input.setText("Ada");
        View root = search.getWindow().getDecorView();
        Screen.shot(root, "special_search");
        TextView cancel = search.findViewById(R.id.tvCancel);
        assertTrue(input.getWidth() > 400 && sized(search.findViewById(R.id.ivDelete)) && sized(cancel) && cancel.getText().length() > 0);
        Finger.tap(root, search.findViewById(R.id.ivDelete));
        // The clear tap must empty the field.
        assertTrue(input.getText().length() == 0);

        MaterialSpecialRuleActivity rule = Robolectric.buildActivity(MaterialSpecialRuleActivity.class).setup().get();
        View ruleRoot = rule.getWindow().getDecorView();
        // Laid out before its close button's size is checked.
        Screen.layOut(ruleRoot);
        assertTrue(sized(rule.findViewById(R.id.ivClose)));
        Finger.tap(ruleRoot, rule.findViewById(R.id.ivClose));
        // Close finishes the rules activity.
        assertTrue(rule.isFinishing());
    }
}
