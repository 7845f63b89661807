/*
 * Shows a fixed number of hero slots for one side's bans or picks. Each position gets a numbered
 * ban or pick drawable and, when the list has an entry there, an image URL; both are passed to
 * ImgLoadUtil.loadOrigin. Filled ban slots are grayed by one shared saturation-zero color filter.
 * Pick slots and empty slots have any filter cleared. The slot count comes from the constructor
 * rather than the list, so the list may be shorter than the row.
 */
package com.galvarel.app.match.ui.adapter.dota;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;

import java.util.List;

public class DotaBanPickRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Hero image URLs indexed by slot. It may hold fewer entries than itemCount.
     */
    private List<String> dataList;
    private Context context;
    /**
     * Chooses ban or pick drawables and turns on graying for filled slots.
     */
    private boolean isBan;

    /**
     * Fixed slot count that getItemCount reports, independent of dataList's size.
     */
    private int itemCount;

    public DotaBanPickRcvAdapter(Context context, List<String> dataList, boolean isBan, int itemCount) {
        this.context = context;
        this.dataList = dataList;
        this.isBan = isBan;
        this.itemCount = itemCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every holder inflates the same item layout, and viewType is ignored.
        return new ItemHolder(View.inflate(context, R.layout.match_item_dota_achieve,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int defDrawable;
        // Positions 0 to 6 get numbered drawables. Ban uses ban_1 through ban_7. Pick uses pick_1
        // through pick_5, then pick_1 again for positions 5 and 6. Any position past 6 uses
        // match_ban_1 in both modes.
        switch (position){
            case 0:
                defDrawable = isBan?R.drawable.match_ban_1:R.drawable.match_pick_1;
                break;
            case 1:
                defDrawable = isBan?R.drawable.match_ban_2:R.drawable.match_pick_2;
                break;
            case 2:
                defDrawable = isBan?R.drawable.match_ban_3:R.drawable.match_pick_3;
                break;
            case 3:
                defDrawable = isBan?R.drawable.match_ban_4:R.drawable.match_pick_4;
                break;
            case 4:
                defDrawable = isBan?R.drawable.match_ban_5:R.drawable.match_pick_5;
                break;
            case 5:
                defDrawable = isBan?R.drawable.match_ban_6:R.drawable.match_pick_1;
                break;
            case 6:
                defDrawable = isBan?R.drawable.match_ban_7:R.drawable.match_pick_1;
                break;
            default:defDrawable = R.drawable.match_ban_1;
                break;
        }

        String defUrl = "";
        // With 3 URLs and itemCount 5, positions 3 and 4 keep the empty URL, and only the slot
        // drawable applies.
        if (dataList.size()>position){
            defUrl = dataList.get(position);
        }
        if (holder instanceof ItemHolder){
            ItemHolder itemHolder = (ItemHolder)holder;
            ImgLoadUtil.loadOrigin(context, defUrl, itemHolder.iconIv,defDrawable);
            // Graying needs both a URL and ban mode. The else branch clears the filter because a
            // recycled view keeps the filter from an earlier ban slot.
            if(!TextUtils.isEmpty(defUrl) && isBan){
                setBlackWhite(itemHolder.iconIv);
            } else {
                itemHolder.iconIv.clearColorFilter();
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Created lazily on first use and shared by every grayed view.
     */
    private ColorMatrixColorFilter colorFilter;

    private void setBlackWhite(ImageView imageView) {
        if (imageView == null)
            return;
        if (colorFilter == null) {
            ColorMatrix colorMatrix = new ColorMatrix();
            // A saturation of 0 renders the image in grayscale.
            colorMatrix.setSaturation(0);
            colorFilter = new ColorMatrixColorFilter(colorMatrix);
        }
        imageView.setColorFilter(colorFilter);
    }

    /**
     * Keeps the avatar view found once at creation, so binding avoids repeated lookups.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder{
        private ImageView iconIv;
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iv_hero_avatar);
        }
    }
}
