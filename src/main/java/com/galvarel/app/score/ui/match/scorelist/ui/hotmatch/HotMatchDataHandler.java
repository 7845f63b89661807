/*
 * Base for handlers that each bind one kind of hot-match row: a subclass declares its view types
 * with layouts and fills a holder from a HotMatchScoreBean, while refreshItemData does nothing
 * unless overridden.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.hotmatch;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.score.data.HotMatchScoreBean;

import java.util.List;

public abstract class HotMatchDataHandler {
    protected Context mContext;

    public HotMatchDataHandler(Context mContext) {
        this.mContext = mContext;
    }

    public abstract List<ItemType> getItemTypes();

    public abstract void handlerItemData(BaseViewHolder helper, HotMatchScoreBean bean, int pos);

    public void refreshItemData(BaseViewHolder helper, HotMatchScoreBean bean, int pos) {
    }

    /**
     * Pairs a view-type id with the layout resource inflated for that type.
     */
    public static class ItemType {
        public int type;
        @LayoutRes
        public int layoutResId;

        public ItemType(int type, @LayoutRes int layoutResId) {
            this.type = type;
            this.layoutResId = layoutResId;
        }
    }
}
