/*
 * View model for a user's personal page. It fetches that user's community profile and the list of
 * reasons for reporting an author, submits a report, and follows or unfollows a user. Profile and
 * reason results go to public LiveDataWrap holders that the UI observes. A report's outcome is
 * shown only as a toast, and follow results go to a callback the caller supplies.
 */
package com.galvarel.app.news.information.ui.personal.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.entity.LiveDataResult;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.http.InforMationHttpApi;
import com.galvarel.app.news.information.http.PersonalHttpApi;
import com.galvarel.app.news.information.ui.personal.bean.community.ReportAuthorReason;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.entity.Response;

public class InfoPersonalVM extends BaseViewModel {

    private PersonalHttpApi httpApi = new PersonalHttpApi();
    private InforMationHttpApi inforMationHttpApi = new InforMationHttpApi();
    public MutableLiveData<LiveDataResult> followData = new MutableLiveData<>();
    /**
     * Filled by updateUserInfo. It is kept apart from loadUserInfoResult even though both come
     * from the same request, so each observer sees only the results of the call that fed it.
     */
    public LiveDataWrap<PersonalInfo> updateUserInfoResult = new LiveDataWrap<PersonalInfo>();
    public LiveDataWrap<PersonalInfo> loadUserInfoResult = new LiveDataWrap<PersonalInfo>();
    public LiveDataWrap<List<ReportAuthorReason>> getReportReasonResult = new LiveDataWrap<>();
    public InfoPersonalVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Issues the same profile request as loadUserInfo but delivers the data or the error code and
     * message to updateUserInfoResult.
     */
    public void updateUserInfo(String userId) {
        onScopeStart(httpApi.getPersonalCommunityInfo(userId, new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                updateUserInfoResult.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                updateUserInfoResult.setError(errCode, errMsg);
            }
        }));
    }

    public void loadUserInfo(String userId) {
        onScopeStart(httpApi.getPersonalCommunityInfo(userId, new ApiCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                loadUserInfoResult.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                loadUserInfoResult.setError(errCode, errMsg);
            }
        }));
    }

    public void getReportReason() {
        onScopeStart(httpApi.getReportReasonOfAuthor(new ApiCallback<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                getReportReasonResult.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                getReportReasonResult.setError(errCode, errMsg);
            }
        }));
    }

    public void reportAuthorOrPost(ReportAuthorReason reason,int authorId){
        // The reason text, the author id as a string and the reason id come from the arguments,
        // and the literal 0 is passed unchanged. On success a toast appears only when the response
        // code is 200, so any other code ends silently.
        onScopeStart(httpApi.reportAuthorOrPost(reason.getReason(),String.valueOf(authorId),reason.getId(),0,new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response data) {
                if (data.getCode() == 200) {
                    ToastUtils.showToast(AppUtils.getString(R.string.info_report));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The same string resource is shown for every failure, whatever errCode and errMsg
                // say.
                ToastUtils.showToast(AppUtils.getString(R.string.info_refresh_no_net));
            }
        }));
    }

    /**
     * Returns defaultValue when the object is null, the key is empty, the key is absent or its
     * value cannot be read as an int (JSONException). For example, with {"a":"x"}, getInt(obj,
     * "a", 5) returns 5. The return type is boxed, so defaultValue may be null.
     */
    public Integer getInt(JSONObject jsonObject, String key, Integer defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * When action is true it sends a follow request for focusUserId, and when false an unfollow
     * request. The caller's callback receives the result either way.
     */
    public void attentionAction(int focusUserId,boolean action,ApiCallback callback){
        if(action){
            onScopeStart(inforMationHttpApi.attentionAuthor(focusUserId,callback));
        }else{
            onScopeStart(inforMationHttpApi.attentionAuthorCancel(focusUserId,callback));
        }
    }
}
