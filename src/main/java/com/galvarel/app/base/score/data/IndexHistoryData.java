/*
 * Gson-mapped odds history for one bookmaker and match, whose rows come from the list it inherits
 * from ResponseListBean. It holds opening and current values, win, draw and lose counts and their
 * rates. Each getter for an odds value, count or rate passes the field through DefaultV.stringV
 * with "-" as the fallback argument, while the id and name getters use the one-argument form. The
 * list getter goes through DefaultV.listV in the same way.
 */
package com.galvarel.app.base.score.data;

import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.data.bean.ResponseListBean;

import java.util.List;

public class IndexHistoryData extends ResponseListBean<IndexHistoryItem> {

    /**
     * Identifies the bookmaker whose history this is, paired with bookName for display.
     */
    @SerializedName("bookId")
    private String bookId;
    @SerializedName("bookName")
    private String bookName;
    @SerializedName("draw")
    private String draw;
    @SerializedName("drawRate")
    private String drawRate;
    @SerializedName("lose")
    private String lose;
    @SerializedName("loseRate")
    private String loseRate;
    @SerializedName("matchId")
    private String matchId;
    /**
     * value0, value1 and valuex hold one odds value each, matching the "0", "1" and "x" keys of
     * the JSON.
     */
    @SerializedName("value0")
    private String value0;
    @SerializedName("value1")
    private String value1;
    @SerializedName("valuex")
    private String valuex;
    @SerializedName("win")
    private String win;
    @SerializedName("winRate")
    private String winRate;

    public String getBookId() {
        return DefaultV.stringV(bookId);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return DefaultV.stringV(bookName);
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * Uses "-" as the fallback argument so that a missing figure in the table can show a dash.
     */
    public String getDraw() {
        return DefaultV.stringV(draw, "-");
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getDrawRate() {
        return DefaultV.stringV(drawRate, "-");
    }

    public void setDrawRate(String drawRate) {
        this.drawRate = drawRate;
    }

    public String getLose() {
        return DefaultV.stringV(lose, "-");
    }

    public void setLose(String lose) {
        this.lose = lose;
    }

    public String getLoseRate() {
        return DefaultV.stringV(loseRate, "-");
    }

    public void setLoseRate(String loseRate) {
        this.loseRate = loseRate;
    }

    public String getMatchId() {
        return DefaultV.stringV(matchId);
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getValue0() {
        return DefaultV.stringV(value0, "-");
    }

    public void setValue0(String value0) {
        this.value0 = value0;
    }

    public String getValue1() {
        return DefaultV.stringV(value1, "-");
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValuex() {
        return DefaultV.stringV(valuex, "-");
    }

    public void setValuex(String valuex) {
        this.valuex = valuex;
    }

    public String getWin() {
        return DefaultV.stringV(win, "-");
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getWinRate() {
        return DefaultV.stringV(winRate, "-");
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    /**
     * Overridden so that reads of the inherited list go through DefaultV.listV.
     */
    @Override
    public List<IndexHistoryItem> getList() {
        return DefaultV.listV(list);
    }

    /**
     * Stores the given list as is, with no copy.
     */
    @Override
    public void setList(List<IndexHistoryItem> list) {
        this.list = list;
    }
}
