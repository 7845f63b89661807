/*
 * A TextView switches its text between empty and a prime mark once per second, in step with whole
 * seconds of SystemClock.uptimeMillis. It does this with a Handler-posted Runnable that
 * reschedules itself. Ticking starts when the view is attached, or through show(true) while
 * attached. It stops on detach through mTickerStopped and removeCallbacks.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * <br>类描述:闪动的时钟
 */
public class FlickerClock extends AppCompatTextView {

    private Handler mHandler;
    private Runnable mTicker;
    private boolean mTickerStopped = false;

    /**
     * 闪铃检测开关，如果设置为true则说明当前秒是满足闪动展示的条件
     */
    private boolean flicker = false;
    //默认为第一显示
    private boolean isFirst = true;
    //时钟箭头是否显示
    private boolean isArrowShow = false;

    public FlickerClock(Context context) {
        super(context);
    }

    public FlickerClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(boolean show) {
        this.isArrowShow = show;
        if (isAttachedToWindow() && isArrowShow) {
            flicker();
        }
    }

    protected void flicker() {
        mHandler = new Handler();
        mTicker = () -> {
            // After detach the ticker stops and schedules no further tick.
            if (mTickerStopped) {
                return;// 已停止时，直接返回
            }
            if (isFirst) {
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next whole second: with now at 12345, next is 13000.
                long next = now + (1000 - now % 1000);
                // Even seconds blank the text: 13000 gives 13, which is odd, so the first tick
                // shows the prime mark.
                flicker = ((next / 1000) % 2 == 0);
                isFirst = false;
            }
            if (flicker) {
                setText("");
            } else {
                setText("′");
            }

            invalidate();

            long now = SystemClock.uptimeMillis();

            long next = now + (1000 - now % 1000);

            // postAtTime uses the same uptime base as SystemClock.uptimeMillis, so ticks land on
            // second boundaries.
            mHandler.postAtTime(mTicker, next);

            // This decides the text of the tick just scheduled; the blank and the mark alternate
            // because consecutive whole seconds alternate parity.
            flicker = ((next / 1000) % 2 == 0);

        };
        mTicker.run();
    }

    @Override
    protected void onAttachedToWindow() {
        // The flag is cleared before flicker runs, so a view that is reattached starts ticking
        // again.
        mTickerStopped = false;
        super.onAttachedToWindow();
        flicker();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTickerStopped = true;
        // Removing the pending tick stops the ticker right away instead of waiting for its next
        // run to see the flag.
        mHandler.removeCallbacks(mTicker);
    }
}
