/*
 * Carries the profile a sign-in flow hands to AuthListener.onSuccess. Each String getter returns
 * its field through DefaultV.stringV. The platform field can be set but has no getter here.
 */
package com.galvarel.app.base.common.thirdparty.thirdAuth;

import com.galvarel.app.base.baselib.utils.DefaultV;

public class AuthInfo {
    /**
     * Holds the HMS ID token for platform 9 and the WeChat authorization code for platform 7, so
     * it is not always an access token.
     */
    private String accessToken;
    private String openId;
    private String avatarUrl;
    private String nickName;
    private int platform;
    
    public String getAccessToken() {
        return DefaultV.stringV(accessToken);
    }
    
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    
    public String getOpenId() {
        return DefaultV.stringV(openId);
    }
    
    public void setOpenId(String openId) {
        this.openId = openId;
    }
    
    public String getAvatarUrl() {
        return DefaultV.stringV(avatarUrl);
    }
    
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    
    public String getNickName() {
        return DefaultV.stringV(nickName);
    }
    
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    
    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
