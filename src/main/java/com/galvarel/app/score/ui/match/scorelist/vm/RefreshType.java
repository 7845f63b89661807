package com.galvarel.app.score.ui.match.scorelist.vm;

/**
 * Why a list is being (re)loaded; decides which loading indicator is shown.
 */
public enum RefreshType {
    LOADING,
    PULL_LOADING,
    TAB_LOADING,
    FILTER_LOADING,
    TIMER_LOADING,
    NO_LOADING,
    CACHE
}
