/*
 * Registers an ARouter provider at the path "/LIVE/anchor_detail" so other modules can reach
 * live-module anchor features through the IAnchorDetailProvider interface. init stores the context
 * it receives, and getCommonAdapter hands out anchor list adapters.
 */
package com.galvarel.app.live.routerApi;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.routerApi.IAnchorDetailProvider;
import com.galvarel.app.live.anchor.adapter.AnchorsAdapter;

import java.util.ArrayList;

@Route(path = "/LIVE/anchor_detail")
public class AnchorDetailProvider implements IAnchorDetailProvider {

    private Context context;
    private LiveHttpApi infoAPi;

    public AnchorDetailProvider() {
        infoAPi = new LiveHttpApi();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public BaseQuickAdapter<AnchorInfo, BaseViewHolder> getCommonAdapter() {
        // Each call builds a new AnchorsAdapter over its own empty list, so callers never share
        // data and must fill it themselves.
        return new AnchorsAdapter(new ArrayList<>());
    }
}
