/*
 * Grid filter panel that lists play options from CommonFilterView.getPlayData(true) in three
 * columns. A tap moves the single selection from the previous item to the tapped one. It remembers
 * that item's position and league id, then calls the OnDismissListener with true. getCurrentSelect
 * parses the last stored league id as an int.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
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
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.base.material.widget.GridSpaceItemDecoration;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialFilter;
import com.galvarel.app.news.material.view.ui.adapter.MaterialFilterAdapter;

import java.util.List;

public class MaterialZoneFilterView extends FrameLayout {
    protected float dp_1;
    protected int screenWidth;
    protected RecyclerView recyclerView;
    protected MaterialFilterAdapter filterAdapter;

    protected ViewGroup containerView;
    /**
     * Starts at 0, so the first position counts as the current choice and tapping it does nothing
     * until another item has been picked.
     */
    protected int lastPosition = 0;

    protected OnDismissListener listener;
    protected String lastSelectedId;

    public MaterialZoneFilterView(@NonNull Context context) {
        super(context);
        init(context);
        bindEvent();
    }

    public MaterialZoneFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        bindEvent();
    }

    public MaterialZoneFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        bindEvent();
    }

    protected void init(Context context) {
        screenWidth = ScreenUtils.getScreenWidth(context);
        dp_1 = getResources().getDimension(R.dimen.dp_1);

        // Inflated without attaching and then added explicitly. The findViewById for rv_sub_tab
        // below finds it only after this addView.
        containerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.material_zone_filter_layout, this, false);
        addView(containerView);

        int columnCount = 3;
        recyclerView = findViewById(R.id.rv_sub_tab);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));

        filterAdapter = new MaterialFilterAdapter(R.layout.item_material_sub_tab_layout4);
        recyclerView.setAdapter(filterAdapter);

        // Spacing assumes 112 dp per column plus 24 dp of side padding and splits the leftover
        // width between the two gaps. On a 1080-pixel screen with dp_1 = 2, the used width is 720
        // and each horizontal gap is 180 pixels.
        int verticalSpace = (int) (20 * dp_1);
        float usedWidth = columnCount * 112 * dp_1 + 24 * dp_1;
        int horizontalSpace = (int) ((screenWidth - usedWidth) / (columnCount - 1));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(columnCount,verticalSpace,horizontalSpace));
        filterAdapter.setNewData(CommonFilterView.getPlayData(true));
    }

    protected void bindEvent() {
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    List<MaterialFilter> mList = filterAdapter.getData();
                    MaterialFilter materialFilter = mList.get(position);
                    // The tapped item is fetched before this check, so an out-of-range position
                    // throws and is caught below.
                    if (position == lastPosition) return;

                    // The previous item is cleared only if its position still lies within the
                    // current list.
                    if (lastPosition >= 0 && lastPosition < mList.size()) {
                        MaterialFilter lastFilter = mList.get(lastPosition);
                        if (lastFilter != null) {
                            lastFilter.setSelected(false);
                        }
                    }
                    // Toggles the tapped item, then redraws the whole list so the cleared and
                    // newly set items both refresh.
                    materialFilter.setSelected(!materialFilter.isSelected());
                    filterAdapter.notifyDataSetChanged();
                    lastPosition = position;
                    lastSelectedId = materialFilter.getLeagueId();

                    if (listener != null) {
                        listener.onDismiss(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public int getCurrentSelect() {
        return StringParser.toInt(lastSelectedId);
    }

    public interface OnDismissListener {
        void onDismiss(boolean flag);
    }
}
