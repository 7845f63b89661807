/*
 * Draws a knockout bracket of football matches as columns of two-row match boxes joined by bracket
 * lines, ending in a box for the last match marked with a trophy. setList takes a flat list of
 * match entities linked by parentId, builds a top/bottom tree from the entry whose parentId is 0,
 * and collects the matches whose roundOrder equals maxRoundOrder, sorted by lineOrder, as the
 * first column. onDraw draws those in pairs with drawRound1, then repeatedly pairs the returned
 * nodes with drawRound2 to form each later column; each node carries the parent match and the
 * pixel point where its box goes. Layout reads the shared fields itemWidth and maxRoundOrder, so
 * setList must run before anything is drawn. Team logos are cached by URL in iconMap; a cache miss
 * draws a placeholder, and a Glide load triggers a redraw when the bitmap arrives.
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

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.FootballPromotionEntity;
import com.galvarel.app.base.baselib.api.data.FootballPromotionNextNode;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 足球晋级对阵图控件
 */
public class PromotionChartFootballView extends View {
    /**
     * Flat list of every match, as last passed to setList; onDraw and its helpers look matches up
     * here by id and parentId on every draw instead of following the tree links.
     */
    private List<FootballPromotionEntity> list;
    //根节点
    private FootballPromotionEntity rootNode;
    //第一轮比赛，用于绘图
    private CopyOnWriteArrayList<FootballPromotionEntity> round1list = new CopyOnWriteArrayList<>();
    //最大轮次
    private int maxRoundOrder = 0;

    /**
     * Shared by drawBitmap for team logos and the trophy; only anti-aliasing is set on it.
     */
    private Paint paintImage = new Paint();

    //自定义宽高
    private int customWidth = 0, customHeight = 0;

    /**
     * Logo bitmaps keyed by URL, filled by the Glide callback in loadIcon; this class never
     * removes entries, so logos stay cached across setList calls.
     */
    private Map<String, Bitmap> iconMap = new HashMap<>();
    /**
     * Placeholder drawn for any logo not yet in iconMap, including null or empty URLs; decoded
     * once in init.
     */
    private Bitmap defaultIcon = null;
    /**
     * Row fill colours: winColor for the side named by getWinner (1 = team1 row, 2 = team2 row),
     * normalColor otherwise; both are read from the skin once in init, so they keep the values
     * current when the view was created.
     */
    private int winColor, normalColor;
    //每个比赛框的宽度
    private int itemWidth = 0;
    private boolean showMoreData = true;

    /**
     * All three constructors run init, so colours, default size and placeholder are ready before
     * setList or any draw.
     */
    public PromotionChartFootballView(Context context) {
        super(context);
        init();
    }

