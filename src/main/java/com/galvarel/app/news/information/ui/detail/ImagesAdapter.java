/*
 * Supplies ViewPager pages, each showing one image URL in a zoomable PhotoView with a circular
 * download-progress indicator and a retry placeholder on failure. The URL list is copied once in
 * the constructor, and every position indexes into it. instantiateItem builds a page and calls
 * loadImage, which registers a ProgressManager listener keyed by the URL before starting the load;
 * destroyItem removes the listener for that URL. Taps and long presses are forwarded with the page
 * position to the optional listeners, which can be set at any time because they are read only when
 * an event fires.
 */
package com.galvarel.app.news.information.ui.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.glide.progress.CircleProgressView;
import com.galvarel.app.base.common.glide.progress.ProgressInfo;
import com.galvarel.app.base.common.glide.progress.ProgressListener;
import com.galvarel.app.base.common.glide.progress.ProgressManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.news.R;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    /**
     * Copy of the constructor's list; a null or empty list gives a pager with no pages.
     */
    private List<String> imagesList = new ArrayList<>();
    private int sltPosition = 0;
    private Activity mActivity;

    public ImagesAdapter(List<String> list, LayoutInflater inflater, Activity activity) {
        if (list != null && list.size() > 0) {
            imagesList.addAll(list);
        }
        this.inflater = inflater;
        this.mActivity = activity;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    private OnLongClickListener onLongClickListener;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return imagesList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The identity check works because instantiateItem returns the inflated page view itself
        // as the key.
        return view == o;
    }

    public int getSltPosition() {
        return sltPosition;
    }

    public void setSltPosition(int sltPosition) {
        this.sltPosition = sltPosition;
    }

    public String getItem(int position) {
        return imagesList.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_infor_img, null);
        CircleProgressView circleProgressView = view.findViewById(R.id.circleProgressView);
        PhotoView photoView = view.findViewById(R.id.photoView);
        PlaceholderView placeHolder = view.findViewById(R.id.placeHolder);
        // Clears the backgrounds of the placeholder and its first child, so while they are shown
        // they do not paint over the page with a colour.
        placeHolder.setBackgroundColor(inflater.getContext().getResources().getColor(R.color.transparent));
        placeHolder.getChildAt(0).setBackgroundColor(inflater.getContext().getResources().getColor(R.color.transparent));
        placeHolder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retry hides the error and reloads the same position, registering another progress
                // listener for the URL.
                placeHolder.hideLoading();
                loadImage(inflater.getContext(), position, placeHolder, photoView, circleProgressView);
            }
        });
        loadImage(inflater.getContext(), position, placeHolder, photoView, circleProgressView);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(v, position);
                }
                // Returns true, so the long press is consumed even when no listener is set.
                return true;
            }
        });
        photoView.setOnOutsidePhotoTapListener(new OnOutsidePhotoTapListener() {
            @Override
            public void onOutsidePhotoTap(ImageView imageView) {
                if (onClickListener != null) {
                    // Outside taps report the whole page view, while taps on the photo report the
                    // tapped ImageView.
                    onClickListener.onClick(view, position);
                }
            }
        });
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (onClickListener != null) {
                    onClickListener.onClick(view, position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @SuppressLint("CheckResult")
    private void loadImage(Context context, final int position, final PlaceholderView placeHolder, PhotoView photoView, final CircleProgressView circleProgressView) {
        // The progress listener is registered before ImgLoadUtil starts the request, so early
        // progress events for imgUrl reach it.
        String imgUrl = imagesList.get(position);

        ProgressManager.getInstance().addResponseListener(imgUrl, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // Progress and error callbacks stop touching views once the activity is finishing.
                if (mActivity.isFinishing()) {
                    return;
                }
                circleProgressView.setProgress(progressInfo.getPercent());
                //如果，加载百分比，已经结束，或者指定的拆分大小不合理，就关闭进度回调
                if (progressInfo.isFinish() || progressInfo.getEachBytes() == -1) {
                    circleProgressView.setVisibility(View.GONE);
                    photoView.setEnabled(true);
                } else {
                    // While the load is unfinished, the indicator hides at 100 percent and shows
                    // below it.
                    if (progressInfo.getPercent() >= 100) {
                        circleProgressView.setVisibility(View.GONE);
                    } else {
                        circleProgressView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(long id, Exception e) {
                if (mActivity.isFinishing()) {
                    return;
                }
                circleProgressView.setVisibility(View.GONE);
                photoView.setEnabled(true);
                // Shows the error with an empty message; the placeholder's retry button calls
                // loadImage again for this position.
                placeHolder.showError("");
            }
        });
        ImgLoadUtil.loadOrigin(context, imgUrl, photoView);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the listener by URL string, the same key that loadImage registered it under.
        ProgressManager.getInstance().removeResponseListener(imagesList.get(position));
        if (object != null && object instanceof View) {
            container.removeView((View) object);
        } else {
            // Fallback for keys that are not views; instantiateItem always returns a View, so
            // pages built here take the first branch.
            container.removeViewAt(position);
        }
    }

    public interface OnLongClickListener {
        void onLongClick(View view, int position);
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }
}
