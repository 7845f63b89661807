/*
 * Maps numeric ticket payment states to display text and a colour. Each constant stores its code,
 * a label and an ARGB int produced by Color.parseColor.
 */
package com.galvarel.app.user.data;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

public enum BallTicketStatus {


    /**
     * Code -1 is also what getStatus(int) returns for any unknown code.
     */
    DEFAULT(-1,"支付失败", Color.parseColor("#a5a5a5")),
    START(0,"待付款", Color.parseColor("#e8546d")),
    PROCESS(1, "交易处理中",Color.parseColor("#5790FF")),
    SUCCESS(2, "交易成功", Color.parseColor("#00cf79")),
    FAILURE(3, "交易失败", Color.parseColor("#a5a5a5")),
    CLOSED(4, "交易关闭",Color.parseColor("#a5a5a5"));

    private BallTicketStatus(int status, String text, int color ) {
        this.status = status;
        this.text = text;
        this.color = color;
    }

    @SerializedName("status")
    private int status;  //状态 0 待付款 1 交易处理 2 交易成功 3交易失败 4 交易关闭
    @SerializedName("text")
    private String text;
    @SerializedName("color")
    private int color;

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }


    public int getColor() {
        return color;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches. Any
     * code without a match, for example 7, falls back to DEFAULT, so the method never returns
     * null.
     */
    public static BallTicketStatus getStatus(int status) {
        for (BallTicketStatus v : BallTicketStatus.values()) {
            if (v.getStatus() == status) return v;
        }
        return BallTicketStatus.DEFAULT;
    }
}
