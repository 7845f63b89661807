/*
 * One match's pick data: odds and prediction result, a second odds and prediction pair under the
 * both prefix, and the prophecyResult and result values. All six are strings exposed through
 * getters only.
 */
package com.galvarel.app.news.material.model.entity;

public class MaterialDetailAuthorOdd {
    private String bothOdds;
    private String bothPredictionResult;
    private String odds;
    private String predictionResult;
    private String prophecyResult;
    private String result;

    public String getBothOdds() {
        return bothOdds;
    }

    public String getBothPredictionResult() {
        return bothPredictionResult;
    }

    public String getOdds() {
        return odds;
    }

    public String getPredictionResult() {
        return predictionResult;
    }

    public String getProphecyResult() {
        return prophecyResult;
    }

    public String getResult() {
        return result;
    }
}
