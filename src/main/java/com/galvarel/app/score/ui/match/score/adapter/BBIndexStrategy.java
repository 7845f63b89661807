/*
 * Supplies a five-label header and two-cell value rows for an odds list. getChuPanValue shows the
 * Value0 pair uncolored, and getJiPanValue shows the current pair colored against that Value0
 * pair.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.widget.StyleString;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.R;

import java.util.List;

public class BBIndexStrategy extends IndexStrategy{

    public BBIndexStrategy(Context context){
        this.context = context;
    }


    @Override
    public List<StyleString> getHeadTitle() {
        // The first label is widened to dp_90, with a skin-aware color taken from the app context
        // and a dp_11 right margin; the other four labels are the same pair repeated.
        return add(
                new StyleString("公司").setWidth(dp_90).setTextColor(SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_4a4a4a_e6ffffff)).setRightMargin(dp_11),
                new StyleString("主胜"), new StyleString("客胜"), new StyleString("主胜"), new StyleString("客胜"));
    }

    @Override
    public List<StyleString> getChuPanValue(MatchIndex data) {
        return add(new StyleString(data.getValue0ForType1()),new StyleString(data.getValue0ForType2()));
    }

    @Override
    public List<StyleString> getJiPanValue(MatchIndex data) {
        // For each side, getColor receives the Value0 value first and the current value second.
        return add(
                new StyleString(data.getValueForType1(), getColor(data.getValue0ForType1(),data.getValueForType1())),
                new StyleString(data.getValueForType2(), getColor(data.getValue0ForType2(),data.getValueForType2())));
    }



}
