/*
 * Runs the moderation flow for a match chat room: the listener's events, such as a tapped message
 * or a delete request, are passed to the shared LiveChatMuteVM, and the class reacts to that view
 * model's LiveData. Observers registered in the constructor turn the current user's record into
 * mute-state callbacks, and into a forced logout when the account is muted forever. They also turn
 * action and delete results into toasts or listener calls, and open a MatchChatAdminDialog for a
 * fetched target user when the caller's role allows it. Role checks need the view model to have
 * loaded the current user's role, so methods that find no role refetch it and return without
 * acting.
 */
package com.galvarel.app.live.manager;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.base.event.IChatAdminManager;
import com.galvarel.app.base.base.event.LiveChatAdminEventListener;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.data.live.ChatUserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.widget.dialog.ChoiceDialog;
import com.galvarel.app.base.common.widget.dialog.ConfirmDialog;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.base.routerApi.IUserProvider;
import com.galvarel.app.live.liveroom.vm.LiveChatMuteVM;
import com.galvarel.app.live.widget.LiveChatAdminDialog;
import com.galvarel.app.live.widget.MatchChatAdminDialog;

import java.util.List;

/**
 * 聊天室管理员操作管理
 */
public class MatchChatAdminManager implements IChatAdminManager {

    private FragmentActivity activity;
    private LifecycleOwner lifecycleOwner;
    /**
     * Kept so that a second delete prompt is not stacked on an open one, and so that onDestroy can
     * dismiss it.
     */
    private ChoiceDialog deleteDialog;
    private LiveChatAdminEventListener listener;
    /**
     * Kept so that a new admin dialog is not opened while one is showing, and so that onDestroy
     * can dismiss it.
     */
    private MatchChatAdminDialog adminDialog;
    /**
     * Never null after the constructor, which substitutes a default LiveRoomParams when given
     * null.
     */
    private LiveRoomParams params;
    /**
     * Holds the login and role state that every check here reads, and publishes the results of
     * requests through the LiveData fields observed in bindEvent.
     */
    private LiveChatMuteVM presenter;
    /**
     * Last value passed to onMuteStateChanged.
     */
    private boolean isSelfMute;

    /**
     * Order matters: params is defaulted before its anchor id is passed to the view model, and the
     * listener is assigned before bindEvent registers observers that call it.
     */
    public MatchChatAdminManager(FragmentActivity activity, LifecycleOwner owner, LiveRoomParams params, LiveChatAdminEventListener listener) {
        this.activity = activity;
        this.lifecycleOwner = owner;
        this.params = params != null ? params : new LiveRoomParams();
        presenter = AppUtils.getViewModel(activity, LiveChatMuteVM.class);
        presenter.setAnchorUserId(this.params.getAnchorUserId());
        this.listener = listener;
        initView();
        bindEvent();
    }

    private void initView() {
    }

