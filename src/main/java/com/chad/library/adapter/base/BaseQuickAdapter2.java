/*
 * Adapter base that inflates item layouts as usual, but when inflation throws, for example for a
 * layout the template lacks, it returns a blank MyTempView so the item still shows.
 */
package com.chad.library.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 在模板里面找不到
 * 返回一个空白
 */
public abstract class BaseQuickAdapter2<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseQuickAdapter2(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickAdapter2(@Nullable List<T> data) {
        super(data);
    }

    public BaseQuickAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        try {
            // attachToRoot is false because the list attaches the item view itself.
            return mLayoutInflater.inflate(layoutResId, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
            return new MyTempView(mContext);
        }
    }
}
