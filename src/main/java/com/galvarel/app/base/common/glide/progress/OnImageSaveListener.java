package com.galvarel.app.base.common.glide.progress;

/**
 * 图片保存监听
 */

public interface OnImageSaveListener {
    /**
     * 开始保存
     */
    void onSaveStart();

    /**
     * 图片保存成功
     *
     * @param path      图片地址
     * @param imageName 图片名称（含后缀）
     */
    void onSaveSuccess(String path, String imageName);

    /**
     * 图片保存失败
     *
     * @param errorMsg 保存失败的消息
     */
    void onSaveFail(String errorMsg);
}
