package com.galvarel.app.base.common.widget.xpopup.interfaces;

import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Description: 图片加载一个高扩展的接口
 *
 */
public interface XPopupImageLoader {
    //加载图片的方法，传入位置、原始数据和图片控件
    void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView);
}
