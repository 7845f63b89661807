/*
 * Bottom sheet for choosing which index the score list shows: "1" handicap (让分), "2" European odds
 * (欧赔) or "3" totals (总分). On open it checks the option stored under "f_index_type", defaulting to
 * "1". A tap writes the choice to that key, mirrors it into Constants.ScoreSetConstant's in-memory
 * value, and posts a MatchSettingEvent on the "key_setting_event_football" channel. It then shows
 * a toast and closes.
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
 * 篮球指数设置
 */
public class ScoreBasketballSetIndexDialog extends Dialog implements View.OnClickListener {
    /**
     * Option views for index types "1", "2" and "3". They are assigned in initView and receive the
     * dialog as their click listener.
     */
    private CheckableTextView tvRf;
    private CheckableTextView tvOz;
    private CheckableTextView tvZf;

    public ScoreBasketballSetIndexDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_basketball_score_set_index);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;//显示在底部
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        //透明
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        initView();
    }


    private void initView() {
        tvRf = findViewById(R.id.tv_rf);
        tvOz = findViewById(R.id.tv_oz);
        tvZf = findViewById(R.id.tv_zf);

        tvRf.setOnClickListener(this);
        tvOz.setOnClickListener(this);
        tvZf.setOnClickListener(this);

        //初始化选中
        //1 让分 2 欧赔 3 总分
        String type = SpUtil.getString("f_index_type", "1");
        // The stored string is matched exactly. Any other value hits the default case and leaves
        // no option checked.
        switch (type) {
            case "1":
                tvRf.setChecked(true);
                break;
            case "2":
                tvOz.setChecked(true);
                break;
            case "3":
                tvZf.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        //1 让分 2 欧赔 3 总分
        String indexType = "1";
        int viewId = v.getId();
        // A click from an unrecognized view id keeps "1", the handicap index.
        if (R.id.tv_rf == viewId) {
            indexType = "1";
        } else if (R.id.tv_oz == viewId) {
            indexType = "2";
        } else if (R.id.tv_zf == viewId) {
            indexType = "3";
        }
        //单独设置指数
        SpUtil.put("f_index_type", indexType);
        //设置内存数据
        Constants.ScoreSetConstant.Companion.setFootball_index_type(indexType);
        //通知刷新
        LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent("f_index_type", 1));
        // Before this line the preference, the in-memory value and the event have been updated in
        // that order. A listener reacting to the event therefore already sees the new index in
        // both stores.
        ToastUtils.showToast(R.string.setting_success);
        dismiss();
    }
}
