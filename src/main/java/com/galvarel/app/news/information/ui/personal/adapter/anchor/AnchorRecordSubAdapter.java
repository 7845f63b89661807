/*
 * Fills each record cell in a date group's horizontal list with start time, title, thumbnail, view
 * and bullet-comment counts and a duration. Two private helpers turn the raw strings into display
 * text. The open date becomes an hour-minute label, and the total time in milliseconds becomes an
 * hours:minutes:seconds label.
 */
package com.galvarel.app.news.information.ui.personal.adapter.anchor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.anchor.AnchorRecordBean;
import com.galvarel.app.base.baselib.utils.DateUtil;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NumberFormat;
import com.galvarel.app.news.R;

import java.util.List;

public class AnchorRecordSubAdapter extends BaseQuickAdapter<AnchorRecordBean, BaseViewHolder> {

    private Context context;

    public Context getContext() {
        return context;
    }

    public AnchorRecordSubAdapter(Context context, List<AnchorRecordBean> data) {
        super(R.layout.item_sub_anchor_record_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorRecordBean item, int pos) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_time, getOpenTime(item.getOpenDate()));

        helper.setText(R.id.tv_title, item.getLiveTitle());

        ImageView ivThumb = (ImageView) helper.getView(R.id.iv_thumb);
        ImgLoadUtil.loadWrap(context, item.getRecordImg(), ivThumb, R.mipmap.liebiao_bg);
        //浏览数
        helper.setText(R.id.tv_browser, NumberFormat.format(StringParser.toInt(item.getBrowseNum())));
        //弹幕数
        helper.setText(R.id.tv_danmu, NumberFormat.format(StringParser.toInt(item.getBarrageCount())));
        //时长
        helper.setText(R.id.tv_duration, getDuration(item.getTotalTime()));
    }

    /**
     * Takes a "yyyy-MM-dd HH:mm:ss" string and keeps only "HH:mm"; an empty input, a parse result
     * of 0 or an empty formatted result all fall back to "00:00".
     */
    private String getOpenTime(String openTime) {
        if (TextUtils.isEmpty(openTime)) {
            return "00:00";
        }
        long mills = DateUtil.dateToMillis(openTime, "yyyy-MM-dd HH:mm:ss");

        if (mills == 0) {
            return "00:00";
        }

        String time = DateUtil.millisToDate(mills, "HH:mm");

        if (TextUtils.isEmpty(time)) {
            return "00:00";
        }

        return time;
    }

    /**
     * Splits a millisecond count into zero-padded fields: "3725000" gives 1 h, 2 min and 5 s, so
     * the result is "01:02:05". Hours are not capped at 24, and values of 100 or more print
     * unpadded, such as "100:00:00".
     */
    private String getDuration(String duration) {
        long again = StringParser.toLong(duration);
        long hours = again / (60 * 60 * 1000);
        long mins = (again - hours * 60 * 60 * 1000) / (60 * 1000);
        long secs = (again - hours * 60 * 60 * 1000 - mins * 60 * 1000) / 1000;
        String rs = new StringBuilder()
                .append((hours < 10 ? "0" + hours : hours + "") + ":")
                .append((mins < 10 ? "0" + mins : mins + "") + ":")
                .append((secs < 10 ? "0" + secs : secs + ""))
                .toString();
        return rs;
    }

}
