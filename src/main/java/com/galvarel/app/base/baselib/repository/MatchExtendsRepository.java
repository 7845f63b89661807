/*
 * Tracks a last-update time per sport type in memory and reads and writes MatchExtendsEntity rows
 * by match id, querying 900 ids at a time. Saving reuses the primary keys of rows already stored
 * for the same match, so known matches are updated rather than inserted again.
 */
package com.galvarel.app.base.baselib.repository;

import com.galvarel.app.base.baselib.entity.MatchExtendsEntity;
import com.galvarel.app.base.baselib.entity.MatchExtendsEntityDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MatchExtendsRepository {

    /**
     * A ConcurrentHashMap, so these timestamp reads and writes need no synchronized lock.
     */
    private static Map<Integer, Long> lastUpdateMap = new ConcurrentHashMap<>();

    /**
     * A sport type never set yields 0: get returns null, unboxing it throws, and the catch falls
     * through to return 0.
     */
    public static long getLastUpdateTime(int sportType) {
        try {
            return lastUpdateMap.get(sportType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void setLastUpdateTime(int sportType, long value) {
        try {
            lastUpdateMap.put(sportType, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static List<List<Integer>> splitList(List<Integer> list, int pageSize) {
        int listSize = list.size();
        int page = (listSize + (pageSize - 1)) / pageSize;
        List<List<Integer>> listArray = new ArrayList<List<Integer>>();
        for (int i = 0; i < page; i++) {
            List<Integer> subList = list.subList(i * pageSize, (i + 1) * pageSize < listSize ? (i + 1) * pageSize : listSize);
            listArray.add(subList);
        }
        return listArray;
    }

    /**
     * Maps match id to its stored row. Null or empty input gives an empty map, but any query
     * failure returns null instead of a partial map, so callers must check for null.
     */
    public static synchronized HashMap<Integer, MatchExtendsEntity> findMatchExtends(List<Integer> matchIds) {
        try {
            HashMap<Integer, MatchExtendsEntity> map = new HashMap<>();
            List<MatchExtendsEntity> list;
            if (matchIds == null || matchIds.size() == 0) return map;
            List<List<Integer>> chunks = splitList(matchIds, 900);
            for (List<Integer> chunk : chunks) {
                list = DaoRepository.getMatchExtendsEntityDao().queryBuilder()
                        .where(MatchExtendsEntityDao.Properties.MatchId.in(chunk)).list();
                if (list != null && list.size() > 0) {
                    for (MatchExtendsEntity entity : list) {
                        try {
                            map.put(entity.getMatchId(), entity);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up existing rows for the incoming match ids in 900-id chunks, copies each old row's id
     * onto the new entity with the same matchId through a nested loop, then saves everything in
     * one transaction so matched rows are updated and the rest inserted. A null list throws before
     * any query and is only logged.
     */
    public static synchronized void saveMatchExtendsList(List<MatchExtendsEntity> list) {
        try {
            List<Integer> ids = new ArrayList<>();
            for (MatchExtendsEntity entity : list) {
                ids.add(entity.getMatchId());
            }
            List<MatchExtendsEntity> oldList = new ArrayList<>();
            for (List<Integer> subIds : splitList(ids, 900)) {
                oldList.addAll(DaoRepository.getMatchExtendsEntityDao().queryBuilder()
                        .where(MatchExtendsEntityDao.Properties.MatchId.in(subIds)).list());
            }
            for (MatchExtendsEntity entity : list) {
                for (MatchExtendsEntity old : oldList) {
                    if (entity.matchId == old.matchId) {
                        entity.id = old.id;
                    }
                }
            }
            DaoRepository.getMatchExtendsEntityDao().saveInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
