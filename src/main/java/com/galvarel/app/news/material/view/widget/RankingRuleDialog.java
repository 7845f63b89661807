/*
 * Shows a centred, wrap-content dialog that lists the entry rules for three expert rankings: hit
 * rate, return rate and consecutive hits. Each ranking has one line for its top-N cut-off and one
 * line for its weekly publishing and rate thresholds, all taken from a MaterialRankRule. onCreate
 * inflates the layout and binds six text views. show(MaterialRankRule) opens the dialog before
 * writing to those views. Touches outside the dialog do not close it; the close icon dismisses it.
 */
package com.galvarel.app.news.material.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialRankRule;

public class RankingRuleDialog extends Dialog {

    public RankingRuleDialog(@NonNull Context context) {
        // Defaults to the common_dialog theme.
        this(context, R.style.common_dialog);
    }

    public RankingRuleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private TextView tvWin1, tvWin2, tvReward1, tvReward2, tvRed1, tvRed2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ranking_rule_tip);
        Window window = getWindow();
        setCanceledOnTouchOutside(false);
        // The width is set to WRAP_CONTENT through the window attributes, because the dialog
        // window otherwise uses the size its theme gives it.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
        tvWin1 = findViewById(R.id.tv_win_1);
        tvWin2 = findViewById(R.id.tv_win_2);
        tvReward1 = findViewById(R.id.tv_reward_1);
        tvReward2 = findViewById(R.id.tv_reward_2);
        tvRed1 = findViewById(R.id.tv_red_1);
        tvRed2 = findViewById(R.id.tv_red_2);
    }

    public void show(MaterialRankRule data) {
        // show() must come first. It triggers onCreate on the first call, and onCreate is where
        // the text views are bound; writing before that would hit null fields.
        show();
        // With null data the dialog still opens and shows the layout's own text.
        if (data != null) {
            String winrateListLimit = data.getWinrateListLimit();
            String winrateListLowestWeeklyPublish = data.getWinrateListLowestWeeklyPublish();
            String winrateListLowestHitrate = data.getWinrateListLowestHitrate();

            String responseListLimit = data.getResponseListLimit();
            String responseListLowestWeeklyPublish = data.getResponseListLowestWeeklyPublish();
            String responseListLowestResponserate = data.getResponseListLowestResponserate();

            String hitrowListLimit = data.getHitrowListLimit();
            String hitrowListLowestWeeklyPublish = data.getHitrowListLowestWeeklyPublish();
            String hitrowListLowestHitrowTimes = data.getHitrowListLowestHitrowTimes();

            // Each threshold string goes through StringParser.toInt, and the resulting integer is
            // spliced into the fixed Chinese sentence for its ranking.
            tvWin1.setText("·有料命中率前" + StringParser.toInt(winrateListLimit) + "位的专家");
            tvWin2.setText("·最近7天发布有效方案≥" + StringParser.toInt(winrateListLowestWeeklyPublish) + "个，且命中率≥" + StringParser.toInt(winrateListLowestHitrate) + "%");

            tvReward1.setText("·有料回报率前" + StringParser.toInt(responseListLimit) + "位的专家");
            tvReward2.setText("·最近7天发布有效方案≥" + StringParser.toInt(responseListLowestWeeklyPublish) + "个，且回报率≥" + StringParser.toInt(responseListLowestResponserate) + "%");

            tvRed1.setText("·有料连红数前" + StringParser.toInt(hitrowListLimit) + "位专家");
            tvRed2.setText("·最近7天发布有效方案≥" + StringParser.toInt(hitrowListLowestWeeklyPublish) + "个，且连红数≥" + StringParser.toInt(hitrowListLowestHitrowTimes) + "次");
        }
    }
}
