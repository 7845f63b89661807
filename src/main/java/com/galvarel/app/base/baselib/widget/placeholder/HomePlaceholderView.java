package com.galvarel.app.base.baselib.widget.placeholder;

public class HomePlaceholderView {
}
