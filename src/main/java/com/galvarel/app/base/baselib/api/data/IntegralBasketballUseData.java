/*
 * Turns grouped basketball standings into a flat list of rows for a multi-type list.
 * replaceIntegralBean walks each ScoreBasketballData group and emits a header row of column
 * labels, then one IntegralBean content row per team stat. Each content row takes its rank colour
 * from the desc list of Promotion entries through replaceRankColor, so setDesc must be called
 * before replaceIntegralBean or every colour comes out empty. IntegralBean.getItemType returns the
 * row's type, which is TYPE_HEADER or TYPE_CONTENT for the rows built here.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示数据的
 */
public class IntegralBasketballUseData {
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_CONTENT = 3;
    /**
     * Colour legend searched by replaceRankColor; while it is null or empty, every row gets an
     * empty rank colour.
     */
    private List<Promotion> desc;
    /**
     * replaceIntegralBean does not fill this field: it returns its rows in a new list and leaves
     * this one untouched.
     */
    private List<IntegralBean> integralList;

    public List<Promotion> getDesc() {
        return desc;
    }

    public void setDesc(List<Promotion> desc) {
        this.desc = desc;
    }

    public List<IntegralBean> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<IntegralBean> integralList) {
        this.integralList = integralList;
    }

    /**
     * Always returns a new, non-null list. It is empty when data is null or empty; otherwise each
     * group adds one header plus one content row per stat. tabType is copied only onto content
     * rows, so header rows keep tabType 0.
     */
    public List<IntegralBean> replaceIntegralBean(List<ScoreBasketballData> data, int tabType) {
        List<IntegralBean> showData = new ArrayList<>();
        if (data != null && data.size() != 0) {
            for (ScoreBasketballData item : data) {
                //标题头
                if (item.getStatList()!=null&& item.getStatList().size()>0)
                {
                    IntegralBean header = new IntegralBean();
                    header.setRank("#");
                    // The header reuses the team-name column for the group name, and the other
                    // columns hold fixed labels.
                    header.setTeamName(item.groupName);
                    header.setMath("胜-负");
                    header.setWinRateString("胜率");
                    header.setGameBehind("胜差");//胜差
                    header.setRecentTen("近10");
                    header.setWinType("状态");
                    header.setType(TYPE_HEADER);
                    showData.add(header);
                    for (int i = 0; i < item.getStatList().size(); i++) {
                        ScoreDataBean sonItem = item.getStatList().get(i);
                        IntegralBean contentItem = new IntegralBean();
                        contentItem.setType(TYPE_CONTENT);
                        contentItem.setTabType(tabType);
                        contentItem.setTeamLogo(sonItem.getTeamLogo());
                        // Zebra striping by index within each group: rows 0, 2 and 4 get an empty
                        // colour, rows 1, 3 and 5 get #fbfbfb, and the count restarts at each
                        // group.
                        contentItem.setBgColor(i % 2 == 0 ? "" : "#fbfbfb");
                        contentItem.setRank("" + sonItem.getRank());
                        contentItem.setTeamName(sonItem.getTeamName());
                        // Joins win and loss counts with a dash; for example, 50 wins and 32
                        // losses give "50-32".
                        contentItem.setMath(sonItem.getWinNum() + "-" + sonItem.getLoseNum());
                        contentItem.setWinRate(sonItem.getWinRate());
                        contentItem.setGameBehind(sonItem.getGameBehind());
                        contentItem.setRecentTen(sonItem.getRecentTenWin() + "-" + sonItem.getRecentTenLose());
                        contentItem.setTeamId(String.valueOf(sonItem.getTeamId()));
                        // Any parse failure, such as a null or non-numeric streak, is caught and
                        // leaves streak at 0, which then shows as "-".
                        int streak = 0;
                        try {
                            streak = Integer.parseInt(sonItem.getStreak());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A positive value reads as a winning run and a negative one as a losing
                        // run, both shown by magnitude: "3" gives 3连胜 and "-2" gives 2连负.
                        if (streak > 0) {
                            contentItem.setWinType(Math.abs(streak) + "连胜");
                        } else if (streak < 0) {
                            contentItem.setWinType(Math.abs(streak) + "连负");
                        } else if (streak == 0 ) {
                            contentItem.setWinType("-");
                        }
                        // The lookup needs both the promotion id and the Chinese promotion name to
                        // match.
                        contentItem.setRankColor(replaceRankColor(sonItem.getPromotionId(), sonItem.getPromotionCnName()));
                        showData.add(contentItem);
                    }
                }
            }
            return showData;
        } else {
            return showData;
        }
    }

    /**
     * Returns the colour of the first desc entry whose id equals id and whose Chinese name equals
     * name. If nothing matches, or desc is null or empty, it returns the empty string. Both keys
     * must match, so an entry with the right id but a different name is skipped.
     */
    private String replaceRankColor(int id, String name) {
        if (desc != null && desc.size() > 0) {
            for (Promotion colorItem : desc) {
                if (colorItem.getPromotionId() == id && colorItem.getPromotionCnName().equals(name)) {
                    return colorItem.getPromotionColour();
                }
            }
        }
        return "";
    }

    /**
     * A non-static inner class, so each instance needs an enclosing IntegralBasketballUseData;
     * replaceIntegralBean supplies its own this.
     */
    public class IntegralBean implements MultiItemEntity {
        @SerializedName("bgColor")
        private String bgColor; //背景色
        @SerializedName("gameBehind")
        private String gameBehind;
        @SerializedName("id")
        private String id;
        @SerializedName("integral")
        private String integral;
        @SerializedName("lose")
        private String lose;
        @SerializedName("math")
        private String math;
        @SerializedName("rank")
        private String rank;
        @SerializedName("rankColor")
        private String rankColor;
        @SerializedName("recentTen")
        private String recentTen;
        @SerializedName("streak")
        private String streak;
        @SerializedName("teamId")
        private String teamId;
        @SerializedName("teamLogo")
        private String teamLogo;//队伍logo
        @SerializedName("teamName")
        private String teamName;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private int type;
        /**
         * Content rows store the rate as this double, while header rows put their label in
         * winRateString instead.
         */
        @SerializedName("winRate")
        private double winRate;
        @SerializedName("winRateString")
        private String winRateString;
        @SerializedName("winType")
        private String winType;
        @SerializedName("winNum")
        private String winNum;
        @SerializedName("tabType")
        private int tabType;

        public IntegralBean() {
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public void setTeamLogo(String teamLogo) {
            this.teamLogo = teamLogo;
        }

        public int getTabType() {
            return tabType;
        }

        public String getWinNum() {
            return winNum;
        }

        public void setWinNum(String winNum) {
            this.winNum = winNum;
        }

        public void setTabType(int tabType) {
            this.tabType = tabType;
        }

        public String getWinRateString() {
            return DefaultV.stringV(winRateString);
        }

        public void setWinRateString(String winRateString) {
            this.winRateString = winRateString;
        }

        public double getWinRate() {
            return winRate;
        }

        public void setWinRate(double winRate) {
            this.winRate = winRate;
        }

        public String getGameBehind() {
            return DefaultV.stringV(gameBehind);
        }

        public void setGameBehind(String gameBehind) {
            this.gameBehind = gameBehind;
        }

        public String getStreak() {
            return DefaultV.stringV(streak);
        }

        public void setStreak(String streak) {
            this.streak = streak;
        }

        public String getId() {
            return DefaultV.stringV(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTeamId() {
            return DefaultV.stringV(teamId);
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }


        public String getRankColor() {
            return DefaultV.stringV(rankColor);
        }

        public void setRankColor(String rankColor) {
            this.rankColor = rankColor;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return DefaultV.stringV(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRank() {
            return DefaultV.stringV(rank);
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getTeamName() {
            return DefaultV.stringV(teamName);
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getMath() {
            return DefaultV.stringV(math);
        }

        public void setMath(String math) {
            this.math = math;
        }

        public String getWinType() {
            return DefaultV.stringV(winType);
        }

        public void setWinType(String winType) {
            this.winType = winType;
        }

        public String getLose() {
            return DefaultV.stringV(lose);
        }

        public void setLose(String lose) {
            this.lose = lose;
        }

        public String getIntegral() {
            return DefaultV.stringV(integral);
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        /**
         * Returns the field as stored, without the DefaultV.stringV pass used by most string
         * getters here; getBgColor, getTeamLogo and getWinNum do the same.
         */
        public String getRecentTen() {
            return recentTen;
        }

        public void setRecentTen(String recentTen) {
            this.recentTen = recentTen;
        }

        /**
         * Returns type, which tells the multi-type adapter whether to lay the row out as a header
         * or as a content row.
         */
        @Override
        public int getItemType() {
            return type;
        }
    }
}
