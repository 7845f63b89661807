package com.galvarel.app.base.baselib.api.data;

import java.util.List;

/**
 * Football data tracking: teams on a run of wins, losses, overs (big), unders (small), handicap
 * wins and handicap losses, each split into the 3-4, 5-6 and 7+ ranges (teams1..teams3).
 */
public class TeamDataTracking {

    public TeamDataTrackingV2 win;
    public TeamDataTrackingV2 loss;
    public TeamDataTrackingV2 big;
    public TeamDataTrackingV2 small;
    public TeamDataTrackingV2 winBet;
    public TeamDataTrackingV2 loseBet;

    public static class TeamDataTrackingV2 {
        public List<TeamDataTrackingV3> teams1;
        public List<TeamDataTrackingV3> teams2;
        public List<TeamDataTrackingV3> teams3;
    }

    public static class TeamDataTrackingV3 {
        public String teamName;
        public int value;
        private String typeDes;

        public String getTypeDes() {
            return typeDes;
        }
    }
}
