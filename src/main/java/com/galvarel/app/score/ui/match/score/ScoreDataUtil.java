/*
 * Sorts and counts score-list entries by the dataType code of MatchScheduleScoreBean items, and
 * ignores entries of any other class. sortDataList reorders the list in place so that type 2 comes
 * first, and loadDataLength tallies entries per type into a five-slot array. The two methods share
 * no state.
 */
package com.galvarel.app.score.ui.match.score;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScoreDataUtil {

    /**
     * 赛程记分牌排序方法
     * */
    public static void sortDataList(List<MultiItemEntity> multiItemEntityList) {
        // A null list returns without sorting.
        if (multiItemEntityList == null) return;
        // Collections.sort is stable, so entries that the comparator ties keep their order.
        Collections.sort(multiItemEntityList, new Comparator<MultiItemEntity>() {
            @Override
            public int compare(MultiItemEntity o1, MultiItemEntity o2) {
                if (o1 instanceof MatchScheduleScoreBean && o2 instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean bean1 = (MatchScheduleScoreBean) o1;
                    MatchScheduleScoreBean bean2 = (MatchScheduleScoreBean) o2;
                    // Type 2 comes before every other type, and the rest follow in ascending
                    // order, so types 3, 1, 2, 4 sort to 2, 1, 3, 4.
                    if (bean1.dataType == 2 && bean2.dataType != 2) {
                        return -1;
                    } else if (bean1.dataType != 2 && bean2.dataType == 2) {
                        return 1;
                    }
                    return bean1.dataType - bean2.dataType;
                }
                // Any pair that involves another entity class is a tie.
                return 0;
            }
        });
    }

    /**
     * 统计各状态场次数量：{总场次, 进行中, 未开赛, 已结束, 取消/其他}
     * */
    public static int[] loadDataLength(List<MultiItemEntity> list) {
        int matchLength = 0;        // 赛程总场次
        int runningLength = 0;      // 进行中场次
        int willOpenLength = 0;     // 未开赛场次
        int overLength = 0;         // 已结束场次
        int cancelOrOtherLength = 0;// 取消/其他场次

        // A null list gives five zeros.
        if (list != null) {
            for (MultiItemEntity entity : list) {
                if (entity instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean item = (MatchScheduleScoreBean) entity;

                    switch (item.getDataType()) {
                        case 1:
                            willOpenLength++;
                            break;
                        case 2:
                            runningLength++;
                            break;
                        case 3:
                            overLength++;
                            break;
                        case 4:
                            cancelOrOtherLength++;
                            break;
                        // Any other dataType value raises only the total.
                        default:
                            break;
                    }

                    matchLength++;
                }
            }
        }

        // The order differs from the switch: the total comes first, then the counts for types 2,
        // 1, 3 and 4.
        return new int[]{matchLength, runningLength, willOpenLength, overLength, cancelOrOtherLength};
    }
}
