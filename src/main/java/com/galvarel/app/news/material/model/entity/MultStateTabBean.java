/*
 * Holds the data for one tab: play type, result, prediction and prophecy result strings, plus a
 * ProphecyOddsVOBean. Accessors read and write the fields directly with no defaults, so unset
 * values come back null. Unlike the other entity classes here, it does not implement Serializable,
 * so it cannot be passed where Serializable is required.
 */
package com.galvarel.app.news.material.model.entity;

public class MultStateTabBean {
    private String playType;
    private String result;
    private String predictionResult;
    private String prophecyResult;
    private ProphecyOddsVOBean prophecyOddsVOBean;

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPredictionResult() {
        return predictionResult;
    }

    public void setPredictionResult(String predictionResult) {
        this.predictionResult = predictionResult;
    }

    public String getProphecyResult() {
        return prophecyResult;
    }

    public void setProphecyResult(String prophecyResult) {
        this.prophecyResult = prophecyResult;
    }

    public ProphecyOddsVOBean getProphecyOddsVOBean() {
        return prophecyOddsVOBean;
    }

    public void setProphecyOddsVOBean(ProphecyOddsVOBean prophecyOddsVOBean) {
        this.prophecyOddsVOBean = prophecyOddsVOBean;
    }
}
