package com.galvarel.app.base.base.manager;

public class LongPressLinkMovementMethod {
}
