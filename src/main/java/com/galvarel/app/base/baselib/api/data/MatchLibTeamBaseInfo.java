/*
 * A team's logo URL, two names and a follow flag, read through getters only; followFlag reads as
 * false when unset.
 */
package com.galvarel.app.base.baselib.api.data;

public class MatchLibTeamBaseInfo {

    private String logoUrl;
    private String cnName;
    private String enName;
    private boolean followFlag;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    public boolean isFollowFlag() {
        return followFlag;
    }
}
