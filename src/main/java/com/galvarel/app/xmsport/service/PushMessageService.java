/*
 * Runs as a service that registers the push-message listeners, logs into the IM client, joins the
 * chat rooms the pushes arrive through, and stays restartable through a periodic job. initService
 * registers six static callbacks with PushUtils, builds a one-thread executor, reads the client
 * and the match room id, calls LoginIM, then schedules the keep-alive job. Login results come back
 * through mILoginCallback, which posts messages to mHandler. NimLoginHandlerCallback turns those
 * messages into joinChatRoom, a delayed relogin or failure handling, so rooms are joined only
 * after a successful login. Incoming pushes are parsed in the static callbacks and forwarded to
 * LiveEventBus keys, shared preferences, GrayImHelper or the domain SDK.
 */
package com.galvarel.app.xmsport.service;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.anchor.LiveBroadcastMsg;
import com.galvarel.app.base.anchor.LiveGiftFeedback;
import com.galvarel.app.base.anchor.LiveWealthLevel;
import com.galvarel.app.base.anchor.LuckyPkgMsg;
import com.galvarel.app.base.anchor.VipBigGiftGlobalMarquee;
import com.galvarel.app.base.anchor.VipOpenEmperor;
import com.galvarel.app.base.base.event.TimeToRefreshScoreDataEvent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.callback.OnUICallback;
import com.galvarel.app.base.common.im.GrayImHelper;
import com.galvarel.app.base.common.im.ImActiveType;
import com.galvarel.app.base.common.im.ImHttpApi;
import com.galvarel.app.base.common.im.ImPushParser;
import com.galvarel.app.base.common.im.PushCmd;
import com.galvarel.app.base.common.im.ThirdImClient;
import com.galvarel.app.base.common.im.iminterface.ICallback;
import com.galvarel.app.base.common.im.iminterface.IChatRoomOnlineStatus;
import com.galvarel.app.base.common.im.iminterface.ILoginCallback;
import com.galvarel.app.base.common.im.iminterface.IReceiveActiveMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveAnchorInfoMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveDomainUpdateMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveImGraySwitchMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveMatchMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveMemberMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.PushUtils;
import com.galvarel.app.base.common.service.BaseService;
import com.galvarel.app.base.common.threadpool.SingleThreadPool;
import com.galvarel.app.base.common.utils.AndroidSpUtils;
import com.galvarel.app.base.common.utils.AppendFile;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.mission.LineServiceData2;
import com.galvarel.app.domain.provider.TYDomainProviderSDK;
import com.galvarel.app.domain.provider.callback.Callback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rxhttp.wrapper.utils.GsonUtil;

/**
 * 推送服务
 */
public class PushMessageService extends BaseService {
    public boolean flag = true;
    /**
     * Static so isRunning can be read without an instance; set true at the start of initService
     * and false in onDestroy.
     */
    private static boolean running = false;
    /**
     * True from a successful login callback until a later login failure; joinChatRoom queues its
     * match-room retry only while this is true.
     */
    private boolean isLogin = false;
    /**
     * Room id for match pushes; starts as "0" and is replaced in initService by the PushUtils
     * default room id before login. iChatRoomOnlineStatus also reads it for its log text.
     */
    private static String matchPushRoomId = "0";

    public static boolean isRunning() {
        return running;
    }

    private ThirdImClient mThirdImClient;
    /**
     * Created in initService with one thread and a queue bounded at 4000; shut down and set to
     * null in onDestroy.
     */
    private ThreadPoolExecutor threadPoolExecutor = null;

    /**
     * Used by getIMToken to fetch a token when the client has no stored uid or token.
     */
    protected ImHttpApi imHttpApi = new ImHttpApi();

