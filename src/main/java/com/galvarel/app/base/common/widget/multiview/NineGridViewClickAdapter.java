package com.galvarel.app.base.common.widget.multiview;

import android.content.Context;

import com.galvarel.app.base.information.listener.OnFaceClickListener;

import java.util.List;

/**
 * The pictures of one nine-grid; a tap on a picture is passed to the listener with its index.
 */
public class NineGridViewClickAdapter {
    private final Context context;
    private final List<ImageInfo> imageInfo;
    private OnFaceClickListener listener;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public Context getContext() {
        return context;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void setListener(OnFaceClickListener listener) {
        this.listener = listener;
    }

    void onImageItemClick(int index) {
        if (listener != null) {
            listener.onFaceClick(index);
        }
    }
}
