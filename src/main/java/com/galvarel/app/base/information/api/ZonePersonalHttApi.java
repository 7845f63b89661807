/*
 * Fetches a user's author space from /qiutx-news/app/post/author/space/{userId} and parses it into
 * PersonalInfo; both public methods send this same request. The work is subscribed on
 * SchedulersUtils' scheduler and the callback runs on the Android main thread. The returned
 * Disposable lets the caller cancel.
 */
package com.galvarel.app.base.information.api;

import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.information.data.PersonalInfo;

import java.util.HashMap;

import capture.utils.SchedulersUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import rxhttp.RxHttp;

/** Personal-zone requests: the author space of a user (news admin flag, anchor flag, ...). */
public class ZonePersonalHttApi extends BaseHttpApi {

    /**
     * Maps the path prefix to a label; a new map is built on each call.
     */
    public static HashMap<String, String> getApiMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("/qiutx-news/app/post/author/space/", "个人空间信息");
        return map;
    }

    private Disposable getAuthorSpace(String userId, ApiCallback<PersonalInfo> callback) {
        // userId is appended directly after the path's trailing slash.
        return getApi(RxHttp.get(getBaseUrl() + "/qiutx-news/app/post/author/space/" + userId))
                .asResponse(PersonalInfo.class)
                .subscribeOn(SchedulersUtils.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (OnError) error -> {
                    callback.onFailed(error.getErrorCode(), error.getErrorMsg());
                });
    }

    public Disposable getPersonalInfo(String userId, ApiCallback<PersonalInfo> callback) {
        return getAuthorSpace(userId, callback);
    }

    /** The user's anchor state (PersonalInfo.isAnchor) comes with the author space. */
    public Disposable getAnchorApplyInfo(String userId, ApiCallback<PersonalInfo> callback) {
        return getAuthorSpace(userId, callback);
    }
}
