/*
 * Binds suggestion rows: name, fan count, follow toggle, avatar and one count line. showType
 * chooses the count: 4 shows the article count, and any other value, including the default 0,
 * shows the post count. mathInteger shortens these counts into 万 and 亿 units before they are
 * shown.
 */
package com.galvarel.app.user.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NumberFormat;
import com.galvarel.app.base.common.widget.FollowLayout;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.AttentionItemData;

import java.text.DecimalFormat;
import java.util.List;

/**
 * describe  关注页无关注列表适配器
 */
public class AttentionNoneAdapter extends BaseQuickAdapter<AttentionItemData, BaseViewHolder> {

    private int showType;

    public AttentionNoneAdapter(@Nullable List<AttentionItemData> data) {
        super(R.layout.user_attention_item_none, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionItemData item, int pos) {
        helper.addOnClickListener(R.id.flow_none_attention);
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_fans_number, AppUtils.getString(R.string.user_fans_num)
                        + NumberFormat.format(StringParser.toLong(item.getFansCount())));
        FollowLayout followLayout = helper.getView(R.id.flow_none_attention);
        followLayout.setTextTheme(1);
        followLayout.setSelected(item.isIsAttention());
        //头像
        ImgLoadUtil.loadWrapAvatar(mContext, item.getHeadImgUrl(), helper.getView(R.id.headerImage),
                (int) AppUtils.getDimension(R.dimen.dp_38), (int) AppUtils.getDimension(R.dimen.dp_38));
        // setShowType does not refresh rows, so a new value only affects rows bound afterwards, or
        // all rows once the adapter is notified.
        if (showType == 4) {
            helper.setText(R.id.tv_type_post, AppUtils.getString(R.string.user_wenzhang_num) + mathInteger(item.getArticleCount()));
        } else {
            helper.setText(R.id.tv_type_post, AppUtils.getString(R.string.user_notice_num) + mathInteger(item.getPostCount()));
        }

    }

    //将阅读量、点赞量、评论量等大于一万的处理成1.1万形式，大于一亿的处理成亿级别
    private String mathInteger(String postCount) {
        String formatPostCount;
        // A null or empty count is shown as "0".
        if (TextUtils.isEmpty(postCount)) {
            return "0";
        }
        try {
            // A non-numeric string makes parseLong throw, and the catch below returns the string
            // unchanged.
            long removeComma = Long.parseLong(postCount);
            // The "0.0" pattern keeps one decimal: "12345" becomes 1.2345 and then "1.2万", and
            // "150000000" becomes "1.5亿". Values under 10000, negatives included, are returned
            // exactly as given.
            DecimalFormat df = new DecimalFormat("0.0");
            if (removeComma >= 100000000) {
                formatPostCount = df.format(removeComma / 100000000.0) + "亿";
            } else if (removeComma >= 10000) {
                formatPostCount = df.format(removeComma / 10000.0) + "万";
            } else {
                formatPostCount = postCount;
            }
        } catch (Exception e) {
            formatPostCount = postCount;
            e.printStackTrace();
        }
        return formatPostCount;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getShowType() {
        return showType;
    }
}
