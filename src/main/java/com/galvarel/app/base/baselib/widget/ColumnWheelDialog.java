package com.galvarel.app.base.baselib.widget;

public class ColumnWheelDialog<T> {
}
