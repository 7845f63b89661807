/*
 * A LinearLayoutManager that, together with a PagerSnapHelper, makes a RecyclerView move one page
 * at a time and turns attach, detach and scroll-idle events into OnViewPagerListener calls.
 * onAttachedToWindow attaches the snap helper and the child listener, and onDetachedFromWindow
 * undoes this and clears preload tasks. The scroll overrides record the last delta in mDrift,
 * which the detach callback reads to give the direction.
 */
package com.galvarel.app.news.micro_video.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.news.micro_video.cache.PreloadManager;

/**
 * A full-page, snapping list for the micro-video feed: reports the first page, each page that
 * settles and each page that leaves to the OnViewPagerListener.
 */
public class PagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private PreloadManager mPreloadManager;
    private RecyclerView mRecyclerView;
    /**
     * Last delta passed to scrollVerticallyBy or scrollHorizontallyBy; its sign gives the scroll
     * direction, and it is 0 before any scroll.
     */
    private int mDrift;

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A child count of 1 means this child was attached to an empty layout, such as the
            // first page after data arrives.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onInitComplete(view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener != null) {
                // Zero counts as forward, so a release before any scroll reports true.
                mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view), view);
            }
        }
    };

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }

    public void setPreloadManager(PreloadManager preloadManager) {
        this.mPreloadManager = preloadManager;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removing the listener stops page callbacks arriving after detach.
        view.removeOnChildAttachStateChangeListener(mChildAttachListener);
        if (mPreloadManager != null) {
            mPreloadManager.removeAllPreloadTask();
        }
        mRecyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // The second argument flags the last page: with 10 items, position 9 gives true.
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1, snapView);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Set before super because views scrolled off are removed inside super, and their detach
        // callback reads mDrift.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
