/*
 * Maps match status codes to display labels and status groups for several sports. Two code spaces
 * live here: the coarse match status (UNCOMING to UNKNOW, 1–4) and the detailed SC_* codes. They
 * overlap in value, since UNCOMING and SC_1 are both 1, so a caller must pass the kind each method
 * expects. The type argument picks the branch: 1 gets minute counts, 2 gets 节 labels with a time
 * suffix, and 3 and 5 get 局 and 盘 labels. getSCString turns codes into text, getMatchStatus folds
 * SC codes into the four coarse states, and the is* helpers build on one or the other.
 */
package com.galvarel.app.base.baselib.data.match;

import com.galvarel.app.base.baselib.utils.TimeUtils;

public class ConstantStatusCode {

    /**
     * Coarse match status, passed as status or matchStatus. It is not interchangeable with the
     * SC_* values, even where the numbers match.
     */
    public static final int UNCOMING = 1;//未开始
    public static final int GOING = 2;//进行中
    public static final int FINISH = 3;//完场
    public static final int UNKNOW = 4;//未知

    /**
     * Detailed SC codes, passed as sc or statusCode.
     */
    public static final int SC_0 = 0; // 未开始
    public static final int SC_404 = 404;  // 未知

    // 足球
    public static final int SC_1 = 1;// 上半场
    public static final int SC_2 = 2;// 下半场
    public static final int SC_30 = 30;// 暂停
    public static final int SC_100 = 100;// 完场
    public static final int SC_40 = 40;  // 取消
    public static final int SC_41 = 41;  // 延期
    public static final int SC_42 = 42;  // 推迟
    public static final int SC_43 = 43;  // 中断

    public static final int SC_31 = 31;// 中
    public static final int SC_33 = 33;// 加时
    public static final int SC_34 = 34;// 加时
    public static final int SC_35 = 35;// 点球
    public static final int SC_36 = 36;// 点球
    public static final int SC_20 = 20;  // 加时
    public static final int SC_21 = 21;// 加时
    public static final int SC_22 = 22;// 加时
    public static final int SC_32 = 32;// 加时
    public static final int SC_25 = 25;   // 点球

    // 篮球
    public static final int SC_11 = 11;// 第一节
    public static final int SC_12 = 12;// 第二节
    public static final int SC_13 = 13;// 第三节
    public static final int SC_14 = 14;// 第四节
    public static final int SC_10 = 10;   // 其他运动第一阶段

    /**
     * The 局 codes run from 301 to 320, but only 301–310 are matched anywhere in this class. For
     * 311–320, getSCString keeps its "未知" default and getMatchStatus returns UNCOMING.
     */
    public static final int SC_301 = 301;     // 第一局
    public static final int SC_302 = 302;
    public static final int SC_303 = 303;
    public static final int SC_304 = 304;
    public static final int SC_305 = 305;
    public static final int SC_306 = 306;
    public static final int SC_307 = 307;
    public static final int SC_308 = 308;
    public static final int SC_309 = 309;
    public static final int SC_310 = 310;

    public static final int SC_311 = 311;
    public static final int SC_312 = 312;
    public static final int SC_313 = 313;
    public static final int SC_314 = 314;
    public static final int SC_315 = 315;
    public static final int SC_316 = 316;
    public static final int SC_317 = 317;
    public static final int SC_318 = 318;
    public static final int SC_319 = 319;
    public static final int SC_320 = 320;

    public static final int SC_501 = 501;     // 第一盘
    public static final int SC_502 = 502;
    public static final int SC_503 = 503;
    public static final int SC_504 = 504;
    public static final int SC_505 = 505;
    public static final int SC_506 = 506;
    public static final int SC_507 = 507;     // 第七盘

