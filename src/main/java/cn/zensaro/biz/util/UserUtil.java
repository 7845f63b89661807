/*
 * Caches user names by id in a concurrent map shared across the process, filled by putUsername.
 * fetch answers only from this cache and passes the list of names to a Callback's three-argument
 * gotResult.
 */
package cn.zensaro.biz.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.im.api.BasicCallback;

/**
 * The user names known on this device, by user id.
 */
public class UserUtil {

    private static final Map<Long, String> usernames = new ConcurrentHashMap<>();

    public abstract static class Callback extends BasicCallback {

        public Callback(boolean runInUiThread) {
            super(runInUiThread);
        }

        public abstract void gotResult(int responseCode, String responseMessage, List<String> usernames);

        /**
         * Code that only knows BasicCallback ends up here and passes a null list.
         */
        @Override
        public void gotResult(int responseCode, String responseMessage) {
            gotResult(responseCode, responseMessage, null);
        }
    }

    public static String getUsername(long userId) {
        return usernames.get(userId);
    }

    public static void putUsername(long userId, String username) {
        usernames.put(userId, username);
    }

    /**
     * Answers with the names of the given users that are known; users without a known name are
     * left out and stay unknown.
     */
    public static void fetch(Collection<Long> userIds, final Callback callback) {
        // Names keep the order of userIds but can be fewer than the ids, so a name's position does
        // not match its id.
        final List<String> names = new ArrayList<>();
        for (Long userId : userIds) {
            String name = usernames.get(userId);
            if (name != null) {
                names.add(name);
            }
        }
        // Reports code 0 with an empty message; the wrapper copies the callback's UI-thread flag,
        // so CallbackHelper posts to the main thread when the callback asks for it.
        CallbackHelper.invoke(new BasicCallback(callback.isRunInUIThread()) {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                callback.gotResult(responseCode, responseMessage, names);
            }
        }, 0, "");
    }
}
