/*
 * Bottom dialog for choosing one of three language options, numbered 1 to 3. initView checks the
 * option stored under "t_language_tenis", or 1 when absent. A tap on any option passes its number
 * to MatchHelper.changeAllLanguage, shows a success toast and dismisses the dialog.
 */
package com.galvarel.app.score.ui.match.score.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.widget.CheckableTextView;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.MatchHelper;

public class ScoreTennisBallSetLanguageDialog extends Dialog implements View.OnClickListener {
    public ScoreTennisBallSetLanguageDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_football_score_set_language);
        // Bottom gravity, full width, transparent background and the bottom animation style,
        // applied after the content is set so initView can find the views.
        Window window = getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        windowAttributes.gravity = Gravity.BOTTOM;
        windowAttributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowAttributes);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        initView();
    }

    private void initView() {
        CheckableTextView tvSimple = findViewById(R.id.tv_simple);
        CheckableTextView tvTraditional = findViewById(R.id.tv_traditional);
        CheckableTextView tvEnglish = findViewById(R.id.tv_english);
        tvSimple.setOnClickListener(this);
        tvTraditional.setOnClickListener(this);
        tvEnglish.setOnClickListener(this);

        int language = SpUtil.getInt("t_language_tenis",1);
        // A stored value outside 1 to 3 leaves no option checked.
        switch (language){
            case 1:
                tvSimple.setChecked(true);
                break;
            case 2:
                tvTraditional.setChecked(true);
                break;
            case 3:
                tvEnglish.setChecked(true);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Starts at 1, so a click from any other view id applies language 1.
        int language = 1;
        if (R.id.tv_simple == id) {
            language = 1;
        } else if (R.id.tv_traditional == id) {
            language = 2;
        } else if (R.id.tv_english == id) {
            language = 3;
        }
        // This dialog writes no preference itself; the chosen number is handed off before the
        // toast and dismiss.
        MatchHelper.changeAllLanguage(language);
        ToastUtils.showToast(R.string.setting_success);
        dismiss();
    }
}
