/*
 * Bottom sheet choosing which matches trigger reminders for one sport, selected by type: 1
 * basketball, 2 tennis, 3 baseball. The choices are 0 all matches, 1 key matches (重点赛事) and 2 off.
 * On open it checks the value stored under that sport's key, defaulting to 0. A tap writes the
 * value and posts a MatchSettingEvent on the sport's channel, then shows a toast and closes. For
 * basketball and tennis it also updates an in-memory value in Constants.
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
 * 比赛提醒设置
 */
public class ScoreBasketballSetMatchRemainDialog extends Dialog implements View.OnClickListener {
    /**
     * 1 basketball, 2 tennis, 3 baseball. This differs from the sport ids 2, 5 and 3 sent in the
     * events. Any other value shows "all matches" checked, and a tap then stores nothing but still
     * shows the toast.
     */
    private int type = 0;

    public ScoreBasketballSetMatchRemainDialog(@NonNull Context context, int type) {
        super(context, R.style.common_dialog);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_basketball_score_set_match_remain);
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
        CheckableTextView tvAttention = findViewById(R.id.tv_attention_basketball);
        CheckableTextView tvClose = findViewById(R.id.tv_close_basketball);
        CheckableTextView tv_all_match = findViewById(R.id.tv_all_match);

        tv_all_match.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        tvClose.setOnClickListener(this);

        //初始化选中
        int remainStatus = 0;
        // remainStatus stays 0 when type matches no branch, so "all matches" is checked.
        if (type == 1) {
            remainStatus = SpUtil.getInt("BASKETBALL_MATCH_REMIND_TYPE_basket", 0);
        } else if (type == 2) {
            remainStatus = SpUtil.getInt("TENNIS_MATCH_REMIND_TYPE_tenis", 0);
        } else if (type == 3) {
            remainStatus = SpUtil.getInt("BASEBALL_MATCH_REMIND_TYPE_Base", 0);
        }
        // 0 maps to tv_all_match rather than the first option. A stored value outside 0 to 2
        // leaves nothing checked.
        switch (remainStatus) {
            case 1:
                tvAttention.setChecked(true);
                break;
            case 2:
                tvClose.setChecked(true);
                break;
            case 0:
                tv_all_match.setChecked(true);
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        //0 全部赛事 1 重点赛事 2 不开启
        int collect = 1;
        int viewId = v.getId();
        // A click from an unrecognized view keeps collect at 1, key matches.
        if (R.id.tv_attention_basketball == viewId) {
            collect = 1;
        } else if (R.id.tv_close_basketball == viewId) {
            collect = 2;
        } else if (R.id.tv_all_match == viewId) {
            collect = 0;
        }

        // The stored value and the in-memory voice_collect are both set before the event is
        // posted, so listeners see the new type in either place.
        if (type == 1) {

            //更新本地篮球提醒类型
            SpUtil.put("BASKETBALL_MATCH_REMIND_TYPE_basket", collect);

            //更新内存中的提醒类型
            Constants.ScoreBasketballSet.Companion.setVoice_collect(collect);

            // The event's second argument is 2, basketball's sport id, even though type is 1 here.
            LiveEventBus.get("key_setting_event_basketball").post(new MatchSettingEvent("BASKETBALL_MATCH_REMIND_TYPE_basket", 2));

        } else if (type == 2) {

            SpUtil.put("TENNIS_MATCH_REMIND_TYPE_tenis", collect);

            //更新内存中的提醒类型
            Constants.ScoreTennisballSet.Companion.setVoice_collect(collect);

            // Tennis follows the same order as basketball, posting sport id 5 on
            // "key_setting_event_tennisball".
            LiveEventBus.get("key_setting_event_tennisball").post(new MatchSettingEvent("TENNIS_MATCH_REMIND_TYPE_tenis", 5));

        } else if (type == 3) {

            //更新本地棒球提醒类型
            SpUtil.put("BASEBALL_MATCH_REMIND_TYPE_Base", collect);

            //通知刷新比赛数据显示
            LiveEventBus.get("key_setting_event_baseball").post(new MatchSettingEvent("BASEBALL_MATCH_REMIND_TYPE_Base", 3));
        }

        // The baseball branch sets no Constants value. Only the stored key and the
        // "key_setting_event_baseball" event carry the new type.
        ToastUtils.showToast(R.string.setting_success);
        dismiss();
    }

}
