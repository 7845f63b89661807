/*
 * Binds each hot circle to an item that shows the circle name in fake-bold text and its wrapped
 * avatar. It also sets the item's side margins so that five items fill the screen width minus 7dp
 * of padding on each side. The screen width is read once in the constructor and reused on every
 * bind.
 */
package com.galvarel.app.news.circle.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.news.R;
import com.galvarel.app.news.circle.model.entity.CircleHotItemBean;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class CircleHotAdapter extends BaseQuickAdapter<CircleHotItemBean, BaseViewHolder> {

    private int screenWidth;

    public CircleHotAdapter(@Nullable List<CircleHotItemBean> data) {
        super(R.layout.item_circle_hot, data);
        screenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleHotItemBean item, int pos) {
        TextView name = helper.getView(R.id.name_author);
        name.setText(item.circleName);
        name.getPaint().setFakeBoldText(true);
        ImageView logo = helper.getView(R.id.avatar_author);
        ImgLoadUtil.loadWrapAvatar(mContext, item.icon, logo);
        //计算RecyclerView的itemdecoration
        //(每个View的宽度(屏幕宽度-itemdecoration的长度)/每页显示的列数)-每个view的真实宽度 = itemdecoration的长度
        float pWidth = (screenWidth - DisplayUtil.dip2px(7 * 2)) * 1.0f / 5;
        int itemWidth = DensityUtil.dp2px(54);
        int margin = (int) ((pWidth - itemWidth) / 2);
        // Margins are only set when the item's params are RecyclerView params; otherwise the item
        // keeps its layout margins.
        if (helper.itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
            params.rightMargin = margin;
            params.leftMargin = margin;
            helper.itemView.setLayoutParams(params);
        }
    }
}
