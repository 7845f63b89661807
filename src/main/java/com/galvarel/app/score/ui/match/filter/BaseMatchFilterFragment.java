/*
 * Abstract base for the filter pages shown by the filter screen. Subclasses supply select-all,
 * invert, save, count-feedback and restore actions. This class adds shared empty and error
 * placeholders, and makes the error page's retry button rerun initData.
 */
package com.galvarel.app.score.ui.match.filter;

import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.score.R;

public abstract class BaseMatchFilterFragment extends BaseRefreshFragment {
    public abstract void allSelect();

    public abstract void invertSelect();

    public abstract void saveFilters();

    public abstract void feedbackCount();
    public abstract void restoreSelect();
    /**
     * 返回筛选的fitlerId，主要用于区别当前是哪个筛选
     * @return int id
     */
    public int getFitlerId(){
        return 0;
    }

    public void showEmpty() {
        hidePageLoading();
        showPageEmpty(getString(R.string.no_data));
    }

    public void showError() {
        hidePageLoading();
        showPageError(getString(R.string.app_recycler_error));
    }

    @Override
    protected void bindEvent() {
        // With no placeholder view there is no error page, so no retry listener is attached.
        if (getPlaceholderView() == null) {
            return;
        }
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
    }
}
