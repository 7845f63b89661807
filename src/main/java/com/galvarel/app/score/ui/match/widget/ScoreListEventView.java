/*
 * Draws a horizontal two-half match timeline with a central "H" gap, and shades the elapsed part
 * with the skin's gradient. It places event icons above the bar for host events and below it for
 * guest events, each at the event's minute. setScoreEvent stores the elapsed time and event data
 * and schedules a redraw. onDraw then runs drawTimeLine, drawText and drawImage in that order, so
 * the white "H" block covers any gradient that crosses the gap and the icons land on top.
 * applySkin only invalidates; getLinearGradient re-reads the skin colors on every draw, so the
 * next draw picks up a new skin.
 */
package com.galvarel.app.score.ui.match.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.galvarel.app.base.baselib.data.match.MatchEventBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.score.R;
import com.zalmebex.sncomponent.loglib.Logan;

public class ScoreListEventView extends View implements SkinCompatSupportable {


    private Paint paintTimeScale = new Paint();

    /**
     * Draws every tick on the bar, both the fixed ones and the elapsed ones; its color is reset in
     * drawTimeLine before use.
     */
    private Paint paintDefaultTimeScale = new Paint();

    /**
     * Fills the two unplayed track segments; drawTimeLine overrides the color it gets from
     * timeBgColor with a fixed value.
     */
    private Paint paintHalf = new Paint();

    private Paint paintScoreView = new Paint();

    private Paint paintFirstTimeBg = new Paint();

    private Paint paintSecondTimeBg = new Paint();

    /**
     * Renders the single "H" label in the gap between the halves, using the size and color read in
     * init.
     */
    private TextPaint paintMidText = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private Paint paintImage = new Paint();


    private float scoreViewWidth = 0;

    private float scoreViewHeight = 40;

    private float imageHeight = 14;

    private float timeScaleWith = 1;

    private float timeScaleHeight = 6;

    private float leftPadding = 9;

    private float rightPadding = 9;

    private float midTextSize = 10;

    private int midTextColor = 0;

    /**
     * Measured width of "H" from paintMidText, used to center the label horizontally in drawText.
     */
    private float realTextWidth = 0;

    /**
     * Absolute sum of paintMidText's ascent and descent, used as the label's baseline offset below
     * the bar's top edge.
     */
    private float realTextHeight = 0;

    private int timeBgColor = 0;

    private int firstHalfStartColor = 0;

    private int firstHalfEndColor = 0;

    private int secondHalfStartColor = 0;

    private int secondHalfEndColor = 0;

    private int timeScaleColor = 0;

    private int timeScaleDefaultColor = 0;

    //==========================图标==================================
    private Bitmap hostLogo;

    private Bitmap awayLogo;

    //进球
    private Bitmap bitmapScore = null;

    //黄牌
    private Bitmap bitmapYellow = null;

    //红牌
    private Bitmap bitmapRed = null;

    //两黄变红
    private Bitmap bitmapTowYellow = null;

    //替补上场
    private Bitmap bitmapSubstitution = null;

    //任意球
    private Bitmap bitmapRenyiq = null;

    //球员受伤
    private Bitmap bitmapInjury = null;

    private Bitmap bitmapLost = null;

    //点球
    private Bitmap bitmapPoint = null;

    //乌龙球
    private Bitmap bitmapOwn = null;

    //角球
    private Bitmap bitmapCorner = null;

    //=====================end=============================

