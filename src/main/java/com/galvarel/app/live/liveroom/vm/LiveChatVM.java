/*
 * Backs a live-room chat screen: each public method starts an HTTP request through the live, IM or
 * common API helper and publishes the outcome into one of the public LiveData fields that the UI
 * observes. Callbacks are ScopeCallback instances bound to this view model, so results arrive tied
 * to its lifecycle. Gift sending and updateUserInfo also write the new point or balance values
 * back into the cached login user through LoginManager. checkMsg copies the server's checked
 * fields into the message and then runs handleMsgLink on it before publishing. A few methods only
 * forward a caller-supplied LifecycleCallback and publish nothing here.
 */
package com.galvarel.app.live.liveroom.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.base.baselib.data.Gift;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.data.live.ChatUserInfo;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.GiftPointLive;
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

public class LiveChatVM extends BaseViewModel {

    /**
     * One helper instance per view model; every live-room request goes through it except message
     * checks (imHttpApi) and banners (commonApi).
     */
    LiveHttpApi api = new LiveHttpApi();
    ImHttpApi imHttpApi = new ImHttpApi();
    private CommonApi commonApi = new CommonApi();
    public MutableLiveData<List<LivePackData>> packsData = new MutableLiveData<>();
    public MutableLiveData<List<Gift>> giftsData = new MutableLiveData<>();
    /**
     * Each result carries the gift type as its tag, so an observer can tell which currency a
     * success or error refers to.
     */
    public MutableLiveData<LiveDataResult<GiftPointLive>> giftPointData = new MutableLiveData<>();
    public MutableLiveData<UserInfo> userPointData = new MutableLiveData<>();
    /**
     * Receives only the failure message from sendNormalDanMu; a success never writes here.
     */
    public MutableLiveData<String> danmaData = new MutableLiveData<>();
    public MutableLiveData<ChatUserInfo> muteUserDate = new MutableLiveData<>();
    public MutableLiveData<UserVipInfo> userVipData = new MutableLiveData<>();
    public MutableLiveData<ChatTxtColor> chatColorData = new MutableLiveData<>();
    public MutableLiveData<List<LivePackData>> barrageData = new MutableLiveData<>();
    public MutableLiveData<List<HornBean>> hornInfo = new MutableLiveData<>();
    /**
     * Holds 0 to 3 as set by getUserIdentity: 0 none or failure, 1 room manager, 2 admin, 3
     * anchor.
     */
    public MutableLiveData<Integer> identityData = new MutableLiveData<>();
    /**
     * Each result is tagged with the ChatMsgBody it belongs to, in both the success and the error
     * case.
     */
    public MutableLiveData<LiveDataResult<ChatMsgBody>> msgCheckData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<NoticeBean>> noticeData = new MutableLiveData<>();
    public LiveDataWrap<CommonBannerInfo> topBannerData = new LiveDataWrap<>();
    /**
     * These three flags record the outcome of the last getChatColors, getBarrageData and
     * getHornInfo call, and stay false until one succeeds.
     */
    public boolean hasTxtColor = false;
    public boolean hasBarrage = false;
    public boolean hashorn = false;

    public LiveChatVM(@NonNull Application application) {
        super(application);
    }

