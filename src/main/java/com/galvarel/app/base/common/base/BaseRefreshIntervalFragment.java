/*
 * Fragment that reruns initData on a fixed delay, five minutes by default, through a
 * LifecycleHandler task that reschedules itself after initViewData.
 */
package com.galvarel.app.base.common.base;

/**
 * 轮询进行UI层面的数据刷新
 */
public abstract class BaseRefreshIntervalFragment extends BaseRefreshFragment {

    LifecycleHandler lifecycleHandler;
    // 间隔多长时间发送消息进行刷新数据  默认是5分钟执行一次
    int time = 5 * 60 * 1000;

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public void initViewData() {
        super.initViewData();
        initDataInterval();
    }

    private void initDataInterval() {
        if (lifecycleHandler == null) {
            lifecycleHandler = new LifecycleHandler(this);
        }
        // Each run posts the next one and reads time again, so setTime changes the delay from the
        // next post onward.
        lifecycleHandler.postDelayed(() -> {
            initData();
            initDataInterval();
        }, time);
    }


}
