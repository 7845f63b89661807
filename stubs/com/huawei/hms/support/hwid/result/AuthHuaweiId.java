// Stand-in for Huawei HMS Account Kit (com.huawei.hms.support.hwid / com.huawei.hmf.tasks): a signed-in Huawei ID.
package com.huawei.hms.support.hwid.result;

/**
 * Only four fields here; the library's AuthHuaweiId also has others, such as email.
 */
public class AuthHuaweiId {
    private final String openId;
    private final String idToken;
    private final String displayName;
    private final String avatarUriString;

    public AuthHuaweiId(String openId, String idToken, String displayName, String avatarUriString) {
        this.openId = openId;
        this.idToken = idToken;
        this.displayName = displayName;
        this.avatarUriString = avatarUriString;
    }

    public String getOpenId() {
        return openId;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }
}
