package cn.zensaro.biz;

/**
 * The signed-in user of the IM session; 0 while no one is signed in.
 */
public class Session {

    private static volatile long userId;

    public static long getUserId() {
        return userId;
    }

    public static void setUserId(long userId) {
        Session.userId = userId;
    }
}
