/*
 * Reads and writes the app's private preferences file named qingkcloud.
 */
package com.ixtalor.qingkcloud.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreUtils {
    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("qingkcloud", Context.MODE_PRIVATE);
    }

    public static boolean getPreBooleanInfo(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void setBooleanToPre(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getPreStringInfo(Context context, String key) {
        // An absent key gives null, which CommonUtils.isLogin treats as logged out.
        return preferences(context).getString(key, null);
    }
}
