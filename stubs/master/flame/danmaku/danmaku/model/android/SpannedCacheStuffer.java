// Stand-in for DanmakuFlameMaster's SpannedCacheStuffer: one line of text with its shadow and
// optional border.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    private static final int PADDING = 4;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        // Only one line of String.valueOf(text) is measured, so spans and line breaks have no
        // effect. The library's SpannedCacheStuffer lays text out with StaticLayout instead.
        paint.setTextSize(danmaku.textSize);
        String text = String.valueOf(danmaku.text);
        danmaku.paintWidth = paint.measureText(text) + PADDING * 2;
        danmaku.paintHeight = paint.getFontSpacing() + PADDING * 2;
    }

    @Override
    public void clearCaches() {
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top,
                            boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig config) {
        paint.setTextSize(danmaku.textSize);
        paint.setColor(danmaku.textColor);
        if (danmaku.textShadowColor != 0) {
            paint.setShadowLayer(3, 0, 0, danmaku.textShadowColor);
        } else {
            paint.clearShadowLayer();
        }
        canvas.drawText(String.valueOf(danmaku.text), left + PADDING, top + PADDING - paint.ascent(), paint);
        if (danmaku.borderColor != Color.TRANSPARENT) {
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(danmaku.borderColor);
            canvas.drawRect(left, top, left + danmaku.paintWidth, top + danmaku.paintHeight, border);
        }
    }
}
