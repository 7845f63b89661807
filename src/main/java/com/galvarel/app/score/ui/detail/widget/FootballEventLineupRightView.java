/*
 * Shows one icon and, for a count above 1, a count label, both inflated from a fixed layout.
 * setData chooses the drawable through a switch. Indices other than 0, 2, 3, 6 and 7 fall back to
 * the drawable used for 1.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.score.R;

/**
 * One event mark in a substitute's lineup row: the event icon and, for more than one, "xN".
 * The event index is the segment position in the player's "^"-separated event string.
 */
public class FootballEventLineupRightView extends LinearLayout {

    private ImageView ivEvent;
    private TextView tvCount;

    public FootballEventLineupRightView(Context context) {
        this(context, null);
    }

    public FootballEventLineupRightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's views its children, so the findViewById calls
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_football_event_lineup_right, this, true);
        ivEvent = findViewById(R.id.iv_event);
        tvCount = findViewById(R.id.tv_event_count);
    }

    /**
     * Count 3 shows "x3", while 1, 0 or a negative count hides the label. Both branches set the
     * visibility, so a reused view never keeps a stale count.
     */
    public void setData(int index, int count) {
        ivEvent.setImageResource(imgResId(index));
        if (count > 1) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("x" + count);
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    private int imgResId(int index) {
        switch (index) {
            case 0:
                //角球
                return R.drawable.ic_football_jiaoq;
            case 2:
                //乌龙
                return R.drawable.ic_football_wul;
            case 3:
                //点球
                return R.drawable.ic_football_dq;
            case 6:
                //红牌
                return R.drawable.ic_football_hongp;
            case 7:
                //黄牌
                return R.drawable.ic_football_huangp;
            // Indices 4, 5, 8 and any other value also land here.
            case 1:
            default:
                //进球
                return R.drawable.ic_football_jinq_1;
        }
    }
}