    /**
     * The coarse status decides first. UNCOMING yields "延期" or "推迟" for sc 41 or 42 and "未"
     * otherwise; FINISH yields "完" whatever sc is. GOING, UNKNOW and any other value go to the
     * four-argument overload, which reads only sc. Example: status 1 with sc 41 gives "延期", and
     * status 3 with sc 2 gives "完".
     */
    public static String getSCString(long matchDate, int status, int sc, int timePlayed, int type) {
        if (status == UNCOMING) {
            if (sc == SC_41) {
                return "延期";
            } else if (sc == SC_42) {
                return "推迟";
            } else {

                return "未";
            }
        } else if (status == FINISH) {
            return "完";
        } else {
            return getSCString(matchDate, sc, timePlayed, type);
        }
    }


    /**
     * Minutes for the running clock. With timePlayed 0 it counts from matchDate: the elapsed ms
     * over 60000, rounded up, minus 15, floored at 0. For example, 50 minutes elapsed gives 35,
     * and 10 minutes gives 0. Otherwise timePlayed is taken as seconds and rounded up to minutes,
     * so 125 gives 3.
     */
    public static int getFootballMatchTime(long matchDate, int timePlayed){
        int min;
        if (timePlayed == 0) {
            long current = System.currentTimeMillis();
            min = (int) Math.ceil((current - matchDate) * 1.0f / (60 * 1000));
            min -= 15;
            if (min < 0) min = 0;
        } else {
            min = (int) Math.ceil(timePlayed * 1.0f / 60);
        }
        return min;
    }

