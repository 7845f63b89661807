/*
 * Keeps followed matches in two places: database rows of FollowedEntity and in-memory match-id
 * caches per sport type, split into a logged-in user side and a device side. Every method picks
 * the user side when userId is non-empty and the device side otherwise. Single saves and deletes
 * update the cache alongside the rows, and findFollowedAll or clearOldFollowed rebuild a sport
 * type's cache wholesale. Most methods are static synchronized and share the class lock; for sport
 * type 1 findFollowed reads only the cache, so that cache must be loaded first.
 */
package com.galvarel.app.base.baselib.repository;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.entity.FollowedEntity;
import com.galvarel.app.base.baselib.entity.FollowedEntityDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FollowedRepository {
    /**
     * Sport type to the user-side cache; key and value are both the match id string, so each inner
     * map acts as a set.
     */
    private static Map<Integer, Map<String, String>> allMapUser = new HashMap<>();
    /**
     * Same shape as allMapUser, used whenever userId is empty.
     */
    private static Map<Integer, Map<String, String>> allMapDevice = new HashMap<>();

    /**
     * Returns the live inner map, creating and registering an empty one on first use, so callers
     * can fill or clear it in place and the change persists.
     */
    private static synchronized Map<String, String> getFollowedMapUser(int sportType) {
        Map<String, String> followedMap = allMapUser.get(sportType);
        if (followedMap == null) {
            followedMap = new HashMap<>();
        }
        allMapUser.put(sportType, followedMap);
        return followedMap;
    }

    private static synchronized Map<String, String> getFollowedMapDevice(int sportType) {
        Map<String, String> followedMap = allMapDevice.get(sportType);
        if (followedMap == null) {
            followedMap = new HashMap<>();
        }
        allMapDevice.put(sportType, followedMap);
        return followedMap;
    }

    /**
     * Answers from the cache only: true when the chosen map holds a non-empty value for matchId.
     * deviceId does not pick the map; an empty userId alone selects the device side.
     */
    public static synchronized boolean checkMatchId(String userId, String deviceId, String matchId, int sportType) {
        if (!TextUtils.isEmpty(userId)) {
            String old = getFollowedMapUser(sportType).get(matchId);
            return !TextUtils.isEmpty(old);
        } else {
            String old = getFollowedMapDevice(sportType).get(matchId);
            return !TextUtils.isEmpty(old);
        }
    }

    /**
     * Adds one id to the chosen cache without touching the database; a duplicate just overwrites
     * the same entry.
     */
    public static synchronized void putMatchId(String userId, String deviceId, String matchId, int sportType) {
        if (!TextUtils.isEmpty(userId)) {
            getFollowedMapUser(sportType).put(String.valueOf(matchId), matchId);
        } else {
            getFollowedMapDevice(sportType).put(String.valueOf(matchId), matchId);
        }
    }

    /**
     * Not synchronized itself; only the cache check takes the class lock. Sport type 1 answers
     * from the cache, so it stays false until findFollowedAll, putMatchIds or a save has loaded
     * the id. Other sport types query rows by match id plus user or device id, and sportType is
     * not part of that query.
     */
    public static boolean findFollowed(int matchId, int sportType, String userId, String deviceId) {
        if (sportType == 1) {
            return checkMatchId(userId, deviceId, String.valueOf(matchId), sportType);
        }
        if (!TextUtils.isEmpty(userId)) {
            List<FollowedEntity> list = DaoRepository.getFollowedEntityDao().queryBuilder()
                    .where(FollowedEntityDao.Properties.MatchId.eq(String.valueOf(matchId)),
                            FollowedEntityDao.Properties.UserId.eq(userId)).list();
            if (list != null && list.size() > 0) return true;
        } else {
            List<FollowedEntity> list = DaoRepository.getFollowedEntityDao().queryBuilder()
                    .where(FollowedEntityDao.Properties.MatchId.eq(String.valueOf(matchId)),
                            FollowedEntityDao.Properties.DeviceId.eq(deviceId)).list();
            if (list != null && list.size() > 0) return true;
        }
        return false;
    }

    /**
     * First stored row for this match and user, or null; sportType is not used in the query.
     */
    public static synchronized FollowedEntity findFollowed4User(int matchId, int sportType, String userId) {
        List<FollowedEntity> list = DaoRepository.getFollowedEntityDao().queryBuilder()
                .where(FollowedEntityDao.Properties.MatchId.eq(String.valueOf(matchId)),
                        FollowedEntityDao.Properties.UserId.eq(userId)).list();
        if (list != null && list.size() > 0) return list.get(0);
        return null;
    }

    /**
     * Cuts the list into consecutive views of at most pageSize items, with page as a ceiling
     * division. Example: 1900 ids and pageSize 900 give (1900 + 899) / 900 = 3 pages, [0,900),
     * [900,1800) and [1800,1900). The views are backed by the input list, and an empty list yields
     * no pages.
     */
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
     * Maps each found numeric match id to the user's row, querying 900 ids per IN clause to bound
     * each statement's parameter count. A failing chunk is logged and skipped, and rows with a
     * non-integer match id are left out, so the map may cover fewer ids than asked. Null or empty
     * input returns an empty map.
     */
    public static synchronized HashMap<Integer, FollowedEntity> findFollowed4User(List<Integer> matchIds, String userId) {
        HashMap<Integer, FollowedEntity> map = new HashMap<>();
        List<FollowedEntity> list;
        if (matchIds == null || matchIds.size() == 0) return map;
        List<List<Integer>> chunks = splitList(matchIds, 900);
        for (List<Integer> chunk : chunks) {
            List<String> chunkIds = new ArrayList<>();
            for (Integer matchId : chunk) {
                chunkIds.add(String.valueOf(matchId));
            }
            try {
                list = DaoRepository.getFollowedEntityDao().queryBuilder()
                        .where(FollowedEntityDao.Properties.MatchId.in(chunkIds),
                                FollowedEntityDao.Properties.UserId.eq(userId)).list();
                if (list != null && list.size() > 0) {
                    for (FollowedEntity entity : list) {
                        try {
                            // If several rows share a match id, the last one read wins.
                            map.put(Integer.parseInt(entity.getMatchId()), entity);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static synchronized FollowedEntity findFollowed4Device(int matchId, int sportType, String deviceId) {
        List<FollowedEntity> list = DaoRepository.getFollowedEntityDao().queryBuilder()
                .where(FollowedEntityDao.Properties.MatchId.eq(String.valueOf(matchId)),
                        FollowedEntityDao.Properties.DeviceId.eq(deviceId)).list();
        if (list != null && list.size() > 0) return list.get(0);
        return null;
    }

    /**
     * Same chunked lookup and partial-result rules as the user version, matching on device id.
     */
    public static synchronized HashMap<Integer, FollowedEntity> findFollowed4Device(List<Integer> matchIds, String deviceId) {
        HashMap<Integer, FollowedEntity> map = new HashMap<>();
        List<FollowedEntity> list;
        if (matchIds == null || matchIds.size() == 0) return map;
        List<List<Integer>> chunks = splitList(matchIds, 900);
        for (List<Integer> chunk : chunks) {
            List<String> chunkIds = new ArrayList<>();
            for (Integer matchId : chunk) {
                chunkIds.add(String.valueOf(matchId));
            }
            try {
                list = DaoRepository.getFollowedEntityDao().queryBuilder()
                        .where(FollowedEntityDao.Properties.MatchId.in(chunkIds),
                                FollowedEntityDao.Properties.DeviceId.eq(deviceId)).list();
                if (list != null && list.size() > 0) {
                    for (FollowedEntity entity : list) {
                        try {
                            map.put(Integer.parseInt(entity.getMatchId()), entity);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Marks the cache first, then inserts only when no row exists for this match and user, so
     * repeated saves add no duplicates. Integer.parseInt on the entity's sport type throws before
     * anything is written if it is not numeric. An empty userId sends the cache update to the
     * device side.
     */
    public static synchronized void saveFollowed4User(FollowedEntity followedEntity, String userId) {
        putMatchId(userId, "", followedEntity.getMatchId(), Integer.parseInt(followedEntity.getSportType()));
        List<FollowedEntity> list = DaoRepository.getFollowedEntityDao().queryBuilder()
                .where(FollowedEntityDao.Properties.MatchId.eq(followedEntity.getMatchId()),
                        FollowedEntityDao.Properties.UserId.eq(userId)).list();
        if (list == null || list.size() == 0) {
            DaoRepository.getFollowedEntityDao().save(followedEntity);
        }
    }

    /**
     * One transaction for the whole list; null or empty input is ignored and failures are only
     * logged. Unlike the single saves, it neither checks for existing rows nor touches the cache.
     */
    public static synchronized void saveFollowedAll(List<FollowedEntity> list) {
        try {
            if (list == null || list.size() == 0) return;
            DaoRepository.getFollowedEntityDao().saveInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Device counterpart of saveFollowed4User: cache first, then insert only when no row exists
     * for this match and device.
     */
    public static synchronized void saveFollowed4Device(FollowedEntity followedEntity, String deviceId) {
        putMatchId("", deviceId, followedEntity.getMatchId(), Integer.parseInt(followedEntity.getSportType()));
        List<FollowedEntity> list = DaoRepository.getFollowedEntityDao().queryBuilder()
                .where(FollowedEntityDao.Properties.MatchId.eq(String.valueOf(followedEntity.getMatchId())),
                        FollowedEntityDao.Properties.DeviceId.eq(deviceId)).list();
        if (list == null || list.size() == 0) {
            DaoRepository.getFollowedEntityDao().save(followedEntity);
        }
    }

    /**
     * Deletes every row for this match and user, then drops the id from the user cache; sportType
     * only chooses the cache, not the rows.
     */
    public static synchronized void deleteFollowed4User(int matchId, String userId, int sportType) {
        List<FollowedEntity> list = DaoRepository.getFollowedEntityDao().queryBuilder()
                .where(FollowedEntityDao.Properties.MatchId.eq(String.valueOf(matchId)),
                        FollowedEntityDao.Properties.UserId.eq(userId)).list();
        if (list != null && list.size() > 0) DaoRepository.getFollowedEntityDao().deleteInTx(list);
        removeMatchId(userId, "", String.valueOf(matchId), sportType);
    }

    /**
     * Clears both the user and device maps of this sport type before filling the chosen one, so
     * switching between logged-in and device mode leaves no ids on the other side. A null list
     * leaves both maps empty.
     */
    public static synchronized void putMatchIds(String userId, String deviceId, List<String> matchIds, int sportType) {
        if (!TextUtils.isEmpty(userId)) {
            getFollowedMapUser(sportType).clear();
            getFollowedMapDevice(sportType).clear();
            if (matchIds != null) {
                for (String ms : matchIds) {
                    getFollowedMapUser(sportType).put(ms, ms);
                }
            }
        } else {
            getFollowedMapUser(sportType).clear();
            getFollowedMapDevice(sportType).clear();
            if (matchIds != null) {
                for (String ms : matchIds) {
                    getFollowedMapDevice(sportType).put(ms, ms);
                }
            }

        }
    }

    public static synchronized void removeMatchId(String userId, String deviceId, String matchId, int sportType) {
        if (!TextUtils.isEmpty(userId)) {
            getFollowedMapUser(sportType).remove(matchId);
        } else {
            getFollowedMapDevice(sportType).remove(matchId);
        }
    }

    /**
     * Empties only the chosen side for this sport type; the other side keeps its ids.
     */
    public static synchronized void clearMatchIds(String userId, String deviceId, int sportType) {
        if (!TextUtils.isEmpty(userId)) {
            getFollowedMapUser(sportType).clear();
        } else {
            getFollowedMapDevice(sportType).clear();
        }
    }

    /**
     * Makes idList the complete followed set for this sport type and owner: the cache is replaced,
     * then stored rows of that sport type whose match id is not in idList are deleted in one
     * transaction, keeping rows with a null id. Example: stored 11, 12, 13 and idList [12, 13, 14]
     * delete only 11; 14 is cached but not inserted. A null idList empties the cache, then new
     * HashSet throws and is caught, so no rows are deleted.
     */
    public static synchronized void clearOldFollowed(String userId, String deviceId, int sportType, List<String> idList) {
        try {
            FollowedRepository.putMatchIds(userId, deviceId, idList, sportType);
            List<FollowedEntity> list;
            if (!TextUtils.isEmpty(userId)) {
                list = DaoRepository.getFollowedEntityDao().queryBuilder()
                        .where(FollowedEntityDao.Properties.SportType.eq(sportType),
                                FollowedEntityDao.Properties.UserId.eq(userId)).list();
            } else {
                list = DaoRepository.getFollowedEntityDao().queryBuilder()
                        .where(FollowedEntityDao.Properties.SportType.eq(sportType),
                                FollowedEntityDao.Properties.DeviceId.eq(deviceId)).list();
            }
            Set<String> keep = new HashSet<>(idList);
            List<FollowedEntity> stale = new ArrayList<>();
            if (list != null) {
                for (FollowedEntity entity : list) {
                    if (entity.getMatchId() != null && !keep.contains(entity.getMatchId())) stale.add(entity);
                }
            }
            if (stale.size() > 0) DaoRepository.getFollowedEntityDao().deleteInTx(stale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * leagueId -1 means no league filter.
     */
    public static synchronized List<String> findFollowedAll(String userId, String deviceId, int sportType) {
        return findFollowedAll(userId, deviceId, sportType, -1);
    }

    /**
     * Reads the owner's stored match ids for a sport type, optionally narrowed to one league, then
     * replaces that sport type's cache with them, so with a league filter the cache holds only
     * that league's ids.
     */
    public static synchronized List<String> findFollowedAll(String userId, String deviceId, int sportType, int leagueId) {
        List<String> matchIds = new ArrayList<>();
        List<FollowedEntity> list;
        if (!TextUtils.isEmpty(userId)) {
            if (leagueId == -1) {
                list = DaoRepository.getFollowedEntityDao().queryBuilder()
                        .where(FollowedEntityDao.Properties.UserId.eq(userId),
                                FollowedEntityDao.Properties.SportType.eq(sportType)).list();
            } else {
                list = DaoRepository.getFollowedEntityDao().queryBuilder()
                        .where(FollowedEntityDao.Properties.UserId.eq(userId),
                                FollowedEntityDao.Properties.SportType.eq(sportType),
                                FollowedEntityDao.Properties.LeagueId.eq(leagueId)).list();
            }
        } else {
            if (leagueId == -1) {
                list = DaoRepository.getFollowedEntityDao().queryBuilder()
                        .where(FollowedEntityDao.Properties.DeviceId.eq(deviceId),
                                FollowedEntityDao.Properties.SportType.eq(sportType)).list();
            } else {
                list = DaoRepository.getFollowedEntityDao().queryBuilder()
                        .where(FollowedEntityDao.Properties.DeviceId.eq(deviceId),
                                FollowedEntityDao.Properties.SportType.eq(sportType),
                                FollowedEntityDao.Properties.LeagueId.eq(leagueId)).list();
            }
        }
        if (list != null) {
            for (FollowedEntity followedEntity : list) {
                matchIds.add(followedEntity.getMatchId());
            }
        }
        putMatchIds(userId, deviceId, matchIds, sportType);
        return matchIds;
    }

    public static synchronized void deleteFollowed4Device(int matchId, String deviceId, int sportType) {
        List<FollowedEntity> list = DaoRepository.getFollowedEntityDao().queryBuilder()
                .where(FollowedEntityDao.Properties.MatchId.eq(String.valueOf(matchId)),
                        FollowedEntityDao.Properties.DeviceId.eq(deviceId)).list();
        if (list != null && list.size() > 0) DaoRepository.getFollowedEntityDao().deleteInTx(list);
        removeMatchId("", deviceId, String.valueOf(matchId), sportType);
    }

    /**
     * Deletes all of the user's rows for one sport type and empties that sport type's user cache.
     */
    public static synchronized void clearFollowed4User(String userId, int sportType) {
        List<FollowedEntity> list = DaoRepository.getFollowedEntityDao().queryBuilder()
                .where(FollowedEntityDao.Properties.UserId.eq(userId),
                        FollowedEntityDao.Properties.SportType.eq(sportType)).list();
        if (list != null && list.size() > 0) DaoRepository.getFollowedEntityDao().deleteInTx(list);
        clearMatchIds(userId, "", sportType);
    }

    /**
     * Deletes all rows for the device and sport type and empties that sport type's device cache.
     */
    public static synchronized void clearFollowed4Device(String deviceId, int sportType) {
        List<FollowedEntity> list = DaoRepository.getFollowedEntityDao().queryBuilder()
                .where(FollowedEntityDao.Properties.DeviceId.eq(deviceId),
                        FollowedEntityDao.Properties.SportType.eq(sportType)).list();
        if (list != null && list.size() > 0) DaoRepository.getFollowedEntityDao().deleteInTx(list);
        clearMatchIds("", deviceId, sportType);
    }

    /**
     * Deletes the user's rows for every sport type but clears only the sport type 1 user cache;
     * other sport types keep their cached ids until rebuilt.
     */
    public static synchronized void clearFollowed4UserAll(String userId) {
        List<FollowedEntity> list = DaoRepository.getFollowedEntityDao().queryBuilder()
                .where(FollowedEntityDao.Properties.UserId.eq(userId)).list();
        if (list != null && list.size() > 0) DaoRepository.getFollowedEntityDao().deleteInTx(list);
        clearMatchIds(userId, "", 1);
    }

}