    private void bindEvent() {
        // The current user counts as muted if any of the three mute flags is set. A permanent mute
        // also raises the locked-account dialog.
        presenter.muteUserDate.observe(lifecycleOwner, new Observer<ChatUserInfo>() {
            @Override
            public void onChanged(ChatUserInfo userInfo) {
                if (userInfo != null) {
                    onMuteStateChanged(userInfo.isMute() || userInfo.isMuteForever() || userInfo.isMuteGlobal());
                    //封号
                    if (userInfo.isMuteForever()) {
                        showLockUserDialog();
                    }
                }
            }
        });

        //禁言，封禁，解除禁言，解除封禁
        presenter.actionData.observe(lifecycleOwner, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                // Shows the message on success and the error on failure.
                if (result.isSuccessed()) {
                    ToastUtils.showToast(result.getData());
                } else {
                    ToastUtils.showToast(result.getErrorMsg());
                }
            }
        });
        presenter.deleteData.observe(lifecycleOwner, new Observer<LiveDataResult<List<String>>>() {
            @Override
            public void onChanged(LiveDataResult<List<String>> result) {
                // Successful deletes hand the returned list to the listener, and failures are only
                // toasted.
                if (result.isSuccessed()) {
                    if (listener != null) {
                        listener.onDeleteSuccess(result.getData());
                    }
                } else {
                    ToastUtils.showToast(result.getErrorMsg());
                }
            }
        });

        // Answers the target lookup started by performMuted, and opens the dialog only when
        // enableShowDialog allows it and no admin dialog is already showing.
        presenter.targetUserData.observe(lifecycleOwner, result -> {
            if (result.isSuccessed()) {
                ChatUserInfo userInfo = result.getData();
                if (enableShowDialog(userInfo)) {
                    if (adminDialog != null && adminDialog.isShowing()) {
                        return;
                    }
                    // Takes the highest matching role: a caller who is both super admin and anchor
                    // gets ROLE_SUPER_ADMIN, and an anchor who is not super admin gets ROLE_ANCHOR
                    // over the room-admin default.
                    int role = LiveChatAdminDialog.ROLE_ROOM_ADMIN;
                    if (presenter.isSuperAdmin()) {
                        role = LiveChatAdminDialog.ROLE_SUPER_ADMIN;
                    } else if (presenter.isAnchor()) {
                        role = LiveChatAdminDialog.ROLE_ANCHOR;
                    }
                    adminDialog = new MatchChatAdminDialog(activity, userInfo, role);
                    // Both actions toggle: a target already banned by device or by IP is unbanned,
                    // otherwise banned, using this room's chat id and room id.
                    adminDialog.setOnActionListener(new MatchChatAdminDialog.OnActionListener() {
                        @Override
                        public void onBanDevice(ChatUserInfo targetUserInfo) {
                            if (targetUserInfo == null) {
                                return;
                            }
                            if (targetUserInfo.isBanDevice()) {
                                presenter.sendUnBanDevice(params.getChatId(), params.getRoomId(), targetUserInfo.getUserId(), null);
                            } else {
                                presenter.sendBanDevice(params.getChatId(), params.getRoomId(), targetUserInfo.getUserId(), null);
                            }
                        }

                        @Override
                        public void onBanIP(ChatUserInfo targetUserInfo) {
                            if (targetUserInfo == null) {
                                return;
                            }
                            if (targetUserInfo.isBanIP()) {
                                presenter.sendUnBanIP(params.getChatId(), params.getRoomId(), targetUserInfo.getUserId(), null);
                            } else {
                                presenter.sendBanIP(params.getChatId(), params.getRoomId(), targetUserInfo.getUserId(), null);
                            }
                        }
                    });
                    adminDialog.show();
                }
            }
        });
    }

    //提示封号弹窗，会退出登录
    private void showLockUserDialog() {
        // The only action is confirm, which dismisses the dialog, logs out through the user
        // provider resolved by ARouter path, and finishes the activity.
        ConfirmDialog dialog = new ConfirmDialog(activity, "该账号已被锁定");
        dialog.setConfirmListener(() -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            // The provider gets the activity and the lifecycle owner before loginOut is called on
            // it.
            IUserProvider provider = (IUserProvider) ARouter.getInstance().build("/USER/info_http_api_provider").navigation();
            provider.init(activity);
            provider.setLifecycleOwner(lifecycleOwner);
            provider.loginOut();
            if (activity != null) {
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * Dismisses any dialog still showing. The LiveData observers are bound to lifecycleOwner, so
     * they are removed when it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adminDialog != null && adminDialog.isShowing()) {
            adminDialog.dismiss();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    @Override
    public void onLoginStateJoinChatRoom() {
        // Reloads the current user's chat info for this room.
        presenter.getCurrentChatUserInfo(params.getRoomId());

    }

    @Override
    public void onLoginStatChange(boolean isLogin) {
        // A logout is ignored, and only a login triggers the reload.
        if (isLogin) {
            presenter.getCurrentChatUserInfo(params.getRoomId());
        }
    }

    //禁言状态改变
    public void onMuteStateChanged(boolean isSelfMute) {
        this.isSelfMute = isSelfMute;
        if (listener != null) {
            listener.onMuteStateChanged(isSelfMute);
        }
    }

    //tip:点击弹出管理员操作弹窗
    @Override
    public void performMuted(ChatMsgBody data) {
        // Ignores taps when logged out, on messages without a sender id, and on the user's own
        // messages.
        if (data == null || !presenter.isLogin()) {
            return;
        }
        String targetUserId = data.getUserId();
        if (TextUtils.isEmpty(targetUserId) || targetUserId.equals(presenter.getUserId())) {
            return;
        }

        // With no role loaded yet, this tap only starts the role fetch, and a later tap does the
        // check.
        if (!presenter.hasRole()) {
            presenter.getCurrentChatUserInfo(params.getRoomId());//重新获取角色，后续判断
            return;
        }

        // Only a super admin starts the target lookup, whose result reaches the targetUserData
        // observer; for any other role the tap does nothing.
        if (presenter.isSuperAdmin()) {
            presenter.getTargetUserInfo(targetUserId, params.getRoomId(), data.getNobleLevel(), data.getWealthImgUrl());
        }
    }

    //tip:单个删除，批量删除
    @Override
    public void performDelete(ChatMsgBody item, List<ChatMsgBody> list) {
        if (item == null || list == null || list.isEmpty() || !presenter.isLogin()) {
            return;
        }

        String targetUsrId = item.getUserId();
        String itemMsgId = item.getMsgUid();
        // Turns the send time into a decimal string, so a send time of 123 becomes "123".
        String sendTime = "" + item.getSendTime();
        if (TextUtils.isEmpty(targetUsrId)) {
            return;
        }

        if (!presenter.hasRole()) {
            presenter.getCurrentChatUserInfo(params.getRoomId());//重新获取角色，后续判断
            return;
        }
        // Prevents stacking a second prompt while one is open.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }
        if (presenter.isSuperAdmin()) {
            deleteDialog = new ChoiceDialog(activity, "是否删除此用户发言？");
            deleteDialog.setShowCloseBt(true);
            deleteDialog.setLeftBtText("删除本条");
            deleteDialog.setRightBtText("删除全部");
            // The left button calls cancel() and deletes just this message by its id; the right
            // button calls sure() and passes the whole given list to deleteBatch.
            deleteDialog.setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                    if (presenter != null) {
                        presenter.deleteItem(targetUsrId, params.getChatId(), itemMsgId, sendTime);
                    }

                }

                @Override
                public void sure() {
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                    if (presenter != null) {
                        presenter.deleteBatch(targetUsrId, params.getChatId(), list, sendTime);
                    }
                }
            });
            deleteDialog.show();
        }
    }

    /**
     * Refuses any target that is muted forever, muted globally or kicked out, then decides by the
     * caller's role in the order super admin, anchor, room admin. For example, an anchor targeting
     * a room admin gets true, a room admin targeting the anchor or another room admin gets false,
     * a super admin targeting another super admin gets false, and a caller with none of these
     * roles gets false.
     */
    private boolean enableShowDialog(ChatUserInfo targetInfo) {
        if (targetInfo == null) {
            return false;
        }
        //如果被封号和禁言，不显示弹窗
        if (targetInfo.isMuteForever()) {
            return false;
        }
        if (targetInfo.isMuteGlobal()) {
            return false;
        }
        //如果被踢出房间，不显示弹窗
        if (targetInfo.isKickOut()) {
            return false;
        }

        if (presenter.isSuperAdmin() || presenter.isRoomAdmin() || presenter.isAnchor()) {
            //超管可以操作除超管，自己以外的所有身份
            if (presenter.isSuperAdmin() && !targetInfo.isSuperAdmin()) {
                return true;
            }
            //主播不能操作超管
            else if (presenter.isAnchor()) {
                if (!targetInfo.isSuperAdmin()) {
                    return true;
                }
            }
            //管理员不能操作超管，自己，主播
            else if (presenter.isRoomAdmin()) {
                //超管
                if (targetInfo.isSuperAdmin()) {
                    return false;
                }
                //不能操作主播
                if (presenter.isAnchor(targetInfo.getUserId())) {
                    return false;
                }
                //不能操作其他管理员
                if (targetInfo.isRoomAdmin()) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