    /**
     * Labels one SC code; any code not matched keeps the initial "未知". A negative matchDate is
     * clamped to 0 first.
     */
    public static String getSCString(long matchDate, int sc, int timePlayed, int type) {
        if (matchDate < 0) matchDate = 0;
        String s = "未知";
        switch (sc) {
            case ConstantStatusCode.SC_0:
                s = "未开始";
                break;
            case ConstantStatusCode.SC_1:
                if (type == 1) {
                    // Moving the start back 15 minutes cancels the 15 that getFootballMatchTime
                    // subtracts, so this shows plain minutes since matchDate. For example, 20
                    // minutes after it gives 35 - 15 = 20. Anything above 45 shows "45+".
                    int min = getFootballMatchTime(matchDate - 15 * 60 * 1000L, timePlayed);
                    if (min > 45) {
                        s = "45+";
                    } else {
                        s = String.valueOf(min);
                    }
                } else {
                    s = "上半场";
                }
                break;
            case ConstantStatusCode.SC_2:
                if (type == 1) {
                    // No shift here, so 75 minutes after matchDate shows 60; anything above 90
                    // shows "90+".
                    int min = getFootballMatchTime(matchDate, timePlayed);
                    if (min > 90) {
                        s = "90+";
                    } else {
                        s = String.valueOf(min);
                    }
                } else {
                    s = "下半场";
                }
                break;
            case ConstantStatusCode.SC_30:
                s = "暂停";
                break;
            case ConstantStatusCode.SC_31:
                s = "中";
                break;
            case ConstantStatusCode.SC_40:
                s = "取消";
                break;
            case ConstantStatusCode.SC_41:
                s = "延期";
                break;
            case ConstantStatusCode.SC_42:
                s = "推迟";
                break;
            case ConstantStatusCode.SC_43:
                s = "中断";
                break;
            case ConstantStatusCode.SC_100:
                s = "完场";
                break;
            case ConstantStatusCode.SC_35:
            case ConstantStatusCode.SC_36:
            case ConstantStatusCode.SC_25:
                s = "点球";
                break;
            case ConstantStatusCode.SC_34:
            case ConstantStatusCode.SC_33:
            case ConstantStatusCode.SC_32:
            case ConstantStatusCode.SC_22:
            case ConstantStatusCode.SC_21:
            case ConstantStatusCode.SC_20:
                // For type 1, the extra-time codes show "90+" when timePlayed is 0 and rounded-up
                // minutes otherwise, so 5460 seconds gives 91. Other types show "加".
                if (type == 1) {
                    if (timePlayed == 0) {
                        s = "90+";
                    } else {
                        int time = (int) Math.ceil(timePlayed * 1.0f / 60);
                        s = String.valueOf(time);
                    }
                } else {
                    s = "加";
                }
                break;
            case ConstantStatusCode.SC_10:

                // SC_10 is the generic first period. Types 2, 5 and 3 get the 节, 盘 and 局 label;
                // any other type shows a minute count computed as in the SC_2 branch.
                if (type == 2) {
                    s = "第一节";
                } else if (type == 5) {
                    s = "第一盘";
                } else if (type == 3) {
                    s = "第一局";
                } else {
                    int min = getFootballMatchTime(matchDate, timePlayed);
                    s = String.valueOf(min);
                }
                break;
            case ConstantStatusCode.SC_11:
                s = "第一节";
                break;
            case ConstantStatusCode.SC_12:
                s = "第二节";
                break;
            case ConstantStatusCode.SC_13:
                s = "第三节";
                break;
            case ConstantStatusCode.SC_14:
                s = "第四节";
                break;
            case ConstantStatusCode.SC_310:
                s = "加时";
                break;

            case ConstantStatusCode.SC_404:
                s = "未知";
                break;

            case ConstantStatusCode.SC_301:
                s = "第一局";
                break;
            case ConstantStatusCode.SC_302:
                s = "第二局";
                break;
            case ConstantStatusCode.SC_303:
                s = "第三局";
                break;
            case ConstantStatusCode.SC_304:
                s = "第四局";
                break;
            case ConstantStatusCode.SC_305:
                s = "第五局";
                break;
            case ConstantStatusCode.SC_306:
                s = "第六局";
                break;
            case ConstantStatusCode.SC_307:
                s = "第七局";
                break;
            case ConstantStatusCode.SC_308:
                s = "第八局";
                break;
            case ConstantStatusCode.SC_309:
                s = "第九局";
                break;


            case ConstantStatusCode.SC_501:
                s = "第一盘";
                break;
            case ConstantStatusCode.SC_502:
                s = "第二盘";
                break;
            case ConstantStatusCode.SC_503:
                s = "第三盘";
                break;
            case ConstantStatusCode.SC_504:
                s = "第四盘";
                break;
            case ConstantStatusCode.SC_505:
                s = "第五盘";
                break;
            case ConstantStatusCode.SC_506:
                s = "第六盘";
                break;
            case ConstantStatusCode.SC_507:
                s = "第七盘";
                break;
        }


        // For type 2 only, these codes get a space and TimeUtils.getMinuteSecond3 of the absolute
        // timePlayed appended, so SC_1 gives "上半场 " followed by that text. Math.abs keeps a
        // negative timePlayed from reaching the formatter.
        if (type == 2 && (sc == ConstantStatusCode.SC_11 || sc == ConstantStatusCode.SC_12 || sc == ConstantStatusCode.SC_13
                || sc == ConstantStatusCode.SC_14 || sc == ConstantStatusCode.SC_1 || sc == ConstantStatusCode.SC_2
                || sc == ConstantStatusCode.SC_20)) {
            StringBuffer sb = new StringBuffer(s);
            sb.append(" ");
            int time = Math.abs(timePlayed);
            sb.append(TimeUtils.INSTANCE.getMinuteSecond3(time));
            s = sb.toString();
            sb.setLength(0);
        }
        return s;

    }

    /**
     * Type 2 counts only SC_20 as overtime, and type 1 counts 20–22 and 32–34. Every other type
     * returns false.
     */
    public static boolean isOverTime(int sc, int type) {
        if (type == 2) {
            return sc == ConstantStatusCode.SC_20;
        } else if (type == 1) {
            return sc == ConstantStatusCode.SC_32 || sc == ConstantStatusCode.SC_33 || sc == ConstantStatusCode.SC_34
                    || sc == ConstantStatusCode.SC_20 || sc == ConstantStatusCode.SC_21 || sc == ConstantStatusCode.SC_22;
        }
        return false;
    }

    public static boolean isPenalties(int sc) {
        return sc == ConstantStatusCode.SC_35 || sc == ConstantStatusCode.SC_36 || sc == ConstantStatusCode.SC_25;
    }

