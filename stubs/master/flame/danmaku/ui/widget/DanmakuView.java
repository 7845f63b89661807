// Stand-in for DanmakuFlameMaster's DanmakuView: holds the added items on its own clock and draws
// each one, through the context's cache stuffer, while its show time lasts: scrolling items cross
// the view from right to left, the others stay centred. Expired items are released. No cached or
// hardware rendering.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {

    private static final long DURATION = 3800;

    private final List<BaseDanmaku> items = new ArrayList<>();
    private final Map<BaseDanmaku, RectF> shownRects = new HashMap<>();
    private final Map<Integer, Integer> nextLine = new HashMap<>();
    private final Map<BaseDanmaku, Integer> lines = new HashMap<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final AndroidDisplayer.DisplayerConfig displayerConfig = new AndroidDisplayer.DisplayerConfig();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DanmakuContext mContext;
    private DrawHandler.Callback mCallback;
    private OnDanmakuClickListener mClickListener;
    private boolean mPrepared;
    private boolean mPaused = true;
    private boolean mVisible = true;
    private long mTime;
    private long mTimeBase;

    public DanmakuView(Context context) {
        super(context);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        mClickListener = listener;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        // Items are drawn straight onto the view's canvas, never through a cache.
    }

    /**
     * Takes the parser's items and the settings, then reports prepared on the main thread.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mContext = config;
        IDanmakus parsed = parser.getDanmakus();
        if (parsed instanceof Danmakus) {
            items.addAll(((Danmakus) parsed).getItems());
        }
        mPrepared = true;
        handler.post(() -> {
            if (mPrepared && mCallback != null) {
                mCallback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void start() {
        start(0);
    }

    public void start(long position) {
        mTime = position;
        mTimeBase = SystemClock.uptimeMillis() - position;
        mPaused = false;
        invalidate();
    }

    public void pause() {
        mTime = getCurrentTime();
        mPaused = true;
    }

    public void resume() {
        if (mPrepared && mPaused) {
            start(mTime);
        }
    }

    public void restart() {
        removeAllDanmakus(true);
        if (mPrepared) {
            start(0);
        }
    }

    public void seekTo(Long ms) {
        mTime = ms;
        mTimeBase = SystemClock.uptimeMillis() - ms;
        invalidate();
    }

    public long getCurrentTime() {
        if (!mPrepared) return 0;
        return mPaused ? mTime : SystemClock.uptimeMillis() - mTimeBase;
    }

    public void release() {
        mPrepared = false;
        mPaused = true;
        removeAllDanmakus(true);
    }

    public void addDanmaku(BaseDanmaku item) {
        items.add(item);
        invalidate();
    }

    /**
     * The flag is ignored, and every item is released either way. In the library, only true also
     * clears the items already on screen.
     */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        for (BaseDanmaku item : new ArrayList<>(items)) {
            releaseItem(item);
        }
        invalidate();
    }

    public void clearDanmakusOnScreen() {
        long now = getCurrentTime();
        for (BaseDanmaku item : new ArrayList<>(items)) {
            if (item.getTime() <= now) {
                releaseItem(item);
            }
        }
        invalidate();
    }

    public void show() {
        mVisible = true;
        invalidate();
    }

    public void hide() {
        mVisible = false;
        invalidate();
    }

    @Override
    public boolean isShown() {
        return mVisible && super.isShown();
    }

    private void releaseItem(BaseDanmaku item) {
        items.remove(item);
        shownRects.remove(item);
        lines.remove(item);
        if (mContext != null) {
            mContext.cacheStuffer.releaseResource(item);
        }
    }

    private long durationOf(BaseDanmaku item) {
        return item.getType() == BaseDanmaku.TYPE_SCROLL_RL && mContext != null
                ? (long) (DURATION * mContext.scrollSpeedFactor) : DURATION;
    }

    /**
     * Lines are handed out round robin for each item type, from a counter that is never reset. The
     * context's overlap setting is never read here, so items on one line can cover each other. The
     * library's retainers place each item on a free line instead.
     */
    private int lineOf(BaseDanmaku item) {
        Integer line = lines.get(item);
        if (line == null) {
            int count = Math.max(1, (int) ((getHeight() - getPaddingTop() - getPaddingBottom()) / item.paintHeight));
            Integer max = mContext.maximumLines == null ? null : mContext.maximumLines.get(item.getType());
            if (max != null && max > 0) count = Math.min(count, max);
            int next = nextLine.containsKey(item.getType()) ? nextLine.get(item.getType()) : 0;
            line = next % count;
            nextLine.put(item.getType(), line + 1);
            lines.put(item, line);
        }
        return line;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        shownRects.clear();
        if (!mPrepared || mContext == null) return;
        long now = getCurrentTime();
        timer.update(now);
        if (mCallback != null) mCallback.updateTimer(timer);
        boolean pending = false;
        for (BaseDanmaku item : new ArrayList<>(items)) {
            long elapsed = now - item.getTime();
            long duration = durationOf(item);
            if (elapsed < 0) {
                pending = true;
                continue;
            }
            if (elapsed >= duration) {
                releaseItem(item);
                continue;
            }
            pending = true;
            if (!mVisible) continue;
            if (item.paintWidth < 0) {
                item.textSize *= mContext.scaleTextSize;
                mContext.cacheStuffer.measure(item, paint, false);
                if (mCallback != null) mCallback.danmakuShown(item);
            }
            float width = getWidth();
            float left = item.getType() == BaseDanmaku.TYPE_SCROLL_RL
                    ? width - (width + item.paintWidth) * elapsed / duration
                    : (width - item.paintWidth) / 2;
            float top = getPaddingTop() + lineOf(item) * item.paintHeight;
            shownRects.put(item, new RectF(left, top, left + item.paintWidth, top + item.paintHeight));
            int save = canvas.save();
            canvas.translate(left, top);
            mContext.cacheStuffer.drawDanmaku(item, canvas, 0, 0, false, displayerConfig);
            canvas.restoreToCount(save);
        }
        if (mCallback != null) mCallback.drawingFinished();
        // While items are pending, the view redraws on every animation frame. The library's draw
        // loop runs at the context's frameUpdateRate, which this stub never reads.
        if (pending && !mPaused) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mClickListener == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        Danmakus hits = new Danmakus();
        for (Map.Entry<BaseDanmaku, RectF> entry : shownRects.entrySet()) {
            if (entry.getValue().contains(event.getX(), event.getY())) {
                hits.addItem(entry.getKey());
            }
        }
        return hits.size() > 0 ? mClickListener.onDanmakuClick(hits) : mClickListener.onViewClick(this);
    }
}
