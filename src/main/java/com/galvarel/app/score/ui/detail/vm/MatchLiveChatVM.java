/*
 * Backs a match live chat screen. Each public method sends one request through LiveHttpApi,
 * ImHttpApi or CommonApi and publishes the outcome to a matching LiveData field, or hands the
 * caller's LifecycleCallback straight to the API. Gift sending and the profile refresh also write
 * point and balance figures back into the user cached by LoginManager. Outgoing chat text goes
 * through checkMsg, which merges the server's verdict into the message and splits its link markers
 * with handleMsgLink before posting it. The has* flags record whether the last colour, barrage or
 * horn fetch returned data, and no method here reads them.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.base.baselib.data.Gift;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.UserWealth;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.data.live.ChatUserInfo;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.GiftPointMatch;
import com.galvarel.app.base.baselib.data.live.HornBean;
import com.galvarel.app.base.baselib.data.live.NoticeBean;
import com.galvarel.app.base.baselib.data.live.UserVipInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.VipConfig;
import com.galvarel.app.base.baselib.data.match.BarrageList;
import com.galvarel.app.base.baselib.data.match.ChatTxtColor;
import com.galvarel.app.base.baselib.data.match.LivePackData;
import com.galvarel.app.base.baselib.entity.GiftType;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.OnError;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.im.ImHttpApi;
import com.galvarel.app.base.common.im.entity.MsgCheckResult;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.config.api.CommonApi;
import com.galvarel.app.base.information.data.ChatRoomIdentity;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class MatchLiveChatVM extends BaseViewModel {
    LiveHttpApi api = new LiveHttpApi();
    ImHttpApi imHttpApi = new ImHttpApi();
    private CommonApi commonApi = new CommonApi();
    //背包道具
    public MutableLiveData<List<LivePackData>> packsData = new MutableLiveData<>();
    public MutableLiveData<List<Gift>> giftsData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<GiftPointMatch>> giftPointDataMatch = new MutableLiveData<>();
    public MutableLiveData<UserInfo> userPointData = new MutableLiveData<>();
    public MutableLiveData<String> danmaData = new MutableLiveData<>();
    public MutableLiveData<ChatUserInfo> muteUserDate = new MutableLiveData<>();
    public MutableLiveData<UserVipInfo> userVipData = new MutableLiveData<>();
    public MutableLiveData<ChatTxtColor> chatColorData = new MutableLiveData<>();
    public MutableLiveData<List<LivePackData>> barrageData = new MutableLiveData<>();
    public MutableLiveData<List<HornBean>> hornInfo = new MutableLiveData<>();
    public MutableLiveData<Integer> identityData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<ChatMsgBody>> msgCheckData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<com.galvarel.app.base.baselib.data.live.NoticeBean>> noticeData = new MutableLiveData<>();
    public LiveDataWrap<CommonBannerInfo> topBannerData = new LiveDataWrap<>();
    public boolean hasTxtColor = false;
    public boolean hasBarrage = false;
    public boolean hashorn = false;
    /**
     * Built in the constructor with the same Application, so it is already set when any caller
     * reaches it; no method of this class calls it.
     */
    public IndexVM indexVM = null;

    public MatchLiveChatVM(@NonNull Application application) {
        super(application);
        indexVM = new IndexVM(application);
    }

    /**
     * Posts the cached gift list first, but only when it holds at least one gift, then fetches the
     * list from the network and posts again on success. Observers may therefore get two values. A
     * fetched empty list is still posted, while a failure leaves the cached value in place.
     */
    public void getGifts() {
        List<Gift> giftList = api.cacheLiveGiftList();
        if (giftList != null && giftList.size() > 0) {
            giftsData.setValue(giftList);
        }
        api.getLiveGiftList(new ScopeCallback<List<Gift>>(this) {
            @Override
            public void onSuccess(List<Gift> data) {
                if (data != null) {
                    giftsData.setValue(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Sends a gift for a match, with status passed as a string. The response's leftAmount is
     * parsed to a long with -1 as the fallback, and only a value of zero or more is written back
     * to the logged-in user. For a type_qiupiao gift it becomes the integral amount, cast to int;
     * for type_qiuzuan it becomes the balance string, so leftAmount "350" gives balance "350". The
     * result is tagged with giftType so the observer knows which currency changed.
     */
    public void sendGiftMatch(int status, String matchId, String chatId, String gitfId, String count, int giftType) {
        api.sendGiftMatch(chatId, String.valueOf(status), count, gitfId, matchId, new ScopeCallback<GiftPointMatch>(this) {
            @Override
            public void onSuccess(GiftPointMatch point) {
                if (point != null) {
                    long amount = StringParser.toLong(point.getLeftAmount(), -1);
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null && amount >= 0) {
                        if (giftType == GiftType.type_qiupiao) {
                            userInfo.setIntegralAmount((int) amount);
                        } else if (giftType == GiftType.type_qiuzuan) {
                            userInfo.setBalance("" + amount);
                        }
                        LoginManager.setUserInfo(userInfo);
                    }
                    LiveDataResult<GiftPointMatch> result = new LiveDataResult<>();
                    result.setData(point);
                    result.setTag(giftType);
                    giftPointDataMatch.setValue(result);
                } else {
                    // A null body goes through the same failure path with code -1 and an empty
                    // message, which is then replaced by the default network text.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<GiftPointMatch> result = new LiveDataResult<>();
                String msg = errMsg;
                if (errMsg == null || errMsg.isEmpty()) {
                    // Null or empty server messages fall back to a fixed retry text, so the posted
                    // error always carries something to show.
                    msg = "网络异常,请稍后再试！";
                }
                result.setError(errCode, msg);
                result.setTag(giftType);
                giftPointDataMatch.setValue(result);
            }
        });
    }


    public void getUserProp(String id, String anchorId, String chatId, LifecycleCallback<String> callback) {
        api.userProp(id, anchorId, chatId, callback);
    }


    /**
     * The argument order differs from the API's: content goes first there, followed by id,
     * anchorId and chatId.
     */
    public void sendSpecialDanMu(String id, String anchorId, String chatId, String content, String linkUserId, String linkNickname, LifecycleCallback<String> callback) {
        api.userDanmu(content, id, anchorId, chatId, linkUserId, linkNickname
                , callback);
    }


    public void getCancelProp(String id, String anchorId, String chatId, LifecycleCallback<String> callback) {
        api.cancelProp(id, anchorId, chatId, callback);
    }

    /**
     * Posts a plain barrage as a JSON body with four fields. Success is ignored, and only failure
     * messages reach danmaData, passed on as received, even when empty or null.
     */
    public void sendNormalDanMu(String userId, String anchorId, String chatId, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("barrageContent", content);
        map.put("chatId", chatId);
        map.put("createUserId", userId);
        map.put("anchorId", anchorId);

        api.jsonPostRequest(BaseHttpApi.getLiveBaseUrl() + LiveHttpApi.ANCHOR_LIVE_DANMU, map, String.class, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String point) {

            }

            @Override
            public void onFailed(int errCode, String errMsg) {

                danmaData.setValue(errMsg);
            }
        });
    }

    /**
     * 更新数据
     */
    public void updateUserInfo() {
        // Skips the request when no user is cached, because the response is merged into that
        // cached user rather than stored on its own.
        if (LoginManager.getUserInfo() == null) {
            return;
        }
        // Fills the userId placeholder from getUid and fetches the profile on the main thread,
        // bound to this ViewModel's lifecycle; errors are dropped.
        api.getApi(RxHttp.get(fillQuery("/qiutx-usercenter/v1/user/info/{userId}", "userId", getUid()))).asResponse(UserInfo.class).as(RxLife.asOnMain(this))
                .subscribe(userInfo -> {
                    if (userInfo != null) {
                        UserInfo userInfo2 = LoginManager.getUserInfo();
                        if (userInfo2 != null) {
                            // Only points and balance are copied into the cached user, not the
                            // whole response. The balance is parsed as a double and multiplied by
                            // 100 before it is stored as text, so a balance of 12.5 is stored as
                            // "1250.0".
                            userInfo2.setIntegralAmount(userInfo.getIntegralAmount());
                            userInfo2.setBalance((StringParser.toDouble(userInfo.getBalance()) * 100) + "");
                            LoginManager.setUserInfo(userInfo2);
                            userPointData.setValue(userInfo2);
                        }

                    }
                }, (OnError) error -> {
                    // 错误忽略
                });

    }

    /**
     * Replaces every {placeHolder} occurrence with the value's string form, so ("/a/{userId}",
     * "userId", 42) gives "/a/42".
     */
    private String fillQuery(String api, String placeHolder, Long value) {
        return api.replace("{" + placeHolder + "}", String.valueOf(value));
    }

    /**
     * Maps a uid of 0 to null; any other uid is returned as is.
     */
    private Long getUid() {
        Long userId = LoginManager.getUid();
        if (userId != 0) {
            return userId;
        }
        return null;
    }

    /**
     * 获取背包
     */
    public void getPacks() {
        // Requests the pack list with no parameters. Only a non-null list is posted, and failures
        // leave packsData unchanged.
        api.getRequestList(BaseHttpApi.getLiveBaseUrl() + LiveHttpApi.ANCHOR_PACK_LIST, null, LivePackData.class, new ScopeCallback<List<LivePackData>>(this) {
            @Override
            public void onSuccess(List<LivePackData> list) {
                if (list != null) {
                    packsData.setValue(list);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
    }

    public void getUserVipInfo() {
        api.getNobilityInfo(new ScopeCallback<VipConfig>(this) {
            @Override
            public void onSuccess(VipConfig data) {
                // A response without nobility posts null, so observers clear any VIP state they
                // show; a null response posts nothing at all.
                if (data != null) {
                    UserVipInfo userVipInfo = data.getNobility();
                    if (userVipInfo != null) {
                        userVipData.setValue(userVipInfo);
                    } else {
                        //无贵族
                        userVipData.setValue(null);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    public void getChatColors() {
        api.getLiveChatColorList(new ScopeCallback<ChatTxtColor>(this) {
            @Override
            public void onSuccess(ChatTxtColor data) {
                if (data != null) {
                    List<ChatTxtColor.ColorList> colorLists = data.getList();
                    // The flag is set for any non-null response, even one with an empty colour
                    // list, but chatColorData is updated only when the list has entries.
                    hasTxtColor = true;
                    if (colorLists != null && !colorLists.isEmpty()) {
                        chatColorData.setValue(data);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hasTxtColor = false;
            }
        });
    }

    public void getBarrageData() {
        api.getBarrageData(new ScopeCallback<BarrageList>(this) {
            @Override
            public void onSuccess(BarrageList data) {
                // Every outcome posts a list, which is empty when the body, its props or the
                // request itself is missing, so observers always get something to render.
                // hasBarrage becomes true only when a body arrived.
                if (data != null) {
                    hasBarrage = true;
                    List<LivePackData> barrages = data.getProps();
                    if (barrages != null) {
                        barrageData.setValue(barrages);
                    } else {
                        barrageData.setValue(new ArrayList<LivePackData>());
                    }
                } else {
                    barrageData.setValue(new ArrayList<LivePackData>());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hasBarrage = false;
                barrageData.setValue(new ArrayList<LivePackData>());
            }
        });
    }

    /**
     * Scans in list order and returns the first non-null pack whose article type is 3 and user
     * status is 1. Null or empty input, or no match, gives null.
     */
    public LivePackData getMoute(List<LivePackData> packs) {
        if (packs != null && !packs.isEmpty()) {
            for (LivePackData livePackData : packs) {
                if (livePackData != null) {
                    if (3 == livePackData.getArticleType() && 1 == livePackData.getUserStatus()) {
                        return livePackData;
                    }
                }
            }
        }
        return null;
    }

    /**
     * hashorn turns true only when a non-null list is posted. A failure resets it to false without
     * touching hornInfo.
     */
    public void getHornInfo() {
        api.getHornInfo(new ScopeCallback<List<HornBean>>(this) {
            @Override
            public void onSuccess(List<HornBean> data) {
                if (data != null) {
                    hornInfo.setValue(data);
                    hashorn = true;
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hashorn = false;
            }
        });
    }

    public void sendHornMsg(String anchorId, String articleId, String chatId, String content, String linkUserId, String linkNickName,
                            LifecycleCallback<List<HornBean>> lifecycleCallback) {
        api.getHornUse(anchorId, articleId, chatId, content, linkUserId, linkNickName, lifecycleCallback);
    }

    /**
     * Maps the room role to an int with a fixed priority: admin (2) wins over anchor (3), which
     * wins over room manager (1). Anything else, a null body or a failed request gives 0. For
     * example, isAdmin "false" with isAnchor "true" yields 3. A flag counts only when it is
     * exactly the string "true".
     */
    public void getUserIdentity(String userId, String roomId) {
        api.getUserIdentity(userId, roomId, new ScopeCallback<ChatRoomIdentity>(this) {
            @Override
            public void onSuccess(ChatRoomIdentity data) {
                int id = 0;//普通用户
                if (data != null) {
                    if ("true".equals(data.getIsAdmin())) {
                        id = 2;//管理员
                    } else if ("true".equals(data.getIsAnchor())) {
                        id = 3;//主播
                    } else if ("true".equals(data.getIsRoomManager())) {
                        id = 1;//场控
                    }
                }
                identityData.setValue(id);

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                identityData.setValue(0);
            }
        });
    }

    /**
     * Uses the live chat room group and no @ prefix.
     */
    public void checkMsg(ChatMsgBody chatMsgBody) {
        checkMsg(chatMsgBody, "LIVE_CHAT_ROOM", null);
    }

    public void checkMsg(ChatMsgBody chatMsgBody, String groupEnumItem, String at) {
        if (chatMsgBody == null) {
            return;
        }
        int atLenght = 0;
        if (at != null && !at.isEmpty()) {
            atLenght = at.length() + 1;
        }
        imHttpApi.checkMsg(chatMsgBody.getContent(), atLenght, new ScopeCallback<MsgCheckResult>(this) {
            @Override
            public void onSuccess(MsgCheckResult data) {
                if (data != null && data.isSuccess()) {
                    LiveDataResult<ChatMsgBody> result = new LiveDataResult<>();
                    if (!TextUtils.isEmpty(data.getUserId())) {
                        chatMsgBody.setUserId(data.getUserId());
                    }
                    if (!TextUtils.isEmpty(data.getNickname())) {
                        chatMsgBody.setNickName(data.getNickname());
                    }
                    chatMsgBody.setContent(data.getContent());
                    chatMsgBody.setSign(data.getSign());
                    chatMsgBody.setPushTime(data.getPushTime());
                    chatMsgBody.setIsLink(data.getIsLink());
                    handleMsgLink(chatMsgBody);
                    result.setData(chatMsgBody);
                    result.setTag(chatMsgBody);
                    msgCheckData.setValue(result);

                } else {

                    String msg = "";
                    if (data != null) {
                        msg = data.getDesc();
                    }
                    // A rejected or empty result goes to onFailed with Integer.MIN_VALUE as the
                    // code and the server's desc, if any, as the message. An empty desc then falls
                    // back to the default failure text.
                    onFailed(Integer.MIN_VALUE, msg);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<ChatMsgBody> result = new LiveDataResult<>();
                String msg = errMsg;
                if (errMsg == null || errMsg.isEmpty()) {
                    msg = "发送消息失败";
                }
                result.setError(errCode, msg);
                // The original body is tagged even on failure, so the observer can match the error
                // to the message it tried to send.
                result.setTag(chatMsgBody);
                msgCheckData.setValue(result);

            }
        }, groupEnumItem);
    }

    /**
     * 是否包含自己
     */
    public boolean containSelf(String atUserIds) {
        // A quick substring test on the raw JSON runs before parsing, then an exact match on the
        // parsed list rules out partial hits. Uid 12 passes the substring test on ["123"] but is
        // not in the list, so the result is false. Parse errors are printed and give false, as do
        // blank input and having no logged-in user.
        if (!TextUtils.isEmpty(atUserIds) && LoginManager.isLogin()) {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null && userInfo.getUid() != null) {
                String userid = userInfo.getUid() + "";
                if (atUserIds.contains(userid)) {
                    try {
                        Gson gson = new Gson();
                        List<String> atUsers = gson.fromJson(atUserIds, new TypeToken<List<String>>() {
                        }.getType());
                        if (atUsers.contains(userid)) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return false;
    }

    public void checkMute(String userId, String anchorId) {
        // Only non-null user info is posted; failures are ignored.
        api.getUserSimpleInfo(userId, anchorId, new ScopeCallback<ChatUserInfo>(this) {
            @Override
            public void onSuccess(ChatUserInfo data) {
                if (data != null) {
                    muteUserDate.setValue(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    public void getLiveNotice() {
        api.getLiveNotice(new ScopeCallback<NoticeBean>(this) {
            @Override
            public void onSuccess(NoticeBean data) {
                // A notice with an empty value counts as a failure with code -1 and an empty
                // message, so noticeData always gets either data or an error.
                if (data != null && !TextUtils.isEmpty(data.getValue())) {
                    String value = data.getValue();
                    LiveDataResult<com.galvarel.app.base.baselib.data.live.NoticeBean> result = new LiveDataResult<>();
                    result.setData(data);
                    noticeData.setValue(result);

                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<com.galvarel.app.base.baselib.data.live.NoticeBean> result = new LiveDataResult<>();
                result.setError(errCode, errMsg);
                noticeData.setValue(result);
            }
        });
    }

    /**
     * Splits the content on "**", but only when isLink is "1". A single piece sets just the link.
     * More pieces set the prefix, the link and a suffix made by joining the rest, so "a**b**c**d"
     * gives prefix "a", link "b" and suffix "cd". Java's split drops trailing empty pieces, so
     * "a**" yields just "a" as the link, while "**" yields no pieces and changes nothing.
     */
    public void handleMsgLink(ChatMsgBody msgBody) {
        if (msgBody != null && "1".equals(msgBody.getIsLink())) {
            String content = msgBody.getContent();
            if (!TextUtils.isEmpty(content) && content.contains("**")) {
                String[] datas = content.split("\\*\\*");
                if (datas != null && datas.length > 0) {
                    if (datas.length == 1) {
                        msgBody.setLink(datas[0]);
                    } else {
                        msgBody.setPreLink(datas[0]);
                        msgBody.setLink(datas[1]);
                        String suffix = "";
                        for (int i = 2; i < datas.length; i++) {
                            suffix += DefaultV.stringV(datas[i]);
                        }
                        msgBody.setSufLink(suffix);
                    }

                }
            }
        }
    }

    public void getChatRoomTopBanner() {
        // Requests banners with the argument 8 and publishes only the first entry, if it is
        // non-null. Empty lists and failures leave the previous banner in place.
        commonApi.getBanner(8, new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                if (data != null && !data.isEmpty()) {
                    CommonBannerInfo topBanner = data.get(0);
                    if (topBanner != null) {
                        topBannerData.setData(topBanner);
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });

    }

    /**
     * Stores fresh wealth in LoginManager rather than in a LiveData; failures keep the stored
     * value.
     */
    public void refreshWealth() {
        api.getUserWealth(new ScopeCallback<UserWealth>(this) {
            @Override
            public void onSuccess(UserWealth data) {
                if (data != null) {
                    LoginManager.setUserWealth(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }
}
