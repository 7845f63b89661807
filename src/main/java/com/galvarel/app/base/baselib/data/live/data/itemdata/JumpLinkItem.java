/*
 * Describes one tappable entry row: an icon resource id, a left and a right text, and the click
 * handler to run. The static factories build five preset entries, each with a fixed icon from the
 * library's R.mipmap and fixed Chinese labels, and attach the listener the caller passes. The
 * getters let a view bind the icon, texts and handler. The three data fields carry Gson
 * SerializedName keys, so the same shape can also be filled from JSON, while the listener is only
 * ever set in code.
 */
package com.galvarel.app.base.baselib.data.live.data.itemdata;

import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.baselib.R;

/**
 * @desc 主播跳链
 */
public class JumpLinkItem {

    /**
     * Android drawable resource id; it stays 0 when neither JSON nor a factory has set it.
     */
    @SerializedName("resId")
    private int resId;

    @SerializedName("leftText")
    private String leftText;

    @SerializedName("rightText")
    private String rightText;

    /**
     * Runtime click handler. The factories store whatever the caller passes, null included, so the
     * binding view must check it before use.
     */
    private View.OnClickListener onClickListener;

    /**
     * Builds a fresh instance on each call and caches nothing, so two calls with the same listener
     * give two separate objects.
     */
    public static JumpLinkItem createMatchLiveJump(View.OnClickListener onClickListener) {
        JumpLinkItem jumpLinkItem = new JumpLinkItem();
        jumpLinkItem.setResId(R.mipmap.zzzb);
        jumpLinkItem.setLeftText("赛事解说");
        jumpLinkItem.setRightText("热门主播解说");
        jumpLinkItem.setOnClickListener(onClickListener);
        return jumpLinkItem;
    }

    /**
     * Same build steps as createMatchLiveJump, with only the football icon and labels changed. The
     * basketball, tennis and baseball factories below follow the same pattern.
     */
    public static JumpLinkItem createFootballMatchJump(View.OnClickListener onClickListener) {
        JumpLinkItem jumpLinkItem = new JumpLinkItem();
        jumpLinkItem.setResId(R.mipmap.football);
        jumpLinkItem.setLeftText("足球赛事");
        jumpLinkItem.setRightText("高清足球比赛");
        jumpLinkItem.setOnClickListener(onClickListener);
        return jumpLinkItem;
    }

    public static JumpLinkItem createBasketballMatchJump(View.OnClickListener onClickListener) {
        JumpLinkItem jumpLinkItem = new JumpLinkItem();
        jumpLinkItem.setResId(R.mipmap.basketball);
        jumpLinkItem.setLeftText("篮球赛事");
        jumpLinkItem.setRightText("高清篮球比赛");
        jumpLinkItem.setOnClickListener(onClickListener);
        return jumpLinkItem;
    }

    public static JumpLinkItem createTennisMatchJump(View.OnClickListener onClickListener) {
        JumpLinkItem jumpLinkItem = new JumpLinkItem();
        jumpLinkItem.setResId(R.mipmap.tennis);
        jumpLinkItem.setLeftText("网球赛事");
        jumpLinkItem.setRightText("高清网球比赛");
        jumpLinkItem.setOnClickListener(onClickListener);
        return jumpLinkItem;
    }

    public static JumpLinkItem createBaseballMatchJump(View.OnClickListener onClickListener) {
        JumpLinkItem jumpLinkItem = new JumpLinkItem();
        jumpLinkItem.setResId(R.mipmap.baseball);
        jumpLinkItem.setLeftText("棒球赛事");
        jumpLinkItem.setRightText("高清棒球比赛");
        jumpLinkItem.setOnClickListener(onClickListener);
        return jumpLinkItem;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
