/*
 * Sets a TextView's text only when both the view and the string are present. The outer setText
 * forwards to the nested Views helper, which does the checks.
 */
package com.galvarel.app.base.common.widget.xpopup.util;

import android.widget.TextView;

public class ResHandler {

    public static void setText(TextView tv, String text) {
        Views.setText(tv, text);
    }

    public static class Views {

        public static void setText(TextView tv, String text) {

            if (tv != null) {
                // getDefValue turns null into an empty string, so both null and "" skip the update
                // and the view keeps its old text.
                CharSequence tempTxt = getDefValue(text);
                if (!isEmpty(tempTxt)) {
                    tv.setText(text);
                }
            }
        }

        public static String getDefValue(String def) {
            return isEmpty(def) ? "" : def;
        }

        public static boolean isEmpty(CharSequence text) {
            return text == null || text.length() == 0;
        }
    }
}
