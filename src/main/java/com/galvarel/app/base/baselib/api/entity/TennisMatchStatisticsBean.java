/*
 * Holds tennis match statistics as host and guest pairs of strings, where each measure has one
 * host field and one guest field with the same suffix. Nothing is parsed or checked here, so
 * values enter and leave as text, and any field can be null. The pairs cover serve and mistake
 * figures, totals, first and two serve counts with their successes and rates, and break counts,
 * scores and rates. Each getter returns its field unchanged.
 */
package com.galvarel.app.base.baselib.api.entity;

public class TennisMatchStatisticsBean {

    /**
     * The fields follow a fixed pattern of host first, then guest, so a row builder can read hostX
     * next to guestX.
     */
    private String hostservedirectscore;
    private String guestservedirectscore;
    private String hostdoublehairmistake;
    private String guestdoublehairmistake;
    private String hosttotalscore;
    private String guesttotalscore;
    private String hostfirstcountserve;
    private String guestfirstcountserve;
    private String hostfirstcountservesuccess;
    private String guestfirstcountservesuccess;
    /**
     * The rate fields are strings too. TennisMatchStatisticsUD's constructor parses text like this
     * as a float and casts it to int, so a value that parses to 65.7 is shown as 65.
     */
    private String hostfirstcountserverate;
    private String guestfirstcountserverate;
    private String hosttwocountserve;
    private String guesttwocountserve;
    private String hosttwoservesuccess;
    private String guesttwoservesuccess;
    private String hosttwocountserverate;
    private String guesttwocountserverate;
    /**
     * Break count, break score and break success rate form a group of three pairs. The rate is
     * stored on its own and is never worked out here from the count and the score.
     */
    private String hostbreakcount;
    private String guestbreakcount;
    private String hostbreakscore;
    private String guestbreakscore;
    private String hostbreaksuccessrate;
    private String guestbreaksuccessrate;
    /**
     * These first and two serve pairs sit beside the count-named fields above under different
     * names. The class keeps both sets separately and derives neither set from the other.
     */
    private String hostfirstserve;
    private String guestfirstserve;
    private String hostfirstserverate;
    private String guestfirstserverate;
    private String hosttwoserve;
    private String guesttwoserve;
    private String hosttwoserverate;
    private String guesttwoserverate;

    /**
     * Each getter gives back the stored string with no default for a missing value.
     */
    public String getHostservedirectscore() {
        return hostservedirectscore;
    }

    public String getGuestservedirectscore() {
        return guestservedirectscore;
    }

    public String getHostdoublehairmistake() {
        return hostdoublehairmistake;
    }

    public String getGuestdoublehairmistake() {
        return guestdoublehairmistake;
    }

    public String getHosttotalscore() {
        return hosttotalscore;
    }

    public String getGuesttotalscore() {
        return guesttotalscore;
    }

    public String getHostfirstcountserve() {
        return hostfirstcountserve;
    }

    public String getGuestfirstcountserve() {
        return guestfirstcountserve;
    }

    public String getHostfirstcountservesuccess() {
        return hostfirstcountservesuccess;
    }

    public String getGuestfirstcountservesuccess() {
        return guestfirstcountservesuccess;
    }

    public String getHostfirstcountserverate() {
        return hostfirstcountserverate;
    }

    public String getGuestfirstcountserverate() {
        return guestfirstcountserverate;
    }

    public String getHosttwocountserve() {
        return hosttwocountserve;
    }

    public String getGuesttwocountserve() {
        return guesttwocountserve;
    }

    public String getHosttwoservesuccess() {
        return hosttwoservesuccess;
    }

    public String getGuesttwoservesuccess() {
        return guesttwoservesuccess;
    }

    public String getHosttwocountserverate() {
        return hosttwocountserverate;
    }

    public String getGuesttwocountserverate() {
        return guesttwocountserverate;
    }

    public String getHostbreakcount() {
        return hostbreakcount;
    }

    public String getGuestbreakcount() {
        return guestbreakcount;
    }

    public String getHostbreakscore() {
        return hostbreakscore;
    }

    public String getGuestbreakscore() {
        return guestbreakscore;
    }

    public String getHostbreaksuccessrate() {
        return hostbreaksuccessrate;
    }

    public String getGuestbreaksuccessrate() {
        return guestbreaksuccessrate;
    }

    public String getHostfirstserve() {
        return hostfirstserve;
    }

    public String getGuestfirstserve() {
        return guestfirstserve;
    }

    public String getHostfirstserverate() {
        return hostfirstserverate;
    }

    public String getGuestfirstserverate() {
        return guestfirstserverate;
    }

    public String getHosttwoserve() {
        return hosttwoserve;
    }

    public String getGuesttwoserve() {
        return guesttwoserve;
    }

    public String getHosttwoserverate() {
        return hosttwoserverate;
    }

    public String getGuesttwoserverate() {
        return guesttwoserverate;
    }
}
