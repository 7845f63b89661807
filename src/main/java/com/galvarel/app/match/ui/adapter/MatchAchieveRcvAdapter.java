/*
 * Shows a list of integer codes as achievement icons. Each code becomes a drawable through
 * MatchUtil.getListImg, using the match type given at construction.
 */
package com.galvarel.app.match.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.match.R;
import com.galvarel.app.match.util.MatchUtil;

import java.util.List;

public class MatchAchieveRcvAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Fixed at construction; every row resolves its icon with this same type.
     */
    private int matchType;

    public MatchAchieveRcvAdapter(int matchType, List<Integer> datas) {
        super(R.layout.match_item_match_list_img, datas);
        this.matchType = matchType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item, int pos) {
        ImageView iconIv = helper.getView(R.id.iv_item_achieve);
        // A result of 0 or below skips setImageResource and clears the image the view already
        // had.
        int resId = MatchUtil.getListImg(matchType, item);
        if (resId > 0)
            iconIv.setImageResource(resId);
        else
            iconIv.setImageDrawable(null);
    }
}
