/*
 * Runs chat moderation for one live room, from the current user's own mute state to confirmed
 * actions against other users. The constructor gets a LiveChatMuteVM and registers four observers
 * on the lifecycle owner, so each instance should be built once per owner. A tap on a message goes
 * through performMuted to getTargetUserInfo. The answer arrives on targetUserData, passes the
 * permission check in enableShowDialog and opens LiveChatAdminDialog, whose actions open
 * confirmation dialogs that call the view model's send methods. Action outcomes come back as
 * toasts through actionData, delete outcomes go to the listener through deleteData, and
 * muteUserDate updates isSelfMute and can force a logout.
 */
package com.galvarel.app.live.manager;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.base.event.LiveChatAdminEventListener;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.data.live.ChatUserInfo;
import com.galvarel.app.base.baselib.entity.StringWheel;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.ColumnWheelDialog;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.widget.dialog.ChoiceDialog;
import com.galvarel.app.base.common.widget.dialog.ConfirmDialog;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.base.routerApi.IUserProvider;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.vm.LiveChatMuteVM;
import com.galvarel.app.live.widget.LiveChatAdminDialog;

import java.util.List;

public class LiveChatAdminManager {
    private FragmentActivity activity;
    private LifecycleOwner lifecycleOwner;
    private LiveRoomParams params;
    /**
     * Every permission decision in this class comes from this view model's role checks
     * (isSuperAdmin, isRoomAdmin, isAnchor, hasRole).
     */
    private LiveChatMuteVM presenter;

    /**
     * Held in a field so performDelete can refuse to open a second one while it is showing, and so
     * onDestroy can dismiss it.
     */
    private ChoiceDialog deleteDialog;

    /**
     * Set only through onMuteStateChanged; true when any of the three mute flags on the current
     * user's info is set.
     */
    private boolean isSelfMute;//自己禁言

    /**
     * Held so a new target lookup cannot stack a second admin dialog on top of a visible one, and
     * so onDestroy can dismiss it.
     */
    private LiveChatAdminDialog adminDialog;//管理员对话框

    private LiveChatAdminEventListener listener;

