package com.galvarel.app.base.common.base;

import android.view.View;

/**
 * The base modules' dialog fragment: the same base as the e-sports module's BaseDialogFragment
 * (view, ViewModel and dialog-window setup, showDialog, dismiss callback).
 */
public abstract class BaseDialogFragment extends com.galvarel.app.match.base.BaseDialogFragment {

    /** Observes the view model's live data; runs after initData, before setListener. */
    protected void observeVM() {
    }

    @Override
    protected void bindVM() {
        super.bindVM();
        observeVM();
    }

    /** The view inflated from getLayoutId(), null before onCreateView. */
    protected View getContentView() {
        return getView();
    }
}
