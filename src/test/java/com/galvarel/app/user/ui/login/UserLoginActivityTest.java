/*
 * Checks the user module's phone-number screens in Robolectric: the area-code picker, the layout
 * of the code and phone fields, the phone field's input filter, the agreement box and the get-code
 * countdown. Most tests go through open, which builds an activity and lays out its window at 720
 * by 1520 so that seen and fills can use real widths. Taps go through Finger on the decor view.
 * The area-code test and requestCode reset ButtonUtils.lastClickTime so that close taps are not
 * dropped, and requestCode also completes the captcha by calling its listener directly.
 */
package com.galvarel.app.user.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvarel.app.base.common.Finger;

import com.galvarel.app.base.common.utils.ShadowMMKV;
import com.galvarel.app.base.gee.Gee4Utils;
import com.galvarel.app.user.R;
import com.galvarel.app.user.UserLoopback;
import com.galvarel.app.user.UserTestApp;
import com.galvarel.app.user.data.ThirdLoginData;
import com.galvarel.app.user.ui.account.activity.AccountResetPwdActivity;
import com.galvarel.app.user.ui.account.activity.AccountSetPhoneActivityNew;
import com.galvarel.app.user.ui.account.activity.UnregisterActivity;
import com.galvarel.app.user.utils.ButtonUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The login's area code is chosen from the country-code picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserTestApp.class, shadows = ShadowMMKV.class)
public class UserLoginActivityTest {

    @Test
    public void tappingTheAreaCodeShowsThePickerAndThePickedCountrySetsTheCode() {
        // This test builds the activity without open, so the popup content is measured and laid
        // out by hand below.
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();

        activity.findViewById(R.id.tvAreaCode).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        View content = picker.getContentView();
        // The content gets an exact 720 by 1280 size so the wheel has a size before its
        // accessibility provider is asked to scroll.
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 720, 1280);
        View wheel = content.findViewById(R.id.picker_code);
        // A forward scroll action on the whole wheel (View.NO_ID) moves it on from the initial
        // +86, and the checks below expect +852 after confirm.
        wheel.getAccessibilityNodeProvider().performAction(View.NO_ID, AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        // Twenty rounds of 50 ms, one second in all, let the scroll animation run: each round
        // moves the main looper clock on, then computeScroll applies the new offset.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            wheel.computeScroll();
        }
        content.findViewById(R.id.btn_confirm).performClick();

