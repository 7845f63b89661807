/*
 * Wraps one shared Gson instance to turn objects into JSON text and to read JSON text into an
 * object of a class, a list of a class, or a string-to-string map.
 */
package com.galvarel.app.base.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson conversions. Parse failures give null (or an empty list) and are printed.
 */
public class JsonUtil {
    /**
     * Gson instances are thread-safe, so this one instance serves every call.
     */
    private static final Gson GSON = new Gson();

    public static String toJsonStr(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T jsonToObject(String json, Class<T> clazz) {
        try {
            // Gson returns null for null or empty text instead of throwing.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            // Each array element is converted on its own with the runtime class, because a generic
            // List<T> type cannot be built from a Class<T> alone. Text that is not an array throws
            // at getAsJsonArray and leaves the list empty, while a failure partway through keeps
            // the elements already added.
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static Map<String, String> jsonToMap(String json) {
        try {
            // The anonymous TypeToken subclass keeps the generic Map<String, String> type for
            // Gson, so a number value is read as its text: {"a":5} gives a = "5".
            return GSON.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
