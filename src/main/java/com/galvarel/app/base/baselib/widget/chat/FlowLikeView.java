package com.galvarel.app.base.baselib.widget.chat;

public class FlowLikeView {
}