        // Confirming copies the picked code and the country name into both text views of the
        // activity.
        assertEquals("+852", ((TextView) activity.findViewById(R.id.tvAreaCode)).getText().toString());
        assertEquals("中国香港", ((TextView) activity.findViewById(R.id.tvCountry)).getText().toString());
    }

    /**
     * Builds the activity with the intent pointed at its class and idles the main looper so posted
     * work runs. It then measures and lays out the decor view at exactly 720 by 1520. Without the
     * layout every view would have zero width and fail seen.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1520, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1520);
        return activity;
    }

    /**
     * A view counts as seen only if it exists, is shown along with all its parents, and has a
     * non-zero size; a null view gives false rather than an error.
     */
    private static boolean seen(View view) {
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** A field shown across most of its row, with its hint. */
    private static void fills(EditText field) {
        // The 300-pixel floor is measured against the 720-pixel width that open lays out, and an
        // empty hint fails the check.
        assertTrue(seen(field) && field.getWidth() > 300 && field.getHint().length() > 0);
    }

    @Test
    public void aFreshLoginShowsPlus86AndItsCountryWhichOpenThePicker() {
        UserLoginActivity activity = open(UserLoginActivity.class, new Intent());
        View root = activity.getWindow().getDecorView();
        TextView code = activity.findViewById(R.id.tvAreaCode);
        TextView country = activity.findViewById(R.id.tvCountry);
        TextView getCode = activity.findViewById(R.id.getAuthCode);
        assertEquals("+86", code.getText().toString());
        assertTrue(seen(code) && seen(country) && country.getText().length() > 0 && seen(activity.findViewById(R.id.ivPassBack)));
        fills(activity.findViewById(R.id.cetInputPhone));
        fills(activity.findViewById(R.id.cetAuthCode));
        assertTrue(seen(getCode) && getCode.getText().length() > 0);

        // With the phone field still empty, asking for a code puts the phone-number error into
        // tv_error.
        Finger.tap(root, getCode);
        assertEquals(activity.getString(R.string.user_phone_number_error), ((TextView) activity.findViewById(R.id.tv_error)).getText().toString());
        // The country text opens the same picker as the area code.
        Finger.tap(root, country);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(picker);
        assertTrue(picker.isShowing());
    }

    @Test
    public void thePhoneScreensShowTheAreaCodeFieldsAndGetAuthCodeBeforeAnyPick() {
        ThirdLoginData third = new ThirdLoginData();
        // ThirdBindPhoneActivity needs its THIRD_DATA extra, and an empty ThirdLoginData is enough
        // here. The order matters for screens[0], which is cast to UserFindPassActivity below.
        Activity[] screens = {
                open(UserFindPassActivity.class, new Intent()),
                open(UserRegisterActivity.class, new Intent()),
                open(ThirdBindPhoneActivity.class, new Intent().putExtra(ThirdBindPhoneActivity.THIRD_DATA, third)),
                open(AccountSetPhoneActivityNew.class, new Intent()),
                open(AccountResetPwdActivity.class, new Intent()),
                open(UnregisterActivity.class, new Intent())};
        for (Activity screen : screens) {
            String name = screen.getClass().getSimpleName();
            TextView getCode = screen.findViewById(R.id.getAuthCode);
            assertTrue(name, seen(getCode) && getCode.getText().length() > 0);
            fills(screen.findViewById(R.id.cetAuthCode));
            TextView code = screen.findViewById(R.id.tvAreaCode);
            // Only screens with a tvAreaCode get the area-code checks; the rest are checked for
            // the code field and button alone.
            if (code != null) {
                assertEquals(name, "+86", code.getText().toString());
                assertTrue(name, seen(code) && seen(screen.findViewById(R.id.tvCountry)));
                EditText phone = screen.findViewById(R.id.cetInputPhone);
                // The phone field is cetInputPhone on some screens and cetPhoneNumber on others,
                // so either one is accepted.
                fills(phone != null ? phone : screen.findViewById(R.id.cetPhoneNumber));
            }
        }
        UserFindPassActivity find = (UserFindPassActivity) screens[0];
        Finger.tap(find.getWindow().getDecorView(), find.findViewById(R.id.getAuthCode));
        assertEquals(find.getString(R.string.user_phone_number_error), ((TextView) find.findViewById(R.id.tv_error)).getText().toString());
        // The back arrow finishes the screen.
        Finger.tap(find.getWindow().getDecorView(), find.findViewById(R.id.ivPassBack));
        assertTrue(find.isFinishing());
    }

    @Test
    public void tappingTheAreaCodeOnEachPhoneScreenShowsThePicker() {
        Activity[] screens = {
                open(UserRegisterActivity.class, new Intent()),
                open(AccountSetPhoneActivityNew.class, new Intent()),
                open(UserFindPassActivity.class, new Intent()),
                open(ThirdBindPhoneActivity.class, new Intent().putExtra(ThirdBindPhoneActivity.THIRD_DATA, new ThirdLoginData()))};
        // Tap targets line up with the screens by index: tvCountry on register, tvAreaCode on the
        // set-phone and find-password screens, and lyAreaCode on bind-phone.
        int[] areaCodes = {R.id.tvCountry, R.id.tvAreaCode, R.id.tvAreaCode, R.id.lyAreaCode};
        for (int i = 0; i < screens.length; i++) {
            // The click time is cleared before each tap, since the taps follow each other too
            // closely for ButtonUtils to accept them otherwise.
            ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
            Finger.tap(screens[i].getWindow().getDecorView(), screens[i].findViewById(areaCodes[i]));
            PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(screens[i].getClass().getSimpleName(), picker != null && picker.isShowing());
            picker.dismiss();
        }
    }

    @Test
    public void aSpaceTypedAfterTheFirstDigitIsDropped() {
        UserLoginActivity activity = open(UserLoginActivity.class, new Intent());
        EditText phone = activity.findViewById(R.id.cetInputPhone);
        // The field takes "1", then a space appended after it is removed again, and the cursor
        // stays after the digit at position 1.
        phone.append("1");
        phone.append(" ");
        assertEquals("1", phone.getText().toString());
        assertEquals(1, phone.getSelectionStart());
    }

    @Test
    public void theAgreementRowTicksTheBoxAgainAfterATabSwitchClearedIt() {
        UserLoginActivity activity = open(UserLoginActivity.class, new Intent());
        View root = activity.getWindow().getDecorView();
        CheckBox agree = activity.findViewById(R.id.rbRead);
        assertTrue(agree.isChecked());
        Finger.tap(root, tab(activity, R.string.user_pwd_login));
        assertFalse(agree.isChecked());
        // The tap goes to rbReadParent, the row around the box, not to the box itself.
        Finger.tap(root, activity.findViewById(R.id.rbReadParent));
        assertTrue("the tapped agreement row ticks its box", agree.isChecked());
    }

    @Test
    public void everyNewCodeCountdownStartsAt60() throws Exception {
        try (UserLoopback server = new UserLoopback()) {
            server.reply("/qiutx-sms/sms/send/code", "\"ok\"");
            UserLoginActivity activity = open(UserLoginActivity.class, new Intent());
            TextView getCode = activity.findViewById(R.id.getAuthCode);
            ((EditText) activity.findViewById(R.id.cetInputPhone)).setText("13800138000");
            // A phone number of valid length is set first, or the tap would only show the
            // phone-number error, as in the fresh-login test.
            requestCode(activity, getCode);
            server.next();
            // Idling 61 seconds runs the whole 60-second countdown and one second more, so the
            // button shows its ask-again text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals(activity.getString(R.string.user_get_auth_code_again), getCode.getText().toString());

            // The user asks again once the first countdown is over.
            requestCode(activity, getCode);
            // This check comes before server.next(), so the countdown text is already set when the
            // request goes out, and it restarts at 60 rather than carrying on from the first run.
            assertEquals("60秒后重发", getCode.getText().toString());
            server.next();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

            // A refused request puts the button back; the next request counts from 60 again.
            server.reply("/qiutx-sms/sms/send/code", "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
            requestCode(activity, getCode);
            server.next();
            // After a refused request the button shows its first get-code text, not the ask-again
            // text, and is enabled again.
            assertEquals(activity.getString(R.string.user_get_auth_code), getCode.getText().toString());
            assertTrue(getCode.isEnabled());
            server.reply("/qiutx-sms/sms/send/code", "\"ok\"");
            requestCode(activity, getCode);
            assertEquals("60秒后重发", getCode.getText().toString());
            server.next();
        }
    }

    @Test
    public void aRefusedCodeRequestOnTheBindPhoneScreenFreesTheButton() throws Exception {
        try (UserLoopback server = new UserLoopback()) {
            server.reply("/qiutx-sms/sms/send/code", "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
            ThirdBindPhoneActivity activity = open(ThirdBindPhoneActivity.class,
                    new Intent().putExtra(ThirdBindPhoneActivity.THIRD_DATA, new ThirdLoginData()));
            TextView getCode = activity.findViewById(R.id.getAuthCode);
            ((EditText) activity.findViewById(R.id.cetInputPhone)).setText("13800138000");
            requestCode(activity, getCode);
            server.next();
            // Three seconds is well inside a 60-second countdown, so an enabled button here means
            // the refusal stopped it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(getCode.getText().toString(), getCode.isEnabled());
            assertEquals(activity.getString(R.string.user_get_auth_code), getCode.getText().toString());
        }
    }

    /** The tab whose title is this string. */
    private static View tab(Activity activity, int title) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.findViewById(R.id.tbLogin).findViewsWithText(found, activity.getString(title), View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws if no view under tbLogin has that text.
        return found.get(0);
    }

    /** Taps the get-code button a while after any earlier tap, and the captcha the screen then shows is passed. */
    private static void requestCode(Activity screen, TextView getCode) throws Exception {
        // Cleared before the tap so that it is accepted, and again after it so that the next tap
        // is accepted as well.
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        Finger.tap(screen.getWindow().getDecorView(), getCode);
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        // The screen's private geeUtils and its geeListener are read by reflection. Calling
        // onSuccess completes the captcha step without showing it, and the final idle lets the
        // code request and the button change run.
        Gee4Utils gee = ReflectionHelpers.getField(screen, "geeUtils");
        Gee4Utils.GeeListener listener = ReflectionHelpers.getField(gee, "geeListener");
        listener.onSuccess();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
