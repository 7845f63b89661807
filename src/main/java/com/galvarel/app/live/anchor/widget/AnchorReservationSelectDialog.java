/*
 * Dialog listing one match's anchors for reservation, reusing the list, temMatchInfo and item
 * click listener held by AnchorSelectDialog. initView builds the RecyclerView and adapter from
 * whatever state is already set. show(MatchInfo) replaces the list and status, refreshes the
 * adapter, shows the dialog and then sets the title from the status.
 */
package com.galvarel.app.live.anchor.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.adapter.AnchorReservationSelectAdapter;

import java.util.ArrayList;

//预约时选择主播dialog
public class AnchorReservationSelectDialog extends AnchorSelectDialog {

    private TextView tvTitle;
    private AnchorReservationSelectAdapter adapter;

    public AnchorReservationSelectDialog(@NonNull Context context, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        super(context, onItemClickListener);

    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        RecyclerView rvShareItem = findViewById(R.id.recyclerView);
        rvShareItem.setLayoutManager(new LinearLayoutManager(getContext()));
        // temMatchInfo and list may still be unset here, so status falls back to "" and the list
        // to an empty one before the adapter is built.
        String status = "";
        if (temMatchInfo != null) {
            status = temMatchInfo.getStatus();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter = new AnchorReservationSelectAdapter(list, status);
        rvShareItem.setAdapter(adapter);
        if(mOnItemClickListener != null){
            adapter.setOnItemClickListener(mOnItemClickListener);
        }
    }

    @Override
    public void show(MatchInfo matchInfo) {
        // A null match is ignored and the dialog stays hidden.
        if (matchInfo == null) {
            return;
        }
        this.temMatchInfo = matchInfo;
        String status = matchInfo.getStatus();
        if (matchInfo.getAnchors() == null) {
            list = new ArrayList<>();
        } else {
            list = matchInfo.getAnchors();
        }
        // The adapter is null until initView has run; in that case initView later reads the fields
        // set above.
        if (adapter != null) {
            adapter.setStatus(status);
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        }
        this.show();
        // tvTitle is assigned in initView, so that must have run by this point. Status "1" gets
        // the already-reserved title, and any other status gets the pick-an-anchor title.
        if ("1".equals(status)) {
            tvTitle.setText("已预约开播主播");
        } else {
            tvTitle.setText("请选择一个你喜欢的主播");
        }
    }
}