    /**
     * True for coarse FINISH or UNKNOW, or for SC 40–43 and 100. This is broader than isFinish
     * below, which accepts only FINISH or SC_100; SC_404 alone does not match here.
     */
    public static boolean isFinishQuit(int matchStatus, int sc) {
        return matchStatus == FINISH
                || matchStatus == UNKNOW
                || sc == ConstantStatusCode.SC_40
                || sc == ConstantStatusCode.SC_41
                || sc == ConstantStatusCode.SC_42
                || sc == ConstantStatusCode.SC_43
                || sc == ConstantStatusCode.SC_100;
    }

    public static boolean isFinish(int matchStatus, int sc) {
        return matchStatus == FINISH
                || sc == ConstantStatusCode.SC_100;
    }

    // 获取各运动第一阶段的值
    public static int getFirstPeriodStatus(int type) {
        int sc;
        switch (type) {
            case 1:
                sc = SC_1;
                break;
            case 2:
                sc = SC_11;
                break;
            case 3:
                sc = SC_301;
                break;
            case 5:
                sc = SC_501;
                break;
            default:
                sc = SC_10;
                break;
        }
        return sc;
    }

    /**
     * 获取指定分类的赛事状态，未列出的状态码视为未开始
     */
    public static int getMatchStatus(int statusCode) {
        // The starting value is also the default, so any code not listed below, such as 311 or an
        // unexpected value, comes back UNCOMING.
        int matchStatus = UNCOMING;
        switch (statusCode) {
            case SC_0:
                matchStatus = UNCOMING;
                break;
            // 404 and the codes 40–43 all fold into UNKNOW, so isCancelled below is true for each
            // of them.
            case SC_404:
                matchStatus = UNKNOW;
                break;
            case SC_100:  // 完场
                matchStatus = FINISH;
                break;
            case SC_40:  // 取消
            case SC_41:  // 延期
            case SC_42:  // 推迟
            case SC_43:  // 中断
                matchStatus = UNKNOW;
                break;

            case SC_1:
            case SC_2:
            case SC_10:
            case SC_11:
            case SC_12:
            case SC_13:
            case SC_14:
            case SC_20:
            case SC_21:
            case SC_22:
            case SC_25:
            case SC_30:
            case SC_31:
            case SC_32:
            case SC_33:
            case SC_34:
            case SC_35:
            case SC_36:
            case SC_301:
            case SC_302:
            case SC_303:
            case SC_304:
            case SC_305:
            case SC_306:
            case SC_307:
            case SC_308:
            case SC_309:
            case SC_310:
            case SC_501:
            case SC_502:
            case SC_503:
            case SC_504:
            case SC_505:
            case SC_506:
            case SC_507:
                matchStatus = GOING;
                break;
            default:
                break;
        }
        return matchStatus;
    }

    /**
     * 判断赛事是否已结束
     */
    public static boolean isFinished(int statusCode) {
        return getMatchStatus(statusCode) == FINISH;
    }

    /**
     * 判断赛事是否进行中
     */
    public static boolean isGoing(int statusCode) {
        return getMatchStatus(statusCode) == GOING;
    }

    /**
     * 判断赛事是否未开始
     */
    public static boolean isUnComing(int statusCode) {
        // True for SC_0 and also for every code getMatchStatus does not list.
        int matchStatus = getMatchStatus(statusCode);
        return matchStatus == UNCOMING;
    }

    /**
     * 判断赛事是否被取消
     */
    public static boolean isCancelled(int statusCode) {
        return getMatchStatus(statusCode) == UNKNOW;
    }

    /**
     * 是否可以播放视频
     */
    public static boolean isCanPlayVideo(String SCString) {
        // Only the two not-started texts that getSCString returns, "未" and "未开始", block
        // playback. Any other string allows it.
        return !"未开始".equals(SCString) && !"未".equals(SCString);
    }

    /**
     * 事件
     */
    public interface Event{
        /**
         * Event type codes; fields in an interface are implicitly public static final ints.
         */
        int SCORE = 9;//比分
        int RED_CARDS = 22;//红卡
        int YELLOW_CARD_EVENT = 18;//黄卡
        int CORNER_KICKS = 30;//角球
    }
}
