/*
 * Shows lucky boxes as a four-column grid in a bottom sheet with no dimming, backed by
 * LuckyBoxAdapter. The data and the item click listener may be handed over before the dialog is
 * first created. In that case they are kept in fields and applied when onCreate builds the
 * adapter, and after that they go straight to the adapter. show(List) stores the boxes and then
 * shows the dialog, while update(int) refreshes one countdown caption in place.
 */
package com.galvarel.app.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyBox;
import com.galvarel.app.base.baselib.utils.DateUtil;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 幸运宝箱弹窗
 */
public class LuckyBoxDialog extends Dialog {
    private Context context;
    private RecyclerView rvShareItem;
    private List<LuckyBox> list;
    private LuckyBoxAdapter adapter;
    private BaseQuickAdapter.OnItemClickListener listener;

    public LuckyBoxDialog(@NonNull Activity context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lucky_box);
        try {
            // Touching outside closes the dialog. Setup errors are printed and swallowed.
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.dimAmount = 0.0f;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_bottom);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        rvShareItem = findViewById(R.id.rv_share_item_info);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        rvShareItem.setLayoutManager(layoutManager);
        // Uses boxes stored by an earlier update call, or an empty list if none came.
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter = new LuckyBoxAdapter(list);
        if (listener != null) {
            adapter.setOnItemClickListener(listener);
        }
        rvShareItem.setAdapter(adapter);
    }


    @Override
    public void dismiss() {
        try {
            // Any exception from the platform dismiss is printed instead of thrown.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(List<LuckyBox> boxes) {
        update(boxes);
        show();
    }

    public void update(List<LuckyBox> boxes) {
        try {
            // A null list is replaced by an empty one, which clears the grid.
            if (boxes == null) {
                boxes = new ArrayList<>();
            }
            if (adapter == null) {
                list = boxes;
            } else {
                adapter.setNewData(boxes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update(int position) {
        try {
            if (adapter != null) {
                // Only the caption is rewritten, not the whole item. When the item has no view on
                // screen, the lookup yields null and the update is skipped, and the caption picks
                // up the time on its next bind.
                TextView view = (TextView) adapter.getViewByPosition(rvShareItem, position, R.id.tv_box);
                if (view != null) {
                    LuckyBox luckyBox = adapter.getData().get(position);
                    view.setText(DateUtil.millisToDate(StringParser.toLong(luckyBox.getOpenTime()), "mm:ss"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        // Also applied to an existing adapter, so the listener takes effect whether it is set
        // before or after the first show.
        this.listener = listener;
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }
}
