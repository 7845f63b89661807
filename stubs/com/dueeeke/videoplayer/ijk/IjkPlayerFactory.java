// Stand-in for DKPlayer's IjkPlayer factory (com.dueeeke.videoplayer.ijk): hands out the plain
// stand-in player, as no decoder is built in.
package com.dueeeke.videoplayer.ijk;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlainPlayer;
import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory<PlainPlayer> {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public PlainPlayer createPlayer(Context context) {
        return new PlainPlayer();
    }
}
