/*
 * Bottom-sheet dialog that lets the user switch per-event options on or off for one of four
 * e-sport titles, either for in-app push (isNotice true) or for match info display (isNotice
 * false). refreshData uses matchCode to pick the title text, box labels and visible boxes, loads a
 * NoticeConfig from MatchNoticeManager, checks each box from it and counts the enabled ones. Each
 * click toggles a box, moves the running count by one, copies the boxes back into the config and
 * saves it through the manager. The count is shown as "n/total" and also stored on the config.
 * refreshData touches the views that initView looks up in onCreate, so it needs onCreate to have
 * run.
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
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.widget.CheckableTextViewCheckbox;
import com.galvarel.app.base.config.NoticeConfig;
import com.galvarel.app.base.manager.MatchNoticeManager;
import com.galvarel.app.match.R;

public class ScoreESportSetPushDialog extends Dialog implements View.OnClickListener {

    private TextView tv_title, tv_push_count;
    /**
     * Number of enabled options. refreshData rebuilds it from the config, and each click moves it
     * up or down by one.
     */
    private int countSwitch = 0;
    private CheckableTextViewCheckbox checktv0, checktv1, checktv2, checktv3, checktv4, checktv5, checktv6;
    private NoticeConfig noticeConfig;
    private int matchCode;
    /**
     * Number of options shown for the current title, kept as text for the label: 5 or 7 with the
     * small-game-win box, 4 or 6 without it.
     */
    private String total = "";
    private boolean isNotice; //true : 推送设置 false:比赛信息显示设置
    private Context context;

    /**
     * Precondition: matchCode must equal the code of DOTA, CS, LOL or KOG, because only those
     * branches assign noticeConfig, which refreshData and onClick then use.
     */
    public ScoreESportSetPushDialog(@NonNull Context context, int matchCode, boolean isNotice) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.matchCode = matchCode;
        this.isNotice = isNotice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_esport_score_set_push);
        Window window = getWindow();
        // Anchoring the window to the bottom and stretching it to full width makes the dialog show
        // as a bottom sheet.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);

        // initView must run after setContentView so that findViewById can resolve the layout's
        // views.
        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_push_count = findViewById(R.id.tv_push_count);

        checktv0 = findViewById(R.id.checktv0);
        checktv1 = findViewById(R.id.checktv1);
        checktv2 = findViewById(R.id.checktv2);
        checktv3 = findViewById(R.id.checktv3);
        checktv4 = findViewById(R.id.checktv4);
        checktv5 = findViewById(R.id.checktv5);
        checktv6 = findViewById(R.id.checktv6);

        // Titles and checked states are filled in before the click listeners are attached.
        refreshData();

        checktv0.setOnClickListener(this);
        checktv1.setOnClickListener(this);
        checktv2.setOnClickListener(this);
        checktv3.setOnClickListener(this);
        checktv4.setOnClickListener(this);
        checktv5.setOnClickListener(this);
        checktv6.setOnClickListener(this);
    }

    /**
     * Public so callers can reload the boxes, but only after onCreate, since it writes to the
     * views directly. Example: LOL push settings with only first blood and first tower on give
     * countSwitch 2, and the label shows "2/7".
     */
    public void refreshData() {
        countSwitch = 0;
        if (MatchEnum.DOTA.code == matchCode) {
            tv_title.setText(isNotice ? "DOTA2-APP内推送设置" : "DOTA2-APP比赛信息显示设置");
            total = "5";
            noticeConfig = MatchNoticeManager.getDotaNoticeConfig(isNotice);
            checktv0.setTitle("一血");
            checktv1.setTitle("一塔");
            checktv2.setTitle("先五杀");
            checktv3.setTitle("先十杀");
            // The small-game-win box appears only for push settings. Display settings hide it and
            // lower total by one.
            if (isNotice) {
                checktv4.setTitle("小局胜利");
            } else {
                checktv4.setVisibility(View.GONE);
                total = "4";
            }
            // DOTA has five options, so the sixth and seventh boxes are hidden.
            checktv5.setVisibility(View.GONE);
            checktv6.setVisibility(View.GONE);
            // Each pair of lines reads one flag, checks the matching box and adds 1 to countSwitch
            // when the flag is on.
            boolean isCheck;
            countSwitch += (isCheck = noticeConfig.isFirstBlood()) ? 1 : 0;
            checktv0.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isFirstTower()) ? 1 : 0;
            checktv1.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isFiveKills()) ? 1 : 0;
            checktv2.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isTenKill()) ? 1 : 0;
            checktv3.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isSmallWin()) ? 1 : 0;
            checktv4.setChecked(isCheck);
        } else if (MatchEnum.CS.code == matchCode) {
            tv_title.setText(isNotice ? "CS:GO-APP内推送设置" : "CS:GO-APP比赛信息显示设置");
            total = "5";
            noticeConfig = MatchNoticeManager.getCsNoticeConfig(isNotice);
            checktv0.setTitle("R1");
            checktv1.setTitle("R16");
            checktv2.setTitle("先5");
            checktv3.setTitle("先10");
            if (isNotice) {
                checktv4.setTitle("小局胜利");
            } else {
                total = "4";
                checktv4.setVisibility(View.GONE);
            }
            // CS also has five options, so its sixth and seventh boxes are hidden.
            checktv5.setVisibility(View.GONE);
            checktv6.setVisibility(View.GONE);
            boolean isCheck;
            countSwitch += (isCheck = noticeConfig.isFirstRoundWin()) ? 1 : 0;
            checktv0.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isSixteenRoundWin()) ? 1 : 0;
            checktv1.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isFirstFiveRound()) ? 1 : 0;
            checktv2.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isFirstTenRound()) ? 1 : 0;
            checktv3.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isSmallWin()) ? 1 : 0;
            checktv4.setChecked(isCheck);
        } else if (MatchEnum.LOL.code == matchCode) {
            tv_title.setText(isNotice ? "LOL-APP内推送设置" : "LOL-APP比赛信息显示设置");
            total = "7";
            noticeConfig = MatchNoticeManager.getLolNoticeConfig(isNotice);
            checktv0.setTitle("一血");
            checktv1.setTitle("一塔");
            checktv2.setTitle("先五杀");
            checktv3.setTitle("先十杀");
            checktv4.setTitle("首小龙");
            checktv5.setTitle("首大龙");
            if (isNotice) {
                checktv6.setTitle("小局胜利");
            } else {
                total = "6";
                checktv6.setVisibility(View.GONE);
            }
            boolean isCheck;
            countSwitch += (isCheck = noticeConfig.isFirstBlood()) ? 1 : 0;
            checktv0.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isFirstTower()) ? 1 : 0;
            checktv1.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isFiveKills()) ? 1 : 0;
            checktv2.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isTenKill()) ? 1 : 0;
            checktv3.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isFirstSmallDragon()) ? 1 : 0;
            checktv4.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isFirstBigDragon()) ? 1 : 0;
            checktv5.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isSmallWin()) ? 1 : 0;
            checktv6.setChecked(isCheck);
        } else if (MatchEnum.KOG.code == matchCode) {
            tv_title.setText(isNotice ? "KOG-APP内推送设置" : "KOG-APP比赛信息显示设置");
            total = "7";
            noticeConfig = MatchNoticeManager.getKogNoticeConfig(isNotice);
            checktv0.setTitle("一血");
            checktv1.setTitle("一塔");
            checktv2.setTitle("先五杀");
            checktv3.setTitle("先十杀");
            checktv4.setTitle("首暴君");
            checktv5.setTitle("首主宰");
            if (isNotice) {
                checktv6.setTitle("小局胜利");
            } else {
                total = "6";
                checktv6.setVisibility(View.GONE);
            }
            boolean isCheck;
            countSwitch += (isCheck = noticeConfig.isFirstBlood()) ? 1 : 0;
            checktv0.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isFirstTower()) ? 1 : 0;
            checktv1.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isFiveKills()) ? 1 : 0;
            checktv2.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isTenKill()) ? 1 : 0;
            checktv3.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isFirstSmallDragon()) ? 1 : 0;
            checktv4.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isFirstBigDragon()) ? 1 : 0;
            checktv5.setChecked(isCheck);
            countSwitch += (isCheck = noticeConfig.isSmallWin()) ? 1 : 0;
            checktv6.setChecked(isCheck);
        }
        // The count goes to the config field for the current mode, so push and display settings
        // keep separate counts.
        if (isNotice) {
            noticeConfig.setNotifyNum(countSwitch);
        } else {
            noticeConfig.setMatchInfoNum(countSwitch);
        }
        setCheckedCount(countSwitch + "/" + total);
    }

    @Override
    public void onClick(View view) {
        // Only checkbox views carry state, so a click on any other view is ignored.
        if (!(view instanceof CheckableTextViewCheckbox)) return;
        CheckableTextViewCheckbox cb = (CheckableTextViewCheckbox) view;
        // The box is toggled first so that setSelect and the copy-back below both see its new
        // state.
        cb.switchCheck();
        setSelect(cb, cb.isChecked());
        // The title's boxes are copied into the config, not just the clicked one. The whole config
        // is then saved for the current mode.
        if (MatchEnum.DOTA.code == matchCode) {
            noticeConfig.setFirstBlood(checktv0.isChecked());
            noticeConfig.setFirstTower(checktv1.isChecked());
            noticeConfig.setFiveKills(checktv2.isChecked());
            noticeConfig.setTenKill(checktv3.isChecked());
            noticeConfig.setSmallWin(checktv4.isChecked());
            MatchNoticeManager.setDotaNoticeConfig(noticeConfig, isNotice);
        } else if (MatchEnum.CS.code == matchCode) {
            noticeConfig.setFirstRoundWin(checktv0.isChecked());
            noticeConfig.setSixteenRoundWin(checktv1.isChecked());
            noticeConfig.setFirstFiveRound(checktv2.isChecked());
            noticeConfig.setFirstTenRound(checktv3.isChecked());
            noticeConfig.setSmallWin(checktv4.isChecked());
            MatchNoticeManager.setCsNoticeConfig(noticeConfig, isNotice);
        } else if (MatchEnum.LOL.code == matchCode) {
            noticeConfig.setFirstBlood(checktv0.isChecked());
            noticeConfig.setFirstTower(checktv1.isChecked());
            noticeConfig.setFiveKills(checktv2.isChecked());
            noticeConfig.setTenKill(checktv3.isChecked());
            noticeConfig.setFirstSmallDragon(checktv4.isChecked());
            noticeConfig.setFirstBigDragon(checktv5.isChecked());
            noticeConfig.setSmallWin(checktv6.isChecked());
            MatchNoticeManager.setLolNoticeConfig(noticeConfig, isNotice);
        } else if (MatchEnum.KOG.code == matchCode) {
            noticeConfig.setFirstBlood(checktv0.isChecked());
            noticeConfig.setFirstTower(checktv1.isChecked());
            noticeConfig.setFiveKills(checktv2.isChecked());
            noticeConfig.setTenKill(checktv3.isChecked());
            noticeConfig.setFirstSmallDragon(checktv4.isChecked());
            noticeConfig.setFirstBigDragon(checktv5.isChecked());
            noticeConfig.setSmallWin(checktv6.isChecked());
            MatchNoticeManager.setKogNoticeConfig(noticeConfig, isNotice);
        }
    }

    /**
     * Adds 1 when the box turned on and subtracts 1 when it turned off, for any of the seven box
     * ids, then stores the count on the config and redraws "n/total". onClick calls this before it
     * saves, so the saved config carries the updated count.
     */
    private void setSelect(CheckableTextViewCheckbox cb, boolean isCheck) {
        if (cb.getId() == R.id.checktv0) {
            countSwitch += isCheck ? 1 : -1;
        } else if (cb.getId() == R.id.checktv1) {
            countSwitch += isCheck ? 1 : -1;
        } else if (cb.getId() == R.id.checktv2) {
            countSwitch += isCheck ? 1 : -1;
        } else if (cb.getId() == R.id.checktv3) {
            countSwitch += isCheck ? 1 : -1;
        } else if (cb.getId() == R.id.checktv4) {
            countSwitch += isCheck ? 1 : -1;
        } else if (cb.getId() == R.id.checktv5) {
            countSwitch += isCheck ? 1 : -1;
        } else if (cb.getId() == R.id.checktv6) {
            countSwitch += isCheck ? 1 : -1;
        }

        if (isNotice) {
            noticeConfig.setNotifyNum(countSwitch);
        } else {
            noticeConfig.setMatchInfoNum(countSwitch);
        }
        setCheckedCount(countSwitch + "/" + total);
    }


    /**
     * Colors the first character, the count digit, with the skin's secondary color. With at most
     * seven boxes, the count is a single digit.
     */
    private void setCheckedCount(String s) {
        SpannableStringBuilder ssb1 = new SpannableStringBuilder(s);
        int color1 = SkinCompatResources.getColor(context, R.color.color_skin_main_secondary);
        ssb1.setSpan(new ForegroundColorSpan(color1), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_push_count.setText(ssb1);
    }

    /**
     * Returns the displayed "n/total" text, or "" if the dialog has not been created yet.
     */
    public String getCheckedCount() {
        if (tv_push_count == null) return "";
        return "" + tv_push_count.getText();
    }
}
