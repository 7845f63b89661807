// Stand-in for RxHttp (rxhttp.wrapper.utils): JSON to object and back through the served Gson.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public final class GsonUtil {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private GsonUtil() {
    }

    /**
     * Null for empty input.
     */
    public static <T> T getObject(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static Gson getGson() {
        return GSON;
    }
}
