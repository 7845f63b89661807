/*
 * Shows one row per CusDataBean with its head letter, Chinese name, district and an optional
 * main-organization label, plus an edit icon whose selected state mirrors the bean. Clicks on the
 * icon are registered as child clicks, so the screen that owns the adapter decides what a tap
 * does.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.entity.CusDataBean;
import com.galvarel.app.score.R;

import java.util.List;

public class CompanyAdapter extends BaseQuickAdapter<CusDataBean, BaseViewHolder> {
    public CompanyAdapter(@Nullable List<CusDataBean> data) {
        super(R.layout.item_commpany_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CusDataBean item, int pos) {

        String num = item.getHeadLetter();
        // The divider tv_line's visibility follows isLast, so it changes on the bean flagged as
        // last.
        helper.setVisibleGone(R.id.tv_line, item.isLast());
        helper.setText(R.id.tv_num, num);
        helper.setText(R.id.tv_book, item.getCnName());
        helper.setText(R.id.tv_nation, item.getDistrict());
        String type = item.getMainOrg();
        helper.setText(R.id.tv_type, type);
        // The type label is hidden when getMainOrg returns empty text.
        helper.setVisible(R.id.tv_type, !TextUtils.isEmpty(type));
        ImageView ivEdit = (ImageView) helper.getView(R.id.iv_edit);
        ivEdit.setSelected(item.isSelected());
        helper.addOnClickListener(R.id.iv_edit);
    }
}
