/*
 * Shows four fixed rune rows for a DOTA player. Each row is labelled with a level and, where the
 * list has an entry, filled with a rune icon and name. The list must be non-null because its size
 * is read on every bind.
 */
package com.galvarel.app.match.ui.adapter.dota;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.dota.PlayerRune;

import java.util.List;

public class DotaOutsSubRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<PlayerRune> dataList;
    private final Context context;

    public DotaOutsSubRcvAdapter(Context context, List<PlayerRune> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(
                R.layout.match_item_dota_outs_player_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ItemHolder)) {
            return;
        }

        ItemHolder itemHolder = (ItemHolder) holder;

        // The label is set before the bounds check so every row gets one: positions 0 to 3 give
        // 10, 15, 20 and 25.
        itemHolder.numTv.setText((position + 2) * 5 + "");

        // Rows past the end of the list show only the label; for example, with two runes the last
        // two rows stay without icon or name.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        PlayerRune playerRune = dataList.get(position);


        // img_img_dota_2_tf_2 is passed to ImgLoadUtil as the default image for the rune icon.
        ImgLoadUtil.loadOrigin(context, playerRune.getIconUrl(), itemHolder.runeIv, R.drawable.img_img_dota_2_tf_2);

        // The Chinese rune name is used when non-empty, and the English name otherwise.
        if (!TextUtils.isEmpty(playerRune.getCnNameRune())) {
            itemHolder.descTv.setText(playerRune.getCnNameRune());
        } else {
            itemHolder.descTv.setText(playerRune.getEnNameRune());
        }

    }

    @Override
    public int getItemCount() {
        // Always four rows, regardless of list size, so entries after the fourth are never shown.
        return 4;
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        private final ImageView runeIv;
        private final TextView descTv;
        private final TextView numTv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            runeIv = itemView.findViewById(R.id.iv_item_rune);
            descTv = itemView.findViewById(R.id.tv_item_desc);
            numTv = itemView.findViewById(R.id.tv_item_num);
        }
    }
}
