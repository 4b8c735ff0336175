/* Stand-in for sunnysuperman commons' JSONUtil (the members the app calls), on Gson. */
package com.github.sunnysuperman.commons.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JSONUtil {
    private static final Gson GSON = new Gson();

    public static String toJSONString(Object o) {
        return GSON.toJson(o);
    }

    /** The JSON object as a map (numbers become Double); null when the text is not a JSON object. */
    public static Map<String, Object> parseJSONObject(String json) {
        try {
            return GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
