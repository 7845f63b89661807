// Stand-in for Tencent's SuperPlayerView (com.tencent.superplayer): the app drives it as a DKPlayer
// video view (controller, containers, states), so it is the DKVideoView stand-in under this name;
// no decoder behind it.
package com.tencent.superplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.DKVideoView;

public class SuperPlayerView extends DKVideoView<AbstractPlayer> {

    public SuperPlayerView(Context context) {
        super(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
