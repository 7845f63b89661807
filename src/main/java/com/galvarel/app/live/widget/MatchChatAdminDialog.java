/*
 * A centered, full-width dialog that shows a chat user's avatar and shortened nickname, and for
 * the super-admin role turns its two buttons into device-ban and IP-ban toggles. The user and role
 * are fixed when the dialog is built. onCreate sizes the window, then initView binds the views and
 * calls setData to fill them in. Each toggle passes the user to the OnActionListener and then
 * closes the dialog. A tap made while no listener is set does nothing and leaves the dialog open.
 */
package com.galvarel.app.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.ChatUserInfo;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

public class MatchChatAdminDialog extends Dialog {
    /**
     * Role codes that setData compares with roleType. Only ROLE_SUPER_ADMIN changes the buttons
     * here; with the other two values the buttons keep what the layout gives them.
     */
    public static int ROLE_ROOM_ADMIN = 0 ;
    public static int ROLE_SUPER_ADMIN = 1 ;
    public static int ROLE_ANCHOR = 2 ;

    private Context context;
    private ChatUserInfo userInfo;

    private int roleType;

    private ImageView ivAvatar;

    private TextView tvNickname;
    private TextView btLeft;
    private TextView btRight;

    private OnActionListener onActionListener;

    /**
     * roleType is expected to be one of the ROLE_ constants. If userInfo is null, setData returns
     * at once and the layout is shown unfilled.
     */
    public MatchChatAdminDialog(@NonNull Context context, ChatUserInfo userInfo, int roleType) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.userInfo = userInfo;
        this.roleType = roleType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_match_admin_layout);
        try {
            this.setCanceledOnTouchOutside(false);
            this.setCancelable(true);
            // Exceptions from window setup or initView are printed and swallowed, so the dialog
            // still shows even if it was only partly set up.
            Window window = getWindow();
            // 设置窗口宽度为充满全屏
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 将属性设置给窗体
            window.setAttributes(params);
            // Must run after setContentView, because findViewById searches the content that was
            // just set.
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 界面初始化相关
     */
    private void initView() {
        // 界面元素绑定
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        // Close only dismisses the dialog and never calls the listener.
        findViewById(R.id.iv_close).setOnClickListener(v-> dismiss());
        tvNickname = (TextView) findViewById(R.id.tv_name) ;
        btLeft = (TextView) findViewById(R.id.bt_left) ;
        btRight = (TextView) findViewById(R.id.bt_right) ;
        // 数据加载
        setData(userInfo);
    }

    private void setData(ChatUserInfo data) {
        if(data == null) return ;
        try {
            // The nickname is shortened through SubStringUtil with a limit of 7 before it is
            // shown.
            tvNickname.setText(SubStringUtil.subStringWithEnd(data.getNickname(), 7));
            ImgLoadUtil.loadWrapAvatar(context, data.getHeadImgUrl(), ivAvatar);
            if(roleType == ROLE_SUPER_ADMIN){
                btLeft.setBackgroundResource(R.drawable.bg_jinyan_bt_small);
                // Each label shows the current state: a banned device gets the unban text,
                // otherwise the ban text. Both states fire the same onBanDevice callback, so the
                // listener must read isBanDevice() to know which action the user chose.
                btLeft.setText(data.isBanDevice() ? "解禁设备" : "禁设备");
                btRight.setBackgroundResource(R.drawable.bg_jinyan_bt_small);
                btRight.setText(data.isBanIP() ? "解禁IP" : "禁IP");
                btLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so setting it any time before the
                        // tap works. dismiss runs only after the callback returns.
                        if(onActionListener != null){
                            onActionListener.onBanDevice(data);
                            dismiss();
                        }
                    }
                });
                btRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onActionListener != null){
                            // Same rule as the device button, keyed on isBanIP().
                            onActionListener.onBanIP(data);
                            dismiss();
                        }
                    }
                });
            }

        } catch (Exception e) {
            // A failure part way through leaves the fields set before it in place.
            e.printStackTrace();
        }
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {
        void onBanDevice(ChatUserInfo userInfo) ;
        void onBanIP(ChatUserInfo userInfo) ;
    }
}
