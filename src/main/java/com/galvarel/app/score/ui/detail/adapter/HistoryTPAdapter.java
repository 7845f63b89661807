/*
 * Binds rows of past head-to-head matches that show three odds values and colours one of them by
 * how the match settled against those odds. The type given at construction selects which getter
 * fills the middle column and which formula gives the settlement number. setTextBg then highlights
 * the first, middle or last column for a positive, zero or negative number. isSome switches the
 * first column between a bare date and the league name with a grey date, and only the last row
 * shows the bottom divider.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.entity.HistoryMatchBean;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.score.utils.StringUtils;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.ScorePercentUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 历史交锋 亚盘 水用的Adapter
 *
 */
public class HistoryTPAdapter extends BaseQuickAdapter<HistoryMatchBean, BaseViewHolder> {

    /**
     * Compared against "1", "2" and "3"; it selects both the middle-column getter and the
     * settlement formula in convert.
     */
    private String type;

    /**
     * When true, the first column shows only the date; when false, the league name followed by the
     * date.
     */
    private boolean isSome;

    public HistoryTPAdapter(@Nullable List<HistoryMatchBean> data, String type, boolean isSome) {
        super(R.layout.item_history_tp, data);
        this.type = type;
        this.isSome = isSome;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryMatchBean item, int pos) {
        if (item == null) {
            return;
        }

        String matchTime = item.getMatchTime();

        String timeMatch = "";
        try {
            // matchTime is parsed as a long and passed with a yy/MM/dd default-locale formatter to
            // TimeUtils.getDateFormat; if any step throws, timeMatch stays empty and the row shows
            // no date instead of failing.
            long time = Long.parseLong(StringUtils.checkNull(matchTime));
            SimpleDateFormat dataFormatter = new SimpleDateFormat("yy/MM/dd", Locale.getDefault());
            timeMatch = TimeUtils.getDateFormat(time, dataFormatter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView tvLegNameTime = helper.getView(R.id.tv_leg_name_date);

        if (isSome) {
            tvLegNameTime.setText(timeMatch);
        } else {
            try {
                // The date is wrapped in a font tag so Html.fromHtml renders it grey; if that
                // throws, the same text is set without styling.
                Spanned parse = Html.fromHtml(item.getLeagueName() + "\n<font color='#999999'>" + timeMatch + "</font>");
                tvLegNameTime.setText(parse);
            } catch (Exception e) {
                e.printStackTrace();
                tvLegNameTime.setText(item.getLeagueName() + "\n" + timeMatch);
            }
        }

        TextView tvTeamScore = helper.getView(R.id.tv_team_score);
        String hostTeamName = item.getHostTeamName();
        String guestTeamName = item.getGuestTeamName();

        String hTeamName = ScorePercentUtil.splitTeamName(hostTeamName);
        String gTeamName = ScorePercentUtil.splitTeamName(guestTeamName);

        // The text is built as host name, host score, dash, guest score, guest name with no
        // separators, each name first passed through ScorePercentUtil.splitTeamName.
        StringBuffer sbTeamScore = new StringBuffer();
        sbTeamScore.append(hTeamName);
        sbTeamScore.append(item.getHostTeamScore());
        sbTeamScore.append("-");
        sbTeamScore.append(item.getGuestTeamScore());
        sbTeamScore.append(gTeamName);

        tvTeamScore.setText(sbTeamScore.toString());

        TextView tvWin = helper.getView(R.id.tv_win);
        tvWin.setText(item.getOvalueForType1());

        TextView tvDraw = helper.getView(R.id.tv_draw);
        if ("1".equals(type) || "3".equals(type)) {
            tvDraw.setText(item.getOvalue());
        } else if ("2".equals(type)) {
            tvDraw.setText(item.getOvalueForTypeX());
        }

        TextView tvLose = helper.getView(R.id.tv_lose);
        tvLose.setText(item.getOvalueForType2());

        //计算对应的颜色
        if ("1".equals(type)) { // 让球


            try {
                String hostTeamScore = item.getHostTeamScore();
                String guestTeamScore = item.getGuestTeamScore();
                String ovalue = item.getOvalue();

                // Handicap settlement is host minus guest plus the line. With a 2-1 score and an
                // ovalue of -0.5, 1 + (-0.5) = 0.5, which is above zero, so the first column is
                // highlighted.
                float result = StringParser.toFloat(hostTeamScore) - StringParser.toFloat(guestTeamScore) + StringParser.toFloat(ovalue);
                setTextBg(tvWin, tvDraw, tvLose, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("2".equals(type)) {

            try {
                String hostTeamScore = item.getHostTeamScore();
                String guestTeamScore = item.getGuestTeamScore();
                // Plain goal margin with no line: 1-1 gives 0, which highlights the middle column,
                // and 0-2 gives -2, which highlights the last.
                float result = StringParser.toFloat(hostTeamScore) - StringParser.toFloat(guestTeamScore);
                setTextBg(tvWin, tvDraw, tvLose, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("3".equals(type)) {
            try {
                String hostTeamScore = item.getHostTeamScore();
                String guestTeamScore = item.getGuestTeamScore();
                String ovalue = item.getOvalue();

                // Total-goals settlement is the goal sum minus the line. With 2-1 and a line of
                // 2.5, 3 - 2.5 = 0.5 highlights the first column; 1-1 against 2.5 gives -0.5 and
                // highlights the last.
                float result = StringParser.toFloat(hostTeamScore) + StringParser.toFloat(guestTeamScore) - StringParser.toFloat(ovalue);
                setTextBg(tvWin, tvDraw, tvLose, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        View viewLine = helper.getView(R.id.view_bot_cus);
        // The divider is visible only on the final item, so the list ends with a line and rows
        // above it show none.
        if (pos == getItemCount() - 1) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Each branch sets all six colours, so a recycled row never keeps an earlier highlight. Above
     * zero, tvWin gets color_e75959; exactly zero, tvDraw gets color_559b05; below zero, tvLose
     * gets color_61a0e6. The other two always get a white background and color_4a4a4a text.
     */
    private void setTextBg(TextView tvWin, TextView tvDraw, TextView tvLose, float result) {
        //计算对应的颜色
        if (result > 0) {
            tvWin.setBackgroundColor(mContext.getResources().getColor(R.color.color_e75959));
            tvWin.setTextColor(mContext.getResources().getColor(R.color.white));

            tvDraw.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvDraw.setTextColor(mContext.getResources().getColor(R.color.color_4a4a4a));

            tvLose.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvLose.setTextColor(mContext.getResources().getColor(R.color.color_4a4a4a));
        } else if (result == 0) {

            tvWin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvWin.setTextColor(mContext.getResources().getColor(R.color.color_4a4a4a));

            tvDraw.setBackgroundColor(mContext.getResources().getColor(R.color.color_559b05));
            tvDraw.setTextColor(mContext.getResources().getColor(R.color.white));

            tvLose.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvLose.setTextColor(mContext.getResources().getColor(R.color.color_4a4a4a));
        } else {

            tvWin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvWin.setTextColor(mContext.getResources().getColor(R.color.color_4a4a4a));

            tvDraw.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvDraw.setTextColor(mContext.getResources().getColor(R.color.color_4a4a4a));

            tvLose.setBackgroundColor(mContext.getResources().getColor(R.color.color_61a0e6));
            tvLose.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }
}
