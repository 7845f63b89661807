/*
 * Shows a player's past match records as a vertical list and hides the whole layout when there are
 * none. Each constructor inflates the layout resource into this view and sets up its RecyclerView.
 * setData then fills an adapter that is created on the first call and reused on every later one,
 * replacing its contents each time.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.match.R;
import com.galvarel.app.match.model.PlayerDetailInfoData;
import com.galvarel.app.match.model.PlayerDetailMatchRecord;
import com.galvarel.app.match.ui.adapter.PlayerMatchRecordAdapter;

import java.util.List;

/**
 * @description 球员历史
 */
public class PlayerMatchHistoryLayout extends RelativeLayout {

    private RecyclerView rcv_match_history;
    private PlayerMatchRecordAdapter recentMatchAdapter;

    public PlayerMatchHistoryLayout(Context context) {
        super(context);
        init();
    }

    public PlayerMatchHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerMatchHistoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the resource's views directly to this layout,
        // so findViewById below can find the list.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_match_history, this);
        rcv_match_history = findViewById(R.id.rcv_match_history);
        rcv_match_history.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    public void setData(PlayerDetailInfoData data) {
        if (data == null) {
            // A null argument is swapped for a fresh object, so the field read below needs no
            // separate null check.
            data = new PlayerDetailInfoData();
        }

        List<PlayerDetailMatchRecord> matchRecordList = data.matchRecord;
        // The adapter is made once and kept, so repeated calls refill the same list instead of
        // attaching new adapters.
        if (recentMatchAdapter == null) {
            recentMatchAdapter = new PlayerMatchRecordAdapter();
            rcv_match_history.setAdapter(recentMatchAdapter);
        }
        recentMatchAdapter.getData().clear();
        if (matchRecordList == null || matchRecordList.isEmpty()) {
            // Only the backing list was cleared, so the RecyclerView is told explicitly before the
            // layout is hidden.
            recentMatchAdapter.notifyDataSetChanged();
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            recentMatchAdapter.addData(matchRecordList);
        }
    }

}
