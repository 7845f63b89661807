/*
 * Same bottom-sheet pattern with three language choices. The stored int is read only to check the
 * current option. A tap passes the choice to MatchHelper and nothing is written or posted here
 * directly, then a toast is shown and the dialog closes.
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

/**
 * 足球语言设置: 1 简体, 2 繁体, 3 English, read from f_language; saving goes through
 * MatchHelper.changeAllLanguage.
 */
public class ScoreFootballSetLanguageDialog extends Dialog implements View.OnClickListener {

    public ScoreFootballSetLanguageDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_football_score_set_language);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width with bottom gravity anchors the dialog to the bottom edge, and dialog_bottom
        // sets its show and hide animation.
        attributes.gravity = Gravity.BOTTOM;//显示在底部
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        //透明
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

        // The language is stored as an int, unlike the string used for the index type. With
        // nothing stored, 1 is used, so the first option is checked.
        switch (SpUtil.getInt("f_language", 1)) {
            case 1:
                tvSimple.setChecked(true);
                break;
            case 2:
                tvTraditional.setChecked(true);
                break;
            case 3:
                tvEnglish.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Starts at 1, so a click from any view outside the three ids would select 1.
        int language = 1;
        int viewId = v.getId();
        if (R.id.tv_simple == viewId) {
            language = 1;
        } else if (R.id.tv_traditional == viewId) {
            language = 2;
        } else if (R.id.tv_english == viewId) {
            language = 3;
        }
        // Any storing or notifying of the new language happens inside MatchHelper, not in this
        // dialog.
        MatchHelper.changeAllLanguage(language);
        // The toast is shown right after the MatchHelper call, without a check on its outcome.
        ToastUtils.showToast(R.string.setting_success);
        dismiss();
    }
}
