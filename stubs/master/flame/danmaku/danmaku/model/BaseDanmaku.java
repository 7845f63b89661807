// Stand-in for DanmakuFlameMaster's BaseDanmaku: one item with its text, style, show time and the
// size its cache stuffer measured.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public float textSize = -1;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    public byte priority;
    public boolean isLive;
    public Object tag;
    public float paintWidth = -1;
    public float paintHeight = -1;

    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
