/*
 * Drives the PC live room. Each public request method feeds one LiveDataWrap field, and the UI
 * observes those fields. getLiveInfo also stores the private-chat switch and link in shared
 * preferences under two keys instead of LiveData. Follow state comes from the same detail endpoint
 * as the room info, while follow and unFollow report the resulting state through followResultData.
 * A java.util.Timer started by startTimer posts an elapsed-seconds counter to timerData until
 * stopTimer cancels it. getShareBean is a pure builder that assembles share parameters from the
 * loaded detail and the room launch parameters.
 */
package com.galvarel.app.live.liveroom.vm;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.galvarel.app.base.baselib.constant.BaseAppConfig;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.UserWealth;
import com.galvarel.app.base.baselib.data.live.data.entity.BetInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.BetResultGiftData;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveAd;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.galvarel.app.base.baselib.data.live.data.entity.PrivateChateSwitchEntity;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.ShareTextUitl;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.baserx.OnRxSubListener;
import com.galvarel.app.base.common.baserx.RxScheduler;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.VidLiveUtil;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.rxjava.rxlife.RxLife;
import com.zalmebex.sncomponent.loglib.Logan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import rxhttp.RxHttp;

/**
 * @Desc: PC直播间数据处理类
 */


public class PCLiveVM extends BaseViewModel {

    private LiveHttpApi liveHttpApi = new LiveHttpApi();
    /**
     * Used only for the signed video play-url request, where getApi wraps a raw RxHttp call.
     */
    private BaseHttpApi matchHttpApi = new BaseHttpApi();


    public LiveDataWrap<Boolean> followResultData = new LiveDataWrap<>();//关注结果
    public LiveDataWrap<Boolean> followStateData = new LiveDataWrap<>();//关注状态
    public LiveDataWrap<String> onlineCountData = new LiveDataWrap<>();//在线人数
    public LiveDataWrap<String> playUrlData = new LiveDataWrap<>();//播放地址
    public LiveDataWrap<List<BetInfo>> betInfoListResult = new LiveDataWrap<>();//竞猜列表
    public LiveDataWrap<BetResultGiftData> betResultResult = new LiveDataWrap<>();//竞猜中奖结果
    public LiveDataWrap<LiveDetailEntityV4> liveData = new LiveDataWrap<>();
    public LiveDataWrap<Long> timerData = new LiveDataWrap<>();//定时器数据
    public LiveDataWrap<LiveAd> adData = new LiveDataWrap<>();
    /**
     * Non-null while a tick task is scheduled. startTimer always replaces it, and stopTimer
     * cancels it.
     */
    private Timer timer;

    public PCLiveVM(@NonNull Application application) {
        super(application);
    }

