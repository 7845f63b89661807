/*
 * Shows a list of pages as a swipeable banner with a row of indicator dots, and can turn the pages
 * on a timer. setPages stores the data, installs an adapter that asks the holder creator for one
 * holder per page view, picks a starting item and rebuilds the dots. When looping is on and there
 * are at least two pages, the adapter reports many copies of the list. Every pager position is
 * reduced with realPosition before it reaches the dots, holders, click listener or page listeners.
 * The timer is loopTask, posted on a main-thread handler; start, pause, touch handling and
 * detaching all add or remove that one runnable.
 */
package com.galvarel.app.base.common.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.app.base.common.widget.banner.holder.MZHolderCreator;
import com.galvarel.app.base.common.widget.banner.holder.MZViewHolder;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages made by {@link MZViewHolder}s, with a row of indicator dots. When looping it
 * scrolls on by itself every delayed time (after {@link #start()}); page positions given to
 * listeners are always indexes into the list passed to {@link #setPages}.
 */
public class MZBannerView<T> extends RelativeLayout {
    /**
     * When looping with two or more pages, the adapter reports data.size() times this many items
     * and starts in the middle, so the user can swipe a long way in either direction; with 4 pages
     * the pager holds 2000 items and starts at 1000.
     */
    private static final int LOOP_FACTOR = 500;
    private final CustomViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final List<ImageView> indicators = new ArrayList<>();
    private final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    /**
     * loopTask and the touch handling post and remove the same runnable on this main-looper
     * handler, so auto-scrolling runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> data = new ArrayList<>();
    private MZHolderCreator creator;
    private BannerPageClickListener bannerPageClickListener;
    private boolean canLoop = true;
    private boolean playing;
    private int delayedTime = 3000;
    /**
     * Index 0 is the drawable for unselected dots and index 1 for the selected dot. Dots take
     * their images in setPages and in onPageSelected, so a call to setIndicatorRes made after
     * setPages shows only from the next page change.
     */
    private int[] indicatorRes = {0, 0};

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    /**
     * Moves one item forward and reposts itself. It stops for good once playing or canLoop is
     * false or fewer than two pages remain, and only start() posts it again.
     */
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (playing && canLoop && data.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, delayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clipping is off here and on the pager, so page content drawn outside the pager's bounds,
        // such as neighbours showing in its margins, is not cut off.
        setClipChildren(false);
        viewPager = new CustomViewPager(context);
        viewPager.setId(R.id.mzbanner_vp);
        viewPager.setClipChildren(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(indicatorContainer, lp);
        // Sits between the pager and the listeners added with addPageChangeListener and turns raw
        // pager positions into list indexes. Scroll-state changes carry no position and pass
        // through unchanged.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) {
                    l.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = realPosition(position);
                // Marks only the dot whose index equals the list index as selected and resets
                // every other dot.
                for (int i = 0; i < indicators.size(); i++) {
                    indicators.get(i).setImageResource(indicatorRes[i == real ? 1 : 0]);
                }
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) {
                    l.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener l : pageChangeListeners) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int realPosition(int position) {
        // Maps a pager item to its list index. For example, item 1003 with 4 pages gives 3. An
        // empty list gives 0 rather than dividing by zero.
        return data.isEmpty() ? 0 : position % data.size();
    }

    private int pageCount() {
        // Without looping, or with zero or one page, the count is the plain list size, so a single
        // page never scrolls or repeats.
        return canLoop && data.size() > 1 ? data.size() * LOOP_FACTOR : data.size();
    }

    public void setPages(List<T> pages, MZHolderCreator creator) {
        // The caller's list is stored as given, and a null list becomes an empty one.
        this.data = pages == null ? new ArrayList<>() : pages;
        this.creator = creator;
        viewPager.setAdapter(new BannerAdapter());
        // When looping, starts at data.size() × 250, which is a multiple of the list size, so the
        // first item shown is list index 0 with room to scroll backwards. Otherwise it starts at
        // item 0.
        viewPager.setCurrentItem(pageCount() > data.size() ? data.size() * (LOOP_FACTOR / 2) : 0, false);
        indicatorContainer.removeAllViews();
        indicators.clear();
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 0, 6, 0);
            dot.setImageResource(indicatorRes[i == 0 ? 1 : 0]);
            indicators.add(dot);
            indicatorContainer.addView(dot);
        }
    }

    public void start() {
        // Removing any pending run first means repeated start() calls never leave two copies of
        // loopTask posted.
        pause();
        playing = true;
        handler.postDelayed(loopTask, delayedTime);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(loopTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While auto-scrolling, a finger down cancels the pending step and lifting or cancelling
        // restarts the full delay, so the banner never turns under the user's finger.
        if (canLoop && playing) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(loopTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(loopTask);
                handler.postDelayed(loopTask, delayedTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the posted task is removed; playing stays true, so nothing resumes on reattach
        // until start() is called again.
        handler.removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }

    public void setCurrentItem(int position) {
        // position is a list index. When looping it is offset from the same middle base used by
        // setPages, so with 4 pages position 2 jumps without animation to item 1002.
        int base = pageCount() > data.size() ? data.size() * (LOOP_FACTOR / 2) : 0;
        viewPager.setCurrentItem(base + position, false);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.bannerPageClickListener = listener;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        indicatorRes = new int[]{unSelectRes, selectRes};
    }

    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        indicatorContainer.setPadding(left, top, right, bottom);
    }

    public void setIndicatorAlign(IndicatorAlign align, int margin) {
        // Clears all three horizontal rules before adding the one that matches the alignment, so
        // changing the alignment leaves no conflicting rule behind. The margin applies only on the
        // aligned side, and CENTER zeroes both margins.
        LayoutParams lp = (LayoutParams) indicatorContainer.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.addRule(align == IndicatorAlign.LEFT ? ALIGN_PARENT_LEFT : align == IndicatorAlign.RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        lp.leftMargin = align == IndicatorAlign.LEFT ? margin : 0;
        lp.rightMargin = align == IndicatorAlign.RIGHT ? margin : 0;
        indicatorContainer.setLayoutParams(lp);
    }

    public void setViewpagerMagin(int left, int right) {
        setViewpagerMagin(left, 0, right, 0);
    }

    public void setViewpagerMagin(int left, int top, int right, int bottom) {
        // Shrinks the pager inside the banner. With clipping off, neighbouring pages can show in
        // these margins.
        LayoutParams lp = (LayoutParams) viewPager.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        viewPager.setLayoutParams(lp);
    }

    public void setViewPagerTransformer(ViewPager.PageTransformer transformer) {
        // The first argument true makes the pager draw pages in reverse order while the
        // transformer runs.
        viewPager.setPageTransformer(true, transformer);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each copy of a page gets a fresh holder from the creator and is bound to the list
            // item at its real index.
            final int real = realPosition(position);
            MZViewHolder<T> holder = creator.createViewHolder();
            final View view = holder.createView(container.getContext(), real);
            if (bannerPageClickListener != null) {
                // The click listener is read when the page is created, so pages created before
                // setBannerPageClickListener do not get it.
                view.setOnClickListener(v -> bannerPageClickListener.onPageClick(v, real));
            }
            holder.onBind(container.getContext(), real, data.get(real), view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