    public void setHostLogo(Bitmap hostLogo) {
        // A null logo is replaced by the team placeholder resource, so the field is non-null after
        // any call to this setter.
        if (hostLogo == null) {
            this.hostLogo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.common_placeholder_team);
        } else {
            this.hostLogo = hostLogo;
        }
    }

    public void setAwayLogo(Bitmap awayLogo) {
        if (awayLogo == null) {
            this.awayLogo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.common_placeholder_team);
        } else {
            this.awayLogo = awayLogo;
        }
    }

    public ScoreListEventView(Context context) {
        super(context);
        init(null);
    }

    public ScoreListEventView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ScoreListEventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Reads the styleable attributes with built-in defaults, so a null AttributeSet from the
     * one-argument constructor still yields usable values.
     */
    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ScoreListEventView);
        timeScaleWith = typedArray.getDimension(R.styleable.ScoreListEventView_score_time_view_timeScaleWidth, 1);
        timeScaleHeight = typedArray.getDimension(R.styleable.ScoreListEventView_score_time_view_timeScaleHeight, 6);
        textWidth = typedArray.getDimension(R.styleable.ScoreListEventView_score_time_view_textWidth, 24);
        leftPadding = typedArray.getDimension(R.styleable.ScoreListEventView_score_time_view_paddingLeft, 9);
        rightPadding = typedArray.getDimension(R.styleable.ScoreListEventView_score_time_view_paddingRight, 9);
        imageHeight = typedArray.getDimension(R.styleable.ScoreListEventView_score_time_view_imageHeight, 14);
        midTextSize = typedArray.getDimensionPixelSize(R.styleable.ScoreListEventView_score_time_view_midFieldTextSize, 10);
        midTextColor = typedArray.getColor(R.styleable.ScoreListEventView_score_time_view_midFieldTextColor, AppUtils.getColor(R.color.color_FF81562D));
        timeBgColor = typedArray.getColor(R.styleable.ScoreListEventView_score_time_view_timeBgColor, AppUtils.getColor(R.color.color_FFF2F2F2));
        firstHalfStartColor = typedArray.getColor(R.styleable.ScoreListEventView_score_time_view_firstHalfStartBgColor, AppUtils.getColor(R.color.color_FFFCE69E));
        firstHalfEndColor = typedArray.getColor(R.styleable.ScoreListEventView_score_time_view_firstHalfEndBgColor, AppUtils.getColor(R.color.color_FFEBC173));
        secondHalfStartColor = typedArray.getColor(R.styleable.ScoreListEventView_score_time_view_secondHalfStartBgColor, AppUtils.getColor(R.color.color_FFFCE69E));
        secondHalfEndColor = typedArray.getColor(R.styleable.ScoreListEventView_score_time_view_secondHalfEndBgColor, AppUtils.getColor(R.color.color_FFEBC173));
        timeScaleDefaultColor = typedArray.getColor(R.styleable.ScoreListEventView_score_time_view_timeScaleColor, AppUtils.getColor(R.color.color_ffffff));
        timeScaleColor = typedArray.getColor(R.styleable.ScoreListEventView_score_time_view_timeScaleColor, AppUtils.getColor(R.color.white));
        // The TypedArray must be recycled after reading; every attribute value is copied into
        // fields before this call.
        typedArray.recycle();

        // These dp-based values are set after the attributes are read, so textWidth and
        // timeScaleWith end up as dp2px results and the attribute values for those two are
        // replaced.
        timeLineHeight = DpUtil.dp2px(6f);
        timeLineLeftMagin = DpUtil.dp2px(8f);
        timeLineRightMagin = DpUtil.dp2px(8f);
        logoWidth = 0;
        DpUtil.dp2px(16f);
        logoHeight = DpUtil.dp2px(16f);
        // Width of the central gap holding "H"; every half-width calculation below subtracts it
        // from the total bar width before halving.
        textWidth = DpUtil.dp2px(12f);
        textHeight = DpUtil.dp2px(12f);
        timeScaleWith = DpUtil.dp2px(1f);


        // initPaint must run after the sizes above are final, because it copies timeScaleWith into
        // the tick paints and measures the label.
        initPaint();
        initData();
    }

    /**
     * Starts with no event data, so drawImage draws no icons until setScoreEvent supplies some.
     */
    private void initData() {
        matchEventBean = null;
    }

    /**
     * Decodes every event bitmap once at construction, so onDraw never decodes resources.
     */
    private void initPaint() {

        bitmapScore = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_jq);
        bitmapYellow = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_huangpaizhibo);
        bitmapCorner = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_jiaoq);
        bitmapLost = BitmapFactory.decodeResource(getResources(), R.drawable.ic_football_goal_diss);
        bitmapOwn = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_wlq);
        bitmapPoint = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_dq);
        bitmapRed = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_hongpaizhibo);
        bitmapTowYellow = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_lianghuang);
        bitmapSubstitution = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_huanren);
        bitmapRenyiq = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_renyiq);
        bitmapInjury = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_shangting);

        paintScoreView.setColor(AppUtils.getColor(R.color.white));
        paintScoreView.setAntiAlias(true);
        paintScoreView.setStyle(Paint.Style.FILL);

        paintTimeScale.setColor(timeScaleColor);
        paintTimeScale.setStrokeWidth(timeScaleWith);
        paintTimeScale.setAntiAlias(true);
        paintTimeScale.setStyle(Paint.Style.FILL);

        paintDefaultTimeScale.setColor(timeScaleDefaultColor);
        paintDefaultTimeScale.setStrokeWidth(timeScaleWith);
        paintDefaultTimeScale.setAntiAlias(true);
        paintDefaultTimeScale.setStyle(Paint.Style.FILL);

        paintHalf.setColor(timeBgColor);
        paintHalf.setAntiAlias(true);
        paintHalf.setStyle(Paint.Style.FILL);

        paintFirstTimeBg.setAntiAlias(true);
        paintFirstTimeBg.setStyle(Paint.Style.FILL);

        paintSecondTimeBg.setAntiAlias(true);
        paintSecondTimeBg.setStyle(Paint.Style.FILL);

        paintMidText.setTextSize(midTextSize);
        paintMidText.setColor(midTextColor);
        paintMidText.setAntiAlias(true);
        paintMidText.setStyle(Paint.Style.FILL);
        realTextWidth = paintMidText.measureText("H");
        realTextHeight = getFontHeight(paintMidText);

        paintImage.setAntiAlias(true);
    }

    /**
     * ascent() is negative and descent() positive, so this returns the magnitude of their sum and
     * not the full line height.
     */
    float getFontHeight(Paint paint) {
        return Math.abs(paint.ascent() + paint.descent());
    }

    /**
     * Elapsed match time; drawTimeLine divides it by 60 and rounds up to get whole minutes.
     */
    private long timePlayed = 0;

    /**
     * Holds host and guest event lists; either list may be null and is then skipped in drawImage.
     */
    private MatchEventBean matchEventBean;

    /**
     * Replaces both the elapsed time and the event data together; passing null event data clears
     * the icons.
     */
    public void setScoreEvent(long timePlayed, MatchEventBean matchEventBean) {
        this.timePlayed = timePlayed;
        this.matchEventBean = matchEventBean;
        // postInvalidate schedules onDraw and, unlike invalidate, may be called from a thread
        // other than the UI thread.
        postInvalidate();
    }

    private int timeLineHeight = 0;//时间轴高度
    private int timeLineLeftMagin = 0;//时间轴左边距
    private int timeLineRightMagin = 0;
    /**
     * Kept at 0, so the bar begins right after the left padding plus timeLineLeftMagin.
     */
    private int logoWidth;
    /**
     * Vertical space reserved above the bar, where host event icons are drawn; the bar's top edge
     * is paddingTop plus this value.
     */
    private int logoHeight;
    private float textWidth = 0;
    private float textHeight = 0;

    /**
     * Null bitmaps are skipped silently, so a missing resource leaves a blank spot instead of
     * failing the draw.
     */
    private void drawBitmap(Canvas canvas, Bitmap bitmap, float offset, float offsetHeight) {


        if (bitmap != null) {
            canvas.drawBitmap(bitmap, offset, offsetHeight, paintImage);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: the timeline goes first so the white label block drawn by drawText can
        // cover any gradient that crosses the middle gap.
        drawTimeLine(canvas);
        drawText(canvas);
        drawImage(canvas);
    }

    private void drawTimeLine(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        // Left edge of the bar. All three draw methods recompute this same origin from padding,
        // logoWidth and the left margin, so they must change together.
        float tLeft = getPaddingLeft() + logoWidth + timeLineLeftMagin;
        float tTop = getPaddingTop() + logoHeight;
        // Example: width 348, no padding, 24px margins and a 36px gap give timeLineWidth 300, so
        // each half is (300-36)/2 = 132px.
        float timeLineWidth = getWidth() - tLeft - getPaddingRight() - timeLineRightMagin;
        // Right edge of the first half's track: the bar midpoint minus half the gap, e.g.
        // 24+150-18 = 156.
        float tRight = tLeft + timeLineWidth / 2 - textWidth / 2;
        float tBottom = getPaddingTop() + logoHeight + timeLineHeight;
        //上下半场的底色，中间留出文字区域
        paintHalf.setColor(Color.parseColor("#eeeeee"));
        canvas.drawRect(new RectF(tLeft, tTop, tRight, tBottom), paintHalf);
        // The second half starts one gap-width after the first half ends, e.g. 156+36 = 192, and
        // runs to the right margin.
        tLeft = tRight + textWidth;
        tTop = getPaddingTop() + logoHeight;
        tRight = getWidth() - getPaddingRight() - timeLineRightMagin;
        tBottom = getPaddingTop() + logoHeight + timeLineHeight;
        canvas.drawRect(new RectF(tLeft, tTop, tRight, tBottom), paintHalf);

        float x = getPaddingLeft() + logoWidth + timeLineLeftMagin;
        float y = getPaddingTop() + logoHeight;
        //第一个half
        float startLine1 = x;
        float endLine1 = x + (timeLineWidth - textWidth) / 2;
        // Each half is split into nine equal steps, e.g. 132/9 ≈ 14.67px; the loops draw only the
        // eight inner ticks, i = 1..8.
        float stepWidth = ((endLine1 - startLine1)) / 9;
        paintDefaultTimeScale.setColor(Color.parseColor("#ffffff"));
        // The tick's end x is shifted by this amount, so every tick is drawn slightly slanted
        // rather than vertical.
        float startOffset = (float) Math.ceil(DpUtil.dp2px(1f) / 2);
        for (int i = 1; i < 9; i++) {
            float startLeft = y;
            float startTop = startLine1 + i * stepWidth;
            float endLeft = startLeft + timeLineHeight;
            float endTop = startTop + startOffset;
            // Despite the names, startTop and endTop are x coordinates and startLeft and endLeft
            // are y coordinates; drawLine takes (x0, y0, x1, y1).
            canvas.drawLine(startTop, startLeft, endTop, endLeft, paintDefaultTimeScale);
        }

        //第二个half
        startLine1 = x + (timeLineWidth - textWidth) / 2 + textWidth;
        // The second half reuses the first half's stepWidth, which holds because both halves have
        // the same width.
        for (int i = 1; i < 9; i++) {
            float startLeft = y;
            float startTop = startLine1 + i * stepWidth;
            float endLeft = startLeft + timeLineHeight;
            float endTop = startTop + startOffset;
            canvas.drawLine(startTop, startLeft, endTop, endLeft, paintDefaultTimeScale);
        }

        // Rounds up to whole minutes and caps at 90, e.g. 2710 gives ceil(45.17) = 46; anything
        // past 90 fills the full bar.
        float minute = (float) Math.ceil(timePlayed * 1.0f / 60);
        if(minute > 90) {
            minute = 90;
        }
        //矩形
        Path path = new Path();
        // A new paint is built on each draw because its shader depends on the current fill extent
        // and the current skin colors.
        Paint paintTimeBg = new Paint();
        paintTimeBg.setAntiAlias(true);
        paintTimeBg.setStyle(Paint.Style.FILL);
        float startLeft = x;
        float startTop = y;
        float endRight = 0;

        // Past 45 minutes the fill crosses the gap, so the gap width is added. Example: minute 60
        // gives 36 + 60/90*264 = 212, ending 44px into the second half, which matches
        // (60-45)/45*132.
        if (minute > 45) {
            endRight = textWidth + (minute/90) * (timeLineWidth-textWidth);
            path.moveTo(startLeft, startTop);
            path.lineTo(startLeft + endRight, startTop);
            path.lineTo(startLeft + endRight, startTop + timeLineHeight);
            path.lineTo(startLeft, startTop + timeLineHeight);
            path.close();
            paintTimeBg.setShader(getLinearGradient(startLeft, startTop, (startLeft + endRight), (startTop + timeLineHeight)));
        } else if (minute <= 45) {
            // Within the first half the fill is proportional to 45 minutes, e.g. minute 30 gives
            // 30/45*132 = 88px; minute 0 gives an empty path.
            endRight = (minute/45) * (timeLineWidth - textWidth) / 2;
            path.moveTo(startLeft, startTop);
            path.lineTo(startLeft + endRight, startTop);
            path.lineTo(startLeft + endRight, startTop + timeLineHeight);
            path.lineTo(startLeft, startTop + timeLineHeight);
            path.close();

            paintTimeBg.setShader(getLinearGradient(startLeft, startTop, (startLeft + endRight), (startTop + timeLineHeight)));
        }
        canvas.drawPath(path, paintTimeBg);

        //已走过时间的刻度，长短交替
        x = getPaddingLeft() + logoWidth + timeLineLeftMagin;
        y = getPaddingTop() + logoHeight;
        //第一个half
        startLine1 = x;
        endLine1 = x + (timeLineWidth - textWidth) / 2;
        stepWidth = ((endLine1 - startLine1)) / 9;
        paintDefaultTimeScale.setColor(Color.parseColor("#ffffff"));
        startOffset = (float) Math.ceil(DpUtil.dp2px(1f) / 2);
        int timeNum = 0;
        // Elapsed ticks in the first half: minute 23 gives ceil(4.6) = 5, so the loop draws i =
        // 1..4. Any minute past 45 gives 9, which draws all eight.
        if(minute <= 45) {
            timeNum = (int) Math.ceil(minute / 5);
        } else {
            timeNum = 9;
        }
        for (int i = 1; i < timeNum; i++) {
            startLeft = y;
            startTop = startLine1 + i * stepWidth;
            float endLeft = startLeft + timeLineHeight;
            float endTop = startTop + startOffset;
            // Even indices run from the bar's top down 4dp and odd ones from 2dp below the top to
            // the bottom of the 6dp bar. Both are 4dp long, at alternating heights.
            if (i % 2 == 0) {
                startLeft = y;
                endLeft = startLeft + DpUtil.dp2px(4f);
            } else {
                startLeft = y + DpUtil.dp2px(2f);
                endLeft = startLeft + timeLineHeight - DpUtil.dp2px(2f);
            }
            canvas.drawLine(startTop, startLeft, endTop, endLeft, paintDefaultTimeScale);
        }

        //第二个half
        timeNum = 0;
        // Second-half elapsed ticks count minutes past 45 in fives, capped at 9, e.g. minute 60
        // gives 3 (ticks 1 and 2) and minute 90 gives 9 (ticks 1..8).
        if(minute > 45) {
            timeNum = (int) Math.ceil((minute - 45) / 5);
            if(timeNum > 9) {
                timeNum = 9;
            }
        }
        startLine1 = x + (timeLineWidth - textWidth) / 2 + textWidth;
        for (int i = 1; i < timeNum; i++) {
            startLeft = y;
            startTop = startLine1 + i * stepWidth;
            float endLeft = startLeft + timeLineHeight;
            float endTop = startTop + startOffset;
            if (i % 2 == 0) {
                startLeft = y;
                endLeft = startLeft + DpUtil.dp2px(4f);
            } else {
                startLeft = y + DpUtil.dp2px(2f);
                endLeft = startLeft + timeLineHeight - DpUtil.dp2px(2f);
            }
            canvas.drawLine(startTop, startLeft, endTop, endLeft, paintDefaultTimeScale);
        }
    }

    /**
     * The skin colors are read on each call, so a skin change shows after applySkin invalidates.
     * The gradient runs from the end color at x0 to the start color at x1 and clamps outside that
     * range.
     */
    private LinearGradient getLinearGradient(float x0, float y0, float x1, float y1) {
        int startColor = SkinCompatResources.getColor(getContext(), R.color.color_skin_match_line_start);
        int endColor = SkinCompatResources.getColor(getContext(), R.color.color_skin_match_line_end);
        return new LinearGradient(x0, y0, x1, y1, endColor, startColor, Shader.TileMode.CLAMP);
    }

    private void drawText(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Recomputes the same bar origin and width as drawTimeLine so the label block lines up
        // exactly with the gap.
        float start = getPaddingLeft() + logoWidth + timeLineLeftMagin;
        float timeLineWidth = getWidth() - start - getPaddingRight() - timeLineRightMagin;

        float tLeft = start + (timeLineWidth - textWidth) / 2;
        float tTop = getPaddingTop() + logoHeight;
        float tRight = tLeft + textWidth;
        float tBottom = getPaddingTop() + logoHeight + timeLineHeight;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        // Covers the gap, including any gradient the elapsed fill drew across it after minute 45.
        canvas.drawRect(new RectF(tLeft, tTop, tRight, tBottom), paint);
        // Centers "H" on the bar's midpoint using the measured glyph width, e.g. 24 + 150 -
        // realTextWidth/2.
        float startX = start + (getWidth() - getPaddingRight() - timeLineRightMagin - start) / 2 - realTextWidth / 2;
        // The baseline sits realTextHeight below the bar's top edge, so the glyph sits inside the
        // bar's height band.
        canvas.drawText("H", startX, getPaddingTop() + logoHeight + realTextHeight, paintMidText);
    }

    private void drawImage(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        float startLine1 = getPaddingLeft() + logoWidth + timeLineLeftMagin;
        float yOffset = getPaddingTop() + logoHeight;
        float timeLineWidth = getWidth() - startLine1 - getPaddingRight() - timeLineRightMagin;


        // With no event data nothing is drawn; events past minute 90 fail both branches below and
        // are also skipped.
        if (matchEventBean != null) {
            //主队事件
            if (matchEventBean.hostEvents != null) {
                for (int i = 0; i < matchEventBean.hostEvents.size(); i++) {
                    MatchEventBean.EventBean eventBean = matchEventBean.hostEvents.get(i);
                    float minute = (float) Math.ceil(eventBean.time * 1.0f / 60);
                    Logan.d("ScoreListEvent", "hostEvents--->eventBean=" + eventBean + ", minute=" + minute);
                    // Host icons sit 1dp below the top padding, in the logoHeight band above the
                    // bar.
                    float offsetHeight = getPaddingTop() + DpUtil.dp2px(1f);
                    // First-half position is proportional within the half, e.g. minute 20 gives
                    // 20/45*132 ≈ 58.7, so x ≈ 82.7 before drawIcon's shift.
                    if (minute <= 45) {
                        float offset = minute / 45 * ((timeLineWidth - textWidth) / 2);
                        drawIcon(canvas, eventBean.eventId, startLine1 + offset, offsetHeight);
                    } else if (minute <= 90) {
                        // Second-half position starts after the gap, e.g. minute 70 gives 192 +
                        // 25/45*132 ≈ 265.3.
                        float offset = (minute - 45) / 45 * ((timeLineWidth - textWidth) / 2);
                        drawIcon(canvas, eventBean.eventId, startLine1 + (timeLineWidth - textWidth) / 2 + textWidth + offset, offsetHeight);
                    }
                }
            }

            //客队事件
            if (matchEventBean.guestEvents != null) {
                for (int i = 0; i < matchEventBean.guestEvents.size(); i++) {
                    MatchEventBean.EventBean eventBean = matchEventBean.guestEvents.get(i);
                    float minute = (float) Math.ceil(eventBean.time * 1.0f / 60);
                    Logan.d("ScoreListEvent", "guestEvents--->eventBean=" + eventBean + ", minute=" + minute);
                    // Guest icons go 4dp below the bar's bottom edge, mirroring the host row above
                    // it.
                    float offsetHeight = yOffset + timeLineHeight + DpUtil.dp2px(4f);
                    if (minute <= 45) {
                        float offset = minute / 45 * ((timeLineWidth - textWidth) / 2);
                        drawIcon(canvas, eventBean.eventId, startLine1 + offset, offsetHeight);
                    } else if (minute <= 90) {
                        float offset = (minute - 45) / 45 * ((timeLineWidth - textWidth) / 2);
                        drawIcon(canvas, eventBean.eventId, startLine1 + (timeLineWidth - textWidth) / 2 + textWidth + offset, offsetHeight);
                    }
                }
            }
        }
    }

    //按事件类型绘制对应图标
    private void drawIcon(Canvas canvas, int eventType, float offset, float offsetHeight) {

        // Shifts the icon 4dp left of the event position so it sits roughly over the minute; a
        // negative result near the left edge is replaced by 2dp.
        float offsetTemp = offset - DpUtil.dp2px(4f);
        if (offsetTemp < 0) {
            offsetTemp = DpUtil.dp2px(2f);
        }
        // Each checked id selects one preloaded bitmap. The checks are independent ifs, so an id
        // outside this set draws nothing.
        if (eventType == 9) {
            drawBitmap(canvas, bitmapScore, offsetTemp, offsetHeight);
        }

        if (eventType == 30) {
            drawBitmap(canvas, bitmapCorner, offsetTemp, offsetHeight);
        }

        if (eventType == 40) {
            drawBitmap(canvas, bitmapLost, offsetTemp, offsetHeight);
        }

        if (eventType == 99) {
            drawBitmap(canvas, bitmapOwn, offsetTemp, offsetHeight);
        }
        if (eventType == 8) {
            drawBitmap(canvas, bitmapPoint, offsetTemp, offsetHeight);
        }

        if (eventType == 22) {
            drawBitmap(canvas, bitmapRed, offsetTemp, offsetHeight);
        }

        if (eventType == 18) {
            drawBitmap(canvas, bitmapYellow, offsetTemp, offsetHeight);
        }

        if (eventType == 21) {
            drawBitmap(canvas, bitmapTowYellow, offsetTemp, offsetHeight);
        }

        if (eventType == 23) {
            drawBitmap(canvas, bitmapSubstitution, offsetTemp, offsetHeight);
        }

        if (eventType == 34) {
            drawBitmap(canvas, bitmapInjury, offsetTemp, offsetHeight);
        }

        if (eventType == 26) {
            drawBitmap(canvas, bitmapRenyiq, offsetTemp, offsetHeight);
        }


    }

    /**
     * Redraws on a skin switch so the gradient is rebuilt with the new skin colors.
     */
    @Override
    public void applySkin() {
        this.invalidate();
    }
}
