/*
 * Shows a translucent dark overlay holding a grid of MaterialFilter items, where tapping an item
 * moves the selection and reports it to a listener. Every constructor runs init, which inflates
 * the container, builds a grid with getColumnCount columns, a spacing decoration and the
 * getDefaultData list, then bindEvent, which wires the clicks. Clicks that reach the overlay
 * report onDismiss(false); a tap on an item that changes the selection reports onDismiss(true)
 * through onSelectorChange. Subclasses override getColumnCount, getDefaultData and
 * onSelectorChange, and since these run inside the constructor, subclass fields are not yet
 * initialised when they are called. show and dismiss only toggle visibility, so hiding is up to
 * the listener.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialFilter;
import com.galvarel.app.news.material.view.ui.adapter.MaterialFilterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事筛选
 */

public class BaseFilterView extends FrameLayout {

    protected RecyclerView recyclerView;
    protected MaterialFilterAdapter filterAdapter;
    /**
     * Index of the item treated as selected; it starts at 0, so a first tap on item 0 is ignored
     * as if it were already selected.
     */
    protected int lastPosition = 0;
    protected ViewGroup containerView;
    protected OnDismissListener listener;

    /**
     * Pixel size of one dp from a dimen resource, used to scale the dp constants in the spacing
     * math.
     */
    protected float dp_1;

    protected int screenWidth;

    public interface OnDismissListener {
        void onDismiss(boolean isSelector);
    }



    public BaseFilterView(@NonNull Context context) {
        super(context);
        init(context);
        bindEvent();
    }

    public BaseFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        bindEvent();
    }

    public BaseFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        bindEvent();
    }

    protected void init(Context context) {
        // 设置半透明背景
        setBackgroundColor(Color.parseColor("#66000000"));
        screenWidth = ScreenUtils.getScreenWidth(context);
        dp_1 = getResources().getDimension(R.dimen.dp_1);
        // Inflated without attaching so addView can add it with this FrameLayout's params; the
        // findViewById below searches inside it.
        containerView  = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.material_filter_base_layout, this, false);
        addView(containerView);
        recyclerView = findViewById(R.id.rv_sub_tab);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getColumnCount()));
        filterAdapter = new MaterialFilterAdapter(R.layout.item_material_sub_tab_layout1);
        recyclerView.setAdapter(filterAdapter);
        int rowSpacing = (int) (12 * dp_1);
        // Free width after the items and a fixed 32dp is split over columns minus one gaps; e.g. a
        // 1080px screen, dp_1 = 3 and 4 columns gives (1080 - (840 + 96)) / 3 = 48px, so overrides
        // need at least two columns.
        int columnSpacing = (int) ((screenWidth - (getColumnCount() * 70 * dp_1 + 32 * dp_1)) / (getColumnCount() - 1));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(getColumnCount(), rowSpacing, columnSpacing));
        // The base list is empty, so the grid shows nothing unless a subclass supplies data.
        filterAdapter.setNewData(getDefaultData());
    }


    protected void bindEvent() {
        // The view does not hide itself here; the listener receives false, meaning no new
        // selection, and decides what to do.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss(false);
                }
            }
        });
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    VibratorManager.INSTANCE.optGlobeVibrator();
                    List<MaterialFilter> tempData = filterAdapter.getData();
                    MaterialFilter currentFilter = tempData.get(position);
                    // Tapping the position already recorded does nothing, so there is no deselect
                    // on a second tap and no callback.
                    if (position != lastPosition) {
                        // 设置上次选中的，为未选中
                        if (lastPosition >= 0 && lastPosition < tempData.size()) {
                            MaterialFilter lastSelector = tempData.get(lastPosition);
                            if (lastSelector != null) {
                                lastSelector.setSelected(false);
                            }
                        }
                        // This toggles rather than forcing true: if the data marked item 2
                        // selected while lastPosition was still 0, tapping item 2 would clear it.
                        currentFilter.setSelected(!currentFilter.isSelected());
                        // A full refresh redraws both the old and the new item.
                        filterAdapter.notifyDataSetChanged();
                        lastPosition = position;
                        // Runs after lastPosition is updated, so overrides see the new selection.
                        onSelectorChange();
                    }
                } catch (Exception e) {
                    // Any exception, such as a position outside the list, is only printed and the
                    // tap is dropped.
                    e.printStackTrace();
                }
            }
        });
    }

    protected void onSelectorChange() {
        if (listener != null) {
            listener.onDismiss(true);
        }
    }

    /**
     * Used for the grid span, the spacing math and the decoration, all during construction.
     */
    protected int getColumnCount() {
        return 4;
    }

    protected List<MaterialFilter> getDefaultData() {
        List<MaterialFilter> tempList = new ArrayList<>();
        return tempList;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the league id of the first selected item found, or an empty string when nothing is
     * selected or there is no data.
     */
    public String getCurrentSelect() {
        String result = "";
        if (filterAdapter != null) {
            List<MaterialFilter> datas = filterAdapter.getData();
            if (datas != null) {
                for (MaterialFilter matchSelector : datas) {
                    if (matchSelector != null && matchSelector.isSelected()) {
                        result = matchSelector.getLeagueId();
                        break;
                    }
                }
            }
        }
        return result;
    }
    /**
     * Spreads the column spacing over item offsets so every item loses the same width; only rows
     * after the first get a top gap.
     */
    public static class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpanCount;
        private int mRowSpacing;
        private int mColumnSpacing;

        /**
         * @param spanCount     列数
         * @param rowSpacing    垂直间距
         * @param columnSpacing 水平间距
         */
        public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
            this.mSpanCount = spanCount;
            this.mRowSpacing = rowSpacing;
            this.mColumnSpacing = columnSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % mSpanCount;
            // With 4 columns and 48px: column 0 gets 0/36, column 1 12/24, column 2 24/12, column
            // 3 36/0, so every neighbouring pair sums to 48 and each item gives up 36px.
            outRect.left = column * mColumnSpacing / mSpanCount;
            outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
            // Items in the first row have no top offset, so that row stays flush with the top of
            // the grid.
            if (position >= mSpanCount) {
                outRect.top = mRowSpacing;
            }
        }
    }
}
