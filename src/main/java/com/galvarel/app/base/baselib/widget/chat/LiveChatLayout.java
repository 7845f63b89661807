/*
 * Adapts the shared match chat bar for live rooms by hiding the report icon, swapping the send
 * button against the gift and VIP buttons, and turning the input into a login prompt for users who
 * are not logged in. Keyboard and emoji-panel callbacks both feed one delayed visibility check,
 * and the text-colour container stays open while either panel is open. setLoginText is called from
 * init after super.init(), and it dereferences inputEt.
 */
package com.galvarel.app.base.baselib.widget.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.baselib.R;

public class LiveChatLayout extends MatchChatLayout {

    public LiveChatLayout(@NonNull Context context) {
        super(context);
    }

    public LiveChatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveChatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        setLoginText();
        // The report entry is hidden in every live chat bar that this class builds.
        if (ivReportIcon != null) {
            ivReportIcon.setVisibility(GONE);
        }
    }

    /**
     * The VIP button is shown only when layoutVip exists, but the send area is hidden either way.
     */
    public void setOnVipBtnClickListener(OnClickListener listener) {
        if (layoutVip != null) {
            layoutVip.setOnClickListener(listener);
            layoutVip.setVisibility(VISIBLE);
        }
        layoutSend.setVisibility(GONE);
    }

    /**
     * The gift area is shown even if ivGift is missing; then it just has no click listener.
     */
    public void setOnGiftBtClickListener(OnClickListener listener) {
        if (ivGift != null) {
            ivGift.setOnClickListener(listener);
        }
        layoutSend.setVisibility(GONE);
        layoutGift.setVisibility(VISIBLE);
    }

    /**
     * The colour container is shown while either panel is open and is hidden only when both are
     * closed, so switching from keyboard to emoji panel keeps it visible.
     */
    @Override
    protected void onKeyboardStateChange(boolean isShow) {
        super.onKeyboardStateChange(isShow);
        changeSendGiftShow();
        if(isShow){
            showTxtColor();
        } else {
            //键盘关闭 表情框也关闭 则隐藏文字颜色容器
            if(!isEmoShow()){
                hideTxtColor();
            }
        }
    }

    @Override
    protected void onEmojiboardStateChange(boolean isShow) {
        // Mirrors onKeyboardStateChange with the two panels swapped, so either event order ends in
        // the same visibility.
        super.onEmojiboardStateChange(isShow);
        changeSendGiftShow();
        if(isShow){
            showTxtColor();
        } else {
            //键盘关闭以及表情框关闭 则隐藏文字颜色容器
            if(!isKeyboardShow()){
                hideTxtColor();
            }
        }
    }

    //延时切换 发送/礼物/vip 按钮的显示
    private void changeSendGiftShow(){
        // The 200 ms delay lets the keyboard and emoji state settle before it is read. Send shows
        // while a panel is open or text is typed; otherwise gift and VIP show. Example: both
        // panels closed with "hi" typed gives send visible, gift and VIP gone.
        postDelayed(() -> {
            if(isKeyboardShow() || isEmoShow()){
                layoutSend.setVisibility(VISIBLE);
                layoutGift.setVisibility(GONE);
                layoutVip.setVisibility(GONE);
            } else {
                if(TextUtils.isEmpty(getInputContent())){
                    layoutSend.setVisibility(GONE);
                    layoutGift.setVisibility(VISIBLE);
                    layoutVip.setVisibility(VISIBLE);
                } else {
                    layoutSend.setVisibility(VISIBLE);
                    layoutGift.setVisibility(GONE);
                    layoutVip.setVisibility(GONE);
                }
            }
        }, 200);
    }

    public void setLoginText() {
        // A null user info counts as logged out. The prompt is then a read-only, centred text
        // instead of an editable hint.
        if (LoginManager.getUserInfo() != null) {
            inputEt.setText("");
            inputEt.setHint("说点有爱的评论~");
            setChatTxtColor();
            inputEt.setFocusable(true);
            inputEt.setFocusableInTouchMode(true);
            inputEt.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            inputEt.setHint("");
            SpannableString styledText = new SpannableString(getContext().getString(R.string.login_send_danmu));
            // Characters 0–1 of the login string are coloured and underlined, and the rest is
            // grey.
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#dead5b")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new UnderlineSpan(), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 2, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            inputEt.setText(styledText);
            inputEt.setGravity(Gravity.CENTER);
            inputEt.setFocusable(false);
            inputEt.setFocusableInTouchMode(false);
        }

        // The listener is set in both branches but acts only while no user is logged in, so it
        // also covers a later logout.
        inputEt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LoginManager.getUserInfo() == null){
                    if (getContext() != null){
                        // The context is cast to Activity so the login route can be opened with
                        // request code 3000 for a result.
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation((Activity) getContext(), 3000);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Returns an empty string, never null, when no colour is selected.
     */
    public String getCurrentSeletColor() {
        if (currentColor != null) {
            return currentColor.getValue();
        }
        return "";
    }
}
