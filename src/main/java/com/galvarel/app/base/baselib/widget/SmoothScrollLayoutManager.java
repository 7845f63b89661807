package com.galvarel.app.base.baselib.widget;

public class SmoothScrollLayoutManager {
}
