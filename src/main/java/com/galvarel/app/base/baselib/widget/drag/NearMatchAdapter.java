/*
 * Binds MatchLib items into item_match_lib_near_match rows through BaseQuickAdapter. Each row
 * shows the item's logo at a fixed 30dp size, its cnAlias, and a "今日N场" match count. Items flagged
 * isEmpty have their root hidden, and a right-hand view is shown only on odd positions.
 */
package com.galvarel.app.base.baselib.widget.drag;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.baselib.R;

import java.util.List;

public class NearMatchAdapter extends BaseQuickAdapter<MatchLib, BaseViewHolder> {


    private int dp_30;
    public NearMatchAdapter(@Nullable List<MatchLib> data) {
        super(R.layout.item_match_lib_near_match, data);
        // Resolved once here and passed as both width and height for every logo load in convert.
        dp_30 = (int) AppUtils.getDimension(R.dimen.dp_30);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLib item, int pos) {
        // Hidden items still go through the full binding below; only the root's visibility
        // changes, so a recycled row becomes visible again when bound to a real item.
        if (item.isEmpty){
            helper.getView(R.id.root).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.root).setVisibility(View.VISIBLE);
        }
        ImageView imageView = helper.getView(R.id.iv_logo);
        Context context = imageView.getContext();
        ImgLoadUtil.loadWrap(context,item.getLogoUrl(),imageView, R.mipmap.ic_placeholder_match_event,dp_30,dp_30);
        helper.setText(R.id.tv_name,item.getCnAlias());
        helper.setText(R.id.tv_num,"今日"+item.getMatchNum()+"场");
        // Parity of the adapter position decides the right view: pos 0 and 2 hide it, pos 1 and 3
        // show it.
        if (pos%2==0){
            helper.setVisible(R.id.right_view,false);
        }else {
            helper.setVisible(R.id.right_view,true);
        }


    }
}
