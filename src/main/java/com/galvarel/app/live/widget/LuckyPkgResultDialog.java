/*
 * Pops up a centred dialog that announces whether a lucky package was won, showing the won amount
 * or a consolation line, and closes itself after three seconds. Each show restarts both the dialog
 * and the auto-dismiss timer. zoom sizes the content as a square and scales it down in landscape,
 * and onScreenChange records the orientation so the next zoom uses it.
 */
package com.galvarel.app.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.live.R;

public class LuckyPkgResultDialog extends Dialog {
    private ViewGroup layoutContent;
    private ViewGroup layoutParent;
    private TextView tvTip1, tvTip2;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the dialog.
     */
    private Handler handler = new Handler();
    /**
     * Dismisses only if the dialog is still showing, so one already closed through the close icon
     * or by cancelling is left alone.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    private boolean isLandscape;

    public LuckyPkgResultDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lucky_pkg_result_dialog);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        setCancelable(true);
        initView();
    }

    private void initView() {
        ImageView ivClose = findViewById(R.id.iv_close);
        layoutContent = findViewById(R.id.layout_content);
        layoutParent = findViewById(R.id.layout_parent);
        tvTip1 = findViewById(R.id.tv_tip1);
        tvTip2 = findViewById(R.id.tv_tip2);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(boolean isWin, String payMount) {
        // Dismissing first and showing again restarts the dialog. The first show also runs
        // onCreate, which finds the views that the lines below use.
        if (isShowing()) {
            dismiss();
        }
        show();

        // Removing the pending dismiss before posting a new one gives every show a full three
        // seconds, so an earlier call cannot cut it short.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3000);
        zoom();
        // Win and loss are marked through the selected state of the content and both tips, not by
        // switching views.
        layoutContent.setSelected(isWin);
        tvTip1.setSelected(isWin);
        tvTip2.setSelected(isWin);
        if (isWin) {
            tvTip2.setText("领到" + DefaultV.stringV(payMount) + "球钻");
        } else {
            tvTip2.setText("下次一定有好运!");
        }

    }

    public void onScreenChange(boolean isLandscape) {

        this.isLandscape = isLandscape;
        // When the dialog is hidden only the flag is stored; the next show calls zoom, which
        // applies it.
        if (isShowing()) {
            zoom();
        }
    }

    public void zoom() {
        if (layoutParent != null) {
            // Posting waits until the view has been laid out. The cast requires layoutParent to
            // sit directly in a FrameLayout.
            layoutParent.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParent.getLayoutParams();
                    if (params != null) {
                        int dimensionId = R.dimen.dp_375;
                        int width = (int) AppUtils.getDimension(dimensionId);
                        int height = (int) AppUtils.getDimension(dimensionId);
                        params.width = width;
                        params.height = height;
                        params.gravity = Gravity.CENTER;
                        layoutParent.setLayoutParams(params);
                        // Width and height both come from the same dimension, giving a square.
                        // Landscape scales it to 0.7, so it appears at 70% of that size on both
                        // axes.
                        float valuse = 1.0f;
                        if (isLandscape) {
                            valuse = 0.7f;
                        }
                        layoutParent.setScaleY(valuse);
                        layoutParent.setScaleX(valuse);
                    }
                }
            });
        }
    }
}
