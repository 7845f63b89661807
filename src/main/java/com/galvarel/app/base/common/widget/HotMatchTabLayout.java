/*
 * A horizontally scrolling tab strip that builds one inflated tab view per TabBean inside a single
 * LinearLayout child and keeps the selected state and icons of those views in step with either a
 * bound ViewPager or its own clicks. setTitles or setViewPager fills mTabList, and
 * notifyDataSetChanged rebuilds every tab from it. Page-scroll callbacks record the current tab
 * and offset, and scrollToCurrentTab uses them to scroll the strip so that tab sits near the
 * middle. Touches and programmatic scrolls report to an optional OnScrollListener whether the
 * strip is at its start, its end or in between.
 */
package com.galvarel.app.base.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galvarel.app.base.common.data.bean.TabBean;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class HotMatchTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private Context mContext;

    /**
     * Index of the tab treated as current. It is written by page scrolls (the left page of the
     * visible pair), by clicks without a ViewPager, by setCurrentTab and by state restore.
     */
    private int mCurrentTab;
    /**
     * Fraction from 0 to 1 that the ViewPager has moved from mCurrentTab toward the next page, as
     * passed to onPageScrolled.
     */
    private float mCurrentPositionOffset;
    /**
     * Number of tab views created by the last notifyDataSetChanged. The selection loop and the
     * scroll guard use this value instead of the list size.
     */
    private int mTabCount;
    /**
     * Tab的外接矩形区域，用于居中偏移计算
     */
    private Rect mTabRect = new Rect();

    /**
     * Tab的最外层容器
     */
    private LinearLayout mTabsContainer;

    /**
     * ViewPager
     */
    private ViewPager mViewPager;
    /**
     * tab列表
     */
    private ArrayList<TabBean> mTabList = new ArrayList<>();
    /**
     * 点击监听者
     */
    private OnTabSelectListener mListener;
    /**
     * Last x offset handed to scrollTo, kept so that repeated page-scroll callbacks with the same
     * result do not scroll again.
     */
    private int mLastScrollX;

    public HotMatchTabLayout(Context context) {
        this(context, null, 0);
    }

    public HotMatchTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotMatchTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true); // 设置滚动视图是否可以伸缩其内容以填充视口
        mContext = context;

        //初始化Tab的最外层容器--LinearLayout
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer);

        // Reports scroll position to the scroll listener on every touch event and returns false,
        // so HorizontalScrollView still handles the touch and scrolls normally.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onScroll();
                return false;
            }
        });
    }

    /**
     * Null or empty data is ignored and the old tabs stay. No ViewPager is bound here, so clicks
     * drive selection through the non-pager branch of the click handler.
     */
    public void setTitles(List<TabBean> data) {
        if (data == null || data.isEmpty()) return;
        if (mTabList == null) {
            mTabList = new ArrayList<>();
        }
        mTabList.clear();
        mTabList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Binding is silently skipped unless the pager has an adapter and data has exactly one entry
     * per page, because a tab's index is used directly as its page index.
     */
    public void setViewPager(final ViewPager vp, List<TabBean> data) {
        if (vp == null || vp.getAdapter() == null) {
            return;
        }

        if (data == null || data.isEmpty()) return;
        if (data.size() != vp.getAdapter().getCount()) {
            return;
        }

        this.mViewPager = vp;
        if (mTabList == null) {
            mTabList = new ArrayList<>();
        }
        mTabList.clear();
        mTabList.addAll(data);
        // Removing before adding keeps repeated setViewPager calls from registering this strip
        // twice as a listener.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
        // Marks the first tab as selected after the rebuild. Any exception is only printed.
        try {
            View view = mTabsContainer.getChildAt(0);
            TextView textView = (TextView) view.findViewById(R.id.tv_tab_title);
            setSelectTab(view, textView, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops every existing tab view and inflates a fresh one per title, so any earlier selected
     * state is lost until a selection call runs again.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        this.mTabCount = getTitleCount();
        View tabView;
        for (int i = 0; i < mTabCount; i++) {
            tabView = View.inflate(mContext, R.layout.layout_match_tab, null);
            tabView.setBackgroundResource(R.drawable.match_tab_event);
            CharSequence pageTitle = getTitle(i);
            showIcon(mTabList.get(i), tabView);
            addTab(i, pageTitle.toString(), tabView);
        }
    }

    /**
     * A left icon value other than -1 makes the left ImageView visible. Only when the left value
     * is -1 is a right icon checked, so at most one of the two is shown.
     */
    private void showIcon(TabBean tabBean, View view) {
        if (tabBean == null || view == null) {
            return;
        }
        try {
            int select = tabBean.getLeftIcon();
            int selectR = tabBean.getRightIcon();
            if (-1 != select) {
                ImageView leftIcon = (ImageView) view.findViewById(R.id.tv_tab_LeftIcon);
                leftIcon.setVisibility(View.VISIBLE);
            } else if (-1 != selectR) {
                ImageView rightIcon = (ImageView) view.findViewById(R.id.tv_tab_rightIcon);
                rightIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceType")
    private void addTab(final int position, String title, View tabView) {

        TextView t = tabView.findViewById(R.id.tv_tab_title);
        if (t != null) {
            t.setText(title);
        }

        // The color list is resolved against the view's state, which setSelectTab toggles, so the
        // title color changes with selection without further code.
        ColorStateList csl = getResources().getColorStateList(R.drawable.event_color_96f324_676c7a);
        t.setTextColor(csl);

        // The tab's index is read from the container when the click happens rather than taken from
        // the captured position.
        tabView.setOnClickListener(v -> {
            try {
                int position1 = mTabsContainer.indexOfChild(v);
                View child = mTabsContainer.getChildAt(position1);
                if (position1 < 0) {
                    return;
                }
                if (mViewPager != null) {
                    int vpPosition = mViewPager.getCurrentItem();
                    // Clicking a tab other than the pager's current page marks both the clicked
                    // tab and the pager's tab selected, then switches pages without animation.
                    // ViewPager reports the change through onPageSelected, and updateTabSelection
                    // then re-marks every tab.
                    if (position1 != vpPosition) {
                        TextView textView = (TextView) child.findViewById(R.id.tv_tab_title);
                        setSelectTab(child, textView, true, position1);
                        View vpChild = mTabsContainer.getChildAt(vpPosition);
                        TextView textViewVp = (TextView) vpChild.findViewById(R.id.tv_tab_title);
                        setSelectTab(vpChild, textViewVp, true, vpPosition);
                        mViewPager.setCurrentItem(position1, false);
                        if (mListener != null) {
                            mListener.onTabSelect(position1);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onTabReselect(position1);
                        }
                    }
                } else {
                    // Without a pager, val keeps the previous tab so the listener can tell a
                    // reselect (same index) from a new selection.
                    int val = mCurrentTab;
                    mCurrentTab = position1;
                    updateTabSelection(position1);
                    scrollToCurrentTab();
                    invalidate();
                    if (mListener != null) {
                        if (val == position1) {
                            mListener.onTabReselect(position1);
                        } else {
                            mListener.onTabSelect(position1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // New tabs start unselected and show their unselected icons.
        setSelectTab(tabView, t, false, position);

        // Each tab is as wide as its content and fills the strip's height.
        LinearLayout.LayoutParams lp_tab = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp_tab.setMargins(0, 0, 0, 0);
        mTabsContainer.addView(tabView, position, lp_tab);
    }

    /**
     * 根据 currentPosition、currentPositionOffset、Tab的宽度 计算 ViewPager滑动时Tab的偏移量
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // mCurrentTab follows the page being scrolled from, so during a swipe it lags the target
        // page until the scroll settles.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;

        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Tab的偏移计算公式
     */
    private void scrollToCurrentTab() {
        // With no tabs built there is no child to measure.
        if (mTabCount <= 0) {
            return;
        }

        int totalWidth = 0;
        View currentTabView = mTabsContainer.getChildAt(this.mCurrentTab);
        totalWidth = currentTabView.getWidth();

        // Offset is the tab's own width scaled by the swipe fraction. For example, a 100 px wide
        // tab at offset 0.5 gives 50 px.
        int offset = (int) (mCurrentPositionOffset * totalWidth);
        int newScrollX = 0;
        // The first tab keeps a base of 0, so the offset is not added to it.
        if (mCurrentTab != 0) {
            newScrollX = mTabsContainer.getChildAt(mCurrentTab).getLeft() + offset;
        }
        // Shifts the tab from the left edge toward the middle. For example, tab left 300 plus
        // offset 50 gives 350. With a 400 px wide view, no padding and dp2px(30) = 60 at density
        // 2, 350 - (200 - 0 - 60) = 210. Half of mTabRect's width is then added.
        // HorizontalScrollView clamps the final value to its scrollable range.
        if (mCurrentTab > 0 || offset > 0) {
            //HorizontalScrollView移动到当前tab,并且居中
            newScrollX -= ((getWidth() / 2) - getPaddingLeft() - dp2px(30));
            newScrollX += ((mTabRect.right - mTabRect.left) / 2);
        }

        if (newScrollX != mLastScrollX) {
            mLastScrollX = newScrollX;
            scrollTo(newScrollX, 0);

        }
        // Programmatic scrolls do not go through the touch listener, so the scroll listener is
        // notified here.
        onScroll();
    }

    /**
     * 更新每个Tab的状态
     *
     * @param position 位置
     */
    private void updateTabSelection(int position) {
        // Stops at the first tab whose layout has no title view, leaving later tabs unchanged.
        for (int i = 0; i < mTabCount; ++i) {
            View tabView = mTabsContainer.getChildAt(i);
            final boolean isSelect = i == position;
            TextView tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
            if (tab_title == null) {
                return;
            }
            setSelectTab(tabView, tab_title, isSelect, i);
        }
    }

    /**
     * Sets the selected state on the tab and its title, then swaps each icon to its selected or
     * unselected resource. A resource value of -1 means that icon is left as it is.
     */
    private void setSelectTab(View tabView, View tab_title, boolean isSelect, int pos) {
        try {
            tabView.setSelected(isSelect);
            tab_title.setSelected(isSelect);
            // The selected flags are applied before this check, so a position outside mTabList
            // still changes state but not icons.
            if (pos < 0 || pos >= mTabList.size()) {
                return;
            }
            ImageView leftIcon = (ImageView) tabView.findViewById(R.id.tv_tab_LeftIcon);
            ImageView rightIcon = (ImageView) tabView.findViewById(R.id.tv_tab_rightIcon);
            TabBean tabBean = mTabList.get(pos);
            int select = tabBean.getLeftIcon();
            int unSelect = tabBean.getLeftIconUn();
            int selectR = tabBean.getRightIcon();
            int unSelectR = tabBean.getRightIconUn();

            if (-1 != select && isSelect) {

                leftIcon.setImageResource(select);
            } else if (-1 != unSelect && !isSelect) {

                leftIcon.setImageResource(unSelect);
            }
            if (-1 != selectR && isSelect) {
                rightIcon.setImageResource(selectR);

            } else if (-1 != unSelectR && !isSelect) {
                rightIcon.setImageResource(unSelectR);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a pager bound, selection is left to onPageSelected. Without one, only the tab states
     * update and the strip does not scroll.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        } else {
            updateTabSelection(currentTab);
        }
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab, smoothScroll);
        } else {
            updateTabSelection(currentTab);
        }
    }

    public int getTabCount() {
        return mTabCount;
    }

    /**
     * @return 当前tab
     */
    public int getCurrentTab() {
        return mCurrentTab;
    }


    /**
     * Returns the title view of the tab at that index in the container.
     */
    public TextView getTitleView(int tab) {
        View tabView = mTabsContainer.getChildAt(tab);
        TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
        return tv_tab_title;
    }


    /**
     * 设置监听
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public void setTabLayoutGravity(int gravity) {
        if (null != mTabsContainer) {
            mTabsContainer.setGravity(gravity);
        }
    }


    private OnScrollListener scrollListener;

    /**
     * Reports which edge of its range the strip is at after a touch or a programmatic scroll.
     */
    public interface OnScrollListener {
        void onScrollStart(View view, int scrollX);

        void onScrollEnd(View view, int scrollX);

        void onScrolling(View view, int scrollX);
    }


    /**
     * The first child's measured width is the full content width. For example, scrollX 500 with
     * width 400 and content 900 satisfies 500 + 400 >= 900 and reports the end.
     */
    private void onScroll() {
        if (scrollListener == null) return;
        int scrollX = getScrollX();
        int width = getWidth();
        View view = getChildAt(0);
        int scrollViewMeasuredWidth = view.getMeasuredWidth();
        if (scrollX == 0) {
            scrollListener.onScrollStart(HotMatchTabLayout.this, scrollX);
        } else if (scrollX + width >= scrollViewMeasuredWidth) {
            scrollListener.onScrollEnd(HotMatchTabLayout.this, scrollX);
        } else {
            scrollListener.onScrolling(HotMatchTabLayout.this, scrollX);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * 保存当前状态
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the parent's state in a Bundle together with the current tab index.
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("mCurrentTab", mCurrentTab);
        return bundle;
    }

    /**
     * 恢复保存的位置
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            state = bundle.getParcelable("instanceState");
            mCurrentTab = bundle.getInt("mCurrentTab");
            // Selection and scroll are re-applied only for a non-zero tab and only when tab views
            // already exist.
            if (mCurrentTab != 0 && mTabsContainer.getChildCount() > 0) {
                updateTabSelection(mCurrentTab);
                scrollToCurrentTab();
            }
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 30 dp at density 2.0
     * is 60.5, which becomes 60.
     */
    protected int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    protected int sp2px(float sp) {
        final float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }


    /**
     * mTabList is checked first, so the adapter's count is used only when the list is null.
     */
    private int getTitleCount() {
        if (mTabList != null) {
            return mTabList.size();
        } else if (mViewPager != null && mViewPager.getAdapter() != null) {
            return mViewPager.getAdapter().getCount();
        } else {
            return 0;
        }

    }

    /**
     * A title comes from mTabList when the index is in range, otherwise from the adapter's page
     * title, and otherwise it is an empty string.
     */
    private CharSequence getTitle(int i) {
        if (mTabList != null) {
            if (i < mTabList.size()) {
                return mTabList.get(i).getTitle();
            }
        }
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            if (i < mViewPager.getAdapter().getCount()) {
                return mViewPager.getAdapter().getPageTitle(i);
            }
        }

        return "";
    }
}
