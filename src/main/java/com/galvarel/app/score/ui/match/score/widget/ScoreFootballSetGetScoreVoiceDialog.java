/*
 * A bottom-anchored, full-width dialog lists the sound choices. When it opens, it checks the one
 * matching the stored type. A tap stores the new type, posts the event, shows a toast and closes.
 * IDS and TYPES are parallel arrays that link each option view to the string it stores.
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
import com.galvarel.app.score.common.event.MatchSettingEvent;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 进球声音设置. The chosen type is stored under FOOTBALL_GET_SCORE_VOICE_TYPE and posted as the
 * event's key, so the settings screen plays it once and updates its label.
 */
public class ScoreFootballSetGetScoreVoiceDialog extends Dialog implements View.OnClickListener {

    /**
     * IDS[i] pairs with TYPES[i], so both arrays need the same length and order. A new option
     * needs an entry in each and its view in the layout, or findViewById returns null in initView.
     */
    private static final int[] IDS = {R.id.tv_voice_silence, R.id.tv_voice_default, R.id.tv_voice_whistle,
            R.id.tv_voice_tum, R.id.tv_voice_broadcast, R.id.tv_voice_horn, R.id.tv_voice_win};
    private static final String[] TYPES = {"Voice_Silence", "Voice_Default", "Voice_Whistle",
            "Voice_Tum", "Voice_Broadcast", "Voice_Horn", "Voice_Win"};

    public ScoreFootballSetGetScoreVoiceDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_football_score_set_get_score_voice);
        Window window = getWindow();
        // Bottom gravity with full width anchors the sheet to the screen's bottom edge, and the
        // dialog_bottom animation style runs when it shows and hides.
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
        // With nothing stored, "Voice_Default" is checked. A stored value not in TYPES leaves
        // every option unchecked.
        String current = SpUtil.getString("FOOTBALL_GET_SCORE_VOICE_TYPE", "Voice_Default");
        for (int i = 0; i < IDS.length; i++) {
            CheckableTextView tv = findViewById(IDS[i]);
            tv.setOnClickListener(this);
            tv.setChecked(TYPES[i].equals(current));
        }
    }

    @Override
    public void onClick(View v) {
        String type = null;
        // The ids are distinct, so at most one entry matches even without a break. A view not in
        // IDS leaves type null and nothing is saved.
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == v.getId()) {
                type = TYPES[i];
            }
        }
        if (type == null) {
            return;
        }
        SpUtil.put("FOOTBALL_GET_SCORE_VOICE_TYPE", type);
        // The stored value and the posted key are the same string. Listeners registered on
        // "key_setting_event_football" receive it.
        LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent(type, 1));
        ToastUtils.showToast(R.string.setting_success);
        dismiss();
    }
}
