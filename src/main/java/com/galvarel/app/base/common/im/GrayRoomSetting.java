/*
 * Pairs a room id with an IM show type and serves as the element of GrayImHelper's set. The
 * getters turn empty or "null" text into "" and "1" and write that value back to the field. equals
 * and hashCode compare the stored fields.
 */
package com.galvarel.app.base.common.im;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class GrayRoomSetting {

    @SerializedName("roomId")
    private String roomId;
    @SerializedName("showImType")
    private String showImType = "1";
    public GrayRoomSetting(String roomId, String showImType) {
        this.roomId = roomId;
        this.showImType = showImType;
    }
    public String getRoomId() {
        if (TextUtils.isEmpty(roomId) || "null".equalsIgnoreCase(roomId)) {
            roomId = "";
        }
        return roomId;
    }
    public String getShowImType() {
        if (TextUtils.isEmpty(showImType) || "null".equalsIgnoreCase(showImType)) {
            showImType = "1";
        }
        return showImType;
    }

    @Override
    public boolean equals(Object o) {
        // Both fields take part, so two settings for the same room with different show types are
        // unequal.
        return this == o || o != null && getClass() == o.getClass() && Objects.equals(roomId, ((GrayRoomSetting) o).roomId) && Objects.equals(showImType, ((GrayRoomSetting) o).showImType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(roomId, showImType);
    }
}
