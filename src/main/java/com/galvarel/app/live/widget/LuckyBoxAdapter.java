/*
 * Binds each LuckyBox of the treasure-box grid to an image and a caption. The open status picks
 * the branch: opened boxes show their prize, ready boxes show an open prompt, and the rest show
 * either a countdown for the next box or a waiting text. Because views are recycled, each branch
 * sets its own scale, caption and image so that no look from another state is left behind.
 */
package com.galvarel.app.live.widget;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyBox;
import com.galvarel.app.base.baselib.utils.DateUtil;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.util.List;

public class LuckyBoxAdapter extends BaseQuickAdapter<LuckyBox, BaseViewHolder> {

    public LuckyBoxAdapter(@Nullable List<LuckyBox> data) {
        super(R.layout.item_dialog_lucky_box, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckyBox item, int position) {
        // A null item leaves the recycled view as its previous binding left it.
        if (item == null) {
            return;
        } else {
            ImageView ivBox = helper.getView(R.id.iv_box);
            TextView tvBox = helper.getView(R.id.tv_box);
            String status = item.getOpenStatus(); //1=已开启  2=待开启

            if ("1".equals(status)) {
                String type = item.getType();
                // Types "2" and "3" show the prize name and a remote image at normal size. Any
                // other type shows the price with a fixed opened-box icon at 1.5 times scale.
                if ("2".equals(type) || "3".equals(type)) {
                    tvBox.setText(item.getName());
                    ImgLoadUtil.loadWrap(mContext, item.getImgUrl(), ivBox);
                    ivBox.setScaleY(1);
                    ivBox.setScaleX(1);
                } else {
                    ivBox.setScaleY(1.5f);
                    ivBox.setScaleX(1.5f);
                    tvBox.setText(item.getPrice() + "球票");
                    ivBox.setImageResource(R.drawable.ic_lucky_box_opened);
                }
                // The caption, whichever branch set it, is cut to four characters plus an
                // ellipsis. For example "ABCDEFG" becomes "ABCD...", while "ABCD" stays as it is.
                String text = tvBox.getText().toString();
                if (!TextUtils.isEmpty(text) && text.length() > 4) {
                    tvBox.setText(text.substring(0, 4) + "...");
                }
                tvBox.setTextColor(Color.parseColor("#343434"));
                tvBox.setBackgroundColor(0);
            } else if ("2".equals(status)) {
                tvBox.setText("开宝箱");
                tvBox.setTextColor(Color.parseColor("#ffffff"));
                tvBox.setBackgroundResource(R.drawable.bg_lucky_box_text_enable);
                ivBox.setScaleY(1.5f);
                ivBox.setScaleX(1.5f);
                // isLast chooses the bronze image over the golden one, both here and in the
                // waiting states below.
                if (item.isLast()) {
                    ImgLoadUtil.loadOrigin(mContext, R.drawable.ic_lucky_box_bronze_open, ivBox);
                } else {
                    ImgLoadUtil.loadOrigin(mContext, R.drawable.ic_lucky_box_golden_open, ivBox);
                }
            } else {
                // Any status other than "1" or "2", including null, lands here at normal scale.
                ivBox.setScaleY(1);
                ivBox.setScaleX(1);
                if (item.isNext()) {
                    // The next box shows its remaining time: getOpenTime is parsed to a long and
                    // formatted as minutes and seconds. LuckyBoxDialog.update(int) can rewrite
                    // this caption without rebinding the item.
                    tvBox.setText(DateUtil.millisToDate(StringParser.toLong(item.getOpenTime()), "mm:ss"));
                    tvBox.setTextColor(Color.parseColor("#ffffff"));
                    tvBox.setBackgroundResource(R.drawable.bg_lucky_box_text_unanable);
                    if (item.isLast()) {
                        ivBox.setImageResource(R.drawable.ic_lucky_box_bronze);
                    } else {
                        ivBox.setImageResource(R.drawable.ic_luck_box_golden);
                    }
                } else {
                    if (item.isLast()) {
                        tvBox.setText("再等一下");
                        tvBox.setTextColor(Color.parseColor("#b6bccb"));
                        tvBox.setBackgroundResource(R.drawable.bg_transparent);
                        ivBox.setImageResource(R.drawable.ic_lucky_box_bronze_transparent);
                    } else {
                        tvBox.setText("再等一下");
                        tvBox.setTextColor(Color.parseColor("#b6bccb"));
                        tvBox.setBackgroundResource(R.drawable.bg_transparent);
                        ivBox.setImageResource(R.drawable.ic_lucky_box_silvery);
                    }
                }
            }
        }
    }
}
