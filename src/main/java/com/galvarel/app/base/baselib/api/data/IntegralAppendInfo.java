/*
 * Ranking rule text in two forms, cnRankingRule and enRankingRule.
 */
package com.galvarel.app.base.baselib.api.data;

public class IntegralAppendInfo {

    public String cnRankingRule;
    public String enRankingRule;
}
