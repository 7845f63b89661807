/*
 * Keeps in-memory per-sport state and runs match-list queries through the shared DAO from
 * DaoRepository. Each sport type has a boolean flag in a concurrent map. findMatchListItems
 * returns the ids of matches for one sport that start at or after local midnight today and have
 * status 3. findMatchListItem looks up many ids in chunks and returns them keyed by match id. Both
 * query methods are synchronized on the class, so they never run at the same time, while the flag
 * accessors take no lock.
 */
package com.galvarel.app.base.baselib.repository;

import com.galvarel.app.base.baselib.entity.MatchListItemEntity;
import com.galvarel.app.base.baselib.entity.MatchListItemEntityDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MatchListItemRepository {
    /**
     * Starts empty for every sport and is not persisted, so a restart resets every flag to false.
     */
    private static Map<Integer, Boolean> completeTagMap = new ConcurrentHashMap<>();

    public static boolean getCompleteTag(int sportType) {
        try {
            // Unboxing a missing Boolean would throw NullPointerException, so this check is what
            // makes sports that were never set read as false.
            if (completeTagMap.get(sportType) == null) {
                return false;
            }
            return completeTagMap.get(sportType);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setCompleteTag(int sportType, boolean completeTag) {
        try {
            completeTagMap.put(sportType, completeTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized ArrayList<String> findMatchListItems(int sportType) {
        ArrayList<String> ids = new ArrayList<>();
        try {
            // The literal "00:00:00" in the pattern makes format drop the clock time; for example,
            // 15:30 today becomes today at 00:00, and parsing that gives local midnight in epoch
            // milliseconds.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            String dateStr = df.format(new Date());
            Date date = df.parse(dateStr);

            long matchTime = 0;
            if (date != null) {
                matchTime = date.getTime();
            }

            // Filters on sport type, matchTime greater than or equal to today's midnight, and
            // status equal to 3, so matches later today and on future days are included.
            List<MatchListItemEntity> matchListItemEntities = DaoRepository.getMatchListItemEntityDao().queryBuilder()
                    .where(
                            MatchListItemEntityDao.Properties.SportType.eq(sportType),
                            MatchListItemEntityDao.Properties.MatchTime.ge(matchTime),
                            MatchListItemEntityDao.Properties.Status.eq(3))
                    .list();

            if (matchListItemEntities != null && matchListItemEntities.size() > 0) {
                for (MatchListItemEntity matchListItemEntity : matchListItemEntities) {
                    ids.add(String.valueOf(matchListItemEntity.matchId));
                }
            }
        } catch (Exception e) {
            // On a failure the method returns the ids collected so far, which is empty if the
            // query itself failed.
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * Uses ceiling division to count groups. For example, 2000 ids with groupSize 900 give 3
     * groups covering [0,900), [900,1800) and [1800,2000). An empty list gives no groups. The
     * groups are subList views of the input, so the input must not be structurally changed while
     * they are in use.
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

    public static synchronized HashMap<Integer, MatchListItemEntity> findMatchListItem(List<Integer> matchIds) {
        try {
            HashMap<Integer, MatchListItemEntity> hashMap = new HashMap<>();
            if (matchIds != null) {
                if (matchIds.size() == 0)
                    return hashMap;//查询条件为空,返回空数据
                // Chunks of 900 keep each IN clause below SQLite's default limit of 999 bound
                // arguments per statement.
                List<List<Integer>> listList = splitList(matchIds, 900);
                for (List<Integer> tempList : listList) {
                    List<MatchListItemEntity> tempEntities = DaoRepository.getMatchListItemEntityDao().queryBuilder()
                            .where(MatchListItemEntityDao.Properties.MatchId.in(tempList))
                            .list();
                    if (tempEntities != null && tempEntities.size() > 0) {
                        for (MatchListItemEntity matchListItemEntity : tempEntities) {
                            try {
                                // If two rows share a match id, the one returned later overwrites
                                // the earlier one.
                                hashMap.put(matchListItemEntity.getMatchId(), matchListItemEntity);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            return hashMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned only after an exception, while null or empty input gives an empty map,
        // so callers must handle both.
        return null;
    }
}
