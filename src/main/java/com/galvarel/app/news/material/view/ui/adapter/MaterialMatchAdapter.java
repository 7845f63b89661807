/*
 * Reuses the whole MaterialAdapter binding but always hides the match list after the result or
 * rate is bound.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialData;

public class MaterialMatchAdapter extends MaterialAdapter {

    @Override
    protected void setReturn(BaseViewHolder helper, MaterialData item, int position) {
        super.setReturn(helper, item, position);
        // Runs after convert has set the match view's visibility, so this hide overrides it.
        helper.setGone(R.id.layout_match, false);
    }
}
