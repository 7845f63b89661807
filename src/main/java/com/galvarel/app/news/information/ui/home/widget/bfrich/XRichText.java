package com.galvarel.app.news.information.ui.home.widget.bfrich;

import android.widget.ImageView;

/**
 * Holds the image loader the rich-text views of an article use for their pictures.
 */
public class XRichText {

    private static final XRichText INSTANCE = new XRichText();
    private ImageLoader imageLoader;

    public static XRichText getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public interface ImageLoader {
        void loadImage(String imgPath, ImageView imageView, boolean centerCrop);
    }
}
