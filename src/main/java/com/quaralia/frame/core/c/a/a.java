/*
 * Static key-value store over one private SharedPreferences file. init must run first, as
 * WSSBApplication does in onCreate; before that, a and b dereference a null field.
 */
package com.quaralia.frame.core.c.a;

import android.content.Context;
import android.content.SharedPreferences;

// 应用的键值配置，保存在SharedPreferences中
public class a {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("frame_config", Context.MODE_PRIVATE);
    }

    public static void a(String key, String value) {
        // commit writes before returning, so the value can be read back at once.
        preferences.edit().putString(key, value).commit();
    }

    // 读取配置，未设置时返回""
    public static String b(String key) {
        return preferences.getString(key, "");
    }
}
