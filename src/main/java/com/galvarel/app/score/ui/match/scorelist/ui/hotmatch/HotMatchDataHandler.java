package com.galvarel.app.score.ui.match.scorelist.ui.hotmatch;

import android.content.Context;

import androidx.annotation.LayoutRes;

/**
 * Base for hot-match row binders, giving subclasses the context.
 */
public abstract class HotMatchDataHandler {
    protected Context mContext;

    public HotMatchDataHandler(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Pairs a view type with its layout; the football handler registers type 1.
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
