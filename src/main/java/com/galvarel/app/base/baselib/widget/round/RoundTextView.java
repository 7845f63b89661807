package com.galvarel.app.base.baselib.widget.round;

public class RoundTextView {
}
