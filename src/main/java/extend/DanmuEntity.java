package extend;

import android.graphics.Bitmap;

/**
 * One danmu for {@link DanmuManager}: type 0 is plain text in a colour and size (0 for the
 * defaults), type 1 is a bubble drawn from three background pieces.
 */
public class DanmuEntity {

    private String content;
    private int color;
    private float textSize;
    private int type;
    private Bitmap bgLeft;
    private Bitmap bgCenter;
    private Bitmap bgRight;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getBgLeft() {
        return bgLeft;
    }

    public void setBgLeft(Bitmap bgLeft) {
        this.bgLeft = bgLeft;
    }

    public Bitmap getBgCenter() {
        return bgCenter;
    }

    public void setBgCenter(Bitmap bgCenter) {
        this.bgCenter = bgCenter;
    }

    public Bitmap getBgRight() {
        return bgRight;
    }

    public void setBgRight(Bitmap bgRight) {
        this.bgRight = bgRight;
    }
}
