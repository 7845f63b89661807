// Stand-in for RxHttp (rxhttp.wrapper.utils): JSON to object and back through the served Gson.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;

public final class GsonUtil {

    /** A value asked for as a String: a JSON string as itself, an object or array as its JSON text. */
    private static final JsonDeserializer<String> STRING = (json, typeOfT, context) ->
            json.isJsonPrimitive() ? json.getAsString() : json.toString();

    /** An org.json JSONObject or JSONArray value is written as the JSON it holds. */
    private static final JsonSerializer<Object> ORG_JSON = (src, typeOfSrc, context) ->
            JsonParser.parseString(src.toString());

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls()
            .registerTypeAdapter(String.class, STRING).registerTypeHierarchyAdapter(JSONObject.class, ORG_JSON)
            .registerTypeHierarchyAdapter(JSONArray.class, ORG_JSON).create();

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