    /**
     * 活跃用户开关推送
     */
    private static IReceiveActiveMessageCallBack mActiveMessageCallBack = (cmd, content) -> {
        // Logs the raw content first, so empty pushes are recorded too.
        Logan.w5("PushMessageService", "===获取活跃用户content成功===" + content);
        if (!TextUtils.isEmpty(content)) {
            final LineServiceData2 data = JsonUtil.jsonToObject(content, LineServiceData2.class);

            // Applies only to pushes aimed at this exact app version and channel with client type
            // 1; a push naming another version is ignored and the stored switch stays as it was.
            if (data.getVersion().equals(AppUtils.getVersionName()) &&
                    data.getChannel().equals(AppUtils.getQtxChannel()) && data.getClientType() == 1) {
                Logan.w5("PushMessageService", "===获取活跃用户 更新开关===");
                // Persists the switch under SP_Active_User_Switch, so it outlives the service.
                AndroidSpUtils.put("SP_Active_User_Switch", data.getActiveUserSwitch());
                // Posts on both the 30s and 180s refresh keys, so observers of either key reload
                // score data with the new switch.
                LiveEventBus.get("KEY_REFRESH_RATE_30S",
                        TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
                LiveEventBus.get("KEY_REFRESH_RATE_180S",
                        TimeToRefreshScoreDataEvent.class).post(new TimeToRefreshScoreDataEvent());
            }
        }
    };
    /**
     * 赛事推送消息
     */
    private static IReceiveMatchMessageCallBack mIReceiveMatchMessageCallBack = (sessionId, content) -> SingleThreadPool.getInstance().execute(new Runnable() {
        // The work is handed to SingleThreadPool, so parsing runs on the pool thread and not on
        // the IM callback thread.
        @Override
        public void run() {
            ImPushParser.pushMsgHandle(sessionId, content);
        }
    });

    /**
     * 域名更新监听
     */
    private static IReceiveDomainUpdateMessageCallBack mIReceiveDomainMessageCallBack = (sessionId, content) -> {
        // Exceptions from the domain SDK are caught and logged here, so a bad payload does not
        // escape into the IM client's callback.
        try {
            Logan.d("PushMessageService", "域名更新消息处理:" + content);
            if (!TextUtils.isEmpty(content)) {
                System.out.println("域名更新消息处理:" + content);
                // The raw content is passed on unchanged; parsing it is left to the domain SDK.
                TYDomainProviderSDK.updateLastCacheDomainBeanList(content);
            }
        } catch (Exception e) {
            Logan.d("PushMessageService", "域名更新消息处理:" + e.getMessage());
            e.printStackTrace();
        }
    };

    /**
     * 会员体系 经验值推送
     */
    private static IReceiveMemberMessageCallBack mIReceiveMemberLevelMessageCallBack = (sessionId, content) -> {
    };

    /**
     * 聊天室/切换
     */
    private static IReceiveImGraySwitchMessageCallBack mIReceiveRoomMessageCallBack = (sessionId, content) -> {
        Logan.w1("聊天室/switch", "聊天室切换推送/content=" + DefaultV.stringV(content));
        if (!TextUtils.isEmpty(content)) {
            try {
                // Content is tried first as a PushCmd; only when that yields null is the same
                // content read as an ImActiveType.
                final PushCmd pushCmd = JsonUtil.jsonToObject(content, PushCmd.class);
                if (pushCmd != null) {
                    handlePushCmd(pushCmd);
                } else {
                    final ImActiveType imActiveType = JsonUtil.jsonToObject(content, ImActiveType.class);
                    if (imActiveType != null) {
                        //入参对应内容不变，直接return；
                        if (imActiveType.getActiveType().equals(GrayImHelper.getInstance().getActiveType())
                                && imActiveType.getGrayActiveType().equals(GrayImHelper.getInstance().getGrayActiveType())) {
                            // Both types already match the stored values, so nothing is changed
                            // and no event is posted.
                            return;
                        } else {
                            // change records only whether the overall active type moved; a change
                            // of the gray type alone still updates storage and posts, but with
                            // change false.
                            boolean change = false;
                            //聊天室总类型
                            if (!imActiveType.getActiveType().equals(GrayImHelper.getInstance().getActiveType())) {
                                change = true;
                            }
                            GrayImHelper.getInstance().setActiveType(imActiveType.getActiveType());

                            //灰度类型
                            GrayImHelper.getInstance().setGrayActiveType(imActiveType.getGrayActiveType());
                            // If the new overall type equals the gray type, the gray type is reset
                            // to "0"; for example a push with activeType "2" and grayActiveType
                            // "2" leaves active "2" and gray "0".
                            if (!TextUtils.isEmpty(GrayImHelper.getInstance().getActiveType()) && GrayImHelper.getInstance().getActiveType().equals(GrayImHelper.getInstance().getGrayActiveType())) {
                                //最新的总类型若等于灰度最新的类型，则改变内存中的 灰度最新类型 为0
                                GrayImHelper.getInstance().setGrayActiveType("0");
                            }

                            //监听type改变标志
                            GrayImHelper.getInstance().setChangeActive(change);
                            // Observers of this key receive the change flag, which is also stored
                            // on GrayImHelper for later reads.
                            LiveEventBus.get("KEY_IMReceiveGrayMessageObserver").post(change);
                        }
                    }
                }
            } catch (Exception e) {
                // Parse errors are swallowed here and the push is dropped.
                e.printStackTrace();
            }
        }
    };

    /**
     * 直播推送消息
     */
    private static IReceiveAnchorInfoMessageCallBack mIReceiveAnchorHotMessageCallBack = (sessionId, content) -> {
        // Every live push, empty or not, is appended to the live push file before parsing.
        AppendFile.writeToLivePushFile(sessionId, content);

        if (!TextUtils.isEmpty(content)) {
            try {
                // The payload is a JSON object whose integer type selects the event and whose data
                // string holds that event's JSON.
                JSONObject jsonObject = new JSONObject(content);
                // optInt returns 0 when type is missing, and 0 matches no branch, so such pushes
                // are dropped.
                int type = jsonObject.optInt("type");
                String data = jsonObject.optString("data");
                // Each type from 1 to 9 maps to its own LiveEventBus key and payload class; types
                // 6 and 7 share LiveBroadcastMsg and types 8 and 9 share LuckyPkgMsg, but each
                // posts to a different key.
                if (1 == type) {
                    //推荐主播
                    LiveEventBus.get("KEY_IMReceiveAnchorInfoMessageObserver", AnchorInfo.class).post((AnchorInfo) GsonUtil.getObject(data, AnchorInfo.class));
                } else if (2 == type) {
                    //vip开通
                    LiveEventBus.get("KEY_IMReceiveAnchorVipOpenEmperorMessageObserver", VipOpenEmperor.class).post((VipOpenEmperor) GsonUtil.getObject(data, VipOpenEmperor.class));
                } else if (3 == type) {
                    //vip大礼物
                    LiveEventBus.get("KEY_IMReceiveAnchorBigGiftGlobalMarqueeMessageObserver", VipBigGiftGlobalMarquee.class).post((VipBigGiftGlobalMarquee) GsonUtil.getObject(data, VipBigGiftGlobalMarquee.class));
                } else if (4 == type) {
                    //财富等级升级
                    LiveEventBus.get("KEY_IMReceiveAnchorWealthLevelChangeMessageObserver", LiveWealthLevel.class).post((LiveWealthLevel) GsonUtil.getObject(data, LiveWealthLevel.class));
                } else if (5 == type) {
                    //礼物消息反馈
                    LiveEventBus.get("KEY_IMReceiveAnchorGiftFeedbackMessageObserver", LiveGiftFeedback.class).post((LiveGiftFeedback) GsonUtil.getObject(data, LiveGiftFeedback.class));
                } else if (6 == type) {
                    //广播提示
                    LiveEventBus.get("KEY_IMReceiveAnchorBroadcasteMessageObserver", LiveBroadcastMsg.class).post((LiveBroadcastMsg) GsonUtil.getObject(data, LiveBroadcastMsg.class));
                } else if (7 == type) {
                    //广播拒绝通知
                    LiveEventBus.get("KEY_IMReceiveAnchorBroadcastRefuseMessageObserver\u2014\u2014", LiveBroadcastMsg.class).post((LiveBroadcastMsg) GsonUtil.getObject(data, LiveBroadcastMsg.class));
                } else if (8 == type) {
                    //口令红包
                    LiveEventBus.get("KEY_IMReceiveAnchorLuckyPkgMessageObserver\u2014s\u2014", LuckyPkgMsg.class).post((LuckyPkgMsg) GsonUtil.getObject(data, LuckyPkgMsg.class));
                } else if (9 == type) {
                    //口令红包领取通知
                    LiveEventBus.get("KEY_IMReceiveAnchorGetLuckyPkgMessageObserver\u2014s\u2014", LuckyPkgMsg.class).post((LuckyPkgMsg) GsonUtil.getObject(data, LuckyPkgMsg.class));
                }
            } catch (Exception e) {
                // Malformed JSON or payloads are logged and the push is dropped.
                e.printStackTrace();
            }
        }
    };

    /**
     * Logs join and online status codes; observeChatRoomOnlineStatus registers it for the match
     * room only.
     */
    static IChatRoomOnlineStatus iChatRoomOnlineStatus = new IChatRoomOnlineStatus() {
        @Override
        public void onJoinStatus(int code) {
            // matchPushRoomId is read when the status arrives, so the log shows the id current at
            // that moment.
            String msgText = "chatRoom(" + matchPushRoomId + ") onJoin Status code:" + code;
            Logan.d("PushMessageService", msgText);
        }

        @Override
        public void onlineStatus(int code) {
            String msgText = "chatRoom(" + matchPushRoomId + ") online status code:" + code;
            Logan.d("PushMessageService", msgText);
        }
    };

    /**
     * 线程池拒绝策略：队列过长时丢弃最旧任务后重新提交
     */
    public static class MyRejectedExecutionHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor exe) {
            // If the executor is null or shut down, the rejected task is dropped without being
            // run.
            if (exe != null && !exe.isShutdown()) {
                int count = 0;
                // Drops the oldest queued tasks while the queue holds more than 3500, at most 100
                // per rejection; a full queue of 4000 loses 100 tasks and falls to 3900.
                while (count < 100) {
                    if (exe.getQueue().size() > 3500) {
                        exe.getQueue().poll();
                    } else {
                        break;
                    }
                    count++;
                }
                // Above 3000 queued tasks it asks the VM for a garbage collection before
                // resubmitting.
                if (exe.getQueue().size() > 3000) {
                    System.gc();
                }
                // Resubmits the rejected task; if the queue is still full, this handler runs
                // again.
                exe.execute(r);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can be started but not bound.
        return null;
    }

