package com.galvarel.app.match.model;

/**
 * Round of a running e-sports match, from the statusCode string of a match item ("1" = first round ...).
 */
public enum MatchStatusCode {
    INVALID(""),
    FIRST_ROUND("1"),
    SECOND_ROUND("2"),
    THIRD_ROUND("3"),
    FORTH_ROUND("4"),
    FIFTH_ROUND("5");

    public final String code;

    MatchStatusCode(String code) {
        this.code = code;
    }

    public static MatchStatusCode typeOfValue(String code) {
        for (MatchStatusCode e : values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return INVALID;
    }
}
