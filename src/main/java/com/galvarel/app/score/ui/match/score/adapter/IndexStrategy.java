/*
 * Base for strategies that supply a table's header titles and its current and opening values as
 * styled strings, with shared helpers for colouring a changed value and for building lists.
 * Subclasses implement the three list methods and must set context before getColor needs it.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.widget.StyleString;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class IndexStrategy {
    /**
     * The pixel sizes are read once when the class loads, so AppUtils must be able to resolve
     * resources by then. IndexHistoryTotalAdapter uses them for its company column.
     */
    public static int dp_90 = (int) AppUtils.getDimension(R.dimen.dp_90);
    public static int dp_11 = (int) AppUtils.getDimension(R.dimen.dp_11);
    public static int dark_color = 0xff333333;

    public abstract List<StyleString> getHeadTitle();

    public abstract List<StyleString> getJiPanValue(MatchIndex index);

    public abstract List<StyleString> getChuPanValue(MatchIndex index);

    protected Context context;

    // Colours the current value by comparing it with the opening one; unparsable values fall back to the default colour
    protected int getColor(String cIndex, String jIndex) {
        try {
            String tempStr1;
            // An empty string or a dash becomes "", which makes Float.valueOf throw, and the catch
            // then returns the default colour. A null value also throws at the parse.
            if ("".equals(cIndex) || "-".equals(cIndex)) {
                tempStr1 = "";
            } else {
                tempStr1 = cIndex;
            }
            String tempStr2;
            if ("".equals(jIndex) || "-".equals(jIndex)) {
                tempStr2 = "";
            } else {
                tempStr2 = jIndex;
            }

            float opening = Float.valueOf(tempStr1);
            float current = Float.valueOf(tempStr2);
            // Example: opening "0.85" and current "0.90" gives the first colour, and the reverse
            // gives the second. Equal values fall through to the default.
            if (current > opening) {
                // context is read only in these two branches, so it must be set whenever the two
                // values differ.
                return context.getResources().getColor(R.color.color_ff6060);
            } else if (current < opening) {
                return context.getResources().getColor(R.color.color_fff16a854);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getDefaultColor();
    }

    protected int getDefaultColor() {
        return SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_4a4a4a_e6ffffff);
    }

    /**
     * A non-empty argument is wrapped by Arrays.asList, which gives a fixed-size list backed by
     * the array. Only the empty case returns a resizable ArrayList, so callers cannot rely on
     * adding to the result.
     */
    protected List<StyleString> add(StyleString... text) {
        if (text == null || text.length == 0) {
            return new ArrayList<>();
        }
        return Arrays.asList(text);
    }
}
