/*
 * Saves and reads boolean settings in one private SharedPreferences file; because apply() updates
 * the in-memory copy at once, a read right after a write already sees the new value.
 */
package com.ellaza.note.util;

import android.content.Context;

public class CacheUtils {
    private static final String NAME = "config";

    //保存设置
    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    //读取设置
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
