/*
 * Bottom-anchored, full-width dialog that hosts a MaterialZoneFilterView supplied by the caller.
 * On creation it detaches that view from any current parent and adds it to the dialog's container
 * at full width and wrap-content height. show() does nothing without a view; otherwise it shows
 * the dialog and then calls the view's own show().
 */
package com.galvarel.app.news.material.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.galvarel.app.baselib.R;

public class MaterialFilterDialog extends Dialog {

    private MaterialZoneFilterView zoneFilterView;

    public MaterialFilterDialog(Activity context, MaterialZoneFilterView giftLayout) {
        this(context, R.style.common_dialog);
        zoneFilterView = giftLayout;
    }

    /**
     * This constructor leaves zoneFilterView null, so show() returns without showing anything
     * unless the Activity constructor was used.
     */
    public MaterialFilterDialog(Context context, int theme) {
        super(context, theme);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_anchor_gift2);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        this.setCancelable(true);
        initView();
        bindEvent();
    }


    private void initView() {

        // Without a hosted view, the container stays empty.
        if (zoneFilterView == null) {
            return;
        }

        ViewGroup layoutContainner = findViewById(R.id.layout_container);


        // An Android view can have only one parent, and addView throws if the child is still
        // attached elsewhere. Removing it from its old parent first lets the same view move into
        // this dialog.
        ViewParent oldParent = zoneFilterView.getParent();
        if (oldParent != null && oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(zoneFilterView);
        }


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.BOTTOM;

        layoutContainner.addView(zoneFilterView, layoutParams);
    }


    private void bindEvent() {

    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        if (zoneFilterView == null) {
            return;
        }
        super.show();
        // The view's own show() runs after super.show(). The first super.show() triggers onCreate,
        // so by this point the view has already been moved into the dialog.
        zoneFilterView.show();
    }
}
