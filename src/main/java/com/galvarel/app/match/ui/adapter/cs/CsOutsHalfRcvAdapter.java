/*
 * Binds one row per match half. Each row shows a title from the half code, both team logos from
 * the shared MatchInfo, and a nested grid of rounds. The grid's column count depends on whether
 * the half is overtime, and a new CsOutsRoundRcvAdapter is built on each bind with the half's
 * rounds and scores and the host id.
 */
package com.galvarel.app.match.ui.adapter.cs;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.cs.CsOutsHalf;

import java.util.ArrayList;

public class CsOutsHalfRcvAdapter extends BaseQuickAdapter<CsOutsHalf, BaseViewHolder> {

    /**
     * Shared by every row for the logos and host id; if it is null, every row skips binding.
     */
    private final MatchInfo matchInfo;
    private Context context;

    public CsOutsHalfRcvAdapter(MatchInfo matchInfo, Context context) {
        super(R.layout.match_item_cs_outs_half);
        this.matchInfo = matchInfo;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CsOutsHalf csOutsHalf, int postion) {
        if (csOutsHalf == null || matchInfo == null){
            return;
        }
        helper.setText(R.id.tv_item_title, getTitle(csOutsHalf.getHalf()));
        if (matchInfo != null) {
            ImageView hostLogoIv = helper.getView(R.id.iv_item_host_logo);
            Glide.with(context).load(matchInfo.getHostLogo()).into(hostLogoIv);
            ImageView awayLogoIv = helper.getView(R.id.iv_item_away_logo);
            Glide.with(context).load(matchInfo.getAwayLogo()).into(awayLogoIv);
        }
        initRoundRcv(helper, csOutsHalf);
    }

    private void initRoundRcv(BaseViewHolder helper, CsOutsHalf csOutsHalf) {
        // A null round list is replaced on the model itself, so the round adapter always receives
        // a list.
        if (csOutsHalf.getRounds() == null) {
            csOutsHalf.setRounds(new ArrayList<>());
        }
        // Regular halves use 15 columns, and overtime (half 3) uses 9.
        int c = 15;
        if (csOutsHalf.getHalf() == 3) { //加时每行显示9列
            c = 9;
        }
        RecyclerView rcvRound = helper.getView(R.id.rcv_item_round_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(context, c);
        rcvRound.setLayoutManager(layoutManager);
        // Each bind creates a fresh layout manager and round adapter, passing the column count,
        // the host id and this half's host and away scores.
        CsOutsRoundRcvAdapter roundRcvAdapter = new CsOutsRoundRcvAdapter(context, csOutsHalf.getRounds(), c, matchInfo.getHostId(), csOutsHalf.getHostHalfScore(), csOutsHalf.getAwayHalfScore());
        rcvRound.setAdapter(roundRcvAdapter);
        rcvRound.setNestedScrollingEnabled(false);

        // The copy is needed because c is reassigned above, so the anonymous lookup cannot capture
        // it directly.
        int finalC = c;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 9 columns, position 3 spans two cells. Positions 0–2 fill cells 0–2,
                // position 3 takes cells 3–4 and positions 4–7 fill cells 5–8, so the first row
                // holds 8 items. With 15 columns, every item takes one cell.
                if (finalC == 15) {
                    return 1;
                }
                if (position == 3) {
                    return 2;
                }
                return 1;
            }
        });
    }

    /**
     * Returns first half, second half or overtime for codes 1, 2 and 3, and an empty title for any
     * other code.
     */
    private String getTitle(int half) {
        if (half == 1) {
            return "上半场";
        } else if (half == 2) {
            return "下半场";
        } else if (half == 3) {
            return "加时";
        }
        return "";
    }
}
