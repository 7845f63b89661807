/*
 * Binds each circle as a row with its logo, loaded through the team-logo loader, and its name,
 * followed by a divider whose left inset depends on whether the row is the adapter's last item.
 */
package com.galvarel.app.news.circle.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.news.R;
import com.galvarel.app.news.circle.model.entity.CircleHotItemBean;

import java.util.List;

public class CircleSelectAdapter extends BaseQuickAdapter<CircleHotItemBean, BaseViewHolder> {

    public CircleSelectAdapter(@Nullable List<CircleHotItemBean> data) {
        super(R.layout.item_circle_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleHotItemBean item, int pos) {
        ImgLoadUtil.loadWrapTeamLogo(mContext, item.icon, (ImageView) helper.getView(R.id.ivCircleLogo));
        helper.setText(R.id.tvCircleName, item.circleName);

        // 设置分割线边距
        View lineView = helper.getView(R.id.line);
        // The cast needs the divider's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineView.getLayoutParams();
        // The last row gets a full-width divider; every other row indents it on the left by the
        // dp_14 dimension converted to pixels.
        if (pos == getItemCount() - 1) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp_14), 0, 0, 0);
        }
        lineView.setLayoutParams(layoutParams);
    }
}
