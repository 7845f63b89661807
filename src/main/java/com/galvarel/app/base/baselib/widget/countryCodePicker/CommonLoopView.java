package com.galvarel.app.base.baselib.widget.countryCodePicker;

public class CommonLoopView {
}
