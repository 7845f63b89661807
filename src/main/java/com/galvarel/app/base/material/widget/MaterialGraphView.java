/*
 * Non-looping pager of charts on top of MZBannerView. Page 0 holds a line chart and every later
 * page holds a bar chart. A type value shared by all pages is written into the data before
 * rendering: a label string for the line chart, an int on each BarInfo. updateType reruns setData
 * with the stored list, so pages are rebuilt with the new type.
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

import com.galvarel.app.base.common.widget.MaterialBarView;
import com.galvarel.app.base.common.widget.MaterialLineChatView;
import com.galvarel.app.base.common.widget.banner.MZBannerView;
import com.galvarel.app.base.common.widget.banner.holder.MZHolderCreator;
import com.galvarel.app.base.common.widget.banner.holder.MZViewHolder;
import com.galvarel.app.base.material.entity.BarInfo;
import com.galvarel.app.base.material.entity.MaterialLineChatViewData;
import com.galvarel.app.baselib.R;

import java.util.List;

public class MaterialGraphView<T> extends FrameLayout {
    private OnItemClickListener<T> listener;
    private MZBannerView bannerView;
    private List<T> imags;
    /**
     * 0 makes the line chart show "win", and any other value makes it show "RES". It is also
     * copied as-is onto every bar entry.
     */
    private int type;

    public MaterialGraphView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MaterialGraphView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MaterialGraphView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        bannerView = (MZBannerView) LayoutInflater.from(context).inflate(R.layout.banner_common_layout, this, false);
        addView(bannerView);
        bannerView.setIndicatorRes(R.drawable.indicator_square_normal_infor2,R.drawable.indicator_square_selected_infor1);

    }

    /**
     * A null or empty list is ignored and leaves the old pages and type. Exceptions are printed
     * and swallowed. currentIndex picks the page shown after start.
     */
    public void setData(List<T> imags, int type,int currentIndex) {
        if (imags == null || imags.isEmpty()) {
            return;
        }
        try {
            this.imags = imags;
            this.type = type;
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
            // Only the last value is set, to dp_25, and the other three are 0.
            bannerView.setViewpagerMagin(0,0,0,dimension);
            bannerView.start();
            // Runs after start so the pages exist before the jump.
            bannerView.setCurrentItem(currentIndex);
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
            View mListItemView = null;
            // The view class is chosen by page position. onBind then chooses its path by the
            // view's class, so element 0 must be a MaterialLineChatViewData and every later
            // element a List of BarInfo.
            if (position == 0) {
                mListItemView = new MaterialLineChatView(context);
            } else {
                mListItemView = new MaterialBarView(context);
            }
            return mListItemView;
        }

        @Override
        public void onBind(Context context, int position, T data, View view) {
            if (data == null) {
                return;
            }
            if (view != null && view instanceof MaterialLineChatView) {
                MaterialLineChatViewData mData = (MaterialLineChatViewData) data;
                // Sets the string on the caller's data object itself before it is rendered.
                mData.setType(type == 0 ? "win" : "RES");
                ((MaterialLineChatView) view).renderView(mData);
            } else if (view != null && view instanceof MaterialBarView) {
                // Unchecked cast. The entries are changed in place by setDataType, so the caller's
                // BarInfo objects keep the new type.
                List<? extends BarInfo> barData = (List<BarInfo>) data;
                setDataType(barData, type);
                ((MaterialBarView) view).setData(barData);
            }
        }
    }

    /**
     * Skips null entries. A null or empty list does nothing.
     */
    private void setDataType(List<? extends BarInfo> data, int type) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (BarInfo info : data) {
            if (info != null) {
                info.setType(type);
            }
        }
    }

    /**
     * The type is stored even before the first setData, and the next setData replaces it. Once a
     * list is stored, every page is rebuilt and the banner jumps to currentIndex.
     */
    public void updateType(int type,int currentIndex){
        this.type = type;
        if (imags != null){
            setData(imags,type,currentIndex);
        }
    }

    public interface OnItemClickListener<K> {

    }

    /**
     * Ignored when the listener is null.
     */
    public void addPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (onPageChangeListener != null && bannerView != null) {
            bannerView.addPageChangeListener(onPageChangeListener);
        }
    }
}
