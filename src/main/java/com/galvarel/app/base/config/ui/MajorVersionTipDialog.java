/*
 * Shows a full-width, centred tip dialog with an animated background image and a confirm button
 * that fades in, and passes confirm and close taps to a SureOrCancelListener. onCreate inflates
 * the layout and sets up the window before initView wires the views. Because the click handlers
 * read the listener only at tap time, the listener may be set at any point before a tap.
 */
package com.galvarel.app.base.config.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.baselib.R;

public class MajorVersionTipDialog extends Dialog {
    private SureOrCancelListener mSureOrCancelListener;

    public MajorVersionTipDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_major_version_tip);
        // If window setup throws, the trace is printed and initView is skipped, which leaves both
        // buttons without handlers.
        try {
            // Neither outside taps nor the back key close the dialog, and neither click handler
            // dismisses it, so the listener must call dismiss itself.
            setCanceledOnTouchOutside(false);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            setCancelable(false);
            dialogWindow.setAttributes(lp);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvSure = findViewById(R.id.tv_sure);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // Fades the confirm button in from fully transparent over one second.
        alphaAnimation.setDuration(1000);
        tvSure.startAnimation(alphaAnimation);
        // Scale the background to screen width, keeping a 750:866 aspect ratio
        ImageView ivBg = findViewById(R.id.iv_bg);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Multiplying before dividing keeps integer precision: a 1080 px width gives 1080 * 866 /
        // 750 = 1247 px of height.
        int height = screenWidth * 866 / 750;
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = screenWidth;
        ivBg.setLayoutParams(layoutParams);
        ImgLoadUtil.loadOrigin(getContext(), R.drawable.bg_major_version_tip_gif, ivBg);
        tvSure.setOnClickListener(v -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.sure();
            }
        });
        ivClose.setOnClickListener(v -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.cancel();
            }
        });
    }

    public void setSureOrCancelListener(SureOrCancelListener sureOrCancelListener) {
        mSureOrCancelListener = sureOrCancelListener;
    }

    public interface SureOrCancelListener {
        void cancel();

        void sure();
    }
}
