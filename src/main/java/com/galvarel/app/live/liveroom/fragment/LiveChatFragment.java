/*
 * Shows a live room's chat stream and input bar, sends chat, horn, coloured-barrage and gift
 * messages, and routes every incoming room message. initVM reads LiveRoomParams from the
 * arguments, initView builds the chat list, the gift and input dialogs and asks LiveChatManager to
 * enter the room, and bindEvent subscribes to LiveEventBus keys and to the view model's LiveData
 * so that gifts, packs, VIP info, colours and balances stay current. Incoming messages reach
 * receiveLiveRoomData through receiveCallback, which either turns them into bus events and
 * animations or appends them through updateAdapter. Outgoing text passes sendMsg, a server check
 * answered in msgCheckData, then LiveChatManager.sendMsg, while sendMsgCallback moves each list
 * item between status 0, 1 and 2. The paths share state such as identity, userVipInfo, onlineNum,
 * the scroll lock and the gift-merge map.
 */
package com.galvarel.app.live.liveroom.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.google.gson.Gson;
import com.galvarel.app.base.anchor.LiveBroadcastMsg;
import com.galvarel.app.base.base.SoftKeyBoardListener;
import com.galvarel.app.base.base.event.ILiveChatClickListener;
import com.galvarel.app.base.base.event.ILiveLongChatClickListener;
import com.galvarel.app.base.base.event.LiveChatAdminEventListener;
import com.galvarel.app.base.base.manager.LiveAnimManager;
import com.galvarel.app.base.base.manager.LiveAnimationPreference;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.ChatMsgAboutMe;
import com.galvarel.app.base.baselib.data.Gift;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.UserWealth;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.data.live.GiftPointLive;
import com.galvarel.app.base.baselib.data.live.HornBean;
import com.galvarel.app.base.baselib.data.live.NoticeBean;
import com.galvarel.app.base.baselib.data.live.UserVipInfo;
import com.galvarel.app.base.baselib.data.live.callback.SendMsgCallback;
import com.galvarel.app.base.baselib.data.live.data.entity.BetInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.VipHomeParam;
import com.galvarel.app.base.baselib.data.match.ChatTxtColor;
import com.galvarel.app.base.baselib.data.match.LivePackData;
import com.galvarel.app.base.baselib.entity.GiftType;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.SoftInputUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.utils.DataUtils;
import com.galvarel.app.base.baselib.utils.utils.LiveChatLayoutHelper;
import com.galvarel.app.base.baselib.utils.utils.ThreadManager;
import com.galvarel.app.base.baselib.utils.utils.VipConfigUtils;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.baselib.widget.chat.GiftLayout;
import com.galvarel.app.base.baselib.widget.chat.LiveChatInputDialog;
import com.galvarel.app.base.baselib.widget.chat.LiveChatNewLayout;
import com.galvarel.app.base.baselib.widget.chat.LiveGiftDialog;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.api.ResourceConfigApi;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.im.GrayImHelper;
import com.galvarel.app.base.common.im.iminterface.ICallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.thirdparty.umeng.UmengUtil;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.widget.dialog.ChoiceDialog;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.base.manager.ChannelInfoManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.vm.LiveChatVM;
import com.galvarel.app.live.manager.LiveChatAdminManager;
import com.galvarel.app.live.manager.LiveChatManager;
import com.galvarel.app.live.ui.activity.VipHomeActivity;
import com.galvarel.app.live.ui.adapter.LiveChatAdapter;
import com.galvarel.app.live.widget.HornRightDialog;
import com.galvarel.app.live.widget.LiveBarragePopProvider;
import com.galvarel.app.live.widget.NobilityWillExpireDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path, so other modules can build the fragment by route as
 * well as through newInstance.
 */
@Route(path = "/LIVE/LiveChatFragment")
public class LiveChatFragment extends BaseRefreshFragment {

    /**
     * Prefix of a bus key: sendDanMuToServer posts each barrage it shows under this prefix plus
     * the room's live UUID, so the key is scoped to one room.
     */
    public static final String EVENT_DANMU = "event_danma";
    private LiveRoomParams params;
    private RecyclerView recyclerViewChat;
    private ScrollView scrollView;
    private TextView tvNotice;
    private TextView tvMore;
    private TextView tvInput;
    private ImageView ivEmoji;
    private LinearLayout llVipLayout;
    private LiveChatNewLayout chatLayout;
    private LiveGiftDialog giftDialog;
    private GiftLayout giftLayout;
    private LinearLayout llGiftLayout;
    private LinearLayout llRedPacketLayout;
    private PlaceholderView placeholder;
    private ViewGroup layoutNotice;
    private LiveChatLayoutHelper chatLayoutHelper;
    private LiveChatAdapter liveChatAdapter;
    private LiveChatManager liveChatManager;
    /**
     * Created with the looper of the thread that constructs the fragment; it runs the delayed
     * enter messages, the 6000 ms gift-merge checks and the steps of the ticket-gift strip.
     */
    private Handler handler = new Handler();
    /**
     * Set by the first packsData result only, so enterMout is worked out once. enterRoomResult
     * reads it to know whether the mount data is already there and enterMsg can run.
     */
    private boolean hasGetMountData = false;
    /**
     * Key is gift id followed by user id, e.g. gift "7" from user "42" gives "742". The value is
     * the latest merged type-8 message of a combo that is still in progress.
     */
    private Map<String, ChatMsgBody> giftMsgMap = new HashMap<>();
    /**
     * Set from identityData or from a type-16 message about the current user, reset to 0 on
     * logout, and copied into every outgoing message by createMsg.
     */
    private int identity;
    /**
     * Returned by isActive; onDestroyView sets it to false.
     */
    private boolean mActive = true;
    private List<Gift> gifts = new ArrayList<>();
    private List<LivePackData> packs = new ArrayList<>();
    /**
     * Result of mPresenter.getMoute(packs). When non-null, enterMsg sends a type-10 mount entry
     * instead of the plain type-1 entry.
     */
    private LivePackData enterMout;
    /**
     * Makes leaveChatRoom act once. Both the finish event and onDestroyView call it.
     */
    private boolean isLeave = false;
    /**
     * Shared between receiveLiveRoomData (types 8 and 9), the merge timer and updateAdapter.
     * updateAdapter reads it to decide whether the gift just added was a ticket gift.
     */
    private String giftId;
    private RecyclerView recyclerViewGift;
    private LiveChatAdapter liveGiftAdapter;
    /**
     * Set when a pack item opens the input dialog. The dialog's onShow listener reads it once to
     * preselect that item and then clears it.
     */
    private boolean usePackageHorn = false;
    /**
     * The pack item that was last used, cancelled or chosen as a barrage. sendPackUseProp and
     * sendPackCancelProp act on whatever it holds when they run.
     */
    private LivePackData userPackData;
    private LiveAnimationPreference animationPreference;
    private LiveChatAdminManager adminManager;
    /**
     * One entry per message that reaches the display tail of receiveLiveRoomData. Each records the
     * adapter size at that moment and whether the message replies to the current user. The
     * about-me button scrolls to the first flagged entry.
     */
    private List<ChatMsgAboutMe> listMsg = new ArrayList<>();
    /**
     * Number of unread replies to the current user shown on the about-me badge. While it is
     * non-zero, scrolling up does not lock auto-scroll.
     */
    private int count = 0;
    /**
     * True while auto-scroll is suspended and the "more" button is shown. Only clockScroll writes
     * it.
     */
    private boolean recyclerViewIsClock;
    private RelativeLayout rlHaveAboutMeMessageContainer;
    private TextView tvAboutMeMsgCount;
    private ImageView ivAnimationPref;
    private ImageView ivBanner;
    private ChoiceDialog ticketDialog;
    private CommonDialog qiuZhuanDialog;
    private HornRightDialog hornRightDialog;

    /**
     * Stores params as a Serializable under "params". initVM reads them back through ParamsUtil.
     */
    public static LiveChatFragment newInstance(LiveRoomParams params) {
        LiveChatFragment chatFragment = new LiveChatFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        chatFragment.setArguments(args);
        return chatFragment;
    }


    /**
     * -1 until the first online-count event arrives. A count that fails to parse keeps the
     * previous value. The entry-message filters treat -1 as unknown and hide entries.
     */
    private int onlineNum = -1;
    private LiveBarragePopProvider barragePopProvider;
    /**
     * Makes sendNoticeMsg add the room notice once. enterRoomResult sets it back to false before
     * the plain entry message, so that send can add the notice again.
     */
    private boolean showNotice = false;

