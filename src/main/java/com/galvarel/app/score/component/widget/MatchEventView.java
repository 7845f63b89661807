/*
 * Draws a football match timeline: a band with 15-minute ticks, a shaded block up to the played
 * time, event icons above or below the centre line by team, and filled attack shapes for each
 * team. setData stores the event list and derives the time span (timeWidth), the tick count and
 * the played time, then invalidates. onLayout fixes the x range from the view width, and onDraw
 * runs drawBase, then drawKeyEvent and drawAttack when events exist. Every x position scales an
 * event's seconds by (endX - startX) / timeWidth, so these fields must agree before drawing. While
 * the match status is 2, a handler redraws each second to blink a progress line.
 */
package com.galvarel.app.score.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LifecycleOwner;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.supportappcompat.widget.SkinCompatView;
import com.galvarel.app.base.baselib.api.data.FootballMatchEventProgress;
import com.galvarel.app.base.baselib.api.data.FootballMatchEventProgressList;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.score.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Description :足球比赛事件进度view
 */
public class MatchEventView extends SkinCompatView {

    /**
     * Starts non-null so onDraw can run before setData; setData ignores null and keeps the
     * previous data.
     */
    private FootballMatchEventProgress data = new FootballMatchEventProgress(); //数据源
    private Context context;
    private Paint linePaint;
    private Paint textPaint;
    private Paint rectPaint;
    private Drawable jinQiuDrawable;
    private Drawable dianQiuDrawable;
    private Drawable huanRenDrawable;
    private Drawable hongPaiDrawable;
    private Drawable huangPaiDrawable;
    private Drawable liangHuangDrawable;
    private Drawable jiaoQiuDrawable;
    private Drawable injuryDrawable;
    private int startX; //中线起始x坐标
    private int endX; //中线结束坐标
    private int centerHorizontalY; //中线Y坐标
    private int dp1 = 0;
    private int dp10;
    private int dp20;
    private int dp15;
    private int dp22;

    private int dp33;
    /**
     * Taken from the last event's timePlayed in setData; it sets how far the shaded blocks in
     * drawBase reach.
     */
    private long matchTimePlayed = 0; //已进行时间，秒
    private int viewWidth;
    /**
     * 7 for a 90-minute span and 9 for 120, plus one when penalty events exist; ticks are 15
     * minutes apart, so 7 ticks give labels 0` to 90`.
     */
    int spaceCount; //时间刻度的个数
    private int avgTimeSpace; //两个时间刻度之间的X坐标间隔 = （endX - startX）/(spaceCount - 1)
    /**
     * Both are measured from sample strings in init; endTimeWidth is kept free at the right edge,
     * so endX = view width - endTimeWidth.
     */
    private int endTimeHeight;
    private int endTimeWidth;
    /**
     * Seconds that map onto the full x range from startX to endX; setData sets 5400 or 7200, plus
     * 900 when penalty events exist.
     */
    int timeWidth = 60 * 90;
    boolean hasDQ = false;
    LifecycleHandler handler;
    /**
     * Flipped on every draw in drawAttack, so the progress line alternates between two colours.
     */
    boolean showProgressLine = true;
    Paint paintPrgressLine;
    /**
     * Kept from setData and used to build the handler in drawAttack, so setData must run before
     * the first live-match draw.
     */
    LifecycleOwner lifecycleOwner;
    public MatchEventView(Context context) {
        this(context, null);
    }

