/*
 * Base class for per-sport score list data; subclasses supply getSportType and are reached as
 * singletons through getScoreDataManager. updateAllData and updateGoingData store the sections of
 * the latest response, so they must run before getAllDataList or getGoingDataList turn those
 * sections into adapter items with optional date headers and followed flags. Building the lists
 * also rewrites static per-sport maps from matchId to a SoftReference of the match bean; those
 * maps are shared by every subclass instance and keyed first by sport type. updateFollowed edits
 * beans in place through these maps, and sendEvent posts throttled change notifications on
 * LiveEventBus.
 */
package com.galvarel.app.score.ui.match.manager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.api.data.NotifyItemChangedEvent;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.response.MatchScheduleTodayResponse;
import com.galvarel.app.base.baselib.data.response.MathScheduleTodayResponseItem;
import com.galvarel.app.base.baselib.entity.MatchExtendsEntity;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.repository.MatchExtendsRepository;
import com.galvarel.app.base.baselib.utils.ListUtil;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.score.data.MatchScheduleScoreBean;
import com.galvarel.app.base.score.data.MatchTimeBean;
import com.galvarel.app.score.ui.match.scorelist.vm.MergeDataUtil;
import com.galvarel.app.score.ui.match.scorelist.vm.RefreshType;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class ScoreDataManager {
    /**
     * Set to the current time on every updateAllData or updateGoingData call, even when the
     * response is null.
     */
    protected long loadLastTime;
    public abstract int getSportType();

    public long getLoadLastTime(){
        return loadLastTime;
    }
    protected long detailMatchId = 0L;
    public long detailMatchIdForBasketBall = 0L;
    public long getDetailMatchId() {
        return detailMatchId;
    }

    public void setDetailMatchId(long detailMatchId) {
        this.detailMatchId = detailMatchId;
    }

    public void setFollowedChanged(boolean followedChanged) {
        this.followedChanged = followedChanged;
    }

    protected boolean followedChanged = false;

    public void sendEvent(MatchScheduleListItemBean dataItem, boolean isScoreChange){
        // throttle: at most one event per 400 ms
        if(lastSendTime != 0 && System.currentTimeMillis()-lastSendTime < 400){
            return;
        }
        // The window is measured from the last event actually posted, because dropped events do
        // not touch this time.
        lastSendTime = System.currentTimeMillis();
        NotifyItemChangedEvent ev = new NotifyItemChangedEvent(dataItem,getSportType());
        ev.setStatus(isScoreChange);
        // The event carries the item, this manager's sport type and the score-change flag to
        // observers of this key.
        LiveEventBus.get("key_notifyItemChanged").post(ev);
    }

    /**
     * The instance versions select this subclass's sport type and then go through the static
     * per-sport maps.
     */
    public synchronized Map<Integer, SoftReference<MatchScheduleListItemBean>> getMapData(){

        return getMapData(getSportType());
    }
    public synchronized void updateMapData(Map<Integer, SoftReference<MatchScheduleListItemBean>> tempMap){

        // The existing map is cleared and refilled rather than replaced, so anyone holding the map
        // object sees the new contents. A null tempMap just empties it.
        getMapData(getSportType()).clear();
        if(tempMap != null){
            getMapData(getSportType()).putAll(tempMap);
        }
    }
    public synchronized Map<Integer, SoftReference<MatchScheduleListItemBean>>  getMapGoingData(){
        return getMapGoingData(getSportType());
    }

    public synchronized void updateMapGoingData(Map<Integer, SoftReference<MatchScheduleListItemBean>> tempMap){
        getMapGoingData(getSportType()).clear();
        if(tempMap != null){
            getMapGoingData(getSportType()).putAll(tempMap);
        }
    }

    /**
     * Inner maps exist only for sport types 1, 2, 5 and 3, created in the static blocks; for any
     * other type this returns null.
     */
    public synchronized static Map<Integer, SoftReference<MatchScheduleListItemBean>> getMapData(int sportType){
        return mapAllData.get(sportType);
    }
    public synchronized static Map<Integer, SoftReference<MatchScheduleListItemBean>> getMapGoingData(int sportType){
        return mapGoingAllData.get(sportType);
    }

    /**
     * The day key format, used both to detect date changes between matches and as the date part of
     * header text.
     */
    static SimpleDateFormat formatMonthDayDefault = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    protected long lastSendTime = 0;
    /**
     * The outer key is the sport type and the inner key is the matchId as an int. Values are
     * SoftReferences, so the garbage collector may clear a bean and get() can return null.
     */
    public static Map<Integer, Map<Integer, SoftReference<MatchScheduleListItemBean>>> mapAllData = new HashMap<>();
    public static Map<Integer, Map<Integer, SoftReference<MatchScheduleListItemBean>>> mapGoingAllData = new HashMap<>();

    /**
     * Types 1, 2, 5 and 3 go to their own subclass singleton; any other value falls back to
     * FootballDataManager.
     */
    static public ScoreDataManager getScoreDataManager(int sportType){
        if(sportType==1){
            return FootballDataManager.getInstance();
        }else if(sportType==2){
            return BasketballDataManager.getInstance();
        }else if(sportType==5){
            return TennisDataManager.getInstance();
        }else if(sportType==3){
            return BaseballDataManager.getInstance();
        }
        return FootballDataManager.getInstance();
    }

    /**
     * Sections of the latest response for this sport; they are read by the list builders and
     * replaced or cleared by the update methods.
     */
    protected MathScheduleTodayResponseItem going;
    protected MathScheduleTodayResponseItem uncoming;
    protected MathScheduleTodayResponseItem finished;
    protected MathScheduleTodayResponseItem unknown;
    // per-sport match maps, keyed by matchId
    static {
        // The same four sport types are registered here and in mapGoingAllData, so both lookups
        // succeed for each of them.
        mapAllData.put(1,new HashMap<Integer, SoftReference<MatchScheduleListItemBean>>());
        mapAllData.put(2,new HashMap<Integer, SoftReference<MatchScheduleListItemBean>>());
        mapAllData.put(5,new HashMap<Integer, SoftReference<MatchScheduleListItemBean>>());
        mapAllData.put(3,new HashMap<Integer, SoftReference<MatchScheduleListItemBean>>());
    }

    static {
        mapGoingAllData.put(1,new HashMap<Integer, SoftReference<MatchScheduleListItemBean>>());
        mapGoingAllData.put(2,new HashMap<Integer, SoftReference<MatchScheduleListItemBean>>());
        mapGoingAllData.put(5,new HashMap<Integer, SoftReference<MatchScheduleListItemBean>>());
        mapGoingAllData.put(3,new HashMap<Integer, SoftReference<MatchScheduleListItemBean>>());
    }

    public void updateFollowed(long matchId,int followStatus) {
        try {
            // matchId is narrowed to int because the map keys are Integer. The all-data and going
            // maps can hold the same bean object, so both lookups may update one object.
            SoftReference<MatchScheduleListItemBean> itemBeanSoftReference1 = getMapData().get((int) matchId);
            if (itemBeanSoftReference1 != null) {
                // The soft reference may already be cleared; in that case there is no bean to
                // update.
                MatchScheduleListItemBean matchScheduleListItemBean = itemBeanSoftReference1.get();
                if (matchScheduleListItemBean != null) {
                    matchScheduleListItemBean.setFocus(followStatus);
                }
            }

            SoftReference<MatchScheduleListItemBean> itemBeanSoftReference2 = getMapGoingData().get((int) matchId);

            if (itemBeanSoftReference2 != null) {
                MatchScheduleListItemBean matchScheduleListItemBean = itemBeanSoftReference2.get();

                if (matchScheduleListItemBean != null) {
                    matchScheduleListItemBean.setFocus(followStatus);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public synchronized void updateAllData(MatchScheduleTodayResponse dataResponse, RefreshType type){
        loadLastTime = System.currentTimeMillis();

        // For a null response with a refresh type other than CACHE, all four sections are cleared,
        // and lists built afterwards have no matches.
        if(dataResponse != null){
            going = dataResponse.going;
            uncoming = dataResponse.uncoming;
            finished = dataResponse.finished;
            unknown = dataResponse.unknown;
        }else {
            // keep the previous data when only the cache came back empty
            if(RefreshType.CACHE != type){
                going = null;
                uncoming = null;
                finished = null;
                unknown = null;
            }
        }
    }
    public synchronized void updateGoingData(MatchScheduleTodayResponse dataResponse, RefreshType type){
        loadLastTime = System.currentTimeMillis();
        // Same rule as updateAllData, but only the going section is touched; the other three keep
        // their values.
        if(dataResponse != null){
            going = dataResponse.going;
        }else {
            if(RefreshType.CACHE != type){
                going = null;
            }
        }
    }

    public synchronized List<MultiItemEntity> getAllDataList(int mode,boolean isHotLeague){
        // These flags only decide whether date header items are inserted in each section; matches
        // appear in the result either way. Headers go only into the uncoming section, and only
        // when mode is 0 and isHotLeague is false. For example, mode 1 yields a list with no date
        // headers at all.
        boolean isShowGoing = false;
        boolean isShowUncoming = mode == 0 && !isHotLeague;
        boolean isShowFinished = false;
        boolean isShowUnKnow = false;
        return  getAllDataList(isShowGoing,isShowUncoming,isShowFinished,isShowUnKnow);
    }

    private synchronized List<MultiItemEntity> getAllDataList(boolean isShowGoing,boolean isShowUncoming,boolean isShowFinished,boolean isShowUnKnow){
        List<MultiItemEntity> allData = new ArrayList<>();

        // buildGoingDataList also rewrites the going map and merges into the all-data map as it
        // runs; the all-data map is then replaced again at the end of this method.
        List<MultiItemEntity> goingDataList = buildGoingDataList(getSportType(), going, isShowGoing);
        if(goingDataList != null && goingDataList.size() > 0) {
            // A leading date header is dropped from the going part; with isShowGoing false, none
            // is added in the first place.
            if (goingDataList.get(0) instanceof MatchTimeBean) {
                goingDataList.remove(0);
            }
            allData.addAll(goingDataList);
        }

        List<MultiItemEntity> uncomingDataList = buildUncomingDataList(uncoming, isShowUncoming);
        if(uncomingDataList != null)
            allData.addAll(uncomingDataList);

        List<MultiItemEntity> finishedDataList = buildFinishedDataList(finished, isShowFinished);
        if(finishedDataList != null && finishedDataList.size() > 0) {
            // header separating finished matches from the ones above
            if (isShowUncoming && !ListUtil.isEmpty(allData)) {
                MatchTimeBean bean = new MatchTimeBean("\u5df2\u7ed3\u675f", System.currentTimeMillis(), 3);
                allData.add(bean);
            }
            allData.addAll(finishedDataList);
        }

        List<MultiItemEntity> unknownList = buildUnknownDataList(unknown, isShowUnKnow);
        if(unknownList != null)
            allData.addAll(unknownList);

        Logan.d("scorelist--> getAllDataList");
        // The map is rebuilt from the final list, so after updateMapData the all-data map holds
        // exactly the matches returned here.
        Map<Integer, SoftReference<MatchScheduleListItemBean>> tempMap = new HashMap<>();
        // Here the followed check passes an empty device id, while buildGoingDataList passes
        // BaseHttpApi.getDeviceId().
        String serialid = BaseHttpApi.getUidStr();
        for(MultiItemEntity multiItemEntity:allData){
            if(multiItemEntity instanceof MatchScheduleScoreBean){
                MatchScheduleScoreBean matchScheduleScoreBean = (MatchScheduleScoreBean) multiItemEntity;
                // Items without a match bean are skipped for both the map and the followed check.
                if(matchScheduleScoreBean!=null && matchScheduleScoreBean.match != null)
                tempMap.put(matchScheduleScoreBean.match.matchId,new SoftReference<MatchScheduleListItemBean>(matchScheduleScoreBean.match));

                if(matchScheduleScoreBean == null || matchScheduleScoreBean.match == null ) continue;
                boolean isFocused = FollowedRepository.checkMatchId(serialid,"", String.valueOf(matchScheduleScoreBean.match.matchId),getSportType());
                // Focus is only ever set to 1 here; a match that is not followed keeps whatever
                // focus value it already had.
                if(isFocused)
                  matchScheduleScoreBean.match.setFocus(1);
            }
        }
        updateMapData(tempMap);
        return allData;
    }

    public synchronized List<MultiItemEntity>  getGoingDataList(){
        // Builds going items without date headers; as a side effect it also refreshes this sport's
        // going map and all-data map.
        List<MultiItemEntity> list = buildGoingDataList(getSportType(),going);
        if (list != null) {
            for (MultiItemEntity multiItemEntity : list) {
                if (multiItemEntity instanceof MatchScheduleScoreBean) {
                    MatchScheduleScoreBean matchScheduleScoreBean = (MatchScheduleScoreBean) multiItemEntity;
                }
            }
        }

        return list;
    }
    public List<MultiItemEntity>  getUncomingDataList(){
        return buildUncomingDataList(uncoming);
    }

    public List<MultiItemEntity> getFinishedAndUnknownDataList(){
        return  getFinishedAndUnknownDataList(finished,unknown);
    }

    /**
     * Wraps a match into a list item according to its status; status codes 40-43 are treated as status 4.
     * @param matchItemBean match
     * @return list item
     */
    public static MatchScheduleScoreBean buildMultiItemEntity(MatchScheduleListItemBean matchItemBean){

        // A statusCode of 40 to 43 overrides status. For example, statusCode 41 with status 2
        // rewrites the bean's status to 4 and yields type values (2,4); the passed bean itself is
        // changed.
        if(matchItemBean.statusCode==40||matchItemBean.statusCode==41||matchItemBean.statusCode==42||matchItemBean.statusCode==43){
            matchItemBean.status = 4;
            return new MatchScheduleScoreBean(matchItemBean,2,4);
        }

        // Status 1 gives (2,1), 2 gives (1,2) and 3 gives (1,3); status 4 and any other value give
        // (2,4).
        switch (matchItemBean.status){
            case 1:
                return new MatchScheduleScoreBean(matchItemBean,2,1);
            case 2:
                return new MatchScheduleScoreBean(matchItemBean,1,2);
            case 3:
                return new MatchScheduleScoreBean(matchItemBean,1,3);
            case 4:
                return new MatchScheduleScoreBean(matchItemBean,2,4);
                default:
                    return new MatchScheduleScoreBean(matchItemBean,2,4);
        }
    }

    /**
     *
     * @param type sport type
     * @param dataResponse   going matches
     * @return list items
     */
    public List<MultiItemEntity>  buildGoingDataList(int type, MathScheduleTodayResponseItem dataResponse){
        return buildGoingDataList(type, dataResponse,false);
    }
    public List<MultiItemEntity> buildGoingDataList(int type, MathScheduleTodayResponseItem dataResponse, boolean isRightNow){
        List<MultiItemEntity> list = new ArrayList<>();

        String formatDate = null;

        // ids of previously going matches, removed from the map below
        List<Integer> outDateDatalist = new ArrayList<>();
        // Entries whose soft reference is cleared are skipped and stay in the map; only beans
        // still present with status 2 are marked for removal.
        Set<Map.Entry<Integer, SoftReference<MatchScheduleListItemBean>>> set = getMapData(type).entrySet();
        for (Map.Entry<Integer, SoftReference<MatchScheduleListItemBean>> entry : set) {
            if(entry == null || entry.getValue() == null) continue;
            SoftReference<MatchScheduleListItemBean>
                    matchScheduleScoreBean = entry.getValue();
            if(matchScheduleScoreBean != null){
                MatchScheduleListItemBean scheduleListBean = matchScheduleScoreBean.get();
                if(scheduleListBean != null && scheduleListBean.status == 2){
                    outDateDatalist.add(scheduleListBean.matchId);
                }
            }
        }

        Map<Integer, SoftReference<MatchScheduleListItemBean>> tempMap = new HashMap<>();
        if(dataResponse != null && dataResponse.getMatches() != null){
            String lastFormatDate = null;
            String serialid = BaseHttpApi.getUidStr();
            for (MatchScheduleListItemBean dataItem : dataResponse.getMatches()) {
                formatDate = formatMonthDayDefault.format(dataItem.matchTime);
                // For example, if the first match is on today's date no header is needed; a
                // following match on the next day needs one.
                boolean isDiffrentDate = checkDifferentDate(dataItem,lastFormatDate,formatDate);
                if(isDiffrentDate){
                    MatchTimeBean item  = createTimeItemData(dataItem,formatDate);
                    // lastFormatDate advances even when the header is not added, so date change
                    // detection works the same whether or not headers are shown.
                    if(isRightNow)
                        list.add(item);
                    lastFormatDate = formatDate;
                }
                MatchScheduleScoreBean listItemBean;
                // Status 1 is wrapped as (2,1); every other status in the going section is wrapped
                // as (1,2).
                if(dataItem.status == 1){
                    listItemBean = new MatchScheduleScoreBean(dataItem,2,1);
                }else {
                    listItemBean = new MatchScheduleScoreBean(dataItem,1,2);
                }
                list.add(listItemBean);

                tempMap.put(listItemBean.match.matchId,new SoftReference<MatchScheduleListItemBean>(listItemBean.match));
                boolean isFocused = FollowedRepository.checkMatchId(serialid,BaseHttpApi.getDeviceId(), String.valueOf(listItemBean.match.matchId),type);
                if(isFocused)
                    listItemBean.match.setFocus(1);
            }
        }

        // The going map is replaced with exactly the matches in this response.
        updateMapGoingData(tempMap);

        // Removal runs before the merge. For example, if the map held matches 10 and 11 with
        // status 2 and the response lists only 11, then 10 is dropped and 11 is re-added with its
        // new bean.
        for (Integer matchId : outDateDatalist) {
            // Removal and the merge below both use the type argument.
            getMapData(type).remove(matchId);
        }

        // Merges the going matches built here into the all-data map.
        getMapData(type).putAll(tempMap);

        return list;
    }

    public static List<MultiItemEntity>  buildUncomingDataList(MathScheduleTodayResponseItem dataResponse){
        return buildUncomingDataList(dataResponse,false);
    }
    public static List<MultiItemEntity>  buildUncomingDataList(MathScheduleTodayResponseItem dataResponse,boolean isRightNow){
        List<MultiItemEntity> list = new ArrayList<>();
        // A count of 0 yields an empty list even when the matches list is non-null.
        if(dataResponse != null && dataResponse.getMatches() != null && dataResponse.getCount() != 0){

            String formatDate = null;
            String lastFormatDate = null;
            for (MatchScheduleListItemBean dataItem : dataResponse.getMatches()) {
                formatDate = formatMonthDayDefault.format(dataItem.matchTime);
                boolean isDiffrentDate = checkDifferentDate(dataItem,lastFormatDate,formatDate);
                if(isDiffrentDate){
                    MatchTimeBean item  = createTimeItemData(dataItem,formatDate);
                    if(isRightNow)
                        list.add(item);
                    lastFormatDate = formatDate;
                }

                // Status 3 or 2 gives (1,1); any other status gives (2,1).
                if(dataItem.status == 3 || dataItem.status==2){
                    list.add(new MatchScheduleScoreBean(dataItem,1,1));
                }else {
                    list.add(new MatchScheduleScoreBean(dataItem,2,1));
                }
            }
        }

        return list;
    }

    public static List<MultiItemEntity>  buildFinishedDataList(MathScheduleTodayResponseItem dataResponse){
        // Unlike the other one-argument builders, this one defaults to adding date headers, so
        // getFinishedAndUnknownDataList shows headers for finished matches.
        return buildFinishedDataList(dataResponse,true);
    }
    public static List<MultiItemEntity>  buildFinishedDataList(MathScheduleTodayResponseItem dataResponse,boolean isRightNow){
        List<MultiItemEntity> list = new ArrayList<>();

        // A null item yields an empty list.
        if(dataResponse == null){
            return list;
        }
        // Stored extends data is looked up for all match ids in the section before the count
        // check. Each match whose id is found is filled in place through MergeDataUtil.
        HashMap<Integer, MatchExtendsEntity> matchIdMap = MatchExtendsRepository.findMatchExtends(dataResponse.getMatchIds());

        if(dataResponse.getMatches() != null && dataResponse.getCount() != 0){
            String lastFormatDate = null;
            String formatDate = null;
            for (MatchScheduleListItemBean dataItem : dataResponse.getMatches()) {
                formatDate = formatMonthDayDefault.format(dataItem.matchTime);
                boolean isDiffrentDate = checkDifferentDate(dataItem,lastFormatDate,formatDate);
                if(isDiffrentDate){
                    MatchTimeBean item  = createTimeItemData(dataItem,formatDate);
                    if(isRightNow)
                        list.add(item);
                    lastFormatDate = formatDate;
                }

                MatchExtendsEntity extendsEntity = matchIdMap.get(dataItem.matchId);
                if(extendsEntity!=null){
                    MergeDataUtil.fillExtendsToMatchItem(extendsEntity, dataItem);
                }

                // Every finished match is wrapped as (1,3), whatever its own status is.
                list.add(new MatchScheduleScoreBean(dataItem,1,3));
            }
        }
        return list;
    }

    public static List<MultiItemEntity>  buildUnknownDataList(MathScheduleTodayResponseItem dataResponse){
        return buildUnknownDataList(dataResponse,false);
    }

    public  static  List<MultiItemEntity>  buildUnknownDataList(MathScheduleTodayResponseItem dataResponse,boolean isRightNow){
        List<MultiItemEntity> list = new ArrayList<>();

        if(dataResponse != null && dataResponse.getMatches() != null && dataResponse.getCount() != 0){
            String lastFormatDate = null;
            String formatDate = null;
            for (MatchScheduleListItemBean dataItem : dataResponse.getMatches()) {
                formatDate = formatMonthDayDefault.format(dataItem.matchTime);
                boolean isDiffrentDate = checkDifferentDate(dataItem,lastFormatDate,formatDate);
                if(isDiffrentDate){
                    MatchTimeBean item  = createTimeItemData(dataItem,formatDate);
                    if(isRightNow)
                        list.add(item);
                    lastFormatDate = formatDate;
                }
                // Every unknown match is wrapped as (1,4), without date headers unless isRightNow
                // is set.
                list.add(new MatchScheduleScoreBean(dataItem,1,4));
            }
        }

        return list;
    }

    /**
     * Finished matches followed by matches with unknown status.
     * @return list items
     */
    public static List<MultiItemEntity>  getFinishedAndUnknownDataList(MathScheduleTodayResponseItem newFinished,MathScheduleTodayResponseItem newUnknown){
        List<MultiItemEntity> list = new ArrayList<>();
        // Finished matches get date headers through the one-argument builder; unknown matches do
        // not.
        List<MultiItemEntity> finishedSource = buildFinishedDataList(newFinished);
        if(finishedSource != null){
            list.addAll(finishedSource);
        }
        List<MultiItemEntity> unknownDatas = buildUnknownDataList(newUnknown);
        if(unknownDatas != null)
            list.addAll(unknownDatas);
        return list;
    }

    // true when a date header is needed: the first item is not today, or the date changed from the previous item
    static boolean checkDifferentDate(MatchScheduleListItemBean dataItem,String lastFormatDate,String formatDate){
        // Today is taken from the current clock. Because callers advance lastFormatDate only when
        // a header is needed, matches on today's date keep comparing against today. For example,
        // for dates today, today, tomorrow, only the third gets a header.
        String curFormatDate =  formatMonthDayDefault.format(System.currentTimeMillis());
        if(lastFormatDate == null){
            if(!formatDate.equals(curFormatDate)){
                 return true;
            }
        }else {
            if(!lastFormatDate.equals(formatDate)){
                 return  true;
            }
        }
        return  false;

    }


    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss");
    // date header item, text is "yyyy-MM-dd    <day of week>"
    static MatchTimeBean createTimeItemData(MatchScheduleListItemBean dataItem,String formatDate){
        // Header text is the day key, four spaces and the day name from TimeUtils; the header also
        // carries the match's time and status.
        String dayOfWeek = TimeUtils.getDayOfWeek(dataItem.matchTime);
        String noTimeTxt = formatDate+"    "+dayOfWeek;
        MatchTimeBean item  = new MatchTimeBean(noTimeTxt,dataItem.matchTime,dataItem.status);
        return item;
    }

}
