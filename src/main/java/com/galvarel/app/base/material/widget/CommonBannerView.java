/*
 * Auto-scrolling image carousel that wraps an MZBannerView inflated from banner_common_layout. The
 * setters only store options such as delay, margin, indicator drawables, transformer and page
 * type, and setData reads them all when it builds the pages, so they must be called before it.
 * BannerViewHolder inflates one of three item layouts chosen by currentType and binds either an
 * image URL or a lucky-box count. Clicks on a page are forwarded to the OnItemClickListener with
 * the item at that position.
 */
package com.galvarel.app.base.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LuckyBoxGroup;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.banner.MZBannerView;
import com.galvarel.app.base.common.widget.banner.holder.MZHolderCreator;
import com.galvarel.app.base.common.widget.banner.holder.MZViewHolder;
import com.galvarel.app.base.common.widget.banner.transformer.ScaleInTransformer;
import com.galvarel.app.base.material.entity.BannerInfo;
import com.galvarel.app.baselib.R;

import java.util.List;

public class CommonBannerView<T extends BannerInfo> extends FrameLayout implements SkinCompatSupportable {
    //轮播时间
    private int delayTime = 5000;
    /**
     * Read at click time rather than captured, so setting it after setData still takes effect.
     */
    private OnItemClickListener<T> listener;
    private MZBannerView bannerView;
    /**
     * The list last passed to setData. Holders index it by page position to reach CommonBannerInfo
     * fields that T does not expose.
     */
    private List<T> bannerList;
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already set
     * here. It scales side pages to 0.8 unless it is replaced or set to null.
     */
    private ViewPager.PageTransformer pageTransformer = new ScaleInTransformer(0.8f, (int) getContext().getResources().getDimension(R.dimen.dp_5));
    //默认的指示器的未选中与选中样式
    private int unSelectRes;
    /**
     * setData applies the indicator only when both this and unSelectRes differ from -1.
     */
    private int selectRes;
    //默认的ViewPager的左右的间距
    private int leftRightMargin;
    //轮播类型
    private int currentType;

    public CommonBannerView(@NonNull Context context) {
        super(context);
        // Each constructor sets the same defaults: dp_6 side margin, square indicator drawables
        // and type 1 (the plain image layout).
        this.leftRightMargin = (int) getContext().getResources().getDimension(R.dimen.dp_6);
        this.unSelectRes = R.drawable.indicator_square_normal_infor;
        this.selectRes = R.drawable.indicator_square_selected_infor;
        this.currentType = 1;
        initView(context);
    }

