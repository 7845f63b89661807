/*
 * 规定轮播页面持有者需提供的能力：返回布局资源、把数据绑定到页面视图，并可选处理点击（默认不做任何事）。
 */
package com.syvovan.banner.holder

import android.view.View

interface BaseBannerHolder<T> {
    /**
     * 页面的布局
     * example R.layout.item_image
     */
    fun getHolderResId(): Int

    /**
     * 页面点击事件
     */
     fun onPageClick(itemView: View,position: Int,data: T) {}

    /**
     * 数据绑定
     */
    fun onBindData(itemView: View,data: T)
}
