/*
 * Drives the app from its start to the main screen and inspects the first dialog shown there,
 * which must be a PermissionDialog. After a manual measure and layout within the screen size, its
 * message sits above two buttons on one row, with the close icon higher up and to the right, and a
 * tap on the first button dismisses it. A second test reads the app's label from the package
 * manager and the name-and-version text on the about page. Each test begins with no cached login
 * and ends by leaving the started app.
 */
package com.galvarel.app.xmsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fengyunty.sports.R;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.dialog.PermissionDialog;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.news.Screen;
import com.galvarel.app.user.ui.account.activity.AboutUsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The Live tab's permission sheet at the start is a card with its message and two buttons; the app has its name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Screen.QUALIFIERS)
public class PermissionSheetAndNameTest {

    @Before
    public void setUp() {
        // Clears the static login cache by reflection, so the start takes the logged-out path
        // whatever earlier tests in the same JVM left behind.
        ReflectionHelpers.setStaticField(LoginManager.class, "mUserInfo", null);
    }

    @After
    public void tearDown() {
        AppStart.leave();
    }

    @Test
    public void theStartsPermissionSheetIsACardWithItsMessageAndTwoButtons() throws Exception {
        AppStart.startToMain();
        // getLatestDialog is the last dialog Robolectric saw shown, so this fails if any other
        // dialog appeared after the permission sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof PermissionDialog && sheet.isShowing());
        View root = sheet.getWindow().getDecorView();
        // The decor view is measured with AT_MOST specs of the screen size and laid out at its
        // measured size, so the sizes and positions below are real; root.getWidth() < Screen.W
        // then shows the card does not fill the screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(Screen.W, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(Screen.H, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        TextView msg = sheet.findViewById(R.id.tv_permission_msg), later = sheet.findViewById(R.id.tv_click_close), allow = sheet.findViewById(R.id.tv_click_open);
        View close = sheet.findViewById(R.id.iv_del);
        // the message over 暂不 | 允许 side by side, each a sized button; the close icon at the card's top right
        assertTrue(msg.isShown() && msg.getText().length() > 10 && root.getWidth() < Screen.W);
        assertTrue(Screen.top(later) >= Screen.bottom(msg) && Screen.top(later) == Screen.top(allow) && allow.getLeft() >= later.getRight());
        for (TextView button : new TextView[]{later, allow}) {
            // Sizes are in pixels under the class's screen qualifiers, so each button must be at
            // least 160 px wide and 80 px high.
            assertTrue(button.getHeight() >= 80 && button.getWidth() >= 160);
        }
        assertTrue(close.getWidth() > 0 && Screen.top(close) < Screen.top(msg) && close.getRight() > allow.getLeft());
        Screen.shot(root, "news_permission_sheet");
        Finger.tap(root, later);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void theAboutPageAndTheLauncherNameTheApp() {
        // loadLabel resolves the application's label from the manifest, which is the name the
        // launcher shows.
        assertEquals("风速体育", RuntimeEnvironment.getApplication().getApplicationInfo()
                .loadLabel(RuntimeEnvironment.getApplication().getPackageManager()).toString());
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The about text only has to begin with the name, which leaves room for the version after
        // it.
        assertTrue(((TextView) about.findViewById(R.id.fauAppNameVersion)).getText().toString().startsWith("风速体育"));
    }
}