    public void getGifts(){
        // Publishes a non-empty cached list first and then requests a fresh one, so observers can
        // receive two values; a null response or a failure keeps the cached value.
        List<Gift> list = api.cacheLiveGiftList();
        if(list != null && list.size() > 0){
            giftsData.setValue(list);
        }
        api. getLiveGiftList(new ScopeCallback<List<Gift>>(this) {
            @Override
            public void onSuccess(List<Gift> gifts) {
                if(gifts != null){
                    giftsData.setValue(gifts);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    public void sendGift(int serialNo, String receiverUserId, String chatId, String goodsId, String number, int type){
        // serialNo and type are sent as strings; the callback reads type again to choose which
        // user field to update and how to tag the result.
        api.sendGiftLive(goodsId, receiverUserId, chatId, number, type + "", serialNo + "",new ScopeCallback<GiftPointLive>(this) {
            @Override
            public void onSuccess(GiftPointLive giftPointLive) {
                if(giftPointLive != null){
                    // Example: "1500" gives 1500, while an unparsable value gives -1, and the
                    // cached user is then left untouched.
                    long leftPoint = StringParser.toLong(giftPointLive.getLeftAmount(), -1L);
                    UserInfo user = LoginManager.getUserInfo();
                    if(user != null && leftPoint >= 0){
                        // type_qiupiao updates the integral amount (cast to int, so values above
                        // the int range wrap), type_qiuzuan the balance string; any other type
                        // only saves the user unchanged.
                        if(type == GiftType.type_qiupiao){
                            user.setIntegralAmount((int) leftPoint);
                        }else if(type == GiftType.type_qiuzuan){
                            user.setBalance(leftPoint + "");
                        }
                        LoginManager.setUserInfo(user);
                    }
                    LiveDataResult idResult = new LiveDataResult<GiftPointLive>();
                    idResult.setData(giftPointLive);
                    idResult.setTag(type);
                    giftPointData.setValue(idResult);
                }else {
                    // A null body is handled as a failure with an empty message, so onFailed
                    // substitutes its fixed network-error text.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult idResult = new LiveDataResult<GiftPointLive>();
                idResult.setError(code, TextUtils.isEmpty(msg) ? "网络异常,请稍后再试！" : msg);
                idResult.setTag(type);
                giftPointData.setValue(idResult);
            }
        });
    }

    /**
     * 获取用户拥有道具情况
     */
    public void getUserProp(String anchorId, String receiverUserId, String chatId , LifecycleCallback<String> index ){
        // The result goes only to the caller's callback; no LiveData field is updated.
        api.userProp(anchorId,receiverUserId,chatId ,index);
    }

    /**
     * 发送特殊弹幕发送
     */
    public void sendSpecialDanMu(String id, String receiverUserId, String chatId , String impulseContent, String beChatedUserId, String beChatedName ,LifecycleCallback<String> index){
        api.userDanmu(impulseContent,id,receiverUserId,chatId,beChatedUserId,beChatedName,index);
    }

    /**
     * 取消道具
     */
    public void getCancelProp(String anchorId, String receiverUserId, String chatId ,LifecycleCallback<String> index){
        api. cancelProp(anchorId, receiverUserId, chatId,index   );
    }

    /**
     * @param userId 发送者id
     * @param receiverUserId
     * @param chatId
     * @param barrageContent 弹幕内容
     */
    public void sendNormalDanMu(String userId, String receiverUserId, String chatId , String barrageContent) {
        // userId is sent as createUserId and receiverUserId as anchorId; success is ignored and
        // only a failure message reaches danmaData.
        Map<String, String> map = new HashMap<>();
        map.put("barrageContent", barrageContent);
        map.put("chatId", chatId);
        map.put("createUserId", userId);
        map.put("anchorId", receiverUserId);
        api.jsonPostRequest(BaseHttpApi.getLiveBaseUrl()+LiveHttpApi.ANCHOR_LIVE_DANMU
        , map, String.class
                , new ScopeCallback<String>(LiveChatVM.this) {

            @Override
            public void onSuccess(String o) {

            }

            @Override
            public void onFailed(int code, String msg) {
                danmaData.setValue(msg);
            }
        });
    }

    public void updateUserInfo(){
        // Without a cached user there is nothing to merge the server values into.
        if(LoginManager.getUserInfo() == null) {
            return;
        }
        // getUid turns a uid of 0 into null, which String.valueOf writes into the path as the text
        // null.
        api.getApi(RxHttp.get(fillQuery("/qiutx-usercenter/v1/user/info/{userId}","userId",getUid())))
                .asResponse(UserInfo.class).as(RxLife.asOnMain(this)).subscribe(
                userInfo ->{
                    if (userInfo != null){
                        UserInfo user = LoginManager.getUserInfo();
                        if(user != null){
                            user.setIntegralAmount(userInfo.getIntegralAmount());
                            // The server balance is multiplied by 100 before caching; for example
                            // "12.5" is stored as "1250.0". Only the integral amount and balance
                            // are copied, and the rest of the cached user is kept.
                            user.setBalance((StringParser.toDouble(userInfo.getBalance()) * 100) + "");
                            LoginManager.setUserInfo(user);
                            userPointData.setValue(user);
                        }

                    }
                },(OnError) error -> {
                    // 错误忽略
                });
    }
    /**
     * Replaces every occurrence of the braced name; for example "/info/{userId}" with 42 becomes
     * "/info/42".
     */
    private String fillQuery(String url, String pathName, Long pathValue) {
        return url.replace("{" + pathName + "}", String.valueOf(pathValue));
    }

    private Long getUid(){
        // A uid of 0 is treated as no user and returned as null.
        Long uid = LoginManager.getUid();
        if(uid == 0L){
            uid = null;
        }
        return uid;
    }
    /**
     * 查询直播道具列表
     */
    public void getPacks(){
        // No query parameters are sent; a null list or a failure leaves packsData unchanged.
        api.getRequestList(BaseHttpApi.getLiveBaseUrl()
        +LiveHttpApi.ANCHOR_PACK_LIST, null
                , LivePackData.class, new ScopeCallback<List<LivePackData>>(LiveChatVM.this) {

                    @Override
                    public void onSuccess(List<LivePackData> livePackData) {
                        if(livePackData != null){
                            packsData.setValue(livePackData);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
    }

    public void getUserVipInfo(){
        api.getNobilityInfo(new ScopeCallback<VipConfig>(LiveChatVM.this) {
            @Override
            public void onSuccess(VipConfig configObject) {
                // With a config present, userVipData gets its nobility object or an explicit null
                // so observers can clear the VIP display; a null config or a failure publishes
                // nothing.
                if(configObject != null){
                    UserVipInfo userVipInfo = configObject.getNobility();
                    if(userVipInfo != null){
                        userVipData.setValue(userVipInfo);
                    }else {
                        userVipData.setValue(null);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    public void getChatColors(){
        api.getLiveChatColorList(new ScopeCallback<ChatTxtColor>(LiveChatVM.this) {
            @Override
            public void onSuccess(ChatTxtColor chatTxtColor) {
                if(chatTxtColor != null){
                    List<ChatTxtColor.ColorList> list = chatTxtColor.getList();
                    // The flag becomes true for any non-null response, even when the colour list
                    // is empty, while chatColorData is updated only for a non-empty list.
                    hasTxtColor = true;
                    if(list != null && !list.isEmpty()){
                        chatColorData.setValue(chatTxtColor);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                hasTxtColor = false;
            }
        });
    }

    public void getBarrageData(){
        api.getBarrageData(new ScopeCallback<BarrageList>(LiveChatVM.this) {
            @Override
            public void onSuccess(BarrageList barrageList) {
                // barrageData always receives a list, empty when the props are missing, the
                // response is null or the request fails; hasBarrage is true only for a non-null
                // response.
                if(barrageList != null){
                    hasBarrage = true;
                    List<LivePackData> list = barrageList.getProps();
                    if(list != null){
                        barrageData.setValue(list);
                    }else {
                        List<LivePackData> livePackData = new ArrayList<>();
                        barrageData.setValue(livePackData);
                    }
                }else {
                    List<LivePackData> livePackData = new ArrayList<>();
                    barrageData.setValue(livePackData);
                }

            }

            @Override
            public void onFailed(int code, String msg) {
                hasBarrage = false;
                List<LivePackData> livePackData = new ArrayList<>();
                barrageData.setValue(livePackData);
            }
        });
    }

    public LivePackData getMoute(List<LivePackData> list){
        // Returns the first non-null entry whose article type is 3 and user status is 1, or null
        // when none matches or the list is null or empty.
        if(list == null || list.isEmpty())
            return null;
        for (LivePackData l:list){
            if(l == null){
                continue;
            }
            if(3 == l.getArticleType() && 1 == l.getUserStatus()){
                return l;
            }
        }
        return null;
    }

    public void getHornInfo(){
        api.getHornInfo(new ScopeCallback<List<HornBean>>(LiveChatVM.this) {
            @Override
            public void onSuccess(List<HornBean> hornBean) {
                // A null list leaves both hornInfo and the flag as they were; only a failure
                // resets the flag to false.
                if(hornBean != null){
                    hornInfo.setValue(hornBean);
                    hashorn = true;
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                hashorn =false;
            }
        });
    }

    /**
     * 发送喇叭接口
     */
    public void sendHornMsg(String anchorId, String receiverUserId, String chatId ,String sendContent, String beChatedId, String beChatedName, LifecycleCallback<List<HornBean>> index){
        // Forwards to the API; the result reaches only the caller's callback.
        api. getHornUse(anchorId,receiverUserId,chatId,sendContent,beChatedId,beChatedName ,index);
    }

    public void getUserIdentity( String userId, String chatId){
        api.getUserIdentity(userId, chatId, new ScopeCallback<ChatRoomIdentity>(LiveChatVM.this) {
            @Override
            public void onSuccess(ChatRoomIdentity chatRoomIdentity) {
                int index = 0;
                // Flags are compared with the string "true" in the order admin, anchor, room
                // manager, so the first match wins; for example isAdmin "false" and isAnchor
                // "true" give 3.
                if(chatRoomIdentity != null){
                    if("true".equals(chatRoomIdentity.getIsAdmin())){
                        index = 2;
                    }else if("true".equals(chatRoomIdentity.getIsAnchor())){
                        index = 3;
                    }else if("true".equals(chatRoomIdentity.getIsRoomManager())){
                        index = 1;
                    }
                }
                identityData.setValue(index);
            }

            @Override
            public void onFailed(int code, String msg) {
                int index = 0;
                identityData.setValue(index);
            }
        });
    }

    /**
     *  enumItem
     *          LIVE_CHAT_ROOM:直播间
     *   检查文本合法性
     */
    public void checkMsg(ChatMsgBody chatMsgBody){
        // Uses the live-room enum item and no nickname, so the length passed on is 0.
        checkMsg(chatMsgBody,"LIVE_CHAT_ROOM",null);
    }

    /**
     * 检查文本合法性
     * @param nickName 用户昵称，其长度加一后传给接口
     */
    public void checkMsg(ChatMsgBody chatMsgBody, String enumItem , String nickName){
        // A null message returns without publishing anything, so no observer is notified.
        if(chatMsgBody == null){
            return;
        }
        // Null or empty nickname gives 0, otherwise its length plus one; for example "Tom" gives
        // 4.
        int length = nickName == null || nickName.isEmpty()?0:nickName.length() + 1;
        imHttpApi.checkMsg(chatMsgBody.getContent(), length , new ScopeCallback<MsgCheckResult>(LiveChatVM.this) {
            @Override
            public void onSuccess(MsgCheckResult msgCheckResult) {
                // A result is accepted when the server reports success or when no user is logged
                // in; otherwise it becomes a failure with code Integer.MIN_VALUE and the server's
                // description.
                if(msgCheckResult != null && (msgCheckResult.isSuccess() || LoginManager.getUserInfo() == null)){
                    LiveDataResult idResult = new LiveDataResult<ChatMsgBody>();
                    // User id and nickname are replaced only when the server sends non-empty
                    // values, while content, sign, push time and isLink are always overwritten.
                    if(!TextUtils.isEmpty(msgCheckResult.getUserId())) {
                        chatMsgBody.setUserId(msgCheckResult.getUserId());
                    }
                    if(!TextUtils.isEmpty(msgCheckResult.getNickname())) {
                        chatMsgBody.setNickName(msgCheckResult.getNickname());
                    }
                    chatMsgBody.setContent(msgCheckResult.getContent());
                    chatMsgBody.setSign(msgCheckResult.getSign());
                    chatMsgBody.setPushTime(msgCheckResult.getPushTime());
                    chatMsgBody.setIsLink(msgCheckResult.getIsLink());
                    // Must run after setContent and setIsLink, because it reads the server-checked
                    // content and link flag.
                    handleMsgLink(chatMsgBody);
                    idResult.setData(chatMsgBody);
                    idResult.setTag(chatMsgBody);
                    msgCheckData.setValue(idResult);
                }else {
                    String desc = "";
                    if(msgCheckResult != null){
                        desc = msgCheckResult.getDesc();
                    }
                    onFailed(Integer.MIN_VALUE, desc);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult idResult = new LiveDataResult<ChatMsgBody>();
                // An empty error message is replaced by a fixed send-failure text.
                idResult.setError(code, TextUtils.isEmpty(msg) ? "发送消息失败" : msg);
                idResult.setTag(chatMsgBody);
                msgCheckData.setValue(idResult);
            }
        }, enumItem);
    }

    /**
     * 判断idArray是否包含自己
     */
    public boolean containSelf(String idArray){
        // Empty input or a logged-out state gives false without parsing.
        if(TextUtils.isEmpty(idArray) || !LoginManager.isLogin()){
            return false;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        if(userInfo != null && userInfo.getUid() != null){
            String uid = "" + userInfo.getUid();
            // A cheap substring test skips the JSON parse when the uid text does not appear at
            // all.
            if(!idArray.contains(uid)){
                return false;
            }
            try {
                Gson gson = new Gson();
                // The exact list match rejects partial hits: uid 12 passes the substring test on
                // ["123"] but is not in the list; a parse error is caught and gives false.
                List<String> list = gson.fromJson(idArray, new TypeToken<List<String>>() {}.getType());
                if(list.contains(uid)){
                    return  true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return false;
    }

    public void checkMute(String receiverUserId, String chatId){
        // Publishes the receiver's info only when it is non-null; failures are ignored.
        api.getUserSimpleInfo(receiverUserId, chatId, new ScopeCallback<ChatUserInfo>(LiveChatVM.this) {
            @Override
            public void onSuccess(ChatUserInfo chatUserInfo) {
                if(chatUserInfo != null){
                    muteUserDate.setValue(chatUserInfo);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    public void getLiveNotice(){
        api.getLiveNotice(new ScopeCallback<NoticeBean>(this) {
            @Override
            public void onSuccess(NoticeBean noticeBean) {
                // A null notice or an empty value is published as an error with code -1 and an
                // empty message; unlike other failures here, no fallback text is substituted.
                if(noticeBean != null && !TextUtils.isEmpty(noticeBean.getValue())){
                    noticeBean.getValue();
                    LiveDataResult idResult = new LiveDataResult<NoticeBean>();
                    idResult.setData(noticeBean);
                    noticeData.setValue(idResult);
                }else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult idResult = new LiveDataResult<NoticeBean>();
                idResult.setError(code, msg);
                noticeData.setValue(idResult);
            }
        });
    }

    /**
     * 处理是否链接类型
     */
    public void handleMsgLink(ChatMsgBody msg){
        // Runs only when isLink is "1" and the content contains "**", splitting on the literal
        // "**" and dropping the separators.
        if(msg != null && "1".equals(msg.getIsLink())){
            String data = msg.getContent();
            if( !TextUtils.isEmpty(data) && data.contains("**")){
                String[] datas = data.split("\\*\\*");
                // Trailing empty parts are dropped by split, so "**" alone gives no parts and
                // nothing is set, and "x**" gives one part, so the link is "x".
                if(datas != null && datas.length > 0){
                    if( datas.length ==  1){
                        String link = datas[0];
                        msg.setLink(link);
                    }else {
                        // Example: "a**b**c**d" gives preLink "a", link "b" and sufLink "cd",
                        // since parts after the second are joined without separators.
                        msg.setPreLink(datas[0]);
                        String link = datas[1];
                        msg.setLink(link);
                        String sufLink = "";
                        for( int i = 2; i < datas.length; i++) {
                            sufLink = sufLink + DefaultV.stringV(datas[i]) ;
                        }
                        msg.setSufLink(sufLink);

                    }

                }
            }
        }
    }

    public void getChatRoomTopBanner(){
        // Requests banners with 8 and publishes only the first entry, and only when it is
        // non-null; failures are ignored.
        commonApi. getBanner( 8 ,
                new ScopeCallback<List<CommonBannerInfo>>(LiveChatVM.this) {
                    @Override
                    public void onSuccess(List<CommonBannerInfo> topBannerInfoList) {
                        if(topBannerInfoList != null && !topBannerInfoList.isEmpty()){
                            CommonBannerInfo banner = topBannerInfoList.get(0);
                            if(banner != null){
                                topBannerData.setData(banner);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
    }

}
