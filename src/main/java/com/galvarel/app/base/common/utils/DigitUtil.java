package com.galvarel.app.base.common.utils;

public class DigitUtil {

    /** Masks the middle of a phone number: 13812345678 gives 138****5678. Short numbers stay as they are. */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
