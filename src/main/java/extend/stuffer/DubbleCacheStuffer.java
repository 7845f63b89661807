/*
 * Measures and draws bubble items for the DanmakuFlameMaster renderer. measure sizes an item whose
 * tag is a list as its text width plus two margins, at a fixed height. drawDanmaku paints three
 * bitmaps into that box and centers white text over them. Items without a list tag are passed to
 * SpannedCacheStuffer for both steps, so one instance can serve the whole context.
 */
package extend.stuffer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import java.lang.ref.SoftReference;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

/**
 * Draws a three-part bubble: a left cap, a stretched center, a right cap, and centered text. Items
 * without the three-bitmap tag are plain text, measured and drawn as SpannedCacheStuffer does.
 */
public class DubbleCacheStuffer extends SpannedCacheStuffer {

    /**
     * Width of each end cap, which also pads the text on either side.
     */
    private float MARGIN; // 指定两侧边距
    private float HEIGHT; // 指定固定高度

    /**
     * width becomes the cap width, not the bubble's total width.
     */
    public DubbleCacheStuffer(float width, float height) {
        MARGIN = width;
        HEIGHT = height;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (danmaku == null) {
            //防止空指针异常
            return;
        }
        // A list tag marks a bubble; every other item is measured by the parent.
        if (!(danmaku.tag instanceof List)) {
            super.measure(danmaku, paint, fromWorkerThread);
            return;
        }
        paint.setTextSize(danmaku.textSize);// 这里指定弹幕的文本大小
        final float textWidth = paint.measureText((String) danmaku.text);
        // Example: 100 px of text with 110 px margins gives 100 + 2*110 = 320 px. The height stays
        // HEIGHT whatever the text size.
        danmaku.paintWidth = textWidth + MARGIN * 2;
        danmaku.paintHeight = HEIGHT;
    }

    /**
     * Empty, so the parent's clearCaches is not run.
     */
    @Override
    public void clearCaches() {

    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig config) {
        if (danmaku == null) {
            return;
        }
        // Without a tag list the item is plain text; a tag list of another size draws nothing.
        if (danmaku.tag == null || !(danmaku.tag instanceof List)) {
            super.drawDanmaku(danmaku, canvas, left, top, fromWorkerThread, config);
            return;
        }
        if (((List<?>) danmaku.tag).size() != 3) {
            //三种样式的纹理图片必须存在
            return;
        }
        Bitmap bgLeft = null;
        Bitmap bgCenter = null;
        Bitmap bgRight = null;

        // A cast failure or null entry is caught and leaves bitmaps null, so the item is skipped
        // below.
        try {
            @SuppressWarnings("unchecked")
            List<SoftReference<Bitmap>> list = (List<SoftReference<Bitmap>>) danmaku.tag;
            bgLeft = list.get(0).get();
            bgCenter = list.get(1).get();
            bgRight = list.get(2).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any bitmap has been reclaimed or cleared by a releaseResource proxy, nothing of the
        // bubble is drawn, text included.
        if (bgCenter == null || bgLeft == null || bgRight == null) {
            return;
        }
        Paint paint = new Paint();
        //绘制左背景图
        RectF left0 = new RectF(left, top, left + MARGIN, top + danmaku.paintHeight);
        canvas.drawBitmap(bgLeft, null, left0, paint);
        //绘制中间背景图
        RectF center = new RectF(left + MARGIN, top, left + danmaku.paintWidth - MARGIN, top + danmaku.paintHeight);
        canvas.drawBitmap(bgCenter, null, center, paint);
        //绘制右背景图
        RectF right = new RectF(left + danmaku.paintWidth - MARGIN, top, left + danmaku.paintWidth, top + danmaku.paintHeight);
        canvas.drawBitmap(bgRight, null, right, paint);

        // Text is always white, whatever textColor says. The item's shadow color supplies a 4 px
        // glow with no offset.
        paint.setTextSize(danmaku.textSize);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4/*shadowRadius*/, 0/*dx*/, 0/*dy*/, danmaku.textShadowColor);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        paint.setTextAlign(Paint.Align.CENTER);
        // 以整个区域的中线计算基线，使文字垂直居中
        int lineTop = (int) (top + danmaku.paintHeight / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2);
        // 居中绘制文本
        canvas.drawText((String) danmaku.text, left + danmaku.paintWidth / 2, lineTop, paint);

    }
}
