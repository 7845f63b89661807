/*
 * Receives instant-messaging messages from the RongIM client through two listeners and forwards
 * each text message to the app callback whose room id matches the message's target id. The chat
 * listener sends a text message to the chat callback only when it is for the current chat room and
 * not for the push room set in init. It parses the message through IMChatMsgHandler, logs every
 * supported content type, and records the message id. The push listener compares the target id
 * with several room ids read from PushUtils and calls the match, anchor, gray-switch, domain,
 * member and active callbacks whose ids match. Each callback lives in a single field, so
 * registering another of the same type replaces the previous one.
 */
package com.galvarel.app.base.common.im.ry;

import android.content.Context;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.im.IMChatMsgHandler;
import com.galvarel.app.base.common.im.iminterface.IMUtils;
import com.galvarel.app.base.common.im.iminterface.IReceiveActiveMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveAnchorInfoMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveChatMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveDomainUpdateMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveImGraySwitchMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveMatchMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.IReceiveMemberMessageCallBack;
import com.galvarel.app.base.common.im.iminterface.PushUtils;
import com.galvarel.app.base.score.log.ScoreLogUtils;
import com.zalmebex.sncomponent.loglib.Logan;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.text.SimpleDateFormat;

public class RyMessageReceive {
	/**
	 * Created eagerly at class load; getInstance hands out this one shared instance, and every
	 * callback field below belongs to it.
	 */
	private static volatile RyMessageReceive mRyMessageReceive = new RyMessageReceive();
	private        int                             mLastMessageId;
	private        Context                         mContext;
	private        IReceiveChatMessageCallBack     mIReceiveChatMessageCallBack;
	private IReceiveMatchMessageCallBack      mIReceiveMatchMessageCallBack;
	private IReceiveAnchorInfoMessageCallBack mIReceiveAnchorInfoMessageCallBack;
	private IReceiveImGraySwitchMessageCallBack
		mIReceiveImGraySwitchMessageCallBack;
	private IReceiveDomainUpdateMessageCallBack
		mIReceiveDomainUpdateMessageCallBack;
	/**
	 * Set by init; text messages aimed at this target id never reach the chat callback. It is
	 * compared through String.valueOf, so before init it is compared as the text "null".
	 */
	private String                               mMatchPushRoomId;
	private IReceiveMemberMessageCallBack        mIReceiveMemberMessageCallBack;
	private IReceiveActiveMessageCallBack        mActiveMessageCallBack;

	private RyMessageReceive() {

	}

	/**
	 * Double-checked locking on the class together with the volatile field creates an instance
	 * only if the field is null; otherwise it returns the existing one.
	 */
	public static RyMessageReceive getInstance() {
		if (mRyMessageReceive == null) {
			synchronized (RyMessageReceive.class) {
				if (mRyMessageReceive == null) {
					mRyMessageReceive = new RyMessageReceive();
				}
			}
		}
		return mRyMessageReceive;
	}

	/**
	 * Keeps the application context rather than the one passed in, so a short-lived context such
	 * as an Activity is not retained by this singleton.
	 */
	public void init(String pushRoomId, Context context) {
		mMatchPushRoomId = pushRoomId;
		mContext = context.getApplicationContext();
	}

