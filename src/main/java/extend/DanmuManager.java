/*
 * Wraps a DanmakuView from the DanmakuFlameMaster library. The constructor builds the view,
 * configures a DanmakuContext and adds the view to the given container. startPrepare hands the
 * view a parser that yields no items, and the prepared callback then starts playback, so content
 * arrives only through add. add sends type 0 entries to plain text items and type 1 entries to
 * bubble items with three background bitmaps; both are scheduled 1200 ms after the view's current
 * time. Pause, resume, seek, visibility, alpha and line limits are forwarded to the view or
 * context, and most methods guard against a null view or context.
 */
package extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import extend.stuffer.DubbleCacheStuffer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmuManager {

    private DanmakuView danmakuView;// 弹幕控件
    /**
     * Global settings shared by the view and every item it creates. Built once in initDanmuView;
     * setMaxLines and bubble adds change it later.
     */
    private DanmakuContext danmuContext;
    /**
     * Created lazily by startPrepare and reused on later calls.
     */
    private BaseDanmakuParser damuParser;
    private Context context;
    /**
     * Fallback size for plain items whose entity reports 0. It starts at 12 dp in pixels and is
     * replaced by setTextSize.
     */
    private float danmuTextSize;

    /**
     * With a null context or container this returns early and leaves every field null. Public
     * methods then do nothing, and getAlpha returns 1.
     */
    public DanmuManager(Context context, ViewGroup container) {
        if (context == null || container == null) {
            return;
        }
        // Stores the application context rather than the one passed in. It backs the view, the dp
        // conversions and the window-service lookup.
        this.context = context.getApplicationContext();
        initDanmuView(container);
    }

    //弹幕视图的初始化
    protected void initDanmuView(ViewGroup container) {
        //设置弹幕的文字大小
        danmuTextSize = dp2px(context, 12);
        //初始化控件设置
        danmakuView = new DanmakuView(context);
        // 5 dp of padding above and below keeps items off the view's top and bottom edges.
        int paddingTop = dp2px(context, 5);
        danmakuView.setPadding(0, paddingTop, 0, paddingTop);
        //创建弹幕全局设置
        danmuContext = DanmakuContext.create();
        // Must run after the view and context exist, because setParams configures both of them.
        setParams(danmakuView, danmuContext);
        //避免重复添加弹幕视图
        container.removeView(danmakuView);
        //将弹幕视图添加到父控件上
        container.addView(danmakuView);
    }

    //设置基础
    private void setParams(final DanmakuView danmakuView, DanmakuContext danmuContext) {
        //处理弹幕不相交
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Only right-to-left scrolling items and top-fixed items are marked for overlap
        // prevention; other types keep the library default.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        float refreshRate = display.getRefreshRate();
        // Frame interval in milliseconds from the refresh rate. 60 Hz gives 1000/60 = 16.67,
        // truncated to 16; 90 Hz gives 11.
        int time = (int) (1000 / refreshRate);
        if (danmuContext != null) {
            //设置帧率
            danmuContext.setFrameUpateRate(time);
            //设置文本描边
            danmuContext.setDanmakuStyle(2, 3.0f)
                    //设置是否对相同文本进行合并
                    .setDuplicateMergingEnabled(false)
                    //滚动弹幕运动的时间
                    .setScrollSpeedFactor(1.2f)
                    //设置弹幕缩放
                    .setScaleTextSize(1.2f)
                    //不限制最大行数
                    .setMaximumLines(null)
                    .preventOverlapping(overlappingEnablePair)
                    // Plain items; the first bubble add replaces it with the bubble stuffer, which draws both.
                    .setCacheStuffer(new SpannedCacheStuffer(), null);
        }
        if (danmakuView != null) {
            // Only prepared does any work: it starts playback as soon as preparation from
            // startPrepare finishes, so callers need no separate start call.
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer danmakuTimer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku baseDanmaku) {

                }

                @Override
                public void prepared() {
                    danmakuView.start();
                }
            });

            // A tap counts as handled when the tapped set has a last item. Long clicks and clicks
            // on the view itself return false, leaving them to other handlers.
            danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    BaseDanmaku latest = danmakus.last();
                    return latest != null;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView iDanmakuView) {
                    return false;
                }
            });
            //对DanmakuView进行绘图缓存
            danmakuView.enableDanmakuDrawingCache(true);
        }
    }

    //dp 转为px
    protected int dp2px(Context context, int dp) {
        // Converts dp to pixels using the display density and truncates. At density 2.75, 12 dp
        // becomes 33 px and 5 dp becomes 13.75, truncated to 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    /**
     * 开始准备rest = true 清空弹幕
     */
    public void startPrepare(boolean rest) {
        if (danmakuView != null) {
            if (rest) {
                danmakuView.restart();
            }
            // The parser returns an empty Danmakus, so preparing loads no items. The same instance
            // is reused when startPrepare is called again.
            if (damuParser == null) {
                damuParser = new BaseDanmakuParser() {
                    @Override
                    protected IDanmakus parse() {
                        return new Danmakus();
                    }
                };
            }
            //弹幕准备播放
            danmakuView.prepare(damuParser, danmuContext);
        }
    }


    /**
     * 暂停弹幕
     */
    public void pause() {
        // Forwarded only after preparation, so calling pause before startPrepare has no effect.
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    /**
     * 恢复或启动弹幕
     */
    public void resume() {
        // Acts only on a prepared view that is paused, so it never starts a view that has not been
        // prepared.
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    //释放弹幕
    public void release() {
        if (danmakuView != null) {
            // Removes all items first, passing true, and only then releases the view.
            removeAll(true);
            danmakuView.release();
        }
    }

    //跳转到指定时间
    public void seekTo(long pos) {
        if (danmakuView != null) {
            danmakuView.seekTo(pos);
        }
    }

    //清空屏幕上的弹幕
    public void clearOnScreen() {
        if (danmakuView != null) {
            danmakuView.clearDanmakusOnScreen();
        }
    }

    //移除所有弹幕
    public void removeAll(boolean valid) {
        if (danmakuView != null) {
            danmakuView.removeAllDanmakus(valid);
        }
    }

    //显示与隐藏
    public void setVisible(boolean visible) {
        if (danmakuView != null) {
            if (visible) {
                danmakuView.show();
            } else {
                danmakuView.hide();
            }
        }
    }

    //设置弹幕文本大小
    public void setTextSize(float textSize) {
        // Affects only plain items added later whose entity size is 0. Items already added keep
        // their size, and bubble items always use 16 dp.
        danmuTextSize = textSize;
    }

    //设置弹幕的透明度
    public void setAlpha(float alpha) {
        if (danmakuView != null) {
            // Alpha applies to the whole view, so every item fades together.
            danmakuView.setAlpha(alpha);
        }
    }

    //获取透明度
    public float getAlpha() {
        if (danmakuView != null) {
            return danmakuView.getAlpha();
        }
        // Without a view, full opacity is reported.
        return 1f;
    }


    //设置最多显示行数 0 为无限制
    public void setMaxLines(int lines) {
        if (danmuContext == null) {
            return;
        }
        // 0 lifts the limit by passing null, matching setParams. Any other value limits
        // right-to-left scrolling items only; for example, 3 allows three scroll lines.
        if (lines == 0) {
            danmuContext.setMaximumLines(null);
        } else {
            HashMap<Integer, Integer> maxLines = new HashMap<>();
            maxLines.put(BaseDanmaku.TYPE_SCROLL_RL, lines);
            danmuContext.setMaximumLines(maxLines);
        }
    }

    //添加单条弹幕
    public void add(DanmuEntity danmuEntity) {
        if (danmuEntity == null) {
            return;
        }
        // Types other than 0 and 1 are dropped without notice.
        int type = danmuEntity.getType();
        if (type == 0) {
            addNormalDanmaku(danmuEntity);
        } else if (type == 1) {
            addBubbleDanma(danmuEntity);
        }
    }

    //添加气泡弹幕
    private void addBubbleDanma(DanmuEntity danmuEntity) {
        // A bubble needs text and all three bitmaps; if any is missing, the entry is dropped
        // before an item is created.
        if (TextUtils.isEmpty(danmuEntity.getContent()) || danmuEntity.getBgLeft() == null
                || danmuEntity.getBgCenter() == null || danmuEntity.getBgRight() == null) {
            return;
        }
        if (danmakuView == null) {
            return;
        }
        // isShown is false when the view or an ancestor is not visible or the view is detached.
        // Entries added then are dropped, not queued.
        if (!danmakuView.isShown()) {
            return;
        }
        BaseDanmaku danmaku = danmuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || danmakuView == null) {
            return;
        }

        // 40 dp caps on each side and a 50 dp height are handed to the stuffer, which sizes every
        // bubble from them.
        final float marginLR = dp2px(context, 40);// 指定两侧边距
        final float height = dp2px(context, 50);// 指定固定高度

        // The context holds one stuffer, so this replaces whatever the previous add installed. It
        // draws plain items too.
        danmuContext.setCacheStuffer(new DubbleCacheStuffer(marginLR, height), new BaseCacheStuffer.Proxy() {

            // Runs when an item's resources are released. It clears each SoftReference in a list
            // tag and sets any non-null tag to null, so the entity bitmaps stop being reachable
            // through the item.
            @Override
            public void releaseResource(BaseDanmaku danmaku) {
                //清除danmaku中持有的所有SoftReference
                if (danmaku != null) {
                    Object tag = danmaku.tag;
                    if (tag != null) {
                        if (tag instanceof List<?>) {
                            for (Object object : (List<?>) tag) {
                                if (object != null && object instanceof SoftReference) {
                                    SoftReference softReference = (SoftReference) object;
                                    softReference.clear();// 将SoftReference对象的引用去除
                                }
                            }
                        }
                        danmaku.tag = null;
                    }
                }
            }

            @Override
            public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
            }
        });

        danmaku.text = danmuEntity.getContent();
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = false;
        // The item enters 1200 ms after the current play position.
        danmaku.setTime(danmakuView.getCurrentTime() + 1200);
        // Bubble text is fixed at 16 dp and white, ignoring the entity's color, its text size and
        // danmuTextSize.
        float textSize = dp2px(context, 16);
        danmaku.textSize = textSize;
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.GRAY; // 重要：如果有图文混排，最好不要设置描边(设textShadowColor=0)，否则会进行两次复杂的绘制导致运行效率降低
        /**将左 中 右背景图保持danmaku tag中**/
        List<SoftReference<Bitmap>> list = new ArrayList<>();
        list.add(new SoftReference<>(danmuEntity.getBgLeft()));
        list.add(new SoftReference<>(danmuEntity.getBgCenter()));
        list.add(new SoftReference<>(danmuEntity.getBgRight()));
        danmaku.tag = list;
        danmakuView.addDanmaku(danmaku);
    }

    //添加普通弹幕
    private void addNormalDanmaku(DanmuEntity danmuEntity) {
        if (danmakuView == null) {
            return;
        }
        if (!danmakuView.isShown()) {
            return;
        }
        // The context holds one stuffer, set up with the context. A bubble stuffer set by an earlier
        // add stays, since it also draws plain items and still releases the queued bubbles.
        BaseDanmaku danmaku = danmuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }
        // The text check comes after creation, so an empty entry just discards the created item.
        if (TextUtils.isEmpty(danmuEntity.getContent())) {
            return;
        }
        // A color of 0 is replaced by white.
        int textColor = danmuEntity.getColor();
        if (textColor == 0) {// 有可能会为0
            textColor = Color.WHITE;
        }
        // A size of 0 falls back to danmuTextSize, which is 12 dp unless setTextSize changed it.
        float textSize = danmuEntity.getTextSize();
        if (textSize == 0) {
            textSize = danmuTextSize;
        }
        danmaku.text = danmuEntity.getContent();
        danmaku.textColor = textColor;
        danmaku.textSize = textSize;

        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = false;
        // Same 1200 ms lead as bubble items, so mixed adds enter in the order they were added.
        danmaku.setTime(danmakuView.getCurrentTime() + 1200);

        danmaku.textShadowColor = Color.GRAY; // 重要：如果有图文混排，最好不要设置描边(设textShadowColor=0)，否则会进行两次复杂的绘制导致运行效率降低
        // A transparent border color keeps plain items free of a visible border.
        danmaku.borderColor = Color.TRANSPARENT;

        danmakuView.addDanmaku(danmaku);
    }


}
