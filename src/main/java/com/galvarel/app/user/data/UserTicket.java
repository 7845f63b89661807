/*
 * Carries the single registTicket string parsed from JSON, exposed read-only.
 */
package com.galvarel.app.user.data;

import com.google.gson.annotations.SerializedName;

public class UserTicket {

    @SerializedName("registTicket")
    private String registTicket;

    public String getRegistTicket() {
        return registTicket;
    }
}
