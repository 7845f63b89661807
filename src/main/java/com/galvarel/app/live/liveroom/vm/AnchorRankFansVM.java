/*
 * Loads a fans ranking for a rank type and publishes it through rankList as a list padded to at
 * least ten rows. It also checks whether a user id belongs to the logged-in user and follows a
 * user. getFansRank feeds addAnchorRank, which is public and can also be called with a list
 * directly. Follow results are reported by toast, and a successful follow also posts a FollowState
 * change event.
 */
package com.galvarel.app.live.liveroom.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.live.data.anchor.data.AnchorRankBean;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class AnchorRankFansVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();
    public LiveDataWrap<List<AnchorRankBean>> rankList = new LiveDataWrap<>();

    public AnchorRankFansVM(@NonNull Application application) {
        super(application);
    }

    public void getFansRank(int rankType) {
        api.getFansRankList(rankType, new ScopeCallback<List<AnchorRankBean>>(this) {
            @Override
            public void onSuccess(List<AnchorRankBean> data) {
                // Null and empty responses both go through as null; addAnchorRank turns that into
                // ten placeholder rows.
                if (data == null || data.isEmpty()) {
                    addAnchorRank(null);
                } else {
                    addAnchorRank(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The server's errCode is dropped: errors are always published with code -1, and
                // an empty message is replaced by a fixed fallback text.
                rankList.setError(-1, TextUtils.isEmpty(errMsg) ? "网络出了小差，连接失败~" : errMsg);
            }
        });
    }

    /**
     * Pads to ten by appending placeholder beans to the given list itself, so a caller's list is
     * changed. With 3 items size is 10 - 3 = 7 and 7 placeholders are added; with 10 nothing is
     * added; with 12 size is -2, the loop does not run and all 12 are published.
     */
    public void addAnchorRank(List<AnchorRankBean> temp) {
        if (temp == null) {
            temp = new ArrayList<>();
        }
        int size = 10;
        if (!temp.isEmpty()) {
            size = size - temp.size();
        }
        if (size == 0) {
            rankList.setData(temp);
            return;
        }
        AnchorRankBean bean;
        for (int i = 0; i < size; i++) {
            bean = new AnchorRankBean("虚位以待", "-100");
            temp.add(bean);
        }
        rankList.setData(temp);
    }

    public boolean isSelf(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        // A uid of 0 returns false, so no user id matches then. Otherwise the comparison is by
        // string, so uid 12345 matches "12345" but not "012345".
        final long uid = LoginManager.getUid();
        if (uid == 0) {
            return false;
        }
        return String.valueOf(uid).equals(userId);
    }

    public void follow(final String followUserId) {
        api.followUser(followUserId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast("关注成功");
                // Posts true together with the followed id as a follow-state change.
                FollowState.postFollowChangeEvent(true, followUserId);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast("关注失败");
            }
        });
    }
}
