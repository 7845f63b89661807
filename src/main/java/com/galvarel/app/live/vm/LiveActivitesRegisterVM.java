/*
 * Drives a login-reward activity. setActivities picks the activity whose link getLoginGiftList
 * requests, and the gift list is posted to listData tagged with the caller's RegisterTag.
 * getLoginGift posts a claim result to getResultData tagged with the claim type. isReceive and
 * preloadGift warm Glide's cache with gift images, and isLogin reports whether user info is
 * present.
 */
package com.galvarel.app.live.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.data.itemdata.LoginGift;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;

import java.util.List;

public class LiveActivitesRegisterVM extends BaseViewModel {
    private LiveHttpApi liveHttpApi;

    public MutableLiveData<LiveDataResult<List<LoginGift>>> listData;
    public MutableLiveData<LiveDataResult<String>> getResultData;
    /**
     * Starts as an empty CommonBannerInfo, so calling getLoginGiftList before setActivities sends
     * that default object's link.
     */
    private CommonBannerInfo activities;

    public LiveActivitesRegisterVM(@NonNull Application application) {
        super(application);
        liveHttpApi = new LiveHttpApi();
        listData = new MutableLiveData<>();
        getResultData = new MutableLiveData<>();
        activities = new CommonBannerInfo();
    }

    public void setActivities(CommonBannerInfo activities) {
        this.activities = activities;
    }

    /**
     * The registerTag is attached to the success result, so the observer gets back the display
     * flags it passed in.
     */
    public void getLoginGiftList(RegisterTag registerTag) {
        liveHttpApi.getLoginGiftList(activities.getLink(), new ScopeCallback<List<LoginGift>>(this) {
            @Override
            public void onSuccess(List<LoginGift> data) {
                if (data == null || data.isEmpty()) {
                    // A null or empty list is reported as a failure with code -1 and an empty
                    // message.
                    onFailed(-1, "");
                } else {
                    LiveDataResult<List<LoginGift>> result = new LiveDataResult<>();
                    result.setData(data);
                    result.setTag(registerTag);
                    listData.setValue(result);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<List<LoginGift>> result = new LiveDataResult<>();
                result.setError(code, message);
                result.setTag(tag);
                listData.setValue(result);
            }
        });
    }

    public void getLoginGift(String activitiesId, String type) {
        liveHttpApi.getLoginGift(activitiesId, type, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setData(data);
                // Tagging with type lets one observer tell which claim a result answers, on
                // success and on failure alike.
                result.setTag(type);
                getResultData.setValue(result);
            }

            @Override
            public void onFailed(int code, String message) {
                LiveDataResult<String> result = new LiveDataResult<>();
                result.setTag(type);
                result.setError(
                        code,
                        TextUtils.isEmpty(message) ? "网络异常,请稍后再试" : message);
                getResultData.setValue(result);
            }
        });
    }

    public boolean isLogin() {
        UserInfo mUserInfo = LoginManager.getUserInfo();
        // Any non-null user info counts as logged in.
        return mUserInfo != null;
    }

    //是否存在领取的奖励
    public boolean isReceive(List<LoginGift> list) {
        // Scans the items in order and preloads each item's open image as a bitmap before checking
        // its status, skipping blank URLs and those ending in .svga or svg. It stops at the first
        // item with status 0 and returns true, so later images are not preloaded. With statuses 1,
        // 1, 0, 1 it preloads up to three images and returns true; a null or empty list returns
        // false.
        if (list != null && !list.isEmpty()) {
            for (LoginGift item : list) {
                // Failures while preloading are printed and swallowed, so one bad item does not
                // stop the scan.
                try {
                    String strImage = item.getAppOpenImg();
                    if (!TextUtils.isEmpty(strImage)
                            && !strImage.endsWith(".svga")
                            && !strImage.endsWith("svg")) {
                        boolean enableLoad = getApplication() != null;
                        if (enableLoad) {
                            Glide.with(getApplication())
                                    .asBitmap()
                                    .load(strImage)
                                    .preload();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (item.getStatus() == 0) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public void preloadGift(List<LoginGift> list) {
        // Unlike isReceive, walks the whole list and preloads only the images of items with status
        // 0, using the same URL filters.
        if (list != null && !list.isEmpty()) {
            for (LoginGift item : list) {
                try {
                    String strImage = item.getAppOpenImg();
                    if (item.getStatus() == 0
                            && !TextUtils.isEmpty(strImage)
                            && !strImage.endsWith(".svga")
                            && !strImage.endsWith("svg")) {
                        boolean enableLoad = getApplication() != null;
                        if (enableLoad) {
                            Glide.with(getApplication())
                                    .asBitmap()
                                    .load(strImage)
                                    .preload();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Passed through getLoginGiftList into the success result. enableShow is set at construction,
     * while isFirst starts false and is left for callers to set.
     */
    public static class RegisterTag {
        public boolean enableShow;
        public boolean isFirst;

        public RegisterTag(boolean enableShow) {
            this.enableShow = enableShow;
        }
    }
}
