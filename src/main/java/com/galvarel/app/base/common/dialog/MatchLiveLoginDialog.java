/*
 * A login prompt dialog fragment for the live room that closes only through its close icon or from
 * code, because cancel, outside taps and the back key are all blocked. The login button reports to
 * an OnLoginClickListener without closing the dialog, and every dismissal, however caused, is
 * forwarded to an OnDialogDismissListener. setShowClose switches, after a 200 ms delay, between a
 * centred layout with a close icon and a top-anchored, fixed-width layout without one, each with
 * its own background.
 */
package com.galvarel.app.base.common.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.baselib.R;

/**
 * Login prompt shown in the match live room.
 */
public class MatchLiveLoginDialog extends BaseDialogFragment {

    private OnLoginClickListener clickListener;

    public void setOnLoginClickListener(OnLoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private OnDialogDismissListener dismissListener;

    public void setOnDialogDismissListener(OnDialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private Button loginBtn;

    private ImageView closeIv;

    private FrameLayout fl_content;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_match_live_login;
    }

    @Override
    protected void initDialog() {
        // Returns quietly when no dialog exists yet, leaving the default window settings in place.
        if (getDialog() == null) {
            return;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Returning true for the back key consumes both its down and up events, so back never
        // closes the prompt.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    protected void initView() {
        loginBtn = findView(R.id.btn_dialog_match_live_login);
        closeIv = findView(R.id.iv_dialog_match_close);
        fl_content = findView(R.id.fl_content);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        // The prompt stays open after a login tap; the listener decides what happens next.
        loginBtn.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.clickLogin();
            }
        });
        closeIv.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    public void setShowClose(boolean isShow) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread. If closeIv is still null when the delayed task
        // runs, nothing changes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != closeIv) {
                    closeIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    if (isShow) {
                        if (getDialog() != null && getDialog().getWindow() != null) {
                            getDialog().getWindow().setGravity(Gravity.CENTER);
                        }
                        fl_content.setBackgroundResource(R.drawable.ic_match_live_login_bg1);
                    } else {
                        // Without the close icon the window is fixed at 311 dp wide, wraps its
                        // height and sits 44 dp below the top edge, since with TOP gravity y
                        // counts from the top.
                        if (getDialog() != null && getDialog().getWindow() != null) {
                            getDialog().getWindow().setLayout(DpUtil.dp2px(311), ViewGroup.LayoutParams.WRAP_CONTENT);
                            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
                            attributes.y = DpUtil.dp2px(44);
                            getDialog().getWindow().setAttributes(attributes);
                            getDialog().getWindow().setGravity(Gravity.TOP);
                        }
                        fl_content.setBackgroundResource(R.drawable.ic_match_live_login_bg2);
                    }
                }
            }
        }, 200);
    }

    public interface OnLoginClickListener {
        void clickLogin();
    }

    public interface OnDialogDismissListener {
        void dismiss();
    }

}
