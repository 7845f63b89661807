/*
 * Fills a row of round cells for a CS match, each with a round label and a win icon in the top
 * slot for host wins or the bottom slot for away wins. The cell count comes from totalCount rather
 * than from the list size, so cells beyond the data stay empty. With exactly 15 cells, each cell
 * maps directly to a round. With any other count, cell 3 is a divider, later cells are offset by
 * one against the round list, and the cell at count minus two shows the final scores.
 */
package com.galvarel.app.match.ui.adapter.cs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.cs.CsOutsRound;
import org.apache.commons.codec.binary.StringUtils;

import java.util.List;

public class CsOutsRoundRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CsOutsRound> dataList;
    /**
     * Fixed at construction; when dataList is shorter, the trailing cells show no icons.
     */
    private final int itemCount;
    private final String hostId;
    private final String hostScore;
    private final String awayScore;

    private final Context context;

    public CsOutsRoundRcvAdapter(Context context, List<CsOutsRound> dataList, int totalCount, String hostTeamId, String hostTeamScore, String awayTeamScore) {
        this.context = context;
        this.itemCount = totalCount;
        this.dataList = dataList;
        this.hostId = hostTeamId;
        this.hostScore = hostTeamScore;
        this.awayScore = awayTeamScore;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(View.inflate(context, R.layout.match_item_cs_outs_round, null));
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        // In 15-cell mode the label is position plus one, and every fifth cell (positions 4, 9 and
        // 14) gets the alternate background.
        if (itemCount == 15) {
            itemHolder.roundNumTv.setText(String.valueOf(position + 1));
            int index = position + 1;
            if (index % 5 == 0) {
                itemHolder.rootLl.setBackgroundColor(SkinCompatResources.getColor(itemHolder.itemView.getContext(), R.color.skin_66EDF3FC_0AFFFFFF));
            } else {
                itemHolder.rootLl.setBackgroundColor(SkinCompatResources.getColor(itemHolder.itemView.getContext(), R.color.skin_white_transparent));
            }
        } else {
            // Cleared first because a recycled holder may previously have been the score cell.
            itemHolder.topScoreTv.setText("");
            itemHolder.bottomScoreTv.setText("");
            if (position < 3) {
                itemHolder.roundNumTv.setText(String.valueOf(position + 1));
            } else {
                // Checked before the numeric label, so with 20 cells position 18 shows the label
                // text and both team scores instead of "18".
                if (position == itemCount - 2) {
                    itemHolder.roundNumTv.setText("比分");
                    itemHolder.topScoreTv.setText(hostScore);
                    itemHolder.bottomScoreTv.setText(awayScore);
                } else if (position > 3) {
                    // The divider takes one slot, so position 5 shows "5" and reads list index 4,
                    // the fifth round.
                    itemHolder.roundNumTv.setText(String.valueOf(position));
                }
            }
            // position 3 is a divider column without round data
            if (position == 3) {
                // The divider gets a fixed background, one fixed top icon and hidden center views;
                // every other cell resets these because holders are reused.
                itemHolder.rootLl.setBackgroundColor(0xFFF8FAFD);
                itemHolder.topIv.setVisibility(View.VISIBLE);
                itemHolder.bottomIv.setVisibility(View.INVISIBLE);
                itemHolder.topIv.setImageResource(R.drawable.icon_csgo_hui);

                itemHolder.center1View.setVisibility(View.INVISIBLE);
                itemHolder.center2View.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.rootLl.setBackgroundColor(0xFFFFFFFF);
                itemHolder.center1View.setVisibility(View.VISIBLE);
                itemHolder.center2View.setVisibility(View.VISIBLE);
            }
        }

        // The lookup mirrors the labels: a direct index in 15-cell mode and for the first three
        // cells, index minus one after the divider, and no round for the divider itself. Any index
        // past the list end leaves round null.
        CsOutsRound round = null;
        if (itemCount == 15) {
            if (position < dataList.size()) {
                round = dataList.get(position);
            }
        } else if (position < 3) {
            if (position < dataList.size()) {
                round = dataList.get(position);
            }
        } else if (position > 3) {
            if (position - 1 < dataList.size()) {
                round = dataList.get(position - 1);
            }
        }

        // Cells with no round hide the win icons (except the divider) and keep the layout set above.
        if (round == null) {
            // The divider keeps the top icon set above, so only the other cells hide both icons.
            if (itemCount == 15 || position != 3) {
                itemHolder.topIv.setVisibility(View.INVISIBLE);
                itemHolder.bottomIv.setVisibility(View.INVISIBLE);
            }
            return;
        }

        // Only a winTeamId equal to hostId counts as a host win; any other value is drawn as an
        // away win in the bottom slot.
        if (StringUtils.equals(hostId, round.getWinTeamId())) {
            itemHolder.topIv.setVisibility(View.VISIBLE);
            itemHolder.bottomIv.setVisibility(View.INVISIBLE);
            // The host's camp for this particular round is passed, so the same team's icon can
            // differ from round to round.
            int resId = getId(round.getHostCamp(), round.getWinReason());
            // With id 0 the icon is still made visible but keeps whatever image the recycled view
            // had.
            if (resId > 0) {
                itemHolder.topIv.setImageResource(resId);
            }
        } else {
            itemHolder.topIv.setVisibility(View.INVISIBLE);
            itemHolder.bottomIv.setVisibility(View.VISIBLE);
            int resId = getId(round.getAwayCamp(), round.getWinReason());
            if (resId > 0) {
                itemHolder.bottomIv.setImageResource(resId);
            }
        }
    }

    /**
     * Maps win reason 1 to 4 and camp 1 or 2 to one of eight drawables. Any other reason, or a
     * camp other than 1 or 2 after falling through the later cases, ends at 0.
     */
    private int getId(int camp, int winReason) {
        switch (winReason) {
            case 1:
                if (camp == 1) return R.drawable.csgo_round_win_type_1_host;
                if (camp == 2) return R.drawable.csgo_round_win_type_1_away;
            case 2:
                if (camp == 1) return R.drawable.csgo_round_win_type_2_host;
                if (camp == 2) return R.drawable.csgo_round_win_type_2_away;
            case 3:
                if (camp == 1) return R.drawable.csgo_round_win_type_3_host;
                if (camp == 2) return R.drawable.csgo_round_win_type_3_away;
            case 4:
                if (camp == 1) return R.drawable.csgo_round_win_type_4_host;
                if (camp == 2) return R.drawable.csgo_round_win_type_4_away;
        }
        return 0;
    }

    /**
     * Looks up the cell's views once per holder, so binding does no findViewById calls.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder {

        private final TextView roundNumTv;
        private final ImageView topIv;
        private final ImageView bottomIv;
        private final LinearLayout rootLl;
        private final TextView topScoreTv;
        private final TextView bottomScoreTv;

        private final View center1View;
        private final View center2View;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            roundNumTv = itemView.findViewById(R.id.tv_item_round_num);
            topIv = itemView.findViewById(R.id.iv_item_top_achieve);
            bottomIv = itemView.findViewById(R.id.iv_item_bottom_achieve);
            rootLl = itemView.findViewById(R.id.ll_item_root);
            topScoreTv = itemView.findViewById(R.id.tv_item_top_score);
            bottomScoreTv = itemView.findViewById(R.id.tv_item_bottom_score);

            center1View = itemView.findViewById(R.id.view_center_1);
            center2View = itemView.findViewById(R.id.view_center_2);
        }
    }
}
