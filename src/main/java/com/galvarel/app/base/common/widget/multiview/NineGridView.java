/*
 * Lays out picture views for the first nine entries of an adapter's list in a grid and loads each
 * picture through one loader shared by all grids. setAdapter creates one image view per picture
 * and picks the column count. onMeasure makes every cell the same square size, and onLayout places
 * the cells and asks the loader to show each url. A tap on a picture passes its index to the
 * adapter.
 */
package com.galvarel.app.base.common.widget.multiview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvarel.app.base.common.utils.DisplayUtil;

import java.util.List;

/**
 * Shows up to nine pictures in a grid of three columns (four pictures as two by two).
 * Pictures are loaded through the loader set once with {@link #setImageLoader}.
 */
public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    /**
     * Static, so one loader serves every grid in the process. It must be set before layout for any
     * picture to load.
     */
    private static ImageLoader imageLoader;
    private final int space = DisplayUtil.dp2px(3);
    private NineGridViewClickAdapter adapter;
    private int columns = 1;
    private int cellSize;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url, int w, int h);

        Bitmap getCacheImage(String url);
    }

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<ImageInfo> list = adapter == null ? null : adapter.getImageInfo();
        int count = list == null ? 0 : Math.min(list.size(), MAX_COUNT);
        // Four pictures give two columns. Otherwise the count sets the columns up to three, with
        // at least one. Example: 1 gives 1, 2 gives 2, 5 gives 3.
        columns = count == 4 ? 2 : Math.max(1, Math.min(count, 3));
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            // The adapter is read when the tap happens, through this.adapter, not when the view is
            // created.
            imageView.setOnClickListener(v -> this.adapter.onImageItemClick(index));
            addView(imageView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            // The cell is always a third of the inner width less two gaps, whatever the column
            // count, so one or two pictures stay that size rather than stretching. Example: 300 px
            // wide with 9 px gaps gives cells of 94 px, and five pictures in 3 columns make 2
            // rows, 2×94+9 = 197 px tall.
            cellSize = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - space * 2) / 3);
            int rows = (count + columns - 1) / columns;
            height = rows * cellSize + (rows - 1) * space;
            int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        List<ImageInfo> list = adapter == null ? null : adapter.getImageInfo();
        for (int i = 0; i < getChildCount(); i++) {
            ImageView child = (ImageView) getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (cellSize + space);
            int top = getPaddingTop() + (i / columns) * (cellSize + space);
            child.layout(left, top, left + cellSize, top + cellSize);
            String url = list.get(i).thumbnailUrl;
            // The view's tag holds the url it last loaded, so a relayout does not reload the same
            // picture. A null url is passed to the loader on every layout.
            if (imageLoader != null && (url == null || !url.equals(child.getTag()))) {
                child.setTag(url);
                imageLoader.onDisplayImage(getContext(), child, url, cellSize, cellSize);
            }
        }
    }
}
