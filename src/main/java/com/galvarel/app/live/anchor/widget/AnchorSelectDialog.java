/*
 * Shows a match's anchors as a list in a full-width dialog anchored to the bottom of the screen,
 * and passes row taps to the listener given to the constructor. Android calls onCreate on the
 * first show, and initView builds the adapter there from the list and temMatchInfo fields.
 * show(MatchInfo) stores those fields before showing. On later calls it also pushes the new list
 * and status straight into the existing adapter.
 */
package com.galvarel.app.live.anchor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.adapter.AnchorSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnchorSelectDialog extends Dialog {
    protected BaseQuickAdapter.OnItemClickListener mOnItemClickListener;
    protected List<AnchorInfo2> list;
    /**
     * Holds the last match passed to show(MatchInfo). initView reads its status for the adapter
     * and passes an empty string when it is null.
     */
    protected MatchInfo temMatchInfo;

    public AnchorSelectDialog(@NonNull Context context, BaseQuickAdapter.OnItemClickListener mOnItemClickListener) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private AnchorSelectAdapter adapter;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_anchor_select_layout);
        // Any exception while configuring the window or building the list is printed and not
        // rethrown. If it happens before the adapter is assigned, adapter stays null and later
        // show(MatchInfo) calls skip the refresh.
        try {
            Window window = getWindow();

            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // 底部弹出，宽度铺满
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialog_bottom);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initView() {
        RecyclerView rvShareItem = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvShareItem.setLayoutManager(layoutManager);
        // List is still null when show() runs without a prior show(MatchInfo). An empty list then
        // keeps null out of the adapter.
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter = new AnchorSelectAdapter(list, temMatchInfo != null ? temMatchInfo.getStatus() : "");
        rvShareItem.setAdapter(adapter);
        if (mOnItemClickListener != null) {
            adapter.setOnItemClickListener(mOnItemClickListener);
        }
    }

    @Override
    public void show() {
        super.show();
    }


    public void show(MatchInfo matchInfo) {
        // A null match is ignored, so the dialog is neither updated nor shown.
        if (matchInfo == null) {
            return;
        }
        if (matchInfo.getAnchors() == null) {
            list = new ArrayList<>();
        } else {

            list = matchInfo.getAnchors();
        }
        temMatchInfo = matchInfo;
        // Adapter is null until the first onCreate, which reads the fields set above through
        // initView. Only later calls refresh the adapter here.
        if (adapter != null) {
            adapter.setStatus(matchInfo.getStatus());
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        }
        show();
    }

    public MatchInfo getTemMatchInfo() {
        return temMatchInfo;
    }

}
