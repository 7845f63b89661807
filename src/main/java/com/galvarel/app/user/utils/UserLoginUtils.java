/*
 * Drives a resend countdown on a verification-code TextView and shows a custom centered error
 * toast. start stores the views and resources and posts the countDown runnable on a main-looper
 * Handler. The runnable redraws the label once per second, and when the count reaches zero it
 * marks the view finished and calls resetCounter to re-enable it. removeRunable cancels a running
 * countdown. The view's tag tracks the state: "1" while counting, "2" after finishing, and null
 * after cancelling.
 */
package com.galvarel.app.user.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.user.R;

public class UserLoginUtils {

    private TextView textView;
    private EditText editText;
    private Resources resources;
    /**
     * Seconds left. It is reset to 60 when the countdown ends and on cancel, so each start counts
     * down from 60.
     */
    private long mCountTime = 60;
    /**
     * Only the four-argument start changes this flag. The three-argument start keeps whatever the
     * last call set, which is true by default.
     */
    private boolean isBorderTv = true;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable countDown = new Runnable() {

        @Override
        public void run() {
            // Each run schedules the next tick before decrementing, so the label goes from 60 down
            // to 0 over 60 seconds. The run that reaches 0 sets the tag and resets the view
            // instead of scheduling another tick.
            textView.setText(mCountTime + "秒后重发");
            textView.setEnabled(false);
            if (isBorderTv) {
                textView.setBackgroundResource(R.drawable.user_verifycode_bg2);
            }
            textView.setTextColor(resources.getColor(R.color.color_FF999999));
            if (mCountTime > 0) {
                mHandler.postDelayed(this, 1000);
            } else {
                textView.setTag("2");
                resetCounter();
                return;
            }

            mCountTime--;
        }

    };

    /**
     * Creates a fresh instance with its own Handler, countdown and toast; instances share no
     * state.
     */
    public static class Companion {
        public static UserLoginUtils newInstance() {
            return new UserLoginUtils();
        }
    }

    public void start(TextView textView, EditText editText, Resources resources) {
        this.textView = textView;
        this.editText = editText;
        this.resources = resources;
        textView.setTag("1");
        // Posting with zero delay runs the first tick on the main thread's next loop turn, not
        // inside this call.
        mHandler.postDelayed(countDown, 0);
    }

    public void start(TextView textView, EditText editText, Resources resources, boolean isBorderTv) {
        this.isBorderTv = isBorderTv;
        this.textView = textView;
        this.editText = editText;
        this.resources = resources;
        textView.setTag("1");
        mHandler.postDelayed(countDown, 0);
    }

    /**
     * Stops pending ticks and rewinds the count, but leaves the label's text, colors and disabled
     * state as the last tick set them. The catch absorbs the exception thrown when this is called
     * before start, while textView is still null.
     */
    public void removeRunable() {
        try {
            textView.setTag(null);
            mHandler.removeCallbacks(countDown);
            mCountTime = 60;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the enabled look. The label becomes the first argument when one is given and
     * non-empty, otherwise the get-code-again string resource; the only call here passes no
     * arguments.
     */
    private void resetCounter(String... text) {
        textView.setEnabled(true);
        textView.setTextColor(resources.getColor(R.color.color_67B6FF));
        if (isBorderTv) {
            textView.setBackgroundResource(R.drawable.user_verifycode_bg);
        }
        if (text.length > 0 && !TextUtils.isEmpty(text[0])) {
            textView.setText(text[0]);
        } else {
            textView.setText(resources.getString(R.string.user_get_auth_code_again));
        }

        mCountTime = 60;
    }

    /**
     * Created once per instance with the application context and reused by every showLoginError
     * call.
     */
    private Toast toast = new Toast(AppUtils.getContext());

    /**
     * Inflates a new layout on each call, fills in its icon and text, and swaps it into the shared
     * toast before showing it.
     */
    public void showLoginError(LayoutInflater layoutInflater, String error, int iconid) {
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View toastLayout = layoutInflater.inflate(R.layout.view_login_error_toast, null);
        TextView tv = toastLayout.findViewById(R.id.tvToastStr);
        ImageView ivToastIcon = toastLayout.findViewById(R.id.ivToastIcon);
        ivToastIcon.setImageResource(iconid);
        tv.setText(error);
        toast.setView(toastLayout);
        toast.show();
    }


}