    public LiveChatAdminManager(FragmentActivity activity, LifecycleOwner lifecycleOwner, LiveRoomParams params, LiveChatAdminEventListener listener) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        // A null params is replaced by an empty LiveRoomParams, so the getChatId, getRoomId and
        // getAnchorUserId calls made later on never act on null.
        if (params == null) {
            params = new LiveRoomParams();
        }
        this.params = params;
        presenter = AppUtils.getViewModel(activity, LiveChatMuteVM.class);
        // The anchor id goes to the view model before any observer or lookup runs, so role queries
        // made afterwards can use it.
        presenter.setAnchorUserId(params.getAnchorUserId());
        this.listener = listener;
        initView();
        bindEvent();
    }


    private void initView() {

    }

    /**
     * Each observer runs for every value the view model posts while the lifecycle owner is active.
     * Calling this more than once would register duplicate handlers.
     */
    private void bindEvent() {
        //自己禁言信息
        presenter.muteUserDate.observe(lifecycleOwner, new Observer<ChatUserInfo>() {
            @Override
            public void onChanged(ChatUserInfo simpleUserInfo) {
                if (simpleUserInfo != null) {
                    // The three flags are ORed together, so isMute false with isMuteGlobal true
                    // still reports the user as muted to the listener.
                    onMuteStateChanged(simpleUserInfo.isMute() || simpleUserInfo.isMuteForever() || simpleUserInfo.isMuteGlobal());
                    // The lock dialog opens on every update that carries isMuteForever, not only
                    // the first one.
                    if (simpleUserInfo.isMuteForever()) {
                        //被永久禁言，提示账号已锁定
                        showLockUserDialog();
                    }
                }
            }
        });
        presenter.actionData.observe(lifecycleOwner, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                if (result.isSuccessed()) {
                    // On success the payload itself is the message text shown to the user.
                    ToastUtils.showToast(result.getData());
                } else {
                    ToastUtils.showToast(result.getErrorMsg());
                }
            }
        });
        presenter.deleteData.observe(lifecycleOwner, new Observer<LiveDataResult<List<String>>>() {
            @Override
            public void onChanged(LiveDataResult<List<String>> liveDataResult) {
                if (liveDataResult.isSuccessed()) {
                    if (listener != null) {
                        // Only successful results reach the listener; failures stop here as a
                        // toast.
                        listener.onDeleteSuccess(liveDataResult.getData());
                    }
                } else {
                    ToastUtils.showToast(liveDataResult.getErrorMsg());
                }
            }
        });
        // Receives the answer to getTargetUserInfo that performMuted requested; failed results are
        // ignored without any message.
        presenter.targetUserData.observe(lifecycleOwner, result -> {
            if (result.isSuccessed()) {
                ChatUserInfo targetInfo = result.getData();
                if (enableShowDialog(targetInfo)) {
                    // Returns early while an admin dialog is already on screen, so repeated taps
                    // do not open stacked dialogs.
                    if (adminDialog != null && adminDialog.isShowing()) {
                        return;
                    }
                    //显示对应管理员弹窗
                    int role = LiveChatAdminDialog.ROLE_ROOM_ADMIN;
                    if (presenter.isSuperAdmin()) {
                        role = LiveChatAdminDialog.ROLE_SUPER_ADMIN;
                    } else if (presenter.isAnchor()) {
                        role = LiveChatAdminDialog.ROLE_ANCHOR;
                    }
                    adminDialog = new LiveChatAdminDialog(activity, targetInfo, role);
                    adminDialog.setOnActionListener(new LiveChatAdminDialog.OnActionListener() {
                        @Override
                        public void onKickOut(ChatUserInfo targetUserInfo) {
                            if (targetUserInfo == null) {
                                return;
                            }
                            showKickOutDialog(targetUserInfo);
                        }

                        @Override
                        public void onSetMute(ChatUserInfo targetUserInfo) {
                            if (targetUserInfo == null) {
                                return;
                            }
                            // Works as a toggle: a muted target gets an unmute confirmation, and
                            // an unmuted one gets the duration picker first.
                            if (targetUserInfo.isMute()) {
                                showUnmuteDialog(targetUserInfo);
                            } else {
                                showWheelDialog(targetUserInfo);
                            }
                        }

                        @Override
                        public void onSetRoomAdmin(ChatUserInfo targetUserInfo) {
                            if (targetUserInfo == null) {
                                return;
                            }
                            // Also a toggle. Unlike the other actions, it calls the view model
                            // directly with no confirmation dialog.
                            if (targetUserInfo.isRoomAdmin()) {
                                presenter.unSetRoomAdmin(params.getChatId(), params.getRoomId(), targetUserInfo.getUserId());
                            } else {
                                presenter.setRoomAdmin(params.getChatId(), params.getRoomId(), targetUserInfo.getUserId());
                            }
                        }

                        @Override
                        public void onBanDevice(ChatUserInfo targetUserInfo) {
                            if (targetUserInfo == null) {
                                return;
                            }
                            if (targetUserInfo.isBanDevice()) {
                                // Type codes used by showDialogTip: 1 unbans the device, 2 bans
                                // the device, 3 unbans the IP, 4 bans the IP.
                                showDialogTip(targetUserInfo, 1,"是否确定解禁" + targetUserInfo.getNickname() + "设备？");
                            } else {
                                showDialogTip(targetUserInfo, 2,"是否确定禁止" + targetUserInfo.getNickname() + "设备？");
                            }
                        }

                        @Override
                        public void onBanIP(ChatUserInfo targetUserInfo) {
                            if (targetUserInfo == null) {
                                return;
                            }
                            if (targetUserInfo.isBanIP()) {
                                showDialogTip(targetUserInfo, 3,"是否确定解禁" + targetUserInfo.getNickname() + "IP？");
                            } else {
                                showDialogTip(targetUserInfo, 4,"是否确定禁止" + targetUserInfo.getNickname() + "IP？");
                            }
                        }
                    });
                    adminDialog.show();
                }
            }
        });
    }

    /**
     * Only the two dialogs held in fields are dismissed here; confirmation dialogs created in
     * local variables are not tracked.
     */
    public void onDestroy() {
        if (adminDialog != null && adminDialog.isShowing()) {
            adminDialog.dismiss();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    /**
     * Asks the view model to reload the current user's chat info for this room.
     */
    public void onLoginStateJoinChatRoom() {
        presenter.getCurrentChatUserInfo(params.getRoomId());
    }

    public void onLoginStatChange(boolean login) {
        // A logout does nothing here; only a login triggers the reload.
        if (login) {
            presenter.getCurrentChatUserInfo(params.getRoomId());
        }
    }

    /**
     * Stores the flag read by isSelfMute and forwards it to the listener when one is set.
     */
    public void onMuteStateChanged(boolean isSelfMute) {
        this.isSelfMute = isSelfMute;
        if (listener != null) {
            listener.onMuteStateChanged(isSelfMute);
        }
    }

    /**
     * Entry point when a chat message is chosen for moderation. Nothing happens unless the user is
     * logged in and the message has a sender.
     */
    public void performMuted(ChatMsgBody data) {
        if (data == null || !presenter.isLogin()) {
            return;
        }
        //目标用户不为空并且与当前用户不一样
        String targetUserId = data.getUserId();
        // Empty sender ids and the current user's own messages are ignored, so no one can moderate
        // themselves.
        if (TextUtils.isEmpty(targetUserId) || targetUserId.equals(presenter.getUserId())) {
            return;
        }
        // When the role is not known yet, only the current user's info is reloaded, and this tap
        // does not go on to a lookup. The user must act again once the role is loaded.
        if (!presenter.hasRole()) {
            //没权限
            presenter.getCurrentChatUserInfo(params.getRoomId());
        } else {
            // If hasRole is true but none of these three roles match, no lookup is made.
            if (presenter.isSuperAdmin() || presenter.isRoomAdmin() || presenter.isAnchor()) {
                presenter.getTargetUserInfo(targetUserId, params.getRoomId(), data.getNobleLevel(), data.getWealthImgUrl());
            }
        }

    }

    public void performLockUser() {
        showLockUserDialog();
    }

    /**
     * Deletes either one message or a user's messages. The guard needs a non-empty list and a
     * logged-in user before doing anything.
     */
    public void performDelete(ChatMsgBody item, final List<ChatMsgBody> list) {
        if (item == null || list == null || list.isEmpty() || !presenter.isLogin()) {
            return;
        }
        final String targetUsrId = item.getUserId();
        final String itemMsgId = item.getMsgUid();
        // The send time is turned into a string by concatenation, so a send time of 42 becomes
        // "42".
        final String sendTime = "" + item.getSendTime();

        if (TextUtils.isEmpty(targetUsrId)) {
            return;
        }
        // Same role gate as performMuted: an unknown role only triggers a reload.
        if (!presenter.hasRole()) {
            //重新获取下当前用户的类型
            presenter.getCurrentChatUserInfo(params.getRoomId());
        } else {
            if (deleteDialog != null && deleteDialog.isShowing()) {
                return;
            }
            // Only super admins and anchors get the delete dialog; room admins fall through with
            // no effect.
            if (presenter.isSuperAdmin() || presenter.isAnchor()) {
                //超管或者主播
                //左键删除本条，右键删除全部
                deleteDialog = new ChoiceDialog(activity, "是否删除此用户发言？");
                deleteDialog.setShowCloseBt(true);
                deleteDialog.setLeftBtText("删除本条");
                deleteDialog.setRightBtText("删除全部");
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
                            // The whole list passed into performDelete goes to deleteBatch; this
                            // class does not filter it by user.
                            presenter.deleteBatch(targetUsrId, params.getChatId(), list, sendTime);
                        }
                    }

                });
                deleteDialog.show();
            }
        }

    }

    public boolean isSelfMute() {
        return isSelfMute;
    }

    /**
     * Decides whether the current user may manage the target. A permanently muted, globally muted
     * or kicked target never gets a dialog.
     */
    private boolean enableShowDialog(ChatUserInfo targetInfo) {
        if (targetInfo == null) {
            return false;
        }
        if (targetInfo.isMuteForever()) {
            return false;
        }
        if (targetInfo.isMuteGlobal()) {
            return false;
        }
        if (targetInfo.isKickOut()) {
            return false;
        }
        if (presenter.isSuperAdmin() || presenter.isRoomAdmin() || presenter.isAnchor()) {
            // No role may manage a super admin. Example: the current user is a room admin and the
            // target's id is the anchor's, so presenter.isAnchor(targetId) is true and the result
            // is false.
            if (presenter.isSuperAdmin() && !targetInfo.isSuperAdmin()) {
                return true;
            } else if (presenter.isAnchor() && !targetInfo.isSuperAdmin()) {
                return true;
            } else if (presenter.isRoomAdmin() && !targetInfo.isSuperAdmin() && !presenter.isAnchor(targetInfo.getUserId()) && !targetInfo.isRoomAdmin()) {//普通房管不能管主播和其他房管
                return true;
            }
        }
        return false;
    }

    //禁止/解禁设备或IP
    private void showDialogTip(ChatUserInfo chatUserInfo, int type,String message) {
        Dialog dialog = new ChoiceDialog(activity, message);
        switch (type) {
            case 1:
                ((ChoiceDialog) dialog).setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void sure() {
                        // Unlike the other confirmations, the dialog stays open after sure and
                        // closes only when the callback reports success, so a failed request
                        // leaves it on screen.
                        presenter.sendUnBanDevice(params.getChatId(), params.getRoomId(), chatUserInfo.getUserId(), new VisitNetSucess() {
                            @Override
                            public void diaologDismiss(boolean isScusess) {
                                if (isScusess) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
                break;
            case 2:
                ((ChoiceDialog) dialog).setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void sure() {
                        presenter.sendBanDevice(params.getChatId(), params.getRoomId(), chatUserInfo.getUserId(), new VisitNetSucess() {
                            @Override
                            public void diaologDismiss(boolean isScusess) {
                                if (isScusess) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
                break;
            case 3:
                ((ChoiceDialog) dialog).setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void sure() {
                        presenter.sendUnBanIP(params.getChatId(), params.getRoomId(), chatUserInfo.getUserId(), new VisitNetSucess() {
                            @Override
                            public void diaologDismiss(boolean isScusess) {
                                if (isScusess) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
                break;
            case 4:
                ((ChoiceDialog) dialog).setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
                    @Override
                    public void cancel() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void sure() {
                        presenter.sendBanIP(params.getChatId(), params.getRoomId(), chatUserInfo.getUserId(), new VisitNetSucess() {
                            @Override
                            public void diaologDismiss(boolean isScusess) {
                                if (isScusess) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
                break;
            default:

        }
        dialog.show();
    }

    /**
     * Has only a confirm path. Confirming dismisses the dialog, logs the user out through
     * IUserProvider and finishes the activity.
     */
    private void showLockUserDialog() {
        Dialog dialog = new ConfirmDialog(activity, "该账号已被锁定");
        ((ConfirmDialog) dialog).setConfirmListener(() -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            //退出登录
            IUserProvider userProvider = (IUserProvider) ARouter.getInstance().build("/USER/info_http_api_provider")
                    .navigation();
            userProvider.init(activity);
            userProvider.setLifecycleOwner(lifecycleOwner);
            userProvider.loginOut();

            // Finishing the activity removes the room screen after logout.
            if (activity != null) {
                activity.finish();
            }

        });
        dialog.show();
    }

    /**
     * The nickname and id are read once here, so the callbacks use the values from when the dialog
     * was built.
     */
    private void showKickOutDialog(ChatUserInfo targetUserInfo) {
        String nickName = targetUserInfo.getNickname();
        String targetUsrId = targetUserInfo.getUserId();
        Dialog dialog = new ChoiceDialog(activity, "您确定将" + nickName + "踢出房间吗？");
        ((ChoiceDialog) dialog).setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                presenter.sendKickOutRoom(params.getChatId(), params.getRoomId(), nickName, targetUsrId);
            }
        });
        dialog.show();
    }

    /**
     * Shows a wheel of mute durations supplied by presenter.getWhells. The dialog is shown before
     * its items, title and buttons are set.
     */
    private void showWheelDialog(ChatUserInfo targetUserInfo) {
        ColumnWheelDialog<StringWheel> columnWheelDialog = new ColumnWheelDialog<>(activity);
        // Dimensions come from resources and are truncated to int pixels for the height and item
        // spacing.
        columnWheelDialog.setHeight((int) AppUtils.getDimension(R.dimen.dp_217));
        columnWheelDialog.setItemVerticalSpace((int) AppUtils.getDimension(R.dimen.dp_20));
        columnWheelDialog.setTextSize(AppUtils.getDimension(R.dimen.sp_17));
        columnWheelDialog.show();
        columnWheelDialog.setItems(presenter.getWhells());
        columnWheelDialog.setTitle("请选择禁言时间");
        columnWheelDialog.setCancelButton(TextTinter.tint("取消", Color.parseColor("#a5a5a5")), new ColumnWheelDialog.OnClickCallBack<StringWheel>() {
            @Override
            public boolean callBack(View view, StringWheel stringWheel) {
                if (columnWheelDialog != null) {
                    columnWheelDialog.dismiss();
                }
                return false;
            }
        });
        columnWheelDialog.setOKButton(TextTinter.tint("确定", Color.parseColor("#cb9a66")), new ColumnWheelDialog.OnClickCallBack<StringWheel>() {
            @Override
            public boolean callBack(View view, StringWheel stringWheel) {
                if (columnWheelDialog != null) {
                    columnWheelDialog.dismiss();
                }
                // Integer.MAX_VALUE in the chosen item is the "permanent" choice. Any other value
                // is passed on as the mute duration, so choosing 30 leads to showMuteDialog with
                // 30.
                if (stringWheel.getText() == Integer.MAX_VALUE) {
                    //永久禁言
                    showBlockUserDialog(targetUserInfo);
                } else {
                    //按选择的时长禁言
                    showMuteDialog(targetUserInfo, stringWheel.getText());
                }

                return false;
            }
        });
    }

    /**
     * A permanent block sends only the user id, with no chat or room id, unlike the timed mute.
     */
    private void showBlockUserDialog(ChatUserInfo targetUserInfo) {
        String nickName = targetUserInfo.getNickname();
        String targetUserId = targetUserInfo.getUserId();
        Dialog dialog = new ChoiceDialog(activity, "是否确定永久禁止" + nickName + "发言?");
        ((ChoiceDialog) dialog).setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                presenter.sendBlockUser(targetUserId);
            }
        });
        dialog.show();
    }

    /**
     * The duration becomes a string by concatenation before it is sent, so 30 is sent as "30".
     */
    private void showMuteDialog(ChatUserInfo targetUserInfo, int munite) {
        String nickName = targetUserInfo.getNickname();
        String targetUserId = targetUserInfo.getUserId();
        Dialog dialog = new ChoiceDialog(activity, "是否确定禁止" + nickName + "发言?");
        ((ChoiceDialog) dialog).setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                presenter.sendMuteUser(params.getChatId(), params.getRoomId(), targetUserId, "" + munite);

            }
        });
        dialog.show();
    }

    /**
     * Confirms lifting a mute; sure dismisses the dialog before it sends the request.
     */
    private void showUnmuteDialog(ChatUserInfo chatUserInfo) {
        String nickname = chatUserInfo.getNickname();
        String targetUserId = chatUserInfo.getUserId();
        Dialog dialog = new ChoiceDialog(activity, "是否确定解除" + nickname + "禁言?");
        ((ChoiceDialog) dialog).setSureOrCancelListener(new ChoiceDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                presenter.sendUnmuteUser(params.getChatId(), params.getRoomId(), targetUserId);
            }
        });
        dialog.show();
    }

    /**
     * Passed with the ban and unban requests from showDialogTip; the dialog closes only when this
     * receives true.
     */
    public interface VisitNetSucess {
        void diaologDismiss(boolean isScusess);
    }
}