    @Override
    public void initService() {
        // Set before any registration, so isRunning reports true even if later setup throws.
        running = true;
        // An exception anywhere in setup is logged and the remaining steps are skipped; for
        // example an exception from LoginIM means the keep-alive job is never scheduled.
        try {
            //注册Im消息监听；
            PushUtils.getInstance().registerReceiveMessageListener(mIReceiveMatchMessageCallBack);
            //注册直播消息监听；
            PushUtils.getInstance().registerReceiveMessageListener(mIReceiveAnchorHotMessageCallBack);
            //注册IM聊天室消息监听；
            PushUtils.getInstance().registerReceiveMessageListener(mIReceiveRoomMessageCallBack);
            //注册域名更新监听
            PushUtils.getInstance().registerReceiveMessageListener(mIReceiveDomainMessageCallBack);
            //注册会员体系 经验值
            PushUtils.getInstance().registerReceiveMessageListener(mIReceiveMemberLevelMessageCallBack);
            //注册 活跃用户 开关
            PushUtils.getInstance().registerReceiveMessageListener(mActiveMessageCallBack);
            // One worker and a queue of 4000; once the queue is full, MyRejectedExecutionHandler
            // trims it and resubmits.
            threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(4000), new MyRejectedExecutionHandler());
            // The client and room id must be set before LoginIM, which uses the client directly
            // and the room id later on the join path.
            mThirdImClient = PushUtils.getInstance().getThirdImClient();
            matchPushRoomId = PushUtils.getInstance().getDefaultPushRoomId();
            LoginIM();
            useJobServiceForKeepAlive();
        } catch (Exception e) {
            Logan.d("PushMessageService", "initService:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Only cmdType 0 is acted on: it requests fresh domains and, once the SDK calls back, tells
     * HandlerTimerService to update; other command types do nothing.
     */
    private static void handlePushCmd(final PushCmd pushCmd) {
        switch (pushCmd.cmdType) {
            case 0:
                TYDomainProviderSDK.requestDomains(new Callback<Void>() {
                    @Override
                    public void onCallback(Void result) {
                        HandlerTimerService.updateDomain();
                    }
                });
                break;
        }
    }

    @SuppressLint("MissingPermission")
    private void useJobServiceForKeepAlive() {
        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            return;
        }
        // Cancels every job of this app first, so repeated service starts do not stack jobs;
        // afterwards only job 1024 remains, if scheduling succeeds.
        jobScheduler.cancelAll();
        // The job runs ScheduleService, which starts this service again.
        JobInfo.Builder builder = new JobInfo.Builder(1024,
                new ComponentName(getPackageName(), ScheduleService.class.getName()));
        // setPeriodic takes milliseconds, so this requests a period of 15 * 1000 = 15000 ms.
        builder.setPeriodic(15 * 1000);
        // A persisted job survives device reboots, which requires the RECEIVE_BOOT_COMPLETED
        // permission.
        builder.setPersisted(true);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        int schedule = jobScheduler.schedule(builder.build());
        // schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0); a failure is only logged.
        if (schedule <= 0) {
            Log.w("PushMessageService", "schedule error！");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so isRunning reports false once the service is destroyed.
        running = false;
        // Removes the receive listeners registered in initService and after login.
        PushUtils.getInstance().unRegisterReceiveMessageListener();
        if (threadPoolExecutor != null) {
            try {
                // shutdown lets tasks already queued finish but accepts no new ones.
                threadPoolExecutor.shutdown();
                threadPoolExecutor = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mHandler != null) {
            // Removing every callback and message cancels any pending delayed relogin or room
            // rejoin, so none fires after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }

        Logan.d("PushMessageService", "onDestroy");
    }

    /**
     * 发送handler消息
     */
    private void sendHnadlerMessage(int type, int errorCode) {
        // The message is handled on the main thread, where the service and its Handler are
        // created.
        if (mHandler != null) {
            Message msg = new Message();
            msg.what = type;
            // arg1 carries the IM error code, so handleLoginFail can decide whether to retry.
            msg.arg1 = errorCode;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Same as sendHnadlerMessage but delayed; used for the one-minute relogin and room-rejoin
     * retries.
     */
    private void sendMessageDelayed(int type, int errorCode, long delaymillils) {
        try {
            if (mHandler != null) {
                Message msg = new Message();
                msg.what = type;
                //保存连接失败状态码
                msg.arg1 = errorCode;
                mHandler.sendMessageDelayed(msg, delaymillils);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    private void LoginIM() {
        // The user online observer is registered before any login attempt, so it is in place while
        // the login runs.
        observeUserOnlineStatus();
        String uid = mThirdImClient.getDeviceId();
        String token = mThirdImClient.getDeviceToken();
        String deviceId32 = AppUtils.getDeviceId32();
        // 融云有自己的逻辑
        if (mThirdImClient.getType() == ThirdImClient.RongYunIM) {
            mThirdImClient.setLoginCallback(mILoginCallback);
            // 如果 uuid不存在 或者token 不存在 需要取接口请求；
        } else if (uid == null || uid.isEmpty() || token == null || token.isEmpty()) {
            // With a stored uid but no token, the token is requested for that uid with isLogin 1;
            // otherwise the device id is used with isLogin 0, falling back to AppUtils.getUUID32
            // when the device id is empty.
            if (uid != null && !uid.isEmpty() && (TextUtils.isEmpty(token))) {
                getIMToken(uid, 1, mILoginCallback);
            } else {
                getIMToken(TextUtils.isEmpty(deviceId32) ? AppUtils.getUUID32() : deviceId32, 0, mILoginCallback);
            }
        } else {
            Logan.d("PushMessageService", mThirdImClient.getIMName() + " login IM uid:" + uid);
            // Both credentials are present, so login goes straight to the client.
            mThirdImClient.login(uid, token, mILoginCallback);
        }
    }


    /**
     * Fetches a token from the server and logs in with it; on failure the error code goes to the
     * callback, and mILoginCallback then schedules a relogin unless the code is 2 or 4.
     */
    public void getIMToken(String uid, int isLogin, final ILoginCallback iLoginCallback) {
        Logan.w5("PushMessageService", "开始获取token/uid=" + DefaultV.stringV(uid) + "/isLogin=" + isLogin);
        imHttpApi.getNimToken(uid, isLogin, new OnUICallback<String>() {
            @Override
            public void onUISuccess(String nimtoken) {
                Logan.w5("PushMessageService", "获取token成功");
                // Logs in with the same uid the token was requested for.
                mThirdImClient.login(uid, nimtoken, iLoginCallback);
            }

            @Override
            public void onUIFailed(int errCode, String errMsg) {
                Logan.w5("PushMessageService", "获取token失败code=" + errCode + "/msg=" + DefaultV.stringV(errMsg));
                Logan.d("PushMessageService", "getNIMToken onFailed errCode:" + errCode);
                if (iLoginCallback != null) {
                    iLoginCallback.onFail(errCode);
                }
            }
        });
    }

    /**
     * 重新登录云信
     */
    private void reLolinIM() {
        // Listeners are removed before logging in again; a successful login calls the PushUtils
        // registerReceiveMessageListener again in mILoginCallback.onSuccess.
        PushUtils.getInstance().unRegisterReceiveMessageListener();
        LoginIM();
    }

    /**
     * Receives login results from the client or from getIMToken and turns them into handler
     * messages, so room joins and retries all run through NimLoginHandlerCallback.
     */
    private ILoginCallback mILoginCallback = new ILoginCallback() {
        @Override
        public void onSuccess(String uuid, String token) {
            Logan.d("PushMessageService", "IM login success");
            // Set before the join message is posted, so a match-room join failure can schedule its
            // retry.
            isLogin = true;
            // 注册消息接收事件
            PushUtils.getInstance().registerReceiveMessageListener();
            // Saves the uuid and token this login used through the client.
            mThirdImClient.savePushLoginInfo(uuid, token);
            sendHnadlerMessage(NimLoginHandlerCallback.IM_JOIN_ROOM, 0);
            String msgText = mThirdImClient.getIMName() + " login success ";
        }

        @Override
        public void onFail(int errCode) {
            Logan.d("PushMessageService", mThirdImClient.getIMName() + " login fail code:" + errCode);
            // Only code 302 calls clearToken; the failure message is posted for every code.
            if (errCode == 302) {
                // uid和token 不匹配
                // 清空uid和token 重新获取；
                if (mThirdImClient != null) {
                    mThirdImClient.clearToken();
                }
            }
            sendHnadlerMessage(NimLoginHandlerCallback.IM_LOGIN_FAIL, errCode);
            isLogin = false;
        }
    };

    /**
     * Created with the service on the main thread, so the login, join and relogin steps all run
     * one after another there.
     */
    private Handler mHandler = new Handler(new NimLoginHandlerCallback());

    /**
     * Codes 1 and 3 both join the rooms, 4 logs in again, and 2 handles a failure using the error
     * code in arg1.
     */
    private class NimLoginHandlerCallback implements Handler.Callback {
        public static final int IM_JOIN_ROOM = 1;
        public static final int IM_LOGIN_FAIL = 2;
        public static final int IM_JOIN_ROOM_DELAY = 3;
        public static final int IM_RELOGIN = 4;

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case IM_JOIN_ROOM:
                case IM_JOIN_ROOM_DELAY:
                    joinChatRoom();
                    break;
                case IM_RELOGIN:
                    reLolinIM();
                    break;
                case IM_LOGIN_FAIL:
                    handleLoginFail(msg.arg1);
                    break;
            }
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // in the base Handler.
            return false;
        }
    }

    /**
     * Error codes 2 and 4 stop further retries; any other code schedules IM_RELOGIN after 1000 *
     * 60 = 60000 ms, so code 302 retries a minute later.
     */
    private void handleLoginFail(int errorcode) {
        Logan.d("PushMessageService", "handleLoginFail code:" + errorcode);
        // 错误码 4 和 2 不再重新登录
        if (4 == errorcode || 2 == errorcode) {
            Logan.d("PushMessageService", "handleLoginFail 服务端返回的token错误, code" + errorcode);
        } else {
            // 登录失败 1分钟后执行 重新请求登录；
            sendMessageDelayed(NimLoginHandlerCallback.IM_RELOGIN, 0, 1000 * 60);
        }
    }

    /**
     * 加入聊天室
     */
    private synchronized void joinChatRoom() {
        // Joins five rooms: match pushes, gray switch, domain update, member level and active
        // user; only a failure on the match room is retried.
        Logan.d("PushMessageService", "joinChatRoom roomId:" + matchPushRoomId);
        // 监听聊天室上下线状态。
        observeChatRoomOnlineStatus();
        String roomId;
        // Delay for the match-room retry: 60 * 1000 = 60000 ms.
        final long delaymillils = 60 * 1000;
        // 加入赛事PUSH
        roomId = String.valueOf(matchPushRoomId);
        mThirdImClient.joinChatRoom(roomId, new ICallback() {
            @Override
            public void onSuccess() {
                Logan.d("PushMessageService", "joinChatRoom onSuccess");
            }

            @Override
            public void onFail(int errCode) {
                Logan.d("PushMessageService", "joinChatRoom onFail");
                // Retries only while logged in; after a login failure the relogin path rejoins
                // instead.
                if (isLogin) {
                    sendMessageDelayed(NimLoginHandlerCallback.IM_JOIN_ROOM_DELAY, errCode, delaymillils);
                }
            }
        });

        //灰度切换 聊天室
        mThirdImClient.joinChatRoom(String.valueOf(PushUtils.getInstance().getImGraySwitchRoomId()), new ICallback() {

            @Override
            public void onSuccess() {
                Logan.w1("聊天室/switch", "加入云信聊天室切换推送成功");
            }

            @Override
            public void onFail(int errCode) {
                // Failures on the other rooms are only logged, so those pushes stay off until the
                // next full join.
                Logan.w1("聊天室/switch", "加入云信聊天室切换推送失败");
            }
        });

        //域名更新 聊天室
        mThirdImClient.joinChatRoom(String.valueOf(PushUtils.getInstance().getDomainUpdateRoomId()), new ICallback() {
            @Override
            public void onSuccess() {
                Logan.w1("聊天室/DomainUpdate", "加入云信聊天室切换推送成功");
            }

            @Override
            public void onFail(int errCode) {
                Logan.w1("聊天室/DomainUpdate", "加入云信聊天室切换推送失败");
            }
        });

        //会员体系 经验
        mThirdImClient.joinChatRoom(String.valueOf(PushUtils.getInstance().getMemberLevelRoomId()), new ICallback() {
            @Override
            public void onSuccess() {
                Logan.w1("会员体系_join_room", "加入云信会员体系经验值推送成功");
            }

            @Override
            public void onFail(int errCode) {
                Logan.w1("会员体系_join_room", "加入云信会员体系经验值推送失败");
            }
        });

        //活跃用户
        mThirdImClient.joinChatRoom(String.valueOf(PushUtils.getInstance().getActiveSwitchRoomId()),
                new ICallback() {
                    @Override
                    public void onSuccess() {
                        Logan.w1("PushMessageService", "join云信房间活跃用户成功" + PushUtils.getInstance().getActiveSwitchRoomId());
                    }

                    @Override
                    public void onFail(int errCode) {
                        Logan.w1("PushMessageService", "join云信活跃用户房间失败");
                    }
                });
    }

    /**
     * 监听聊天室上下线状态通知
     */
    private synchronized void observeChatRoomOnlineStatus() {
        // Observes the match room only; status for the other joined rooms is not tracked.
        mThirdImClient.observeChatRoomOnlineStatus(String.valueOf(matchPushRoomId), iChatRoomOnlineStatus);


    }

    /**
     * 监听用户上下线状态通知
     */
    private synchronized void observeUserOnlineStatus() {
        // Status codes are only logged; they trigger no relogin.
        mThirdImClient.observeUserOnlineStatus(code -> Logan.d("PushMessageService", "user online status code:" + code));
    }
}
