/*
 * Fetches the pieces of the anchor home screen over a shared LiveHttpApi and publishes each result
 * into its own observable field: title groups, home content, popular searches, the registration
 * money activity, ads, notifications and the unread count. Every request is bound to this view
 * model through ScopeCallback. Most success handlers treat a null or empty response as a failure
 * and route it into their own onFailed, so observers get a data result or an error. Marking
 * notifications read always triggers a fresh unread-count request, whichever way the call ends.
 */
package com.galvarel.app.live.home.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.data.RegisterMoneyActivities;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.Anchor;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorGroup;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchPopular;
import com.galvarel.app.base.baselib.data.live.data.entity.Notification;
import com.galvarel.app.base.baselib.data.live.data.entity.NotificationCount;
import com.galvarel.app.base.baselib.data.live.data.entity.NotificationEntity;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.config.anchor.AnchorConfig;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.List;

public class AnchorHomeVM extends BaseViewModel {
    /**
     * One API instance serves every request in this view model.
     */
    private LiveHttpApi api = new LiveHttpApi();
    /**
     * homeData is filled by load with the full home content, while homeTitle is filled by
     * getAnchorHome with the group list.
     */
    public MutableLiveData<LiveDataResult<Anchor>> homeData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<AnchorGroup>>> homeTitle = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<LiveSearchPopular>>> hotSearchData = new MutableLiveData<>();

    /**
     * These wrappers are written through setData and setError, except registerMoney, which
     * receives a LiveDataResult built by hand through setValue.
     */
    public LiveDataWrap<RegisterMoneyActivities> registerMoney = new LiveDataWrap<>();
    public LiveDataWrap<List<CommonBannerInfo>> advertisingData = new LiveDataWrap<>();

    public LiveDataWrap<List<Notification>> notificationData = new LiveDataWrap<>();
    public LiveDataWrap<Integer> notificationCountData = new LiveDataWrap<>();

    /**
     * Set true when a title or home request starts and back to false in both of its callbacks.
     */
    private boolean isLoadding;

    public AnchorHomeVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载主播首页数据
     */
    public void getAnchorHome() {
        isLoadding = true;
        api.getAnchorHomeTitle(new ScopeCallback<List<AnchorGroup>>(this) {
            @Override
            public void onSuccess(List<AnchorGroup> data) {
                isLoadding = false;
                // A null body is sent to onFailed(-1, ""), so observers get an error with the
                // default network text instead of empty data.
                if (data != null) {
                    Logan.i("0xpre", "主播首页从网络获取成功");
                    LiveDataResult<List<AnchorGroup>> result = new LiveDataResult<>();
                    result.setData(data);
                    homeTitle.setValue(result);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                isLoadding = false;
                LiveDataResult<List<AnchorGroup>> result = new LiveDataResult<>();
                // An empty server message is replaced by a default network error text before
                // publishing.
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                homeTitle.setValue(result);
            }
        });
    }


    /**
     * Fetches the full home content into homeData, using the same null-means-failure rule and
     * default message as getAnchorHome.
     */
    private void load() {
        Logan.i("0xpre", "主播首页从网络获取");
        isLoadding = true;
        api.getAnchorHome(new ScopeCallback<Anchor>(this) {
            @Override
            public void onSuccess(Anchor data) {
                isLoadding = false;
                if (data != null) {
                    Logan.i("0xpre", "主播首页从网络获取成功");
                    LiveDataResult<Anchor> result = new LiveDataResult<>();
                    result.setData(data);
                    homeData.setValue(result);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                isLoadding = false;
                Logan.i("0xpre", "主播首页从网络获取失败");
                LiveDataResult<Anchor> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                homeData.setValue(result);
            }
        });
    }

    public void getLiveHotSearch() {
        // The value returned by the API call is handed to onScopeStart; in this class only the
        // hot-search and advertising requests do this.
        onScopeStart(api.getLiveSearchPopularList(new ScopeCallback<List<LiveSearchPopular>>(this) {
            @Override
            public void onSuccess(List<LiveSearchPopular> data) {
                // Unlike the other handlers, data is published even when null, and on failure
                // errMsg is passed through without a default text.
                LiveDataResult<List<LiveSearchPopular>> dataResult = new LiveDataResult<>();
                dataResult.setData(data);
                hotSearchData.setValue(dataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<LiveSearchPopular>> dataResult = new LiveDataResult<>();
                dataResult.setError(errCode, errMsg);
                hotSearchData.setValue(dataResult);
            }
        }));
    }

    public void getMoneyRegister(boolean showDialog) {
        // When activities are turned off, nothing is requested or posted, so registerMoney keeps
        // whatever value it had.
        if (!AnchorConfig.isShowActivities()) {//不显示活动，就return
            return;
        }
        api.getMoneyRegister(new ScopeCallback<RegisterMoneyActivities>(this) {
            @Override
            public void onSuccess(RegisterMoneyActivities data) {
                if (data != null) {
                    LiveDataResult<RegisterMoneyActivities> idResult = new LiveDataResult<>();
                    // The caller's showDialog flag is stored on the response object before it is
                    // published.
                    data.setShow(showDialog);
                    idResult.setData(data);
                    registerMoney.setValue(idResult);
                } else {
                    // A null body is reported with code 0 and an empty message, which onFailed
                    // passes on unchanged.
                    onFailed(0, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<RegisterMoneyActivities> idResult = new LiveDataResult<>();
                new RegisterMoneyActivities().setShow(false);
                idResult.setError(errCode, errMsg);
                registerMoney.setValue(idResult);
            }
        });
    }

    public void getAdvertising() {
        onScopeStart(api.getAdvertisingList("7", new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                // Only a non-empty list counts as success; null or empty becomes onFailed(-1, ""),
                // which then gets the default connection message.
                if (data != null && data.size() > 0) {
                    advertisingData.setData(data);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                advertisingData.setError(
                        errCode,
                        TextUtils.isEmpty(errMsg) ? "网络出了小差，连接失败~" : errMsg
                );
            }
        }));
    }

    public void getUnreadNotificationCount() {
        api.getUnreadNotificationList(new ScopeCallback<NotificationCount>(this) {

            @Override
            public void onSuccess(NotificationCount data) {
                // A count of zero is treated like a missing response, so "nothing unread" reaches
                // observers as an error with code -1.
                if (data != null && data.getUnreadCount() > 0) {
                    notificationCountData.setData(data.getUnreadCount());
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The error code is always -1, whatever errCode the server gave.
                notificationCountData.setError(-1, errMsg);
            }
        });
    }

    public void getNotificationList() {
        api.getNotificationList(new ScopeCallback<NotificationEntity>(this) {
            @Override
            public void onSuccess(NotificationEntity data) {
                // The list must be non-null and non-empty to count as success.
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    notificationData.setData(data.getList());
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Both code and message are fixed, so the server's error details are never passed
                // on.
                notificationData.setError(-1, "网络出了小差,连接失败~");
            }
        });
    }

    /**
     * The unread count is refreshed after both success and failure, so the badge is re-fetched
     * either way.
     */
    public void postReadNotifications(List<String> noticeIdArr) {
        api.postAnnouncementRead(noticeIdArr, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                getUnreadNotificationCount();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                getUnreadNotificationCount();
            }
        });
    }
}
