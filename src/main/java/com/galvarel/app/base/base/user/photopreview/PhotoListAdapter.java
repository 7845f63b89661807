/*
 * Pages through a list of picture addresses, building one PhotoView per page on demand and loading
 * it through ImgLoadUtil.loadOrigin. setData replaces the adapter's own list and calls
 * notifyDataSetChanged. instantiateItem and destroyItem add and remove each page view in the
 * container. A tap on any picture flips both toolbars together, keyed on the top toolbar's
 * visibility.
 */
package com.galvarel.app.base.base.user.photopreview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/** Full-screen zoomable pictures in a pager; a tap on a picture shows or hides the top and bottom toolbars. */
public class PhotoListAdapter extends PagerAdapter {
    private final View bottomToolbar;
    private final View topToolbar;
    /**
     * setData copies entries into this list, so later changes to the caller's list do not reach
     * the pager.
     */
    private final List<String> images = new ArrayList<>();

    public PhotoListAdapter(View bottomToolbar, View topToolbar) {
        this.bottomToolbar = bottomToolbar;
        this.topToolbar = topToolbar;
    }

    public void setData(List<String> imageArr) {
        images.clear();
        // A null list leaves the pager empty.
        if (imageArr != null) {
            images.addAll(imageArr);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        ImgLoadUtil.loadOrigin(container.getContext(), images.get(position), photoView);
        photoView.setOnPhotoTapListener((view, x, y) -> toggleToolbars());
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    private void toggleToolbars() {
        // The top toolbar's state decides both, so if the two ever differ they come back in step
        // on the next tap.
        int visibility = topToolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        topToolbar.setVisibility(visibility);
        bottomToolbar.setVisibility(visibility);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the PhotoView added in instantiateItem.
        container.removeView((View) object);
    }
}
