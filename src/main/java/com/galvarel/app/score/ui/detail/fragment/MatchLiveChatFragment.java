/*
 * Runs the chat tab for one match. It joins the IM chat room whose id is the match id, shows
 * incoming messages, and sends the user's text, gifts and a one-time room-entry notice. Incoming
 * messages arrive over LiveEventBus and pass through receiveChatMessageObserver,
 * handleNotFullScreen and reciverData, which filter them, replace gift ids with names and merge
 * gift combos through giftMsgMap before updateAdapter adds the rows. Outgoing text goes from
 * onSendMsg to chatFilter, which calls the server filter and then sendMsgToServer, and the message
 * status moves from 0 to 1 or 2. The adapter list is the state these paths share and trim, while
 * enterChatRoomTime, isJoinChatRoom, hasGetMountData and enterFlag coordinate the join with the
 * entry notice. bindEvent creates the adapter before it registers the observers that write to it,
 * initData sets isInit before the first join, and a separate index strip refreshes every 30
 * seconds while a bookId is stored.
 */
package com.galvarel.app.score.ui.detail.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.google.gson.Gson;
import com.galvarel.app.base.base.event.IChatAdminManager;
import com.galvarel.app.base.base.event.ILiveChatClickListener;
import com.galvarel.app.base.base.event.ILiveLongChatClickListener;
import com.galvarel.app.base.base.event.LiveChatAdminEventListener;
import com.galvarel.app.base.base.manager.LiveAnimManager;
import com.galvarel.app.base.base.manager.LiveAnimationPreference;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.ChatMsgAboutMe;
import com.galvarel.app.base.baselib.data.Gift;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.UserWealth;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.data.live.UserVipInfo;
import com.galvarel.app.base.baselib.data.match.LivePackData;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.repository.DaoRepository;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.ListUtil;
import com.galvarel.app.base.baselib.utils.SoftInputUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.utils.ThreadManager;
import com.galvarel.app.base.baselib.widget.chat.GiftLayout;
import com.galvarel.app.base.baselib.widget.chat.LiveGiftDialog;
import com.galvarel.app.base.baselib.widget.chat.MatchChatLayout;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.callback.OnUICallback;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.im.ChatContent;
import com.galvarel.app.base.common.im.ImHttpApi;
import com.galvarel.app.base.common.im.iminterface.ICallback;
import com.galvarel.app.base.common.im.iminterface.IMUtils;
import com.galvarel.app.base.common.im.iminterface.ISendCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.widget.MultTextView;
import com.galvarel.app.base.common.widget.StyleString;
import com.galvarel.app.base.common.widget.dialog.ChoiceDialog;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.routerApi.IAnchorApplyProvider;
import com.galvarel.app.base.routerApi.IReportProvider;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.adapter.LiveChatAdapterMatch;
import com.galvarel.app.score.ui.detail.adapter.chat.LiveChatHolder;
import com.galvarel.app.score.ui.detail.vm.MatchLiveChatVM;
import com.galvarel.app.score.ui.match.score.adapter.YaPanAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The route path lets this fragment be built through ARouter. initVM copes with absent arguments
 * by keeping an empty match id and creating a default LiveRoomParams.
 */
@Route(path = "/E_LIVE/LIVE_CHAT_ROOM_FRAGMENT")
public class MatchLiveChatFragment extends BaseRefreshFragment {

    private static final String TAG = "MatchLiveChatFragment";
    private MatchChatLayout inputChatLayout;//输入框
    private LiveGiftDialog giftDialog;//礼物弹窗
    private GiftLayout giftLayout;//礼物页面
    private TextView tv_notice;//直播公告
    private TextView tv_connect_status;//网络连接状态
    private PlaceholderView placeholder;//占位图

    private RecyclerView msgRecyclerView;//消息列表
    private NestedScrollView scroll;
    private ImageView iv_hint;
    private MultTextView mult_tv_01;
    private MultTextView mult_tv_02;
    private RelativeLayout hintLayout;

    /**
     * Cached login user. The logout observer clears it and the login observers refresh it. When it
     * is null, onSendMsg re-reads it from LoginManager before sending the user to login.
     */
    private UserInfo mUserInfo = null;

    /**
     * Set true only in the join success callback, and false on join failure or on leave. enterMsg
     * needs it to be true before any room-entry notice is sent.
     */
    private boolean isJoinChatRoom = false;
    /**
     * Also serves as the IM chat room id through getRoomID. It stays empty when no arguments were
     * passed, and enterChatRoom then returns without joining.
     */
    private String mMatchId="";//直播间id 即赛事ID
    private UserVipInfo userVipInfo;
    private int tempTime = 3;
    private int size = 0;
    /**
     * 所有消息存储
     */
    private LinkedList<ChatMsgBody> list = new LinkedList<>();
    private LinkedList<ChatMsgBody> tempList = new LinkedList<>();

    /**
     * Main message list adapter. It is created in bindEvent before any IM or view-model observer
     * is registered, which is why those observers use it without null checks.
     */
    private LiveChatHolder mAdapter = null;

    /**
     * Gift catalogue from the view model, searched by getGiftById. A gift message that arrives
     * before the catalogue loads keeps its raw gift id as content.
     */
    private List<Gift> giftsMatch = new ArrayList<>();
    /**
     * Pack list from packsData. The value getMoute derives from it is what enterMsg uses for the
     * mount name and animation URL.
     */
    private List<LivePackData> packs = new ArrayList<>();
    /**
     * Posts the delayed merge flushes and the two-second entry notices. mergeGiftMsg uses the same
     * instance to cancel a pending flush.
     */
    private Handler handler = new Handler();
    /**
     * Gift messages held back for merging, keyed by gift id concatenated with sender user id; for
     * example gift "12" from user "345" gives key "12345". Each held message carries its flush
     * Runnable in its tag.
     */
    private Map<String,ChatMsgBody> giftMsgMap = new HashMap<>();
    /**
     * Becomes true once packsData has delivered. For a logged-in user, enterMsg waits for it so
     * the mount is known before the single entry notice goes out.
     */
    boolean hasGetMountData = false;

    /**
     * Role value from identityData. It is 0 until the value arrives or when the value is null, and
     * it is copied as a string onto outgoing and entry messages.
     */
    private int identity=0;//身份

    /**
     * One entry per text message shown, recording the list size at arrival and whether its link
     * user id is the current user. The about-me banner click consumes the first flagged entry.
     */
    private List<ChatMsgAboutMe> listMsg = new ArrayList<>();
    /**
     * Unread count of messages linked to the current user. It changes only through
     * handOtherUserSendMessageToMeEvent and never goes below zero.
     */
    private int count = 0;//我的总消息
    /**
     * Last gift id read from a type 8 or 9 message. updateAdapter reads this field, not the
     * message, to decide whether the gift goes to the ticket strip.
     */
    private String giftId;//礼物id 用于区分出该礼物是否需要播放底部礼物tips
    /**
     * True means the to-top button acts. Each jump flips it and swaps which of the two buttons is
     * visible.
     */
    private boolean is_bottom=true;
    private TextView tv_to_top;
    private TextView tv_to_bottom;
    private View odd_layout;
    private CommonDialog qiuZhuanDialog;
    private IReportProvider reportProvider;//举报
    private RecyclerView recyclerViewGift;
    private LiveChatAdapterMatch liveGiftAdapter;
    /**
     * Set by a long press on another user's message and cleared after the next filter request.
     * While it is set, a sent text containing both @ and : is linked to that user.
     */
    private ChatMsgBody longPressChatMsg;//选中长按的用户
    private IChatAdminManager chatAdminManger;//管理员管理类
    private LinearLayout llMainLayout;
    ImHttpApi imHttpApi = new ImHttpApi();

