/*
 * Keeps a most-recent-first list of special searches in shared preferences as JSON and exposes it,
 * along with a server-provided hot list, through two LiveData fields. getHistory and updateHistory
 * read the stored list on a background thread through RxScheduler and publish a LiveDataResult on
 * the main thread, and updateHistory also rewrites storage. clearHistory empties storage
 * synchronously, and getHot fetches from MaterialApi. An empty history is published as an error
 * result rather than as an empty list.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.baserx.OnRxSubListener;
import com.galvarel.app.base.common.baserx.RxScheduler;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.material.model.entity.MaterialSpecialSearch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MaterialSpecialSearchHistoryVM extends BaseViewModel {
    /**
     * Preference key holding the history as a Gson JSON array; an empty string means no history.
     */
    private static final String KEY_SEARCH_MATERIAL_SPECIAL_HISTORY="KEY_SEARCH_MATERIAL_SPECIAL_HISTORY";
    private MaterialApi api = new MaterialApi();
    /**
     * Receives every result from getHistory, updateHistory and clearHistory; in all three, an
     * error result with code -1 stands for an empty history.
     */
    public MutableLiveData<LiveDataResult<List<MaterialSpecialSearch>>> historyData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<MaterialSpecialSearch>>> hotData=new MutableLiveData<>();

    public MaterialSpecialSearchHistoryVM(@NonNull Application application) {
        super(application);
    }

    public void getHistory(){
        RxScheduler.execute(new OnRxSubListener<List<MaterialSpecialSearch>>() {
            @Override
            public List<MaterialSpecialSearch> onSubThread() {
                List<MaterialSpecialSearch> list = getLocalHistory();
                return list;
            }
        }, new OnRxMainListener<List<MaterialSpecialSearch>>() {
            @Override
            public void onMainThread(@NonNull List<MaterialSpecialSearch> data) {
                LiveDataResult<List<MaterialSpecialSearch>> result=new LiveDataResult<>();
                // Null or empty stored history becomes an error result with code -1 and a fixed
                // message instead of an empty data list.
                if(data!=null&&!data.isEmpty()){
                    result.setData(data);
                }else{
                    result.setError(-1,"网络异常,请稍后再试");
                }
                historyData.setValue(result);
            }
        });
    }

    public void updateHistory(MaterialSpecialSearch search){
        // Entries without a nickname are ignored, because the nickname is the key used below to
        // drop duplicates.
        if(search==null||TextUtils.isEmpty(search.getNickname())){
            return;
        }

        RxScheduler.execute(new OnRxSubListener<List<MaterialSpecialSearch>>() {
            @Override
            public List<MaterialSpecialSearch> onSubThread() {
                // getLocalHistory returns a fresh ArrayList, so removing and inserting here leaves
                // any previously published list untouched.
                List<MaterialSpecialSearch> list = getLocalHistory();
                try {
                    // Removes every stored entry with the same nickname, so a repeated search
                    // moves to the front instead of appearing twice.
                    Iterator<MaterialSpecialSearch> iterator = list.iterator();
                    while (iterator.hasNext()){
                        MaterialSpecialSearch temp = iterator.next();
                        if(temp!=null&&search.getNickname().equals(temp.getNickname())){
                            iterator.remove();
                        }
                    }
                    list.add(0,search);
                    // Caps the history at ten. With ten stored entries and a new nickname, the
                    // insert makes eleven and the oldest entry, now at index 10, is dropped.
                    // Re-searching a stored nickname keeps the size unchanged.
                    if(list.size()>10){
                        list = list.subList(0,10);
                    }
                    Gson gson=new Gson();
                    String json = gson.toJson(list);
                    SpUtil.put(KEY_SEARCH_MATERIAL_SPECIAL_HISTORY,json);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return list;
            }
        }, new OnRxMainListener<List<MaterialSpecialSearch>>() {
            @Override
            public void onMainThread(@NonNull List<MaterialSpecialSearch> data) {
                LiveDataResult<List<MaterialSpecialSearch>> result=new LiveDataResult<>();
                if(data!=null&&!data.isEmpty()){
                    result.setData(data);
                }else{
                    result.setError(-1,"");
                }
                historyData.setValue(result);
            }
        });
    }

    public void clearHistory(){
        // Writing an empty string makes getLocalHistory treat the history as absent on its next
        // read.
        SpUtil.put(KEY_SEARCH_MATERIAL_SPECIAL_HISTORY,"");
        // Publishes directly with setValue, so this must be called on the main thread, as LiveData
        // requires.
        LiveDataResult<List<MaterialSpecialSearch>> result=new LiveDataResult<>();
        result.setError(-1,"");
        historyData.setValue(result);
    }

    private List<MaterialSpecialSearch> getLocalHistory(){
        // Returns a new mutable list, which is empty when the key is missing or blank or holds
        // JSON that Gson cannot parse.
        List<MaterialSpecialSearch> list=new ArrayList<>();
        String json=SpUtil.getString(KEY_SEARCH_MATERIAL_SPECIAL_HISTORY,"");
        if(!TextUtils.isEmpty(json)){
            try {
                Gson gson=new Gson();
                List<MaterialSpecialSearch> temp = gson.fromJson(json, new TypeToken<List<MaterialSpecialSearch>>() {
                }.getType());
                if(temp!=null){
                    list.addAll(temp);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return list;
    }

    public void getHot(){
        onScopeStart(api.getMaterialHotSpecial(new ApiCallback<List<MaterialSpecialSearch>>() {
            @Override
            public void onSuccess(List<MaterialSpecialSearch> data) {
                LiveDataResult<List<MaterialSpecialSearch>> result=new LiveDataResult<>();
                if(data!=null){
                    result.setData(data);
                    hotData.setValue(result);
                }else{
                    // A null body is routed through onFailed with an empty message, which then
                    // receives the default text.
                    onFailed(-1,"");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<MaterialSpecialSearch>> result=new LiveDataResult<>();
                // Keeps the server's error code and falls back to a fixed message when errMsg is
                // empty.
                result.setError(errCode,TextUtils.isEmpty(errMsg)?"网络出小差，连接失败～":errMsg);
                hotData.setValue(result);
            }
        }));
    }
}
