/*
 * Shows a list of LuckyPkg results in a RecyclerView with back and close controls, and forwards
 * their taps to the LuckyPkgManager.OnViewClickListener as codes 3 and 0. Data arrives through
 * setNewData, which hands the list to the adapter. notifyDataSetChanged redraws the rows without
 * replacing that list.
 */
package com.galvarel.app.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.live.data.entity.LuckyPkg;
import com.galvarel.app.live.R;
import com.galvarel.app.live.manager.LuckyPkgManager;
import com.galvarel.app.live.ui.adapter.LuckyPkgListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LuckyPkgListView extends RelativeLayout {

    private Context mContext;
    private TextView tvBack;
    private RecyclerView recyclerView;
    private ImageView ivFinish;
    private LuckyPkgManager.OnViewClickListener clickListener;
    private LuckyPkgListAdapter adapter;

    public LuckyPkgListView(Context context) {
        // The shorter constructors chain to the three-argument one, so initView and bindClick run
        // once whichever constructor is used. initView comes first because bindClick needs the
        // views it finds.
        this(context, null);
    }

    public LuckyPkgListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyPkgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        bindClick();
    }

    private void bindClick() {
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(3);
                }
            }
        });
        ivFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(0);
                }
            }
        });
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_red_packet_4, this, true);
        tvBack = findViewById(R.id.tv_back);
        ivFinish = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.rv_lucky_result_list);
        // The adapter starts with an empty list so the RecyclerView has an adapter before any data
        // arrives.
        adapter = new LuckyPkgListAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    public void setOnViewClickListener(LuckyPkgManager.OnViewClickListener listener) {
        this.clickListener = listener;
    }


    public void setNewData(List<LuckyPkg> dataList) {
        // A null list is ignored and the current rows stay as they are; an empty list is passed
        // through to the adapter.
        if (dataList == null) {
            return;
        }
        if (adapter != null) {
            adapter.setNewData(dataList);
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
