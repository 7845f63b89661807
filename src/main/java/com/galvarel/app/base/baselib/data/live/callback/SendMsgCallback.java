package com.galvarel.app.base.baselib.data.live.callback;

public interface SendMsgCallback {
}
