/*
 * Draws a match timeline: six 48dp cells starting 40dp from the left, a row above the axis for
 * team 1 and a row below for team 2, with seven tick labels. It also places match-event icons and
 * danger-value area charts on it. Any time value maps linearly onto the 288dp grid as x = time ×
 * 288dp / 5400, and a vertical cursor marks the furthest plotted point. Events arrive through the
 * setData overloads and danger points through the setPathPos overloads. They share the beans,
 * upPos, downPos and courseX state that onDraw reads, and every setter calls invalidate.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.api.data.FootballMatchEventProgressBarBean;
import com.galvarel.app.base.baselib.api.data.FootballMathDangerValBean;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

public class FootballMatchProgressBarView extends View {
    private Paint mPaintRect;
    private Paint mPaintText;
    private Paint mPaintBitmap;


    /**
     * Reused for every grid cell so no RectF is allocated per frame.
     */
    RectF rectF = new RectF();
    Path path = new Path();

    /**
     * Replaced by each scaled event icon during onDraw.
     */
    private Bitmap mBitmap;

    private Paint coursePaint;
    /**
     * Cursor offset from the grid's left edge, set only by the setPathPos overloads.
     */
    private float courseX;


    private Bitmap mBitmapUp;
    private Bitmap mBitmapDown;

    private Paint mPaintPath;

    private Path downPath;
    private Path upPath;


    /**
     * Danger-chart vertices per team, with x relative to the grid start; up points have negative y
     * so they rise above the axis.
     */
    private List<Pos> upPos = new ArrayList<>();
    private List<Pos> downPos = new ArrayList<>();

    List<FootballMatchEventProgressBarBean> beans = new ArrayList<>();


    public FootballMatchProgressBarView(Context context) {
        this(context, null);
    }

    public FootballMatchProgressBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballMatchProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaintRect = new Paint();
        mPaintRect.setAntiAlias(true);
        mPaintRect.setStrokeWidth(dp2px(2));

        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintText.setColor(Color.parseColor("#999999"));
        mPaintText.setTextSize(sp2px(10));


        mPaintBitmap = new Paint();
        mPaintBitmap.setAntiAlias(true);

        mPaintPath = new Paint();
        mPaintPath.setAntiAlias(true);

        upPath = new Path();
        downPath = new Path();

        coursePaint = new Paint();
        coursePaint.setAntiAlias(true);
        coursePaint.setTextAlign(Paint.Align.CENTER);
        coursePaint.setColor(Color.parseColor("#3cb8ff"));
        coursePaint.setStrokeWidth(dp2px(1));


        mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.hr);


        Bitmap btemp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_placeholder_match_event);

        // Both bitmaps come from the same placeholder, scaled to 14dp square.
        mBitmapUp = scaleBitmap(btemp, dp2px(14), dp2px(14));
        mBitmapDown = scaleBitmap(btemp, dp2px(14), dp2px(14));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(0, getHeight() / 2 + dp2px(6));

        // Placeholders drawn left of the grid: the first above the axis, the second below it.
        canvas.drawBitmap(mBitmapUp, dp2px(5) + mBitmapUp.getWidth() / 2, -mBitmapUp.getHeight() * 3 / 2 + dp2px(4), mPaintBitmap);
        canvas.drawBitmap(mBitmapDown, dp2px(5) + mBitmapDown.getWidth() / 2, mBitmapDown.getHeight() / 2 - dp2px(4), mPaintBitmap);

        //绘制背景
        mPaintRect.setColor(Color.parseColor("#193cb8ff"));
        // Team-1 row: cells span y -9dp..0 and x from 40dp in 48dp steps, ending at 40 + 6 × 48 =
        // 328dp.
        float left = dp2px(40);
        float top = -dp2px(9);
        float right = dp2px(40) + dp2px(48);
        float bottom = 0;
        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;
        for (int i = 0; i < 6; i++) {
            canvas.drawRect(rectF, mPaintRect);
            left = left + dp2px(48);
            // right is derived from the updated left, so the cells tile with no gap or overlap.
            right = left + dp2px(48);
            rectF.left = left;
            rectF.right = right;
        }

        // Team-2 row covers 0..9dp below the axis with a different translucent colour.
        mPaintRect.setColor(Color.parseColor("#19ff6b00"));
        left = dp2px(40);
        top = 0;
        right = dp2px(40) + dp2px(48);
        bottom = dp2px(9);

        rectF.left = left;
        rectF.top = top;
        rectF.right = right;
        rectF.bottom = bottom;
        for (int i = 0; i < 6; i++) {
            canvas.drawRect(rectF, mPaintRect);
            left = left + dp2px(48);
            right = left + dp2px(48);
            rectF.left = left;
            rectF.right = right;
        }


        // Seven labels fall exactly on the cell boundaries (40dp + 48dp × i); index 3 gets a
        // highlight colour.
        String[] times = new String[]{"0'", "15'", "30'", "HT'", "60'", "75'", "90'"};
        for (int i = 0; i < times.length; i++) {
            if (i == 3) {
                mPaintText.setColor(getResources().getColor(R.color.color_ff6b00));
            } else {
                mPaintText.setColor(getResources().getColor(R.color.color_999999));
            }
            // bottom is 9dp here, so labels sit at y = -(18dp + 4dp), above both rows.
            canvas.drawText(times[i], dp2px(40) + dp2px(48) * i, -(bottom * 2 + dp2px(4)), mPaintText);
        }

        for (int i = 0; i < times.length; i++) {
            mPaintText.setColor(Color.parseColor("#0c000000"));
            mPaintText.setStrokeWidth(dp2px(0.5f));

            // Grid lines run from -18dp to 18dp through both rows.
            canvas.drawLine(dp2px(40) + dp2px(48) * i, -(bottom * 2), dp2px(40) + dp2px(48) * i, bottom * 2, mPaintText);
        }

        if (beans != null && beans.size() > 0) {
            for (FootballMatchEventProgressBarBean e : beans) {
                int team = e.getTeam();
                int time = e.getTime();
                int typeId = e.getTypeId();

                // A result of -1 means the type has no icon, so the event is skipped.
                int eventIcon = matchEventIcon(typeId, e.getContent());
                if (eventIcon != -1) {

                    Bitmap btemp = BitmapFactory.decodeResource(getResources(), eventIcon);
                    mBitmap = scaleBitmap(btemp, btemp.getWidth() * 0.55f, btemp.getHeight() * 0.55f);

                    // Centres the icon on the event's time; for example, time 2700 gives 40dp +
                    // 144dp = 184dp, the position of the highlighted fourth tick.
                    float offsetX = dp2px(40) + time * dp2px(288) / 5400f - mBitmap.getWidth() / 2;

                    // Team 1 draws above the upper row and team 2 below the lower row; any other
                    // team value draws nothing.
                    if (team == 1) {
                        canvas.drawBitmap(mBitmap, offsetX, -(dp2px(9) + mBitmap.getHeight() + mBitmap.getHeight() / 2 - dp2px(1)), mPaintBitmap);
                    }
                    if (team == 2) {
                        canvas.drawBitmap(mBitmap, offsetX, dp2px(9) + mBitmap.getHeight() / 2 - dp2px(1), mPaintBitmap);
                    }
                }

            }

            // Only the bitmap left in mBitmap after the loop, the last one scaled, is recycled
            // here.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
        }


        float startX = dp2px(40);
        float startY = 0;

        // The fill starts on the axis at the grid start, follows the points, then drops back to
        // the axis at the last x. Closing the path makes a polygon filled with the paint's default
        // fill style.
        if (upPos.size() > 0) {
            upPath.reset();
            upPath.moveTo(startX, startY);


            for (int i = 0; i < upPos.size(); i++) {
                Pos pos = upPos.get(i);
                upPath.lineTo(startX + pos.x, pos.y);
            }

            Pos pos = upPos.get(upPos.size() - 1);
            upPath.lineTo(startX + pos.x, 0);
            upPath.close();
            mPaintPath.setColor(Color.parseColor("#3cb8ff"));
            canvas.drawPath(upPath, mPaintPath);
        }

        if (downPos.size() > 0) {
            downPath.reset();
            downPath.moveTo(startX, startY);
            for (int i = 0; i < downPos.size(); i++) {
                Pos pos = downPos.get(i);
                downPath.lineTo(startX + pos.x, pos.y);
            }
            Pos pos = downPos.get(downPos.size() - 1);
            downPath.lineTo(startX + pos.x, 0);
            downPath.close();
            mPaintPath.setColor(Color.parseColor("#CB9A66"));
            canvas.drawPath(downPath, mPaintPath);
        }

        // The cursor spans the same height as the grid lines, at the furthest x recorded by
        // setPathPos.
        canvas.drawLine(dp2px(40) + courseX, -(bottom * 2), dp2px(40) + courseX, bottom * 2, coursePaint);
    }

    /**
     * Appends one point. A point is kept only if its x is strictly right of that team's last
     * point, so earlier or equal times are dropped; danger 50 gives a height of 4.5dp. courseX
     * only moves forward.
     */
    public void setPathPos(FootballMathDangerValBean bean) {
        int team = bean.getTeam();
        int time = bean.getTime();
        int dangerVal = bean.getDangerVal();

        float offsetX = time * dp2px(288) / 5400f;
        float offsetY = dangerVal * dp2px(9) / 100f;

        if (1 == team) {
            int size = upPos.size();
            if (size > 0) {
                Pos pos = upPos.get(size - 1);
                if (offsetX > pos.x) {
                    upPos.add(new Pos(offsetX, -offsetY));
                }
            } else {
                upPos.add(new Pos(offsetX, -offsetY));
            }
        } else if (2 == team) {
            int size = downPos.size();
            if (size > 0) {
                Pos pos = downPos.get(size - 1);
                if (offsetX > pos.x) {
                    downPos.add(new Pos(offsetX, offsetY));
                }
            } else {
                downPos.add(new Pos(offsetX, offsetY));
            }
        }

        if (offsetX > courseX) {
            courseX = offsetX;
        }


        invalidate();
    }

    /**
     * x is measured from the grid start (the 40dp is added in onDraw); y is signed by side.
     */
    static class Pos {
        public float x;
        public float y;

        private Pos(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }


    /**
     * Rebuilds both point lists from scratch, but only when the last bean's time maps past both
     * teams' current last points. Otherwise it returns without any change. The list must be
     * non-empty, because get(size - 1) on an empty list throws IndexOutOfBoundsException.
     */
    public void setPathPos(List<FootballMathDangerValBean> beans) {
        float upX = 0;
        float downX = 0;
        if (!upPos.isEmpty()) {
            Pos pos = upPos.get(upPos.size() - 1);
            upX = pos.x;
        }
        if (!downPos.isEmpty()) {
            Pos pos = downPos.get(downPos.size() - 1);
            downX = pos.x;
        }
        float max = Math.max(upX, downX);

        FootballMathDangerValBean bean = beans.get(beans.size() - 1);
        int btime = bean.getTime();

        float maxX = btime * dp2px(288) / 5400f;
        if (maxX <= max) {
            return;
        }

        upPos.clear();
        downPos.clear();

        for (int i = 0; i < beans.size(); i++) {
            FootballMathDangerValBean b = beans.get(i);
            int team = b.getTeam();
            int time = b.getTime();
            int dangerVal = b.getDangerVal();
            // Times beyond 5400 are skipped, so no point can lie past the 288dp grid.
            if (time > 5400) {
                continue;
            }

            float offsetX = time * dp2px(288) / 5400f;
            float offsetY = dangerVal * dp2px(9) / 100f;

            if (1 == team) {
                upPos.add(new Pos(offsetX, -offsetY));
            } else if (2 == team) {
                downPos.add(new Pos(offsetX, offsetY));
            }
            // Set for every kept point regardless of team, so the cursor ends at the last kept
            // entry and can move left if the list is unsorted.
            courseX = offsetX;
        }
        invalidate();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later single-bean adds go into that
     * same list; onDraw skips events when the list is null or empty.
     */
    public void setData(List<FootballMatchEventProgressBarBean> beans) {
        this.beans = beans;
        invalidate();
    }

    /**
     * Appends only when the time is not earlier than the last event's time; equal times are
     * accepted, unlike in setPathPos.
     */
    public void setData(FootballMatchEventProgressBarBean bean) {
        if (beans.isEmpty()) {
            beans.add(bean);
        } else {
            int time = bean.getTime();
            FootballMatchEventProgressBarBean b = beans.get(beans.size() - 1);
            if (time >= b.getTime()) {
                beans.add(bean);
            }
        }
        invalidate();
    }

    /**
     * Returns a drawable id for the event type, or -1 for any unlisted type. For type 9, content
     * containing a particular marker text selects a different icon.
     */
    private int matchEventIcon(int typeId, String content) {
        int resIcon = -1;
        switch (typeId) {
            case 18:    //黄牌
                resIcon = R.mipmap.huangpai;
                break;
            case 22:    //红牌
                resIcon = R.mipmap.hongpai;
                break;
            case 21:    //两黄变一红
                resIcon = R.mipmap.honghuang;
                break;
            case 9:    //进球
                resIcon = R.mipmap.icon_jinqiu_2;
                if (!TextUtils.isEmpty(content) && content.contains("乌龙球")) {
                    resIcon = R.mipmap.wl;
                }
                break;
            case 8:    //点球
                resIcon = R.mipmap.dq;
                break;
            case 30:
                resIcon = R.mipmap.jq;
                break;
            case 23:    //换人员
                resIcon = R.mipmap.hr;
                break;
            case 34:
                resIcon = R.mipmap.jj;
                break;
            default:
        }
        return resIcon;
    }

    /**
     * Each axis gets its own scale factor (target / source), so the aspect ratio is not kept; for
     * example, a 42px source and a 42.5px target give a factor of about 1.012.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float wo, float ho) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float wn = wo;
        float hn = ho;

        float scaleWidth = wn / width;
        float scaleHeight = hn / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap newBm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        return newBm;
    }


    private float dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }

    private float sp2px(float spValue) {
        float scale = getResources().getDisplayMetrics().scaledDensity;
        return spValue * scale;
    }
}
