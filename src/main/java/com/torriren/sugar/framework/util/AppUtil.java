/*
 * Reads this app's own package info to answer whether a permission is requested in its manifest.
 */
package com.torriren.sugar.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class AppUtil {

    /**
     * Whether the manifest declares the permission (granting is checked apart).
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests none; the match is an exact,
            // case-sensitive string compare.
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find its own package is only logged, and the answer is false.
            Logger.error("AppUtil", e.getMessage());
        }
        return false;
    }
}
