/*
 * Draws a two-team comparison of five match counts as a panel centred in the view.
 * setContrastSoccerBean copies each team's values from a FootballStatisticsSoccer into int fields
 * and requests a redraw. onDraw reads only those fields: it draws two labelled ratio bars in the
 * middle and, on each side, three bitmap icons with a count under each. applySkin only posts a
 * redraw, and each skinned colour is looked up again during onDraw. The paints and calRect are
 * shared scratch state, and onDraw resets their colour, size, weight and alignment before each
 * use.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.im.entity.FootballStatisticsSoccer;
import com.galvarel.app.score.R;

public class FootballMatchContrastSoccerView extends View implements SkinCompatSupportable {
    private int mTitleTextColorsResId = 0;
    private int mNumberTextColorsResId = 0;
    private int mScoreTextColorsResId = 0;

    /**
     * A single Paint draws every bar segment, with its colour switched just before each drawLine.
     */
    private Paint linePaint;
    private Paint textPaint;
    private Paint bitmapPaint;
    /**
     * Scratch rectangle filled by getTextBounds; its value only holds until the next measurement.
     */
    private Rect calRect;

    /**
     * The counts start at 0 and change only when setContrastSoccerBean finds a non-null value, so
     * a missing entry in a later bean keeps the earlier count.
     */
    private int attackLeft = 0;
    private int attackRight = 0;
    private int dangerAttackLeft = 0;
    private int dangerAttackRight = 0;
    private int yellowCardsLeft = 0;
    private int yellowCardsRight = 0;
    private int redCardsLeft = 0;
    private int redCardsRight = 0;
    private int cornerKickLeft = 0;
    private int cornerKickRight = 0;

    /**
     * Decoded once per view and drawn at their own pixel size, with no scaling to the layout.
     */
    private Bitmap bitmapCornerKick;
    private Bitmap bitmapRedCard;
    private Bitmap bitmapYellowCard;

    public FootballMatchContrastSoccerView(Context context) {
        this(context, null);
    }

    public FootballMatchContrastSoccerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so init runs exactly once per instance.
     */
    public FootballMatchContrastSoccerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        // Round caps extend each segment by half the 4dp stroke past its end points, so adjoining
        // segments overlap at the join.
        linePaint.setStrokeWidth(dp2px(4));
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        // This colour does not follow the skin; onDraw sets the text colour again through
        // SkinCompatResources before any text is drawn.
        textPaint.setColor(getResources().getColor(R.color.skin_B6BFCE_66FFFFFF));
        textPaint.setTextSize(sp2px(11));
        textPaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        calRect = new Rect();

        bitmapCornerKick = BitmapFactory.decodeResource(getResources(), R.mipmap.jq);
        bitmapRedCard = BitmapFactory.decodeResource(getResources(), R.mipmap.hongpai);
        bitmapYellowCard = BitmapFactory.decodeResource(getResources(), R.mipmap.huangpai);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the view centre, so every coordinate below is an offset from the
        // centre: negative x is the left team and positive y points down.
        canvas.translate(getWidth() / 2, getHeight() / 2);

        //绘制进攻及左右数字
        String attack = "进攻";
        // Measures the label with the paint left at 11sp and not bold, which is the state that
        // init or the end of the previous onDraw leaves. The width is then used to place the
        // numbers 18dp clear of the label's edges.
        textPaint.getTextBounds(attack, 0, attack.length(), calRect);
        int attackTextWidth = calRect.width();
        textPaint.setFakeBoldText(false);
        textPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_B6BFCE_66FFFFFF));
        textPaint.setTextSize(sp2px(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline is 5dp above y = 0, so the label sits just above the first bar.
        canvas.drawText(attack, 0, -dp2px(5), textPaint);
        String leftAttackStr = "0";
        String rightAttackStr = "0";
        // Only positive counts are printed, and zero or negative values show as "0".
        if (attackLeft > 0) {
            leftAttackStr = String.valueOf(attackLeft);
        }
        if (attackRight > 0) {
            rightAttackStr = String.valueOf(attackRight);
        }
        textPaint.setFakeBoldText(true);
        textPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_2c2a29_e6ffffff));
        textPaint.setTextSize(sp2px(11));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Right alignment ends the left number at -(width/2 + 18dp), and the left-aligned right
        // number mirrors it.
        canvas.drawText(leftAttackStr, -attackTextWidth / 2 - dp2px(18), -dp2px(5), textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(rightAttackStr, attackTextWidth / 2 + dp2px(18), -dp2px(5), textPaint);
        //绘制进攻百分比线
        if (attackLeft <= 0 && attackRight <= 0) {
            float leftAttackX = -dp2px(65);
            float rightAttackX = -dp2px(65) + dp2px(130) * 1f / 2f;
            linePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_ecf7ff_2a303b));
            canvas.drawLine(leftAttackX, 0, rightAttackX, 0, linePaint);

            linePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_ecf7ff_2a303b));
            canvas.drawLine(rightAttackX, 0, dp2px(65), 0, linePaint);
        } else {
            float leftAttackX = -dp2px(65);
            // The split point is -65dp plus 130dp times left/(left+right). For example, left 30
            // and right 10 give 0.75, so the split lands near +32.5dp.
            float endAttackX = -dp2px(65) + dp2px(130) * attackLeft / ((float) (attackLeft + attackRight));
            // Only the leading side's share is coloured: color_647aef on the right when right is
            // greater, otherwise color_ff4343 on the left, which includes ties. The coloured
            // segment is drawn second, so its cap covers the neutral one at the split.
            if (attackLeft < attackRight) {
                linePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_ecf7ff_2a303b));
                canvas.drawLine(leftAttackX, 0, endAttackX, 0, linePaint);

                // This colour comes from plain resources, so unlike the neutral segment it does
                // not change with the skin.
                linePaint.setColor(getResources().getColor(R.color.color_647aef));
                canvas.drawLine(endAttackX, 0, dp2px(65), 0, linePaint);
            } else {
                linePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_ecf7ff_2a303b));
                canvas.drawLine(endAttackX, 0, dp2px(65), 0, linePaint);

                linePaint.setColor(getResources().getColor(R.color.color_ff4343));
                canvas.drawLine(leftAttackX, 0, endAttackX, 0, linePaint);
            }
        }

        //绘制危险进攻及左右数字
        String dangAttack = AppUtils.getString(R.string.score_dangerous_fight);
        // The second row sits 30dp below the first, and its label baseline is again 5dp above its
        // bar.
        float y = dp2px(30);
        float dangAttackY = -dp2px(5) + y;
        textPaint.getTextBounds(dangAttack, 0, dangAttack.length(), calRect);
        // Reuses the width variable with this row's label. The numbers sit only 7dp from the label
        // edges here.
        attackTextWidth = calRect.width();
        textPaint.setFakeBoldText(false);
        textPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_B6BFCE_66FFFFFF));
        textPaint.setTextSize(sp2px(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(dangAttack, 0, dangAttackY, textPaint);
        String leftDangAttackStr = "0";
        String rightDangAttackStr = "0";
        if (dangerAttackLeft > 0) {
            leftDangAttackStr = String.valueOf(dangerAttackLeft);
        }
        if (dangerAttackRight > 0) {
            rightDangAttackStr = String.valueOf(dangerAttackRight);
        }
        textPaint.setFakeBoldText(true);
        textPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_2c2a29_e6ffffff));
        textPaint.setTextSize(sp2px(11));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(leftDangAttackStr, -attackTextWidth / 2 - dp2px(7), dangAttackY, textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(rightDangAttackStr, attackTextWidth / 2 + dp2px(7), dangAttackY, textPaint);
        //绘制危险进攻百分比线
        textPaint.setFakeBoldText(false);
        textPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_802c2a29_e6ffffff));
        if (dangerAttackLeft <= 0 && dangerAttackRight <= 0) {
            float leftAttackX = -dp2px(65);
            float rightAttackX = -dp2px(65) + dp2px(130) * 1f / 2f;
            linePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_ecf7ff_2a303b));
            canvas.drawLine(leftAttackX, y, rightAttackX, y, linePaint);

            linePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_ecf7ff_2a303b));
            canvas.drawLine(rightAttackX, y, dp2px(65), y, linePaint);
        } else {
            float leftAttackX = -dp2px(65);
            // Same split formula as the first bar, applied to the danger counts on line y.
            float endAttackX = -dp2px(65) + dp2px(130) * dangerAttackLeft / ((float) (dangerAttackLeft + dangerAttackRight));
            if (dangerAttackLeft < dangerAttackRight) {
                linePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_ecf7ff_2a303b));
                canvas.drawLine(leftAttackX, y, endAttackX, y, linePaint);

                linePaint.setColor(getResources().getColor(R.color.color_647aef));
                canvas.drawLine(endAttackX, y, dp2px(65), y, linePaint);
            } else {
                linePaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_ecf7ff_2a303b));
                canvas.drawLine(endAttackX, y, dp2px(65), y, linePaint);

                linePaint.setColor(getResources().getColor(R.color.color_ff4343));
                canvas.drawLine(leftAttackX, y, endAttackX, y, linePaint);
            }
        }

        //绘制图标及数字
        float imageY = dp2px(8);
        // Icons are centred at 90, 120 and 150dp from the centre on each side, outside the bars
        // that end at ±65dp. They are vertically centred on the first bar's line, and the half
        // sizes use integer division.
        canvas.drawBitmap(bitmapYellowCard, -dp2px(90) - bitmapYellowCard.getWidth() / 2, -bitmapYellowCard.getHeight() / 2, bitmapPaint);
        canvas.drawBitmap(bitmapRedCard, -dp2px(120) - bitmapRedCard.getWidth() / 2, -bitmapRedCard.getHeight() / 2, bitmapPaint);
        // The corner-kick icon is raised a further 1dp relative to the card icons.
        canvas.drawBitmap(bitmapCornerKick, -dp2px(150) - bitmapCornerKick.getWidth() / 2, -bitmapCornerKick.getHeight() / 2 - dp2px(1), bitmapPaint);

        canvas.drawBitmap(bitmapYellowCard, dp2px(90) - bitmapYellowCard.getWidth() / 2, -bitmapYellowCard.getHeight() / 2, bitmapPaint);
        canvas.drawBitmap(bitmapRedCard, dp2px(120) - bitmapRedCard.getWidth() / 2, -bitmapRedCard.getHeight() / 2, bitmapPaint);
        canvas.drawBitmap(bitmapCornerKick, dp2px(150) - bitmapCornerKick.getWidth() / 2, -bitmapCornerKick.getHeight() / 2 - dp2px(1), bitmapPaint);

        // Count baselines sit near 30dp below centre, plus half a text height.
        float textY = imageY + dp2px(22);
        textPaint.setFakeBoldText(false);
        textPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_74829B_99FFFFFF));
        textPaint.setTextSize(sp2px(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        String leftYellowCardsStr = "0";
        String leftRedCardsStr = "0";
        String leftCornerKickStr = "0";
        String rightYellowCardsStr = "0";
        String rightRedCardsStr = "0";
        String rightCornerKickStr = "0";
        if (yellowCardsLeft > 0) {
            leftYellowCardsStr = String.valueOf(yellowCardsLeft);
        }
        if (redCardsLeft > 0) {
            leftRedCardsStr = String.valueOf(redCardsLeft);
        }
        if (cornerKickLeft > 0) {
            leftCornerKickStr = String.valueOf(cornerKickLeft);
        }
        if (yellowCardsRight > 0) {
            rightYellowCardsStr = String.valueOf(yellowCardsRight);
        }
        if (redCardsRight > 0) {
            rightRedCardsStr = String.valueOf(redCardsRight);
        }
        if (cornerKickRight > 0) {
            rightCornerKickStr = String.valueOf(cornerKickRight);
        }
        // The height is measured only from each side's yellow-card string and reused for all three
        // numbers on that side. Centre alignment puts each number directly under its icon's x
        // position.
        textPaint.getTextBounds(leftYellowCardsStr, 0, leftYellowCardsStr.length(), calRect);
        int textHeight = calRect.height();
        textPaint.getTextBounds(rightYellowCardsStr, 0, rightYellowCardsStr.length(), calRect);
        int rightTextHeight = calRect.height();
        canvas.drawText(leftYellowCardsStr, -dp2px(90), textHeight / 2 + textY, textPaint);
        canvas.drawText(leftRedCardsStr, -dp2px(120), textHeight / 2 + textY, textPaint);
        canvas.drawText(leftCornerKickStr, -dp2px(150), textHeight / 2 + textY, textPaint);
        canvas.drawText(rightYellowCardsStr, dp2px(90), rightTextHeight / 2 + textY, textPaint);
        canvas.drawText(rightRedCardsStr, dp2px(120), rightTextHeight / 2 + textY, textPaint);
        canvas.drawText(rightCornerKickStr, dp2px(150), rightTextHeight / 2 + textY, textPaint);
    }

    /**
     * The argument itself is dereferenced without a check, so it must be non-null. Team1 fills the
     * left fields and team2 the right fields. A null group or a null team value leaves that field
     * unchanged. invalidate must be called on the UI thread.
     */
    public void setContrastSoccerBean(FootballStatisticsSoccer footballStatisticsSoccer) {
        FootballStatisticsSoccer.FootballStatisticData footballStatisticData = footballStatisticsSoccer.getAttack();
        if (footballStatisticData != null) {
            if (footballStatisticData.getTeam1() != null) {
                attackLeft = footballStatisticData.getTeam1();
            }
            if (footballStatisticData.getTeam2() != null) {
                attackRight = footballStatisticData.getTeam2();
            }
        }
        footballStatisticData = footballStatisticsSoccer.getDangerAttack();
        if (footballStatisticData != null) {
            if (footballStatisticData.getTeam1() != null) {
                dangerAttackLeft = footballStatisticData.getTeam1();
            }
            if (footballStatisticData.getTeam2() != null) {
                dangerAttackRight = footballStatisticData.getTeam2();
            }
        }
        footballStatisticData = footballStatisticsSoccer.getYellowCards();
        if (footballStatisticData != null) {
            if (footballStatisticData.getTeam1() != null) {
                yellowCardsLeft = footballStatisticData.getTeam1();
            }
            if (footballStatisticData.getTeam2() != null) {
                yellowCardsRight = footballStatisticData.getTeam2();
            }
        }
        footballStatisticData = footballStatisticsSoccer.getRedCards();
        if (footballStatisticData != null) {
            if (footballStatisticData.getTeam1() != null) {
                redCardsLeft = footballStatisticData.getTeam1();
            }
            if (footballStatisticData.getTeam2() != null) {
                redCardsRight = footballStatisticData.getTeam2();
            }
        }
        footballStatisticData = footballStatisticsSoccer.getCornerKicks();
        if (footballStatisticData != null) {
            if (footballStatisticData.getTeam1() != null) {
                cornerKickLeft = footballStatisticData.getTeam1();
            }
            if (footballStatisticData.getTeam2() != null) {
                cornerKickRight = footballStatisticData.getTeam2();
            }
        }
        invalidate();
    }

    /**
     * Adds 0.5 but returns a float, so each result is half a pixel larger rather than rounded. For
     * example, density 3 with 65dp gives 195.5.
     */
    private float dp2px(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * scaledDensity includes the user's font scale, so text grows with system font settings while
     * the dp layout does not.
     */
    private float sp2px(float sp) {
        float scale = getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    @Override
    public void applySkin() {
        // postInvalidate can be called from any thread. The redraw picks up the new skin because
        // onDraw fetches the skinned colours each time.
        postInvalidate();
    }
}
