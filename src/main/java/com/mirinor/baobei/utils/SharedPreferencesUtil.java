/*
 * Reads and writes one private preferences file named "baobei". The getters fall back to "", 0 or
 * 0L when a key is missing. Every write uses commit, which stores the value synchronously and
 * blocks the caller until it is written.
 */
package com.mirinor.baobei.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All app settings live in one preferences file.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "baobei";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** "" when absent, never null: callers call equals/isEmpty on the result. */
    public static String getStr(Context context, String key) {
        // If the key holds a non-string value, getString throws ClassCastException.
        return getSp(context).getString(key, "");
    }

    public static int getInt(Context context, String key) {
        // Returns 0 when the key is absent, so an absent key and a stored 0 look the same.
        return getSp(context).getInt(key, 0);
    }

    public static long getLong(Context context, String key) {
        return getSp(context).getLong(key, 0);
    }

    public static void save(Context context, String key, String value) {
        // Each save opens its own editor and commits it on the calling thread.
        getSp(context).edit().putString(key, value).commit();
    }

    public static void save(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).commit();
    }

    public static void save(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).commit();
    }

    /**
     * Removing a missing key does nothing. Afterwards the getters return their defaults again.
     */
    public static void removeSharedPreferenceByKey(Context context, String key) {
        getSp(context).edit().remove(key).commit();
    }
}
