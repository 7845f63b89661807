package com.galvarel.app.base.baselib.base.recycler;

public abstract class BaseViewHolder<T> {
}
