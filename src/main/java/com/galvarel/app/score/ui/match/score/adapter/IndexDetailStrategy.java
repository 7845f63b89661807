/*
 * Abstract base for strategies that turn two MatchIndex records into a row of styled cells for an
 * odds detail table. Subclasses provide the header cells and the value row. They reuse the shared
 * helpers here: list building, comparison coloring, timestamp formatting and a color for the time
 * column. getColor reads context, so a subclass must set it before any row is built.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.widget.StyleString;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class IndexDetailStrategy {
    protected Context context;
    protected String type;
    public long matchTime;
    /**
     * The dimensions and the time text size are computed once when the class loads and are shared
     * by all subclasses. dp_70 is read from R.dimen.dp_90.
     */
    protected static int dp_68 = (int) AppUtils.getDimension(R.dimen.dp_68);
    protected static int dp_70 = (int) AppUtils.getDimension(R.dimen.dp_90);
    protected static int rate_color = 0xFF959DB0;
    protected static int alterTimeTxtSize = DisplayUtil.sp2px(13);
    protected boolean changeTime;

    public abstract List<StyleString> getHeadTitle();

    public abstract List<StyleString> getValue(MatchIndex data1, MatchIndex data2);

    /**
     * Given one or more cells, returns a fixed-size list backed by the argument array, so callers
     * cannot add to it. Given none or null, returns a new empty ArrayList.
     */
    protected List<StyleString> add(StyleString... text) {
        if (text == null || text.length == 0) {
            return new ArrayList<>();
        }
        return Arrays.asList(text);
    }

    /**
     * Parses both strings as floats and picks a color from the comparison. It returns color_ff6060
     * when des is larger, color_fff16a854 when it is smaller, and the neutral skin color when they
     * are equal, when either equals Float.MIN_VALUE, or when parsing fails. For des "1.85" and
     * target "1.90" the result is color_fff16a854. A dash or null makes parsing throw, which
     * yields the neutral color.
     */
    protected int getColor(String des, String target) {
        try {
            float data = Float.valueOf(des);
            float target1 = Float.valueOf(target);

            if (data == Float.MIN_VALUE || target1 == Float.MIN_VALUE) {
                return SkinCompatResources.getColor(context, R.color.skin_505B71_CCFFFFFF);
            }
            if (data > target1) {
                return context.getResources().getColor(R.color.color_ff6060);
            } else if (data < target1) {
                return context.getResources().getColor(R.color.color_fff16a854);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return SkinCompatResources.getColor(context, R.color.skin_505B71_CCFFFFFF);
    }

    /**
     * Formats the millisecond string as month-day hour:minute in the default time zone, returning
     * an empty string if it is not a number.
     */
    protected String millisFormat(String time, long startTime) {
        try {
            long milliSeconds = Long.valueOf(time);
            Date date = new Date(milliSeconds);
            Date date1 = new Date(startTime);
            String format = "MM-dd HH:mm";

            SimpleDateFormat sdf = new SimpleDateFormat(format);
            String content = sdf.format(date);
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    protected String millisFormatBasketBall(String time, long startTime,boolean isFisertJS) {
        try {
            // When the flag is set, a fixed start-of-match label is returned without parsing the
            // time.
            if(isFisertJS){
                return "比赛开始";
            }
            long milliSeconds = Long.valueOf(time);
            Date date = new Date(milliSeconds);
            String format = "MM-dd HH:mm";

            SimpleDateFormat sdf = new SimpleDateFormat(format);
            String content = sdf.format(date);
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    protected String millisTenisBase(String time) {
        try {

            long milliSeconds = Long.valueOf(time);
            Date date = new Date(milliSeconds);

            String format = "MM-dd HH:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            String content =sdf.format(date);
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Type "2" gets a blue highlight. Null, empty or any other type gets the same grey as
     * rate_color.
     */
    protected int getMillisColor(String type) {
        if (!TextUtils.isEmpty(type) && "2".equals(type)) {
            return 0xFF3888FF;
        }
        return 0xFF959DB0;
    }
}
