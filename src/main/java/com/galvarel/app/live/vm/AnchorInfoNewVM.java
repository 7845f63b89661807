/*
 * Holds the state of the anchor info screen: the live room detail and the results of follow and
 * unfollow actions, each exposed as a LiveDataWrap that observers read. Callers set anchorId
 * through setAnchorId before loadLiveDetail, which sends it with the logged-in user's uid.
 * addAttention and deleteAttention call the follow endpoints with the given uid. On success they
 * post a placeholder value instead of server data, so observers treat any data as a plain success
 * signal.
 */
package com.galvarel.app.live.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntity;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;

public class AnchorInfoNewVM extends BaseViewModel {

    private LiveHttpApi httpApi;
    private LiveDataWrap<LiveDetailEntityV4> liveDetail; // 直播间详情
    private LiveDataWrap<LiveDetailEntity> attentionAdd; // 添加关注
    private LiveDataWrap<String> attentionDelete; // 取消关注

    private String anchorId;
    private String anchorIdUserId; // 主播的用户ID

    public AnchorInfoNewVM(@NonNull Application application) {
        super(application);
        httpApi = new LiveHttpApi();
        liveDetail = new LiveDataWrap<>();
        attentionAdd = new LiveDataWrap<>();
        attentionDelete = new LiveDataWrap<>();
    }

    public LiveDataWrap<LiveDetailEntityV4> getLiveDetail() {
        return liveDetail;
    }

    public LiveDataWrap<LiveDetailEntity> getAttentionAdd() {
        return attentionAdd;
    }

    public LiveDataWrap<String> getAttentionDelete() {
        return attentionDelete;
    }

    // 直播间详情
    public void loadLiveDetail() {
        UserInfo info = LoginManager.getUserInfo();
        // uid stays null when no user is logged in and is passed on as null.
        Long uid = null;
        if (info != null) {
            uid = info.getUid();
        }
        httpApi.getUserResources();
        // anchorId must have been set through setAnchorId first, or null is sent as the anchor id.
        onScopeStart(httpApi.getLiveDetailV4(anchorId, uid, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 data) {
                liveDetail.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                liveDetail.setError(errCode, errMsg);
            }
        }));
    }

    public void addAttention(String topicId, String uid) {
        httpApi.followUser(uid, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object data) {
                // followUser's response body is not used; a new empty LiveDetailEntity is posted
                // only to signal that the follow succeeded.
                attentionAdd.setData(new LiveDetailEntity());
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                attentionAdd.setError(errCode, errMsg);
            }
        });
    }

    public void deleteAttention(String topicId, String uid) {
        httpApi.unfollowUser(uid, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object data) {
                // An empty string is posted purely as the success signal for unfollow.
                attentionDelete.setData("");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                attentionDelete.setError(errCode, errMsg);
            }
        });
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setAnchorUserId(String anchorIdUserId) {
        this.anchorIdUserId = anchorIdUserId;
    }
}
