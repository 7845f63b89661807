/*
 * Builds the header and the opening and current odds rows of a football index table as lists of
 * styled cells. It uses the add and getColor helpers and the dp_90, dp_11 and context members
 * inherited from IndexStrategy. The constructor fills the inherited context field.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.widget.StyleString;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.R;

import java.util.List;

public class FBIndexStrategy extends IndexStrategy {
    public FBIndexStrategy(Context context) {
        this.context = context;
    }

    @Override
    public List<StyleString> getHeadTitle() {

        // The first cell is a fixed-width company column with a skin color and a right margin. It
        // is followed by two win, draw, loss label triples.
        return add(
                new StyleString("公司").setWidth(dp_90).setTextColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_4a4a4a_e6ffffff)).setRightMargin(dp_11),
                new StyleString("胜"),
                new StyleString("平"),
                new StyleString("负"),
                new StyleString("胜"),
                new StyleString("平"),
                new StyleString("负")
                );
    }


    @Override
    public List<StyleString> getChuPanValue(MatchIndex data) {
        // The middle (X, draw) value shows a dash when it is empty or exactly the string "0.00",
        // so a zero draw price is never printed as a number.
        String valueForTypeX = data.getValue0ForTypeX();

        return add(
                new StyleString(data.getValue0ForType1()),
                new StyleString(TextUtils.isEmpty(valueForTypeX) || valueForTypeX.equals("0.00") ? "-" : valueForTypeX),
                new StyleString(data.getValue0ForType2())
                );
    }

    @Override
    public List<StyleString> getJiPanValue(MatchIndex data) {
        // Each current value is colored through getColor by comparing it with its opening
        // counterpart. The draw cell is compared using the raw values even when it displays a
        // dash.
        String valueForTypeX = data.getValueForTypeX();
        return add(
                new StyleString(data.getValueForType1(), getColor(data.getValue0ForType1(), data.getValueForType1())),
                new StyleString(TextUtils.isEmpty(valueForTypeX) || valueForTypeX.equals("0.00") ? "-" : valueForTypeX, getColor(data.getValue0ForTypeX(), data.getValueForTypeX())),
                new StyleString(data.getValueForType2(), getColor(data.getValue0ForType2(), data.getValueForType2()))
        );
    }
}
