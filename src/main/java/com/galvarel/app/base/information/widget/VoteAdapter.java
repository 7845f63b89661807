/*
 * Binds vote options into rows that show either a plain centered choice or a result with a
 * progress bar and a vote count. The mode comes from one flag, set by setVote and read each time a
 * row is bound.
 */
package com.galvarel.app.base.information.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.data.bean.VoteItem;
import com.galvarel.app.baselib.R;

import java.util.List;

public class VoteAdapter extends BaseQuickAdapter<VoteItem, BaseViewHolder> {

    /**
     * When true, rows show results. Changing it affects only rows bound afterwards, so set it
     * before handing new data to the adapter.
     */
    private boolean isVote;

    public VoteAdapter(@Nullable List<VoteItem> data) {
        super(R.layout.item_vote_show_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteItem item, int layoutPos) {
        if (item == null){
            return;
        }
        ProgressBar progressBar = helper.itemView.findViewById(R.id.progress_bar);
        TextView tvContent = helper.itemView.findViewById(R.id.tv_content);
        TextView tvNum = helper.itemView.findViewById(R.id.tv_num);
        if (isVote){
            // The ratio string is parsed as a float and truncated, so "37" gives progress 37.
            // VoteLayout fills this field with a whole percentage.
            int ratio = (int) StringParser.toFloat(item.getRatio());
            progressBar.setProgress(ratio);
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(item.getVoteSum() + BaseCommonConstant.Ticket);
            tvContent.setTextColor(Color.parseColor("#787878"));
            tvContent.setGravity(Gravity.LEFT);
            tvContent.setText(item.getVoteOption());
        }else {
            // Progress is reset to 0 because a recycled row may still hold a result from an
            // earlier bind.
            progressBar.setProgress(0);
            tvNum.setVisibility(View.GONE);
            tvContent.setTextColor(Color.parseColor("#cb9a66"));
            tvContent.setGravity(Gravity.CENTER);
            tvContent.setText(item.getVoteOption());
        }
    }

    public void setVote(boolean isVote) {
        this.isVote = isVote;
    }
}
