/*
 * Bottom-anchored, full-width dialog that hosts a GiftLayout supplied by the caller. On creation
 * it detaches that view from any current parent and adds it to the dialog's container at a fixed
 * height. Taps on the outside area, or the layout's own dismiss callback, close the dialog. show
 * notifies the layout once the dialog is on screen.
 */
package com.galvarel.app.base.baselib.widget.chat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import com.galvarel.app.baselib.R;

public class LiveGiftDialog extends Dialog {

    private GiftLayout giftLayout;
    private Activity mContext;

    /**
     * giftLayout is assigned after the delegated constructor runs; the theme-only constructor
     * leaves it null, and show then does nothing.
     */
    public LiveGiftDialog(Activity context, GiftLayout giftLayout) {
        this(context, R.style.LiveGiftDialog);
        this.giftLayout = giftLayout;
    }

    public LiveGiftDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_anchor_gift);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        initView();
        bindEvent();
    }

    private void initView() {
        ViewGroup layoutContainner = findViewById(R.id.layout_container);
        // A view can have only one parent, and addView throws IllegalStateException for a view
        // that is still attached elsewhere, so it is removed first.
        ViewParent parent = giftLayout.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(giftLayout);
        }
        // Full width, with the height fixed at the dp_294 dimension.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) mContext.getResources().getDimension(R.dimen.dp_294));
        layoutContainner.addView(giftLayout, params);
    }

    private void bindEvent() {
        findViewById(R.id.rl_outside_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        giftLayout.setDismissListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // Without a layout the dialog is never shown, so onCreate never runs with a null
        // giftLayout.
        if (giftLayout == null){
            return;
        }
        super.show();
        // Runs after super.show, which calls onCreate on the first show, so the layout is already
        // attached when it is told it is visible.
        if (giftLayout != null) {
            giftLayout.onShowDialog();
        }
    }
}
