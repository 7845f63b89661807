/*
 * Shows the hot-match list through one adapter that holds five sport handlers. Each handler
 * registers its item types and layouts, and one extra type 10 uses the time layout. Both full
 * binds and payload binds go through refreshData, which picks a handler by item type. Type 11 rows
 * get refreshItemData on a payload bind and a full handlerItemData otherwise, while every other
 * handler always does a full bind.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.hotmatch;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.score.data.HotMatchScoreBean;
import com.galvarel.app.score.R;

import java.util.List;

public class ScoreHotMatchAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * This is the same list passed to super. Payload binds read items from it directly.
     */
    private List<MultiItemEntity> dataList;
    private HotMatchDataFootballAniHandler footballAniHandler;
    private HotMatchDataFootballHandler footballHandler;
    private HotMatchDataBasketballHandler basketballHandler;
    private HotMatchDataTennisHandler tennisHandler;
    private HotMatchDataBaseballHandler baseballHandler;

    /**
     * A null list from a handler registers nothing.
     */
    private void addItemTypes(List<HotMatchDataHandler.ItemType> itemTypes) {
        if (itemTypes != null) {
            for (HotMatchDataHandler.ItemType itemType : itemTypes) {
                addItemType(itemType.type, itemType.layoutResId);
            }
        }
    }

    public ScoreHotMatchAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        dataList = data;
        footballAniHandler = new HotMatchDataFootballAniHandler(context);
        footballHandler = new HotMatchDataFootballHandler(context);
        basketballHandler = new HotMatchDataBasketballHandler(context);
        tennisHandler = new HotMatchDataTennisHandler(context);
        baseballHandler = new HotMatchDataBaseballHandler(context);

        // Each handler's getItemTypes supplies the type ids that refreshData switches on, such as
        // 5 for tennis.
        addItemTypes(footballAniHandler.getItemTypes());
        addItemTypes(footballHandler.getItemTypes());
        addItemTypes(basketballHandler.getItemTypes());
        addItemTypes(tennisHandler.getItemTypes());
        addItemTypes(baseballHandler.getItemTypes());

        // refreshData has no branch for type 10, so these rows get their layout but no handler
        // fills them.
        addItemType(10, R.layout.view_include_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        refreshData(helper, item, position, true);
    }

    /**
     * 刷新条目数据
     *
     * @param isAllRefresh 是否是全部刷新
     */
    private void refreshData(BaseViewHolder helper, MultiItemEntity item, int position, boolean isAllRefresh) {
        // Both the type and the class must match. An entry reporting type 1 that is not a
        // HotMatchScoreBean is left unbound.
        if (item.getItemType() == 1 && item instanceof HotMatchScoreBean) {
            footballHandler.handlerItemData(helper, (HotMatchScoreBean) item, position);
        } else if (item.getItemType() == 11 && item instanceof HotMatchScoreBean) {
            // Only the football animation rows tell a full bind from a payload bind.
            if (isAllRefresh) {
                footballAniHandler.handlerItemData(helper, (HotMatchScoreBean) item, position);
            } else {
                footballAniHandler.refreshItemData(helper, (HotMatchScoreBean) item, position);
            }
        } else if (item.getItemType() == 2 && item instanceof HotMatchScoreBean) {
            basketballHandler.handlerItemData(helper, (HotMatchScoreBean) item, position);
        } else if (item.getItemType() == 5 && item instanceof HotMatchScoreBean) {
            tennisHandler.handlerItemData(helper, (HotMatchScoreBean) item, position);
        } else if (item.getItemType() == 3 && item instanceof HotMatchScoreBean) {
            baseballHandler.handlerItemData(helper, (HotMatchScoreBean) item, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the bind goes through the base class, which calls convert for a full
        // bind. With a payload and an in-range position, refreshData runs with isAllRefresh false.
        // A position past the end of dataList falls back to the full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else if (dataList.size() > position) {
            MultiItemEntity item = dataList.get(position);
            refreshData(holder, item, position, false);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