    public CommonBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.leftRightMargin = (int) getContext().getResources().getDimension(R.dimen.dp_6);
        this.unSelectRes = R.drawable.indicator_square_normal_infor;
        this.selectRes = R.drawable.indicator_square_selected_infor;
        this.currentType = 1;
        initView(context);
    }

    public CommonBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.leftRightMargin = (int) getContext().getResources().getDimension(R.dimen.dp_6);
        this.unSelectRes = R.drawable.indicator_square_normal_infor;
        this.selectRes = R.drawable.indicator_square_selected_infor;
        this.currentType = 1;
        initView(context);
    }

    public void setLeftRightMargin(int leftRightMargin) {
        this.leftRightMargin = leftRightMargin;
    }

    /**
     * Applies at once. A later setData overrides it with size() > 1.
     */
    public void setBannerCanLoop(boolean loop){
        if (bannerView != null){
            bannerView.setCanLoop(loop);
        }
    }

    /**
     * 1 selects the full-width image item. 2 selects the lucky-box or small-image item, and every
     * element must then be a CommonBannerInfo.
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public void setUnSelectRes(int unSelectRes) {
        this.unSelectRes = unSelectRes;
    }

    public void setSelectRes(int selectRes) {
        this.selectRes = selectRes;
    }

    /**
     * 设置ViewPager的样式
     */
    public void setPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
    }

    /**
     * 设置轮播时间
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    private void initView(Context context) {
        bannerView = (MZBannerView) LayoutInflater.from(context).inflate(R.layout.banner_common_layout, this, false);
        addView(bannerView);
    }

    /**
     * A null or empty list returns early and leaves the current pages as they are. Any exception
     * while configuring the banner is printed and swallowed, so a failure leaves the banner partly
     * set up.
     */
    public void setData(final List<T> imags) {
        if (imags == null || imags.isEmpty()) {
            return;
        }
        this.bannerList = imags;
        try {
            bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // Guards against a position outside the list and against listener errors, so a
                    // bad click is printed instead of crashing.
                    try {
                        if (listener != null) {
                            listener.onItemClick(imags.get(position), position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //设置轮播时间
            bannerView.setDelayedTime(delayTime);
            // A single item neither loops nor shows an indicator. With 3 items both are on.
            bannerView.setCanLoop(imags.size() > 1 ? true : false);
            if (unSelectRes != -1 && selectRes != -1) {
                //设置指示器的样式与间距
                bannerView.setIndicatorRes(unSelectRes, selectRes);
                bannerView.setIndicatorVisible(imags.size() > 1 ? true : false);
                // Negative bottom padding of 4 dp, converted to pixels.
                bannerView.setIndicatorPadding(0, 0, 0,-DisplayUtil.dip2px(4.0f));
            }

            bannerView.setPages(imags, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            // Applies the same margin to the left and the right of the ViewPager.
            bannerView.setViewpagerMagin(leftRightMargin, leftRightMargin);
            if (pageTransformer != null) {
                bannerView.setViewPagerTransformer(pageTransformer);
            }
            bannerView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public MZBannerView getBannerView() {
        return bannerView;
    }

    /**
     * Keeps the views it finds in createView as fields and uses them in onBind, so each page needs
     * its own holder. The creator passed to setPages returns a new one on every call.
     */
    public class BannerViewHolder implements MZViewHolder<T> {
        private ImageView mImageView;
        private TextView tv_box_count;
        private TextView tv_box_open;

        @Override
        public View createView(Context context, int position) {
            View inflate = null;
            if (currentType == 1) {
                inflate = LayoutInflater.from(context).inflate(R.layout.item_common_banner_image_view, bannerView, false);
            } else if (currentType == 2) {
                // Casts the element at this position, so a list that is not made of
                // CommonBannerInfo fails here.
                CommonBannerInfo commonBannerInfo = (CommonBannerInfo) bannerList.get(position);
                LuckyBoxGroup luckyBoxGroup = commonBannerInfo.getLuckyBoxGroup();
                if (luckyBoxGroup != null) {
                    inflate = LayoutInflater.from(context).inflate(R.layout.entrance_lucky_box_layout, bannerView, false);
                    // Only the lucky-box layout has these counters. They stay null for other
                    // layouts and are used only on the lucky-box branch.
                    tv_box_count = (TextView) inflate.findViewById(R.id.tv_box_count);
                    tv_box_open = (TextView) inflate.findViewById(R.id.tv_box_open);
                } else {
                    inflate = LayoutInflater.from(context).inflate(R.layout.item_live_small_banner_image_view, bannerView, false);
                }
            }
            // Every item layout is looked up for an ImageView with id iv.
            mImageView = (ImageView) inflate.findViewById(R.id.iv);
            return inflate;
        }

        @Override
        public void onBind(Context context, int position, T data, View inflate) {
            if (data == null){
                return;
            }
            if (currentType == 1) {
                // A default resource id of 0 means none was given, so the generic horizontal
                // placeholder is used.
                int unCheckRes = data.getDefaultResId() == 0 ? R.drawable.icon_default_hor : data.getDefaultResId();
                // The target size is the screen width minus dp_24 by dp_150. For example, a 1080
                // px screen and a 72 px dimension give a width of 1008 px.
                ImgLoadUtil.loadWrap(context, data.getImgUrl(), mImageView, unCheckRes,
                        (int) (ScreenUtils.getScreenWidth() - AppUtils.getDimension(R.dimen.dp_24)),
                        (int) AppUtils.getDimension(R.dimen.dp_150));
            } else if (currentType == 2) {
                CommonBannerInfo commonBannerInfo = (CommonBannerInfo) bannerList.get(position);
                LuckyBoxGroup luckyBoxGroup = commonBannerInfo.getLuckyBoxGroup();
                // Mirrors the branch in createView, so the lucky-box views above are set whenever
                // this is true.
                if (luckyBoxGroup != null) {
                    tv_box_count.setText(String.valueOf(luckyBoxGroup.getEnableCount()));
                    if (luckyBoxGroup.getEnableCount() == 0) {
                        // INVISIBLE rather than GONE keeps the layout space when no boxes are
                        // enabled. The text is still set to 0.
                        tv_box_count.setVisibility(View.INVISIBLE);
                    } else {
                        tv_box_count.setVisibility(View.VISIBLE);
                    }
                    mImageView.setImageResource(R.drawable.ic_luck_box_golden);
                    tv_box_open.setVisibility(View.VISIBLE);
                } else {
                    // Small entries load a square dp_52 image with the generic placeholder.
                    ImgLoadUtil.loadWrap(context, data.getImgUrl(), mImageView, R.drawable.icon_default_placeholder,
                            (int) AppUtils.getDimension(R.dimen.dp_52),
                            (int) AppUtils.getDimension(R.dimen.dp_52));
                }
            }
        }
    }

    @Override
    public void applySkin() {

    }

    public interface OnItemClickListener<K> {
        void onItemClick(K k, int position);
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
