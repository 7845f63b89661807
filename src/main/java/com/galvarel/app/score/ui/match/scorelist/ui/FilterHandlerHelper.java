/*
 * Shows a short-lived filter-name hint on a FilterHeaderView and hides it again three seconds
 * later. bindData must be called first, because the handler and both show methods read the
 * fragment, config and view it stores. showFilterHeader toggles the whole header, while
 * showFilterHeader4Other toggles only its inner hint view. Each show schedules its own hide
 * message (1 or 41) on the main looper, and the handler drops messages once the host activity is
 * gone or finishing.
 */
package com.galvarel.app.score.ui.match.scorelist.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.widget.FilterHeaderView;
import com.galvarel.app.score.R;

public class FilterHandlerHelper {

    private BaseScoreListFragment baseScoreListFragment;
    private MatchFilterConfig matchFilterConfig;
    private FilterHeaderView filterHeaderView;

    /**
     * Message codes: 1 hides the header, 2 shows it, and 41 hides only the hint view; the delayed
     * hides posted by the show methods arrive here.
     */
    Handler filterHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (null == baseScoreListFragment.getActivity() || baseScoreListFragment.getActivity().isFinishing()) {
                return;
            }

            int what = msg.what;
            if (41 == what) {
                showFilterHeader4Other(false);
            } else if (1 == what) {
                showFilterHeader(false);
            } else if (2 == what) {
                showFilterHeader(true);
            }
            super.handleMessage(msg);
        }
    };

    public void bindData(BaseScoreListFragment baseScoreListFragment, MatchFilterConfig matchFilterConfig, FilterHeaderView fvFilterHint) {
        this.baseScoreListFragment = baseScoreListFragment;
        this.matchFilterConfig = matchFilterConfig;
        this.filterHeaderView = fvFilterHint;
    }

    /**
     * Without a view, a config or a non-empty filter name, the header is simply hidden. Showing
     * removes any pending hide before posting a new one, so repeated shows extend the display: a
     * show at 0 s and another at 2 s hide it at 5 s.
     */
    public void showFilterHeader(boolean isShow) {
        if (null != filterHeaderView && null != matchFilterConfig && !TextUtils.isEmpty(matchFilterConfig.getName())) {
            if (isShow) {
                filterHandler.removeMessages(1);
                filterHeaderView.showFilterHint(AppUtils.getString(R.string.filterName, matchFilterConfig.getName()));
                if (filterHeaderView.getVisibility() != View.VISIBLE) {
                    filterHeaderView.setVisibility(View.VISIBLE);
                }
                filterHandler.sendEmptyMessageDelayed(1, 3000L);
            } else {
                filterHandler.removeMessages(2);
                if (filterHeaderView.getVisibility() != View.GONE) {
                    filterHeaderView.setVisibility(View.GONE);
                }
            }
        } else {
            if (null != filterHeaderView) {
                if (filterHeaderView.getVisibility() != View.GONE) {
                    filterHeaderView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same timing as showFilterHeader, but applied to the hint view inside the header. At the end,
     * if the whole header is GONE, the hint view is set VISIBLE whatever isShow was.
     */
    public void showFilterHeader4Other(boolean isShow) {
        if (null != filterHeaderView && null != matchFilterConfig && !TextUtils.isEmpty(matchFilterConfig.getName())) {
            if (isShow) {
                filterHandler.removeMessages(41);
                filterHeaderView.showFilterHint(AppUtils.getString(R.string.filterName, matchFilterConfig.getName()));
                if (filterHeaderView.getFilterHintView().getVisibility() != View.VISIBLE) {
                    filterHeaderView.getFilterHintView().setVisibility(View.VISIBLE);
                }
                filterHandler.sendEmptyMessageDelayed(41, 3000L);

            } else {
                filterHandler.removeMessages(2);
                if (filterHeaderView.getFilterHintView().getVisibility() != View.GONE) {
                    filterHeaderView.getFilterHintView().setVisibility(View.GONE);
                }
            }
        } else {
            if (null != filterHeaderView) {
                if (filterHeaderView.getFilterHintView().getVisibility() != View.GONE) {
                    filterHeaderView.getFilterHintView().setVisibility(View.GONE);
                }
            }
        }
        if (null != filterHeaderView && filterHeaderView.getVisibility() == View.GONE) {
            filterHeaderView.getFilterHintView().setVisibility(View.VISIBLE);
        }
    }
}
