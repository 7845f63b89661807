/*
 * Declares one callback that receives a non-null ImageViewerPopupView and an int position, and
 * leaves to each implementation what it updates.
 */
package com.galvarel.app.base.common.widget.xpopup.interfaces;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.widget.xpopup.core.ImageViewerPopupView;

/**
 * Description: 用于在图片预览弹窗的photoView中，提供动态更新操作
 *
 */
public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(@NonNull ImageViewerPopupView popupView, int position);
}
