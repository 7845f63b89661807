/*
 * Shows a horizontal row of equipment icons loaded from a list of image URLs. The slot count is
 * fixed at construction and, unlike DotaEquipmentRcvAdapter, has no upper cap. DotaOutsRcvAdapter
 * creates it with 7 for LOL and 6 for other non-DOTA types.
 */
package com.galvarel.app.match.ui.adapter.dota;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;

import java.util.List;

/*
 * 英雄装备适配器，显示的图标数量由 itemCount 决定
 * */
public class LolEquipmentRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> dataList;
    private final int itemCount;

    public LolEquipmentRcvAdapter(Context context, List<String> dataList, int itemCount) {
        this.context = context;
        this.dataList = dataList;
        this.itemCount = itemCount;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(View.inflate(context, R.layout.match_item_lol_equipment, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Slots beyond the list load no image; for example, a count of 7 with 5 URLs leaves the
        // last two unloaded. The list must be non-null because its size is read here.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            ImgLoadUtil.loadOriginEquipment(context, dataList.get(position), itemHolder.iconIv);
        }
    }

    @Override
    public int getItemCount() {
        // Returned as given, so 0 shows nothing, and a count below the list size hides the
        // remaining URLs.
        return itemCount;
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView iconIv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iv_equipment);
        }
    }
}
