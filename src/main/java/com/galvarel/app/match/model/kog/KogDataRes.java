/*
 * Response with three History blocks: awayHis, hostAwayHis and hostHis. Each block pairs a list of
 * KogData rows with winCount, loseCount, avgCount and winRate strings. A block is null unless the
 * parser fills it, and the getters return the stored objects directly.
 */
package com.galvarel.app.match.model.kog;

import java.util.List;

public class KogDataRes {
    private History awayHis;
    private History hostAwayHis;
    private History hostHis;

    public History getAwayHis() {
        return awayHis;
    }

    public History getHostAwayHis() {
        return hostAwayHis;
    }

    public History getHostHis() {
        return hostHis;
    }

    /**
     * Static nested class, so an instance can be created without an enclosing KogDataRes.
     */
    public static class History {
        private List<KogData> hisData;
        private String winCount;
        private String loseCount;
        private String avgCount;
        private String winRate;

        /**
         * Returns the stored list itself; it is null when the payload had no list.
         */
        public List<KogData> getHisData() {
            return hisData;
        }

        public String getWinCount() {
            return winCount;
        }

        public String getLoseCount() {
            return loseCount;
        }

        public String getAvgCount() {
            return avgCount;
        }

        public String getWinRate() {
            return winRate;
        }
    }
}
