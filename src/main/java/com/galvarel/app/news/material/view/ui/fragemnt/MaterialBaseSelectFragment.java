package com.galvarel.app.news.material.view.ui.fragemnt;

import com.galvarel.app.base.common.base.BaseRefreshFragment;

/**
 * A match list in the tip publisher's match picker; the host's filter button opens the page's
 * filter, and the host turns selection on once the user may publish.
 */
public abstract class MaterialBaseSelectFragment extends BaseRefreshFragment {

    public abstract void onFilterButtonClick();

    public abstract void setAdapterEnableSelect();
}
