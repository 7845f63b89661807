/*
 * Publishing limits: qpLimit and qzLimit strings at the top level, and a rule list whose entries
 * key an int qzLimit by int platform and level labels. The top-level labels are strings while the
 * entries' labels are ints, so matching an entry to them needs a conversion.
 */
package com.galvarel.app.news.material.model.entity;

import java.util.List;

public class MaterialPublishRule {
    private String qpLimit;
    private String qzLimit;
    /** The publishing expert's own platform and level labels. */
    private String platformLabel;
    private String levelLabel;
    /** The QZ price limit of each platform/level label. */
    private List<AppProphecyRuleDTO> appProphecyRuleDTOList;

    public String getQpLimit() {
        return qpLimit;
    }

    public String getQzLimit() {
        return qzLimit;
    }

    public String getPlatformLabel() {
        return platformLabel;
    }

    public String getLevelLabel() {
        return levelLabel;
    }

    public List<AppProphecyRuleDTO> getAppProphecyRuleDTOList() {
        return appProphecyRuleDTOList;
    }

    /**
     * Its three ints default to 0 when never filled.
     */
    public static class AppProphecyRuleDTO {
        private int platformLabel;
        private int levelLabel;
        private int qzLimit;

        public int getPlatformLabel() {
            return platformLabel;
        }

        public int getLevelLabel() {
            return levelLabel;
        }

        public int getQzLimit() {
            return qzLimit;
        }
    }
}
