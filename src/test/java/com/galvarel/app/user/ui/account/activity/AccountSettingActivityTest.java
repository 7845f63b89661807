/*
 * Covers the settings screen and the about page against a LoopbackServer and the SpUtil
 * preferences. The switch test builds the activity twice to show that choices written to
 * preferences are read back by a fresh instance. The sign-out test goes through the confirm dialog
 * and expects a logout request followed by a cleared session. The layout checks give the window a
 * fixed 720×1520 size so widths and positions can be compared. Each test gets a new server and
 * ends with a logout, so a session set in one test does not carry into the next.
 */
package com.galvarel.app.user.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.manager.DaoManager;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.news.Screen;
import com.galvarel.app.user.R;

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

import rxhttp.RxHttp;

/** The settings screen's switches and sign-out, and the about page's contact number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class AccountSettingActivityTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
    }

    @After
    public void tearDown() {
        LoginManager.logout();
        server.stop();
    }

    @Test
    public void touchSoundAndVibrationExcludeEachOtherAndTheFloatSwitchIsKept() {
        AccountSettingActivity activity = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        CheckBox sound = activity.findViewById(R.id.cbTouchSound);
        CheckBox shock = activity.findViewById(R.id.cbTouchShock);
        CheckBox floatPlay = activity.findViewById(R.id.cb_setting_float_play);
        // No one is signed in here, so the sign-out row is hidden. The float-window warning shows
        // and its switch starts checked.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_user_exit_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_setting_float_warn).getVisibility());
        assertTrue(floatPlay.isChecked());

        // Checking sound after shock clears shock. The two switches exclude each other, and the
        // last one checked wins.
        shock.setChecked(true);
        sound.setChecked(true);
        assertFalse(shock.isChecked());
        floatPlay.performClick();
        // The read defaults to true, so it returns false only if the tap really stored false under
        // SP_FLOAT_WINDOW_SWITCH.
        assertFalse(SpUtil.getBoolean("SP_FLOAT_WINDOW_SWITCH", true));

        // A second instance reads the same preferences, so all three states survive recreating the
        // screen.
        AccountSettingActivity again = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cbTouchSound)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cbTouchShock)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_setting_float_play)).isChecked());
    }

    @Test
    public void signingOutAfterConfirmingClearsTheSession() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid(3L);
        user.setToken("tk3");
        LoginManager.setUserInfo(user);
        // Clears DaoManager's static instance and builds it again against this test's application.
        // Sign-out's database work then does not run on a handle bound to an earlier application.
        ReflectionHelpers.setStaticField(DaoManager.class, "instance", null);
        DaoManager.getInstance(RuntimeEnvironment.getApplication());
        AccountSettingActivity activity = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();

        // The tap only opens a confirm dialog, and the drain lets it appear. Logout waits for the
        // confirmation.
        activity.findViewById(R.id.tv_user_exit_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        View root = confirm.getWindow().getDecorView();
        // The dialog's window is laid out at the test size, so its views report real sizes instead
        // of zero.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        TextView msg = confirm.findViewById(R.id.tvMsg);
        TextView cancel = confirm.findViewById(R.id.tvCancel);
        TextView sure = confirm.findViewById(R.id.tvSure);
        // The message over a bar of two halves: Cancel on the left, Sure on the right, each with its word.
        assertTrue(msg.getText().length() > 0 && msg.getWidth() > 360 && msg.getHeight() > 0);
        int[] m = new int[2], c = new int[2];
        msg.getLocationInWindow(m);
        cancel.getLocationInWindow(c);
        // Cancel's top is at or below the message's bottom, so the buttons form a bar under the
        // text.
        assertTrue(cancel.getText().length() > 0 && sure.getText().length() > 0 && c[1] >= m[1] + msg.getHeight());
        // The widths may differ by 1 px, which allows for an odd width split into two halves.
        assertTrue(cancel.getHeight() >= 40 && sure.getLeft() >= cancel.getRight() && Math.abs(sure.getWidth() - cancel.getWidth()) <= 1);
        Finger.tap(root, sure);

        // Confirming sends logout with uid 3 as userId. It then leaves the token empty, no one
        // signed in, and the screen finishing.
        assertEquals("/qiutx-passport/auth/logout?userId=3", server.take().uri);
        assertFalse(LoginManager.isLogin());
        assertEquals("", LoginManager.getToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAboutPageShowsCachesAndCopiesTheServiceNumber() throws Exception {
        // One config reply carries the number. take(2) waits for both requests the page makes on
        // start.
        server.answer("/qiutx-support/cms/config/list", "[{\"value\":\"88001234\"}]");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(2, server.take(2).size());
        View page = about.getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 1520);
        TextView label = about.findViewById(R.id.tvVersionLable);
        View icon = about.findViewById(R.id.fauAppIcon);
        assertTrue(label.getText().length() > 0 && label.getWidth() > 0 && icon.getWidth() > 0 && icon.getHeight() > 0);
        TextView qq = about.findViewById(R.id.tvServerQQ);
        // Waits up to about 400 ms for the config answer to fill in the number.
        for (int i = 0; i < 20 && !qq.getText().toString().equals("88001234"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("88001234", qq.getText().toString());
        // The page also stores the number under CUSTOMER_CONTRACT_QQ in preferences.
        assertEquals("88001234", SpUtil.getString("CUSTOMER_CONTRACT_QQ"));

        // A tap puts the number on the clipboard as the first item of the primary clip.
        qq.performClick();
        ClipboardManager cm = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("88001234", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The settings screen's code sets no title; its bar shows the one its layout gives, across the screen. */
    @Test
    public void theSettingsBarShowsItsLayoutsTitleAcrossTheScreen() {
        AccountSettingActivity activity = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        View page = activity.getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 720, 1520);
        CommonTitleBar bar = activity.findViewById(R.id.commonTitleBar);
        assertEquals("设置", bar.getCenterTextView().getText().toString());
        // A bar width of 720 equals the laid-out window width, so the bar spans the screen. Its
        // title view is sized and shown.
        assertTrue(bar.getWidth() == 720 && bar.getCenterTextView().getWidth() > 0 && bar.getCenterTextView().isShown());
    }

    /** Each setting is one row, its label at the left and its value or switch at the right, where a tap turns it. */
    @Test
    @Config(qualifiers = Screen.QUALIFIERS)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachSettingStandsInOneRowWithItsValueOrSwitchAtTheRight() throws Exception {
        AccountSettingActivity activity = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TextView cache = activity.findViewById(R.id.tvCacheSize);
        // Up to 50 Screen.idle rounds wait for the cache size to be filled in, before the layout
        // and the picture saved as user_settings.
        for (int i = 0; i < 50 && cache.getText().length() == 0; i++) Screen.idle();
        Screen.layOut(root);
        Screen.shot(root, "user_settings");

        View label = activity.findViewById(R.id.fasClearData);
        // The value's vertical middle falls between the label's top and bottom, so the two share a
        // row. Its left edge past half of Screen.W puts it on the right.
        int middle = Screen.top(cache) + cache.getHeight() / 2;
        assertTrue(Screen.seen(cache) && cache.getText().length() > 0 && Screen.leftOf(cache) > Screen.W / 2);
        assertTrue(middle > Screen.top(label) && middle < Screen.bottom(label));
        CheckBox sound = activity.findViewById(R.id.cbTouchSound);
        assertFalse(sound.isChecked());
        // Index 2 of the relative compound drawables is the end one, meaning the switch image
        // drawn at the right of the row.
        assertTrue(Screen.seen(sound) && sound.getHeight() >= 80 && sound.getCompoundDrawablesRelative()[2] != null);
        // The tap lands 40 px from the right edge at the row's middle height, over the end
        // drawable, and it turns the switch on.
        Screen.tapAt(root, Screen.W - 40, Screen.top(sound) + sound.getHeight() / 2f);
        assertTrue(sound.isChecked());
    }
}
