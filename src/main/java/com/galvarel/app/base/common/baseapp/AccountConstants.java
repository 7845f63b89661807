package com.galvarel.app.base.common.baseapp;

public class AccountConstants {

    public static class AccountSetConstant {
        /** Preference key of the dark-style switch. */
        public static final String DARK_STYLE = "DARK_STYLE";
        /** The switch's current value, loaded from DARK_STYLE at start. */
        public static boolean IS_DARK_STYLE = false;
    }
}
