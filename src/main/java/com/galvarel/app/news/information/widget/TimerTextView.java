/*
 * Shows a timestamp as text produced by an OnTimeRefreshListener and redraws it every minute while
 * attached. setDefiniteTime parses the value into the time field, and showTime renders it. The
 * refresh runnable re-posts itself on the view between attach and detach.
 */
package com.galvarel.app.news.information.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.galvarel.app.news.information.ui.detail.OnTimeRefreshHandler;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows a time relative to now ("刚刚", "3分钟前", ...) and refreshes it once a minute while attached.
 */
public class TimerTextView extends AppCompatTextView {

    private static final long REFRESH_INTERVAL = 60 * 1000L;
    private OnTimeRefreshListener listener = new OnTimeRefreshHandler();
    /**
     * -1 means no parsed time; showTime then does nothing, so raw text set by setDefiniteTime is
     * not overwritten.
     */
    private long time = -1;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            showTime();
            // Re-posts itself, forming a chain that only removeCallbacks stops.
            postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The time as milliseconds or as "yyyy-MM-dd HH:mm:ss"; anything else is shown as given.
     */
    public void setDefiniteTime(String createdTime) {
        time = parse(createdTime);
        if (time < 0) {
            // Unparseable input, including a negative number such as "-5", is shown as given; null
            // shows as empty.
            setText(createdTime == null ? "" : createdTime);
            return;
        }
        showTime();
    }

    private static long parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Non-numeric text is read as a date in the device's default time zone; any
                // exception here gives -1.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(value.trim()).getTime();
            } catch (Exception ignored) {
                return -1;
            }
        }
    }

    private void showTime() {
        if (time >= 0 && listener != null) {
            setText(listener.onTimeRefresh(time));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a repeated attach from starting a second chain.
        removeCallbacks(refresh);
        postDelayed(refresh, REFRESH_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain, so a detached view is not redrawn every minute.
        removeCallbacks(refresh);
        super.onDetachedFromWindow();
    }

    public interface OnTimeRefreshListener {
        String onTimeRefresh(long time);
    }
}
