// Stand-in for DKPlayer's ExoPlayer factory (com.dueeeke.videoplayer.exo): hands out the plain
// stand-in player, as no decoder is built in.
package com.dueeeke.videoplayer.exo;

import android.content.Context;

import com.dueeeke.videoplayer.player.PlainPlayer;
import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory<PlainPlayer> {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public PlainPlayer createPlayer(Context context) {
        return new PlainPlayer();
    }
}
