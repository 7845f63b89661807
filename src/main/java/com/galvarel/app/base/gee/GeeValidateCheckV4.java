/*
 * Carries the four captcha result values that GeeApi serializes with Gson. Gee4Utils reads them
 * from snake_case keys such as lot_number, and @SerializedName sends them under camelCase names
 * such as lotNumber.
 */
package com.galvarel.app.base.gee;

import com.google.gson.annotations.SerializedName;

public class GeeValidateCheckV4 {
    @SerializedName("lotNumber")
    private String lotNumber;
    @SerializedName("captchaOutput")
    private String captchaOutput;
    @SerializedName("passToken")
    private String passToken;
    @SerializedName("genTime")
    private String genTime;

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    public void setCaptchaOutput(String captchaOutput) {
        this.captchaOutput = captchaOutput;
    }

    public void setPassToken(String passToken) {
        this.passToken = passToken;
    }

    public void setGenTime(String genTime) {
        this.genTime = genTime;
    }
}
