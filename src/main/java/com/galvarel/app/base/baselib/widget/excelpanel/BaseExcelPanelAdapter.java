package com.galvarel.app.base.baselib.widget.excelpanel;

public abstract class BaseExcelPanelAdapter<T, L, M> {
}
