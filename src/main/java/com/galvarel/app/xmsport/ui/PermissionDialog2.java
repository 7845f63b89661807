/*
 * A small permission prompt with a transparent window background whose open control reports sure
 * and whose two close controls both report cancel. onCreate sets up the window and then wires the
 * three views to the one listener. Outside touches and the back key are disabled, and the dialog
 * never dismisses itself, so the listener has to call dismiss.
 */
package com.galvarel.app.xmsport.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fengyunty.sports.R;

public class PermissionDialog2 extends Dialog {

    /**
     * Null until set; taps that arrive before that are ignored.
     */
    private SureOrCancelListener mSureOrCancelListener;

    public void setSureOrCancelListener(SureOrCancelListener listener) {
        mSureOrCancelListener = listener;
    }

    public PermissionDialog2(@NonNull Context context) {
        // Uses the default dialog theme, unlike FirstInfoDialog's custom style.
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_two);
        // Any failure in the window setup or in initView is printed and swallowed.
        try {
            this.setCanceledOnTouchOutside(false);
            Window window = this.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame.
            window.setBackgroundDrawableResource(R.color.transparent);
            // WRAP_CONTENT width sizes the dialog to its layout rather than to the screen.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        TextView mClickOpen = findViewById(R.id.tv_click_open);
        ImageView iv_del = findViewById(R.id.iv_del);

        TextView tv_click_close = findViewById(R.id.tv_click_close);
        mClickOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.sure();
                }
            }
        });

        // The delete icon and the close text send the same cancel, so the listener cannot tell
        // them apart.
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.cancel();
                }
            }
        });

        tv_click_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.cancel();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        //返回不能关闭

    }

    public interface SureOrCancelListener {
        void sure();

        void cancel();
    }
}
