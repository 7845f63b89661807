package com.galvarel.app.user.ui.areacode;

/**
 * Generic wrapper exposing its payload through the public data field.
 */
public abstract class Item<T> {
    public T data;


    public Item(T data) {
        this.data = data;
    }
}
