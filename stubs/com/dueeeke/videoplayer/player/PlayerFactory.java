// Stand-in for DKPlayer (com.dueeeke.videoplayer): creates the player a video view drives.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public abstract class PlayerFactory<P extends AbstractPlayer> {

    public abstract P createPlayer(Context context);
}
