package com.belnorex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

/**
 * Use this to store small amount of data in preference (SharedPreference)
 */

public class Stash {

    private static Stash stash;
    private SharedPreferences sp;

    /**
     * @param context the context
     */
    public static void init(Context context) {
        stash = new Stash();
        if (stash.sp == null) {
            stash.sp = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    private static void checkForNull() {
        if (stash == null)
            throw new NullPointerException("Call init() method in application class");
    }


    /**
     * Put a string value with key
     *
     * @param key   the key
     * @param value value in String
     */
    public static void put(String key, String value) {
        checkForNull();
        try {
            stash.sp.edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void put(String key, Set<String> value) {
        checkForNull();
        try {
            stash.sp.edit().putStringSet(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Put an integer value with key
     *
     * @param key   the key
     * @param value value in int
     */
    public static void put(String key, int value) {
        checkForNull();
        try {
            stash.sp.edit().putInt(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Put a long value with key
     *
     * @param key   the key
     * @param value value in long
     */
    public static void put(String key, long value) {
        checkForNull();
        try {
            stash.sp.edit().putLong(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Put a float value with key
     *
     * @param key   the key
     * @param value value in float
     */
    public static void put(String key, float value) {
        checkForNull();
        try {
            stash.sp.edit().putFloat(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Put a boolean value with key
     *
     * @param key   the key
     * @param value value in boolean
     */
    public static void put(String key, boolean value) {
        checkForNull();
        try {
            stash.sp.edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Put an Object value with key
     *
     * @param key   the key
     * @param value value in Object
     */
    public static void put(String key, Object value) {

        // Convert java object to JSON format
        // ,and returned as JSON formatted string
        checkForNull();
        try {
            Gson gson = new GsonBuilder().create();
            stash.sp.edit().putString(key, gson.toJson(value)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * retrieve a value with key
     *
     * @param key          the key
     * @param defaultValue if item not found return this value
     * @return returns value if found else defaultValue
     */
    public static String getString(String key, String defaultValue) {
        checkForNull();
        try {
            return stash.sp.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static String getString(String key) {
        return getString(key, "");
    }


    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        checkForNull();
        try {
            return stash.sp.getStringSet(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static Set<String> getStringSet(String key) {
        return getStringSet(key, null);
    }

    /**
     * retrieve a value with key
     *
     * @param key          the key
     * @param defaultValue if item not found return this value
     * @return returns value if found else defaultValue
     */
    public static int getInt(String key, int defaultValue) {
        checkForNull();
        try {
            return stash.sp.getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * retrieve a value with key
     *
     * @param key          the key
     * @param defaultValue if item not found return this value
     * @return returns value if found else defaultValue
     */
    public static long getLong(String key, long defaultValue) {
        checkForNull();
        try {
            return stash.sp.getLong(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }


    public static long getLong(String key) {
        return getLong(key, 0L);
    }
    /**
     * retrieve a value with key
     *
     * @param key          the key
     * @param defaultValue if item not found return this value
     * @return returns value if found else defaultValue
     */
    public static float getFloat(String key, float defaultValue) {
        checkForNull();
        try {
            return stash.sp.getFloat(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static float getFloat(String key) {
        return getFloat(key, 0F);
    }


    /**
     * retrieve a value with key
     *
     * @param key          the key
     * @param defaultValue if item not found return this value
     * @return returns value if found else defaultValue
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        checkForNull();
        try {
            return stash.sp.getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }
    /**
     * Use this function to retrieve stored item (object)
     *
     * @param <T>      the generic type
     * @param key      the key
     * @param classOfT As java object cannot store in preference this (java)object is stored as JSON - String format.During retrieving this JSON (String) converted back to
     *                 java(object) . So while retrieving we need the class type of object
     * @return the object
     */
    public static <T> Object getObject(String key, Class<?> classOfT) {
        checkForNull();
        try {
            Gson gson = new GsonBuilder().create();
            String json = stash.sp.getString(key, "");
            return gson.fromJson(json, classOfT);
        } catch (Exception ex) {
            Log.e("gson", ex.getMessage());
            return null;
        }
    }

    public static <T> ArrayList<T> getArrayList(String key, Class<?> classOfT) {
        Gson gson = new Gson();
        String json = stash.sp.getString(key, "");
        if (json.trim().isEmpty()) {
            return new ArrayList<T>();
        }

        Type type = new GenericType(classOfT);
        ArrayList<T> list = gson.fromJson(json, type);
        return list;
    }

    public static void clear(String key) {
        checkForNull();
        try {
            stash.sp.edit().remove(key).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void clearAll() {
        checkForNull();
        try {
            stash.sp.edit().clear().apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class GenericType implements ParameterizedType {
        private Type type;

        GenericType(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // NOTE: Assume 1 generic type.
            return new Type[]{type};
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
