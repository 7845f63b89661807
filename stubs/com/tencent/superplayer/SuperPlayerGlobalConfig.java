// Stand-in for Tencent's SuperPlayerGlobalConfig (com.tencent.superplayer): settings shared by every player view.
package com.tencent.superplayer;

public class SuperPlayerGlobalConfig {
    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();

    /** 0 fills the view (cropping), 1 fits the video inside it. */
    public int renderMode = 1;

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }
}
