/*
 * Full-width bottom dialog offering three languages: simplified (1), traditional (2) and English
 * (3). On open, it checks the option stored under "base_t_language_Base", defaulting to 1. A tap
 * passes the chosen code to MatchHelper.changeAllLanguage, shows a success toast and closes. This
 * class never writes that preference key itself.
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
 * 棒球设置语言
 */
public class ScoreBaseballSetLanguageDialog extends Dialog implements View.OnClickListener {

    public ScoreBaseballSetLanguageDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the football language layout, so that layout must keep the ids tv_simple,
        // tv_traditional and tv_english that initView looks up.
        setContentView(R.layout.dialog_football_score_set_language);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;//显示在底部
        // Bottom gravity plus MATCH_PARENT width makes the dialog a bar along the bottom edge.
        // setAttributes pushes the edited parameters back to the window.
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

        //初始化选中
        int language = SpUtil.getInt("base_t_language_Base", 1);
        // A stored value outside 1 to 3 leaves every option unchecked.
        switch (language) {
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
    public void onClick(View v) {
        // 简单1  繁体2  英文3
        int language = 1;
        int viewId = v.getId();
        // A click from any other view id keeps the default of 1, so it falls back to simplified.
        if (R.id.tv_simple == viewId) {
            language = 1;
        } else if (R.id.tv_traditional == viewId) {
            language = 2;
        } else if (R.id.tv_english == viewId) {
            language = 3;
        }
        // The code handed over uses the same numbering as the stored key read in initView, so the
        // next open checks the option just chosen only if that key reflects this call.
        MatchHelper.changeAllLanguage(language);
        ToastUtils.showToast(R.string.setting_success);
        dismiss();
    }
}
