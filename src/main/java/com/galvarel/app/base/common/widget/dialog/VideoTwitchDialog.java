/*
 * Shows string options in a vertical RecyclerView through VideoTwitchAdapter, with one position
 * marked as selected. The title, data and selection are stored by setters and applied in onCreate,
 * so they must be set before the first show. Tapping a row dismisses the dialog, and the item
 * listener is called only when the row differs from the current selection. The cancel row
 * dismisses the dialog and passes -1 to the cancel listener if one is set.
 */
package com.galvarel.app.base.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class VideoTwitchDialog extends Dialog {

    private VideoTwitchAdapter adapter;
    private TextView cancelTv, titleTv;
    private RecyclerView recyclerView;
    private String cancelStr, titleStr;
    private onOnclickListener itemOnClickListener, cancelOnclickListener;
    /**
     * -1 means nothing is selected, and the adapter then marks no row.
     */
    private int selectedPst = -1;
    private List<String> dataList;

    public VideoTwitchDialog(Context context) {
        super(context, R.style.VideoDialog);
    }

    public void setSelectedPst(int pst) {
        selectedPst = pst;
    }

    public void setTitle(String title) {
        titleStr = title;
    }

    public void setData(List<String> dataList) {
        // This list reference is handed to the adapter in initView and again in initData.
        this.dataList = dataList;
    }

    public void setItemOnclickListener(onOnclickListener listener) {
        itemOnClickListener = listener;
    }

    public interface onOnclickListener {

        void onClick(int pst);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_video_twitch_line);
        setCanceledOnTouchOutside(false);//点击外部不可关闭

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.titleTv);
        cancelTv = (TextView) findViewById(R.id.cancelTv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A missing list becomes an empty one, so the adapter always gets a non-null list.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        adapter = new VideoTwitchAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        //取消
        cancelTv.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs.
            dismiss();
            if (cancelOnclickListener != null) {
                cancelOnclickListener.onClick(-1);
            }
        });
        //选择
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            dismiss();
            // Tapping the row that is already selected only dismisses the dialog; no callback
            // fires.
            if (selectedPst == position) {
                return;
            }
            selectedPst = position;
            adapter.setSelectedPst(selectedPst);
            if (itemOnClickListener != null) {
                itemOnClickListener.onClick(position);
            }
        });
    }

    private void initData() {
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        if (cancelStr != null) {
            cancelTv.setText(cancelStr);
        }
        // The adapter is set up in initView, so here it gets the stored selection before
        // setNewData rebinds the rows with it.
        if (adapter != null) {
            adapter.setSelectedPst(selectedPst);
            adapter.setNewData(dataList);
        }
    }

}
