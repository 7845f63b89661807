/*
 * Shows a full-screen guide dialog anchored at the top that an outside tap cannot dismiss. Its
 * close icon is the exit it wires up.
 */
package com.galvarel.app.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.galvarel.app.live.R;

public class LuckyPkgGuideDialog extends Dialog {
    public LuckyPkgGuideDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lucky_pkg_guide_dialog);
        // Outside taps are ignored; the close icon set up in initView dismisses the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            // -1 is MATCH_PARENT, so the window fills both width and height.
            params.height = -1;
            params.width = -1;
            window.setAttributes(params);
        }
        initView();
    }

    private void initView() {
        // Must run after setContentView, or the close icon would not be found.
        ImageView iv02 = findViewById(R.id.iv_close);
        iv02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
