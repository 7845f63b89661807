/*
 * Non-looping pager of bar charts built on MZBannerView. Each element of the list given to setData
 * is one page, and each page is a MatchLibBarView fed that element as a raw List. setData sets
 * paging, indicator and margins, starts the banner, then jumps to the requested page.
 */
package com.galvarel.app.base.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.app.base.common.widget.MatchLibBarView;
import com.galvarel.app.base.common.widget.banner.MZBannerView;
import com.galvarel.app.base.common.widget.banner.holder.MZHolderCreator;
import com.galvarel.app.base.common.widget.banner.holder.MZViewHolder;
import com.galvarel.app.baselib.R;

import java.util.List;

public class MatchLibGraphView<T> extends FrameLayout {
    private OnItemClickListener<T> listener;
    private MZBannerView bannerView;
    private List<T> imags;

    public MatchLibGraphView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MatchLibGraphView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MatchLibGraphView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The indicator drawables are fixed here once. setData changes only whether the indicator is
     * visible.
     */
    private void initView(Context context) {
        bannerView = (MZBannerView) LayoutInflater.from(context).inflate(R.layout.banner_common_layout, this, false);
        addView(bannerView);
        bannerView.setIndicatorRes(R.drawable.indicator_square_normal_infor2,R.drawable.indicator_square_selected_infor);

    }

    /**
     * A null or empty list is ignored and leaves the old pages. Exceptions are printed and
     * swallowed. position should be a valid page index for the given list.
     */
    public void setData(List<T> imags, int position) {
        if (imags == null || imags.isEmpty()) {
            return;
        }
        try {
            this.imags = imags;
            bannerView.setCanLoop(false);
            // The indicator shows only when there are at least two pages.
            bannerView.setIndicatorVisible(imags.size() > 1 ? true : false);
            bannerView.setPages(imags, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            int dimension = (int) bannerView.getContext().getResources().getDimension(R.dimen.dp_25);
            // Uses the four-value form of the margin call: only the last value is set, to dp_25,
            // and the rest are 0.
            bannerView.setViewpagerMagin(0,0,0,dimension);

            bannerView.start();

            // Called after start so the banner first builds its pages, then moves to the page the
            // caller asked for.
            bannerView.setCurrentItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public class BannerViewHolder implements MZViewHolder<T> {
        @Override
        public View createView(Context context, int position) {
            // Every page uses the same chart type, so position plays no part here.
            View inflate = new MatchLibBarView(context);
            return inflate;
        }

        @Override
        public void onBind(Context context, int position, T data, View inflate) {
            if (data == null || inflate == null) {
                return;
            }
            if (inflate != null && inflate instanceof MatchLibBarView) {
                ((MatchLibBarView) inflate).setData((List) data);
            }
        }
    }

    public interface OnItemClickListener<K> {
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (onPageChangeListener != null && bannerView != null) {
            bannerView.addPageChangeListener(onPageChangeListener);
        }
    }
}
