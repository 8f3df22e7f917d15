/*
 * Reads and writes single values in one private preferences file, which is opened by name on each
 * call.
 */
package com.fenmerel.fenmerel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmerel.fenmerel.model.file.Fields;

/**
 * Small settings kept in the private preferences file Fields.CACHE.
 */
public class SpUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(Fields.CACHE, Context.MODE_PRIVATE);
    }

    public static String read(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static int read(Context context, String key, int defValue) {
        // Throws ClassCastException if the key holds a value of another type, such as a String
        // stored through write.
        return sp(context).getInt(key, defValue);
    }

    public static void write(Context context, String key, String value) {
        // apply saves in the background and reports no failure.
        sp(context).edit().putString(key, value).apply();
    }
}
