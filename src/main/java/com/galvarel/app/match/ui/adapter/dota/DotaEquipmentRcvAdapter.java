/*
 * Shows a horizontal strip of equipment icons from a list of image URLs and never reports more
 * than six slots, whatever the list length. An optional fixed icon size, set through the
 * five-argument constructor, is applied at bind time.
 */
package com.galvarel.app.match.ui.adapter.dota;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;

import java.util.List;

public class DotaEquipmentRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> dataList;
    /**
     * -1 means no limit was given, which getItemCount treats as six.
     */
    private int itemCount = -1;

    /**
     * Zero, the default from the two-argument constructor, keeps the layout's own icon size.
     */
    private int height;
    private int width;

    public DotaEquipmentRcvAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public DotaEquipmentRcvAdapter(Context context, List<String> dataList, int itemCount, int height, int width) {
        this.context = context;
        this.itemCount = itemCount;
        this.dataList = dataList;

        this.height = height;
        this.width = width;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(View.inflate(context, R.layout.match_item_dota_equipment, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Slots past the end of the list load no image. For example, 4 URLs with the default count
        // give 6 slots, and the last 2 are bound without loading anything.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // The size is applied only when both dimensions are non-zero. The cast requires the
            // icon's parent in the item layout to be a FrameLayout, and the dp_2 right and bottom
            // margins space the icons apart.
            if (height != 0 && width != 0) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemHolder.iconIv.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.dp_2),
                        context.getResources().getDimensionPixelOffset(R.dimen.dp_2));
            }
            ImgLoadUtil.loadOriginEquipment(context, dataList.get(position), itemHolder.iconIv);

        }
    }

    @Override
    public int getItemCount() {
        if (itemCount != -1) {
            // Counts above six are clipped: itemCount 8 yields 6, while itemCount 3 yields 3.
            return Math.min(itemCount, 6);
        }
        return 6;
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView iconIv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iv_equipment);
        }
    }

}
