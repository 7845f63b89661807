// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): wraps one content view with a header above
// and a footer below. Pulling the content down past the header height refreshes, pulling it up past the footer
// height (or a RecyclerView scrolled to its end, with auto load-more) loads more; a pull starts only when the view
// under the finger is at that end and the app bars of a CoordinatorLayout content and of every CoordinatorLayout
// around this layout are fully open (down) or closed (up), else the drag is left to the list, whose nested scroll
// moves those app bars first. The listeners are told and the app ends each with finishRefresh/finishLoadMore; with
// no listener a refresh ends by itself after 3 s and a load-more after 2 s. The *_2 methods are the same calls under
// the names the app uses.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator = (context, layout) -> new ClassicsHeader(context);
    private static DefaultRefreshFooterCreator sFooterCreator = (context, layout) -> new ClassicsFooter(context);

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mRefreshContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnablePureScrollMode = false;
    private boolean mEnableOverScrollDrag = true;
    private boolean mEnableOverScrollBounce = true;
    private boolean mEnableNestedScroll = true;
    private boolean mFooterNoMoreData = false;

    private int mAppBarOffset;
    private int mAppBarRange;
    private int mSpinner;
    private float mTouchY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final int mMinExtent = DensityUtil.dp2px(60);

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(true);
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null) {
                setContent(child);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (mRefreshFooter == null && sFooterCreator != null) {
            setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this));
        }
    }

    private void setContent(View content) {
        mRefreshContent = content;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
        for (int i = 0; content instanceof CoordinatorLayout && i < ((ViewGroup) content).getChildCount(); i++) {
            View child = ((ViewGroup) content).getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (bar, offset) -> {
                    mAppBarOffset = offset;
                    mAppBarRange = bar.getTotalScrollRange();
                });
            }
        }
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        if (header != null) {
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        if (footer != null) {
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footer.setNoMoreData(mFooterNoMoreData);
        }
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ---- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            boolean isContent = child == mRefreshContent;
            LayoutParams lp = child.getLayoutParams();
            int hSpec = isContent
                    ? getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (!isContent && lp.height > 0) {
                hSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width), hSpec);
            width = Math.max(width, child.getMeasuredWidth());
            if (isContent) {
                height = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mSpinner;
        int contentBottom = getMeasuredHeight() - getPaddingBottom() + mSpinner;
        if (mRefreshContent != null) {
            contentBottom = top + mRefreshContent.getMeasuredHeight();
            mRefreshContent.layout(left, top, left + mRefreshContent.getMeasuredWidth(), contentBottom);
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.layout(left, contentBottom, left + footer.getMeasuredWidth(), contentBottom + footer.getMeasuredHeight());
        }
    }

    private int headerExtent() {
        return mRefreshHeader == null ? mMinExtent : Math.max(mRefreshHeader.getView().getMeasuredHeight(), mMinExtent);
    }

    private int footerExtent() {
        return mRefreshFooter == null ? mMinExtent : Math.max(mRefreshFooter.getView().getMeasuredHeight(), mMinExtent);
    }

    private void moveSpinner(int spinner) {
        if (mSpinner != spinner) {
            mSpinner = spinner;
            // The content, header and footer jump straight to the new offset on the next layout.
            // SmartRefreshLayout animates the spinner instead, so after a release or a finished
            // refresh the content slides back rather than snapping.
            requestLayout();
        }
    }

    // ---- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mState == RefreshState.None && mRefreshContent != null) {
                    float dy = ev.getY() - mTouchY;
                    // In pure scroll mode this stub never starts a drag, so the content cannot be
                    // pulled at all. SmartRefreshLayout itself still lets it be pulled and spring
                    // back, only without refreshing or loading.
                    if (dy > mTouchSlop && mEnableRefresh && !mEnablePureScrollMode && mAppBarOffset == 0
                            && enclosingAppBarsAt(-1) && !canScroll(mRefreshContent, ev.getX(), ev.getY(), -1)) {
                        mDragging = true;
                    } else if (dy < -mTouchSlop && mEnableLoadMore && !mFooterNoMoreData && !mEnablePureScrollMode
                            && mAppBarOffset + mAppBarRange <= 0 && enclosingAppBarsAt(1) && !canScroll(mRefreshContent, ev.getX(), ev.getY(), 1)) {
                        mDragging = true;
                    }
                    if (mDragging) {
                        mTouchY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    /**
     * Whether the app bars of every CoordinatorLayout around this layout are fully open (-1) or fully collapsed (1), as
     * the library hands a nested scroll to its parents first: till then the list's nested scroll moves them.
     */
    private boolean enclosingAppBarsAt(int direction) {
        for (ViewParent parent = getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            for (int i = 0; parent instanceof CoordinatorLayout && i < ((ViewGroup) parent).getChildCount(); i++) {
                View child = ((ViewGroup) parent).getChildAt(i);
                CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior();
                int offset = behavior instanceof AppBarLayout.Behavior ? ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset() : 0;
                if (child instanceof AppBarLayout && (direction < 0 ? offset != 0 : offset + ((AppBarLayout) child).getTotalScrollRange() > 0)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Whether the view, or the child under the point (x, y in the view's parent) and so on down to the deepest, can
     * scroll that way (-1 up, 1 down): a pull starts only when the view under the finger is at that end.
     */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        x += view.getScrollX() - view.getLeft();
        y += view.getScrollY() - view.getTop();
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return canScroll(child, x, y, direction);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The spinner follows the finger at half its travel, with no upper limit.
                // SmartRefreshLayout damps the pull more the further it goes and stops it at a
                // multiple of the header or footer height.
                int spinner = (int) ((ev.getY() - mTouchY) / 2);
                if (mState == RefreshState.None || mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh
                        || mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad) {
                    if (spinner > 0 && mEnableRefresh) {
                        setState(spinner >= headerExtent() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    } else if (spinner < 0 && mEnableLoadMore && !mFooterNoMoreData) {
                        setState(-spinner >= footerExtent() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    } else {
                        spinner = 0;
                        setState(RefreshState.None);
                    }
                    moveSpinner(spinner);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    setState(RefreshState.None);
                    moveSpinner(0);
                }
                return true;
            default:
                return true;
        }
    }

    // ---- state

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        moveSpinner(mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(3000);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        moveSpinner(mRefreshFooter == null ? 0 : -mRefreshFooter.getView().getMeasuredHeight());
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore(2000);
        }
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        // Nothing is animated here: the header shows at full height once the posted call runs.
        // SmartRefreshLayout slides the header open before the refresh starts.
        post(this::startRefresh);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mFooterNoMoreData) {
            return false;
        }
        setState(RefreshState.PullUpToLoad);
        post(this::startLoadMore);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> finishRefresh(true), delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState != RefreshState.Refreshing && mState != RefreshState.PullDownToRefresh) {
            return this;
        }
        setState(RefreshState.RefreshFinish);
        int delay = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, success);
        postDelayed(this::resetFinished, delay);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> finishLoadMore(true), delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState != RefreshState.Loading && mState != RefreshState.PullUpToLoad) {
            return this;
        }
        setState(RefreshState.LoadFinish);
        int delay = mRefreshFooter == null ? 0 : mRefreshFooter.onFinish(this, success);
        postDelayed(this::resetFinished, delay);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    private void resetFinished() {
        if (mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish) {
            setState(RefreshState.None);
            moveSpinner(0);
        }
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    // ---- settings

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        mEnablePureScrollMode = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        // The flag is stored but never read here, so it changes nothing. In SmartRefreshLayout it
        // lets the content be dragged past its ends even where refresh or load-more is off.
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        // The flag is stored but never read, so a fling that reaches an end of the list never
        // bounces here. In SmartRefreshLayout this flag turns that bounce on.
        mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        // The flag is stored but never read, and this stub takes no part in nested scrolling. A
        // nested list's scroll therefore never pulls the header or footer here, unlike
        // SmartRefreshLayout, where this flag lets nested scrolling drive the pull.
        mEnableNestedScroll = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Also turns load-more on, unless the app has set it itself.
     */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    // ---- the same calls under the app's *_2 names

    public SmartRefreshLayout finishRefresh_2() {
        return finishRefresh();
    }

    public SmartRefreshLayout finishLoadMore_2() {
        return finishLoadMore();
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData_2() {
        return finishLoadMoreWithNoMoreData();
    }

    public SmartRefreshLayout setEnableLoadMore_2(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    public SmartRefreshLayout setEnableRefresh_2(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    public SmartRefreshLayout setEnablePureScrollMode_2(boolean enabled) {
        return setEnablePureScrollMode(enabled);
    }

    public SmartRefreshLayout setEnableOverScrollDrag_2(boolean enabled) {
        return setEnableOverScrollDrag(enabled);
    }

    public SmartRefreshLayout setEnableOverScrollBounce_2(boolean enabled) {
        return setEnableOverScrollBounce(enabled);
    }

    public SmartRefreshLayout setRefreshHeader_2(RefreshHeader header) {
        return setRefreshHeader(header);
    }

    public SmartRefreshLayout setRefreshFooter_2(RefreshFooter footer) {
        return setRefreshFooter(footer);
    }

    public SmartRefreshLayout setOnRefreshListener_2(OnRefreshListener listener) {
        return setOnRefreshListener(listener);
    }

    public SmartRefreshLayout setOnLoadMoreListener_2(OnLoadMoreListener listener) {
        return setOnLoadMoreListener(listener);
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener_2(OnRefreshLoadMoreListener listener) {
        return setOnRefreshLoadMoreListener(listener);
    }
}