	/**
	 * 融云聊天消息接收
	 */
	private OnReceiveMessageWrapperListener onReceiveMessageListener = new OnReceiveMessageWrapperListener() {
		// Chat delivery needs all of these: text content, a target id different from the push room
		// id, a target id equal to IMUtils' current room id, a registered callback, and a non-null
		// parsed ChatMsgBody. For example, with push room 100 and current room 200, a text to 200
		// is delivered, while one to 100 or 300 is only logged.
		@Override
		public void onReceivedMessage(Message message,
		   ReceivedProfile profile) {
			Logan.d("RyMessageReceive", "聊天室/Receive",
				"融云收到消息/");
			// 推送roomid 不接受消息处理
			if (message.getContent() instanceof TextMessage
				&& !(String.valueOf(mMatchPushRoomId)
				.equals(message.getTargetId()))) {
				//只有当前roomId匹配的非推送消息的roomId才进入到消息接收
				if (String.valueOf(IMUtils.getInstance().getCurrRoomId())
					.equals(message.getTargetId())) {
					// The chat text is written to ScoreLogUtils before the callback check, so it
					// is recorded even when no chat callback is registered.
					ScoreLogUtils.writeChatLog(message.getUId(),
						((TextMessage) message.getContent())
							.getContent());
					if (mIReceiveChatMessageCallBack != null) {
						ChatMsgBody chatMsgBody =
							IMChatMsgHandler
								.getChatMsgBodyByRyMessage(
									message);
						if (chatMsgBody != null) {
							// Only the log call is guarded, so an exception from toString skips
							// the log line and the body still reaches the callback.
							try {
								Logan.d("RyMessageReceive", "聊天室/Receive", "融云收到消息/content=" + chatMsgBody.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							mIReceiveChatMessageCallBack
								.MessageCallBack(
									chatMsgBody);
						}
					}
				}
			}

			//只是为了打印log用
			if (message.getContent() instanceof TextMessage) {
				// This chain runs apart from the delivery branch above, so it logs every text
				// message, including push-room and other-room ones, with the send time formatted
				// by the pattern from BaseCommonConstant.
				Logan.d("RyMessageReceive",
					TimeUtils.getDateFormat(
						message.getSentTime(), new SimpleDateFormat(BaseCommonConstant.Java_Long_Time_Format_H_M_S))
						+ "-" +

						"收到文本消息: " + ((TextMessage) message.getContent()).getContent());
			} else if (message.getContent() instanceof ImageMessage) {
				Logan.d("RyMessageReceive", "收到图片消息, Uri --> " + ((ImageMessage) message.getContent()).getThumUri() + "\n");
			} else if (message.getContent() instanceof VoiceMessage) {
				Logan.d("RyMessageReceive", "收到语音消息,Uri --> " + ((VoiceMessage) message.getContent()).getUri());
				Logan.d("RyMessageReceive", "语音消息时长: " + ((VoiceMessage) message.getContent()).getDuration() + "\n");
			} else if (message.getContent() instanceof FileMessage) {
				Logan.d("RyMessageReceive", "服务端 Uri --> " + ((FileMessage) message.getContent()).getFileUrl() + "\n");
			} else if (message.getContent() instanceof CustomizeMessage) {
				// CustomizeMessage content is only logged here and never reaches any callback.
				Logan.d("RyMessageReceive", "成功发送自定义消息，它的时间戳: " + ((CustomizeMessage) message.getContent()).getSendTime());
				Logan.d("RyMessageReceive", "自定义消息的内容: " + ((CustomizeMessage) message.getContent()).getContent() + "\n");
			}
			//end 只是为了打印log用

			//记录最后一条消息id
			setLastMessageId(message.getMessageId());
		}
	};


	//融云推送消息接收,按roomId分发
	private OnReceiveMessageWrapperListener onRyReceiveMessageListener = new OnReceiveMessageWrapperListener() {
		// Each room check below is an independent if with no else, so one text message reaches
		// every callback whose room id equals its target id. Null or non-text messages are
		// ignored. The room ids are read from PushUtils when each message arrives, so changes
		// there apply without re-registering.
		@Override
		public void onReceivedMessage(Message message,
		   ReceivedProfile receivedProfile) {
			//接收融云推送消息
			if (message != null && message.getContent() instanceof TextMessage) {
				TextMessage mTextMessage = (TextMessage) message.getContent();
				//判断下是当前页面所在的roomId才处理
				if (mIReceiveMatchMessageCallBack != null
					&& checkMessageRoomIdIsMatch(message.getTargetId())) {
					// The match callback gets the sender uid and the text, while the other
					// callbacks get the target id and the text. Its room test is delegated to
					// RyGetPushRoomId instead of a direct id comparison.
					mIReceiveMatchMessageCallBack
						.MessageCallBack(message.getUId(),
							mTextMessage.getContent());
				}
				//主播
				if (String.valueOf(PushUtils.getInstance()
					.getLiveGlobalRoomId())
					.equals(message.getTargetId())) {
					if (mIReceiveAnchorInfoMessageCallBack
						!= null) {
						mIReceiveAnchorInfoMessageCallBack
							.MessageCallBack(
								message
									.getTargetId(),
								mTextMessage
									.getContent());
					}
				}
				//im灰度开关
				if (String.valueOf(PushUtils.getInstance()
					.getImGraySwitchRoomId())
					.equals(message.getTargetId())) {
					if (mIReceiveImGraySwitchMessageCallBack
						!= null) {
						//接受到im灰度开关信息
						mIReceiveImGraySwitchMessageCallBack
							.MessageCallBack(
								message
									.getTargetId(),
								mTextMessage
									.getContent());
					}
				}
				//切换域名
				if (String.valueOf(PushUtils.getInstance().getDomainUpdateRoomId()).equals(message.getTargetId())) {
					if (null != mIReceiveDomainUpdateMessageCallBack) {
						mIReceiveDomainUpdateMessageCallBack
							.MessageCallBack(
								message.getTargetId(),
								mTextMessage.getContent());
					}
				}
				//membermessage
				if (String.valueOf(PushUtils.getInstance().getMemberLevelRoomId()).equals(message.getTargetId())) {
					if (mIReceiveMemberMessageCallBack != null) {
						mIReceiveMemberMessageCallBack
							.MessageCallBack(
								message.getTargetId(),
								mTextMessage.getContent());
					}
				}
				if (String.valueOf(PushUtils.getInstance().getActiveSwitchRoomId()).equals(message.getTargetId())) {
					if (mActiveMessageCallBack != null) {
						mActiveMessageCallBack
							.MessageCallBack(
								message.getTargetId(),
								mTextMessage.getContent());
					}
				}
			}
		}
	};

	/**
	 * 消息过来监听 提供接口,供最初页面注册解注册
	 */
	public void registerReceiveMessageListener(
		IReceiveChatMessageCallBack iReceiveChatMessageCallBack) {
		// Only this overload attaches a listener to the client; the other overloads just store
		// their callback.
		RongIMClient.addOnReceiveMessageListener(onReceiveMessageListener);
		mIReceiveChatMessageCallBack = iReceiveChatMessageCallBack;
	}

	public void removeOnReceiveMessageListener() {
		// Detaches the chat listener but leaves mIReceiveChatMessageCallBack set.
		RongIMClient.removeOnReceiveMessageListener(onReceiveMessageListener);
	}

	//监听推送
	public void registerRyReceiveMessageListener() {
		// Attaches the push listener that feeds the callbacks stored by the other
		// registerReceiveMessageListener overloads. Until it is attached, none of those callbacks
		// is called.
		RongIMClient.addOnReceiveMessageListener(onRyReceiveMessageListener);
	}

	public void removeOnRyReceiveMessageListener() {
		RongIMClient.removeOnReceiveMessageListener(onRyReceiveMessageListener);
	}

	/**
	 * 消息过来监听 提供接口,供最初页面注册解注册(比赛推送消息)
	 */
	public void registerReceiveMessageListener(
		IReceiveMatchMessageCallBack iReceiveMatchMessageCallBack) {
		// Only stores the callback. Passing null stops delivery, because each dispatch checks for
		// null first.
		mIReceiveMatchMessageCallBack = iReceiveMatchMessageCallBack;
	}

	/**
	 * 消息过来监听 提供接口,供最初页面注册解注册(主播信息广播)
	 */
	public void registerReceiveMessageListener(
		IReceiveAnchorInfoMessageCallBack iReceiveAnchorInfoMessageCallBack) {
		mIReceiveAnchorInfoMessageCallBack =
			iReceiveAnchorInfoMessageCallBack;
	}


	public void registerReceiveMessageListener(
		IReceiveImGraySwitchMessageCallBack iReceiveImGraySwitchMessageCallBack) {
		mIReceiveImGraySwitchMessageCallBack =
			iReceiveImGraySwitchMessageCallBack;
	}

	public void registerReceiveMessageListener(
		IReceiveDomainUpdateMessageCallBack iReceiveDomainUpdateMessageCallBack) {
		mIReceiveDomainUpdateMessageCallBack =
			iReceiveDomainUpdateMessageCallBack;
	}

	/**
	 * 消息过来监听 提供接口,供最初页面注册解注册(会员信息广播)
	 */
	public void registerReceiveMessageListener(
		IReceiveMemberMessageCallBack iReceiveMemberMessageCallBack) {
		mIReceiveMemberMessageCallBack =
			iReceiveMemberMessageCallBack;
	}

	/**
	 * 活动开关推送
	 */
	public void registerReceiveMessageListener(IReceiveActiveMessageCallBack iReceiveMatchMessageCallBack) {
		// Despite the parameter name, this stores the callback used for the active-switch room id.
		mActiveMessageCallBack = iReceiveMatchMessageCallBack;
	}

	/**
	 * 记录最后一条消息id
	 */
	private void setLastMessageId(int mMessageId) {
		this.mLastMessageId = mMessageId;
	}

	/**
	 * 检测当前页面发送来的信息是不是匹配当前的比赛所在roomId
	 */
	public static boolean checkMessageRoomIdIsMatch(String mTargetId) {
		// A fresh RyGetPushRoomId is created on every call, and its checkRoomIdIsMatch result is
		// returned unchanged.
		RyGetPushRoomId mRyGetPushRoomId = new RyGetPushRoomId();
		return mRyGetPushRoomId.checkRoomIdIsMatch(mTargetId);
	}
}
