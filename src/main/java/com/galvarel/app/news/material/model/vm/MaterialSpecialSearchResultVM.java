/*
 * Runs a special-material search through MaterialApi and publishes the outcome in searchData, and
 * toggles following an author through InforMationHttpApi. Search results and failures both reach
 * searchData as LiveDataResult values, while follow toggles report only to the caller's callback.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.material.model.entity.FocusListBean;

import java.util.List;

public class MaterialSpecialSearchResultVM extends BaseViewModel {
    private InforMationHttpApi inforMationHttpApi= new InforMationHttpApi();
    private MaterialApi api=new MaterialApi();
    public MutableLiveData<LiveDataResult<List<FocusListBean.FocusBean>>> searchData = new MutableLiveData<>();

    public MaterialSpecialSearchResultVM(@NonNull Application application) {
        super(application);
    }

    public void search(String hotKey){
        onScopeStart(api.getMaterialSpecialSearch(hotKey, new ApiCallback<List<FocusListBean.FocusBean>>() {
            @Override
            public void onSuccess(List<FocusListBean.FocusBean> data) {
                if(data!=null){
                    LiveDataResult<List<FocusListBean.FocusBean>> result=new LiveDataResult<>();
                    result.setData(data);
                    searchData.setValue(result);
                }else{
                    // A null list is turned into a failure, so observers get either data or an
                    // error.
                    onFailed(-1,"网络出了小差，连接失败~");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<FocusListBean.FocusBean>> result=new LiveDataResult<>();
                // The published error code is always -1, whatever errCode the API reported, and an
                // empty errMsg is replaced by the default message.
                result.setError(-1,TextUtils.isEmpty(errMsg)?"网络出了小差，连接失败~":errMsg);
                searchData.setValue(result);
            }
        }));
    }

    public void attentionAction(int focusUserId, boolean isAttention,ApiCallback callback){
        // isAttention is the current state: true sends a cancel-follow request and false a follow
        // request. The outcome goes only to callback, not to searchData.
        if(isAttention){
            onScopeStart(inforMationHttpApi.attentionAuthorCancel(focusUserId, callback));
        }else{
            onScopeStart(inforMationHttpApi.attentionAuthor(focusUserId, callback));
        }
    }

}