    public PromotionChartFootballView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PromotionChartFootballView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Loads skin colours and the placeholder logo and sets the default measured size to 400 x 600
     * dp; setCustom can replace that size afterwards.
     */
    private void init() {
        //f8faff, 14ffffff
        winColor = SkinCompatResources.getColor(getContext(), R.color.skin_f8faff_14FFFFFF);
        //ffffff, 0affffff

        normalColor = SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_OAFFFFFF);
        paintImage.setAntiAlias(true);
        customWidth = dp2px(getContext(), 400);
        customHeight = dp2px(getContext(), 600);
        defaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.common_placeholder_team);
    }

    /**
     * Stores a size in pixels that onMeasure reports as-is; nothing here requests a new layout, so
     * the change takes effect on the next measure pass. Columns sit 180 dp apart (5 + 6 dp
     * connectors plus the 169 dp box), so n columns need about 13 + 180n - 11 dp of width: two
     * columns need 362 dp and fit the 400 dp default, three need 542 dp.
     */
    public void setCustom(int customWidth, int customHeight) {
        this.customWidth = customWidth;
        this.customHeight = customHeight;
    }

    /**
     * Measure specs from the parent are ignored; the view always reports customWidth x
     * customHeight. Each first-round pair takes 156 dp of height, so k pairs need 13 + 156(k - 1)
     * + 136 dp: four pairs need 617 dp, more than the 600 dp default.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(customWidth, customHeight);
    }

    /**
     * Root of the tree linked by setList, or null when the list was null or no entry has parentId
     * 0.
     */
    public FootballPromotionEntity getRootNode() {
        return rootNode;
    }

    /**
     * Replaces the bracket data: resets the tree and the first-round list, rebuilds both from the
     * new list and requests a redraw. maxRoundOrder is the roundOrder of the first-round matches
     * and also selects the gap table in drawRound2. Passing null leaves the chart empty.
     */
    public void setList(List<FootballPromotionEntity> list, int maxRoundOrder) {
        // The list from the previous call is emptied in place, unless the same instance is passed
        // again, so any list passed here becomes owned by the view.
        if (this.list != null && this.list != list){
            this.list.clear();
        }
        // Cleared before rebuilding; without this, matches from the previous list would be drawn
        // again alongside the new ones.
        if (this.round1list != null) {
            this.round1list.clear();
        }
        rootNode = null;
        this.list = list;
        this.maxRoundOrder = maxRoundOrder;
        if (list != null) {
            //构建树结构
            rootNode = buildTree(0);
            // Without a root the method stops here: round1list is already empty, no redraw is
            // requested, and itemWidth keeps its previous value (0 before the first complete
            // call).
            if(rootNode == null) {
                return;
            }
        }
        // Box width read by every draw method; set here, so it stays 0 until a setList call gets
        // past the root check.
        itemWidth = dp2px(getContext(), 169);
        if (this.list != null) {
            //处理出第一轮的比赛
            for(FootballPromotionEntity promotionEntity : this.list) {
                // Only matches of the highest round order form the first column; every later
                // column is derived from their parents during onDraw.
                if(promotionEntity.getRoundOrder() == maxRoundOrder) {
                    round1list.add(promotionEntity);
                }
            }
            //按顺序排好，防止重叠
            try {
                // onDraw takes pairs in the order of this list, so the sort by lineOrder fixes
                // which pair lands in which row. If the comparator throws, that pair compares as
                // equal; if the sort itself throws, the list keeps whatever order it has reached.
                Collections.sort(round1list, new Comparator<FootballPromotionEntity>() {
                    @Override
                    public int compare(FootballPromotionEntity o1, FootballPromotionEntity o2) {
                        try {
                            return o1.getLineOrder() - o2.getLineOrder();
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
        // onDraw rebuilds every column from round1list on each pass, so nothing drawn is kept
        // between draws.
        invalidate();
    }

    /**
     * 构建树结构 返回根节点
     */
    public FootballPromotionEntity buildTree(int rootParentId) {
        // findByParentId stops at the first hit when asked for parentId 0, so for the root
        // tempList holds at most one entry and the size check only fails when no entry has
        // parentId 0. For any other rootParentId, two or more matches also give null.
        List<FootballPromotionEntity> tempList = findByParentId(rootParentId);
        if (tempList != null && tempList.size() == 1) {
            FootballPromotionEntity rootNode = tempList.get(0);
            //递归找到所有的子节点
            findChildren(rootNode);
            return rootNode;
        }
        return null;
    }

    /**
     * 递归找到所有的子节点，每次理论上是2个
     */
    public void findChildren(FootballPromotionEntity node) {
        // Links a node only when exactly two entries name it as parent; with zero, one, or three
        // or more children, node.top and node.bottom are left as they are and the recursion stops
        // there. The lower lineOrder becomes top; on equal lineOrder the second entry found
        // becomes top. Each call rescans the whole list.
        List<FootballPromotionEntity> tempList = findByParentId(node.getId());
        if (tempList != null && tempList.size() == 2) {
            FootballPromotionEntity promotionEntity1 = tempList.get(0);
            FootballPromotionEntity promotionEntity2 = tempList.get(1);
            if (promotionEntity1.getLineOrder() < promotionEntity2.getLineOrder()) {
                node.top = promotionEntity1;
                node.bottom = promotionEntity2;
            } else {
                node.top = promotionEntity2;
                node.bottom = promotionEntity1;
            }
            findChildren(node.top);
            findChildren(node.bottom);
        } else {
            return;
        }
    }

    /**
     * 通过parentId查询
     */
    public List<FootballPromotionEntity> findByParentId(int parentId) {
        // Returns matches in list order; for parentId 0 it returns at most the first one. It reads
        // this.list without a null check, so it may only run after setList has stored a non-null
        // list.
        List<FootballPromotionEntity> listTemp = new ArrayList<>();
        for (FootballPromotionEntity promotionEntity : this.list) {
            if (promotionEntity.getParentId() == parentId) {
                listTemp.add(promotionEntity);
                //只有根节点的parentId是0
                if(parentId == 0) {
                    break;
                }
            }
        }
        return listTemp;
    }

    /**
     * 通过 Id 查询
     */
    public FootballPromotionEntity findPromotionEntity(int id) {
        // Linear scan returning the first match with this id, or null when none has it; the draw
        // methods use it to turn a pair's parentId into the match drawn in the next column.
        for (FootballPromotionEntity promotionEntity : this.list) {
            if (promotionEntity.getId() == id) {
                return promotionEntity;
            }
        }
        return null;
    }

    /**
     * Draws column by column. Column one comes from round1list; each later column is built from
     * the nodes the previous column returned, taken two at a time, and a column holding a single
     * node goes to drawRoundEnd. finalRoundOrder is the round number of the column being drawn,
     * counting down from maxRoundOrder - 1, and only selects gaps in drawRound2.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to draw until setList has found first-round matches.
        if (round1list == null || round1list.size() <= 0 ) {
            return;
        }
        int index = 0;
        //第一轮比赛
        CopyOnWriteArrayList<FootballPromotionEntity> round1listTemp = new CopyOnWriteArrayList<>();
        round1listTemp.clear();
        // Working copy: pairs are removed from it as they are drawn, while round1list itself stays
        // intact for the next draw.
        round1listTemp.addAll(round1list);
        //处理第二轮，单独的创建一个临时集合，用于处理对应的关键点的信息并进行绘制
        CopyOnWriteArrayList<FootballPromotionNextNode> round2listTemp = new CopyOnWriteArrayList<>();
        //处理第一轮
        int startX = 0, startY = 0;
        for (FootballPromotionEntity promotionEntity : round1listTemp) {
            if (!round1listTemp.contains(promotionEntity)) continue; // drawn with its pair already; the loop walks a snapshot
            //集合已处理完，直接跳出
            if (round1listTemp.size() <= 0) {
                break;
            }
            // The pair is every match sharing this match's parent, so the two first-round matches
            // feeding one next-round match need not be adjacent in round1list. Fewer than two,
            // such as a lone match with parentId 0, draws nothing but still uses up a row slot
            // because index grows anyway.
            List<FootballPromotionEntity> list = findByParentId(promotionEntity.getParentId());
            startX = dp2px(getContext(), 13);//默认间隔
            // Pairs are 156 dp apart: two 64 dp boxes with an 8 dp gap make 136 dp, plus 20 dp of
            // space. Index 0 starts at 13 dp, index 1 at 169 dp, index 2 at 325 dp.
            startY = dp2px(getContext(), index * 72 + 13 + index * 84);
            if (list != null && list.size() >= 2) {
                //开始画第一轮
                FootballPromotionNextNode promotionNextNode = drawRound1(canvas, startX, startY, list);
                if (promotionNextNode != null) {
                    round2listTemp.add(promotionNextNode);
                }
            }
            // Removes both matches of the pair (and any other sibling), so the partner is skipped
            // when the loop reaches it.
            round1listTemp.removeAll(list);
            index++;
        }
        //处理第二轮
        //创建一个临时的集合，用于存储第三轮的数据
        CopyOnWriteArrayList<FootballPromotionNextNode> round3listTemp = new CopyOnWriteArrayList<>();
        // Round number of the second column; for maxRoundOrder 4 this is 3, which gives drawRound2
        // its 92 dp gap.
        int finalRoundOrder = maxRoundOrder - 1;
        // Nodes are paired in the order they were added, two at a time, and a last node without a
        // partner is left out. A single node in this list is the final and goes to drawRoundEnd,
        // as in the later columns.
        for (int i = 0; i < round2listTemp.size(); i += 2) {
            if (i < round2listTemp.size() && i + 1 < round2listTemp.size()) {
                FootballPromotionNextNode topNode = round2listTemp.get(i);
                FootballPromotionNextNode bottomNode = round2listTemp.get(i + 1);
                //开始画第二轮
                FootballPromotionNextNode promotionNextNode = drawRound2(canvas, topNode.startX, topNode.startY, topNode, bottomNode, finalRoundOrder);
                if (promotionNextNode != null) {
                    round3listTemp.add(promotionNextNode);
                }
            }
        }
        if (round2listTemp.size() == 1) {
            FootballPromotionNextNode promotionNextNode = round2listTemp.get(0);
            //实际上就是冠亚军
            drawRoundEnd(canvas, promotionNextNode.startX, promotionNextNode.startY, promotionNextNode, finalRoundOrder);
        }
        //处理第三轮
        CopyOnWriteArrayList<FootballPromotionNextNode> round4listTemp = new CopyOnWriteArrayList<>();
        // Each block from here repeats the same step for the next column: pair the nodes when
        // there are two or more, or draw the last match when exactly one is left; an empty list
        // draws nothing and leaves the following lists empty as well.
        finalRoundOrder = finalRoundOrder - 1;
        if (round3listTemp.size() > 1) {
            for (int i = 0; i < round3listTemp.size(); i += 2) {
                if (i < round3listTemp.size() && i + 1 < round3listTemp.size()) {
                    FootballPromotionNextNode topNode = round3listTemp.get(i);
                    FootballPromotionNextNode bottomNode = round3listTemp.get(i + 1);
                    FootballPromotionNextNode promotionNextNode = drawRound2(canvas, topNode.startX, topNode.startY, topNode, bottomNode, finalRoundOrder);
                    if (promotionNextNode != null) {
                        round4listTemp.add(promotionNextNode);
                    }
                }
            }
        } else if (round3listTemp.size() == 1) {
            FootballPromotionNextNode promotionNextNode = round3listTemp.get(0);
            //实际上就是冠亚军
            drawRoundEnd(canvas, promotionNextNode.startX, promotionNextNode.startY, promotionNextNode, finalRoundOrder);
        }
        //处理第四轮
        CopyOnWriteArrayList<FootballPromotionNextNode> round5listTemp = new CopyOnWriteArrayList<>();
        finalRoundOrder = finalRoundOrder - 1;
        if (round4listTemp.size() > 1) {
            for (int i = 0; i < round4listTemp.size(); i += 2) {
                if (i < round4listTemp.size() && i + 1 < round4listTemp.size()) {
                    FootballPromotionNextNode topNode = round4listTemp.get(i);
                    FootballPromotionNextNode bottomNode = round4listTemp.get(i + 1);
                    FootballPromotionNextNode promotionNextNode = drawRound2(canvas, topNode.startX, topNode.startY, topNode, bottomNode, finalRoundOrder);
                    if (promotionNextNode != null) {
                        round5listTemp.add(promotionNextNode);
                    }
                }
            }
        } else if (round4listTemp.size() == 1) {
            FootballPromotionNextNode promotionNextNode = round4listTemp.get(0);
            //实际上就是冠亚军
            drawRoundEnd(canvas, promotionNextNode.startX, promotionNextNode.startY, promotionNextNode, finalRoundOrder);
        }
        //处理第五轮
        CopyOnWriteArrayList<FootballPromotionNextNode> round6listTemp = new CopyOnWriteArrayList<>();
        finalRoundOrder = finalRoundOrder - 1;
        if (round5listTemp.size() > 1) {
            for (int i = 0; i < round5listTemp.size(); i += 2) {
                if (i < round5listTemp.size() && i + 1 < round5listTemp.size()) {
                    FootballPromotionNextNode topNode = round5listTemp.get(i);
                    FootballPromotionNextNode bottomNode = round5listTemp.get(i + 1);
                    FootballPromotionNextNode promotionNextNode = drawRound2(canvas, topNode.startX, topNode.startY, topNode, bottomNode, finalRoundOrder);
                    if (promotionNextNode != null) {
                        round6listTemp.add(promotionNextNode);
                    }
                }
            }
        } else if (round5listTemp.size() == 1) {
            FootballPromotionNextNode promotionNextNode = round5listTemp.get(0);
            //实际上就是冠亚军
            drawRoundEnd(canvas, promotionNextNode.startX, promotionNextNode.startY, promotionNextNode,  finalRoundOrder);
        }
        //处理第六轮
        CopyOnWriteArrayList<FootballPromotionNextNode> round7listTemp = new CopyOnWriteArrayList<>();
        finalRoundOrder = finalRoundOrder - 1;
        if (round6listTemp.size() > 1) {
            for (int i = 0; i < round6listTemp.size(); i += 2) {
                if (i < round6listTemp.size() && i + 1 < round6listTemp.size()) {
                    FootballPromotionNextNode topNode = round6listTemp.get(i);
                    FootballPromotionNextNode bottomNode = round6listTemp.get(i + 1);
                    FootballPromotionNextNode promotionNextNode = drawRound2(canvas, topNode.startX, topNode.startY, topNode, bottomNode, finalRoundOrder);
                    if (promotionNextNode != null) {
                        round7listTemp.add(promotionNextNode);
                    }
                }
            }
        } else if (round6listTemp.size() == 1) {
            FootballPromotionNextNode promotionNextNode = round6listTemp.get(0);
            //实际上就是冠亚军
            drawRoundEnd(canvas, promotionNextNode.startX, promotionNextNode.startY, promotionNextNode, finalRoundOrder);
        }
        //处理第七轮，
        CopyOnWriteArrayList<FootballPromotionNextNode> round8listTemp = new CopyOnWriteArrayList<>();
        finalRoundOrder = finalRoundOrder - 1;
        if (round7listTemp.size() > 1) {
            for (int i = 0; i < round7listTemp.size(); i += 2) {
                if (i < round7listTemp.size() && i + 1 < round7listTemp.size()) {
                    FootballPromotionNextNode topNode = round7listTemp.get(i);
                    FootballPromotionNextNode bottomNode = round7listTemp.get(i + 1);
                    FootballPromotionNextNode promotionNextNode = drawRound2(canvas, topNode.startX, topNode.startY, topNode, bottomNode, finalRoundOrder);
                    if (promotionNextNode != null) {
                        round8listTemp.add(promotionNextNode);
                    }
                }
            }
        } else if (round7listTemp.size() == 1) {
            FootballPromotionNextNode promotionNextNode = round7listTemp.get(0);
            //实际上就是冠亚军
            drawRoundEnd(canvas, promotionNextNode.startX, promotionNextNode.startY, promotionNextNode, finalRoundOrder);
        }
        //处理第八轮，
        CopyOnWriteArrayList<FootballPromotionNextNode> round9listTemp = new CopyOnWriteArrayList<>();
        finalRoundOrder = finalRoundOrder - 1;
        if (round8listTemp.size() > 1) {
            for (int i = 0; i < round8listTemp.size(); i += 2) {
                if (i < round8listTemp.size() && i + 1 < round8listTemp.size()) {
                    FootballPromotionNextNode topNode = round8listTemp.get(i);
                    FootballPromotionNextNode bottomNode = round8listTemp.get(i + 1);
                    FootballPromotionNextNode promotionNextNode = drawRound2(canvas, topNode.startX, topNode.startY, topNode, bottomNode, finalRoundOrder);
                    if (promotionNextNode != null) {
                        round9listTemp.add(promotionNextNode);
                    }
                }
            }
        } else if (round8listTemp.size() == 1) {
            FootballPromotionNextNode promotionNextNode = round8listTemp.get(0);
            //实际上就是冠亚军
            drawRoundEnd(canvas, promotionNextNode.startX, promotionNextNode.startY, promotionNextNode, finalRoundOrder);
        }

    }

    /**
     * 画第一轮，返回第一轮的关键点位置，用于下一轮的绘制
     */
    private FootballPromotionNextNode drawRound1(Canvas canvas, int startX, int startY, List<FootballPromotionEntity> list) {
        // Draws two first-round matches stacked 72 dp apart and a bracket joining their right
        // edges, then returns the parent match with the point where its box goes in the next
        // column. list.get(0) is drawn on top in this.list order, not by lineOrder, and the list
        // must hold at least two entries.
        FootballPromotionEntity top = list.get(0);
        FootballPromotionEntity bottom = list.get(1);
        /**
         * 画线
         */
        int lineW = dp2px(getContext(), 0.5f);//线的宽度
        Paint paint_line = new Paint();
        paint_line.setAntiAlias(true); //抗锯齿
        paint_line.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_bfc5d1_1affffff));
        paint_line.setStyle(Paint.Style.STROKE);//空心
        paint_line.setStrokeWidth(dp2px(getContext(), 1));
        /**
         * 画矩形
         */
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 防止边缘的锯齿
        paint.setColor(Color.GREEN); // 矩形使用绿色
        paint.setStrokeWidth(lineW); // 线的宽度
        //画上面矩形
        Path path = PromotionChartUtils.roundedRectTop(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 32), dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        // 填充效果
        paint.setStyle(Paint.Style.FILL);
        // Winner 1 highlights the team1 row and 2 the team2 row; any other value leaves both rows
        // in normalColor.
        if (top.getWinner() == 1) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path, paint);
        //画下面的矩形
        path = PromotionChartUtils.roundedRectBottom(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 64), dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        // 填充效果
        paint.setStyle(Paint.Style.FILL);
        if (top.getWinner() == 2) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path, paint);
        //画主要的
        paint.setStyle(Paint.Style.STROKE);// 空心矩形
        paint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_bfc5d1_1affffff));
        // The outline spans both rows and is drawn after the fills, so the fills cannot cover it.
        RectF rectF1 = new RectF(startX, startY, (startX + itemWidth), (startY + dp2px(getContext(), 32 * 2)));// 设置个新的长方形
        canvas.drawRoundRect(rectF1, dp2px(getContext(), 4), dp2px(getContext(), 4), paint);
        //画列线
        paint_line.setStrokeWidth(dp2px(getContext(), 0.5f));
        paint_line.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_EEEEEE_0AFFFFFF));
        // The divider at 98 dp separates logo and name from the three score cells, which
        // fillItemContent places starting at 98, 122 and 146 dp.
        canvas.drawLine(startX + dp2px(getContext(), 98), startY, startX + dp2px(getContext(), 98), startY + dp2px(getContext(), 64), paint_line);
        //画行线
        canvas.drawLine(startX, startY + dp2px(getContext(), 32), (startX + itemWidth), startY + dp2px(getContext(), 32), paint_line);
        //画内容
        //球队
        fillItemContent(canvas, startX, startY, top.getTeam1Logo(), top.getTeam1Name(), top.getTeam1BoScore(),
                top.getTeam1Score(), top.getPromotionMode(), top.getWinner() == 1 ? true : false);
        fillItemContent(canvas, startX, startY + dp2px(getContext(), 32), top.getTeam2Logo(), top.getTeam2Name(), top.getTeam2BoScore(),
                top.getTeam2Score(), top.getPromotionMode(), top.getWinner() == 2 ? true : false);
        //连接线的起点
        int lineStartX = startX + itemWidth, lineStartY = startY + dp2px(getContext(), 32);
        /**
         * 画第二场的球队信息
         */
        startY = startY + dp2px(getContext(), 72);
        /**
         * 画第二场的线框信息
         */
        //画上面矩形
        path = PromotionChartUtils.roundedRectTop(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 32), dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        // 填充效果
        paint.setStyle(Paint.Style.FILL);
        if (bottom != null && bottom.getWinner() == 1) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path, paint);
        //画下面的矩形
        path = PromotionChartUtils.roundedRectBottom(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 64), dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        // 填充效果
        paint.setStyle(Paint.Style.FILL);
        if (bottom != null && bottom.getWinner() == 2) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path, paint);
        //画主要的
        paint.setStyle(Paint.Style.STROKE);// 空心矩形
        paint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_bfc5d1_1affffff));
        RectF rectF = new RectF(startX, startY, (startX + itemWidth), (startY + dp2px(getContext(), 32 * 2)));// 设置个新的长方形
        canvas.drawRoundRect(rectF, dp2px(getContext(), 4), dp2px(getContext(), 4), paint);

        //画列线
        paint_line.setStrokeWidth(dp2px(getContext(), 0.5f));
        paint_line.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_EEEEEE_0AFFFFFF));
        canvas.drawLine(startX + dp2px(getContext(), 98), startY, startX + dp2px(getContext(), 98), startY + dp2px(getContext(), 64), paint_line);
        //画行线
        canvas.drawLine(startX, startY + dp2px(getContext(), 32), (startX + itemWidth), startY + dp2px(getContext(), 32), paint_line);

        //画内容
        if(bottom != null) {
            fillItemContent(canvas, startX, startY, bottom.getTeam1Logo(), bottom.getTeam1Name(), bottom.getTeam1BoScore(),
                    bottom.getTeam1Score(), bottom.getPromotionMode(), bottom.getWinner() == 1 ? true : false);
            fillItemContent(canvas, startX, startY + dp2px(getContext(), 32), bottom.getTeam2Logo(), bottom.getTeam2Name(), bottom.getTeam2BoScore(),
                    bottom.getTeam2Score(), bottom.getPromotionMode(), bottom.getWinner() == 2 ? true : false);
        }
        //画线
        int lineEndX = startX + itemWidth;
        int lineEndY = startY + dp2px(getContext(), 32);
        paint_line.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_bfc5d1_1affffff));
        paint_line.setStyle(Paint.Style.STROKE);
        paint_line.setStrokeWidth(dp2px(getContext(), 1));

        // Bracket: a 5 dp stub right from the middle of the top match, a vertical line down to the
        // middle of the bottom match 72 dp lower, and a stub back to that match's right edge.
        canvas.drawLine(lineStartX, lineStartY, lineStartX + dp2px(getContext(), 5), lineStartY, paint_line);
        canvas.drawLine(lineStartX + dp2px(getContext(), 5), lineStartY, lineEndX + dp2px(getContext(), 5), lineEndY, paint_line);
        canvas.drawLine(lineEndX + dp2px(getContext(), 5), lineEndY, lineEndX, lineEndY, paint_line);

        // Returns null when the pair's parent id matches no entry, so that pair adds nothing to
        // the next column. The anchor is 5 dp right of the boxes and 4 dp below the top match's
        // middle: for a pair starting at y, the bracket midpoint is y + 68, and the next box,
        // placed at y + 36, has its middle row line at y + 68, centred between the two matches.
        FootballPromotionEntity promotionEntity = findPromotionEntity(list.get(0).getParentId());
        if (promotionEntity == null) {
            return null;
        }
        FootballPromotionNextNode promotionNextNode = new FootballPromotionNextNode(promotionEntity,  lineStartX + dp2px(getContext(), 5), lineStartY + dp2px(getContext(), 4));
        return promotionNextNode;
    }

    /**
     * 画后续轮次，返回本轮的关键点位置，用于下一轮的绘制
     */
    private FootballPromotionNextNode drawRound2(Canvas canvas, int startX, int startY, FootballPromotionNextNode topNode, FootballPromotionNextNode bottomNode, int round) {
        /**
         * 画线
         */
        Paint paint_line = new Paint();
        // Draws the top node's match at its anchor and the bottom node's match offsetHeight + 64
        // dp below it, joins them with a bracket as drawRound1 does, and returns the parent match
        // with the anchor for the column after. Boxes are shifted 6 dp right of the anchor to
        // leave room for the incoming stub at their middle row.
        paint_line.setAntiAlias(true); //抗锯齿
        paint_line.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_bfc5d1_1affffff));
        paint_line.setStyle(Paint.Style.STROKE);//空心
        paint_line.setStrokeWidth(dp2px(getContext(), 1));
        //画前面的小线
        int offsetWidth = dp2px(getContext(), 6);//线的宽度
        canvas.drawLine(startX, startY + dp2px(getContext(), 32), startX + offsetWidth, startY + dp2px(getContext(), 32), paint_line);
        //画矩形
        startX += offsetWidth;//这里有修正
        int lineW = dp2px(getContext(), 0.5f);//线的宽度
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 防止边缘的锯齿
        paint.setStrokeWidth(lineW); // 线的宽度
        Path path = PromotionChartUtils.roundedRectTop(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 32), dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        // 填充效果
        paint.setStyle(Paint.Style.FILL);
        // Same two-row fill as drawRound1, coloured from the top node's match.
        if (topNode.promotionEntity.getWinner() == 1) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path, paint);
        //画下面的矩形
        path = PromotionChartUtils.roundedRectBottom(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 64), dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        // 填充效果
        paint.setStyle(Paint.Style.FILL);
        if (topNode.promotionEntity.getWinner() == 2) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path, paint);
        //画主要的
        paint.setStyle(Paint.Style.STROKE);// 空心矩形
        paint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_bfc5d1_1affffff));
        RectF rectF1 = new RectF(startX, startY, (startX + itemWidth), (startY + dp2px(getContext(), 32 * 2)));// 设置个新的长方形
        canvas.drawRoundRect(rectF1, dp2px(getContext(), 4), dp2px(getContext(), 4), paint);

        //画列线
        paint_line.setStrokeWidth(dp2px(getContext(), 0.5f));
        paint_line.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_EEEEEE_0AFFFFFF));
        canvas.drawLine(startX + dp2px(getContext(), 98), startY, startX + dp2px(getContext(), 98), startY + dp2px(getContext(), 64), paint_line);
        //画行线
        canvas.drawLine(startX, startY + dp2px(getContext(), 32), (startX + itemWidth), startY + dp2px(getContext(), 32), paint_line);

        //画内容
        if (topNode.promotionEntity != null) {
            //球队
            fillItemContent(canvas, startX, startY, topNode.promotionEntity.getTeam1Logo(), topNode.promotionEntity.getTeam1Name(), topNode.promotionEntity.getTeam1BoScore(),
                    topNode.promotionEntity.getTeam1Score(), topNode.promotionEntity.getPromotionMode(), topNode.promotionEntity.getWinner() == 1 ? true : false);
            fillItemContent(canvas, startX, startY + dp2px(getContext(), 32), topNode.promotionEntity.getTeam2Logo(), topNode.promotionEntity.getTeam2Name(), topNode.promotionEntity.getTeam2BoScore(),
                    topNode.promotionEntity.getTeam2Score(), topNode.promotionEntity.getPromotionMode(), topNode.promotionEntity.getWinner() == 2 ? true : false);
        }
        //连接线的起点，以及按总轮次和当前轮次确定的两场之间的间隔
        int lineStartX = startX + itemWidth, lineStartY = startY + dp2px(getContext(), 32), offsetHeight = 0;
        // offsetHeight is the gap in dp between the two boxes of a pair in this column; it has to
        // equal the distance between the anchors the previous column produced minus 64 dp. For
        // maxRoundOrder 4, second-column boxes start at 49 and 205 dp (156 apart = 92 + 64), and
        // third-column boxes start 312 dp apart (248 + 64). A maxRoundOrder or round outside these
        // cases leaves offsetHeight at 0, so the second box sits directly under the first.
        switch (maxRoundOrder) {
            case 7:
                if (round == 6) {
                    offsetHeight = 92;
                } else if (round == 5) {
                    offsetHeight = 248;
                } else if (round == 4) {
                    offsetHeight = 560;
                } else if (round == 3) {
                    offsetHeight = 1200;
                } else if (round == 2) {
                    offsetHeight = 3000;
                }
                break;
            case 6:
                if (round == 5) {
                    offsetHeight = 92;
                } else if (round == 4) {
                    offsetHeight = 248;
                } else if (round == 3) {
                    offsetHeight = 560;
                } else if (round == 2) {
                    offsetHeight = 1200;
                }
                break;
            case 5:
                if (round == 4) {
                    offsetHeight = 92;
                } else if (round == 3) {
                    offsetHeight = 248;
                } else if (round == 2) {
                    offsetHeight = 560;
                }
                break;
            case 4:
                if (round == 3) {
                    offsetHeight = 92;
                } else if (round == 2) {
                    offsetHeight = 248;
                }
                break;
            case 3:
                if (round == 2) {
                    offsetHeight = 92;
                }
                break;
        }
        /**
         * 画第二场的球队信息
         */
        //与上面一场间隔 offsetHeight
        startY = startY + dp2px(getContext(), offsetHeight + 64);
        paint_line.setStrokeWidth(dp2px(getContext(), 1));

        paint_line.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_bfc5d1_1affffff));
        paint_line.setStyle(Paint.Style.STROKE);
        // Stub into the bottom box's middle row, running from the anchor x (startX was moved 6 dp
        // right above) to 6 dp inside the box's left edge.
        canvas.drawLine(startX - offsetWidth, startY +   dp2px(getContext(), 32), startX + offsetWidth, startY + dp2px(getContext(), 32), paint_line);

        /**
         * 画第二场的线框信息
         */
        //画上面矩形
        path = PromotionChartUtils.roundedRectTop(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 32), dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        // 填充效果
        paint.setStyle(Paint.Style.FILL);
        // Fills for the second box use the bottom node's match.
        if (bottomNode.promotionEntity.getWinner() == 1) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path, paint);
        //画下面的矩形
        path = PromotionChartUtils.roundedRectBottom(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 64), dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        // 填充效果
        paint.setStyle(Paint.Style.FILL);
        if (bottomNode.promotionEntity.getWinner() == 2) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path, paint);
        //画主要的
        paint.setStyle(Paint.Style.STROKE);// 空心矩形
        paint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_bfc5d1_1affffff));
        RectF rectF2 = new RectF(startX, startY, (startX + itemWidth), (startY + dp2px(getContext(), 32 * 2)));// 设置个新的长方形
        canvas.drawRoundRect(rectF2, dp2px(getContext(), 4), dp2px(getContext(), 4), paint);

        //画列线
        paint_line.setStrokeWidth(dp2px(getContext(), 0.5f));
        paint_line.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_EEEEEE_0AFFFFFF));
        canvas.drawLine(startX + dp2px(getContext(), 98), startY, startX + dp2px(getContext(), 98), startY + dp2px(getContext(), 64), paint_line);
        //画行线
        canvas.drawLine(startX, startY + dp2px(getContext(), 32), (startX + itemWidth), startY + dp2px(getContext(), 32), paint_line);
        //画内容
        if (bottomNode.promotionEntity != null) {
            //球队
            fillItemContent(canvas, startX, startY, bottomNode.promotionEntity.getTeam1Logo(), bottomNode.promotionEntity.getTeam1Name(), bottomNode.promotionEntity.getTeam1BoScore(),
                    bottomNode.promotionEntity.getTeam1Score(), bottomNode.promotionEntity.getPromotionMode(), bottomNode.promotionEntity.getWinner() == 1 ? true : false);
            fillItemContent(canvas, startX, startY + dp2px(getContext(), 32), bottomNode.promotionEntity.getTeam2Logo(), bottomNode.promotionEntity.getTeam2Name(), bottomNode.promotionEntity.getTeam2BoScore(),
                    bottomNode.promotionEntity.getTeam2Score(), bottomNode.promotionEntity.getPromotionMode(), bottomNode.promotionEntity.getWinner() == 2 ? true : false);
        }
        //画线
        int lineEndX = startX + itemWidth;
        int lineEndY = startY + dp2px(getContext(), 32);
        paint_line.setAntiAlias(true);
        paint_line.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_EEEEEE_0AFFFFFF));
        paint_line.setStyle(Paint.Style.STROKE);
        paint_line.setStrokeWidth(dp2px(getContext(), 1));

        canvas.drawLine(lineStartX, lineStartY, lineStartX + dp2px(getContext(), 5), lineStartY, paint_line);
        canvas.drawLine(lineStartX + dp2px(getContext(), 5), lineStartY, lineEndX + dp2px(getContext(), 5), lineEndY, paint_line);
        canvas.drawLine(lineEndX + dp2px(getContext(), 5), lineEndY, lineEndX, lineEndY, paint_line);

        // The returned anchor is 5 dp right of the boxes and offsetHeight / 2 dp below the top
        // box's middle row. With gap 92: top middle at startY + 32, bottom middle at startY + 188,
        // midpoint startY + 110; the next box starts at startY + 78, so its middle row is at
        // startY + 110, centred on the pair. The integer division is exact for every gap in the
        // table.
        FootballPromotionEntity promotionEntity = findPromotionEntity(topNode.promotionEntity.getParentId());
        if(promotionEntity != null) {
            FootballPromotionNextNode promotionNextNode = new FootballPromotionNextNode(promotionEntity, lineStartX + dp2px(getContext(), 5), lineStartY + dp2px(getContext(), offsetHeight / 2));
            return promotionNextNode;
        } else {
            return null;
        }
    }
    /**
     * 绘制冠亚季军
     * @param canvas
     * @param startX
     * @param startY
     * @param promotionNextNode
     * @param round
     */
    private void drawRoundEnd(Canvas canvas, int startX, int startY, FootballPromotionNextNode promotionNextNode, int round) {
        //绘制冠亚季军图标
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_jiangbei);
        //按胜者位置绘制
        if (promotionNextNode.promotionEntity.getWinner() == 1) {
            // The trophy goes 20 dp left of the anchor beside the winning row: 10 dp down for
            // team1, 42 dp (one 32 dp row lower) for team2, and not at all for other winner
            // values; the bitmap is decoded from resources on every call.
            drawBitmap(canvas, bitmap, startX - dp2px(getContext(), 20), startY + dp2px(getContext(), 10));
        } else if (promotionNextNode.promotionEntity.getWinner() == 2) {
            drawBitmap(canvas, bitmap, startX - dp2px(getContext(), 20), startY + dp2px(getContext(), 42));
        }

        /**
         * 画第一场的线框信息
         */
        Paint paint_line = new Paint();
        // The last match gets the same two-row box as other columns, shifted 6 dp right of the
        // anchor after the incoming stub; no bracket or anchor follows it.
        paint_line.setAntiAlias(true); //抗锯齿
        paint_line.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_bfc5d1_1affffff));
        paint_line.setStyle(Paint.Style.STROKE);//空心
        paint_line.setStrokeWidth(dp2px(getContext(), 1));
        //画前面的小线
        int offsetWidth = dp2px(getContext(), 6);//线的宽度
        canvas.drawLine(startX, startY + dp2px(getContext(), 32), startX + offsetWidth, startY + dp2px(getContext(), 32), paint_line);
        //画矩形
        startX += offsetWidth;//这里有修正
        int lineW = dp2px(getContext(), 0.5f);//线的宽度
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 防止边缘的锯齿
        paint.setStrokeWidth(lineW); // 线的宽度
        //画上面矩形
        Path path = PromotionChartUtils.roundedRectTop(startX, startY, startX + itemWidth, startY + dp2px(getContext(), 32), dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        // 填充效果
        paint.setStyle(Paint.Style.FILL);
        if (promotionNextNode.promotionEntity.getWinner() == 1) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path, paint);
        //画下面的矩形
        path = PromotionChartUtils.roundedRectBottom(startX, startY + dp2px(getContext(), 32), startX + itemWidth, startY + dp2px(getContext(), 64), dp2px(getContext(), 4), dp2px(getContext(), 4), true);
        // 填充效果
        paint.setStyle(Paint.Style.FILL);
        if (promotionNextNode.promotionEntity.getWinner() == 2) {
            paint.setColor(winColor);
        } else {
            paint.setColor(normalColor);
        }
        canvas.drawPath(path, paint);
        //画主要的
        paint.setStyle(Paint.Style.STROKE);// 空心矩形
        paint.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_bfc5d1_1affffff));
        RectF rectF2 = new RectF(startX, startY, (startX + itemWidth), (startY + dp2px(getContext(), 32 * 2)));// 设置个新的长方形
        canvas.drawRoundRect(rectF2, dp2px(getContext(), 4), dp2px(getContext(), 4), paint);

        //画列线
        paint_line.setStrokeWidth(dp2px(getContext(), 0.5f));
        paint_line.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_EEEEEE_0AFFFFFF));
        canvas.drawLine(startX + dp2px(getContext(), 98), startY, startX + dp2px(getContext(), 98), startY + dp2px(getContext(), 64), paint_line);
        //画行线
        canvas.drawLine(startX, startY + dp2px(getContext(), 32), (startX + itemWidth), startY + dp2px(getContext(), 32), paint_line);

        //画内容
        if (promotionNextNode.promotionEntity != null) {
            //球队
            fillItemContent(canvas, startX, startY, promotionNextNode.promotionEntity.getTeam1Logo(), promotionNextNode.promotionEntity.getTeam1Name(), promotionNextNode.promotionEntity.getTeam1BoScore(),
                    promotionNextNode.promotionEntity.getTeam1Score(), promotionNextNode.promotionEntity.getPromotionMode(), promotionNextNode.promotionEntity.getWinner() == 1 ? true : false, true);
            fillItemContent(canvas, startX, startY + dp2px(getContext(), 32), promotionNextNode.promotionEntity.getTeam2Logo(), promotionNextNode.promotionEntity.getTeam2Name(), promotionNextNode.promotionEntity.getTeam2BoScore(),
                    promotionNextNode.promotionEntity.getTeam2Score(), promotionNextNode.promotionEntity.getPromotionMode(), promotionNextNode.promotionEntity.getWinner() == 2 ? true : false, true);
        }
    }

    /**
     * Returns the cached logo for this URL, or the placeholder while a load runs. No pending load
     * is recorded, so every draw that misses the cache calls loadIcon again until the bitmap
     * arrives.
     */
    private Bitmap getTeamIcon(String logoUrl) {
        Bitmap bitmap = iconMap.get(logoUrl);
        if (bitmap != null) {
            return bitmap;
        }
        loadIcon(logoUrl);
        return defaultIcon;
    }

    private void loadIcon(String logoUrl) {
        if (!TextUtils.isEmpty(logoUrl)) {
            // Glide is asked for a 100 x 100 px bitmap; the result is cached and a redraw posted,
            // so the next onDraw picks it up through getTeamIcon. Empty or null URLs start no load
            // and keep the placeholder.
            SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>(100, 100) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    iconMap.put(logoUrl, resource);
                    onRefresh();
                }
            };
            Glide.with(getContext()).asBitmap().load(logoUrl).into(simpleTarget);
        }
    }

    private void onRefresh() {
        // postInvalidate may be called from any thread and schedules onDraw on the UI thread.
        postInvalidate();
    }

    /**
     * Overload for ordinary boxes, passing isEnd as false.
     */
    private void fillItemContent(Canvas canvas, int startX, int startY, String logoUrl, String teamName, List<Integer> teamBoScore, Integer teamScore, String promotion, boolean isBold) {
        fillItemContent(canvas, startX, startY, logoUrl, teamName, teamBoScore, teamScore, promotion, isBold, false);
    }

    /**
     * Draws one 32 dp team row whose top-left corner is startX, startY: the logo, an optional
     * promotion tag, the name cut to 64 dp, up to two leg scores and the total score. The 14 dp
     * logo sits 7 dp in and 9 dp down, centred in the row's height; isBold marks the winning team.
     */
    private void fillItemContent(Canvas canvas, int startX, int startY, String logoUrl, String teamName, List<Integer> teamBoScore, Integer teamScore, String promotion, boolean isBold, boolean isEnd) {
        /**
         * 球队图标，中心点和画布前面离左边间距是7
         */
        drawBitmap(canvas, getTeamIcon(logoUrl), startX + dp2px(getContext(), 7), startY + dp2px(getContext(), 9));

        //胜场才显示晋级标签
        if(isBold && !TextUtils.isEmpty(promotion) && !"null".equalsIgnoreCase(promotion) && !"n".equalsIgnoreCase(promotion)) {
            /**
             * 绘制晋级的图标
             */
            Paint promotionPaint = new Paint();
            // Reached only for the winning row when promotion is non-empty and is not "null" or
            // "n" in any letter case.
            promotionPaint.setAntiAlias(true);
            promotionPaint.setColor(Color.parseColor("#ff5858"));
            promotionPaint.setStyle(Paint.Style.FILL);
            //圆角矩形区域
            RectF rect = new RectF(startX + dp2px(getContext(), 3), startY, startX + dp2px(getContext(), 11), startY + dp2px(getContext(), 9));
            // The tag spans 3 to 11 dp across and 9 dp down: a rounded rectangle with a plain
            // rectangle over its top 5 dp, so only the lower corners look rounded.
            canvas.drawRoundRect(rect, dp2px(getContext(), 4), dp2px(getContext(), 4), promotionPaint);
            rect = new RectF(startX + dp2px(getContext(), 3), startY, startX + dp2px(getContext(), 11), startY + dp2px(getContext(), 5));
            canvas.drawRect(rect, promotionPaint);

            //写入晋级文本
            promotionPaint.setColor(Color.parseColor("#ffffff"));
            promotionPaint.setTextSize(dp2px(getContext(), 6f));
            int promotionX = startX + dp2px(getContext(), 5);
            int startY1 = startY + dp2px(getContext(), 6);
            // Label text is 6 dp high with its baseline 6 dp down and 5 dp in, inside the tag.
            canvas.drawText(promotion, promotionX, startY1, promotionPaint);
        }
        /**
         * 球队名字，离中心点的右侧偏移24，起始
         */
        Paint pTeamName = new Paint();
        pTeamName.setAntiAlias(true);
        pTeamName.setTextSize(dp2px(getContext(), 11));

        if (isBold) {
            pTeamName.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_2C2A29_E5FFFFFF));
        } else {
            pTeamName.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_2C2A29_E5FFFFFF));
        }
        // Empty or null names are shown as a dash.
        if (TextUtils.isEmpty(teamName)) {
            teamName = "-";
        }
        //可绘制的区域宽度，64
        int dashBoardLength = dp2px(getContext(), 64);
        //最后的球队名
        teamName = measureText(pTeamName, teamName, dashBoardLength);
        // The name starts 24 dp in, after the logo; its baseline is 20 dp down the row, the same
        // baseline as every score cell.
        int textX = startX + dp2px(getContext(), 24);
        int startY1 = startY + dp2px(getContext(), 8) + dp2px(getContext(), 12);
        canvas.drawText(teamName, textX, startY1, pTeamName);

        /**
         * 球队历史记录比分
         */
        pTeamName.setTextSize(dp2px(getContext(), 11));
        pTeamName.setColor(Color.parseColor("#888888"));
        // The two leg cells are drawn only when teamBoScore is non-null; then a missing or null
        // entry shows a dash. Each cell is about 23 dp wide and centred with Align.CENTER: for the
        // first, x = 98 dp plus dp2px(23) / 2, which rounds down in pixels.
        if (teamBoScore != null) {
            String boScore = "-";
            String boScore2 = "-";
            if (teamBoScore.size() >= 1) {
                if(teamBoScore.get(0) == null) {
                    boScore = "-";
                } else {
                    boScore = String.valueOf(teamBoScore.get(0));
                }
            }
            pTeamName.setTextAlign(Paint.Align.CENTER);
            textX = startX + dp2px(getContext(), 98) + dp2px(getContext(), 23) / 2;
            startY1 = startY + dp2px(getContext(), 8) + dp2px(getContext(), 12);
            canvas.drawText(boScore, textX, startY1, pTeamName);
            if (teamBoScore.size() >= 2) {
                if(teamBoScore.get(1) == null) {
                    boScore2 = "-";
                } else {
                    boScore2 = String.valueOf(teamBoScore.get(1));
                }
            }
            pTeamName.setTextAlign(Paint.Align.CENTER);
            textX = startX + dp2px(getContext(), 122) + dp2px(getContext(), 23) / 2;
            startY1 = startY + dp2px(getContext(), 8) + dp2px(getContext(), 12);
            canvas.drawText(boScore2, textX, startY1, pTeamName);
        }


        /**
         * 球队比分
         */
        String score = "-";
        // A null total shows a dash; the total cell starts at 146 dp and ends at 169 dp, the box
        // width, and is the only text drawn with fake bold.
        if (teamScore != null) {
            score = String.valueOf(teamScore);
        }
        pTeamName.setTextAlign(Paint.Align.CENTER);
        pTeamName.setColor(SkinCompatResources.getColor(getContext(), R.color.skin_2C2A29_E5FFFFFF));
        textX = startX + dp2px(getContext(), 146) + dp2px(getContext(), 23) / 2;
        startY1 = startY + dp2px(getContext(), 8) + dp2px(getContext(), 12);
        pTeamName.setFakeBoldText(true);
        canvas.drawText(score, textX, startY1, pTeamName);
    }

    /**
     * 计算实际文本的宽度，超过可绘制宽度后截断并加"..."
     *
     * @param pTeamName: 绘制用的画笔
     * @param name: 原始文本
     * @param dashBoardLength: 可绘制的最大宽度
     * @return: 处理后的文本
     */
    private String measureText(Paint pTeamName, String name, int dashBoardLength) {
        // Cuts the name to the character count breakText fits into dashBoardLength and then
        // appends "...", so the result can be wider than the limit by the width of the ellipsis;
        // text that already fits comes back unchanged.
        String tempName = name;
        //当前球队名字长度
        float width = pTeamName.measureText(tempName);
        if (width > dashBoardLength) {
            //最后的球队名
            int subIndex = pTeamName.breakText(tempName, 0, tempName.length(), true, dashBoardLength, null);
            tempName = tempName.substring(0, subIndex) + "...";
        }
        return tempName;
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 13 dp gives 35.75 + 0.5 = 36.25, truncated to
     * 36. Returns 0 without a context. Each call rounds on its own, so a sum of converted values
     * can differ by a pixel from converting the sum.
     */
    public static int dp2px(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 绘制Bitmap对象
     *
     * @param c
     * @param bitmap
     * @param offset
     * @param offsetHeight
     */
    private void drawBitmap(Canvas c, Bitmap bitmap, float offset, float offsetHeight) {
        // Passes 14 x 14 dp to PromotionChartUtils.scaleBitmap and draws the result with its
        // top-left corner at offset, offsetHeight; a null bitmap draws nothing.
        if (bitmap != null) {
            bitmap = PromotionChartUtils.scaleBitmap(bitmap, dp2px(getContext(), 14), dp2px(getContext(), 14));
            c.drawBitmap(bitmap, offset, offsetHeight, paintImage);
        }
    }

}
