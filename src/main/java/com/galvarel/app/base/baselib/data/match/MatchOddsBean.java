/*
 * Holds the odds for one match, one MatchOddsItemBean per market. Each JSON key is a market
 * number, and each field is named after its key with a leading underscore. The eight-argument
 * constructor fills all markets but not matchId. Only _9, _130 and matchId have setters.
 */
package com.galvarel.app.base.baselib.data.match;

import com.google.gson.annotations.SerializedName;

public class MatchOddsBean {

    /**
     * Leaves every market null and matchId 0 until fields are filled from JSON or set directly.
     */
    public MatchOddsBean() {

    }

    /**
     * Parameter order is 1, 2, 3, 121, 128, 122, 9, 130, which differs from the field declaration
     * order. Passing positionally by field order would put markets in the wrong slots without a
     * compile error.
     */
    public MatchOddsBean(MatchOddsItemBean _1, MatchOddsItemBean _2, MatchOddsItemBean _3,
                         MatchOddsItemBean _121, MatchOddsItemBean _128, MatchOddsItemBean _122,
                         MatchOddsItemBean _9, MatchOddsItemBean _130) {
        this._1 = _1;
        this._2 = _2;
        this._3 = _3;
        this._121 = _121;
        this._128 = _128;
        this._122 = _122;
        this._9 = _9;
        this._130 = _130;
    }


    /**
     * Not set by either constructor. It comes from the "matchId" JSON key or from setMatchId, and
     * otherwise stays 0.
     */
    @SerializedName(value = "matchId")
    public int matchId;

    // 球队的赔率		3		胜-平-负
    @SerializedName(value = "3")
    public MatchOddsItemBean _3;
    // 大小的赔率		1		大-小
    @SerializedName(value = "1")
    public MatchOddsItemBean _1;
    //让球的赔率		2		让球-字符串
    @SerializedName(value = "2")
    public MatchOddsItemBean _2;
    //总入球数赔		121		0~1-2~3-4~6-7+-
    @SerializedName(value = "121")
    public MatchOddsItemBean _121;
    //半场全场赔率		128		hh-hd-ha-dh-dd-da-ah-ad-aa-
    @SerializedName(value = "128")
    public MatchOddsItemBean _128;
    //波胆赔率		122		1:0-2:0-2:1-3:0-3:1-3:2-4:0-4:1-4:2-4:3-0:0-1:1-2:2-3:3-4:4-AOS
    @SerializedName(value = "122")
    public MatchOddsItemBean _122;
    //滚球胜平负		9		胜-平-负
    @SerializedName(value = "9")
    public MatchOddsItemBean _9;
    //滚球大小		130		大-小
    @SerializedName(value = "130")
    public MatchOddsItemBean _130;

    /**
     * The getters return the stored beans directly. Any market absent from the JSON comes back as
     * null.
     */
    public MatchOddsItemBean get_1() {
        return _1;
    }

    public MatchOddsItemBean get_2() {
        return _2;
    }

    public MatchOddsItemBean get_3() {
        return _3;
    }

    public MatchOddsItemBean get_121() {
        return _121;
    }

    public MatchOddsItemBean get_128() {
        return _128;
    }

    public MatchOddsItemBean get_122() {
        return _122;
    }

    public MatchOddsItemBean get_9() {
        return _9;
    }

    public void set_9(MatchOddsItemBean _9) {
        this._9 = _9;
    }

    public MatchOddsItemBean get_130() {
        return _130;
    }

    public void set_130(MatchOddsItemBean _130) {
        this._130 = _130;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }


}
