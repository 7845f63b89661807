/*
 * Moves a match row in a BaseQuickAdapter list when its status changes and keeps a header row in
 * step. updateItem checks the transition, writes the new status into the match object and removes
 * the row; for status 2 it calls updateRootItem, which counts rows through loadMatchCount, before
 * re-adding the match at the top. Rows of item type 0 holding MatchScoreRootBean are headers;
 * other MatchScheduleScoreBean rows are matches.
 */
package com.galvarel.app.score.ui.match.scorelist.ui;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.base.score.data.MatchScoreRootBean;
import com.galvarel.app.score.R;

public class MatchStateUpdateHelper {
    /**
     * Adapter whose rows are read, removed and inserted in place; each position passed in refers
     * to its current data.
     */
    private BaseQuickAdapter mAdapter;

    public MatchStateUpdateHelper(BaseQuickAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * Ignores a status equal to the current one. 2 is accepted only from 1, and 3 only from 2;
     * other values apply unconditionally. The item is always removed; only status 2 re-inserts it
     * at the top, below a header at row 0.
     */
    public final void updateItem(int matchItemPos, int iportStatus) {
        MultiItemEntity iemData_ = (MultiItemEntity) this.mAdapter.getItem(matchItemPos);
        if (((iemData_ != null) && (iemData_ instanceof MatchScheduleScoreBean))) {
            MatchScheduleScoreBean itemData = (MatchScheduleScoreBean) iemData_;
            if (iportStatus == itemData.getMatch().getStatus()) {
                return;
            }

            switch (iportStatus) {
                case 2:
                    if (itemData.getMatch().getStatus() != 1) {
                        return;
                    }
                    break;
                case 3:
                    if (itemData.getMatch().getStatus() != 2) {
                        return;
                    }
                    break;
                default:
            }

            // The status goes into the match object itself, so the row built below carries it too.
            itemData.getMatch().setStatus(iportStatus);
            this.mAdapter.remove(matchItemPos);

            switch (iportStatus) {
                case 2: {
                    // The header is updated before the new item is inserted at the top, so the
                    // count is taken without it. A header at row 0 stays above the item.
                    updateRootItem(iportStatus);
                    // The new row wraps the same match object as the removed row.
                    MatchScheduleScoreBean newMatchItem = new MatchScheduleScoreBean(itemData.getMatch(), 1, 2);
                    this.mAdapter.addData(this.mAdapter.getItem(0) instanceof MatchScoreRootBean ? 1 : 0, newMatchItem);
                    break;
                }
                case 3:
                default:
            }
        }
    }

    /**
     * Counts match rows whose data type equals the status, for status 1 or 2; any other status
     * gives 0. E.g. rows [header, type 1, type 2, type 2] with status 2 give 2.
     */
    private final int loadMatchCount(int iportStatus) {
        int totalCount = 0;
        if (this.mAdapter != null) {
            int totalCt = this.mAdapter.getItemCount();

            for (int i = 0; i < totalCt; ++i) {
                MultiItemEntity bean = (MultiItemEntity) this.mAdapter.getItem(i);
                if (bean != null && bean.getItemType() != 0 && (bean instanceof MatchScheduleScoreBean)) {
                    switch (iportStatus) {
                        case 1:
                            if (((MatchScheduleScoreBean) bean).getDataType() == 1) {
                                ++totalCount;
                            }
                            break;
                        // Falls through to the default break, which ends the case like an explicit
                        // break.
                        case 2:
                            if (((MatchScheduleScoreBean) bean).getDataType() == 2) {
                                ++totalCount;
                            }
                        default:
                            break;
                    }
                }
            }
        }

        return totalCount;
    }

    /**
     * Called only with status 2, after the moved row has been removed.
     */
    private final void updateRootItem(int iportStatus) {
        int count = loadMatchCount(iportStatus);
        if (iportStatus == 2) {
            int initCount = loadMatchCount(1);
            // With no data-type-1 rows left, a new header showing the data-type-2 count goes to
            // row 0 instead of editing one; an empty format string skips the insert.
            if (initCount == 0) {
                // 插入：标题
                String totalModel = AppUtils.getString(R.string.score_uncoming_count);
                if (!TextUtils.isEmpty(totalModel)) {
                    this.mAdapter.addData(0, new MatchScoreRootBean(String.format(totalModel, count)));
                }
                return;
            }
        }

        // Otherwise edits only the first header whose text holds the marker substring, and only
        // for status 2.
        int totalCount = this.mAdapter.getItemCount();
        for (int i = 0; i < totalCount; ++i) {
            MultiItemEntity item = (MultiItemEntity) this.mAdapter.getItem(i);
            if (item != null && item.getItemType() == 0 && (item instanceof MatchScoreRootBean)) {
                MatchScoreRootBean root = (MatchScoreRootBean) item;
                if(iportStatus == 2 && root.value.contains("即将")){
                    String totalModel = AppUtils.getString(R.string.score_uncoming_count);
                    ((MatchScoreRootBean) item).value = String.format(totalModel, count);
                    this.mAdapter.notifyItemChanged(i);
                    // 更新标题后，如果发现此时即将没有比赛，则将改标题移除
                    if(count==0){
                        this.mAdapter.remove(i);
                    }
                    break;
                }
            }


        }

    }



}