    public MatchEventView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchEventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // context must be set before any dp2px or sp2px call, because both return 0 while it is
        // null and every size below would become 0.
        context = getContext();
        dp10 = dp2px(10);
        dp20 = dp2px(20);
        dp15 = dp2px(15);
        dp22 = dp2px(22);
        dp33 = dp2px(33);
        dp1 = dp2px(1);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xffeeeeee);
        linePaint.setStrokeWidth(dp2px((float) 0.7));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff959DB0);
        textPaint.setTextSize(sp2px(9));

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(0xFFFF4343);

        jinQiuDrawable =
                ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_jinqiu_2, null);
        dianQiuDrawable =
                ResourcesCompat.getDrawable(getResources(), R.mipmap.dq, null);
        huanRenDrawable =
                ResourcesCompat.getDrawable(getResources(), R.mipmap.hr, null);
        hongPaiDrawable =
                ResourcesCompat.getDrawable(getResources(), R.drawable.icon_hongpai, null);
        huangPaiDrawable =
                ResourcesCompat.getDrawable(getResources(), R.drawable.icon_huangpai, null);
        liangHuangDrawable =
                ResourcesCompat.getDrawable(getResources(), R.drawable.icon_lhfx, null);
        jiaoQiuDrawable =
                ResourcesCompat.getDrawable(getResources(), R.mipmap.jq, null);
        injuryDrawable =
                ResourcesCompat.getDrawable(getResources(), R.mipmap.jj, null);
        // The centre line sits at 48dp; the background covers ±20dp around it, and the ticks and
        // shaded blocks cover ±33dp.
        centerHorizontalY = dp2px(48);
        endTimeHeight = getTextHeight("90`",textPaint);
        endTimeWidth = getTextWidth("1051`", textPaint);

    }

    /**
     * Null data returns after only storing the owner. An empty list is stored but leaves
     * timeWidth, spaceCount and matchTimePlayed unchanged and does not invalidate.
     */
    public void setData(@Nullable FootballMatchEventProgress data, LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        if (data == null) {
            return;
        }
        this.data = data;
        boolean is90 = false;
        if (data.getList().size() > 0) {
            //进行中的比赛，获取最后一次事件时间，做当前的比赛时间
            int thisMatchTimePlayed =
                    data.getList().get(data.getList().size() - 1).getTimePlayed();
            matchTimePlayed = thisMatchTimePlayed;

            // Any of the listed status codes stops the loop with the 7200-second span; otherwise
            // each pass resets it to 5400, so the last pass decides.
            for (int i = 0; i < data.getList().size(); i++) {
                //有加时，则最低为120分钟
                if (data.getList().get(i).getStatusCode() == 20 ||
                        data.getList().get(i).getStatusCode() == 21 ||
                        data.getList().get(i).getStatusCode() == 22 || data.getList()
                                                                           .get(i)
                                                                           .getStatusCode() == 32 ||
                        data.getList().get(i).getStatusCode() == 33 || data.getList()
                                                                           .get(i)
                                                                           .getStatusCode() == 34) {
                    timeWidth = 60 * 120;//7200
                    is90 = false;
                    break;
                } else {
                    timeWidth = 60 * 90;//5400
                    is90 = true;
                }
            }
            //点球决胜事件的时间排在比赛时间之后，依次错开
            int dqTime = 20;
            hasDQ = false;
            for (int i = 0; i < data.getList().size(); i++) {
                if (data.getList().get(i).getStatusName().equals("点球决胜")) {
                    data.getList().get(i).setTimePlayed(timeWidth + dqTime);
                    dqTime += 70;
                    hasDQ = true;
                }
            }
            spaceCount = 0;
            if (is90) {
                spaceCount = 7;
            } else {
                spaceCount = 9;
            }

            // One more tick and 900 extra seconds make room for the shifted penalty events: 5400
            // becomes 6300 and 7200 becomes 8100.
            if (hasDQ) {
                spaceCount++;
                timeWidth += 15 * 60;
            }
            // Before the first layout, startX and endX are still 0, which gives 0 here; onLayout
            // recomputes avgTimeSpace once the width is known.
            int timeDis = endX - startX;
            avgTimeSpace = timeDis / (spaceCount - 1);

            invalidate();
        }
    }

    /**
     * 设置已进行比赛时间
     */
    private void setMatchTimePlayed(long matchTimePlayed) {
        this.matchTimePlayed = matchTimePlayed;
        if (matchTimePlayed > 60 * 90) {
            timeWidth = 60 * 60 * 120;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        startX = dp2px(3);
        endX = viewWidth - endTimeWidth;
        // Guards the division while spaceCount is still 0, before setData has seen any events.
        if (spaceCount > 1) {
            avgTimeSpace = (endX - startX) / (spaceCount - 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // The base is drawn even with no events, so an empty timeline still shows the band and
        // ticks.
        drawBase(canvas);

        if (data == null || data.getList() == null || data.getList().isEmpty()) {
            return;
        }
        drawKeyEvent(canvas);
        drawAttack(canvas);
    }

    /**
     * 画底
     */
    private void drawBase(Canvas canvas) {
        //整个矩形背景块
        rectPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_80EFF8FF_14ffffff));
        // The background runs to endX + endTimeWidth, covering the space kept for end labels.
        canvas.drawRect(startX, centerHorizontalY - dp20, endX + endTimeWidth,
                centerHorizontalY + dp20, rectPaint);

        //基线
        rectPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_fcfbfa_14ffffff));
        canvas.drawLine(startX, centerHorizontalY, endX + endTimeWidth, centerHorizontalY, rectPaint);

        //色块上
        rectPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_ecf7ff_1e1f24));
        // The width is (endX - startX) * matchTimePlayed / timeWidth in long arithmetic; with 2700
        // seconds played out of 5400, it covers half the range.
        canvas.drawRect(startX, centerHorizontalY - dp33,
                startX + (endX - startX) * matchTimePlayed / timeWidth, centerHorizontalY,
                rectPaint);

        //色块下
        rectPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_ecf7ff_1e1f24));
        canvas.drawRect(startX, centerHorizontalY,
                startX + (endX - startX) * matchTimePlayed / timeWidth,
                centerHorizontalY + dp33, rectPaint);


        linePaint.setColor(0xFFe7e9ef);
        // Index 3 is labelled HT and, when penalty events exist, the last index is labelled End.
        for (int i = 0; i < spaceCount; i++) {
            String v = String.valueOf(i * 15);
            String s = v + "`";
            if (i == 3) {
                s = "HT";
            }
            if (hasDQ) {
                if (i == spaceCount - 1) {
                    s = "End";
                }
            }
            // The tick line is centred on the width of the numeric label, so at HT the line uses
            // the width of 45 rather than HT.
            float width = textPaint.measureText(v);
            textPaint.measureText(s);

            if (i == 3 && data.getMatchStatus() == 2) {
                linePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_f6f1eb_14ffffff));
                textPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_802c2a29_e6ffffff));
            } else {
                linePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_f6f1eb_14ffffff));
                textPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_802c2a29_e6ffffff));
            }

            // Tick x is avgTimeSpace * i measured from 0, not from startX; the text sits
            // endTimeHeight + 5 pixels from the top.
            canvas.drawText(s, avgTimeSpace * i, endTimeHeight + 5, textPaint);
            canvas.drawLine(avgTimeSpace * i + width / 2, centerHorizontalY - dp33,
                    avgTimeSpace * i + width / 2, centerHorizontalY + dp33, linePaint);
        }

    }

    /**
     * 画关键事件
     */
    private void drawKeyEvent(Canvas canvas) {
        // Zero means no earlier icon for that team, so an icon placed exactly at x 0 does not push
        // the next one.
        float lastTeamOneXPosition = 0;//上一个 一队事件 的坐标
        float lastTeamTwoXPosition = 0;//上一个 二队事件 的坐标
        int spaceDDis = dp2px(7);
        for (int i = 0; i < data.getList().size(); i++) {
            FootballMatchEventProgressList barBean = data.getList().get(i);
            Drawable temp = getKeyEventDrawable(barBean.getTypeId(), barBean.getTypeName());
            if (temp != null) {
                // Integer division before the cast truncates to whole pixels; unlike drawBase,
                // this x is not offset by startX.
                float selfWidthPosition =
                        (float) ((endX - startX) * barBean.getTimePlayed() / timeWidth);

                //通过知道上一个点的坐标而与现在这次的坐标做比对，如果间距小于一定值的话。将坐标拉开，防止重叠
                if (barBean.getTeam() == 1) {
                    if (lastTeamOneXPosition != 0) {
                        // Example with spaceDDis at 21px (7dp at density 3): a team's icons at 100
                        // and 104 become 100 and 121. The moved value becomes the next reference,
                        // so a run of close events keeps stepping right.
                        if (selfWidthPosition - lastTeamOneXPosition < spaceDDis) {
                            selfWidthPosition = lastTeamOneXPosition + spaceDDis;
                        }
                    }
                    lastTeamOneXPosition = selfWidthPosition;
                } else {
                    if (lastTeamTwoXPosition != 0) {
                        if (selfWidthPosition - lastTeamTwoXPosition < spaceDDis) {
                            selfWidthPosition = lastTeamTwoXPosition + spaceDDis;
                        }
                    }
                    lastTeamTwoXPosition = selfWidthPosition;
                }
                //小图标的左右定义，当右侧超过了最右侧界限的时候，将图标贴靠最右侧
                int left = (int) selfWidthPosition;
                int right = (int) selfWidthPosition + dp10;
                // Icons pushed past the right edge all stack at the same clamped spot.
                if (right > endX + endTimeWidth) {
                    right = endX + endTimeWidth;
                    left = endX + endTimeWidth - dp10;
                }

                //小图标的上下定义。根据队伍，分为上线和下限
                if (barBean.getTeam() == 1) {
                    temp.setBounds(left, dp15, right, dp15 + dp10);

                } else {
                    temp.setBounds(left, centerHorizontalY + dp22, right,
                            centerHorizontalY + dp22 + dp10);
                }
                temp.draw(canvas);
            }
        }
    }

    /**
     * 画进攻事件
     */
    private void drawAttack(Canvas canvas) {
        // Collects the events that get a point in the attack shapes.
        List<FootballMatchEventProgressList> temp = new LinkedList<>();
        Random random = new Random();
        for (FootballMatchEventProgressList item : data.getList()) {
            // Items missing x or y get a height chosen by typeId, and items of any other type are
            // skipped; items with both x and y set are kept unchanged.
            if (item.getX() == 0 || item.getY() == 0) {
                int keep = item.getXy();
                switch (item.getTypeId()) {
                    case 8:
                        item.setXy(100);
                        break;
                    case 9:
                        // For example, this range gives a value from 65 to 74.
                        item.setXy(random.nextInt(10) + 65);
                        break;
                    case 26:
                        item.setXy(random.nextInt(15) + 70);
                        break;
                    case 27:
                        item.setXy(random.nextInt(15) + 10);
                        break;
                    case 28:
                        item.setXy(random.nextInt(10) + 35);
                        break;
                    case 127:
                        item.setXy(random.nextInt(10) + 15);
                        break;
                    case 128:
                        item.setXy(random.nextInt(10) + 45);
                        break;
                    case 129:
                        item.setXy(random.nextInt(10) + 55);
                        break;
                    default:
                        continue;
                }
                // A stored xy wins, so a height set on an earlier draw is kept on later draws;
                // only the first draw of an item picks a value.
                if (keep != 0) {
                    item.setXy(keep);
                }
            }


            temp.add(item);
        }
        Path teamOneAttack = new Path();
        Path teamTwoAttack = new Path();
        Paint paintOne = new Paint();
        Paint paintTwo = new Paint();
        paintOne.setColor(SkinCompatResources.getColor(getContext(), R.color.color_theme_text_color));
        paintTwo.setColor(SkinCompatResources.getColor(getContext(), R.color.color_B6BFCE));
        FootballMatchEventProgressList preBean = null;
        int lastPlayTime = 0;
        // The loop starts from temp.get(1), so the first kept event never adds a point; fewer than
        // two kept events leave both paths empty.
        for (int i = 0; i < temp.size() - 1; i++) {
            FootballMatchEventProgressList thisBean = temp.get(i + 1);
            //记录最新事件的X坐标，用于绘制进度线
            int timePlayedPosition =
                    startX + thisBean.getTimePlayed() * (endX - startX) / timeWidth;
            int yAxis;
            // An xy of 100 offsets by the full 20dp; otherwise x * y / 10000 scales the offset, so
            // x 50 and y 40 give a fifth of 20dp.
            if (thisBean.getXy() != 0) {
                yAxis = thisBean.getXy() * dp20 / 100;
            } else {
                yAxis = thisBean.getX() * thisBean.getY() * dp20 / (100 * 100);
            }
            lastPlayTime = timePlayedPosition;
            int firstY;
            // When the attacking team changes, the previous team's shape returns to the centre
            // line at the previous event's x and the new shape starts there, so the shapes
            // alternate along the line.
            if (thisBean.getTeam() == 2) {
                firstY = centerHorizontalY + yAxis;
                if (preBean != null && preBean.getTeam() != 2) {
                    float v = startX + preBean.getTimePlayed() * (endX - startX) / timeWidth;
                    teamOneAttack.lineTo(v, centerHorizontalY);
                    teamTwoAttack.moveTo(v, centerHorizontalY);
                } else {
                    // The first point drawn for a team starts its shape at startX on the centre
                    // line.
                    if (preBean == null) {
                        teamTwoAttack.moveTo(startX, centerHorizontalY);
                    }
                }
                //一直连到现在的坐标
                teamTwoAttack.lineTo(timePlayedPosition, firstY);
            } else {
                firstY = centerHorizontalY - yAxis;
                if (preBean != null && preBean.getTeam() != 1) {
                    float v = startX + preBean.getTimePlayed() * (endX - startX) / timeWidth;
                    teamTwoAttack.lineTo(v, centerHorizontalY);
                    teamOneAttack.moveTo(v, centerHorizontalY);
                } else {
                    if (preBean == null) {
                        teamOneAttack.moveTo(startX, centerHorizontalY);
                    }
                }
                teamOneAttack.lineTo(timePlayedPosition, firstY);
            }
            preBean = thisBean;
        }
        // Both paints keep the default fill style, so each path is filled between its outline and
        // its closing edge.
        canvas.drawPath(teamOneAttack, paintOne);
        canvas.drawPath(teamTwoAttack, paintTwo);
        if (paintPrgressLine == null) {
            paintPrgressLine = new Paint();
        }
        paintPrgressLine.setStrokeWidth(dp2px(1));
        paintPrgressLine.setFakeBoldText(true);
        // Drawn only for status 2 with at least one drawn point; the colour alternates on each
        // draw, and the one-second redraw makes it blink.
        if (data.getMatchStatus() == 2 && lastPlayTime != 0) {
            if (showProgressLine) {
                paintPrgressLine.setColor(SkinCompatResources.getColor(getContext(), R.color.color_theme_text_color));
                showProgressLine = false;
            } else {
                paintPrgressLine.setColor(0x2267B6FF);
                showProgressLine = true;
            }
            canvas.drawLine(lastPlayTime, centerHorizontalY - dp33, lastPlayTime,
                    centerHorizontalY + dp33, paintPrgressLine);
            // The handler is created once, so repeated draws post the runnable only a single time;
            // later repeats come from the runnable itself.
            if (handler == null) {
                handler = new LifecycleHandler(lifecycleOwner);
                handler.postDelayed(runnable,1000);
            }
        }
    }

    /**
     * Redraws and reposts itself every 1000 ms, which drives the progress line toggle in
     * drawAttack.
     */
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            invalidate();
            handler.postDelayed(this,1000);
        }
    };


    /**
     * 关键事件对应的drawable
     */
    private Drawable getKeyEventDrawable(int type, String typeDesc) {
        // Returns null for types without an icon, which drawKeyEvent skips.
        switch (type) {
            case 9:
                return jinQiuDrawable;
            case 23:
                return huanRenDrawable;
            case 18:
                return huangPaiDrawable;
            case 22:
                return hongPaiDrawable;
            case 21:
                return liangHuangDrawable;
            case 137:
                // 点球命中
                return dianQiuDrawable;
            case 138:
                // 点球不进
                return ResourcesCompat.getDrawable(getResources(), R.drawable.icon_dianqiubujin_3, null);
            case 30:

                // 角球
                return jiaoQiuDrawable;

            default:
                return null;

        }

    }

    private int dp2px(float dpValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 0.7dp at density 3 is 2.1,
        // which gives 2px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 文本
     */
    private int sp2px(float spValue) {
        if (context == null) {
            return 0;
        }
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获得文字的宽度
     */
    private int getTextWidth(String text, Paint paint) {
        if (TextUtils.isEmpty(text) || paint == null) {
            return 0;
        }
        Rect rect = new Rect();
        // These are the bounds of the glyph ink, so they can be smaller than the advance that
        // measureText reports.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * 获得文字的高度
     */
    private int getTextHeight(String text, Paint paint) {
        if (TextUtils.isEmpty(text) || paint == null) {
            return 0;
        }
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // Colours are read from SkinCompatResources during drawing, so a redraw is enough to pick
        // up the new skin.
        this.postInvalidate();
    }
}
