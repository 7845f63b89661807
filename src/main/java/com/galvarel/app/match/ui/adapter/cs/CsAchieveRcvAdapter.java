/*
 * Shows one achievement icon per Integer code and resolves the drawable with
 * MatchUtil.getCsColorAchieveId from that code and the current camp.
 */
package com.galvarel.app.match.ui.adapter.cs;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.match.R;
import com.galvarel.app.match.util.MatchUtil;

public class CsAchieveRcvAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int camp;
    public CsAchieveRcvAdapter() {
        super(R.layout.match_item_match_list_img_16);
    }

    /**
     * Only stores the value; rows already bound keep their icons until they are bound again.
     */
    public void setCamp(int camp) {
        this.camp = camp;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item, int pos) {
        ImageView mIconIv = helper.getView(R.id.iv_item_achieve);
        int resId = MatchUtil.getCsColorAchieveId(item, camp);
        // Only a positive resource id is applied to the image view.
        if (resId > 0)
        mIconIv.setImageResource(resId);
    }
}
