/*
 * Holds the search page's history and popular entries, each in its own LiveData. History is read
 * from the preferences key key_live_search_history, where it is stored as a JSON array of strings,
 * and is turned into LiveSearchPopular items; clearing posts an empty list and blanks that key.
 * Popular entries come from the server, and a failure there is posted as an error result on
 * hotData.
 */
package com.galvarel.app.live.search.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchPopular;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.baserx.RxScheduler;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchVM extends BaseViewModel {
    private LiveHttpApi api = new LiveHttpApi();

    public MutableLiveData<LiveDataResult<List<LiveSearchPopular>>> historyData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<LiveSearchPopular>>> hotData = new MutableLiveData<>();

    public LiveSearchVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取缓存的搜索历史记录
     */
    public void getHistory() {

        // The first lambda builds the list and the second receives it and posts it, so historyData
        // is set only after parsing finishes.
        RxScheduler.execute(() -> {
            List<LiveSearchPopular> historyList = new ArrayList<>();
            String oldJsonStr = SpUtil.getString("key_live_search_history", "");
            // An empty stored string means no history, which is exactly what clearHistory writes,
            // so an empty list is posted.
            if (!TextUtils.isEmpty(oldJsonStr)) {
                List<String> oldList = null;
                try {
                    oldList = new Gson().fromJson(oldJsonStr, new TypeToken<List<String>>() {
                    }.getType());
                } catch (Exception e) {
                    // Malformed JSON is only logged; oldList stays null and an empty list is
                    // posted.
                    e.printStackTrace();
                }
                if (oldList != null && oldList.size() > 0) {
                    int size = oldList.size();

                    // Order is kept: a stored ["a","b"] yields two items with content a, then b.
                    for (int i = 0; i < size; i++) {
                        LiveSearchPopular historyItem = new LiveSearchPopular();
                        historyItem.setContent(oldList.get(i));
                        historyList.add(historyItem);
                    }
                }
            }
            return historyList;
        }, data -> {
            LiveDataResult<List<LiveSearchPopular>> dataResult = new LiveDataResult<>();
            dataResult.setData(data);
            historyData.setValue(dataResult);
        });
    }

    /**
     * 清除历史
     */
    public void clearHistory() {
        // Observers see the empty list at once, before the stored value is blanked.
        LiveDataResult<List<LiveSearchPopular>> dataResult = new LiveDataResult<>();
        List<LiveSearchPopular> historyList = new ArrayList<>();
        dataResult.setData(historyList);
        historyData.setValue(dataResult);

        SpUtil.put("key_live_search_history", "");
    }


    public void getHot() {
        onScopeStart(api.getLiveSearchPopularList(new ScopeCallback<List<LiveSearchPopular>>(this) {
            @Override
            public void onSuccess(List<LiveSearchPopular> data) {
                // The server list is posted as received, including null, with no sorting or
                // filtering.
                LiveDataResult<List<LiveSearchPopular>> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                hotData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<LiveSearchPopular>> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                hotData.setValue(dataResult);
            }
        }));
    }
}
