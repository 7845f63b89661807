/*
 * Builds the header and the per-row cells of an odds-change detail table, choosing the column set
 * from the type string. It works on context, type, changeTime and matchTime inherited from
 * IndexDetailStrategy. Each cell value is coloured by comparing it with the previous record. The
 * time cell is formatted in one of two ways depending on changeTime.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;

import com.galvarel.app.base.common.widget.StyleString;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.base.score.utils.YaPanTransformation;
import com.galvarel.app.score.common.utils.IndexDateUtil;

import java.util.List;

public class TBIndexDetailStrategy extends IndexDetailStrategy {

    /**
     * Only fills inherited fields; type drives both getHeadTitle and getValue, so it must be one
     * of the strings those methods test.
     */
    public TBIndexDetailStrategy(Context context, String type, boolean changeTime, long matchTime) {
        this.context = context;
        this.type = type;
        this.changeTime = changeTime;
        this.matchTime = matchTime;
    }

    @Override
    public List<StyleString> getHeadTitle() {
        // Type pairs share layouts. "1" and "13" give company, host, handicap, guest and time. "2"
        // and "12" give company, win, loss, return rate and time. "3", "14", "9" and "26" give
        // company, big, line, small and time. Any other type gives an empty header.
        if ("1".equals(type) || "13".equals(type)) {
            return add(new StyleString("公司").setWidth(dp_68),
                    new StyleString("主"), new StyleString("盘"), new StyleString("客")
                    , new StyleString("时间").setWidth(dp_70));
        } else if ("2".equals(type) || "12".equals(type)) {
            return add(new StyleString("公司").setWidth(dp_68), new StyleString("胜"), new StyleString("负"),
                    new StyleString("返还率"), new StyleString("时间").setWidth(dp_70));
        } else if ("3".equals(type) || "14".equals(type)) {
            return add(new StyleString("公司").setWidth(dp_68),
                    new StyleString("大"), new StyleString("盘"), new StyleString("小")
                    , new StyleString("时间").setWidth(dp_70));
        } else if ("9".equals(type) || "26".equals(type)) {
            return add(new StyleString("公司").setWidth(dp_68),
                    new StyleString("大"), new StyleString("盘口"), new StyleString("小")
                    , new StyleString("时间").setWidth(dp_70));
        } else {
            return add();
        }
    }

    @Override
    public List<StyleString> getValue(MatchIndex data, MatchIndex previous) {
        // Types "2" and "12" compute a return rate; all other types take the three-value
        // branch below. previous must not be null, because every branch reads it.
        if ("2".equals(type) || "12".equals(type)) {
            String rate = "-";
            try {
                float winOdds = Float.valueOf(data.getValueForType1());
                float loseOdds = Float.valueOf(data.getValueForType2());
                // rate = 100 × win × loss / (win + loss). For win 1.80 and loss 2.00: 100 × 3.6 /
                // 3.8 = 94.7368…, formatted as "94.74". A zero result keeps "-".
                float r = 100 * winOdds * loseOdds / (winOdds + loseOdds);
                if (r != 0)
                    rate = String.format("%.2f", r);

            } catch (Exception e) {
                // A value that is not a number lands here, and rate stays "-" while the row is
                // still built.
                e.printStackTrace();
            }

            //毫秒或分钟处理
            if (changeTime) {
                return add(
                        new StyleString(data.getValueForType1(), getColor(data.getValueForType1(), previous.getValueForType1())),
                        new StyleString(data.getValueForType2(), getColor(data.getValueForType2(), previous.getValueForType2())),
                        new StyleString(rate).setTextColor(rate_color),
                        new StyleString(IndexDateUtil.timeDis(matchTime, data.getOddTime())).setWidth(dp_70).setTextColor(getMillisColor(data.getOddType()))
                                .setTextSize(alterTimeTxtSize));
            } else {
                return add(
                        new StyleString(data.getValueForType1(), getColor(data.getValueForType1(), previous.getValueForType1())),
                        new StyleString(data.getValueForType2(), getColor(data.getValueForType2(), previous.getValueForType2())),
                        new StyleString(rate).setTextColor(rate_color),
                        new StyleString(millisTenisBase(data.getOddTime())).setWidth(dp_70).setTextColor(getMillisColor(data.getOddType()))
                                .setTextSize(alterTimeTxtSize));
            }
        } else {
            // The middle cell is coloured from the previous and current ovalue.
            int colorId = getColor(previous.getOvalue(), data.getOvalue());
            StyleString styleString = new StyleString(data.getOvalue());
            // Only types "1" and "121" pass the value through YaPanTransformation; every other
            // type shows the raw ovalue.
            if (type.equals("1") || type.equals("121")) {
                styleString = new StyleString(YaPanTransformation.getValue(data.getOvalue()));
            }
            // The colour is set after the possible replacement, so the converted cell keeps the
            // computed colour.
            styleString.setTextColor(colorId);
            //毫秒或分钟处理
            if (changeTime) {
                return add(
                        new StyleString(data.getValueForType1(), getColor(data.getValueForType1(), previous.getValueForType1())),
                        styleString,
                        new StyleString(data.getValueForType2(), getColor(data.getValueForType2(), previous.getValueForType2())),
                        new StyleString(IndexDateUtil.timeDis(matchTime, data.getOddTime())).setWidth(dp_70)
                                .setTextColor(getMillisColor(data.getOddType())).setTextSize(alterTimeTxtSize));
            } else {
                return add(
                        new StyleString(data.getValueForType1(), getColor(data.getValueForType1(), previous.getValueForType1())),
                        styleString,
                        new StyleString(data.getValueForType2(), getColor(data.getValueForType2(), previous.getValueForType2())),
                        new StyleString(millisTenisBase(data.getOddTime())).setWidth(dp_70)
                                .setTextColor(getMillisColor(data.getOddType())).setTextSize(alterTimeTxtSize));
            }
        }
    }
}
