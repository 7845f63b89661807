package com.galvarel.app.base.common.widget.refresh;

/**
 * Told when a pull past the left or right end is released far enough; during is how long the
 * pull lasted in milliseconds.
 */
public interface RefreshCallBack {
    void onLeftRefreshing(long during);

    void onRightRefreshing(long during);
}
