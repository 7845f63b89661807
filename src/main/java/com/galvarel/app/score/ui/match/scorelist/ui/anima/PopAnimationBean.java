/*
 * Carries one popup entry: the opaque payload, the time it was updated, and whether it concerns
 * the home side.
 */
package com.galvarel.app.score.ui.match.scorelist.ui.anima;

public class PopAnimationBean {
    public Object data;

    // 更新时间
    public long time;

    public boolean isHost = false;

    public PopAnimationBean() {
    }

    public PopAnimationBean(Object data, long time) {
        this.data = data;
        this.time = time;
    }

    public PopAnimationBean(Object data, long time, boolean isHost) {
        this.data = data;
        this.time = time;
        this.isHost = isHost;
    }

    @Override
    public String toString() {
        return "PopAnimationBean{" +
                "data=" + data +
                ", time=" + time +
                ", isHost=" + isHost +
                '}';
    }
}
