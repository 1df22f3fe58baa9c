/*
 * Checks and requests runtime permissions for an activity.
 */
package com.quaralia.mobileoa.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

public class PermissionUtil {

    public static boolean checkPermissionAllGranted(Activity activity, String[] permissions) {
        // Returns false at the first permission that is not granted; an empty array gives true.
        for (String permission : permissions) {
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void startRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives in the activity's onRequestPermissionsResult with the same
        // requestCode.
        activity.requestPermissions(permissions, requestCode);
    }
}
