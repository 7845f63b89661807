/*
 * Saves match period and stats entities as an upsert. It loads the stored rows whose match ids
 * appear in the input, copies each stored row's id onto the incoming entity with the same match
 * id, and then saves the whole list in one transaction. Entities that carry a stored id replace
 * that row instead of adding a second one for the same match.
 */
package com.galvarel.app.base.baselib.repository;

import com.galvarel.app.base.baselib.entity.MatchPeriodAndStatsEntity;
import com.galvarel.app.base.baselib.entity.MatchPeriodAndStatsEntityDao;
import com.galvarel.app.base.baselib.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchPeriodAndStatsRepository {
    /**
     * 保存数据（直接覆盖）
     *
     * @param list
     */
    public static synchronized void saveMatchPeriodAndStatsList(List<MatchPeriodAndStatsEntity> list) {
        // Any exception, including one from a null list, is swallowed without logging, and nothing
        // is saved.
        try {
            List<Integer> ids = new ArrayList<>();
            for (MatchPeriodAndStatsEntity matchPeriodAndStatsEntity : list) {
                ids.add(matchPeriodAndStatsEntity.matchId);
            }
            List<MatchPeriodAndStatsEntity> matchExtendsEntities = new ArrayList<>();
            // SQLite's default limit on bound arguments per statement is 999.
            for (List<Integer> subIds : ListUtil.partList(ids, 999)) {
                matchExtendsEntities.addAll(DaoRepository.getMatchPeriodAndStatsEntityDao().queryBuilder()
                        .where(MatchPeriodAndStatsEntityDao.Properties.MatchId.in(subIds))
                        .list());
            }
            // Compares every input entity with every stored row; if several stored rows share a
            // match id, the last one's id wins.
            for (MatchPeriodAndStatsEntity matchPeriodAndStatsEntity : list) {
                for (MatchPeriodAndStatsEntity matchExtendsEntity : matchExtendsEntities) {
                    if (matchExtendsEntity.getMatchId() == matchPeriodAndStatsEntity.matchId) {
                        matchPeriodAndStatsEntity.id = matchExtendsEntity.id;
                    }
                }
            }
            // Runs the save inside a single transaction, so a failure partway through does not
            // leave a partial batch written.
            DaoRepository.getMatchPeriodAndStatsEntityDao().saveInTx(list);
        } catch (Exception ignored) {
        }
    }
}
