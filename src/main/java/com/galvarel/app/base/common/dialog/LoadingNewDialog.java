/*
 * A plain Dialog form of the spinning loading indicator, attached to whatever ActivityHelper
 * reports as the top activity. onCreate inflates the layout, binds the views, applies any text and
 * icon and starts the spin. onStop cancels the spin and onStart restarts it, so each show after a
 * dismiss animates again.
 */
package com.galvarel.app.base.common.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.app.base.baselib.utils.ActivityHelper;
import com.galvarel.app.baselib.R;

public class LoadingNewDialog extends Dialog {
    private String contentText;
    private int iconResId;
    private ImageView loadingIv;
    private TextView contentTv;
    private ObjectAnimator rotateAnimator;

    /**
     * The constructor takes no context, so a live top activity must exist when it runs. -1 is
     * MATCH_PARENT for both sides, the window background is made transparent and the dimming
     * behind it is switched off.
     */
    public LoadingNewDialog() {
        super(ActivityHelper.getTopActivity());
        WindowManager.LayoutParams lay = getWindow().getAttributes();
        lay.height = -1;
        lay.width = -1;
        lay.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0);
    }

    /**
     * Dismissing a visible dialog first makes a repeat call restart it: dismiss runs onStop, which
     * cancels the spin, and show runs onStart, which starts it again.
     */
    public void showDialog() {
        if (this.isShowing()) {
            this.dismiss();
        }
        this.show();
    }

    public void hideDialog() {
        this.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show onCreate has already started the animator, so isStarted skips it here;
        // after onStop's cancel it reads false and the spin resumes.
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_loading_new);
        initView();
        initData();
    }

    protected void initView() {
        loadingIv = findViewById(R.id.iv_common_dialog_loading);
        contentTv = findViewById(R.id.tv_common_dialog_text);
    }

    protected void initData() {
        if (!TextUtils.isEmpty(contentText)) {
            contentTv.setText(contentText);
        }
        if (iconResId > 0) {
            loadingIv.setImageResource(iconResId);
        }
        startRotateAnim(loadingIv);
    }

    private void startRotateAnim(ImageView loadingIv) {
        if (loadingIv == null) {
            return;
        }
        // One turn per 1200 ms, linear, repeating until onStop cancels it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingIv, "rotation", 0, 359).setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        rotateAnimator = animator;
    }
}