    private LiveChatVM mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_chat;
    }

    /**
     * The rest of the class dereferences params without null checks, so a blank LiveRoomParams is
     * used when the arguments lack one.
     */
    @Override
    public void initVM() {
        mPresenter = getViewModel(LiveChatVM.class);
        params = ParamsUtil.getSerializable(getArguments(), LiveRoomParams.class);
        if (params == null) {
            params = new LiveRoomParams();
        }
    }

    @Override
    protected void initView() {
        mActive = true;
        placeholder = (PlaceholderView) findView(R.id.placeholder);
        // Both callbacks are registered before enterRoom is called further down, so the enter
        // result and the first messages reach this fragment.
        liveChatManager = new LiveChatManager(this, this, params.getChatId());
        liveChatManager.setEnterRoomCallback(roomCallback);
        liveChatManager.setReceiveCallback(receiveCallback);

        chatLayout = new LiveChatNewLayout(getActivity());
        inputDialog = new LiveChatInputDialog(getActivity(), chatLayout);
        chatLayoutHelper = new LiveChatLayoutHelper();
        chatLayoutHelper.setChatLayout(chatLayout);
        giftLayout = new GiftLayout(getActivity());
        giftDialog = new LiveGiftDialog(getActivity(), giftLayout);

        // The preference is told whether the current user is this room's anchor. The login and
        // logout observers update it later.
        animationPreference = new LiveAnimationPreference(getActivity(), isAnchor(params.getAnchorUserId(),
                getUserId()));

        placeholder = (PlaceholderView) findView(R.id.placeholder);

        layoutNotice = (ViewGroup) findView(R.id.hintLayout);
        tvNotice = (TextView) findView(R.id.iv_room_notice);
        recyclerViewChat = (RecyclerView) findView(R.id.recyclerViewChat);
        scrollView = (ScrollView) findView(R.id.scroll);
        liveChatAdapter = new LiveChatAdapter(getContext(), params.getAnchorUserId(), params.getAnchorLevelUrl());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerViewChat.setLayoutManager(manager);
        recyclerViewChat.setAdapter(liveChatAdapter);
        // With no item animator, the frequent notifyItemChanged calls made on status changes
        // redraw items without change animations.
        recyclerViewChat.setItemAnimator(null);
        // Results of these three requests arrive through the LiveData observers set in bindEvent.
        // LiveData keeps the latest value, so an observer added afterwards still receives it.
        mPresenter.getGifts();
        mPresenter.getPacks();
        mPresenter.updateUserInfo();
        ivBanner = (ImageView) findViewById(R.id.iv_top_banner);
        RelativeLayout rlChatLayout = (RelativeLayout) findView(R.id.rl_chat_content);

        llVipLayout = (LinearLayout) rlChatLayout.findViewById(R.id.layoutVip);
        llGiftLayout = (LinearLayout) rlChatLayout.findViewById(R.id.layoutGift);
        llRedPacketLayout = (LinearLayout) findView(R.id.layoutRedPacket);
        tvInput = (TextView) rlChatLayout.findViewById(R.id.et_chat_input);
        ivEmoji = (ImageView) rlChatLayout.findViewById(R.id.iv_chat_emo_icon);

        ImageView ivGift = (ImageView) rlChatLayout.findViewById(R.id.iv_gift_gif);
        // In the dark skin the gift icon changes and the chat bar is also forced to 52 dp high.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImgLoadUtil.loadOrigin(mContext, R.drawable.ic_chat_gift_v4_night, ivGift);
            ViewGroup.LayoutParams lp = rlChatLayout.getLayoutParams();
            lp.height = CommondUtil.dp2px(52);
            rlChatLayout.setLayoutParams(lp);
        } else {
            ImgLoadUtil.loadOrigin(mContext, R.drawable.ic_chat_gift_v4, ivGift);
        }

        ivAnimationPref = (ImageView) findView(R.id.iv_barrage_setting);
        setAnimationPrefSelected();
        // Test rooms are registered with GrayImHelper under the chat id and IM type. leaveChatRoom
        // removes the id again.
        if (params.isTest()) {
            GrayImHelper.getInstance().addRoomId(params.getChatId(), params.getShowImType());
        }
        // adminManager is created only after this call. The room callbacks and isSelfMute check it
        // for null, and isSelfMute answers false until it exists.
        liveChatManager.enterRoom();

        adminManager = new LiveChatAdminManager(getActivity(), this, params, chatMuteEventListener);

        // Sets the input hint from the login and mute state. The same call runs again on login,
        // logout, mute changes and re-entry.
        changeInputTextViewContent();

        recyclerViewGift = (RecyclerView) findViewById(R.id.recyclerViewGift);
        liveGiftAdapter = new LiveChatAdapter(getContext(), params.getAnchorUserId(), params.getAnchorLevelUrl());
        LinearLayoutManager managerGift = new LinearLayoutManager(getContext());
        recyclerViewGift.setLayoutManager(managerGift);
        recyclerViewGift.setAdapter(liveGiftAdapter);

        tvMore = (TextView) findView(R.id.tv_more);

        rlHaveAboutMeMessageContainer = (RelativeLayout) findViewById(R.id.rl_have_about_me_message_container);
        tvAboutMeMsgCount = (TextView) findViewById(R.id.tv_about_me_msg_count);

        // Keyboard show, hide and height changes go to the input dialog. The listener is tied to
        // the fragment's lifecycle.
        SoftKeyBoardListener.getInstance(getLifecycle(), findView(R.id.rootView)).addKeyBoardChangeListener((isShow
                , height) -> {
            inputDialog.processKeyboardChangedEvent(height, isShow);
        });
        handlerClickEvent();
    }

    @Override
    protected void bindEvent() {
        // On any chat-height change, auto-scroll is unlocked and the list jumps to the end. When
        // the empty-hint ScrollView is visible, it is scrolled to its end as well.
        LiveEventBus.get("KEY_LIVE_CHAT_HEIGTH_CHANGE_" + params.getLiveUUID(), Integer.class).observe
                (this, new androidx.lifecycle.Observer<Integer>() {
                    private int dp_52 = (int) getResources().getDimension(R.dimen.dp_52);

                    @Override
                    public void onChanged(Integer i) {
                        if (i != null) {
                            Integer bottomY = i < dp_52 ? i : dp_52;
                            clockScroll(false);
                            scrollToBottom();
                        }

                        if (scrollView.getVisibility() == View.VISIBLE) {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }
                });

        LiveEventBus.get("KEY_LIVE_ACTIVITYS_GET_BROADCAST_", Boolean.class).observe(this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (mPresenter != null) {
                    mPresenter.getPacks();
                    mPresenter.getHornInfo();
                }
            }
        });
        LiveEventBus.get("KEY_LIVE_ACTIVITYS_GET_QZ_", Boolean.class).observe(this, new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (mPresenter != null) {
                    mPresenter.updateUserInfo();
                }
            }

        });

        // Refreshes packs, VIP info, chat colours, the barrage list and horn info on this key. The
        // earlier observer on the same key also runs, so packs and horn info are requested twice.
        LiveEventBus.get("KEY_LIVE_ACTIVITYS_GET_BROADCAST_", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (mPresenter != null) {
                    mPresenter.getPacks();
                    mPresenter.getUserVipInfo();
                    mPresenter.getChatColors();
                    mPresenter.getBarrageData();
                    mPresenter.getHornInfo();
                }
            }
        });
        // A gift from the bet flow takes the same path as a tapped gift in sendGifts, but without
        // the balance checks of the gift panel.
        LiveEventBus.get("KEY_MAIN_BET_SEND_GIFT", Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift gift) {
                if (gift == null) {
                    return;
                }
                sendGifts(gift);
            }
        });

        // Replaces the list that getGiftById searches. Until it arrives, type 8 and 9 messages
        // keep their raw gift id as content.
        mPresenter.giftsData.observe(this, new Observer<List<Gift>>() {
            @Override
            public void onChanged(List<Gift> gifts) {
                LiveChatFragment.this.gifts = gifts;
                giftLayout.setGiftsData(gifts);
            }
        });

        // Only the first result picks the entry mount. If the user is logged in and the room is
        // already entered, the entry message is sent now. Otherwise enterRoomResult sends it
        // later, because hasGetMountData is already true.
        mPresenter.packsData.observe(this, new Observer<List<LivePackData>>() {
            @Override
            public void onChanged(List<LivePackData> gifts) {
                packs = gifts;
                giftLayout.setPacksData(gifts);
                if (!hasGetMountData) {
                    hasGetMountData = true;
                    enterMout = mPresenter.getMoute(packs);
                    if (isLogin()) {
                        if (liveChatManager.hasEnter()) {
                            enterMsg(enterMout);
                        }
                    }
                }
            }
        });

        // The tag carries the gift type. Without an Integer tag it stays -1, so neither balance is
        // refreshed. A failure whose text contains the relogin phrase shows a generic gift-failure
        // toast instead. After either outcome, the ticket or money display is reloaded from
        // LoginManager's cached user.
        mPresenter.giftPointData.observe(this, new Observer<LiveDataResult<GiftPointLive>>() {
            @Override
            public void onChanged(LiveDataResult<GiftPointLive> result) {
                if (result == null) {
                    return;
                }
                int giftType = -1;
                Object tag = result.getTag();
                if (tag != null && tag instanceof Integer) {
                    giftType = (int) tag;
                }
                if (!result.isSuccessed()) {
                    if (result.getErrorMsg().contains("重新登录")) {
                        showToastMsgShort("发送礼物失败");
                    } else {
                        showToastMsgShort(result.getErrorMsg());
                    }
                } else {
                    UmengUtil.clickEvent(getActivity(), "", "直播id: " + params.getMatchId(), -1,
                            "AJ_live_sendgift", "直播间-礼物页-赠送");
                }
                UserInfo userInfo = LoginManager.getUserInfo();
                if (userInfo == null) {
                    return;
                }

                if (giftType == GiftType.type_qiupiao) {
                    int p = userInfo.getIntegralAmount();
                    giftLayout.setTicket(String.valueOf(p));
                } else if (giftType == GiftType.type_qiuzuan) {
                    String price = userInfo.getRawBalance();
                    giftLayout.setMoney(StringUtils.getBlance(price));
                }
            }
        });

        // The posted string is ignored. The balance is read from LoginManager, and "0" is shown
        // when no user is cached or formatting throws.
        LiveEventBus.get("KEY_WALLET_COUNT", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String receiveGiftBean) {
                String p = "0";
                try {
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        p = userInfo.getRawBalance();
                        p = StringUtils.getBlance(p);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                giftLayout.setMoney(p);
            }
        });

        // Refreshes both balances of the gift panel from a fresh user record. A formatting
        // exception leaves the panel as it was.
        mPresenter.userPointData.observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userData) {
                if (userData == null) return;
                try {
                    giftLayout.setTicket(String.valueOf(userData.getIntegralAmount()));
                    giftLayout.setMoney(StringUtils.getBlance(userData.getRawBalance()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The posted text is sent as a type-0 chat message through the public sendMsg, so it gets
        // the login, network and mute checks.
        LiveEventBus.get("KEY_LogoKEY_SEND_ANCHOR_MSG-utEvent", String.class)
                .observe(this, new androidx.lifecycle.Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        ChatMsgBody msg = new ChatMsgBody();
                        msg.setMsgType(0);
                        msg.setContent(s);
                        sendMsg(msg);
                    }
                });

        // Only a broadcast about the current user triggers the horn and pack refresh.
        LiveEventBus.get("KEY_IMReceiveAnchorBroadcastRefuseMessageObserver——", LiveBroadcastMsg.class)
                .observe(this, new androidx.lifecycle.Observer<LiveBroadcastMsg>() {
                    @Override
                    public void onChanged(LiveBroadcastMsg liveBroadcastMsg) {
                        if (liveBroadcastMsg != null) {
                            if (isLogin()) {
                                if (isSelf(liveBroadcastMsg.getUserId())) {
                                    mPresenter.getHornInfo();
                                    mPresenter.getPacks();
                                }
                            }
                        }
                    }
                });

        // A successful lucky-box opening refreshes balance, packs, barrage and horn data. A failed
        // one refreshes packs only.
        LiveEventBus.get("KEY_LIVE_OPEN_LUCKY_BOX_RESULT_" + params.getLiveUUID(), Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isSuccess) {
                        if (isSuccess) {
                            mPresenter.updateUserInfo();
                            mPresenter.getPacks();
                            mPresenter.getBarrageData();
                            mPresenter.getHornInfo();
                        } else {
                            mPresenter.getPacks();
                        }

                    }
                });

        // After login, VIP, colour, barrage, horn and identity data are fetched for the new user.
        // The anchor flag is recomputed, and the admin manager re-queries the mute state.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new androidx.lifecycle.Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                changeInputTextViewContent();
                mPresenter.getUserVipInfo();
                mPresenter.getChatColors();
                mPresenter.getBarrageData();
                mPresenter.getHornInfo();
                mPresenter.getUserIdentity(getUserId(), params.getRoomId());

                if (animationPreference != null) {
                    animationPreference.setAnchor(isAnchor(params.getAnchorUserId(), getUserId()));
                    animationPreference.update();
                }
                mPresenter.getPacks();
                mPresenter.getBarrageData();

                //登录成功，可以获取到新的状态，查询禁言状态
                if (adminManager != null) {
                    adminManager.onLoginStatChange(true);
                }
            }

        });

        // Logout drops the VIP info and resets identity to 0, so later messages built by createMsg
        // carry no noble level and identity 0. The animation preference is set back to viewer
        // mode.
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new androidx.lifecycle.Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                changeInputTextViewContent();
                userVipInfo = null;
                mPresenter.getChatColors();
                mPresenter.getBarrageData();
                mPresenter.getHornInfo();
                identity = 0;
                if (animationPreference != null) {
                    animationPreference.setAnchor(false);
                    animationPreference.update();
                }

                //退出登录，可以获取到新的状态，查询禁言状态
                if (adminManager != null) {
                    adminManager.onLoginStatChange(false);
                }
            }
        });

        // Removes the chat item whose id or msgUid matches the posted id.
        LiveEventBus.get("KEY_IMDeleteMqttMessageObserver", Long.class).observe(this, new androidx.lifecycle.Observer<Long>() {
            @Override
            public void onChanged(Long msgId) {
                deleteItemChat(msgId);
            }
        });

        // Clears the gift layout's pending runnables and leaves the chat room. isLeave stops
        // onDestroyView from leaving a second time.
        LiveEventBus.get("KEY_LIVE_ACTIVITY_FINISH__" + params.getLiveUUID(), String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (giftLayout != null) {
                    giftLayout.clearRunnable();
                }
                leaveChatRoom();
            }
        });

        // In landscape, the gift dialog, the animation-preference popup and the soft keyboard are
        // closed. Nothing is reopened when the orientation turns back.
        LiveEventBus.get("KEY_LIVE_PLAYER_ORIENTATION_CHANGE__" + params.getLiveUUID(), Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLandscape) {
                if (isLandscape == null)
                    return;
                if (isLandscape) {
                    if (giftDialog != null && giftDialog.isShowing()) {
                        giftDialog.dismiss();
                    }
                    if (animationPreference != null) {
                        animationPreference.dismiss();
                    }
                    SoftInputUtils.hideSoftInput(getContext());
                }
            }
        });

        // The stored VIP info gives the noble level of later outgoing messages and decides
        // isNobleUser. Each new value may show the expiry dialog.
        mPresenter.userVipData.observe(this, new Observer<UserVipInfo>() {
            @Override
            public void onChanged(UserVipInfo data) {
                if (data != null) {
                    userVipInfo = data;
                    showVipWillExpireDialog(data);
                }
            }
        });

        mPresenter.chatColorData.observe(this, new Observer<ChatTxtColor>() {
            @Override
            public void onChanged(ChatTxtColor chatTxtColor) {
                if (chatLayoutHelper != null) {
                    chatLayoutHelper.setChatTextColors(chatTxtColor.getList());
                }
            }
        });

        mPresenter.hornInfo.observe(this, new Observer<List<HornBean>>() {
            @Override
            public void onChanged(List<HornBean> list) {
                if (chatLayoutHelper != null) {
                    chatLayoutHelper.setHornList(list);
                }
            }
        });

        // Reports the combo with status 1 when the current combo count is exactly 11, otherwise
        // with status 2, e.g. count 12 sends status 2.
        LiveEventBus.get("KEY_ANIM_COMBO_TEN", Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift gift) {
                if (gift == null) {
                    return;
                }
                if (gift.getCurrentComboCount() == 11) {
                    //连击大于10
                    sendGiftNotify(gift, gift.getComboCount(), 1);
                } else {
                    sendGiftNotify(gift, gift.getComboCount(), 2);
                }
            }
        });

        // Package gifts use up their pack item. Other gifts reset the send button and report only
        // if the combo count is above 0: status 3 when a running combo went past 10 taps, else 0.
        // For example, comboStatus true with current count 12 sends 3, and with 5 sends 0.
        LiveEventBus.get("KEY_ANIM_COMBO_END", Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift gift) {
                if (gift == null) {
                    return;
                }
                if (gift.isPackageGIft()) {
                    sendPackageGiftNotify(gift);
                } else {
                    giftLayout.setSendBtSelected(false);
                    if (gift.getComboCount() > 0) {
                        if (gift.isComboStatus()) {
                            if (gift.getCurrentComboCount() > 10) {
                                sendGiftNotify(gift, gift.getComboCount(), 3);
                            } else {
                                sendGiftNotify(gift, gift.getComboCount(), 0);
                            }
                        } else {
                            sendGiftNotify(gift, gift.getComboCount(), 0);
                        }

                    }
                }
            }
        });

        // A picked barrage item is forced to article type 2 and becomes userPackData. Cancelling
        // clears the barrage selection only while the input is in type 3, the coloured-barrage
        // mode.
        barragePopProvider = new LiveBarragePopProvider(getActivity(), new LiveBarragePopProvider.OnItemSelectListener() {
            @Override
            public void onItemSelect(LivePackData item) {
                if (item != null) {
                    item.setArticleType(2);
                    userPackData = item;
                    if (chatLayoutHelper != null) {
                        chatLayoutHelper.setSelectBarrage(item);
                    }
                }
            }

            @Override
            public void onCancel(View view) {
                if (chatLayoutHelper != null) {
                    if (chatLayoutHelper.getInputType() == 3) {
                        chatLayoutHelper.cancelSelectBarrage();
                    }
                }
            }
        });

        mPresenter.barrageData.observe(this, new Observer<List<LivePackData>>() {
            @Override
            public void onChanged(List<LivePackData> livePackData) {
                if (livePackData != null && barragePopProvider != null) {
                    barragePopProvider.setBarrageList(livePackData);
                }
            }
        });

        LiveEventBus.get("KEY_ATTENTION_DIALOG_SHOW", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                if (isShow && barragePopProvider != null) {
                    barragePopProvider.hideBarragePop();
                }
            }
        });

        // A null identity is stored as 0.
        mPresenter.identityData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    integer = 0;
                }
                identity = integer;
            }
        });

        LiveEventBus.get("KEY_LIVE_ACTIVITIES_INVITE_DATA_CHANGE_",
                Intent.class).observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(Intent aBoolean) {
                if (mPresenter != null) {
                    mPresenter.updateUserInfo();
                    mPresenter.getPacks();
                    mPresenter.getUserVipInfo();
                    mPresenter.getChatColors();
                    mPresenter.getBarrageData();
                    mPresenter.getHornInfo();
                }
            }
        });

        // The tag carries the message that was checked. On success, types 0 and 11 are shown as
        // danmu and reported by sendDanMuToServer. Every type except 11 then goes to
        // LiveChatManager, because type 11 is sent through sendSpecialDanMu instead. On failure
        // the pending item is removed from the list.
        mPresenter.msgCheckData.observe(this, new Observer<LiveDataResult<ChatMsgBody>>() {
            @Override
            public void onChanged(LiveDataResult<ChatMsgBody> result) {
                if (result == null) {
                    return;
                }
                if (result.getTag() == null || !(result.getTag() instanceof ChatMsgBody)) {
                    return;
                }
                ChatMsgBody chatMsgBody = (ChatMsgBody) result.getTag();
                if (result.isSuccessed()) {
                    if (chatMsgBody.getMsgType() == 11
                            || chatMsgBody.getMsgType() == 0) {
                        sendDanMuToServer(chatMsgBody, true);
                    }
                    if (chatMsgBody.getMsgType() != 11) {
                        liveChatManager.sendMsg(chatMsgBody, sendMsgCallback);
                    }
                } else {
                    showToastMsgShort(result.getErrorMsg());
                    sendMsgCallback.onDelete(chatMsgBody);
                }
            }
        });

        // A successful notice shows the bar. Each listener ignores taps within 1000 ms of its last
        // one. A redirect URL opens in the system browser when browserType is "2", otherwise in
        // WebActivity. An empty URL makes taps do nothing.
        mPresenter.noticeData.observe(this, new Observer<LiveDataResult<NoticeBean>>() {
            @Override
            public void onChanged(LiveDataResult<NoticeBean> result) {
                if (result.isSuccessed()) {
                    layoutNotice.setVisibility(View.VISIBLE);
                    NoticeBean noticeBean = result.getData();
                    String string = DefaultV.stringV(noticeBean.getValue());
                    String url = noticeBean.getRedirectUrl();
                    boolean isSystemBrowser = "2".equals(noticeBean.getBrowserType());

                    tvNotice.setText(string);
                    tvNotice.setOnClickListener(new View.OnClickListener() {
                        private long lastTime = 0;

                        @Override
                        public void onClick(View v) {
                            if (System.currentTimeMillis() - lastTime < 1000) {
                                return;
                            }
                            lastTime = System.currentTimeMillis();
                            if (!TextUtils.isEmpty(url)) {
                                if (isSystemBrowser) {
                                    AppUtils.startBrowser(url);
                                } else {
                                    WebActivity.start(getContext(), url, "", true, 1);
                                }
                            }
                        }
                    });
                    tvNotice.setSelected(true);
                } else {
                    layoutNotice.setVisibility(View.GONE);
                }
            }
        });

        // The banner is shown only with data. topBannerData keeps the last good result for the
        // click handler.
        mPresenter.topBannerData.observe(this, new Observer<LiveDataResult<CommonBannerInfo>>() {
            @Override
            public void onChanged(LiveDataResult<CommonBannerInfo> result) {
                if (result.isSuccessed() && result.getData() != null) {
                    topBannerData = result.getData();
                    ivBanner.setVisibility(View.VISIBLE);
                    ImgLoadUtil.loadWrapRectangle(mContext, topBannerData.getImgUrl(), ivBanner);
                } else {
                    ivBanner.setVisibility(View.GONE);
                }
            }
        });

        // Only a parseable count replaces onlineNum. Other strings are logged and ignored.
        LiveEventBus.get("KEY_Live_OnLine_CountEvent", String.class).observe(this,
                new androidx.lifecycle.Observer<String>() {
                    @Override
                    public void onChanged(String onlineCount) {
                        try {
                            onlineNum = Integer.parseInt(onlineCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // Refreshes the hint and enters the room again through the same roomCallback.
        LiveEventBus.get("KEY_LOGOUT_CODE_9530__", String.class).observe(this,
                new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        changeInputTextViewContent();
                        liveChatManager.enterRoom();
                    }
                });
    }

    //顶部banner广告栏
    private CommonBannerInfo topBannerData;

    /**
     * Wires every click listener. It needs the views and helpers created in initView, and it is
     * called at the end of initView.
     */
    private void handlerClickEvent() {
        giftLayout.setGiftSendClickListener(new GiftLayout.OnLayoutClickListener() {
            @Override
            public void onSendClick(Gift gift) {
                if (gift == null) {
                    return;
                }
                // Ticket gifts compare the integer ticket balance with the gift's integral,
                // subtract it locally clamped at 0 and show a floating "-N". For example, balance
                // 50 and integral 20 leave 30. A parse failure is caught, and then nothing is
                // sent.
                if (gift.getType() == 1) {
                    //球票
                    try {
                        int p = giftLayout.getTicket();
                        if (p < Integer.parseInt(gift.getIntegral())) {
                            showNotTicketDialog();
                            return;
                        }
                        int l = giftLayout.getTicket() - Integer.valueOf(gift.getIntegral());
                        if (l < 0) {
                            l = 0;
                        }
                        giftLayout.setTicket(String.valueOf(l));
                        giftLayout.addLikeView("-" + gift.getIntegral(), gift.getType());
                        // Gift marks "2" and "3" reset the pro-gift button. Other marks turn the
                        // send button on, and the combo-end observer turns it off again.
                        if ("2".equals(gift.getGiftMark()) || "3".equals(gift.getGiftMark())) {
                            giftLayout.setSendGiftProBtSelected(false);
                        } else {
                            //送礼按钮激活
                            giftLayout.setSendBtSelected(true);
                        }
                        sendGifts(gift);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (gift.getType() == 2) {
                    //球钻
                    try {
                        double p = giftLayout.getMoney();
                        if (p < Double.parseDouble(gift.getPrice()) / 100) {
                            showNotMoneyDialog();
                            return;
                        }
                        double l = giftLayout.getMoney() - Double.parseDouble(gift.getPrice()) / 100;
                        if (l < 0) {
                            l = 0;
                        }
                        giftLayout.setMoney(String.valueOf(l));
                        giftLayout.addLikeView("-" + StringUtils.getBlance(gift.getPrice()), gift.getType());
                        if ("2".equals(gift.getGiftMark()) || "3".equals(gift.getGiftMark())) {
                            giftLayout.setSendGiftProBtSelected(false);
                        } else {
                            //送礼按钮激活
                            giftLayout.setSendBtSelected(true);
                        }
                        sendGifts(gift);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Pack gifts are sent without any balance check.
        giftLayout.setPackSendGiftListener(new GiftLayout.OnLayoutClickListener() {
            @Override
            public void onSendClick(Gift gift) {
                if (gift == null) {
                    return;
                }
                sendGifts(gift);
            }
        });

        // Pack types 2 and 5 open the input dialog, unless the user is muted, and type 5 also
        // preselects it as a horn. Any other type calls the use-prop API. usePackageHorn is set
        // before show() so that onShow can preselect the item.
        giftLayout.setOnPackUseListener(new GiftLayout.OnPackSendClickListener() {
            @Override
            public void onSendClick(LivePackData packData) {
                if (packData == null) {
                    return;
                }
                userPackData = packData;
                usePackageHorn = true;
                int packDataType = packData.getArticleType();
                if (2 == packDataType || 5 == packDataType) {
                    if (isSelfMute()) {
                        showToast("你已被禁言 暂时无法发言");
                    } else {
                        if (inputDialog != null) {
                            inputDialog.show(true);
                            if (5 == packDataType) {
                                chatLayoutHelper.setSelectPackageHorn(packData);
                            }
                            if (giftDialog != null && giftDialog.isShowing()) {
                                giftDialog.dismiss();
                            }
                        }
                    }
                    reGetInputDialogData();
                } else {
                    sendPackUseProp();
                }
            }
        });

        // Types 2 and 5 have no cancel action. For other types the item becomes userPackData and
        // the cancel-prop API is called.
        giftLayout.setOnPackCancelListener(new GiftLayout.OnPackSendClickListener() {
            @Override
            public void onSendClick(LivePackData packData) {
                if (packData == null) {
                    return;
                }
                int packDataType = packData.getArticleType();
                if ((2 == packDataType)
                        || (5 == packDataType)) {
                    return;
                } else {
                    userPackData = packData;
                    sendPackCancelProp();
                }
            }
        });

        giftLayout.setOnTicketClickListener(new GiftLayout.onTicketClickLisenter() {
            @Override
            public void onClick() {
                sendClickEvent("AJ_live_ticket", "直播间-礼物页-球票");
                RouterIntent.startTaskCenter(getActivity());
            }
        });

        giftLayout.setOnMoneyClickListener(new GiftLayout.onMoneyClickLisenter() {
            @Override
            public void onClick() {
                sendClickEvent("AJ_live_diamond", "直播间-礼物页-球钻");
                RouterIntent.startNotMoneyPage(getActivity());
            }
        });

        liveChatAdapter.setChatClickListener(new ILiveChatClickListener() {
            @Override
            public void onClick(ChatMsgBody item, int type, int position) {
                if (type == 0) {
                    if (item == null || TextUtils.isEmpty(item.getUserId())) {
                        return;
                    }
                    if (!isLogin()) {
                        toLogin();
                        return;
                    }
                    if (adminManager != null) {
                        adminManager.performMuted(item);
                    }
                } else if (type == 1) {
                    toVipHomeActivity();
                } else if (type == 2) {
                    // The retried item goes back to status 0 and is redrawn before the server
                    // check. msgCheckData then sends it or removes it.
                    item.setStatus(0);
                    notifyItemChat(item);
                    mPresenter.checkMsg(item);
                } else if (type == 3) {
                    if (adminManager != null) {
                        adminManager.performDelete(item, getAdapterData());
                    }
                } else if (type == 4) {
                    String url = item.getLink();
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            url = "https://" + url;
                        }
                        AppUtils.startBrowser(url);
                    }
                }
            }
        });

        // canScrollVertically(1) is false at the bottom, so reaching the end after a lock unlocks
        // auto-scroll. Dragging towards older items (dy < 0) locks it, but only when no about-me
        // messages are unread.
        recyclerViewChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean isBottom = !recyclerView.canScrollVertically(1);
                if (recyclerViewIsClock && isBottom) {
                    clockScroll(false);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    //向下滑动显示历史记录，禁止自动滚动
                    if (count == 0) {
                        clockScroll(true);
                    }
                }
            }
        });

        // Unlocks auto-scroll and scrolls to the end of the list.
        tvMore.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clockScroll(false);
                smoothScrollToPosition(recyclerViewChat.getLayoutManager().getItemCount());
            }
        });

        // Decrements the unread count, scrolls to the adapter index recorded for the first flagged
        // entry and removes that entry. For example, with entries [plain, mine, plain] it scrolls
        // to mine's index and removes entry 1. When no entry is flagged, entry 0 is removed.
        rlHaveAboutMeMessageContainer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                handOtherUserSendMessageToMeEvent("remain");
                int size = listMsg.size();
                int needRemoveIndex = 0;
                if (size > 0) {
                    for (int i = 0; i < size; i++) {

                        if (listMsg.get(i).isAboutMeMessage()) {
                            Log.d("justin", "listMsg.get(i ).getCurrentMsgInListIndex():" + listMsg.get(i).getCurrentMsgInListIndex());
                            needRemoveIndex = i;
                            smoothScrollToPosition(listMsg.get(i).getCurrentMsgInListIndex());
                            break;
                        }

                    }
                    listMsg.remove(needRemoveIndex);
                }
            }
        });

        // Long-pressing opens a reply to that user. It is ignored when muted or when the nickname
        // equals the user's own nickname. longPressChatMsg keeps the target for sendMessage.
        liveChatAdapter.setLongClickListener(new ILiveLongChatClickListener() {
            @Override
            public void onLongClick(ChatMsgBody item, int type, int position) {
                if (LoginManager.isLogin()) {
                    if (isSelfMute())
                        return;
                    if (item.getNickName().equals(LoginManager.getUserInfo().getNickName()))
                        return;
                    if (inputDialog != null) {
                        longPressChatMsg = item;
                        inputDialog.showNickName(true, item.getNickName());
                    }
                }
            }
        });

        // A plain tap clears any pending reply target before opening the dialog. A logged-out user
        // goes to login with request code 3000.
        tvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.isLogin()) {
                    if (isSelfMute()) {
                        return;
                    }
                    if (inputDialog != null) {
                        longPressChatMsg = null;
                        inputDialog.show(true);
                    }
                    reGetInputDialogData();
                } else {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(),
                            3000);
                }
            }
        });

        if (inputDialog != null) {
            // Preselects the pack item chosen through the pack-use listener. The flag is cleared
            // on every show, so it applies to one opening only.
            inputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (usePackageHorn) {
                        if (chatLayoutHelper != null && userPackData != null) {
                            chatLayoutHelper.showPreSelect(userPackData.getArticleType());
                            if (barragePopProvider != null) {
                                barragePopProvider.selectBarrageItem(userPackData.getArticleId());
                            }
                        }
                    }
                    usePackageHorn = false;
                }
            });
        }

        llVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toVipHomeActivity();
            }
        });

        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    if (isSelfMute()) {
                        return;
                    }

                    if (inputDialog != null) {
                        inputDialog.show(false);
                    }
                    reGetInputDialogData();
                } else {
                    toLogin();
                }
            }
        });

        // When the gift list is empty, gifts and packs are fetched again. On show, the balances
        // come first from the cached user and are then refreshed asynchronously through
        // userPointData.
        llGiftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    toLogin();
                    return;
                }
                if (gifts == null || gifts.isEmpty()) {
                    mPresenter.getGifts();
                    mPresenter.getPacks();
                }
                if (gifts == null) {
                    gifts = new ArrayList<>();
                }
                if (giftDialog != null && !giftDialog.isShowing()) {
                    giftDialog.show();
                    mPresenter.updateUserInfo();
                    int points = LoginManager.getUserInfo().getIntegralAmount();
                    giftLayout.setTicket(String.valueOf(points));
                    String moneys = LoginManager.getUserInfo().getRawBalance();
                    giftLayout.setMoney(StringUtils.getBlance(moneys));
                }
            }
        });

        llRedPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveEventBus.get("KEY_ON_LUCKY_PACKAGE_CLICK_EVENT__" + params.getLiveUUID(),
                        Boolean.class)
                        .post(true);
            }
        });

        // Routes the input bar's buttons: send, VIP page, plain text (resets the barrage choice),
        // horn (offers the VIP dialog when no horns are left), the horn list page, and the barrage
        // popup.
        chatLayoutHelper.setClickListener(new LiveChatLayoutHelper.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (R.id.tv_chat_send == id) {
                    if (chatLayoutHelper == null || chatLayout == null) {
                        return;
                    }
                    sendMessage();
                } else if (R.id.ivVip == id) {
                    //皇帝贵族按钮
                    toVipHomeActivity();
                } else if (R.id.ivText == id) {
                    //发送普通弹幕
                    if (barragePopProvider != null) {
                        barragePopProvider.resetSelectState();
                    }
                } else if (R.id.ivHorn == id) {
                    //使用喇叭
                    if (chatLayoutHelper != null && chatLayoutHelper.getHornCount() == 0) {
                        showHornRightDialog();
                    }
                } else if (R.id.tvHornShow == id) {
                    //显示弹幕喇叭
                    ARouter.getInstance().build("/LIVE/TheHornActivity").navigation(getActivity());
                } else if (R.id.vBarrage == id) {
                    if (barragePopProvider != null) {
                        if (!barragePopProvider.isBarragePopShowing()) {
                            barragePopProvider.showBarragePop(view);
                        }
                    }
                }
            }
        });

        ivAnimationPref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationPreference.show(v);
            }
        });

        chatLayout.setOnAnimationPrefClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationPreference.show(v);
            }
        });

        animationPreference.setListener(new LiveAnimationPreference.OnPreferenceChangeListener() {
            @Override
            public void onChange() {
                setAnimationPrefSelected();
            }
        });

        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topBannerData != null) {
                    AppUtils.startBrowser(topBannerData.getLink());
                }
            }
        });
    }

    /**
     * Shows the noble-expiry dialog at most once per device day per user. The shown day is stored
     * in SharedPreferences under a key with the uid. Remaining days are the milliseconds left
     * divided by 86,400,000. For example, 60 hours left gives 2 and shows the dialog, and 80 hours
     * gives 3 and does not. Parse errors are swallowed.
     */
    private void showVipWillExpireDialog(UserVipInfo data) {
        if (data != null) {
            try {
                Date expireTime = DataUtils.stringToDate(data.getExpireDate(),
                        BaseCommonConstant.Java_Long_Time_Format_H_M_S);
                long currentTime = ResourceConfigApi.getCurrentServerTime();
                String currentDay = DataUtils.dateToString1(new Date());
                String hasShowDialogDay = SpUtil.getString("Key_Is_Show_Nobility_Dialog" + LoginManager.getUid());
                if (hasShowDialogDay.equals(currentDay)) {
                    return;
                }
                // The expiry is measured against server time, while the once-a-day key uses the
                // device's date.
                int result = (int) ((DataUtils.dateToLong(expireTime) - currentTime) / 86400000);
                if ((DataUtils.dateToLong(expireTime) - currentTime) > 0 && result < 3) {
                    SpUtil.put("Key_Is_Show_Nobility_Dialog" + LoginManager.getUid(), currentDay);
                    NobilityWillExpireDialog dialog = new NobilityWillExpireDialog(mContext, data.getExpireDate(),
                            data.getName(), () -> toVipHomeActivity());
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The input type selects the path: 0 and 1 chat text, 2 horn, 3 coloured barrage. Every
     * occurrence of the blank string resource is removed from the input first. Returns taken
     * before the switch ends leave the input and selection untouched.
     */
    private void sendMessage() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) {
            ToastUtils.showLong("请登录..........");
            return;
        }

        int inputType = chatLayoutHelper.getInputType();
        String inputContent = chatLayoutHelper.getInputContent().replaceAll(getContext().getString(R.string.blank)
                , "");
        String selectChatColor = chatLayoutHelper.getSelectChatColor();
        LivePackData selectBarrage = chatLayoutHelper.getSelectBarrage();
        linkUserId = "";
        linkNickName = "";
        // A reply started by long-press arrives as "@nick:text". Only the first two ':' pieces are
        // kept and joined with "&nbsp;". For example, "@Tom:a:b" becomes "@Tom&nbsp;a".
        if (longPressChatMsg != null && inputContent.contains("@") && inputContent.contains(":")) {
            String[] split = inputContent.split(":");
            if (split != null) {
                if (split.length > 0) {
                    inputContent = split[0];
                }
                if (split.length > 1) {
                    inputContent = inputContent + ("&nbsp;") + split[1];
                }
                // linkUserId and linkNickName hold the replied-to user of this send only. They
                // are cleared before each send.
                linkUserId = longPressChatMsg.getUserId();
                linkNickName = longPressChatMsg.getNickName();
            }
        }
        switch (inputType) {
            case 0:
            case 1:
                ChatMsgBody msg = new ChatMsgBody();
                msg.setMsgType(0);
                // Link fields are set only while the text still contains "@". If the user deleted
                // the mention, the message goes out as plain chat.
                if (longPressChatMsg != null && inputContent.contains("@")) {
                    msg.setLinkUserId(longPressChatMsg.getUserId());
                    msg.setLinkNickName(longPressChatMsg.getNickName());
                }
                msg.setContent(inputContent);
                msg.setContentColor(selectChatColor);
                sendMsg(msg);
                if (recyclerViewIsClock) {
                    clockScroll(false);
                    scrollToBottom();
                }
                break;
            // Horns need a network connection and non-empty text before the length limit is
            // checked.
            case 2:
                if (checkNotWork()) {
                    ToastUtils.showToast("请检查网络");
                    return;
                }
                if (TextUtils.isEmpty(inputContent)) {
                    showToastMsgShort("发送喇叭不能为空！");
                    return;
                }
                // The 20-character limit is checked before "&nbsp;" is stripped. So "@Tom&nbsp;hi"
                // counts as 12 characters.
                if (inputContent.length() > 20) {
                    showToastMsgShort("您输入的文字已达上限！");
                    return;
                }
                if (linkNickName != null && linkNickName.isEmpty() == false) {
                    inputContent = inputContent.replaceAll("&nbsp;", "");
                }
                // The horn is sent with the link fields of this reply, which are empty when this
                // send did not come from a long-press.
                mPresenter.sendHornMsg(params.getAnchorId(), chatLayoutHelper.getHornArticleId(),
                        params.getChatId(), inputContent, linkUserId, linkNickName,
                        new LifecycleCallback<List<HornBean>>(this) {
                            @Override
                            public void onSuccess(List<HornBean> list) {
                                chatLayoutHelper.setSelectPackageHorn(null);
                                ToastUtils.showToast("已发喇叭待审核，审核通过后，全局广播！\n请知悉！");
                                if (list != null && chatLayoutHelper != null) {
                                    chatLayoutHelper.setHornList(list);
                                }
                                mPresenter.getPacks();
                            }

                            @Override
                            public void onFailed(int errCode, String errMsg) {
                                chatLayoutHelper.setSelectPackageHorn(null);
                                ToastUtils.showToast(TextUtils.isEmpty(errMsg) ? "网络出了小差，连接失败~" : errMsg);
                            }
                        });
                chatLayoutHelper.clearInputContent();
                chatLayoutHelper.restSelected();
                break;

            // The coloured barrage is not added to the chat list here. It goes straight to
            // sendDanMuToServer, which shows it as danmu and uses the LivePackData in the tag as
            // its article id. selectBarrage must be set for this input type.
            case 3:
                if (TextUtils.isEmpty(inputContent)) {
                    showToastMsgShort("发送炫彩弹幕不能为空！");
                    return;
                }
                ChatMsgBody msg1 = new ChatMsgBody();
                if (longPressChatMsg != null && inputContent.contains("@")) {
                    msg1.setLinkUserId(longPressChatMsg.getUserId());
                    msg1.setLinkNickName(longPressChatMsg.getNickName());
                }

                if (linkNickName != null && linkNickName.isEmpty() == false) {
                    inputContent = inputContent.replaceAll("&nbsp;", "");
                }
                msg1.setMsgType(11);
                msg1.setContent(inputContent);
                msg1.setLeftUrl(selectBarrage.getColorBarrageLeftUrl());
                msg1.setCenterUrl(selectBarrage.getColorBarrageBottomUrl());
                msg1.setRightUrl(selectBarrage.getColorBarrageRightUrl());
                msg1.setColorBarrageLogoUrl(selectBarrage.getColorBarrageLogoUrl());
                msg1.setColorBarrageBotColor(selectBarrage.getColorBarrageBotColor());
                msg1.setTag(selectBarrage);

                sendDanMuToServer(msg1, true);
                resetBarrageState();
                if (recyclerViewIsClock) {
                    clockScroll(false);
                    scrollToBottom();
                }
                break;

            default:

                break;
        }
        chatLayoutHelper.clearInputContent();
        chatLayoutHelper.restSelected();
    }

    /**
     * The dialog is created once and reused. Confirming opens the VIP page on its emperor tab with
     * requestCodeVip, so onActivityResult refreshes the data afterwards.
     */
    private void showHornRightDialog() {
        if (getActivity() == null)
            return;
        if (hornRightDialog == null) {
            hornRightDialog = new HornRightDialog(getActivity());
            hornRightDialog.setSureOrCancelListener(new HornRightDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    if (hornRightDialog != null) {
                        hornRightDialog.dismiss();
                    }
                }

                @Override
                public void sure() {
                    if (hornRightDialog != null) {
                        hornRightDialog.dismiss();
                    }
                    if (isLogin()) {
                        VipHomeParam param = new VipHomeParam();
                        param.setAnchorName(params.getAnchorName());
                        param.setAnchorId(params.getAnchorId());
                        param.setChatId(params.getChatId());
                        param.setTabName("皇帝");
                        VipHomeActivity.lunch(LiveChatFragment.this, requestCodeVip, param);
                    } else {
                        toLogin();
                    }
                }
            });
        }
        if (!hornRightDialog.isShowing()) {
            hornRightDialog.show();
        }
    }

    private void resetBarrageState() {
        if (barragePopProvider != null) {
            barragePopProvider.resetSelectState();
        }
    }

    /**
     * On success the item is marked unused in the gift layout and given user status 0.
     * userPackData is read when the callback runs, not when the request starts.
     */
    private void sendPackCancelProp() {
        mPresenter.getCancelProp(userPackData.getArticleId(), params.getAnchorId(),
                params.getChatId(), new LifecycleCallback<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        giftLayout.notUsePack(userPackData.getArticleId(), userPackData.getArticleType());
                        userPackData.setUserStatus(0);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        if (TextUtils.isEmpty(errMsg)) {
                            showToastMsgShort("道具取消失败");
                        } else {
                            showToastMsgShort(errMsg);
                        }
                    }
                });
    }

    /**
     * Mirror of the cancel call: on success the item is marked used in the layout and given user
     * status 1.
     */
    private void sendPackUseProp() {
        if (userPackData == null) {
            return;
        }
        mPresenter.getUserProp(userPackData.getArticleId(), params.getAnchorId(), params.getChatId(),
                new LifecycleCallback<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        giftLayout.usePackData(userPackData.getArticleId(), userPackData.getArticleType());
                        userPackData.setUserStatus(1);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        if (TextUtils.isEmpty(errMsg)) {
                            showToastMsgShort("道具使用失败");
                        } else {
                            showToastMsgShort(errMsg);
                        }
                    }
                });

    }

    /**
     * Records the analytics click with the live id only for logged-in users.
     */
    private void sendClickEvent(String eventId, String eventName) {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            UmengUtil.clickEvent(mContext, "", "直播id: " + params.getMatchId(), -1, eventId, eventName);
        }
    }

    /**
     * Builds a local message with the user's own id, nickname, avatar, noble level and gift type
     * as tag, for the animation only. Mark "1" plays the light animation and reports nothing here,
     * because the combo observers report it. Marks "2" and "3" play the big animation and report
     * at once. Any other mark does nothing.
     */
    private void sendGifts(Gift giftBean) {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        ChatMsgBody msg = new ChatMsgBody();
        if (userVipInfo != null) {
            msg.setNobleLevel(userVipInfo.getSorted());
        }
        msg.setUserId(userInfo.getUid() + "");
        msg.setNickName(userInfo.getNickName());
        msg.setHeadUrl(userInfo.getImg());
        msg.setTag(giftBean.getType() + "");
        if ("1".equals(giftBean.getGiftMark())) {
            //普通礼物
            showGiftAnimation(msg, giftBean, false);
        } else if ("2".equals(giftBean.getGiftMark()) || "3".equals(giftBean.getGiftMark())) {
            //豪华礼物
            showGiftAnimation(msg, giftBean, true);
            if (giftBean.isPackageGIft()) {
                sendPackageGiftNotify(giftBean);
            } else {
                sendGiftNotify(giftBean, 1, 0);
            }
        }
    }

    /**
     * The placeholder keeps loading until enterRoomResult or the first received message hides it.
     * VIP and identity are fetched only when logged in, and the rest always.
     */
    @Override
    protected void initData() {
        if (isLogin()) {
            mPresenter.getUserVipInfo();
            mPresenter.getUserIdentity(getUserId(), params.getRoomId());
        }
        mPresenter.getChatColors();
        mPresenter.getBarrageData();
        mPresenter.getHornInfo();
        mPresenter.getLiveNotice();
        mPresenter.getChatRoomTopBanner();
        if (placeholder != null) {
            placeholder.showLoading();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void hideEnterChatLoading() {
        if (placeholder != null) {
            placeholder.hideLoading();
        }
    }


    /**
     * The empty-hint ScrollView is visible only while the chat list has no items.
     */
    private void showEmptyHint() {
        if (liveChatAdapter == null || liveChatAdapter.getData() == null || liveChatAdapter.getData().size() == 0) {
            scrollView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processClick(View view) {

    }


    @Override
    public boolean isActive() {
        return mActive;
    }

    /**
     * mActive turns false first, then the popups are closed and the chat room is left.
     * leaveChatRoom is a no-op if the finish event already left.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActive = false;
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        if (barragePopProvider != null) {
            barragePopProvider.hideBarragePop();
        }
        if (animationPreference != null) {
            animationPreference.dismiss();
        }
        if (adminManager != null) {
            adminManager.onDestroy();
        }
        leaveChatRoom();
    }


    /**
     * Leaves at most once and removes the test-room registration made in initView.
     */
    private void leaveChatRoom() {
        if (liveChatManager != null && !isLeave) {
            liveChatManager.leaveRoom();
            GrayImHelper.getInstance().removeRoomId(params.getChatId());
            isLeave = true;
        }
    }


    /**
     * Does nothing while the last item is visible or auto-scroll is locked. updateAdapter handles
     * the at-bottom case itself.
     */
    private void scrollToBottom() {
        if (isStayBottom() || recyclerViewIsClock) {
            return;
        } else {
            smoothScrollToPosition(recyclerViewChat.getLayoutManager().getItemCount());
        }
    }

    private void smoothScrollToPosition(int itemCount) {
        recyclerViewChat.smoothScrollToPosition(itemCount);
    }

    private void smoothScrollToPositionGift(int itemCount) {
        recyclerViewGift.smoothScrollToPosition(itemCount);
    }

    /**
     * Compares the last visible position with the last index. With an empty list both are -1, so
     * an empty list counts as at the bottom.
     */
    private boolean isStayBottom() {
        if (liveChatAdapter != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChat.getLayoutManager();
            return layoutManager.findLastVisibleItemPosition() == liveChatAdapter.getItemCount() - 1;
        }
        return false;
    }

    private boolean checkNotWork() {
        return !NetWorkUtils.isNetConnected(getContext());
    }

    private void toLogin() {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(),
                3000);
    }

    String linkUserId = "";
    String linkNickName = "";
    /**
     * Set by a long press and cleared by a plain tap on the input. sendMessage and
     * sendDanMuToServer both read it for reply fields.
     */
    private ChatMsgBody longPressChatMsg;
    private LiveChatInputDialog inputDialog;

    /**
     * Public entry, which always checks login. Internal guest and entry messages use the private
     * overload to skip that check.
     */
    public void sendMsg(ChatMsgBody msg) {
        sendMsg(msg, true);
    }

    // 发送消息
    private void sendMsg(ChatMsgBody msg, boolean checkLogin) {
        if (isFinish()) {
            return;
        }

        if (msg == null || TextUtils.isEmpty(msg.getContent())) {
            showToastMsgShort("聊天内容不可以为空");
            return;
        }

        if (checkNotWork()) {
            ToastUtils.showToast("请检查网络");
            return;
        }

        if (checkLogin && !isLogin()) {
            toLogin();
            return;
        }

        createMsg(msg);

        //被禁言的用户直接返回
        if (isSelfMute()) {
            return;
        }

        // Type 1 and 10 entries are checked under "LOGIN_SIGN" and all other types under
        // "LIVE_CHAT_ROOM". The check result arrives in msgCheckData.
        String guid = "LIVE_CHAT_ROOM";
        int loginKey = msg.getMsgType();
        switch (loginKey) {
            case 1:
            case 10:
                guid = "LOGIN_SIGN";
                break;
            default:
                break;
        }
        mPresenter.checkMsg(msg, guid, chatLayout.getNickName());
        // The pending item appears at once with status 0. Entry messages also add the room notice,
        // at most once per showNotice.
        sendMsgCallback.onSending(msg);
        if (loginKey == 1 || loginKey == 10) {
            sendNoticeMsg();
        }
        chatLayoutHelper.clearInputContent();
        showEmptyHint();
    }

    /**
     * Status 0 is pending, 1 sent and 2 failed. Type 11 is never added to the list. Error 23408
     * switches the admin manager to muted, and 23409 posts the kick-out event, as roomCallback
     * does on enter.
     */
    private SendMsgCallback sendMsgCallback = new SendMsgCallback() {
        @Override
        public void onSending(ChatMsgBody msg) {
            if (msg.getMsgType() == 11) {
                return;
            }
            msg.setStatus(0);
            addData(msg);
            showEmptyHint();
        }

        @Override
        public void onDelete(ChatMsgBody msg) {
            deleteData(msg);
            showEmptyHint();
        }

        @Override
        public void onSuccess(ChatMsgBody msg) {
            msg.setStatus(1);
            showEmptyHint();
        }

        @Override
        public void onFailed(ChatMsgBody msg, int errorCode, String errorMsg) {
            msg.setStatus(2);
            notifyItemChat(msg);
            showEmptyHint();
            if (errorCode == 23408) {
                if (adminManager != null) {
                    adminManager.onMuteStateChanged(true);
                }
            } else if (errorCode == 23409) {
                LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + params.getLiveUUID(),
                        Boolean.class)
                        .post(true);
            }
        }
    };

    /**
     * Finds the item with contains and indexOf, so it depends on ChatMsgBody's equals and removes
     * only the first match.
     */
    private void deleteData(ChatMsgBody msg) {
        if (msg == null) {
            return;
        }
        List<ChatMsgBody> list = getAdapterData();
        if (list.contains(msg)) {
            int index = list.indexOf(msg);
            liveChatAdapter.remove(index);
        }
    }

    private void notifyItemChat(ChatMsgBody msg) {
        if (msg == null) {
            return;
        }
        List<ChatMsgBody> list = getAdapterData();
        if (list.contains(msg)) {
            int index = list.indexOf(msg);
            liveChatAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Items lacking either id or msgUid are skipped. A match on the numeric id or on the msgUid
     * text counts, e.g. msgId 55 matches an item whose msgUid is "55". Only the first match is
     * removed, and the whole list is redrawn.
     */
    private void deleteItemChat(Long msgId) {
        if (liveChatAdapter == null || liveChatAdapter.getData() == null) {
            return;
        }
        ChatMsgBody tempChatMsgBody = null;
        for (int i = 0; i < liveChatAdapter.getData().size(); i++) {
            ChatMsgBody imMessage = liveChatAdapter.getData().get(i);
            if (imMessage.getId() == null || imMessage.getMsgUid() == null) {
                continue;
            }
            if ((imMessage.getId().equals(msgId)) || (imMessage.getMsgUid().equals(String.valueOf(msgId)))) {
                tempChatMsgBody = imMessage;
                break;
            }
        }

        if (tempChatMsgBody != null) {
            liveChatAdapter.getData().remove(tempChatMsgBody);
            liveChatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A message that is already listed is only redrawn, not added twice. Either way the list may
     * scroll to the end.
     */
    private void addData(ChatMsgBody msg) {
        if (msg == null)
            return;
        List<ChatMsgBody> list = getAdapterData();
        if (!list.contains(msg)) {
            liveChatAdapter.addData(msg);
        } else {
            liveChatAdapter.notifyDataSetChanged();
        }
        scrollToBottom();
    }

    /**
     * Control types (22, 20, 21, 100, 102, 16, 101, 106, 19, 103, 104) are handled and return
     * without being listed. Entry types 1 and 10 then go through time and crowd filters. The
     * remaining types are rewritten, animated or merged, and then appended through updateAdapter.
     */
    public void receiveLiveRoomData(ChatMsgBody msg) {
        int msg_type = msg.getMsgType();
        // Bet events are forwarded only for live messages from other users. Every bet message is
        // kept out of the chat.
        if (22 == msg_type) {
            Logan.w3("MsgType.TYPE_BET_STATUS_CHANGE");
            if (!msg.isHistoryMsg()) {
                if (!isSelf(msg.getUserId())) {
                    LiveEventBus.get("KEY_MAIN_BET_STATUS_CHANGE", Boolean.class).post(true);
                    return;
                }
            }
            return;
        } else if (20 == msg.getMsgType()) {
            Logan.w3("MsgType.TYPE_BET_INFO");
            if (!msg.isHistoryMsg()) {
                if (!isSelf(msg.getUserId())) {
                    // The content is JSON for BetInfo, and a null parse result is not posted.
                    BetInfo betInfo = new Gson().fromJson(msg.getContent(), BetInfo.class);
                    Logan.w3("betInfo", betInfo);
                    if (betInfo != null) {
                        LiveEventBus.get("KEY_MAIN_BET_INFO", BetInfo.class).post(betInfo);
                    }
                    return;
                }
            }
            return;
        } else if (21 == msg.getMsgType()) {
            Logan.w3("MsgType.TYPE_BET_RESULT");
            if (!msg.isHistoryMsg()) {
                if (!isSelf(msg.getUserId())) {
                    LiveEventBus.get("KEY_MAIN_BET_RESULT", Boolean.class).post(true);
                    return;
                }
            }
            return;
        } else if (100 == msg.getMsgType()) {
            //封号
            String blockUserId = msg.getContent();
            // The content holds the blocked user id. This runs for history messages too, so a
            // stored block of the current user still locks them.
            if (isSelf(blockUserId)) {
                if (adminManager != null) {
                    adminManager.performLockUser();
                }
            }
            return;
        } else if (102 == msg.getMsgType()) {
            //踢出房间
            String blockUserId = msg.getContent();
            if (!msg.isHistoryMsg()) {
                if (isSelf(blockUserId)) {
                    LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + params.getLiveUUID(),
                            Boolean.class)
                            .post(true);
                }
            }
            return;
        } else if (msg.getMsgType() == 16) {
            //身份信息
            if (!msg.isHistoryMsg()) {
                if (isSelf(msg.getUserId())) {
                    identity = StringParser.toInt(msg.getIdentity());
                }
            }
            return;
        } else if (101 == msg.getMsgType()) {
            //删除指定消息
            if (!msg.isHistoryMsg()) {
                String msgUid = msg.getContent();
                if (!TextUtils.isEmpty(msgUid)) {
                    List<ChatMsgBody> list = getAdapterData();
                    if (list != null && !list.isEmpty()) {
                        for (int i = list.size() - 1; i > -1; i--) {
                            ChatMsgBody m = list.get(i);
                            if (m != null) {
                                if (msgUid.equals(m.getMsgUid())) {
                                    if (liveChatAdapter != null) {
                                        liveChatAdapter.remove(i);
                                        showEmptyHint();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return;
        } else if (106 == msg.getMsgType()) {
            //删除该用户的全部消息
            try {
                String userId = DefaultV.stringV(msg.getContent());
                final List<ChatMsgBody> list = liveChatAdapter.getData();
                if (list != null && !list.isEmpty() && !TextUtils.isEmpty(userId)) {
                    // The scan runs backwards, so removing index i does not shift the lower
                    // indexes still to be visited.
                    for (int i = list.size() - 1; i > -1; i--) {
                        ChatMsgBody m = list.get(i);
                        if (m != null) {
                            if (userId.equals(m.getUserId())) {
                                liveChatAdapter.remove(i);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (19 == msg.getMsgType()) {
            if (!msg.isHistoryMsg()) {
                if (mPresenter != null) {
                    // The content is handed to the view model's containSelf, and the message is
                    // not listed.
                    mPresenter.containSelf(msg.getContent());
                }
            }
            return;
        } else if (103 == msg.getMsgType()
                || 104 == msg.getMsgType()) {
            if (!msg.isHistoryMsg()) {
                // Type 103 mutes and 104 unmutes, but only when the content equals the current
                // user's id.
                if (isSelf(msg.getContent())) {
                    if (adminManager != null) {
                        adminManager.onMuteStateChanged(103 == msg.getMsgType());
                    }
                }
            }
            return;
        }

        // 只显示自从进入直播间时间之后1,10类型的聊天信息
        if (msg.getMsgType() == 1 || msg.getMsgType() == 10) {
            // Entries sent before this client entered the room are dropped, e.g. sendTime 1000
            // with entry time 2000. All entries are dropped while the entry time is still 0.
            if (msg.getSendTime() < enterChatRoomTime || enterChatRoomTime == 0) {
                return;
            }

        }

        // 非贵族用户的进入消息按设置和在线人数过滤
        if ((1 == msg.getMsgType() || 10 == msg.getMsgType())) {
            if (!msg.isHistoryMsg() && !isNobleUser(msg)) {
                if (params != null) {
                    if (isAnchor(params.getAnchorUserId(), getUserId())) { // 如果是主播登录
                        String nickName = msg.getNickName();
                        if (!TextUtils.isEmpty(nickName) && nickName.startsWith("游客")) {
                            boolean show = LiveAnimationPreference.isShowAnimation
                                    ("ID_SHOW_TOURIST_ENTER_MSG");
                            if (!show) {
                                return;
                            }
                        }
                    } else {
                        // 走观众设置
                        boolean show = LiveAnimationPreference.isShowAnimation("ID_SHOW_ENTER_MSG");
                        if (!show) {
                            return;
                        } else {
                            if (1 == msg.getMsgType()) {
                                if (isLogin()) {
                                    if (showEntryMsgByOnlineNum(UserVipInfo.buildUserVipInfoByChatMsgBody(msg))) {
                                        return;
                                    }
                                } else {
                                    //未登录用户,大于200人不显示
                                    if (onlineNum > 200 || onlineNum == -1) {
                                        return;
                                    }
                                }
                            }
                        }

                    }

                }

            } else {
                // History entries and noble entries still hide type 1 above 200 online or when the
                // count is unknown.
                if (1 == msg.getMsgType()) {
                    if (onlineNum > 200 || onlineNum == -1) {
                        return;
                    }
                }

            }

        }

        // Type 23 is shown only to the room's anchor.
        if (23 == msg.getMsgType()) {
            if (params != null) {
                if (!isAnchor(params.getAnchorUserId(), getUserId())) { // 如果主播登录，显示
                    return;
                }
            }
        }

        if ((24 == msg.getMsgType())) {
            if (!msg.isHistoryMsg()) {
                LiveEventBus.get("KEY_LIVE_AD_STATE_CHANGED_X" + params.getLiveUUID(), Boolean.class).post(true);
            }
            return;
        }

        if (105 == msg.getMsgType()) {
            if (!msg.isHistoryMsg()) {
                LiveEventBus.get("KEY_LIVE_RE_ONLINE_X" + params.getLiveUUID(), Boolean.class).post(true);
            }
            return;
        }

        // Unlike types 24 and 105, type 115 does not return here. It continues down and is listed
        // like a normal message.
        if (115 == msg.getMsgType()) {
            if (!msg.isHistoryMsg()) {
                LiveEventBus.get("KEY_LIVE_RECONTION_ONLINE_X" + params.getLiveUUID(), Boolean.class).post(true);
            }

        }

        // 修改标题
        if (6 == msg.getMsgType()) {
            if (!msg.isHistoryMsg()) {
                String title = msg.getContent();
                if (title != null) {
                    LiveEventBus.get("KEY_LIVE_MODIFY_TITLE__" + params.getLiveUUID(), String.class).post(title);
                }
            }
        } else if (7 == msg.getMsgType()) {
            if (!msg.isHistoryMsg()) {
                if (params.getRoomRecordId().equals(msg.getRoomRecordId())) {
                    LiveEventBus.get("KEY__LIVE_STATUS__" + params.getLiveUUID(), Boolean.class).post(false);
                }
            }

            if (isAnchor(params.getAnchorUserId(), getUserId())) { // 如果主播登录，显示
                msg.setContent("您的开播状态异常，请尝试重新开播");
            }
        } else if (0 == msg.getMsgType()
                || 11 == msg.getMsgType()) {
            // Chat and coloured barrage from other users lose their "&nbsp;" markers. They are
            // shown as danmu without reporting back to the server, because the second argument is
            // false.
            if (!isSelf(msg.getUserId())) {
                String content = msg.getContent();
                if (content.contains("&nbsp;")) {
                    content = content.replaceAll("&nbsp;", "");
                    msg.setContent(content);
                }
                sendDanMuToServer(msg, false);
            }
        } else if (8 == msg.getMsgType()) { // 关联礼物
            // The content is a gift id and is swapped for the gift's name. Others' live gifts play
            // the light animation when enabled. mergeGiftMsg may hold the message back, in which
            // case it is not listed now. An unknown id leaves the raw content and lists it.
            giftId = msg.getContent();
            Gift gift = getGiftById(giftId);
            if (gift != null) {
                msg.setContent(gift.getName());
                if (!msg.isHistoryMsg()) {
                    if (!isSelf(msg.getUserId())) {
                        boolean showGift = LiveAnimationPreference.isShowAnimation("ID_show_gift_animation");
                        if (showGift) {
                            showGiftAnimation(msg, gift, false);
                        }
                    }
                }
                boolean merge = mergeGiftMsg(msg, giftId);
                if (merge) {
                    return;
                }
            }

        } else if (9 == msg.getMsgType()) { // 豪华礼物通知
            // Like type 8 but with the big animation and no merging.
            giftId = msg.getContent();
            Gift gift = getGiftById(giftId);
            if (gift != null) {
                msg.setContent(gift.getName());
                if (!msg.isHistoryMsg()) {
                    if (!isSelf(msg.getUserId())) {
                        boolean showGift = LiveAnimationPreference.isShowAnimation("ID_show_gift_animation");
                        if (showGift) {
                            showGiftAnimation(msg, gift, true);
                        }
                    }
                }
            }
        } else if (10 == msg.getMsgType()) {
            if (!msg.isHistoryMsg()) {
                boolean showMountEnter = LiveAnimationPreference.isShowAnimation("ID_show_enter_room_animation");
                if (showMountEnter) {
                    //坐骑类型的进入信息，需要动画
                    mountEnter(msg);
                }
            }
        } else if (15 == msg.getMsgType()) {
            if (!msg.isHistoryMsg()) {
                //聊天消息
                sendChatBroadcast(msg);
            }

        } else if (13 == msg.getMsgType()) {
            if (!msg.isHistoryMsg()) {
                sendWealthLevelChange(msg);
            }

        } else if (14 == msg.getMsgType()) {
            if (!msg.isHistoryMsg()) {
                senGiftFeedback(msg);
            }

        } else if (12 == msg.getMsgType()) {
            // The content is a noble level. For example, "3" gives level 3, and the text is built
            // from the nickname, the anchor's name and the name VipConfigUtils returns for that
            // level. Levels of 0 or less, and unparseable content (-1), leave the message
            // unchanged.
            int nobleLevel = StringParser.toInt(msg.getContent(), -1);
            if (nobleLevel > 0) {
                String anchorName = params.getAnchorName();
                String nickName = msg.getNickName();
                String name = VipConfigUtils.getNobleName(nobleLevel);
                String content = nickName + "在" + anchorName + "的直播间开通了" + name + "贵族";
                msg.setNobleLevel("" + nobleLevel);
                msg.setContent(content);
                //贵族通知
                if (!msg.isHistoryMsg()) {
                    sendNobleChange(anchorName, nickName, nobleLevel);
                }
            }
        } else if (17 == msg.getMsgType()) {
            // Types 17 and 18 are dropped without display.
            return;
        } else if (18 == msg.getMsgType()) {
            return;
        }

        try {
            List<ChatMsgBody> list = getAdapterData();
            int size = list.size();
            // A message whose link user is the current user is flagged in listMsg and shown on the
            // about-me badge, which replaces the "more" button. The size recorded beforehand is
            // the index the new item is expected to take.
            if (LoginManager.getUserInfo() != null && ("" + LoginManager.getUserInfo().getUid()).equals(msg.getLinkUserId())) {
                listMsg.add(new ChatMsgAboutMe(msg, size, true));
                handOtherUserSendMessageToMeEvent("add");
                tvMore.setVisibility(View.GONE);
                rlHaveAboutMeMessageContainer.setVisibility(View.VISIBLE);
            } else {
                listMsg.add(new ChatMsgAboutMe(msg, size, false));
            }
            updateAdapter(msg);
            showEmptyHint();
        } catch (Exception e) {
            Log.d("justin", "size....................:" + e.toString());
        }

    }

    /**
     * "add" increments the unread count. Any other value decrements it, never below 0, and hides
     * the badge when it reaches 0. The badge text is updated in both cases.
     */
    private synchronized void handOtherUserSendMessageToMeEvent(String add) {
        if ("add".equals(add)) {
            count++;
        } else {
            if (count > 0) {
                count--;
            }
            if (count == 0) {
                rlHaveAboutMeMessageContainer.setVisibility(View.GONE);
            }
        }

        tvAboutMeMsgCount.setText("" + count);
    }

    /**
     * Builds a lucky-packet marquee gift from the message and posts it for this room. The anchor
     * flag compares the sender with the room's anchor.
     */
    private void sentLuckyPkg(ChatMsgBody msg) {
        if (msg == null || params == null) {
            return;
        }
        final Gift gift = LiveAnimManager.Builder.sendLuckyPKgMarqueeFromRY(msg, params.getAnchorId(),
                params.getAnchorName(), params.getAnchorLevelUrl(), isAnchor(params.getAnchorUserId(),
                        msg.getUserId()));

        LiveEventBus.get("KEY_LIVE_SEND_LUCKY_PKG_" + params.getLiveUUID(), Gift.class).post(gift);
    }

    private void receiveLuckyPkg(ChatMsgBody msg) {
        if (msg == null || params == null) {
            return;
        }
        //金额小于1000的领取，不作为广播进行发送
        double qz = StringParser.toDouble(msg.getQz());
        // Claims below 1000 are not broadcast, e.g. "999.5" is skipped and "1000" is posted.
        if (qz < 1000) {
            return;
        }

        final Gift gift = LiveAnimManager.Builder.receiveLuckyPKgMarqueeFromRY(msg, params.getAnchorId(),
                params.getAnchorName(), params.getAnchorLevelUrl(), isAnchor(params.getAnchorUserId(),
                        msg.getUserId()));

        LiveEventBus.get("KEY_LIVE_RECEIVER_LUCKY_PKG2__" + params.getLiveUUID(), Gift.class).post(gift);

    }

    /**
     * Above 700 items, indexes 150 down to 0 are removed, the first 151. Going downwards keeps
     * each remaining index valid, so 701 items become 550 before the new one is added. Exceptions
     * while trimming are logged, and the add still happens.
     */
    private void updateAdapter(ChatMsgBody msg) {
        if (msg == null) {
            return;
        }
        try {
            List<ChatMsgBody> list = getAdapterData();
            int size = list == null ? 0 : list.size();
            if (size > 700) {
                for (int i = 150; i >= 0; i--) {
                    liveChatAdapter.remove(i);
                }
            }
            Logan.i("infolive", "size=" + size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gift notices (types 8 and 9) use the giftId field, which holds the id of the gift
        // message being added, and not this message's own content. Ticket gifts
        // (type 1) go to the separate gift strip and not to the chat list.
        if (msg.getMsgType() == 8
                || msg.getMsgType() == 9) {
            Gift gift = getGiftById(giftId);
            if (gift != null && gift.getType() == 1) {
                //球票
                showBallTicketEvent(msg);
                return;
            }
        }
        // If the list was already at its end, it follows the new item. Otherwise scrollToBottom
        // runs, and it still does nothing while the list is locked.
        if (!isStayBottom()) {
            liveChatAdapter.addData(msg);
            if (liveChatAdapter.getData() != null && liveChatAdapter.getData().size() > 0) {
                scrollToBottom();
            }
        } else {
            liveChatAdapter.addData(msg);
            smoothScrollToPosition(recyclerViewChat.getLayoutManager().getItemCount());
        }
    }

    /**
     * State of the ticket-gift strip. The index is the next position to scroll to, and the size
     * counts steps left. Both are reset when the strip is cleared.
     */
    int ballTickIndex = 0;
    int ballTickListSize = 0;
    List<ChatMsgBody> ballTickList = new ArrayList<>();

    /**
     * Each ticket gift is added to the strip's adapter and list, and timed work is scheduled
     * through ThreadManager with an interval argument of 2. Each tick scrolls to the next queued
     * item, so three tickets go to 0, 1 and 2. Once the items are used up, the strip is emptied
     * and hidden and the running task is cancelled.
     */
    private synchronized void showBallTicketEvent(ChatMsgBody msg) {
        if (recyclerViewGift.getVisibility() == View.GONE) {
            recyclerViewGift.setVisibility(View.VISIBLE);
        }
        liveGiftAdapter.addData(msg);
        ballTickList.add(msg);
        ballTickListSize = ballTickList.size();
        ThreadManager.getThreadPollProxy().executeFixTimeWork(new Runnable() {
            @Override
            public void run() {
                // Each step runs on the UI thread, which owns the strip and its list. ballTickIndex
                // is reset when the strip is cleared.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                if (ballTickListSize > 0 && ballTickIndex < ballTickList.size()) {
                    smoothScrollToPositionGift(ballTickIndex);
                    ballTickIndex++;
                    ballTickListSize--;
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerViewGift.getVisibility() == View.VISIBLE) {
                                liveGiftAdapter.setNewData(null);
                                recyclerViewGift.setVisibility(View.GONE);
                                ballTickList.clear();
                                ballTickList = new ArrayList<>();
                                ballTickIndex = 0;
                            }

                        }
                    });
                    ThreadManager.getThreadPollProxy().cancelRunningTask();
                }
                    }
                });
            }
        }, 2);

    }

    /**
     * Linear search of the latest gifts list by id. It returns null for an empty list, an empty id
     * or no match.
     */
    private Gift getGiftById(String giftId) {
        if (gifts == null || gifts.isEmpty() || TextUtils.isEmpty(giftId)) {
            return null;
        }
        for (Gift gift : gifts) {
            if (gift.getId().equals(giftId)) {
                return gift;
            }
        }
        return null;
    }

    /**
     * Login here means LoginManager has cached user info. Some other places call
     * LoginManager.isLogin instead.
     */
    private boolean isLogin() {
        UserInfo mUserInfo = LoginManager.getUserInfo();
        if (mUserInfo != null) {
            return true;
        }
        return false;
    }

    @Override
    public void initViewData() {
        super.initViewData();
    }

    /**
     * Returns "" when logged out or when the uid is null. isSelf and isAnchor then never match a
     * non-empty id.
     */
    private String getUserId() {
        UserInfo mUserInfo = LoginManager.getUserInfo();
        if (mUserInfo != null && mUserInfo.getUid() != null) {
            return (mUserInfo.getUid() + "");
        }
        return "";
    }

    /**
     * Created once and reused, with its listener replaced on each showing. A second call while it
     * is visible does nothing. Confirming opens the task centre.
     */
    private void showNotTicketDialog() {
        if (ticketDialog == null) {
            ticketDialog = new ChoiceDialog(getContext(), "球票余额不足,请前往充值");
        }
        if (ticketDialog.isShowing()) {
            return;
        }
        ticketDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (ticketDialog != null) {
                    ticketDialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (ticketDialog != null) {
                    ticketDialog.dismiss();
                    RouterIntent.startTaskCenter(getActivity());
                }
            }
        });
        ticketDialog.show();
    }

    /**
     * The dialog's text and buttons are fixed at first creation by the recharge flag. Confirming
     * checks the flag again and opens the recharge page only when recharge is open.
     */
    private void showNotMoneyDialog() {
        if (qiuZhuanDialog == null) {
            if (!ChannelInfoManager.INSTANCE.isOpenRecharge()) {
                qiuZhuanDialog = new CommonDialog(mContext, "", "球钻余额不足", true);
            } else {
                qiuZhuanDialog = new CommonDialog(mContext, "立即充值", "球票余额不足,请前往充值");
            }
        }
        if (qiuZhuanDialog.isShowing()) {
            return;
        }
        qiuZhuanDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (qiuZhuanDialog != null) {
                    qiuZhuanDialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (qiuZhuanDialog != null) {
                    qiuZhuanDialog.dismiss();
                    if (!ChannelInfoManager.INSTANCE.isOpenRecharge()) {
                        return;
                    }
                    RouterIntent.startNotMoneyPage(getActivity());
                }
            }
        });
        qiuZhuanDialog.show();
        qiuZhuanDialog.setSureText("确定");
    }

    /**
     * Posts the message to the room's danmu key while the fragment is attached. With sendMsg true,
     * the text with "&nbsp;" stripped is reported through sendNormalDanMu for every type. Type 11
     * is also sent through sendSpecialDanMu with its pack article id.
     */
    public void sendDanMuToServer(final ChatMsgBody msg, boolean sendMsg) {
        if (msg == null || TextUtils.isEmpty(msg.getContent())) {
            return;
        }
        if (getActivity() != null) {
            LiveEventBus.get(EVENT_DANMU + params.getLiveUUID(), ChatMsgBody.class).post(msg);
        }
        if (sendMsg) {
            mPresenter.sendNormalDanMu(getUserId(), params.getAnchorId(), params.getChatId(), msg.getContent().replaceAll("&nbsp;", ""));
        }
        if (sendMsg) {
            if (msg.getMsgType() == 11) {
                // Type 11 needs the LivePackData placed in the tag by sendMessage. Without it only
                // a failure toast is shown.
                if (mPresenter == null || msg.getTag() == null || !(msg.getTag() instanceof LivePackData)) {
                    showToastMsgShort("发送失败，请稍后再试");
                } else {
                    final LivePackData packData = (LivePackData) msg.getTag();
                    String linkUserId = "";
                    String linkNickname = "";
                    if (longPressChatMsg != null) {
                        linkUserId = longPressChatMsg.getUserId();
                        linkNickname = longPressChatMsg.getNickName();
                    }
                    // On success the used barrage is removed from the pack and barrage lists and
                    // the next barrage item is selected. When none is left, the selection is
                    // reset. Failure keeps the item but still moves the selection on.
                    mPresenter.sendSpecialDanMu("" + packData.getArticleId(), params.getAnchorId(), params.getChatId(), msg.getContent().replaceAll("&nbsp;", ""), linkUserId, linkNickname, new LifecycleCallback<String>(this) {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                if (giftLayout != null) {
                                    giftLayout.removePackItem(packData.getArticleId());
                                }
                                if (barragePopProvider != null) {
                                    barragePopProvider.removeBarrageItem(packData.getArticleId());
                                    String nextBarrageItem = barragePopProvider.getNextBarrageItem(packData.getArticleId());
                                    if (!TextUtils.isEmpty(nextBarrageItem)) {
                                        barragePopProvider.selectBarrageItem(nextBarrageItem);
                                    } else {
                                        chatLayoutHelper.restSelected();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            showToastMsgShort(errMsg);
                            if (barragePopProvider != null) {
                                String nextBarrageItem = barragePopProvider.getNextBarrageItem(packData.getArticleId());
                                if (!TextUtils.isEmpty(nextBarrageItem)) {
                                    barragePopProvider.selectBarrageItem(nextBarrageItem);
                                } else {
                                    chatLayoutHelper.restSelected();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The only writer of recyclerViewIsClock. It keeps the "more" button visible exactly while
     * auto-scroll is locked.
     */
    private void clockScroll(boolean isLock) {
        if (isLock) {
            recyclerViewIsClock = true;
            tvMore.setVisibility(View.VISIBLE);
        } else {
            recyclerViewIsClock = false;
            tvMore.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the sender fields of an outgoing message in place and returns the same object. Without
     * a cached user, the given id and nickname are kept, which is how guest entries keep their
     * guest nickname. The id is set to 0 and the status to pending, and identity, wealth image and
     * noble level come from this fragment's current state.
     */
    private ChatMsgBody createMsg(ChatMsgBody msg) {
        if (msg == null) {
            return null;
        }

        UserInfo mUserInfo = LoginManager.getUserInfo();
        if (mUserInfo != null) {
            String nickName = mUserInfo.getNickName();
            Long userId = mUserInfo.getUid();
            msg.setUserId(userId == null ? "" : ("" + userId));
            msg.setNickName(nickName == null ? "" : nickName);
        }
        msg.setId(0L);
        msg.setSessionId(params.getChatId());
        msg.setStatus(0);
        msg.setUserType("");
        msg.setUserLevel("");
        msg.setFontColor(null);
        msg.setIdentity("" + identity);
        msg.setFromAccount("");
        UserWealth userWealth = LoginManager.getUserWealth();
        if (userWealth != null) {
            msg.setWealthImgUrl(userWealth.getWealthLevelImg());
        }
        if (userVipInfo != null) {
            msg.setNobleLevel(userVipInfo.getSorted());
        }
        return msg;
    }

    private UserVipInfo userVipInfo;
    /**
     * Used by both VIP-page launches. onActivityResult matches it to refresh VIP-dependent data
     * whatever the result code.
     */
    private int requestCodeVip = 10000;

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void loadOnResume() {
        super.loadOnResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returning from the VIP page reloads VIP info, colours, packs, barrage and horn data, since a
     * purchase there may change them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCodeVip == requestCode) {
            mPresenter.getUserVipInfo();
            mPresenter.getChatColors();
            mPresenter.getPacks();
            mPresenter.getBarrageData();
            mPresenter.getHornInfo();
        }
    }

    /**
     * Turns a mount-entry message into a marquee gift and posts it for this room's animation
     * layer.
     */
    private void mountEnter(ChatMsgBody msg) {
        if (msg == null || isFinish()) {
            return;
        }
        Gift gift = LiveAnimManager.Builder.nobleEnterMarqueeFromRY(msg);
        LiveEventBus.get("KEY_LIVE_ANIMATIONI_MOUNT_ENTER_" + params.getLiveUUID(), Gift.class).post(gift);
    }


    // 礼物动画
    private void showGiftAnimation(ChatMsgBody msg, Gift tempGfit, boolean isGIftBig) {
        if (msg == null || isFinish()) {
            return;
        }
        if (isGIftBig) {
            Gift gift = LiveAnimManager.Builder.proGiftAnimationFromRY(msg, tempGfit, params.getAnchorName());
            LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_PRO_" + params.getLiveUUID(), Gift.class).post(gift);
        } else {
            Gift gift = LiveAnimManager.Builder.liteGiftAnimationFromRY(msg, tempGfit);
            LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_LITE_" + params.getLiveUUID(), Gift.class).post(gift);
        }

    }

    // 广播发消息至直播间
    private void sendChatBroadcast(ChatMsgBody msg) {
        if (msg == null || isFinish()) {
            return;
        }
        Gift gift = LiveAnimManager.Builder.broadcastMarqueeFromRY(msg, params.getAnchorId());
        LiveEventBus.get("KEY_LIVE_BROADCAST_" + params.getLiveUUID(), Gift.class).post(gift);

    }

    // 财富等级变化 消息至直播间
    private void sendWealthLevelChange(ChatMsgBody msg) {
        Gift gift = LiveAnimManager.Builder.wealthLevelMarqueeRY(msg, params.getAnchorId());
        LiveEventBus.get("KEY_LIVE_WEALTH_LEVEL_CHANGE_" + params.getLiveUUID(), Gift.class).post(gift);
    }

    // 贵族变化 消息至直播间
    private void sendNobleChange(String anchorName, String nickName, int nobleLevel) {
        Gift gift = LiveAnimManager.Builder.nobleMarqueeFromRY(anchorName, nickName, nobleLevel);
        LiveEventBus.get("KEY_LIVE_ANIMATIONI_NOBLE_" + params.getLiveUUID(), Gift.class).post(gift);
    }

    // 消息礼物反馈至直播间
    private void senGiftFeedback(ChatMsgBody msg) {
        if (msg == null || isFinish()) {
            return;
        }
        if (isSelf(msg.getUserId())) {
            showToastMsgShort("恭喜您,获得" + msg.getMultiple() + "倍返奖" + msg.getQzNum() + "球钻");
        }

        // 显示类型为1时显示跑马灯
        if ("1".equals(msg.getRoomShowType())) {
            Gift gift = LiveAnimManager.Builder.giftFeedbackMarqueeFromRY(msg, params.getAnchorId());
            LiveEventBus.get("KEY_LIVE_GIFT_FEED_BACK_CHANGE_" + params.getLiveUUID(), Gift.class).post(gift);
        }

    }


    /**
     * Reports a gift send with count, status and gift type for this anchor and chat. Exceptions
     * are logged only.
     */
    private void sendGiftNotify(Gift giftBean, int count, int status) {
        try {
            if (giftBean == null) {
                return;
            }
            if (isFinish()) {
                return;
            }
            mPresenter.sendGift(status, params.getAnchorId(), params.getChatId(), giftBean.getId(), "" + count,
                    giftBean.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Package gifts are reported by using the pack item with the gift's article id. A successful
     * use removes that item from the gift layout.
     */
    private void sendPackageGiftNotify(Gift giftBean) {
        try {
            if (giftBean == null) {
                return;
            }
            if (isFinish()) {
                return;
            }
            mPresenter.getUserProp(giftBean.getArticleId(), params.getAnchorId(), params.getChatId(),
                    new LifecycleCallback<String>(this) {
                        @Override
                        public void onSuccess(String data) {
                            giftLayout.removePackItem(giftBean.getArticleId());
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            showToastMsgShort(TextUtils.isEmpty(errMsg) ? "发送礼物失败" : errMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * False for an empty id. When logged out, uid stays "" and never equals a non-empty id.
     */
    private boolean isSelf(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        String uid = "";
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && userInfo.getUid() != null) {
            uid = ("" + userInfo.getUid());
        }
        return userId.equals(uid);
    }

    // 合并礼物
    private boolean mergeGiftMsg(ChatMsgBody msg, String giftId) {
        if (msg == null || TextUtils.isEmpty(giftId)) {
            return false;
        }

        int status = StringParser.toInt(msg.getContinuityStatus());
        int count = StringParser.toInt(msg.getCount());

        if (TextUtils.isEmpty(giftId) || TextUtils.isEmpty(msg.getUserId())) {
            return false;
        }

        // 非最后一次或者次数少于10次,不添加map中
        if (status == 1) {
            if (count < 10) {
                return false;
            }
        } else if (status == 2) {
            if (count < 10) {
                return false;
            }
        } else if (status == 3) {
            // 所有次数都显示
        } else {
            return false;
        }

        String key = giftId + msg.getUserId();
        ChatMsgBody old = giftMsgMap.get(key);
        Runnable r = null;
        int oldCount = 0;
        if (old != null) {
            if (old.getTag() != null && old.getTag() instanceof Runnable) {
                if (handler != null) {
                    try {
                        handler.removeCallbacks((Runnable) old.getTag());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                r = (Runnable) old.getTag();
                old.setTag(null);
            }
            if (status == 1) {
                // old已经更新完成,所以移除
                giftMsgMap.remove(key);
                updateAdapter(old);
                showEmptyHint();
            } else {
                oldCount = StringParser.toInt(old.getCount());
            }
        }

        //合并次数
        int totalCout = oldCount + count;
        msg.setCount("" + totalCout);
        msg.setTempTime(System.currentTimeMillis());

        // Statuses 1 and 2 keep the message in the map and return true, so it is not listed yet. A
        // check 6000 ms later lists it only if nothing updated it for over 4000 ms.
        if (status == 2 || status == 1) {
            giftMsgMap.put(key, msg);

            if (handler != null) {
                if (r == null) {
                    r = new Runnable() {
                        @Override
                        public void run() {
                            if (isFinish()) {
                                return;
                            }
                            try {
                                ChatMsgBody m = giftMsgMap.get(key);
                                // tempTime记录最后的时间
                                if (m != null && System.currentTimeMillis() - m.getTempTime() > 4000) {
                                    // 超过4秒未更新，更新数据，从map移除，移除tag
                                    giftMsgMap.remove(key);
                                    m.setTag(null);
                                    // updateAdapter reads the giftId field for its ticket check,
                                    // so it is set to this entry's gift before listing.
                                    LiveChatFragment.this.giftId = giftId;
                                    updateAdapter(m);
                                    showEmptyHint();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                }

                msg.setTag(r);

                handler.postDelayed(r, 6000);
            }
            return true;

        } else if (old != null) {
            // status为3时，从map移除
            giftMsgMap.remove(key);
        }
        return false;

    }

    /**
     * Skipped when the room was opened from the floating window. After 2000 ms, a mount sends a
     * type-10 entry and plays the mount animation locally, unless muted. Without a mount, nobles
     * and wealth users send a type-1 entry, and other users only get the room notice.
     */
    private void enterMsg(LivePackData mout) {
        if (params.isFromFloatWindow()) {
            return;
        }

        if (mout != null) {
            if (handler != null) {
                handler.postDelayed(() -> {
                    try {
                        if (isSelfMute()) return;
                            ChatMsgBody msg1 = new ChatMsgBody();
                            msg1.setMountName(mout.getName());
                            msg1.setMsgType(10);
                            msg1.setContent(mout.getName());
                            msg1.setMountUrl(mout.getAnimationUrl());
                            sendMsg(msg1);
                            mountEnter(msg1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 2000L);
            }

        } else {
            if (handler != null) {
                handler.postDelayed(() -> {
                    if (isNobleUser() || isWealthUser()) {
                        try {
                            Log.d("justin2", "只有贵族或者财富等级用户才会发送..................");
                            ChatMsgBody msg1 = new ChatMsgBody();
                            msg1.setMsgType(1);
                            msg1.setContent("进入直播间");
                            sendMsg(msg1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        sendNoticeMsg();
                        showEmptyHint();
                    }

                }, 2000L);
            }
        }

    }

    /**
     * Opens the VIP page with the room's anchor and chat ids under requestCodeVip, or goes to
     * login.
     */
    private void toVipHomeActivity() {
        if (isLogin()) {
            VipHomeParam param = new VipHomeParam();
            param.setAnchorName(params.getAnchorName());
            param.setAnchorId(params.getAnchorId());
            param.setChatId(params.getChatId());
            VipHomeActivity.lunch(LiveChatFragment.this, requestCodeVip, param);
        } else {
            toLogin();
        }
    }

    /**
     * Requests only the input-bar data the view model has not loaded yet.
     */
    private void reGetInputDialogData() {
        if (!mPresenter.hasTxtColor) {
            mPresenter.getChatColors();
        }
        if (!mPresenter.hasBarrage) {
            mPresenter.getBarrageData();
        }
        if (!mPresenter.hashorn) {
            mPresenter.getHornInfo();
        }
    }

    /**
     * Marks both preference buttons as selected when any animation setting has been changed.
     */
    private void setAnimationPrefSelected() {
        boolean select = animationPreference.hasSetting();
        ivAnimationPref.setSelected(select);
        chatLayout.setAnimationPrefSelected(select);
    }

    /**
     * Set at each enter result, success or failure. Entry messages sent before it are filtered
     * out.
     */
    private long enterChatRoomTime;

    /**
     * On a logged-in success the list is cleared. On the first entry, not from the floating
     * window, a plain entry message follows after 1500 ms unless the user is noble, wealthy or has
     * a mount. If the mount data has already arrived, enterMsg also runs.
     */
    public void enterRoomResult(boolean suc) {
        enterChatRoomTime = new Date().getTime();
        hideEnterChatLoading();
        if (suc) {
            // 进入聊天室成功,添加欢迎语
            if (isLogin()) {

                liveChatAdapter.getData().clear();
                liveChatAdapter.notifyDataSetChanged();

                if (liveChatManager.isFirstEnter() && !params.isFromFloatWindow()) {
                    //非贵族,发送进入信息
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isNobleUser() || isWealthUser() || enterMout != null) {

                                } else {
                                    ChatMsgBody msg = new ChatMsgBody();
                                    msg.setMsgType(1);
                                    msg.setNickName(LoginManager.getUserInfo().getNickName());
                                    msg.setContent("进入直播间");
                                    msg.setId((long) params.getRandomUserId());
                                    msg.setIdentity(identity + "");
                                    showNotice = false;
                                    sendMsg(msg, false);
                                }
                            }
                        }, 1500);
                        if (hasGetMountData) {
                            enterMsg(enterMout);
                        }

                    }
                }

                if (adminManager != null) {
                    adminManager.onLoginStateJoinChatRoom();
                }

            } else {
                // A guest's first entry is announced only when the online count is known and below
                // 200, e.g. 150 sends it while 200 or -1 does not. The nickname is built from the
                // room's random user id.
                if (liveChatManager.isFirstEnter()) {
                    //用户未登录,小于200人可以发送
                    if (onlineNum < 200 && onlineNum != -1) {
                        if (params.isFromFloatWindow()) {
                            return;
                        }
                        if (handler != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isNobleUser() || isWealthUser()) {

                                    } else {
                                        ChatMsgBody msg = new ChatMsgBody();
                                        msg.setMsgType(1);
                                        msg.setNickName("游客0" + params.getRandomUserId());
                                        msg.setContent("进入直播间");
                                        msg.setId((long) params.getRandomUserId());
                                        sendMsg(msg, false);

                                    }
                                }
                            }, 1500);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true to hide an entry. Above 200 online non-VIPs are hidden. Above 500, non-VIPs
     * with rank 0 are hidden. Above 1000, non-VIPs with rank 10 or less are hidden. Above 2000,
     * non-VIPs below rank 20 are hidden. For example, 800 online with rank "0" hides and rank "3"
     * shows. Exactly 200 matches no tier and shows. -1 always hides.
     */
    private boolean showEntryMsgByOnlineNum(UserVipInfo userVipInfo) {
        if (onlineNum >= 200 && userVipInfo != null) {
            int moneyRank = Integer.parseInt(userVipInfo.getSorted());
            if (onlineNum > 200 && onlineNum <= 500) {
                //大于200人小于等于500人时,非贵族不显示
                if (userVipInfo.isVip()) {
                } else {
                    return true;
                }
            }
           else if (onlineNum > 500 && onlineNum <= 1000) {
                //大于500人小于等于1000人时,非贵族且等级为0不显示
                if (userVipInfo.isVip() || moneyRank != 0) {
                } else {
                    return true;
                }
            }
           else if (onlineNum > 1000 && onlineNum <= 2000) {
                //大于1000人小于等于2000人时,非贵族且等级不超过10不显示
                if (userVipInfo.isVip() || moneyRank > 10) {
                } else {
                    return true;
                }
            }
           else if (onlineNum > 2000) {
                //大于2000人时,非贵族且等级低于20不显示
                if (userVipInfo.isVip() || moneyRank >= 20) {
                } else {
                    return true;
                }
            }
        }
        if (onlineNum == -1) {
            return true;
        }
        return false;
    }

    /**
     * Gives the adapter an empty list when its data is null, so callers always get a list.
     */
    private List<ChatMsgBody> getAdapterData() {
        if (liveChatAdapter.getData() == null) {
            liveChatAdapter.setNewData(new ArrayList<>());
        }
        return liveChatAdapter.getData();
    }

    /**
     * False until the admin manager exists, so a mute state received earlier has no effect.
     */
    public boolean isSelfMute() {
        if (adminManager != null) {
            return adminManager.isSelfMute();
        }
        return false;
    }

    /**
     * True when detached or when the activity is finishing. Most senders and animations stop on
     * it.
     */
    private boolean isFinish() {
        return getActivity() == null || getActivity().isFinishing();
    }

    private boolean isAnchor(String anchorId, String userId) {
        return !TextUtils.isEmpty(anchorId) && anchorId.equals(userId);
    }

    /**
     * A mute shows a toast, and any mute change refreshes the input hint. Deleted ids are matched
     * on msgUid while scanning backwards, so removals do not shift the unvisited indexes.
     */
    private LiveChatAdminEventListener chatMuteEventListener = new LiveChatAdminEventListener() {
        @Override
        public void onMuteStateChanged(boolean mute) {
            if (mute) {
                showToastMsgShort("你已被禁言 暂时无法发言");
            }
            changeInputTextViewContent();
        }

        @Override
        public void onDeleteSuccess(List<String> ids) {
            try {
                if (ids == null || ids.isEmpty()) {
                    return;
                }
                List<ChatMsgBody> list = getAdapterData();
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (int i = list.size() - 1; i > -1; i--) {
                    ChatMsgBody msg = list.get(i);
                    if (msg != null) {
                        String msgId = msg.getMsgUid();
                        if (!TextUtils.isEmpty(msgId)) {
                            if (ids.contains(msgId)) {
                                if (liveChatAdapter != null) {
                                    liveChatAdapter.remove(i);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Three hint states: logged out shows a tinted login prompt, muted closes the input dialog and
     * hides the emoji button, and otherwise the normal prompt is shown.
     */
    private void changeInputTextViewContent() {
        if (!LoginManager.isLogin()) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(TextTinter.tint("登录", Color.parseColor("#5790FF")));
            builder.append("发弹幕参与主播互动");
            tvInput.setText(builder);
            ivEmoji.setVisibility(View.VISIBLE);
        } else {
            if (isSelfMute()) {
                if (inputDialog != null) {
                    if (inputDialog.isShowing()) {
                        inputDialog.dismiss();
                    }
                }
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("你已被禁言 暂时无法发言");
                tvInput.setText(builder);
                ivEmoji.setVisibility(View.GONE);
            } else {
                tvInput.setText("说点有爱的评论~");
                ivEmoji.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * A message counts as noble when its noble level maps to a non-zero small medal in
     * VipConfigUtils. An empty level is not noble.
     */
    private boolean isNobleUser(ChatMsgBody msg) {
        if (msg == null || TextUtils.isEmpty(msg.getNobleLevel())) {
            return false;
        }

        return VipConfigUtils.getNobleMedalSmall(StringParser.toInt(msg.getNobleLevel())) == 0 ? false : true;
    }

    /**
     * A message counts as wealthy when it carries a non-empty wealth image URL.
     */
    private boolean isWealthUser(ChatMsgBody msg) {
        if (msg == null) {
            return false;
        }

        return !TextUtils.isEmpty(msg.getWealthImgUrl());
    }


    /**
     * Same test for the current user, using LoginManager's wealth record.
     */
    private boolean isWealthUser() {
        UserWealth userWealth = LoginManager.getUserWealth();
        return userWealth != null && !TextUtils.isEmpty(userWealth.getWealthLevelImg());
    }

    /**
     * The current user is noble when the stored VIP info's level maps to a non-zero small medal.
     * With no VIP info the answer is false.
     */
    private boolean isNobleUser() {
        if (userVipInfo == null) {
            return false;
        }
        return VipConfigUtils.getNobleMedalSmall(StringParser.toInt(userVipInfo.getSorted())) == 0 ? false : true;
    }

    /**
     * Adds a local type -1 item with status 1, holding the room's notice or the default notice
     * string when it has none. showNotice limits it to one per reset.
     */
    private void sendNoticeMsg() {
        try {
            if (isFinish()) {
                return;
            }
            if (params != null && !showNotice) {
                showNotice = true;
                ChatMsgBody m = new ChatMsgBody();
                m.setMsgType(-1);
                String notice = "";
                if (TextUtils.isEmpty(params.getRoomNotice())) {
                    notice = getString(R.string.main_roomNotice);
                } else {
                    notice = params.getRoomNotice();
                }

                m.setContent(notice);
                m.setStatus(1);
                addData(m);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both outcomes go to enterRoomResult unless the activity is finishing. Error 23409 first
     * posts the kick-out event for this room.
     */
    private ICallback roomCallback = new ICallback() {
        @Override
        public void onSuccess() {
            if (isFinish()) {
                return;
            }
            enterRoomResult(true);
        }

        @Override
        public void onFail(int errCode) {
            if (isFinish()) {
                return;
            }
            if (errCode == 23409) {
                LiveEventBus.get("KEY_LIVE_KICKKOUT_ROOM__" + params.getLiveUUID(),
                        Boolean.class)
                        .post(true);
            }
            enterRoomResult(false);
        }
    };

    /**
     * Each message hides the loading placeholder and is passed to the view model's handleMsgLink
     * before receiveLiveRoomData routes it.
     */
    private LiveChatManager.ReceiveCallback receiveCallback = new LiveChatManager.ReceiveCallback() {
        @Override
        public void onReceive(ChatMsgBody msg) {
            if (msg == null) {
                return;
            }
            if (isFinish()) {
                return;
            }

            hideEnterChatLoading();
            if (mPresenter != null) {
                mPresenter.handleMsgLink(msg);
            }
            receiveLiveRoomData(msg);
        }
    };
}
