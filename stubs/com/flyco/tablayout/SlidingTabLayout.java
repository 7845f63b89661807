// Stand-in for FlycoTabLayout's SlidingTabLayout as the app's modified copy has it (the served 3.0.0
// lacks setTitles, setTextUnSelectColor, setTabLayoutGravity, setGradientIndicatorDrawable and
// OnScrollListener): a scrolling row of title tabs, kept in step with a ViewPager when one is set,
// with an indicator (a colour or a drawable) under the current tab. Of the library's XML attributes it
// reads the text and indicator colours (tl_textSelectColor, tl_textUnselectColor, tl_indicator_color).
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public static final int TEXT_BOLD_NONE = 0;
    public static final int TEXT_BOLD_WHEN_SELECT = 1;
    public static final int TEXT_BOLD_BOTH = 2;

    private final LinearLayout mTabsContainer;
    private final List<String> mTitles = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentTab;
    private boolean mTabSpaceEqual;
    private float mTabWidth;
    private boolean mSnapOnTabClick;
    private int mIndicatorColor = Color.WHITE;
    private Drawable mIndicatorDrawable;
    private int mTextSelectColor = Color.WHITE;
    private int mTextUnselectColor = Color.parseColor("#AAFFFFFF");
    private int mTextBold = TEXT_BOLD_NONE;
    private OnTabSelectListener mListener;
    private OnScrollListener mScrollListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setHorizontalScrollBarEnabled(false);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        mIndicatorColor = ta.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, mIndicatorColor);
        mTextSelectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, mTextSelectColor);
        mTextUnselectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, mTextUnselectColor);
        ta.recycle();
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        setViewPager(vp, (List<String>) null);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        setViewPager(vp, titles == null ? null : Arrays.asList(titles));
    }

    /**
     * Without titles, the pager adapter's page titles are used.
     */
    public void setViewPager(ViewPager vp, List<String> titles) {
        // This stub accepts a pager with no adapter, leaving the titles empty, and accepts titles
        // of any length. FlycoTabLayout instead throws IllegalStateException when the pager or its
        // adapter is null, or when the titles' count differs from the page count.
        mViewPager = vp;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        } else if (vp.getAdapter() != null) {
            PagerAdapter adapter = vp.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                mTitles.add(title == null ? "" : title.toString());
            }
        }
        mCurrentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    public void setTitles(String[] titles) {
        setTitles(Arrays.asList(titles));
    }

    /**
     * Replaces the tab titles; the current tab is kept while it still exists.
     */
    public void setTitles(List<String> titles) {
        List<String> copy = new ArrayList<>(titles);
        mTitles.clear();
        mTitles.addAll(copy);
        if (mCurrentTab >= mTitles.size()) {
            mCurrentTab = 0;
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(mTitles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int position = i;
            tv.setOnClickListener(v -> onTabClick(position));
            mTabsContainer.addView(tv, tabLayoutParams());
        }
        updateTabStyles();
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (mTabSpaceEqual) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        }
        if (mTabWidth > 0) {
            return new LinearLayout.LayoutParams((int) mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Each auto-width tab here gets 10dp margins on both sides. FlycoTabLayout instead pads
        // the tab view by 20dp in all, so its indicator spans the padding as well as the text.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int padding = dp2px(20);
        lp.leftMargin = padding / 2;
        lp.rightMargin = padding / 2;
        return lp;
    }

    private void onTabClick(int position) {
        if (mCurrentTab != position) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(position, !mSnapOnTabClick);
            } else {
                setCurrentTab(position);
            }
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tv = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tv.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            boolean bold = mTextBold == TEXT_BOLD_BOTH || (mTextBold == TEXT_BOLD_WHEN_SELECT && selected);
            tv.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tv.setLayoutParams(tabLayoutParams());
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager != null && mViewPager.getCurrentItem() != currentTab) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
        scrollToCurrentTab();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTitles.size();
    }

    public TextView getTitleView(int tab) {
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    /**
     * Empty here, so the indicator and the scroll position jump on page selection. FlycoTabLayout
     * instead moves them along with the drag offset while a page is scrolling.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabStyles();
        scrollToCurrentTab();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) return;
        int height = dp2px(2);
        int left = mTabsContainer.getLeft() + tab.getLeft();
        int right = mTabsContainer.getLeft() + tab.getRight();
        int bottom = getHeight();
        if (mIndicatorDrawable != null) {
            mIndicatorDrawable.setBounds(left, bottom - height, right, bottom);
            mIndicatorDrawable.draw(canvas);
        } else {
            mIndicatorPaint.setColor(mIndicatorColor);
            canvas.drawRect(left, bottom - height, right, bottom, mIndicatorPaint);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener == null) return;
        int first = 0;
        while (first < mTabsContainer.getChildCount() - 1 && mTabsContainer.getChildAt(first).getRight() <= l) {
            first++;
        }
        View startView = mTabsContainer.getChildAt(first);
        if (l <= 0) {
            mScrollListener.onScrollStart(startView, first);
        } else if (!canScrollHorizontally(1)) {
            mScrollListener.onScrollEnd(startView, first);
        } else {
            mScrollListener.onScrolling(startView, first);
        }
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        updateTabStyles();
    }

    /** In pixels, as the app's callers give it (the screen width split among the tabs). */
    public void setTabWidth(float tabWidth) {
        mTabWidth = tabWidth;
        updateTabStyles();
    }

    public void setSnapOnTabClick(boolean snapOnTabClick) {
        mSnapOnTabClick = snapOnTabClick;
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        mIndicatorDrawable = null;
        invalidate();
    }

    public void setGradientIndicatorDrawable(int drawableRes) {
        mIndicatorDrawable = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnSelectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public void setTextBold(int textBold) {
        mTextBold = textBold;
        updateTabStyles();
    }

    /**
     * Where the row of tabs sits when it is narrower than the layout.
     */
    public void setTabLayoutGravity(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTabsContainer.getLayoutParams();
        lp.gravity = gravity;
        mTabsContainer.setLayoutParams(lp);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    protected int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnScrollListener {

        void onScrollStart(View startView, int startPosition);

        void onScrolling(View startView, int startPosition);

        void onScrollEnd(View startView, int startPosition);
    }
}
