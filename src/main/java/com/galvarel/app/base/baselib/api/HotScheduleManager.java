/*
 * Persists the user's chosen hot tournaments and the full hot list as JSON through SpUtil, under
 * two separate keys. The full list is written asynchronously on SingleThreadPool, while the
 * selection is written synchronously and mirrored into the in-memory dataListCache.
 * getSelectCacheList serves that memory copy and reloads it from storage when it is empty. Null or
 * empty input to either save method is ignored, so these methods never clear a stored value.
 */
package com.galvarel.app.base.baselib.api;

import android.text.TextUtils;

import com.galvarel.app.base.baselib.widget.drag.MatchLib;
import com.galvarel.app.base.common.threadpool.SingleThreadPool;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 热门赛事管理
 *
 */
public class HotScheduleManager {

    private final static String SAVE_HOT_SCHEDULE_SELECT = "SCORE_HOT_SCHEDULE_SELECT";
    private final static String SAVE_HOT_SCHEDULE_SELECT_ALL = "SCORE_HOT_SCHEDULE_SELECT_ALL";

    private static List<MatchLib> dataListCache = new ArrayList<>();

    //保存所有热门赛事
    public synchronized static void saveAllHotSchedule(List<MatchLib> hotScheduleBeans) {
        if (hotScheduleBeans == null || hotScheduleBeans.isEmpty()) return;
        // Only the scheduling is synchronized; serialization runs later on the pool thread and
        // reads the caller's list as it is then, with failures printed and dropped.
        SingleThreadPool.getInstance().execute(() -> {
            try {
                String cacheStr = JsonUtil.toJsonStr(hotScheduleBeans);
                SpUtil.put(SAVE_HOT_SCHEDULE_SELECT_ALL, cacheStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //保存选中
    public synchronized static void saveSelectCache(List<MatchLib> selectCacheList) {
        if (selectCacheList == null || selectCacheList.isEmpty()) return;
        // The copy is taken before clear, so passing the list returned by getSelectCacheList,
        // which is dataListCache itself, does not empty the source before addAll.
        List<MatchLib> tempList = new CopyOnWriteArrayList<>(selectCacheList);
        dataListCache.clear();
        dataListCache.addAll(tempList);
        try {
            String cacheStr = JsonUtil.toJsonStr(tempList);
            SpUtil.put(SAVE_HOT_SCHEDULE_SELECT, cacheStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static List<MatchLib> getSelectCacheList() {
        if (dataListCache != null && dataListCache.size() > 0) {
            // The shared list itself is returned, not a copy, so changes made by the caller change
            // the cache.
            return dataListCache;
        }

        //数据为空时从缓存读取
        if (dataListCache == null) {
            dataListCache = new ArrayList<>();
        }
        String cacheStr = "";
        cacheStr = SpUtil.getString(SAVE_HOT_SCHEDULE_SELECT);
        System.out.println("cacheStr--get:" + cacheStr);
        if (TextUtils.isEmpty(cacheStr)) {
            return dataListCache;
        }
        try {
            List<MatchLib> tempList =JsonUtil.jsonToList(cacheStr, MatchLib.class);
            // If parsing throws, or storage holds no string, the list stays empty and the next
            // call reads storage again.
            dataListCache.addAll(tempList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataListCache;
    }

    //获取热门赛事缓存选中信息
    public static List<String> getSelectCacheIds() {
        List<MatchLib> list=getSelectCacheList();
        List<String>ids=new ArrayList<>();
        if(list!=null){
            for (MatchLib hotSchedule:list){
                ids.add(String.valueOf(hotSchedule.getTournamentId()));
            }
        }
        return ids;
    }
}
