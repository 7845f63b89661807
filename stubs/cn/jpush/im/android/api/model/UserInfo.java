// Stand-in for JMessage (cn.jpush.im), the JPush IM SDK: the signed-in user.
package cn.jpush.im.android.api.model;

public class UserInfo {
    private final String userName;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
