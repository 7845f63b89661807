/*
 * Supplies TimerTextView's refreshed text by formatting the given time with
 * CommondUtil.calcCommentTime and the application context.
 */
package com.galvarel.app.news.information.ui.detail;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.news.information.widget.TimerTextView;

public class OnTimeRefreshHandler implements TimerTextView.OnTimeRefreshListener {

    @Override
    public String onTimeRefresh(long time) {
        return CommondUtil.calcCommentTime(time, AppUtils.getContext());
    }
}
