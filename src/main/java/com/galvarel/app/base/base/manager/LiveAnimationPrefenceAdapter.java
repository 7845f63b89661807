/*
 * Binds each AnimationPreference row of a list. The icon and text take their selected state from
 * isShow, the text shows the name, and the line view is hidden on the last row.
 */
package com.galvarel.app.base.base.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.AnimationPreference;
import com.galvarel.app.baselib.R;

import java.util.List;

public class LiveAnimationPrefenceAdapter extends BaseQuickAdapter<AnimationPreference, BaseViewHolder> {


    public LiveAnimationPrefenceAdapter(@Nullable List<AnimationPreference> data) {
        super(R.layout.item_pop_window_live_animation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnimationPreference item, int position) {
        if (item == null) {
            return;
        }
        // With 4 items, position 3 gives 3 >= 3, so that row is last and its line is GONE; every
        // earlier row keeps it VISIBLE.
        boolean isLast = position >= (getItemCount() - 1);


        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageView ivLine = helper.getView(R.id.iv_line);

        TextView tvText = helper.getView(R.id.tv_text);

        ivIcon.setSelected(item.isShow());
        tvText.setSelected(item.isShow());
        tvText.setText(item.getName());

        ivLine.setVisibility(isLast ? View.GONE : View.VISIBLE);


    }
}
