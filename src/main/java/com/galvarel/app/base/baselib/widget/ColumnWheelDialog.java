/*
 * Shows a bottom sheet with a single wheel column and cancel and OK buttons in a title bar. Sizes
 * are kept in fields and applied when onCreate builds the window and the views. Button taps pass
 * the item at the wheel's selected index to the matching callback, and the callback's return value
 * decides whether the dialog closes.
 */
package com.galvarel.app.base.baselib.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.baselib.R;

import jsc.kit.wheel.base.IWheel;
import jsc.kit.wheel.base.WheelItemView;

/**
 * Bottom dialog with one wheel column (single-column form of ThreeColumnWheelDialog). Views exist only after
 * show(): setTitle, setItems and the buttons must be called after it; sizes before it.
 */
public class ColumnWheelDialog<T extends IWheel> extends Dialog {
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvOK;
    private WheelItemView wheelItemView;
    private OnClickCallBack<T> cancelCallBack;
    private OnClickCallBack<T> okCallBack;
    /**
     * Kept beside the wheel so that a selected index can be turned back into its item.
     */
    private T[] items;
    private float textSize;
    private int itemVerticalSpace;
    private int showCount;
    /**
     * WRAP_CONTENT unless setHeight gave a height in pixels; applied in onCreate and again on
     * every show.
     */
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;
    /**
     * Set once the views exist; ensureIsViewInitialized checks it before any setter touches a
     * view.
     */
    private boolean isViewInitialized;

    public ColumnWheelDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = height;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_bottom);
        }
        setContentView(R.layout.dialog_wheel_custom_layout);
        initView();
    }

    private void initView() {
        isViewInitialized = true;
        LinearLayout container = findViewById(R.id.wheel_id_picker_container);
        container.setGravity(Gravity.CENTER);
        // Zero width with weight 1 makes the wheel take the container's full width.
        container.addView(wheelItemView = new WheelItemView(container.getContext()),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // A value of zero or less means unset, and the wheel keeps its own default.
        if (textSize > 0) {
            wheelItemView.setTextSize(textSize);
        }
        if (itemVerticalSpace > 0) {
            wheelItemView.setItemVerticalSpace(itemVerticalSpace);
        }
        if (showCount > 0) {
            wheelItemView.setShowCount(showCount);
        }
        // Colours are read through SkinCompatResources once, when the views are built, not on each
        // show.
        wheelItemView.setTextColor(SkinCompatResources.getColor(getContext(), R.color.skin_505B71_CCFFFFFF));
        wheelItemView.setMaskLineColor(SkinCompatResources.getColor(getContext(), R.color.skin_E9EDF4_181920));
        tvTitle = findViewById(R.id.wheel_id_title_bar_title);
        tvCancel = findViewById(R.id.wheel_id_title_bar_cancel);
        tvOK = findViewById(R.id.wheel_id_title_bar_ok);
        // Cancel does not wait for the wheel; OK does, so the OK callback never gets a value in
        // mid-scroll.
        tvCancel.setOnClickListener(v -> onButton(v, cancelCallBack, false));
        tvOK.setOnClickListener(v -> onButton(v, okCallBack, true));
    }

    /** Without a callback the dialog closes; with one it closes unless the callback returns true. OK waits for the wheel to stop. */
    private void onButton(View v, OnClickCallBack<T> callBack, boolean waitScroll) {
        if (callBack == null) {
            dismiss();
        } else if (!(waitScroll && wheelItemView.isScrolling())) {
            // With no items the callback gets null; otherwise the index is used as it stands, so
            // with five items and index 2 it gets items[2].
            T selected = items == null || items.length == 0 ? null : items[wheelItemView.getSelectedIndex()];
            if (!callBack.callBack(v, selected)) {
                dismiss();
            }
        }
    }

    @Override
    public void show() {
        // The first super.show runs onCreate, which builds the views that the setters need.
        super.show();
        if (getWindow() != null) {
            // Applied again on every show, so a height set after the first show takes effect at
            // the next one.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        ensureIsViewInitialized();
        tvTitle.setText(text);
    }

    /** Window height in px (before show()). */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setItemVerticalSpace(int itemVerticalSpace) {
        this.itemVerticalSpace = itemVerticalSpace;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setItems(T[] items) {
        ensureIsViewInitialized();
        this.items = items;
        wheelItemView.setItems(items);
    }

    public void setOKButton(CharSequence ok, OnClickCallBack<T> callBack) {
        ensureIsViewInitialized();
        tvOK.setText(ok);
        okCallBack = callBack;
    }

    public void setCancelButton(CharSequence cancel, OnClickCallBack<T> callBack) {
        ensureIsViewInitialized();
        tvCancel.setText(cancel);
        cancelCallBack = callBack;
    }

    private void ensureIsViewInitialized() {
        if (!isViewInitialized) {
            throw new IllegalStateException("View wasn't initialized, call show() first.");
        }
    }

    public interface OnClickCallBack<D> {
        /** @return true keeps the dialog open (the callback dismisses it itself), false closes it. */
        boolean callBack(View view, D data);
    }
}
