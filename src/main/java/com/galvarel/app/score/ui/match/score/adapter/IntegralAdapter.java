/*
 * Binds a standings list in which each item declares its row type: 1 shows a group title, 2 a
 * header row and 3 a team row. Header and team rows both go through setItemData for the team name,
 * statistics and logo. Team rows also get a rank marker and a row background.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.IntegralUseData;
import com.galvarel.app.score.R;

import java.util.List;

public class IntegralAdapter extends BaseMultiItemQuickAdapter<IntegralUseData.IntegralBean, BaseViewHolder> {

    public IntegralAdapter(List<IntegralUseData.IntegralBean> data) {
        super(data);
        // These numbers must match what IntegralBean.getItemType returns, and convert treats any
        // type other than 1 or 2 as a team row.
        addItemType(1, R.layout.integral_group_layout);
        addItemType(2, R.layout.integral_header_layout);
        addItemType(3, R.layout.integral_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralUseData.IntegralBean item, int pos) {
        if (item.getItemType() == 1) {
            helper.setText(R.id.tv_group, item.getTitle());
        } else if (item.getItemType() == 2) {
            helper.setText(R.id.tv_integral_rank, item.getRank());
            setItemData(helper, item);
        } else {
            try {
                View view = helper.getView(R.id.rank_flag);
                // The marker shows for pos below 6 and is coloured by range. Example: pos 4 gives
                // a visible blue marker, pos 1 a visible red one, and pos 8 an invisible marker
                // that is still set to red.
                view.setVisibility(pos < 6 ? View.VISIBLE : View.INVISIBLE);
                if ((pos < 6) && (pos >= 3)) {
                    view.setBackgroundColor(Color.parseColor("#679dff"));
                } else {
                    view.setBackgroundColor(Color.parseColor("#FF5D5D"));
                }
                final TextView tvRank = helper.getView(R.id.tv_integral_rank);
                // bgColor must be a string Color.parseColor accepts. Otherwise the exception jumps
                // to the catch, and this row's rank and statistics are not bound.
                if (!TextUtils.isEmpty(item.getBgColor())) {
                    helper.getView(R.id.rl_foot_item_layout).setBackgroundColor((Color.parseColor(item.getBgColor())));
                } else {
                    helper.getView(R.id.rl_foot_item_layout).setBackgroundColor((Color.parseColor("#ffffff")));
                }
                tvRank.setTextColor(ContextCompat.getColor(mContext, R.color.color_959db0));
                tvRank.setText(item.getRank());
                setItemData(helper, item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setItemData(BaseViewHolder helper, IntegralUseData.IntegralBean item) {
        // Layouts without the mask view skip this step. Names longer than 7 characters show the
        // mask, with one drawable when bgColor is empty and the other when it is set. teamName
        // must not be null here.
        if (helper.getView(R.id.iv_team_name_length) != null) {
            helper.setVisible(R.id.iv_team_name_length, item.getTeamName().length() > 7);
            if (item.getTeamName().length() > 7) {
                helper.setBackgroundRes(R.id.iv_team_name_length, TextUtils.isEmpty(item.getBgColor()) ? R.drawable.img_zhezhao_bai : R.drawable.img_zhezhao_hui);
            }
        }
        helper.setText(R.id.tv_integral_team, item.getTeamName()).setText(R.id.tv_integral_math, item.getMath())
                .setText(R.id.tv_integral_lose, item.getWinType()).setText(R.id.tv_integral_win, item.getLose())
                .setText(R.id.tv_win_num, item.getWinNum()).setText(R.id.tv_integral_integral, item.getIntegral());
        final ImageView imageView = helper.getView(R.id.iv_team_logo);
        // A logo URL is loaded with the placeholder showing while it loads. Without one, the placeholder is shown.
        Glide.with(mContext).load(item.getTeamLogo()).placeholder(R.drawable.ic_placeholder_match_event).into(imageView);
    }
}
