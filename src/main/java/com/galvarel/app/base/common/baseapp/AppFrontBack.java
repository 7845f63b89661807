package com.galvarel.app.base.common.baseapp;

/**
 * Posted on "key_app_front_or_back" each time the app moves to the foreground or background.
 */
public class AppFrontBack {

    private final boolean front;

    public AppFrontBack(boolean front) {
        this.front = front;
    }

    public boolean isFront() {
        return front;
    }
}
