package com.galvarel.app.base.baselib.base.adapter;

public class LiveChatColorAdapter {
}
