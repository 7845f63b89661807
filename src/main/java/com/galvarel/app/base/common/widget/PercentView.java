/*
 * Fills one shape in a single color, red by default. The shape is either a full rectangle or a
 * quadrilateral with one slanted side, chosen by style. It is rebuilt from the current size on
 * every draw, and the dp_3 and dp_0_5 dimensions set the slant (diff) and a small inset (dif2).
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.baselib.R;

public class PercentView extends View{
    private Paint p = new Paint();
    private int color = Color.RED;

    private int style;//0:居中 1: 靠左 2:靠右
    public PercentView(Context context) {
        super(context);
        init();
    }

    public PercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        p.setColor(color);
        Path path;
        // Style 1 slants the right edge and style 2 the left edge. Any other value, including the
        // default 0, fills the whole view.
        if (style == 1){
            path = getLeftPath();
        }else if (style == 2){
            path = getRightPath();
        }else {
            path = getCenerPath();
        }
        if (path != null){
            if (canvas != null){
                canvas.drawPath(path,p);
            }
        }
    }

    private Path getLeftPath(){
        Path p = new Path();
        int w = getWidth();
        int h = getHeight();
        int diff = (int) getResources().getDimension(R.dimen.dp_3);
        int dif2 = (int) getResources().getDimension(R.dimen.dp_0_5);

        p.moveTo(0,0);
        // The top edge stops diff + dif2 short of the right side and the bottom edge stops dif2
        // short, so the right edge leans outward by diff going down.
        p.lineTo(w - diff -dif2,0);
        p.lineTo(w - dif2,h);
        p.lineTo(0,h);
        p.close();
        return p;
    }

    private Path getRightPath(){
        Path p = new Path();
        int w = getWidth();
        int h = getHeight();
        int diff = (int) getResources().getDimension(R.dimen.dp_3);
        int dif2 = (int) getResources().getDimension(R.dimen.dp_0_5);

        // Mirrors the left shape's slope: the top starts at dif2 and the bottom at diff + dif2.
        // When a style 1 view sits directly left of a style 2 view, the two slanted edges are
        // parallel, with a horizontal gap of diff + 2*dif2 at every height.
        p.moveTo(dif2,0);
        p.lineTo(w,0);
        p.lineTo(w,h);
        p.lineTo(diff + dif2,h);
        p.close();
        return p;
    }

    private Path getCenerPath(){
        Path p = new Path();
        int w = getWidth();
        int h = getHeight();
        p.moveTo(0,0);
        p.lineTo(w,0);
        p.lineTo(w,h);
        p.lineTo(0,h);
        p.close();
        return p;
    }
}
