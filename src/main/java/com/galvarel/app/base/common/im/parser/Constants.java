/*
 * Maps a sport code and a field name to the event-bus channel name used as a ParserConfig send
 * key. Codes 1, 2, 5 and 3 each have their own list of fields, and 101 to 104 share one e-sport
 * rule. For some fields, isSingle selects a separate "_single" channel; most other fields use the
 * field name itself as the channel. The one-argument helpers only fix the sport code and the flag.
 */
package com.galvarel.app.base.common.im.parser;

public class Constants {

    /**
     * Example: getKey(1, "score", true) gives "score_football_single", and getKey(5,
     * "tennisScore", false) gives "tennisScore".
     */
    public static String getKey(int sport, String qttName, boolean isSingle) {
        String sendKey = null;
        if (sport == 1) { // 足球
            // qttName is dereferenced by equals, so it must not be null.
            if (qttName.equals("score")) {
                sendKey = isSingle ? "score_football_single" : "score_football";
            } else if (qttName.equals("status")) {
                sendKey = isSingle ? "status_football_single" : "status_football";
            } else if (qttName.equals("soccerScoreStatic")) {
                // Unlike score and status, the non-single channel keeps the raw field name instead
                // of a sport suffix.
                sendKey = isSingle ? "soccerScoreStatic_single" : qttName;
            } else if (qttName.equals("statisticsSoccer")) {
                sendKey = qttName;
            } else if (qttName.equals("thermalMapSoccer")) {
                sendKey = qttName;
            } else if (qttName.equals("bookId")) {
                sendKey = qttName;
            } else if (qttName.equals("eventPhrase")) {
                sendKey = qttName;
            } else if (qttName.equals("compareOdds")) {
                sendKey = qttName;
            }
        } else if (sport == 2) { // 篮球
            if (qttName.equals("score")) {
                sendKey = isSingle ? "score_basketball_single" : "score_basketball";
            } else if (qttName.equals("status")) {
                sendKey = isSingle ? "status_basketball_single" : "status_basketball";
            } else if (qttName.equals("matchScoreBasketball")) {
                sendKey = isSingle ? "matchScoreBasketball_single" : qttName;
            } else if (qttName.equals("basketballStatic")) {
                sendKey = qttName;
            } else if (qttName.equals("bookId")) {
                sendKey = qttName;
            } else if (qttName.equals("phrase")) {
                sendKey = qttName;
            } else if (qttName.equals("compareOdds")) {
                sendKey = qttName;
            } else if (qttName.equals("statusCode")) {
                sendKey = qttName;
            }
        } else if (sport == 5) { // 网球
            if (qttName.equals("tennisScore")) {
                sendKey = isSingle ? "score_tennisball_single" : qttName;
            } else if (qttName.equals("status")) {
                sendKey = isSingle ? "status_tennisball_single" : "status_tennisball";
            } else if (qttName.equals("matchScoreTennis")) {
                sendKey = isSingle ? "matchScoreTennis_single" : qttName;
            } else if (qttName.equals("tennisStat")) {
                sendKey = qttName;
            } else if (qttName.equals("bookId")) {
                sendKey = qttName;
            } else if (qttName.equals("compareOdds")) {
                sendKey = qttName;
            } else if (qttName.equals("statusCode")) {
                sendKey = qttName;
            }
        } else if (sport == 3) { // 棒球
            if (qttName.equals("baseballScore")) {
                sendKey = isSingle ? "score_baseball_single" : qttName;
            } else if (qttName.equals("status")) {
                sendKey = isSingle ? "status_baseball_single" : "status_baseball";
            } else if (qttName.equals("matchScoreBaseball")) {
                sendKey = isSingle ? "matchScoreBaseball_single" : qttName;
            } else if (qttName.equals("bookId")) {
                sendKey = qttName;
            } else if (qttName.equals("compareOdds")) {
                sendKey = qttName;
            } else if (qttName.equals("statusCode")) {
                sendKey = qttName;
            }
        } else if (sport == 101 || sport == 102 || sport == 103 || sport == 104) {
            if (qttName.equals("events")) {
                sendKey = "esportScore";
            }
        }
        // Null when no branch matches. For example, getKey(2, "eventPhrase", false) gives null
        // because basketball lists "phrase", not "eventPhrase".
        return sendKey;
    }

    /**
     * Uses football code 1 with isSingle false; the helpers below follow the same pattern for
     * their sports.
     */
    public static String getFootKey(String qttName) {
        return getKey(1, qttName, false);
    }

    public static String getFootSingleKey(String qttName) {
        return getKey(1, qttName, true);
    }

    public static String getBasketKey(String qttName) {
        return getKey(2, qttName, false);
    }

    public static String getBasketSingleKey(String qttName) {
        return getKey(2, qttName, true);
    }

    public static String getTennisKey(String qttName) {
        return getKey(5, qttName, false);
    }

    public static String getTennisSingleKey(String qttName) {
        return getKey(5, qttName, true);
    }

    public static String getBaseKey(String qttName) {
        return getKey(3, qttName, false);
    }

    public static String getBaseSingleKey(String qttName) {
        return getKey(3, qttName, true);
    }


    /**************************** 以下是电竞项目 ****************************/
    public static String getESportCSGOKey(String qttName) {
        // Each e-sport helper differs only in its code, and all four give the same result, since
        // the rule treats 101 to 104 alike.
        return getKey(101, qttName, false);
    }

    public static String getESportLOLKey(String qttName) {
        return getKey(102, qttName, false);
    }

    public static String getESportKOGKey(String qttName) {
        return getKey(103, qttName, false);
    }

    public static String getESportDOTA2Key(String qttName) {
        return getKey(104, qttName, false);
    }
}
