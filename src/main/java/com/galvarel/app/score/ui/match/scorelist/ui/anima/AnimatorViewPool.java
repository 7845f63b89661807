package com.galvarel.app.score.ui.match.scorelist.ui.anima;

import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * 简单的 view 对象池
 */
public class AnimatorViewPool implements ViewPool {
    /**
     * 最大数量， 即对象池的大小
     */
    private final int BASE_SIZE = 8;

    /**
     * 基础自动填充 view 的时间间隔
     */
    private final int BASE_WAIT_TIME = 4000;

    /**
     * 最大填充空值 view 的次数
     */
    private final int MAX_NULL_VIEW = 2;

    /**
     * 对象池
     */
    private LinkedList<View> linkedList;

    /**
     * 最大等待时间
     */
    private long maxPeriod;

    /**
     * 对象池的真实大小，如果对象池持有 null 对象， 则 :
     * count > size
     */
    private int count;

    /**
     * 最后一次填入 view 的时间
     */
    private long lastPushTime = 0;

    /**
     * 当前的空 view 数量
     */
    private int nullViewCount = 0;

    /**
     * 对象池的大小
     */
    private int maxSize = BASE_SIZE;

    private int layoutId;

    private LayoutInflater inflate;


    /**
     * Views are inflated with a null root, so the layout root's own layout_* attributes are not
     * applied.
     */
    public AnimatorViewPool(LayoutInflater inflate, int layoutId) {
        this.linkedList = new LinkedList<>();
        this.maxPeriod = BASE_WAIT_TIME;
        this.inflate = inflate;
        this.layoutId = layoutId;
    }

    /**
     * 创建新的 view
     */
    private View createView() {
        View view = null;
        try {
            view = inflate.inflate(layoutId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 返回对象池中 view 对象
     */
    @Override
    public View get() {
        // 装水
        fillPool();

        // 拿出一个对象
        View view = linkedList.remove();

        // A null view from a failed inflate is retried up to MAX_NULL_VIEW times. After that the
        // counter resets and get can return null.
        if (nullViewCount < MAX_NULL_VIEW) {
            // 如果是空对象, 则重新获取
            if (view == null) {
                nullViewCount++;
                view = get();
            } else {
                nullViewCount = 0;
            }
        } else {
            nullViewCount = 0;
        }


        // 返回给使用者
        return view;
    }

    /**
     * 装水， 根据对象池的状态装一点
     */
    private void fillPool() {
        // count tracks views ever created here. Until it reaches 8, every call inflates a fresh
        // one. After that, get depends on recycled views, plus one extra when the pool is empty, or
        // when nothing has been recycled for over 4 seconds and the pool is below its maximum.
        if (count < getMax()) {
            linkedList.add(createView());
            count(true);
        } else {
            if ((linkedList.isEmpty() || System.currentTimeMillis() - lastPushTime > getWaitTime()) && getCount() < getMax()) {
                linkedList.add(createView());
            }
        }
    }

    /**
     * 对象计数
     */
    private void count(boolean create) {
        count += create ? 1 : -1;
    }

    /**
     * 计算当前池中的对象数量
     */
    public int getCount() {
        return linkedList.size();
    }

    /**
     * 计算当前容器的最大值
     */
    public int getMax() {
        return maxSize;
    }

    /**
     * 判断 view 是否可以加入
     */
    private boolean canAdd(View view) {
        // Rejects null, a full pool and a view already held, so one view is never handed out twice
        // from the list.
        return view != null && linkedList.size() < getMax() && !linkedList.contains(view);
    }

    /**
     * 回收 view
     */
    @Override
    public void recycle(View view) {
        if (canAdd(view)) {
            // 清空下 view
            clearView(view);
            linkedList.add(view);
            lastPushTime = System.currentTimeMillis();
        } else {
            // Rejected views are not kept by the pool.
            WeakReference<View> weakReference = new WeakReference<>(view);
        }
    }

    /**
     * 用于自定义的清理
     */
    private void clearView(View view) {
        // TODO 初始化 view
    }

    public long getWaitTime() {
        return maxPeriod;
    }
}
