/*
 * Base for the live home list fragments: it finds the placeholder view, routes its page-error
 * retry button to retryLoad, supplies the load-more footer and collects RxJava subscriptions that
 * are disposed when the view is destroyed. Subclasses supply their RecyclerView and override
 * retryLoad, and they pass each request to add so it is cancelled together with the view.
 */
package com.galvarel.app.live.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.smartrefresh.CustomClassicsFooter;
import com.galvarel.app.live.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseLiveFragment extends BaseRefreshFragment {
    protected PlaceholderView placeholder;
    /**
     * Cleared with clear rather than dispose, so the composite stays usable and add works again
     * after the fragment's view is recreated.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public void detachView() {
        mDisposables.clear();
    }

    public void add(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachView();
    }

    @Override
    protected void initView() {
        placeholder = findView(R.id.placeholder);
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    protected void bindEvent() {
        setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected RefreshFooter getRefreshFooter() {
        return new CustomClassicsFooter(getActivity());
    }

    protected abstract RecyclerView getRecyclerView();


    protected void scrollToPosition(int position) {
        // The null check lets a subclass return null, for example before its view is set up, in
        // which case the scroll is skipped.
        if (getRecyclerView() != null) {
            getRecyclerView().smoothScrollToPosition(position);
        }
    }

    public void setPageErrorRetryListener(View.OnClickListener retryListener) {
        placeholder.setPageErrorRetryListener(retryListener);
    }

    /**
     * Empty hook called by the retry listener set in bindEvent, so a subclass that does not
     * override it gets a retry button that does nothing.
     */
    public void retryLoad() {
    }

    public void startHotMatchActivity(long matchId, int sportId) {
        RouterIntent.startMatchDetailActivity(getContext(), (int) matchId, sportId);
    }
}
