/*
 * Bottom-sheet dialog for choosing between the professional and normal e-sport score list layouts.
 * initView checks the option that matches the setting stored in MatchNoticeManager. Picking a
 * layout saves it, posts the new value on the "KEY_change_esport_Typesetting" LiveEventBus channel
 * and closes the dialog. The close option only dismisses.
 */
package com.galvarel.app.match.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.widget.CheckableTextView;
import com.galvarel.app.base.manager.MatchNoticeManager;
import com.galvarel.app.match.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class ScoreESportSetTypeSettingDialog extends Dialog implements View.OnClickListener {
    public ScoreESportSetTypeSettingDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_esport_score_typesetting);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity and full width make the dialog show as a bottom sheet.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        initView();
    }

    private void initView() {
        CheckableTextView tv_profession = findViewById(R.id.tv_profession);
        CheckableTextView tv_normal = findViewById(R.id.tv_normal);
        CheckableTextView tv_close = findViewById(R.id.tv_close);
        tv_profession.setOnClickListener(this);
        tv_normal.setOnClickListener(this);
        tv_close.setOnClickListener(this);

        // true marks the professional layout and false the normal one. Exactly one of the two
        // options starts checked.
        boolean isProfession = MatchNoticeManager.getListTypeSetting();
        if (isProfession) {
            tv_profession.setChecked(true);
        } else {
            tv_normal.setChecked(true);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close returns before anything is saved or posted.
        if (R.id.tv_close == id) {
            dismiss();
            return;
        }
        // every option except the normal layout selects the professional layout
        boolean isProfession = R.id.tv_normal != id;
        // The setting is saved before it is posted, so observers that read the manager see the new
        // value.
        MatchNoticeManager.putListTypeSetting(isProfession);
        LiveEventBus.get("KEY_change_esport_Typesetting", Boolean.class).post(isProfession);
        dismiss();
    }
}
