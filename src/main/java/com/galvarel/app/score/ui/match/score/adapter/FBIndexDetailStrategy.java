/*
 * Builds header columns and per-row styled values for an odds detail list, with the layout chosen
 * by the type string held in the base IndexDetailStrategy. Types 2 and 12 show three odds plus a
 * computed return rate; all other types use a left/middle/right layout with a middle line value.
 * In each branch, getValue returns one cell fewer than the matching header, because the header
 * starts with a company column.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.common.widget.StyleString;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.MatchIndexUtil;

import java.util.List;

public class FBIndexDetailStrategy extends IndexDetailStrategy {

    /**
     * Stores its arguments in fields inherited from IndexDetailStrategy.
     */
    public FBIndexDetailStrategy(Context context, String type, boolean changeTime, long matchTime) {
        this.context = context;
        this.type = type;
        this.changeTime = changeTime;
        this.matchTime = matchTime;
    }

    @Override
    public List<StyleString> getHeadTitle() {
        // Types 1/13, 3/14 and 9/26 give six header columns, and 2/12 give seven including the
        // return rate. Any other type calls add with no columns.
        if (("1".equals(type)) || ("13".equals(type))) {
            return add (new StyleString ("公司").setWidth (dp_68),
                    new StyleString ("主"),
                    new StyleString ("盘"),
                    new StyleString ("客"),
                    new StyleString ("时间").setWidth (dp_70), new StyleString ("比分"));
        } else if (("2".equals(type) || "12".equals(type))) {
           return add (new StyleString ("公司").setWidth (dp_68),
                    new StyleString ("胜"),
                    new StyleString ("平"),
                    new StyleString ("负"),
                    new StyleString ("返还率"),
                    new StyleString ("时间").setWidth(dp_70), new StyleString ("比分"));
        } else if (("3".equals(type) || "14".equals(type))) {
            return add (new StyleString ("公司").setWidth (dp_68),
                    new StyleString ("大"),
                    new StyleString ("盘"),
                    new StyleString ("小"),
                    new StyleString ("时间").setWidth(dp_70), new StyleString ("比分"));
        } else if (("9".equals(type)) || ("26".equals(type))) {
            return add (new StyleString ("公司").setWidth (dp_68),
                    new StyleString ("大"),
                    new StyleString ("盘"),
                    new StyleString ("小"),
                    new StyleString ("时间").setWidth(dp_70), new StyleString ("比分"));
        }
        return add ();
    }

    @Override
    public List<StyleString> getValue(MatchIndex matchIndex,
                                                   MatchIndex eurMatchIndex) {

        StyleString tv12;
        StringBuilder builder;

        if (("2".equals(type)) || ("12".equals(type))) {//欧赔
            builder = new StringBuilder();
            String s = "-";
            try {
                // Type1, TypeX and Type2 are parsed as the three odds. An unparsable value such as
                // "-" throws inside the try, and the rate then stays "-".
                float chu = Float.valueOf(matchIndex.getValueForType1());
                float ping = Float.valueOf(matchIndex.getValueForTypeX());
                float ji = Float.valueOf(matchIndex.getValueForType2());
                // This is 100 / (1/a + 1/b + 1/c) over a common denominator. For example, 2.00,
                // 3.00 and 4.00 give 100*24/(8+12+6) = 92.307..., shown as "92.31". A result of
                // exactly zero leaves "-".
                float rate = 100*chu*ping*ji/(chu*ji+ping*ji+chu*ping);
                if (rate != 0) {
                    s = String.format("%.2f", rate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.append(s);

            String vbLast = matchIndex.getValueForTypeX();
            // The middle odds show "-" when empty or exactly "0.00". Each odds cell is colored by
            // getColor against the same field of eurMatchIndex.
            StyleString tv8 = new StyleString(TextUtils.isEmpty(vbLast)||vbLast.equals("0.00") ? "-":vbLast, getColor(matchIndex.getValueForTypeX(), eurMatchIndex.getValueForTypeX()));
            StyleString tv10 = new StyleString(matchIndex.getValueForType2(), getColor(matchIndex.getValueForType2(), eurMatchIndex.getValueForType2()));
            StyleString tv11 = new StyleString(builder.toString()).setTextColor(rate_color);
            // The time cell formats getOddTime relative to matchTime and is colored by
            // getMillisColor for the odds type.
            tv12 = new StyleString(millisFormat(matchIndex.getOddTime(), matchTime)).setWidth(dp_70).setTextColor(getMillisColor(matchIndex.getOddType()));

            final StyleString tvScore = new StyleString(matchIndex.getVsScore(),
                    SkinCompatResources.getColor(context, R.color.skin_505B71_CCFFFFFF));

            // Six cells: first odds, middle odds, last odds, rate, time and score.
            return add(new StyleString(matchIndex.getValueForType1(), getColor(matchIndex.getValueForType1(), eurMatchIndex.getValueForType1())), tv8, tv10, tv11, tv12,tvScore);
        } else {//亚盘、大小球
            int color1 = getColor(matchIndex.getValueForType1(), eurMatchIndex.getValueForType1());

            String ovaule;
            // Types 2 and 12 took the branch above, so only type 3 reaches getOvalue; every other
            // type uses getOvalueSlash.
            if (!"2".equals(type) && !"3".equals(type)) {
                ovaule = matchIndex.getOvalueSlash();
            } else {
                ovaule = matchIndex.getOvalue();
            }
            StyleString ovalueString = new StyleString(ovaule);
            if (MatchIndexUtil.hasType(type, 1)) {
                ovalueString = new StyleString(ovaule);
            }
            // The middle value is colored from the numeric forms of the two values, with
            // eurMatchIndex's value passed first.
            ovalueString.setTextColor(getColor(eurMatchIndex.getOvalueNum(), matchIndex.getOvalueNum()));

            StyleString tv10 = new StyleString(matchIndex.getValueForType2(), getColor(matchIndex.getValueForType2(), eurMatchIndex.getValueForType2()));

            tv12 = new StyleString(millisFormat(matchIndex.getOddTime(), matchTime)).setWidth(dp_70).setTextColor(getMillisColor(matchIndex.getOddType()));

            final StyleString tvScore = new StyleString(matchIndex.getVsScore(),
                    SkinCompatResources.getColor(context, R.color.skin_505B71_CCFFFFFF));

            // Five cells: left value, middle value, right value, time and score.
            return add(new StyleString(matchIndex.getValueForType1(), color1), ovalueString, tv10, tv12,tvScore);
        }
    }

}
