/*
 * Turns the gap between an odds timestamp and the match time into a short label: a before or
 * in-play prefix, then whole hours and minutes, with seconds dropped.
 */
package com.galvarel.app.score.common.utils;

import com.galvarel.app.base.baselib.utils.StringParser;

public class IndexDateUtil {
    /**
     * 赔率时间相对比赛时间的描述，如 赛前1h30'
     */
    public static String timeDis(long matchTime, String oddTime) {
    long time = StringParser.toLong(oddTime);
    long diff = time - matchTime;
    if (diff < 0) {
        diff = -diff;
    }
    diff /= 1000;//秒
        // Example: odds 5,400,000 ms before kickoff give 5400 s, so sh is 1 and sm is 30, and the
        // label is 赛前1h30'. Zero parts are left out, so a gap under a minute gives the prefix
        // alone.
        int sh = (int) (diff / 60 / 60);
        int sm = (int) ((diff - sh * 60 * 60) / 60);
    StringBuilder stringBuilder = new StringBuilder();
        String buildm = new String();

    // The sign comes from the raw difference because diff is already absolute; equal times count
    // as 赛中.
    if(time-matchTime>=0){
        buildm = "赛中";
    }else{
        buildm = "赛前";
    }
    if(sh == 0){
            buildm += "";
        }else{
            buildm += Math.abs(sh) + "h";
        }
    if(sm == 0){
            buildm += "";
        }else {
        buildm += Math.abs(sm) + "'";
        }
    stringBuilder.append(buildm);
        return stringBuilder.toString();
}
}
