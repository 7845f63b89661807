/*
 * Shows a centered moderation card for one chat user, with the avatar, a shortened nickname, noble
 * and wealth badges, and action buttons chosen by the viewer's role. The user and role are fixed
 * in the constructor and bound once, when the dialog is first created, through initView and then
 * setData. Each button hands the same ChatUserInfo to the matching OnActionListener callback and
 * then closes the dialog. The dialog changes nothing about the user itself, so callers do the work
 * and need a new dialog to show updated mute or ban labels.
 */
package com.galvarel.app.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.ChatUserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.baselib.utils.utils.VipConfigUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

public class LiveChatAdminDialog extends Dialog {

    /**
     * Role codes compared with roleType in setData. Only SUPER_ADMIN and ANCHOR have their own
     * branch, so ROOM_ADMIN and any other value get the mute-only layout.
     */
    public static int ROLE_ROOM_ADMIN = 0;
    public static int ROLE_SUPER_ADMIN = 1;
    public static int ROLE_ANCHOR = 2; // 主播

    private ImageView ivAvatar;
    private TextView tvNickname;
    private ImageView ivNoble;
    private TextView btBig;
    private TextView btLeft;
    private TextView btRight;
    private ImageView ivWealth;
    private TextView tvKickOut;
    private Context context;
    private ChatUserInfo userInfo;
    private int roleType;
    private ViewGroup layoutSmallBt;
    /**
     * Read at click time, so it may be set before or after the dialog is shown. While it is null,
     * every action click is ignored and the dialog stays open.
     */
    private OnActionListener onActionListener;

    public LiveChatAdminDialog(@NonNull Context context, ChatUserInfo userInfo, int roleType) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.userInfo = userInfo;
        this.roleType = roleType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_admin_info_layout);
        // Touching outside does not close the dialog, but the back key still cancels it. Any
        // failure while sizing the window or binding views is printed and swallowed, so the dialog
        // can appear partly filled.
        try {
            setCanceledOnTouchOutside(false);
            setCancelable(true);
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        tvNickname = findViewById(R.id.tv_name);
        ivNoble = findViewById(R.id.iv_noble_level);
        btBig = findViewById(R.id.bt_bg);
        btLeft = findViewById(R.id.bt_left);
        btRight = findViewById(R.id.bt_right);
        ivWealth = findViewById(R.id.iv_wealth_level);
        tvKickOut = findViewById(R.id.tv_kickOut);
        layoutSmallBt = findViewById(R.id.layout_small_bt);
        // Every view must be found before binding, because setData writes to them without null
        // checks.
        setData(userInfo);
    }

    private void setData(final ChatUserInfo data) {
        // With no user there is nothing to bind, so the layout keeps its defaults and only the
        // close icon has a listener.
        if (null == data) {
            return;
        }
        try {
            // Kick-out is offered for every noble level except the exact string "5", whatever the
            // viewer's role.
            if (data.getNobleLevel().equals("5")) {
                tvKickOut.setVisibility(View.GONE);
            } else {
                tvKickOut.setVisibility(View.VISIBLE);
            }
            tvNickname.setText(SubStringUtil.subStringWithEnd(data.getNickname(), 7));
            ImgLoadUtil.loadWrapAvatar(context, data.getHeadImgUrl(), ivAvatar);
            // The noble badge is shown only when getNobleDrawable finds a positive level. The
            // wealth badge below is shown only when an image URL is present, and it is loaded with
            // the same avatar loader.
            Drawable drawable = getNobleDrawable(data.getNobleLevel());
            if (drawable == null) {
                ivNoble.setVisibility(View.GONE);
            } else {
                ivNoble.setVisibility(View.VISIBLE);
                ivNoble.setImageDrawable(drawable);
            }
            if (TextUtils.isEmpty(data.getWealthLevelUrl())) {
                ivWealth.setVisibility(View.GONE);
            } else {
                ivWealth.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadWrapAvatar(context, data.getWealthLevelUrl(), ivWealth);
            }
            tvKickOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onKickOut(data);
                        dismiss();
                    }
                }
            });
            // Super admins get all three buttons: the big one toggles mute, the left one toggles
            // device ban and the right one toggles IP ban. Each label is picked from the user's
            // current flag, so the text names the action a tap will request.
            if (roleType == ROLE_SUPER_ADMIN) {
                btBig.setVisibility(View.VISIBLE);
                layoutSmallBt.setVisibility(View.VISIBLE);
                btBig.setBackgroundResource(R.drawable.bg_jinyan_bt_bigs);
                btBig.setText(data.isMute() ? "解除禁言" : "禁发言");
                btLeft.setBackgroundResource(R.drawable.bg_jinyan_bt_small);
                btLeft.setText(data.isBanDevice() ? "解禁设备" : "禁设备");
                btRight.setBackgroundResource(R.drawable.bg_jinyan_bt_small);
                btRight.setText(data.isBanIP() ? "解禁IP" : "禁IP");
                btBig.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onActionListener != null) {
                            onActionListener.onSetMute(data);
                            dismiss();
                        }
                    }
                });
                btLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onActionListener != null) {
                            onActionListener.onBanDevice(data);
                            dismiss();
                        }
                    }
                });
                btRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onActionListener != null) {
                            onActionListener.onBanIP(data);
                            dismiss();
                        }
                    }
                });
            } else if (roleType == ROLE_ANCHOR) {
                // 主播
                btBig.setVisibility(View.GONE);
                // The anchor hides the big button and moves mute to the left small button, and the
                // right one toggles room admin. The big button's background is still set, but it
                // gets no listener here.
                btBig.setBackgroundResource(R.drawable.bg_jinyan_bt_bigs);
                layoutSmallBt.setVisibility(View.VISIBLE);
                btLeft.setBackgroundResource(R.drawable.bg_jinyan_bt_small);
                btLeft.setText(data.isMute() ? "解除禁言" : "禁发言");
                btRight.setBackgroundResource(R.drawable.bg_room_admin_bt);
                btRight.setText(data.isRoomAdmin() ? "取消房管" : "设为房管");
                btLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onActionListener != null) {
                            onActionListener.onSetMute(data);
                            dismiss();
                        }
                    }
                });
                btRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onActionListener != null) {
                            onActionListener.onSetRoomAdmin(data);
                            dismiss();
                        }
                    }
                });
            } else {
                // Only mute is offered in this layout, so the device, IP and room-admin callbacks
                // are never reached from it.
                btBig.setVisibility(View.VISIBLE);
                layoutSmallBt.setVisibility(View.GONE);
                btBig.setText(data.isMute() ? "解除禁言" : "禁发言");
                btBig.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onActionListener != null) {
                            onActionListener.onSetMute(data);
                            dismiss();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the level string with StringParser and returns the small medal for levels above
     * zero, or null otherwise. For example "3" yields the medal for level 3, while "0" yields null
     * and setData hides the badge.
     */
    private Drawable getNobleDrawable(String level) {
        int nobleLevel = StringParser.toInt(level);
        if (nobleLevel > 0) {
            return AppUtils.getDrawable(VipConfigUtils.getNobleMedalSmall(nobleLevel));
        }
        return null;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Callbacks receive the ChatUserInfo passed to the constructor, and the dialog is dismissed
     * right after each call returns.
     */
    public interface OnActionListener {
        void onKickOut(ChatUserInfo data);

        void onSetRoomAdmin(ChatUserInfo data);

        void onBanDevice(ChatUserInfo data);

        void onBanIP(ChatUserInfo data);

        void onSetMute(ChatUserInfo data);
    }
}
