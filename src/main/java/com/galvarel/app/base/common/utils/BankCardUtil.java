/*
 * Validates a card number by its digit count and the Luhn checksum.
 */
package com.galvarel.app.base.common.utils;

public class BankCardUtil {

    /** Whether the text is a 15-19 digit card number passing the Luhn check. */
    public static boolean checkBankCard(CharSequence cardNumber) {
        if (cardNumber == null) {
            return false;
        }
        // Only plain spaces are stripped, so input with dashes or other separators fails the digit
        // check.
        String number = cardNumber.toString().replace(" ", "");
        if (!number.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        // pos counts from the rightmost digit, so every second digit from the right is doubled; a
        // doubled value above 9 loses 9, so 7 becomes 14 and then 5.
        for (int i = number.length() - 1, pos = 0; i >= 0; i--, pos++) {
            int digit = number.charAt(i) - '0';
            if (pos % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
