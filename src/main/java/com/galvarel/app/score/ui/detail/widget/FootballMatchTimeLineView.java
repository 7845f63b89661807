/*
 * Draws a fixed match timeline around a vertically centered axis. It places two icons at the left,
 * two rows of six 48dp cells starting 40dp in, seven minute labels with tick lines on the cell
 * boundaries, two hr bitmaps and two filled shapes along the axis. init builds the paints and
 * bitmaps once. onDraw reuses the shared rectF and path fields and derives every coordinate from
 * dp2px, so no outside data changes what is drawn.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.score.R;

public class FootballMatchTimeLineView extends View {

    private Paint mPaintRect;
    private Paint mPaintText;
    private Paint mPaintBitmap;
    private Paint mPaintPath;

    private Bitmap mBitmap;
    private Bitmap mBitmapUp;
    private Bitmap mBitmapDown;

    RectF rectF = new RectF();
    Path path = new Path();

    public FootballMatchTimeLineView(Context context) {
        this(context, null);
    }

    public FootballMatchTimeLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballMatchTimeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs once from the constructor chain. Both icons are 20dp-square scaled copies of the same
     * placeholder resource. The hr bitmap keeps its decoded size, and the later offsets are built
     * from that size.
     */
    private void init() {
        mPaintRect = new Paint();
        mPaintRect.setAntiAlias(true);
        mPaintRect.setStrokeWidth(dp2px(2));

        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintText.setColor(Color.parseColor("#999999"));
        mPaintText.setTextSize(sp2px(9));

        mPaintBitmap = new Paint();
        mPaintBitmap.setAntiAlias(true);

        mPaintPath = new Paint();
        mPaintPath.setAntiAlias(true);

        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.hr);
        Bitmap tmpLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_placeholder_match_event);
        mBitmapUp = scaleBitmap(tmpLogo, dp2px(20), dp2px(20));
        mBitmapDown = scaleBitmap(tmpLogo, dp2px(20), dp2px(20));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 移动到中心
        canvas.translate(0, getHeight() / 2);

        // 绘制图标
        canvas.drawBitmap(mBitmapUp, mBitmapUp.getWidth() / 2, -mBitmapUp.getHeight() * 3 / 2, mPaintBitmap);
        // The upper icon's top sits at −1.5 times its height, so it ends half a height above the
        // axis. This one starts half a height below the axis, which leaves one icon height of gap.
        canvas.drawBitmap(mBitmapDown, mBitmapDown.getWidth() / 2, mBitmapDown.getHeight() / 2, mPaintBitmap);

        // Each upper cell is 18dp tall and ends at the axis. The loop draws a cell, then moves
        // left by 48dp and recomputes right, so the cells touch and the six of them end at 40 + 6
        // × 48 = 328dp.
        mPaintRect.setColor(Color.parseColor("#dae6f8"));
        float left = dp2px(40);
        float top = -dp2px(18);
        float right = dp2px(40) + dp2px(48);
        float bottom = 0f;
        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;
        for (int i = 0; i < 6; i++) {
            canvas.drawRect(rectF, mPaintRect);
            left += dp2px(48);
            right = left + dp2px(48);
            rectF.left = left;
            rectF.right = right;
        }

        // The lower row repeats the six cells from the axis down to 18dp. After this block bottom
        // stays at dp2px(18), and the labels and ticks take their heights from it.
        mPaintRect.setColor(Color.parseColor("#f4dfdf"));
        left = dp2px(40);
        top = 0f;
        right = dp2px(40) + dp2px(48);
        bottom = dp2px(18);
        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;
        for (int i = 0; i < 6; i++) {
            canvas.drawRect(rectF, mPaintRect);
            left += dp2px(48);
            right = left + dp2px(48);
            rectF.left = left;
            rectF.right = right;
        }

        String[] textArr = {"0'", "15'", "30'", "HT'", "60'", "75'", "90'"};
        for (int i = 0; i < textArr.length; i++) {
            // length − 4 is 3, so only "HT'" gets the highlight color. The color is reset on every
            // other pass because the paint keeps the last color set. Labels sit at 40 + 48·i dp,
            // at the height −(2·18 + 12) dp.
            if (i == textArr.length - 4) {
                mPaintText.setColor(Color.parseColor("#f5a623"));
            } else {
                mPaintText.setColor(Color.parseColor("#999999"));
            }
            canvas.drawText(textArr[i], dp2px(40) + dp2px(48) * i, -(bottom * 2 + dp2px(12)), mPaintText);
        }

        for (int i = 0; i < textArr.length; i++) {
            // The ticks reuse the text paint. The 90' tick is 1dp wide with its own color and the
            // rest are 0.5dp. Each tick runs from (2·18 + 6)dp above the axis to the same distance
            // below it.
            if (i == textArr.length - 1) {
                mPaintText.setColor(Color.parseColor("#0080ff"));
                mPaintText.setStrokeWidth(dp2px(1));
            } else {
                mPaintText.setColor(Color.parseColor("#999999"));
                mPaintText.setStrokeWidth(dp2px(0.5f));
            }
            canvas.drawLine(dp2px(40) + dp2px(48) * i, -(bottom * 2 + dp2px(6)), dp2px(40) + dp2px(48) * i, bottom * 2 + dp2px(6), mPaintText);
        }

        // This bitmap is centered in the second cell, at 40 + 48 + 24 = 112dp, with its top half a
        // bitmap height below the lower row.
        canvas.drawBitmap(mBitmap,
                dp2px(40) + dp2px(48) + dp2px(48) / 2 - mBitmap.getWidth() / 2,
                dp2px(18) + mBitmap.getHeight() / 2,
                mPaintBitmap);

        // This mirrors the placement above, in the third cell: the bitmap's bottom edge ends half
        // a bitmap height above the upper row.
        canvas.drawBitmap(mBitmap,
                dp2px(40) + dp2px(48) * 2 + dp2px(48) / 2 - mBitmap.getWidth() / 2,
                -(dp2px(18) + mBitmap.getHeight() + mBitmap.getHeight() / 2),
                mPaintBitmap);

        // draw path

        float startX = dp2px(40);
        float startY = 0f;
        // reset clears the previous frame's outline. The shape rises above the axis from 40dp to
        // 100dp, and close returns along the axis, so the default fill style paints the area under
        // the curve.
        path.reset();
        path.moveTo(startX, startY);
        path.lineTo(startX + dp2px(20), startY - dp2px(8));
        path.lineTo(startX + dp2px(30), startY - dp2px(12));
        path.lineTo(startX + dp2px(40), startY - dp2px(10));
        path.lineTo(startX + dp2px(60), startY - dp2px(0));
        path.close();

        mPaintPath.setColor(Color.parseColor("#5697fd"));
        canvas.drawPath(path, mPaintPath);

        // Assigning a new Path means the reset above applies to this object on the next draw. This
        // shape dips below the axis from 100dp to 130dp.
        path = new Path();
        path.moveTo(startX + dp2px(60), startY);
        path.lineTo(startX + dp2px(60 + 10), startY + dp2px(12));
        path.lineTo(startX + dp2px(60 + 20), startY + dp2px(10));
        path.lineTo(startX + dp2px(60 + 30), startY);
        path.close();

        mPaintPath.setColor(Color.parseColor("#e47271"));
        canvas.drawPath(path, mPaintPath);
    }

    /**
     * The x and y ratios are computed separately; for example, a 60px width scaled to 40.5px gives
     * 0.675. The filter flag smooths the scaled pixels.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        // Get the size of the old bitmap
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Calculate the scaling ratio
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;

        // Create a matrix and set the scaling ratio
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // Use a matrix to scale the bitmap
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        return scaledBitmap;
    }

    /**
     * The result is not truncated, so each value carries an extra 0.5px. At density 2, dp2px(40) +
     * dp2px(48) gives 177, while dp2px(88) gives 176.5.
     */
    private float dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    /**
     * scaledDensity follows the user's font scale, and no 0.5 offset is added.
     */
    private float sp2px(float spValue) {
        float scale = getResources().getDisplayMetrics().scaledDensity;
        return spValue * scale;
    }
}
