/*
 * Holds a ranking-table response made of promotion color rules in desc plus a row list, and turns
 * raw ScoreData groups into one flat list of IntegralBean rows for a multi-type list adapter.
 * replaceIntegralBean walks each group and may emit a group title row. It then emits a header row
 * of fixed labels and one team row per stat entry, choosing columns by sportType. Each team row's
 * rank color comes from replaceRankColor, which reads desc on this same instance, so desc must be
 * set before conversion or every color comes back empty.
 */
package com.galvarel.app.base.baselib.api.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.DefaultV;

import java.util.ArrayList;
import java.util.List;

public class IntegralUseData {

    /**
     * Promotion entries searched by replaceRankColor; when null or empty, every team row gets an
     * empty rank color.
     */
    @SerializedName("desc")
    private List<Promotion> desc;

    /**
     * Parsed list only; replaceIntegralBean neither reads nor writes it and returns a fresh list
     * instead.
     */
    @SerializedName("integralList")
    private List<IntegralBean> integralList;

    /**
     * Row kinds reported by IntegralBean.getItemType: group title, column header, and team row.
     */
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_CONTENT = 3;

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
     * Never returns null: null or empty data gives an empty list. Two groups of three teams give
     * group, header, three rows, group, header, three rows, 10 items in all. A single group of
     * three gives 4, because no group row is added.
     */
    public List<IntegralBean> replaceIntegralBean(List<ScoreData> data, int sportType, int tabType) {
        List<IntegralBean> showData = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return showData;
        }
        // sportType 2 fills win/loss, streak, games-behind and win-rate columns; every other value
        // fills win/draw/loss, goals, goal difference, score and team logo.
        switch (sportType) {
            case 2: {
                for (ScoreData item : data) {
                    // Title rows appear only when there are several groups; a group whose stat is
                    // null or empty still gets its title but no header or team rows.
                    if (data.size() > 1) {
                        IntegralBean integralBean = new IntegralBean();
                        integralBean.setTitle(item.groupName);
                        integralBean.setType(TYPE_GROUP);
                        showData.add(integralBean);
                    }
                    if (item.getStat() != null && item.getStat().size() > 0) {
                        IntegralBean integralHeader = new IntegralBean();
                        integralHeader.setRank("排名");
                        integralHeader.setTeamName("球队");
                        integralHeader.setMath("赛");
                        integralHeader.setStreak("近况");
                        integralHeader.setGameBehind("胜差");
                        // The header keeps this label in winRateString, while team rows carry the
                        // numeric winRate instead.
                        integralHeader.setWinRateString("胜率");
                        integralHeader.setWinType("胜/负");
                        integralHeader.setType(TYPE_HEADER);
                        showData.add(integralHeader);
                        for (int i = 0; i < item.getStat().size(); i++) {
                            ScoreDataBean scoreDataBean = item.getStat().get(i);
                            IntegralBean integralBean = new IntegralBean();
                            // Shading alternates by index within the group: i = 0 gives "", i = 1
                            // gives "#fbfbfb", and each new group starts again at "".
                            integralBean.setBgColor((i % 2) == 0 ? "" : "#fbfbfb");
                            integralBean.setRank(scoreDataBean.getRank() + "");
                            integralBean.setTeamName(scoreDataBean.getTeamName());
                            integralBean.setMath(scoreDataBean.getTotalNum() + "");
                            // Wins and losses joined by a slash, e.g. 50 and 32 give "50/32".
                            integralBean.setWinType(scoreDataBean.getWinNum() + "/" + scoreDataBean.getLoseNum());
                            integralBean.setStreak(scoreDataBean.getStreak());
                            integralBean.setWinRate(scoreDataBean.getWinRate());
                            integralBean.setGameBehind(scoreDataBean.getGameBehind());
                            integralBean.setType(TYPE_CONTENT);
                            // tabType is copied only onto team rows; group and header rows keep 0.
                            integralBean.setTabType(tabType);
                            integralBean.setRankColor(replaceRankColor(scoreDataBean.getPromotionId(), scoreDataBean.getPromotionCnName()));
                            showData.add(integralBean);
                        }
                    }
                }
            }
            // Without this break, case 2 would fall through into default and append every group a
            // second time in the other format.
            break;
            default:
                for (ScoreData item : data) {
                    if (data.size() > 1) {
                        IntegralBean integralBean = new IntegralBean();
                        integralBean.setTitle(item.groupName);
                        integralBean.setType(TYPE_GROUP);
                        showData.add(integralBean);
                    }
                    if (item.getStat() != null && item.getStat().size() > 0) {
                        IntegralBean integralHeader = new IntegralBean();
                        integralHeader.setTeamName("球队");
                        integralHeader.setRank("排名");
                        integralHeader.setMath("场");
                        // In this branch lose holds the win/draw/loss column, winType the goals
                        // column and winNum the goal-difference column.
                        integralHeader.setLose("胜/平/负");
                        integralHeader.setWinType("进球");
                        integralHeader.setWinNum("净胜");
                        integralHeader.setIntegral("积分");
                        integralHeader.setType(TYPE_HEADER);
                        showData.add(integralHeader);
                        for (int i = 0; i < item.getStat().size(); i++) {
                            ScoreDataBean scoreDataBean = item.getStat().get(i);
                            IntegralBean integralBean = new IntegralBean();
                            integralBean.setBgColor((i % 2) == 0 ? "" : "#fbfbfb");
                            integralBean.setRank(scoreDataBean.getRank() + "");
                            integralBean.setTeamName(scoreDataBean.getTeamName());
                            integralBean.setMath(scoreDataBean.getTotalNum() + "");
                            // E.g. 20 wins, 5 draws and 3 losses give "20/5/3".
                            integralBean.setLose(scoreDataBean.getWinNum() + "/" + scoreDataBean.getDrawNum() + "/" + scoreDataBean.getLoseNum());
                            integralBean.setWinType(scoreDataBean.getGoals() + "/" + scoreDataBean.getLoseGoals());
                            // Goal difference as text: 30 scored and 12 conceded give "18"; 10 and
                            // 15 give "-5".
                            integralBean.setWinNum((scoreDataBean.getGoals() - scoreDataBean.getLoseGoals()) + "");
                            integralBean.setIntegral(scoreDataBean.getScore() + "");
                            integralBean.setTabType(tabType);
                            integralBean.setType(TYPE_CONTENT);
                            integralBean.setRankColor(replaceRankColor(scoreDataBean.getPromotionId(), scoreDataBean.getPromotionCnName()));
                            integralBean.setTeamLogo(scoreDataBean.getTeamLogo());
                            showData.add(integralBean);
                        }
                    }
                }
                break;
        }

