/*
 * A consent dialog that spans the screen width and lets the user go on only after ticking the
 * agreement box. onCreate sizes the window and then binds the views; confirm forwards to the
 * listener only while the box is ticked, and cancel always forwards. Two text links open the user
 * agreement and the privacy policy pages. Outside touches and the back key do nothing, and the
 * dialog never calls dismiss itself, so the listener's sure or cancel has to close it.
 */
package com.galvarel.app.xmsport.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bfw.util.ToastUtils;
import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.api.H5UrlConstant;

public class FirstInfoDialog extends Dialog {

    public Context context;
    public TextView tvCancel,tvSure;
    private CheckBox rbRead;
    /**
     * Set by the row click and reset to false when confirm is refused; the confirm check reads the
     * CheckBox itself, not this field.
     */
    private boolean isChecked;
    public String title;
    public View viewLineCenter;

    private SureOrCancelListener mSureOrCancelListener;

    /**
     * Uses the common_dialog style; the title is only stored in the public field.
     */
    public FirstInfoDialog(@NonNull Context context,String title) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_info);
        // A failure in the window setup or in initView is printed and swallowed, leaving the
        // dialog showing without the listeners that were not yet attached.
        try {
            // Together with the empty onBackPressed, this leaves the two buttons as the only way
            // out.
            this.setCanceledOnTouchOutside(false);
            Window window = this.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            // MATCH_PARENT width with CENTER gravity makes the dialog span the screen width,
            // vertically centred.
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, because the findViewById lookups below search the
     * dialog_first_info layout.
     */
    private void initView() {
        tvCancel =  findViewById(R.id.tv_title_publish_cancel);
        tvSure =  findViewById(R.id.tv_title_publish_sure);
        viewLineCenter = findViewById(R.id.view_line_center);
        rbRead = findViewById(R.id.rbRead);

        // Confirm is gated on the box, so an unticked tap shows a toast asking the user to tick
        // the user agreement and privacy policy.
        tvSure.setOnClickListener(v -> {
                if (rbRead.isChecked()){
                    // If no listener has been set, a ticked confirm does nothing.
                    if (mSureOrCancelListener != null) {
                        mSureOrCancelListener.sure();
                    }
                }else {
                    ToastUtils.showToast("请勾选用户协议和隐私政策");
                    isChecked = false;
                }
        });
        // Cancel is not gated on the box.
        tvCancel.setOnClickListener(view -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.cancel();
            }
        });

        TextView tvTitlePublish01 = findViewById(R.id.tv_title_publish01);
        TextView tvTitlePublish02 = findViewById(R.id.tv_title_publish02);

        tvTitlePublish01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the user agreement URL in WebActivity, titled from a string resource.
                WebActivity.start(getContext(), H5UrlConstant.getUserAgreementUrl(), context.getString(R.string.dou_qiu_protocol), true, true, 0);
            }
        });

        tvTitlePublish02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(getContext(), H5UrlConstant.getPrivacyPolicysUrl(), context.getString(R.string.dou_qiu_privacy), true, true, 0);
            }
        });
        // The row flips the box's own state and keeps the isChecked field in step with it.
        findViewById(R.id.rbReadParent).setOnClickListener(view -> {
            isChecked = !rbRead.isChecked();
            rbRead.setChecked(isChecked);
        });

    }

    /**
     * The listener is read at click time, so it can be set at any point before the user taps.
     */
    public void setSureOrCancelListener(SureOrCancelListener listener) {
        mSureOrCancelListener = listener;
    }

    public interface SureOrCancelListener {
        void sure();
        void cancel();
    }

    /**
     * Left empty so the back key neither dismisses nor cancels.
     */
    @Override
    public void onBackPressed() {

    }


}
