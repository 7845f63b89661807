package com.galvarel.app.news.circle.ui.widget;

import com.google.android.material.appbar.AppBarLayout;

/*
 * 对 AppBarLayout 滑动状态的监听类，主要监听 AppBarLayout 的滑动，并根据 AppBarLayout 滑动的程度，得到折叠栏的状态，
 * 具体实现如下：
 * 首先，自定义 State 枚举类，定义 AppBarLayout 所有的折叠状态； 然后继承 OnOffsetChangedListener 实现类
 * AppBarStateChangeListener，抽象类，并定义抽象方法，具体的 onStateChanged 实现。 然后重写
 * onOffsetChanged 方法（），根据 verticalOffset 的值判断，对应状态是： verticalOffset 等于零时，处于 Expanded
 * 状态 verticalOffset 等于总的可滑动范围值时，处于 Collapsed 状态 其他情况均处于 Idle 状态
 */

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    /**
     * Final, so subclasses cannot skip the state tracking; they only receive onStateChanged.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when the bar is fully expanded. It grows more negative as the bar
        // scrolls up, down to minus the total scroll range.
        if (i == 0) {
            // onStateChanged fires only on a change of state, not on every offset. The state
            // starts as IDLE, so a first IDLE offset reports nothing.
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

}
