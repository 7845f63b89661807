/*
 * Bottom sheet with three push toggles for one sport: match start, match end and per-period score.
 * sportType selects the sport: 2 basketball, 5 tennis, 3 baseball. refreshData reads each toggle's
 * stored flag, sets the rows and shows an "n/3" counter. A tap flips a row, writes its flag and
 * recomputes the counter through ScoreSettingHelper. refreshData and setSelect must therefore use
 * identical keys per sport. The dialog only stores flags locally and makes no network call.
 */
package com.galvarel.app.score.ui.match.score.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.galvarel.app.base.baselib.widget.CheckableTextViewCheckbox;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.utils.ScoreSettingHelper;
import com.galvarel.app.score.R;

/**
 * 篮球/网球/棒球推送设置
 */
public class ScoreBasketTennisBaseBallSetPushDialog extends Dialog implements View.OnClickListener {


    /**
     * Shows the "n/3" counter, with its first character highlighted by setCheckedCount.
     */
    private TextView tv_push_count;
    //比赛开始
    private CheckableTextViewCheckbox startMatchSwitch;
    //比赛结束
    private CheckableTextViewCheckbox finishMatchSwitch;
    //单节比分
    private CheckableTextViewCheckbox singleScore;
    /**
     * Number of enabled toggles. Only refreshData updates it, resetting it to zero on each call.
     */
    private int countSwitch = 0;
    private Context context;

    /**
     * 2 basketball, 5 tennis, 3 baseball. Any other value leaves the title text and all preference
     * keys unset.
     */
    private int sportType;

