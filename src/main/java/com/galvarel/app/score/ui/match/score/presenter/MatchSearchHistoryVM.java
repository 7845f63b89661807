/*
 * Keeps a local, most-recent-first list of up to ten match searches, stored as a Gson JSON string
 * under one SpUtil key, and loads hot search keywords from MatchHttpApi. getHistory and
 * updateHistory do the reading and writing on a background thread through RxScheduler, then
 * publish on the main thread into historyData. An empty history is published as an error result
 * rather than empty data. clearHistory writes an empty string, which getLocalHistory reads as no
 * history. getHot publishes into hotData, where an empty keyword list counts as success.
 */
package com.galvarel.app.score.ui.match.score.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.api.data.HotSearch;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.baserx.OnRxSubListener;
import com.galvarel.app.base.common.baserx.RxScheduler;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatchSearchHistoryVM extends BaseViewModel {

    /**
     * Every read and write of the saved history uses this single key.
     */
    private static final String KEY_SEARCH_MATCH_HISTORY = "KEY_SEARCH_MATCH_HISTORY__";

    private MatchHttpApi api = new MatchHttpApi();
    public MutableLiveData<LiveDataResult<List<HotSearch>>> historyData = new MutableLiveData<LiveDataResult<List<HotSearch>>>();
    public MutableLiveData<LiveDataResult<List<HotSearch>>> hotData = new MutableLiveData<LiveDataResult<List<HotSearch>>>();

    public MatchSearchHistoryVM(@NonNull Application application) {
        super(application);
    }

    /*
     * 获取历史记录
     * */
    public void getHistory() {
        RxScheduler.execute(new OnRxSubListener<List<HotSearch>>() {
            @Override
            public List<HotSearch> onSubThread() {
                // getLocalHistory never returns null, so the null check in onMainThread only
                // guards the contract.
                List<HotSearch> data = getLocalHistory();
                return data;
            }
        }, new OnRxMainListener<List<HotSearch>>() {
            @Override
            public void onMainThread(@NonNull List<HotSearch> data) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                // An empty history is reported as error -1 with the generic network message, so
                // observers see "no history" as the error state.
                if (data != null && !data.isEmpty()) {
                    result.setData(data);
                } else {
                    result.setError(-1, "网络异常,请稍后再试");
                }
                historyData.setValue(result);
            }
        });
    }


    /**
     * 更新本地搜索记录
     *
     * @param hotSearch 搜索
     */
    public void updateHistory(final HotSearch hotSearch) {
        // A null entry or one with an empty name is ignored, and nothing is published.
        if (hotSearch == null || TextUtils.isEmpty(hotSearch.getName())) {
            return;
        }
        RxScheduler.execute(new OnRxSubListener<List<HotSearch>>() {
            @Override
            public List<HotSearch> onSubThread() {
                // This local list shadows the historyData field, but inside onMainThread below the
                // name refers to the LiveData field again.
                List<HotSearch> historyData = getLocalHistory();
                //清除重复数据
                try {
                    // Any stored entry with the same name is removed, and null entries are skipped
                    // in the comparison but kept. The new entry is then put at the front, so a
                    // repeated search moves to the top instead of appearing twice.
                    Iterator<HotSearch> it = historyData.iterator();
                    while (it.hasNext()) {
                        HotSearch temp = it.next();
                        if (temp != null && hotSearch.getName().equals(temp.getName())) {
                            it.remove();
                        }
                    }
                    historyData.add(0, hotSearch);
                    // The list is trimmed to ten entries, dropping the oldest. For example, ten
                    // saved entries plus a new name "B" make eleven, and subList(0, 10) drops the
                    // last one. Re-searching an existing name removes one and adds one, so the
                    // count stays at ten.
                    if (historyData.size() > 10)
                        historyData = historyData.subList(0, 10);
                    // 把list中的数据转换成json字符串 在通过sp保存
                    Gson gson = new Gson();
                    String json = gson.toJson(historyData);
                    SpUtil.put(KEY_SEARCH_MATCH_HISTORY, json);
                } catch (Exception e) {
                    // If anything throws, nothing is saved, but the list in whatever state it
                    // reached is still returned and published.
                    e.printStackTrace();
                }
                return historyData;
            }
        }, new OnRxMainListener<List<HotSearch>>() {
            @Override
            public void onMainThread(@NonNull List<HotSearch> data) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                if (data != null && !data.isEmpty()) {
                    result.setData(data);
                } else {
                    result.setError(-1, "网络异常,请稍后再试");
                }
                historyData.setValue(result);
            }
        });
    }

    /**
     * 清除本地的搜索历史记录
     */
    public void clearHistory() {
        //清空本地保存的记录
        SpUtil.put(KEY_SEARCH_MATCH_HISTORY, "");
        // setValue is called directly here, not through RxScheduler, so this must run on the main
        // thread. The cleared state is published as the same error result that an empty history
        // gives.
        LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
        result.setError(-1, "网络异常,请稍后再试");
        historyData.setValue(result);
    }


    /*
     * 获取本地记录
     * */
    private List<HotSearch> getLocalHistory() {
        // The list is always a mutable ArrayList, because updateHistory removes through the
        // iterator and inserts at index 0.
        List<HotSearch> historyData = new ArrayList<>();
        String historyJsonString = SpUtil.getString(KEY_SEARCH_MATCH_HISTORY, "");
        if (!TextUtils.isEmpty(historyJsonString)) {
            try {
                Gson gson = new Gson();
                List<HotSearch> list = gson.fromJson(historyJsonString, new TypeToken<List<HotSearch>>() {
                }.getType());
                // A null parse result or an exception leaves the list empty, so corrupt stored
                // JSON reads as no history.
                if (list != null)
                    historyData.addAll(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return historyData;
    }

    /*
     * 获取热门搜索
     * */
    public void getHot() {
        api.getHotSearchKey(new ScopeCallback<List<String>>(this) {
            @Override
            public void onSuccess(List<String> data) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                // A null list is routed to onFailed, which then shows the generic message. An
                // empty list is published as success with no items.
                if (data != null) {
                    if (data.isEmpty()) {
                        result.setData(new ArrayList<>());
                    } else {
                        List<HotSearch> list = new ArrayList<>();
                        for (String name : data) {
                            // Empty names are dropped. Input ["a", "", "b"] yields two HotSearch
                            // entries.
                            if (!TextUtils.isEmpty(name)) {
                                list.add(new HotSearch(name));
                            }
                        }
                        result.setData(list);
                    }
                    hotData.setValue(result);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<HotSearch>> result = new LiveDataResult<>();
                // errCode is replaced by -1, and an empty message falls back to the generic
                // network text.
                result.setError(-1, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                hotData.setValue(result);
            }
        });
    }
}
