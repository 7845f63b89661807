package com.galvarel.app.base.baselib.widget.bfpop;

public class BFPopupWindow {
}
