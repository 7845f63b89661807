package com.galvarel.app.base.baselib.widget.wheel;

public class DateTimeWheelDialog {
}
