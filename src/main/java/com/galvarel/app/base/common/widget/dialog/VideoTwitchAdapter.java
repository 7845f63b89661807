/*
 * Binds string labels to rows and shows the check image only on the row whose position equals
 * selectedPst, where -1 marks none.
 */
package com.galvarel.app.base.common.widget.dialog;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.baselib.R;

import java.util.List;

public class VideoTwitchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectedPst = -1;

    public VideoTwitchAdapter(@Nullable List<String> data) {
        super(R.layout.item_video_twitch, data);
    }

    /**
     * This does not refresh the rows; the new value shows on the next bind.
     */
    public void setSelectedPst(int selectedPst) {
        this.selectedPst = selectedPst;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item,int pst) {
        // Concatenating with "" turns a null item into the text "null".
        helper.setText(R.id.txtItem, item + "");
        helper.setVisibleGone(R.id.imgItemChecked, selectedPst==pst);
    }
}
