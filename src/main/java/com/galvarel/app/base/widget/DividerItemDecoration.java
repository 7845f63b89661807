package com.galvarel.app.base.widget;

public class DividerItemDecoration {
}
