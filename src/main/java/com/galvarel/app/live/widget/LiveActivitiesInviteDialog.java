/*
 * A centred, full-width dialog that lists LiveActivitiesInvite entries in a RecyclerView, with
 * detail, share and close controls. The dialog keeps one list, hands it to the adapter in initView
 * and later refills it in place through setInviteData. The adapter therefore shows new entries
 * after notifyDataSetChanged without being rebuilt. Detail, share and item-child taps go to
 * optional listeners that are read at tap time, while the close icon dismisses the dialog
 * directly. setInviteData may be called before the dialog is shown: the adapter is still null
 * then, and onCreate picks up the filled list when it builds the adapter.
 */
package com.galvarel.app.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveActivitiesInvite;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.adapter.LiveActivitiesInviteAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveActivitiesInviteDialog extends Dialog {

    public LiveActivitiesInviteDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Shared by reference with the adapter; replacing it instead of mutating it would leave the
     * adapter on the old list.
     */
    private List<LiveActivitiesInvite> data = new ArrayList<>();
    private LiveActivitiesInviteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_activities_invite);
        try {
            setCanceledOnTouchOutside(false);

            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {

        TextView tvDetail = (TextView) findViewById(R.id.tvDetail);
        // setFakeBoldText draws the label bold through the paint, with no bold typeface needed.
        tvDetail.getPaint().setFakeBoldText(true);

        TextView tvShare = (TextView) findViewById(R.id.tvShare);
        tvShare.getPaint().setFakeBoldText(true);

        adapter = new LiveActivitiesInviteAdapter(data);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);

        // Clicks on child views inside rows are passed straight to the outer listener, with the
        // adapter, view and position unchanged.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (onItemChildClickListener != null){
                    onItemChildClickListener.onItemChildClick(adapter, view, position);
                }
            }
        });

        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDetailClickListener != null){
                    onDetailClickListener.onClick();
                }
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClickListener != null){
                    onShareClickListener.onClick();
                }
            }
        });

        // Closes the dialog without notifying any listener.
        findViewById(R.id.ivCancel).setOnClickListener(v -> dismiss());

    }

    public void setInviteData(List<LiveActivitiesInvite> data) {
        try {
            // A null or empty argument leaves the current entries as they are and only refreshes
            // the adapter. A non-empty one replaces them: three old entries and two new ones leave
            // two.
            if (data == null || data.isEmpty()) {
            } else {
                if (this.data == null) {
                    this.data = new ArrayList<>();
                } else {
                    this.data.clear();
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                this.data.addAll(data);
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查看活动详情按钮
    public interface OnDetailClickListener {
        void onClick();
    }

    private OnDetailClickListener onDetailClickListener;

    public void setOnDetailClickListener(OnDetailClickListener onDetailClickListener) {
        this.onDetailClickListener = onDetailClickListener;
    }

    //分享活动
    public interface OnShareClickListener {
        void onClick();
    }

    private OnShareClickListener onShareClickListener;

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    //活动子项点击

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    private OnItemChildClickListener onItemChildClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }


}
