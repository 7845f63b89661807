/*
 * Copies, reads and clears plain text on the system clipboard, which is looked up from the given
 * context on each call.
 */
package com.galvarel.app.base.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    private static ClipboardManager manager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void copyText(Context context, String text) {
        manager(context).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The first clip item as text, "" when the clipboard is empty. */
    public static String getText(Context context) {
        ClipData clip = manager(context).getPrimaryClip();
        // An absent clip, a clip with no items, and a first item with no text (such as a uri-only
        // item) all give "".
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public static void clear(Context context) {
        // The clipboard is cleared by replacing it with an empty plain-text clip, so getText
        // afterwards returns "".
        manager(context).setPrimaryClip(ClipData.newPlainText("", ""));
    }
}
