/*
 * Same bottom-sheet pattern with three reminder choices stored as an int. The stored value checks
 * the current option on opening. A tap writes the value to SpUtil and to the value in Constants,
 * posts a settings event keyed by the preference name, shows a toast and closes.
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
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.MatchSettingEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 足球比赛提醒设置: 0 全部比赛, 1 仅收藏, 2 关闭, stored under f_football_match_remind.
 */
public class ScoreFootballSetMatchRemainDialog extends Dialog implements View.OnClickListener {

    public ScoreFootballSetMatchRemainDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_football_score_set_match_remain);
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
        CheckableTextView tvAllMatch = findViewById(R.id.tv_all_match);
        CheckableTextView tvAttention = findViewById(R.id.tv_attention);
        CheckableTextView tvClose = findViewById(R.id.tv_close);

        tvAllMatch.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        tvClose.setOnClickListener(this);

        // With nothing stored, 0 is used, so the first option is checked. Any value outside 0 to 2
        // leaves all three unchecked.
        switch (SpUtil.getInt("f_football_match_remind", 0)) {
            case 0:
                tvAllMatch.setChecked(true);
                break;
            case 1:
                tvAttention.setChecked(true);
                break;
            case 2:
                tvClose.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Starts at 0, so a click from any view outside the three ids would store 0.
        int remind = 0;
        int viewId = v.getId();
        if (R.id.tv_all_match == viewId) {
            remind = 0;
        } else if (R.id.tv_attention == viewId) {
            remind = 1;
        } else if (R.id.tv_close == viewId) {
            remind = 2;
        }
        // Stored as an int, so every reader of this key has to use getInt.
        SpUtil.put("f_football_match_remind", remind);
        // The value in Constants is updated too, so code reading it sees the new setting without
        // going back to SpUtil.
        Constants.ScoreSetConstant.Companion.setFootball_match_remaind(remind);
        // The event carries only the preference name. Listeners must read the new value from
        // storage or Constants, both written just above.
        LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent("f_football_match_remind", 1));
        ToastUtils.showToast(R.string.setting_success);
        dismiss();
    }
}
