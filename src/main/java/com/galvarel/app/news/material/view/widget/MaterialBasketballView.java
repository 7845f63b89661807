/*
 * Basketball variant of the two-level filter panel. It keeps all of its parent's grid, confirm and
 * restore behaviour, but offers three primary items and maps their positions to the group's lists
 * in that same order.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialFilter;
import com.galvarel.app.news.material.model.entity.MaterialFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class MaterialBasketballView extends MaterialAllView {
    public MaterialBasketballView(@NonNull Context context) {
        super(context);
    }

    public MaterialBasketballView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialBasketballView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<MaterialFilter> getDefaultData() {
        // The order here is all, hot, competition, unlike the parent. getSubTabFilter below relies
        // on these positions, and only the first item starts both selected and confirmed.
        List<MaterialFilter> dataList = new ArrayList<>();
        //此数据是返回全部 的 filter
        MaterialFilter item1 = new MaterialFilter(AppUtils.getString(R.string.info_all_basketball));
        item1.setSelected(true);
        item1.setLastSelected(true);
        item1.setLeagueId("");
        //此数据是 热门 filter
        MaterialFilter item3 = new MaterialFilter(AppUtils.getString(R.string.info_hot));
        item3.setLeagueId("9");
        //此数据是 竞彩 filter
        MaterialFilter item2 = new MaterialFilter(AppUtils.getString(R.string.info_competition_lottery));
        item2.setLeagueId("6");

        dataList.add(item1);
        dataList.add(item3);
        dataList.add(item2);
        return dataList;
    }

    @Override
    protected List<MaterialFilter> getSubTabFilter(int selectType) {
        if (filterGroup == null) return new ArrayList<>();

        // Position 1 maps to hot and position 2 to jc, matching getDefaultData. Any other
        // position, including 3, returns an empty list, so the five list is never shown.
        if (selectType == 0) {
            return filterGroup.getAll();
        } else if (selectType == 1) {
            return filterGroup.getHot();
        } else if (selectType == 2) {
            return filterGroup.getJc();
        }

        return new ArrayList<>();
    }
}
