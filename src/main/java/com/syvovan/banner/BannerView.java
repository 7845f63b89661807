/*
 * Wraps a ViewPager that fills this frame and gives it an adapter built from a copy of the data
 * and a holder creator. Each time the pager instantiates a position, a new holder is created, and
 * its layout is inflated, bound to that position's item and wired for clicks. Destroyed pages are
 * simply removed from the container.
 */
package com.syvovan.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvovan.banner.holder.BannerHolderCreator;
import com.syvovan.banner.holder.BaseBannerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages swiped in a ViewPager, one page per data item. Each page gets its own holder from the
 * creator: the holder's layout is inflated, bound to the item, and a click on the page goes to
 * the holder's onPageClick.
 */
public class BannerView<T> extends FrameLayout {

    private final ViewPager viewPager;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // A ViewPager without an id does not save or restore its state, such as the current page.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public <VH extends BaseBannerHolder<? super T>> void setPages(List<T> datas, final BannerHolderCreator<T, VH> creator) {
        // The copy means later changes to the caller's list cannot make getCount disagree with
        // pages already shown; null gives an empty pager.
        final List<T> pages = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
        // Each call installs a fresh adapter, which replaces every page rather than updating the
        // existing ones.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so matching is by
                // identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                // The creator runs for every instantiation, so a page scrolled off and back gets a
                // new holder.
                final VH holder = creator.onCreateBannerHolder();
                final T data = pages.get(position);
                // Inflated against the container for its layout params but not attached, because
                // addView below attaches it.
                View itemView = LayoutInflater.from(container.getContext()).inflate(holder.getHolderResId(), container, false);
                holder.onBindData(itemView, data);
                itemView.setOnClickListener(v -> holder.onPageClick(v, position, data));
                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }
}
