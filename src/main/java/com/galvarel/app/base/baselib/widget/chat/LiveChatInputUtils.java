/*
 * Maps a chat colour level string to its text-colour icon drawable.
 */
package com.galvarel.app.base.baselib.widget.chat;

import androidx.annotation.DrawableRes;

import com.galvarel.app.baselib.R;

public class LiveChatInputUtils {
    @DrawableRes
    public static int getChatColorImg(String colorLevel) {
        // Each of the five listed level strings selects its own drawable, and any other level
        // falls back to the free icon. A null level throws NullPointerException from the string
        // switch.
        int colorRes = R.drawable.ic_chat_text_color_free;
        switch (colorLevel) {
            case "皇帝":
                colorRes = R.drawable.ic_chat_text_color_emperor;
                break;
            case "公爵":
                colorRes = R.drawable.ic_chat_text_color_duke;
                break;
            case "侯爵":
                colorRes = R.drawable.ic_chat_text_color_marquis;
                break;
            case "子爵":
                colorRes = R.drawable.ic_chat_text_color_viscount;
                break;
            case "骑士":
                colorRes = R.drawable.ic_chat_text_color_knight;
                break;
            default:
        }

        return colorRes;
    }



}
