/*
 * Draws a basketball knockout bracket as columns of two-row match boxes joined by bracket lines,
 * with team logos fetched through Glide. setList stores the entity list, keeps the entities whose
 * roundOrder equals the given round count as the first column, sorts them by lineOrder and
 * invalidates. onDraw lays out that column pair by pair with drawRound1, which returns a
 * BasketballPromotionNextNode anchoring the shared parent match; up to four further columns pair
 * those anchors through drawRound2, and a column left with one anchor is drawn by drawRoundEnd as
 * the final with a trophy. Parent matches are found by scanning list by parentId and id, so list
 * has to stay filled between setList and drawing. Logos not yet in the icon cache are drawn as a
 * placeholder until their load finishes and posts a redraw.
 */
package com.galvarel.app.score.ui.match.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvarel.app.base.baselib.api.data.BasketballPromotionEntity;
import com.galvarel.app.base.baselib.api.data.BasketballPromotionNextNode;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PromotionChartBasketballView extends View {

    /**
     * Leftmost column: the entities whose roundOrder equals the roundCount given to setList,
     * sorted by lineOrder. onDraw only draws when this is non-empty.
     */
    private CopyOnWriteArrayList<BasketballPromotionEntity> round1list = new CopyOnWriteArrayList<BasketballPromotionEntity>();

    /**
     * roundOrder of the leftmost column. Each later column is one lower, and drawRound2 uses this
     * value with the column's roundOrder to pick the vertical gap between its two boxes.
     */
    private int maxRoundOrder = 0;
    private Paint paintImage = new Paint();
    /**
     * Fill for the half of a match box whose row index (1 or 2) matches the entity's getWinner();
     * every other half uses normalColor.
     */
    private int winColor = Color.parseColor("#f8faff");
    private int normalColor = Color.parseColor("#ffffff");
    /**
     * Size reported by onMeasure in pixels, independent of the parent's measure specs; init sets
     * 400x600dp.
     */
    private int customWidth = 0;
    private int customHeight = 0;
    /**
     * Root of the tree linked by buildTree; setList only checks it for null.
     */
    private BasketballPromotionEntity rootNode;
    private List<BasketballPromotionEntity> list;
    /**
     * Logo bitmaps keyed by URL, filled by Glide callbacks in loadIcon and read on every draw
     * through getTeamIcon.
     */
    private Map<String, Bitmap> iconMap = new HashMap<>();
    private Bitmap defaultIcon = null;
    /**
     * Width of every match box in pixels (139dp). The score column starts at 115dp inside it and
     * each bracket line starts at its right edge.
     */
    private int itemWidth = 0;

    public PromotionChartBasketballView(Context context) {
        super(context);
        init();
    }

    public PromotionChartBasketballView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PromotionChartBasketballView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from each constructor, so every dp value here is converted with the density of the
     * view's own context.
     */
    private void init() {
        paintImage.setAntiAlias(true);
        customWidth = dp2px(getContext(), 400);
        customHeight = dp2px(getContext(), 600);
        defaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.common_placeholder_team);
        itemWidth = dp2px(getContext(), 139);
    }

    /**
     * Only stores the values; they take effect at the next measure pass, which this method does
     * not request.
     */
    public void setCustom(int width, int height) {
        customWidth = width;
        customHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The measure specs are ignored, so the view keeps this size even inside a smaller parent;
        // a scrolling container is needed to show the whole chart.
        setMeasuredDimension(customWidth, customHeight);

    }

    /**
     * roundCount is the roundOrder of the leftmost column, e.g. 4 for a bracket whose first shown
     * round has 8 matches feeding a 4-round tree. Passing null clears round1list and draws
     * nothing.
     */
    public void setList(List<BasketballPromotionEntity> list, int roundCount) {
        // This clears the list object passed on the previous call, in place, unless the same
        // instance is passed again. A caller that still holds an earlier list will see it emptied.
        if (this.list != null && this.list != list) {
            this.list.clear();
        }
        if (round1list != null) {
            round1list.clear();
        }
        rootNode = null;
        this.list = list;
        this.maxRoundOrder = roundCount;
        if (list != null) {
            // buildTree(0) starts from the entity whose parentId is 0, the final; if no entity has
            // parentId 0 the method returns here with round1list already empty and without calling
            // invalidate.
            rootNode = buildTree(0);
            if (rootNode == null) {
                return;
            }
        }
        if (this.list != null) {
            // Only entities of the deepest round go into round1list; the later columns are reached
            // through parentId lookups during drawing.
            for (BasketballPromotionEntity promotionEntity : this.list) {
                if (promotionEntity.getRoundOrder() == roundCount) {
                    round1list.add(promotionEntity);
                }
            }
            try {
                // Orders the first column top to bottom by ascending lineOrder, e.g. lineOrder 1,
                // 2, 3, 4 are drawn in that order. The drawing loop pairs siblings by parentId, so
                // this order decides which pair comes first.
                Collections.sort(round1list, new Comparator<BasketballPromotionEntity>() {
                    @Override
                    public int compare(BasketballPromotionEntity s1, BasketballPromotionEntity s2) {
                        try {
                            int di = s1.getLineOrder() - s2.getLineOrder();
                            return di;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        invalidate();
    }

    /**
     * Returns the single entity whose parentId equals id with its subtree linked, or null when
     * there is no such entity. With id 0 findByParentId stops at the first match, so only one root
     * is ever considered.
     */
    public BasketballPromotionEntity buildTree(int id) {
        List<BasketballPromotionEntity> tempList = findByParentId(id);
        // Any count other than exactly one gives null, which setList treats as having no bracket.
        if (tempList != null && tempList.size() == 1) {
            BasketballPromotionEntity node = tempList.get(0);
            findChildren(node);
            return node;
        }
        return null;
    }

    /**
     * Links node.top and node.bottom to its two children by lineOrder and recurses into both. A
     * node with zero, one or more than two children is left as a leaf, so the recursion stops at
     * the first-round matches.
     */
    public void findChildren(BasketballPromotionEntity node) {
        List<BasketballPromotionEntity> tempList = findByParentId(node.getId());
        if (tempList != null && tempList.size() == 2) {
            BasketballPromotionEntity node1 = tempList.get(0);
            BasketballPromotionEntity node2 = tempList.get(1);
            // The child with the smaller lineOrder goes on top; on equal lineOrder the second
            // found child becomes top.
            if (node1.getLineOrder() < node2.getLineOrder()) {
                node.top = node1;
                node.bottom = node2;
            } else {
                node.top = node2;
                node.bottom = node1;
            }
            findChildren(node.top);
            findChildren(node.bottom);
        }
    }

    /**
     * Linear scan of list in its stored order, so the result keeps list order. list must be
     * non-null; onDraw and buildTree only call this after setList stored a list.
     */
    public List<BasketballPromotionEntity> findByParentId(int parent_id) {
        List<BasketballPromotionEntity> listTemp = new ArrayList<BasketballPromotionEntity>();
        for (BasketballPromotionEntity promotionEntity : list) {
            if (promotionEntity.getParentId() == parent_id) {
                listTemp.add(promotionEntity);
                // Only one entity is returned for parent 0, the final, even if several entities
                // carry parentId 0.
                if (parent_id == 0) {
                    break;
                }
            }
        }
        return listTemp;
    }

    /**
     * Linear scan for the entity with this id; returns null when none matches, which drawRound1
     * and drawRound2 use to stop passing anchors to the next column.
     */
    public BasketballPromotionEntity findPromotionEntity(int id) {
        for (BasketballPromotionEntity promotionEntity : list) {
            if (promotionEntity.getId() == id) {
                return promotionEntity;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws column by column: each column's anchors come from the previous column's draw
        // calls, so the blocks below have to run in this order.
        if (round1list != null && round1list.size() > 0) {
            // Each round-1 match is drawn together with its sibling, and the pair is removed from
            // this copy; the loop walks a snapshot, so a match already drawn with its pair is skipped.
            CopyOnWriteArrayList<BasketballPromotionEntity> round1listTemp = new CopyOnWriteArrayList<BasketballPromotionEntity>();
            round1listTemp.clear();
            round1listTemp.addAll(round1list);
            int count = 0;
            CopyOnWriteArrayList<BasketballPromotionNextNode> round2listTemp = new CopyOnWriteArrayList<BasketballPromotionNextNode>();
            for (BasketballPromotionEntity basketballPromotionEntity : round1listTemp) {
                // Skips entities already removed from the copy because they were drawn as the
                // sibling of an earlier entity.
                if (!round1listTemp.contains(basketballPromotionEntity)) continue;
                if (round1listTemp.size() <= 0) {
                    break;
                }
                // A round-1 entity without a sibling of the same parentId is drawn with an empty
                // bottom box.
                List<BasketballPromotionEntity> list = findByParentId(basketballPromotionEntity.getParentId());
                int startX = dp2px(getContext(), 13);
                // Each pair takes 156dp of height: two 64dp boxes with an 8dp gap (136dp) plus
                // 20dp before the next pair. For count 2 the pair starts at 13 + 312 = 325dp.
                int startY = dp2px(getContext(), 13 + count * 72 + count * 84);
                BasketballPromotionNextNode nextNode = drawRound1(canvas, startX, startY, list);
                if (nextNode != null) {
                    round2listTemp.add(nextNode);
                }
                // Removes the whole sibling group just drawn, so its second member is not drawn
                // again as the top of a new pair.
                round1listTemp.removeAll(list);
                count++;
            }

            // ====== round2

            int roundOrder = maxRoundOrder - 1;
            // The second column holds matches one roundOrder below the first; e.g. with
            // maxRoundOrder 5 this is 4, which selects the 92dp gap in drawRound2.
            CopyOnWriteArrayList<BasketballPromotionNextNode> round3listTemp = new CopyOnWriteArrayList<BasketballPromotionNextNode>();
            // Node positions are consumed in pairs (i, i+1). An unpaired last node is skipped, and
            // a single node is the final, drawn with drawRoundEnd as in the later columns.
            for (int i = 0; i < round2listTemp.size(); i += 2) {
                // With an odd number of anchors the last one has no partner and is not drawn in
                // this column.
                if (i >= round2listTemp.size() || i + 1 >= round2listTemp.size()) {
                    continue;
                }
                BasketballPromotionNextNode parentNodeTop = round2listTemp.get(i);
                BasketballPromotionNextNode parentNodeBottom = round2listTemp.get(i + 1);
                BasketballPromotionNextNode nextNode = drawRound2(canvas, parentNodeTop.startX, parentNodeTop.startY,
                        parentNodeTop, parentNodeBottom, roundOrder);
                if (nextNode != null) {
                    round3listTemp.add(nextNode);
                }
            }
            // One anchor from the first column means its parent is the final, so it is drawn here
            // as the closing box.
            if (round2listTemp.size() == 1) {
                BasketballPromotionNextNode parentNodeTop = round2listTemp.get(0);
                drawRoundEnd(canvas,parentNodeTop.startX,parentNodeTop.startY,parentNodeTop,roundOrder);
            }

            // ====== round 3
            roundOrder = roundOrder - 1;
            // Each further column repeats the pairing with roundOrder one lower, feeding its
            // anchors into the next list.
            CopyOnWriteArrayList<BasketballPromotionNextNode> round4listTemp = new CopyOnWriteArrayList<BasketballPromotionNextNode>();
            // Unlike the second column, a single anchor here goes straight to drawRoundEnd instead
            // of the pair loop, so the two branches never both run.
            if (round3listTemp.size() > 1) {
                for (int i = 0; i < round3listTemp.size(); i += 2) {
                    if (i >= round3listTemp.size() || i + 1 >= round3listTemp.size()) {
                        continue;
                    }
                    BasketballPromotionNextNode parentNodeTop = round3listTemp.get(i);
                    BasketballPromotionNextNode parentNodeBottom = round3listTemp.get(i + 1);
                    BasketballPromotionNextNode nextNode = drawRound2(canvas, parentNodeTop.startX, parentNodeTop.startY,
                            parentNodeTop, parentNodeBottom, roundOrder);
                    if (nextNode != null) {
                        round4listTemp.add(nextNode);
                    }
                }
            } else if (round3listTemp.size() == 1) {
                BasketballPromotionNextNode parentNodeTop = round3listTemp.get(0);
                drawRoundEnd(canvas,parentNodeTop.startX,parentNodeTop.startY,parentNodeTop,roundOrder);
            }

            // ====== round 4
            roundOrder = roundOrder - 1;
            CopyOnWriteArrayList<BasketballPromotionNextNode> round5listTemp = new CopyOnWriteArrayList<BasketballPromotionNextNode>();
            if (round4listTemp.size() > 1) {
                for (int i = 0; i < round4listTemp.size(); i += 2) {
                    if (i >= round4listTemp.size() || i + 1 >= round4listTemp.size()) {
                        continue;
                    }
                    BasketballPromotionNextNode parentNodeTop = round4listTemp.get(i);
                    BasketballPromotionNextNode parentNodeBottom = round4listTemp.get(i + 1);
                    BasketballPromotionNextNode nextNode = drawRound2(canvas, parentNodeTop.startX, parentNodeTop.startY,
                            parentNodeTop, parentNodeBottom, roundOrder);
                    if (nextNode != null) {
                        round5listTemp.add(nextNode);
                    }
                }
            } else if (round4listTemp.size() == 1) {
                BasketballPromotionNextNode parentNodeTop = round4listTemp.get(0);
                drawRoundEnd(canvas,parentNodeTop.startX,parentNodeTop.startY,parentNodeTop,roundOrder);
            }

            // ====== round 5
            roundOrder = roundOrder - 1;
            CopyOnWriteArrayList<BasketballPromotionNextNode> round6listTemp = new CopyOnWriteArrayList<BasketballPromotionNextNode>();
            // Fifth column, the last one this method draws; anchors returned here are collected
            // but not drawn by any later block.
            if (round5listTemp.size() > 1) {
                for (int i = 0; i < round5listTemp.size(); i += 2) {
                    if (i >= round5listTemp.size() || i + 1 >= round5listTemp.size()) {
                        continue;
                    }
                    BasketballPromotionNextNode parentNodeTop = round5listTemp.get(i);
                    BasketballPromotionNextNode parentNodeBottom = round5listTemp.get(i + 1);
                    BasketballPromotionNextNode nextNode = drawRound2(canvas, parentNodeTop.startX, parentNodeTop.startY,
                            parentNodeTop, parentNodeBottom, roundOrder);
                    if (nextNode != null) {
                        round6listTemp.add(nextNode);
                    }
                }
            } else if (round5listTemp.size() == 1) {
                BasketballPromotionNextNode parentNodeTop = round5listTemp.get(0);
                drawRoundEnd(canvas,parentNodeTop.startX,parentNodeTop.startY,parentNodeTop,roundOrder);
            }

        }


    }

    /**
     * Draws two stacked boxes 72dp apart (an 8dp gap) and a bracket joining their middle rows. It
     * returns the next column's anchor: 5dp right of the boxes and 4dp below the top box's middle
     * row, or null when the pair has no parent match.
     */
    private BasketballPromotionNextNode drawRound1(Canvas canvas, int startX, int startY, List<BasketballPromotionEntity> list) {
        // list size is 2, or 1 for a match without a sibling
        BasketballPromotionEntity top = list.get(0);
        // Without a sibling the bottom box is still outlined and divided, but no team rows are
        // written into it.
        BasketballPromotionEntity bottom = list.size() > 1 ? list.get(1) : null;

        // Half a dp, used as the stroke width of the fill paint.
        int lineW = dp2px(getContext(), 0.5f);
        Paint paintLine = new Paint();
        paintLine.setAntiAlias(true);

        paintLine.setColor(Color.parseColor("#bfc5d1"));
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(dp2px(getContext(), 1));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(lineW);

        // The top box spans startY to startY+64dp: the upper 32dp row holds team1 and the lower
        // row team2, each drawn as a separate path so the two rows can be filled in different
        // colours.
        Path path = PromotionChartUtils.roundedRectTop(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 32)
                , dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        paint.setStyle(Paint.Style.FILL);
        // Row colours come from getWinner(), while the team text colour below comes from
        // getWinnerToInt(); both compare against 1 for team1 and 2 for team2.
        if (top.getWinner() == 1) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path, paint);

        Path path1 = PromotionChartUtils.roundedRectBottom(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 64)
                , dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        paint.setStyle(Paint.Style.FILL);
        if (top.getWinner() == 2) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path1, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#bfc5d1"));
        RectF rectF = new RectF(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 64));
        canvas.drawRoundRect(rectF, dp2px(getContext(), 4), dp2px(getContext(), 4), paint);

        paintLine.setStrokeWidth(dp2px(getContext(), 0.5f));

        paintLine.setColor(Color.parseColor("#99e5e5ea"));
        // Vertical divider at 115dp separates the name column from the 24dp score column; the
        // horizontal one splits the two team rows.
        canvas.drawLine(dp2px(getContext(), 115) + startX, startY, dp2px(getContext(), 115) + startX, startY + dp2px(getContext(), 64), paintLine);
        canvas.drawLine(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 32), paintLine);

        // The two fillItemContent calls fill the team1 row at startY and the team2 row 32dp lower,
        // with an empty rank string.
        fillItemContent(canvas, startX, startY, top.getTeam1Logo(), top.getTeam1Name(), top.getTeam1Score(), top.getTeam1BoScoreNum(), "", top.getWinnerToInt() == 1);
        fillItemContent(canvas, startX, startY + dp2px(getContext(), 32), top.getTeam2Logo(), top.getTeam2Name(), top.getTeam2Score(), top.getTeam2BoScoreNum(), "", top.getWinnerToInt() == 2);

        // line
        int lineStartX = startX + itemWidth;
        // Bracket starts at the right edge of the top box, at its middle line (32dp down).
        int lineStartY = startY + dp2px(getContext(), 32);

        // Moves to the bottom box: 64dp of box height plus an 8dp gap.
        startY = startY + dp2px(getContext(), 72);
        Path path2 = PromotionChartUtils.roundedRectTop(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 32)
                , dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        paint.setStyle(Paint.Style.FILL);
        if (top.getWinner() == 1) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path2, paint);

        Path path3 = PromotionChartUtils.roundedRectBottom(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 64)
                , dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        paint.setStyle(Paint.Style.FILL);
        if (top.getWinner() == 2) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path3, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#bfc5d1"));
        RectF rectF1 = new RectF(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 64));
        canvas.drawRoundRect(rectF1, dp2px(getContext(), 4), dp2px(getContext(), 4), paint);

        paintLine.setStrokeWidth(dp2px(getContext(), 0.5f));

        paintLine.setColor(Color.parseColor("#99e5e5ea"));
        canvas.drawLine(dp2px(getContext(), 115) + startX, startY, dp2px(getContext(), 115) + startX, startY + dp2px(getContext(), 64), paintLine);
        canvas.drawLine(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 32), paintLine);

        // Only drawn when the sibling exists; an empty bottom box keeps the pair layout the same
        // size either way.
        if (bottom != null) {
            fillItemContent(canvas, startX, startY, bottom.getTeam1Logo(), bottom.getTeam1Name(), bottom.getTeam1Score(), top.getTeam1BoScoreNum(), "", bottom.getWinnerToInt() == 1);
            fillItemContent(canvas, startX, startY + dp2px(getContext(), 32), bottom.getTeam2Logo(), bottom.getTeam2Name(), bottom.getTeam2Score(), top.getTeam2BoScoreNum(), "", bottom.getWinnerToInt() == 2);
        }

        // line
        int lineEndX = startX + itemWidth;
        // Bracket ends at the middle line of the bottom box, 104dp below the pair's startY.
        int lineEndY = startY + dp2px(getContext(), 32);
        paintLine.setColor(Color.parseColor("#bfc5d1"));
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(dp2px(getContext(), 1));

        // Three segments: 5dp right from the top box, down 72dp to the bottom box's middle line,
        // then back left 5dp to its edge.
        canvas.drawLine(lineStartX, lineStartY, dp2px(getContext(), 5) + lineStartX, lineStartY, paintLine);
        canvas.drawLine(dp2px(getContext(), 5) + lineStartX, lineStartY
                , dp2px(getContext(), 5) + lineEndX, lineEndY, paintLine);
        canvas.drawLine(dp2px(getContext(), 5) + lineEndX, lineEndY, lineEndX, lineEndY, paintLine);

        // The next node refers to the shared parent match, found through the first child's
        // parentId. A pair without a parent match (the final itself) passes no node on.
        BasketballPromotionEntity promotionEntity = findPromotionEntity(list.get(0).getParentId());
        if (promotionEntity == null) {
            return null;
        }
        // x is the bracket's vertical line. y is 36dp below the pair's startY, so the next box
        // (64dp tall, middle line at +32) has its middle line at startY+68, halfway between the
        // bracket ends at +32 and +104. Example: pair at startY 13dp with itemWidth 139dp gives an
        // anchor at x 157dp, y 49dp.
        BasketballPromotionNextNode nextNode = new BasketballPromotionNextNode(promotionEntity, dp2px(getContext(), 5) + lineStartX
                , dp2px(getContext(), 4) + lineStartY);
        return nextNode;
    }

    /**
     * Draws one column's pair: top's match at the incoming anchor and bottom's match below it at a
     * gap chosen by maxRoundOrder and roundOrder. Only top's coordinates are used; bottom's own
     * anchor is ignored. Returns the anchor of their shared parent for the next column, or null
     * when none exists.
     */
    private BasketballPromotionNextNode drawRound2(Canvas canvas, int startX, int startY, BasketballPromotionNextNode top, BasketballPromotionNextNode bottom, int roundOrder) {

        Paint paintLine = new Paint();
        paintLine.setAntiAlias(true);

        paintLine.setColor(Color.parseColor("#bfc5d1"));
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(dp2px(getContext(), 1));

        // A 6dp stub joins the previous column's bracket to the middle line of the top box.
        int line2StartX = dp2px(getContext(), 6);
        canvas.drawLine(startX, startY + dp2px(getContext(), 32), startX + line2StartX, startY + dp2px(getContext(), 32), paintLine);
        // All boxes in this method start 6dp right of the anchor, i.e. 11dp right of the previous
        // column's box edge.
        startX = startX + line2StartX;

        int lineW = dp2px(getContext(), 0.5f);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineW);

        Path path = PromotionChartUtils.roundedRectTop(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 32)
                , dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        paint.setStyle(Paint.Style.FILL);
        // Unlike the text block below, the fills read top.promotionEntity without a null check, so
        // the entity must be set on every anchor passed in.
        if (top.promotionEntity.getWinner() == 1) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path, paint);

        Path path1 = PromotionChartUtils.roundedRectBottom(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 64)
                , dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        paint.setStyle(Paint.Style.FILL);
        if (top.promotionEntity.getWinner() == 2) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path1, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#bfc5d1"));
        RectF rectF = new RectF(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 64));
        canvas.drawRoundRect(rectF, dp2px(getContext(), 4), dp2px(getContext(), 4), paint);

        paintLine.setStrokeWidth(dp2px(getContext(), 0.5f));

        paintLine.setColor(Color.parseColor("#99e5e5ea"));
        canvas.drawLine(dp2px(getContext(), 115) + startX, startY, dp2px(getContext(), 115) + startX, startY + dp2px(getContext(), 64), paintLine);
        canvas.drawLine(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 32), paintLine);

        if (top.promotionEntity != null) {
            fillItemContent(canvas, startX, startY, top.promotionEntity.getTeam1Logo(), top.promotionEntity.getTeam1Name(), top.promotionEntity.getTeam1Score(), top.promotionEntity.getTeam1BoScoreNum(), "", top.promotionEntity.getWinnerToInt() == 1);
            fillItemContent(canvas, startX, startY + dp2px(getContext(), 32), top.promotionEntity.getTeam2Logo(), top.promotionEntity.getTeam2Name(), top.promotionEntity.getTeam2Score(), top.promotionEntity.getTeam2BoScoreNum(), "", top.promotionEntity.getWinnerToInt() == 2);
        }


        // line
        int lineStartX = startX + itemWidth;
        // Bracket start: right edge of the top box at its middle line.
        int lineStartY = startY + dp2px(getContext(), 32);

        // extra vertical gap between the two boxes, depending on the round
        int offset = 0;

        // offset is the gap in dp between the two boxes. For 92: first-column pairs are 156dp
        // apart, so the two anchors fed here are 156dp apart and 156 - 64 = 92. For 248: the next
        // column's anchors are 312dp apart, and 312 - 64 = 248. Any combination not listed leaves
        // 0, stacking the boxes edge to edge.
        if (maxRoundOrder == 5) {
            if (roundOrder == 4) {
                offset = 92;
            } else if (roundOrder == 3) {
                offset = 248;
            } else if (roundOrder == 2) {
                offset = 484;
            }
        } else if (maxRoundOrder == 4) {
            if (roundOrder == 3) {
                offset = 92;
            } else if (roundOrder == 2) {
                offset = 248;
            }
        } else if (maxRoundOrder == 3) {
            if (roundOrder == 2) {
                offset = 92;
            }
        }

        // Example with offset 92: the bottom box starts 156dp below the top box, matching the
        // anchor spacing of the first column.
        startY = startY + dp2px(getContext(), offset + 64);

        paintLine.setStrokeWidth(dp2px(getContext(), 1));
        paintLine.setColor(Color.parseColor("#bfc5d1"));
        paintLine.setStyle(Paint.Style.STROKE);
        // The bottom box's stub is 12dp long, starting at the same x as the top stub and running
        // 6dp into the box.
        canvas.drawLine(startX - line2StartX, startY + dp2px(getContext(), 32), startX + line2StartX, startY + dp2px(getContext(), 32), paintLine);

        Path path2 = PromotionChartUtils.roundedRectTop(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 32)
                , dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        paint.setStyle(Paint.Style.FILL);
        // Same winner colouring as the top box, taken from bottom's entity.
        if (bottom.promotionEntity.getWinner() == 1) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path2, paint);

        Path path3 = PromotionChartUtils.roundedRectBottom(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 64)
                , dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        paint.setStyle(Paint.Style.FILL);
        if (bottom.promotionEntity.getWinner() == 2) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path3, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#bfc5d1"));
        RectF rectF1 = new RectF(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 64));
        canvas.drawRoundRect(rectF1, dp2px(getContext(), 4), dp2px(getContext(), 4), paint);

        paintLine.setStrokeWidth(dp2px(getContext(), 0.5f));

        paintLine.setColor(Color.parseColor("#99e5e5ea"));
        canvas.drawLine(dp2px(getContext(), 115) + startX, startY, dp2px(getContext(), 115) + startX, startY + dp2px(getContext(), 64), paintLine);
        canvas.drawLine(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 32), paintLine);

        if (bottom.promotionEntity != null) {
            fillItemContent(canvas, startX, startY, bottom.promotionEntity.getTeam1Logo(), bottom.promotionEntity.getTeam1Name(), bottom.promotionEntity.getTeam1Score(), bottom.promotionEntity.getTeam1BoScoreNum(), "", bottom.promotionEntity.getWinnerToInt() == 1);
            fillItemContent(canvas, startX, startY + dp2px(getContext(), 32), bottom.promotionEntity.getTeam2Logo(), bottom.promotionEntity.getTeam2Name(), bottom.promotionEntity.getTeam2Score(), bottom.promotionEntity.getTeam2BoScoreNum(), "", bottom.promotionEntity.getWinnerToInt() == 2);
        }

        int lineEndX = startX + itemWidth;
        int lineEndY = startY + dp2px(getContext(), 32);
        paintLine.setAntiAlias(true);
        paintLine.setColor(Color.parseColor("#bfc5d1"));
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(dp2px(getContext(), 1));

        // Same three-segment bracket as in drawRound1, here spanning offset + 64dp between the two
        // middle lines.
        canvas.drawLine(lineStartX, lineStartY,
                dp2px(getContext(), 5) + lineStartX
                , lineStartY, paintLine);
        canvas.drawLine(dp2px(getContext(), 5) + lineStartX, lineStartY
                , dp2px(getContext(), 5) + lineEndX, lineEndY, paintLine);
        canvas.drawLine(dp2px(getContext(), 5) + lineEndX, lineEndY, lineEndX, lineEndY, paintLine);

        // The parent is found from the top entity only; the two entities are expected to share it.
        BasketballPromotionEntity promotionEntity = findPromotionEntity(top.promotionEntity.getParentId());
        if (promotionEntity != null) {
            // The anchor y is offset/2 dp below the top box's middle line, so the next box's
            // middle line falls halfway between the two. Example with offset 92: 32 + 46 = 78dp
            // below the top box's startY, and the next box's middle line sits at 110dp, midway
            // between 32 and 188.
            BasketballPromotionNextNode nextNode = new BasketballPromotionNextNode(promotionEntity, dp2px(getContext(), 5) + lineStartX
                    , dp2px(getContext(), offset / 2) + lineStartY);
            return nextNode;
        }
        return null;
    }

    /**
     * Draws the single final box at the anchor with a stub like drawRound2, and adds a trophy
     * beside the winning team's row; roundOrder is not used here.
     */
    private void drawRoundEnd(Canvas canvas, int startX, int startY, BasketballPromotionNextNode top, int roundOrder) {
        // The trophy resource is decoded on each call, i.e. on every redraw that reaches the
        // final.
        Bitmap bitmapJB = BitmapFactory.decodeResource(getResources(), R.drawable.icon_jiangbei);

        // The trophy sits 20dp left of the anchor, 10dp down for the team1 row (0-32dp) or 42dp
        // down for the team2 row (32-64dp); no trophy is drawn when getWinner() is neither 1 nor
        // 2.
        if (top.promotionEntity.getWinner() == 1) {
            // trophy next to team1
            drawBitmap(canvas, bitmapJB, startX - dp2px(getContext(), 20), startY + dp2px(getContext(), 10));
        } else if (top.promotionEntity.getWinner() == 2) {
            // trophy next to team2
            drawBitmap(canvas, bitmapJB, startX - dp2px(getContext(), 20), startY + dp2px(getContext(), 42));
        }
        Paint paintLine = new Paint();
        paintLine.setAntiAlias(true);

        paintLine.setColor(Color.parseColor("#bfc5d1"));
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(dp2px(getContext(), 1));

        int line2StartX = dp2px(getContext(), 6);
        // Stub from the anchor to the middle line of the final box, the same 6dp as in drawRound2.
        canvas.drawLine(startX, startY + dp2px(getContext(), 32), startX + line2StartX, startY + dp2px(getContext(), 32), paintLine);
        startX = startX + line2StartX;

        int lineW = dp2px(getContext(), 0.5f);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineW);

        Path path = PromotionChartUtils.roundedRectTop(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 32)
                , dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        paint.setStyle(Paint.Style.FILL);
        if (top.promotionEntity.getWinner() == 1) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path, paint);

        Path path1 = PromotionChartUtils.roundedRectBottom(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 64)
                , dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        paint.setStyle(Paint.Style.FILL);
        if (top.promotionEntity.getWinner() == 2) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path1, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#bfc5d1"));
        RectF rectF = new RectF(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 64));
        canvas.drawRoundRect(rectF, dp2px(getContext(), 4), dp2px(getContext(), 4), paint);

        paintLine.setStrokeWidth(dp2px(getContext(), 0.5f));

        paintLine.setColor(Color.parseColor("#99e5e5ea"));
        canvas.drawLine(dp2px(getContext(), 115) + startX, startY, dp2px(getContext(), 115) + startX, startY + dp2px(getContext(), 64), paintLine);
        canvas.drawLine(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 32), paintLine);

        if (top.promotionEntity != null) {
            fillItemContent(canvas, startX, startY, top.promotionEntity.getTeam1Logo(), top.promotionEntity.getTeam1Name(), top.promotionEntity.getTeam1Score(), top.promotionEntity.getTeam1BoScoreNum(), "", top.promotionEntity.getWinnerToInt() == 1);
            fillItemContent(canvas, startX, startY + dp2px(getContext(), 32), top.promotionEntity.getTeam2Logo(), top.promotionEntity.getTeam2Name(), top.promotionEntity.getTeam2Score(), top.promotionEntity.getTeam2BoScoreNum(), "", top.promotionEntity.getWinnerToInt() == 2);
        }
    }

    /**
     * Returns the cached logo, or the placeholder while a load is started. Every draw that misses
     * the cache starts another load for that URL until the first one completes.
     */
    private Bitmap getTeamIcon(final String url) {
        Bitmap bitmap = iconMap.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        // An empty or null URL never loads, so that team keeps the placeholder.
        loadIcon(url);
        return defaultIcon;
    }

    /**
     * Requests the image as a 100x100 bitmap through Glide, bound to the view's context.
     */
    private void loadIcon(final String url) {
        if (!TextUtils.isEmpty(url)) {
            SimpleTarget target = new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Stores the result before asking for a redraw, so the next onDraw finds it in
                    // the cache.
                    iconMap.put(url, resource);
                    onRefresh();
                }
            };
            Glide.with(getContext()).asBitmap().load(url).into(target);
        }
    }

    /**
     * postInvalidate can be called from any thread, unlike invalidate.
     */
    private void onRefresh() {
        postInvalidate();
    }

    /**
     * Fills one 32dp team row: logo at (7dp, 9dp), name from 24dp, rank text at 92dp, and the
     * score centred in the score column. winScoreNum is accepted but not drawn.
     */
    private void fillItemContent(Canvas canvas, int startX, int startY, String logo, String teamName, Integer score, int winScoreNum, String rank, boolean win) {

        Bitmap icon = getTeamIcon(logo);
        // drawBitmap scales every logo to 14x14dp, so the logo covers 9-23dp of the 32dp row.
        drawBitmap(canvas, icon, startX + dp2px(getContext(), 7), startY + dp2px(getContext(), 9));

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);

        textPaint.setTextSize(dp2px(getContext(), 11));
        // Only the team name changes colour with the winner flag; the rank and score use fixed
        // colours.
        if (win) {
            textPaint.setColor(Color.parseColor("#222222"));
        } else {
            textPaint.setColor(Color.parseColor("#959db0"));
        }

        // A blank name is shown as a dash so the row never appears empty.
        if (TextUtils.isEmpty(teamName)) {
            teamName = "-";
        }

        int text1W = dp2px(getContext(), 64);
        // Names wider than 64dp are cut to fit the 24-88dp span, ahead of the rank and score
        // columns.
        teamName = measureText(textPaint, teamName, text1W);

        int roundStartX = startX + dp2px(getContext(), 24);
        int roundStartY = startY + dp2px(getContext(), 8) + dp2px(getContext(), 12);

        canvas.drawText(teamName, roundStartX, roundStartY, textPaint);

        // Rank uses a smaller 8dp text whose baseline is also 20dp into the row.
        roundStartX = startX + dp2px(getContext(), 92);
        roundStartY = startY + dp2px(getContext(), 14) + dp2px(getContext(), 6);
        textPaint.setTextSize(dp2px(getContext(), 8));
        textPaint.setColor(Color.parseColor("#959db0"));
        canvas.drawText(rank, roundStartX, roundStartY, textPaint);

        textPaint.setTextSize(dp2px(getContext(), 11));
        textPaint.setColor(Color.parseColor("#666666"));

        // A null score is shown as a dash; any number is shown as its decimal string.
        String scoreStr = "-";
        if (score != null) {
            scoreStr = score + "";
        }

        // Centre alignment makes the x below the middle of the score text rather than its left
        // edge.
        textPaint.setTextAlign(Paint.Align.CENTER);
        int length = (int) textPaint.measureText(scoreStr);

        // Centre of the score column: 116dp plus half of 23dp, with the half taken after
        // conversion in integer pixels.
        roundStartX = startX + dp2px(getContext(), 116) + dp2px(getContext(), 23) / 2;
        roundStartY = startY + dp2px(getContext(), 8) + dp2px(getContext(), 12);
        canvas.drawText(scoreStr, roundStartX, roundStartY, textPaint);
    }

    /**
     * Returns text unchanged if it fits maxWidth pixels with this paint; otherwise keeps the
     * leading characters that fit and appends "...", which is drawn after them, beyond that width.
     */
    private String measureText(Paint textPaint, String text, int maxWidth) {
        float textW = textPaint.measureText(text);
        if (textW > maxWidth) {

            // breakText measures forward from the start and returns how many characters fit in
            // maxWidth.
            int charCount = textPaint.breakText(text, 0, text.length(), true, maxWidth, null);
            text = text.substring(0, charCount) + "...";
        }
        return text;
    }

    /**
     * Converts dp to pixels with the display density, rounding to the nearest pixel; returns 0
     * when no context is given.
     */
    public static int dp2px(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: at density 2.75, 13dp gives 35.75 + 0.5 = 36.25, truncated to 36 pixels.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Draws a bitmap at 14x14dp with its top-left corner at the given point; a null bitmap draws
     * nothing.
     */
    private void drawBitmap(Canvas canvas, Bitmap bitmap, float leftx, float topy) {
        if (bitmap != null) {
            // Scaled to 14dp square on every draw, whatever the size Glide or the resource decoder
            // produced.
            Bitmap correctBitmap = PromotionChartUtils.scaleBitmap(bitmap, dp2px(getContext(), 14), dp2px(getContext(), 14));
            canvas.drawBitmap(correctBitmap, leftx, topy, paintImage);
        }
    }

}
