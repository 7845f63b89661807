// Stand-in for DKPlayer (com.dueeeke.videoplayer.controller): a control component that also
// follows the danmu settings.
package com.dueeeke.videoplayer.controller;

public interface IDanmuSettingComponent extends IControlComponent {

    void showSetting(boolean isFullScreen);

    /**
     * @param state 0 = two lines of danmu, 1 = full danmu, 2 = danmu off
     */
    void onDanmuStateChange(int state);
}
