/*
 * Bottom-sheet dialog with two switches, for match-start and match-finish push notices, each saved
 * through MatchNoticeManager. refreshData reads both flags, checks the boxes and shows the enabled
 * count out of 2. Each click toggles a box, saves its flag, updates the count and stores it with
 * putPushNum. refreshData writes to the views found in initView, so it works only after onCreate.
 */
package com.galvarel.app.match.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.widget.CheckableTextViewCheckbox;
import com.galvarel.app.base.manager.MatchNoticeManager;
import com.galvarel.app.match.R;

public class ScoreEsportPushDialog extends Dialog implements View.OnClickListener {
    private TextView tv_push_count;
    /**
     * Enabled switches, from 0 to 2 as loaded by refreshData. Each click moves it by one.
     */
    private int countSwitch = 0;
    private CheckableTextViewCheckbox startMatchSwitch, finishMatchSwitch;
    private Context context;

    public ScoreEsportPushDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_esport_score_push);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);

        initView();
    }

    private void initView() {
        tv_push_count = findViewById(R.id.tv_push_count);
        startMatchSwitch = findViewById(R.id.checktv_startMatchSwitch);
        finishMatchSwitch = findViewById(R.id.checktv_finishMatchSwitch);
        startMatchSwitch.setTitle("比赛开始");
        startMatchSwitch.setSubTitle("赛前5分钟");
        finishMatchSwitch.setTitle("比赛结束");

        refreshData();

        startMatchSwitch.setOnClickListener(this);
        finishMatchSwitch.setOnClickListener(this);
    }

    public void refreshData() {
        // Example: start on and finish off give countSwitch 1, and the label shows "1/2".
        countSwitch = 0;
        boolean isCheck;
        countSwitch += (isCheck = MatchNoticeManager.getPushStart()) ? 1 : 0;
        startMatchSwitch.setChecked(isCheck);
        countSwitch += (isCheck = MatchNoticeManager.getPushFinish()) ? 1 : 0;
        finishMatchSwitch.setChecked(isCheck);
        setCheckedCount(countSwitch + "/" + 2);
    }

    @Override
    public void onClick(View view) {
        if (!(view instanceof CheckableTextViewCheckbox)) return;
        CheckableTextViewCheckbox cb = (CheckableTextViewCheckbox) view;
        // The box is toggled first, so setSelect receives its new checked state.
        cb.switchCheck();
        setSelect(cb, cb.isChecked());
    }

    private void setSelect(CheckableTextViewCheckbox cb, boolean isCheck) {
        if (cb.getId() == R.id.checktv_startMatchSwitch) {
            MatchNoticeManager.putPushStart(isCheck);
        } else if (cb.getId() == R.id.checktv_finishMatchSwitch) {
            MatchNoticeManager.putPushFinish(isCheck);
        }
        // The compound assignment updates countSwitch before its value is passed on, so the stored
        // push count and the label show the same number.
        MatchNoticeManager.putPushNum(countSwitch += isCheck ? 1 : -1);
        setCheckedCount(countSwitch + "/" + 2);
    }

    /**
     * Colors the first character, the single-digit count, with the skin's secondary color.
     */
    private void setCheckedCount(String s) {
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(s);
        int color1 = SkinCompatResources.getColor(context, R.color.color_skin_main_secondary);
        ssb1.setSpan(new ForegroundColorSpan(color1), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_push_count.setText(ssb1);
    }

    /**
     * Returns "" before onCreate, when the label has not been looked up yet.
     */
    public String getCheckedCount() {
        if (tv_push_count == null) return "";
        return "" + tv_push_count.getText();
    }
}
