package com.galvarel.app.base.common.widget.banner.holder;

/**
 * Gives a new holder for every banner page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
