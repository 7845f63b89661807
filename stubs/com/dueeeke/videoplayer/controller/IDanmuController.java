// Stand-in for DKPlayer (com.dueeeke.videoplayer.controller): the danmu layer of a player.
package com.dueeeke.videoplayer.controller;

public interface IDanmuController {

    void showDanmu();

    void hideDanmu();

    void setDanmuTextSize(float textSize);

    void setDanmuAlpha(float alpha);

    float getDanmuAlpha();

    void setDanmuMaxLines(int maxLines);
}
