/*
 * Reads the installed app's versionName from the package manager and returns an empty string if
 * the package cannot be found.
 */
package com.quaralia.frame.core.j;

import android.content.Context;
import android.content.pm.PackageManager;

public class f {

    public static String g(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
