/*
 * A multi-type list adapter that inflates each item's layout and falls back to a blank MyTempView
 * when inflation throws.
 */
package com.chad.library.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多类型 adapter：找不到布局的类型返回一个空白 MyTempView
 */
public abstract class BaseMultiItemQuickAdapter2<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public BaseMultiItemQuickAdapter2(@Nullable List<T> data) {
        super(data);
    }

    @Override
    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        try {
            // Passing false for attachToRoot means the parent only supplies layout parameters, and
            // the list adds the view itself.
            return mLayoutInflater.inflate(layoutResId, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a layout id with no resource, yields the placeholder view
            // instead of a crash.
            return new MyTempView(mContext);
        }
    }
}
