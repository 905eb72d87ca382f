package com.torriren.sugar.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Runtime permissions, the soft keyboard, and facts about this install (version, channel, device
 * id).
 */
public class PermissionUtils {
    private static final String PREFS = "device_info";
    private static final String KEY_UUID = "uuid";
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * Whether permission is granted. When it is not and context is an Activity, the user is asked
     * for it (request code 0).
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermission(context, permission);
        return false;
    }

    /**
     * Same as hasPermission.
     */
    public static boolean checkPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /**
     * Asks the user for permission when context is an Activity and it is not granted yet.
     */
    public static void requestPermission(Context context, String permission) {
        requestMissing(context, new String[]{permission}, 0);
    }

    /**
     * Whether all permissions are granted; the missing ones are asked for with requestCode.
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        return requestMissing(activity, permissions, requestCode);
    }

    /**
     * Asks for every permission of the manifest that is not granted yet.
     */
    public static void requestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                requestMissing(activity, info.requestedPermissions, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("PermissionUtils", e.getMessage());
        }
    }

    private static boolean requestMissing(Context context, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
        }
        return false;
    }

    /**
     * Hides the soft keyboard of the window that token belongs to.
     */
    public static void hideSoftInput(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    public static void hideKeyboard(Context context, IBinder token) {
        hideSoftInput(context, token);
    }

    public static void hideSoftKeyboard(Context context, IBinder token) {
        hideSoftInput(context, token);
    }

    /**
     * Shows the soft keyboard for the view that has the focus.
     */
    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null && focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftKeyboard(Activity activity) {
        showKeyboard(activity);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The distribution channel: the manifest's UMENG_CHANNEL meta-data, or "" when there is none.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object channel = appInfo.metaData.get(CHANNEL_KEY);
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("PermissionUtils", e.getMessage());
        }
        return "";
    }

    public static String getChannel(Context context) {
        return getChannelName(context);
    }

    public static String getChannelId(Context context) {
        return getChannelName(context);
    }

    public static String getSourceTag(Context context) {
        return getChannelName(context);
    }

    /**
     * This install's device id: made once (a random UUID) and kept in the preferences.
     */
    public static synchronized String getDeviceUuid(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public static String getUuid(Context context) {
        return getDeviceUuid(context);
    }

    public static String getDeviceId(Context context) {
        return getDeviceUuid(context);
    }
}
