/*
 * JSON helpers built around one lazily created Gson instance. They convert between JSON and
 * objects or maps and read a single top-level key.
 */
package com.belnorex.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class JsonUtil {
    /**
     * 构造方法私有
     */
    private JsonUtil() {
    }

    /**
     * Every helper below goes through this one shared Gson.
     */
    private static final Singleton<Gson> GSON_SINGLETON = new Singleton<Gson>() {
        @Override
        protected Gson create() {
            return new Gson();
        }
    };

    public static Gson getInstance() {
        return GSON_SINGLETON.get();
    }

    public static Map<?, ?> jsonToMap(String json) {
        // Gson's default handling turns JSON numbers in an untyped map into Double, so {"a":1}
        // yields 1.0 for key a.
        return fromJson(json, new TypeToken<Map<?, ?>>() {
        }.getType());
    }

    public static Object getJsonValue(String json, String key) {
        Map<?, ?> map = jsonToMap(json);
        // Returns null for an empty object, and also when the key is absent.
        if (map != null && map.size() > 0) {
            return map.get(key);
        }
        return null;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return getInstance().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type classOfT) {
        return getInstance().fromJson(json, classOfT);
    }

    public static String toJson(Object object) {
        return getInstance().toJson(object);
    }
}
