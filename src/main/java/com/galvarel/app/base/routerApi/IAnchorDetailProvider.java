/*
 * ARouter provider contract through which other modules get a shared BaseQuickAdapter that binds
 * AnchorInfo items.
 */
package com.galvarel.app.base.routerApi;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.anchor.AnchorInfo;

public interface IAnchorDetailProvider extends IProvider {
    BaseQuickAdapter<AnchorInfo, BaseViewHolder> getCommonAdapter();
}
