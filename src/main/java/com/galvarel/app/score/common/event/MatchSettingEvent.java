/*
 * Carries a key type string and a ball type code; the fields are public and are also exposed
 * through getters.
 */
package com.galvarel.app.score.common.event;

public class MatchSettingEvent {
    public String keyType;
    public int ballType;

    public MatchSettingEvent(String keyType, int ballType) {
        this.keyType = keyType;
        this.ballType = ballType;
    }

    public String getKeyType() {
        return keyType;
    }

    public int getBallType() {
        return ballType;
    }
}
