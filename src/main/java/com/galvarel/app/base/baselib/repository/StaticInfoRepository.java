/*
 * Reads and writes static match information through the shared DAO from DaoRepository and keeps a
 * per-sport last-update time in memory. Lookups by season id or by match id return the first
 * matching row. A batch lookup queries chunks of 750 ids and returns the results keyed by match
 * id. Saving reuses the stored row's id for the same match, so each match keeps a single row. DAO
 * methods are synchronized on the class, while the timestamp map uses a concurrent map with no
 * lock.
 */
package com.galvarel.app.base.baselib.repository;

import com.galvarel.app.base.baselib.entity.MatchStaticInfoEntity;
import com.galvarel.app.base.baselib.entity.MatchStaticInfoEntityDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StaticInfoRepository {
    private static Map<Integer, Long> lastUpdateMap = new ConcurrentHashMap<>();

    public static long getLastUpdateTime(int sportType) {
        try {
            // For a sport that was never set, unboxing the null Long throws NullPointerException;
            // it is caught and logged, and 0 is returned, so 0 means "never set".
            return lastUpdateMap.get(sportType);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void setLastUpdateTime(int sportType, long lastUpdateTime) {
        try {
            lastUpdateMap.put(sportType, lastUpdateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row the query yields for the season, or null if there is none or the query
     * fails; no ordering is requested.
     */
    public static synchronized MatchStaticInfoEntity findStaticInfoBySeasonId(int seasonId) {
        try {
            List<MatchStaticInfoEntity> staticInfoEntities = DaoRepository.getMatchStaticInfoEntityDao().queryBuilder()
                    .where(MatchStaticInfoEntityDao.Properties.SeasonId.eq(seasonId))
                    .list();
            if (staticInfoEntities != null && staticInfoEntities.size() > 0) {
                return staticInfoEntities.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static synchronized MatchStaticInfoEntity findStaticInfo(long matchId) {
        try {
            List<MatchStaticInfoEntity> staticInfoEntities = DaoRepository.getMatchStaticInfoEntityDao().queryBuilder()
                    .where(MatchStaticInfoEntityDao.Properties.MatchId.eq(matchId))
                    .list();
            if (staticInfoEntities != null && staticInfoEntities.size() > 0) {
                return staticInfoEntities.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Ceiling-division split, the same as in the match list repository; for example, 1600 ids with
     * groupSize 750 give groups of 750, 750 and 100, returned as views over the input list.
     */
    private static List<List<Integer>> splitList(List<Integer> list, int groupSize) {
        int length = list.size();
        int num = (length + groupSize - 1) / groupSize;
        List<List<Integer>> newList = new ArrayList<>(num);
        for (int i = 0; i < num; i++) {
            int fromIndex = i * groupSize;
            int toIndex;
            if ((i + 1) * groupSize < length) {
                toIndex = (i + 1) * groupSize;
            } else {
                toIndex = length;
            }
            newList.add(list.subList(fromIndex, toIndex));
        }
        return newList;
    }

    public static synchronized HashMap<Integer, MatchStaticInfoEntity> findStaticInfo(List<Integer> matchIds) {
        try {
            HashMap<Integer, MatchStaticInfoEntity> hashMap = new HashMap<>();
            if (matchIds == null || matchIds.size() == 0)
                return hashMap;//查询条件为空,返回空数据
            // With chunks of 750, each IN clause stays below SQLite's default limit of 999 bound
            // arguments.
            List<List<Integer>> listList = splitList(matchIds, 750);
            for (List<Integer> tempList : listList) {
                List<MatchStaticInfoEntity> tempEntities = DaoRepository.getMatchStaticInfoEntityDao().queryBuilder()
                        .where(MatchStaticInfoEntityDao.Properties.MatchId.in(tempList))
                        .list();
                if (tempEntities != null && tempEntities.size() > 0) {
                    for (MatchStaticInfoEntity matchStaticInfoEntity : tempEntities) {
                        try {
                            // A later row with the same match id replaces an earlier one in the
                            // map.
                            hashMap.put(matchStaticInfoEntity.getMatchId(), matchStaticInfoEntity);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return hashMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; null or empty input has already returned an empty map.
        return null;
    }

    public static synchronized void saveStaticInfo(MatchStaticInfoEntity staticInfoEntity) {
        try {
            // The stored row is looked up before the match id is checked; a null entity throws
            // here, and the exception is caught and logged.
            List<MatchStaticInfoEntity> staticInfoEntities = DaoRepository.getMatchStaticInfoEntityDao().queryBuilder()
                    .where(MatchStaticInfoEntityDao.Properties.MatchId.eq(staticInfoEntity.getMatchId()))
                    .list();
            // Entities with a match id of zero or less are never saved. For valid ids, copying the
            // stored row's id makes the save update that row instead of inserting a second one.
            if (staticInfoEntity.matchId > 0) {
                if (staticInfoEntities != null && staticInfoEntities.size() > 0) {
                    staticInfoEntity.id = staticInfoEntities.get(0).id;
                }
                DaoRepository.getMatchStaticInfoEntityDao().save(staticInfoEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
