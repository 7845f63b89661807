/*
 * Same bottom-sheet pattern with three choices. The one matching the stored string is checked on
 * opening. A tap writes the choice to SpUtil and to the value in Constants, then posts a settings
 * event whose key is the preference name, so listeners must read the new value themselves.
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
 * 足球指数设置: 1 让球, 2 欧洲, 3 大小, stored under f_index_type.
 */
public class ScoreFootballSetIndexDialog extends Dialog implements View.OnClickListener {

    public ScoreFootballSetIndexDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_football_score_set_index);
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
        CheckableTextView tvRq = findViewById(R.id.tv_rq);
        CheckableTextView tvOz = findViewById(R.id.tv_oz);
        CheckableTextView tvDx = findViewById(R.id.tv_dx);

        tvRq.setOnClickListener(this);
        tvOz.setOnClickListener(this);
        tvDx.setOnClickListener(this);

        // Values are stored as strings here, so this switch compares text. A stored value other
        // than "1", "2" or "3" leaves every option unchecked.
        switch (SpUtil.getString("f_index_type", "1")) {
            case "1":
                tvRq.setChecked(true);
                break;
            case "2":
                tvOz.setChecked(true);
                break;
            case "3":
                tvDx.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Starts as "1", so a view outside the three known ids would save "1". Only those three
        // views get this listener.
        String indexType = "1";
        int viewId = v.getId();
        if (R.id.tv_rq == viewId) {
            indexType = "1";
        } else if (R.id.tv_oz == viewId) {
            indexType = "2";
        } else if (R.id.tv_dx == viewId) {
            indexType = "3";
        }
        // Both the stored preference and the value in Constants are written before the event is
        // posted, so code reading either one sees the new type.
        SpUtil.put("f_index_type", indexType);
        Constants.ScoreSetConstant.Companion.setFootball_index_type(indexType);
        // Unlike the voice dialog, the key here is the preference name, not the chosen value.
        LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent("f_index_type", 1));
        ToastUtils.showToast(R.string.setting_success);
        dismiss();
    }
}