    public ScoreBasketTennisBaseBallSetPushDialog(@NonNull Context context, int sportType) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.sportType = sportType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_basketball_score_set_push);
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
        tv_push_count = findViewById(R.id.tv_push_count);
        TextView tv_att_push = findViewById(R.id.tv_att_push);
        // For sportType values other than 2, 5 and 3, the title keeps whatever text the layout
        // gives it.
        if (sportType == 2) {
            tv_att_push.setText("关注篮球比赛推送");
        } else if (sportType == 5) {
            tv_att_push.setText("关注网球比赛推送");
        } else if (sportType == 3) {
            tv_att_push.setText("关注棒球比赛推送");
        }

        startMatchSwitch = findViewById(R.id.checktv_startMatchSwitch);
        finishMatchSwitch = findViewById(R.id.checktv_finishMatchSwitch);
        singleScore = findViewById(R.id.checktv_singleScore);

        startMatchSwitch.setTitle("比赛开始");
        startMatchSwitch.setSubTitle("赛前5分钟");
        finishMatchSwitch.setTitle("比赛结束");

        singleScore.setTitle("单节比分推送");

        // Must run after the three rows are found, because refreshData calls setChecked on each of
        // them.
        refreshData();

        // this::onClick is equivalent to passing this, since the dialog implements
        // View.OnClickListener.
        startMatchSwitch.setOnClickListener(this::onClick);
        finishMatchSwitch.setOnClickListener(this::onClick);
        singleScore.setOnClickListener(this::onClick);
    }

    /**
     * Can be called again after onCreate to re-read the stored flags. Before onCreate the row
     * fields are still null.
     */
    public void refreshData() {
        countSwitch = 0;
        boolean ischeched;
        String AttPushStarting = null;
        String AttPushFinish = null;
        String AttPushPanScore = null;
        // The baseball per-period key reuses the TENNIS_MATCH_PAN_SCORE prefix, but its _Base
        // suffix keeps it separate from tennis's _tenis key.
        if (sportType == 2) {
            AttPushStarting = "b_attPushStarting_basket";
            AttPushFinish = "b_attPushFinish_basket";
            AttPushPanScore = "BASKETBALL_MATCH_CHAPTER_HINT_basket";
        } else if (sportType == 5) {
            AttPushStarting = "t_attPushStarting_tenis";
            AttPushFinish = "t_attPushFinish_tenis";
            AttPushPanScore = "TENNIS_MATCH_PAN_SCORE_tenis";
        } else if (sportType == 3) {
            AttPushStarting = "base_t_attPushStarting_Base";
            AttPushFinish = "base_t_attPushFinish_Base";
            AttPushPanScore = "TENNIS_MATCH_PAN_SCORE_Base";
        }

        // A flag that was never saved counts as enabled. With nothing stored, all three rows are
        // checked and the counter reads "3/3".
        ischeched = SpUtil.getBoolean(AttPushStarting, true);
        startMatchSwitch.setChecked(ischeched);
        countSwitch = countSwitch + (ischeched ? 1 : 0);

        ischeched = SpUtil.getBoolean(AttPushFinish, true);
        finishMatchSwitch.setChecked(ischeched);
        countSwitch = countSwitch + (ischeched ? 1 : 0);


        ischeched = SpUtil.getBoolean(AttPushPanScore, true);
        singleScore.setChecked(ischeched);
        countSwitch = countSwitch + (ischeched ? 1 : 0);

        // With three toggles the count is a single digit from 0 to 3, so the span over characters
        // 0 to 1 covers exactly the number.
        setCheckedCount(countSwitch + "/3");
    }


    @Override
    public void onClick(View v) {
        // Clicks from views that are not CheckableTextViewCheckbox are ignored.
        if (v instanceof CheckableTextViewCheckbox) {
            CheckableTextViewCheckbox clikcView = (CheckableTextViewCheckbox) v;
            // The state is flipped first, so isChecked then returns the new value, and that value
            // is what gets persisted.
            clikcView.switchCheck();
            setSelect(clikcView, clikcView.isChecked());
        }
    }

    /**
     * Maps a (row id, sportType) pair to the same keys refreshData reads. A new sport or row must
     * be added in both places.
     */
    private void setSelect(final CheckableTextViewCheckbox v, boolean isChecked) {
        String key = null;
        int id = v.getId();
        if (id == R.id.checktv_startMatchSwitch) {//比赛开始
            if (sportType == 2) {
                key = "b_attPushStarting_basket";
            } else if (sportType == 5) {
                key = "t_attPushStarting_tenis";
            } else if (sportType == 3) {
                key = "base_t_attPushStarting_Base";
            }

        } else if (id == R.id.checktv_finishMatchSwitch) {//比赛结束
            if (sportType == 2) {
                key = "b_attPushFinish_basket";
            } else if (sportType == 5) {
                key = "t_attPushFinish_tenis";
            } else if (sportType == 3) {
                key = "base_t_attPushFinish_Base";
            }

        } else if (id == R.id.checktv_singleScore) {//单节比分推送
            if (sportType == 2) {
                key = "BASKETBALL_MATCH_CHAPTER_HINT_basket";
            } else if (sportType == 5) {
                key = "TENNIS_MATCH_PAN_SCORE_tenis";
            } else if (sportType == 3) {
                key = "TENNIS_MATCH_PAN_SCORE_Base";
            }

        }
        //数据持久化到本地
        SpUtil.put(key, isChecked);

        // The counter is recomputed from stored flags via ScoreSettingHelper rather than from
        // countSwitch, which only refreshData updates.
        if (sportType == 2) {
            setCheckedCount(ScoreSettingHelper.getLocalBasketBallCount() + "/3");
        } else if (sportType == 5) {
            setCheckedCount(ScoreSettingHelper.getLocalTennisBallCount() + "/3");
        } else if (sportType == 3) {
            setCheckedCount(ScoreSettingHelper.getLocalBaseBallCount() + "/3");
        }
    }

    /**
     * Colors only index 0. For example, "2/3" highlights the "2" with color_2f84ff.
     */
    private void setCheckedCount(String content) {
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(content);

        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_2f84ff)), 0, 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );

        tv_push_count.setText(spannableStringBuilder);
    }

}
