/*
 * Provides a two-level filter panel. A primary list from getDefaultData, held in the inherited
 * filterAdapter, chooses one of the lists in a MaterialFilterGroup, and a four-column grid below
 * it shows that list for multi-select. Each filter keeps two flags: selected is the pending choice
 * while the panel is open, and lastSelected is the confirmed one. Confirm copies selected into
 * lastSelected for the primary list and every group list before calling the base change handler,
 * while dismiss copies lastSelected back into selected and drops unconfirmed changes. setSubFilter
 * must supply a group before any sub list appears, and getCurrentSelect and getCurrentSelects read
 * only confirmed state.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialFilter;
import com.galvarel.app.news.material.model.entity.MaterialFilterGroup;
import com.galvarel.app.news.material.view.ui.adapter.MaterialFilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class MaterialAllView extends BaseFilterView {
    /**
     * Source of the secondary lists. It is null until setSubFilter is called, and while it is null
     * the sub panel is never filled.
     */
    protected MaterialFilterGroup filterGroup;
    /**
     * Shows the group list for lastPosition. Its items are toggled in place by the item click
     * handler, selectAll and reverse.
     */
    protected MaterialFilterAdapter subAdapter;
    private RecyclerView subRecyclerView;
    private View subLayout;

    private Button btConfirm;
    private TextView tvAll;
    private TextView tvReverse;
    private TextView tvNum;

    public MaterialAllView(@NonNull Context context) {
        super(context);
    }

    public MaterialAllView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAllView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // The sub panel is inflated without attaching, hidden, and then added to the inherited
        // container. This lets updateSubFilter show it only when the current list has items.
        subLayout = LayoutInflater.from(context).inflate(R.layout.material_filter_sub_base_layout, containerView, false);
        subLayout.setVisibility(GONE);
        containerView.addView(subLayout);

        subRecyclerView = subLayout.findViewById(R.id.rv_sub_tab2);
        btConfirm = subLayout.findViewById(R.id.bt_kt);
        tvAll = subLayout.findViewById(R.id.tv_all);
        tvReverse = subLayout.findViewById(R.id.tv_reverse);
        tvNum = subLayout.findViewById(R.id.tv_num);

        subRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), getColumnCount()));
        subAdapter = new MaterialFilterAdapter(R.layout.item_material_sub_tab_layout2);
        subRecyclerView.setAdapter(subAdapter);

        int spacePx = (int) (12 * dp_1);
        //列间距 = (屏幕宽度 - 固定占用宽度) 除以 (列数 - 1)
        int width = (int) ((screenWidth - (280 * dp_1 + 32 * dp_1)) / (getColumnCount() - 1));
        // With four columns, the width left after 280dp plus 32dp of fixed width is split over the
        // three inner gaps. For example, screenWidth 1080px and dp_1 3 give (1080 - 936) / 3 =
        // 48px, and the 12dp spacing is passed alongside.
        subRecyclerView.addItemDecoration(new GridSpaceItemDecoration(getColumnCount(),
                spacePx, width));
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        subAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles one sub filter's pending state and recounts. Any exception, such as a
                // position outside the list, is printed and the click has no effect.
                try {
                    VibratorManager.INSTANCE.optGlobeVibrator();
                    List<MaterialFilter> subList = subAdapter.getData();
                    MaterialFilter info = subList.get(position);
                    info.setSelected(!info.isSelected());
                    subAdapter.notifyDataSetChanged();
                    setSelectCount(subList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming commits the pending choices of the primary list and of all four group
                // lists, not only the one shown. A later dismiss then restores these committed
                // values.
                List<MaterialFilter> data = filterAdapter.getData();
                saveLastSelectStatus(data);
                if (filterGroup != null) {
                    saveLastSelectStatus(filterGroup.getAll());
                    saveLastSelectStatus(filterGroup.getJc());
                    saveLastSelectStatus(filterGroup.getHot());
                    saveLastSelectStatus(filterGroup.getFive());
                }
                // Calls the base implementation directly and bypasses this class's override, which
                // only reloads the grid.
                MaterialAllView.super.onSelectorChange();
            }
        });
        VibratorManager.INSTANCE.addVibratorView(btConfirm);

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                selectAll();
            }
        });

        tvReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                reverse();
            }
        });
    }

    /**
     * Marks every non-null sub filter as selected for now. lastSelected stays untouched until
     * confirm.
     */
    private void selectAll() {
        if (subAdapter != null) {
            List<MaterialFilter> subList = subAdapter.getData();
            if (subList != null) {
                for (MaterialFilter filter : subList) {
                    if (filter != null) {
                        filter.setSelected(true);
                    }
                }
                subAdapter.notifyDataSetChanged();
                setSelectCount(subList);
            }
        }
    }

    /**
     * Flips each pending flag. For example, selected, unselected, selected becomes unselected,
     * selected, unselected, leaving a count of 1.
     */
    private void reverse() {
        if (subAdapter != null) {
            List<MaterialFilter> subList = subAdapter.getData();
            if (subList != null) {
                for (MaterialFilter filter : subList) {
                    if (filter != null) {
                        filter.setSelected(!filter.isSelected());
                    }
                }
            }
            subAdapter.notifyDataSetChanged();
            setSelectCount(subList);
        }
    }

    @Override
    protected int getColumnCount() {
        return 4;
    }

    /**
     * Counts non-null selected filters and returns 0 for null or empty input. setSelectCount turns
     * a count of 0 into a disabled confirm button.
     */
    private int hasSelected(List<MaterialFilter> data) {
        int count = 0;
        if (data == null || data.isEmpty()) return count;
        for (MaterialFilter filter : data) {
            if (filter == null) continue;
            if (filter.isSelected()) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onSelectorChange() {
        // Reloads the grid for the current lastPosition, so choosing a primary item on its own
        // commits nothing.
        updateSubFilter();
        // 一级选择时，不打开二级选择界面，在选中二级选择时才执行 super.onSelectorChange();
    }

    @Override
    public void dismiss() {
        // A hidden panel has nothing pending, so it returns without restoring.
        if (getVisibility() == GONE) return;
        List<MaterialFilter> data = filterAdapter.getData();
        if (data != null && !data.isEmpty()) {
            for (MaterialFilter filter : data) {
                if (filter == null) continue;
                // Puts back the confirmed primary choice. lastPosition is set each time a
                // confirmed item is met, so it ends on the last confirmed one.
                filter.setSelected(filter.isLastSelected());
                if (filter.isLastSelected()) {
                    lastPosition = data.indexOf(filter);
                }
            }
            filterAdapter.notifyDataSetChanged();
        }

        if (filterGroup != null) {
            restoreLastSelectStatus(filterGroup.getAll());
            restoreLastSelectStatus(filterGroup.getFive());
            restoreLastSelectStatus(filterGroup.getHot());
            restoreLastSelectStatus(filterGroup.getJc());
        }

        // Rebuilds the grid from the restored state before the base dismiss runs.
        updateSubFilter();
        super.dismiss();
    }

    @Override
    protected List<MaterialFilter> getDefaultData() {
        // Order matters: positions 0 to 3 are what getSubTabFilter maps to the all, jc, hot and
        // five lists. Only the first item starts both selected and confirmed.
        List<MaterialFilter> dataList = new ArrayList<>();

        //此数据是返回全部 的 filter
        MaterialFilter item1 = new MaterialFilter(AppUtils.getString(R.string.info_all_football));
        item1.setSelected(true);
        item1.setLastSelected(true);
        item1.setLeagueId("");
        //此数据是 竞彩 filter
        MaterialFilter item2 = new MaterialFilter(AppUtils.getString(R.string.info_competition_lottery));
        item2.setLeagueId("6");
        //此数据是 热门 filter
        MaterialFilter item3 = new MaterialFilter(AppUtils.getString(R.string.info_hot));
        item3.setLeagueId("9");
        //此数据是 五大联赛 filter
        MaterialFilter item4 = new MaterialFilter(AppUtils.getString(R.string.info_five_match));
        item4.setLeagueId("2");

        dataList.add(item1);
        dataList.add(item2);
        dataList.add(item3);
        dataList.add(item4);
        return dataList;
    }

    public void setSubFilter(MaterialFilterGroup filterGroup) {
        // A null group is ignored and the current one is kept. Otherwise the state is carried over
        // before the swap.
        if (filterGroup == null) return;
        updateState(this.filterGroup, filterGroup);
        this.filterGroup = filterGroup;
        updateSubFilter();
    }

    private void updateState(MaterialFilterGroup oldGroup, MaterialFilterGroup newGroup) {
        if (oldGroup == null || newGroup == null) return;
        copyFilterState(oldGroup.getAll(), newGroup.getAll());
        copyFilterState(oldGroup.getFive(), newGroup.getFive());
        copyFilterState(oldGroup.getHot(), newGroup.getHot());
        copyFilterState(oldGroup.getJc(), newGroup.getJc());
    }

    private void copyFilterState(List<MaterialFilter> oldList,
                                 List<MaterialFilter> newList) {

        // Each new filter takes both flags from the old filter with the same leagueId. New filters
        // with no match keep their own flags.
        if (newList == null || oldList == null) return;

        for (MaterialFilter filter : newList) {
            if (filter == null) continue;
            MaterialFilter old = findById(oldList, filter.getLeagueId());

            if (old != null) {
                filter.setLastSelected(old.isLastSelected());
                filter.setSelected(old.isSelected());
            }
        }
    }

    private MaterialFilter findById(List<MaterialFilter> oldList, String leagueId) {
        // Filters with an empty leagueId never match, so they never inherit old state.
        if (oldList == null || TextUtils.isEmpty(leagueId)) return null;
        for (MaterialFilter filter : oldList) {
            if (filter == null) continue;
            if (leagueId.equals(filter.getLeagueId())) {
                return filter;
            }
        }
        return null;
    }

    private void updateSubFilter() {
        // Does nothing until both the group and the adapter exist. The panel is visible only for a
        // non-empty list, and the count and confirm state follow that list.
        if (filterGroup != null && subAdapter != null) {
            List<MaterialFilter> subList = getSubTabFilter(lastPosition);
            subAdapter.setNewData(subList);
            if (subLayout != null) {
                if (subList != null && !subList.isEmpty()) {
                    subLayout.setVisibility(VISIBLE);
                } else {
                    subLayout.setVisibility(GONE);
                }
            }
            setSelectCount(subList);
        }
    }

    private void setSelectCount(List<MaterialFilter> subList) {

        int count = hasSelected(subList);

        if (btConfirm != null) {
            btConfirm.setEnabled(count > 0);
        }

        if (tvNum != null) {
            // The text reports the pending selection count of the shown list, not the confirmed
            // one.
            String text = "已选中" + count + "项有料赛事";
            tvNum.setText(text);
        }
    }


    /**
     * 根据一级选中位置返回对应的二级联赛列表
     */
    protected List<MaterialFilter> getSubTabFilter(int selectType) {
        if (filterGroup == null) return new ArrayList<>();

        // Any position outside 0 to 3 returns a fresh empty list, which hides the sub panel.
        if (selectType == 0) {
            return filterGroup.getAll();
        } else if (selectType == 1) {
            return filterGroup.getJc();
        } else if (selectType == 2) {
            return filterGroup.getHot();
        } else if (selectType == 3) {
            return filterGroup.getFive();
        }

        return new ArrayList<>();
    }

    private void saveLastSelectStatus(List<MaterialFilter> filters) {
        // Commits pending flags to confirmed ones and skips null or empty lists.
        if (filters == null || filters.isEmpty()) return;
        for (MaterialFilter filter : filters) {
            if (filter == null) continue;
            filter.setLastSelected(filter.isSelected());
        }
    }

    private void restoreLastSelectStatus(List<MaterialFilter> filters) {
        if (filters == null || filters.isEmpty()) return;
        for (MaterialFilter filter : filters) {
            if (filter == null) continue;
            filter.setSelected(filter.isLastSelected());
        }
    }

    //判断是否有二级可选列表
    public boolean hasSubFilter() {
        // True once any group has been set. It does not show whether the current list has items.
        return filterGroup != null;
    }

    @Override
    public String getCurrentSelect() {
        // Returns the leagueId of the first confirmed primary filter. It returns an empty string
        // if none is confirmed or the adapter is null.
        if (filterAdapter != null) {
            List<MaterialFilter> filters = filterAdapter.getData();
            if (filters != null) {
                for (MaterialFilter filter : filters) {
                    if (filter == null) continue;
                    if (filter.isLastSelected()) {
                        return filter.getLeagueId();
                    }
                }
            }
        }
        return "";
    }

    public String getCurrentSelects() {
        String child = "";
        List<String> tempList = new ArrayList<>();

        // Collects confirmed sub filters for the current primary position. For example, ids a, b
        // and c with a and c confirmed give "a,c", and empty ids are skipped.
        List<MaterialFilter> filters = getSubTabFilter(lastPosition);

        if (filters != null && !filters.isEmpty()) {
            for (MaterialFilter filter : filters) {
                if (filter == null) continue;
                if (filter.isLastSelected()) {
                    tempList.add(filter.getLeagueId());
                }
            }
        } else {
            return child;
        }
        //全部列表下全选时返回空串
        if (tempList.size() == filters.size() && lastPosition == 0) {
            return child;
        }
        for (String id : tempList) {
            if (TextUtils.isEmpty(id)) continue;
            if (TextUtils.isEmpty(child)) {
                child += id;
            } else {
                child += "," + id;
            }
        }
        return child;
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }
}
