/*
 * Manages the user's followed anchors: loading the list, and following or unfollowing an anchor.
 * The list goes to anchorList. Both follow and unfollow report on the single attention wrapper, so
 * observers tell the two apart only by the success or error text. Both wrappers are created in the
 * constructor and exposed through getters.
 */
package com.galvarel.app.live.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.entity.AttentionEntity;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;

import java.util.List;

public class MyAnchorListVM extends BaseViewModel {

    private LiveDataWrap<List<AttentionEntity>> anchorList;
    private LiveDataWrap<String> attention;

    private LiveHttpApi httpApi = new LiveHttpApi();

    public MyAnchorListVM(@NonNull Application application) {
        super(application);
        anchorList = new LiveDataWrap<>();
        attention = new LiveDataWrap<>();
    }

    public LiveDataWrap<List<AttentionEntity>> getAnchorList() {
        return anchorList;
    }

    /**
     * Returns the wrapper shared by deleteAttention and attention, not one used only for deletes.
     */
    public LiveDataWrap<String> attentionDelete() {
        return attention;
    }

    /**
     * Unlike the follow calls, the list request is handed to onScopeStart. Server errors are
     * forwarded unchanged.
     */
    public void loadAnchorList(long uid) {
        this.onScopeStart(httpApi.getAttentionsList(uid, new ScopeCallback<List<AttentionEntity>>(this) {
            @Override
            public void onSuccess(List<AttentionEntity> data) {
                anchorList.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                anchorList.setError(errCode, errMsg);
            }
        }));
    }

    /**
     * Only anchorId is sent to unfollowUser. The success text is fixed, and an empty error message
     * gets a fixed failure text.
     */
    public void deleteAttention(long uid, String anchorId) {
        httpApi.unfollowUser(anchorId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object data) {
                attention.setData("取消关注成功");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                attention.setError(errCode,TextUtils.isEmpty(errMsg) ? "取消关注失败" : errMsg);
            }
        });
    }

    /**
     * Only attentionUid is sent to followUser; the result is posted on the same attention wrapper
     * as unfollows.
     */
    public void attention(long uid, String attentionUid) {
        httpApi.followUser(attentionUid, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object data) {
                attention.setData("关注成功");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                attention.setError(errCode,TextUtils.isEmpty(errMsg) ? "关注失败" : errMsg);
            }
        });
    }
}
