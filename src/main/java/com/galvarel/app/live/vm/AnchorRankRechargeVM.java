/*
 * Loads a ten-slot anchor ranking, pads short or empty server lists with placeholder entries, and
 * publishes the result in rankList. It also checks whether a user id belongs to the logged-in user
 * and sends follow requests. getAnchorRank drives the flow: its success callback hands the list to
 * addAnchorRank, which fills and publishes it, while failures reach rankList as an error.
 */
package com.galvarel.app.live.vm;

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

public class AnchorRankRechargeVM extends BaseViewModel {

    private LiveHttpApi mApi;

    /**
     * Observed by the UI; receives either a list of at least ten entries or an error with code -1.
     */
    public LiveDataWrap<List<AnchorRankBean>> rankList;

    public AnchorRankRechargeVM(@NonNull Application application) {
        super(application);
        mApi = new LiveHttpApi();
        rankList = new LiveDataWrap<>();
    }

    public void getAnchorRank(int type) {
        mApi.getAnchorRankList(type, new ScopeCallback<List<AnchorRankBean>>(this) {
            @Override
            public void onSuccess(List<AnchorRankBean> data) {
                if (data != null && !data.isEmpty()) {
                    addAnchorRank(data);
                } else {
                    addAnchorRank(null);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // The server's code is dropped and -1 is always reported; an empty message is
                // replaced with a default text.
                rankList.setError(-1, TextUtils.isEmpty(message) ? "网络出了小差，连接失败~" : message);
            }
        });
    }

    /**
     * Pads the list to ten entries in place. With 3 items, end is 7 and seven placeholder beans
     * with id "-100" are appended. With 12 items, end is -2, the loop does not run and all 12 are
     * published.
     */
    public void addAnchorRank(List<AnchorRankBean> temp) {
        if (temp == null) {
            temp = new ArrayList<>();
        }
        int end = 10;
        if (!temp.isEmpty()) {
            end = end - temp.size();
        }
        if (end != 0) {
            for (int i = 0; i < end; i++) {
                temp.add(new AnchorRankBean("虚位以待","-100"));
            }
        }
        rankList.setData(temp);
    }

    public boolean isSelf(String userId) {
        if(TextUtils.isEmpty(userId)){
            return false;
        }
        long uid = LoginManager.getUid();
        // A uid of 0 is treated as no logged-in user, so no id matches.
        if(uid==0){
            return false;
        }
        return String.valueOf(uid).equals(userId);
    }

    public void follow(String followUserId) {
        mApi.followUser(followUserId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast("关注成功");
                // Other listeners learn of the new follow state only on success; a failure just
                // shows a toast.
                FollowState.postFollowChangeEvent(true, followUserId);
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showToast("关注失败");
            }
        });
    }
}
