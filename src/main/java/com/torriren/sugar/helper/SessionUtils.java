/*
 * Static helpers around the sign-in state kept in UserPrefs: the guest check, clearing stored
 * data, logging out of the app and the chat server, and showing the kicked-out notice. It also
 * holds small screen, keyboard, Bluetooth and usage-report utilities. The navigation helpers start
 * LoginActivity or LogOutByOtherUserActivity from whatever Context they are given. The logout
 * helpers change UserPrefs first, and only then leave the chat server or close pages.
 */
package com.torriren.sugar.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torriren.sugar.address.UserPrefs;
import com.torriren.sugar.framework.activity.ActivityStack;
import com.torriren.sugar.framework.util.ToastUtil;
import com.torriren.sugar.model.ApiClient;
import com.torriren.sugar.view.LogOutByOtherUserActivity;
import com.torriren.sugar.view.personalcenter.LoginActivity;

import java.util.List;

/**
 * 登录状态（游客判断、退出登录、被挤下线）和几个与界面、系统有关的小工具。
 */
public class SessionUtils {

    /**
     * 是否已用账号登录（不是游客）。游客时若 toLogin 为 true 打开登录页。
     */
    public static boolean ensureLoggedIn(Context context, boolean toLogin) {
        if (!UserPrefs.getInstance(context).isGuest()) {
            return true;
        }
        if (toLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // Context, such as the application context. An Activity context starts the page in its
            // own task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return false;
    }

    /**
     * 清除本地保存的当前用户资料（登录成功写入新资料之前、退出登录时）。
     */
    public static void clearUserData(Context context) {
        UserPrefs.getInstance(context).clearAll();
    }

    /**
     * 退出登录：clearData 时清除用户资料，否则只清登录标记；然后退出聊天服务器，
     * 退出成功后关闭当前页，toLogin 时关闭所有页面回到登录页（见 LoginCallback）。
     */
    public static void logoutSilently(Context context, boolean clearData, boolean toLogin) {
        if (clearData) {
            clearUserData(context);
        } else {
            // Only the login flag is reset, so the stored profile stays on the device.
            UserPrefs.getInstance(context).setUserFlag(false);
        }
        // Closing pages is left to LoginCallback, which receives the context and toLogin. This
        // method does not close any page itself.
        ChatManager.getInstance().logout2(new LoginCallback(context, toLogin));
    }

    /**
     * 清除登录标记，关闭所有页面并打开登录页。
     */
    public static void logoutAndRedirectToLogin(Context context) {
        UserPrefs.getInstance(context).setUserFlag(false);
        // Pages are finished before the login page is started, so the new login page is not closed
        // by this call.
        ActivityStack.getInstance().finishActivitiesUntil((Class) null);
        Intent intent = new Intent(context, LoginActivity.class);
        // The showJump extra is set only on this path. ensureLoggedIn opens the same page without
        // it.
        intent.putExtra("showJump", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 账号在其他设备登录：弹出提示页，由用户确认后回到登录页。
     */
    public static void handleKickedOut(Context context) {
        Intent intent = new Intent(context, LogOutByOtherUserActivity.class);
        // The flag is added unconditionally, unlike in the other helpers, so this can be called
        // from a service or any other non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 统计打开了哪个数据页（“血糖表格”“曲线图”“血糖详情”），不关心结果。
     */
    public static void requestData(Context context, String name) {
        // The name is sent as given. Nothing here checks it against the page names listed above.
        ApiClient.getInstance().uploadOpenAppAnalysis(context, name, new EmptyNoDataCallback());
    }

    /**
     * 统计弹窗消息的操作：0 关闭，1、2、3 为点击后去的地方，不关心结果。
     */
    public static void reportDuration(Context context, String mid, int operation) {
        // The third argument is always the fixed string "0"; only mid and operation change from
        // call to call.
        ApiClient.getInstance().reportMediaStatistics(context, mid, "0", operation, new EmptyCallback());
    }

    /**
     * 名字里含 serviceName 的服务是否正在运行。
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every service the system will report. On newer Android
        // versions getRunningServices returns only the app's own services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Matching is a substring test on the full class name, so a short serviceName can
            // match several services. For example, "Sync" matches both a.SyncService and
            // b.DataSyncer.
            if (info.service.getClassName().contains(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 最上层的页面是否为 className。
     */
    public static boolean isTopActivity(Context context, String className) {
        Activity current = ActivityStack.getInstance().getCurrentActivity();
        // Compares fully qualified names such as
        // "com.torriren.sugar.view.personalcenter.LoginActivity", not simple names. An empty stack
        // gives null and therefore false.
        return current != null && current.getClass().getName().equals(className);
    }

    /**
     * 本机是否支持蓝牙 4.0（BLE）；不支持且 showTip 时提示。
     */
    public static boolean isBluetooth4Supported(boolean showTip) {
        // The BLE APIs arrived in API 18 (JELLY_BEAN_MR2). A null default adapter means the device
        // has no Bluetooth at all.
        boolean supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && BluetoothAdapter.getDefaultAdapter() != null;
        if (!supported && showTip) {
            ToastUtil.getInstance().showShort("您的手机不支持蓝牙4.0");
        }
        return supported;
    }

    /** 屏幕高宽比。 */
    public static float getScreenAspectRatio(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Float division: 1920 over 1080 gives about 1.78. The metrics follow the current
        // orientation, so in landscape the ratio drops below 1.
        return (float) metrics.heightPixels / metrics.widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 屏幕实际高度（含虚拟按键）。 */
    public static int getScreenRealHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics counts system decoration such as the navigation bar, unlike the resource
        // metrics used by getScreenWidth.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies dp by the display density, and the cast truncates. For
        // example, 10.5 dp at density 1.5 gives 15.75 and returns 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput acts only when the view has focus. SHOW_IMPLICIT marks the request as one
        // the user did not explicitly ask for.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
