/*
 * Lists the videos tied to one user and removes single entries from that list. load adds the user
 * id and a numeric type to the inherited paging params and fetches through getZoneVideo. delete
 * maps type 2 to an unlike call and type 3 to an unfavorite call, and turns each server reply into
 * a localized message for the caller. setUserId and setType should be called before loading,
 * because the defaults are an empty id and type 1.
 */
package com.galvarel.app.news.micro_video.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.news.R;
import com.galvarel.app.news.micro_video.api.MicroVideoApi;
import com.galvarel.app.news.micro_video.bean.MicroVideo;

import java.util.Map;

import rxhttp.wrapper.entity.Response;

public class MicroVideoReleasePresenter extends LoadMoreVM<MicroVideo> {

    private MicroVideoApi api = new MicroVideoApi();

    private String userId = "";

    /**
     * Chooses both the list the server returns in load and which removal call delete makes; only 2
     * and 3 lead to a request there.
     */
    private int type = 1;

    public MicroVideoReleasePresenter(@NonNull Application application) {
        super(application);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void load() {
        Map<String, String> map = getParams();
        map.put("authorId", userId);
        map.put("type", type + "");
        // The request is handed to onScopeStart, as are both removal calls below.
        onScopeStart(api.getZoneVideo(map, getScopeCallback()));
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    public void delete(String id, LifecycleCallback<String> callback) {
        // For type 1 or any other value nothing is sent and the callback is never called.
        if (type == 2) {
            postUnLike(id, callback);
        } else if (type == 3) {
            postUnFavorites(id, callback);
        }
    }

    private void postUnLike(String id, ApiCallback<String> callback) {
        onScopeStart(api.postUnlike(id, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response data) {
                // The caller hears success only on code 200. Another code or a null response is
                // passed on as a failure.
                if (data != null && 200 == data.getCode()) {
                    callback.onSuccess(AppUtils.getString(R.string.info_delete_success));
                } else {
                    callback.onFailed(-1, AppUtils.getString(R.string.info_delete_fail));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // A transport failure reports code -1 with the server's message, or with the
                // generic delete-failed text when that message is empty.
                callback.onFailed(-1, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.info_delete_fail) : errMsg);
            }
        }));
    }

    private void postUnFavorites(String id, ApiCallback<String> callback) {
        onScopeStart(api.postUnFavorites(id, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response data) {
                if (data != null && 200 == data.getCode()) {
                    callback.onSuccess(AppUtils.getString(R.string.info_delete_success));
                } else {
                    callback.onFailed(-1, AppUtils.getString(R.string.info_delete_fail));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Unlike postUnLike, this always gives the generic delete-failed text; errCode and
                // errMsg are dropped.
                callback.onFailed(-1, AppUtils.getString(R.string.info_delete_fail));
            }
        }));
    }
}
