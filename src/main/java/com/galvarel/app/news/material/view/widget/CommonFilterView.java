/*
 * Shows a full-size overlay in which the user picks one play type, one pay type and one of two
 * sort tabs, and reports confirm or cancel through OnDismissListener. Item clicks only change the
 * pending temp positions and the items' selected flags. The confirm button copies those into the
 * last positions. dismiss() hides the view and rolls any unconfirmed pick back to the last
 * positions. getCurrentSelect() builds a SelectorFilter from the last positions alone, so it
 * reflects only confirmed choices. Both option grids use the same item layout and the same
 * spacing, computed once from the screen width.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.base.common.widget.TabSelector;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.material.widget.GridSpaceItemDecoration;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialFilter;
import com.galvarel.app.news.material.model.entity.SelectorFilter;
import com.galvarel.app.news.material.view.ui.adapter.MaterialFilterAdapter;
import com.galvarel.app.news.material.view.ui.adapter.MaterialSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonFilterView extends FrameLayout {
    protected float dp_1;
    protected int screenWidth;
    private ViewGroup containerView;
    private TabSelector<String> tabSelector;
    private RecyclerView playRecycleView;
    private RecyclerView priceRecycleView;
    private MaterialFilterAdapter playAdapter;
    private MaterialFilterAdapter priceAdapter;
    private Button btConfirm;
    protected OnDismissListener listener;
    /**
     * Committed picks, set only by the confirm button; they start at 0, matching the first entry
     * that getPlayData and getPayData mark selected.
     */
    private int lastPlayPosition;
    private int lastPricePosition;
    private int lastSortByPosition;
    /**
     * Pending picks changed by item clicks and reset to the committed ones in dismiss().
     */
    private int tempPlayPosition;
    private int tempPricePosition;


    public CommonFilterView(@NonNull Context context) {
        super(context);
        // init must run before bindEvent, because bindEvent attaches listeners to btConfirm and to
        // the adapters that init creates.
        init(context);
        bindEvent();
    }

    public CommonFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        bindEvent();
    }

    public CommonFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        bindEvent();
    }

    protected void init(Context context) {
        setBackgroundColor(Color.parseColor("#66000000"));

        screenWidth = ScreenUtils.getScreenWidth(context);
        dp_1 = getResources().getDimension(R.dimen.dp_1);

        //初始化容器
        containerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.material_commom_filter_layout, this, false);
        // The inflated layout is added before the findViewById calls below, which search this
        // view's children and would return null otherwise.
        addView(containerView);

        tabSelector = findViewById(R.id.layout_selector);
        playRecycleView = findViewById(R.id.play_recycleView);
        btConfirm = findViewById(R.id.bt_kt);
        priceRecycleView = findViewById(R.id.pay_recycleView);

        // 每行显示数量
        int spanCount = 3;
        // Width taken by three 88dp cells plus fixed 16dp and 55dp amounts; what is left of the
        // screen is split over the two gaps between columns. Example with dp_1 = 3px on a 1080px
        // screen: width = 48 + 792 + 165 = 1005, and flex = (1080 - 1005) / 2 = 37.5.
        float width = 16 * dp_1 + 88 * spanCount * dp_1 + 55 * dp_1;
        float flex = (screenWidth - width) / (spanCount - 1);

        int horizontalSpacing = (int) (12f * dp_1);
        // The flex gap is truncated to int and passed as the decoration's third argument, and the
        // fixed 12dp value as the second; the example above gives 37 and 36.
        int verticalSpacing = (int) (flex);
        playRecycleView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        playAdapter = new MaterialFilterAdapter(R.layout.item_material_sub_tab_layout3);
        playRecycleView.setAdapter(playAdapter);
        playRecycleView.addItemDecoration(new GridSpaceItemDecoration(spanCount, horizontalSpacing, verticalSpacing));
        // false picks the non-zone label for the first, all-types entry.
        playAdapter.setNewData(getPlayData(false));

        priceRecycleView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        priceAdapter = new MaterialFilterAdapter(R.layout.item_material_sub_tab_layout3);
        priceRecycleView.setAdapter(priceAdapter);
        priceRecycleView.addItemDecoration(new GridSpaceItemDecoration(spanCount, horizontalSpacing, verticalSpacing));
        priceAdapter.setNewData(getPayData());

        final MaterialSimpleAdapter adapter = new MaterialSimpleAdapter();
        List<String> datas = new ArrayList<>();
        datas.add(AppUtils.getString(R.string.info_win_rate));
        datas.add(AppUtils.getString(R.string.info_in_return));
        adapter.setData(datas);
        tabSelector.setAdapter(adapter);
        // Sort tab 0 starts selected, matching the 0 default of lastSortByPosition.
        tabSelector.setSelectItem(0);
    }

    protected void bindEvent() {
        // A tap on the overlay itself reports a cancel; nothing is committed here, so the pending
        // picks are rolled back only when dismiss() runs.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss(false);
                }
            }
        });
        btConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                // The pending picks and current tab are committed only when a listener is set, and
                // before onDismiss(true), so the listener can already read them through
                // getCurrentSelect(). Afterwards the last and temp positions are equal, so a
                // following dismiss() keeps the selection.
                if (listener != null) {
                    lastPlayPosition = tempPlayPosition;
                    lastPricePosition = tempPricePosition;
                    lastSortByPosition = tabSelector.getCurrentSelected();
                    listener.onDismiss(true);
                }
            }
        });
        playAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try{
                    VibratorManager.INSTANCE.optGlobeVibrator();
                    List<MaterialFilter> data = playAdapter.getData();
                    MaterialFilter filter = data.get(position);
                    // Tapping the already pending item does nothing, so a selection cannot be
                    // cleared by tapping it again. For a new item, the old one is cleared if its
                    // index is in range, the new one is flipped, and the whole list is redrawn.
                    if (position != tempPlayPosition) {
                        boolean between = tempPlayPosition >= 0 && tempPlayPosition < data.size();
                        if (between) {
                            MaterialFilter lastFilter = data.get(tempPlayPosition);
                            if (lastFilter != null) {
                                lastFilter.setSelected(false);
                            }
                        }
                        filter.setSelected(!filter.isSelected());
                        playAdapter.notifyDataSetChanged();
                        tempPlayPosition = position;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                try{
                    VibratorManager.INSTANCE.optGlobeVibrator();
                    List<MaterialFilter> data = priceAdapter.getData();
                    MaterialFilter filter = data.get(position);
                    // Same single-choice logic as the play grid, applied to the pay list and
                    // tempPricePosition.
                    if (position != tempPricePosition) {
                        boolean between = tempPricePosition >= 0 && tempPricePosition < data.size();
                        if (between) {
                            MaterialFilter lastFilter = data.get(tempPricePosition);
                            if (lastFilter != null) {
                                lastFilter.setSelected(false);
                            }
                        }
                        filter.setSelected(!filter.isSelected());
                        priceAdapter.notifyDataSetChanged();
                        tempPricePosition = position;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * The view is hidden first. Then each grid whose pending pick differs from its committed one
     * has every item's flag rebuilt so that only the committed index is selected. Example: last 0,
     * temp 3 gives temp 0, item 0 selected and items 1 to 5 cleared.
     */
    public void dismiss() {
        setVisibility(GONE);
        if (playAdapter != null && lastPlayPosition != tempPlayPosition) {
            tempPlayPosition = lastPlayPosition;
            List<MaterialFilter> plays = playAdapter.getData();
            if (plays != null) {
                for (int i = 0; i < plays.size(); i++) {
                    MaterialFilter playFilter = plays.get(i);
                    if (playFilter != null) {
                        playFilter.setSelected(lastPlayPosition == i);
                    }
                }
                playAdapter.notifyDataSetChanged();
            }
        }
        if (priceAdapter != null && lastPricePosition != tempPricePosition) {
            tempPricePosition = lastPricePosition;
            List<MaterialFilter> plays = priceAdapter.getData();
            if (plays != null) {
                for (int i = 0; i < plays.size(); i++) {
                    MaterialFilter playFilter = plays.get(i);
                    if (playFilter != null) {
                        playFilter.setSelected(lastPricePosition == i);
                    }
                }
                priceAdapter.notifyDataSetChanged();
            }
        }

        if (tabSelector != null) {
            // The sort tab is always restored to the committed tab, whether or not it changed.
            tabSelector.setSelectItemNoAction(lastSortByPosition);
        }
    }


    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Public and static, so it can be called without an instance; isZone only changes the first
     * entry's label. The first entry is preselected with an empty id, and the others carry fixed
     * string ids in this display order.
     */
    public static List<MaterialFilter> getPlayData(boolean isZone) {
        List<MaterialFilter> datas = new ArrayList<>();
        MaterialFilter materialFilter = new MaterialFilter(AppUtils.getString(isZone ? R.string.info_all_play_type : R.string.info_all_type));
        materialFilter.setSelected(true);
        materialFilter.setLastSelected(true);
        materialFilter.setLeagueId("");
        MaterialFilter filter1 = new MaterialFilter(AppUtils.getString(R.string.info_competition_lottery));
        filter1.setLeagueId("5");
        MaterialFilter filter11 = new MaterialFilter(AppUtils.getString(R.string.info_ou_zhi));
        filter11.setLeagueId("2");
        MaterialFilter filter12 = new MaterialFilter(AppUtils.getString(R.string.info_concede_points));
        filter12.setLeagueId("1");
        MaterialFilter filter13 = new MaterialFilter(AppUtils.getString(R.string.info_big_small));
        filter13.setLeagueId("3");
        MaterialFilter filter14 = new MaterialFilter(AppUtils.getString(R.string.info_two_bunch_one));
        filter14.setLeagueId("4");
        datas.add(materialFilter);
        datas.add(filter1);
        datas.add(filter11);
        datas.add(filter12);
        datas.add(filter13);
        datas.add(filter14);
        return datas;
    }

    /**
     * Pay options in display order; index 0 is preselected with an empty id.
     */
    private static List<MaterialFilter> getPayData() {
        List<MaterialFilter> datas = new ArrayList<>();
        MaterialFilter materialFilter = new MaterialFilter(AppUtils.getString(R.string.info_all_type));
        materialFilter.setSelected(true);
        materialFilter.setLastSelected(true);
        materialFilter.setLeagueId("");
        MaterialFilter filter1 = new MaterialFilter(AppUtils.getString(R.string.info_all_free));
        filter1.setLeagueId("0");
        MaterialFilter filter11 = new MaterialFilter(AppUtils.getString(R.string.mtl_ball_coin));
        filter11.setLeagueId("1");
        MaterialFilter filter12 = new MaterialFilter(AppUtils.getString(R.string.info_ball_dynamic));
        filter12.setLeagueId("2");
        MaterialFilter filter13 = new MaterialFilter(AppUtils.getString(R.string.info_no_back));
        filter13.setLeagueId("3");
        datas.add(materialFilter);
        datas.add(filter1);
        datas.add(filter11);
        datas.add(filter12);
        datas.add(filter13);
        return datas;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Reads only the committed positions, so clicks that were not confirmed are not included. A
     * null item falls back to an empty id. The sort index is shifted by one: tab 0 gives orderBy 1
     * and tab 1 gives 2.
     */
    public SelectorFilter getCurrentSelect() {
        SelectorFilter selectorFilter = new SelectorFilter();
        MaterialFilter play = playAdapter.getItem(lastPlayPosition);
        selectorFilter.setPlayType(play != null ? play.getLeagueId() : "");
        MaterialFilter pay = priceAdapter.getItem(lastPricePosition);
        selectorFilter.setPayType(pay != null ? pay.getLeagueId() : "");
        selectorFilter.setOrderBy(lastSortByPosition + 1);
        return selectorFilter;
    }

    public interface OnDismissListener {
        /**
         * isConfirmed is true only from the confirm button and false from a tap on the overlay.
         */
        void onDismiss(boolean isConfirmed);
    }
}
