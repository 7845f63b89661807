/*
 * Shows a loading dialog fragment whose icon spins endlessly, with optional text and icon supplied
 * through chained setters, and which ignores taps outside it. initView binds the views, initData
 * copies the stored values into them and starts the spin, and onDestroyView cancels the animator
 * so the endless loop ends with the view.
 */
package com.galvarel.app.base.common.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.baselib.R;

public class LoadingDialog extends BaseDialogFragment {
    private String contentText;
    private int iconResId;
    private ImageView loadingIv;
    private TextView contentTv;

    private View root;
    private ObjectAnimator rotateAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.base_dialog_loading;
    }

    @Override
    protected void initView() {
        loadingIv = findView(R.id.iv_common_dialog_loading);
        contentTv = findView(R.id.tv_common_dialog_text);
        root = findView(R.id.root);
    }

    @Override
    protected void initData() {
        // Null or empty text leaves whatever text the layout already supplies.
        if (!TextUtils.isEmpty(contentText)) {
            contentTv.setText(contentText);
        }
        getDialog().setCanceledOnTouchOutside(false);
        // 0 is the unset default of the field, so in that case the layout's own icon stays.
        if (iconResId > 0) {
            loadingIv.setImageResource(iconResId);
        }
        startRotateAnim(loadingIv);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onDestroyView() {
        // An infinite animator keeps running until cancelled; clearing the field also drops the
        // reference to the old view.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.onDestroyView();
    }

    /**
     * Setters only store values, which reach the views in initData, so they must be called before
     * the dialog is shown.
     */
    public LoadingDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public LoadingDialog setIconResId(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    private void startRotateAnim(ImageView loadingIv) {
        if (loadingIv == null) {
            return;
        }
        root.setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.place_holder_loading_pic));
        // One full turn every 1200 ms at constant speed, repeated forever; ending at 359 means the
        // jump back to 0 does not show the same angle twice.
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingIv, "rotation", 0, 359).setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        rotateAnimator = animator;
    }
}
