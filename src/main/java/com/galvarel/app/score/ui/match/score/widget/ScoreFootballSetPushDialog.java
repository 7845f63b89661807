/*
 * Shows seven push-notification switches in a bottom dialog, along with an "n/7" count of how many
 * are on. onCreate sets up the window and calls initView, which binds the switches, titles them
 * and runs refreshData. refreshData checks each switch from its stored SpUtil boolean and sets the
 * count. A tap goes through onClick to setSelect, which records the new state in tempMap and moves
 * the count by one. Callers read the recorded changes through getTempMap.
 */
package com.galvarel.app.score.ui.match.score.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.SettingData;
import com.galvarel.app.base.baselib.widget.CheckableTextViewCheckbox;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.score.R;

public class ScoreFootballSetPushDialog extends Dialog implements View.OnClickListener {
    /**
     * Number of switches currently on. refreshData rebuilds it from stored values, and setSelect
     * moves it by one per toggle.
     */
    private int countSwitch = 0;
    private CheckableTextViewCheckbox liveupSwitch,startMatchSwitch,finishMatchSwitch,scoreSwitch,redcardSwitch,yellowcardSwitch,jiaoQiuSwitch;
    private TextView tv_push_count;

    public SimpleArrayMap<String,SettingData> getTempMap() {
        return tempMap;
    }

    public void setTempMap(SimpleArrayMap<String, SettingData> tempMap) {
        this.tempMap = tempMap;
    }

    /**
     * Changes made in this dialog, keyed by the same preference keys that refreshData reads. Each
     * entry holds the event type 1 to 7 and 1 for on or 0 for off. A second toggle of the same
     * switch replaces its entry, and refreshData does not clear the map.
     */
    private SimpleArrayMap<String,SettingData> tempMap = new SimpleArrayMap<String,SettingData>();
    /**
     * Kept for the skin color lookup in setCheckedCount.
     */
    private Context context;

    public ScoreFootballSetPushDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_football_score_set_push);
        // Anchors the window to the bottom at full screen width, with a transparent background and
        // the bottom animation style. initView runs last because it looks views up in the content
        // set above.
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
        tv_push_count = findViewById(R.id.tv_push_count);
        liveupSwitch = findViewById(R.id.checktv_liveupSwitch);
        startMatchSwitch = findViewById(R.id.checktv_startMatchSwitch);
        finishMatchSwitch = findViewById(R.id.checktv_finishMatchSwitch);
        scoreSwitch = findViewById(R.id.checktv_scoreSwitch);
        redcardSwitch = findViewById(R.id.checktv_redcardSwitch);
        yellowcardSwitch = findViewById(R.id.checktv_yellowcardSwitch);
        jiaoQiuSwitch = findViewById(R.id.checktv_JiaoQiuSwitch);

        // Fixed titles for the seven switches; only the match-start switch also gets a subtitle.
        liveupSwitch.setTitle("首发阵容");
        startMatchSwitch.setTitle("比赛开始");
        startMatchSwitch.setSubTitle("赛前5分钟");
        finishMatchSwitch.setTitle("比赛结束");
        scoreSwitch.setTitle("进球");
        redcardSwitch.setTitle("红牌");
        yellowcardSwitch.setTitle("黄牌");
        jiaoQiuSwitch.setTitle("角球");

        refreshData();

        liveupSwitch.setOnClickListener(this::onClick);
        startMatchSwitch.setOnClickListener(this::onClick);
        finishMatchSwitch.setOnClickListener(this::onClick);
        scoreSwitch.setOnClickListener(this::onClick);
        redcardSwitch.setOnClickListener(this::onClick);
        yellowcardSwitch.setOnClickListener(this::onClick);
        jiaoQiuSwitch.setOnClickListener(this::onClick);
    }

    /**
     * Must run after onCreate, since it uses the views bound in initView. Each switch takes its
     * stored value, or false when absent. The counter is reset first so repeated calls recount
     * rather than add; for example, three stored true values show "3/7".
     */
    public void refreshData() {
        countSwitch = 0;

        boolean isSelected;
        liveupSwitch.setChecked(isSelected = SpUtil.getBoolean("f_attPushLiveup", false));
        countSwitch += isSelected ? 1 : 0;
        startMatchSwitch.setChecked(isSelected = SpUtil.getBoolean("f_attPushStart",false));
        countSwitch += isSelected ? 1 : 0;
        finishMatchSwitch.setChecked(isSelected = SpUtil.getBoolean("f_attPushFinish",false));
        countSwitch += isSelected ? 1 : 0;
        scoreSwitch.setChecked(isSelected = SpUtil.getBoolean("f_attPushScore",false));
        countSwitch += isSelected ? 1 : 0;
        redcardSwitch.setChecked(isSelected = SpUtil.getBoolean("f_attPushRedcard",false));
        countSwitch += isSelected ? 1 : 0;
        yellowcardSwitch.setChecked(isSelected = SpUtil.getBoolean("f_attPushYellowcard",false));
        countSwitch += isSelected ? 1 : 0;
        jiaoQiuSwitch.setChecked(isSelected = SpUtil.getBoolean("f_attPushJiaoQiu",false));
        countSwitch += isSelected ? 1 : 0;

        setCheckedCount(countSwitch + "/7");
    }

    @Override
    public void onClick(View view) {
        if (view instanceof CheckableTextViewCheckbox) {
            CheckableTextViewCheckbox tv = (CheckableTextViewCheckbox) view;
            // The switch flips its own state first, so setSelect receives the new state.
            tv.switchCheck();
            setSelect(tv,tv.isChecked());
        }
    }

    private void setSelect(CheckableTextViewCheckbox tv, boolean isChecked) {
        String key = null;
        int eventType = 0;
        int id = tv.getId();
        if (id == R.id.checktv_liveupSwitch) {
            key = "f_attPushLiveup";
            eventType = 1;
        } else if (id == R.id.checktv_startMatchSwitch) {
            key = "f_attPushStart";
            eventType = 2;
        } else if (id == R.id.checktv_finishMatchSwitch) {
            key = "f_attPushFinish";
            eventType = 3;
        } else if (id == R.id.checktv_scoreSwitch) {
            key = "f_attPushScore";
            eventType = 4;
        } else if (id == R.id.checktv_redcardSwitch) {
            key = "f_attPushRedcard";
            eventType = 5;
        } else if (id == R.id.checktv_yellowcardSwitch) {
            key = "f_attPushYellowcard";
            eventType = 6;
        } else if (id == R.id.checktv_JiaoQiuSwitch) {
            key = "f_attPushJiaoQiu";
            eventType = 7;
        }
        // An id outside the seven switches leaves key null and changes nothing. Example: with
        // "3/7" shown, turning the score switch off stores SettingData(4, 0) under its key and
        // shows "2/7".
        if (!TextUtils.isEmpty(key)) {
            tempMap.put(key,new SettingData(eventType,isChecked?1:0));
            countSwitch += isChecked ? 1 : -1;
            setCheckedCount(countSwitch + "/7");
        }
    }

    private void setCheckedCount(String text) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        int color = SkinCompatResources.getColor(context, R.color.color_skin_main_secondary);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // Colors only the first character, which is the whole count while it stays a single digit;
        // the "/7" keeps the default color.
        style.setSpan(foregroundColorSpan,0,1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_push_count.setText(style);
    }
}