    /**
     * Maps IM connection codes to the status banner: -1, 1, 2 and 5 each show a message and 0
     * clears it. Any other code leaves the previous text in place.
     */
    private Observer<Integer> imStatusChangeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer it) {
            Logan.d(TAG, "imStatusChangeObserver status:" + it);
            if (-1 == it) {
                tv_connect_status.setText(AppUtils.getString(R.string.score_net_disconnect));
            } else if (1 == it) {
                tv_connect_status.setText(AppUtils.getString(R.string.score_is_reconnect));
            } else if (2 == it) {
                tv_connect_status.setText(AppUtils.getString(R.string.score_link_had_close));
            } else if (5 == it) {
                tv_connect_status.setText(AppUtils.getString(R.string.score_can_not_arrive_server));
            } else if (it == 0) {
                tv_connect_status.setText("");
            }
        }
    };

    private MatchLiveChatVM matchLiveChatVM;

    /**
     * 进入聊天间的时间戳，用于校验进入聊天间之前的消息不显示，过滤进入聊天室时的历史消息
     */
    private long enterChatRoomTime = 0;

    //用户退出登录时的回调
    private Observer<LogoutEvent> userExitBeanBusObserver = new Observer<LogoutEvent>() {
        @Override
        public void onChanged(LogoutEvent event) {
            Logan.d(TAG, "userExitBeanBusObserver success");
            // Clearing the cache makes the next onSendMsg re-read LoginManager and go to login
            // when nobody is logged in. The admin manager is told the user has logged out.
            mUserInfo = null;
            if(chatAdminManger!=null){
                chatAdminManger.onLoginStatChange(false);
            }
        }
    };

    /**
     * Fires when an IM login starts. It only hides loading and refreshes the cached user; joining
     * the room is left to the completion observer.
     */
    private Observer<Integer> imLoginStartObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer result) {
            Logan.d(TAG, "imLoginStartObserver");
            placeholder.hideLoading();
            mUserInfo = LoginManager.getUserInfo();
        }
    };

    /**
     * After a successful IM login the room is rejoined. An empty list asks for 50 history messages
     * and resets the entry-time filter; otherwise -1 is passed, which leaves enterChatRoomTime
     * untouched. Any other result only hides loading.
     */
    private Observer<Integer> imLoginCompleteObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer it) {
            Logan.d(TAG, "imLoginCompleteObserver");
            mUserInfo = LoginManager.getUserInfo();
            if (IMUtils.LOGIN_SUCCESS == it) {
                if (getActivity() != null) {
                    int count;
                    if (mAdapter.getData() == null || mAdapter.getData().size() == 0)
                        count = 50;
                    else count = -1;
                    enterChatRoom(getRoomID(), count);
                }
            } else {
                placeholder.hideLoading();
            }
        }
    };
    /**
     * On login the admin manager is informed and the user's role is fetched again. This call uses
     * params.getRoomId(), while initData uses the match id.
     */
    private Observer<UserInfo> userLoginSuccessBusObserver = new Observer<UserInfo>() {
        @Override
        public void onChanged(UserInfo userInfo) {
            Logan.d(TAG, "userLoginSuccessBusObserver message:" + userInfo);
            mUserInfo = LoginManager.getUserInfo();
            if(chatAdminManger!=null){
                chatAdminManger.onLoginStatChange(true);
            }
            matchLiveChatVM.getUserIdentity(String.valueOf(userInfo.getUid()), params.getRoomId());
        }
    };

    /**
     * Every chat message posted on the bus goes through receiveChatMessageObserver, which filters
     * it before anything is shown.
     */
    private Observer<ChatMsgBody> imReceiveChatMessageObserver = new Observer<ChatMsgBody>() {
        @Override
        public void onChanged(ChatMsgBody message) {
            Logan.d(TAG, "imReceiveChatMessageObserver message:" + message);
            receiveChatMessageObserver(message);
        }
    };

    /**
     * These ticket-strip fields are shared between showBallTicketEvent, which adds entries, and
     * the repeating ThreadManager task, which consumes them.
     */
    int ballTickIndex = 0;
    int ballTickListSize = 0;
    List<ChatMsgBody> ballTickList = new ArrayList<>();

    /**
     * Callbacks from the admin manager. Only deletions change the list: every row whose msgUid is
     * in the deleted set is removed.
     */
    private LiveChatAdminEventListener chatMuteEventListener = new LiveChatAdminEventListener() {

        @Override
        public void onMuteStateChanged(boolean mute) {
            //管理员权限发生变化
        }

        @Override
        public void onDeleteSuccess(List<String> msgs) {
            try {
                if (msgs == null || msgs.isEmpty()) {
                    return;
                }
                List<ChatMsgBody> data = getAdapterData();
                if (data == null || data.isEmpty()) {
                    return;
                }
                // Walking from the end lets remove(i) run without shifting the rows still to be
                // visited. All matching rows are removed, not just the first.
                for (int i = data.size() - 1; i > -1; i--) {
                    ChatMsgBody sendIMMessage = data.get(i);
                    if (sendIMMessage == null) {
                        continue;
                    }
                    String msgUid = sendIMMessage.getMsgUid();
                    if (TextUtils.isEmpty(msgUid)) {
                        continue;
                    }
                    if (msgs.contains(msgUid)) {
                        if (mAdapter != null) {
                            mAdapter.remove(i);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Latched true by enterMsg the first time both of its conditions hold, so at most one entry
     * notice is scheduled per fragment instance.
     */
    private boolean enterFlag = false;
    private LiveRoomParams params;
    private RelativeLayout rlHaveAboutMeMessageContainer;
    private TextView tvAboutMeMsgCount;
    private LiveAnimManager animManager;
    private RelativeLayout layoutContainer;

    /**
     * Stores the match id under LIVE_ID and the room params under params; initVM reads both back.
     */
    public static MatchLiveChatFragment newInstance(String matchId, LiveRoomParams params) {
        MatchLiveChatFragment matchLiveChatFragment = new MatchLiveChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("LIVE_ID", matchId);
        bundle.putSerializable("params",params);
        matchLiveChatFragment.setArguments(bundle);
        return matchLiveChatFragment;
    }


    @Override
    public void initVM() {
        // A missing bundle leaves the match id empty. Missing params are replaced by a default
        // LiveRoomParams, so later params calls always have an object.
        Bundle bundle=getArguments();
        matchLiveChatVM=getViewModel(MatchLiveChatVM.class);
        if(bundle!=null){
            mMatchId=bundle.getString("LIVE_ID");
        }
        params = ParamsUtil.getSerializable(getArguments(), LiveRoomParams.class);
        if (params == null) {
            params = new LiveRoomParams();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.matchlive_fragment_chat;
    }

    @Override
    protected void initView() {
        hintLayout = findView(R.id.hintLayout);
        iv_hint = findView(R.id.iv_hint);
        tv_notice = findView(R.id.tv_notice);
        tv_connect_status = findView(R.id.tv_connect_status);
        inputChatLayout = findView(R.id.inputChatLayout);
        placeholder = findView(R.id.placeholder);
        msgRecyclerView = findView(R.id.msgRecyclerView);
        scroll = findView(R.id.scroll);
        scroll.setVisibility(View.VISIBLE);
        mult_tv_01 = findView(R.id.mult_tv_01);
        mult_tv_02 = findView(R.id.mult_tv_02);
        llMainLayout = findView(R.id.ll_match_chat);
        odd_layout = findView(R.id.odd_layout);
        // The gift panel is built in code, not found in the layout, and is shown inside
        // LiveGiftDialog; its pack section is hidden here.
        giftLayout = new GiftLayout(getActivity());
        giftLayout.getRlPack().setVisibility(View.GONE);
        giftDialog = new LiveGiftDialog(getActivity(), giftLayout);

        // The admin manager exists only when the ARouter provider resolves, and each later use
        // checks it for null. Its params carry the match id as both chat id and room id.
        IAnchorApplyProvider iAnchorApplyProvider =  (IAnchorApplyProvider)ARouter.getInstance().build("/LIVE/AnchorApplyProvider").navigation();
        if (iAnchorApplyProvider!=null){
            LiveRoomParams roomParams=new LiveRoomParams();
            roomParams.setChatId(getRoomID());
            roomParams.setRoomId(mMatchId);
            chatAdminManger = iAnchorApplyProvider.initChatAdminMaObjectManager(getActivity(),this,roomParams,chatMuteEventListener);
        }
        //关于我的消息
        rlHaveAboutMeMessageContainer = findViewById(R.id.rl_have_about_me_message_container);
        tvAboutMeMsgCount = findViewById(R.id.tv_about_me_msg_count);

        recyclerViewGift = findViewById(R.id.recyclerViewGiftMatch);
        // Second list, for ticket-type gift messages. It is kept apart from the chat list and is
        // visible only while showBallTicketEvent has entries.
        liveGiftAdapter = new LiveChatAdapterMatch(getContext(), params.getAnchorUserId(), params.getAnchorLevelUrl());
        LinearLayoutManager managerGift = new LinearLayoutManager(getContext());
        recyclerViewGift.setLayoutManager(managerGift);
        recyclerViewGift.setAdapter(liveGiftAdapter);

        tv_to_top = findViewById(R.id.tv_to_top);
        tv_to_bottom = findViewById(R.id.tv_to_bottom);

        handlerClickEvent();
        //初始化直播动画控件
        int liveMargin =  params.getVideoHeight();
        // Margins for the animation layer. If the video height is 600 and dp_100 resolves to 300
        // pixels, the manager receives 600, 900 and 900.
        int tabHeight = (int) AppUtils.getDimension(R.dimen.dp_100);

        layoutContainer =(RelativeLayout)findView(R.id.layout_live_animation);

        animManager =new LiveAnimManager(
                layoutContainer, liveMargin, liveMargin + tabHeight, liveMargin + tabHeight
        );
        // Closing the index strip clears the stored bookId so onResume stops fetching. It also
        // posts KEY_DELETE_INDEX, whose observer in bindEvent hides the strip and stops the
        // refresh timer.
        findView(R.id.iv_close).setOnClickListener(view -> {
            odd_layout.setVisibility(View.GONE);
            SpUtil.put("bookId","");
            LiveEventBus.get("KEY_DELETE_INDEX", String.class).post("book");
        });

    }



    @Override
    protected void bindEvent() {
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter wraps the list field. Rows enter it through addData, and getAdapterData
        // hands its data to the other methods.
        mAdapter = new LiveChatHolder(list, getActivity(), "");
        matchLiveChatVM.identityData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                int isAnchor = integer == null ? 0 :integer;
                identity = isAnchor;
            }
        });
        // Index data from the view model fills the two strip rows; an empty list hides the strip.
        matchLiveChatVM.indexVM.headerMatchIndex.observe(this, new Observer<List<MatchIndex>>() {
            @Override
            public void onChanged(List<MatchIndex> matchIndices) {
                initYapanView( matchIndices);
            }
        });
        // Hides the strip and disposes the 30-second refresh, so a later onResume can start a new
        // timer when a bookId exists again.
        LiveEventBus.get("KEY_DELETE_INDEX", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                odd_layout.setVisibility(View.GONE);
                if(disposable!=null) {
                    disposable.dispose();
                    disposable = null;
                }
            }
        });
        // Row taps: type 0 on a message with a user id requires login and then opens the mute
        // action. Type 3 opens the delete action with the current list. Other types are ignored.
        mAdapter.setOnILiveChatClickListener(new ILiveChatClickListener() {
            @Override
            public void onClick(ChatMsgBody item, int type, int position) {
                if (type == 0) {
                    if (item == null || TextUtils.isEmpty(item.getUserId())) return;
                   if(!LoginManager.isLogin()){
                       toLogin();
                       return;
                   }
                    if(chatAdminManger!=null){
                        chatAdminManger.performMuted(item);
                    }
                } else if (type == 3) {
                    if(chatAdminManger!=null){
                        chatAdminManger.performDelete(item,getAdapterData());
                    }
                }
            }
        });
        // Retry resends the same message object with addNow false because its row is already in
        // the list, and the chat filter runs again for it.
        mAdapter.setMsgOnRetryListener(new LiveChatHolder.OnRetryListener() {
            @Override
            public void onRetry(ChatMsgBody item) {
                onSendMsg(item, false, 0, inputChatLayout.getNickName());
            }
        });
        msgRecyclerView.setAdapter(mAdapter);
        mUserInfo = LoginManager.getUserInfo();
        // The send button routes the typed text through the string overload as a plain type 0
        // message.
        inputChatLayout.setOnSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发表评论按钮点击事件
                String content = inputChatLayout.getInputContent();
                onSendMsg(content, 0);

            }
        });

        inputChatLayout.setOnReportListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (reportProvider != null) {
                    reportProvider.show(mMatchId,7);
                }
            }
        });
       // Opening the gift dialog requires login and does nothing while the dialog is already
       // showing. The balances come from the cached LoginManager user, while updateUserInfo
       // requests fresh data.
       inputChatLayout.setOnGiftDialogListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //打赏按钮点击事件
                if(!isLogin()){
                    toLogin();
                    return;
                }

                if(giftsMatch==null){
                    giftsMatch=new ArrayList<>();
                }
                if( giftDialog!=null&&!giftDialog.isShowing()){
                    giftDialog.show();
                    matchLiveChatVM.updateUserInfo();
                    //球票和球钻
                    int tickets = LoginManager.getUserInfo().getIntegralAmount();
                    giftLayout.setTicket(String.valueOf(tickets));
                    String moneys = LoginManager.getUserInfo().getRawBalance();
                    giftLayout.setMoney(StringUtils.getBlance(moneys));
                }
            }
        });
        //长按聊天展示内容时，@对方
        mAdapter.setLongChatClickListener(new ILiveLongChatClickListener() {
            @Override
            public void onLongClick(ChatMsgBody item, int type, int position) {
               //弹出@某人，
                //输入框显示@
                if(LoginManager.isLogin()){
                    // Long presses by guests do nothing, and a press on a message whose nickname
                    // equals the user's own is ignored. Otherwise the @nickname goes into the
                    // input and the message is remembered for linking.
                    if(item.getNickName().equals(LoginManager.getUserInfo().getNickName())){
                        //点击的是自己
                        return ;
                    }
                    longPressChatMsg = item;
                    inputChatLayout.setNickName("@"+longPressChatMsg.getNickName());
                }

            }
        });

        msgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                recyclerView.canScrollVertically(1);
            }
        });
        // When the input layout changes size, the list moves to its last row and the empty-state
        // scroll view to its bottom, so the newest content stays in view.
        inputChatLayout.setOnSizeChangeListener(new MatchChatLayout.OnSizeChangeListener() {
            @Override
            public void onChange() {
                if (mAdapter != null && mAdapter.getItemCount() != 0)
                    scrollToBottom();
                if (scroll.getVisibility() == View.VISIBLE)
                    scroll.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });
        // IM and view-model observers are attached only after mAdapter exists, because they write
        // into it.
        addLiveEventBusObserve();
        //重新登录后重连im
        LiveEventBus.get("KEY_LOGOUT_CODE_9530__", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String o) {
                // This bus event re-runs the join. enterChatRoom() ignores it until initData has
                // set isInit.
                enterChatRoom();
            }
        });
    }

    /**
     * Shows at most the first two index entries. setYapanView returns early for a null entry,
     * which leaves that row's previous text.
     */
    private void initYapanView(List<MatchIndex> matchIndices) {
        if (ListUtil.isEmpty(matchIndices)) {
            odd_layout.setVisibility(View.GONE);
            return;
        }
        odd_layout.setVisibility(View.VISIBLE);
        setYapanView(mult_tv_01, ListUtil.getItem(matchIndices, 0));
        setYapanView(mult_tv_02, ListUtil.getItem(matchIndices, 1));
    }

    /**
     * Type ids "1" and "121" colour the middle value with getRateColor and show getOvalueSlash;
     * other types use getColor and getOvalueNum. Each outer value is coloured by comparing it with
     * its getValue0ForType counterpart.
     */
    private void setYapanView(MultTextView view, MatchIndex matchIndex1) {
        if (matchIndex1 == null) {
            return;
        }
        int typeIndexOvalue2Color;
        String typeIndexOvalue2;

        if (matchIndex1.getTypeId().equals("1") || matchIndex1.getTypeId().equals("121")) {

            typeIndexOvalue2Color = YaPanAdapter.getRateColor(matchIndex1.getOvalue0Num(),matchIndex1.getOvalueNum());
            typeIndexOvalue2 = matchIndex1.getOvalueSlash();
        } else {

            typeIndexOvalue2Color = YaPanAdapter.getColor(matchIndex1.getOvalue0Num(),matchIndex1.getOvalueNum());
            typeIndexOvalue2 = matchIndex1.getOvalueNum();
        }
        view.setTexts(new StyleString(matchIndex1.getValueForType1(), YaPanAdapter.getColor(matchIndex1.getValue0ForType1(), matchIndex1.getValueForType1())),
                new StyleString(typeIndexOvalue2, typeIndexOvalue2Color),
                new StyleString(matchIndex1.getValueForType2(), YaPanAdapter.getColor(matchIndex1.getValue0ForType2(), matchIndex1.getValueForType2())));

    }

    /**
     * Stops the index refresh timer. An undisposed interval keeps emitting and would keep calling
     * the view model after the fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if(disposable!=null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Fetches the index at once for a stored bookId, and starts the timer only if none is running,
     * so repeated resumes do not stack intervals.
     */
    @Override
    public void onResume() {
        super.onResume();
        String bookId = SpUtil.getString("bookId");
        if (!TextUtils.isEmpty(bookId)) {
            matchLiveChatVM.indexVM.getBookDataById(mMatchId, bookId);
        }
        if(!TextUtils.isEmpty(bookId)&&disposable==null) {
            createTask();
        }
    }
    private Disposable disposable;
    /**
     * Emits every 30 seconds, the first time 30 seconds after subscription. It re-reads bookId on
     * each tick, so clearing it stops the requests even before disposal. An error ends the
     * sequence and is only printed.
     */
    public void createTask()
    {
        disposable = Observable.interval(30L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())  // 指定在IO线程执行定时任务
                .observeOn(Schedulers.single())  // 指定在单线程处理结果
                .subscribe(value -> {
                    // 定时刷新指数数据
                    String bookId = SpUtil.getString("bookId");
                    if (!TextUtils.isEmpty(bookId)) {
                        matchLiveChatVM.indexVM.getBookDataById(mMatchId, bookId);
                    }
                }, throwable -> {
                    // 处理错误信息
                    System.err.println("发生错误: " + throwable.getMessage());
                });


    }
    /**
     * Wires the gift panel send button, the about-me banner and the two jump buttons.
     */
    private void handlerClickEvent() {
        giftLayout.setGiftSendClickListener(new GiftLayout.OnLayoutClickListener() {
            @Override
            public void onSendClick(Gift gift) {
               //礼物发送按钮点击事件
                if(gift==null){
                    return;
                }
                // Type 1 gifts cost tickets from getIntegral. Type 2 gifts cost balance from
                // getPrice divided by 100; for example price "1500" against a balance of 20.0
                // leaves 5.0. The displayed balance is lowered locally before the server call, and
                // a parse failure is only printed.
                if (gift.getType() == 1) {
                    //球票
                    try {
                        int p = giftLayout.getTicket();
                        // A balance below the cost opens the recharge prompt and nothing is sent;
                        // for example 30 tickets against an integral of "50".
                        if (p < Integer.parseInt(gift.getIntegral())) {
                            showNotTicketDialog();
                            return;
                        }
                        // Ticket balance after a send; for example 80 tickets and integral "50"
                        // leave 30. The result is floored at 0.
                        int l = giftLayout.getTicket() - Integer.valueOf(gift.getIntegral());
                        if (l < 0) {
                            l = 0;
                        }
                        giftLayout.setTicket(String.valueOf(l));
                        giftLayout.addLikeView("-" + gift.getIntegral(), gift.getType());
                        //非连送礼物
                        if ("2".equals(gift.getGiftMark()) || "3".equals(gift.getGiftMark())) {
                            // Marks "2" and "3" reset the pro send button. Other marks select the
                            // normal send button, which the KEY_ANIM_COMBO_END observer later
                            // deselects.
                            giftLayout.setSendGiftProBtSelected(false);
                        } else {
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
                        //非连送礼物
                        if ("2".equals(gift.getGiftMark()) || "3".equals(gift.getGiftMark())) {
                            giftLayout.setSendGiftProBtSelected(false);
                        } else {
                            giftLayout.setSendBtSelected(true);
                        }
                        sendGifts(gift);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        rlHaveAboutMeMessageContainer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opening the banner counts as reading one message before the matching entry is
                // located.
                handOtherUserSendMessageToMeEvent("remain");

                int size = listMsg.size();
                int needRemoveIndex = 0;
                if (size > 0) {
                    ChatMsgAboutMe aboutMeMsgToRemove = null;
                    for (int i = 0; i < size; i++) {
                        if (listMsg.get(i).isAboutMeMessage()) {
                            aboutMeMsgToRemove = listMsg.get(i);
                            smoothScrollToPosition(aboutMeMsgToRemove.getCurrentMsgInListIndex());
                            needRemoveIndex = i;
                            break;
                        }
                    }

                    // The entry removed is the first flagged one found above, and the list scrolls
                    // to the index it stored.
                    listMsg.remove(needRemoveIndex);
                }
            }
        });
        // Each jump button acts only in its own is_bottom state and only when the list has rows.
        // Jumping to the top reveals the to-bottom button.
        tv_to_top.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(mAdapter!=null&&mAdapter.getData()!=null&&mAdapter.getData().size()>0) {
                    if (is_bottom) {
                        smoothScrollToPosition(0);
                        tv_to_bottom.setVisibility(View.VISIBLE);
                        tv_to_top.setVisibility(View.GONE);
                        is_bottom=!is_bottom;
                    }
                }
            }
        });
        tv_to_bottom.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(mAdapter!=null&&mAdapter.getData()!=null&&mAdapter.getData().size()>0) {
                    if (!is_bottom) {
                        // Scrolls to the layout manager's item count to reach the end of the list,
                        // then shows the to-top button again.
                        smoothScrollToPosition(msgRecyclerView.getLayoutManager().getItemCount());
                        tv_to_bottom.setVisibility(View.GONE);
                        tv_to_top.setVisibility(View.VISIBLE);
                        is_bottom=!is_bottom;

                    }
                }
            }
        });
        VibratorManager.INSTANCE.addVibratorView(tv_to_bottom);
    }

    /**
     * Fetches the role only when logged in and marks the fragment initialised before joining. It
     * then loads gifts, packs, user info, VIP info and wealth. packsData and join success arrive
     * in either order, and both call enterMsg.
     */
    @Override
    protected void initData() {
        if (LoginManager.isLogin()) {
            matchLiveChatVM.getUserIdentity(String.valueOf(LoginManager.getUid()), getRoomID());
        }
        showDialogLoading();
        // isInit must be set before enterChatRoom(), whose guard otherwise returns at once.
        isInit = true;
        enterChatRoom();
        reportProvider = (IReportProvider) ARouter.getInstance().build("/INFORMATION/ireport_provider").navigation();
        if (reportProvider != null) {
            reportProvider.init(getActivity());
        }
        matchLiveChatVM.getGifts();
        matchLiveChatVM.getPacks();
        matchLiveChatVM.updateUserInfo();
        matchLiveChatVM.getUserVipInfo();
        matchLiveChatVM.refreshWealth();

    }
    private boolean isInit=false;
    /**
     * Public entry point for rejoining. It shows loading and asks for 50 history messages when the
     * list is empty, and passes -1 otherwise. Calls made before initData are dropped.
     */
    public void enterChatRoom(){
        if(!isInit){
            return;
        }
        Logan.d(TAG,"enterChatRoom");
        if(placeholder!=null){
            placeholder.showLoading();
        }

        int count;
        if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
            count = 50;
        } else {
            count = -1;
        }
        enterChatRoom(getRoomID(), count);
    }
    //检查断网
    private boolean checkNotWork() {
        // True when the device reports no network connection.
        return !NetWorkUtils.isNetConnected(getActivity());
    }

    /**
     * 发送聊天消息
     */
    private void onSendMsg(String text, int msgType) {
        // Checks run in this order: network, login (guests are sent to login), room id, then empty
        // text. Type 1 may be sent with empty text.
        if (checkNotWork()) {
            showToastMsgShort(AppUtils.getString(R.string.score_please_check_net));
            return;
        }
        if (mUserInfo == null) {
            mUserInfo = LoginManager.getUserInfo();
            if (mUserInfo == null) {
                toLogin();
                return;
            }
        }
        if (TextUtils.isEmpty(getRoomID())) {
            showToastMsgShort(AppUtils.getString(R.string.score_create_talk_fail));
            return;
        }
        if (TextUtils.isEmpty(text) && msgType != 1) {
            showToastMsgShort(getString(R.string.match_chat_empty));
            return;
        }
        String linkUserId="";
        String linkNickName="";
        long currentTimeMillis = System.currentTimeMillis();
        String nickName = "";
        if (mUserInfo != null) {
            nickName = mUserInfo.getNickName();
        }


        //点对点聊天
        if (longPressChatMsg != null && text.contains("@")&&text.contains(":")) {
            // The R.string.blank text is removed from the whole message before it is split.
            text = text.replaceAll(getContext().getString(R.string.blank),"");
            // Only the first two parts around ":" are kept, joined by "&nbsp;". For example,
            // "@Tom:hi:there" becomes "@Tom&nbsp;hi".
            String[] array = text.split(":");
            if(array!=null&&array.length>1) {
                if(array.length>0){
                    text = array[0];
                }
                if(array.length>1){
                    text = text+"&nbsp;"+array[1];
                }
                // Link ids are set only when the text really split into at least two parts, so
                // text without the separator is sent unlinked.
                linkUserId = longPressChatMsg.getUserId();
                linkNickName = longPressChatMsg.getNickName();
            }
        }
        //根据文本的消息体组织Chat信息
        ChatMsgBody chatMsgBody = new ChatMsgBody(0L, mMatchId, LoginManager.getUid()+"", nickName, "", msgType, text, "", "", null, 0,  "", "",currentTimeMillis,linkUserId,linkNickName);
        if (userVipInfo != null) {
            chatMsgBody.setNobleLevel(userVipInfo.getSorted());
        }
        if (LoginManager.getUserWealth() != null) {
            if (LoginManager.getUserWealth().getWealthLevelImg() != null) {
                chatMsgBody.setWealthImgUrl(LoginManager.getUserWealth().getWealthLevelImg());
            }
        }
        // addNow is true, so the row appears before filtering; the input is cleared right after.
        onSendMsg(chatMsgBody, true, msgType, inputChatLayout.getNickName());
        inputChatLayout.clearInputContent();
    }
    /**
     * 敏感词过滤
     */
    private void chatFilter(final ChatMsgBody chatMsgBody, int messageType) {
        // This ChatContent is what gets serialized with Gson and sent over IM. For type 1 the
        // message's own nickname wins; otherwise the logged-in user's nickname is used.
        final ChatContent chatContent = new ChatContent();
        chatContent.content = chatMsgBody.getContent();
        //type类型,0:文字，1：账号登录，10：坐骑
        chatContent.type = chatMsgBody.getMsgType();
        if(chatMsgBody.getMsgType()==1) {
            if(!TextUtils.isEmpty(chatMsgBody.getNickName())) {
                chatContent.nickname = chatMsgBody.getNickName();
            }else {
                UserInfo userInfo = LoginManager.getUserInfo();
                chatContent.nickname = userInfo != null ? DefaultV.stringV(userInfo.getNickName()) : "";
            }
        }else {
            UserInfo userInfo = LoginManager.getUserInfo();
            chatContent.nickname = userInfo != null ? DefaultV.stringV(userInfo.getNickName()) : "";
        }
        chatContent.contentColor = chatMsgBody.getContentColor();//内容颜色
        chatContent.nobleLevel = chatMsgBody.getNobleLevel();//贵族等级
        chatContent.wealthLevel = chatMsgBody.getWealthLevel();//财富等级
        chatContent.linkUserId = chatMsgBody.getLinkUserId();  //这两个是用来点对点聊天
        chatContent.linkNickName = chatMsgBody.getLinkNickName();
        chatContent.userId = chatMsgBody.getUserId();
        chatContent.mountUrl = chatMsgBody.getMountUrl();//坐骑图片
        chatContent.mountName = chatMsgBody.getMountName();//坐骑名称
        chatContent.identity = chatMsgBody.getIdentity();
        chatContent.headUrl = chatMsgBody.getHeadUrl();
        chatContent.wealthImgUrl = chatMsgBody.getWealthImgUrl();


        // Types 1 and 10 are filtered under LOGIN_SIGN, and everything else under LIVE_CHAT_ROOM.
        String realContentType =  "LIVE_CHAT_ROOM";
        if (messageType == 1|| messageType == 10) {
            realContentType = "LOGIN_SIGN";
        }

        imHttpApi.appChatFilter(chatMsgBody.getContent(), new OnUICallback<String>() {
            @Override
            public void onUISuccess(String json) {
                try {
                    // Results that arrive after the activity is finishing or destroyed are
                    // dropped, and the message stays in its pending state.
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
                        return;
                    //游客等级文字特殊处理
                    if (json.startsWith("{\"userId\"") && json.contains("游客") && json.contains("进入直播间")) {
                        // A reply that starts with a userId key and contains both "游客" and "进入直播间"
                        // is read field by field and sent without a success check. A missing key
                        // throws and lands in the catch below.
                        JSONObject jo = new JSONObject(json);
                        chatContent.content = jo.getString("content");
                        chatMsgBody.setContent(chatContent.content);

                        chatMsgBody.setUserId(jo.getString("userId"));
                        chatContent.userId = chatMsgBody.getUserId();

                        chatMsgBody.setSign(jo.getString("sign"));
                        chatContent.sign = chatMsgBody.getSign();

                        chatMsgBody.setPushTime(jo.getString("pushTime"));
                        chatContent.pushTime = chatMsgBody.getPushTime();

                        chatMsgBody.setNickName(jo.getString("nickname"));
                        chatContent.nickname = chatMsgBody.getNickName();


                        Gson gson = new Gson();
                        String content = gson.toJson(chatContent);

                        sendMsgToServer(chatMsgBody, chatContent, content);

                        return;
                    }

                    JSONObject jo = new JSONObject(json);
                    // A success reply supplies the filtered content and, when present, the
                    // server's user id, nickname, sign, push time and link flag. These overwrite
                    // both the message and the payload.
                    if (jo.has("success") && jo.getString("success").equalsIgnoreCase("true")) {
                        chatContent.content = jo.getString("content");
                        chatMsgBody.setContent(chatContent.content);

                        if (jo.has("user")) {
                            JSONObject jou = new JSONObject(jo.getString("user"));
                            if (jou.has("id")) {
                                chatMsgBody.setUserId(jou.getString("id"));
                                chatContent.userId = chatMsgBody.getUserId();
                            }
                            if (jou.has("nickname")) {
                                chatMsgBody.setNickName(jou.getString("nickname"));
                                chatContent.nickname = chatMsgBody.getNickName();
                            }
                        }

                        if (jo.has("sign")) {
                            chatMsgBody.setSign(jo.getString("sign"));
                            chatContent.sign = chatMsgBody.getSign();
                        }
                        if (jo.has("pushTime")) {
                            chatMsgBody.setPushTime(jo.getString("pushTime"));
                            chatContent.pushTime = chatMsgBody.getPushTime();
                        }
                        if (jo.has("isLink")) {
                            chatMsgBody.setIsLink(jo.getString("isLink"));
                            chatContent.isLink = chatMsgBody.getIsLink();
                        }
                        // Noble level and wealth image are refreshed in the payload only when VIP
                        // info exists.
                        if (userVipInfo != null) {
                            chatContent.nobleLevel = userVipInfo.getSorted();
                            if (LoginManager.getUserWealth() != null) {
                                chatContent.wealthImgUrl = LoginManager.getUserWealth().getWealthLevelImg();
                            }
                        }


                        Gson gson = new Gson();
                        String content = gson.toJson(chatContent);

                        sendMsgToServer(chatMsgBody, chatContent, content);
                    } else {
                        // A rejection shows clientRes.clientDesc if present, else desc. The
                        // message is then marked failed and its row removed.
                        if (jo.has("clientRes")) {
                            JSONObject clientObject = jo.getJSONObject("clientRes");
                            if (clientObject != null && clientObject.has("clientDesc"))
                                showToastMsgShort(clientObject.getString("clientDesc"));
                        } else if (jo.has("desc")) {
                            showToastMsgShort(jo.getString("desc"));
                        }

                        chatMsgBody.setStatus(2);
                        removeAdapterItem(chatMsgBody);
                    }
                } catch (Exception e) {
                    // A malformed reply keeps the row but marks it failed and refreshes it.
                    e.printStackTrace();
                    chatMsgBody.setStatus(2);
                    notifyItemChat(chatMsgBody);
                }
            }

            @Override
            public void onUIFailed(int errCode, String message) {
                Gson gson = new Gson();
                String content = gson.toJson(chatContent);
                Logan.d(TAG, "IM=====消息敏感词过滤失败:" + content);

                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
                    return;

                // Only plain text (type 0) shows a failure. Entry notices reach the list only
                // after a successful send, so a failed one never appears.
                if (chatContent.type == 0) {
                    chatMsgBody.setStatus(2);
                    notifyItemChat(chatMsgBody);
                }

            }
        },realContentType);
        // Cleared as soon as the request is issued, not when it returns, so a link applies to one
        // message only.
        if(longPressChatMsg!=null){
            longPressChatMsg = null;
        }
    }
    /**
     * 移除某条消息
     */
    private void removeAdapterItem(ChatMsgBody chatMsgBody) {
        // Removes the row found by indexOf on the message object. When the list becomes empty, the
        // placeholder shows the empty text.
        if (chatMsgBody == null) {
            return;
        }
        if (mAdapter.getData() == null || !mAdapter.getData().contains(chatMsgBody)) {
            return;
        }
        mAdapter.remove(mAdapter.getData().indexOf(chatMsgBody));
        if (mAdapter.getData() != null && mAdapter.getData().isEmpty()) {
            if(placeholder!=null) {
                placeholder.showEmpty(getString(R.string.match_chat_msg_empty));
            }
        }

    }

    /**
     * Stamps the current uid, status 0 and role on the message, optionally shows it, then starts
     * filtering. The scroll view is hidden once any row exists, and shown with the empty text when
     * there are none.
     */
    private void onSendMsg(ChatMsgBody chatMsgBody, boolean addNow,int msgType, String nickname) {
        chatMsgBody.setUserId(LoginManager.getUid()+"");
        chatMsgBody.setStatus(0);
        chatMsgBody.setIdentity(identity + "");
        if (addNow) {
            updateAdapter(chatMsgBody);
        }
        hidePageLoading();
        //1.数据本地显示
        //2.聊天过滤成功后发个服务器
        chatFilter(chatMsgBody, msgType);

        if (mAdapter.getData() == null) return;
        if (mAdapter.getData().size() > 0) {
            if (scroll.getVisibility() == View.VISIBLE)
                scroll.setVisibility(View.GONE);
        } else {
            if (scroll.getVisibility() == View.GONE) {
                scroll.setVisibility(View.VISIBLE);
                showPageEmpty(getString(R.string.match_chat_msg_empty));
            }
        }
    }

    /**
     * Sends the serialized payload to the room and updates the local message from the result: ids
     * and status 1 on success, status 2 on failure for text only.
     */
    private void sendMsgToServer(final ChatMsgBody chatMsgBody,
                                 final ChatContent chatContent, final String content) {
        IMUtils.getInstance().sendChatRoomTextMessage(getRoomID(),
                content, new ISendCallback() {
                    @Override
                    public void onSuccess(long id, String senderUserId, String msgUid, long sendTime) {
                        chatMsgBody.setId(id);
                        chatMsgBody.setFromAccount(senderUserId);
                        chatMsgBody.setUserId(senderUserId);
                        chatMsgBody.setMsgUid(msgUid);
                        chatMsgBody.setStatus(1);

                        // Text rows already exist and are only refreshed. Entry notices of types
                        // 10 and 1 are added to the list only now, after the send succeeds.
                        if (chatContent.type == 0) {
                            notifyItemChat(chatMsgBody);
                        }else if (chatContent.type == 10) {
                            // sendMsg replaced a mount notice's content with "进入直播间" for sending;
                            // the local copy gets its mount text back here.
                            if (chatMsgBody.getMsgType() == 10 && "进入直播间".equals(chatMsgBody.getContent())) {
                                chatMsgBody.setContent("骑着 " + chatMsgBody.getMountName() + " 驾临");
                            }
                            updateAdapter(chatMsgBody);
                            //隐藏无消息
                            showEmptyHint();
                        }  else if (chatContent.type == 1) {
                            //显示进入直播间的消息
                            updateAdapter(chatMsgBody);
                            showEmptyHint();
                        }
                        Logan.d(TAG, "IM=====消息发送成功:" + content);
                    }

                    @Override
                    public void onFail(int code) {
                        Logan.d(TAG, "IM=====消息发送失败:" + content);
                        if (chatContent.type == 0) {
                            chatMsgBody.setStatus(2);
                            notifyItemChat(chatMsgBody);
                        }
                    }
                });
    }
    /**
     * 跳转登录
     */
    private void toLogin() {
        // Opens login with request code 3000 through ARouter.
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getActivity(), 3000);
    }
    @Override
    public void onDestroyView() {
        // Tears down the input layout, hides the keyboard and releases the admin manager together
        // with the view.
        inputChatLayout.onDestroy();
        super.onDestroyView();
        SoftInputUtils.hideSoftInput(getContext());
        if(chatAdminManger!=null){
            chatAdminManger.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The room is left only when the fragment itself is destroyed, so recreating the view
        // keeps the membership.
        leaveChatRoom(getRoomID());
    }

    @Override
    public void onPause() {
        super.onPause();
        SoftInputUtils.hideSoftInput(getContext());
    }


    @Override
    protected void processClick(View v) {
    }

    public PlaceholderView getPlaceholder() {
        return placeholder;
    }

    /*************************************聊天相关***************************************/

    /**
     * 聊天室id即赛事id
     */
    private String getRoomID() {
        // The match id doubles as the chat room id. When it is empty, sends stop with a toast and
        // joins return early.
        return mMatchId;
    }


    /**
     * IM相关事件的观察
     */
    private void addLiveEventBusObserve() {
        Logan.d(TAG, "addLiveEventBusObserve");
        // Each observer is bound to this fragment as lifecycle owner, so LiveEventBus removes them
        // when it is destroyed.
        LiveEventBus.get("KEY_IMLoginStartObserver", Integer.class).observe(this, imLoginStartObserver);
        LiveEventBus.get("KEY_IMLoginCompleteObserver", Integer.class).observe(this, imLoginCompleteObserver);
        LiveEventBus.get("KEY_IMReceiveChatMessageObserver", ChatMsgBody.class).observe(this, imReceiveChatMessageObserver);
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, userLoginSuccessBusObserver);
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, userExitBeanBusObserver);
        LiveEventBus.get("KEY_IMStatusChangeObserver", Integer.class).observe(this, imStatusChangeObserver);
        //撤回IM消息
        LiveEventBus.get("KEY_IMDeleteMqttMessageObserver", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long msgId) {
                // A recalled id is matched against both the numeric id and the msgUid of each row.
                deleteItemChat(msgId);
            }
        });

        LiveEventBus.get("KEY_IMRejoinChatRoomObserver", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needLoading) {
                // A rejoin request passes 0 as the history count, which is not positive, so the
                // current entry-time filter is kept.
                enterChatRoom(getRoomID(), 0);
            }
        });

        matchLiveChatVM.giftsData.observe(this, new Observer<List<Gift>>() {
            @Override
            public void onChanged(List<Gift> gifts) {
                // The arrival of the gift list also ends the loading dialog started in initData.
                giftsMatch = gifts;
                giftLayout.setGiftsData(gifts);
                hideDialogLoading();
            }
        });

        matchLiveChatVM.packsData.observe(this, new Observer<List<LivePackData>>() {
            @Override
            public void onChanged(List<LivePackData> gifts) {
                // Marks the mount data as known and retries the entry notice. enterMsg still waits
                // until the room has been joined.
                hasGetMountData =true;
                packs = gifts;
                giftLayout.setPacksData(gifts);
                enterMout = matchLiveChatVM.getMoute(packs);
                enterMsg(enterMout);
            }
        });
        //监听用户贵族信息的获取
        matchLiveChatVM.userVipData.observe(this, new Observer<UserVipInfo>() {
            @Override
            public void onChanged(UserVipInfo vipInfo) {
               // A null VIP result keeps the previous value.
               if(vipInfo!=null){
                   userVipInfo = vipInfo;
               }
            }
        });

        LiveEventBus.get("KEY_ANIM_COMBO_TEN", Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift giftBean) {
                if(giftBean==null){
                    return;
                }

                // Reports combo progress: a current count of exactly 11 is sent with combo flag 1,
                // and any other count with flag 2.
                if(giftBean.getCurrentComboCount()==11) {
                    sendGiftNotify(giftBean, giftBean.getComboCount(), 1);
                }else {
                    sendGiftNotify(giftBean, giftBean.getComboCount(), 2);
                }
            }
        });
        LiveEventBus.get("KEY_ANIM_COMBO_END", Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift giftBean) {
                if(giftBean==null){
                    return;
                }

                // Package gifts are skipped. For other gifts the send button is deselected, and
                // when the combo count is positive the end is reported with flag 3 if a combo ran
                // past 10, else 0.
                if(!giftBean.isPackageGIft()) {
                    giftLayout.setSendBtSelected(false);

                    if (giftBean.getComboCount() > 0) {
                        if (giftBean.isComboStatus()) {
                            if(giftBean.getCurrentComboCount()>10){
                                sendGiftNotify(giftBean, giftBean.getComboCount(), 3);//礼物连击结束
                            }else {
                                sendGiftNotify(giftBean, giftBean.getComboCount(), 0);
                            }
                        } else {
                            sendGiftNotify(giftBean, giftBean.getComboCount(), 0);
                        }
                    }
                }
            }
        });

    }

    /**
     * 进入聊天间
     */
    private void enterChatRoom(String roomId, final int historyMsgNumber) {
        Logan.d(TAG, "enterChatRoom :" + roomId);
        if (roomId == null || roomId.isEmpty()) {
            Logan.d(TAG, "enterChatRoom mRoomId:" + roomId);
            return;
        }
        // A positive history count clears enterChatRoomTime, so nothing is filtered while joining.
        // Success then sets it to the join time, and login and mount notices sent before that are
        // dropped. With 0 or -1 the earlier time stays.
        if(historyMsgNumber>0){
            enterChatRoomTime = 0;
        }

        IMUtils.getInstance().joinChatRoom(roomId, historyMsgNumber, new ICallback() {
            @Override
            public void onSuccess() {
                // UI work is posted with runOnUiThread only after checking that the activity is
                // still alive.
                if(getActivity()==null||getActivity().isDestroyed()||getActivity().isFinishing()){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(historyMsgNumber>0){
                            enterChatRoomTime = System.currentTimeMillis();
                        }
                        Logan.d(TAG, "enterChatRoom success");
                        // The joined flag is set before the isActive check, so a later enterMsg
                        // call from packsData can still proceed.
                        isJoinChatRoom = true;
                        if(!isActive()){
                            return;
                        }
                        placeholder.hideLoading();
                        hidePageLoading();
                        if(LoginManager.isLogin()){
                            if(chatAdminManger!=null){
                                chatAdminManger.onLoginStateJoinChatRoom();
                            }
                        }

                        // Join success is one of the two triggers for the entry notice; the other
                        // is packsData.
                        enterMout = matchLiveChatVM.getMoute(packs);
                        enterMsg(enterMout);
                    }
                });
            }
            @Override
            public void onFail(int code) {
                Logan.d(TAG, "enterChatRoom fail");
                // Failure clears the joined flag and, while the fragment is active, shows the join
                // error page.
                isJoinChatRoom = false;
                if(!isActive()){
                    return;
                }
                placeholder.hideLoading();
                showPageError(AppUtils.getString(R.string.score_join_chat_room_fail));
            }
        });
    }

    /**
     * 退出聊天室
     */
    private void leaveChatRoom(String roomId) {
        Logan.d(TAG, "leaveChatRoom roomId:" + roomId);
        // The joined flag is cleared before the request is made; the result is only logged.
        isJoinChatRoom = false;
        IMUtils.getInstance().leaveChatRoom(roomId, new ICallback() {
            @Override
            public void onSuccess() {
                Logan.d(TAG, "leaveChatRoom success");
            }

            @Override
            public void onFail(int code) {
                Logan.d(TAG, "leaveChatRoom fail");
            }
        });
    }
    /**
     * 接收聊天消息
     */
    private void receiveChatMessageObserver(final ChatMsgBody chatMsgBody) {
        if (chatMsgBody == null) {
            Logan.d(TAG, "receiveChatMessageObserver chatMsgBody == null");
            return;
        }

        // Login and mount notices (types 1 and 10) sent before the join time are skipped. For
        // example, with enterChatRoomTime 1000 a type 1 notice sent at 900 is dropped, while a
        // type 0 message sent at 900 is kept.
        if ((chatMsgBody.getMsgType() == 1
                || chatMsgBody.getMsgType() == 10)
                && chatMsgBody.getSendTime() < enterChatRoomTime) {
            return;
        }

        // Messages for other sessions, and messages whose sender DaoRepository reports as
        // blacklisted for this session, are discarded.
        if (!getRoomID().equals(chatMsgBody.getSessionId())) {
            return;
        }
        boolean isBlack = DaoRepository.isBlack(chatMsgBody.getFromAccount(), chatMsgBody.getSessionId());
        if (isBlack) {
            return;
        }
        handleNotFullScreen(chatMsgBody);

    }
    /**
     * 接收到消息后的处理
     */
    private void handleNotFullScreen(ChatMsgBody chatMsgBody) {
        if (chatMsgBody == null) {
            return;
        }

        // Messages without a nickname are never shown.
        if (chatMsgBody.getNickName() == null || chatMsgBody.getNickName().isEmpty()) {
            return;
        }
        try {
            // Mount notices get their display text from the mount name and, when the enter-room
            // animation setting is on, a marquee. Any exception in this method silently drops the
            // message.
            if (10 == chatMsgBody.getMsgType()) {
                chatMsgBody.setContent("骑着 " + chatMsgBody.getMountName() + " 驾临");
                boolean isShowAnimation = LiveAnimationPreference.isShowAnimation(
                        "ID_show_enter_room_animation");
                if(isShowAnimation) {
                    Gift enterRoomAnimBean = LiveAnimManager.Builder.nobleEnterMarqueeFromRY(chatMsgBody);
                    if(animManager!=null) {
                        animManager.showNobleEnterMarquee(enterRoomAnimBean);
                    }
                }
            }

            reciverData(chatMsgBody);
        }catch (Exception ignored){

        }
    }

    /**
     * 处理接收到的消息并显示
     */
    private void reciverData(ChatMsgBody chatMsgBody) {
        Logan.d(TAG,"reciverData chatMsgBody:"+new Gson().toJson(chatMsgBody));

        // A type 1 entry notice is shown only when it has something to display. For example,
        // wealth level "0", an empty noble level and no wealth image drop it, while any one of
        // them being set keeps it. Nicknames starting with "游客" are always dropped.
        if (chatMsgBody.getMsgType() == 1) {
            boolean isEmpty1 , isEmpty2 ,isEmpty3;
            if (!TextUtils.isEmpty(chatMsgBody.getWealthLevel()) && !chatMsgBody.getWealthLevel().equals("0")) {
                isEmpty1 = false;
            }else {
                isEmpty1 = true;
            }
            if (!TextUtils.isEmpty(chatMsgBody.getNobleLevel()) && !chatMsgBody.getNobleLevel().equals("0")) {
                isEmpty2 = false;
            }else {
                isEmpty2 = true;
            }
            if (!TextUtils.isEmpty(chatMsgBody.getWealthImgUrl())) {
                isEmpty3 = false;
            }else {
                isEmpty3 = true;
            }

            if (!TextUtils.isEmpty(chatMsgBody.getNickName()) && chatMsgBody.getNickName().startsWith("游客")) {
                return;
            }

            if (isEmpty1&&isEmpty2&&isEmpty3) {
                return;
            }
        }
        // Every type other than 0 and 101 takes this branch. Gift types 8 and 9 and feedback type
        // 14 get extra handling, and then the message is added through updateAdapter.
        if (101 != chatMsgBody.getMsgType() && chatMsgBody.getMsgType() != 0) {
            if (8 == chatMsgBody.getMsgType()) {
                // In gift messages the content holds the gift id, which is replaced by the gift
                // name when the gift is known. Animations play only for live messages from other
                // users; sendGifts already animated the user's own.
                giftId = chatMsgBody.getContent();
                Gift gift = getGiftById(giftId);
                if (gift != null) {
                    chatMsgBody.setContent(gift.getName());
                    if (!chatMsgBody.isHistoryMsg() && !isSelf(chatMsgBody.getUserId())) {
                        boolean enableShow = LiveAnimationPreference.isShowAnimation("ID_show_gift_animation");
                        if (enableShow) {
                            showGiftAnimation(chatMsgBody, gift, false);
                        }
                    }
                    // A held type 8 message stops here. mergeGiftMsg adds it later, when the run
                    // ends or its flush timer fires.
                    boolean isReturn = mergeGiftMsg(chatMsgBody, giftId);
                    if (isReturn) return;
                }
            }
            if (9 == chatMsgBody.getMsgType()) {
                giftId = chatMsgBody.getContent();
                Gift gift = getGiftById(giftId);
                if (gift != null) {
                    chatMsgBody.setContent(gift.getName());
                    if (!chatMsgBody.isHistoryMsg() && !isSelf(chatMsgBody.getUserId())) {
                        boolean enableShow = LiveAnimationPreference.isShowAnimation("ID_show_gift_animation");
                        if (enableShow) {
                            showGiftAnimation(chatMsgBody, gift, true);
                        }
                    }
                }
            }
            // Reward feedback is shown only for live messages, not for history.
            if (14 == chatMsgBody.getMsgType() && !chatMsgBody.isHistoryMsg()) {
                senGiftFeedback(chatMsgBody);
            }
            updateAdapter(chatMsgBody);
        } else {
            // Type 101 is a recall whose content is the target msgUid; the last matching row is
            // removed.
            if (101 == chatMsgBody.getMsgType()) {
                //聊天室列表的撤回消息
                String msgUid = chatMsgBody.getContent();
                if (TextUtils.isEmpty(msgUid)) {
                    return;
                }
                List<ChatMsgBody> data = getAdapterData();
                if (data == null || data.isEmpty()) {
                    return;
                }
                for (int i = data.size() - 1; i > -1; i--) {
                    ChatMsgBody sendIMMessage = data.get(i);
                    if (sendIMMessage == null) {
                        continue;
                    }
                    String sendIMMessageUid = sendIMMessage.getMsgUid();
                    if (msgUid.equals(sendIMMessageUid)) {
                        if (mAdapter != null) {
                            mAdapter.remove(i);
                            showEmptyHint();
                            return;
                        }
                    }
                }
                return;
            }
            // "&nbsp;" is the separator onSendMsg puts between the @name and the text. It is
            // stripped for other users' messages and left in the sender's own.
            if(!isSelf(chatMsgBody.getUserId())){
                String content = chatMsgBody.getContent();
                if(content.contains("&nbsp;")){
                    content = content.replaceAll("&nbsp;","");
                    chatMsgBody.setContent(content);
                }
            }
            // The about-me entry stores the list size before this message is added, which is the
            // row index the message takes.
            try {
                List<ChatMsgBody> list = getAdapterData();
                int size = list.size();
                // A message whose link user id equals the current uid counts as about-me: the
                // counter rises and the banner is shown.
                if (LoginManager.getUserInfo() != null &&
                        (LoginManager.getUserInfo().getUid()+"").equals(
                        chatMsgBody.getLinkUserId())) {
                    listMsg.add(new ChatMsgAboutMe(chatMsgBody, size,true));
                    handOtherUserSendMessageToMeEvent("add");
                    rlHaveAboutMeMessageContainer.setVisibility(View.VISIBLE);
                } else {
                    listMsg.add(new ChatMsgAboutMe(chatMsgBody, size,false));
                }
                updateAdapter(chatMsgBody);

                showEmptyHint();
            }catch (Exception e){
                Log.d("chatlog","size....................:"+e.toString());
            }

            //其它消息直接显示
            if (!isStayBottom()) {
                if(mAdapter.getData()!=null&&mAdapter.getData().size()>0) {
                    scrollToBottom();
                }
            } else {
                smoothScrollToPosition(((LinearLayoutManager)msgRecyclerView.getLayoutManager()).getItemCount());
            }

            if(mAdapter.getData()!=null&&mAdapter.getData().size()>0) {
                hidePageLoading();
            }
        }
        showEmptyHint();
    }

    /**
     * Linear search by id string. It returns null for an empty catalogue, an empty id or an
     * unknown id.
     */
    private Gift getGiftById(String id) {
        if (giftsMatch == null || giftsMatch.isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (Gift gift : giftsMatch) {
            if (gift.getId().equals(id)) {
                return gift;
            }
        }

        return null;
    }

    /**
     * Compares against the logged-in uid as a string. With nobody logged in, or with an empty id,
     * the result is false.
     */
    private boolean isSelf(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        String selfUserId = "";
        UserInfo loginUser = LoginManager.getUserInfo();
        if (loginUser != null && loginUser.getUid() != null) {
            selfUserId = loginUser.getUid() + "";
        }
        return userId.equals(selfUserId);
    }

    /**
     * 礼物消息合并
     */
    private boolean mergeGiftMsg(final ChatMsgBody chatMsgBody, final String gitfId) {
        boolean isReturn = false;
        if (chatMsgBody == null || TextUtils.isEmpty(gitfId)) {
            return false;
        }
        // Continuity status and count are parsed from strings. Merging applies only with a user id
        // and either status 1 or 2 with a count of at least 10, or status 3. Other messages return
        // false and are added straight away.
        int status = StringParser.toInt(chatMsgBody.getContinuityStatus());
        int newCount = StringParser.toInt(chatMsgBody.getCount());
        if (!TextUtils.isEmpty(gitfId) && !TextUtils.isEmpty(chatMsgBody.getUserId())
                && ((status == 1 && newCount >= 10)
                || (status == 2 && newCount >= 10)
                || status == 3)
        ) {
            // The key pairs gift id and sender, so each user's combo of each gift is merged
            // separately.
            final String key = gitfId + chatMsgBody.getUserId();
            ChatMsgBody oldChatMsgBody = giftMsgMap.get(key);

            int oldCount = 0;
            Runnable delayRunnable = null;
            // A held message's pending flush is cancelled and its Runnable reused, so each key has
            // at most one scheduled flush.
            if (oldChatMsgBody != null) {
                if (oldChatMsgBody.getTag() != null && oldChatMsgBody.getTag() instanceof Runnable) {
                    if (handler != null) {
                        try {
                            handler.removeCallbacks((Runnable) oldChatMsgBody.getTag());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    delayRunnable = (Runnable) oldChatMsgBody.getTag();
                    oldChatMsgBody.setTag(null);
                }
                // Status 1 starts a new run: the held message is flushed to the list and the new
                // one keeps its own count. Statuses 2 and 3 add to the held count; for example
                // held 10 plus new 10 makes 20.
                if (status == 1) {
                    giftMsgMap.remove(key);
                    updateAdapter(oldChatMsgBody);
                    showEmptyHint();
                } else {
                    oldCount = StringParser.toInt(oldChatMsgBody.getCount());
                }
            }

            int totalCout = newCount + oldCount;
            chatMsgBody.setCount("" + totalCout);
            chatMsgBody.setTempTime(System.currentTimeMillis());

            // Statuses 1 and 2 hold the message and post its flush 6 seconds later, and the caller
            // stops because the method returns true.
            if (status == 2 || status == 1) {
                giftMsgMap.put(key, chatMsgBody);
                if (handler != null) {
                    if (delayRunnable == null) {
                        // The flush exits if the activity is finishing. Otherwise it flushes the
                        // held message to the list when more than 4000 ms have passed since its
                        // tempTime.
                        delayRunnable = () -> {
                            if(isFinish()){
                                return;
                            }
                            try {
                                ChatMsgBody oldTempChatMsgBody = giftMsgMap.get(key);
                                if (oldTempChatMsgBody != null) {
                                    long overTime = System.currentTimeMillis() - oldTempChatMsgBody.getTempTime();
                                    if (overTime > 4000) {
                                        giftMsgMap.remove(key);
                                        oldTempChatMsgBody.setTag(null);
                                        updateAdapter(oldTempChatMsgBody);
                                        showEmptyHint();
                                    }

                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        };
                    }
                    chatMsgBody.setTag(delayRunnable);
                    handler.postDelayed(delayRunnable, 6 * 1000);
                }

                isReturn = true;
            } else {
                // Status 3 ends the run: the held entry leaves the map and the caller adds this
                // message with the summed count.
                if (oldChatMsgBody != null) {
                    giftMsgMap.remove(key);
                }
            }
        }
        return isReturn;
    }
    /**
     * 更新消息到列表
     */
    private void updateAdapter(ChatMsgBody chatMsgBody) {
        if (chatMsgBody == null) {
            return;
        }
        try {
            List<ChatMsgBody> list = getAdapterData();
            int size;
            if (list == null) {
                size = 0;
            } else {
                size = list.size();
            }

            // The list is capped: once it holds more than 700 rows, positions 150 down to 0, the
            // oldest 151, are removed. Removing from the highest index first keeps the lower
            // indices valid.
            if (size > 700) {
                for (int i = 150; i >= 0; i--) {
                    mAdapter.remove(i);
                }

            }
            Logan.i("infolive", "size=" + size);
        }catch (Exception exception){
            exception.printStackTrace();
        }
        // A gift message whose gift, found through the giftId field, has type 1 goes to the
        // separate ticket strip instead of the chat list.
        if (chatMsgBody.getMsgType() == 8||chatMsgBody.getMsgType() == 9) {
            Gift gift = getGiftById(giftId);
            if(gift != null && gift.getType() ==1){
                showBallTicketEvent(chatMsgBody);
                return;
            }
        }
        // When the last row is not visible, the message is added and scrollToBottom is called.
        // When it is visible, the list smooth-scrolls to the end after adding.
        if (!isStayBottom()) {
            mAdapter.addData(chatMsgBody);
            if(mAdapter.getData()!=null&&mAdapter.getData().size()>0) {
                scrollToBottom();
            }
        } else {
            mAdapter.addData(chatMsgBody);
            smoothScrollToPosition(msgRecyclerView.getLayoutManager().getItemCount());
        }
    }
    private void showBallTicketEvent(ChatMsgBody chatMsgBody) {
        // Each ticket gift makes the strip visible, appends itself to it and schedules a repeating
        // ThreadManager task with argument 2.
        if (recyclerViewGift.getVisibility() == View.GONE) {
            recyclerViewGift.setVisibility(View.VISIBLE);
        }
        liveGiftAdapter.addData(chatMsgBody);
        ballTickList.add(chatMsgBody);
        ballTickListSize = ballTickList.size();
        // Each run scrolls to the next entry. Once none are pending, it clears the strip on the
        // main thread, resets the list and index, and cancels the running task.
        ThreadManager.getThreadPollProxy().executeFixTimeWork(new Runnable() {
            @Override
            public void run() {
                // ballTickListSize counts entries still to scroll to. ballTickIndex is the next
                // strip position and is reset when the strip is cleared.
                if (ballTickListSize > 0 && ballTickIndex < ballTickList.size()) {
                    smoothScrollToPositionGift(ballTickIndex);
                    ballTickIndex++;
                    ballTickListSize--;
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerViewGift.getVisibility() == View.VISIBLE) {
                                //当执行callback动作的时候，把适配器数据清空，然后隐藏recyclerview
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
        }, 2);
    }
    private void smoothScrollToPositionGift(int ballTickIndex) {
        recyclerViewGift.smoothScrollToPosition(ballTickIndex);
    }
    /**
     * 如果有可见聊天消息，隐藏无消息提示控件
     */
    private void showEmptyHint() {
        // Changes visibility only when the state changes: the scroll view is hidden when rows
        // exist, and shown with the empty page text when the list becomes empty.
        if(mAdapter.getData()==null){
            return;
        }
        if (mAdapter.getData().size() > 0) {
            if (scroll.getVisibility() == View.VISIBLE)
                scroll.setVisibility(View.GONE);
        } else {
            if (scroll.getVisibility() == View.GONE) {
                scroll.setVisibility(View.VISIBLE);
                showPageEmpty(getString(R.string.match_chat_msg_empty));
            }
        }
    }

    /**
     * Only the first matching row is refreshed; a message that is no longer in the list is
     * ignored.
     */
    private void notifyItemChat(final ChatMsgBody chatMsgBody) {
        if (mAdapter != null && mAdapter.getData() != null) {
            ChatMsgBody it;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                it = mAdapter.getData().get(i);
                // The row holding this same message object is refreshed. Locally built messages
                // carry id 0 until the server assigns one.
                if (it == chatMsgBody) {
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Rows with a null id or null msgUid are skipped. The first row whose id equals msgId, or
     * whose msgUid equals its decimal text, is removed and the whole list is rebound.
     */
    private void deleteItemChat(Long msgId) {
        if (mAdapter != null && mAdapter.getData() != null) {
            ChatMsgBody it,tempChatMsgBody = null;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                it = mAdapter.getData().get(i);
                if (it.getId() != null && it.getMsgUid() != null
                        && (it.getId().equals(msgId) || it.getMsgUid().equals(String.valueOf(msgId)))) {
                    tempChatMsgBody = it;
                  break;
                }
            }

            if (tempChatMsgBody != null) {
                mAdapter.getData().remove(tempChatMsgBody);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 滚动到底部
     */
    private void scrollToBottom() {
        // Scrolls only when the last row is not already visible.
        if (!isStayBottom()) {
            smoothScrollToPosition(((LinearLayoutManager)msgRecyclerView.getLayoutManager()).getItemCount());
        }
    }

    /**
     * 滚动到指定位置
     */
    private void smoothScrollToPosition(int position) {
        msgRecyclerView.smoothScrollToPosition(position);
    }


    /**
     * 判断聊天是否滚动到了底部
     */
    private boolean isStayBottom() {
        if (mAdapter!=null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)
                    msgRecyclerView.getLayoutManager();
            // True when the last visible position is the adapter's last index; for example with 20
            // rows and row 19 visible, the list counts as at the bottom. Without an adapter the
            // result is false.
            return linearLayoutManager.findLastVisibleItemPosition() == (mAdapter.getItemCount() - 1);
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On return to portrait, messages collected in tempList are appended after 150 ms, the
        // list is scrolled and the buffer is emptied.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            AppUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (ChatMsgBody chatMsgBody : tempList) {
                        mAdapter.addData(chatMsgBody);
                    }
                    scrollToBottom();
                    tempList.clear();
                }
            }, 150L);
        }
    }
    /**
     * 获取聊天列表数据
     */
    private List<ChatMsgBody> getAdapterData() {
        // Never returns null. Without an adapter it returns a new empty list that no view shows,
        // and a null adapter list is first replaced with an empty one.
        if (mAdapter == null) {
            return new ArrayList<>();
        }
        if(mAdapter.getData()==null){
            mAdapter.setNewData(new ArrayList<>());
        }
        return mAdapter.getData();
    }

    private boolean isLogin(){
        // Decides login from the cached LoginManager user rather than LoginManager.isLogin().
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) {
            return false;
        }
        return true;
    }

    private ChoiceDialog ticketDialog;
    private void showNotTicketDialog() {
        // The dialog is created once and reused, and a call while it is showing does nothing.
        // Confirming opens the task center.
        if(ticketDialog==null){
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
                    //跳转到充值页面（任务中心）
                    RouterIntent.startTaskCenter(getActivity());
                }
            }
        });
        ticketDialog.show();
    }

    private void sendGifts(Gift giftBean) {
        // Builds a local message for the animation only; it is never added to the chat list. Mark
        // "1" plays the lite animation. Marks "2" and "3" play the big one and, for non-package
        // gifts, report a single send with flag 0. Other marks do neither.
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) {
            return;
        }

        ChatMsgBody chatMsgBody = new ChatMsgBody();
        chatMsgBody.setUserId(""+userInfo.getUid());
        chatMsgBody.setNickName(userInfo.getNickName());
        chatMsgBody.setHeadUrl(userInfo.getImg());
        chatMsgBody.setTag(String.valueOf(giftBean.getType()));
        if ("1".equals(giftBean.getGiftMark())) {
            showGiftAnimation(chatMsgBody, giftBean, false);
        } else if ("2".equals(giftBean.getGiftMark()) || "3".equals(giftBean.getGiftMark())) {
            //大动画
            showGiftAnimation(chatMsgBody, giftBean, true);
            if(!giftBean.isPackageGIft()) {
                sendGiftNotify(giftBean, 1, 0);
            }
        }


    }
    private void showGiftAnimation(ChatMsgBody bodyData, Gift tempGfit, boolean isGiftBig) {
        if (bodyData == null||isFinish()) {
            return;
        }

        // Animations are posted on bus keys suffixed with the room's live UUID, so only listeners
        // for that key receive them.
        if (isGiftBig) {
            Gift gift = LiveAnimManager.Builder.proGiftAnimationFromRY(bodyData, tempGfit, params.getAnchorName());
            LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_PRO_" + params.getLiveUUID(), Gift.class).post(gift);

        } else {
            Gift giftAnimBean = LiveAnimManager.Builder.liteGiftAnimationFromRY(bodyData, tempGfit);
            LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_LITE_"+params.getLiveUUID(), Gift.class).post(giftAnimBean);
        }
    }

    private void sendGiftNotify(Gift bean, int comboCount, int iscombo) {
        try {
            if(bean==null||isFinish()){
                return;
            }
            // The match id is passed as both room arguments. The combo flag comes from the
            // callers, which use 0, 1, 2 or 3.
            matchLiveChatVM.sendGiftMatch(iscombo, mMatchId, mMatchId,bean.getId(),comboCount+"",bean.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private   boolean isFinish(){
        return getActivity()==null||getActivity().isFinishing();
    }
    private void showNotMoneyDialog() {
        // Created once and reused; a call while it is showing does nothing. The confirm text is
        // set after show(), and confirming opens the recharge page.
        if (qiuZhuanDialog == null) {
            qiuZhuanDialog = new CommonDialog(mContext,  "立即充值", "球钻余额不足,请前往充值");
        }
        if (qiuZhuanDialog.isShowing())
            return;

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
                    RouterIntent.startNotMoneyPage(getActivity());
                }
            }
        });
        qiuZhuanDialog.show();
        qiuZhuanDialog.setSureText("确定");
    }

    private synchronized void handOtherUserSendMessageToMeEvent(String event) {
        // Any event other than "add" counts as reading one message; for example count 1 with
        // "remain" gives 0 and hides the banner. The count text is updated in both cases.
        if ("add".equals(event)) {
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




    private void senGiftFeedback(ChatMsgBody chatMsgBody){
        if (chatMsgBody == null||isFinish()) {
            return;
        }

        // The reward toast with multiple and amount appears only when the message's user is the
        // current user. A marquee is posted when getRoomShowType is "1".
        if(isSelf(chatMsgBody.getUserId())) {
            showToastMsgShort("恭喜您,获得" + chatMsgBody.getMultiple() + "倍返奖" + chatMsgBody.getQzNum() + "球钻");
        }


        //1房间广播
        if("1".equals(chatMsgBody.getRoomShowType())){
           Gift giftAnimBean = LiveAnimManager.Builder.giftFeedbackMarqueeFromRY(chatMsgBody,params.getAnchorId());
            LiveEventBus.get("KEY_LIVE_GIFT_FEED_BACK_CHANGE_" +params.getLiveUUID(), Gift.class).post(giftAnimBean);
        }
    }

    /************************************************  用户进场消息 **********************************************************/

    private LivePackData enterMout;
    /**
     * Fills the identity fields of an entry notice. Guests get "游客" plus minutes, seconds and
     * milliseconds (34 min 07 s 123 ms gives "3407123") and user id "0".
     */
    private ChatMsgBody createEnterMoutMsg(ChatMsgBody chatMsgBody) {
        if (chatMsgBody == null) {
            return null;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null) {
            SimpleDateFormat formatter = new SimpleDateFormat("mmssSSS");
            String str = formatter.format(new Date());
            chatMsgBody.setNickName("游客" + str);
            chatMsgBody.setUserId("0");
        } else {
            String nickname = userInfo.getNickName();
            Long userId = userInfo.getUid();    //设置用户Id
            chatMsgBody.setUserId(userId == null ? "" : userId+"");
            chatMsgBody.setNickName(nickname == null ? "" : nickname);
        }
        // Id 0 stays until the server assigns one; sendMsg then sets status 1.
        chatMsgBody.setId(0L);
        chatMsgBody.setSessionId(getRoomID());
        chatMsgBody.setStatus(0);
        chatMsgBody.setUserType("");
        chatMsgBody.setUserLevel("");
        chatMsgBody.setFontColor(null);
        chatMsgBody.setIdentity(identity + "");
        chatMsgBody.setFromAccount("");//用户的fromAccout 即用户Id

        UserWealth userWealth = LoginManager.getUserWealth();
        if (userWealth != null) {
            chatMsgBody.setWealthImgUrl(userWealth.getWealthLevelImg());//用户财富等级图标
        }
        if (userVipInfo != null) {
            chatMsgBody.setNobleLevel(userVipInfo.getSorted());//当前用户贵族等级
        }
        return chatMsgBody;
    }

    /**
     * Content is validated before it is replaced, so the caller's text only has to be non-empty.
     * The content sent is always "进入直播间", and the filter runs with the message type.
     */
    private void sendMsg(ChatMsgBody chatMsgBody,boolean isCheckLogin){
        if(isFinish()){
            return;
        }
        if (chatMsgBody == null||TextUtils.isEmpty(chatMsgBody.getContent())) {
           showToastMsgShort("聊天内容不可以为空" );
            return;
        }

        if(checkNotWork()){
            ToastUtils.showToast("请检查网络");
            return;
        }
        if(isCheckLogin&&!isLogin()){
            toLogin();
            return;
        }
        createEnterMoutMsg(chatMsgBody);
        chatMsgBody.setContent("进入直播间");
        chatMsgBody.setStatus(1);
        chatFilter(chatMsgBody,chatMsgBody.getMsgType());
    }
    private String transfer(ChatMsgBody chatMsgBody){
        final ChatContent chatContent = new ChatContent();
        chatContent.content = chatMsgBody.getContent();
        //type类型,0:文字，1：账号登录，10：坐骑
        chatContent.type = chatMsgBody.getMsgType();
        if(chatMsgBody.getMsgType()==1) {
            if(!TextUtils.isEmpty(chatMsgBody.getNickName())) {
                chatContent.nickname = chatMsgBody.getNickName();
            }else {
                UserInfo userInfo = LoginManager.getUserInfo();
                chatContent.nickname = userInfo != null ? DefaultV.stringV(userInfo.getNickName()) : "";
            }
        }else {
            UserInfo userInfo = LoginManager.getUserInfo();
            chatContent.nickname = userInfo != null ? DefaultV.stringV(userInfo.getNickName()) : "";
        }
        chatContent.contentColor = chatMsgBody.getContentColor();//内容颜色
        chatContent.nobleLevel = chatMsgBody.getNobleLevel();//贵族等级
        chatContent.wealthLevel = chatMsgBody.getWealthLevel();//财富等级
        chatContent.leftUrl = chatMsgBody.getLeftUrl();//左侧图片
        chatContent.centerUrl = chatMsgBody.getCenterUrl();//中间图片
        chatContent.rightUrl = chatMsgBody.getRightUrl();//右侧图片
        chatContent.colorBarrageBotColor = chatMsgBody.getColorBarrageBotColor();//彩弹底色
        chatContent.colorBarrageLogoUrl = chatMsgBody.getColorBarrageLogoUrl();//彩弹Logo

        chatContent.headUrl = chatMsgBody.getHeadUrl();//用户头像
        chatContent.wealthImgUrl = chatMsgBody.getWealthImgUrl(); //用户财富等级图标

        chatContent.mountUrl = chatMsgBody.getMountUrl();   //坐骑图片
        chatContent.mountName = chatMsgBody.getMountName();//坐骑名称
        chatContent.identity=chatMsgBody.getIdentity();
        chatContent.userId = chatMsgBody.getUserId();
        chatContent.nickname = chatMsgBody.getNickName();
        chatContent.sign = chatMsgBody.getSign();
        chatContent.pushTime = chatMsgBody.getPushTime();
        chatContent.isLink = chatMsgBody.getIsLink();
        chatContent.linkUserId =chatMsgBody.getLinkUserId();
        chatContent.linkNickName =chatMsgBody.getLinkNickName();

        String s =  new Gson().toJson(chatContent);
        return DefaultV.stringV(s);
    }
    private void enterMsg(LivePackData mout){
        // Called from join success and from packsData. It proceeds once the room is joined and,
        // for a logged-in user, the packs have arrived, and then latches enterFlag.
        if(enterFlag){
            //进入房间的通知，只发一条，不要刷屏幕
            return;
        }
        if((hasGetMountData||!isLogin())&&isJoinChatRoom){
            enterFlag =true;
            // With a mount, a type 10 notice and a marquee are sent after 2 seconds if the
            // enter-room animation setting is on. With the setting off nothing is sent, and
            // enterFlag stays set.
            if(mout!=null&&handler!=null){
                handler.postDelayed(() -> {
                    try {
                        boolean isShowAnimation = LiveAnimationPreference.isShowAnimation("ID_show_enter_room_animation");
                        if (isShowAnimation) {
                            ChatMsgBody mountEnterMsg=new ChatMsgBody();
                            mountEnterMsg.setMountName(mout.getName());
                            mountEnterMsg.setMsgType(10);
                            mountEnterMsg.setContent("骑着 " + mountEnterMsg.getMountName() + " 驾临");


                            mountEnterMsg.setMountUrl(mout.getAnimationUrl());
                            sendMsg(mountEnterMsg,true);


                            Gift enterRoomAnimBean = LiveAnimManager.Builder.nobleEnterMarqueeFromRY(mountEnterMsg);
                            if(animManager!=null) {
                                animManager.showNobleEnterMarquee(enterRoomAnimBean);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                },2000);

            }else if(handler!=null){
                handler.postDelayed(() -> {

                    // Without a mount, the type 1 notice goes out after 2 seconds only for a VIP,
                    // or for a logged-in user with a wealth image. sendMsg is called without its
                    // login check.
                    boolean hasWealth = LoginManager.isLogin() && LoginManager.getUserWealth() != null
                            && !TextUtils.isEmpty(LoginManager.getUserWealth().getWealthLevelImg());
                    if(userVipInfo!=null&&userVipInfo.isVip()||hasWealth){
                        try {
                            //vip用户发进入房间消息
                            ChatMsgBody chatMsgBody=new ChatMsgBody();
                            chatMsgBody.setMsgType(1);

                            chatMsgBody.setContent("进入直播间");
                            sendMsg(chatMsgBody,false);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },2000);
            }
        }
    }


}
