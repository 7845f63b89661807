/*
 * Shows report categories as selectable rows, taking the background of each row from the item's
 * status flag. clearSelectedStatus sets every flag back to false and redraws, so no row stays
 * marked as selected.
 */
package com.galvarel.app.user.ui.report;

import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.CatalogListBean;

import java.util.List;

public class ReportTypeAdapter extends BaseQuickAdapter<CatalogListBean.CatalogListItemBean, BaseViewHolder> {

    public ReportTypeAdapter() {
        super(R.layout.user_item_report_type_content);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void convert(BaseViewHolder helper, CatalogListBean.CatalogListItemBean item, int pos) {
        LinearLayout llContent = (LinearLayout) helper.getView(R.id.llContent);
        TextView tvReportType = (TextView) helper.getView(R.id.tvReportType);

        // A status of true gives the selected shape. The text colour is the same in both branches,
        // so only the background tells the two states apart.
        if (item.isStatus()) {
            llContent.setBackgroundResource(R.drawable.user_bg_report_type_select_shape);
            tvReportType.setTextColor(AppUtils.getColor(R.color.skin_B6BFCE_66FFFFFF));
        } else {
            llContent.setBackgroundResource(R.drawable.user_bg_report_type_shape);
            tvReportType.setTextColor(AppUtils.getColor(R.color.skin_B6BFCE_66FFFFFF));
        }
        tvReportType.setText(item.getCatalogName());
    }

    /**
     * Changes the adapter's own list in place, then asks for a full redraw so convert applies the
     * unselected background to every row again.
     */
    public void clearSelectedStatus() {
        List<CatalogListBean.CatalogListItemBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setStatus(false);
        }
        notifyDataSetChanged();
    }
}