    public void getLiveInfo(String recordId) {
        //查询私聊开关
        liveHttpApi.getPrivateChat(new ApiCallback<PrivateChateSwitchEntity>() {
            @Override
            public void onSuccess(PrivateChateSwitchEntity data) {
                SpUtil.put("show_private_chat", data != null ? data.isOpen : false);
                SpUtil.put("privateLink", data != null ? data.privateLink : "");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                SpUtil.put("show_private_chat", false);
                SpUtil.put("privateLink", "");
            }
        });



        Long userID = null;
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            userID = userInfo.getUid();
        }
        liveHttpApi.getUserResources();
        onScopeStart(liveHttpApi.getLiveDetailV4(recordId, userID, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 data) {
                // A detail without an anchor section also counts as a failure, so observers of
                // liveData never receive a detail whose getAnchorDetail is null.
                if (data == null || data.getAnchorDetail() == null) {
                    onFailed(-1, "");
                    return;
                }
                liveData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                liveData.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
            }
        }));

    }

    public void getFollowState(String recordId) {
        Long userID = null;
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            userID = userInfo.getUid();
        }
        // Reuses the detail endpoint only to read the fans type. A missing body, a missing anchor
        // section or a failure posts nothing, and followStateData keeps its last value.
        onScopeStart(liveHttpApi.getLiveDetailV4(recordId, userID, "", new ScopeCallback<LiveDetailEntityV4>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV4 data) {
                if (data == null) return;
                LiveDetailEntityV4.AnchorDetailBean anchorDetail = data.getAnchorDetail();
                if (anchorDetail == null) return;
                // A fans type that parses to 1 gives true, and any other parsed value gives false.
                boolean isFollow = StringParser.toInt(anchorDetail.getFansType()) == 1;
                followStateData.setData(isFollow);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        }));
    }

    public void follow(String anchorId) {
        liveHttpApi.followUser(anchorId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object data) {
                // The posted boolean is the new follow state, so true here and false after
                // unFollow; it is not a success flag.
                followResultData.setData(true);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // The error code is fixed at -1 here, while unFollow forwards the server's
                // errCode.
                followResultData.setError(-1, TextUtils.isEmpty(errMsg) ? "关注失败" : errMsg);
            }
        });
    }


    public void unFollow(String anchorId) {
        liveHttpApi.unfollowUser(anchorId, new ScopeCallback(this) {
            @Override
            public void onSuccess(Object data) {
                followResultData.setData(false);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                followResultData.setError(errCode, TextUtils.isEmpty(errMsg) ? "取消失败" : errMsg);
            }
        });
    }

    public void getOnlineCount(String recordId) {
        onScopeStart(liveHttpApi.getLiveOnlineCount(recordId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String count) {
                Logan.e("OnlineCount--->" + count);
                // An empty body or the literal text "null" is shown as "0". For example, a body of
                // "128" posts "128" and "null" posts "0". Failures post nothing.
                onlineCountData.setData(!TextUtils.isEmpty(count) && !count.equals("null") ? count : "0");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        }));
    }

    public void getOnlineTime(String recordId, long sec) {
        UserInfo userInfo = LoginManager.getUserInfo();
        // Stays empty when nobody is logged in or the uid is null, and the empty string is sent as
        // the uid.
        String uid = "";
        if (userInfo != null) {
            Long userID = userInfo.getUid();
            if (userID != null) {
                uid = userID + "";
            }
        }
        // Reports sec seconds of viewing for the room. Both the response and any failure are
        // ignored.
        onScopeStart(liveHttpApi.getLiveOnlineTime(uid, recordId, sec, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String bean) {

            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        }));
    }

    public void getVideoPlayUrl(String vid) {
        VidLiveUtil videoLiveUtil = new VidLiveUtil();
        HashMap<String, String> urlMap = new HashMap<>();
        urlMap.put("appid", "YOUR_APP_ID");//账号id
        urlMap.put("vid", vid);//视频id
        // The timestamp is in milliseconds since the epoch.
        urlMap.put("time", String.valueOf(System.currentTimeMillis()));
        // The signature is computed over the map before the sign entry is added, so sign itself is
        // not part of the signed string.
        String sign = videoLiveUtil.sign(videoLiveUtil.paramsMapToString(urlMap));//签名
        urlMap.put("sign", sign);//签名
        // RxLife.asOnMain delivers results on the main thread and ends the subscription when this
        // view model's scope ends.
        matchHttpApi.getApi(RxHttp.get(BaseAppConfig.getNo2VideoAPI())).add(urlMap).asObject(String.class).as(RxLife.asOnMain(this)).subscribe(s -> {
            VidLiveUtil.LiveBean liveBean = new Gson().fromJson(s, VidLiveUtil.LiveBean.class);
            playUrlData.setData(liveBean.getUrl());
        }, throwable -> {
            // On error an empty string is posted, so observers treat an empty URL as a failed
            // lookup.
            playUrlData.setData("");
        });
    }



    /**
     * Loads the three images in order (left, center, right) and hands the listener that list, or
     * null if any image is null or any load throws.
     */
    public void createBubbleDanmuBitmap(String leftImage, String centerImage, String rightImage, OnRxMainListener<List<Bitmap>> listener) {
        RxScheduler.execute(new OnRxSubListener<List<Bitmap>>() {
            @Override
            public List<Bitmap> onSubThread() {
                try {
                    // submit().get() blocks until the image has loaded, so this body must run off
                    // the main thread; the loads happen one after another, not in parallel.
                    Bitmap bitmapLeft = Glide.with(getApplication()).asBitmap().load(leftImage).submit().get();
                    Bitmap bitmapCenter = Glide.with(getApplication()).asBitmap().load(centerImage).submit().get();
                    Bitmap bitmapRight = Glide.with(getApplication()).asBitmap().load(rightImage).submit().get();
                    if (bitmapLeft != null && bitmapCenter != null && bitmapRight != null) {
                        List<Bitmap> list = new ArrayList<>();
                        list.add(bitmapLeft);
                        list.add(bitmapCenter);
                        list.add(bitmapRight);
                        return list;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, listener);
    }

    public void refreshWealth() {
        liveHttpApi.getUserWealth(new ScopeCallback<UserWealth>(this) {
            @Override
            public void onSuccess(UserWealth data) {
                // A null wealth is ignored, and otherwise the value is stored globally through
                // LoginManager rather than in a LiveData field.
                if (data == null) return;
                LoginManager.setUserWealth(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    public void getLiveBetInfoList(String recordID, String playWay) {
        liveHttpApi.getLiveBetInfoList(recordID, playWay, new ScopeCallback<List<BetInfo>>(this) {
            @Override
            public void onSuccess(List<BetInfo> data) {
                if (data == null) {
                    onFailed(-1, "");
                    return;
                }
                LiveDataResult<List<BetInfo>> result = new LiveDataResult<>();
                result.setData(data);
                // The result is built by hand with the success flag set explicitly and pushed with
                // setValue, instead of going through setData.
                result.setSuccessed(true);
                betInfoListResult.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<BetInfo>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                betInfoListResult.setValue(result);
            }
        });
    }

    public void getLiveBetResult(String recordID) {
        liveHttpApi.getLiveBetResult(recordID, new ScopeCallback<BetResultGiftData>(this) {
            @Override
            public void onSuccess(BetResultGiftData data) {
                if (data == null) {
                    onFailed(-1, "");
                    return;
                }
                LiveDataResult<BetResultGiftData> result = new LiveDataResult<>();
                result.setData(data);
                result.setSuccessed(true);
                betResultResult.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<BetResultGiftData> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常,请稍后再试" : errMsg);
                betResultResult.setValue(result);
            }
        });
    }

    public void getLiveAd(String recordID) {
        liveHttpApi.getLiveAd(recordID, new ScopeCallback<LiveAd>(this) {
            @Override
            public void onSuccess(LiveAd data) {
                // The body is posted as is, even when null, so observers must handle a null ad.
                // Failures post nothing.
                adData.setData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Zero means not generated yet. Because getRandomId never produces zero, the id is created
     * once and then stays fixed for this view model's lifetime.
     */
    private int randomId;

    public int getRandomId() {
        if (randomId == 0) {
            Random rand = new Random();
            // nextInt(899999) returns 0 to 899998, so adding 100000 gives an id from 100000 to
            // 999998, always six digits.
            randomId = rand.nextInt(899999) + 100000;
        }
        return randomId;
    }

    public void startTimer() {
        // Stopping first guarantees that at most one Timer exists, and the new task's counter
        // starts again at 0.
        stopTimer();
        timer = new Timer();
        // The first tick runs immediately, and the task then repeats every 10000 ms on the Timer's
        // own background thread.
        timer.schedule(new MyTimerTask(timerData), 0, 10000);

    }

    public void stopTimer() {
        try {
            if (timer != null) {
                // Cancel discards all scheduled ticks, though a tick that is already running still
                // finishes.
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The class is static and holds the LiveDataWrap only weakly, so the Timer thread does not
     * keep this view model or its data alive.
     */
    private static class MyTimerTask extends TimerTask {

        private WeakReference<LiveDataWrap<Long>> reference;
        /**
         * Elapsed seconds. Posts go 0, 10, 20 and so on, which matches the 10-second period.
         */
        private long i;

        public MyTimerTask(LiveDataWrap<Long> liveDataWrap) {
            reference = new WeakReference<>(liveDataWrap);
        }

        @Override
        public void run() {
            if (reference != null) {
                LiveDataWrap<Long> liveDataWrap = reference.get();
                if (liveDataWrap != null) {
                    // postData is used because this runs on the Timer thread, not the main thread.
                    // The counter only advances while the reference is still alive.
                    liveDataWrap.postData(i);
                    i = i + 10;
                }
            }
        }
    }

    /**
     * 判断当前登陆用户是否是主播
     */

    public static boolean isSelf(String anchorId) {
        if (TextUtils.isEmpty(anchorId)) return false;
        long uid = LoginManager.getUid();
        // A uid of 0 means no user is logged in.
        if (uid == 0) return false;
        // The comparison is exact text, so uid 12345 matches "12345" but not "012345".
        return String.valueOf(uid).equals(anchorId);
    }



    public ShareSdkParamBean getShareBean(LiveDetailEntityV4 bean, LiveRoomParams liveRoomParams) {
        ShareSdkParamBean mShareSdkParamBean = null;
        // Returns null when either input is null, so callers must check the result before using
        // it.
        if (bean == null || liveRoomParams == null) return mShareSdkParamBean;
        String title = ShareTextUitl.getShareTitle(bean.getLiveTitle());
        String url = bean.getShareUrl();
        String imgUrl = "";
        String desc = bean.getLiveTitle();
        String anchorId = bean.getAnchorId();
        String type = "3";
        // The share URL fills both the link slot and the trailing URL argument, the image URL is
        // empty, and the type is fixed at "3".
        mShareSdkParamBean = new ShareSdkParamBean(title, url, desc, imgUrl, url, anchorId, type);
        mShareSdkParamBean.setSelfStatus(false);
        mShareSdkParamBean.setAdminStatus(false);
        mShareSdkParamBean.setCopyStatus(true);

        mShareSdkParamBean.setDouWordStatus(true);


        mShareSdkParamBean.setQrCodeStatus(true);

        // Share content is built only when the detail has an H5 address. Otherwise the content is
        // empty and the share URL stays empty.
        String shareUrl = bean.getH5addr();
        String shareContent = "";
        if (!TextUtils.isEmpty(shareUrl)) {
            String android = "";
            try {
                Uri uri;
                if (!TextUtils.isEmpty(shareUrl)) {
                    uri = Uri.parse(shareUrl);
                    // A missing "android" query parameter becomes an empty string. If parsing
                    // throws, the catch keeps android empty.
                    android = DefaultV.stringV(uri.getQueryParameter("android"));
                }


            } catch (Exception e) {
                e.printStackTrace();
                android = DefaultV.stringV(android);
            }
            // The result reads: prefix, then $$anchorName$$ title##anchorId-android##, a newline
            // and the H5 address. For example, with anchor id 42 and android=7 the tag reads
            // ##42-7##.
            shareContent = "邀您共享星河竞技精彩赛事 $$" + liveRoomParams.getAnchorName() + "$$ " + liveRoomParams.getTitle() + "##" + liveRoomParams.getAnchorId() + "-" + android + "##\n" + shareUrl;
        }


        mShareSdkParamBean.setShareContent(shareContent);
        mShareSdkParamBean.setShareUrl(shareUrl);
        return mShareSdkParamBean;
    }
}