        return showData;
    }

    /**
     * Scans desc in list order and returns the colour of the first entry whose id and name both
     * match. It returns "" when desc is null or empty or when nothing matches.
     */
    private String replaceRankColor(int promotionId, String promotionCnName) {
        if (desc != null && desc.size() > 0) {
            for (Promotion colorItem : desc) {
                if (colorItem.getPromotionId() == promotionId && colorItem.getPromotionCnName().equals(promotionCnName)) {
                    return colorItem.getPromotionColour();
                }
            }
        }
        return "";
    }

    /**
     * Non-static inner class, so each row holds a reference to its enclosing IntegralUseData and
     * is created from one, as replaceIntegralBean does.
     */
    public class IntegralBean implements MultiItemEntity {

        @SerializedName("id")
        private String id;
        @SerializedName("teamId")
        private String teamId;
        @SerializedName("gameBehind")
        private String gameBehind;
        @SerializedName("streak")
        private String streak;
        @SerializedName("rankColor")
        private String rankColor;
        @SerializedName("tabType")
        private int tabType;
        /**
         * One of TYPE_GROUP, TYPE_HEADER or TYPE_CONTENT; getItemType returns it unchanged.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("bgColor")
        private String bgColor;
        /**
         * Filled only on team rows in the sportType 2 branch; 0.0 everywhere else.
         */
        @SerializedName("winRate")
        private double winRate;
        @SerializedName("winRateString")
        private String winRateString;

        @SerializedName("title")
        private String title;

        @SerializedName("rank")
        private String rank;

        @SerializedName("teamName")
        private String teamName;

        /**
         * Matches played, taken from getTotalNum on team rows.
         */
        @SerializedName("math")
        private String math;

        @SerializedName("lose")
        private String lose;

        /**
         * Holds wins/losses for sportType 2 but goals for/against for every other sport, so a view
         * reading it depends on the sport.
         */
        @SerializedName("winType")
        private String winType;

        /**
         * Carries the goal difference in the default branch and stays unset for sportType 2.
         */
        @SerializedName("winNum")
        private String winNum;

        @SerializedName("integral")
        private String integral;

        /**
         * Set only in the default branch.
         */
        @SerializedName("teamLogo")
        private String teamLogo;

        /**
         * getBgColor, getTeamLogo and getWinNum return the raw field; the other String getters
         * pass it through DefaultV.stringV.
         */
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
         * The adapter picks each row's layout from this same value set during conversion.
         */
        @Override
        public int getItemType() {
            return type;
        }
    }
}
