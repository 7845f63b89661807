/*
 * Shows each TheHornItem as a review status label, its content text and its creation time. convert
 * maps the numeric type to the label and both text colours, then rewrites the creation date from
 * dash form to slash form.
 */
package com.galvarel.app.live.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.itemdata.TheHornItem;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.live.R;

import java.util.Date;
import java.util.List;

public class TheHornAdapter extends BaseQuickAdapter<TheHornItem, BaseViewHolder> {

    public TheHornAdapter(@Nullable List<TheHornItem> data) {
        super(R.layout.main_horn_item_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TheHornItem item, int pos) {
        // A null entry returns before any view is touched.
        if (item == null) return;
        TextView typeText = (TextView) helper.getView(R.id.tv_horn_type);
        TextView contentText = (TextView) helper.getView(R.id.tv_horn_title);
        TextView dateText = (TextView) helper.getView(R.id.tv_horn_date);
        // The type is parsed with StringParser.toInt. Type 1 gives 通过 in color_33b30b with black
        // content, type 2 gives 拒绝 in color_ec3856, and any other value gives 审核中. For type 2 and
        // the default case, the content is greyed with color_8e8e8e.
        switch (StringParser.toInt(item.getType())){
            case 1:
                typeText.setText("通过");
                contentText.setTextColor(ContextCompat.getColor(AppUtils.getContext(),R.color.black));
                typeText.setTextColor(ContextCompat.getColor(AppUtils.getContext(),R.color.color_33b30b));
                break;
            case 2:
                typeText.setText("拒绝");
                typeText.setTextColor(ContextCompat.getColor(AppUtils.getContext(),R.color.color_ec3856));
                contentText.setTextColor(ContextCompat.getColor(AppUtils.getContext(),R.color.color_8e8e8e));
                break;
            default:
                typeText.setText("审核中");
                typeText.setTextColor(ContextCompat.getColor(AppUtils.getContext(),R.color.color_8e8e8e));
                contentText.setTextColor(ContextCompat.getColor(AppUtils.getContext(),R.color.color_8e8e8e));
                break;
        }
        contentText.setText(item.getContent());
        String dateStr = item.getCreatedDate();
        // The date is parsed as yyyy-MM-dd HH:mm:ss and reformatted as yyyy/MM/dd HH:mm:ss. If
        // parsing returns null or formatting returns an empty string, the raw createdDate is shown
        // unchanged.
        Date date = TimeUtil.getDateByFormat(dateStr,"yyyy-MM-dd HH:mm:ss");
        if (date != null){
            dateStr = TimeUtil.getStringByFormat(date,"yyyy/MM/dd HH:mm:ss");
            dateStr = TextUtils.isEmpty(dateStr)?item.getCreatedDate():dateStr;
        }
        dateText.setText(dateStr);
    }
}
