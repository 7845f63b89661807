/*
 * Backs the match search screen. It loads hot schedules, hot search keywords and search results
 * from MatchHttpApi, and keeps a local search history. Network calls go through onScopeStart or
 * are bound to this view model by ScopeCallback. Each outcome is published as a data or error
 * result on the LiveData fields the screen observes. The history is one JSON list kept under a
 * single key through SpUtil, and getHistory, updateHistory and clearHistory read or rewrite it and
 * report through historyData.
 */
package com.galvarel.app.score.ui.home.ui;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.HotSearch;
import com.galvarel.app.base.baselib.api.entity.HotSchedule;
import com.galvarel.app.base.baselib.data.live.data.anchor.entity.MatchInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearch;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.baselib.data.match.SearchScheduleListItemBean;
import com.galvarel.app.base.baselib.entity.FollowedEntity;
import com.galvarel.app.base.baselib.repository.FollowedRepository;
import com.galvarel.app.base.baselib.repository.MatchListItemRepository;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.baserx.OnRxSubListener;
import com.galvarel.app.base.common.baserx.RxScheduler;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.score.data.HotMatchScoreBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MatchHotVM extends BaseViewModel {
    /**
     * Storage key for the JSON-encoded history list. getLocalHistory reads it, and updateHistory
     * and clearHistory overwrite it.
     */
    private static final String KEY_SEARCH_MATCH_HISTORY = "KEY_SEARCH_MATCH_HISTORY__";
    public LiveDataWrap<List<HotSchedule>> getHotScheduleListResult = new LiveDataWrap<>();
    /**
     * Written by both getHotSearchResultList and startSearch, so observers see whichever search
     * reply lands last.
     */
    public LiveDataWrap<List<HotMatchScoreBean>> getMatchSearchListResult = new LiveDataWrap<>();
    private MatchHttpApi api = new MatchHttpApi();
    /**
     * Fed by getHistory, updateHistory and clearHistory. An empty history arrives as an error
     * result, not as an empty list.
     */
    public MutableLiveData<LiveDataResult<List<HotSearch>>> historyData = new MutableLiveData<>();
    /**
     * Fed only by getHot. Unlike historyData, an empty keyword list arrives here as data.
     */
    public MutableLiveData<LiveDataResult<List<HotSearch>>> hotData = new MutableLiveData<>();

    public MatchHotVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Forwards the reply unchanged: the list on success, or the error code and message on failure.
     */
    public void getHotScheduleList() {
        onScopeStart(api.getMatchHotScheduleList(new ApiCallback<List<HotSchedule>>() {
            @Override
            public void onSuccess(List<HotSchedule> hotScheduleListBeans) {
                getHotScheduleListResult.setData(hotScheduleListBeans);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                getHotScheduleListResult.setError(errCode, errMsg);
            }
        }));
    }

    public void getHotSearchResultList(String matchName) {
        onScopeStart(api.getHotSearch(matchName, new ApiCallback<List<HotMatchScoreBean>>() {

            @Override
            public void onSuccess(List<HotMatchScoreBean> hotMatchScoreBeans) {
                getMatchSearchListResult.setData(hotMatchScoreBeans);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                getMatchSearchListResult.setError(errCode, errMsg);
            }
        }));
    }

    public void startSearch(String keywords) {

        // Here the server returns raw MatchInfo records. They are converted to HotMatchScoreBean,
        // flagged as followed or not from local records, and sorted before publishing.
        onScopeStart(api.postLiveSearch(keywords, "4", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch liveSearch) {
                // A null reply publishes nothing, so observers keep their previous value.
                if (liveSearch != null) {
                    List<MatchInfo> matchInfoList = liveSearch.getMatchList();
                    int size = matchInfoList.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            MatchInfo matchInfo = matchInfoList.get(i);
                            // The match time string is parsed to a long and formatted with the
                            // yyyy-MM-dd pattern, then stored back on the same MatchInfo before it
                            // is wrapped below.
                            String date = TimeUtil.getStringByFormat(StringParser.toLong(matchInfo.getMatchTime()), "yyyy-MM-dd");
                            matchInfo.setMatchDate(date);
                        }
                    }
                    List<SearchScheduleListItemBean> scheduleListItemBeans = new ArrayList<>();
                    for (MatchInfo itemBean : matchInfoList) {
                        scheduleListItemBeans.add(new SearchScheduleListItemBean(itemBean));
                    }

                    List<HotMatchScoreBean> hotMatchScoreBeans = new ArrayList<>();
                    ArrayList<Integer> matchIdList = new ArrayList<>();
                    // Beans and ids are built in the same pass, so matchIdList holds one id per
                    // bean in list order, duplicates included.
                    for (SearchScheduleListItemBean itemBean : scheduleListItemBeans) {
                        hotMatchScoreBeans.add(new HotMatchScoreBean(itemBean));
                        matchIdList.add(itemBean.matchId);
                    }
                    MatchListItemRepository.findMatchListItem(matchIdList);

                    // Only one id is filled. A logged-in user supplies the user id and anyone else
                    // the device id, and the follow lookup below picks its repository query by
                    // whether the user id is non-empty.
                    String userId = null;
                    String deviceId = null;
                    if (LoginManager.getUserInfo() != null) {
                        userId = BaseHttpApi.getUidStr();
                    } else {
                        deviceId = BaseHttpApi.getDeviceId();
                    }
                    HashMap<Integer, FollowedEntity> mapFollowed;
                    if (!TextUtils.isEmpty(userId)) {
                        mapFollowed = FollowedRepository.findFollowed4User(matchIdList, userId);
                    } else {
                        mapFollowed = FollowedRepository.findFollowed4Device(matchIdList, deviceId);
                    }

                    // focus becomes 1 when the follow map has an entry for the match id and 0
                    // otherwise. Beans without a match object are left untouched.
                    for (HotMatchScoreBean bean : hotMatchScoreBeans) {
                        MatchScheduleListItemBean itemBean = bean.match;
                        if (itemBean != null) {
                            FollowedEntity followedEntity = mapFollowed.get(itemBean.matchId);
                            if (followedEntity != null) {
                                bean.match.focus = 1;
                            } else {
                                bean.match.focus = 0;
                            }
                        }
                    }
                    // 按开赛时间排序
                    Collections.sort(hotMatchScoreBeans, new Comparator<HotMatchScoreBean>() {
                        @Override
                        public int compare(HotMatchScoreBean entity1, HotMatchScoreBean entity2) {
                            // Ascending order: with times 300 and 100 the compare is positive, so
                            // the match at 100 comes first.
                            return Long.compare(entity1.getMatchTime(), entity2.getMatchTime());
                        }
                    });
                    getMatchSearchListResult.setData(hotMatchScoreBeans);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<HotMatchScoreBean>> result = new LiveDataResult<>();
                result.setError(errCode, errMsg);
                getMatchSearchListResult.setValue(result);
            }

        }));
    }

    public void getHistory() {
        // Reads the stored history off the main thread via RxScheduler, then publishes it on the
        // main thread.
        RxScheduler.execute(new OnRxSubListener<List<HotSearch>>() {
            @Override
            public List<HotSearch> onSubThread() {
                List<HotSearch> hotSearches = getLocalHistory();
                return hotSearches;
            }
        }, new OnRxMainListener<List<HotSearch>>() {
            @Override
            public void onMainThread(@NonNull List<HotSearch> hotSearches) {

                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                // Having no stored entries, whether never saved, cleared or unreadable, is
                // reported as an error with code -1.
                if (hotSearches != null && !hotSearches.isEmpty()) {
                    result.setData(hotSearches);
                } else {
                    result.setError(-1, "网络异常,请稍后再试");
                }
                historyData.setValue(result);
            }
        });
    }

    public void updateHistory(HotSearch hotSearch) {

        // Null entries and entries with an empty name are ignored, and nothing is published for
        // them.
        if (hotSearch != null && !TextUtils.isEmpty(hotSearch.getName())) {
            RxScheduler.execute(new OnRxSubListener<List<HotSearch>>() {
                @Override
                public List<HotSearch> onSubThread() {
                    List<HotSearch> hotSearches = getLocalHistory();
                    try {
                        // Every earlier entry with the same name is removed first, so a repeated
                        // search moves to the front instead of appearing twice: A, B, C plus B
                        // becomes B, A, C.
                        Iterator<HotSearch> iterator = hotSearches.iterator();
                        while (iterator.hasNext()) {
                            HotSearch temp = iterator.next();
                            if (temp != null && hotSearch.getName().equals(temp.getName())) {
                                iterator.remove();
                            }
                        }
                        hotSearches.add(0, hotSearch);
                        // Keeps the 20 most recent entries. With 20 stored and a new name added,
                        // the oldest entry is dropped before saving.
                        if (hotSearches.size() > 20) {
                            hotSearches = hotSearches.subList(0, 20);
                        }
                        Gson gson = new Gson();
                        com.galvarel.app.base.common.utils.SpUtil.put(KEY_SEARCH_MATCH_HISTORY, gson.toJson(hotSearches));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The updated list is returned even when encoding or saving threw, so the
                    // screen can show entries that were not stored.
                    return hotSearches;
                }
            }, new OnRxMainListener<List<HotSearch>>() {
                @Override
                public void onMainThread(@NonNull List<HotSearch> hotSearches) {

                    LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                    if (hotSearches != null && !hotSearches.isEmpty()) {
                        result.setData(hotSearches);
                    } else {
                        result.setError(-1, "网络异常,请稍后再试");
                    }
                    historyData.setValue(result);
                }
            });
        }
    }

    public void clearHistory() {
        // getLocalHistory treats an empty string as no history, so later reads return an empty
        // list.
        com.galvarel.app.base.common.utils.SpUtil.put(KEY_SEARCH_MATCH_HISTORY, "");
        LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
        result.setError(-1, "网络异常,请稍后再试");
        // setValue runs synchronously, so this method must be called on the main thread. Observers
        // receive the same error result that getHistory uses for an empty history.
        historyData.setValue(result);
    }

    private List<HotSearch> getLocalHistory() {
        // Always returns a new mutable list, never null. updateHistory relies on this to remove
        // and insert entries.
        List<HotSearch> hotSearches = new ArrayList<>();
        String historyJson =
            com.galvarel.app.base.common.utils.SpUtil.getString(KEY_SEARCH_MATCH_HISTORY, "");
        if (!TextUtils.isEmpty(historyJson)) {
            try {
                Gson gson = new Gson();
                List<HotSearch> temp = gson.fromJson(historyJson, new TypeToken<List<HotSearch>>() {
                }.getType());
                if (temp != null) {
                    hotSearches.addAll(temp);
                }
            } catch (Exception e) {
                // Malformed JSON is logged and yields an empty list instead of failing.
                e.printStackTrace();
            }
        }
        return hotSearches;
    }

    public void getHot() {
        // Started directly rather than through onScopeStart, with the callback bound to this view
        // model.
        api.getHotSearchKey(new ScopeCallback<List<String>>(this) {
            @Override
            public void onSuccess(List<String> data) {

                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                if (data != null) {
                    if (data.isEmpty()) {
                        result.setData(new ArrayList<>());
                    } else {
                        List<HotSearch> hotSearches = new ArrayList<>();
                        for (String temp : data) {
                            // Null or empty keywords are skipped, so the result can be shorter
                            // than the reply.
                            if (!TextUtils.isEmpty(temp)) {
                                hotSearches.add(new HotSearch(temp));
                            }
                        }
                        result.setData(hotSearches);
                    }
                    hotData.setValue(result);
                } else {
                    // A null reply is treated as a failure with an empty message, which onFailed
                    // replaces with the fixed message.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                // The code is always reported as -1, whatever was passed in. The caller's message
                // is used only when it is non-empty.
                result.setError(-1, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                hotData.setValue(result);
            }
        });
    }
}
