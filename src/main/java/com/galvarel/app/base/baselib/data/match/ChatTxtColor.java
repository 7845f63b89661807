/*
 * Holds a list of chat text colour options. Each ColorList entry carries nobility, status and
 * value strings as read-only data, plus a click flag that can be toggled.
 */
package com.galvarel.app.base.baselib.data.match;

import java.util.List;

public class ChatTxtColor {

    private List<ColorList> list;

    public List<ColorList> getList() {
        return list;
    }

    public static class ColorList {

        private String nobility;
        private String status;
        private String value;
        /**
         * click is the only mutable field; it defaults to false and changes only through setClick.
         */
        private boolean click;

        public String getNobility() {
            return nobility;
        }

        public String getStatus() {
            return status;
        }

        public String getValue() {
            return value;
        }

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }
    }
}
