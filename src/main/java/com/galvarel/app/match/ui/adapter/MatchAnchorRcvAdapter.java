/*
 * Binds each Anchor to a row showing its image, live title and nickname. The image is loaded
 * through ImgLoadUtil with the context passed to the constructor and a placeholder drawable.
 */
package com.galvarel.app.match.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.Anchor;

//赛事列表推荐主播适配器
public class MatchAnchorRcvAdapter extends BaseQuickAdapter<Anchor, BaseViewHolder> {

    /**
     * Kept apart from the base adapter's own context and used only for image loading.
     */
    private Context context;

    public MatchAnchorRcvAdapter(Context context) {
        super(R.layout.match_item_anchor);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Anchor item, int pos) {
        ImageView iv_live = helper.getView(R.id.iv_live);
        TextView tv_title = helper.getView(R.id.tv_title);

        // common_image_place_holder is passed as the placeholder for the anchor image.
        ImgLoadUtil.loadWrap(context,item.getAnchorImg(),iv_live, R.drawable.common_image_place_holder);

        tv_title.setText(item.getLiveTitle());

        helper.setText(R.id.tv_item_nickname, item.getAnchorname());
    }
}
