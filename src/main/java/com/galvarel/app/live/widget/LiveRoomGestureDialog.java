/*
 * Shows a translucent full-screen dialog holding one centred two-line tip, built in code in
 * onCreate, which closes on a tap.
 */
package com.galvarel.app.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.live.R;

/**
 * One-off full-screen tip over the mobile live room: the info and chat drawer slides in from the
 * right and out to the right. A tap anywhere closes it.
 */
public class LiveRoomGestureDialog extends Dialog {
    public LiveRoomGestureDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is this single code-built TextView, so its click listener covers the whole
        // content area.
        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(16);
        tip.setText("向右滑动收起聊天区\n向左滑动展开聊天区");
        tip.setOnClickListener(v -> dismiss());
        setContentView(tip);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Window settings are applied after setContentView. The ARGB background dims what lies
            // beneath, and MATCH_PARENT on both axes stretches the dialog over the screen instead
            // of its wrapped size.
            window.setBackgroundDrawable(new ColorDrawable(0x99000000));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }
}
